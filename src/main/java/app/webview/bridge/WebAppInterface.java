/*
 * Bridges JavaScript in a WebViewActivity page to the app once this object is added to the
 * WebView. Each @JavascriptInterface method reads the logged-in user from AppConfig, starts an
 * activity, or forwards to a method on the owning activity. Bridge calls arrive on a WebView
 * background thread, not the main thread, so logout and refreshMyInfo post their work with
 * runOnUiThread.
 */
package app.webview.bridge;

import androidx.lifecycle.Observer;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.core.AppConfig;
import app.chat.ui.IMManager;
import app.util.CacheUtils;

import com.garsalor.data.model.UserBaseModel;
import com.garsalor.ui.login.LoginActivity;
import com.garsalor.ui.regist.ForgetPsdActivity;
import com.garsalor.ui.userinfo.UserInfoActivity;
import com.garsalor.ui.webview.WebViewActivity;

public class WebAppInterface {
    public final WebViewActivity activity;


    public WebAppInterface(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Used inside the anonymous Runnable and Observer, where this means the inner object, so they
     * reach the activity through WebAppInterface.this.
     */
    public static WebViewActivity getActivity(WebAppInterface bridge) {
        return bridge.activity;
    }

    @JavascriptInterface
    public int withdraw() {
        return AppConfig.state;
    }

    @JavascriptInterface
    public String getToken() {
        // Returns the logged-in user's token, or an empty string when AppConfig has no user.
        return null != AppConfig.getUser() ? AppConfig.getUser().token : "";
    }

    @JavascriptInterface
    public String clearCache() {
        // Clears the cache first and then measures it, so the page gets the size after clearing in
        // one call.
        CacheUtils.clearAppCache(activity.context);
        return getChacheSize();
    }

    @JavascriptInterface
    public String getAppVersion(){
        return "1.0.1101";
    }

    @JavascriptInterface
    public String getChacheSize() {
        try {
            return CacheUtils.getTotalCacheSize(activity.context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public void logout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getActivity(WebAppInterface.this).logout2();
            }
        });
    }

    @JavascriptInterface
    public String getHeader() {
        if (AppConfig.getUser() == null) {
            return "";
        }
        return AppConfig.getUser().avatar;
    }

    @JavascriptInterface
    public void login() {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void refreshMyInfo() {
        //刷新用户信息
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Observes with the activity as lifecycle owner, so delivery stops once the
                // activity is destroyed. Each update copies avatar, sex and nickname into the
                // shared AppConfig user, skipping null data or a missing user.
                getActivity(WebAppInterface.this).imageViewModel.loadUserBaseInfo().observe(getActivity(WebAppInterface.this), new Observer<UserBaseModel>() {
                    @Override
                    public void onChanged(UserBaseModel userInfoModel) {
                        if (userInfoModel == null || AppConfig.getUser() == null) {
                            return;
                        }
                        AppConfig.getUser().avatar = userInfoModel.getAvatar();
                        AppConfig.getUser().sex =  userInfoModel.getSex();
                        AppConfig.getUser().nickName =  userInfoModel.getNick_name();
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void showGift() {
        activity.showGiftDialog();
    }

    @JavascriptInterface
    public void startWebView(String url) {
        Intent intent = new Intent();
        // Opens another WebViewActivity on top of this one, with the target under the "url" extra.
        intent.putExtra("url", url);
        intent.setClass(activity, WebViewActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void back() {
        activity.onBackPressed();

    }

    @JavascriptInterface
    public void selectImage(boolean isHeader, String list) {
        // Both picker calls share openImagePicker, and the third argument is false here but true
        // in selectPhotoToBase64.
        activity.openImagePicker(isHeader, list, false);
    }

    @JavascriptInterface
    public void selectPhotoToBase64(boolean isHeader, String list) {
        activity.openImagePicker(isHeader, list, true);
    }

    @JavascriptInterface
    public void startMQchat() {
        activity.openCustomerService();
    }

    @JavascriptInterface
    public void updatePsd() {
        Intent intent = new Intent();
        intent.setClass(activity, ForgetPsdActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void goChat(String nickName, String uuid) {
        // startPrivateConversation takes the uuid first and the nickname second, the reverse of
        // this method's parameters.
        IMManager.getInstance().startPrivateConversation(uuid, nickName);
    }

    @JavascriptInterface
    public void goUserInfo() {
        Intent intent = new Intent();
        intent.setClass(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void finishActivity() {
        activity.finish();
    }
}
