/*
 * Extends UserAvatar with sex, level logo and name (from the level_logo and level_name keys), and
 * an expense text.
 */
package com.garsalor.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 在线用户
 */
public class RankUserModel extends UserAvatar {

    public int sex;

    @SerializedName("level_logo")
    public String levelLogo;

    @SerializedName("level_name")
    public String levelName;

    public String expenseText;

}
