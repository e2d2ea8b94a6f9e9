/*
 * Carries the text of a hall announcement as a serializable value object, plus the sender and
 * target fields inherited from MessageBean.
 */
package com.garsalor.im.bean;

import java.io.Serializable;

public class HallAnnounceMessageBean extends MessageBean implements Serializable {
    private String text_content;

    public String getText_content() {
        return text_content;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }
}
