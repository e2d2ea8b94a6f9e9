package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.UserBaseModel;
import com.garsalor.http.response.CommentResponse;

import i.y.f_2;

public interface UserInfoApi {
    /**
     * Same model as UserApi.getUserBase, but on the myInfo path.
     */
    @f_2("api/v2/user/myInfo")
    ApiCall<CommentResponse<UserBaseModel>> getMyInfo();
}
