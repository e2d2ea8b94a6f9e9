package com.garsalor.http.socket.response;

import b.h.b.r.c_2;

import com.garsalor.data.model.UserAvatar;

public class SocketCarResponse {
    /**
     * Same shape as SocketApplyMicResponse, but no state codes are listed here.
     */
    public int state;
    public UserAvatar user;
    @c_2("hall_channel")
    public String hallChannel;
    @c_2("car_channel")
    public String carChannel;
}
