/*
 * Runs the screen for a voice hall room: it seats users on mic chairs and, when roomType is 1,
 * lists the room's cars and manages the user's own car. initViews fetches the room detail first.
 * Its callback loads game tags and cars (roomType 1 only), rank avatars and chairs, then registers
 * the socket observers that keep chairs, cars and mic applications in step. Shared state ties the
 * flows together: carInfo is the car in the first-car panel, isVoiceLocked and isPendingMic track
 * car and chair membership, and tempPosition, hostMode and isCoolingDown carry a seat request from
 * a tap to the server reply. The connectionState chosen before each finish() decides what
 * onDestroy releases.
 */
package com.garsalor.ui.room;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.AppConfig;
import app.dialog.CarEndGiftDialog;
import app.dialog.CreateCarDialog;
import app.dialog.MessageDialog;
import app.dialog.OptionsPopup;
import app.chat.ui.IMManager;
import app.room.HallSocketManager;
import app.room.MusicManager;
import app.room.RoomState;
import app.navigation.Navigator;
import app.ui.adapter.CarListAdapter;
import app.ui.adapter.FirstCarAdapter;
import app.ui.adapter.ShowAvatarAdapter;
import app.util.AnalyticsUtils;
import app.util.CommaListUtils;
import app.util.GlideOptions;
import app.util.ShareUtils;
import app.util.log.FileLogger;
import app.util.log.Logger;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.Car;
import com.garsalor.data.model.CarCaptain;
import com.garsalor.data.model.CarEndGiftLiveData;
import com.garsalor.data.model.CarEndGiftModel;
import com.garsalor.data.model.CreateCar;
import com.garsalor.data.model.GameTags;
import com.garsalor.data.model.GiftModel;
import com.garsalor.data.model.RankUserModel;
import com.garsalor.data.model.RoomDetail;
import com.garsalor.data.model.Token;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.http.socket.data.SocketRoomData;
import com.garsalor.http.socket.response.SocketApplyMicResponse;
import com.garsalor.http.socket.response.SocketBlockRoomResponse;
import com.garsalor.http.socket.response.SocketCarEndGiftsResponse;
import com.garsalor.http.socket.response.SocketCarResponse;
import com.garsalor.http.socket.response.SocketChairResponse;
import com.garsalor.http.socket.response.SocketReconnectResponse;
import com.garsalor.im.adapter.ChatroomRecycleViewAdapter;
import com.garsalor.im.bean.ImageMessageBean;
import com.garsalor.im.bean.JoinMessageBean;
import com.garsalor.ui.base.BaseRoomActivity;
import com.garsalor.view.ShowUserRecycleView;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Most state used here (roomViewModel, roomDetail, carInfo, selfAvatar, roomType, the seat
 * adapters, the mic flags and connectionState) is inherited from BaseRoomActivity; this class
 * wires it to the room's views and server callbacks.
 */
public class RoomActivity extends BaseRoomActivity implements View.OnClickListener {

    /**
     * Replaced by a new adapter on every showCarList call. updateCarMember, joinCar's join-message
     * path and the disband and leave flows read it directly, while the socket car observers skip
     * their work while it is still null.
     */
    private CarListAdapter carListAdapter;


    /**
     * Created on the first "position 0" menu choice from roomDetail.gameWay and then reused, so
     * later gameWay changes are not shown.
     */
    private MessageDialog playDialog;
    /**
     * Stays null until game tags arrive non-null; showCreateCarDialog does nothing while it is
     * null, so car creation is unavailable before that.
     */
    private CreateCarDialog createCarDialog;

    /**
     * Created lazily on the first more-button tap. changeFollow(false) calls setFirstVisible on
     * it, which is safe only because unfollow is reached from this popup's position 2.
     */
    private OptionsPopup menuPopup;

    /**
     * True only when a manager in roomType 2 asks for the mic while the host seat is empty
     * (seatAvatar.uid == -1); requestChairSeat then gives role 1 and fills the host seat instead
     * of the chair list.
     */
    private boolean hostMode = false;
    /**
     * Seat index for the pending seat request, -1 when none. onSeatTapped acts on values >= 0 and
     * gives -3 and -4 their own toasts; requestChairSeat and a rejected application reset it to
     * -1.
     */
    private int tempPosition = -1;
    /**
     * Fetches the room's cars and picks carInfo before binding the first-car panel. With a car
     * remembered in RoomState, the matching id wins; the first status-0 car is only a fallback.
     * Without one, the first status-0 car is the fallback and a status-0 car listing the user's
     * uid replaces it. Example: cars [A status 1, B status 0, C status 0 with self] and no stored
     * car give B, then C.
     */
    private void loadCarList() {
        roomViewModel.fetchCarList(roomDetail.id).observe(hostActivity, new Observer<List<Car>>() {
            @Override
            public void onChanged(List<Car> cars) {
                // Null and empty lists both take the else branch below.
                if (cars != null && cars.size() > 0) {
                    showCarList(cars);
                    Car car = RoomState.getInstance().getCar();
                    if (car != null) {
                        for (Car c : cars) {
                            // A match breaks at once, so a fallback chosen earlier in the loop is
                            // overwritten by the remembered car.
                            if (c.id == car.id) {
                                carInfo = c;
                                break;
                            } else {
                                // The fallback applies only while carInfo is still null, so a car
                                // kept from a previous load is not replaced by a non-matching one.
                                if (carInfo == null && c.status == 0) {
                                    carInfo = c;
                                    setMicPanelVisible(true);
                                }
                            }
                        }
                    } else {
                        // With no remembered car, the car list panel opens before any car is
                        // chosen.
                        setMicPanelVisible(true);
                        for (Car c : cars) {
                            // Only status-0 cars are candidates here; cars of any other status are
                            // skipped.
                            if (c.status != 0) {
                                continue;
                            }
                            if (carInfo == null) {
                                carInfo = c;
                            }
                            // memberUids is checked through CommaListUtils.contains, and a hit
                            // ends the search.
                            if (CommaListUtils.contains(c.memberUids, selfAvatar.uid)) {
                                carInfo = c;
                                break;
                            }
                        }
                    }

                    // May call enterCarAndFinish when the user is in a status-1 car, so the
                    // activity can finish before bindCarDetail below runs.
                    joinCarFromList(cars);
                } else {
                    // An empty or null list clears carInfo and still installs an empty adapter, so
                    // carListAdapter is non-null after any successful load.
                    carInfo = null;
                    showCarList(new ArrayList<Car>());
                }

                // Runs in both branches, even with carInfo null; bindCarDetail then hides the area
                // text and shows empty seats.
                bindCarDetail(carInfo);
            }
        });
    }

    /**
     * Fetches the chair occupants. roomType 1 puts them all into the chair list; other room types
     * treat the first entry as the host through onHostAssigned.
     */
    private void loadChairList() {
        roomViewModel.fetchRoomData(roomDetail.channelName, "", 1, 1)
                .observe(hostActivity, new Observer<SocketRoomData>() {
                    @Override
                    public void onChanged(SocketRoomData data) {
                        List<UserAvatar> avatarList = data.chairList;
                        if (roomType == 1) {
                            updateChairMembers(avatarList);
                        } else {
                            onHostAssigned(avatarList);
                        }
                    }
                });
    }

    /**
     * The dialog is built only when tags arrive, and a later non-null result replaces it with a
     * new one.
     */
    private void loadGameTags() {
        roomViewModel.fetchGameTags(roomDetail.gameId).observe(hostActivity, new Observer<List<GameTags>>() {
            @Override
            public void onChanged(List<GameTags> gameTags) {
                if (gameTags != null) {
                    createCarDialog = new CreateCarDialog(gameTags);
                }
            }
        });
    }

