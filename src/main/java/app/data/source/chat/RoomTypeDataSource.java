/*
 * Fetches room category tags from the room API and exposes them through a LiveData created per
 * call. Failure posts an empty list rather than null, so on that path observers can iterate the
 * result without a null check.
 */
package app.data.source.chat;

import androidx.lifecycle.MutableLiveData;

import app.http.RetrofitManager;
import app.http.api.RoomApi;
import app.http.callback.BaseCallback;
import app.util.log.FileLogger;

import com.garsalor.SophixStubApplication;
import com.garsalor.data.model.RoomType;
import com.garsalor.db.AppDatabase;
import com.garsalor.http.response.RoomTypeResponse;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class RoomTypeDataSource {

  public RoomTypeDataSource() {
    // Obtains the app database and its user DAO at construction, but the DAO is not stored.
    AppDatabase.getDatabase(SophixStubApplication.getAppContext()).getUserDao();
  }

  // 房间标签
  public MutableLiveData<List<RoomType>> getRoomTypes() {
    MutableLiveData<List<RoomType>> result = new MutableLiveData<>();
    RetrofitManager.getInstance().create(RoomApi.class).getRoomCategories()
        .enqueue(new BaseCallback<RoomTypeResponse>() {
          @Override public void onFail(Throwable t, int code) {
            FileLogger
                .error("ChatDataSource",
                    "getRoomType onFailed t = " + t.toString() + "    code = " + code);
            result.postValue(new ArrayList<>(0));
          }

          @Override public void onSuccess(Response<RoomTypeResponse> response, int code) {
            // With a null body nothing is posted, so the LiveData holds no value.
            if (response.body() != null) {
              result.postValue(response.body().data);
            }
          }
        });
    return result;
  }
}
