/*
 * Gives the full detail of one hall, extending BaseModel: identity, category, icon and background
 * image, game, host, the flags is_captain, is_admin and is_chair, notice, game way and channel.
 * Gson maps the snake_case keys onto camelCase fields through SerializedName. The nested game and
 * host objects come from the same JSON.
 */
package com.garsalor.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 厅详情
 */
public class RoomDetail extends BaseModel {

    public int id;

    public String name;

    public String tag;

    @SerializedName("category_id")
    public int categoryId;

    public String icon;

    @SerializedName("bg_image")
    public String bgImage;

    @SerializedName("game_id")
    public int gameId;

    @SerializedName("host_id")
    public int hostId;

    @SerializedName("is_captain")
    public int isCaptain; // 是否队长

    @SerializedName("is_admin")
    public int isAdmin;

    @SerializedName("is_chair")
    public int isChair;

    public int type;

    public String notice;

    @SerializedName("game_way")
    public String gameWay;

    public int recommend;

    public int following;

    @SerializedName("channel_name")
    public String channelName;

    public RoomGame game;

    public Host host;

    /**
     * Has no SerializedName, so it is read from the key hallno exactly.
     */
    public int hallno;

    @Override
    public String toString() {
        // Leaves out type, game, host and hallno, so log lines built from it never show those
        // fields.
        return "RoomDetail{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", tag='" + tag + '\'' +
                ", categoryId=" + categoryId +
                ", icon='" + icon + '\'' +
                ", bgImage='" + bgImage + '\'' +
                ", gameId=" + gameId +
                ", hostId=" + hostId +
                ", isCaptain=" + isCaptain +
                ", isAdmin=" + isAdmin +
                ", isChair=" + isChair +
                ", notice='" + notice + '\'' +
                ", gameWay='" + gameWay + '\'' +
                ", recommend=" + recommend +
                ", following=" + following +
                ", channelName='" + channelName + '\'' +
                '}';
    }
}
