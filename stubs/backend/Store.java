// Stand-in for the app's backend, which cannot be had: the in-memory store (users, sessions, halls,
// cars, gifts, orders) with the seed that an operator would create, loaded from /backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.*;

final class Store {
    static final SecureRandom RND = new SecureRandom();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long TOKEN_TTL = 7 * 24 * 3600, REFRESH_TTL = 14 * 24 * 3600;

    // ---- entities (seed field names are the JSON names) ----
    static final class User {
        int uid, sex, superman;
        String tel, password, nick_name, avatar, birthday, city, star;
        long diamond, balance;
        List<Integer> friends_card = new ArrayList<>(), blacklist = new ArrayList<>();
        transient String uuid, ttno, pwdHash, gtCid = "";
        transient long totalExpense, totalIncome;
        transient final Set<Integer> follows = new LinkedHashSet<>(), followHalls = new LinkedHashSet<>();
        transient final Map<String, String> third = new HashMap<>();
        transient final Map<Integer, Integer> backpack = new LinkedHashMap<>();
        transient int lastHall;
    }

    static final class Hall {
        int id, hallno, type, category_id, tag_id, game_id, host_uid, recommend;
        String name, icon, bg_image, notice, game_way, channel_name;
        List<Integer> admin_uids = new ArrayList<>(), chair_uids = new ArrayList<>();
        transient int[] seats;                                      // uid per seat, -1 empty; seat 0 = host seat
        transient final Map<Integer, Long> present = new LinkedHashMap<>(); // uid -> entered at
        transient final Set<Integer> applying = new LinkedHashSet<>(), approved = new HashSet<>(), blocked = new HashSet<>();
        transient final Map<Integer, Long> hot = new HashMap<>();   // gift value received in this hall
    }

    static final class Car {
        int id, hallId, captainUid, modelId, areaId, levelId, tagId, status, gameId, gameNumber;
        String channelName, demand;
        final List<Integer> members = new ArrayList<>();            // captain first
        final Set<String> awarded = new HashSet<>();                // "from>to" pairs that got their award gift
    }

    static final class Session {
        String token; int uid; long expiresAt, refreshUntil; int state; // 0 live, 1 elsewhere, 2 ended
    }

    static final class Order {
        String id, type, prepayId; int uid, productId; long diamonds, cents; boolean paid;
    }

    static final class GiftLog { int hallId, from, to; long value; long at; }

    static final class Sms { String code; long expiresAt; }

    // ---- state ----
    final String base;
    final JsonObject seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, Hall> halls = new LinkedHashMap<>();
    final Map<Integer, Car> cars = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<GiftLog> giftLog = new ArrayList<>();
    final List<String> calls = new ArrayList<>();                 // "METHOD /path {params}" of each API call, for tests
    final Map<Integer, JsonObject> gifts = new LinkedHashMap<>(), awardGifts = new LinkedHashMap<>(), products = new LinkedHashMap<>();
    final Map<Integer, JsonObject> games = new HashMap<>(), hallTags = new HashMap<>(), cards = new HashMap<>(), tagColors = new HashMap<>();
    int nextUid = 20001, nextCar = 1;

