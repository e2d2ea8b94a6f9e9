/*
 * Hall announcement content, tagged for the Rong IM library as "TTHallAnnounceMessageContent" and
 * carrying a single text field. obtain builds it, encode writes it as UTF-8 JSON under the key
 * "text", the byte constructor reads it back, and the Parcel methods move it between components.
 */
package com.garsalor.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.log.Logger;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "TTHallAnnounceMessageContent", flag = 1)
public class HallAnnounceMessage extends MessageContent {

    public String text;
    private static String TAG = "HallAnnounceMessage";
    private HallAnnounceMessage() {
    }

    public HallAnnounceMessage(Parcel in) {
        text = ParcelUtils.readFromParcel(in);
    }


    /**
     * Decodes the JSON from encode. A missing "text" key yields "", while malformed JSON or null
     * data is logged and leaves text null.
     */
    public HallAnnounceMessage(byte[] data) {
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);

            JSONObject jsonObj = new JSONObject(jsonStr);
            text = jsonObj.optString("text");
        } catch (Exception e) {
            Logger.error(TAG, "HallAnnounceMessage parse error:" + e.toString());
        }
    }

    public static HallAnnounceMessage obtain(String text) {
        HallAnnounceMessage model = new HallAnnounceMessage();
        model.text = text ;
         return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 消息编码，用于转换成网络传输的类型
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null text is dropped from the object, so encode produces {} and the receiver
            // decodes text as "".
            jsonObj.put("text", text);
              return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "HallAnnounceMessage encode error:" + e.toString());
        }

        // Reached only after a JSONException; the caller gets null instead of bytes.
        return null;
    }

    public String getText() {
        return text;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the one field that the Parcel constructor reads back.
        ParcelUtils.writeToParcel(out, text);
    }

    public static final Parcelable.Creator<HallAnnounceMessage> CREATOR = new Parcelable.Creator<HallAnnounceMessage>() {
        @Override
        public HallAnnounceMessage createFromParcel(Parcel source) {
            return new HallAnnounceMessage(source);
        }

        @Override
        public HallAnnounceMessage[] newArray(int size) {
            return new HallAnnounceMessage[size];
        }
    };
}
