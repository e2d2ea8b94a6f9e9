package com.garsalor.http.socket.response;

import com.google.gson.annotations.SerializedName;

import com.garsalor.data.model.UserAvatar;

public class SocketChairResponse {
    /**
     * Codes 1 to 3 here differ from SocketChairRequest's codes 0 to 5.
     */
    public int state;//1上大厅	2下大厅	3大厅被锁
    //当前角色 1用户  2房主  3管理员
    public int role;
    public UserAvatar user;
    @SerializedName("hall_channel")
    public String hallChannel;//用于更新上大厅的头像
}
