/*
 * Starts the app's services when the application object is created, but only in the process whose
 * name matches the one checked in onCreate; other processes just log their name. initApp first
 * moves the storage and log paths into app-specific external storage and points the file logger
 * there, then sets up networking singletons, a connectivity receiver, an HTTP response cache,
 * customer service, push, the saved Authorization header, analytics and sharing keys, and the
 * b.u.a fields. onTerminate undoes the receiver registration.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.http.HttpResponseCache;
import android.os.Environment;
import android.text.TextUtils;

import b.p.a.g.i_2;
import app.room.AgoraManager;
import app.http.RetrofitManager;
import app.util.log.FileLogger;
import app.util.log.Logger;

import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.garsalor.data.model.User;
import com.garsalor.utils.NetworkChangeReceiver;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MainApplication extends Application {

    public NetworkChangeReceiver networkReceiver;

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getCurrentProcessName(getApplicationContext());
        // A null name skips both setup and logging.
        if (processName != null) {
            if (processName.equals("com.chaofanhy.garsalor")) {
                initApp();
            } else {
                FileLogger.debug("TuanApplication", "other processName = " + processName);
            }
        }
    }

    public final String getCurrentProcessName(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = mActivityManager.getRunningAppProcesses();
        if (runningProcesses == null)
            return null;
        // Matches by pid; returns null when the system gives no process list or no entry has this
        // pid.
        int mypid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
            if (info.pid == mypid && info.processName != null) {
                return info.processName;
            }
        }
        return null;
    }


    public final void initStoragePaths() {
        File file = getApplicationContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; baseDir and logDir
        // then keep their defaults from AppConfig.
        if (file != null) {
            // A files directory F becomes baseDir with no trailing separator, unlike the default,
            // and initLogDir then makes logDir F/logs/.
            AppConfig.baseDir = file.getPath();
            Logger.debug("TuanApplication", "BASE_PATH = " + AppConfig.baseDir);
            AppConfig.initLogDir(AppConfig.baseDir);
            Logger.debug("TuanApplication", "Log path = " + AppConfig.logDir);
        }else {
            Logger.error("TuanApplication", "BASE_PATH = " + AppConfig.baseDir);
        }
    }

    public final void initApp() {
        initStoragePaths();
        // Must follow initStoragePaths, which decides the final logDir.
        FileLogger.setLogLocation(AppConfig.logDir, "");
        FileLogger.info("TuanApplication", "----start init app ----");
        // core library init
        RetrofitManager.getInstance();
        long startTime = System.currentTimeMillis();
        // The elapsed milliseconds of this init call are logged.
        AgoraManager.getInstance().init(getApplicationContext());
        long endTime = System.currentTimeMillis();
        Logger.debug("hdhd","AgoraManager init time = "+(endTime-startTime));

        //注册广播接收器
        initConnectivityReceiver();
        //初始化SVGA的HTTP缓存
        File httpCacheDir = new File(getCacheDir(), "svga");
        long httpCacheSize = 128 * 1024 * 1024L; // 128 MiB
        try {
            // On IOException the stack trace is printed and startup continues without the cache.
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //云客服
        initCustomerService();
        //个推
        PushManager.getInstance().initialize(this.getApplicationContext());
        //个推日志输出
        PushManager.getInstance().setDebugLogger(this.getApplicationContext(), new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                Logger.info("PUSH_LOG",s);
            }
        });

        // Both token and tokenType must be non-empty; otherwise the header stays unset and
        // getAuthorization returns an empty string.
        if (!TextUtils.isEmpty(User.read(getApplicationContext()).token)
                && !TextUtils.isEmpty(User.read(getApplicationContext()).tokenType)
        ) {
            AppConfig.setAuthorization(User.read(getApplicationContext()).tokenType
                    , User.read(getApplicationContext()).token);
        }

        // Arguments are app key, channel, device type and push secret, here null.
        UMConfigure.init(MainApplication.this, "YOUR_UMENG_APP_KEY" , "A-xm10001", UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        UMConfigure.setLogEnabled(false);
        //集成统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        //开启子进程事件采集
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        b.u.a.f.a_2.O = true;
        b.u.a.f.a_2.D = false;
        b.u.a.f.a_2.C = 1000;
        // K gets the shared public Downloads directory rather than a path under baseDir.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        b.u.a.f.a_2.K = file;
        b.u.a.a_2.a(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        FileLogger.info("TuanApplication", "---- init app end----");
    }

    /**
     * Both callbacks of the i_2 listener passed to MQConfig.d are empty, so the outcome of that
     * call is not acted on.
     */
    public void initCustomerService() {
        //初始化美恰
        MQConfig.d(getApplicationContext(), "YOUR_MEIQIA_APP_KEY", new i_2() {
            @Override
            public void b(int i, String s) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }

    // 网络状态广播
    public final void initConnectivityReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application object; the reference is kept so onTerminate can
        // unregister it.
        this.registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onTerminate() {
        // networkReceiver is null in processes where initApp never ran, so unregistering is
        // skipped there.
        if (networkReceiver != null) {
            this.unregisterReceiver(networkReceiver);
        }
        super.onTerminate();
    }
}
