/*
 * Gift message content, tagged for the Rong IM library as "TTGiftMessage". obtain builds a message
 * locally, and encode turns it into UTF-8 JSON for the network. The byte-array constructor
 * rebuilds it from received bytes, while writeToParcel and the Parcel constructor move it between
 * Android components. getBean copies the seven gift fields into a GiftMessageBean, and the JSON
 * keys and parcel field order must stay in step across these paths.
 */
package com.garsalor.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.log.Logger;

import com.garsalor.im.bean.GiftMessageBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物相关的消息
 */

@MessageTag(value = "TTGiftMessage", flag = 3)
public class GiftMessage extends MessageContent {
    private static String TAG = "GiftMessage ";
    private String content;
    private String id;
    private String giftName;
    private String type;
    private String icon;
    private int count;
    private String receiveId;
    private String receiveNikName;

    /**
     * Private, so outside code builds messages through obtain or the two decoding constructors.
     */
    private GiftMessage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and reads count as an int
     * to match its boxed Integer write. Reordering either side shifts every later field.
     */
    public GiftMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        giftName = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
        icon = ParcelUtils.readFromParcel(in);
        count = ParcelUtils.readIntFromParcel(in);
        receiveId = ParcelUtils.readFromParcel(in);
        receiveNikName = ParcelUtils.readFromParcel(in);
    }


    /**
     * Decodes the JSON produced by encode. Missing keys become "" for strings and 0 for count, so
     * {"id":"7"} gives id "7", giftName "" and count 0. Any failure, such as malformed JSON or
     * null data, is logged instead of thrown, and fields not yet assigned stay null or 0.
     */
    public GiftMessage(byte[] data) {
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);

            JSONObject jsonObj = new JSONObject(jsonStr);
            id = jsonObj.optString("id");
            giftName = jsonObj.optString("giftName");
            type = jsonObj.optString("type");
            icon = jsonObj.optString("icon");
            count = jsonObj.optInt("count");
            receiveId = jsonObj.optString("receiveId");
            receiveNikName = jsonObj.optString("receiveNikName");
        } catch (Exception e) {
            Logger.error(TAG, "GiftMessage parse error:" + e.toString());
        }
    }

    /**
     * Factory for outgoing messages. Values are stored as given, with no null or range check.
     */
    public static GiftMessage obtain(String id, String giftName, String type,
                                     String icon, int count, String receiveId, String receiveNikName) {
        GiftMessage model = new GiftMessage();
        model.id = id ;
        model.giftName = giftName;
        model.type = type ;
        model.icon = icon;
        model.count = count;
        model.receiveId = receiveId;
        model.receiveNikName = receiveNikName;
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
            // org.json's put drops a null value from the object, so a null field here is read back
            // as "" by the receiver's optString.
            jsonObj.put("id", id);
            jsonObj.put("giftName", giftName);
            jsonObj.put("type", type);
            jsonObj.put("icon", icon);
            jsonObj.put("count", count);
            jsonObj.put("receiveId", receiveId);
            jsonObj.put("receiveNikName", receiveNikName);
            return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "GiftMessage encode error:" + e.toString());
        }

        // Reached only when a put fails; callers then receive null instead of bytes.
        return null;
    }

    /**
     * Copies only the gift fields. The sender fields that GiftMessageBean inherits are left null
     * for the caller to fill.
     */
    public GiftMessageBean getBean(){
        GiftMessageBean gid= new GiftMessageBean();
        gid.setId(id);
        gid.setGiftName(giftName);
        gid.setType(type );
        gid.setIcon(icon);
        gid.setCount(count);
        gid.setReceiveId(receiveId);
        gid.setReceiveNikName(receiveNikName);
        return gid;
    }
    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getReceiveNikName() {
        return receiveNikName;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setReceiveNikName(String receiveNikName) {
        this.receiveNikName = receiveNikName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GiftMessage is {" +
                "id          ='" + id + '\'' +
                ", giftName    ='" + giftName + '\'' +
                ", type        ='" + type + '\'' +
                ", icon        ='" + icon + '\'' +
                ", count       ='" + count + '\'' +
                ", receiveId   ='" + receiveId + '\'' +
                ", receiveNikName='" + receiveNikName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match the Parcel constructor. count is boxed so it goes through
        // ParcelUtils' Integer overload, which readIntFromParcel reads back.
        ParcelUtils.writeToParcel(out, id);
        ParcelUtils.writeToParcel(out, giftName);
        ParcelUtils.writeToParcel(out, type);
        ParcelUtils.writeToParcel(out, icon);
        ParcelUtils.writeToParcel(out, Integer.valueOf(count));
        ParcelUtils.writeToParcel(out, receiveId);
        ParcelUtils.writeToParcel(out, receiveNikName);
    }

    /**
     * Android rebuilds instances from a Parcel through this, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GiftMessage> CREATOR = new Parcelable.Creator<GiftMessage>() {
        @Override
        public GiftMessage createFromParcel(Parcel source) {
            return new GiftMessage(source);
        }

        @Override
        public GiftMessage[] newArray(int size) {
            return new GiftMessage[size];
        }
    };


}
