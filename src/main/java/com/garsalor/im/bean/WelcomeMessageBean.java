/*
 * Serializable value object for a welcome message: the welcome text and the joining user's asset
 * logo, added to the sender and target fields inherited from MessageBean.
 */
package com.garsalor.im.bean;

import java.io.Serializable;

public class WelcomeMessageBean extends MessageBean implements Serializable {
    private String welcome_content;
    private String joinUserAssetLogo;

    public String getJoinUserAssetLogo() {
        return joinUserAssetLogo;
    }

    public String getWelcome_content() {
        return welcome_content;
    }

    public void setJoinUserAssetLogo(String joinUserAssetLogo) {
        this.joinUserAssetLogo = joinUserAssetLogo;
    }

    public void setWelcome_content(String welcome_content) {
        this.welcome_content = welcome_content;
    }
}
