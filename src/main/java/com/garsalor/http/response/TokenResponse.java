package com.garsalor.http.response;

import com.garsalor.data.model.Token;

/**
 * The voice channel token for one channel.
 */
public class TokenResponse extends BaseResponse {
    public Token data;
}
