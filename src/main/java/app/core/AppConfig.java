/*
 * Holds process-wide static settings: fixed key-name strings, storage and log directories, the
 * cached user, the server config model and the Authorization header text. MainApplication replaces
 * baseDir and logDir at startup and fills the header from the stored user, while getUser loads the
 * user from storage on first use. The nested WebUrls computes H5 page addresses from the config's
 * H5 domain once, when that class is first touched, so setConfig has to run before any of its
 * constants are read.
 */
package app.core;

import android.os.Environment;

import com.garsalor.SophixStubApplication;
import com.garsalor.data.model.ConfigModel;
import com.garsalor.data.model.User;

import java.io.File;

import app.util.log.Logger;

public class AppConfig {

    /**
     * Null until setAuthorization runs; getAuthorization turns that null into an empty string.
     */
    public static  StringBuilder authorization;

    public static String version = "1.0.1";
    // 融云token
    public static String rongCloudToken = "rong_cloud_token";
    // 通信token
    public static String userToken = "user_token";
    public static String userTokenType = "user_tokenType";
    public static String userExpiresIn = "user_expiresIn";
    public static String userRefreshTtl = "user_refreshTtl";

    // user login
    public static String userUid = "user_uid";
    public static String userNickName = "user_nickName";
    public static String userAvatar = "user_avatar";
    public static String userGtCid = "user_gtCid";
    public static String userUuid = "user_uuid";

    public static String  userSex = "user_sex";

    public static String userSuperman = "user_superman";
    public static String userVip = "user_vip";

    // app default
    public static String baseDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "yinuo" + File.separator;
    /**
     * Computed once from the initial baseDir, giving a path ending in yinuo, logs and a separator;
     * assigning baseDir later does not change it, so initLogDir must be called as well.
     */
    public static String logDir = baseDir + "logs" + File.separator;

    public static int state = 0;

    public static String keyboardHeight = "keyboard_height";

    public static User user;

    public static ConfigModel config;

    /**
     * 配置消息
     */
    public static ConfigModel getConfig() {
        return config;
    }

    public static void setConfig(ConfigModel c) {
        config = c;
    }

    /**
     * 用户信息
     */
    public static User getUser() {
        // The first call reads the stored user and later calls reuse it; setUser(null) makes the
        // next call read storage again.
        if (user == null) {
            user = User.read(SophixStubApplication.getAppContext());
        }
        return user;
    }

    public static void setUser(User u) {
        user = u;
    }

  public static   String getAuthorization()
    {
        if (authorization == null)
        {
            return  "";
        }
        return authorization.toString();
    }

    public static  void  setAuthorization(String tokenType ,String token)
    {
        // Each call replaces the previous value; for example tokenType Bearer and token abc give
        // the header text Bearer abc.
        authorization = new StringBuilder();
        authorization.append(tokenType)
                .append(" ")
                .append(token);
        // the token itself is not written to the log
        Logger.info("setAuthorization", tokenType + " ***");
    }

    public static void initLogDir(String basePath) {
        // Example: basePath /data/files gives /data/files/logs/, with a separator on both sides of
        // logs.
        logDir = basePath + File.separator + "logs" + File.separator;
    }


    public static class WebUrls {
        /**
         * Evaluated at class initialization, so getConfig() and its getDomains() must be non-null
         * by then; each URL below is this domain with a relative path appended directly, with no
         * separator added between them.
         */
        public static final String h5Domain = getConfig().getDomains().getH5();
        public static final String userDataUrl = h5Domain + "user/data";      //个人资料
        public static final String userDataEditUrl = h5Domain + "user/data/edit";//编辑资料
        public static final String qualificationUrl = h5Domain + "user/qualification"; //认证中心
        public static final String contactOfficialUrl = h5Domain + "manage/contactofficial"; //联系官方
        public static final String manageUrl = h5Domain + "manage";//系统帮助
        public static final String myHallUrl = h5Domain + "myHall";//我的礼堂
        public static final String hallApplyUrl = h5Domain + "hallApply";//礼堂申请
        public static final String reportUrl = h5Domain + "user/report";//我要举报
        public static final String agreementUrl = h5Domain + "manage/agreement";//用户协议
        public static final String privacyUrl = h5Domain + "privacy";//隐私协议
        public static final String payRecordUrl = h5Domain + "pay/record";               //充值记录
        public static final String goldUrl = h5Domain + "gold";                   //金币余额

        public static final String youthModelUrl = h5Domain + "youthModel"; //青少年模式

    }
}
