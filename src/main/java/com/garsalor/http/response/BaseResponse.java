package com.garsalor.http.response;

/**
 * The envelope every API reply shares: the server's own status code and its message. Only code
 * 200 counts as success; any other value is a failure whose text is in msg.
 */
public class BaseResponse {
    public int code;
    public String msg;
}
