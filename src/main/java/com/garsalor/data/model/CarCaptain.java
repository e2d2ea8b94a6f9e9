/*
 * Serializable captain summary nested in Car; nick_name maps to nickName via SerializedName.
 */
package com.garsalor.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarCaptain implements Serializable {
    public int uid;
    @SerializedName("nick_name")
    public String nickName;
    public int sex;
    public String avatar;


    @Override
    public String toString() {
        return "CarCaptain{" +
                "id=" + uid +
                ", name='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
