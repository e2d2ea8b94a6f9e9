/*
 * Join-car content, tagged for the Rong IM library as "TTJoinCarMessageContent", holding hall, car
 * and channel ids with a requirement text, subtext and sex, all as strings. obtain builds an
 * outgoing message, and encode and the byte constructor convert it to and from UTF-8 JSON keyed by
 * the field names. The Parcel pair moves it between components, and getBean copies the six fields
 * into a JoinMessageBean. The fields are public as well as reachable through getters.
 */
package com.garsalor.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.log.Logger;

import com.garsalor.im.bean.JoinMessageBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "TTJoinCarMessageContent", flag = 1)
public class JoinCarMessage extends MessageContent {

    public String hallId;
    public String carId;
    public String channel_name;
    public String carRequire;
    public String subText;
    public String sex;
    private static String TAG = "JoinCarMessage";
    /**
     * Private, so instances come from obtain or the decoding constructors.
     */
    private JoinCarMessage() {
    }

    /**
     * Reads the six fields in the order writeToParcel writes them; any change to one side must be
     * mirrored in the other.
     */
    public JoinCarMessage(Parcel in) {
        hallId = ParcelUtils.readFromParcel(in);
        carId = ParcelUtils.readFromParcel(in);
        channel_name = ParcelUtils.readFromParcel(in);
        carRequire = ParcelUtils.readFromParcel(in);
        subText = ParcelUtils.readFromParcel(in);
        sex = ParcelUtils.readFromParcel(in);
    }


    /**
     * Missing keys decode to "", so {"hallId":"12","carId":"5"} gives hallId "12", carId "5" and
     * the other four fields "". Invalid JSON or null data is caught and logged, which leaves every
     * field null.
     */
    public JoinCarMessage(byte[] data) {
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);

            JSONObject jsonObj = new JSONObject(jsonStr);
            hallId = jsonObj.optString("hallId");
            carId = jsonObj.optString("carId");
            channel_name = jsonObj.optString("channel_name");
            carRequire = jsonObj.optString("carRequire");
            subText = jsonObj.optString("subText");
            sex = jsonObj.optString("sex");
        } catch (Exception e) {
            Logger.error(TAG, "JoinCarMessage parse error:" + e.toString());
        }
    }

    /**
     * Stores the arguments as given, in the order hallId, carId, channel_name, carRequire,
     * subText, sex. All are Strings, so swapped arguments still compile.
     */
    public static JoinCarMessage obtain(String hallId, String carId, String channel_name, String carRequire, String subText,String sex) {
        JoinCarMessage model = new JoinCarMessage();
        model.hallId = hallId ;
        model.carId = carId;
        model.channel_name = channel_name;
        model.carRequire = carRequire;
        model.subText = subText ;
        model.sex = sex ;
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
            // These keys match the ones read by the byte constructor. A null field is omitted by
            // put and comes back as "" on the receiving side.
            jsonObj.put("hallId", hallId);
            jsonObj.put("carId", carId);
            jsonObj.put("channel_name", channel_name);
            jsonObj.put("carRequire", carRequire);
            jsonObj.put("subText", subText);
            jsonObj.put("sex", sex);
              return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "JoinCarMessage encode error:" + e.toString());
        }

        // Returned only after a JSONException; callers then receive null instead of a payload.
        return null;
    }

    /**
     * The returned bean gets only these six fields; its inherited sender fields stay null.
     */
    public JoinMessageBean getBean() {
        JoinMessageBean joinMessageBean = new JoinMessageBean();
        joinMessageBean.setHallId(hallId);
        joinMessageBean.setCarId(carId);
        joinMessageBean.setChannel_name(channel_name);
        joinMessageBean.setCarRequire(carRequire);
        joinMessageBean.setSubText(subText);
        joinMessageBean.setSex(sex);
        return joinMessageBean;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarRequire() {
        return carRequire;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getHallId() {
        return hallId;
    }

    public String getSex() {
        return sex;
    }

    public String getSubText() {
        return subText;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeToParcel(out, hallId);
        ParcelUtils.writeToParcel(out, carId);
        ParcelUtils.writeToParcel(out, channel_name);
        ParcelUtils.writeToParcel(out, carRequire);
        ParcelUtils.writeToParcel(out, subText);
        ParcelUtils.writeToParcel(out, sex);
    }

    public static final Parcelable.Creator<JoinCarMessage> CREATOR = new Parcelable.Creator<JoinCarMessage>() {
        @Override
        public JoinCarMessage createFromParcel(Parcel source) {
            return new JoinCarMessage(source);
        }

        @Override
        public JoinCarMessage[] newArray(int size) {
            return new JoinCarMessage[size];
        }
    };
}
