/*
 * Declares Retrofit endpoints that fetch an Agora token for the channel sent as the channel_name
 * query parameter, and a RongCloud token with no parameters.
 */
package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.http.response.RongCloudTokenResponse;
import com.garsalor.http.response.TokenResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TokenApi {

    @GET("api/v2/agora/getToken")
    ApiCall<TokenResponse> getAgoraToken(@Query("channel_name") String channel_name);

    @GET("api/v2/rongCloud/getToken")
    ApiCall<RongCloudTokenResponse> getRongCloudToken();
}
