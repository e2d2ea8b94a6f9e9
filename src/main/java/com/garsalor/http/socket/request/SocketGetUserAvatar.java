/*
 * Socket request naming only the hall and car channels as plain strings.
 */
package com.garsalor.http.socket.request;

public class SocketGetUserAvatar {
    public String hall_channel;
    public String car_channel;
}
