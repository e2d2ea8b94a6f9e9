/*
 * Holds a user profile record: identity fields, a list of friend cards and one total-expense
 * entry, each reachable through plain getters and setters. Nothing is computed; getters return the
 * stored value, or 0 or null when unset. Field names keep snake_case, so a serializer mapping by
 * field name expects keys with the same spelling.
 */
package com.garsalor.data.model;

import java.util.List;

public class FavoriteModel {
    private int age;
    private String avatar;
    private String birthday;
    /**
     * Null until set, and the getter returns this same list, so changes a caller makes to it show
     * up here.
     */
    private List<FriendsCardBean> friends_card;
    private String nick_name;
    private int sex;
    private TotalExpenseBean total_expense;
    /**
     * uid is an int while uuid is a separate string; the two are stored and returned
     * independently.
     */
    private int uid;
    private String uuid;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<FriendsCardBean> getFriends_card() {
        return friends_card;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getSex() {
        return sex;
    }

    public TotalExpenseBean getTotal_expense() {
        return total_expense;
    }

    public int getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFriends_card(List<FriendsCardBean> friends_card) {
        this.friends_card = friends_card;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTotal_expense(TotalExpenseBean total_expense) {
        this.total_expense = total_expense;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Holds a logo, a name and an int min as given; no range is checked.
     */
    public static class TotalExpenseBean {

        private String logo;
        private int min;
        private String name;

        public String getLogo() {
            return logo;
        }

        public int getMin() {
            return min;
        }

        public String getName() {
            return name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One card per entry in friends_card, with an int id, a name and a pic string.
     */
    public static class FriendsCardBean {
        private int id;
        private String name;
        private String pic;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
