/*
 * Serializable record of one car and its members, with msg and code from BaseModel. SerializedName
 * maps snake_case JSON keys onto the camelCase fields.
 */
package com.garsalor.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Car extends BaseModel implements Serializable {
    /**
     * Named values for the status field; this class never checks that status holds one of them.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_RUN = 1;
    public static final int STATUS_END = 2;
    public static final int STATUS_DELETE = 3;
    public int id;
    @SerializedName("hall_id")
    public int hallId;
    @SerializedName("channel_name")
    public String channelName;
    //队长ID
    @SerializedName("captain_uid")
    public int captainUid;
    @SerializedName("model_id")
    public int modelId;
    @SerializedName("area_id")
    public int areaId;
    @SerializedName("level_id")
    public int levelId;
    @SerializedName("tag_id")
    public int tagId;
    //成员用户ID数组
    @SerializedName("member_uids")
    public String memberUids;
    public int status;
    @SerializedName("game_id")
    public int gameId;
    @SerializedName("game_number")
    public int gameNumber;
    //开黑需求声明
    public String demand;
    public TagColor area;
    public TagColor level;
    public TagColor tag;

    public CarCaptain captain;
    public List<UserAvatar> users;

    /**
     * Two cars are equal when their ids match, whatever their other fields hold, so sets and maps
     * keep one entry per id. For example, two copies of car 7 with different demand text collapse
     * to one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Car car = (Car) obj;
        return id == car.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "Car{" +
                "id=" + id +
                ", hallId=" + hallId +
                ", channelName='" + channelName + '\'' +
                ", captainUid=" + captainUid +
                ", modelId=" + modelId +
                ", areaId=" + areaId +
                ", levelId=" + levelId +
                ", tagId=" + tagId +
                ", memberUids='" + memberUids + '\'' +
                ", gameId=" + gameId +
                ", gameNumber=" + gameNumber +
                ", demand='" + demand + '\'' +
                '}';
    }
}
