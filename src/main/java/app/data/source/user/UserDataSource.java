/*
 * Fetches the user info returned by the API's getMyInfo call and posts it to a LiveData created
 * per call, with null posted on failure.
 */
package app.data.source.user;

import androidx.lifecycle.MutableLiveData;

import app.repository.HomeRepository;
import app.http.RetrofitManager;
import app.http.api.UserInfoApi;
import app.http.callback.BaseCallback;

import com.garsalor.data.model.UserBaseModel;
import com.garsalor.http.response.CommentResponse;

import retrofit2.Response;

public class UserDataSource extends HomeRepository {

    public UserInfoApi userInfoApi;

    public UserDataSource() {
        userInfoApi = RetrofitManager.getInstance().create(UserInfoApi.class);
    }

    /**
     * Each call starts a new request, and the returned LiveData stays empty until the callback
     * posts.
     */
    public MutableLiveData<UserBaseModel> getUserInfo() {
        MutableLiveData<UserBaseModel> result = new MutableLiveData<>();
        userInfoApi.getMyInfo().enqueue(new BaseCallback<CommentResponse<UserBaseModel>>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<CommentResponse<UserBaseModel>> response, int code) {
                // Stores the callback's code on the response wrapper, then posts only its data
                // field, so observers receive the model without that code.
                response.body().code = code;
                result.postValue(response.body().data);
            }
        });
        return result;
    }
}
