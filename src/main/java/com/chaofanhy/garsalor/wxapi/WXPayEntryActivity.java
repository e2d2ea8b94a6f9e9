package com.chaofanhy.garsalor.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.util.WechatHelper;
import app.util.log.Logger;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this screen with the result of a payment. The paying screen gets the error code
 * (0 paid, -1 failed, -2 cancelled); then this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set by the recharge screen just before it asks WeChat to pay.
     */
    public static PayCallback payCallback;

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
        Logger.debug("WXPayEntryActivity", "onResp errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payCallback != null) {
            payCallback.onPayFinished(resp.errCode);
        }
        finish();
    }

    public interface PayCallback {
        void onPayFinished(int errCode);
    }
}
