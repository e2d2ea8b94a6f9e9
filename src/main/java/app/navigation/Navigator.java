/*
 * Static helpers each build an explicit Intent for one screen, put that screen's extras on it and
 * start it from the caller's context. Several helpers open WebViewActivity, which always gets a
 * "url" extra and, from the login-related pages, "tag" and "title" extras. The room-related
 * helpers pass ids and room type as strings, while the rank helper passes ints. Some helpers add
 * FLAG_ACTIVITY_NEW_TASK; Android needs that flag to start an activity from a context that is not
 * an Activity, so the helpers without it expect an Activity context.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import app.core.AppConfig;
import app.room.RoomJoinManager;
import app.util.log.Logger;

import com.garsalor.ui.NetErrorActivity;
import com.garsalor.ui.charge.ChargeActivity;
import com.garsalor.ui.login.LoginActivity;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.rank.RankActivity;
import com.garsalor.ui.room.CarActivity;
import com.garsalor.ui.room.RoomActivity;
import com.garsalor.ui.splash.SplashActivity;
import com.garsalor.ui.webview.WebViewActivity;

/**
 * 路由控制中心
 */
public class Navigator {

    /**
     * Plain screen switches like this one carry no extras and no flags, so the context passed
     * should be an Activity.
     */
    public static void startChargeActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChargeActivity.class);
        context.startActivity(intent);
    }

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the privacy page from config with tag "login" and a fixed title; the spaces around the
     * title text are kept as written.
     */
    public static void startPrivacyPolicy(Context context) {
        Intent intent = new Intent();
        intent.putExtra("url", AppConfig.WebUrls.privacyUrl);
        intent.putExtra("tag", "login");
        intent.putExtra("title", " 隐私协议");
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only "url" is set here, so WebViewActivity receives no "tag" or "title" for these pages.
     */
    public static void startWebView(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startUserAgreement(Context context) {
        Intent intent = new Intent();
        intent.putExtra("url", AppConfig.WebUrls.agreementUrl);
        intent.putExtra("tag", "login");
        intent.putExtra("title", " 用户协议 ");
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * The resolved URL is logged under the tag "GoActivity" before launching, and the new-task
     * flag lets this start from a non-Activity context.
     */
    public static void startYouthMode(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        String url = AppConfig.WebUrls.youthModelUrl;
        Logger.debug("GoActivity", "goYouthModeActivity url = " + url);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startRoomActivity(Context context, int roomId, String roomName, int roomType,
                                         String channelName) {
        // Room switch handling runs first and synchronously, before the room screen is started;
        // startCarActivity does not make this call.
        RoomJoinManager.getInstance().handleRoomSwitch(roomId);
        Intent intent = new Intent(context, RoomActivity.class);
        // Ids and type go out as strings, so RoomActivity must read them with getStringExtra;
        // roomId 42 arrives as "42".
        intent.putExtra("extra_room_id", String.valueOf(roomId));
        intent.putExtra("extra_room_name", roomName);
        intent.putExtra("extra_room_type", String.valueOf(roomType));
        intent.putExtra("extra_channel_name", channelName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startCarActivity(Context context, int roomId, String roomName,
                                        String channelName) {
        Intent intent = new Intent(context, CarActivity.class);
        intent.putExtra("extra_room_id", String.valueOf(roomId));
        intent.putExtra("extra_room_name", roomName);
        // The car screen always gets room type "3", whatever kind of room the caller came from.
        intent.putExtra("extra_room_type", String.valueOf(3));
        intent.putExtra("extra_channel_name", channelName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void startRankActivity(Context context, int adminType, int roomId,
                                         String channelName) {
        Intent intent = new Intent(context, RankActivity.class);
        // Unlike the room screens, admin type and room id are sent as ints here, so they must be
        // read with getIntExtra.
        intent.putExtra("extra_admin_type", adminType);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("extra_channel_name", channelName);
        context.startActivity(intent);
    }

    /**
     * -1 means "not given"; the first id that is not -1 wins, checked in the order user, room,
     * union.
     */
    public static void startReportActivity(Context context, int userId, int roomId, int unionId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        String url = AppConfig.WebUrls.h5Domain;
        // Example: userId -1, roomId 7 gives h5Domain + "?report_id=7&report_type=2"; with all
        // three at -1 the bare domain is opened.
        if (userId != -1) {
            url += "?report_id=" + userId + "&report_type=" + 1;
        } else if (roomId != -1) {
            url += "?report_id=" + roomId + "&report_type=" + 2;
        } else if (unionId != -1) {
            url += "?report_id=" + unionId + "&report_type=" + 3;
        }
        Logger.debug("GoActivity", "goReportActivity url = " + url);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startUserInfoWebView(Context context, String userLongId, int isFollow,
                                            String nickName) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The profile page URL is built by appending the user's long id as the userId query
        // parameter.
        intent.putExtra("url", AppConfig.WebUrls.userDataUrl + "?userId=" + userLongId);
        intent.putExtra("userId", String.valueOf(isFollow));
        intent.putExtra("UUid", String.valueOf(userLongId));
        intent.putExtra("userName", nickName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void startSplashActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        context.startActivity(intent);
    }


    /**
     * Opens the network error screen with no extras or flags.
     */
    public static void startNetErrorActivity(Context context) {
        Intent intent = new Intent(context, NetErrorActivity.class);
        context.startActivity(intent);
    }
}
