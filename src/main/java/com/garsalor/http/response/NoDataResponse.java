package com.garsalor.http.response;

/**
 * A reply that carries only code and msg.
 */
public class NoDataResponse extends BaseResponse {

}
