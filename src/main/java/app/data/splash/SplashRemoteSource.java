/*
 * Starts two asynchronous calls through a UserApi created from the shared RetrofitManager: one
 * fetches the app config, the other calls refreshToken and yields a User response. Each method
 * returns a fresh MutableLiveData at once, and the callback fills it later with the response body
 * on success or null on failure, so observers must expect a null value.
 */
package app.data.splash;

import androidx.lifecycle.MutableLiveData;

import app.http.RetrofitManager;
import app.http.api.UserApi;
import app.http.callback.BaseCallback;
import app.util.log.Logger;

import com.garsalor.data.model.ConfigModel;
import com.garsalor.data.model.User;
import com.garsalor.http.response.CommentResponse;

import retrofit2.Response;

public class SplashRemoteSource {

    /**
     * The holder is returned at once and filled later by the callback. On success it gets
     * response.body(). On failure it gets null, so callers must treat null as a failed fetch.
     */
    public MutableLiveData<CommentResponse<ConfigModel>> fetchConfig() {
        // Each call creates its own holder, so two calls never share a result.
        final MutableLiveData<CommentResponse<ConfigModel>> result = new MutableLiveData<>();

        UserApi userApi = RetrofitManager.getInstance().create(UserApi.class);
        userApi.getAppConfig().enqueue(new BaseCallback<CommentResponse<ConfigModel>>() {

            @Override
            public void onFail(Throwable t, int code) {
                // postValue hands the value over to the main thread, so it works whichever thread
                // runs the callback.
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<CommentResponse<ConfigModel>> response, int code) {
                result.postValue(response.body());
            }
        });

        return result;
    }

    /**
     * Works like fetchConfig, and also logs the throwable and code when the call fails, so a null
     * value has a logged cause.
     */
    public MutableLiveData<CommentResponse<User>> fetchUser() {

        final MutableLiveData<CommentResponse<User>> result = new MutableLiveData<>();

        UserApi userApi = RetrofitManager.getInstance().create(UserApi.class);
        userApi.refreshToken().enqueue(new BaseCallback<CommentResponse<User>>() {

            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
                Logger.error("SplashDataSource","onFailure = "+t.toString()+" code = "+code);
            }

            @Override
            public void onSuccess(Response<CommentResponse<User>> response, int code) {

                result.postValue(response.body());
            }
        });

        return result;
    }
}
