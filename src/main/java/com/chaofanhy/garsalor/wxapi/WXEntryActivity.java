package com.chaofanhy.garsalor.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.util.WechatHelper;
import app.util.log.Logger;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this screen with the result of a login request. A granted login hands its code to
 * the screen that asked, with login type "1" (WeChat; QQ is "2"); then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set by the login screen, and by the splash screen's one-tap page; each is used once.
     */
    public static LoginCallback loginCallback;
    public static LoginListener loginListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatHelper.getInstance().createApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.debug("WXEntryActivity", "onResp errCode = " + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            LoginCallback callback = loginCallback;
            LoginListener listener = loginListener;
            loginCallback = null;
            loginListener = null;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                String code = ((SendAuth.Resp) resp).code;
                if (callback != null) {
                    callback.loginWithCode(code, "1");
                } else if (listener != null) {
                    listener.loginByCode(code, "1");
                }
            }
        }
        finish();
    }

    public interface LoginCallback {
        void loginWithCode(String code, String type);
    }

    public interface LoginListener {
        void loginByCode(String code, String type);
    }
}
