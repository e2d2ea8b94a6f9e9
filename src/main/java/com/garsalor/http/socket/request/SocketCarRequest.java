/*
 * Socket request carrying a car state code plus hall and car channel names.
 */
package com.garsalor.http.socket.request;

public class SocketCarRequest {
    /**
     * 0.下车  1.上车   2.更换频道     当state=2时不需要传递当前用户信息
     */
    public int state;
    public String hall_channel;

    public String car_channel;
}
