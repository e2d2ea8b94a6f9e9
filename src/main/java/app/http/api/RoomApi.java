/*
 * Declares Retrofit endpoints for gifts, room categories, room lists, details, charts and followed
 * rooms, plus listing, creating and deleting cars. Most take a map of query parameters. sendGift,
 * createCar and deleteCar send form fields instead, and getGifts, getRoomCategories and
 * getLastRoom take no parameters. The full URLs on the car and last-room entries override the
 * configured base URL.
 */
package app.http.api;

import app.http.callback.ApiCall;

import com.garsalor.data.model.Car;
import com.garsalor.data.model.CreateCar;
import com.garsalor.data.model.GiftModel;
import com.garsalor.data.model.RankUserModel;
import com.garsalor.data.model.RoomDetail;
import com.garsalor.data.model.SendGiftModel;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.http.response.GiftResponse;
import com.garsalor.http.response.LastRoomResponse;
import com.garsalor.http.response.MyResponse;
import com.garsalor.http.response.NoDataResponse;
import com.garsalor.http.response.RoomListResponse;
import com.garsalor.http.response.RoomTypeResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface RoomApi {

    @GET("api/v2/gift/gifts")
    ApiCall<GiftResponse<GiftModel>> getGifts();

    @GET("api/v2/hall/category")
    ApiCall<RoomTypeResponse> getRoomCategories();

    /**
     * getRooms and getFollowRooms both decode to RoomListResponse, so one handler type can serve
     * either list.
     */
    @GET("api/v2/hall/list")
    ApiCall<RoomListResponse> getRooms(@QueryMap Map<String, String> params);

    @GET("https://api.example/hall/car")
    ApiCall<MyResponse<List<Car>>> getCars(@QueryMap Map<String, String> params);

    /**
     * Like createCar and deleteCar, this pairs FormUrlEncoded with FieldMap params; the other entries use QueryMap.
     */
    @FormUrlEncoded
    @POST("api/v2/gift/give")
    ApiCall<CommentResponse<SendGiftModel>> sendGift(@FieldMap Map<String, String> params);

    @GET("api/v2/hall/show")
    ApiCall<MyResponse<RoomDetail>> getRoomDetail(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters and uses an absolute URL, so neither the base URL nor caller input
     * shapes this request.
     */
    @GET("https://api.example/hall/last")
    ApiCall<MyResponse<LastRoomResponse>> getLastRoom();

    @GET("api/v2/hall/follow")
    ApiCall<RoomListResponse> getFollowRooms(@QueryMap Map<String, String> params);

    @GET("api/v2/hall/charts")
    ApiCall<MyResponse<List<RankUserModel>>> getCharts(@QueryMap Map<String, String> params);

    /**
     * createCar and deleteCar share one absolute car URL with getCars. They are told apart only by
     * the HTTP method: GET lists, POST creates and PATCH deletes.
     */
    @FormUrlEncoded
    @POST("https://api.example/hall/car")
    ApiCall<MyResponse<CreateCar>> createCar(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PATCH("https://api.example/hall/car")
    ApiCall<NoDataResponse> deleteCar(@FieldMap Map<String, String> params);
}
