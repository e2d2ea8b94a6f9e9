/*
 * Declares Retrofit endpoints for exchanging money and creating recharge orders. Each is a POST
 * whose params go in the URL query, not a form body.
 */
package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.ConvertModel;
import com.garsalor.data.model.CreatOrderModel;
import com.garsalor.http.response.CommentResponse;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface RechargeApi {

    @POST("api/v2/money/exchange")
    ApiCall<CommentResponse<ConvertModel>> exchangeMoney(@QueryMap Map<String, String> params);

    @POST("api/v2/recharge/order")
    ApiCall<CommentResponse<CreatOrderModel>> createRechargeOrder(@QueryMap Map<String, String> params);

    /**
     * Same path and params as createRechargeOrder, but the data is decoded as a plain String
     * instead of CreatOrderModel.
     */
    @POST("api/v2/recharge/order")
    ApiCall<CommentResponse<String>> createRechargeOrderString(@QueryMap Map<String, String> params);

}
