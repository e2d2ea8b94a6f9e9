/*
 * Base value object for chat messages, keeping the sender id, nickname, avatar and target id.
 * Every message bean in this package extends it, and it is Serializable so beans can be passed
 * whole.
 */
package com.garsalor.im.bean;

import app.chat.ui.ChatUserInfoProvider;

import com.garsalor.data.model.UserBaseInfo;

import java.io.Serializable;

public class MessageBean implements Serializable {
    //用户id
    private String uuid;
    //消息发送用户昵称
    private String nickname;
    //消息发送用户头像
    private String avatarUrl;
    //消息接收者Id
    private String targetId;
    private UserBaseInfo userBaseInfo;
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Returns the profile cached under uuid by the shared ChatUserInfoProvider instance. The
     * result depends on what that cache holds at call time, and uuid must be set first.
     */
    public UserBaseInfo getUserBaseInfo() {
        // 尝试从缓存获取用户信息
        return ChatUserInfoProvider.getInstance().getCachedUserInfo(uuid);
    }

    public String getUuid() {
        return uuid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
   }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
