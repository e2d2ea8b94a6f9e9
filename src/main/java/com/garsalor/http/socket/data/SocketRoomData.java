package com.garsalor.http.socket.data;

import b.h.b.r.c_2;

import com.garsalor.data.model.UserAvatar;

import java.util.List;

/**
 * Holds the room's two avatar lists, one for users on the car and one for users on chairs.
 */
public class SocketRoomData {

    @c_2("car_list")
    public List<UserAvatar> carList;
    @c_2("chair_list")
    public List<UserAvatar> chairList;

}
