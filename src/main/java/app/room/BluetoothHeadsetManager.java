/*
 * Routes audio to a Bluetooth headset over SCO and keeps that routing in step with the headset's
 * connection. The constructor registers a receiver for adapter state and ACL connect and
 * disconnect broadcasts, then opens SCO at once if a headset profile is already connected. openSco
 * starts SCO and registers a second receiver that turns SCO on when the link connects and
 * otherwise retries startBluetoothSco after two seconds. closeSco removes that receiver and any
 * pending retry before stopping SCO. The connected flag, set by the constructor and the first
 * receiver, gates openSco.
 */
package app.room;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import app.util.log.FileLogger;
import app.util.log.Logger;

/**
 * 管理蓝牙耳机的开启和关闭
 */
public class BluetoothHeadsetManager {

    public final AudioManager audioManager;
    public final Context context;

    // 监听蓝牙状态的变化
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Only devices whose major class is audio/video change SCO state; other devices are just
        // logged. msg collects the line logged at the end, so cases that only log through
        // Logger.debug leave it null.
        public void onReceive(Context context, Intent intent) {
            // 获得广播的事件
            String action = intent.getAction();
            // 获取广播事件中的蓝牙设备
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String msg = null;
            switch (action) {
                // 蓝牙设备连接
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    if (device != null) {
                        if (isInputDevice(device)) {
                            // connected is set before openSco because openSco returns early while
                            // it is false.
                            connected = true;
                            openSco();
                            msg = "onReceive: 蓝牙输入设备:" + device.getName() + "已连接";
                        } else {
                            Logger.debug("AgoraManager", "onReceive: 蓝牙设备:" + device.getName() + "已连接");
                        }
                    }
                    break;
                // 蓝牙设备断开
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (device != null) {
                        if (isInputDevice(device)) {
                            connected = false;
                            closeSco();
                            msg = "onReceive: 蓝牙输入设备:" + device.getName() + "已断开";
                        } else {
                            Logger.debug("AgoraManager", "onReceive: 蓝牙设备:" + device.getName() + "已断开");
                        }
                    }
                    break;
                // 蓝牙状态改变
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // 获取变化后的蓝牙状态
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        // 蓝牙已关闭
                        case BluetoothAdapter.STATE_OFF:
                            // 更新蓝牙状态 false
                            connected = false;
                            // 关闭蓝牙音频
                            closeSco();
                            msg = "onReceive: 蓝牙已关闭:";
                            break;
                        // 蓝牙已开启
                        case BluetoothAdapter.STATE_ON:
                            // Turning the adapter on only logs. SCO opens later, when an
                            // audio/video device reports an ACL connect.
                            msg = "onReceive: 蓝牙已开启:";
                            break;
                    }
            }
            if (msg != null) {
                Logger.info("AgoraManager", msg);
            }
        }
    };

    // 判断当前是否连接了蓝牙设备作为输入
    public boolean connected = false;
    // The SCO state receiver of the last openSco, until SCO connects or closeSco runs.
    public BroadcastReceiver scoReceiver;
    /**
     * Main-looper handler that holds the delayed SCO retry. removeCallbacksAndMessages(null) on it
     * clears every pending post.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Receivers are registered before the initial headset check, so a headset that connects right
     * after the check still triggers openSco. The stored context is the application context, so
     * registrations are not tied to an activity.
     */
    public BluetoothHeadsetManager(Context appContext) {
        // 获得 AudioManager 对象
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        this.context = appContext.getApplicationContext();
        registerReceivers();
        // 检查当前是否存在已连接的蓝牙设备
        if (isHeadsetConnected()) {
            // 有已连接的蓝牙设备的情况下，更新状态并开启蓝牙sco连接。
            connected = true;
            openSco();
        } else {
            Logger.debug("AgoraManager", "没有蓝牙耳机 连接");
        }
    }

    // 开启蓝牙
    public void openSco() {
        // 判断是否有已经连接的蓝牙设备
        if (!connected) {
            Logger.info("AgoraManager", "没有连接蓝牙设备");
            return;
        }
        // 判断系统是否支持蓝牙录音
        if (!(audioManager.isBluetoothScoAvailableOffCall())) {
            FileLogger.debug("AgoraManager", "系统不支持蓝牙录音");
            return;
        }
        // 开启蓝牙录音通道（sco）
        audioManager.startBluetoothSco();
        // Removing any earlier SCO receiver and pending retry first means repeated openSco calls
        // leave a single receiver registered.
        unregisterScoReceiver();
        scoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int extra = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                // Once SCO connects, audio is routed over it and the receiver is removed, so later
                // SCO state changes are ignored until the next openSco.
                if (AudioManager.SCO_AUDIO_STATE_CONNECTED == extra) {
                    // 打开SCO.
                    audioManager.setBluetoothScoOn(true);
                    //监听到蓝牙开启sco链接后，取消监听
                    unregisterScoReceiver();
                    Logger.debug("AgoraManager", "打开 sco 成功!!");
                } else if (extra != AudioManager.SCO_AUDIO_STATE_CONNECTING) {//等待两秒后再尝试启动SCO
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            audioManager.startBluetoothSco();
                            Logger.info("AgoraManager", "再次startBluetoothSco()");
                        }
                    }, 2000);
                }
            }
        };
        context.registerReceiver(scoReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
    }

    /**
     * Can be called with no receiver registered; it then only cancels a pending retry.
     */
    public void unregisterScoReceiver() {
        handler.removeCallbacksAndMessages(null);
        if (scoReceiver != null) {
            context.unregisterReceiver(scoReceiver);
            scoReceiver = null;
        }
    }

    // 关闭蓝牙
    public void closeSco() {
        Logger.debug("AgoraManager", "closeSco = " + audioManager.isBluetoothScoOn());
        // The receiver and retry are dropped first so a queued retry cannot restart SCO after it
        // is stopped. Then the audio mode goes back to normal, and SCO and the speakerphone are
        // switched off.
        unregisterScoReceiver();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Any headset profile state other than disconnected, including connecting and disconnecting,
     * counts as connected. Exceptions, such as a null adapter on a device without Bluetooth, are
     * logged and give false.
     */
    public boolean isHeadsetConnected() {
        boolean flag = false;
        BluetoothAdapter mBluetoothAdapter;
        int headset; // 蓝牙头戴式耳机，支持语音输入输出
        // 获取蓝牙适配器
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // 获取蓝牙耳机的连接状态
            headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            // 只要不是断开状态就认为已连接
            flag = headset != BluetoothProfile.STATE_DISCONNECTED;
        } catch (Exception e) {
            FileLogger.error("AgoraManager", "isBlueToothHeadsetConnected e = " + e.toString());
        }
        return flag;
    }

    // 输入设备: 大类为音视频的蓝牙设备
    @SuppressLint("MissingPermission")
    public final boolean isInputDevice(BluetoothDevice device) {
        // 获得蓝牙设备种类
        BluetoothClass mBluetoothClass = device.getBluetoothClass();
        // 获得蓝牙设备大类 如: 音视频设备（BluetoothClass.Device.Major.AUDIO_VIDEO）
        int mDeviceType = mBluetoothClass.getMajorDeviceClass();
        Logger.debug("AgoraManager", "isInputDevice = " + mDeviceType);

        // Headsets and speakers share the audio/video major class, so any device in that class is
        // treated as an input.
        return mDeviceType == BluetoothClass.Device.Major.AUDIO_VIDEO;
    }

    // 注册蓝牙相关广播，以便后续实时更新蓝牙连接状态
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        // 蓝牙状态发生更改
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // 蓝牙设备已连接
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // 蓝牙设备已断开连接
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // 蓝牙已关闭
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        // 蓝牙已经开启
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        // Registered once, from the constructor, on the application context.
        context.registerReceiver(receiver, filter);
    }

}
