/*
 * Base screen for a voice room, covering hall types 1 and 2 and car room type 3: it reads the room
 * from the launching Intent, shapes the layout by roomType, and wires chat-room messages, gift
 * sending and animation, mic and sound toggles, and user dialogs around a shared RoomViewModel.
 * onCreate seeds keyboardHeight and the keyboard helper, inflateContentView creates binding,
 * initViewModel reads room parameters and registers EventBus, the voice receiver and the unread
 * observer, and initViews joins the chat room and builds the message list. Chat items arrive
 * through the EventBus subscriber or through RoomMessageHandler codes, and both feed
 * messageAdapter. Fields such as roomType, channelName, selfAvatar and roomDetail are shared by
 * nearly every method, and onDestroy undoes the registrations made in initViewModel.
 */
package com.garsalor.ui.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatUserInfoProvider;
import app.chat.ui.IMManager;
import app.core.AppConfig;
import app.dialog.ActionPopup;
import app.dialog.AppAlertDialog;
import app.dialog.ConversationPopup;
import app.dialog.CopyPopup;
import app.dialog.CountdownDialogFragment;
import app.dialog.EarMonitorPopup;
import app.dialog.GiftPopup;
import app.dialog.InputPopup;
import app.dialog.UserInfoDialog;
import app.input.TuanInputHelper;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.room.MusicManager;
import app.room.RoomJoinManager;
import app.room.RoomState;
import app.room.viewmodel.RoomViewModel;
import app.ui.adapter.FirstCarAdapter;
import app.ui.adapter.ShowAvatarAdapter;
import app.ui.binding.RoomBinding;
import app.util.AnalyticsUtils;
import app.util.CommaListUtils;
import app.util.GiftSvgaPlayer;
import app.util.InputPopupWindow;
import app.util.PreferenceUtils;
import app.util.ScreenUtil;
import app.util.log.FileLogger;
import app.util.log.Logger;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsalor.data.model.Car;
import com.garsalor.data.model.GiftModel;
import com.garsalor.data.model.RoomDetail;
import com.garsalor.data.model.SendGiftModel;
import com.garsalor.data.model.Token;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.data.model.UserBaseInfo;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.http.socket.response.SocketGetGiftResponse;
import com.garsalor.im.adapter.ChatroomRecycleViewAdapter;
import com.garsalor.im.bean.GiftMessageBean;
import com.garsalor.im.bean.HallAnnounceMessageBean;
import com.garsalor.im.bean.ImageMessageBean;
import com.garsalor.im.bean.JoinMessageBean;
import com.garsalor.im.bean.MessageBean;
import com.garsalor.im.bean.TextMessageBean;
import com.garsalor.im.bean.WelcomeMessageBean;
import com.garsalor.service.KeepSpeakService;
import com.wildma.pictureselector.PictureBean;

import gift.widget.anim.GiftAnimationManager;
import gift.widget.anim.model.GiftAnimationConfig;
import gift.widget.anim.model.GiftAnimationData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The listener interfaces supply the overridden callbacks further down, such as onSendGift,
 * onCloseClick, onReset, onSuccess2, onFailure and onKeyboardHeightChanged, so popups and the
 * user-info provider call back into this activity directly.
 */
