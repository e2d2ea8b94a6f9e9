package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.http.response.RongCloudTokenResponse;
import com.garsalor.http.response.TokenResponse;

import i.y.f_2;
import i.y.t;

/**
 * Both token calls take no body; only the first takes a channel name.
 */
public interface TokenApi {

    @f_2("api/v2/agora/getToken")
    ApiCall<TokenResponse> getAgoraToken(@t("channel_name") String channel_name);

    @f_2("api/v2/rongCloud/getToken")
    ApiCall<RongCloudTokenResponse> getRongCloudToken();
}
