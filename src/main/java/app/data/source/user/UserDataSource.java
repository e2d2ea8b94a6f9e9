package app.data.source.user;

import a.o.o;

import app.repository.HomeRepository;
import app.http.RetrofitManager;
import app.http.api.UserInfoApi;
import app.http.callback.BaseCallback;

import com.garsalor.data.model.UserBaseModel;
import com.garsalor.http.response.CommentResponse;

import i.r;

/**
 * Adds getUserInfo to the calls inherited from HomeRepository.
 */
public class UserDataSource extends HomeRepository {

    public UserInfoApi userInfoApi;

    public UserDataSource() {
        userInfoApi = RetrofitManager.getInstance().create(UserInfoApi.class);
    }

    public o<UserBaseModel> getUserInfo() {
        o<UserBaseModel> result = new o<>();
        userInfoApi.getMyInfo().enqueue(new BaseCallback<CommentResponse<UserBaseModel>>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.i(null);
            }

            @Override
            public void onSuccess(r<CommentResponse<UserBaseModel>> response, int code) {
                // The HTTP code is written into the response, but only its data is delivered;
                // failure yields null.
                response.a().code = code;
                result.i(response.a().data);
            }
        });
        return result;
    }
}
