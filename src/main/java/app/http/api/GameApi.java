/*
 * Declares the Retrofit endpoint that fetches the GameTags list, sending each entry of the
 * caller's map as a URL query parameter.
 */
package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.GameTags;
import com.garsalor.http.response.MyResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface GameApi {

    @GET("api/v2/game/tags")
    ApiCall<MyResponse<List<GameTags>>> getGameTags(@QueryMap Map<String, String> params);
}
