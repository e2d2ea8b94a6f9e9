package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.GameTags;
import com.garsalor.http.response.MyResponse;

import i.y.f_2;
import i.y.u;

import java.util.List;
import java.util.Map;

public interface GameApi {

    /**
     * Wrapped in MyResponse, not CommentResponse like most user endpoints.
     */
    @f_2("api/v2/game/tags")
    ApiCall<MyResponse<List<GameTags>>> getGameTags(@u Map<String, String> params);
}
