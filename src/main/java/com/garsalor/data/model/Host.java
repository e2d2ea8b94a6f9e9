/*
 * Holds a host's uid, nickname and avatar. Gson reads the nickname from nick_name, and toString
 * labels uid as id.
 */
package com.garsalor.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 房主
 */
public class Host {

    public int uid;

    @SerializedName("nick_name")
    public String nickName;

    public String avatar;

    @Override
    public String toString() {
        return "Host{" + "id=" + uid + ", " + "name='" + nickName + '\'' + ", " + "avatar='"
                + avatar + '\'' + '}';
    }

}
