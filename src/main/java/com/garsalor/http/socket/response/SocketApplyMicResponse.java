/*
 * Gson-mapped socket response with a state code, a user avatar, and hall and car channels read
 * from snake_case JSON keys into camelCase fields.
 */
package com.garsalor.http.socket.response;

import com.google.gson.annotations.SerializedName;

import com.garsalor.data.model.UserAvatar;

public class SocketApplyMicResponse {


    /* 0.进入房间	1.成功坐上大厅的座位	2.超时被踢下座位	3.退出房间	4.向主持人或管理员发起上车邀请	5.主持人或管理员同意上车	6.主持人或管理员拒绝上车*/
    public int state;
    public UserAvatar user;
    @SerializedName("hall_channel")
    public String hallChannel;
    @SerializedName("car_channel")
    public String carChannel;

}
