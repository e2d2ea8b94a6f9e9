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

import i.y.d_2;
import i.y.e_2;
import i.y.f_2;
import i.y.n;
import i.y.o;
import i.y.u;

import java.util.List;
import java.util.Map;

/**
 * Response wrappers vary per endpoint: MyResponse, CommentResponse and several dedicated types.
 */
public interface RoomApi {

    @f_2("api/v2/gift/gifts")
    ApiCall<GiftResponse<GiftModel>> getGifts();

    @f_2("api/v2/hall/category")
    ApiCall<RoomTypeResponse> getRoomCategories();

    @f_2("api/v2/hall/list")
    ApiCall<RoomListResponse> getRooms(@u Map<String, String> params);

    /**
     * getCars, createCar and deleteCar share one address; only the method and parameter
     * annotations tell them apart.
     */
    @f_2("https://api.example/hall/car")
    ApiCall<MyResponse<List<Car>>> getCars(@u Map<String, String> params);

    /**
     * Like createCar and deleteCar, this pairs e_2 with d_2 params; the other entries use u.
     */
    @e_2
    @o("api/v2/gift/give")
    ApiCall<CommentResponse<SendGiftModel>> sendGift(@d_2 Map<String, String> params);

    @f_2("api/v2/hall/show")
    ApiCall<MyResponse<RoomDetail>> getRoomDetail(@u Map<String, String> params);

    @f_2("https://api.example/hall/last")
    ApiCall<MyResponse<LastRoomResponse>> getLastRoom();

    /**
     * Same RoomListResponse type as getRooms.
     */
    @f_2("api/v2/hall/follow")
    ApiCall<RoomListResponse> getFollowRooms(@u Map<String, String> params);

    @f_2("api/v2/hall/charts")
    ApiCall<MyResponse<List<RankUserModel>>> getCharts(@u Map<String, String> params);

    @e_2
    @o("https://api.example/hall/car")
    ApiCall<MyResponse<CreateCar>> createCar(@d_2 Map<String, String> params);

    @e_2
    @n("https://api.example/hall/car")
    ApiCall<NoDataResponse> deleteCar(@d_2 Map<String, String> params);
}
