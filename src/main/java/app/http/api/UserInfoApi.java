/*
 * Declares one parameterless GET that returns a UserBaseModel inside a CommentResponse.
 */
package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.UserBaseModel;
import com.garsalor.http.response.CommentResponse;

import retrofit2.http.GET;

public interface UserInfoApi {
    @GET("api/v2/user/myInfo")
    ApiCall<CommentResponse<UserBaseModel>> getMyInfo();
}
