/*
 * Adds a search request to the inherited HomeRepository calls. It posts the reply's SearchModel,
 * or null after logging the failure.
 */
package app.repository.search;

import androidx.lifecycle.MutableLiveData;

import app.http.RetrofitManager;
import app.http.api.UserApi;
import app.http.callback.BaseCallback;
import app.repository.HomeRepository;

import com.garsalor.data.model.SearchModel;
import com.garsalor.http.response.CommentResponse;

import app.util.log.Logger;

import retrofit2.Response;

import java.util.Map;

public class SearchRepository extends HomeRepository {
    /**
     * Passes params unchanged to the search endpoint and posts the data field as it arrives.
     */
    public MutableLiveData<SearchModel> search(Map<String, String> params) {
        // A new proxy is created on every call and shadows the inherited api field inside this
        // method.
        UserApi api=RetrofitManager.getInstance().create(UserApi.class);
        MutableLiveData<SearchModel> result=new MutableLiveData<>();
        api.search(params).enqueue(new BaseCallback<CommentResponse<SearchModel>>() {
            @Override
            public void onFail(Throwable t, int code) {
                // On failure a log entry is written and the result is set to null, so
                // observers are told that the search failed.
                Logger.error("onFailed",t.getMessage());
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<CommentResponse<SearchModel>> response, int code) {
                response.body().code = code;
                result.postValue(response.body().data);
            }
        });
        return result;
    }
}
