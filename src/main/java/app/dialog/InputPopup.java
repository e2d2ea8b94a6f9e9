/*
 * Chat input popup: an edit field, a send button, an action button and an emoji pager whose height
 * follows the soft keyboard height. The constructor wires the buttons, sets the emoji panel height
 * and builds the emoji pages through bindListeners(). It also registers on EventBus for IntHolder
 * height events, and dismiss() unregisters. In text mode a send posts a TextMessageBean on
 * EventBus and sends the text as a chat-room message to targetId. In other input types the text
 * goes to a SubmitListener. Emoji taps write code points into the edit field at the cursor, or
 * send a delete key for the delete cell.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chat.ui.FaceAdapter;
import app.chat.ui.IMManager;
import app.core.AppConfig;
import app.ui.adapter.ViewListPagerAdapter;
import app.ui.binding.InputWindowBinding;
import app.util.EmojiUtils;
import app.util.InputPopupWindow;
import app.util.ScreenUtil;
import app.util.TextLengthUtils;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;
import com.garsalor.im.bean.TextMessageBean;
import com.garsalor.view.KeyboardLayout;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天输入框
 */

public class InputPopup extends PopupWindow implements TextView.OnEditorActionListener {

    /**
     * Log tag for every Logger call in this class.
     */
    public static String TAG = "InputPopupWindow";
    /**
     * Used only when inputType is not TYPE_CLASS_TEXT; if it is null, such a send just clears the
     * field and closes.
     */
    public SubmitListener submitListener;
    /**
     * Called by the keyboard button; without it the button does nothing and the popup stays open.
     */
    public ActionListener actionListener;
    public KeyboardLayout keyboardLayout;
    public InputMethodManager inputMethodManager;
    public EditText editText;
    public Button sendButton;
    /**
     * Decides whether a send goes through submitText and the chat room or to submitListener.
     */
    public int inputType = InputType.TYPE_CLASS_TEXT;
    public LinearLayout toolbar;
    public LinearLayout indexLayout;
    public ImageButton emojiButton, keyboardButton;
    public Context context;
    public ViewPager viewPager;
    public ArrayList<View> pageViews;
    /**
     * layoutFace, the emoji panel container whose height setContainerHeight sets.
     */
    public ViewGroup container;
    /**
     * Chat room id that sendText addresses messages to.
     */
    public String targetId;
    public InputWindowBinding binding;
    public InputPopupWindow keyboardHelper;
    /**
     * Emoji panel height in pixels, first from the constructor, then from positive IntHolder
     * events.
     */
    public int keyboardHeight = 0;
    /**
     * Last non-positive value seen from changeHeight or a negative keyboard height, subtracted
     * from later positive heights. For example, an offset of -40 and an event of 800 give 840.
     */
    public int keyboardHeightOffset = 0;
    /**
     * Static and overwritten by buildEmojiPages from the screen width, so every instance's grids
     * use the last computed value.
     */
    public static int spanCount = 7;

