// Stand-in for the Alipay pay SDK (com.alipay.sdk, served as alipaysdk-android but not usable here:
// with no Alipay app on the phone its PayTask sends the order to Alipay's live gateway
// (mobilegw.alipay.com) over the internet, so under Robolectric the order leaves this machine and
// the answer depends on the host's network). This host is a phone without the Alipay app whose pay
// service answers unpaid: payV2 hands back at once the status the served SDK gave here for an order
// it could not pay (4000), never 9000 (paid). Orders are marked paid only on the server, by a test's
// own call.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks in the real SDK, so callers run it off the main thread; here it returns at once. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
