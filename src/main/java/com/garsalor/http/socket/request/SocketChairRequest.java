package com.garsalor.http.socket.request;

/**
 * These state codes do not match SocketChairResponse's, so map each set on its own.
 */
public class SocketChairRequest {
    /**
     * 0.下座位  1.上座位    2.上座位成功   3.更换频道     4.向主持人或管理员发起上车邀请   5.下车成功   当state=3时不需要传递当前用户信息
     */
    public int state;
    //当前角色 1用户  2房主  3管理员
    public int role;
    public String hall_channel;
}
