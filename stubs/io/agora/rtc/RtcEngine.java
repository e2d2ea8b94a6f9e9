// Stand-in for Agora RTC SDK 3.x (io.agora.rtc; the real engine is native code that can't run under
// Robolectric). There is no microphone or network audio here: channels join locally, the volume
// indication reports the local user as silent at the set interval while a channel is joined, and
// audio mixing only keeps time (position and duration of the given file) without playing it.
package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RtcEngine {

    private final IRtcEngineEventHandler eventHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<RtcChannel> channels = new ArrayList<>();

    private boolean echoTesting;

    private int volumeInterval;
    private final Runnable volumeReport = this::reportVolume;

    // audio mixing clock
    private boolean mixing;
    private boolean mixingPaused;
    private long mixingStart;
    private long mixingPausedAt;
    private int mixingDuration;
    private int mixingCycles;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.eventHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new Exception("Failed to initialize Agora Rtc Engine: no context or app id");
        }
        return new RtcEngine(handler);
    }

    void post(Runnable r) {
        mainHandler.post(r);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    /** interval in ms; 0 or less turns the reports off. */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval;
        channelsChanged();
        return 0;
    }

    public RtcChannel createRtcChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        RtcChannel channel = new RtcChannel(this, channelId);
        channels.add(channel);
        return channel;
    }

    boolean publishingChannel(RtcChannel except) {
        for (RtcChannel c : channels) {
            if (c != except && c.published) {
                return true;
            }
        }
        return false;
    }

    /** Starts or stops the periodic volume report: it runs while some channel is joined. */
    void channelsChanged() {
        mainHandler.removeCallbacks(volumeReport);
        if (volumeInterval > 0 && anyJoined()) {
            mainHandler.postDelayed(volumeReport, volumeInterval);
        }
    }

    private boolean anyJoined() {
        for (RtcChannel c : channels) {
            if (c.joined) {
                return true;
            }
        }
        return false;
    }

    private void reportVolume() {
        // Only the local user is in the channels; with no microphone there is no voice to detect.
        IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
        local.uid = 0;
        local.volume = 0;
        local.vad = 0;
        if (eventHandler != null) {
            eventHandler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, 0);
        }
        channelsChanged();
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    /** cycle: how many times the file plays, -1 for ever. */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (TextUtils.isEmpty(filePath) || cycle == 0 || cycle < -1) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        mixingDuration = readDuration(filePath);
        mixingCycles = cycle;
        mixingStart = SystemClock.elapsedRealtime();
        mixingPaused = false;
        mixing = true;
        return 0;
    }

    private static int readDuration(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Integer.parseInt(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public int stopAudioMixing() {
        mixing = false;
        mixingPaused = false;
        return 0;
    }

    public int pauseAudioMixing() {
        if (!mixing || mixingPaused) {
            return Constants.ERR_FAILED;
        }
        mixingPaused = true;
        mixingPausedAt = SystemClock.elapsedRealtime();
        return 0;
    }

    public int resumeAudioMixing() {
        if (!mixing || !mixingPaused) {
            return Constants.ERR_FAILED;
        }
        mixingStart += SystemClock.elapsedRealtime() - mixingPausedAt;
        mixingPaused = false;
        return 0;
    }

    /** Milliseconds into the current cycle; the mix ends by itself after its last cycle. */
    public int getAudioMixingCurrentPosition() {
        if (!mixing) {
            return Constants.ERR_FAILED;
        }
        long now = mixingPaused ? mixingPausedAt : SystemClock.elapsedRealtime();
        long played = now - mixingStart;
        if (mixingDuration <= 0) {
            return 0;
        }
        if (mixingCycles > 0 && played >= (long) mixingDuration * mixingCycles) {
            mixing = false;
            return Constants.ERR_FAILED;
        }
        return (int) (played % mixingDuration);
    }

    public int getAudioMixingDuration() {
        if (!mixing) {
            return Constants.ERR_FAILED;
        }
        return mixingDuration;
    }

    public int startEchoTest(int intervalInSeconds) {
        if (echoTesting || intervalInSeconds < 2 || intervalInSeconds > 10) {
            return Constants.ERR_REFUSED;
        }
        echoTesting = true;
        return 0;
    }

    public int stopEchoTest() {
        if (!echoTesting) {
            return Constants.ERR_REFUSED;
        }
        echoTesting = false;
        return 0;
    }
}
