/*
 * Gson-mapped response carrying only the hall channel, read from hall_channel.
 */
package com.garsalor.http.socket.response;

import com.google.gson.annotations.SerializedName;

public class SocketReconnectResponse {
    @SerializedName("hall_channel")
    public String hallChannel;
}
