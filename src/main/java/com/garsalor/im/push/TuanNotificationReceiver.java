/*
 * Handles Rong push callbacks. An arrival is only logged. A click on a notification whose source
 * is not admin opens MainActivity with the conversation target id. Third-party push state changes
 * are logged and passed on to the base receiver.
 */
package com.garsalor.im.push;

import android.content.Context;
import android.content.Intent;

import app.util.log.Logger;

import com.garsalor.ui.main.MainActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class TuanNotificationReceiver extends PushMessageReceiver {
    public static String logTag = "TuanNotificationReceiver";
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Logger.debug(logTag, "onNotificationMessageArrived ");
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Logger.debug(logTag, "onNotificationMessageClicked");
        // Admin-source pushes are skipped; every other source opens MainActivity.
        if(!pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            String targetId = pushNotificationMessage.getTargetId();
            Logger.debug(logTag, "onNotificationMessageClicked targetId "+targetId);
            Intent intent=new Intent(context, MainActivity.class);
            // The extra key is spelled "targetid", and the reading side has to use this exact
            // spelling.
            intent.putExtra("targetid",targetId);
            // NEW_TASK is required because this Context is not an Activity, and starting an
            // activity from such a context without the flag throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {//排除融云后台和服务器的消息
            return false;
        }
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        Logger.debug(logTag, "onThirdPartyPushState");
        super.onThirdPartyPushState(pushType, s, l);
        if(pushType.equals(PushType.HUAWEI)) {
        }
    }

}