public class BaseRoomActivity extends BaseActivity implements
        View.OnClickListener,
        GiftPopup.GiftListener,
        ChatUserInfoProvider.UserInfoCallback,
        InputPopupWindow.KeyboardHeightListener {


    /**
     * Copies two flags from the RoomState singleton: isSoundEnabled takes isMuted() and isMicOpen
     * takes isLocked(). Icons are refreshed only when a flag is true, so a false flag leaves the
     * current icon untouched. updateMicIcon(true) also starts the keep-speak service on API 28 and
     * above.
     */
    public void restoreMicState() {
        isSoundEnabled = RoomState.getInstance().isMuted();
        isMicOpen = RoomState.getInstance().isLocked();
        if (isMicOpen) {
            updateMicIcon(true);
        }
        if (isSoundEnabled) {
            updateSoundIcon(true);
        }
    }

    /**
     * 未读消息数
     */
    public TextView unreadCountView;

    /**
     * One past the last visible message row, written by the scroll listener in initChatRoom as
     * first position plus child count. OnReceiveMessageBean compares it with the item count to
     * choose between auto-scrolling and showing the new-message bar.
     */
    public int lastVisibleIndex = 0;

    /**
     * Set to true only for roomType 3 in initViewModel; initViews then formats the title through
     * the car-name string resource instead of the plain room name.
     */
    public boolean isCarRoom = false;

    /**
     * Flipped by toggleSound and passed as the audio flag to joinCarChannel in joinCarRoom, so a
     * car channel is joined with the current sound state.
     */
    public boolean isSoundEnabled = false;

    /**
     * Flipped by toggleMic; updateMicIcon branches on this field rather than on its parameter.
     */
    public boolean isMicOpen = false;

    /**
     * Passed as the isLocked argument to toggleMic by the mic button listener set in initViews.
     */
    public boolean isVoiceLocked = false;

    /**
     * refreshMicState forwards isMicOpen to startRtc only while this is true; otherwise it passes
     * false.
     */
    public boolean isPendingMic = false;

    /**
     * Starts at 1 and is set back to 1 when joining the chat room fails.
     */
    public int connectionState = 1;

    /**
     * Seeded in onCreate from preferences or from a screen-based default, then adjusted by
     * onKeyboardHeightChanged. InputPopup receives it only when first created, so later changes do
     * not reach an existing popup.
     */
    public int keyboardHeight = 0;

    /**
     * Holds the last negative height reported to onKeyboardHeightChanged; later non-negative
     * reports are measured against it.
     */
    public int baseKeyboardHeight = 0;

    public RecyclerView messageRecyclerView;

    public ChatroomRecycleViewAdapter messageAdapter;

    /**
     * Private conversations from the last non-empty load in loadConversationList; handler code
     * 1000 shows them through showUserListPopup.
     */
    public List<Conversation> conversationList;

    /**
     * First visible adapter position, updated together with lastVisibleIndex whenever the scroll
     * state changes.
     */
    public int firstVisiblePosition;

    /**
     * The most recent animation data built by sendGiftAnimation, kept after it is queued on
     * giftAnimationManager.
     */
    public GiftAnimationData giftAnimationData;

    public RoomViewModel roomViewModel;
    /**
     * The single seat occupant used for roomType 2 and 3: the voice receiver plays the avatar
     * effect when its uid speaks, buildRecipientList may add it, and the click handler checks
     * whether it is the current user.
     */
    public UserAvatar seatAvatar;
    public UserAvatar selfAvatar;
    public Car carInfo;
    public RoomBinding binding;
    public RoomDetail roomDetail;

    /**
     * The mic-seat list used for hall rooms; it receives voice highlights and hot values keyed by
     * uid.
     */
    public ShowAvatarAdapter micSeatAdapter;
    /**
     * The list next to the seat, used for car members in roomType 3 and for type-1 voice
     * broadcasts whose action_voice_type is 1.
     */
    public FirstCarAdapter secondarySeatAdapter;

    public InputPopup inputPopup;
    public InputPopupWindow keyboardHelper;
    public EarMonitorPopup overlayPopup;
    public ConversationPopup seatListPopup;
    public UserInfoDialog userActionDialog;
    public GiftPopup giftSendPopup;
    public CopyPopup copyTextPopup;

    /**
     * Countdown dialogs keyed by user uid: showUserPopup adds them and removeMicApply dismisses
     * and removes them.
     */
    public final SparseArray<CountdownDialogFragment> userPopups = new SparseArray<>();
    /**
     * Channel tokens keyed by car id, filled by joinCarRoom after a successful fetch so that
     * rejoining the same car skips the network call.
     */
    public final SparseArray<String> tokenCache = new SparseArray<>();

    /**
     * Created in initViews as a RoomMessageHandler, which is bound to the thread that creates it;
     * chat-row refreshes, the conversation popup and the welcome and notice rows are routed
     * through it by what code.
     */
    public Handler messageHandler;

    public SVGAParser svgaParser;

    public GiftAnimationManager giftAnimationManager;

    public BroadcastReceiver voiceReceiver;

    public ConstraintLayout inputLayout;

    /**
     * Room identity parsed in initViewModel; roomType picks the layout, analytics event names and
     * gift routing, and channelName is the chat-room id that incoming messages are matched
     * against.
     */
    public int roomId;
    public String roomName;
    public int roomType = 1;
    public String channelName;
    /**
     * Seat count for the layout: 4 by default and for type 1, 8 for type 2, and 1 for car rooms.
     */
    public int maxSeats = 4;

    /**
     * Registers this activity on EventBus first so that OnReceiveMessageBean and the test posts
     * reach it; onDestroy unregisters it.
     */
    @Override
    public void initViewModel() {
        // 1. 注册事件订阅
        EventBus.getDefault().register(this);

        // 2. 初始化ViewModel
        this.roomViewModel = new ViewModelProvider(getViewModelStore(),
                new ViewModelFactory()).get(RoomViewModel.class);

        // 3. 解析基础参数
        final Intent intent = getIntent();

        // Uri data takes priority, so a route link carrying query parameters wins over Intent
        // extras even when both are present.
        Uri routeData = intent.getData();

        if (routeData != null) {
            // 从 Uri 参数提取
            roomId = Integer.parseInt(routeData.getQueryParameter("extra_room_id"));
            roomName = routeData.getQueryParameter("extra_room_name");
            roomType = Integer.parseInt(routeData.getQueryParameter("extra_room_type"));
            channelName = routeData.getQueryParameter("extra_channel_name");
        } else {
            // 从 Intent extras 提取
            roomId = Integer.parseInt(intent.getStringExtra("extra_room_id"));
            roomName = intent.getStringExtra("extra_room_name");
            roomType = Integer.parseInt(intent.getStringExtra("extra_room_type"));
            channelName = intent.getStringExtra("extra_channel_name");
        }


        // binding is read here, so inflateContentView must have run before initViewModel;
        // otherwise this line throws NullPointerException.
        unreadCountView = binding.unreadText;

        // 4. 根据房间类型配置UI
        if (roomType == 2) {
            maxSeats = 8;
            binding.roomFirstCarRv.setVisibility(View.GONE);
            binding.roomCreateButton.setVisibility(View.GONE);
            binding.roomBgImage1.setVisibility(View.GONE);
            binding.roomFirstCarAreaTv.setVisibility(View.GONE);
            binding.roomChairRv.setBackground(null);
            binding.includeRecreationChair.rootView.setVisibility(View.VISIBLE);
        } else if (roomType == 1) {
            maxSeats = 4;
        } else if (roomType == 3) {
            // 初始化车队房配置
            this.isCarRoom = true;
            this.maxSeats = 1;
        }

        // isSelf compares against this avatar, so every role check, the gift filters and
        // buildRecipientList depend on it being set here.
        this.selfAvatar = roomViewModel.buildCurrentUserAvatar();

        // 6. 设置礼物按钮点击事件
        binding.llGiftParent.setOnClickListener(v -> {
            // The gift container's click listener only writes an error log; it produces no visible
            // behaviour.
            Logger.error("GiftControl", "------------->出现异常");
        });

        // 7. 初始化礼物动画管理器
        Point screenSize = new Point();
        // The screen width is measured here and passed as the first argument of
        // GiftAnimationConfig below.
        final Display display = this.getWindow()
                .getWindowManager()
                .getDefaultDisplay();
        display.getSize(screenSize);

        giftAnimationManager = new GiftAnimationManager(this);
        // The manager is attached to the gift container, disabled, and then given its config;
        // onDestroy releases it, and sendGiftAnimation queues items on it.
        giftAnimationManager.attach(binding.llGiftParent, 2);
        giftAnimationManager.setEnabled(false);

        giftAnimationManager.setConfig
                (new GiftAnimationConfig(screenSize.x, 0));
        // Used by playAvatarSvga to load the avatar effect asset for speaking seat users.
        svgaParser = new SVGAParser(context);

        // 9. 注册声音广播接收器
        registerVoiceReceiver();

        // 10. 注册未读消息监听
        RongIM.getInstance()
                .addUnReadMessageCountChangedObserver(unreadObserver,
                        Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PRIVATE);
    }

    @Override
    public ViewGroup inflateContentView() {
        // Creates binding, which every later lifecycle step reads, and hands its root to the base
        // activity as the content view.
        binding = RoomBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        Logger.debug("BaseRoomActivity", "setData");
        // Shifts the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        applyStatusBarPadding(binding.roomToolbar);
        if (isCarRoom) {
            binding.roomNameText.setText(getString(com.chaofanhy.garsalor.R.string.room_car_name, roomName));
        } else {
            binding.roomNameText.setText(roomName);
        }
        binding.roomIdText.setText(getString(com.chaofanhy.garsalor.R.string.id, roomId));
        // The mute and mic buttons flip local flags and forward them to the view model; the mic
        // button passes isVoiceLocked as the lock state.
        binding.roomMuteButton.setOnClickListener(v -> toggleSound());
        binding.roomOpenMikButton.setOnClickListener(v -> toggleMic(isVoiceLocked));
        binding.roomMessageButton.setOnClickListener(v -> {
            if (roomType == 1) {
                AnalyticsUtils.onEvent("A_tuan_087");
            } else if (roomType == 2) {
                AnalyticsUtils.onEvent("A_tuan_182");
            }
            // Loads private conversations and, when some exist, shows them in the conversation
            // popup through handler code 1000.
            loadConversationList();
        });
        // The gift panel is opened with the list from buildRecipientList, whose first entry is the
        // send-to-all placeholder with uid -1.
        binding.roomGiftButton.setOnClickListener(v -> showGiftPanel(buildRecipientList()));
        binding.roomChatButton.setOnClickListener(v -> {
            if (roomType == 1) {
                AnalyticsUtils.onEvent("A_tuan_094");
            } else if (roomType == 2) {
                AnalyticsUtils.onEvent("A_tuan_186");
            }
            showMenuPopup(1);
        });
        // The handler is created before initChatRoom and before any chat callback can arrive,
        // because OnReceiveMessageBean, loadConversationList and onSuccess2 all post to it.
        messageHandler = new RoomMessageHandler();
        observeGiftEvents();
        observePing();
        // Joins the IM chat room named by channelName; a failure finishes the activity inside the
        // callback.
        joinChatRoom(channelName);
        initChatRoom();
        initTuanInput();
    }

    public void joinCarRoom(Car car, boolean isSpeaker) {
        // A token is fetched only when none is cached for this car id. Example: the first call for
        // car 7 fetches a token, stores it under 7 when code is 200 and joins; a second call for
        // car 7 joins straight away with the cached token. A response whose code is not 200
        // neither caches nor joins.
        String cachedToken = tokenCache.get(car.id);
        if (TextUtils.isEmpty(cachedToken)) {
            roomViewModel.fetchToken(car.channelName).observe(hostActivity, new Observer<Token>() {
                @Override
                public void onChanged(Token token) {
                    if (token.code == 200) {
                        tokenCache.append(car.id, token.token);
                        roomViewModel.joinCarChannel(token.token, car.channelName, isSpeaker, isSoundEnabled);
                    }
                }
            });
        } else {
            roomViewModel.joinCarChannel(cachedToken, car.channelName, isSpeaker, isSoundEnabled);
        }
    }

    public final void joinChatRoom(String roomChannel) {
        // The log prints the -1 that is passed as the count argument to RongIMClient.joinChatRoom.
        Logger.debug("BaseRoomActivity", "joinChatRoom = " + -1);
        RongIMClient.getInstance().joinChatRoom(roomChannel, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode code) {
                // On failure the error code is logged, connectionState goes back to 1, a toast is
                // shown and the activity finishes, because the room cannot work without its chat
                // channel.
                FileLogger.error("BaseRoomActivity", "joinChatRoom Didn't join chatroom!!! = " + code);
                connectionState = 1;
                showToast("进入大厅失败，请稍后再试。");
                finish();
            }

            @Override
            public void onSuccess() {
                Logger.debug("BaseRoomActivity", "joinChatRoom :" + roomChannel + "  chatroom!!onSuccess!");
            }
        });
    }

    public void refreshMicState() {
        // startRtc receives the mic flag only while a mic request is pending. Example:
        // isPendingMic false and isMicOpen true gives startRtc(false); both true gives
        // startRtc(true).
        roomViewModel.startRtc(isPendingMic ? isMicOpen : false);
    }

    /**
     * Adds the status bar height to the toolbar's existing top margin, so each call adds it again;
     * it is called once, from initViews.
     */
    public void applyStatusBarPadding(Toolbar toolbar) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        int statusHeight = getStatusBarHeight();
        layoutParams.topMargin += statusHeight;
        toolbar.setLayoutParams(layoutParams);
    }

    public void showUserListPopup() {
        // The popup is built once and reused; size and conversations are set again on each show so
        // it reflects the latest conversationList.
        if (seatListPopup == null) {
            seatListPopup = new ConversationPopup(this);
        }
        seatListPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        seatListPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        seatListPopup.setConversations(conversationList);
        seatListPopup.showAtLocation(binding.getRoot(),
                Gravity.BOTTOM, 0, 0);
    }

    public void showCopyTextPopup(String nikeName, String text) {
        // Lazily created and reused; bind replaces the nickname and text before each show.
        if (copyTextPopup == null) {
            copyTextPopup = new CopyPopup(this);
        }
        copyTextPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        copyTextPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        copyTextPopup.bind(nikeName, text);
        copyTextPopup.showAtLocation(binding.getRoot(),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * synchronized together with the early return on isShowing keeps a second call from showing
     * the same popup twice.
     */
    public synchronized void showOverlayPopup() {
        if (overlayPopup == null) {
            overlayPopup = new EarMonitorPopup(this.context);
        }
        if (overlayPopup.isShowing()) {
            return;
        }
        overlayPopup.show(binding.roomBackButton, 0, 0, Gravity.BOTTOM);
    }

    /**
     * 打开全屏图片
     */
    public void openFullScreenImage(String imageUrl) {
        // The image address is passed under the "uri" extra to the full-screen viewer.
        Intent intent = new Intent(BaseRoomActivity.this, FullScreenImageActivity.class);
        intent.putExtra("uri", imageUrl);
        startActivity(intent);
    }

    public void showMenuPopup(int type) {
        // The popup and its listeners are created on the first call only; later calls reuse it and
        // change just the input type, so the keyboardHeight captured here stays fixed for its
        // lifetime.
        if (inputPopup == null) {
            inputPopup = new InputPopup(this,
                    keyboardHeight, channelName);
            inputPopup.setActionListener(() -> {
                b.x.a.f_2
                        .a(BaseRoomActivity.this, 21)
                        .b(false);
            });
            inputPopup.setSubmitListener(new InputPopup.SubmitListener() {
                @Override
                public void onSubmit(String giftNum) {
                    // The submit listener writes the chosen count into giftSendPopup, so
                    // giftSendPopup must already have been created by showGiftSendPopup before a
                    // count is submitted.
                    giftSendPopup.setGiftNum(giftNum);
                    if (!giftSendPopup.isShowing()) {
                        giftSendPopup.showAtLocation
                                (binding.getRoot(), Gravity.BOTTOM, 0, 0);
                    }
                }
            });
        }
        inputPopup.setInputType(type);
        inputPopup.showAtLocation(binding.getRoot(),
                Gravity.BOTTOM, 0, 0);

        // hideMenuRunnable runs 200 ms after the popup is shown, giving the popup time to appear
        // before showKeyboard is called; onDestroy removes any pending run.
        binding.getRoot().postDelayed(hideMenuRunnable, 200L);
    }

    /**
     * 显示伴音面板
     */
    public synchronized void showVoiceDialog() {
        // Hands the accompaniment popup to MusicManager, anchored at the back button and using
        // this activity's fragment manager.
        MusicManager.getInstance()
                .showPopup(context, binding.roomBackButton, getSupportFragmentManager());
    }

    public synchronized void showPermissionDialog() {
        final ActionPopup actionPopup = new ActionPopup(context);
        // The popup reports a chosen action: 100 opens the accompaniment popup, 101 opens the
        // overlay popup, and any other value returns without dismissing. The popup is dismissed
        // only after 100 or 101.
        actionPopup.showAt(binding.roomBackButton, 1).observe(hostActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer action) {
                if (action == 100) {
                    showVoiceDialog();
                } else if (action == 101) {
                    showOverlayPopup();
                } else {
                    return;
                }
                actionPopup.dismiss();
            }
        });
    }

    /**
     * Calls showKeyboard on the input popup when it exists; showMenuPopup posts it with a delay
     * and onDestroy removes it from the root view.
     */
    public Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            if (inputPopup != null) {
                inputPopup.showKeyboard();
            }
        }
    };

    public final synchronized void showUserActionDialog(int actionType, UserBaseInfo userInfo, boolean isCar) {
        // userActionDialog must already exist (showUserDialogById creates it); while a previous
        // request is pending the call is ignored, so rapid taps do not stack dialogs.
        if (userActionDialog.isPending()) {
            return;
        }
        LiveData<Integer> dialogResult = userActionDialog
                .showUserInfo(getSupportFragmentManager(), userInfo, actionType, isCar);
        // Each value posted by the dialog selects one action: 20 report, 30 profile, 40 private
        // chat, 50 gift, 60 mic up and 70 mic down. For 30, 40 and 50 the extra analytics events
        // fire only in car rooms; other room types return right after the navigation.
        dialogResult.observe(hostActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer action) {
                if (action == 20) { // 举报
                    Navigator.startReportActivity(context,
                            userInfo.uid, -1, -1);
                } else if (action == 30) { // 资料
                    Navigator.startUserInfoWebView(context,
                            userInfo.uuid, userInfo.uid, userInfo.nickName);
                    if (roomType != 3) {
                        return;
                    }
                    AnalyticsUtils.onEvent("A_tuan_129");
                    AnalyticsUtils.onEventWithParam("A_tuan_131", Integer.toString(userInfo.sex));
                } else if (action == 40) { // 私信
                    IMManager.getInstance()
                            .startPrivateConversation(userInfo.uuid, userInfo.nickName);
                    if (roomType != 3) {
                        return;
                    }
                    AnalyticsUtils.onEvent("A_tuan_127");
                } else if (action == 50) {
                    userActionDialog.dismiss();
                    // Gifting a single user builds a one-element list, so in onSendGift the
                    // position-0 branch uses this user instead of the whole seat list.
                    List<UserAvatar> list = new ArrayList<>(1);
                    list.add(userInfo);
                    showGiftPanel(list);
                    if (roomType != 3) {
                        return;
                    }
                    AnalyticsUtils.onEvent("A_tuan_132");
                    AnalyticsUtils.onEventWithParam("A_tuan_134", Integer.toString(userInfo.sex));
                } else if (action == 60) { // 上麦
                    String carChannelName, hallChannelName;
                    // In a car, the car channel comes from carInfo and the hall channel from the
                    // RoomState room detail; in a hall, the hall channel comes from roomDetail and
                    // the car channel is empty. Example: a hall user gives requestMic(hallChannel,
                    // "", 4, user).
                    if (isCar) {
                        carChannelName = carInfo.channelName;
                        hallChannelName = RoomState.getInstance().getRoomDetail().channelName;
                    } else {
                        hallChannelName = roomDetail.channelName;
                        carChannelName = "";
                    }
                    LiveData<String> replyResult = roomViewModel
                            .requestMic(hallChannelName, carChannelName, 4, userInfo);
                    replyResult.observe(hostActivity, new Observer<String>() {
                        @Override
                        public void onChanged(String error) {
                            // The view model reports failures as a message string; empty or null
                            // means success and nothing is shown.
                            if (!TextUtils.isEmpty(error)) {
                                showToast(error);
                            }
                        }
                    });
                    userActionDialog.dismiss();
                } else if (action == 70) { // 下麦
                    // Mic-down uses fetchSignature with the room id and the target uuid; errors
                    // are toasted the same way as for mic-up.
                    LiveData<String> replyResult = roomViewModel
                            .fetchSignature(roomDetail.id, userInfo.uuid);
                    replyResult.observe(hostActivity, new Observer<String>() {
                        @Override
                        public void onChanged(String error) {
                            if (!TextUtils.isEmpty(error)) {
                                showToast(error);
                            }
                        }
                    });
                    userActionDialog.dismiss();
                }
            }
        });
        // 埋点
        if (roomType == 1) {
            AnalyticsUtils.onEvent("A_tuan_107");
            AnalyticsUtils.onEventWithParam
                    ("A_tuan_109", Integer.toString(userInfo.sex));

        } else if (roomType == 2) {
            AnalyticsUtils.onEvent("A_tuan_193");
            AnalyticsUtils.onEventWithParam
                    ("A_tuan_195", Integer.toString(userInfo.sex));
        }
    }

    public MutableLiveData<Integer> checkOverlayPermission(int roomType) {
        // Posts 200 when the room can be joined (API below 23, or overlay permission already
        // granted), after calling RoomJoinManager.join. It posts 100 when the user cancels the
        // prompt. Choosing OK opens the system overlay settings and posts nothing.
        MutableLiveData<Integer> result = new MutableLiveData<>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(context)) {
                // The prompt text is chosen by the field this.roomType (car wording for 3), while
                // join calls use the roomType parameter, so the two can differ.
                MutableLiveData<Integer> checkResult = showConfirmDialog("开启悬浮窗", (this.roomType == 3
                        ? "是否开启悬浮窗，不开启将退出车队。" : "是否开启悬浮窗，不开启将退出大厅。"));
                checkResult.observe(hostActivity, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer action) {
                        if (action == 200) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            result.postValue(100);
                        }
                    }
                });
            } else {
                RoomJoinManager.getInstance().join(context, roomType);
                result.postValue(200);
            }
        } else {
            RoomJoinManager.getInstance().join(context, roomType);
            result.postValue(200);
        }
        return result;
    }

    public final void observeGiftEvents() {
        roomViewModel.observeGetGift().observe(hostActivity, new Observer<SocketGetGiftResponse>() {
            @Override
            public void onChanged(SocketGetGiftResponse socketGetGiftResponse) {
                // Socket gift events without giftInfo are ignored. For type 2 the receiver's seat
                // hot value is updated even for the current user's own gifts.
                if (socketGetGiftResponse.giftInfo != null) {
                    if (roomType == 2) {
                        updateSeatState(socketGetGiftResponse.toUserId,
                                socketGetGiftResponse.toUserHot);
                    }
                    // Gifts sent by the current user are skipped here because sendGiftMessage
                    // already plays the local animation. Others are filtered by room: in a car
                    // room only gifts for this car's id pass, and in type 1 only gifts with carId
                    // 0. Example: type 1 and carId 5 gives an early return.
                    if (!isSelf(socketGetGiftResponse.fromUserId)) {
                        if (roomType == 3 && socketGetGiftResponse.carId != carInfo.id) {
                            return;
                        }
                        if (roomType == 1 && socketGetGiftResponse.carId != 0) {
                            return;
                        }
                        // The full-screen SVGA plays only when the gift has a non-empty svga
                        // address; the sliding gift animation is queued in any case.
                        if (!TextUtils.isEmpty(socketGetGiftResponse.giftInfo.getSvga())) {
                            GiftSvgaPlayer.getInstance().show(BaseRoomActivity.this,
                                    binding.getRoot(), socketGetGiftResponse.giftInfo.getSvga(), 1);
                        }
                        Logger.info("reciveGift", String.valueOf(socketGetGiftResponse.toUserId));
                        sendGiftAnimation(String.valueOf(socketGetGiftResponse.giftInfo.getId()),
                                socketGetGiftResponse.toUserName, String.valueOf(socketGetGiftResponse.toUserId), socketGetGiftResponse.num,
                                socketGetGiftResponse.giftInfo.getIcon(), String.valueOf(socketGetGiftResponse.fromUserId),
                                String.valueOf(socketGetGiftResponse.fromUserName), socketGetGiftResponse.fromUserAvatar);
                    }
                }
            }
        });
    }

    public final void observePing() {
        // The value is compared with the configured ping threshold: above it the text turns red
        // with the red wifi icon, otherwise it uses the normal colour and icon.
        roomViewModel.observeMicStatus().observe(hostActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer ping) {
                if (ping > AppConfig.getConfig().getPing()) {
                    binding.roomPingText.setTextColor(0xE6FF2F51);
                    Drawable drawable = getDrawable(com.chaofanhy.garsalor.R.drawable.dating_icon_wifi_red);
                    // setCompoundDrawables draws a drawable using its existing bounds, so the
                    // bounds are set to the drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    binding.roomPingText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    binding.roomPingText.setTextColor(0xE643F6F8);
                    Drawable drawable = getDrawable(com.chaofanhy.garsalor.R.drawable.dating_icon_wifi);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    binding.roomPingText.setCompoundDrawables(drawable, null, null, null);
                }
                binding.roomPingText.setText(getString(com.chaofanhy.garsalor.R.string.ping, ping));
            }
        });
    }

    public final void fetchSenderInfos(List<Conversation> conversationList) {
        // Each sender lookup passes its list index, and the provider later reports that index
        // through onSuccess2, which posts code 1001 to refresh that adapter position.
        for (int index = 0; index < conversationList.size(); index++) {
            ChatUserInfoProvider.getInstance().fetchBaseUserInfo
                    (conversationList.get(index).getSenderUserId(), index, this);
        }
    }

    /**
     * Failed user-info lookups are ignored; the affected row keeps whatever it showed before.
     */
    @Override
    public void onFailure() {

    }

    public MutableLiveData<Integer> showConfirmDialog(String title, String message) {
        // OK posts 200 and Cancel posts 0 through postValue, so observers receive the choice on
        // the main thread after the dialog click.
        MutableLiveData<Integer> result = new MutableLiveData<>();
        AppAlertDialog.Builder builder = new AppAlertDialog.Builder(context);
        builder.setTitle2(title)
                .setMessage(message)
                .setOkButton(getText(com.chaofanhy.garsalor.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.postValue(200);
                    }
                })
                .setCancelButton(getText(com.chaofanhy.garsalor.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.postValue(0);
                    }
                })
                .setCanceledOnTouchOutside(true)
                .buildDialog()
                .show();
        return result;
    }

    /**
     * 播放头像的 SVGA 动画
     */

    public void playAvatarSvga(SVGAImageView avatarSvga) {
        // The bundled avatar.svga asset is parsed on every call. On the success callback the
        // entity is wrapped in b.r.a.d_2, set as the view's drawable with loops set to 1, and s()
        // is then called on the view; on failure only an error is logged.
        svgaParser.r("avatar.svga", new SVGAParser.c_2() {

            @Override
            public void a(SVGAVideoEntity svgaVideoEntity) {
                b.r.a.d_2 drawable = new b.r.a.d_2(svgaVideoEntity);
                avatarSvga.setImageDrawable(drawable);
                avatarSvga.setLoops(1);
                avatarSvga.s();
            }


            @Override
            public void onError() {
                Logger.error("BaseRoomActivity", "SVGA IS error");
            }
        });
    }

    /**
     * Sends a car-end gift to every user in userList whose uid is not -1 and posts 200 when the
     * server answers with code 200. A null response only shows a toast; any other code shows the
     * server message and opens the charge screen.
     */
    public MutableLiveData<Integer> sendCarEndGift(GiftModel.GiftsBean gift, int count, List<UserAvatar> userList, int carId) {
        final MutableLiveData<Integer> result = new MutableLiveData<>();
        Logger.debug("BaseRoomActivity", "sendCarEndGift ");
        StringBuilder uuids = new StringBuilder();
        // Builds a comma-separated uuid list and drops the trailing comma. Example: users a, b and
        // a placeholder with uid -1 give "a,b". At least one real user is required, since the
        // deletion assumes a non-empty builder.
        for (UserAvatar user : userList) {
            if (user.uid != -1) {
                uuids.append(user.uuid).append(",");
            }
        }
        uuids.delete(uuids.length() - 1, uuids.length());
        Map<String, String> params = new HashMap<>();
        params.put("uuids", uuids.toString());
        // is_finish_car set to "1" together with car_id marks this as a car-end gift for the given
        // car.
        params.put("gift_id", String.valueOf(gift.getId()));
        params.put("num", Integer.toString(count));
        params.put("hall_id", String.valueOf(roomDetail.id));
        params.put("is_finish_car", "1");
        params.put("car_id", Integer.toString(carId));
        roomViewModel.sendGift(params)
                .observe(hostActivity, new Observer<CommentResponse<SendGiftModel>>() {
                    @Override
                    public void onChanged(CommentResponse<SendGiftModel> sendGiftModelCommentResponse) {
                        if (sendGiftModelCommentResponse == null) {
                            Toast.makeText(BaseRoomActivity.this, "获取礼物失败，请联系管理员", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (sendGiftModelCommentResponse.code == 200) {
                            SendGiftModel sendGiftModel = sendGiftModelCommentResponse.data;
                            if (giftSendPopup != null) {
                                giftSendPopup.setPrice(String.valueOf(sendGiftModel.getDiamond()));
                            }
                            // The SVGA plays with a count taken from the comma list, so sending to
                            // two users passes the count of "a,b".
                            if (!TextUtils.isEmpty(gift.getSvga())) {
                                GiftSvgaPlayer.getInstance().show(BaseRoomActivity.this,
                                        binding.getRoot(), gift.getSvga(), CommaListUtils.count(uuids.toString()));
                            }
                            // One local chat message and sliding animation is produced per real
                            // recipient, matching the uuids that were charged.
                            for (UserAvatar selectedUser : userList) {
                                if (selectedUser.uid != -1) {
                                    sendGiftMessage(gift, selectedUser.nickName, selectedUser.uid, count);
                                }
                            }
                            result.postValue(200);
                        } else {
                            showToast(sendGiftModelCommentResponse.msg);
                            Navigator.startChargeActivity(BaseRoomActivity.this.context);
                        }
                    }
                });
        return result;
    }

    /**
     * EventBus delivers this on the main thread. Only messages whose target id equals channelName
     * are shown; messages for other rooms or with no target are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceiveMessageBean(MessageBean message) {
        if (message == null) {
            return;
        }

        if (message.getTargetId() != null && message.getTargetId().equals(channelName)) {
            Logger.debug("BaseRoomActivity", "OnReceiveMessageBean");
            if (messageRecyclerView.getVisibility() == View.VISIBLE) {
                Logger.debug("BaseRoomActivity", "OnReceiveMessageBean visible true");
            } else {
                Logger.debug("BaseRoomActivity", "OnReceiveMessageBean visible false");
            }
            // The user info may come back at once or be looked up later. The index passed is the
            // message count before adding, which is the new message's position, so onSuccess2 can
            // refresh that row when the lookup finishes.
            UserBaseInfo info = ChatUserInfoProvider.getInstance().fetchBaseUserInfo(
                    message.getUuid(), messageAdapter.getMessageCount(), this);
            if (info != null) {
                message.setUserBaseInfo(info);
            }
            messageAdapter.addMessage(message);
            // Chooses between auto-scroll and the new-message bar. Example: 20 items and
            // lastVisibleIndex 10 give total 19 and availCount 19 − 13 = 6 > 0, so the bar is
            // shown; with lastVisibleIndex 17 the result is −1, so the list scrolls to the end.
            int total = messageAdapter.getItemCount() - 1;
            int availCount = total - (lastVisibleIndex + 3);
            if (availCount > 0) {
                //弹出消息视图
                Message msg = new Message();
                msg.what = 1002;
                messageHandler.sendMessageDelayed(msg, 1000L);
                inputLayout.setVisibility(View.VISIBLE);
            } else {
                messageRecyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                messageAdapter.notifyItemChanged(messageAdapter.getItemCount() - 1);
            }
            Logger.debug("BaseRoomActivity", "OnReceiveMessageBean messageBeanList size is " + messageAdapter.getMessageCount());
        }
    }

    public final void registerVoiceReceiver() {
        // Listens for local action_voice broadcasts carrying a uid and an action_voice_type; the
        // receiver is created once and reused, and onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_voice");
        if (voiceReceiver == null) {
            voiceReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int uid = intent.getIntExtra(AppConfig.userUid, -1);
                    int type = intent.getIntExtra("action_voice_type", -1);
                    Logger.debug("AgoraManager", "接到 声音广播  uid = " + uid);
                    Logger.debug("AgoraManager", "接到 声音广播  type = " + type);
                    // Type 2 plays the avatar effect on the recreation chair when the seat
                    // occupant speaks and otherwise highlights the uid in the mic list. This needs
                    // seatAvatar to be set.
                    if (roomType == 2) {
                        if (seatAvatar.uid == uid) {
                            SVGAImageView avatarSvga = binding
                                    .includeRecreationChair.recreationEffectImg;
                            playAvatarSvga(avatarSvga);
                        } else if (micSeatAdapter != null) {
                            micSeatAdapter.setVoiceByUid(uid);
                        }
                    } else if (roomType == 1) {
                        // Type 1 ignores a uid of -1 and routes by type: 1 goes to the side list,
                        // 0 to the mic list, and any other type is dropped.
                        if (uid == -1) {
                            return;
                        }
                        if (type == 1) {
                            if (secondarySeatAdapter != null) {
                                secondarySeatAdapter.setVoiceByUid(uid);
                            }
                        } else if (type == 0) {
                            if (micSeatAdapter != null) {
                                micSeatAdapter.setVoiceByUid(uid);
                            }
                        }
                    } else if (roomType == 3) {
                        // Car rooms play the effect on the car chair for the seat occupant and
                        // highlight other members in the side list; seatAvatar must be set.
                        if (seatAvatar.uid == uid) {
                            SVGAImageView avatarSvga = binding.includeCarChair.carEffectImg;
                            playAvatarSvga(avatarSvga);
                        } else if (secondarySeatAdapter != null) {
                            secondarySeatAdapter.setVoiceByUid(uid);
                        }
                    }
                }
            };
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
                .registerReceiver(voiceReceiver, filter);
    }

    public final IUnReadMessageObserver
            unreadObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            Logger.debug("BaseRoomActivity", "onCountChanged count is " + count);
            // 0 hides the badge. Counts from 1 to 99 are shown as they are, and counts above 99
            // show "99".
            if (count == 0) {
                unreadCountView.setText("0");
                unreadCountView.setVisibility(View.GONE);
            } else {
                if (count > 99) {
                    unreadCountView.setVisibility(View.VISIBLE);
                    unreadCountView.setText("99");
                } else {
                    unreadCountView.setVisibility(View.VISIBLE);
                    unreadCountView.setText(count + "");
                }
            }
        }
    };

    public void showUserDialogById(int actionType, String uuid, boolean isCar) {
        // The dialog is created before the uuid check, so an empty uuid still leaves a dialog
        // ready for later calls. A cached entry in RoomState's user map is used directly;
        // otherwise the user is fetched by uuid with uid -1.
        if (userActionDialog == null) {
            userActionDialog = new UserInfoDialog();
        }
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        UserBaseInfo userInfo = RoomState.getInstance().getUserInfoMap().get(uuid);
        if (userInfo != null) {
            showUserActionDialog(actionType, userInfo, isCar);
        } else {
            LiveData<UserBaseInfo> ret = roomViewModel.fetchUserInfo(-1, uuid);
            ret.observe(hostActivity, new Observer<UserBaseInfo>() {
                @Override
                public void onChanged(UserBaseInfo userInfo) {
                    if (userInfo != null) {
                        showUserActionDialog(actionType, userInfo, isCar);
                    } else {
                        Logger.debug("BaseRoomActivity", "createUserInfoDialog get user info failed");
                    }
                }
            });
        }
    }

    /**
     * 获取当前用户的角色
     */

    public int getUserRole(boolean isCar) {
        // Returns a role code. In a car: 2 when the current user is the captain, 3 for admin, host
        // or superman, and 0 otherwise. In a hall: 1 for admin, host or superman, 2 for chair, and
        // 0 otherwise. Admin is checked before chair, so an admin who is also chair gets 1. The
        // car branch needs carInfo and its captain to be set.
        if (isCar) {
            if (isSelf(carInfo.captain.uid)) {
                return 2;
            } else {
                if (isAdminOrHost() || isSuperman()) {
                    return 3;
                } else {
                    return 0;
                }
            }
        } else {
            if (isAdminOrHost() || isSuperman()) {
                return 1;
            } else if (isChair()) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        Logger.debug("BaseRoomActivity", "onKeyboardHeightChanged in pixels: " + height);
        // A negative height is stored as the base offset, and later heights are measured from it.
        // Example: −120 then 800 gives keyboardHeight 800 − (−120) = 920.
        if (height < 0) {
            baseKeyboardHeight = height;
        } else {
            this.keyboardHeight = height - baseKeyboardHeight;
        }
    }

    /**
     * Cleared to false when the timer started by startCooldownTimer finishes.
     */
    public boolean isCoolingDown = false;

    public void startCooldownTimer() {
        // Six seconds with one-second ticks. The ticks do nothing, and only onFinish clears the
        // flag. Each call starts a separate timer.
        new CountDownTimer(6000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isCoolingDown = false;
            }
        }.start();
    }

    public void startKeepSpeakService() {
        // The foreground service is started only on API 28 and above; on older versions mic
        // changes start no service. stopKeepSpeakService mirrors this check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Intent speakService = new Intent(context, KeepSpeakService.class);
            startForegroundService(speakService);
        }
    }

    public void setMicPanelVisible(boolean flag) {
        // Shows or hides the car list panel.
        if (flag) {
            binding.roomCarListLayout.setVisibility(View.VISIBLE);
        } else {
            binding.roomCarListLayout.setVisibility(View.GONE);
        }
    }

    public void stopKeepSpeakService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Intent speakService = new Intent(context, KeepSpeakService.class);
            stopService(speakService);
        }
    }

    public void toggleMic(boolean isLocked) {
        // The flag is flipped before the icon update because updateMicIcon reads the field; the
        // new state and the lock flag then go to the view model.
        isMicOpen = !isMicOpen;
        updateMicIcon(isMicOpen);
        roomViewModel.setMicEnabled(isMicOpen, isLocked);
    }

    public void setAudioEnabled(boolean isSoundEnabled) {
        // Passes the flag only to MusicManager's dialog; the parameter shadows the field, and the
        // field is not changed.
        MusicManager.getInstance().updateDialogState(isSoundEnabled);
    }

    public void updateMicIcon(boolean isMicOpen) {
        // Branches on the field this.isMicOpen, not on the argument, and starts or stops the
        // keep-speak service alongside the icon.
        if (this.isMicOpen) {
            binding.roomOpenMikButton.setImageResource(com.chaofanhy.garsalor.R.drawable.dating_icon_mai_bai);
            startKeepSpeakService();
        } else {
            binding.roomOpenMikButton.setImageResource(com.chaofanhy.garsalor.R.drawable.dating_icon_mai_guanbi);
            stopKeepSpeakService();
        }
    }

    /**
     * Posts a sample gift item on EventBus. Its target is channelName, so OnReceiveMessageBean
     * adds it to this room's list. It is reached from the gift test button in onClick.
     */
    public void sendTestGiftMessage() {
        GiftMessageBean giftMessageBean = new GiftMessageBean();
        giftMessageBean.setAvatarUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1601979356417&di=bc242ae6226cc62ef26b22f850ddb57b&imgtype=0&src=http%3A%2F%2Ft7.baidu.com%2Fit%2Fu%3D3616242789%2C1098670747%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D900%26h%3D1350");
        giftMessageBean.setTargetId(channelName);
        giftMessageBean.setUuid(AppConfig.getUser().uuid);
        giftMessageBean.setNickname("Sam");
        giftMessageBean.setReceiveNikName("王麻子");
        giftMessageBean.setIcon("http://files.example/admin/8f383a2d2f43b0a90f77af3415a25ca0.png");
        giftMessageBean.setCount(5);
        EventBus.getDefault().post(giftMessageBean);
    }

    public void toggleSound() {
        // The flag is flipped first so that the icon and the view model both receive the new
        // value.
        isSoundEnabled = !isSoundEnabled;
        updateSoundIcon(isSoundEnabled);
        roomViewModel.setAudioEnabled(isSoundEnabled);
    }

    public void updateSoundIcon(boolean isSoundEnabled) {
        // true selects the dating_icon_shengyin_guanbi drawable and false selects
        // dating_icon_shengyin.
        if (isSoundEnabled) {
            binding.roomMuteButton.setImageResource(com.chaofanhy.garsalor.R.drawable.dating_icon_shengyin_guanbi);
        } else {
            binding.roomMuteButton.setImageResource(com.chaofanhy.garsalor.R.drawable.dating_icon_shengyin);
        }
    }

    public void removeMicApply(int uid) {
        // The entry is removed only when its dialog is visible; a dialog that exists but is not
        // visible stays in userPopups.
        CountdownDialogFragment fragment = userPopups.get(uid);
        if (fragment != null) {
            if (fragment.isVisible()) {
                fragment.dismiss();
                userPopups.delete(uid);
            }
        }
    }

    public void sendTestHallAnnounce() {
        // Posts a sample hall announcement to this room's channel through EventBus, for the hall
        // test button.
        HallAnnounceMessageBean hallAnnounceMessageBean = new HallAnnounceMessageBean();
        hallAnnounceMessageBean.setAvatarUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1601979356417&di=bc242ae6226cc62ef26b22f850ddb57b&imgtype=0&src=http%3A%2F%2Ft7.baidu.com%2Fit%2Fu%3D3616242789%2C1098670747%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D900%26h%3D1350");
        hallAnnounceMessageBean.setTargetId(channelName);
        hallAnnounceMessageBean.setUuid(AppConfig.getUser().uuid);
        hallAnnounceMessageBean.setNickname("Sam");
        hallAnnounceMessageBean.setText_content("Sam is happy!");
        EventBus.getDefault().post(hallAnnounceMessageBean);
    }

    /**
     * 测试上车
     */

    public void sendTestJoinMessage() {
        // Posts a sample join item to this room's channel through EventBus, for the car test
        // button.
        JoinMessageBean joinMessageBean = new JoinMessageBean();
        joinMessageBean.setAvatarUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1601979356417&di=bc242ae6226cc62ef26b22f850ddb57b&imgtype=0&src=http%3A%2F%2Ft7.baidu.com%2Fit%2Fu%3D3616242789%2C1098670747%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D900%26h%3D1350");
        joinMessageBean.setTargetId(channelName);
        joinMessageBean.setUuid(AppConfig.getUser().uuid);
        joinMessageBean.setNickname("Sam");
        joinMessageBean.setCarRequire("车队1");
        joinMessageBean.setSubText("王者战队。");
        EventBus.getDefault().post(joinMessageBean);
    }

    public void sendTestTextMessage() {
        // Posts a sample text item to this room's channel through EventBus, for the text test
        // button.
        TextMessageBean textMessageBean = new TextMessageBean();
        textMessageBean.setUuid(AppConfig.getUser().uuid);
        textMessageBean.setAvatarUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1601979356417&di=bc242ae6226cc62ef26b22f850ddb57b&imgtype=0&src=http%3A%2F%2Ft7.baidu.com%2Fit%2Fu%3D3616242789%2C1098670747%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D900%26h%3D1350");
        textMessageBean.setTargetId(channelName);
        textMessageBean.setNickname("Sam");
        textMessageBean.setText_content("Sam is happy!");
        EventBus.getDefault().post(textMessageBean);
    }

    @Override
    public void onCloseClick() {
        // Logs the close event for the current room type, then closes the gift popup and opens the
        // charge screen; giftSendPopup must exist when this is called.
        if (roomType == 1) {
            AnalyticsUtils.onEvent("A_tuan_110");
        } else if (roomType == 3) {
            AnalyticsUtils.onEvent("A_tuan_135");
        } else if (roomType == 2) {
            AnalyticsUtils.onEvent("A_tuan_266");
        }
        giftSendPopup.dismiss();
        Navigator.startChargeActivity(this);
    }

    public MutableLiveData<Integer>
    showUserPopup(UserAvatar avatar, androidx.fragment.app.FragmentManager fragmentManager) {
        // The dialog is stored under the avatar's uid before it is shown, so removeMicApply can
        // find it. A later popup for the same uid replaces the stored entry.
        CountdownDialogFragment dialog =
                new CountdownDialogFragment(avatar.avatar, avatar.nickName);
        userPopups.append(avatar.uid, dialog);
        return dialog.showWithCountdown(fragmentManager);
    }

    /**
     * 更新麦位上对应用户的热度
     */
    public final void updateSeatState(int uid, String hot) {
        // Needs micSeatAdapter to be set; it is called for type-2 gift events.
        micSeatAdapter.updateHot(uid, hot);
    }


    @Override
    public void onReset() {
        // Reopens the input popup with input type 2.
        showMenuPopup(2);
    }

    public final void sendGiftMessage(GiftModel.GiftsBean gift, String receiveNikName, int receiveId, int count) {
        // Does three things: posts a local gift item on EventBus so it appears in this device's
        // list, sends the gift message to the chat room over IM, and queues the local sliding
        // animation with the current user as sender. The socket echo for own gifts is skipped in
        // observeGiftEvents, so this is where the sender sees their gift.
        GiftMessageBean messageBean = new GiftMessageBean();
        messageBean.setAvatarUrl(gift.getSvga());
        messageBean.setTargetId(channelName);
        messageBean.setUuid(AppConfig.getUser().uuid);
        messageBean.setNickname(AppConfig.getUser().nickName);
        messageBean.setReceiveNikName(receiveNikName);
        messageBean.setIcon(gift.getIcon());
        messageBean.setCount(count);
        EventBus.getDefault().post(messageBean);
        IMManager.getInstance()
                .sendGiftMessage(Conversation.ConversationType.CHATROOM,
                        channelName,
                        String.valueOf(gift.getId()), gift.getName(), String.valueOf(gift.getType()),
                        gift.getIcon(), count, AppConfig.getUser().uuid, receiveNikName);
        //和SOCKET返回的一致
        sendGiftAnimation(String.valueOf(gift.getId()),
                receiveNikName, String.valueOf(receiveId), count,
                gift.getIcon(), String.valueOf(AppConfig.getUser().uid),
                AppConfig.getUser().nickName,
                AppConfig.getUser().avatar);
    }


    public void loadConversationList() {
        Logger.debug("BaseRoomActivity", "getConversationList ");
        // Only private conversations are requested.
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE
        };
        IMManager.getInstance()
                .getConversationList(conversationTypes, new IHistoryDataResultCallback<List<Conversation>>() {
                    @Override
                    public void onResult(List<Conversation> data) {
                        // With results, sender infos are requested, the list is stored and code
                        // 1000 shows the popup; an empty or null result shows a "no messages"
                        // toast instead. Errors are ignored.
                        if (data != null && data.size() > 0) {
                            fetchSenderInfos(data);
                            Logger.debug("BaseRoomActivity", "getConversationList size is " + data.size());
                            BaseRoomActivity.this.conversationList = data;
                            messageHandler.sendEmptyMessage(1000);
                        } else {
                            Toast.makeText(BaseRoomActivity.this, "暂无消息", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }, false);

    }

    @Override
    public void onSendGift(GiftModel.GiftsBean gift, String count, int position, List<UserAvatar> userList) {

        Logger.error("sendgift", "一次送礼物数量 ：" + count);

        // position 为 0 时送给麦上所有人，为 -1 时是车队结束礼物，其余为单个用户
        StringBuilder uuids = new StringBuilder();
        // Position 0 keeps the userList when it holds a single real user (the one-user list from
        // showUserActionDialog); otherwise it gifts every real user from buildRecipientList.
        // Example: userList [placeholder, A, B] with position 2 gives uuids "B"; position 0 with a
        // full list gives "A,B" built from the seats.
        if (position == 0) {
            List<UserAvatar> selectList = buildRecipientList();
            List<UserAvatar> newUserList = (userList.size() == 1 && userList.get(0).uid != -1) ? userList : selectList;
            for (UserAvatar selectedUser : newUserList) {
                if (selectedUser.uid == -1) {
                    continue;
                }
                uuids.append(selectedUser.uuid).append(",");
            }
            // The trailing-comma removal needs at least one real recipient in the chosen list.
            uuids.delete(uuids.length() - 1, uuids.length());
        } else {
            if (position != -1) {
                uuids.append(userList.get(position).uuid);
            } else {
                for (UserAvatar selectedUser : userList) {
                    if (selectedUser.uid == -1) {
                        continue;
                    }
                    uuids.append(selectedUser.uuid).append(",");
                }
                uuids.delete(uuids.length() - 1, uuids.length());
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("uuids", uuids.toString());
        params.put("gift_id", String.valueOf(gift.getId()));
        // count is sent as received and later parsed with Integer.parseInt for the chat messages,
        // so it must be numeric text.
        params.put("num", count);
        params.put("hall_id", String.valueOf(roomDetail.id));
        // A car-end gift adds is_finish_car and the car id from RoomState's end-gift data. In a
        // car room car_id is then overwritten with carInfo's id, or an empty string when carInfo
        // is null.
        if (position == -1) {
            params.put("is_finish_car", "1");
            params.put("car_id", Integer.toString(RoomState.getInstance().getCarEndGifts().carId));
        }
        if (roomType == 3) {
            params.put("car_id", carInfo == null ? "" : String.valueOf(carInfo.id));

        }
        roomViewModel.sendGift(params)
                .observe(BaseRoomActivity.this, new Observer<CommentResponse<SendGiftModel>>() {
                    @Override
                    public void onChanged(CommentResponse<SendGiftModel> sendGiftModelCommentResponse) {
                        if (sendGiftModelCommentResponse == null) {
                            Toast.makeText(BaseRoomActivity.this, "获取礼物失败，请联系管理员", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (sendGiftModelCommentResponse.code == 200) {
                            SendGiftModel sendGiftModel = sendGiftModelCommentResponse.data;
                            if (giftSendPopup != null) {
                                giftSendPopup.setPrice(String.valueOf(sendGiftModel.getDiamond()));
                            }
                            if (!TextUtils.isEmpty(gift.getSvga())) {
                                GiftSvgaPlayer.getInstance()
                                        .show(BaseRoomActivity.this,
                                                binding.getRoot(), gift.getSvga(), CommaListUtils.count(uuids.toString()));
                            }
                            // For a single position one message goes to that user. For 0 and −1,
                            // one message goes to each real user in userList; for position 0 this
                            // list can differ from the seat list used to build uuids.
                            if (position != 0 && position != -1) {
                                sendGiftMessage(gift, userList.get(position).nickName, userList.get(position).uid, Integer.parseInt(count));
                            } else {
                                for (UserAvatar selectedUser : userList) {
                                    if (selectedUser.uid == -1) {
                                        continue;
                                    }
                                    sendGiftMessage(gift, selectedUser.nickName, selectedUser.uid, Integer.parseInt(count));
                                }
                            }
                        } else {
                            showToast(sendGiftModelCommentResponse.msg);
                        }
                    }
                });
    }

    /**
     * 构建礼物的人列表
     */
    public final List<UserAvatar> buildRecipientList() {
        // The placeholder with uid -1 is always first, so GiftPopup position 0 means "everyone".
        // Empty seats (uid -1) and the current user are left out. Car rooms add seatAvatar and
        // then the side-list members; type 2 adds seatAvatar, which must be set, and then the mic
        // seats; type 1 uses only the mic seats.
        List<UserAvatar> recipients = new ArrayList<>();
        UserAvatar allAvatar = new UserAvatar();
        allAvatar.uid = -1;
        allAvatar.nickName = "送给麦上所有人";
        recipients.add(allAvatar);
        if (roomType == 3) {
            if (seatAvatar != null && !isSelf(seatAvatar.uid)) {
                recipients.add(seatAvatar);
            }
            if (secondarySeatAdapter != null) {
                for (UserAvatar avatar : secondarySeatAdapter.getData()) {
                    if (avatar.uid != -1 && !isSelf(avatar.uid)) {
                        recipients.add(avatar);
                    }
                }
            }
        } else {
            if (roomType == 2) {
                if (seatAvatar.uid != -1 && !isSelf(seatAvatar.uid)) {
                    recipients.add(seatAvatar);
                }
            }
            if (micSeatAdapter != null) {
                List<UserAvatar> userList = micSeatAdapter.getData();
                for (UserAvatar user : userList) {
                    if (user.uid != -1 && !isSelf(user.uid)) {
                        recipients.add(user);
                    }
                }
            }
        }
        return recipients;
    }


    public boolean isInputVisible() {
        // Judged by whether the start-car button is visible.
        return binding.roomStartCarButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 carries the picked picture. The string it yields is parsed as a Uri,
        // sent as a chat-room image over IM, and also posted locally as an ImageMessageBean so it
        // appears in this device's list.
        if (requestCode == 21 && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            if (pictureBean != null) {
                Logger.debug("BaseRoomActivity", "onActivityResult" + pictureBean.a());
                Uri uri = Uri.parse(pictureBean.a());
                IMManager.getInstance()
                        .sendImageMessage2(Conversation.ConversationType.CHATROOM, channelName, uri, false);
                ImageMessageBean imageMessageBean = new ImageMessageBean();
                imageMessageBean.setTargetId(channelName);
                imageMessageBean.setAvatarUrl(AppConfig.getUser().avatar);
                imageMessageBean.setUuid(AppConfig.getUser().uuid);
                imageMessageBean.setNickname(AppConfig.getUser().nickName);
                imageMessageBean.setImage_content(uri.toString());
                EventBus.getDefault().post(imageMessageBean);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only dismisses the input popup. super.onBackPressed is not called, so a back press
        // does not finish the activity from here.
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
    }

    /**
     * 送礼弹框
     */
    public final void showGiftSendPopup(GiftModel giftModel, List<UserAvatar> userList, int balance) {
        // Created once with this activity as the gift listener. Each show rebinds the gift list,
        // recipients and balance so the popup reflects the latest data.
        if (giftSendPopup == null) {
            giftSendPopup = new GiftPopup(context, this, false);
        }
        giftSendPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        giftSendPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置用户列表和礼物列表。
        giftSendPopup.bind(giftModel, userList, balance);
        giftSendPopup.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A stored height of 0 falls back to one third of the screen plus 20 px. Example: a 2400
        // px screen gives 800 + 20 = 820.
        if ((keyboardHeight = ((Integer) PreferenceUtils.getValue(this, AppConfig.keyboardHeight, 0)).intValue()) == 0) {
            keyboardHeight = ScreenUtil.getScreenHeight(this) / 3 + 20;
        }
        keyboardHelper = new InputPopupWindow(this);
    }

    @Override
    public void onDestroy() {
        // Teardown reverses the setup from initViewModel and showMenuPopup. binding,
        // giftAnimationManager and keyboardHelper must already exist, so this assumes
        // initialisation completed.
        super.onDestroy();
        if (giftSendPopup != null) {
            giftSendPopup.dismiss();
            giftSendPopup = null;
        }
        if (hideMenuRunnable != null) {
            binding.getRoot().removeCallbacks(hideMenuRunnable);
        }
        giftAnimationManager.release();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(voiceReceiver);
        EventBus.getDefault().unregister(this);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
        GiftSvgaPlayer.getInstance().release();
        keyboardHelper.dismissPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard listener is attached only while the activity is resumed; onPause detaches
        // it.
        keyboardHelper.setKeyboardListener(this);
    }

    public final int getStatusBarHeight() {
        int statusHeight = 0;
        // Looks up the platform status_bar_height dimension in pixels; a missing or zero value
        // falls back to 30 px.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelOffset(resourceId);
        }
        // 取不到时默认 30
        return statusHeight > 0 ? statusHeight : 30;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the input popup so it does not stay over another screen, and stops keyboard
        // height callbacks while paused.
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
        keyboardHelper.setKeyboardListener(null);
    }

    @Override
    public void onSuccess2(int index) {
        Logger.debug("BaseRoomActivity", "successed " + index);
        // Refreshes the row whose sender info just arrived by posting code 1001 with the index in
        // arg1, so the update runs on the handler's thread.
        Message msg = new Message();
        msg.what = 1001;
        msg.arg1 = index;
        messageHandler.sendMessage(msg);
    }

    public final void sendGiftAnimation(String giftId, String receiverName, String receiverId, int count,
            String giftIcon, String senderId, String senderName, String senderAvatar) {
        Logger.error("sendgift", "一次送礼物数量  animation ：" + count);
        // Builds one queue item with the current time as send time and the current-start flag set;
        // ids are passed as strings so socket events and local sends share one format.
        GiftAnimationData data = new GiftAnimationData();
        giftAnimationData = data;
        data.setGiftId(giftId);
        data.setReceiverName(receiverName);
        data.setReceiverId(receiverId);
        data.setCount(count);
        data.setGiftIcon(giftIcon);
        data.setSenderId(senderId);
        data.setSenderName(senderName);
        data.setSenderAvatar(senderAvatar);
        data.setSendTime(System.currentTimeMillis());
        data.setCurrentStart(true);
        giftAnimationManager.addGift(giftAnimationData);
    }

    public final void initChatRoom() {
        Logger.debug("BaseRoomActivity", "enter initChatRoomFragment!!!");
        // Every item animation duration is set to 0 and change animations are turned off, so new
        // and refreshed chat rows appear at once without cross-fades when notifyItemChanged runs.
        messageRecyclerView = binding.roomChatList;
        messageAdapter = new ChatroomRecycleViewAdapter(this);
        messageRecyclerView.setAdapter(messageAdapter);
        messageRecyclerView.getItemAnimator().setAddDuration(0L);
        messageRecyclerView.getItemAnimator().setChangeDuration(0L);
        messageRecyclerView.getItemAnimator().setMoveDuration(0L);
        messageRecyclerView.getItemAnimator().setRemoveDuration(0L);
        ((androidx.recyclerview.widget.SimpleItemAnimator) messageRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRecyclerView.setLayoutManager(manager);
        messageAdapter.setOnItemClickListener(new ChatroomRecycleViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageBean bean = messageAdapter.getMessage(position);
                // Tapping another user's message opens their dialog; tapping your own does
                // nothing. In a car room the action type is 2 when the current user holds the
                // seat, else 0. In halls it stays 3 for admin, host or superman and drops to 0 for
                // everyone else.
                if (!bean.getUuid().equals(selfAvatar.uuid)) {
                    int actionType = 3;
                    boolean isCar = false;
                    if (roomType == 3) {
                        actionType = isSelf(seatAvatar.uid) ? 2 : 0;
                        isCar = true;
                    } else if (!isAdminOrHost() && !isSuperman()) {
                        actionType = 0;
                    }
                    showUserDialogById(actionType, bean.getUuid(), isCar);
                }
            }
        });
        messageAdapter.setOnItemLongClickListener(new ChatroomRecycleViewAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                MessageBean bean = messageAdapter.getMessage(position);
                if (bean instanceof TextMessageBean) {
                    String textContent = ((TextMessageBean) bean).getText_content();
                    // Long-press copy applies only to text items. getUserBaseInfo must be
                    // non-null; a null nickname becomes an empty string.
                    String nickName = bean.getUserBaseInfo().nickName != null ? bean.getUserBaseInfo().nickName : "";
                    showCopyTextPopup(nickName, textContent);
                }
            }
        });
        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // Indices are updated only when the scroll state changes. Example: first position
                // 12 with 6 children on screen gives lastVisibleIndex 18.
                if (view != null && view.getChildCount() > 0) {
                    try {
                        int firstPosition = ((RecyclerView.LayoutParams) view.getChildAt(0).getLayoutParams()).getAbsoluteAdapterPosition();
                        firstVisiblePosition = firstPosition;
                        lastVisibleIndex = firstPosition + view.getChildCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        messageAdapter.setOnContentClickListener(new ChatroomRecycleViewAdapter.ContentClickListener() {
            @Override
            public void onContentClick(View view, int position) {
                // Tapping the content of an image item opens it full screen; other item types
                // ignore content taps.
                if (messageAdapter.getMessage(position) instanceof ImageMessageBean) {
                    ImageMessageBean bean = (ImageMessageBean) messageAdapter.getMessage(position);
                    openFullScreenImage(bean.getImage_content());
                }
            }
        });
    }

    public final void showGiftPanel(List<UserAvatar> list) {
        // After the analytics event the gift list and then the balance are fetched. The popup
        // opens only when both are non-null, with the balance taken from getDiamond.
        if (roomType == 1) {
            AnalyticsUtils.onEvent("A_tuan_084");
        } else if (roomType == 2) {
            AnalyticsUtils.onEvent("A_tuan_125");
        } else if (roomType == 3) {
            AnalyticsUtils.onEvent("A_tuan_179");
        }
        roomViewModel.fetchGift().observe(this, giftModel -> {
            if (giftModel != null) {
                roomViewModel.fetchBalance().observe(this, balanceModel -> {
                    if (balanceModel != null) {
                        showGiftSendPopup(giftModel, list, balanceModel.getDiamond());
                    }
                });
            }
        });
    }

    public final void initTuanInput() {
        Logger.debug("BaseRoomActivity", "enter initTuanInput!!!");
        // The new-message bar is hidden when tapped and the list scrolls to the end.
        // OnReceiveMessageBean shows it when new messages arrive while the user is scrolled up.
        TuanInputHelper.attach(this);
        inputLayout = binding.newMessage;
        inputLayout.setOnClickListener(view -> {
            inputLayout.setVisibility(View.GONE);
            messageRecyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        });
    }

    /**
     * Handler created without a Looper argument, so it runs on the thread that constructs it in
     * initViews. Messages that set messageBean have it appended to the chat list after the switch.
     */
    @SuppressLint("HandlerLeak")
    public class RoomMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            WelcomeMessageBean welcomeMessageBean;
            MessageBean messageBean = null;
            switch (msg.what) {
                // Code 1005 adds the room notice first, unless the RoomState role is 4 or 5. For
                // superman, role 4 or role 5 the method returns before the welcome bean is added
                // or sent. Other users get the welcome row locally and broadcast their welcome
                // over IM.
                case 1005:
                    if (roomDetail != null && roomDetail.notice != null) {
                        if (RoomState.getInstance().getRole() != 4 &&
                                RoomState.getInstance().getRole() != 5) {
                            Logger.debug("BaseRoomActivity", "SEND_ANNOUNCE_BEAN " + roomDetail.notice);
                            HallAnnounceMessageBean hallAnnounceMessageBean = new HallAnnounceMessageBean();
                            hallAnnounceMessageBean.setText_content(roomDetail.notice);
                            messageAdapter.addMessage(hallAnnounceMessageBean);
                        }
                    }
                    welcomeMessageBean = new WelcomeMessageBean();
                    welcomeMessageBean.setTargetId(channelName);
                    if (AppConfig.getUser() != null) {
                        welcomeMessageBean.setJoinUserAssetLogo(AppConfig.getUser().vipLogo);
                        welcomeMessageBean.setWelcome_content(AppConfig.getUser().nickName);
                    }
                    messageBean = welcomeMessageBean;
                    //超管不发送欢迎。
                    if (isSuperman() || RoomState.getInstance().getRole() == 4 || RoomState.getInstance().getRole() == 5) {
                        return;
                    }
                    IMManager.getInstance().sendWelcomeJoinHallMessage(Conversation.ConversationType.CHATROOM,
                            channelName, AppConfig.getUser().uuid, AppConfig.getUser().nickName,
                            AppConfig.getUser().vipLogo);
                    break;
                // Code 1006 appends an announcement whose text comes from the app config when the
                // config exists; otherwise the announcement has no text.
                case 1006:
                    HallAnnounceMessageBean hallAnnounceMessageBean = new HallAnnounceMessageBean();
                    if (AppConfig.getConfig() != null ) {
                        hallAnnounceMessageBean.setText_content(AppConfig.getConfig().getAqxc());
                    }
                    messageBean = hallAnnounceMessageBean;
                    break;
                // Code 1000 shows the conversation list popup after loadConversationList stores
                // results.
                case 1000:
                    showUserListPopup();
                    break;
                // Code 1001 refreshes one row after a sender lookup finishes.
                case 1001:
                    int index = msg.arg1;
                    Logger.debug("BaseRoomActivity", "handleMessage " + index);
                    messageAdapter.notifyItemChanged(index);
                    break;
                default:
                    break;
            }
            if (messageBean != null) {
                messageAdapter.addMessage(messageBean);
            }

        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // Each test button posts one kind of sample message to this room's channel through
        // EventBus.
        switch (vid) {
            case com.chaofanhy.garsalor.R.id.hall_test_btn:
                sendTestHallAnnounce();
                break;
            case com.chaofanhy.garsalor.R.id.gift_test_btn:
                sendTestGiftMessage();
                break;
            case com.chaofanhy.garsalor.R.id.text_test_btn:
                sendTestTextMessage();
                break;
            case com.chaofanhy.garsalor.R.id.car_test_btn:
                sendTestJoinMessage();
                break;
            case com.chaofanhy.garsalor.R.id.image_test_btn:
                sendTestImageMessage();
                break;
            case com.chaofanhy.garsalor.R.id.welcome_test_btn:
                sendTestWelcomeMessage();
                break;
        }
    }

    public void sendTestWelcomeMessage() {
        // Posts a sample welcome item to this room's channel through EventBus.
        WelcomeMessageBean welcomeMessageBean = new WelcomeMessageBean();
        welcomeMessageBean.setTargetId(channelName);
        welcomeMessageBean.setUuid(AppConfig.getUser().uuid);
        welcomeMessageBean.setWelcome_content("welcome sam!");
        EventBus.getDefault().post(welcomeMessageBean);
    }

    public void sendTestImageMessage() {
        // Posts a sample image item to this room's channel through EventBus; tapping its content
        // opens the full-screen viewer.
        ImageMessageBean welcomeMessageBean = new ImageMessageBean();
        welcomeMessageBean.setAvatarUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1601979356417&di=bc242ae6226cc62ef26b22f850ddb57b&imgtype=0&src=http%3A%2F%2Ft7.baidu.com%2Fit%2Fu%3D3616242789%2C1098670747%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D900%26h%3D1350");
        welcomeMessageBean.setTargetId(channelName);
        welcomeMessageBean.setUuid(AppConfig.getUser().uuid);
        welcomeMessageBean.setNickname("Sam");
        welcomeMessageBean.setImage_content("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1601979356417&di=bc242ae6226cc62ef26b22f850ddb57b&imgtype=0&src=http%3A%2F%2Ft7.baidu.com%2Fit%2Fu%3D3616242789%2C1098670747%26fm%3D79%26app%3D86%26f%3DJPEG%3Fw%3D900%26h%3D1350");
        EventBus.getDefault().post(welcomeMessageBean);
    }


    public boolean isChair() {
        // Reads roomDetail, so it needs the room detail to be loaded; 1 means chair.
        return roomDetail.isChair == 1;
    }

    public boolean isAdminOrHost() {
        // True when the admin flag is 1 or the host's uid equals the current user's; roomDetail
        // and its host must be set.
        return roomDetail.isAdmin == 1 || isSelf(roomDetail.host.uid);
    }

    /**
     * 是否为麦位用户、管理员/房主或超管
     */

    public boolean isManager() {
        // Checks chair, then admin or host, then superman, and returns on the first match.
        return isChair() || isAdminOrHost() || isSuperman();
    }

    public boolean isSelf(int uid) {
        // Compares only uids, against selfAvatar, which initViewModel sets.
        return selfAvatar.uid == uid;
    }

    public boolean isSuperman() {
        // Calls equals on the user's superman value, so that value must be non-null; only the
        // exact string "1" counts.
        final String superman = AppConfig.getUser().superman;
        return superman.equals("1");
    }
}
