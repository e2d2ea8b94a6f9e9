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

import i.y.d_2;
import i.y.e_2;
import i.y.f_2;
import i.y.o;
import i.y.p;
import i.y.u;

import java.util.Map;

/**
 * Extends UserApi, so every UserApi endpoint is also reachable through this interface.
 */
public interface LoginApi extends UserApi {

    /**
     * The login and registration calls below pair e_2 with d_2 params and return UserResponse;
     * sendSms returns NoDataResponse.
     */
    @e_2
    @o("api/v2/user/sendMsg")
    ApiCall<NoDataResponse> sendSms(@d_2 Map<String, String> params);

    @e_2
    @o("api/v2/user/login")
    ApiCall<UserResponse> login(@d_2 Map<String, String> params);

    @e_2
    @o("api/v2/user/phoneLogin")
    ApiCall<UserResponse> phoneLogin(@d_2 Map<String, String> params);

    @e_2
    @o("api/v2/user/telLogin")
    ApiCall<UserResponse> telLogin(@d_2 Map<String, String> params);

    @e_2
    @o("api/v2/user/telReg")
    ApiCall<UserResponse> telRegister(@d_2 Map<String, String> params);

    @e_2
    @p("api/v2/user/resetPwd")
    ApiCall<NoDataResponse> resetPassword(@d_2 Map<String, String> params);

    @f_2("https://api.example/hallbase/online/users")
    ApiCall<MyResponse<LiveUserModel>> getOnlineUsers(@u Map<String, String> params);

    /**
     * Same userBase path as UserApi.getUserBase, but with a leading slash and params.
     */
    @f_2("/api/v2/user/userBase")
    ApiCall<MyResponse<UserBaseInfo>> getUserBaseInfo(@u Map<String, String> params);

    @e_2
    @o("api/v2/user/thirdLogin")
    ApiCall<UserResponse> thirdLogin(@d_2 Map<String, String> params);

    @e_2
    @p("api/v2/user/follow")
    ApiCall<NoDataResponse> follow(@d_2 Map<String, String> params);

    /**
     * Unlike follow, blocking goes to a full hallbase address with u params, not d_2 with e_2.
     */
    @f_2("https://api.example/hallbase/user/block")
    ApiCall<NoDataResponse> blockUser(@u Map<String, String> params);

    /**
     * Both membership checks come back as CommentResponse, while the other reads here use
     * MyResponse.
     */
    @f_2("/api/v2/user/inYourBlackList")
    ApiCall<CommentResponse<IsBlack>> isInBlackList(@u Map<String, String> params);

    @f_2("https://api.example/hallbase/user/inhall")
    ApiCall<CommentResponse<InHall>> isInHall(@u Map<String, String> params);
}
