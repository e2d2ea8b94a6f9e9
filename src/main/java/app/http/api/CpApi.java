package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.MakeCp;
import com.garsalor.http.response.CommentResponse;

import i.y.f_2;
import i.y.u;

import java.util.List;
import java.util.Map;

public interface CpApi {
    /**
     * Callers supply every field in params; nothing is fixed here.
     */
    @f_2("api/v2/user/cpList")
    ApiCall<CommentResponse<List<MakeCp>>> getCpList(@u Map<String, String> params);
}
