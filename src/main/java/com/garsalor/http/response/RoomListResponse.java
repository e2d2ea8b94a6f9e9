package com.garsalor.http.response;

import com.garsalor.data.model.Room;

import java.util.List;

/**
 * One page of rooms. data is null when the key is missing.
 */
public class RoomListResponse extends BaseResponse {
    public List<Room> data;
}
