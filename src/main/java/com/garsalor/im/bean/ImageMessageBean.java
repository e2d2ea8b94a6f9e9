/*
 * Carries one image value for an image message, along with the sender and target fields inherited
 * from MessageBean, as a serializable object.
 */
package com.garsalor.im.bean;

import java.io.Serializable;

public class ImageMessageBean extends MessageBean implements Serializable {

    private String image_content;

    public String getImage_content() {
        return image_content;
    }

    public void setImage_content(String image_content) {
        this.image_content = image_content;
    }
}
