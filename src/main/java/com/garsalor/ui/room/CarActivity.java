/*
 * Shows a car, a group of seats tied to a hall room, and keeps it in step with socket events.
 * initViews takes the car and hall details from the RoomState singleton, sets up the mic and
 * game-mode state, then either renders the car users already stored or fetches them with
 * loadCarUsers. refreshCarInfo splits the user list so the first avatar becomes the owner seat
 * held in seatAvatar and the rest fill the seat grid; syncUsersToHall, showExitDialog and the
 * socket observers rely on that split. Normal exits go through leaveOrDeleteCar and leaveRoom,
 * which write users back to RoomState and reopen the hall room.
 */
package com.garsalor.ui.room;

import androidx.lifecycle.Observer;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.dialog.OptionsPopup;
import app.room.RoomState;
import app.navigation.Navigator;
import app.ui.adapter.FirstCarAdapter;
import app.util.GlideOptions;
import app.util.log.Logger;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.Car;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.http.socket.response.SocketApplyMicResponse;
import com.garsalor.http.socket.response.SocketBlockRoomResponse;
import com.garsalor.http.socket.response.SocketCarEndGiftsResponse;
import com.garsalor.http.socket.response.SocketCarResponse;
import com.garsalor.http.socket.response.SocketReconnectResponse;
import com.garsalor.im.bean.HallAnnounceMessageBean;
import com.garsalor.ui.base.BaseRoomActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 车组
 */
public class CarActivity extends BaseRoomActivity {

    /**
     * Created on the first tap of the more button and reused afterwards.
     */
    public OptionsPopup menuPopup;

    /**
     * Toggled by toggleGameMode, and set in initViews for role 4 when sound is enabled and the mic
     * is closed.
     */
    public boolean gameMode = false;

    private void onExitClick(View v) {
        leaveOrDeleteCar(true);
    }

    public void showExitDialog() {
      // checkOverlayPermission(1) reports a result code: 100 leaves the car through
      // leaveOrDeleteCar, 200 closes this screen while staying in the car, and other values do
      // nothing.
      checkOverlayPermission(1).observe(hostActivity, new Observer<Integer>() {
          @Override
          public void onChanged(Integer integer) {
              if (integer == 100) {
                  leaveOrDeleteCar(true);
              } else if (integer == 200) { //回一下位置
                  // refreshCarInfo took the owner out of users, so it is put back at index 0 to
                  // make carInfo hold the full list again; the current mic and sound flags go into
                  // RoomState through setLocked and setMuted.
                  carInfo.users.add(0, seatAvatar);
                  RoomState.getInstance().setLocked(isMicOpen);
                  RoomState.getInstance().setMuted(isSoundEnabled);
                  finish();
              }
          }
      });
    }

