// Stand-in for Getui push SDK (com.igexin.sdk, not served). No push server can be reached from this
// host: initialize gives the device a client id of its own, kept in the app's preferences so it
// stays the same across starts, and no push ever arrives.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CID = "clientid";
    private static PushManager instance;

    private IUserLoggerInterface logger;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_CID, null) == null) {
            prefs.edit().putString(KEY_CID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        log("initialize, clientid = " + prefs.getString(KEY_CID, null));
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    /** null until initialize has run. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CID, null);
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
