/*
 * Application entry that starts Sophix hot patching before the real application runs.
 * attachBaseContext configures and initializes the SophixManager singleton, and onCreate later
 * uses that same singleton to set tags and query for a new patch, so initialization must come
 * first. onCreate also stores the application context in a static field and hands delayInit to a
 * single background thread, which reads that field.
 */
package com.garsalor;

import android.content.Context;

import androidx.annotation.Keep;

import app.core.MainApplication;
import app.util.log.Logger;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.garsalor.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * SophixEntry指向真正的Application.
 */
public class SophixStubApplication extends SophixApplication {

    /**
     * Null until onCreate runs; it is set before delayInit is queued, so the background task sees
     * it.
     */
    public static Context appContext;
    /**
     * One worker thread, so delayed start-up work runs in submission order off the main thread.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    //此处SophixEntry应指定真正的Application，并且保证RealApplicationStub类名不被混淆。

    @Keep
    @SophixEntry(MainApplication.class)
    public static class RealApplicationStub {
    }

    public static Context getAppContext(){
        return appContext;
    }
    private void scheduleDelayInit(){
        delayInit();
    }
    /**
     * Runs on the executor thread, so AppDatabase.getDatabase is called away from the main thread;
     * its return value is not kept.
     */
    public final void delayInit() {
        Logger.info("SophixStubApplication","delayInit"+" start --------------------------");

        AppDatabase.getDatabase(getAppContext());

        Logger.info("SophixStubApplication","delayInit"+" end   --------------------------");
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initSophix();
    }

    public final void initSophix() {
        // Fallback used when the package info lookup throws; the empty catch keeps this default.
        String appVersion = "1.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("APP_ID_PLACEHOLDER", "APP_SECRET_PLACEHOLDER", "RSA_SECRET_PLACEHOLDER")
                .setEnableDebug((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {

                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlerCode) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            Logger.info("SophixStubApplication", "sophix load patch success!");
                        } else if (code == 12) {
                            Logger.info("SophixStubApplication", "sophix preload patch success. restart app to make effect.");
                            // 表明新补丁生效需要重启
                        }
                    }
                }).initialize();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        List<String> tags = new ArrayList<>();
        tags.add("xiaomi");
        SophixManager.getInstance().setTags(tags);
        // Called after setTags so the tag list is already in place when the query is made.
        SophixManager.getInstance().queryAndLoadNewPatch();
        executor.execute(() -> scheduleDelayInit());
    }
}
