/*
 * Handles account calls on a LoginApi proxy and turns each reply into a LiveData value, alongside
 * the UserApi calls inherited from HomeRepository. login, loginByMap, register and refreshUser
 * share one flow. A body code of 200 goes through saveUser, while any other code, or a failed
 * request, becomes an error User from toErrorUser. bindAccount, verifyAccount and isRegistered
 * skip that step and post null, a response object or a boolean instead.
 */
package app.repository.user;

import androidx.lifecycle.MutableLiveData;

import app.http.RequestParams;
import app.http.RetrofitManager;
import app.http.api.LoginApi;
import app.http.callback.BaseCallback;
import app.repository.HomeRepository;

import com.garsalor.SophixStubApplication;
import com.garsalor.data.model.User;
import com.garsalor.db.AppDatabase;
import com.garsalor.http.response.NoDataResponse;
import com.garsalor.http.response.UserResponse;

import retrofit2.Response;

import java.util.Map;

public class UserRepository extends HomeRepository {

    /**
     * Final, and set once in the initializer below, which runs after HomeRepository's. Both
     * proxies therefore exist before any method runs.
     */
    public final LoginApi userApi;

    {
        // Constructing a UserRepository reaches into the application context and opens the
        // database as a side effect.
        userApi = RetrofitManager.getInstance().create(LoginApi.class);
        // the DAO is looked up but not kept
        AppDatabase.getDatabase(SophixStubApplication.getAppContext()).getYouthModeDao();
    }

    /**
     * Builds the request from userName and password through RequestParams and sends it to
     * passwordLogin.
     */
    public MutableLiveData<User> login(String userName, String password) {
        MutableLiveData<User> result = new MutableLiveData<>();
        userApi.passwordLogin(RequestParams.passwordLoginParams(userName, password)).
                enqueue(new BaseCallback<UserResponse>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        // A failed request becomes an error User, so observers get the throwable
                        // text and the callback code rather than null.
                        result.postValue(toErrorUser(t.getMessage(), code));
                    }

                    @Override
                    public void onSuccess(Response<UserResponse> response, int code) {
                        // The code inside the body decides the outcome, not the callback code. For
                        // example, a body with code 401 posts a User holding 401 and that body's
                        // msg.
                        if (response.body().code == 200) {
                            result.postValue(saveUser(response.body().data));
                        } else {
                            result.postValue(toErrorUser(response.body().msg,
                                    response.body().code));
                        }
                    }
                });
        return result;
    }

    /**
     * Builds an otherwise empty User that carries only a code and a message, so success and error
     * values share one LiveData type.
     */
    public final User toErrorUser(String msg, int code) {
        User user = new User();
        user.code = code;
        user.msg = msg;
        return user;
    }

    /**
     * Follows the same flow as login, but passes params unchanged to phoneLogin.
     */
    public MutableLiveData<User> loginByMap(Map<String, String> params) {
        MutableLiveData<User> result = new MutableLiveData<>();
        userApi.phoneLogin(params).
                enqueue(new BaseCallback<UserResponse>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        result.postValue(toErrorUser(t.getMessage(), code));
                    }

                    @Override
                    public void onSuccess(Response<UserResponse> response, int code) {
                        if (response.body().code == 200) {
                            result.postValue(saveUser(response.body().data));
                        } else {
                            result.postValue(toErrorUser(response.body().msg,
                                    response.body().code));
                        }
                    }
                });
        return result;
    }

    /**
     * Sets code to 200 on the returned User, so observers test for success the same way they do
     * with error Users. It then calls onUserSaved before returning the User.
     */
    public final User saveUser(User user) {
        user.code = 200;
        onUserSaved(user);
        return user;
    }


    public final void onUserSaved(User model) {
    }

    /**
     * Sends smsLoginParams built from tel and code to telLogin, then applies the same 200 check as
     * login.
     */
    public MutableLiveData<User> register(String tel, String code) {
        MutableLiveData<User> result = new MutableLiveData<>();
        userApi.telLogin(RequestParams.smsLoginParams(tel, code)).
                enqueue(new BaseCallback<UserResponse>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        result.postValue(toErrorUser(t.getMessage(), code));
                    }

                    @Override
                    public void onSuccess(Response<UserResponse> response, int code) {
                        if (response.body().code == 200) {
                            result.postValue(saveUser(response.body().data));
                        } else {
                            result.postValue(toErrorUser(response.body().msg,
                                    response.body().code));
                        }
                    }
                });
        return result;
    }

    /**
     * Unlike login, posts null on failure. On success it posts the raw data without checking the
     * body code or calling saveUser.
     */
    public MutableLiveData<User> bindAccount(String tel, String password, String validCode) {
        MutableLiveData<User> userLiveResult = new MutableLiveData<>();
        userApi.telRegister(RequestParams.registerParams(tel, password, validCode)).
                enqueue(new BaseCallback<UserResponse>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        userLiveResult.postValue(null);
                    }

                    @Override
                    public void onSuccess(Response<UserResponse> response, int code) {
                        userLiveResult.postValue(response.body().data);
                    }
                });
        return userLiveResult;
    }

    public MutableLiveData<NoDataResponse> verifyAccount(String tel, String password,
                                           String validCode) {
        MutableLiveData<NoDataResponse> userLiveResult = new MutableLiveData<>();
        userApi.resetPassword(RequestParams.resetPasswordParams(tel, password, validCode)).
                enqueue(new BaseCallback<NoDataResponse>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        // Builds a NoDataResponse with code -1 and the throwable message, so a
                        // failed request never posts null. On success the body is posted as it
                        // arrives.
                        NoDataResponse dataResponse = new NoDataResponse();
                        dataResponse.code = -1;
                        dataResponse.msg = t.getMessage();
                        userLiveResult.postValue(dataResponse);
                    }

                    @Override
                    public void onSuccess(Response<NoDataResponse> response, int code) {
                        userLiveResult.postValue(response.body());
                    }
                });
        return userLiveResult;
    }

    /**
     * Posts true when the request reaches onSuccess and false on failure. The body is never read,
     * so its code does not affect the answer.
     */
    public MutableLiveData<Boolean> isRegistered(String tel) {
        MutableLiveData<Boolean> userLiveResult = new MutableLiveData<>();
        userApi.sendSms(RequestParams.telParams(tel)).
                enqueue(new BaseCallback<NoDataResponse>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        userLiveResult.postValue(false);
                    }

                    @Override
                    public void onSuccess(Response<NoDataResponse> response, int code) {
                        userLiveResult.postValue(true);
                    }
                });
        return userLiveResult;
    }

    /**
     * Sends params to thirdLogin and applies the same 200 check as login.
     */
    public MutableLiveData<User> refreshUser(Map<String, String> params) {
        MutableLiveData<User> userLiveResult = new MutableLiveData<>();
        userApi.thirdLogin(params).enqueue(new BaseCallback<UserResponse>() {
            @Override
            public void onFail(Throwable t, int code) {
                userLiveResult.postValue(toErrorUser(t.getMessage(), code));
            }

            @Override
            public void onSuccess(Response<UserResponse> response, int code) {
                if (response.body().code == 200) {
                    userLiveResult.postValue(saveUser(response.body().data));
                } else {
                    userLiveResult.postValue(toErrorUser(response.body().msg,
                            response.body().code));
                }
            }
        });
        return userLiveResult;
    }

}
