/*
 * Keeps a foreground service alive while a voice call is active. onCreate gets the
 * NotificationManager, posts a high-importance notification that opens RoomActivity when tapped,
 * and promotes the service to the foreground with that notification. onDestroy cancels it. onBind
 * returns null, so the service can only be started, not bound. One integer,
 * R.string.room_item_chair, is the id for the notify, startForeground and cancel calls.
 */
package com.garsalor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;

import app.util.log.FileLogger;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;
import com.garsalor.ui.room.RoomActivity;

import java.util.UUID;

/**
 * 通话时保持运行的前台服务。
 */
public class KeepSpeakService extends Service {

    public NotificationManager notificationManager;
    @Override
    public void onCreate() {
        super.onCreate();
        FileLogger.debug("keepSpeakService", "onCreate");
        // Must be assigned before the next call, which uses it to create the channel and post the
        // notification.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        startForegroundNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        FileLogger.debug("keepSpeakService", "onDestroy");
        super.onDestroy();
        // Uses the same id as notify and startForeground, so it removes the notification posted in
        // onCreate.
        notificationManager.cancel(R.string.room_item_chair);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FileLogger.debug("keepSpeakService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    public final void startForegroundNotification() {
        // A random channel id means each service creation registers a new channel, and all of them
        // share the name below.
        String id = UUID.randomUUID().toString();
        //创建通知通道
        String name = "com.garsalor.keep";
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setShowBadge(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
        Intent nfIntent = new Intent(this, RoomActivity.class);
        // FLAG_IMMUTABLE keeps the RoomActivity intent from being changed by whoever fires the
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this)
                .setChannelId(id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("正在通话")
                .setSound(null)
                .setContentTitle("开黑通话中...")
                .setContentIntent(pendingIntent)
                .build();
        Logger.info("keepSpeakService", "显示通知");

        notificationManager.notify(R.string.room_item_chair, notification);
        // The notification's channel must already exist before startForeground, which is why the
        // channel is created first.
        startForeground(R.string.room_item_chair, notification);//前台服务开启
    }
}
