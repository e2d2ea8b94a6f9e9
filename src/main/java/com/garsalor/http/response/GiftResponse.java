package com.garsalor.http.response;

/**
 * The gift list reply; data holds the whole gift payload.
 */
public class GiftResponse<T> extends BaseResponse {
    public T data;
}
