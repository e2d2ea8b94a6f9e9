// Stand-in for the app's backend, which cannot be had: the JSON shapes of its replies, named as the
// app's model classes read them (com.garsalor.data.model.*, com.garsalor.http.socket.*).
package backend;

import com.google.gson.JsonObject;

import java.util.*;

final class Views {
    private final Store s;

    Views(Store s) { this.s = s; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** User (login replies, refreshToken). */
    Map<String, Object> user(Store.User u, Store.Session ss) {
        long now = System.currentTimeMillis() / 1000;
        return m("code", 200, "msg", "ok", "token", ss.token, "token_type", "Bearer", "expires_in", ss.expiresAt - now,
                "refresh_ttl", ss.refreshUntil - now, "uid", u.uid, "nick_name", u.nick_name, "avatar", u.avatar,
                "gt_cid", u.gtCid, "uuid", u.uuid, "sex", u.sex, "superman", String.valueOf(u.superman), "asset_logo", levelLogo(u));
    }

    /** UserBaseModel (myInfo, own userBase). */
    Map<String, Object> userBase(Store.User u) {
        Store.Hall own = s.ownHall(u.uid);
        boolean admin = s.halls.values().stream().anyMatch(h -> h.admin_uids.contains(u.uid));
        return m("uid", u.uid, "uuid", u.uuid, "nick_name", u.nick_name, "avatar", u.avatar, "sex", u.sex, "ttno", u.ttno,
                "asset_logo", levelLogo(u), "asset_val", u.totalExpense, "can_withdraw", u.balance >= 10000 ? 1 : 0,
                "hall_show_type", own != null ? 2 : admin ? 1 : 0, "hall_apply_state", own != null ? 1 : 0,
                "hall_id", own == null ? 0 : own.id, "superman", u.superman);
    }

    /** UserBaseInfo (userBase with uid/uuid). */
    Map<String, Object> userBaseInfo(Store.User u) {
        Map<String, Object> m = avatar(u, s.hallOf(u.uid), 0);
        Store.Hall h = s.hallOf(u.uid);
        m.putAll(m("sex", u.sex, "asset_logo", levelLogo(u), "asset_val", u.totalExpense, "hall_id", h == null ? 0 : h.id));
        return m;
    }

    /** UserAvatar as the socket events and seat lists carry it. */
    Map<String, Object> avatar(Store.User u, Store.Hall h, int role) {
        long hot = h == null ? 0 : h.hot.getOrDefault(u.uid, 0L);
        return m("uid", u.uid, "nick_name", u.nick_name, "avatar", u.avatar, "role", role, "isVoice", false,
                "hot", String.valueOf(hot), "uuid", u.uuid);
    }

    static Map<String, Object> emptySeat() {
        return m("uid", -1, "role", 0, "isVoice", false, "hot", "0");
    }

    /** RankUserModel (charts, online users). */
    Map<String, Object> rankUser(Store.User u, Store.Hall h, String expenseText) {
        Map<String, Object> m = avatar(u, h, 0);
        JsonObject lv = s.level(u.totalExpense);
        m.putAll(m("sex", u.sex, "level_logo", lv.get("logo").getAsString(), "level_name", lv.get("name").getAsString(),
                "expenseText", expenseText));
        return m;
    }

    /** FavoriteModel (followList). */
    Map<String, Object> favorite(Store.User u) {
        return m("uid", u.uid, "uuid", u.uuid, "nick_name", u.nick_name, "avatar", u.avatar, "sex", u.sex,
                "age", Store.age(u.birthday), "birthday", u.birthday, "friends_card", cards(u), "total_expense", s.level(u.totalExpense));
    }

    /** MakeCp (cpList) and SearchModel.Userlist; a user in no hall gets an empty hall (id 0, no name), which the app reads as none. */
    Map<String, Object> cp(Store.User u) {
        Store.Hall h = s.hallOf(u.uid);
        return m("uid", u.uid, "uuid", u.uuid, "nick_name", u.nick_name, "avatar", u.avatar, "age", Store.age(u.birthday),
                "sex", u.sex, "star", u.star, "city", u.city, "hall", h == null ? m("id", 0, "name", "") : hallRef(h), "friends_card", cards(u));
    }

    List<Object> cards(Store.User u) {
        List<Object> list = new ArrayList<>();
        for (int id : u.friends_card) if (s.cards.containsKey(id)) list.add(s.cards.get(id));
        return list;
    }

    /** RecommendModel.Hall, MakeCp hall, InHall (type as a String there, which Gson reads from a number too). */
    static Map<String, Object> hallRef(Store.Hall h) {
        return m("id", h.id, "name", h.name, "type", h.type, "channel_name", h.channel_name);
    }

    /** Room (hall list, followed halls, last hall). */
    Map<String, Object> room(Store.Hall h, Store.User me) {
        Store.User chair = h.seats[0] > 0 ? s.users.get(h.seats[0]) : null;
        return m("id", h.id, "name", h.name, "icon", h.icon, "type", h.type, "channel_name", h.channel_name,
                "current_chair", chair == null ? "" : chair.nick_name, "game_id", h.game_id, "tag", s.hallTags.get(h.tag_id),
                "online", h.present.size(), "recommend", h.recommend, "following", me != null && me.followHalls.contains(h.id) ? 1 : 0,
                "tag_id", h.tag_id, "my_hall", me != null && h.host_uid == me.uid ? 1 : 0, "game", s.games.get(h.game_id));
    }

    /** SearchModel.Halllist. */
    Map<String, Object> searchHall(Store.Hall h) {
        JsonObject tag = s.hallTags.get(h.tag_id), game = s.games.get(h.game_id);
        Store.User chair = h.seats[0] > 0 ? s.users.get(h.seats[0]) : null;
        return m("id", h.id, "name", h.name, "icon", h.icon, "type", h.type, "channel_name", h.channel_name, "user_nums", h.present.size(),
                "tag_name", tag == null ? "" : tag.get("name").getAsString(), "tag_color", tag == null ? "" : tag.get("color").getAsString(),
                "game_icon", game == null ? "" : game.get("icon").getAsString(), "chair_name", chair == null ? "" : chair.nick_name);
    }

    /** RoomDetail (hall/show). */
    Map<String, Object> roomDetail(Store.Hall h, Store.User me) {
        Store.User host = s.users.get(h.host_uid);
        Store.Car car = s.activeCarOf(me.uid);
        JsonObject tag = s.hallTags.get(h.tag_id);
        return m("id", h.id, "name", h.name, "tag", tag == null ? "" : tag.get("name").getAsString(), "category_id", h.category_id,
                "icon", h.icon, "bg_image", h.bg_image, "game_id", h.game_id, "host_id", h.host_uid,
                "is_captain", car != null && car.hallId == h.id && car.captainUid == me.uid ? 1 : 0,
                "is_admin", h.admin_uids.contains(me.uid) ? 1 : 0, "is_chair", h.chair_uids.contains(me.uid) ? 1 : 0,
                "type", h.type, "notice", h.notice, "game_way", h.game_way, "recommend", h.recommend,
                "following", me.followHalls.contains(h.id) ? 1 : 0, "channel_name", h.channel_name, "game", s.games.get(h.game_id),
                "host", host == null ? null : m("uid", host.uid, "nick_name", host.nick_name, "avatar", host.avatar), "hallno", h.hallno);
    }

    /** Car (hall/car list and the car-change event). */
    Map<String, Object> car(Store.Car c) {
        Store.User cap = s.users.get(c.captainUid);
        Store.Hall h = s.halls.get(c.hallId);
        StringJoiner uids = new StringJoiner(",");
        List<Object> users = new ArrayList<>();
        for (int uid : c.members) {
            uids.add(String.valueOf(uid));
            users.add(avatar(s.users.get(uid), h, uid == c.captainUid ? 1 : 0));
        }
        return m("id", c.id, "hall_id", c.hallId, "channel_name", c.channelName, "captain_uid", c.captainUid, "model_id", c.modelId,
                "area_id", c.areaId, "level_id", c.levelId, "tag_id", c.tagId, "member_uids", uids.toString(), "status", c.status,
                "game_id", c.gameId, "game_number", c.gameNumber, "demand", c.demand, "area", s.tagColors.get(c.areaId),
                "level", s.tagColors.get(c.levelId), "tag", s.tagColors.get(c.tagId),
                "captain", m("uid", cap.uid, "nick_name", cap.nick_name, "sex", cap.sex, "avatar", cap.avatar), "users", users);
    }

    Map<String, Object> balance(Store.User u) {
        return m("balance", u.balance, "diamond", u.diamond, "total_expense", u.totalExpense, "total_income", u.totalIncome);
    }

    String levelLogo(Store.User u) { return s.level(u.totalExpense).get("logo").getAsString(); }
}
