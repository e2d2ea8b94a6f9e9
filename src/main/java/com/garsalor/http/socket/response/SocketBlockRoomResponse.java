/*
 * Gson-mapped response holding a message text and the hall id taken from hall_id.
 */
package com.garsalor.http.socket.response;

import com.google.gson.annotations.SerializedName;

public class SocketBlockRoomResponse {
	public String msg;

	@SerializedName("hall_id")
	public int hallId;
}
