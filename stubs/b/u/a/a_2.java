// Stand-in for Tencent Bugly (com.tencent.bugly.Bugly) under the shrunk name b.u.a.a_2 the app's
// code uses. The served crashreport AARs report crashes and check upgrades against Tencent's
// servers, which can't be reached from this host, so init only records its settings.
package b.u.a;

import android.content.Context;

public class a_2 {

    public static Context applicationContext;
    public static String appId;
    public static boolean debug;

    /** init(Context, appId, isDebug) */
    public static void a(Context context, String id, boolean isDebug) {
        applicationContext = context.getApplicationContext();
        appId = id;
        debug = isDebug;
    }
}
