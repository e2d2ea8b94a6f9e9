// Stand-in for Agora RTC SDK 3.x (io.agora.rtc, not runnable under Robolectric): one channel of the
// engine. Joining and leaving always work locally and are reported through the channel's event
// handler on the main thread, as the real SDK reports them asynchronously. No audio is sent or
// received; nobody else ever joins.
package io.agora.rtc;

import android.os.SystemClock;

import io.agora.rtc.models.ChannelMediaOptions;

import java.util.Random;

public class RtcChannel {

    private final RtcEngine engine;
    private final String channelId;
    private IRtcChannelEventHandler eventHandler;

    boolean joined;
    boolean published;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private int localUid;
    private long joinTime;

    RtcChannel(RtcEngine engine, String channelId) {
        this.engine = engine;
        this.channelId = channelId;
    }

    public String channelId() {
        return channelId;
    }

    public void setRtcChannelEventHandler(IRtcChannelEventHandler handler) {
        this.eventHandler = handler;
    }

    /**
     * Returns 0 when the join was started. The outcome (connecting, connected, join success) is
     * posted to the handler that is set when it is delivered. uid 0 asks for an assigned uid.
     */
    public int joinChannel(String token, String optionalInfo, int uid, ChannelMediaOptions options) {
        if (joined) {
            return Constants.ERR_REFUSED;
        }
        joined = true;
        localUid = uid != 0 ? uid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        joinTime = SystemClock.elapsedRealtime();
        final int joinedUid = localUid;
        engine.post(() -> {
            if (eventHandler != null) {
                eventHandler.onConnectionStateChanged(this, Constants.CONNECTION_STATE_CONNECTING,
                        Constants.CONNECTION_CHANGED_CONNECTING);
                eventHandler.onConnectionStateChanged(this, Constants.CONNECTION_STATE_CONNECTED,
                        Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
                eventHandler.onJoinChannelSuccess(this, joinedUid,
                        (int) (SystemClock.elapsedRealtime() - joinTime));
            }
        });
        engine.channelsChanged();
        return 0;
    }

    public int leaveChannel() {
        if (!joined) {
            return Constants.ERR_REFUSED;
        }
        joined = false;
        published = false;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinTime) / 1000);
        stats.users = 1;
        engine.post(() -> {
            if (eventHandler != null) {
                eventHandler.onLeaveChannel(this, stats);
                eventHandler.onConnectionStateChanged(this, Constants.CONNECTION_STATE_DISCONNECTED,
                        Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
            }
        });
        engine.channelsChanged();
        return 0;
    }

    /** Drops the channel from its engine; a joined channel leaves first. */
    public int destroy() {
        if (joined) {
            leaveChannel();
        }
        engine.channels.remove(this);
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    /** Only a joined broadcaster can publish, and only one channel of the engine at a time. */
    public int publish() {
        if (!joined || role != Constants.CLIENT_ROLE_BROADCASTER || engine.publishingChannel(this)) {
            return Constants.ERR_REFUSED;
        }
        published = true;
        return 0;
    }

    public int unpublish() {
        if (!published) {
            return Constants.ERR_REFUSED;
        }
        published = false;
        return 0;
    }

    /** A change of role while joined is reported through onClientRoleChanged. */
    public int setClientRole(int newRole) {
        if (newRole != Constants.CLIENT_ROLE_BROADCASTER && newRole != Constants.CLIENT_ROLE_AUDIENCE) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        final int oldRole = role;
        role = newRole;
        if (newRole == Constants.CLIENT_ROLE_AUDIENCE) {
            published = false;
        }
        if (joined && oldRole != newRole) {
            engine.post(() -> {
                if (eventHandler != null) {
                    eventHandler.onClientRoleChanged(this, oldRole, newRole);
                }
            });
        }
        return 0;
    }
}
