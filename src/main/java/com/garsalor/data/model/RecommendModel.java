/*
 * Describes a recommended user, with uid, uuid, nickname and avatar, together with a nested Hall
 * describing where that user is. Hall carries type, id, channel name and name, and its toString
 * prints those four for logging. All fields are private with snake_case names, and their getters
 * and setters pass values through unchanged. The hall field has no default, so getHall returns
 * null until it is set.
 */
package com.garsalor.data.model;

public class RecommendModel {

    private int uid;
    private Hall hall;
    private String uuid;
    private String nick_name;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Hall getHall() {
        return hall;
    }

    public void setHall(Hall hall) {
        this.hall = hall;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public static class Hall {

        /**
         * An int here, while InHall keeps its type as a String, so values can't be copied between
         * the two without conversion.
         */
        private int type;
        private int id;
        private String channel_name;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Prints the fields in the order id, name, channel, type, separated only by spaces.
            return "id is " + id + " name " + name + " channel " + channel_name + " type " + type;
        }
    }
}
