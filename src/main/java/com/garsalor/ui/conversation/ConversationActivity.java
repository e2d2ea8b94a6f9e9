package com.garsalor.ui.conversation;

import androidx.lifecycle.ViewModelProvider;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.AppConfig;
import app.ui.binding.ConversationBinding;
import app.ui.binding.TitleBarBinding;
import app.dialog.AppAlertDialog;
import app.chat.ui.ChatUserInfoProvider;
import app.chat.ui.FaceAdapter;
import app.chat.ui.IMManager;
import app.room.AgoraManager;
import app.room.RoomState;
import app.navigation.ViewModelFactory;
import app.ui.adapter.GiftAdapter;
import app.ui.adapter.GiftNumberAdapter;
import app.ui.adapter.GiftPagerAdapter;
import app.ui.adapter.ViewListPagerAdapter;
import app.room.viewmodel.RoomViewModel;
import app.util.DensityUtil;
import app.util.EmojiUtils;
import app.util.GiftSvgaPlayer;
import app.util.GiftUtils;
import app.util.InputPopupWindow;
import app.util.PreferenceUtils;
import app.util.ScreenUtil;
import app.util.TextLengthUtils;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.BalanceModel;
import com.garsalor.data.model.GiftModel;
import com.garsalor.data.model.InHall;
import com.garsalor.data.model.IsBlack;
import com.garsalor.data.model.SendGiftModel;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.im.bean.GiftMessageBean;
import com.garsalor.im.bean.MessageBean;
import com.garsalor.ui.base.BaseActivity;
import com.garsalor.ui.charge.ChargeActivity;
import com.wildma.pictureselector.PictureBean;

import io.rong.eventbus.EventBus;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IMLibExtensionModuleManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.HardwareResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own clicks, the editor's send action, gift cell clicks, the user-info callback
 * and keyboard height changes.
 */
