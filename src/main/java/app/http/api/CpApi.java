/*
 * Declares the Retrofit endpoint that fetches a list of MakeCp records, sending each entry of the
 * caller's map as a URL query parameter.
 */
package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.MakeCp;
import com.garsalor.http.response.CommentResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface CpApi {
    @GET("api/v2/user/cpList")
    ApiCall<CommentResponse<List<MakeCp>>> getCpList(@QueryMap Map<String, String> params);
}
