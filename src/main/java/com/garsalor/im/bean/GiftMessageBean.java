/*
 * Holds the fields of a gift message as plain values, on top of the sender and target data
 * inherited from MessageBean. GiftMessage.getBean fills it field by field.
 */
package com.garsalor.im.bean;

import java.io.Serializable;

public class GiftMessageBean extends MessageBean implements Serializable {

    private String id;
    private String giftName;
    private String type;
    private String icon;
    /**
     * Number of gifts. As an int it is 0 when never set, while the String fields here are null.
     */
    private int count;
    private String receiveId;
    /**
     * The spelling matches the field and the JSON key of the same name in GiftMessage.
     */
    private String receiveNikName;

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
}
