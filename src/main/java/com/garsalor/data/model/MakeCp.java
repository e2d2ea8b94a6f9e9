package com.garsalor.data.model;

import java.util.List;

/**
 * One card of the CP list. Getter names follow the snake_case field names, for example
 * getNick_name. hall is null when the user is in no hall.
 */
public class MakeCp {
    private int uid;
    private String uuid;
    private String nick_name;
    private String avatar;
    private int age;
    /**
     * 1 is male, anything else female.
     */
    private int sex;
    private String star;
    private HallBean hall;
    private List<FriendsCardBean> friends_card;

    public int getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getStar() {
        return star;
    }

    public HallBean getHall() {
        return hall;
    }

    public List<FriendsCardBean> getFriends_card() {
        return friends_card;
    }

    /**
     * The hall the user is in now; enough to enter it.
     */
    public static class HallBean {
        private int id;
        private String name;
        private int type;
        private String channel_name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getChannel_name() {
            return channel_name;
        }
    }

    /**
     * A friends card; id 101, 102 and 103 pick its colour.
     */
    public static class FriendsCardBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
