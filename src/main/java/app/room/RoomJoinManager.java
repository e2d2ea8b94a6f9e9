/*
 * Shows a floating ball for the room or car held in RoomState, through a lazily created singleton,
 * and routes its taps. join refreshes the ball's icon and title on each call but shows it only
 * while joined is false. Tapping the ball reopens the room or car page, and closing it leaves the
 * room through HallSocketManager. joined makes each hide run once per show: leaveRoom also
 * notifies the hall socket, while stopNotification only hides.
 */
package app.room;

import android.content.Context;

import app.dialog.FloatBall;
import app.navigation.Navigator;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.Car;
import com.garsalor.data.model.RoomDetail;

public class RoomJoinManager {

    public static volatile RoomJoinManager instance;

    public static RoomJoinManager getInstance() {
        if (instance == null) {
            synchronized (RoomJoinManager.class) {
                if (instance == null) {
                    instance = new RoomJoinManager();
                }
            }
        }
        return instance;
    }

    public Context context;

    public RoomDetail roomDetail;
    public Car car;

    public boolean joined = false;
    public final FloatBall notifier = new FloatBall();

    /**
     * context is kept for the navigation in openRoomPage. roomType and car are stored even when
     * there is no room detail and the method returns early. For example, type 1 with a captain
     * nickName n gives the room_car_name string formatted with n; a null car formats an empty
     * name.
     */
    public void join(Context context, int type) {
        this.context = context;
        roomType = type;
        roomDetail = RoomState.getInstance().getRoomDetail();
        car = RoomState.getInstance().getCar();
        if (roomDetail == null) {
            // 没有房间信息
            return;
        }
        String title = roomDetail.name;
        String icon = roomDetail.icon;
        // type == 1 为车队房间
        if (type == 1) {
            // car_name
            String username = car != null ? car.captain.nickName : "";
            title = context.getString(R.string.room_car_name, username);
        }
        if (notifier != null) {
            notifier.setContent(icon, title, new FloatBall.Listener() {
                @Override
                public void onClick2() {
                    openRoomPage();
                }

                @Override
                public void onClose() {
                    leaveRoom();
                }

            });
            if (!joined) {
                notifier.show();
                joined = true;
            }
        }
    }

    public void leaveRoom() {
        if (notifier != null && joined) {
            joined = false;
            updateNotification();
        }
    }

    public final void updateNotification() {
        HallSocketManager.getInstance().leaveRoom(roomDetail, car);
        notifier.hide();
    }

    public void stopNotification() {
        if (notifier != null && joined) {
            joined = false;
            notifier.hide();
        }
    }

    /**
     * The ball is hidden first without notifying the hall socket, since the room page is being
     * reopened rather than left.
     */
    public final void openRoomPage() {
        stopNotification();
        // The role is set before navigating. A type 1 room without a car opens as a plain room.
        RoomState.getInstance().setRole(4);
        if (roomType == 1 && car != null) {
            Navigator.startCarActivity(context, car.id, car.captain.nickName, car.channelName);
        } else {
            Navigator.startRoomActivity(context, roomDetail.id, roomDetail.name, roomDetail.type, roomDetail.channelName);
        }
    }

    public boolean isJoined() {
        return joined;
    }

    public int roomType;

    /**
     * Nothing happens unless joined. Returning to the same room id only hides the ball; switching
     * to another id leaves the current room first. roomDetail is read without a null check, so
     * join must have set it before this runs.
     */
    public void handleRoomSwitch(int id) {
        RoomJoinManager joinManager = RoomJoinManager.getInstance();
        if (joinManager.isJoined()) {
            if (id == roomDetail.id) {
                // 重新加入
                RoomJoinManager.getInstance().stopNotification();
            } else {
                RoomJoinManager.getInstance().leaveRoom();
            }
        }
    }
}
