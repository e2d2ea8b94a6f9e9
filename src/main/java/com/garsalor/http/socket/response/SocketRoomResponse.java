/*
 * MyResponse typed with SocketRoomData, so its payload holds the car and chair avatar lists.
 */
package com.garsalor.http.socket.response;

import com.garsalor.http.response.MyResponse;
import com.garsalor.http.socket.data.SocketRoomData;

public class SocketRoomResponse extends MyResponse<SocketRoomData> {

}
