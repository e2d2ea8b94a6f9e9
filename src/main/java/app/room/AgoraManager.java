/*
 * Wraps one Agora RtcEngine, reached through a lazily created singleton, and up to two RtcChannel
 * objects: a room channel and a car channel. Each channel is joined at most once until its leave
 * method clears it. init must run first, because it stores the application context and creates the
 * engine that every other call uses. Microphone publishing is exclusive between the two channels:
 * setCarMic and setRoomMic each close the other mic first, and roomMicOn and carMicOn track which
 * one is live. The engine's volume callback turns speaker activity into local broadcasts tagged 0
 * for the room channel and 1 for the car channel.
 */
package app.room;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.core.AppConfig;
import app.util.log.FileLogger;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcChannelEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcChannel;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.ChannelMediaOptions;

public class AgoraManager {

    /**
     * volatile pairs with the double-checked locking in getInstance so another thread never sees a
     * half-built object. The constructor does nothing, so init must still be called before use.
     */
    public static volatile AgoraManager instance;

    public static AgoraManager getInstance() {
        if (instance == null) {
            synchronized (AgoraManager.class) {
                if (instance == null) {
                    instance = new AgoraManager();
                }
            }
        }
        return instance;
    }

    /**
     * Application context saved by init. It is null until then, and createEngine, the Bluetooth
     * manager and sendRoomBroadcast all need it.
     */
    public Context appContext;

    /**
     * Stays null if RtcEngine.create returned null. Most helpers below skip their work in that
     * case, but both join methods call it without a check, so they need a successful init.
     */
    public RtcEngine rtcEngine;
    /**
     * A non-null channel field means joinChannel returned 0 for it. The leave methods set it back
     * to null, which lets the join methods create it again.
     */
    public RtcChannel roomChannel;
    public RtcChannel carChannel;

    public BluetoothHeadsetManager bluetoothManager;

    // 麦状态（麦的开关和角色的变更并没有一一对应）

    // 跨频道麦状态
    public boolean roomMicOn = false;
    // 同频道麦状态
    public boolean carMicOn = false;

    // 发送广播
    public final Intent broadcastIntent = new Intent();
    // 加入频道时的本地 uid
    public int pendingAction = -1;

    // 是否正在回声测试
    public boolean echoTesting = false;

    // 引擎事件处理（引擎独立于频道 和频道回调有所不同）
    public final IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {
        // The engine calls this at the interval set in createEngine, with one entry per reported
        // speaker. An entry with uid 0 is the local user and is broadcast with pendingAction as
        // its uid; other entries are matched to a channel by channelId. For example, local speech
        // with carMicOn true and carChannel joined broadcasts index 1 and the uid from the last
        // join call.
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // totalVolume 是混音后的音量
            for (AudioVolumeInfo speaker : speakers) {
                // uid == 0 代表本地采集音量
                if (speaker.uid == 0) {
                    // 跨频道和同频道麦都没开时 结束本次回调
                    if (!roomMicOn && !carMicOn) {
                        // Returning here also skips any remote entries that follow in the same
                        // array, so nothing is broadcast for them in this round.
                        return;
                    }
                    // index 代表第几个频道用户
                    int index;
                    // Index 1 is chosen only while the car mic is on. With only the room mic on,
                    // the local speaker is reported as index 0.
                    if (carChannel != null && carMicOn) {
                        index = 1;
                    } else {
                        index = 0;
                    }
                    // vad == 1 检测到
                    if ((roomMicOn || carMicOn) && speaker.vad == 1) {
                        sendRoomBroadcast(index, pendingAction);
                    }
                } else {
                    int index;
                    // A remote speaker in neither joined channel gets index -1, which
                    // sendRoomBroadcast drops.
                    if (roomChannel != null && roomChannel.channelId().equals(speaker.channelId)) {
                        index = 0;
                    } else if (carChannel != null && carChannel.channelId().equals(speaker.channelId)) {
                        index = 1;
                    } else {
                        index = -1;
                    }
                    sendRoomBroadcast(index, speaker.uid);
                }
            }
        }

