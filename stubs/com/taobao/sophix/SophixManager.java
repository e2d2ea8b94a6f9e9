// Stand-in for Aliyun Sophix hotfix (com.taobao.sophix, not served). The patch server can't be
// reached from this host: the settings are taken and dropped, and a patch query reports through the
// listener that no patch was loaded.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.List;

public class SophixManager {

    /** onLoad code: no new patch. */
    public static final int CODE_REQ_NOUPDATE = 6;
    public static final int MODE_CODE = 0;

    private static final SophixManager instance = new SophixManager();

    private Application context;
    private String appVersion;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    public static SophixManager getInstance() {
        return instance;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean debug) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        initialized = context != null;
    }

    public void setTags(List<String> tags) {
    }

    public void queryAndLoadNewPatch() {
        if (initialized && listener != null) {
            listener.onLoad(MODE_CODE, CODE_REQ_NOUPDATE, "no new patch for version " + appVersion, 0);
        }
    }
}
