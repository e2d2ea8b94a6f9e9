package com.garsalor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.log.Logger;

import com.garsalor.SophixStubApplication;
import com.garsalor.data.model.LogOutModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns each connectivity broadcast into a sticky LogOutModel for BaseActivity.statusChanges:
 * code 0 when a network is connected, -1 when there is no network at all, 2 when there is one
 * that is not connected.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final int STATE_CONNECTED = 0;
    public static final int STATE_NONE = -1;
    public static final int STATE_DISCONNECTED = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = getNetworkState(context);
        Logger.debug("NetworkChangeReceiver", "network state = " + state);
        EventBus.getDefault().postSticky(LogOutModel.getInstance(state,
                state == STATE_CONNECTED ? "网络已连接" : "网络已断开"));
    }

    public static int getNetworkState(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return STATE_NONE;
        }
        return info.isConnected() ? STATE_CONNECTED : STATE_DISCONNECTED;
    }

    /**
     * Asks the system now, through the application context; false before the app has one.
     */
    public static boolean isNetworkConnected() {
        Context context = SophixStubApplication.getAppContext();
        return context != null && getNetworkState(context) == STATE_CONNECTED;
    }
}
