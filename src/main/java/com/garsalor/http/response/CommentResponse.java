package com.garsalor.http.response;

/**
 * The common envelope with a payload of any type under the data key.
 */
public class CommentResponse<T> extends BaseResponse {
    public T data;
}
