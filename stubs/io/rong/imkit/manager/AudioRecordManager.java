// Stand-in for RongCloud IMKit (not served): AudioRecordManager, the press-and-hold voice recorder. The
// microphone is a device outside this build, so nothing is recorded; the stand-in keeps the gesture's state
// and, when a recording is stopped without being cancelled, sends a voice message of the held length.
package io.rong.imkit.manager;

import android.os.SystemClock;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private long startTime;
    private boolean cancelling;

    /**
     * rootView hosts the recording hint in the real kit; the last two arguments are options that
     * the app leaves off (false, 0) and this stand-in does not read.
     */
    public void startRecord(View rootView, Conversation.ConversationType conversationType, String targetId,
                            boolean option, long optionTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.startTime = SystemClock.elapsedRealtime();
        this.cancelling = false;
    }

    public void willCancelRecord() {
        cancelling = true;
    }

    public void continueRecord() {
        cancelling = false;
    }

    public void stopRecord() {
        if (targetId == null) {
            return;
        }
        if (!cancelling) {
            int seconds = (int) Math.max(1, (SystemClock.elapsedRealtime() - startTime + 999) / 1000);
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, VoiceMessage.obtain(null, seconds)),
                    null, null, null);
        }
        targetId = null;
        conversationType = null;
    }
}
