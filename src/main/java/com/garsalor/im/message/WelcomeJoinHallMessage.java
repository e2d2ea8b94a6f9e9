/*
 * Carries a chat-hall welcome message about a joining user between the app and the Rong IM
 * library. The same three strings (user id, nickname and avatar logo) travel three ways: as UTF-8
 * JSON bytes through encode and the byte-array constructor, through a Parcel via writeToParcel,
 * CREATOR and the Parcel constructor, and out to a WelcomeJoinHallMessageBean via getBean. Code
 * that sends the message builds it with obtain.
 */
package com.garsalor.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.log.Logger;

import com.garsalor.im.bean.WelcomeJoinHallMessageBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎进入消息。
 */
@MessageTag(value = "TTWelcomeJoinHallMessage", flag = 3)
public class WelcomeJoinHallMessage extends MessageContent {
    private static String TAG = "WelcomeJoinHallMessage";

    public String joinUserId; //欢迎加入玩家id
    public String joinUserNikName; //欢迎加入玩家昵称
    public String joinUserAssetLogo; //欢迎加入玩家头像

    /**
     * Private so that outside code gets a new instance only through obtain, which fills every
     * field through the setters.
     */
    private WelcomeJoinHallMessage() { }

    /**
     * Reads the fields in the exact order writeToParcel writes them (id, nickname, logo); changing
     * one order without the other shifts values between fields.
     */
    public WelcomeJoinHallMessage(Parcel in) {
        joinUserId = ParcelUtils.readFromParcel(in);
        joinUserNikName = ParcelUtils.readFromParcel(in);
        joinUserAssetLogo = ParcelUtils.readFromParcel(in);
    }

    /**
     * 初始化。
     * @param data
     */
    public WelcomeJoinHallMessage(byte[] data) {
        // Any exception here, such as malformed JSON, is only logged, so construction succeeds
        // with the fields left null.
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString returns an empty string, not null, for an absent key, so a JSON object
            // missing a key yields an empty field.
            joinUserId = jsonObject.optString("joinUserId");
            joinUserNikName = jsonObject.optString("joinUserNikName");
            joinUserAssetLogo = jsonObject.optString("joinUserAssetLogo");
        } catch (Exception e) {
            Logger.error(TAG, "WelcomeJoinHallMessage parse error:" + e.toString());
        }
    }

    /**
     * 创建欢迎消息。
     *
     * @return
     */
    public static WelcomeJoinHallMessage obtain(String joinerId, String joinerName, String logo) {
        WelcomeJoinHallMessage welcomeJoinHallMessage = new WelcomeJoinHallMessage();
        welcomeJoinHallMessage.setJoinUserId(joinerId);
        welcomeJoinHallMessage.setJoinUserNikName(joinerName);
        welcomeJoinHallMessage.setJoinUserAssetLogo(logo);
        return welcomeJoinHallMessage;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, joinUserId);
        ParcelUtils.writeToParcel(dest, joinUserNikName);
        ParcelUtils.writeToParcel(dest, joinUserAssetLogo);
    }

    /**
     * Lets Android rebuild the message from a Parcel; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WelcomeJoinHallMessage> CREATOR = new Parcelable.Creator<WelcomeJoinHallMessage>() {
        @Override
        public WelcomeJoinHallMessage createFromParcel(Parcel source) {
            return new WelcomeJoinHallMessage(source);
        }

        @Override
        public WelcomeJoinHallMessage[] newArray(int size) {
            return new WelcomeJoinHallMessage[size];
        }
    };

        /**
         * 描述：将消息内容封装为json
         */
        @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Putting a null value removes the key in org.json, so a null field is left out and
            // decodes later as an empty string.
            jsonObject.put("joinUserId",joinUserId);
            jsonObject.put("joinUserNikName",joinUserNikName);
            jsonObject.put("joinUserAssetLogo",joinUserAssetLogo);
            // UTF-8 matches the byte-array constructor, so encoding and then decoding returns the
            // same three strings, for example id "7" comes back as "7".
            return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "WelcomeJoinHallMessage encode error:" + e.toString());
        }
        // Reached only after a JSONException, so callers receive null instead of bytes.
        return null;
    }

    /**
     * Copies the three current field values into a new bean through its setters.
     */
    public WelcomeJoinHallMessageBean getBean() {
        WelcomeJoinHallMessageBean result = new WelcomeJoinHallMessageBean();
        result.setJoinUserId(joinUserId);
        result.setJoinUserNikName(joinUserNikName);
        result.setJoinUserAssetLogo(joinUserAssetLogo);
        return result;
    }

    public String getJoinUserAssetLogo() {
        return joinUserAssetLogo;
    }

    public String getJoinUserId() {
        return joinUserId;
    }

    public String getJoinUserNikName() {
        return joinUserNikName;
    }

    public void setJoinUserAssetLogo(String joinUserAssetLogo) {
        this.joinUserAssetLogo = joinUserAssetLogo;
    }

    public void setJoinUserId(String joinUserId) {
        this.joinUserId = joinUserId;
    }

    public void setJoinUserNikName(String joinUserNikName) {
        this.joinUserNikName = joinUserNikName;
    }


}
