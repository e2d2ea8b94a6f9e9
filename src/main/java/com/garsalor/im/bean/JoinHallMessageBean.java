/*
 * Serializable copy of a join-hall message, with the inherited sender data.
 * JoinHallMessage.getBean fills it field by field, so it holds the same hall id, channel name,
 * hall name and type strings.
 */
package com.garsalor.im.bean;

import java.io.Serializable;

public class JoinHallMessageBean extends MessageBean  implements Serializable {
    private String hallId;
    private String channel_name;
    private String hallName;
    /**
     * Stored as a raw string; no set of allowed values is checked here.
     */
    private String type;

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
}
