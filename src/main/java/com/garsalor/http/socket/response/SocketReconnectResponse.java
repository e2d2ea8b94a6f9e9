package com.garsalor.http.socket.response;

import b.h.b.r.c_2;

/**
 * Only the hall channel comes back, with no car channel.
 */
public class SocketReconnectResponse {
    @c_2("hall_channel")
    public String hallChannel;
}
