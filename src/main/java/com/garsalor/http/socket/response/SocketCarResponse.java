/*
 * Gson-mapped socket response with a state code, a user avatar and the hall and car channel names.
 */
package com.garsalor.http.socket.response;

import com.google.gson.annotations.SerializedName;

import com.garsalor.data.model.UserAvatar;

public class SocketCarResponse {
    public int state;
    public UserAvatar user;
    @SerializedName("hall_channel")
    public String hallChannel;
    @SerializedName("car_channel")
    public String carChannel;
}