    /**
     * Fills up to three rank avatar views in list order. count = min(size, 3): five entries fill
     * all three, two entries leave the third view unchanged.
     */
    private void loadRankAvatars() {
        roomViewModel.fetchRankList(1, roomDetail.id).observe(hostActivity, new Observer<List<RankUserModel>>() {
            @Override
            public void onChanged(List<RankUserModel> rankUserModels) {
                if (rankUserModels != null && rankUserModels.size() > 0) {
                    ImageView[] headImgWidgetArray = {binding.roomRankLayout.roomRankGoldAvatarImg,
                            binding.roomRankLayout.roomRankSilverAvatarImg,
                            binding.roomRankLayout.roomRankCopperAvatarImg};
                    int count = Math.min(rankUserModels.size(), 3);
                    for (int i = 0; i < count; ++i) {
                        RankUserModel model = rankUserModels.get(i);
                        Glide.with(context).load(model.avatar).apply(GlideOptions.defaultShangmaiOptions()).into(headImgWidgetArray[i]);
                    }
                }
            }
        });
    }

    /**
     * Stores the fetched members on carInfo and redraws the first-car seats. The observer reads
     * carInfo when the reply arrives, not when the request was made.
     */
    private void loadCarMembers(String channelName) {
        roomViewModel.fetchRoomUsers(channelName).observe(hostActivity, new Observer<List<UserAvatar>>() {
            @Override
            public void onChanged(List<UserAvatar> userAvatars) {
                carInfo.users = userAvatars;
                updateCarAvatars(userAvatars);
            }
        });
    }
    /**
     * Copies the current seat list into car.users when the panel adapter exists and stores the car
     * in RoomState, so later readers of RoomState see who was seated.
     */
    private void enterCarAndFinish(Car car) {
        if (secondarySeatAdapter != null) {
            car.users = secondarySeatAdapter.getData();
        }

        RoomState.getInstance().setCar(car);


        // RTC is stopped before the car screen starts. connectionState 2 makes onDestroy skip
        // leaveRoom and only release the chair token when the user is on mic.
        roomViewModel.stopRtc();
        Navigator.startCarActivity(context, car.id, car.captain.nickName, car.channelName);
        connectionState = 2;
        finish();
    }



    /**
     * Logs a room-type-specific event, then opens the rank activity; shareType is 3 for admins,
     * hosts and superman users and 0 otherwise.
     */
    private void openShareRoom() {
        if (roomType == 2) {
            AnalyticsUtils.onEvent("A_tuan_177");
        } else if (roomType == 1) {
            AnalyticsUtils.onEvent("A_tuan_082");
        }

        int shareType = 0;
        if (isAdminOrHost() || isSuperman()) {
            shareType = 3;
        }

        Navigator.startRankActivity(context, shareType, roomDetail.id, roomDetail.channelName);
    }

