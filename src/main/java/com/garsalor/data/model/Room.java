/*
 * Describes a hall as a list entry. It implements MultiItemEntity so that a multi-type adapter can
 * choose the layout from getItemType. Gson fills channelName, chairName and gameId from snake_case
 * keys.
 */
package com.garsalor.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 厅
 */
public class Room implements MultiItemEntity {

    public int id;

    public String name;

    public String icon;

    public int type;

    @SerializedName("channel_name")
    public String channelName;

    @SerializedName("current_chair")
    public String chairName;

    @SerializedName("game_id")
    public int gameId;

    public TagColor tag;

    public int online;

    public int recommend;

    public int following;

    public int tag_id;

    public int my_hall;

    public RoomGame game;

    @Override
    public int getItemType() {
        return viewType;
    }

    /**
     * Defaults to 0, so every room reports the same item type until a caller sets another value.
     */
    public int viewType = 0;


}
