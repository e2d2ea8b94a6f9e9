// Stand-in for Aliyun one-tap phone login (com.mobile.auth.gatewayauth, not served). One-tap login
// asks the carrier's gateway for the number of the SIM card; this host is a phone without a SIM, so
// the environment check and the token request report failure 600007 (no SIM card) to the
// TokenResultListener on the main thread, and the login page is never shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    public static final String CODE_ERROR_NO_SIM_FAIL = "600007";

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener tokenResultListener;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.tokenResultListener = listener;
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setAuthSDKInfo(String sdkInfo) {
    }

    public void checkEnvAvailable(int serviceType) {
        reportNoSim();
    }

    public void getLoginToken(Context context, int timeout) {
        reportNoSim();
    }

    private void reportNoSim() {
        final String result = result(CODE_ERROR_NO_SIM_FAIL, "no SIM card");
        mainHandler.post(() -> {
            if (tokenResultListener != null) {
                tokenResultListener.onTokenFailed(result);
            }
        });
    }

    private static String result(String code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getCurrentCarrierName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** The login page is never shown here, so there is no loading indicator or page to close. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setActivityResultListener(ActivityResultListener listener) {
    }
}
