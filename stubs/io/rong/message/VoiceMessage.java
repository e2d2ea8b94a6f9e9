// Stand-in for RongCloud IMLib (not served): VoiceMessage, the built-in voice message body (the recorded length;
// the recording device is not part of this build, so no audio file travels with it).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private int duration;

    private VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        try {
            duration = new JSONObject(new String(data, StandardCharsets.UTF_8)).optInt("duration");
        } catch (JSONException e) {
            throw new IllegalArgumentException("VoiceMessage: bad content", e);
        }
    }

    /**
     * duration is in seconds.
     */
    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.duration = duration;
        return message;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("duration", duration).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, duration);
    }
}
