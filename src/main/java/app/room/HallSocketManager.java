/*
 * Drives the client side of the "/hall" socket namespace. Send methods emit a request through
 * SocketManager and turn its acknowledgement into a LiveData value. Observe methods register one
 * listener per server event and republish each parsed message as LiveData. Several handlers also
 * act directly: they read and update the RoomState singleton, show toasts on the main thread or
 * send a local broadcast. leaveRoom ties these together by notifying the server about the car,
 * chair and room, shutting down audio through AgoraManager, stopping the keep-alive service and
 * resetting RoomState to its initial values. Each call returns a new LiveData, so callers must
 * observe the object they get back.
 */
package app.room;

import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.AppConfig;
import app.http.gson.JsonParser;
import app.user.data.UserDataSource;
import app.util.log.Logger;

import com.garsalor.SophixStubApplication;
import com.garsalor.data.model.Car;
import com.garsalor.data.model.RoomDetail;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.http.response.NoDataResponse;
import com.garsalor.http.socket.data.SocketRoomData;
import com.garsalor.http.socket.request.SocketApplyMicRequest;
import com.garsalor.http.socket.request.SocketCarRequest;
import com.garsalor.http.socket.request.SocketChairRequest;
import com.garsalor.http.socket.request.SocketGetUserAvatar;
import com.garsalor.http.socket.request.SocketRoomRequest;
import com.garsalor.http.socket.response.SocketApplyMicResponse;
import com.garsalor.http.socket.response.SocketBlockRoomResponse;
import com.garsalor.http.socket.response.SocketCarEndGiftsResponse;
import com.garsalor.http.socket.response.SocketCarResponse;
import com.garsalor.http.socket.response.SocketChairResponse;
import com.garsalor.http.socket.response.SocketGetGiftResponse;
import com.garsalor.http.socket.response.SocketReconnectResponse;
import com.garsalor.http.socket.response.SocketRoomResponse;
import com.garsalor.service.KeepSpeakService;

import java.util.List;

