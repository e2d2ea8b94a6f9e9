// Stand-in for QQ Connect SDK (com.tencent.tauth, not served). QQ sign-in needs the QQ app, which
// is not on this host: login reports onError to the listener. A login result that comes back
// through onActivityResultData is passed on to the listener as the real SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", "appId " + appId + ", scope " + scope));
        return ERROR_QQ_NOT_INSTALLED;
    }

    /** login */
    public int h(Activity activity, String scope, IUiListener listener) {
        return login(activity, scope, listener);
    }

    /** Returns whether the result belonged to a QQ login. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(response == null ? null : new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad login response", response));
        }
        return true;
    }
}
