/*
 * Serializable copy of a JoinCarMessage, with the sender data from MessageBean. Its getBean fills
 * the hall, car, channel, requirement, subtext and sex strings.
 */
package com.garsalor.im.bean;

import java.io.Serializable;

public class JoinMessageBean extends MessageBean implements Serializable {
    private String hallId;
    private String carId;
    private String channel_name;
    private String carRequire;
    private String subText;
    /**
     * Every field here is a String, sex included. Values arrive exactly as JoinCarMessage decoded
     * them, so a key missing from the JSON shows up as an empty string rather than null.
     */
    private String sex;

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

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarRequire(String carRequire) {
        this.carRequire = carRequire;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setHallId(String hallId) {
        this.hallId = hallId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }
}
