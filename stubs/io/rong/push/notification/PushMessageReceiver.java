// Stand-in for RongCloud push (not served): PushMessageReceiver, the app's receiver of push notifications. There
// is no push service behind the stand-in; a broadcast with one of the actions below (extras "targetId",
// "sourceType" and "pushType" as enum names, and for the state action "action" and "resultCode") is handed to
// the matching callback.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    /**
     * Return true when the app shows the notification itself.
     */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType,
                                                         PushNotificationMessage message);

    /**
     * Return true when the app handles the tap itself.
     */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType,
                                                         PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pushTypeName = intent.getStringExtra("pushType");
        PushType pushType = pushTypeName == null ? PushType.RONG : PushType.valueOf(pushTypeName);
        String sourceName = intent.getStringExtra("sourceType");
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("targetId"),
                sourceName == null ? PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE
                        : PushNotificationMessage.PushSourceType.valueOf(sourceName));
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, pushType, message);
        } else if (ACTION_THIRD_PARTY_PUSH_STATE.equals(intent.getAction())) {
            onThirdPartyPushState(pushType, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0));
        }
    }
}