        @Override
        public void onRequestToken() {
            // Only logged: no new token is fetched or passed to the engine here.
            Logger.debug("AgoraManager", "EngineEvent onRequestToken");
        }

    };

    /**
     * Order matters: appContext must be set before createEngine reads the app id from it.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        createEngine();
        bluetoothManager = new BluetoothHeadsetManager(appContext);
    }

    public final void createEngine() {
        try {
            // Passing engineEventHandler here is what routes the volume callbacks above to this
            // class.
            rtcEngine = RtcEngine.create(appContext,
                    appContext.getString(R.string.agora_app_id),
                    engineEventHandler
            );
            // The live-broadcasting profile gives channels the broadcaster and audience roles that
            // the car channel handler switches between.
            if (rtcEngine != null) {
                // 设置频道场景: 直播
                rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);

                rtcEngine.setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT, Constants.AUDIO_SCENARIO_GAME_STREAMING);
                // 激活说话人音量提示
                // 间隔 1000 毫秒返回一次
                rtcEngine.enableAudioVolumeIndication(1000, 3, true);
                FileLogger.debug("AgoraManager", "Agora Engine create success");
            } else {
                FileLogger.error("AgoraManager", "Agora Engine create failed");
            }
        } catch (Exception e) {
            FileLogger.error("AgoraManager", "Agora Engine:" + Log.getStackTraceString(e));
            // Any exception from the SDK is logged and rethrown, so init fails loudly. A null
            // return, by contrast, is only logged and leaves rtcEngine null.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Joins the car channel at most once: while carChannel is set, the call returns early, though
     * pendingAction is still overwritten with uid first. The mute flag is captured for
     * onJoinChannelSuccess, and publish is read later in onClientRoleChanged.
     */
    public void joinCarChannel(String token, String channel, String info, int uid, boolean publish, final boolean mute) {
        // 返回值代表 函数是否成功执行 不代表是否成功加入频道
        String accessToken = token;
        String accessChannel = channel;
        String optionalInfo = info;
        int accessUid = uid;
        pendingAction = uid;
        ChannelMediaOptions options = new ChannelMediaOptions();
        if (carChannel != null) {
            return;
        }
        // The channel object is created on the engine before joining. Its handler is attached only
        // after joinChannel reports 0, and callbacks arrive asynchronously afterwards.
        carChannel = rtcEngine.createRtcChannel(accessChannel);
        int ret = carChannel.joinChannel(accessToken, optionalInfo, accessUid, options);
        // A non-zero result means the call itself failed, so the channel object is destroyed and
        // the field cleared to let a later call retry.
        if (ret != 0) {
            carChannel.destroy();
            carChannel = null;
        }
        if (ret == 0) {
            carChannel.setRtcChannelEventHandler(new IRtcChannelEventHandler() {
                @Override
                public void onConnectionStateChanged(RtcChannel rtcChannel, int state, int reason) {
                    Logger.debug("AgoraManager", "CarChannel onConnectionStateChanged : rtcChannel = " + rtcChannel.channelId() + "   state = " + state);
                }

                @Override
                public void onJoinChannelSuccess(RtcChannel rtcChannel, int uid, int elapsed) {
                    Logger.debug("AgoraManager", "CarChannel onJoinChannelSuccess : rtcChannel = " + rtcChannel.channelId() + "   juid = " + uid);
                    // 默认观众 同频道主播 不能直接 发布音频流 只有角色转换为主播才能说话
                    setCarClientRole(true);
                    // muteRemoteAudio mutes remote audio in the room channel too, not only in this
                    // one.
                    if (mute) {
                        muteRemoteAudio(true);
                    }
                }

                @Override
                public void onClientRoleChanged(RtcChannel rtcChannel, int oldRole, int newRole) {
                    // 角色变为主播后 跨频道麦已开或 publish = true 时 开同频道麦
                    if (newRole == Constants.CLIENT_ROLE_BROADCASTER && (roomMicOn || publish)) {
                        setCarMic(true);
                    }
                    Logger.debug("AgoraManager", "CarChannel onClientRoleChanged : rtcChannel = " + rtcChannel.channelId());
                    Logger.debug("AgoraManager", "CarChannel onClientRoleChanged : oldRole = " + oldRole + "   newRole = " + newRole);
                }

                @Override
                public void onRemoteAudioStats(RtcChannel rtcChannel, IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {

                }

                @Override
                public void onRemoteAudioStateChanged(RtcChannel rtcChannel, int uid, int state, int reason, int elapsed) {
                    Logger.debug("AgoraManager", "CarChannel onRemoteAudioStateChanged : rtcChannel = " + rtcChannel.channelId() + "   uid = " + uid + "   state = " + state + "    reason = " + reason);
                }

                @Override
                public void onRtcStats(RtcChannel rtcChannel, IRtcEngineEventHandler.RtcStats rtcStats) {

                }

                @Override
                public void onChannelError(RtcChannel rtcChannel, int err) {
                    Logger.debug("AgoraManager", "CarChannel onChannelError : rtcChannel = " + rtcChannel.channelId() + "   error = " + err);
                }

                @Override
                public void onUserJoined(RtcChannel rtcChannel, int uid, int elapsed) {
                    Logger.debug("AgoraManager", "CarChannel onUserJoined : rtcChannel = " + rtcChannel.channelId() + "   juid = " + uid);
                }

            });
        }
    }

    /**
     * Same join-once pattern as joinCarChannel, but this handler only logs. The role changes only
     * through setRoomClientRole, and the mic only through setRoomMic.
     */
    public void joinRoomChannel(String token, String channel, String info, int uid) {
        // 返回值代表 函数是否成功执行 不代表是否成功加入频道
        String accessToken = token;
        String accessChannel = channel;
        String optionalInfo = info;
        int accessUid = uid;
        pendingAction = uid;
        ChannelMediaOptions options = new ChannelMediaOptions();
        if (roomChannel != null) {
            return;
        }
        roomChannel = rtcEngine.createRtcChannel(accessChannel);
        int ret = roomChannel.joinChannel(accessToken, optionalInfo, accessUid, options);
        if (ret != 0) {
            roomChannel.destroy();
            roomChannel = null;
        }
        if (ret == 0) {
            roomChannel.setRtcChannelEventHandler(new IRtcChannelEventHandler() {
                @Override
                public void onConnectionStateChanged(RtcChannel rtcChannel, int state, int reason) {
                    Logger.debug("AgoraManager", "RoomChannel onConnectionStateChanged : rtcChannel = " + rtcChannel.channelId() + "   state = " + state);

                }

                @Override
                public void onJoinChannelSuccess(RtcChannel rtcChannel, int uid, int elapsed) {
                    Logger.debug("AgoraManager", "RoomChannel onJoinChannelSuccess : rtcChannel = " + rtcChannel.channelId() + "   uid = " + uid);
                }

                @Override
                public void onRemoteAudioStateChanged(RtcChannel rtcChannel, int uid, int state, int reason, int elapsed) {
                    Logger.debug("AgoraManager", "RoomChannel onRemoteAudioStateChanged : rtcChannel = " + rtcChannel.channelId() + "   uid = " + uid + "   state = " + state + "    reason = " + reason);
                }

                @Override
                public void onUserJoined(RtcChannel rtcChannel, int uid, int elapsed) {
                    Logger.debug("AgoraManager", "RoomChannel onUserJoined : rtcChannel = " + rtcChannel.channelId() + "   uid = " + uid);
                }

                @Override
                public void onRtcStats(RtcChannel rtcChannel, IRtcEngineEventHandler.RtcStats rtcStats) {
                    // Delegates to the default handler.
                    super.onRtcStats(rtcChannel, rtcStats);
                }

                @Override
                public void onRemoteAudioStats(RtcChannel rtcChannel, IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {

                }

                @Override
                public void onChannelError(RtcChannel rtcChannel, int err) {
                    Logger.debug("AgoraManager", "RoomChannel onChannelError : rtcChannel = " + rtcChannel.channelId() + "   error = " + err);
                }

                @Override
                public void onClientRoleChanged(RtcChannel rtcChannel, int oldRole, int newRole) {
                    Logger.debug("AgoraManager", "RoomChannel onClientRoleChanged : oldRole = " + oldRole + "   newRole = " + newRole);
                }

            });
        }
    }

    // 离开频道
    public void leaveCarChannel() {
        // No-op when not joined. carMicOn is cleared first so the volume callback stops reporting
        // local speech as car speech. The channel is then left, destroyed and nulled so
        // joinCarChannel can create it again.
        if (carChannel != null) {
            carMicOn = false;
            carChannel.leaveChannel();
            carChannel.destroy();
            carChannel = null;
            Logger.debug("AgoraManager", "leaveCarChannel");
        }

    }

    public void leaveRoomChannel() {
        // Mirrors leaveCarChannel for the room channel and roomMicOn.
        if (roomChannel != null) {
            roomMicOn = false;
            roomChannel.leaveChannel();
            roomChannel.destroy();
            roomChannel = null;
            Logger.debug("AgoraManager", "leaveRoomChannel");
        }
    }

    /**
     * Applies only to channels that exist now; a channel joined later is not affected by this
     * call.
     */
    public void muteRemoteAudio(boolean mute) {
        // 静音远端所有音频
        if (roomChannel != null) {
            roomChannel.muteAllRemoteAudioStreams(mute);
        }
        if (carChannel != null) {
            carChannel.muteAllRemoteAudioStreams(mute);
        }
        Logger.debug("AgoraManager", "mute = " + mute);
    }

    // 同频道开麦
    public void setCarMic(boolean open) {
        // No-op when the car channel is missing or already in the requested state. carMicOn is
        // updated before publish or unpublish, and a non-zero result is only logged, so the flag
        // keeps the requested state even if the SDK call failed.
        if (carChannel != null) {
            // 开麦状态不一样时
            if (carMicOn != open) {
                // 如果跨频道已经开启 则关闭 跨频道麦
                if (roomMicOn) {
                    // Closing the room mic first keeps at most one channel published. When
                    // opening, carMicOn is still false during this nested call, so setRoomMic does
                    // not call back into setCarMic.
                    setRoomMic(false);
                }
                carMicOn = open;
                int ret;
                if (carMicOn) {
                    ret = carChannel.publish();
                    if (ret != 0) {
                        FileLogger.info("AgoraManager", "changeCarMic publish");
                    }
                } else {
                    ret = carChannel.unpublish();
                    if (ret != 0) {
                        FileLogger.info("AgoraManager", "changeCarMic unpublish");
                    }
                }
                Logger.debug("AgoraManager", "openCarMic = " + open);
            }
        }
    }

    // 跨频道开麦
    public void setRoomMic(boolean open) {
        // Same rules as setCarMic with the channels swapped: no-op without a room channel or when
        // unchanged, and the car mic is closed first.
        if (roomChannel != null) {
            // 开麦状态不一样时
            if (roomMicOn != open) {
                // 如果同频道已经开启 则关闭 同频道麦
                if (carMicOn) {
                    setCarMic(false);
                }
                roomMicOn = open;
                int ret;
                if (open) {
                    ret = roomChannel.publish();
                    if (ret != 0) {
                        FileLogger.info("AgoraManager", "changeRoomMic publish");
                    }
                } else {
                    ret = roomChannel.unpublish();
                    if (ret != 0) {
                        FileLogger.info("AgoraManager", "changeRoomMic unpublish");
                    }
                }
                Logger.debug("AgoraManager", "openRoomMic  = " + open);
            }
        }
    }

    /**
     * Closes whichever mic is on. The flag checks repeat those inside setCarMic and setRoomMic, so
     * calling this with both mics off does nothing.
     */
    public void stopMics() {
        if (carChannel != null) {
            // 麦开启时关闭
            if (carMicOn) {
                setCarMic(false);
            }
        }
        if (roomChannel != null) {
            // 麦开启时关闭
            if (roomMicOn) {
                setRoomMic(false);
            }
        }
    }

    /**
     * Mics are unpublished before SCO is closed and the channels are left. The engine itself is
     * not destroyed here, so the singleton can join channels again without another init.
     */
    public void destroy() {
        stopMics();
        if (bluetoothManager != null) {
            bluetoothManager.closeSco();
        }
        leaveCarChannel();
        leaveRoomChannel();
        Logger.debug("AgoraManager", "destroy");
    }

    /**
     * Turns local capture on or off for the engine as a whole, so it affects both channels at
     * once.
     */
    public void setLocalAudioEnabled(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.enableLocalAudio(enabled);
            Logger.debug("AgoraManager", "Engine openMix = " + enabled);
        }
    }

    public void setMusicPaused(boolean pause) {
        if (rtcEngine != null) {
            if (pause) {
                rtcEngine.pauseAudioMixing();
            } else {
                rtcEngine.resumeAudioMixing();
            }
        }
    }

    public void setCarClientRole(boolean role) {
        if (carChannel != null) {
            carChannel.setClientRole(role ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
            Logger.debug("AgoraManager", "setCarClientRole = " + role);
        }
    }

    public void setRoomClientRole(boolean role) {
        if (roomChannel != null) {
            roomChannel.setClientRole(role ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
            Logger.debug("AgoraManager", "setRoomClientRole = " + role);
        }
    }

    /**
     * The volume is passed to the SDK unchanged.
     */
    public void setRecordingVolume(int volume) {
        if (rtcEngine != null) {
            rtcEngine.adjustRecordingSignalVolume(volume);
        }
    }

    public void setMusicVolume(int volume) {
        if (rtcEngine != null) {
            rtcEngine.adjustAudioMixingVolume(volume);
        }
    }

    /**
     * With loopback false, the music goes into the published stream as well as local playback, and
     * with replace false the microphone stays in the mix. loop is handed to the SDK as the play
     * count, and the return code is only logged.
     */
    public void startMusic(String path, int loop) {
        if (rtcEngine != null) {
            int rct = rtcEngine.startAudioMixing(path, false, false, loop);
            Logger.debug("AgoraManager", "startMusic rct = " + rct);
        }
    }

    public void stopMusic() {
        if (rtcEngine != null) {
            int rct = rtcEngine.stopAudioMixing();
            Logger.debug("AgoraManager", "stopMusic rct = " + rct);
        }
    }

    /**
     * echoTesting becomes true only when the SDK accepts the test. The channel whose mic is on is
     * unpublished so test audio stays local, and its mic flag stays true so stopEchoTest knows
     * which channel to publish again. The room mic is checked first, matching the
     * one-mic-at-a-time rule of setRoomMic and setCarMic.
     */
    public void startEchoTest() {
        if (rtcEngine != null) {
            if (!echoTesting) {
                int rct = rtcEngine.startEchoTest(2);
                if (rct == 0) {
                    echoTesting = true;
                }
                if (roomChannel != null && roomMicOn) {
                    roomChannel.unpublish();
                } else if (carChannel != null && carMicOn) {
                    carChannel.unpublish();
                }
                Logger.debug("AgoraManager", "startTest rtc = " + rct);
            }
        }
    }

    /**
     * echoTesting is cleared whatever stopEchoTest returns. The unpublish before publish resets
     * the channel's publish state before the mic whose flag is still on goes live again.
     */
    public void stopEchoTest() {
        if (rtcEngine != null) {
            if (echoTesting) {
                int rct = rtcEngine.stopEchoTest();
                echoTesting = false;
                if (roomChannel != null && roomMicOn) {
                    roomChannel.unpublish();
                    roomChannel.publish();
                } else if (carChannel != null && carMicOn) {
                    carChannel.unpublish();
                    carChannel.publish();
                }
                Logger.debug("AgoraManager", "stopTest " + rct);
            }
        }
    }

    /**
     * Returns -1 without an engine, which callers can tell apart from a real position of 0.
     * getMusicDuration returns 0 in the same case.
     */
    public int getMusicPosition() {
        if (rtcEngine != null) {
            return rtcEngine.getAudioMixingCurrentPosition();
        }
        return -1;
    }

    public int getMusicDuration() {
        if (rtcEngine != null) {
            return rtcEngine.getAudioMixingDuration();
        }
        return 0;
    }

    /**
     * Index -1 is dropped, so only speakers in a known channel are announced. The single
     * broadcastIntent is reused, with each call overwriting its action and both extras, and
     * LocalBroadcastManager delivers it only inside this app's process. Receivers read the channel
     * index from action_voice_type and the speaker uid under the key AppConfig.userUid.
     */
    public final void sendRoomBroadcast(int index, int uid) {
        Logger.debug("AgoraManager", "sendRoomBroadcast uid = " + uid);
        Logger.debug("AgoraManager", "sendRoomBroadcast action = " + index);
        if (index != -1) {
            broadcastIntent.setAction("action_voice");
            broadcastIntent.putExtra("action_voice_type", index);
            broadcastIntent.putExtra(AppConfig.userUid, uid);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext).sendBroadcast(broadcastIntent);
        }
    }

}
