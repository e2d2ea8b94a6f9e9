/*
 * Adds recharge order calls on a second proxy, RechargeApi, next to the UserApi calls inherited
 * from HomeRepository. createOrder, payOrder and convertOrder each enqueue one RechargeApi request
 * and post the reply's data on success. On failure each posts null and logs the message with the
 * code appended. The three differ only in the endpoint they call and the type of data they post.
 */
package app.repository.order;

import androidx.lifecycle.MutableLiveData;

import app.http.RetrofitManager;
import app.http.api.RechargeApi;
import app.http.callback.BaseCallback;
import app.repository.HomeRepository;

import com.garsalor.data.model.ConvertModel;
import com.garsalor.data.model.CreatOrderModel;
import com.garsalor.http.response.CommentResponse;

import app.util.log.Logger;

import retrofit2.Response;

import java.util.Map;

public class OrderRepository extends HomeRepository {
    /**
     * Set by the initializer below, which runs after HomeRepository's. An instance therefore holds
     * both orderApi and the inherited api.
     */
    public RechargeApi orderApi;

    {
        orderApi = RetrofitManager.getInstance().create(RechargeApi.class);
    }

    public MutableLiveData<CreatOrderModel> createOrder(Map<String, String> map) {
        MutableLiveData<CreatOrderModel> result = new MutableLiveData<>();
        orderApi.createRechargeOrder(map).enqueue(new BaseCallback<CommentResponse<CreatOrderModel>>() {
            @Override
            public void onFail(Throwable t, int code) {
                // createOrder and payOrder pass null on failure, so observers get a value. The
                // message is the throwable text with the code appended, for example
                // "timeout" and 500 give "timeout500".
                result.postValue(null);
                Logger.error("creatOrder", t.getMessage() + code);
            }

            @Override
            public void onSuccess(Response<CommentResponse<CreatOrderModel>> response, int code) {
                result.postValue(response.body().data);
            }
        });
        return result;
    }

    /**
     * Calls createRechargeOrderString rather than createRechargeOrder and posts the reply's data
     * as a plain String.
     */
    public MutableLiveData<String> payOrder(Map<String, String> map) {
        MutableLiveData<String> result = new MutableLiveData<>();
        orderApi.createRechargeOrderString(map).enqueue(new BaseCallback<CommentResponse<String>>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
                Logger.error("creatOrder", t.getMessage() + code);
            }

            @Override
            public void onSuccess(Response<CommentResponse<String>> response, int code) {
                result.postValue(response.body().data);
            }
        });
        return result;
    }

    /**
     * Calls exchangeMoney and posts a ConvertModel. Its failure log uses the same creatOrder tag
     * as the other two methods, so their errors can be told apart only by the message.
     */
    public MutableLiveData<ConvertModel> convertOrder(Map<String, String> map) {
        MutableLiveData<ConvertModel> result = new MutableLiveData<>();
        orderApi.exchangeMoney(map).enqueue(new BaseCallback<CommentResponse<ConvertModel>>() {
            @Override
            public void onFail(Throwable t, int code) {
                result.postValue(null);
                Logger.error("creatOrder", t.getMessage() + code);
            }

            @Override
            public void onSuccess(Response<CommentResponse<ConvertModel>> response, int code) {
                result.postValue(response.body().data);
            }
        });
        return result;
    }
}
