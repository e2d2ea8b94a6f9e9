package com.garsalor.http.response;

import com.garsalor.data.model.User;

/**
 * The reply of every login and registration call: the signed-in user with its token.
 */
public class UserResponse extends BaseResponse {
    public User data;
}
