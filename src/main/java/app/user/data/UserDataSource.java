/*
 * Wraps four service interfaces built once in the constructor and turns each server call into a
 * method that returns a fresh MutableLiveData at once and fills it later from the queued callback.
 * How a failure looks depends on the method: some post null, some post the callback's integer
 * code, and some post an object of the success type whose code and msg fields carry the error,
 * built in place or through buildErrorDetail. Callers must know which shape a method uses before
 * reading its posted value.
 */
package app.user.data;

import androidx.lifecycle.MutableLiveData;

import app.http.RequestParams;
import app.http.RetrofitManager;
import app.http.api.GameApi;
import app.http.api.LoginApi;
import app.http.api.RoomApi;
import app.http.api.TokenApi;
import app.http.callback.BaseCallback;
import app.repository.HomeRepository;

import com.garsalor.data.model.Car;
import com.garsalor.data.model.CreateCar;
import com.garsalor.data.model.GameTags;
import com.garsalor.data.model.GiftModel;
import com.garsalor.data.model.InHall;
import com.garsalor.data.model.IsBlack;
import com.garsalor.data.model.RankUserModel;
import com.garsalor.data.model.RoomDetail;
import com.garsalor.data.model.SendGiftModel;
import com.garsalor.data.model.Token;
import com.garsalor.data.model.UserBaseInfo;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.http.response.GiftResponse;
import com.garsalor.http.response.MyResponse;
import com.garsalor.http.response.NoDataResponse;
import com.garsalor.http.response.TokenResponse;