public class HallSocketManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile HallSocketManager instance;
    /**
     * Socket callbacks are handed to this handler before calling setValue or showing a Toast,
     * since LiveData.setValue is only allowed on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps the status in place before submitting: 0 becomes 3, 1 becomes 2, and any other value is
     * sent unchanged. For example, a car with status 1 is submitted with status 2. Statuses 2 and
     * 3 are exactly the ones observeCarChange reacts to with the action_back_room broadcast.
     */
    public final void updateCarStatus(Car car) {
        UserDataSource repository = new UserDataSource();
        if (car.status == 0) {
            car.status = 3;
        } else if (car.status == 1) {
            car.status = 2;
        }
        repository.submitCar(car);
    }

    public static HallSocketManager getInstance() {
        if (instance == null) {
            synchronized (HallSocketManager.class) {
                if (instance == null) {
                    instance = new HallSocketManager();
                }
            }
        }
        return instance;
    }

    public HallSocketManager() {
    }

    /**
     * Leaves the "/hall" namespace and then releases the socket manager. Release also clears
     * SocketManager's singleton, so the next SocketManager.getInstance() builds a new wrapper and
     * socket.
     */
    public void enterHall() {
        SocketManager.getInstance().disconnect("/hall");
        SocketManager.getInstance().release();
    }

    /**
     * Asks the server for the avatars of one car channel and reads them from the hall-user
     * acknowledgement. The LiveData gets a value only for a 200 response with a non-empty carList.
     * On any failure it stays unset and only a log line is written.
     */
    public MutableLiveData<List<UserAvatar>> getCarUserAvatars(String carChannel) {
        MutableLiveData<List<UserAvatar>> result = new MutableLiveData<>();
        SocketGetUserAvatar userAvatar = new SocketGetUserAvatar();
        userAvatar.car_channel = carChannel;
        SocketManager.getInstance().emit("/hall", "hall-user", userAvatar, new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                SocketRoomResponse resp = new JsonParser().fromJson(args, SocketRoomResponse.class);
                if (resp == null || resp.code != 200 || resp.data == null ||
                        resp.data.carList == null || resp.data.carList.size() <= 0) {
                    Logger.debug("SocketManager", "getCarUserAvatar failed back = " + (resp != null ? resp.msg : null));
                    return;
                }

                // postValue is used because it may be called from any thread, unlike setValue.
                result.postValue(resp.data.carList);
            }
        });
        return result;
    }

    public void leaveRoom(RoomDetail roomDetail, Car car) {
        if (car != null) {
            // Only the car's captain ends the car by submitting it with a mapped status. Every
            // other member just sends a hall-car request with state 0 for that car channel.
            if (car.captain.uid == AppConfig.getUser().uid) {
                updateCarStatus(car);
            } else {
                sendCarRequest(roomDetail.channelName, car.channelName, 0);
            }
        }
        // Runs whether or not a car was passed, so the car audio channel is always left.
        AgoraManager.getInstance().leaveCarChannel();

        if (roomDetail != null) {
            // 2 is the mic state this method restores at the end, so a chair request with state 0
            // is sent only when the user still holds some other mic type.
            int micType = RoomState.getInstance().getMicState();
            if (micType != 2) {
                getInstance().sendChairRequest(roomDetail.channelName, micType, 0);
            }
            // Leaves the hall room with an empty car channel and state and data both 0. The
            // acknowledgement's LiveData is not observed here.
            getInstance().sendRoomRequest(roomDetail.channelName, "", 0, 0);
        }

        // Audio teardown happens after the leave requests are emitted; none of their replies are
        // awaited.
        AgoraManager.getInstance().stopMics();
        AgoraManager.getInstance().leaveRoomChannel();
        AgoraManager.getInstance().stopEchoTest();
        stopKeepSpeakService();

        // Resets every RoomState field to the same values its field initializers use (null
        // references, role 0, mic state 2, flags false) and empties the user info map.
        RoomState.getInstance().setCar(null);
        RoomState.getInstance().setRoomDetail(null);
        RoomState.getInstance().clearUserInfo();
        RoomState.getInstance().setRole(0);
        RoomState.getInstance().setMicState(2);
        RoomState.getInstance().setMuted(false);
        RoomState.getInstance().setLocked(false);
        RoomState.getInstance().setCarEndGifts(null);
        RoomState.getInstance().setUserAvatars(null);
    }

    /**
     * Handles apply-microphone pushes. When the push names the current user while joined, the
     * client removes itself: from the car if carChannel is non-empty, otherwise from its mic,
     * using the mic state stored in RoomState. The LiveData receives every parsed push, including
     * those about other users.
     */
    public MutableLiveData<SocketApplyMicResponse> observeApplyMic() {
        MutableLiveData<SocketApplyMicResponse> result = new MutableLiveData<>();
        SocketManager.getInstance().listen("/hall", "apply-microphone", new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                SocketApplyMicResponse resp = new JsonParser().fromJson(args, SocketApplyMicResponse.class);
                if (resp != null) {
                    if (RoomJoinManager.getInstance().isJoined() && AppConfig.getUser() != null
                            && AppConfig.getUser().uid == resp.user.uid) {
                        if (!TextUtils.isEmpty(resp.carChannel)) {
                            showToast("你被T下车队。");
                            sendCarRequest(RoomState.getInstance().getRoomDetail().channelName, resp.carChannel, 0);
                        } else {
                            showToast("你被请下麦。");
                            sendChairRequest(RoomState.getInstance().getRoomDetail().channelName, RoomState.getInstance().getMicState(), 0);
                        }
                    }

                    // postValue keeps only the latest value if several pushes arrive before the
                    // main thread runs, so observers can miss intermediate pushes.
                    result.postValue(resp);
                }
            }
        });

        return result;
    }

    /**
     * On kickoutHallNotice, a joined user sees the server message and then leaves the room through
     * RoomJoinManager on the main thread. The response is published whether or not the user was
     * joined.
     */
    public MutableLiveData<SocketBlockRoomResponse> observeKickout() {
        MutableLiveData<SocketBlockRoomResponse> result = new MutableLiveData<>();
        SocketManager.getInstance().listen("/hall", "kickoutHallNotice", new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                SocketBlockRoomResponse resp = new JsonParser().fromJson(args, SocketBlockRoomResponse.class);
                if (resp != null) {
                    if (RoomJoinManager.getInstance().isJoined()) {
                        showToast(resp.msg);
                        // 退出房间
                        mainHandler.post(() -> RoomJoinManager.getInstance().leaveRoom());
                    }

                    result.postValue(resp);
                }
            }
        });
        return result;
    }

    /**
     * hall-car pushes go through setValue posted to the main handler, so each push reaches
     * observers in order instead of being merged as postValue would.
     */
    public MutableLiveData<SocketCarResponse> observeCarResponse() {
        MutableLiveData<SocketCarResponse> result = new MutableLiveData<>();
        SocketManager.getInstance().listen("/hall", "hall-car", new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                SocketCarResponse resp = new JsonParser().fromJson(args, SocketCarResponse.class);
                if (resp != null) {
                    mainHandler.post(() -> result.setValue(resp));
                }
            }
        });
        return result;
    }

    /**
     * car-change pushes carry a Car. When it matches the car stored in RoomState by id and its
     * status is 2 or 3, a local action_back_room broadcast is sent through the application
     * context.
     */
    public MutableLiveData<Car> observeCarChange() {
        MutableLiveData<Car> result = new MutableLiveData<>();
        SocketManager.getInstance().listen("/hall", "car-change", new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                Car resp = new JsonParser().fromJson(args, Car.class);
                if (resp != null) {
                    if (RoomJoinManager.getInstance().isJoined() &&
                            RoomState.getInstance().getCar() != null &&
                            RoomState.getInstance().getCar().id == resp.id) {
                        if (resp.status == 3 || resp.status == 2) {
                            Intent intent = new Intent();
                            intent.setAction("action_back_room");
                            LocalBroadcastManager.getInstance(SophixStubApplication.getAppContext()).sendBroadcast(intent);
                        }
                    }

                    result.postValue(resp);
                }
            }
        });
        return result;
    }

    /**
     * Stores the award-gifts push in RoomState before publishing it, so code reading RoomState
     * later sees the latest one; leaveRoom clears it again.
     */
    public MutableLiveData<SocketCarEndGiftsResponse> observeCarEndGifts() {
        MutableLiveData<SocketCarEndGiftsResponse> result = new MutableLiveData<>();
        SocketManager.getInstance().listen("/hall", "hall-car-award-gifts", new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                SocketCarEndGiftsResponse resp = new JsonParser().fromJson(args, SocketCarEndGiftsResponse.class);
                if (resp != null) {
                    RoomState.getInstance().setCarEndGifts(resp);
                    result.postValue(resp);
                }
            }
        });

        return result;
    }

    /**
     * Delivered one by one on the main thread via setValue, like observeCarResponse.
     */
    public MutableLiveData<SocketChairResponse> observeChairResponse() {
        MutableLiveData<SocketChairResponse> result = new MutableLiveData<>();
        SocketManager.getInstance().listen("/hall", "hall-microphone", new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                SocketChairResponse resp = new JsonParser().fromJson(args, SocketChairResponse.class);
                if (resp != null) {
                    mainHandler.post(() -> result.setValue(resp));
                }
            }
        });

        return result;
    }

    /**
     * Gift tips use the same main-thread setValue path, so every tip reaches observers.
     */
    public MutableLiveData<SocketGetGiftResponse> observeGiftTips() {
        MutableLiveData<SocketGetGiftResponse> result = new MutableLiveData<>();
        SocketManager.getInstance().listen("/hall", "hall-gift-give-tips", new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                SocketGetGiftResponse resp = new JsonParser().fromJson(args, SocketGetGiftResponse.class);
                if (resp != null) {
                    mainHandler.post(() -> result.setValue(resp));
                }
            }
        });
        return result;
    }

    /**
     * The count comes from SocketManager's pong handler, which passes the number as text. It is
     * parsed back here, and text that is not a number is logged and dropped.
     */
    public MutableLiveData<Integer> observeOnlineCount() {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        SocketManager.getInstance().listenPingPong("/hall", new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                try {
                    int count = Integer.parseInt(args);
                    result.postValue(count);
                } catch (NumberFormatException e) {
                    Logger.error("SocketManager", "e = " + e.toString());
                }
            }
        });
        return result;
    }

    /**
     * The payload is ignored and null is posted, so any emission of this LiveData is itself the
     * reconnect signal.
     */
    public MutableLiveData<SocketReconnectResponse> observeReconnect() {
        MutableLiveData<SocketReconnectResponse> result = new MutableLiveData<>();
        SocketManager.getInstance().listen("/hall", "hall-reconnect", new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                result.postValue(null);
            }
        });
        return result;
    }

    /**
     * car_channel and user are set only when given, otherwise those request fields keep their
     * defaults. The result is "" on a 200 reply. On failure it is the server message, or null when
     * the reply cannot be parsed, so an empty string is the success marker.
     */
    public MutableLiveData<String> sendApplyMic(String hallChannel, String carChannel, int state, UserAvatar user) {
        MutableLiveData<String> result = new MutableLiveData<>();
        SocketApplyMicRequest request = new SocketApplyMicRequest();
        request.hall_channel = hallChannel;
        if (!TextUtils.isEmpty(carChannel)) {
            request.car_channel = carChannel;
        }
        request.state = state;
        if (user != null) {
            request.user = user;
        }
        SocketManager.getInstance().emit("/hall", "apply-microphone", request, new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                Logger.debug("SocketManager", "sendApplyMic back = " + args);
                // Parsing and setValue both run on the main thread through the handler.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NoDataResponse resp = new JsonParser().fromJson(args, NoDataResponse.class);
                        if (resp == null || resp.code != 200) {
                            result.setValue(resp == null ? null : resp.msg);
                            return;
                        }

                        result.setValue("");
                    }
                });
            }
        });
        return result;
    }

    /**
     * The result is 200 when the acknowledgement parses with code 200, and 100 for anything else,
     * including an unparseable reply. For example, a reply with code 500 yields 100.
     */
    public MutableLiveData<Integer> sendCarRequest(String hallChannel, String carChannel, int state) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        SocketCarRequest request = new SocketCarRequest();
        request.hall_channel = hallChannel;
        request.car_channel = carChannel;
        request.state = state;
        SocketManager.getInstance().emit("/hall", "hall-car", request, new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                NoDataResponse resp = new JsonParser().fromJson(args, NoDataResponse.class);
                int code = 100;
                if (resp != null && resp.code == 200) {
                    code = 200;
                }
                result.postValue(code);
            }
        });
        return result;
    }

    /**
     * The type argument is sent as the request's role field. Only a 200 acknowledgement posts a
     * value (""), so on failure the LiveData stays unset.
     */
    public MutableLiveData<String> sendChairRequest(String hallChannel, int type, int state) {
        MutableLiveData<String> result = new MutableLiveData<>();
        SocketChairRequest request = new SocketChairRequest();
        request.hall_channel = hallChannel;
        request.role = type;
        request.state = state;
        SocketManager.getInstance().emit("/hall", "hall-microphone", request, new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                NoDataResponse resp = new JsonParser().fromJson(args, NoDataResponse.class);
                if (resp == null || resp.code != 200) {
                    return;
                }

                result.postValue("");
            }
        });

        return result;
    }

    /**
     * Posts the room data only for a 200 response with a non-null chairList; otherwise it logs the
     * message and posts nothing.
     */
    public MutableLiveData<SocketRoomData> sendRoomRequest(String hallChannel, String carChannel, int state, int data) {
        MutableLiveData<SocketRoomData> result = new MutableLiveData<>();
        SocketRoomRequest request = new SocketRoomRequest();
        request.hall_channel = hallChannel;
        request.car_channel = carChannel;
        request.state = state;
        request.data = data;
        SocketManager.getInstance().emit("/hall", "hall-room", request, new SocketManager.MessageListener() {
            @Override
            public void onMessage(String args) {
                SocketRoomResponse resp = new JsonParser().fromJson(args, SocketRoomResponse.class);
                if (resp == null || resp.code != 200 || resp.data == null ||
                        resp.data.chairList == null) {
                    Logger.debug("SocketManager", "sendRoomMsg failed back = " + (resp != null ? resp.msg : null));
                    return;
                }

                result.postValue(resp.data);
            }
        });

        return result;
    }

    /**
     * Posted to the main handler with the application context, so it can be called from socket
     * callback threads.
     */
    public final void showToast(String msg) {
        mainHandler.post(() -> Toast.makeText(SophixStubApplication.getAppContext(), msg, Toast.LENGTH_LONG).show());
    }

    /**
     * Stops KeepSpeakService only on API level 28 (Android P) and above; on older versions no stop
     * request is made.
     */
    public void stopKeepSpeakService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Intent i = new Intent(SophixStubApplication.getAppContext(), KeepSpeakService.class);
            SophixStubApplication.getAppContext().stopService(i);
        }
    }
}
