/*
 * Holds the current room session in a process-wide singleton: room detail, joined car, mic state,
 * role, mute and lock flags, car-end gifts, avatars and a user info map keyed by id. The hall
 * socket code reads it to decide how to react to pushes and writes some of it from socket
 * callbacks. leaveRoom sets every field back to the initial values declared here. Reads and writes
 * are plain field accesses with no synchronization.
 */
package app.room;

import android.util.ArrayMap;

import com.garsalor.data.model.Car;
import com.garsalor.data.model.RoomDetail;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.data.model.UserBaseInfo;
import com.garsalor.http.socket.response.SocketCarEndGiftsResponse;

import java.util.List;

public class RoomState {
    public static volatile RoomState instance;

    public RoomDetail roomDetail;
    /**
     * 2 is also the value leaveRoom restores, and leaveRoom sends no chair request while the state
     * is 2.
     */
    public int micState = 2;
    /**
     * Matched by id in observeCarChange; null while the user is not in a car.
     */
    public Car car;
    public List<UserAvatar> userAvatars;
    /**
     * Written from the award-gifts socket callback and cleared on leaving the room.
     */
    public SocketCarEndGiftsResponse carEndGifts;
    public int role = 0;
    public boolean muted = false;
    public boolean locked = false;

    /**
     * Emptied by clearUserInfo when leaving the room; ArrayMap is not thread-safe, so concurrent
     * writers would need outside locking.
     */
    public ArrayMap<String, UserBaseInfo> userInfoMap = new ArrayMap<>();

    public static RoomState getInstance() {
        if (instance == null) {
            synchronized (RoomState.class) {
                if (instance == null) {
                    instance = new RoomState();
                }
            }
        }
        return instance;
    }

    public RoomState() {
    }

    public void clearUserInfo(){
        userInfoMap.clear();
    }

    public int getRole() {
        return role;
    }

    public Car getCar() {
        return car;
    }

    public List<UserAvatar> getUserAvatars() {
        return userAvatars;
    }

    public SocketCarEndGiftsResponse getCarEndGifts() {
        return carEndGifts;
    }

    public int getMicState() {
        return micState;
    }

    public RoomDetail getRoomDetail() {
        return roomDetail;
    }

    public ArrayMap<String, UserBaseInfo> getUserInfoMap() {
        return userInfoMap;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public void setUserAvatars(List<UserAvatar> userAvatars) {
        this.userAvatars = userAvatars;
    }

    public void setCarEndGifts(SocketCarEndGiftsResponse carEndGifts) {
        this.carEndGifts = carEndGifts;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public void setRoomDetail(RoomDetail roomDetail) {
        this.roomDetail = roomDetail;
    }
}
