package com.garsalor.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * The room the user was last in: what it takes to enter it again. Not an envelope; it arrives
 * as the data of a MyResponse, and is null when there is no such room.
 */
public class LastRoomResponse {
    public int id;
    public String name;
    /**
     * 1 hall, 2 recreation, 3 car.
     */
    public int type;
    @SerializedName("channel_name")
    public String channelName;
}
