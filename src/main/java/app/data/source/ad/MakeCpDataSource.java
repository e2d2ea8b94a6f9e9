/*
 * Fetches the CP list over Retrofit and hands it back asynchronously. Each call builds a new
 * LiveData, enqueues the request and returns at once, and the callback later posts the list, or
 * null on failure.
 */
package app.data.source.ad;

import androidx.lifecycle.MutableLiveData;

import app.repository.HomeRepository;
import app.http.RetrofitManager;
import app.http.api.CpApi;
import app.http.callback.BaseCallback;
import app.util.log.Logger;

import com.garsalor.data.model.MakeCp;
import com.garsalor.http.response.CommentResponse;

import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class MakeCpDataSource extends HomeRepository {

  // 交友CP列表
  public MutableLiveData<List<MakeCp>> getMakeCpList(Map<String, String> params) {
    MutableLiveData<List<MakeCp>> result = new MutableLiveData<>();
    RetrofitManager.getInstance().create(CpApi.class).getCpList(params)
        .enqueue(new BaseCallback<CommentResponse<List<MakeCp>>>() {
          @Override public void onFail(Throwable t, int code) {
            result.postValue(null);
            Logger.error("error", t.getMessage());
          }

          @Override
          public void onSuccess(Response<CommentResponse<List<MakeCp>>> response, int code) {
            // A null body posts nothing, so observers see no update at all, unlike the failure
            // path, which posts null.
            if (response.body() != null) {
              result.postValue(response.body().data);
            }
          }
        });
    return result;
  }
}