    public InputPopup(Context context, int keyboardHeight, String targetId) {
        this.targetId = targetId;
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        Logger.debug(TAG, "InputPopupWindow " + this.getSoftInputMode());
        this.keyboardHeight = keyboardHeight;
        this.context = context;
        binding = InputWindowBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // The context must be an Activity; any other Context fails this cast.
        keyboardHelper = new InputPopupWindow((Activity) context);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set just above, so ADJUST_NOTHING is the mode in effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setOutsideTouchable(true);
        setFocusable(true);
        editText = binding.editText;
        keyboardLayout = binding.keyboardLayout;
        sendButton = binding.sendBtn;
        editText.setOnEditorActionListener(this);
        container = binding.layoutFace;
        toolbar = binding.inputRoot;
        emojiButton = binding.emojiBtn;
        keyboardButton = binding.imageBtn;
        viewPager = binding.faceViewPager;
        indexLayout = binding.faceIndexView;
        sendButton.setOnClickListener(view -> {
            onSendClick(view);
        });
        keyboardButton.setOnClickListener(view -> {
            onCancelClick(view);
        });
        // On API 28 and up the helper popup is shown from a posted runnable, after the toolbar has
        // been attached and laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    keyboardHelper.showPopup();
                }
            });
        }
        // Gives the emoji panel the caller's keyboard height before any keyboard event arrives.
        setContainerHeight(this.keyboardHeight);
        bindListeners();
        // Registration enables changeHeight; dismiss() unregisters, so events stop after the popup
        // closes.
        EventBus.getDefault().register(this);
    }

    private void onSendClick(View view) {//发送消息
        if (this.inputType == InputType.TYPE_CLASS_TEXT) {
            this.submitText(editText.getEditableText().toString());
        } else {
            if (this.submitListener != null) {
                this.submitListener.onSubmit(editText.getEditableText().toString());
            }
        }
        // The field is cleared and the popup closed in both branches, even when submitText rejects
        // empty text.
        editText.setText("");
        this.dismiss();
    }

    private void onCancelClick(View view) {
        if (this.actionListener != null) {
            this.actionListener.onAction();
            this.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeHeight(IntHolder height) {//根据键盘高度调整表情面板高度
        Logger.debug("hdhd", "changeHeight " + height.value);
        if (height.value > 0) {
            keyboardHeight = height.value - keyboardHeightOffset;
            setContainerHeight(keyboardHeight);
        } else {
            keyboardHeightOffset = height.value;
        }
    }

    @Override
    public void dismiss() {
        // Clears focus, hides the keyboard and unregisters from EventBus before the window closes.
        editText.clearFocus();
        hideKeyboard();
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * Builds one grid page. The list holds indexes into EmojiUtils.emojiCodes, plus
     * Integer.MAX_VALUE for the delete cell, and FaceAdapter is bound to editText.
     */
    public final RecyclerView createEmojiPage(ArrayList<Integer> list) {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.emoji_recyclerview, null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        FaceAdapter adapter = new FaceAdapter(context, editText);
        adapter.setFaces(list);
        recyclerView.setAdapter(adapter);

        adapter.setOnFaceClickListener(onFaceClickListener);
        return recyclerView;
    }

    public final FaceAdapter.OnFaceClickListener onFaceClickListener = position -> {//点击表情
        // Integer.MAX_VALUE marks the delete cell that buildEmojiPages appends to each page.
        if (position == Integer.MAX_VALUE) {
            // 如果点击的位置是删除按钮则直接调用软键盘的删除按键（不需要自己处理任何内容）
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            // Stops inserting when 12 or fewer units remain out of 100. A width of 88 leaves 12
            // and the tap is ignored; 87 leaves 13 and the emoji is added.
            if(100 - TextLengthUtils.getTextWidth(editText.getText().toString()) <= 12){
                return;
            }
            // The current selection is replaced. With no selection start equals end, so the emoji
            // is inserted at the cursor.
            int index = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            Editable editable = editText.getEditableText();
            editable.delete(index,end);
            // The code point may need one char or a surrogate pair; the loop joins them all before
            // inserting.
            char[] chars = Character.toChars(EmojiUtils.emojiCodes[position]);
            String emoji = Character.toString(chars[0]);
            for (int i = 1; i < chars.length; i++) {
                emoji += chars[i];
            }
            editable.insert(index, emoji);
        }
    };

    public void hideKeyboard() {//隐藏键盘
        // Focus is requested first so the edit field's window token is used to hide the keyboard.
        editText.requestFocus();
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Columns are screen width divided by cell width, and a page holds four rows with its last
     * cell as delete. For example, 1080 / 135 gives 8 columns and 32 cells, so 31 emojis per page.
     * 70 emojis give pages 0–30, 31–61 and 62–69, so 3 pages. Returns the page count for
     * addPageIndicators.
     */
    public int buildEmojiPages() {// 填充表情页
        pageViews = new ArrayList<>();
        ArrayList<Integer> list;
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int emojiImageWidth = (int) context.getResources().getDimension(R.dimen.face_image_width);
        spanCount = screenWidth / emojiImageWidth;
        int maxFaceNumInPage = spanCount*4;
        int pageCount = 0;
        int count = EmojiUtils.getEmojiCount();
        if (count <= 0) {
            // With no emojis the pager gets no adapter or listener and no indicators are added.
            return 0;
        }
        list = new ArrayList<Integer>();
        for (int i = 0; i < count; ) {
            // When one free cell is left, the delete marker fills it and the page closes. In that
            // branch i is not advanced, so the same emoji starts the next page.
            if ((list.size() + 1) == maxFaceNumInPage) {
                list.add(Integer.MAX_VALUE);
                RecyclerView pageView = createEmojiPage(list);
                pageViews.add(pageView);
                list = new ArrayList<Integer>();
                pageCount++;
            } else {
                list.add(i++);
            }
        }
        // 不满一页也要新建一个页面
        if (list.size() > 0) {
            list.add(Integer.MAX_VALUE);
            RecyclerView pageView = createEmojiPage(list);
            pageViews.add(pageView);
            pageCount++;
        }
        viewPager.setAdapter(new ViewListPagerAdapter(pageViews));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indexLayout.getChildCount(); i++) {
                    indexLayout.getChildAt(i).setBackgroundResource(i == position ? R.drawable.room_index_selected : R.drawable.room_index_no_selected);
                }
            }
        });
        return pageCount;
    }

    /**
     * Adds one dot per page, in page order, sized from dimension resources. The first dot is
     * marked selected, matching the pager's starting page 0.
     */
    public final void addPageIndicators(int pageCount) {//添加页指示器
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(context);
            int imageWidth = (int) context.getResources().getDimension(R.dimen.face_select_index_width);
            int imageMargin = (int) context.getResources().getDimension(R.dimen.face_select_index_margin);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            lp.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
            imageView.setLayoutParams(lp);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.room_index_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.room_index_no_selected);
            }
            indexLayout.addView(imageView, i);
        }

    }

    /**
     * Runs once from the constructor. Emoji tables are initialised before the pages are built, and
     * the pages before their dots.
     */
    public final void bindListeners() {//绑定监听器
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.debug(TAG, "mEditChat + setOnClickListener ");
                // After 250 ms a tap on the field hides the emoji pager and clears the emoji
                // button's selected state.
                keyboardLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiButton.setSelected(false);
                        viewPager.setVisibility(View.GONE);
                    }
                }, 250);
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state flips first and the branches read the new value. With the
                // keyboard up, both branches hide it and show the pager. With it down, unselected
                // shows the keyboard and hides the pager, while selected keeps the keyboard hidden
                // and shows the pager.
                emojiButton.setSelected(!emojiButton.isSelected());
                if (keyboardLayout.isKeyboardVisible()) {
                    Logger.debug(TAG, "isKeyboardActive");
                    if (!emojiButton.isSelected()) {
                        Logger.debug(TAG, "isKeyboardActive mEmojiBtn is not Selected");
                        viewPager.setVisibility(View.VISIBLE);
                        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        setKeyboardVisible(false);
                    } else {
                        Logger.debug(TAG, "isKeyboardActive mEmojiBtn is Selected");
                        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        setKeyboardVisible(false);
                        viewPager.setVisibility(View.VISIBLE);
                    }
                } else {
                    Logger.debug(TAG, "isKeyboard not Active");
                    if (!emojiButton.isSelected()) {
                        Logger.debug(TAG, "isKeyboard not Active and mEmojiBtn is not Selected");
                        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        setKeyboardVisible(true);
                        viewPager.setVisibility(View.GONE);
                    } else {
                        Logger.debug(TAG, "isKeyboard not Active and mEmojiBtn is Selected");
                        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        setKeyboardVisible(false);
                        viewPager.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean visible, int keyboardHeight) {
                Logger.debug(TAG, " onKeyboardStateChanged " + visible + " keyboardHeight " + keyboardHeight);
                // A negative height becomes the offset that changeHeight subtracts from later
                // positive heights.
                if (keyboardHeight < 0) {
                    keyboardHeightOffset = keyboardHeight;
                }
                // When the keyboard opens while the emoji button is selected, the pager is hidden
                // and the button is deselected.
                if (visible) {
                    // 软键盘展开的情况, 隐藏表情选择框
                    if (emojiButton.isSelected()) {

                        viewPager.setVisibility(View.GONE);
                        emojiButton.setSelected(false);
                    }
                }

            }
        });
        EmojiUtils.initEmojiTables(context);
        int pageCount = buildEmojiPages();
        addPageIndicators(pageCount);

    }


    public final void submitText(String text) {
        // Text that is only whitespace is refused with a toast and the field is cleared; nothing
        // is sent.
        if (text.trim().length() == 0) {
            Toast.makeText(context, "不能发送空消息", Toast.LENGTH_SHORT).show();
            editText.setText("");
            return;
        }
        sendText(text);
        editText.setText("");
    }

    /**
     * First posts a TextMessageBean built from the current user's uuid, avatar and nickname, then
     * sends the text to the chat room targetId through IMManager.
     */
    public void sendText(String s) {
        Logger.debug(TAG, "sendTextInput " + s);
        TextMessageBean b = new TextMessageBean();
        b.setUuid(AppConfig.getUser().uuid);
        b.setAvatarUrl(AppConfig.getUser().avatar);
        b.setTargetId(targetId);
        b.setNickname(AppConfig.getUser().nickName);
        b.setText_content(s);
        EventBus.getDefault().post(b);
        IMManager.getInstance().sendTextMessage(Conversation.ConversationType.CHATROOM, targetId, s);
    }

    /**
     * The height is set in pixels on the emoji container's existing layout params.
     */
    public void setContainerHeight(int containerHeight) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = containerHeight;
        container.setLayoutParams(layoutParams);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        Logger.debug(TAG, "onEditorAction" + actionId);
        // Only the IME send action is handled, with the same steps as the send button. Returning
        // true consumes it; any other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (this.inputType == InputType.TYPE_CLASS_TEXT) {
                this.submitText(editText.getEditableText().toString());
            } else {
                if (this.submitListener != null) {
                    this.submitListener.onSubmit(editText.getEditableText().toString());
                }
            }
            editText.setText("");
            this.dismiss();
            return true;
        }
        return false;
    }

    public interface SubmitListener {
        void onSubmit(String text);
    }

    public interface ActionListener {
        void onAction();
    }

    public void setActionListener(ActionListener listen) {
        this.actionListener = listen;
    }

    /**
     * Text mode shows the keyboard and emoji buttons; number mode hides them. Any other type
     * changes only the field's input type and leaves the buttons and label as they were.
     */
    public void setInputType(int type) {
        Logger.debug(TAG, "setInputType " + type);
        inputType = type;
        editText.setInputType(type);
        if (inputType == InputType.TYPE_CLASS_TEXT) {
            keyboardButton.setVisibility(View.VISIBLE);
            emojiButton.setVisibility(View.VISIBLE);
            sendButton.setText("发送");
        } else if (inputType == InputType.TYPE_CLASS_NUMBER) {
            keyboardButton.setVisibility(View.GONE);
            emojiButton.setVisibility(View.GONE);
            sendButton.setText("确定");

        }
    }

    public void setSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * Sets the emoji button icon, focuses the field and asks the input method to show the keyboard
     * right away.
     */
    public void showKeyboard() {
        emojiButton.setBackgroundResource(R.drawable.im_emoji_icon);
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
    }

    public void setKeyboardVisible(boolean isShow) {
        Logger.debug(TAG, "showSoftInput: " + isShow);
        // Showing is posted, so it runs after requestFocus has taken effect. The emoji button icon
        // switches between im_emoji_icon and im_keyboard_icon to match.
        if (isShow) {
            emojiButton.setBackgroundResource(R.drawable.im_emoji_icon);
            editText.requestFocus();

            editText.post(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(editText, 0);
                }
            });
        } else {
            emojiButton.setBackgroundResource(R.drawable.im_keyboard_icon);
            editText.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
