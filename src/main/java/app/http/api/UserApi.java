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

import e.c0;

import i.y.f_2;
import i.y.l;
import i.y.o;
import i.y.p;
import i.y.q;
import i.y.u;

import java.util.List;
import java.util.Map;

public interface UserApi {
    /**
     * A full address, unlike the relative api/v2 paths beside it.
     */
    @f_2("https://api.example/appconfig")
    ApiCall<CommentResponse<ConfigModel>> getAppConfig();

    @p("api/v2/user/logout")
    ApiCall<BaseResponse> logout();

    @o("api/v2/user/refreshToken")
    ApiCall<CommentResponse<User>> refreshToken();

    /**
     * Same path as LoginApi.getUserBaseInfo, which writes it with a leading slash, takes params
     * and uses MyResponse with a different model.
     */
    @f_2("api/v2/user/userBase")
    ApiCall<CommentResponse<UserBaseModel>> getUserBase();

    @p("api/v2/user/bindGt")
    ApiCall<BaseResponse> bindGt(@u Map<String, String> params);

    @l
    @o("api/v2/user/imgUpload")
    ApiCall<CommentResponse<UploadImageModel>> uploadImage(@q c0.b_2 file);

    /**
     * Only api/v2 path in this interface written with a leading slash.
     */
    @f_2("/api/v2/user/followList")
    ApiCall<CommentResponse<List<FavoriteModel>>> getFollowList(@u Map<String, String> params);

    @f_2("api/v2/money/balance")
    ApiCall<CommentResponse<BalanceModel>> getBalance();

    /**
     * Products come in ProductResponse, not the CommentResponse used elsewhere here.
     */
    @f_2("api/v2/recharge/products")
    ApiCall<ProductResponse<ProductModel>> getRechargeProducts();

    /**
     * This and search use full hallbase addresses, apart from the api/v2 group.
     */
    @f_2("https://api.example/hallbase/recommend/user")
    ApiCall<CommentResponse<List<RecommendModel>>> getRecommendUsers(@u Map<String, String> params);

    @f_2("https://api.example/hallbase/search")
    ApiCall<CommentResponse<SearchModel>> search(@u Map<String, String> params);

    @f_2("api/v2/user/adList")
    ApiCall<CommentResponse<List<AdverisModel>>> getAdList(@u Map<String, String> params);
}
