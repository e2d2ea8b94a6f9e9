package com.garsalor.http.socket.response;

import b.h.b.r.c_2;

public class SocketBlockRoomResponse {
	public String msg;

	/**
	 * The hall is named here by a numeric id, not by a channel string.
	 */
	@c_2("hall_id")
	public int hallId;
}
