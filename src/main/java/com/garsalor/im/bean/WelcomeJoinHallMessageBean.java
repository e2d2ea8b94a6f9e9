/*
 * Serializable value object describing a user who joined a hall, plus the sender and target fields
 * inherited from MessageBean. It holds that user's id, nickname and asset logo.
 */
package com.garsalor.im.bean;

import java.io.Serializable;

public class WelcomeJoinHallMessageBean extends MessageBean implements Serializable {

    private String joinUserAssetLogo;
    private String joinUserId;
    private String joinUserNikName;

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
