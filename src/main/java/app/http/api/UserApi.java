/*
 * Declares Retrofit endpoints for app configuration, logout, token refresh, bindGt, user base
 * data, image upload, follow lists, balance, recharge products, recommendations, search and ads.
 * LoginApi extends this interface, so these calls are reachable through either proxy. Most results
 * are wrapped in CommentResponse. logout and bindGt return a bare BaseResponse, and the product
 * list uses ProductResponse.
 */
package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.AdverisModel;
import com.garsalor.data.model.BalanceModel;
import com.garsalor.data.model.ConfigModel;
import com.garsalor.data.model.FavoriteModel;
import com.garsalor.data.model.ProductModel;
import com.garsalor.data.model.RecommendModel;
import com.garsalor.data.model.SearchModel;
import com.garsalor.data.model.UploadImageModel;
import com.garsalor.data.model.User;
import com.garsalor.data.model.UserBaseModel;
import com.garsalor.http.response.BaseResponse;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.http.response.ProductResponse;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface UserApi {
    @GET("https://api.example/appconfig")
    ApiCall<CommentResponse<ConfigModel>> getAppConfig();

    @PUT("api/v2/user/logout")
    ApiCall<BaseResponse> logout();

    @POST("api/v2/user/refreshToken")
    ApiCall<CommentResponse<User>> refreshToken();

    @GET("api/v2/user/userBase")
    ApiCall<CommentResponse<UserBaseModel>> getUserBase();

    /**
     * A PUT with no form encoding, so its params are sent in the URL query.
     */
    @PUT("api/v2/user/bindGt")
    ApiCall<BaseResponse> bindGt(@QueryMap Map<String, String> params);

    /**
     * Multipart with a single Part: the caller must build the MultipartBody.Part, including its
     * field name and file body.
     */
    @Multipart
    @POST("api/v2/user/imgUpload")
    ApiCall<CommentResponse<UploadImageModel>> uploadImage(@Part MultipartBody.Part file);

    /**
     * The leading slash resolves this path from the host root, unlike the relative paths around
     * it.
     */
    @GET("/api/v2/user/followList")
    ApiCall<CommentResponse<List<FavoriteModel>>> getFollowList(@QueryMap Map<String, String> params);

    @GET("api/v2/money/balance")
    ApiCall<CommentResponse<BalanceModel>> getBalance();

    @GET("api/v2/recharge/products")
    ApiCall<ProductResponse<ProductModel>> getRechargeProducts();

    @GET("https://api.example/hallbase/recommend/user")
    ApiCall<CommentResponse<List<RecommendModel>>> getRecommendUsers(@QueryMap Map<String, String> params);

    @GET("https://api.example/hallbase/search")
    ApiCall<CommentResponse<SearchModel>> search(@QueryMap Map<String, String> params);

    @GET("api/v2/user/adList")
    ApiCall<CommentResponse<List<AdverisModel>>> getAdList(@QueryMap Map<String, String> params);
}
