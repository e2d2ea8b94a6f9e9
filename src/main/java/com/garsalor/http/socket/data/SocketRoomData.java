/*
 * Gson-mapped room snapshot with two user avatar lists, read from the car_list and chair_list
 * keys.
 */
package com.garsalor.http.socket.data;

import com.google.gson.annotations.SerializedName;

import com.garsalor.data.model.UserAvatar;

import java.util.List;

public class SocketRoomData {

    @SerializedName("car_list")
    public List<UserAvatar> carList;
    @SerializedName("chair_list")
    public List<UserAvatar> chairList;

}
