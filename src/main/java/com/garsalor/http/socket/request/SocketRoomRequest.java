/*
 * Socket request with hall and car channel names, a state code and an int flag.
 */
package com.garsalor.http.socket.request;

public class SocketRoomRequest {
    public String hall_channel;
    public String car_channel;
    /**
     * 状态: 0.主动断开连接	1.设置房间数据
     */
    public int state;
    /**
     * true  屏蔽房间
     * false 取消屏蔽
     */
    public int data;//1 true  0  false

    /**
     * A null channel prints as 'null' inside quotes, since the string concatenation turns null
     * into text.
     */
    @Override
    public String toString() {
        return "SocketRoomRequest{" +
                "hall_channel='" + hall_channel + '\'' +
                ", car_channel='" + car_channel + '\'' +
                ", state=" + state +
                ", data=" + data +
                '}';
    }
}
