/*
 * Holds a search result as two lists, halls and users, each made of a nested static class. Every
 * accessor passes values through unchanged. The outer accessors are named Halllist and Userlist,
 * while the fields are hallList and userList. Halllist describes a matching hall with user count,
 * tag name and colour, icons, channel and chair names and type. Userlist describes a matching user
 * with profile fields and friend cards typed as MakeCp.FriendsCardBean.
 */
package com.garsalor.data.model;

import java.util.List;

public class SearchModel {

    /**
     * Neither list has an initializer, so each getter returns null until its setter runs or a
     * parser fills the field.
     */
    private List<Halllist> hallList;
    private List<Userlist> userList;

    public List<Halllist> getHalllist() {
        return hallList;
    }

    public void setHalllist(List<Halllist> hallList) {
        this.hallList = hallList;
    }

    public List<Userlist> getUserlist() {
        return userList;
    }

    public void setUserlist(List<Userlist> getuserList) {
        this.userList = getuserList;
    }

    /**
     * One hall in the results. Its snake_case fields are exposed through a mix of camelCase
     * accessors (getUserNums, getTagName, getChannelName, getChairName) and snake_case ones
     * (getTag_color, getGame_icon).
     */
    public static class Halllist {

        private int user_nums;
        private String name;
        private int id;
        private String tag_name;
        private String tag_color;
        private String game_icon;
        private String icon;
        private String channel_name;
        private String chair_name;
        /**
         * An int, matching RecommendModel.Hall.type rather than InHall's String type.
         */
        private int type;

        public int getUserNums() {
            return user_nums;
        }

        public void setUserNums(int user_nums) {
            this.user_nums = user_nums;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTagName() {
            return tag_name;
        }

        public void setTagName(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getTag_color() {
            return tag_color;
        }

        public void setTag_color(String tag_color) {
            this.tag_color = tag_color;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getChannelName() {
            return channel_name;
        }

        public void setChannelName(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChairName() {
            return chair_name;
        }

        public void setChairName(String chair_name) {
            this.chair_name = chair_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One user in the results. Snake_case fields such as nick_name and friends_card are exposed
     * through camelCase accessors.
     */
    public static class Userlist {

        private int age;
        private String nick_name;
        private int uid;
        private String avatar;
        private String uuid;
        private int sex;
        private String star;
        private String city;
        /**
         * Elements are MakeCp's nested FriendsCardBean, so changing that class changes what this
         * list holds.
         */
        private List<MakeCp.FriendsCardBean> friends_card;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getNickName() {
            return nick_name;
        }

        public void setNickName(String nickName) {
            this.nick_name = nickName;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public List<MakeCp.FriendsCardBean> getFriendsCard() {
            return friends_card;
        }

        public void setFriendsCard(List<MakeCp.FriendsCardBean> friends_card) {
            this.friends_card = friends_card;
        }
    }
}