    /**
     * Needs carInfo set. Example: users [A, B, C] after fillAvatarList give seatAvatar A, users
     * [B, C] and a seat count of 2; a null or empty list leaves the seats and seatAvatar
     * untouched.
     */
    public final void refreshCarInfo() {
        // 麦位信息
        if (carInfo.area == null || TextUtils.isEmpty(carInfo.area.name)) {
            binding.roomFirstCarAreaTv.setVisibility(View.GONE);
        } else {
            binding.roomFirstCarAreaTv.setText(carInfo.area.name);
        }

        if (carInfo.users != null && carInfo.users.size() > 0) {

            // carInfo.users is replaced by the fillAvatarList result, which uses gameNumber,
            // before the first entry is removed as the owner.
            carInfo.users = roomViewModel.fillAvatarList(carInfo.users, carInfo.gameNumber);
            seatAvatar = carInfo.users.remove(0);
            // The exit button shows a different icon for the owner and for a passenger, but both
            // routes end in leaveOrDeleteCar.
            if (isSelf(seatAvatar.uid)) {
                binding.roomCreateButton.setImageResource(R.drawable.dating_icon_jiesan); //当前坐在主位车
            } else {
                binding.roomCreateButton.setImageResource(R.drawable.dating_icon_xiache); //下车
            }
            binding.roomCreateButton.setOnClickListener(v -> onExitClick(v));

            Glide.with(context)
                    .load(seatAvatar.avatar)
                    .apply(GlideOptions.defaultAvatarOptions())
                    .into(binding.includeCarChair.carChairAvatarImg);
            // 车主信息
            binding.includeCarChair.carChairNameTv.setText(seatAvatar.nickName);
            // A new adapter is built from carInfo.users on every refresh; the car socket observer
            // later reads the adapter's data back into carInfo.users.
            secondarySeatAdapter = new FirstCarAdapter(carInfo.users, true);
            binding.roomFirstCarRv.setSeatCount(carInfo.users.size(), false);
            binding.roomFirstCarRv.setAdapter(secondarySeatAdapter);

            secondarySeatAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    UserAvatar seatAvatar = secondarySeatAdapter.getData().get(position);
                    // Taps on entries with uid -1 or on the current user's own seat do nothing;
                    // others open the user dialog.
                    if (seatAvatar.uid != -1 && !isSelf(seatAvatar.uid)) {
                        takeSeatByUuid(seatAvatar.uuid);
                    }
                }
            });

            binding.includeCarChair.carChairAvatarImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the seatAvatar field at click time, so it follows the owner set
                    // by the latest refresh; the local seatAvatar in the seat listener above is a
                    // separate variable.
                    if (!isSelf(seatAvatar.uid)) {
                        takeSeatByUuid(seatAvatar.uuid);
                    }
                }
            });

        }
    }

    /**
     * 回写Car中的用户信息到大厅中
     */
    public final void syncUsersToHall() {
        // Works on a copy so carInfo.users keeps only non-owner seats. Example: owner A as self
        // with users [B, uid -1] gives [B]; owner A with users [B, self] gives [A, B].
        List<UserAvatar> userAvatars = new ArrayList<>(carInfo.users);
        userAvatars.add(0, seatAvatar);
        for (Iterator<UserAvatar> iterator = userAvatars.iterator(); iterator.hasNext(); ) {
            UserAvatar avatar = iterator.next();
            if (isSelf(avatar.uid) || avatar.uid == -1) {
                iterator.remove();
            }
        }

        RoomState.getInstance().setUserAvatars(userAvatars);
    }

    public final void listenSocketEvents() {
        roomViewModel.observeCarResponse().observe(hostActivity, new Observer<SocketCarResponse>() {
            @Override
            public void onChanged(SocketCarResponse response) {
                // Only events for this hall's channel and this car's channel apply: state 1 adds
                // the user, any other state removes by uid, and carInfo.users then points at the
                // adapter's data.
                if (response.hallChannel.equals(RoomState.getInstance().getRoomDetail().channelName)
                        && carInfo.channelName.equals(response.carChannel)) {
                    if (response.state == 1) {
                        binding.roomFirstCarRv.addAvatar(response.user);
                    } else {
                        binding.roomFirstCarRv.removeAvatar(response.user.uid);
                    }
                    carInfo.users = secondarySeatAdapter.getData();
                }
            }
        });
        roomViewModel.observeCar().observe(hostActivity, new Observer<Car>() {
            @Override
            public void onChanged(Car car) {
                // Status 2 is what leaveOrDeleteCar sends when the owner leaves; everyone but the
                // captain then leaves too, while the captain's own exit already runs through
                // leaveOrDeleteCar.
                if (car.id == carInfo.id && car.status == 2) {
                    if (!isSelf(car.captainUid)) {
                        leaveRoom();
                    }
                }
            }
        });

        roomViewModel.observeReconnect().observe(hostActivity, new Observer<SocketReconnectResponse>() {
            @Override
            public void onChanged(SocketReconnectResponse response) {
                // After a reconnect the seat list is rebuilt from fetchRoomUsers.
                loadCarUsers();
            }
        });

        roomViewModel.observeApplyMic().observe(hostActivity, new Observer<SocketApplyMicResponse>() {
            @Override
            public void onChanged(SocketApplyMicResponse response) {
                // State 4 for the current user on this car's channel makes that user leave the
                // car.
                if (response.state == 4 && response.carChannel.equals(carInfo.channelName) && isSelf(response.user.uid)) {
                    leaveOrDeleteCar(true);
                }
            }
        });

        roomViewModel.observeCarEndGifts().observe(hostActivity, new Observer<SocketCarEndGiftsResponse>() {
            @Override
            public void onChanged(SocketCarEndGiftsResponse socketCarEndGiftsResponse) {
            }
        });
        roomViewModel.observeBlockRoom().observe(hostActivity, new Observer<SocketBlockRoomResponse>() {
            @Override
            public void onChanged(SocketBlockRoomResponse response) {
                // Only a block for this hall closes the car, and this is the one exit that passes
                // upMic as false.
                if (response.hallId == roomDetail.id) {
                    showToast(response.msg);
                    Logger.debug("CarActivity", "listenerKickRoom msg = " + response.msg);
                    leaveOrDeleteCar(false);
                }
            }
        });
    }

    public final void sendWelcomeMessage() {
        HallAnnounceMessageBean startMessage = new HallAnnounceMessageBean();
        startMessage.setText_content(getString(R.string.car_room_welcome));
        messageAdapter.addMessage(startMessage);
    }

    public final void takeSeatByUuid(String uuid) {
        // The dialog mode is 2 when the current user is the owner and 0 otherwise; seatAvatar must
        // already be set.
        showUserDialogById(isSelf(seatAvatar.uid) ? 2 : 0, uuid, true);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Observers are registered before carInfo is read below, and their callbacks use carInfo
        // and seatAvatar as they stand when each event arrives.
        listenSocketEvents();
        sendWelcomeMessage();

        carInfo = RoomState.getInstance().getCar();
        // Without a car in RoomState nothing can be rendered, so the screen closes before any code
        // that depends on carInfo runs.
        if (carInfo == null) {
            showToast("数据异常，请稍后再试。");
            finish();
            return;
        }
        roomDetail = RoomState.getInstance().getRoomDetail();
        // 禁麦
        isVoiceLocked = true;
        binding.hallInfoLayout.setVisibility(View.GONE);
        binding.hallToolsLayout.setVisibility(View.GONE);
        binding.roomRankLayout.getRoot().setVisibility(View.GONE);
        binding.hallActionView.setVisibility(View.GONE);

        binding.includeCarChair.getRoot().setVisibility(View.VISIBLE);
        binding.carLayout.setVisibility(View.VISIBLE);

        // 显示游戏音乐图标
        binding.gameModeButton.setImageResource(R.drawable.dating_icon_youxijingyin);
        binding.gameModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGameMode();
            }
        });

        // Role 3 joins the car room first; role 4 restores the previous mic state and may resume
        // game mode, and every other role calls toggleMic(true). leaveRoom later sets the role to
        // 5.
        if (RoomState.getInstance().getRole() == 3) {
            joinCarRoom(carInfo, true);
        }

        if (RoomState.getInstance().getRole() == 4) {
            restoreMicState();
            if (isSoundEnabled && !isMicOpen) { //麦关闭，声音打开，游戏模式
                gameMode = true;
                updateGameIcon(true);
            }
        } else {
            toggleMic(true);
        }

        // Users already stored with the car are shown at once; otherwise they are fetched and
        // refreshCarInfo runs when they arrive.
        if (carInfo.users != null && carInfo.users.size() > 0) {
            refreshCarInfo();
        } else {
            loadCarUsers();
        }

        binding.roomMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created once, its listener is set again each time it is shown, and
                // it dismisses after any choice: 1 opens a report for this car and 3 leaves it.
                if (menuPopup == null) {
                    menuPopup = new OptionsPopup(context, 1);
                }

                if (!menuPopup.isShowing()) {
                    menuPopup.showAsDropDown(binding.roomMoreBtn, 0, 0, Gravity.START);
                    menuPopup.setListener(new OptionsPopup.OptionListener() {
                        @Override
                        public void onClick(int pos) {
                            if (pos == 1) {
                                Navigator.startReportActivity(context, -1, -1, carInfo.id);
                            } else if (pos == 3) {
                                leaveOrDeleteCar(true);
                            }
                            menuPopup.dismiss();
                        }
                    });
                }
            }
        });

        // The toolbar back button and the system back key both go through the exit dialog rather
        // than closing directly.
        binding.roomBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public final void updateGameIcon(boolean gameState) {
        if (gameState) {
            binding.gameModeButton.setImageResource(R.drawable.dating_icon_youximoshi);
        } else {
            binding.gameModeButton.setImageResource(R.drawable.dating_icon_youxijingyin);
        }

    }

    /**
     * toggleSound is reached only when entering with isSoundEnabled false or leaving with it true;
     * the mic is toggled on entry only if isMicOpen, and every time on exit.
     */
    public final void toggleGameMode() {
        gameMode = !gameMode;
        if (gameMode) { //进入 游戏模式
            updateGameIcon(true);
            if (isMicOpen) {
                toggleMic(true);
            }

            if (isSoundEnabled) {
                return;
            }
        } else {
            updateGameIcon(false);
            toggleMic(true);

            if (!isSoundEnabled) {
                return;
            }
        }

        toggleSound();
    }

    public final void loadCarUsers() {
        // The result goes through fillAvatarList here and again inside refreshCarInfo.
        roomViewModel.fetchRoomUsers(carInfo.channelName).observe(hostActivity, new Observer<List<UserAvatar>>() {
            @Override
            public void onChanged(List<UserAvatar> speakUsers) {
                carInfo.users = roomViewModel.fillAvatarList(speakUsers, carInfo.gameNumber);
                refreshCarInfo();
            }
        });
    }

    public final void leaveRoom() {
        // Stops the speaking service and RTC, writes the remaining users back to RoomState,
        // reopens the hall room when roomDetail is known, then clears the car, sets role 5, clears
        // the muted and locked flags and finishes.
        stopKeepSpeakService();

        roomViewModel.startRtc(false);
        syncUsersToHall();
        if (roomDetail != null) {
            Navigator.startRoomActivity(context, roomDetail.id, roomDetail.name, roomDetail.type, roomDetail.channelName);
        }
        RoomState.getInstance().setRole(5);
        RoomState.getInstance().setCar(null);
        RoomState.getInstance().setMuted(false);
        RoomState.getInstance().setLocked(false);

        finish();
    }

    /**
     * seatAvatar must be set. The owner sends a Car with id roomId and status 2 through
     * checkCarStatus, which is the status observeCar reacts to; a passenger sends updateCarStatus
     * with state 0 on the hall channel. Both then run leaveRoom.
     */
    public final void leaveOrDeleteCar(boolean upMic) {
        if (isSelf(seatAvatar.uid)) { //车主离开
            Car car = new Car();
            car.id = roomId;
            car.status = 2;
            roomViewModel.checkCarStatus(car);
            Logger.debug("CarActivity", "deleteCar");
        } else {
            //下车的socket
            roomViewModel.updateCarStatus(roomDetail.channelName, carInfo, 0);
            Logger.debug("CarActivity", "leaveCar");
        }

        leaveRoom();
    }

}