    Store(String base) {
        this.base = base;
        String text;
        try (var in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("/backend/seed.json not on the classpath");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        seed = GSON.fromJson(text.replace("{base}", base), JsonObject.class);
        for (User u : GSON.<List<User>>fromJson(seed.get("users"), new TypeToken<List<User>>() {}.getType())) {
            u.pwdHash = hash(u.password); u.password = null;
            initUser(u);
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, u.uid + 1);
        }
        for (Hall h : GSON.<List<Hall>>fromJson(seed.get("halls"), new TypeToken<List<Hall>>() {}.getType())) {
            if (h.channel_name == null) h.channel_name = "hall_" + h.id;
            h.seats = new int[h.type == 2 ? 9 : 4];
            Arrays.fill(h.seats, -1);
            halls.put(h.id, h);
        }
        index("gifts", gifts); index("award_gifts", awardGifts); index("products", products);
        index("games", games); index("hall_tags", hallTags); index("friends_cards", cards);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("game_tags").entrySet())
            for (JsonElement group : e.getValue().getAsJsonArray())
                for (JsonElement c : group.getAsJsonObject().getAsJsonArray("content"))
                    tagColors.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject());
    }

    private void index(String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
    }

    private void initUser(User u) {
        u.uuid = "u" + Integer.toHexString(u.uid * 7919 + 0x1000000) + hex(2);
        u.ttno = String.valueOf(100000 + u.uid);
        if (u.avatar == null) u.avatar = base + "/img/avatar" + (u.uid % 8) + ".png";
        if (u.nick_name == null) u.nick_name = "用户" + u.ttno;
        if (u.birthday == null) u.birthday = "2000-01-01";
        if (u.city == null) u.city = "";
        u.star = star(u.birthday);
    }

    JsonObject config() { return seed.getAsJsonObject("config"); }

    // ---- users and sessions ----
    User newUser(String tel, String password, String nick) {
        User u = new User();
        u.uid = nextUid++;
        u.tel = tel; u.nick_name = nick;
        if (password != null) u.pwdHash = hash(password);
        initUser(u);
        users.put(u.uid, u);
        return u;
    }

    User byTel(String tel) {
        for (User u : users.values()) if (tel != null && tel.equals(u.tel)) return u;
        return null;
    }

    User byUuid(String uuid) {
        for (User u : users.values()) if (u.uuid.equals(uuid)) return u;
        return null;
    }

    /** A new login: earlier live sessions of the same user are now "logged in elsewhere". */
    Session login(User u) {
        for (Session s : sessions.values()) if (s.uid == u.uid && s.state == 0) s.state = 1;
        return issue(u.uid);
    }

    Session issue(int uid) {
        Session s = new Session();
        s.token = hex(20); s.uid = uid;
        long now = System.currentTimeMillis() / 1000;
        s.expiresAt = now + TOKEN_TTL; s.refreshUntil = now + REFRESH_TTL;
        sessions.put(s.token, s);
        return s;
    }

    String issueSms(String tel) {
        Sms s = new Sms();
        s.code = String.format("%06d", RND.nextInt(1_000_000));
        s.expiresAt = System.currentTimeMillis() + 5 * 60_000;
        sms.put(tel, s);
        return s.code;
    }

    /** True when code is the live code for tel; a right code is used up. */
    boolean checkSms(String tel, String code) {
        Sms s = sms.get(tel);
        if (s == null || code == null || s.expiresAt < System.currentTimeMillis() || !s.code.equals(code.trim())) return false;
        sms.remove(tel);
        return true;
    }

    // ---- money ----
    void credit(Order o) {
        if (o.paid) return;
        o.paid = true;
        JsonObject p = products.get(o.productId);
        long bonus = p == null ? 0 : p.getAsJsonObject("recharge_prize").get("nums").getAsLong();
        users.get(o.uid).diamond += o.diamonds + bonus;
    }

    JsonObject level(long expense) {
        JsonObject best = null;
        for (JsonElement e : seed.getAsJsonArray("levels"))
            if (e.getAsJsonObject().get("min").getAsLong() <= expense) best = e.getAsJsonObject();
        return best;
    }

    /** Gift value each user gave in a hall this calendar month (type 1) or ISO week (type 2), largest first. */
    List<Map.Entry<Integer, Long>> charts(int hallId, int type) {
        LocalDate today = LocalDate.now();
        LocalDate from = type == 2 ? today.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)) : today.withDayOfMonth(1);
        long since = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Integer, Long> sum = new HashMap<>();
        for (GiftLog g : giftLog) if (g.hallId == hallId && g.at >= since) sum.merge(g.from, g.value, Long::sum);
        List<Map.Entry<Integer, Long>> list = new ArrayList<>(sum.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    // ---- halls and cars ----
    Hall hallByChannel(String ch) {
        for (Hall h : halls.values()) if (h.channel_name.equals(ch)) return h;
        return null;
    }

    Hall hallOf(int uid) {
        for (Hall h : halls.values()) if (h.present.containsKey(uid)) return h;
        return null;
    }

    Hall ownHall(int uid) {
        for (Hall h : halls.values()) if (h.host_uid == uid) return h;
        return null;
    }

    boolean manager(Hall h, User u) {
        return u.superman == 1 || h.host_uid == u.uid || h.admin_uids.contains(u.uid) || h.chair_uids.contains(u.uid);
    }

    int seatOf(Hall h, int uid) {
        for (int i = 0; i < h.seats.length; i++) if (h.seats[i] == uid) return i;
        return -1;
    }

    Car carByChannel(String ch) {
        for (Car c : cars.values()) if (c.channelName.equals(ch)) return c;
        return null;
    }

    /** The open or departed car the user is in, if any. */
    Car activeCarOf(int uid) {
        for (Car c : cars.values()) if (c.status <= 1 && c.members.contains(uid)) return c;
        return null;
    }

    Car newCar(Hall h, User captain) {
        Car c = new Car();
        c.id = nextCar++;
        c.hallId = h.id; c.captainUid = captain.uid; c.gameId = h.game_id;
        JsonObject g = games.get(h.game_id);
        c.gameNumber = g == null ? 5 : g.get("number").getAsInt();
        c.channelName = "car_" + c.id + "_" + hex(3);
        c.members.add(captain.uid);
        cars.put(c.id, c);
        return c;
    }

    // ---- helpers ----
    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("garsalor:" + s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static int age(String birthday) {
        try { return (int) ChronoUnit.YEARS.between(LocalDate.parse(birthday), LocalDate.now()); } catch (Exception e) { return 0; }
    }

    static String star(String birthday) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] edge = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        try {
            LocalDate d = LocalDate.parse(birthday);
            int m = d.getMonthValue() - 1;
            return d.getDayOfMonth() < edge[m] ? names[m] : names[m + 1];
        } catch (Exception e) { return ""; }
    }
}