    @Override
    public void initViews() {
        // An empty chair list is installed first so micSeatAdapter and the chair view exist before
        // any server data or socket event arrives.
        super.initViews();

        initChairList(new ArrayList<UserAvatar>());
        loadingDialog.show();
        // The detail callback drives the rest of loading, since every later fetch needs
        // roomDetail.id, channelName or gameId.
        roomViewModel.fetchRoomDetail(roomId).observe(hostActivity, new Observer<RoomDetail>() {
            @Override
            public void onChanged(RoomDetail roomDetail) {
                loadingDialog.dismiss();
                // On any code other than 200, connectionState 0 makes onDestroy return early, so
                // nothing is left on the server side for this failed entry.
                if (roomDetail.code == 200) {
                    messageHandler.sendEmptyMessage(1006);
                    RoomActivity.this.roomDetail = roomDetail;

                    messageHandler.sendEmptyMessage(1005);
                    // The user's role starts as the isChair value from the detail.
                    selfAvatar.role = roomDetail.isChair;
                    refreshRoomInfo();

                    // Game tags and cars are only loaded for roomType 1; other room types never
                    // get a car adapter.
                    if (roomType == 1) {
                        loadGameTags();
                        loadCarList();
                    }

                    loadRankAvatars();
                    loadChairList();

                    // RoomState must hold the detail before showCarEndGift, which reads RoomState
                    // one second later.
                    RoomState.getInstance().setRoomDetail(roomDetail);
                    showCarEndGift();
                } else {
                    connectionState = 0;
                    showToast(roomDetail.msg);
                    finish();
                }
                // Socket observers are registered in both branches, after roomDetail is set on
                // success; several of them read roomDetail fields.
                RoomActivity.this.registerSocketListeners();
                Logger.debug("RoomActivity", "getRoomDetail = " + roomDetail.toString());
            }
        });
        // When RoomState's role is 4, restoreMicState runs and no new token is fetched or channel
        // joined.
        if (RoomState.getInstance().getRole() == 4) {
            restoreMicState();
        } else {
            roomViewModel.fetchToken(channelName).observe(hostActivity, new Observer<Token>() {
                @Override
                public void onChanged(Token token) {
                    // The channel is joined only while AppConfig has a user; otherwise a toast
                    // shows and the screen finishes with connectionState unchanged.
                    if (AppConfig.getUser() != null) {
                        roomViewModel.joinRoomChannel(token.token, channelName);
                    } else {
                        showToast("进入失败，请稍后再试。");
                        finish();
                    }
                }
            });
        }

        // Logs an event for the room type, then runs the follow request.
        binding.roomFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomType == 1) {
                    AnalyticsUtils.onEvent("A_tuan_104");
                } else if (roomType == 2) {
                    AnalyticsUtils.onEvent("A_tuan_190");
                }
                changeFollow(true);
            }
        });
        // These six test buttons are dispatched by this activity's onClick.
        binding.tuanInput.giftTestBtn.setOnClickListener(this);
        binding.tuanInput.carTestBtn.setOnClickListener(this);
        binding.tuanInput.hallTestBtn.setOnClickListener(this);
        binding.tuanInput.textTestBtn.setOnClickListener(this);
        binding.tuanInput.welcomeTestBtn.setOnClickListener(this);
        binding.tuanInput.imageTestBtn.setOnClickListener(this);

        binding.roomCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isInputVisible is true, this button disbands the car. Otherwise, inside a
                // car (isVoiceLocked) it leaves that car, and with no car it logs an event and
                // opens the create dialog.
                if (isInputVisible()) {
                    disbandCar(true);
                } else {
                    if (isVoiceLocked) {
                        updateCarMembership(carInfo, false);
                    } else {
                        AnalyticsUtils.onEvent("A_tuan_091");
                        showCreateCarDialog();
                    }
                }

            }
        });

        binding.roomUpMikBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the room detail has loaded.
                if (roomDetail == null) return;
                // When already on mic, the same button takes the user down; in roomType 2 the host
                // seat is also cleared if the user holds it.
                if (isPendingMic) {
                    downFromChair(roomType == 2);
                } else {

                    // isCoolingDown blocks a second application until the first is answered or
                    // times out.
                    if (isCoolingDown) {
                        showToast("正在申请上麦。");
                        return;
                    }

                    // Each branch sets tempPosition, hostMode and isCoolingDown before
                    // onSeatTapped reads them. A cooldown of true sends an application; false
                    // takes the seat directly. Example: a manager in roomType 2 with an empty host
                    // seat gets tempPosition 0 and hostMode true, so requestChairSeat seats them
                    // as host.
                    if (roomType == 2) {
                        AnalyticsUtils.onEvent("A_tuan_175");
                        if (!isManager()) {
                            tempPosition = binding.roomChairRv.computeInsertPosition(selfAvatar, false);
                            hostMode = false;
                            isCoolingDown = true;
                        } else {
                            isCoolingDown = false;
                            if (seatAvatar.uid == -1) {
                                tempPosition = 0;
                                hostMode = true;
                            } else {
                                tempPosition = binding.roomChairRv.computeInsertPosition(selfAvatar, false);
                                hostMode = false;
                            }
                        }
                    } else {
                        AnalyticsUtils.onEvent("A_tuan_077");

                        if (isManager()) {
                            tempPosition = binding.roomChairRv.computeInsertPosition(selfAvatar, false);
                            isCoolingDown = false;
                        } else {
                            // Non-managers in roomType 1 call computeInsertPosition with true;
                            // managers pass false.
                            tempPosition = binding.roomChairRv.computeInsertPosition(selfAvatar, true);
                            Logger.debug("RoomActivity", "mTempPosition = " + tempPosition);
                            isCoolingDown = true;
                        }
                        hostMode = false;
                    }
                    onSeatTapped();
                }
            }
        });

        binding.roomStartCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting needs more than one uid in memberUids: two members pass, a lone captain
                // gets a toast.
                if (CommaListUtils.count(carInfo.memberUids) > 1) {
                    // status is set to 1 on the local object before the request, and it stays 1
                    // even if the reply is not 200.
                    carInfo.status = 1;
                    roomViewModel.checkCarStatus(carInfo).observe(hostActivity, new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {
                            // Only a 200 reply starts the keep-speak service and moves into the
                            // car screen.
                            if (integer == 200) {
                                startKeepSpeakService();
                                enterCarAndFinish(carInfo);
                            }
                        }
                    });
                } else {
                    showToast("人数不够。");
                }
            }
        });

        binding.roomMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuPopup == null) {
                    menuPopup = new OptionsPopup(context, 0);
                }
                // The first menu item's visibility follows roomDetail.following on every show, and
                // the listener is attached again each time.
                if (!menuPopup.isShowing()) {
                    menuPopup.setFirstVisible(roomDetail.following == 1);
                    menuPopup.showAsDropDown(binding.roomMoreBtn, -20, 20, Gravity.START);
                    menuPopup.setListener(new OptionsPopup.OptionListener() {
                        @Override
                        public void onClick(int position) {
                            // 0 shows the play dialog, 1 opens a report, 2 unfollows, 3 leaves
                            // with connectionState 1 (so onDestroy calls leaveRoom), and 4 shares
                            // an image. The popup is dismissed after any choice.
                            if (position == 0) {
                                if (playDialog == null) {
                                    playDialog = new MessageDialog(roomDetail.gameWay);
                                }
                                playDialog.show(getSupportFragmentManager(), "play");
                            } else if (position == 1) {
                                Navigator.startReportActivity(context, -1, roomDetail.id, -1);
                            } else if (position == 2) {
                                changeFollow(false);
                            } else if (position == 3) {
                                connectionState = 1;
                                finish();
                            } else if (position == 4) {
                                ShareUtils.shareImage(RoomActivity.this, "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3499996323,1939287477&fm=26&gp=0.jpg");
                            }
                            menuPopup.dismiss();
                        }
                    });
                }
            }
        });

        // Tapping the panel's background or its close button hides the car list; the list button
        // shows it.
        binding.roomCarListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMicPanelVisible(false);
            }
        });

        binding.roomCarListCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setMicPanelVisible(false);
            }
        });

        binding.roomCarListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent("A_tuan_101");
                setMicPanelVisible(true);
            }
        });

        binding.roomRankLayout.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("RoomActivity", "includeRankCl!!");
                openShareRoom();

            }
        });
        // Same exit path as the back key when the music popup is not open.
        binding.roomBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRoom();
            }
        });
        // This button's visibility is controlled by updateInviteButton.
        binding.roomMore2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPermissionDialog();
            }
        });
        // Image messages open full screen. Join messages look up their car in the current list: a
        // status-0 car is joined, any other status or a missing car only shows a toast.
        messageAdapter.setOnContentClickListener(new ChatroomRecycleViewAdapter.ContentClickListener() {
            @Override
            public void onContentClick(View view, int position) {
                if (messageAdapter.getMessage(position) instanceof ImageMessageBean) {
                    ImageMessageBean picturebean = (ImageMessageBean) messageAdapter.getMessage(position);
                    openFullScreenImage(picturebean.getImage_content());
                } else if (messageAdapter.getMessage(position) instanceof JoinMessageBean) {
                    JoinMessageBean joinMessageBean = (JoinMessageBean) messageAdapter.getMessage(position);
                    Car car = carListAdapter.findCarById(Integer.parseInt(joinMessageBean.getCarId()));
                    if (car != null) {
                        if (car.status == 0) {
                            joinCar(car);
                        } else {
                            showToast("车队已经发车。");
                        }
                    } else {
                        showToast("车队已解散。");
                    }
                }
            }
        });
    }

    /**
     * roomViewModel.fetchSeatCount is the request here; only a 200 reply changes
     * roomDetail.following and the follow button. Unfollowing shows the button again and refreshes
     * the popup's first item; following hides it.
     */
    private void changeFollow(boolean isFollow) {
        roomViewModel.fetchSeatCount(1, roomDetail.id).observe(hostActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 200) {
                    if (!isFollow) {
                        binding.roomFollowBtn.setVisibility(View.VISIBLE);
                        roomDetail.following = 0;
                        menuPopup.setFirstVisible(roomDetail.following == 1);
                    } else {
                        binding.roomFollowBtn.setVisibility(View.GONE);
                        roomDetail.following = 1;
                        showToast("关注成功");
                    }
                } else {
                    if (isFollow) {
                        showToast("关注失败，请稍后再试");
                    } else {
                        showToast("取消关注失败，请稍后再试");
                    }
                }
            }
        });
    }

    /**
     * join selects 1 or 0 for the car status request. On 200, joining enters the car's voice room
     * and marks the user as a member, while leaving resets the mic, clears RoomState's car,
     * removes the user and picks a free car. Either way the chosen car becomes carInfo through
     * setCurrentCar.
     */
    private void updateCarMembership(Car car, boolean join) {
        roomViewModel.updateCarStatus(roomDetail.channelName, car, join ? 1 : 0).observe(hostActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 200) {
                    final Car c;
                    if (join) {
                        joinCarRoom(car, isMicOpen);
                        onCarMemberJoined(selfAvatar, car);
                        c = car;
                    } else {
                        refreshMicState();
                        RoomState.getInstance().setCar(null);
                        // removeCarMember for the user's own uid also calls setCarState(0), which
                        // unlocks voice and hides the start button.
                        removeCarMember(selfAvatar.uid, car);
                        c = roomViewModel.findFreeCar(carListAdapter.getData());
                    }
                    setCurrentCar(c);
                } else {
                    showToast(getString(R.string.http_failed));
                }
            }
        });
    }

    private void exitRoom() {

        // RoomState keeps the car only while isVoiceLocked, matching what onDestroy hands to
        // leaveRoom.
        if (isVoiceLocked) {
            RoomState.getInstance().setCar(carInfo);
        } else {
            RoomState.getInstance().setCar(null);
        }
        checkOverlayPermission(0).observe(hostActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 100 leads to leaveRoom in onDestroy and 200 leads to no cleanup; any other
                // result keeps the activity open.
                if (integer == 100) {
                    connectionState = 1;
                } else if (integer == 200) {
                    connectionState = 0;
                } else {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Runs on socket reconnect. It does nothing before the detail has loaded, and it reloads only
     * chairs and, for roomType 1, cars; tags and rank avatars are not fetched again.
     */
    private void reloadRoomData() {
        if (roomDetail != null) {

            loadChairList();
            if (roomType == 1) {
                loadCarList();
            }
        }
    }

    /**
     * Builds a new layout manager and adapter on every load, so old item state and listeners are
     * dropped with the old adapter.
     */
    private void showCarList(final List<Car> cars) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration divider = new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL);
        divider.setDrawable(
                ContextCompat.getDrawable(context, R.drawable.line_car_list));

        binding.roomCarListRv.setLayoutManager(linearLayoutManager);
        // The divider is added only when none exists; without this check each reload would stack
        // another divider.
        if (binding.roomCarListRv.getItemDecorationCount() == 0) {
            binding.roomCarListRv.addItemDecoration(divider);
        }

        carListAdapter = new CarListAdapter(cars);
        binding.roomCarListRv.setAdapter(carListAdapter);
        // Only the join button's child clicks reach the listener below.
        carListAdapter.addChildClickViewIds(R.id.car_list_join_btn);

        carListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.car_list_join_btn:
                        Car c = (Car) adapter.getData().get(position);
                        joinCar(c);
                        break;
                }
            }
        });
    }

    /**
     * Builds the chair list from fillAvatarList with maxSeats. roomType 2 also resets seatAvatar,
     * binds the host chair, clears the host label and gives the chair view half the seats:
     * maxSeats 8 gives setSeatCount(4).
     */
    private void initChairList(final List<UserAvatar> mRtcAvatarList) {
        final List<UserAvatar> userAvatarList = roomViewModel.fillAvatarList(mRtcAvatarList, maxSeats);

        if (roomType == 2) {
            seatAvatar = roomViewModel.newUserAvatar();
            bindHostChairClick();
            setHostAvatar(false, null);
            binding.roomChairRv.setSeatCount(maxSeats / 2, false);
            micSeatAdapter = new ShowAvatarAdapter(userAvatarList, false);
        } else {
            binding.roomChairRv.setSeatCount(maxSeats, true);
            micSeatAdapter = new ShowAvatarAdapter(userAvatarList, true);
        }
        binding.roomChairRv.setAdapter(micSeatAdapter);
        // A zero change duration turns off the change animation, so a rebound seat updates at
        // once.
        binding.roomChairRv.getItemAnimator().setChangeDuration(0);
        binding.roomChairRv.setOnAvatarClickListener(R.id.item_show_avatar_img, new ShowUserRecycleView.AvatarActionListener() {
            @Override
            public UserAvatar getAvatar() {
                return selfAvatar;
            }

            @Override
            public void onAvatarError(UserAvatar avatar, int position) {
                if (position == -1) {
                    if (isSelf(avatar.uid)) {
                        Logger.debug("RoomActivity", "roomChairRv showDialog My!!");
                    } else {
                        showUserDialogById(getUserRole(false), avatar.uuid, false);
                        Logger.debug("RoomActivity", "roomChairRv showDialog !!");
                    }
                } else if (position == -2) {
                    showToast("已经上麦了");
                    // Sets mic state only if the local flag has not caught up yet.
                    if (!isPendingMic) {
                        setOnMic(true);
                    }
                } else if (position == -3) {
                    showToast("你不是主持人。");
                } else if (position == -4) {
                    showToast("没有麦位了。");
                }
            }

            @Override
            public boolean isRemoveMode() {
                return isManager();
            }

            // Blocks while an application is pending or the user is already on mic, then stores
            // the tapped position and chooses between a direct seat and an application before
            // calling onSeatTapped.
            @Override
            public void onRemoveAt(int position) {
                if (isCoolingDown) {
                    showToast("正在申请上麦。");
                } else if (isPendingMic) {
                    showToast("已经上麦了。");
                } else {
                    tempPosition = position;
                    // In roomType 2, non-managers apply; a manager who already holds the host seat
                    // gets a toast and nothing else; other managers take the seat directly.
                    if (roomType == 2) {
                        int uid = seatAvatar.uid;
                        AnalyticsUtils.onEvent("A_tuan_173");
                        if (!isManager()) {

                            hostMode = false;
                            isCoolingDown = true;

                        } else if (isSelf(uid)) {
                            showToast("已经上麦了。");
                            return;
                        } else {
                            hostMode = false;
                            isCoolingDown = false;
                        }
                    } else {
                        // Outside roomType 2, position 0 is taken directly by anyone, and
                        // requestChairSeat then gives role 1 because tempPosition is 0. Other
                        // positions need an application from non-managers.
                        if (position == 0) {
                            AnalyticsUtils.onEvent("A_tuan_073");
                            hostMode = false;
                            isCoolingDown = false;
                        } else {
                            AnalyticsUtils.onEvent("A_tuan_075");
                            if (!isManager()) {
                                hostMode = false;
                                isCoolingDown = true;
                            } else {
                                hostMode = false;
                                isCoolingDown = false;
                            }
                        }
                    }
                    onSeatTapped();
                }
            }
        });
    }

    /**
     * Sizes the first-car seat list with fillAvatarList against the game's number, which defaults
     * to 5 when roomDetail.game is null.
     */
    private void updateCarAvatars(List<UserAvatar> userAvatars) {
        int gameNumber = roomDetail.game != null ? roomDetail.game.number : 5;
        List<UserAvatar> avatarList = roomViewModel.fillAvatarList(userAvatars, gameNumber);
        secondarySeatAdapter.setNewInstance(avatarList);
        // When markSpeakerRole returns true, the car state becomes 1 if the user is the current
        // car's captain and 2 otherwise.
        if (roomViewModel.markSpeakerRole(userAvatars, selfAvatar, false)) {
            setCarState(isSelf(carInfo.captain.uid) ? 1 : 2);
        }
    }

    /**
     * Shows the car's area, starts loading its members when it has a channel, and installs a fresh
     * panel adapter sized to the game number.
     */
    private void bindCarDetail(Car car) {
        updateCarArea(car);
        if ((car != null) && (!TextUtils.isEmpty(car.channelName))) {
            loadCarMembers(car.channelName);
        }

        int gameNumber = 5;
        if (roomDetail.game != null) {
            gameNumber = roomDetail.game.number;
        } else {
            // A missing game is logged to the file log and the default of 5 seats is used.
            FileLogger.error("RoomActivity", "mRoomDetail.game is null");
        }

        List<UserAvatar> avatarList = roomViewModel.fillAvatarList(new ArrayList<UserAvatar>(), gameNumber);

        // Every call replaces secondarySeatAdapter, so members loaded earlier are dropped until
        // loadCarMembers fills it again.
        secondarySeatAdapter = new FirstCarAdapter(avatarList, false);
        binding.roomFirstCarRv.setSeatCount(gameNumber, false);
        binding.roomFirstCarRv.setAdapter(secondarySeatAdapter);
        binding.roomFirstCarRv.getItemAnimator().setChangeDuration(0);
        binding.roomFirstCarRv.setOnAvatarClickListener(R.id.item_first_car_avatar_img,
                new ShowUserRecycleView.AvatarActionListener() {
                    @Override
                    public UserAvatar getAvatar() {
                        return selfAvatar;
                    }

                    @Override
                    public void onAvatarError(UserAvatar avatar, int position) {
                        // A tap on another user's seat opens that user's dialog with car-panel
                        // roles; -2 means the user is already in this car.
                        if (position == -1) {
                            if (!isSelf(avatar.uid)) {
                                showUserDialogById(getUserRole(true), avatar.uuid, true);
                            }
                        } else if (position == -2) {
                            showToast("你在车队中。");
                        }

                        Logger.debug("RoomActivity", "roomFirstCarRv showDialog !!");
                    }

                    @Override
                    public boolean isRemoveMode() {
                        // The car panel never uses remove mode.
                        return false;
                    }

                    @Override
                    public void onRemoveAt(int position) {
                        // An empty car panel offers to create a car; otherwise the tap joins
                        // carInfo.
                        if (binding.roomFirstCarRv.isAllEmpty()) {

                            showCreateCarDialog();
                        } else {
                            AnalyticsUtils.onEvent("A_tuan_098");
                            addMemberToCar(selfAvatar, carInfo);
                        }
                    }
                });
    }

    /**
     * Treats the first chair entry as the host and removes it from the given list, so the caller's
     * chair list is changed. seatAvatar is set even for a uid of 0 or below, but the host avatar
     * is drawn only when uid > 0. Example: [host 7, a, b] draws host 7 and fills the chairs from
     * [a, b].
     */
    private void onHostAssigned(List<UserAvatar> mRoomChairList) {
        if (mRoomChairList.size() > 0) {
            UserAvatar avatar = mRoomChairList.remove(0);
            seatAvatar = avatar;
            if (avatar.uid > 0) {
                setHostAvatar(true, avatar);
            }
            List<UserAvatar> userAvatarList = roomViewModel.fillAvatarList(mRoomChairList, maxSeats);
            micSeatAdapter.setNewInstance(userAvatarList);

            // When markSpeakerRole returns true, the user is marked on mic and the invite button
            // is shown.
            if (roomViewModel.markSpeakerRole(userAvatarList, selfAvatar, true)) {
                setOnMic(true);
                updateInviteButton(selfAvatar, true);
            }
        }
    }

    /**
     * An empty host seat (uid -1) can be taken by a manager who is not yet on mic: a role-1 token
     * is requested and the user becomes host. Non-managers get a toast, another user's host seat
     * opens their dialog, and the user's own host seat does nothing.
     */
    private void bindHostChairClick() {
        binding.includeRecreationChair.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seatAvatar.uid == -1) {
                    if (isManager()) {
                        if (isPendingMic) {
                            showToast("已经上麦了。");
                        } else {
                            roomViewModel.getRoomToken(roomDetail.channelName, 1, 1)
                                    .observe(hostActivity, new Observer<String>() {
                                        @Override
                                        public void onChanged(String s) {
                                            selfAvatar.role = 1;
                                            setHostAvatar(true, selfAvatar);
                                        }
                                    });
                        }
                    } else {
                        showToast("你不是主持人。");
                    }
                } else if (!isSelf(seatAvatar.uid)) {
                    showUserDialogById(getUserRole(false), seatAvatar.uuid, false);
                }
            }
        });
    }



    /**
     * Follow button visibility, room number text and an optional background image come from
     * roomDetail.
     */
    private void refreshRoomInfo() {
        if (roomDetail.following == 1) {
            binding.roomFollowBtn.setVisibility(View.GONE);
        } else {
            binding.roomFollowBtn.setVisibility(View.VISIBLE);
        }

        binding.roomIdText.setText(getString(R.string.id, roomDetail.hallno));

        if (!TextUtils.isEmpty(roomDetail.bgImage)) {
            Glide.with(this).load(roomDetail.bgImage).into(binding.roomBgImg);
        }
    }

    /**
     * Called once from the detail callback. Each observer is tied to hostActivity's lifecycle and
     * most ignore events for other hall channels.
     */
    private void registerSocketListeners() {

        roomViewModel.observeChair().observe(hostActivity, new Observer<SocketChairResponse>() {
            @Override
            public void onChanged(SocketChairResponse response) {
                if (response.hallChannel.equals(channelName)) {
                    UserAvatar user = response.user;
                    // Copies the event's role onto the user before any branch uses it.
                    int role = user.role = response.role;
                    // state 1 places a user: role 1 goes to chair index 0 outside roomType 2 or to
                    // the host seat in roomType 2, and any other role goes through
                    // onChairAvatarChanged. Other states remove the user; a role-1 user in
                    // roomType 2 is cleared from the host seat.
                    if (response.state == 1) {
                        if (roomType != 2) {
                            if (role == 1) {
                                binding.roomChairRv.setAvatarAt(user, 0);
                                return;
                            }
                        } else if (role == 1) {
                            setHostAvatar(true, user);
                            return;
                        }
                        onChairAvatarChanged(user);
                    } else if (roomType == 2) {
                        if (role == 1) {
                            setHostAvatar(false, user);
                            return;
                        }
                        removeChairUser(user);
                    } else {
                        removeChairUser(user);
                    }
                }
            }
        });
        // Applies member join (state 1) or leave events to the listed car matching carChannel;
        // events for cars not in the list are dropped.
        roomViewModel.observeCarResponse().observe(hostActivity, new Observer<SocketCarResponse>() {
            @Override
            public void onChanged(SocketCarResponse response) {
                if (response.hallChannel.equals(channelName)
                        && carListAdapter != null) {
                    Car car = carListAdapter.findCarByChannel(response.carChannel);
                    if (car != null) {
                        if (response.state == 1) {
                            onCarMemberJoined(response.user, car);
                        } else {
                            removeCarMember(response.user.uid, car);
                        }
                    }
                }
            }
        });

        roomViewModel.observeCar().observe(hostActivity, new Observer<Car>() {
            @Override
            public void onChanged(Car car) {
                // Updates about cars this user leads are ignored here.
                if (isSelf(car.captainUid)) return;
                if (carListAdapter == null) return;
                // status 1 with a current car: another car is only updated, the current car while
                // locked pulls the user into the car screen, and the current car while unlocked is
                // updated and another free car is picked. status 1 with no current car matches no
                // branch and is ignored.
                if (carInfo != null && car.status == 1) {
                    if (car.id != carInfo.id) {
                        carListAdapter.updateCar(car);
                    } else if (isVoiceLocked) {
                        enterCarAndFinish(car);
                    } else {
                        carListAdapter.updateCar(car);
                        setCurrentCar(roomViewModel.findFreeCar(carListAdapter.getData()));
                    }
                } else if (car.status == 0) {
                    // A status-0 car becomes the current car only when the user is not locked into
                    // one.
                    if (!isVoiceLocked) {
                        setCurrentCar(car);
                    }
                    carListAdapter.updateCar(car);
                } else if (car.status == 3 || car.status == 2) {
                    carListAdapter.updateCar(car);
                    if (isVoiceLocked) {
                        if (carInfo != null && car.id == carInfo.id) {
                            refreshMicState();
                            setCarState(0);
                            if (carListAdapter.getData().size() > 0) {
                                setCurrentCar(roomViewModel.findFreeCar(carListAdapter.getData()));
                            } else {
                                setCurrentCar(null);
                            }
                        }
                        return;
                    }
                    if (carListAdapter.getData().size() > 0) {
                        setCurrentCar(roomViewModel.findFreeCar(carListAdapter.getData()));
                    } else {
                        setCurrentCar(null);
                    }
                }
            }
        });

        roomViewModel.observeApplyMic().observe(hostActivity, new Observer<SocketApplyMicResponse>() {
            @Override
            public void onChanged(final SocketApplyMicResponse response) {
                // state 4 removes the user: from the car when carChannel is set, otherwise from
                // the chair.
                if (response.state == 4) {
                    if (isSelf(response.user.uid)) {
                        if (!TextUtils.isEmpty(response.carChannel)) {
                            showToast("你被T下车队。");
                            updateCarMembership(carInfo, false);
                        } else {
                            showToast("你被请下麦。");
                            downFromChair(roomType == 2);
                        }

                    }
                } else if (response.state == 2) {
                    if (isCoolingDown) {
                        if (isSelf(response.user.uid)) {
                            requestChairSeat(selfAvatar);

                        }
                    } else {
                        removeMicApply(response.user.uid);
                    }
                } else if (response.state == 3) {
                    if (isCoolingDown) {
                        if (isSelf(response.user.uid)) {
                            showToast("申请被拒。");
                            tempPosition = -1;
                            isCoolingDown = false;
                        }
                    } else {
                        removeMicApply(response.user.uid);
                    }
                } else if (response.state == 1) {
                    if (isChair() || isAdminOrHost()) {
                        showUserPopup(response.user, getSupportFragmentManager())
                                .observe(hostActivity, new Observer<Integer>() {
                                    @Override
                                    public void onChanged(Integer integer) {
                                        if (integer == 100) {
                                            roomViewModel.requestMic(roomDetail.channelName, "", 3, response.user);
                                        } else if (integer == 200) {
                                            roomViewModel.requestMic(roomDetail.channelName, "", 2, response.user);
                                        }
                                    }
                                });
                    }
                }
            }
        });

        roomViewModel.observeBlockRoom().observe(hostActivity, new Observer<SocketBlockRoomResponse>() {
            @Override
            public void onChanged(SocketBlockRoomResponse response) {
                // Only a block for this hall acts; connectionState 1 makes onDestroy call
                // leaveRoom.
                if (response.hallId == roomDetail.id) {
                    showToast(response.msg);
                    Logger.debug("RoomActivity", "listenerKickRoom msg = " + response.msg);

                    connectionState = 1;
                    finish();
                }
            }
        });

        roomViewModel.observeReconnect().observe(hostActivity, new Observer<SocketReconnectResponse>() {
            @Override
            public void onChanged(SocketReconnectResponse socketReconnectResponse) {
                reloadRoomData();
            }
        });
    }

    /**
     * After a one-second delay, shows a gift dialog for the car-end gifts and user list held in
     * RoomState, if both are present and the list is not empty.
     */
    private void showCarEndGift() {
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug("SocketManager", "showCarEndGift");
                final SocketCarEndGiftsResponse response = RoomState.getInstance().getCarEndGifts();
                List<UserAvatar> userAvatars = RoomState.getInstance().getUserAvatars();
                if (response != null && userAvatars != null && userAvatars.size() > 0) {
                    Logger.debug("RoomActivity", "showCarEndGift response = " + response.toString());
                    final CarEndGiftDialog dialog = new CarEndGiftDialog(response, userAvatars);
                    if (dialog.isAdded()) return;
                    // The dialog result carries a type and the chosen users; nothing is sent when
                    // no users are chosen.
                    dialog.showForResult(getSupportFragmentManager()).observe(hostActivity, new Observer<CarEndGiftLiveData>() {
                        @Override
                        public void onChanged(final CarEndGiftLiveData carEndGiftLiveData) {
                            if (carEndGiftLiveData.users != null && carEndGiftLiveData.users.size() > 0) {
                                final GiftModel.GiftsBean model = new GiftModel.GiftsBean();
                                final CarEndGiftModel endGiftModel;
                                // Type 100 sends the first gift and 200 the second; a missing gift
                                // or any other type sends nothing.
                                switch (carEndGiftLiveData.type) {
                                    case 100:
                                        endGiftModel = response.gifts != null && response.gifts.size() > 0 ? response.gifts.get(0) : null;
                                        break;
                                    case 200:
                                        endGiftModel = response.gifts != null && response.gifts.size() > 1 ? response.gifts.get(1) : null;
                                        break;
                                    default:
                                        endGiftModel = null;
                                        break;
                                }
                                // The gift is sent with an empty svga, type 1 and the count from
                                // the car-end gift, to the chosen users of response.carId.
                                if (endGiftModel != null) {
                                    model.setId(endGiftModel.getId());
                                    model.setIcon(endGiftModel.getIcon());
                                    model.setSvga("");
                                    model.setType(1);
                                    model.setName(endGiftModel.getName());
                                    Logger.debug("hdhd", "users uid = " + carEndGiftLiveData.users.get(0).uid);
                                    sendCarEndGift(model, endGiftModel.getNum(), carEndGiftLiveData.users, response.carId)
                                            .observe(hostActivity, new Observer<Integer>() {
                                                @Override
                                                public void onChanged(Integer carLeaveResponse) {
                                                    // The dialog is dismissed only on a 200 reply and
                                                    // stays open otherwise.
                                                    if (carLeaveResponse == 200) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            });
                                }
                            }
                            // Pending gifts and avatars are cleared after any dialog result, so
                            // the dialog is not offered again on the next entry.
                            RoomState.getInstance().setUserAvatars(null);
                            RoomState.getInstance().setCarEndGifts(null);
                        }
                    });
                }
            }
        }, 1000);
    }

    /**
     * Records the uid on the listed car. For the current car, the user's own join sets state 2
     * unless already locked (a captain keeps state 1); another user's avatar is added to the
     * panel.
     */
    private void onCarMemberJoined(UserAvatar avatar, Car car) {
        updateCarMember(avatar.uid, car.id, true);
        if ((carInfo != null) && (car.id == carInfo.id)) {
            if (isSelf(avatar.uid)) {
                if (!isVoiceLocked) {
                    setCarState(2);
                }
            } else {
                binding.roomFirstCarRv.addAvatar(avatar);
            }
        }
    }
    /**
     * On 200 the explicit addAvatar is what shows the user in the panel, because onCarMemberJoined
     * skips addAvatar for the user's own uid.
     */
    private void addMemberToCar(final UserAvatar avatar, final Car car) {
        roomViewModel.updateCarStatus(roomDetail.channelName, car, 1)
                .observe(hostActivity, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer == 200) {
                            joinCarRoom(car, isMicOpen);
                            binding.roomFirstCarRv.addAvatar(avatar);
                            onCarMemberJoined(avatar, car);
                        } else {
                            showToast(getString(R.string.http_failed));
                        }
                    }
                });
    }

    /**
     * The user's own seat event sets mic state only once, while not yet on mic; other users are
     * added to the chair view.
     */
    private void onChairAvatarChanged(UserAvatar userAvatar) {
        if (isSelf(userAvatar.uid)) {
            if (!isPendingMic) {
                RoomState.getInstance().setMicState(userAvatar.role);
                setOnMic(true);
            }
        } else {
            binding.roomChairRv.addAvatar(userAvatar);
        }
    }
    /**
     * Picks role 1 for the host seat (roomType 2 with hostMode) or for seat 0 (other types), role
     * 0 otherwise, then requests a seat token.
     */
    private void requestChairSeat(final UserAvatar avatar) {
        if (roomType == 2) {
            if (hostMode) {
                avatar.role = 1;
            } else {
                avatar.role = 0;
            }
        } else {
            if (tempPosition == 0) {
                avatar.role = 1;
            } else {
                avatar.role = 0;
            }
        }

        roomViewModel.getRoomToken(roomDetail.channelName, avatar.role, 1)
                .observe(hostActivity, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (hostMode) {
                            setHostAvatar(true, avatar);
                        } else {
                            // tempPosition is read when the reply arrives, so it must not change
                            // between the request and the reply.
                            binding.roomChairRv.setAvatarAt(avatar, tempPosition);
                            onChairAvatarChanged(avatar);
                        }
                        // Cleared only after the seat is placed; the invite button then shows,
                        // since role is 0 or 1 here.
                        tempPosition = -1;
                        isCoolingDown = false;
                        updateInviteButton(avatar, true);
                    }
                });

    }

    /**
     * Finds the car by id, adds or removes the uid through the view model, and rebinds that row.
     * An id not in the list changes nothing.
     */
    private void updateCarMember(int uid, int carId, boolean add) {
        for (Car car : carListAdapter.getData()) {
            if (car.id == carId) {
                int indexOf = carListAdapter.getItemPosition(car);
                if (add) {
                    roomViewModel.addMemberUid(car, uid);
                } else {
                    roomViewModel.removeMemberUid(car, uid);
                }
                carListAdapter.setData(indexOf, car);
                return;
            }
        }
    }

    /**
     * Replaces the whole chair list; markSpeakerRole returning true marks the user on mic and
     * shows the invite button.
     */
    private void updateChairMembers(List<UserAvatar> avatars) {
        List<UserAvatar> userAvatarList = roomViewModel.fillAvatarList(avatars, maxSeats);
        micSeatAdapter.setNewInstance(userAvatarList);

        if (roomViewModel.markSpeakerRole(avatars, selfAvatar, true)) {
            setOnMic(true);
            updateInviteButton(selfAvatar, true);
        }
    }

    /**
     * A car without a channel, or null, shows empty seats instead of loading members.
     */
    private void setCurrentCar(Car car) {
        carInfo = car;
        updateCarArea(car);
        if ((car != null) && (!TextUtils.isEmpty(car.channelName))) {
            loadCarMembers(car.channelName);
        } else {
            updateCarAvatars(new ArrayList<UserAvatar>());
        }
    }

    /**
     * z true requires a non-null ua, which gets role 1 and becomes the host. z false clears the
     * host seat only when ua is the current host (same uid); the label is cleared in every false
     * case. When ua is the user, RoomState's mic state and the mic flag follow.
     */
    private void setHostAvatar(boolean z, final UserAvatar ua) {
        if (z) {
            ua.role = 1;
            seatAvatar = ua;
            Glide.with(context).load(ua.avatar).apply(GlideOptions.defaultAvatarOptions()).into(binding.includeRecreationChair.avatarImg);
            binding.includeRecreationChair.nameTv.setText(getString(R.string.chair, ua.nickName));
            AnalyticsUtils.onEvent("A_tuan_171");
        } else {
            if (seatAvatar != null && ua != null && seatAvatar.uid == ua.uid) {
                seatAvatar = roomViewModel.newUserAvatar();
                Glide.with(context).load(R.drawable.dating_icon_shangmai_moren)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(binding.includeRecreationChair.avatarImg);
                ua.role = 0;
            }
            binding.includeRecreationChair.nameTv.setText(getString(R.string.chair, ""));
        }
        if ((ua != null) && isSelf(ua.uid)) {
            RoomState.getInstance().setMicState(ua.role);
            setOnMic(z);
        }
    }

    /**
     * The mic button stays visible while in a car or on a chair. Otherwise the mic is closed, the
     * button hidden, the view model updated and the keep-speak service stopped.
     */
    private void updateMicState() {
        if (isVoiceLocked || isPendingMic) {
            binding.roomOpenMikButton.setVisibility(View.VISIBLE);
        } else {
            isMicOpen = false;
            binding.roomOpenMikButton.setImageResource(R.drawable.dating_icon_mai_guanbi);
            binding.roomOpenMikButton.setVisibility(View.GONE);
            roomViewModel.setMuted(isMicOpen);
            roomViewModel.setMicEnabled(isMicOpen, isVoiceLocked);

            stopKeepSpeakService();
        }
    }

    private void insertCarAtTop(Car car) {
        carListAdapter.addData(0, car);
    }

    /**
     * The leave request captures the old carInfo, but carInfo already points at the new car when
     * its reply arrives. The ids differ, so only the old car's list row is updated and the new
     * panel is left alone.
     */
    private void switchCar(Car car) {
        leaveCarRequest(selfAvatar.uid, carInfo);
        carInfo = car;
        setCarState(0);
        updateCarMembership(car, true);
        showToast("切换车队");
    }

    /**
     * The first car with a channel that lists the user decides: status 1 enters the car screen,
     * status 0 joins its voice room, and any other status only ends the search.
     */
    private void joinCarFromList(List<Car> cars) {
        for (final Car car : cars) {
            if ((car != null) && (!TextUtils.isEmpty(car.channelName))) {

                if (CommaListUtils.contains(car.memberUids, selfAvatar.uid)) {
                    if (car.status == 1) {
                        enterCarAndFinish(car);
                    } else if (car.status == 0) {
                        joinCarRoom(car, isMicOpen);
                    }
                    return;
                }
            }
        }
    }

    /**
     * State 1 locks voice and shows the start button; states 0 and 2 hide it, and state 2 also
     * locks voice. Any other value changes nothing here, but updateMicState still runs.
     */
    private void setCarState(int state) {
        if (state == 1) {
            isVoiceLocked = true;
            binding.roomCreateButton.setImageResource(R.drawable.dating_icon_jiesan);
            binding.roomStartCarButton.setVisibility(View.VISIBLE);
        } else if (state == 0) {
            isVoiceLocked = false;
            binding.roomCreateButton.setImageResource(R.drawable.dating_icon_chuangjian);
            binding.roomStartCarButton.setVisibility(View.GONE);
        } else if (state == 2) {
            isVoiceLocked = true;

            binding.roomCreateButton.setImageResource(R.drawable.dating_icon_xiache);
            binding.roomStartCarButton.setVisibility(View.GONE);
        }
        updateMicState();
    }

    /**
     * The area label shows only when the car has an area with a non-empty name.
     */
    private void updateCarArea(Car car) {
        if ((car != null) && (car.area != null) && (!TextUtils.isEmpty(car.area.name))) {
            binding.roomFirstCarAreaTv.setVisibility(View.VISIBLE);
            binding.roomFirstCarAreaTv.setText(car.area.name);
        } else {
            binding.roomFirstCarAreaTv.setVisibility(View.GONE);
        }
    }

    /**
     * Showing needs an avatar with role 0 or 1; hiding acts only when the button is currently
     * visible.
     */
    private void updateInviteButton(UserAvatar avatar, boolean visible) {
        if (visible) {
            if (avatar == null) {
                return;
            }
            if (avatar.role != 1 && avatar.role != 0) {
                return;
            }
            binding.roomMore2Btn.setVisibility(View.VISIBLE);
        } else {
            if (binding.roomMore2Btn.getVisibility() != View.VISIBLE) {
                return;
            }
            binding.roomMore2Btn.setVisibility(View.GONE);
        }
    }

    /**
     * isPendingMic mirrors onMic, the button image is swapped and muting follows it;
     * updateMicState then closes the mic when the user is in neither a chair nor a car.
     */
    private void setOnMic(boolean onMic) {
        isPendingMic = onMic;
        if (onMic) {
            binding.roomUpMikBtn.setImageResource(R.drawable.dating_icon_xiamai);
        } else {
            binding.roomUpMikBtn.setImageResource(R.drawable.dating_icon_shangmai);
        }
        roomViewModel.setMuted(isPendingMic);
        updateMicState();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so share flows started from this screen receive their
        // callbacks.
        UMShareAPI
                .get(this)
                .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // The back key first closes the music popup; only when none was open does it run the exit
        // flow.
        if (!MusicManager.getInstance().dismissPopup()) {
            exitRoom();
        }
    }

    @Override
    public void onClick(View v) {
        // Each test button sends one sample message type; other view ids do nothing.
        switch (v.getId()) {
            case R.id.welcome_test_btn:
                sendTestWelcomeMessage();
                break;
            case R.id.gift_test_btn:
                sendTestGiftMessage();
                break;
            case R.id.car_test_btn:
                sendTestJoinMessage();
                break;
            case R.id.image_test_btn:
                sendTestImageMessage();
                break;
            case R.id.text_test_btn:
                sendTestTextMessage();
                break;
            case R.id.hall_test_btn:
                sendTestHallAnnounce();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 0 releases nothing, 1 leaves the room on the server (with the car only while locked),
        // and 2 only releases the chair token when the user is still on mic.
        if (connectionState == 0) return;
        if (connectionState == 1) {
            HallSocketManager.getInstance().leaveRoom(roomDetail, isVoiceLocked ? carInfo : null);
        } else if (connectionState == 2) {
            if (isPendingMic) {
                roomViewModel.getRoomToken(roomDetail.channelName, selfAvatar.role, 0);
            }
        }
    }

    /**
     * Resets hot to "0" before going down; the host flag is true only in roomType 2 when the user
     * holds the host seat.
     */
    private void downFromChair(boolean isHost) {
        selfAvatar.hot = "0";
        sendChairDown(selfAvatar, isHost ? isSelf(seatAvatar.uid) : false);
    }

    /**
     * The count check needs room left: 4 members with gameNumber 5 pass, 5 do not. A user already
     * listed gets the in-car message; otherwise the user joins directly, after a confirm when
     * their own car is shown, or by switching from the car they are in.
     */
    private void joinCar(final Car car) {
        int info;
        if (CommaListUtils.count(car.memberUids) < car.gameNumber) {
            if (roomViewModel.isInSeatArray(car.memberUids, selfAvatar.uid)) {
                info = R.string.in_car;
            } else {

                if (!isVoiceLocked) {

                    updateCarMembership(car, true);
                } else if (isInputVisible()) {
                    showConfirmDialog("切换车队", "你创建了车队，是否切换车队")
                            .observe(hostActivity, new Observer<Integer>() {
                                @Override
                                public void onChanged(Integer integer) {
                                    if (integer == 200) {
                                        // With false, disbandCar's callback only clears
                                        // RoomState's car, so the list removal and switch are done
                                        // here.
                                        disbandCar(false);
                                        removeCarAt(carInfo.id);
                                        switchCar(car);
                                    }
                                }
                            });
                } else {
                    refreshMicState();
                    switchCar(car);
                }
                // The join paths close the panel and return, so the toast below shows only for the
                // in-car and full cases.
                setMicPanelVisible(false);
                return;
            }
        } else {
            info = R.string.car_is_full;
        }
        showToast(getString(info));
    }

    /**
     * A non-negative tempPosition either takes the seat at once or, while cooling down, sends an
     * application and starts the cooldown timer. -3 and -4 end the cooldown with a toast; other
     * negative values do nothing.
     */
    private void onSeatTapped() {

        if (tempPosition >= 0) {
            if (!isCoolingDown) {

                requestChairSeat(selfAvatar);
            } else {
                roomViewModel.requestMic(roomDetail.channelName, "", 1, null)
                        .observe(hostActivity, new Observer<String>() {
                            @Override
                            public void onChanged(String s) {
                                if (!TextUtils.isEmpty(s)) {
                                    showToast(s);
                                }
                            }
                        });
                startCooldownTimer();
                showToast("提出上麦申请。");
            }
        } else if (tempPosition == -3) {
            isCoolingDown = false;
            showToast("你不是主持人。");
        } else if (tempPosition == -4) {
            isCoolingDown = false;
            showToast("没有麦位了");
        }
    }

    /**
     * Returns early while the "create" fragment is already showing, so repeated taps do not open a
     * second dialog.
     */
    private synchronized void showCreateCarDialog() {
        if (createCarDialog != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("create");
            if (createCarDialog.isAdded() && fragment != null) {
                return;
            }

            createCarDialog.showForResult(getSupportFragmentManager())
                    .observe(hostActivity, new Observer<Car>() {
                        @Override
                        public void onChanged(final Car car) {

                            // The new car starts with the user's uid as its only member and the
                            // game's size, 5 when roomDetail.game is null.
                            car.gameNumber = roomDetail.game != null ? roomDetail.game.number : 5;
                            car.hallId = roomDetail.id;
                            car.modelId = 1;
                            car.memberUids = Integer.toString(selfAvatar.uid);

                            Logger.debug("RoomActivity", "CreateCarDialog = " + car);
                            roomViewModel.createCar(car).observe(hostActivity, new Observer<CreateCar>() {
                                @Override
                                public void onChanged(CreateCar createCar) {
                                    // A null reply or an empty channel counts as a failure and
                                    // nothing else is changed.
                                    if ((createCar == null) || TextUtils.isEmpty(createCar.channelName)) {
                                        showToast(getString(R.string.create_car_failed));
                                        return;
                                    }
                                    car.id = createCar.id;
                                    car.channelName = createCar.channelName;
                                    CarCaptain captain = new CarCaptain();
                                    captain.sex = AppConfig.getUser().sex;
                                    captain.avatar = selfAvatar.avatar;
                                    captain.uid = selfAvatar.uid;
                                    captain.nickName = selfAvatar.nickName;
                                    car.captain = captain;
                                    car.captainUid = captain.uid;

                                    // Order matters: joining the voice room and setting the
                                    // current car come before setCarState(1), which locks voice
                                    // and runs updateMicState.
                                    joinCarRoom(car, isMicOpen);
                                    setCurrentCar(car);
                                    setCarState(1);
                                    insertCarAtTop(car);

                                    // Example: area "East", level "Gold" and gameNumber 5 give
                                    // "East-Gold-1/5人"; a missing area or level drops that part
                                    // and its dash.
                                    StringBuilder subText = new StringBuilder(car.area == null ? "" : car.area.name + "-");
                                    if (car.level != null) {
                                        subText.append(car.level.name).append("-");
                                    }
                                    subText.append("")
                                            .append(1)
                                            .append("/")
                                            .append(car.gameNumber)
                                            .append("人");
                                    // The join notice goes to the chatroom over IM, and the same
                                    // details are posted on the EventBus as a JoinMessageBean for
                                    // local subscribers.
                                    IMManager.getInstance().sendJoinCarMessage(Conversation.ConversationType.CHATROOM, channelName,
                                            Integer.toString(roomDetail.id), Integer.toString(car.id), car.channelName, car.demand,
                                            subText.toString(), "" + AppConfig.getUser().sex);
                                    JoinMessageBean joinMessageBean = new JoinMessageBean();
                                    joinMessageBean.setAvatarUrl(selfAvatar.avatar);
                                    joinMessageBean.setTargetId(channelName);
                                    joinMessageBean.setUuid(selfAvatar.uuid);
                                    joinMessageBean.setNickname(selfAvatar.nickName);
                                    joinMessageBean.setCarId(Integer.toString(car.id));
                                    joinMessageBean.setChannel_name(car.channelName);
                                    joinMessageBean.setCarRequire(car.demand);
                                    joinMessageBean.setSubText(subText.toString());
                                    EventBus.getDefault().post(joinMessageBean);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Marks the car status 3 locally and sends it. The reply clears RoomState's car in every case;
     * with isResp true, a 200 also resets the mic, removes the car from the list, picks a free car
     * and sets state 0.
     */
    private void disbandCar(final boolean isResp) {
        if (carInfo == null) return;

        carInfo.status = 3;
        roomViewModel.checkCarStatus(carInfo).observe(hostActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                RoomState.getInstance().setCar(null);

                if (!isResp) return;
                if (integer == 200) {
                    refreshMicState();
                    if (carInfo != null) removeCarAt(carInfo.id);
                    if (carListAdapter.getData().size() > 0) {
                        setCurrentCar(roomViewModel.findFreeCar(carListAdapter.getData()));
                    } else {
                        setCurrentCar(null);
                    }
                    setCarState(0);
                } else {
                    showToast("解散失败");
                }
            }
        });
    }

    private void removeCarAt(final int carId) {
        carListAdapter.removeCarById(carId);
    }

    /**
     * The list row is always updated, the panel avatar only for the current car, and the user's
     * own removal unlocks car state.
     */
    private void removeCarMember(int uid, Car car) {
        updateCarMember(uid, car.id, false);
        if ((carInfo != null) && (carInfo.id == car.id)) {
            binding.roomFirstCarRv.removeAvatar(uid);
         }
        if (isSelf(uid)) {
            setCarState(0);
        }
    }

    /**
     * On 200, removal goes through removeCarMember when carInfo is null or is this car; otherwise
     * only the list row is updated.
     */
    private void leaveCarRequest(final int uid, final Car car) {

        roomViewModel.updateCarStatus(roomDetail.channelName, car, 0).observe(hostActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 200) {
                    if (carInfo == null || carInfo.id == car.id) {
                        removeCarMember(uid, car);
                    } else {
                        updateCarMember(uid, car.id, false);
                    }
                } else {
                    showToast(getString(R.string.http_failed));
                }
            }
        });
    }

    /**
     * Removing the user's own avatar saves the role to RoomState and marks the user off mic.
     */
    private void removeChairUser(UserAvatar userAvatar) {
        binding.roomChairRv.removeAvatar(userAvatar.uid);

        if (isSelf(userAvatar.uid)) {
            RoomState.getInstance().setMicState(userAvatar.role);
            setOnMic(false);
        }
    }

    /**
     * The token is released with the current role first; role 2 is set only in the reply, before
     * the host seat or chair is cleared and the keep-speak service stops.
     */
    private void sendChairDown(final UserAvatar avatar, final boolean isHost) {
        roomViewModel.getRoomToken(roomDetail.channelName, avatar.role, 0)
                .observe(hostActivity, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        avatar.role = 2;
                        Logger.debug("RoomActivity", "downChair sendChairMsg 200");
                        if (isHost) {
                            setHostAvatar(false, avatar);
                        } else {
                            removeChairUser(avatar);
                        }
                        stopKeepSpeakService();
                        updateInviteButton(avatar, false);
                    }
                });
    }
}
