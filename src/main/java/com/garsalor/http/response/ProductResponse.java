package com.garsalor.http.response;

import java.util.List;

/**
 * The recharge products reply; data is a list of T, not a single T.
 */
public class ProductResponse<T> extends BaseResponse {
    public List<T> data;
}
