/*
 * Serves two requests: the room the user last entered and the RongCloud token. Both use API
 * proxies created once in the constructor, return a new LiveData at once and post to it from the
 * Retrofit callback. They differ on failure: the last-room query posts null, but the token query
 * posts an error object.
 */
package app.data.source.main;

import androidx.lifecycle.MutableLiveData;

import app.http.RetrofitManager;
import app.http.api.RoomApi;
import app.http.api.TokenApi;
import app.http.callback.BaseCallback;
import app.util.log.Logger;

import com.garsalor.data.model.RongCloudToken;
import com.garsalor.http.response.LastRoomResponse;
import com.garsalor.http.response.MyResponse;
import com.garsalor.http.response.RongCloudTokenResponse;

import retrofit2.Response;

public class MainDataSource {

  public final TokenApi userApi;
  public final RoomApi roomApi;

  public MainDataSource() {
    userApi = RetrofitManager.getInstance().create(TokenApi.class);
    roomApi = RetrofitManager.getInstance().create(RoomApi.class);
  }

  /**
   * 获取用户上次进入的房间
   */
  public MutableLiveData<LastRoomResponse> getLastRoom() {
    MutableLiveData<LastRoomResponse> result = new MutableLiveData<>();
    roomApi.getLastRoom().enqueue(new BaseCallback<MyResponse<LastRoomResponse>>() {
      @Override public void onFail(Throwable t, int code) {
          result.postValue(null);
      }

      @Override
      public void onSuccess(Response<MyResponse<LastRoomResponse>> response, int code) {
        result.postValue(response.body().data);
      }
    });
    return result;
  }

  // 获取融云 token
  public MutableLiveData<RongCloudToken> getRongCloudToken() {
    MutableLiveData<RongCloudToken> result = new MutableLiveData<>();
    userApi.getRongCloudToken().enqueue(new BaseCallback<RongCloudTokenResponse>() {
      @Override public void onFail(Throwable t, int code) {
        Logger.debug("MainDataSource", "code is " + code);
        // Failure is reported as a RongCloudToken carrying the callback code and the exception
        // message instead of null, so observers can read why the token is missing.
        RongCloudToken data = new RongCloudToken();
        data.code = code;
        data.msg = t.getMessage();
        result.postValue(data);
      }

      @Override
      public void onSuccess(Response<RongCloudTokenResponse> response, int code) {
        // Logs the whole Retrofit response at debug level before posting its data.
        Logger.debug("MainDataSource", "response is " + response.toString());
        result.postValue(response.body().data);
      }
    });
    return result;
  }
}
