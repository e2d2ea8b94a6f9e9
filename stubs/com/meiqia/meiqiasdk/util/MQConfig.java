// Stand-in for Meiqia customer-service SDK (com.meiqia.meiqiasdk, not served). Its service can't be
// reached from this host, so init reports failure to the callback on the main thread.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.p.a.g.i_2;

public class MQConfig {

    public static final int ERROR_CODE_NET_NOT_WORK = 20004;

    /** init(Context, appKey, OnInitCallback) */
    public static void d(Context context, String appKey, final i_2 callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.b(ERROR_CODE_NET_NOT_WORK, "customer service can't be reached"));
    }
}
