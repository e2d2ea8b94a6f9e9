/*
 * Join-hall content, tagged for the Rong IM library as "TTJoinHallMessage", holding a hall id,
 * channel name, hall name and type. obtain builds an outgoing message, and encode and the byte
 * constructor translate it to and from UTF-8 JSON keyed by the field names. writeToParcel, the
 * Parcel constructor and CREATOR carry it between components, and getBean copies the four fields
 * into a JoinHallMessageBean.
 */
package com.garsalor.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.log.Logger;

import com.garsalor.im.bean.JoinHallMessageBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "TTJoinHallMessage", flag = 3)
public class JoinHallMessage extends MessageContent {

    private String hallId;
    private String channel_name;
    private String hallName;
    private String type;
    private static String TAG = "JoinHallMessage";
    /**
     * Hidden so that callers go through obtain or one of the decoding constructors.
     */
    private JoinHallMessage() {
    }

    /**
     * Reads hallId, channel_name, hallName and type in the order writeToParcel writes them, so the
     * two must change together.
     */
    public JoinHallMessage(Parcel in) {
        hallId = ParcelUtils.readFromParcel(in);
        channel_name = ParcelUtils.readFromParcel(in);
        hallName = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
    }


    /**
     * Any of the four keys missing from the JSON decodes to "", so {"hallId":"3"} gives hallId "3"
     * and the other three "". Parse failures are logged and leave the fields null.
     */
    public JoinHallMessage(byte[] data) {
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);

            JSONObject jsonObj = new JSONObject(jsonStr);
            hallId = jsonObj.optString("hallId");
            channel_name = jsonObj.optString("channel_name");
            hallName = jsonObj.optString("hallName");
            type = jsonObj.optString("type");
        } catch (Exception e) {
            Logger.error(TAG, "JoinHallMessage parse error:" + e.toString());
        }
    }

    /**
     * The setters can still change fields after obtain, and encode and getBean read whatever
     * values are current when they are called.
     */
    public static JoinHallMessage obtain(String hallId, String channel_name, String hallName,String type) {
        JoinHallMessage model = new JoinHallMessage();
        model.hallId = hallId;
        model.channel_name = channel_name;
        model.hallName = hallName;
        model.type = type;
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
            // A null field is left out of the JSON by put, so the receiver reads it back as "".
            jsonObj.put("hallId", hallId);
            jsonObj.put("channel_name", channel_name);
            jsonObj.put("hallName", hallName);
            jsonObj.put("type", type);
            return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "JoinHallMessage encode error:" + e.toString());
        }

        // Reached only through the JSONException path; callers then get null.
        return null;
    }

    /**
     * Only the four hall fields are copied; the bean's inherited sender fields are left null.
     */
    public JoinHallMessageBean getBean() {
        JoinHallMessageBean h = new JoinHallMessageBean();
        h.setHallId(hallId);
        h.setChannel_name(channel_name);
        h.setHallName(hallName);
        h.setType(type);
        return h;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getHallId() {
        return hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public String getType() {
        return type;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setHallId(String hallId) {
        this.hallId = hallId;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GiftMessage is {" +
                "hallId         ='" + hallId + '\'' +
                ", channel_name   ='" + channel_name + '\'' +
                ", hallName       ='" + hallName + '\'' +
                '}';
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeToParcel(out, hallId);
        ParcelUtils.writeToParcel(out, channel_name);
        ParcelUtils.writeToParcel(out, hallName);
        ParcelUtils.writeToParcel(out, type);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel by routing to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<JoinHallMessage> CREATOR = new Parcelable.Creator<JoinHallMessage>() {
        @Override
        public JoinHallMessage createFromParcel(Parcel source) {
            return new JoinHallMessage(source);
        }

        @Override
        public JoinHallMessage[] newArray(int size) {
            return new JoinHallMessage[size];
        }
    };
}
