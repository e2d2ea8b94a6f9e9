/*
 * Serves the room screen by routing its calls to three collaborators: UserRepository for request
 * and reply data returned as LiveData, the HallSocketManager singleton for socket requests and
 * pushed events, and the AgoraManager singleton for joining, leaving and configuring the car and
 * room audio channels. RoomState records the mic and mute flags. The other methods are local
 * helpers that pad seat avatar lists, test seat membership, mark the speaker role, build the
 * current user's avatar, edit a car's member uids and pick a free car.
 */
package app.room.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.AppConfig;
import app.user.data.UserRepository;
import app.room.AgoraManager;
import app.room.HallSocketManager;
import app.room.RoomState;
import app.util.CommaListUtils;
import app.util.log.Logger;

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
import com.garsalor.data.model.UserAvatar;
import com.garsalor.data.model.UserBaseInfo;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.http.socket.data.SocketRoomData;
import com.garsalor.http.socket.response.SocketApplyMicResponse;
import com.garsalor.http.socket.response.SocketBlockRoomResponse;
import com.garsalor.http.socket.response.SocketCarEndGiftsResponse;
import com.garsalor.http.socket.response.SocketCarResponse;
import com.garsalor.http.socket.response.SocketChairResponse;
import com.garsalor.http.socket.response.SocketGetGiftResponse;
import com.garsalor.http.socket.response.SocketReconnectResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomViewModel extends ViewModel {

    public UserRepository repository;

    public RoomViewModel(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Returns a new list of exactly capacity slots, reusing the first entries of dest as the same
     * objects and filling the rest with blank avatars. For example, dest of 2 and capacity 5 gives
     * those 2 plus 3 blanks, and dest of 7 keeps only the first 5. A null or empty dest gives all
     * blanks, and a negative capacity makes the ArrayList constructor throw
     * IllegalArgumentException.
     */
    public List<UserAvatar> fillAvatarList(List<UserAvatar> dest, int capacity) {
        List<UserAvatar> list = new ArrayList<>(capacity);
        if (dest != null && dest.size() > 0) {
            for (int i = 0; i < capacity; i++) {
                if (i < dest.size()) {
                    list.add(dest.get(i));
                } else {
                    list.add(newUserAvatar());
                }
            }
        } else {
            for (int i = 0; i < capacity; i++) {
                list.add(newUserAvatar());
            }
        }
        return list;
    }

    public MutableLiveData<InHall> queryInHall(String owner) {
        return repository.getInHall(owner);
    }

    public MutableLiveData<IsBlack> queryIsBlack(String owner) {
        return repository.checkBlack(owner);
    }

    /**
     * True only if the array from CommaListUtils.toIntArray contains seat, and a null parse result
     * counts as false. If the parse gives {1, 3, 5}, seat 3 returns true and seat 2 returns false.
     */
    public boolean isInSeatArray(String strIntArray, int seat) {
        int[] seats = CommaListUtils.toIntArray(strIntArray);
        if (seats != null) {
            for (int value : seats) {
                if (value == seat) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports whether user.uid appears in list and stops at the first match. Only when broadCaster
     * is true does it set role, and it sets it on the passed user rather than the list entry: 1 at
     * index 0, else 0. With uids [4, 9], user uid 9 and broadCaster true, role becomes 0 and the
     * result is true.
     */
    public boolean markSpeakerRole(List<UserAvatar> list, UserAvatar user, boolean broadCaster) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).uid == user.uid) {
                if (broadCaster) {
                    if (0 == i) {
                        user.role = 1;
                    } else {
                        user.role = 0;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Both join methods read the uid from AppConfig.getUser(), so a user must be set. The car join
     * also forwards join and broadCaster.
     */
    public void joinCarChannel(String channel, String token, boolean join, boolean broadCaster) {
        AgoraManager.getInstance().joinCarChannel(channel, token, "car", AppConfig.getUser().uid, join, broadCaster);
    }

    public void joinRoomChannel(String channel, String token) {
        AgoraManager.getInstance().joinRoomChannel(channel, token, "room", AppConfig.getUser().uid);
    }

    /**
     * 停止RTC
     */
    public void stopRtc() {
        AgoraManager.getInstance().setRoomMic(false);
        AgoraManager.getInstance().setRoomClientRole(false);
        AgoraManager.getInstance().leaveRoomChannel();
    }

    /**
     * 离开车队频道
     *
     * @param locked 是否打开房间麦克风
     */
    public void startRtc(boolean locked) {
        // When locked is false the room mic is left as it was. The car client role is dropped and
        // the car channel left in either case.
        if (locked) {
            AgoraManager.getInstance().setRoomMic(true);
        }
        AgoraManager.getInstance().setCarClientRole(false);
        AgoraManager.getInstance().leaveCarChannel();
    }

    /**
     * Each observe method hands back HallSocketManager's LiveData for that event unchanged; some
     * names differ, such as observeBlockRoom using observeKickout and observeMicStatus using
     * observeOnlineCount.
     */
    public MutableLiveData<SocketApplyMicResponse> observeApplyMic() {
        return HallSocketManager.getInstance().observeApplyMic();
    }

    public MutableLiveData<SocketCarResponse> observeCarResponse() {
        return HallSocketManager.getInstance().observeCarResponse();
    }

    public MutableLiveData<Car> observeCar() {
        return HallSocketManager.getInstance().observeCarChange();
    }

    public MutableLiveData<SocketCarEndGiftsResponse> observeCarEndGifts() {
        return HallSocketManager.getInstance().observeCarEndGifts();
    }

    public MutableLiveData<SocketChairResponse> observeChair() {
        return HallSocketManager.getInstance().observeChairResponse();
    }

    public MutableLiveData<SocketGetGiftResponse> observeGetGift() {
        return HallSocketManager.getInstance().observeGiftTips();
    }

    public MutableLiveData<SocketBlockRoomResponse> observeBlockRoom() {
        return HallSocketManager.getInstance().observeKickout();
    }

    public MutableLiveData<Integer> observeMicStatus() {
        return HallSocketManager.getInstance().observeOnlineCount();
    }

    public MutableLiveData<SocketReconnectResponse> observeReconnect() {
        return HallSocketManager.getInstance().observeReconnect();
    }

    public MutableLiveData<String> requestMic(String owner, String ownerUid, int seat, UserAvatar user) {
        return HallSocketManager.getInstance().sendApplyMic(owner, ownerUid, seat, user);
    }

    public MutableLiveData<String> getRoomToken(String owner, int seat, int onlineType) {
        return HallSocketManager.getInstance().sendChairRequest(owner, seat, onlineType);
    }

    public MutableLiveData<SocketRoomData> fetchRoomData(String ownerUuid, String ownerUid, int seat, int onlineType) {
        return HallSocketManager.getInstance().sendRoomRequest(ownerUuid, ownerUid, seat, onlineType);
    }

    public MutableLiveData<Integer> updateCarStatus(String owner, Car car, int onlineType) {
        // Only car.channelName is sent, so car must be non-null.
        return HallSocketManager.getInstance().sendCarRequest(owner, car.channelName, onlineType);
    }

    public void addMemberUid(Car car, int uid) {
        // Replaces car.memberUids with the value CommaListUtils.append returns, changing the
        // passed Car in place.
        car.memberUids = CommaListUtils.append(car.memberUids, uid);
    }

    public void removeMemberUid(Car car, int uid) {
        // Same in-place replacement using CommaListUtils.remove, and the result is logged at debug
        // level.
        car.memberUids = CommaListUtils.remove(car.memberUids, uid);
        Logger.debug("hdhd","car.memberUids = " + car.memberUids);
    }

    /**
     * The repository methods from here forward unchanged and return its LiveData; some map to
     * other names, such as fetchSeatCount to updateStatus and fetchSignature to sendMessage.
     */
    public MutableLiveData<CommentResponse<SendGiftModel>> sendGift(Map<String, String> params) {
        return repository.sendGift(params);
    }

    public MutableLiveData<List<RankUserModel>> fetchRankList(int rankType, int position) {
        return repository.getRankList(rankType, position);
    }

    public MutableLiveData<RoomDetail> fetchRoomDetail(int uid) {
        return repository.getRoomDetail(uid);
    }

    public void setMicEnabled(boolean enable, boolean isCarChannel) {
        // The flag is stored as RoomState's locked value and local audio is switched to match.
        // Then only one mic is changed, car or room, chosen by isCarChannel.
        RoomState.getInstance().setLocked(enable);
        AgoraManager.getInstance().setLocalAudioEnabled(enable);
        if (isCarChannel) {
            AgoraManager.getInstance().setCarMic(enable);
        } else {
            AgoraManager.getInstance().setRoomMic(enable);
        }
    }

    public void setAudioEnabled(boolean enable) {
        // Passing true records muted in RoomState and mutes remote audio, while false clears both.
        RoomState.getInstance().setMuted(enable);
        AgoraManager.getInstance().muteRemoteAudio(enable);
    }

    public void setMuted(boolean enable) {
        // Only switches the room client role and leaves RoomState untouched.
        AgoraManager.getInstance().setRoomClientRole(enable);
    }

    public MutableLiveData<Token> fetchToken(String id) {
        return repository.fetchToken(id);
    }

    public MutableLiveData<UserBaseInfo> fetchUserInfo(int uid,String token) {
        return repository.getUserInfo(uid,token);
    }

    public MutableLiveData<Integer> checkCarStatus(Car car) {
        return repository.submitCar(car);
    }

    public MutableLiveData<CreateCar> createCar(Car car) {
        return repository.createCar(car);
    }

    public MutableLiveData<List<Car>> fetchCarList(int type) {
        return repository.getCarList(type);
    }

    public MutableLiveData<BalanceModel> fetchBalance() {
        return repository.getBalance();
    }

    public MutableLiveData<Integer> fetchSeatCount(int uid, int lockType) {
        return repository.updateStatus(uid, lockType);
    }

    public MutableLiveData<List<GameTags>> fetchGameTags(int token) {
        return repository.getGameTags(token);
    }

    public MutableLiveData<GiftModel> fetchGift() {
        return repository.getGiftInfo();
    }

    public MutableLiveData<String> fetchSignature(int count, String type) {
        return repository.sendMessage(count, type);
    }

    public MutableLiveData<List<UserAvatar>> fetchRoomUsers(String owner) {
        return HallSocketManager.getInstance().getCarUserAvatars(owner);
    }

    public UserAvatar newUserAvatar() {
        // A fresh instance on each call, so the padded slots in fillAvatarList are distinct
        // objects.
        return new UserAvatar();
    }

    public UserAvatar buildCurrentUserAvatar() {
        UserAvatar user = new UserAvatar();
        // Without a logged-in user a blank avatar is returned; otherwise uid, avatar, nickName and
        // uuid are copied from AppConfig's user.
        if (AppConfig.getUser() == null) {
            return user;
        }
        user.uid = AppConfig.getUser().uid;
        user.avatar = AppConfig.getUser().avatar;
        user.nickName = AppConfig.getUser().nickName;
        user.uuid = AppConfig.getUser().uuid;
        return user;
    }

    public Car findFreeCar(List<Car> list) {
        // Returns the first car with status 0, or null when none match or the list is empty.
        for (Car c : list) {
            if (c.status == 0) {
                return c;
            }
        }
        return null;
    }
}
