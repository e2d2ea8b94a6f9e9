/*
 * Fetches recommended users over HTTP and delivers them through a LiveData that starts with no
 * value. The request is queued, the LiveData is returned at once, and the callback later posts
 * either the list or null. Observers must therefore wait for a posted value rather than read it
 * right after the call.
 */
package app.recommend.data;

import androidx.lifecycle.MutableLiveData;

import app.http.RetrofitManager;
import app.http.api.UserApi;
import app.http.callback.BaseCallback;
import app.repository.HomeRepository;
import app.util.log.Logger;

import com.garsalor.data.model.RecommendModel;
import com.garsalor.http.response.CommentResponse;

import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class RecommendDataSource extends HomeRepository {
    /**
     * Public and not final, and getTag reads it when each log line is written, so reassigning it
     * changes the tag of every later log entry.
     */
    public static String TAG = "RecommendDataSource";

    public static String getTag() {
        return TAG;
    }

    /**
     * The params map is passed to the request unchanged; a posted null means the call failed,
     * while a list the server sends back, even an empty one, is posted as is.
     */
    public MutableLiveData<List<RecommendModel>> loadRecommends(Map<String, String> params) {
        MutableLiveData<List<RecommendModel>> result = new MutableLiveData<>();
        RetrofitManager
                .getInstance()
                .create(UserApi.class)
                .getRecommendUsers(params)
                .enqueue(new BaseCallback<CommentResponse<List<RecommendModel>>>() {
                    @Override
                    public void onSuccess(Response<CommentResponse<List<RecommendModel>>> response, int code) {
                        Logger.debug(RecommendDataSource.getTag(), response.toString());
                        // The callback's code is written onto the response wrapper, but only its
                        // data list is posted to observers.
                        response.body().code = code;
                        result.postValue(response.body().data);
                    }

                    @Override
                    public void onFail(Throwable e, int code) {
                        result.postValue(null);
                        Logger.debug(RecommendDataSource.getTag(), " error code is " + e.getMessage());
                        Logger.error("onFailed", e.getMessage());
                    }

                });

        return result;
    }
}
