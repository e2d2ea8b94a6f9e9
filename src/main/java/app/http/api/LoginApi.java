/*
 * Declares Retrofit endpoints for SMS codes, the several login and registration forms, password
 * reset, follow and block actions, and online, in-hall and blacklist checks. Because the interface
 * extends UserApi, a proxy built from it also exposes every UserApi endpoint. Paths without a
 * leading slash resolve under the base URL's path. Paths with a leading slash resolve from the
 * host root, and full URLs replace the base URL entirely.
 */
package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.InHall;
import com.garsalor.data.model.IsBlack;
import com.garsalor.data.model.LiveUserModel;
import com.garsalor.data.model.UserBaseInfo;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.http.response.MyResponse;
import com.garsalor.http.response.NoDataResponse;
import com.garsalor.http.response.UserResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface LoginApi extends UserApi {

    /**
     * The login and registration calls below pair FormUrlEncoded with FieldMap params and return UserResponse;
     * sendSms returns NoDataResponse.
     */
    @FormUrlEncoded
    @POST("api/v2/user/sendMsg")
    ApiCall<NoDataResponse> sendSms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v2/user/login")
    ApiCall<UserResponse> passwordLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v2/user/phoneLogin")
    ApiCall<UserResponse> phoneLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v2/user/telLogin")
    ApiCall<UserResponse> telLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v2/user/telReg")
    ApiCall<UserResponse> telRegister(@FieldMap Map<String, String> params);

    /**
     * Sent with PUT rather than POST, so the form fields travel in a PUT body.
     */
    @FormUrlEncoded
    @PUT("api/v2/user/resetPwd")
    ApiCall<NoDataResponse> resetPassword(@FieldMap Map<String, String> params);

    @GET("https://api.example/hallbase/online/users")
    ApiCall<MyResponse<LiveUserModel>> getOnlineUsers(@QueryMap Map<String, String> params);

    /**
     * The leading slash makes this path start at the host root. It therefore differs from
     * UserApi.getUserBase's relative path whenever the base URL carries a path of its own.
     */
    @GET("/api/v2/user/userBase")
    ApiCall<MyResponse<UserBaseInfo>> getUserBaseInfo(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v2/user/thirdLogin")
    ApiCall<UserResponse> thirdLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT("api/v2/user/follow")
    ApiCall<NoDataResponse> follow(@FieldMap Map<String, String> params);

    /**
     * Unlike follow, blocking goes to a full hallbase address with QueryMap params, not FieldMap with FormUrlEncoded.
     */
    @GET("https://api.example/hallbase/user/block")
    ApiCall<NoDataResponse> blockUser(@QueryMap Map<String, String> params);

    /**
     * Both membership checks wrap their model in CommentResponse, while getOnlineUsers and
     * getUserBaseInfo use MyResponse, so callers need matching response types.
     */
    @GET("/api/v2/user/inYourBlackList")
    ApiCall<CommentResponse<IsBlack>> isInBlackList(@QueryMap Map<String, String> params);

    @GET("https://api.example/hallbase/user/inhall")
    ApiCall<CommentResponse<InHall>> isInHall(@QueryMap Map<String, String> params);
}