public class ConversationActivity extends BaseActivity
        implements View.OnClickListener, TextView.OnEditorActionListener,
        GiftAdapter.GiftClickListener, ChatUserInfoProvider.UserInfoCallback, InputPopupWindow.KeyboardHeightListener {

    public static final String TAG = "ConversationActivity";

    public ImageView backImg;

    /**
     * Last hall result from loadHallInfo; it is set even when the query returns null.
     */
    public InHall mHall;
    /**
     * Gift catalogue kept by showGiftBalance; findGiftSvga reads it, so incoming gift animations
     * can only be found after the gift panel has loaded.
     */
    public GiftModel giftModel;

    public View voiceBg;
    public View voiceBar;

    /**
     * Count of 100 ms recording ticks, driven by MessageHandler and read for the pulse size,
     * progress bar width and seconds label.
     */
    public int recordTicks = 0;

    public ConversationBinding binding;

    @Override
    public ViewGroup inflateContentView() {
        binding = ConversationBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    /**
     * Runs the voice-recording timer on the main thread: what 1000 starts the loop, what 1001 is
     * one tick that re-posts itself every 100 ms, and what 1002 stops it and clears the display.
     */
    @SuppressLint("HandlerLeak")
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // sendEmptyMessage only queues 1001, so the reset to zero below runs first and the
                // first tick sees recordTicks become 1.
                case 1000:
                    timerHandler.sendEmptyMessage(1001);
                    recordTicks = 0;
                    break;
                case 1001: {
                    recordTicks++;
                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) voiceBg.getLayoutParams();

                    // The pulse background grows from 90 dp to 115 dp over 20 ticks, then snaps
                    // back. Example at 2 px per dp: 180 px to 230 px, diff 50; at tick 5, 180 +
                    // 50*5/20 = 192 px; at tick 20 it returns to 180.
                    int dp90 = DensityUtil.dpToPx(ConversationActivity.this, 90.0F);
                    int dp115 = DensityUtil.dpToPx(ConversationActivity.this, 115.0F);

                    int diff = dp115 - dp90;
                    params1.width = dp90 + diff * (recordTicks % 20) / 20;
                    params1.height = dp90 + diff * (recordTicks % 20) / 20;

                    voiceBg.setLayoutParams(params1);

                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) voiceBar.getLayoutParams();
                    // The bar reaches full screen width after 600 ticks, which is 60 seconds; with
                    // a 1080 px screen, tick 300 gives 540 px.
                    params2.width = recordTicks * screenWidth / 600;
                    params2.height = DensityUtil.dpToPx(ConversationActivity.this, 3.0F);

                    voiceBar.setLayoutParams(params2);

                    // Ticks are tenths of a second, so tick 35 shows 3''.
                    durationTime.setText((recordTicks / 10) + "''");
                    // Re-posting with a 100 ms delay keeps the loop running until 1002 removes the
                    // pending 1001.
                    timerHandler.sendEmptyMessageDelayed(1001, 100);
                    break;
                }
                // Sets recordTicks to 0 first, so the width works out to zero and the bar
                // disappears.
                case 1002: {
                    recordTicks = 0;
                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) voiceBar.getLayoutParams();
                    params2.width = recordTicks * screenWidth / 600;
                    params2.height = DensityUtil.dpToPx(ConversationActivity.this, 3.0F);
                    voiceBar.setLayoutParams(params2);
                    // Removing the queued tick is what ends the loop; without it the bar would
                    // start growing again.
                    timerHandler.removeMessages(1001);
                    durationTime.setText("0''");
                }
                break;
            }
        }
    }

    /**
     * Grid column count for emoji pages; the 7 is only a default, because setupEmojiPages
     * recomputes it from the screen width before any grid is built.
     */
    static public int columnCount = 7;

    public LinearLayout indexLayout;
    public ViewPager pager;
    public ArrayList<View> pages;

    public ViewGroup inputGroup;
    public ViewGroup resultGroup;
    public ViewGroup faceGroup;
    public ViewGroup soundGroup;
    public ViewGroup voiceBtnGroup;

    public EditText inputEdit;
    public Button sendBtn;

    public Button giftTestBtn;

    public Button carTestBtn;

    public Button otherTestBtn;

    public LinearLayout faceLayout;

    public LinearLayout soundLayout;

    public LinearLayout giftLayout;

    public ImageView emojiBtnImage;

    public LinearLayout inputLayout;


    /**
     * Marker value put in the last cell of each emoji page; it cannot be a real emoji index, so
     * onFaceClick reads it as the delete key.
     */
    private final static int cleared = Integer.MAX_VALUE;

    /**
     * Time of the last accepted gift send, used for the 500 ms double-tap guard.
     */
    public long lastClickTime = 0;

    public InputMethodManager inputManager;

    /**
     * Measures the keyboard and reports to this activity through onKeyboardHeightChanged, but only
     * between onResume and onPause.
     */
    public InputPopupWindow chatHelper;

    /**
     * Chat partner id taken from the intent URI's targetId query parameter; messages, recording,
     * hall and blacklist queries all address it.
     */
    public String mTargetId;

    public RoomViewModel viewModel;

    /**
     * The MessageHandler created in onCreate, which must exist before any voice touch posts timer
     * messages.
     */
    public Handler timerHandler;


    public Uri mUri;


    /**
     * True while the emoji pager is shown; setVoiceHeight skips its resize while it is set.
     */
    public boolean isEmojiShow = false;
    /**
     * Shows or hides the emoji pager and swaps the toggle icon between keyboard and emoji; only
     * the pager changes here, the surrounding faceGroup is controlled by showInputPanel and
     * setEmojiPanelVisible.
     */
    public void showEmojiPanel(boolean value){
        if (value){
            inputType = INPUT_TYPE.TYPE_EMOJI;
        }
        emojiBtnImage.setBackgroundResource(value?R.drawable.im_keyboard_icon:R.drawable.im_emoji_icon);
        Logger.debug(TAG, "setEmoji 1");
        Logger.debug(TAG, "showEmoji " + value);
        isEmojiShow = value;
        pager.setVisibility(value ? View.VISIBLE : View.GONE);
    }
    public void setEmojiPanelVisible(boolean visible){
        Logger.debug(TAG, "showEmoji " + visible);
        faceGroup.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * Opening focuses the edit box and marks text mode; closing hides the keyboard through the
     * edit box's window token and leaves inputType as it was.
     */
    public void showSoftKeyboard(boolean show){
        if (show){
            inputType = INPUT_TYPE.TYPE_TEXT;
        }
        if (show) {
            // The show request is posted so it runs on a later message-loop pass, after the focus
            // request has been applied.
            inputEdit.requestFocus();
              // 延迟打开软键盘
            inputEdit.post(new Runnable() {
                @Override
                public void run() {
                    inputManager.showSoftInput(inputEdit, 0);
                }
            });
        } else {
            inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * Only the voice container's visibility changes; its height comes from setVoiceHeight.
     */
    public void showVoicePanel(boolean value){
        if (value){
            inputType = INPUT_TYPE.TYPE_VOICE;
        }
        Logger.debug(TAG, "showVoice " + value);
        soundGroup.setVisibility(value?View.VISIBLE:View.GONE);
    }

    /**
     * Mode recorded by the panel helpers and click handlers; onKeyboardHeightChanged checks for
     * TYPE_TEXT before collapsing the input area when the keyboard closes.
     */
    public enum INPUT_TYPE {
        TYPE_TEXT,
        TYPE_NUMBER,
        TYPE_IMAGE,
        TYPE_EMOJI,
        TYPE_VOICE,
        TYPE_GIFT;
    }
    public INPUT_TYPE inputType = INPUT_TYPE.TYPE_TEXT;

    /**
     * Shows or hides the input row and the panel area below it together, then sizes both panels to
     * the last keyboard height so switching between keyboard and panel keeps the layout height.
     */
    public void showInputPanel(boolean value){
        if (value == false){
            Logger.debug(TAG, "showInput " + "****" + value);
            emojiBtnImage.setBackgroundResource(R.drawable.im_emoji_icon);
            Logger.debug(TAG, "setEmoji 4");
            showSoftKeyboard(false);
        }
        Logger.debug(TAG, "showInput " + value);
        // ADJUST_NOTHING keeps the window from resizing when the keyboard opens; the panels below
        // take the space instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        inputGroup.setVisibility(value?View.VISIBLE:View.GONE);
        faceGroup.setVisibility(value ? View.VISIBLE : View.GONE);

        // 800 px is used until a keyboard height has been measured; after a report of, say, 760,
        // both panels are set to 760.
        int emojiH = 800;
        if (keyboardHeight == 0){
            emojiH = 800;
            setEmojiHeight(800);
        }else {
            emojiH = keyboardHeight;
            setEmojiHeight(keyboardHeight);
        }
        setVoiceHeight(emojiH);
    }

    /**
     * Posts a gift send to receiveId with the chosen count; the hall and car fields are sent
     * empty, so this path is for private chat only.
     */
    public void sendGiftRequest(GiftModel.GiftsBean bean, String giftNum, String receiveId){
        Map<String, String> map = new HashMap<>();
        map.put("uuids", receiveId);
        map.put("gift_id", String.valueOf(bean.getId()));
        map.put("num", giftNum);
        map.put("hall_id", "");
        map.put("car_id", "");
        viewModel.sendGift(map).observe(ConversationActivity.this, new androidx.lifecycle.Observer<CommentResponse<SendGiftModel>>() {
            @Override
            public void onChanged(CommentResponse<SendGiftModel> sendGiftModelCommentResponse) {
                // On code 200 the balance label shows the diamond count returned by the server;
                // any other code shows the server's message as a toast.
                if (sendGiftModelCommentResponse.code == 200){
                    SendGiftModel sendGiftModel = sendGiftModelCommentResponse.data;
                    binding.inputBinding.includeGift.numberText.setText(String.valueOf(sendGiftModel.getDiamond()));
                    //调用svga播放礼物动画
                    if (TextUtils.isEmpty(bean.getSvga()) == false) {
                        // The animation plays only when the gift has an SVGA resource; gifts
                        // without one send with no animation.
                        GiftSvgaPlayer.getInstance().show(
                                ConversationActivity.this, binding.getRoot(), bean.getSvga(), 1);
                    }

                }else {
                    showToast(sendGiftModelCommentResponse.msg);
                }
            }
        });

    }


    /**
     * Returns early when either result is missing, so the panel is only built once both the gift
     * list and the balance have arrived.
     */
    private void showGiftBalance(GiftModel giftModel, BalanceModel balance){
        if (balance == null || giftModel == null){
            return ;
        }
        this.giftModel = giftModel;
        showGiftPanel(giftModel, balance.getDiamond());
    }

    /**
     * Sends the gift chosen on the current pager page; a tap within 500 ms of the previous
     * accepted tap is dropped.
     */
    private void onGiftSendClick(List<List<GiftModel.GiftsBean>> pages, GiftModel giftModel, View view) {
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        //点击送礼物，选中礼物ID 礼物数量，发送对象 targetId
        int position = binding.inputBinding.includeGift.bannerView.getCurrentItem();
        // If the pager moved since the last gift click, giftPosition belongs to another page, so
        // the first gift of the visible page is sent.
        if (lastIndx != position) {
            lastIndx = position;
            giftPosition = 0;
        }
        // Throws IndexOutOfBoundsException if giftPosition is past the end of this page's list,
        // for example on a shorter last page.
        List<GiftModel.GiftsBean> beans = pages.get(position);
        GiftModel.GiftsBean bean = beans.get(giftPosition);
        // The count is the text in the quantity label, set from the config list, the dropdown or
        // the number-entry mode.
        String giftNum = binding.inputBinding.includeGift.tvNumberText.getText().toString();
        String targetId = getTargetIdValue();
        sendGiftRequest(bean,  giftNum, targetId);
    }
    /**
     * Builds the gift pager from the catalogue split into pages, shows the balance, and wires the
     * send, quantity dropdown, custom quantity and recharge controls. Each call replaces the
     * listeners, and the send listener captures this call's page list.
     */
    public final void showGiftPanel(GiftModel giftModel, int balance){

        final List<List<GiftModel.GiftsBean>> pages = GiftUtils.splitGiftPages(giftModel);

        binding.inputBinding.includeGift.bannerView.setAdapter(new GiftPagerAdapter(pages, context, true, this));
        binding.inputBinding.includeGift.numberText.setText(String.valueOf(balance));
        binding.inputBinding.includeGift.sendText.setOnClickListener((v)->{
            onGiftSendClick(pages, giftModel, v);
        });

        // Defaults the quantity to the first configured preset, if the config has any.
        if (AppConfig.getConfig().getGiftnum() != null &&
                AppConfig.getConfig().getGiftnum().size() > 0) {
            binding.inputBinding.includeGift.tvNumberText.setText(AppConfig.getConfig().getGiftnum().get(0).getNum());
        }

        // The dropdown uses the same config list that onGiftNumSelected indexes, so the two
        // positions match.
        GiftNumberAdapter numAdapter = new GiftNumberAdapter(this, AppConfig.getConfig().getGiftnum(), true);
        binding.inputBinding.includeGift.inputNumWhiteInclude.popuNumberList.setAdapter(numAdapter);
        binding.inputBinding.includeGift.numberLayout.setOnClickListener((v)->{
            toggleGiftPanel(v);
        });
        binding.inputBinding.includeGift.inputNumWhiteInclude.popuNumberList.setOnItemClickListener((p, v, pos, id)->{
            onGiftNumSelected(p, v, pos, id);
        });
        // Custom quantity switches the bottom edit box to numeric entry; the value comes back
        // through the send button in onClick.
        binding.inputBinding.includeGift.inputNumWhiteInclude.otherNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNumberInput();
            }
        });
        binding.inputBinding.includeGift.chargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ConversationActivity.this, ChargeActivity.class);
                startActivity(intent);
            }
        });
    }

    public boolean giftPanelExpanded;
    /**
     * Flips the quantity dropdown and the arrow icon; giftPanelExpanded must stay in step with the
     * dropdown's visibility, so the other code that hides it also resets the flag.
     */
    private void toggleGiftPanel(View v) {
        if (giftPanelExpanded) {
            binding.inputBinding.includeGift.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
            giftPanelExpanded = false;
            binding.inputBinding.includeGift.numberImage.setImageResource(R.drawable.cp_liwu_icon_shang);
        } else {
            binding.inputBinding.includeGift.inputNumWhiteInclude.rootView.setVisibility(View.VISIBLE);
            giftPanelExpanded = true;
            binding.inputBinding.includeGift.numberImage.setImageResource(R.drawable.cp_liwu_icon_xia);
        }
    }
    /**
     * Copies the selected preset into the quantity label and closes the dropdown.
     */
    private void onGiftNumSelected(AdapterView<?> p, View v, int position, long id){
        binding. inputBinding.includeGift.tvNumberText.setText(AppConfig.getConfig().getGiftnum().get(position).getNum());
        binding.inputBinding.includeGift.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
        giftPanelExpanded = false;
        binding.inputBinding.includeGift.numberImage.setImageResource(R.drawable.cp_liwu_icon_shang);
    }

    /**
     * Second step of the gift load chain: the balance is fetched only after the gift list has
     * arrived.
     */
    private void loadGiftData(GiftModel giftModel){
        viewModel.fetchBalance().observe(this, (balance)->{
            showGiftBalance(giftModel, balance);
        });
    }

    /**
     * First step of the gift load chain: gift list, then balance, then showGiftBalance builds the
     * panel.
     */
    public void loadGiftModels() {
        viewModel.fetchGift().observe(this, (giftModel)->{
            loadGiftData(giftModel);
        });
    }

    public ViewGroup inputGiftGroup;
    /**
     * Opening marks gift mode; closing hides only the gift content area and leaves the other
     * panels alone.
     */
    public void setGiftPanelVisible(boolean visible){
        if (visible){
            inputType = INPUT_TYPE.TYPE_GIFT;
        }
        Logger.debug(TAG, "showGift " + visible);
        inputGiftGroup.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * Shown when the partner has blacklisted the user: the dialog says messages are refused and
     * offers to open the gift panel; cancel only closes it.
     */
    public final void showGiftConfirmDialog(){

        inputType = INPUT_TYPE.TYPE_GIFT;
        AppAlertDialog.Builder builder = new AppAlertDialog.Builder(this);
        String content = "Ta生你气啦，拒绝接收你的消息\n" +
                "送个礼物，Ta会原谅你吧~ ";
        builder.setMessage(content);
            // Same panel sequence as the gift button in onClick: keep the input area, close emoji,
            // keyboard and voice, then open the restyled gift panel.
            builder.setOkButton("送礼", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showInputPanel(true);
                    showEmojiPanel(false);
                    showSoftKeyboard(false);
                    showVoicePanel(false);
                    setGiftPanelVisible(true);
                    resetGiftPanelStyle();
                }
            });
            builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.buildDialog().show();
    }

    public final void testCar(){
    }


    @Override
    public void initViews() {
    }

    @Override
    public void onFailure() {
    }

    /**
     * Applies the white-background look to the gift panel and hides the personal and recipient
     * rows, since the recipient is always the chat partner.
     */
    public final void resetGiftPanelStyle(){
        binding.inputBinding.includeGift.contentLayout.setBackgroundResource(R.drawable.shape_popu_gift_white);
        binding.inputBinding.includeGift.whoLayout.setBackgroundResource(R.drawable.shape_gift_send_who_white);
        binding.inputBinding.includeGift.numberLayout.setBackgroundResource(R.drawable.shape_gift_layout_num_white);
        binding.inputBinding.includeGift.whoText.setTextColor(getResources().getColor(R.color.color121212));
        binding.inputBinding.includeGift.tvNumberText.setTextColor(getResources().getColor(R.color.color121212));
        binding.inputBinding.includeGift.numberText.setTextColor(getResources().getColor(R.color.color666666));
        binding.inputBinding.includeGift.chargeText.setTextColor(getResources().getColor(R.color.color121212));
        binding.inputBinding.includeGift.tvGiftText.setTextColor(getResources().getColor(R.color.color121212));
        binding.inputBinding.includeGift.wrapText.setTextColor(getResources().getColor(R.color.color999999));
        binding.inputBinding.includeGift.giftBottomView.setBackgroundColor(getResources().getColor(R.color.colorFFF25A));
        binding.inputBinding.includeGift.packageBottomView.setBackgroundColor(getResources().getColor(R.color.colorFFF25A));
        binding.inputBinding.includeGift.arrowImage.setImageResource(R.drawable.dating_liwu_icon_jiantou_you_black);
        binding.inputBinding.includeGift.personalLayout.setVisibility(View.GONE);
        binding.inputBinding.includeGift.numberImage.setImageResource(R.drawable.cp_liwu_icon_shang);
        binding.inputBinding.includeGift.whoLayout.setVisibility(View.GONE);
    }

    /**
     * Binds views, sets listeners and builds the emoji pages. onCreate calls it after the target
     * id is known and before the nickname is set, because nickName is assigned here.
     */
    public final void initViews2() {

        FrameLayout container = binding.container;
        inputEdit = binding.inputBinding.editChatContent;
        sendBtn = binding.inputBinding.sendBtn;
        inputGroup = binding.inputBinding.layoutInput;
        faceGroup = binding.inputBinding.layoutFace;
        soundGroup = binding.inputBinding.layoutVoice;
        inputGiftGroup = binding.inputBinding.includeGift.contentLayout;

        faceLayout = binding.inputBinding.emojiBtn;
        soundLayout = binding.inputBinding.voiceBtn;
        giftLayout = binding.inputBinding.imageBtn;
        LinearLayout giftBtn = binding.inputBinding.giftBtn;

        ImageView voiceImg = binding.inputBinding.voiceImg;
        ImageView imageImg = binding.inputBinding.imageImg;
        ImageView giftImg = binding.inputBinding.giftImg;
        emojiBtnImage = binding.inputBinding.emojiImg;
        voiceBtnGroup = binding.inputBinding.btnVoice;
        resultGroup = binding.inputBinding.buttonLayout;
        giftTestBtn = binding.inputBinding.giftTestBtn;
        carTestBtn = binding.inputBinding.carTestBtn;
        otherTestBtn = binding.inputBinding.otherTestBtn;


        TitleBarBinding titleBarBinding = binding.tuanTitle;

        backImg = titleBarBinding.backImg;
        nickName = titleBarBinding.title;
        voiceBg = binding.inputBinding.bgVoice;
        voiceBar = binding.inputBinding.voiceTimerIndicator;
        durationTime = binding.inputBinding.voiceTimer;

        // Clicks from these views go to onClick, which dispatches by view id.
        backImg.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        giftTestBtn.setOnClickListener(this);
        carTestBtn.setOnClickListener(this);
        otherTestBtn.setOnClickListener(this);
        binding.inputBinding.giftBtn.setOnClickListener(this);

        // Returning true consumes every touch, so the voice button gets the full down/move/up
        // sequence.
        voiceBtnGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleVoiceTouchEvent(v, event);
                return true;
            }
        });


        pager = binding.inputBinding.faceViewPager;
        inputLayout = binding.inputBinding.chatInputRoot;

        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus hides the voice and gift panels so they do not stay open under the
                // keyboard.
                if (hasFocus) {
                    if (soundGroup.getVisibility() == View.VISIBLE)
                        soundGroup.setVisibility(View.GONE);

                    if (inputGiftGroup.getVisibility() == View.VISIBLE)
                        inputGiftGroup.setVisibility(View.GONE);

                    Logger.debug(TAG, "Edit has focus");
                } else {
                    Logger.debug(TAG, "Edit no focus");
                }
            }
        });

        faceLayout.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        soundLayout.setOnClickListener(this);

        // Keeps the dot indicator in step with the emoji page being shown.
        pager.addOnPageChangeListener(pageChangeListener);

        indexLayout = binding.inputBinding.faceIndexView;

        inputEdit.setOnEditorActionListener(this);

        // 输入框绑定文本改变
        inputEdit.addTextChangedListener(new TextWatcher() {
            // Position and length of the latest change, saved in onTextChanged for
            // afterTextChanged to read.
            public int start;
            public int count;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            // When the inserted text is an emoji, the whole text is converted to text codes and
            // back to rendered emoji spans. The watcher detaches first because setText would
            // otherwise call it again from inside itself; the cursor then moves to the end.
            @Override
            public void afterTextChanged(Editable s) {
                // 截取输入框新加内容（表情或英文）
                String str = s.subSequence(start, start + count)
                        .toString();
                // 是否为表情
                if (AndroidEmoji.isEmoji(str)) {
                    // 取消监听
                    inputEdit.removeTextChangedListener(this);
                    // 将表情替换成文本表达式
                    String msg = AndroidEmoji.replaceEmojiWithText(s.toString());
                    // 显示表情
                    inputEdit.setText(AndroidEmoji.ensure(msg), TextView.BufferType.SPANNABLE);
                    int position = inputEdit.getText().length();
                    // 光标移至末尾
                    inputEdit.setSelection(position);
                    // 重新添加监听
                    inputEdit.addTextChangedListener(this);
                }
            }
        });


        // Tapping the edit box reopens the input area if a touch above it had collapsed it.
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputPanel(true);
            }
        });

        // The emoji tables must be loaded before setupEmojiPages asks for the emoji count.
        EmojiUtils.initEmojiTables(this);
        int numPages = setupEmojiPages();
        addPageIndicators(numPages);


    }

    /**
     * Splits all emoji indices into grid pages of columnCount x 4 cells, the last cell of each
     * page holding the delete marker. It sets the pager adapter and returns the page count for the
     * indicator. With 0 emoji it returns before any adapter is set.
     */
    public int setupEmojiPages() {
        pages = new ArrayList<>();

        int screenWidth = ScreenUtil.getScreenWidth(this);
        // Columns are however many emoji cells fit across the screen; the static value is updated
        // here before createEmojiGrid uses it.
        columnCount = screenWidth / (int)getResources().getDimension(R.dimen.face_image_width);

        // 每页最后一格留给删除按钮
        int emojiPerPage = columnCount * 4;
        int emojiCount = EmojiUtils.getEmojiCount();
        if (emojiCount <= 0){
            return 0;
        }
        ArrayList<Integer> data = new ArrayList<>();
        int numPageIndex = 0;
        // Example with 7 columns (28 cells) and 60 emoji: indices 0-26 plus delete form page 1; at
        // i=27 a new list starts with 27, so 27-53 form page 2; 54-59 plus delete form page 3, for
        // 3 pages.
        for (int i = 0; i<emojiCount; ++i) {
            if (data.size() + 1 == emojiPerPage) {
                // Reached when one cell is left, so a full page has emojiPerPage-1 emoji and the
                // delete marker at the end.
                data.add(cleared);
                RecyclerView gridView = createEmojiGrid(data);
                pages.add(gridView);
                data = new ArrayList<>();
                // The index that triggered the page break opens the next page, so no emoji is
                // skipped.
                data.add(i);
                numPageIndex ++;
            } else {
                data.add(i);
            }
        }
        // 加入最后剩余的表情
        if (data.size() > 0) {
            data.add(cleared);
            RecyclerView gridView = createEmojiGrid(data);
            pages.add(gridView);

            numPageIndex ++;
        }

        // 创建adapter
        pager.setAdapter(new ViewListPagerAdapter(pages));

        // numPageIndex counts the pages added, so it equals pages.size().
        return numPageIndex;
    }

    /**
     * Adds one dot per emoji page with the first one highlighted, matching the pager's starting
     * page.
     */
    public final void addPageIndicators(int numPages){
        for (int i = 0; i < numPages; ++i){
            ImageView dot = new ImageView(this);
            int size = (int)getResources().getDimension(R.dimen.face_select_index_width);
            int margin = (int)getResources().getDimension(R.dimen.face_select_index_margin);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(i == 0?
                    R.drawable.room_index_selected:R.drawable.room_index_no_selected);
            indexLayout.addView(dot, i);
        }
    }
    /**
     * Inflates one grid page whose cells come from emojiList; it reads the static columnCount, so
     * it must run after setupEmojiPages has computed it.
     */
    public final RecyclerView createEmojiGrid(ArrayList<Integer> emojiList) {
        RecyclerView gridView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout
                        .emoji_recyclerview,
                null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ConversationActivity.this,
                columnCount);
        gridView.setLayoutManager(gridLayoutManager);
        // The adapter receives the edit box and reports taps to emojiClickListener.
        FaceAdapter faceAdapter = new FaceAdapter(ConversationActivity.this, inputEdit);
        faceAdapter.setFaces(emojiList);
        gridView.setAdapter(faceAdapter);
        faceAdapter.setOnFaceClickListener(emojiClickListener);

        return gridView;
    }
    /**
     * 点击事件的监听
     */
    public final FaceAdapter.OnFaceClickListener emojiClickListener = new FaceAdapter.OnFaceClickListener() {

        // Handles a tap on an emoji cell: the delete marker sends a delete key to the edit box,
        // and any other index inserts that emoji in place of the current selection.
        @Override
        public void onFaceClick(int i) {
            if (i == cleared) {
                // 模拟点击删除按钮
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            } else {
                // Insertion stops when 12 or fewer width units are left of 100; for example, text
                // measuring 90 leaves 10, so the tap is ignored.
                int left =  100 - TextLengthUtils.getTextWidth(inputEdit.getText().toString());
                if (left <= 12){
                    return ;
                }
                // Reading both ends of the selection lets a highlighted range be replaced; with no
                // selection both are the cursor and nothing is deleted.
                int startSelection = inputEdit.getSelectionStart();
                int endSelection = inputEdit.getSelectionEnd();

                // 编辑框的内容发生改变
                Editable editable = inputEdit.getEditableText();
                editable.delete(startSelection, endSelection); // 删除选中内容

                // 图标内容
                char[] chars = Character.toChars(EmojiUtils.emojiCodes[i]);
                // Character.toChars returns one char, or two for a surrogate pair, and the loop
                // joins them into one string.
                String emoji = Character.toString(chars[0]);
                for (int index = 1; index < chars.length; ++index ){
                    emoji += chars[index];
                }
                editable.insert(startSelection, emoji); // 添加选中图标
            }
        }
    };
    // 小圆点指示器的更新
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Highlights the dot at the selected position and clears the rest; it assumes
        // addPageIndicators made one dot per page.
        @SuppressLint("NewApi")
        @Override
        public void onPageSelected(int pos) {
            for (int i = 0; i < indexLayout.getChildCount(); i++) {
                if (pos == i) {
                    indexLayout.getChildAt(pos).setBackgroundResource(R.drawable.room_index_selected);
                } else {
                    indexLayout.getChildAt(i).setBackgroundResource(R.drawable.room_index_no_selected);
                }
            }
        }

        @Override
        public void onPageScrolled(int pos, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int pos) {
        }
    };

    /**
     * Last measured keyboard height after subtracting keyboardOffset; 0 until the first positive
     * report, which makes showInputPanel use 800 px.
     */
    public int keyboardHeight = 0;
    /**
     * Holds the latest non-positive reading from onKeyboardHeightChanged, which is subtracted from
     * the next positive height.
     */
    public int keyboardOffset = 0;

    /**
     * Index of the last tapped gift within the current pager page; onGiftSendClick resets it to 0
     * when the page has changed.
     */
    public int giftPosition;

    public void setEmojiHeight(int value){
        Logger.debug(TAG, "setEmojiHeight " + value);
        ViewGroup.LayoutParams params = faceGroup.getLayoutParams();
        params.height = value;
        faceGroup.setLayoutParams(params);
    }
    /**
     * Skipped while the emoji pager is shown, so the voice panel keeps its previous height.
     */
    public void setVoiceHeight(int value){
        Logger.debug(TAG, "setVoiceHeight" + value);
        if (isEmojiShow){
            return ;
        }
        ViewGroup.LayoutParams params = soundGroup.getLayoutParams();
        params.height = value;
        soundGroup.setLayoutParams(params);
    }
    /**
     * A positive height means the keyboard is open: the panels are resized to it, it is saved to
     * preferences, and the input area opens. A zero or negative height means it closed; the input
     * area collapses only in text mode, so an open emoji, voice or gift panel stays.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        Logger.debug(TAG, "onKeyboardHeightChanged in pixels: " + height + " " + (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
        if (height > 0){
            // Example: an earlier report of -120 stored as the offset, then a report of 800, gives
            // 800 - (-120) = 920 px.
            keyboardHeight = height - keyboardOffset;
            setEmojiHeight(keyboardHeight);
            setVoiceHeight(keyboardHeight);

            // The measured height is stored under AppConfig.keyboardHeight.
            PreferenceUtils.putValue(this, AppConfig.keyboardHeight, keyboardHeight);

            showInputPanel(true);

            emojiBtnImage.setBackgroundResource(R.drawable.im_emoji_icon);
            Logger.debug(TAG, "setEmoji 3");
        }else {
            if (inputType == INPUT_TYPE.TYPE_TEXT) {
                showInputPanel(false);
            }
            keyboardOffset = height;
        }
    }

    /**
     * A touch above the input bar collapses every bottom panel and the gift quantity dropdown, and
     * returns to text mode. The event still goes to super, so the chat list gets the touch as
     * well.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float touchPointY = ev.getY();

        int[] location = new int[2];
        // The check compares the touch's Y with the input bar's top on screen.
        inputLayout.getLocationOnScreen(location);
        if (touchPointY < location[1]){
            inputType = INPUT_TYPE.TYPE_TEXT;
            showInputPanel(false);
            setGiftPanelVisible(false);
            binding.inputBinding.includeGift.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
            // If number-entry mode was active, this restores the text input type and the send
            // label.
            if (resultGroup.getVisibility() == View.GONE) {
                resultGroup.setVisibility(View.VISIBLE);
                inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                sendBtn.setText("发送");
            }

        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initViewModel() {
        setupStatusBar();
    }

    public final void testOther(){

    }


    public TextView durationTime;
    public int screenWidth;

    /**
     * Blacklisted users get the gift prompt instead of a send. The text sent is read from the edit
     * box itself, not taken from msg.
     */
    public final void sendInput(String msg){
        if (isBlack){
            showGiftConfirmDialog();
        }else {
            sendTextMessage(inputEdit.getEditableText().toString());
        }
    }

    /**
     * Whitespace-only text shows a toast and is not sent. The edit box is cleared in both cases.
     */
    public final void sendTextMessage(String msg){

        if (msg.trim().length() == 0) {
            Toast.makeText(ConversationActivity.this, "不能发送空消息", Toast.LENGTH_SHORT).show();
        } else {
            IMManager.getInstance().sendTextMessage(Conversation.ConversationType.PRIVATE,
                    getTargetIdValue(), msg);
        }
        inputEdit.setText("");
    }

    /**
     * Handles only the keyboard's Send action; any other action returns false so the default
     * handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String text = v.getEditableText().toString();
            sendInput(text);
            return true;
        }
        return false;
    }

    /**
     * Y position where the current voice press started; slide-to-cancel distance is measured from
     * it.
     */
    public float touchStartY;
    /**
     * True while the recorder has been told the user slid up to cancel.
     */
    public boolean willCancel;
    /**
     * Slide distance in pixels that switches between cancel and continue; set to 70 dp on each
     * press.
     */
    public float cancelThreshold;

    public final String getTargetIdValue(){
        return mTargetId;
    }
    /**
     * Copy of RoomState.isLocked() at press time, restored to the local audio setting on release.
     */
    public boolean audioWasEnabled;

    /**
     * Hold-to-record: down starts recording and the timer, sliding up past 70 dp marks the clip
     * for cancel, sliding back continues it, and up or cancel stops it. Blacklisted users get the
     * gift prompt instead.
     */
    public final void handleVoiceTouchEvent(View view, MotionEvent e){

        if (isBlack){
            inputType = INPUT_TYPE.TYPE_GIFT;
            showInputPanel(false);
            showVoicePanel(false);
            showGiftConfirmDialog();
            return ;
        }
        Logger.debug(TAG, "onVoiceInputToggleTouch 1");

        final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        // 没有录音权限时，只在按下时申请权限
        if (!PermissionCheckUtil.checkPermissions(this, permissions) && e.getAction() == MotionEvent.ACTION_DOWN) {
            // Without the microphone permission, a press only requests it with code 100; later
            // move and up events are not blocked by this check.
            Logger.debug(TAG, "onVoiceInputToggleTouch 0");
            PermissionCheckUtil.requestPermissions(this, permissions, 100);
            return;
        }
        Logger.debug(TAG, "onVoiceInputToggleTouch 2");

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Playback of a voice message stops before recording so the two do not overlap.
            if (AudioPlayManager.getInstance().isPlaying()) {
                AudioPlayManager.getInstance().stopPlay();
            }
            Logger.debug(TAG, "onVoiceInputToggleTouch 3");
            // If either call on the extension manager for video or audio returns true, the press
            // starts no recording.
            if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO)
                    || IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)) //if required exclusive resource, won't use it
                return;

            audioWasEnabled = RoomState.getInstance().isLocked();
            // While RoomState is locked, local audio in AgoraManager is turned off for the
            // recording; the saved value turns it back on at release.
            if (RoomState.getInstance().isLocked()) {
                AgoraManager.getInstance().setLocalAudioEnabled(false);
            }
            Logger.debug(TAG, "onVoiceInputToggleTouch 4");
            AudioRecordManager.getInstance().startRecord(view.getRootView(), Conversation.ConversationType.PRIVATE, mTargetId,
                    false, 0);
            // Starts MessageHandler's tick loop, which runs until the 1002 sent on release.
            timerHandler.sendEmptyMessage(1000);
            touchStartY = e.getY();
            // Example at 3 px per dp: threshold 210 px; a press at y=1000 moving to y=700 slides
            // 300 px and is marked for cancel.
            cancelThreshold = DensityUtil.dpToPx(this, 70.0F);

        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float incPointY = touchStartY - e.getY();

            if (incPointY > cancelThreshold && !willCancel){
                AudioRecordManager.getInstance().willCancelRecord();
                willCancel = true;
                return;
            }
            // Continuing from the example: a move back to y=850 gives -150, which is above -210,
            // so with cancel pending the recording continues and willCancel is cleared below; in
            // any other case it returns here.
            if (!(e.getY() - touchStartY > -cancelThreshold) || !willCancel){
                return;
            }
            AudioRecordManager.getInstance().continueRecord();
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            Logger.debug(TAG, "onVoiceInputToggleTouch 5");
            // Ends the timer display before the recorder stops; 1002 also removes the pending
            // tick.
            timerHandler.sendEmptyMessage(1002);
            AudioRecordManager.getInstance().stopRecord();
            // Restores the local audio state saved at press time.
            AgoraManager.getInstance().setLocalAudioEnabled(audioWasEnabled);
            return;
        } else {
            return;
        }
        // Reached only after continueRecord or a press that started recording; clears the cancel
        // mark.
        willCancel = false;
    }

    /**
     * Asks the view model which hall the partner is in; if the hall has a channel name, a hall
     * message with the hall's id, name, channel and type is sent into this chat.
     */
    public final void loadHallInfo(){
        viewModel.queryInHall(mTargetId).observe(this, new androidx.lifecycle.Observer<InHall>() {
            @Override
            public void onChanged(InHall hall) {
                if (hall != null) {
                    if (hall.channel_name != null){
                        IMManager.getInstance().sendHallMessage(
                                Conversation.ConversationType.PRIVATE,
                                mTargetId,
                                mUuid,
                                hall.id,
                                hall.name,
                                hall.channel_name,
                                hall.type);
                    }
                }else {
                    Logger.debug(TAG, "in no hall ");
                }
                mHall = hall;
            }
        });
    }

    public boolean isBlack = false;
    /**
     * Reads the partner's blacklist flag (black == 1). A null result keeps the previous value;
     * onResume calls it on each resume.
     */
    public final void loadBlackStatus(){
        viewModel.queryIsBlack(mTargetId).observe(this, new androidx.lifecycle.Observer<IsBlack>() {
            @Override
            public void onChanged(IsBlack isBlack) {
                if (isBlack != null) {
                    ConversationActivity.this.isBlack = isBlack.black == 1;
                }
            }
        });
    }

    public String mUuid;
    /**
     * Setup order matters: the view model before the hall query, the timer and screen width before
     * any recording, initViews2 before the nickname, and the keyboard popup posted after layout so
     * the window exists when it is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        ViewModelFactory viewModelFactory = new ViewModelFactory();
        viewModel = new ViewModelProvider(this, viewModelFactory).get(RoomViewModel.class);

        mUuid = AppConfig.getUser().uuid;
        Logger.debug(TAG, "mUuid is " + mUuid);

        timerHandler = new MessageHandler();

        screenWidth = ScreenUtil.getScreenWidth(this);

        // The library fragment fills R.id.container; the id it reports is overwritten just below
        // by the id in the intent URI.
        ConversationFragment fragment = new ConversationFragment();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        mTargetId = fragment.getTargetId();

        mUri = getIntent().getData();
        Logger.debug(TAG, "mUri is " + mUri.toString());
        // The URI's targetId query parameter is the partner id; the name parameter is read but its
        // value is not used.
        mTargetId = mUri.getQueryParameter("targetId");
        mUri.getQueryParameter("name");
        Logger.debug(TAG, "mTargetId  " + mTargetId);

        loadHallInfo();

        initViews2();

        // May return cached user info at once; otherwise this activity is passed as the callback
        // and onSuccess2 fills in the name later.
        UserAvatar baseUser = ChatUserInfoProvider.getInstance().fetchBaseUserInfo(mTargetId,
                -1, this);
        if (baseUser != null) {
            nickName.setText(baseUser.nickName);
        }

        loadGiftModels();

        Logger.debug(TAG, "event bus is registered ");
        // Registers with both event buses; the greenrobot one delivers onEvent on the main thread,
        // and onDestroy unregisters both.
        EventBus.getDefault().register(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        chatHelper = new InputPopupWindow(this);
        // Posting delays showPopup until chat_layout has been laid out.
        findViewById(R.id.chat_layout).post(new Runnable() {
            @Override
            public void run() {
                chatHelper.showPopup();
            }
        });


    }

    /**
     * Called when user info arrives; it reads the info again, without a callback, and sets the
     * title.
     */
    @Override
    public void onSuccess2(int obj) {
        UserAvatar user = ChatUserInfoProvider.getInstance().fetchBaseUserInfo(mTargetId, -1, null);
        if (user != null) {
            Logger.debug(TAG, "successe nickname is  " + user.nickName);
            nickName.setText(user.nickName);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        IMManager.getInstance().removeHallMessage();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
        // Stops any pending timer tick so it does not run after the views are gone.
        timerHandler.removeMessages(1001);
        chatHelper.dismissPopup();
        GiftSvgaPlayer.getInstance().release();
    }

    /**
     * Plays the animation for gift messages from the current partner; messages from other chats
     * and non-gift messages are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageBean message) {
        if (message == null){
            return ;
        }

        if (message.getTargetId() == null
                || !message.getTargetId().equals(mTargetId)){
            return ;
        }

        if (message instanceof GiftMessageBean) {
            GiftMessageBean giftMessage = (GiftMessageBean) message;
            Logger.debug(TAG, "play gift!!!! " + giftMessage.getType());
            // Only type "1" plays; its id and type are parsed as integers, and a non-numeric value
            // throws NumberFormatException.
            if (giftMessage.getType().equals("1")){
                String svga = findGiftSvga(Integer.parseInt(giftMessage.getId()),
                        Integer.parseInt(giftMessage.getType()));
                Logger.debug(TAG, "play gift!!!! " + svga);
                if (TextUtils.isEmpty(svga) == false){
                    GiftSvgaPlayer.getInstance().show(ConversationActivity.this,
                            binding.getRoot(), svga,
                            1);
                }
            }

        }
    }

    /**
     * Looks up an SVGA resource by gift id. Type 0 searches the regular gift list and any other
     * type the backpack list, so the type-1 messages in onEvent search the backpack. Returns an
     * empty string when the catalogue has not loaded or no id matches.
     */
    public final String findGiftSvga(int id, int type){
        if (giftModel == null){
            return "";
        }
        String svga = "";
        List<GiftModel.GiftsBean> beans
                = (type ==  0)? giftModel.getGifts():giftModel.getMy_backpage_gifts();
        for (GiftModel.GiftsBean bean:beans
             ) {
            if (bean.getId() == id){
                svga = bean.getSvga();
                break;
            }
        }

        return svga;
    }


    /**
     * Records the tapped gift and its page so onGiftSendClick knows which gift to send.
     */
    @Override
    public void onGiftClick(int position) {
        if (lastIndx != binding.inputBinding.includeGift.bannerView.getCurrentItem()){
            lastIndx = binding.inputBinding.includeGift.bannerView.getCurrentItem();
        }
        this.giftPosition = position;

    }

    /**
     * Pager page of the last gift tap; a different current page makes onGiftSendClick send that
     * page's first gift.
     */
    public int lastIndx = 0;
    @Override
    public void onResume() {
        super.onResume();
        // The keyboard listener is attached only while the activity is in the foreground; onPause
        // detaches it.
        chatHelper.setKeyboardListener(this);
        // Each resume starts with the input area collapsed.
        showInputPanel(false);
        loadBlackStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        chatHelper.setKeyboardListener(null);
    }


    /**
     * Request code for the picture picker started from the image button.
     */
    private final static int _RESULT_GALLERY = 21;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result arrives as a PictureBean under "picture_result"; its a() string is
        // parsed as a Uri and sent as an image message to the partner.
        if (requestCode == _RESULT_GALLERY && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            if (pictureBean != null){
                Logger.debug(TAG, "onActivityResult" + pictureBean.a());
                Uri selectedImage = Uri.parse(pictureBean.a());

                IMManager.getInstance().sendImageMessage2(Conversation.ConversationType.PRIVATE,
                        getTargetIdValue(),
                        selectedImage,
                        false);
            }
        }

    }

    /**
     * Sends a gift message to the partner with fixed literal fields and a count of 5; it is wired
     * to gift_test_btn.
     */
    public final void sendGiftMessage(){
        IMManager.getInstance().sendGiftMessage(Conversation.ConversationType.PRIVATE,
                getTargetIdValue(),
                "id",
                "giftName",
                "type",
                "http://cdn.example/admin/8f383a2d2f43b0a90f77af3415a25ca0.png",
                5,
                "receiveId",
                "receiveNikName");
    }


    public TextView nickName;

    @Override
    public void onClick(View view) {
        Logger.debug(TAG, "onClick ");
        // Dispatches the input bar buttons by view id; the panel buttons call the same helpers in
        // different combinations so exactly one panel is left open.
        switch (view.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.image_btn:
                inputType = INPUT_TYPE.TYPE_IMAGE;
                // Blacklisted users get the gift prompt; otherwise the picker opens with
                // _RESULT_GALLERY and every panel closes.
                if (isBlack){
                    showGiftConfirmDialog();
                }else {
                    b.x.a.f_2.a(this, _RESULT_GALLERY).b(false);
                    showEmojiPanel(false);
                    setEmojiPanelVisible(false);
                    setGiftPanelVisible(false);
                    showVoicePanel(false);
                    showSoftKeyboard(false);
                }

                break;
            case R.id.emoji_btn: {
                showInputPanel(true);
                // Toggles between the emoji pager and the keyboard while the input area stays
                // open.
                if (isEmojiShow){
                    showEmojiPanel(false);
                    showSoftKeyboard(true);
                }else {
                    showEmojiPanel(true);
                    showSoftKeyboard(false);
                }
                showVoicePanel(false);
                setGiftPanelVisible(false);

            }
            break;
            case R.id.gift_btn:
                showInputPanel(true);
                showEmojiPanel(false);
                showSoftKeyboard(false);
                showVoicePanel(false);
                setGiftPanelVisible(true);
                resetGiftPanelStyle();

                break;
            case R.id.voice_btn: {
                showInputPanel(true);
                showEmojiPanel(false);
                setGiftPanelVisible(false);
                showSoftKeyboard(false);
                showVoicePanel(true);
            }
            break;
            // The send button works in two modes. While resultGroup is hidden, number-entry mode
            // is active: the typed number becomes the gift quantity, text mode returns and the
            // gift panel reopens. Otherwise the text is sent.
            case R.id.send_btn:{

                if (resultGroup.getVisibility() == View.GONE) {
                    String giftNum = inputEdit.getText().toString();
                    // An empty quantity shows a toast and stays in number-entry mode.
                    if (TextUtils.isEmpty(giftNum)){
                        Toast.makeText(ConversationActivity.this,
                                "请输入对应的数量", Toast.LENGTH_SHORT).show();
                    }else {
                        resultGroup.setVisibility(View.VISIBLE);
                        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        sendBtn.setText("发送");

                        showInputPanel(true);
                        showEmojiPanel(false);
                        showSoftKeyboard(false);
                        showVoicePanel(false);
                        setGiftPanelVisible(true);
                        resetGiftPanelStyle();

                        // The entered quantity replaces the preset in the label onGiftSendClick
                        // reads, and the edit box is cleared for normal text.
                        binding.inputBinding.includeGift.tvNumberText.setText(giftNum);
                        inputEdit.setText("");
                        binding.inputBinding.includeGift.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
                    }
                }else {
                    sendInput(inputEdit.getEditableText().toString());
                }


            }
            break;
            case R.id.gift_test_btn:
                sendGiftMessage();
                break;
            case R.id.car_test_btn:
                testCar();
                break;
            case R.id.other_test_btn:
                testOther();
                break;
                default:
                    break;
        }


    }


    /**
     * Turns the edit box into a numeric quantity field. Hiding resultGroup is the marker that
     * onClick and dispatchTouchEvent use to detect this mode, and the send button is relabelled to
     * confirm.
     */
    public void showNumberInput() {
        inputType = INPUT_TYPE.TYPE_NUMBER;
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        resultGroup.setVisibility(View.GONE);

        showInputPanel(true);
        sendBtn.setText("确定");
        inputEdit.setText("");

        showEmojiPanel(false);
        showSoftKeyboard(true);
        showVoicePanel(false);
        setGiftPanelVisible(false);
    }

}
