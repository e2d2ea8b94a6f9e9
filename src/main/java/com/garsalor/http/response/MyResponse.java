package com.garsalor.http.response;

/**
 * Same shape as CommentResponse; left open so socket replies can fix their payload type by
 * extending it.
 */
public class MyResponse<T> extends BaseResponse {
    public T data;
}
