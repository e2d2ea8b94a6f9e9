package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.ConvertModel;
import com.garsalor.data.model.CreatOrderModel;
import com.garsalor.http.response.CommentResponse;

import i.y.o;
import i.y.u;

import java.util.Map;

public interface RechargeApi {

    @o("api/v2/money/exchange")
    ApiCall<CommentResponse<ConvertModel>> exchangeMoney(@u Map<String, String> params);

    @o("api/v2/recharge/order")
    ApiCall<CommentResponse<CreatOrderModel>> createRechargeOrder(@u Map<String, String> params);

    /**
     * Same order path as createRechargeOrder; pick by whether the data should come back as a model
     * or a raw string.
     */
    @o("api/v2/recharge/order")
    ApiCall<CommentResponse<String>> createRechargeOrderString(@u Map<String, String> params);

}
