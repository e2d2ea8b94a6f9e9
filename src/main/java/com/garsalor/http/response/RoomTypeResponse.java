package com.garsalor.http.response;

import com.garsalor.data.model.RoomType;

import java.util.List;

/**
 * The room categories shown as tabs.
 */
public class RoomTypeResponse extends BaseResponse {
    public List<RoomType> data;
}
