package com.garsalor.http.socket.request;

import com.garsalor.data.model.UserAvatar;

/**
 * Uses the same state codes as SocketApplyMicResponse, so change the two lists together.
 */
public class SocketApplyMicRequest {


    /* 0.进入房间	1.成功坐上大厅的座位	2.超时被踢下座位	3.退出房间	4.向主持人或管理员发起上车邀请	5.主持人或管理员同意上车	6.主持人或管理员拒绝上车*/
    public int state;
    public UserAvatar user;
    public String hall_channel;
    public String car_channel;

}
