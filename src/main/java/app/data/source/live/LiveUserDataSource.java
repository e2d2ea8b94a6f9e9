/*
 * Fetches live-room user data from two Retrofit APIs built once in the constructor: one user's
 * profile, a hall's online users by page, and rank lists. Each method creates its own LiveData,
 * enqueues the request and returns immediately. The callback posts the unwrapped data field on
 * success and null on failure, so a null observed value means either a failed request or an empty
 * data field.
 */
package app.data.source.live;

import androidx.lifecycle.MutableLiveData;

import app.http.RequestParams;
import app.http.RetrofitManager;
import app.http.api.LoginApi;
import app.http.api.RoomApi;
import app.http.callback.BaseCallback;

import com.garsalor.data.model.LiveUserModel;
import com.garsalor.data.model.RankUserModel;
import com.garsalor.data.model.UserBaseInfo;
import com.garsalor.http.response.MyResponse;

import retrofit2.Response;

import java.util.List;

public class LiveUserDataSource {

    /**
     * userApi holds the RoomApi proxy and liveApi the LoginApi proxy. Profile and online-user
     * calls go through liveApi, and rank lists go through userApi.
     */
    public RoomApi userApi;
    public LoginApi liveApi;

    public LiveUserDataSource() {
        userApi = RetrofitManager.getInstance().create(RoomApi.class);
        liveApi = RetrofitManager.getInstance().create(LoginApi.class);
    }

    // 用户资料
    public MutableLiveData<UserBaseInfo> getUserBaseInfo(int userId, String hallId) {
        MutableLiveData<UserBaseInfo> result = new MutableLiveData<>();
        // RequestParams.userParams packs userId and hallId into query parameters before the
        // LoginApi call.
        liveApi.getUserBaseInfo(RequestParams.userParams(userId, hallId)).enqueue(new
                BaseCallback<MyResponse<UserBaseInfo>>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        result.postValue(null);
                    }

                    @Override
                    public void onSuccess(Response<MyResponse<UserBaseInfo>> response, int code) {
                        result.postValue(response.body().data);
                    }
                });
        return result;
    }

    // 在线用户列表
    public MutableLiveData<LiveUserModel> getLiveUser(String hallId, int page) {
        MutableLiveData<LiveUserModel> result = new MutableLiveData<>();
        // The page number goes with the hall id into hallChannelParams, and no page size is set
        // here, unlike in the room queries.
        liveApi.getOnlineUsers(RequestParams.hallChannelParams(hallId, page)).enqueue(new
                BaseCallback<MyResponse<LiveUserModel>>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        result.postValue(null);
                    }

                    @Override
                    public void onSuccess(Response<MyResponse<LiveUserModel>> response, int code) {
                        result.postValue(response.body().data);
                    }
                });
        return result;
    }

    // 排行榜用户列表
    public MutableLiveData<List<RankUserModel>> getRankUsers(int type, int hallId) {
        MutableLiveData<List<RankUserModel>> result = new MutableLiveData<>();
        // type and hallId select which chart is returned, and both integers are passed through as
        // given.
        userApi.getCharts(RequestParams.typeHallParams(type, hallId)).enqueue(new
                BaseCallback<MyResponse<List<RankUserModel>>>() {
                    @Override
                    public void onFail(Throwable t, int code) {
                        result.postValue(null);
                    }

                    @Override
                    public void onSuccess(Response<MyResponse<List<RankUserModel>>> response, int code) {
                        result.postValue(response.body().data);
                    }
                });
        return result;
    }

}
