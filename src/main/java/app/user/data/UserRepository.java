/*
 * Process-wide facade over UserDataSource. getInstance builds one instance on its first call,
 * using double-checked locking on a volatile field, and each public method passes its arguments
 * straight to the data source and returns the LiveData that the data source creates. Nothing is
 * cached here, so each call starts a new request and yields a new LiveData. Parameter names differ
 * from the data source's, but values are passed through by position.
 */
package app.user.data;

import androidx.lifecycle.MutableLiveData;

import app.repository.BaseRepository;

import com.garsalor.data.model.BalanceModel;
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

import java.util.List;
import java.util.Map;

public class UserRepository extends BaseRepository<UserDataSource> {

    public volatile static UserRepository instance;


    public UserRepository(UserDataSource source) {
        super(source);
    }

    /**
     * Only the first call's source is used; passing a different UserDataSource later has no
     * effect, because the existing instance is returned.
     */
    public static UserRepository getInstance(UserDataSource source) {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository(source);
                }
            }
        }
        return instance;
    }

    /**
     * Arguments go through by position: id becomes the data source's targetId and targetId becomes
     * its id.
     */
    public MutableLiveData<String> sendMessage(int id, String targetId) {
        return getRepository().sendMessage(id, targetId);
    }

    public MutableLiveData<Integer> submitCar(Car car) {
        return getRepository().submitCar(car);
    }

    public MutableLiveData<CreateCar> createCar(Car car) {
        return getRepository().createCar(car);
    }

    /**
     * id and type arrive at the data source as hostId and status.
     */
    public MutableLiveData<Integer> updateStatus(int id, int type) {
        return getRepository().updateStatus(id, type);
    }

    public MutableLiveData<Token> fetchToken(String channelId) {
        return getRepository().fetchToken(channelId);
    }

    public MutableLiveData<UserBaseInfo> getUserInfo(int id, String uid) {
        return getRepository().getUserInfo(id, uid);
    }

    /**
     * Forwards to getBalance on the data source; like the other methods it adds no logic of its
     * own.
     */
    public MutableLiveData<BalanceModel> getBalance() {
        return getRepository().getBalance();
    }

    public MutableLiveData<List<Car>> getCarList(int uid) {
        return getRepository().getCarList(uid);
    }

    public MutableLiveData<List<GameTags>> getGameTags(int id) {
        return getRepository().getGameTags(id);
    }

    public MutableLiveData<GiftModel> getGiftInfo() {
        return getRepository().getGiftInfo();
    }

    /**
     * The second argument reaches the data source as its targetId, which is then passed to
     * typeHallParams.
     */
    public MutableLiveData<List<RankUserModel>> getRankList(int type, int page) {
        return getRepository().getRankList(type, page);
    }

    public MutableLiveData<RoomDetail> getRoomDetail(int id) {
        return getRepository().getRoomDetail(id);
    }

    public MutableLiveData<InHall> getInHall(String uuid) {
        return getRepository().getInHall(uuid);
    }

    public MutableLiveData<IsBlack> checkBlack(String uuid) {
        return getRepository().checkBlack(uuid);
    }

    /**
     * The caller must build every field of the gift request, because the map reaches the server
     * unchanged.
     */
    public MutableLiveData<CommentResponse<SendGiftModel>> sendGift(Map<String, String> params) {
        return getRepository().sendGift(params);
    }
}
