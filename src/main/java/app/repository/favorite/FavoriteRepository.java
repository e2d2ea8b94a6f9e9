/*
 * Adds a favorites list request to the inherited HomeRepository calls. It posts the reply's data
 * list on success, or null on failure.
 */
package app.repository.favorite;

import androidx.lifecycle.MutableLiveData;

import app.http.RetrofitManager;
import app.http.api.UserApi;
import app.http.callback.BaseCallback;
import app.repository.HomeRepository;

import com.garsalor.data.model.FavoriteModel;
import com.garsalor.http.response.CommentResponse;

import app.util.log.Logger;

import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class FavoriteRepository extends HomeRepository {

    /**
     * Passes params to getFollowList. On failure it logs the throwable message under the onFailed
     * tag, then posts null.
     */
    public MutableLiveData<List<FavoriteModel>> getFavorites(Map<String, String> params) {
        // This local proxy is built on every call and shadows the inherited api field within the
        // method.
        UserApi api= RetrofitManager.getInstance().create(UserApi.class) ;
        MutableLiveData<List<FavoriteModel>> result=new MutableLiveData<>();
        api.getFollowList(params).enqueue(new BaseCallback<CommentResponse<List<FavoriteModel>>>() {
            @Override
            public void onFail(Throwable t, int code) {
                Logger.error("onFailed",t.getMessage());
                result.postValue(null);
            }

            @Override
            public void onSuccess(Response<CommentResponse<List<FavoriteModel>>> response, int code) {
                response.body().code = code;
                result.postValue(response.body().data);
            }
        });
        return result;
    }
}