import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class UserDataSource extends HomeRepository {
    public TokenApi tokenApi;
    public RoomApi carApi;
    public LoginApi userApi;
    public GameApi gameApi;

    /**
     * All four interfaces come from the same RetrofitManager instance and are reused by every
     * request method, so building one data source creates them only once.
     */
    public UserDataSource() {
        tokenApi = RetrofitManager.getInstance().create(TokenApi.class);
        carApi = RetrofitManager.getInstance().create(RoomApi.class);
        userApi = RetrofitManager.getInstance().create(LoginApi.class);
        gameApi = RetrofitManager.getInstance().create(GameApi.class);
    }

    /**
     * Success posts an empty string and failure posts the exception message, so observers tell the
     * outcomes apart by whether the string is empty; a Throwable may have no message, in which
     * case failure posts null.
     */
    public MutableLiveData<String> sendMessage(int targetId, String id) {
        MutableLiveData<String> result = new MutableLiveData<>();
        userApi.blockUser(RequestParams.hallUuidParams(targetId, id)).enqueue(new BaseCallback<NoDataResponse>() {

            @Override
            public void onSuccess(Response<NoDataResponse> response, int code) {
                result.postValue("");
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(e.getMessage());
            }
        });
        return result;
    }

    /**
     * Both branches post the callback's code, so the observer gets only a status number and
     * success differs from failure by its value alone.
     */
    public MutableLiveData<Integer> submitCar(Car car) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        carApi.deleteCar(RequestParams.carStatusParams(car)).enqueue(new BaseCallback<NoDataResponse>() {

            @Override
            public void onSuccess(Response<NoDataResponse> response, int code) {
                result.postValue(code);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(code);
            }
        });
        return result;
    }

    /**
     * Posts the server's CreateCar on success and null on failure, with no code or message kept.
     */
    public MutableLiveData<CreateCar> createCar(Car car) {
        MutableLiveData<CreateCar> result = new MutableLiveData<>();
        carApi.createCar(RequestParams.carParams(car)).enqueue(new BaseCallback<MyResponse<CreateCar>>() {

            @Override
            public void onSuccess(Response<MyResponse<CreateCar>> response, int code) {
                result.postValue(response.body().data);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(null);
            }
        });
        return result;
    }

    /**
     * Like submitCar, both branches post only the callback's code.
     */
    public MutableLiveData<Integer> updateStatus(int hostId, int status) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        userApi.follow(RequestParams.followParams(hostId, status)).enqueue(new BaseCallback<NoDataResponse>() {

            @Override
            public void onSuccess(Response<NoDataResponse> response, int code) {
                result.postValue(code);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(code);
            }
        });
        return result;
    }

    /**
     * Observers should check the Token's code: on failure a new Token is built holding the
     * callback's code and the exception message, so a Token value is posted either way.
     */
    public MutableLiveData<Token> fetchToken(String channel) {
        MutableLiveData<Token> result = new MutableLiveData<>();
        tokenApi.getAgoraToken(channel).enqueue(new BaseCallback<TokenResponse>() {

            @Override
            public void onSuccess(Response<TokenResponse> response, int code) {
                // a delivered token is always reported with code 200
                response.body().data.code = 200;
                result.postValue(response.body().data);
            }

            @Override
            public void onFail(Throwable e, int code) {
                Token detail = new Token();
                detail.code = code;
                detail.msg = e.getMessage();
                result.postValue(detail);
            }
        });
        return result;

    }

    /**
     * Posts null on failure, so a null value is the only failure signal.
     */
    public MutableLiveData<UserBaseInfo> getUserInfo(int targetId, String anchorId) {
        MutableLiveData<UserBaseInfo> result = new MutableLiveData<>();
        userApi.getUserBaseInfo(RequestParams.userParams(targetId, anchorId)).enqueue(new BaseCallback<MyResponse<UserBaseInfo>>() {

            @Override
            public void onSuccess(Response<MyResponse<UserBaseInfo>> response, int code) {
                result.postValue(response.body().data);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(null);
            }
        });
        return result;
    }

    public MutableLiveData<List<Car>> getCarList(int targetId) {
        MutableLiveData<List<Car>> result = new MutableLiveData<>();
        // The arguments after targetId are fixed at 0 and 50, so calls differ only by targetId; a
        // failure posts null.
        carApi.getCars(RequestParams.hallPageParams(targetId, 0, 50)).enqueue(new BaseCallback<MyResponse<List<Car>>>() {

            @Override
            public void onSuccess(Response<MyResponse<List<Car>>> response, int code) {
                result.postValue(response.body().data);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(null);
            }
        });
        return result;
    }

    /**
     * Same pattern: the server's list on success, null on failure.
     */
    public MutableLiveData<List<GameTags>> getGameTags(int targetId) {
        MutableLiveData<List<GameTags>> result = new MutableLiveData<>();
        gameApi.getGameTags(RequestParams.gameParams(targetId)).enqueue(new BaseCallback<MyResponse<List<GameTags>>>() {

            @Override
            public void onSuccess(Response<MyResponse<List<GameTags>>> response, int code) {
                result.postValue(response.body().data);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(null);
            }
        });
        return result;
    }

    /**
     * Takes no arguments; the response type here is GiftResponse rather than MyResponse, and a
     * failure posts null.
     */
    public MutableLiveData<GiftModel> getGiftInfo() {
        MutableLiveData<GiftModel> result = new MutableLiveData<>();
        carApi.getGifts().enqueue(new BaseCallback<GiftResponse<GiftModel>>() {

            @Override
            public void onSuccess(Response<GiftResponse<GiftModel>> response, int code) {
                result.postValue(response.body().data);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(null);
            }
        });
        return result;
    }

    /**
     * type and targetId go to typeHallParams in that order; a failure posts null.
     */
    public MutableLiveData<List<RankUserModel>> getRankList(int type, int targetId) {
        MutableLiveData<List<RankUserModel>> result = new MutableLiveData<>();
        carApi.getCharts(RequestParams.typeHallParams(type, targetId)).enqueue(new BaseCallback<MyResponse<List<RankUserModel>>>() {

            @Override
            public void onSuccess(Response<MyResponse<List<RankUserModel>>> response, int code) {
                result.postValue(response.body().data);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(null);
            }
        });
        return result;
    }

    public MutableLiveData<RoomDetail> getRoomDetail(int targetId) {
        MutableLiveData<RoomDetail> result = new MutableLiveData<>();
        carApi.getRoomDetail(RequestParams.idParams(targetId)).enqueue(new BaseCallback<MyResponse<RoomDetail>>() {

            @Override
            public void onSuccess(Response<MyResponse<RoomDetail>> response, int code) {
                // Copying the callback's code onto the detail gives success the same code field
                // that buildErrorDetail fills on failure, so observers can read code in both
                // cases.
                response.body().data.code = code;
                result.postValue(response.body().data);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(buildErrorDetail(e.getMessage(), code));
            }
        });
        return result;
    }

    /**
     * Posts the InHall data on success and null on failure.
     */
    public MutableLiveData<InHall> getInHall(String uuid) {
        MutableLiveData<InHall> result = new MutableLiveData<>();
        userApi.isInHall(RequestParams.uuidParams(uuid)).enqueue(new BaseCallback<CommentResponse<InHall>>() {

            @Override
            public void onSuccess(Response<CommentResponse<InHall>> response, int code) {
                result.postValue(response.body().data);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(null);
            }
        });
        return result;
    }

    /**
     * Posts the IsBlack data on success and null on failure.
     */
    public MutableLiveData<IsBlack> checkBlack(String uuid) {
        MutableLiveData<IsBlack> result = new MutableLiveData<>();
        userApi.isInBlackList(RequestParams.uuidParams(uuid)).enqueue(new BaseCallback<CommentResponse<IsBlack>>() {

            @Override
            public void onSuccess(Response<CommentResponse<IsBlack>> response, int code) {
                result.postValue(response.body().data);
            }

            @Override
            public void onFail(Throwable e, int code) {
                result.postValue(null);
            }
        });
        return result;
    }

    /**
     * The map is sent to the server unchanged. Success posts the whole response body (code, msg
     * and data); failure builds a CommentResponse holding the code and message but no data, so
     * observers always get the same type.
     */
    public MutableLiveData<CommentResponse<SendGiftModel>> sendGift(Map<String, String> map) {
        MutableLiveData<CommentResponse<SendGiftModel>> result = new MutableLiveData<>();
        carApi.sendGift(map).enqueue(new BaseCallback<CommentResponse<SendGiftModel>>() {

            @Override
            public void onSuccess(Response<CommentResponse<SendGiftModel>> response, int code) {

                result.postValue(response.body());
            }

            @Override
            public void onFail(Throwable e, int code) {
                CommentResponse<SendGiftModel> commentResponse = new CommentResponse<>();
                commentResponse.code = code;
                commentResponse.msg = e.getMessage();
                result.postValue(commentResponse);
            }
        });
        return result;
    }

    // Empty room detail carrying only the failed request's code and message
    public final RoomDetail buildErrorDetail(String error, int code) {
        RoomDetail detail = new RoomDetail();
        detail.code = code;
        detail.msg = error;
        return detail;
    }
}
