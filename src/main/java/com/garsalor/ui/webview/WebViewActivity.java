/*
 * Hosts a web page whose URL and caller details arrive as intent extras, exposes a JavaScript
 * bridge named "mine", and calls page functions back through callJsFunction. For images,
 * openImagePicker stores the callback name and upload mode, and onActivityResult receives the
 * picker result for request code 21. uploadPickedImage then compresses the file with Luban and
 * hands the page either base64 text or the uploaded image address. For gifts, showGiftDialog loads
 * the gift list and balance into a GiftPopup. The popup reports back through onSendGift, which
 * sends the gift, plays its animation and posts an IM message, and through onReset, which opens a
 * custom-quantity input. Static accessors let callers that hold an activity read or replace its
 * fields.
 */
package com.garsalor.ui.webview;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import app.core.AppConfig;
import app.ui.binding.WebViewBinding;
import app.chat.ui.IMManager;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.ui.mine.MineViewModel;
import app.room.viewmodel.RoomViewModel;
import app.webview.bridge.FileBase64Util;
import app.webview.bridge.WebAppInterface;
import app.webview.bridge.WebViewClientImpl;
import app.util.GiftSvgaPlayer;
import app.util.log.Logger;
import app.dialog.GiftPopup;

import com.chaofanhy.garsalor.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsalor.data.model.GiftModel;
import com.garsalor.data.model.SendGiftModel;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.ui.base.BaseActivity;
import com.garsalor.utils.NetworkChangeReceiver;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.rong.imlib.model.Conversation;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivity implements GiftPopup.GiftListener {
    /**
     * Assigned in inflateContentView; every other method dereferences it.
     */
    public WebViewBinding binding;
    /**
     * Filled from intent extras in initViews. uuid is used both as the "uuids" request value and
     * as the IM conversation target when sending gifts.
     */
    public String uuid, hallId, tag, title, userId, userName;
    /**
     * Name of the page function that receives the picked image result. It is static, so every
     * instance shares it and the last openImagePicker call wins.
     */
    public static String jsCallback;
    /**
     * true sends the compressed image back to the page as base64; false uploads it through
     * imageViewModel and passes back the returned address.
     */
    public boolean localUpload = false;
    public MineViewModel imageViewModel;
    public RoomViewModel giftViewModel;

    /**
     * Created on the first showGiftDialog and reused for later openings.
     */
    public GiftPopup giftPopup;
    /**
     * Both listeners are kept so onReset can remove the previous ones before adding new ones;
     * otherwise each reset would stack another copy.
     */
    private TextWatcher otherNumberWatcher;
    private View.OnLayoutChangeListener otherNumberLayoutListener;

    /**
     * Commits the custom quantity. Empty input only shows a toast and leaves the row open.
     * Otherwise it hides the keyboard and the row, gives the text to the popup as the gift count,
     * and reopens the popup if onReset dismissed it.
     */
    private void sendGiftCount(InputMethodManager imm, View v) {
        String number = binding.editOtherNumber.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "请输入对应的数量", Toast.LENGTH_SHORT).show();
            return;
        }
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        binding.linearOtherNumber.setVisibility(View.GONE);
        giftPopup.setGiftNum(binding.editOtherNumber.getText().toString());
        if (!giftPopup.isShowing()) {
            giftPopup.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void initViewModel() {
        // Both view models are scoped to this activity through the same factory, so they live as
        // long as the activity.
        giftViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(RoomViewModel.class);
        imageViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(MineViewModel.class);
        setupStatusBar();
    }

    @Override
    public ViewGroup inflateContentView() {
        binding = WebViewBinding.inflate(LayoutInflater.from(this));
        // The gift layout is appended as an extra child of the binding root before that root is
        // returned as the content view.
        View rootView = View.inflate(this, R.layout.layout_gift, null);
        SVGAImageView giftAnimView = rootView.findViewById(R.id.svga_player);
        ((ViewGroup) binding.getRoot()).addView(rootView);
        return binding.getRoot();
    }


    @Override
    public void initViews() {
        // Any extra may be absent and then stays null. userId must hold an integer string by the
        // time showGiftDialog parses it.
        String url = getIntent().getStringExtra("url");
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        hallId = getIntent().getStringExtra("hallId");
        uuid = getIntent().getStringExtra("UUid");
        tag = getIntent().getStringExtra("tag");
        title = getIntent().getStringExtra("title");
        // Settings, the bridge and the clients are applied before loadUrl, so the first page
        // already has JavaScript and the "mine" interface.
        setupWebView();
        binding.webView.loadUrl(url);
    }

    /**
     * Static entry used by the upload and gift callbacks to call a page function with one string
     * argument.
     */
    public static void evaluateJs(WebViewActivity activity, String value, String callbackFun) {
        activity.callJsFunction(value, callbackFun);
    }

    /**
     * Builds a call like callbackFun('value') with the value escaped; e.g. value it's and callback
     * done give javascript:done('it\'s'). A null value becomes the text 'null'.
     */
    public final void callJsFunction(String value, String callbackFun) {
        // 转义参数中的引号、反斜杠和换行，避免拼接进脚本后被当作代码执行
        String escaped = value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        value = "javascript:" + callbackFun + "('" + escaped + "')";
        // evaluateJavascript is asynchronous and must run on the UI thread; the script's result is
        // only logged.
        binding.webView.evaluateJavascript(value, result -> {
            Logger.debug(WebViewActivity.class.getSimpleName(), result);
        });
        Logger.debug(WebViewActivity.class.getSimpleName(), value);
    }

    /**
     * Compresses the file into AppConfig.baseDir, leaving files under 100 KB uncompressed
     * (ignoreBy), then sends the result back according to localUpload.
     */
    public final void uploadPickedImage(String filePath) {
        Luban.Builder b = Luban.with(this);
        b.load(filePath);
        b.ignoreBy(100);
        b.setTargetDir(AppConfig.baseDir);
        b.setCompressListener(new OnCompressListener() {
            @Override
            public void onError(Throwable e) {
                // 压缩失败时不做处理
            }

            @Override
            public void onSuccess(File file) {
                // localUpload and jsCallback are read when compression finishes, so a later
                // openImagePicker call changes where this result goes.
                if (isLocalUpload(WebViewActivity.this)) {
                    String base64 = FileBase64Util.readFileAsBase64(file.getPath());
                    evaluateJs(WebViewActivity.this, base64, getJsCallback());
                } else {
                    // Observed with this activity as lifecycle owner. A null result or an empty
                    // image address leads to the format toast instead of a callback.
                    imageViewModel.uploadAvatar(file.getPath()).observe(WebViewActivity.this, uploadImageModel -> {
                        if (uploadImageModel != null && !TextUtils.isEmpty(uploadImageModel.getImg())) {
                            evaluateJs(WebViewActivity.this, uploadImageModel.getImg(), getJsCallback());
                        } else {
                            WebViewActivity.this.showToast("图片必须是jpeg,png,bmp或者gif格式的图片");
                        }
                    });
                }
            }

            @Override
            public void onStart() {

            }
        });
        // Compression runs asynchronously; the listener above receives the outcome.
        b.launch();
    }

    /**
     * Request code 21 must match the check in onActivityResult so the picked image reaches
     * uploadPickedImage.
     */
    public void openImagePicker(boolean isCrop, String callbackFun, boolean localUpload) {
        jsCallback = callbackFun;
        this.localUpload = localUpload;
        PictureSelector.create(this, 21)
                .selectPicture(isCrop, 0, 0, 1, 1);
    }

    public final void setupWebView() {
        // 除了从登录页进来的，其他页面都不显示标题栏
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(title) && TextUtils.equals("login", tag)) {
            // The toolbar also needs a non-empty title. Its avatar slot becomes a back button that
            // finishes the activity, and its right-hand button is hidden.
            binding.webToolbar.getRoot().setVisibility(View.VISIBLE);
            binding.webToolbar.toolbarAvatar.setImageResource(R.drawable.icon_fanhui);
            binding.webToolbar.toolbarAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            binding.webToolbar.toolbarBtn.setVisibility(View.GONE);
            binding.webToolbar.toolbarTypeName.setText(title);
        } else {
            binding.webToolbar.getRoot().setVisibility(View.GONE);
        }

        WebSettings ws = binding.webView.getSettings();

        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);

        // 没有网络时优先使用缓存
        if (NetworkChangeReceiver.isNetworkConnected()) {
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 允许 http 和 https 混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setAllowFileAccess(true);
        // 禁用浏览器的弹框
        ws.setJavaScriptCanOpenWindowsAutomatically(false);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");
        // Page scripts reach this object as window.mine; it is constructed with this activity.
        binding.webView.addJavascriptInterface(new WebAppInterface(this), "mine");
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is forwarded to Logger with its level and source; returning
                // super keeps the default handling.
                Logger.info("WebViewChromeClient",
                        "【onConsoleMessage】\n" + "message=" + consoleMessage.message() + "\nlineNumber=" + consoleMessage
                                .lineNumber() + "\nmessageLevel=" + consoleMessage.messageLevel() + "\nsourceId=" + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        binding.webView.setWebViewClient(new WebViewClientImpl(this));
    }

    /**
     * runOnUiThread lets callers on any thread open the popup. The balance is requested only after
     * the gift list emits, and both must be non-null before the popup is built.
     */
    public void showGiftDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                giftViewModel.fetchGift().observe(WebViewActivity.this, giftModel -> {
                    giftViewModel.fetchBalance().observe(WebViewActivity.this, balanceModel -> {
                        if (giftModel == null) {
                            showToast("获取礼物列表失败");
                            return;
                        }
                        if (balanceModel == null) {
                            showToast("获取余额失败");
                            return;
                        }
                        List<UserAvatar> userInfos = new ArrayList<>();
                        UserAvatar avatar = new UserAvatar();
                        // The page's user is the only receiver; parseInt throws if userId is null
                        // or not a decimal integer.
                        avatar.uid = Integer.parseInt(userId);
                        avatar.nickName = userName;
                        userInfos.add(avatar);
                        if (giftPopup == null) {
                            // Built only once; later openings only rebind the gift list, receivers
                            // and balance.
                            giftPopup = new GiftPopup(context, WebViewActivity.this, true);
                        }
                        giftPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        giftPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        giftPopup.setCornerBackground(WebViewActivity.this.getColor(R.color.colorF5F5F5), 25);
                        // getDiamond() from the balance response is what the popup receives as the
                        // user's funds.
                        giftPopup.bind(giftModel, userInfos, balanceModel.getDiamond());
                        giftPopup.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
                    });
                });
            }
        });

    }

    /**
     * View.GONE dismisses the loading dialog; every other status value shows it.
     */
    public void toggleGiftPanel(int status) {
        if (status == View.GONE) {
            loadingDialog.dismiss();
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void onCloseClick() {
        // Called from the popup through GiftListener; it opens the charge screen through
        // Navigator.
        Navigator.startChargeActivity(this);
    }

    @Override
    public void onSendGift(GiftModel.GiftsBean bean, String qty, int receiverUid, List<UserAvatar> receivers) {
        // Request fields: uuid as the receiver, the gift id, the quantity as typed, hall_id as an
        // empty string when no hall was given, and car_id always empty.
        Map<String, String> params = new HashMap<>();
        params.put("uuids", uuid);
        params.put("gift_id", String.valueOf(bean.getId()));
        params.put("num", qty);
        if (TextUtils.isEmpty(hallId)) {
            params.put("hall_id", "");
        } else {
            params.put("hall_id", hallId);
        }
        params.put("car_id", "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                giftViewModel.sendGift(params).observe(WebViewActivity.this, new Observer<CommentResponse<SendGiftModel>>() {
                    @Override
                    public void onChanged(CommentResponse<SendGiftModel> sendGiftModelCommentResponse) {
                        // Only code 200 counts as success. The page is then told to refresh user
                        // info, the popup shows the new diamond balance, the SVGA animation plays
                        // if the gift has one, and a private IM gift message goes to uuid. Any
                        // other code shows the server's msg.
                        if (sendGiftModelCommentResponse.code == 200) {
                            evaluateJs(WebViewActivity.this, "", "getUserInfo");
                            SendGiftModel data = sendGiftModelCommentResponse.data;
                            giftPopup.setPrice(String.valueOf(data.getDiamond()));
                            showToast("赠送成功");
                            if (!TextUtils.isEmpty(bean.getSvga())) {
                                GiftSvgaPlayer mGiftSvgaPlayer = GiftSvgaPlayer.getInstance();
                                mGiftSvgaPlayer.show(WebViewActivity.this, binding.getRoot(), bean.getSvga(), 1);
                            }
                            // qty must parse as an int. sendGiftCount rejects empty input, and the
                            // watcher clears any entry that starts with 0.
                            IMManager.getInstance().sendGiftMessage(Conversation.ConversationType.PRIVATE,
                                    uuid, String.valueOf(bean.getId()), bean.getName(), String.valueOf(bean.getType()),
                                    bean.getIcon(), Integer.parseInt(qty), uuid, userName);
                            evaluateJs(WebViewActivity.this, "", "getUserInfo");

                        } else {
                            showToast(sendGiftModelCommentResponse.msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Switches from the popup to the custom-quantity row: dismisses the popup, shows and focuses
     * the input and opens the keyboard. giftPopup must already exist, since it is dereferenced
     * without a null check.
     */
    @Override
    public void onReset() {
        if (giftPopup.isShowing()) {
            giftPopup.dismiss();
        }
        binding.linearOtherNumber.setVisibility(View.VISIBLE);
        binding.editOtherNumber.setFocusable(true);
        binding.editOtherNumber.requestFocus();
        if (otherNumberWatcher != null) {
            binding.editOtherNumber.removeTextChangedListener(otherNumberWatcher);
        }
        binding.editOtherNumber.addTextChangedListener(otherNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text enables the commit button. An entry whose first character is 0 is
                // cleared with a toast, so typing 0 first leaves the field empty and 05 can never
                // be entered.
                if (s.length() > 0) {
                    binding.commitOtherNumber.setEnabled(true);
                    binding.commitOtherNumber.setTextColor(getResources().getColor(R.color.color121212));
                    String inputString = String.valueOf(s.charAt(0));
                    if (TextUtils.equals(inputString, "0")) {
                        binding.editOtherNumber.setText("");
                        Toast.makeText(WebViewActivity.this, "请输入您要赠送的数量", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no text the button is disabled and greyed.
                    binding.commitOtherNumber.setEnabled(false);
                    binding.commitOtherNumber.setTextColor(getResources().getColor(R.color.color666666));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        InputMethodManager imm = (InputMethodManager) binding.editOtherNumber.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.editOtherNumber, 0);
        // The click listener is replaced on each reset and captures this reset's
        // InputMethodManager.
        binding.commitOtherNumber.setOnClickListener(v -> {
            sendGiftCount(imm, v);
        });
        // A quarter of the display height is the threshold for treating a layout change as the
        // keyboard opening or closing; e.g. on a 2000 px display, the row's bottom must move by
        // more than 500 px.
        final int height = getWindowManager().getDefaultDisplay().getHeight() / 4;
        if (otherNumberLayoutListener != null) {
            binding.linearOtherNumber.removeOnLayoutChangeListener(otherNumberLayoutListener);
        }
        binding.linearOtherNumber.addOnLayoutChangeListener(otherNumberLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // removeSize means the bottom moved up by more than the threshold, and addSize
                // means it moved down by more. Zero bottoms, as on a first layout, match neither.
                boolean removeSize = (oldBottom != 0 && bottom != 0 && oldBottom - bottom > height);
                boolean addSize = (oldBottom != 0 && bottom != 0 && bottom - oldBottom > height);
                // 软键盘收起后隐藏数量输入框
                if (!removeSize && addSize) {
                    binding.linearOtherNumber.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 21 that carry a picture_result extra lead to an upload.
        if (requestCode == 21 && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            if (pictureBean != null) {
                uploadPickedImage(pictureBean.getPath());
            }
        }
    }

    /**
     * Read by the upload callbacks to find the page function to call.
     */
    public static String getJsCallback() {
        return jsCallback;
    }

    // 网页可以后退时先后退，否则关闭页面
    @Override
    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy to release the WebView. The popup is dismissed only if it is
        // still showing, and the singleton SVGA player is released.
        binding.webView.destroy();
        if (giftPopup != null) {
            if (giftPopup.isShowing()) {
                giftPopup.dismiss();
                giftPopup = null;
            }
        }
        GiftSvgaPlayer.getInstance().release();
    }

    /**
     * Static accessors give callers that hold an activity read access to its fields.
     */
    public static boolean isLocalUpload(WebViewActivity webViewActivity) {
        return webViewActivity.localUpload;
    }

    public static WebViewBinding getBinding(WebViewActivity webViewActivity) {
        return webViewActivity.binding;
    }


    public static RoomViewModel getGiftViewModel(WebViewActivity webViewActivity) {
        return webViewActivity.giftViewModel;
    }

    public static String getUserId(WebViewActivity webViewActivity) {
        return webViewActivity.userId;
    }

    public static String getUserName(WebViewActivity webViewActivity) {
        return webViewActivity.userName;
    }

    public static GiftPopup getGiftPopup(WebViewActivity webViewActivity) {
        return webViewActivity.giftPopup;
    }

    public static String getUuid(WebViewActivity activity) {
        return activity.uuid;
    }

    /**
     * Stores the popup on the activity and returns the same instance.
     */
    public static GiftPopup setGiftPopup(WebViewActivity activity, GiftPopup giftPopup) {
        activity.giftPopup = giftPopup;
        return giftPopup;
    }
}
