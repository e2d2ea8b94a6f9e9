/*
 * Holds a user's basic identity and display fields, and several other models extend it. equals and
 * hashCode use uid alone, so sets and list lookups treat instances with the same uid as one user.
 * uid defaults to -1.
 */
package com.garsalor.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class UserAvatar implements Serializable {

    public int uid = -1;

    @SerializedName("nick_name")
    public String nickName;

    public String avatar;

    public int role = 0;

    public boolean isVoice;

    public String hot;

    public String uuid;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares classes exactly, so a RankUserModel and a plain UserAvatar with the same uid
        // are not equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserAvatar user = (UserAvatar) obj;
        return uid == user.uid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid);
    }
}
