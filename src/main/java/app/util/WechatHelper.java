/*
 * Starts WeChat login and payment requests through the Open SDK from a lazily created singleton
 * holding the application context. Each request first checks, with a fresh API object from
 * createApi, that the WeChat client is installed. If it is not, a toast is shown and nothing is
 * sent; otherwise the request is filled in and sent.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garsalor.SophixStubApplication;

public class WechatHelper {
    public static volatile WechatHelper instance;

    public final Context context;

    /**
     * Double-checked locking: the volatile field and the second null check under the lock keep two
     * threads from each creating an instance.
     */
    public static WechatHelper getInstance() {

        if (instance == null) {

            synchronized (WechatHelper.class) {

                if (instance == null) {

                    instance = new WechatHelper();

                }

            }

        }

        return instance;
    }

    public WechatHelper() {
        this.context = SophixStubApplication.getAppContext();
    }

    public void loginWechat() {

        if (!createApi().isWXAppInstalled()) {

            Toast.makeText(context, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();

        } else {

            SendAuth.Req req = new SendAuth.Req();

            req.scope = "snsapi_userinfo";

            // The SDK hands this state back with the auth response, so the reply can be matched to
            // this request.
            req.state = "wx_login_request";

            createApi().sendReq(req);
        }
    }

    public void payWechat(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {

        if (!createApi().isWXAppInstalled()) {

            Toast.makeText(context, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();

        } else {

            PayReq request = new PayReq();

            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.packageValue = packageValue;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.sign = sign;

            createApi().sendReq(request);
        }
    }

    /**
     * Builds and registers a new API object on every call instead of keeping one.
     */
    public IWXAPI createApi() {

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

        api.registerApp("YOUR_WECHAT_APP_ID");

        return api;
    }
}
