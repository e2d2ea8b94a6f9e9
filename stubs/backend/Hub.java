// Stand-in for the app's backend, which cannot be had: the socket.io namespace /hall: presence,
// seats, apply-mic queue and car membership per hall, and the events the server pushes. It speaks the Socket.IO v2 packet layer itself over engine.io-server
// (socket.io-server 1.x needs socket.io-client 1.0.0 classes and breaks beside the app's 1.0.2).
// Every payload in and out is one JSON string, as the app sends and reads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.socket.engineio.parser.Packet;
import io.socket.engineio.server.EngineIoSocket;

import java.util.*;
import java.util.concurrent.*;

import static backend.Views.m;

final class Hub {
    static final long GRACE_MS = 30_000;             // a hall keeps a disconnected user this long
    static final String NSP = "/hall";

    /** One client connection to /hall over an engine.io socket. */
    static final class Conn {
        final EngineIoSocket eio;
        volatile int uid;
        volatile boolean joined;
        Conn(EngineIoSocket eio) { this.eio = eio; }
        void packet(String p) { eio.send(new Packet<>(Packet.MESSAGE, p)); }
    }

    interface Handler { Map<String, Object> handle(Store.User me, JsonObject req); }

    private final Store s;
    private final Views v;
    private final ExecutorService out;
    private final ScheduledExecutorService timers;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<Integer, Set<Conn>> conns = new HashMap<>();
    private List<Runnable> pending = new ArrayList<>();

    Hub(Store s, Views v, ExecutorService out, ScheduledExecutorService timers) {
        this.s = s; this.v = v; this.out = out; this.timers = timers;
        handlers.put("hall-user", this::hallUser);
        handlers.put("hall-room", this::hallRoom);
        handlers.put("hall-microphone", this::microphone);
        handlers.put("hall-car", this::hallCar);
        handlers.put("apply-microphone", this::applyMic);
    }

    // ---- outgoing events: queued under the store lock, sent in order after it is released ----
    List<Runnable> drain() { List<Runnable> p = pending; pending = new ArrayList<>(); return p; }

    void send(List<Runnable> batch) { for (Runnable r : batch) out.submit(() -> { try { r.run(); } catch (Exception e) { e.printStackTrace(); } }); }

    private static String event(String name, Object payload) {
        return "2" + NSP + "," + Store.GSON.toJson(List.of(name, Store.GSON.toJson(payload)));
    }

    void toHall(Store.Hall h, String event, Object payload) {
        toHall(h, event, payload, 0);
    }

    /** To everyone in the hall but {@code except}, whose own request made the change and who applies it from the reply. */
    void toHall(Store.Hall h, String event, Object payload, int except) {
        for (int uid : h.present.keySet()) if (uid != except) toUser(uid, event, payload);
    }

    void toUser(int uid, String event, Object payload) {
        String p = event(event, payload);
        for (Conn c : conns.getOrDefault(uid, Set.of())) pending.add(() -> c.packet(p));
    }

    // ---- state changes shared with the HTTP side (caller holds the store lock) ----
    void releaseSeat(Store.Hall h, int uid) {
        int seat = s.seatOf(h, uid);
        if (seat < 0) return;
        h.seats[seat] = -1;
        toHall(h, "hall-microphone", m("state", 0, "role", seat == 0 ? 1 : 0, "user", v.avatar(s.users.get(uid), h, seat == 0 ? 1 : 0), "hall_channel", h.channel_name));
    }

    void leaveHall(Store.Hall h, int uid) {
        releaseSeat(h, uid);
        h.present.remove(uid);
        h.applying.remove(uid);
        h.approved.remove(uid);
    }

    void enterHall(Store.Hall h, Store.User u) {
        Store.Hall old = s.hallOf(u.uid);
        if (old != null && old != h) leaveHall(old, u.uid);
        h.present.putIfAbsent(u.uid, System.currentTimeMillis());
        u.lastHall = h.id;
    }

    /** A manager put the user out of the hall: it may not come back while this server runs. */
    void kick(Store.Hall h, Store.User target) {
        h.blocked.add(target.uid);
        Store.Car c = s.activeCarOf(target.uid);
        if (c != null && c.hallId == h.id && c.captainUid != target.uid) leaveCar(c, target.uid, false);
        toUser(target.uid, "kickoutHallNotice", m("msg", "你已被请出房间", "hall_id", h.id));
        leaveHall(h, target.uid);
    }

    void carChanged(Store.Car c) {
        carChanged(c, 0);
    }

    /** {@code except}: the user whose own join or leave this is, who applies it from the reply. */
    void carChanged(Store.Car c, int except) {
        Store.Hall h = s.halls.get(c.hallId);
        Map<String, Object> car = v.car(c);
        toHall(h, "car-change", car, except);
        for (int uid : c.members) if (!h.present.containsKey(uid) && uid != except) toUser(uid, "car-change", car);
    }

    void joinCar(Store.Car c, Store.User u) {
        Store.Hall h = s.halls.get(c.hallId);
        c.members.add(u.uid);
        toHall(h, "hall-car", m("state", 1, "user", v.avatar(u, h, 0), "hall_channel", h.channel_name, "car_channel", c.channelName), u.uid);
        carChanged(c, u.uid);
    }

    /** {@code own}: the user's own request; otherwise someone else put the user out, and the user is told too. */
    void leaveCar(Store.Car c, int uid, boolean own) {
        Store.Hall h = s.halls.get(c.hallId);
        if (!c.members.contains(uid)) return;
        Map<String, Object> ev = m("state", 0, "user", v.avatar(s.users.get(uid), h, 0), "hall_channel", h.channel_name, "car_channel", c.channelName);
        toHall(h, "hall-car", ev, uid);
        if (!own) toUser(uid, "hall-car", ev);
        c.members.remove((Integer) uid);
        carChanged(c, own ? uid : 0);
    }

    /** Status 1 departs, 2 ends (members get the award gifts), 3 dissolves. */
    void setCarStatus(Store.Car c, int status) {
        c.status = status;
        carChanged(c);
        if (status != 2) return;
        List<Object> gifts = new ArrayList<>();
        for (JsonObject g : s.awardGifts.values())
            gifts.add(m("id", g.get("id").getAsInt(), "icon", g.get("icon").getAsString(), "name", g.get("name").getAsString(), "num", g.get("num").getAsInt(), "badgeDot", 0));
        StringJoiner uids = new StringJoiner(",");
        c.members.forEach(uid -> uids.add(String.valueOf(uid)));
        Store.Hall h = s.halls.get(c.hallId);
        for (int uid : c.members) {
            List<Object> others = new ArrayList<>();
            for (int o : c.members) if (o != uid) { Map<String, Object> a = v.avatar(s.users.get(o), h, o == c.captainUid ? 1 : 0); a.put("isVoice", true); others.add(a); }
            toUser(uid, "hall-car-award-gifts", m("hall_id", c.hallId, "car_id", c.id, "title", s.seed.get("award_title").getAsString(),
                    "subtitle", s.seed.get("award_subtitle").getAsString(), "member_uids", uids.toString(), "gifts", gifts, "users", others));
        }
    }

    // ---- Socket.IO v2 (protocol 4) over engine.io: text packets "<type>[/nsp,][id][json]" ----
    /** A new engine.io connection; token is the ?token= of its first request. */
    void onEngineConnection(EngineIoSocket eio, String token) {
        Conn c = new Conn(eio);
        eio.send(new Packet<>(Packet.MESSAGE, "0"));                     // the default namespace is always joined
        eio.on("message", a -> { if (a.length > 0 && a[0] instanceof String) onPacket(c, token, (String) a[0]); });
        eio.on("close", a -> onClose(c));
    }

    private void onPacket(Conn c, String token, String msg) {
        if (msg.isEmpty()) return;
        int i = 1, len = msg.length();
        String nsp = "/";
        if (i < len && msg.charAt(i) == '/') {
            int end = msg.indexOf(',', i);
            nsp = end < 0 ? msg.substring(i) : msg.substring(i, end);
            i = end < 0 ? len : end + 1;
        }
        if (nsp.indexOf('?') >= 0) nsp = nsp.substring(0, nsp.indexOf('?'));
        int idStart = i;
        while (i < len && Character.isDigit(msg.charAt(i))) i++;
        String id = msg.substring(idStart, i), json = msg.substring(i);
        char type = msg.charAt(0);
        if (!nsp.equals(NSP)) {
            if (type == '0' && !nsp.equals("/")) c.packet("4" + nsp + ",\"Invalid namespace\"");
            return;
        }
        // Only CONNECT ('0'), DISCONNECT ('1') and EVENT ('2') packets are acted on, and events
        // count only after the connection has joined /hall. Binary events and binary acks (types
        // '5' and '6') and client ACK packets ('3') are dropped without a reply. A Socket.IO
        // server would instead rebuild binary events from their attachments and pass client acks
        // to the matching callbacks.
        if (type == '0') onConnect(c, token);
        else if (type == '1') onClose(c);
        else if (type == '2' && c.joined) onEvent(c, id, json);
    }

    private void onConnect(Conn c, String token) {
        List<Runnable> batch;
        synchronized (s) {
            Store.Session ss = token == null ? null : s.sessions.get(token);
            if (ss == null || ss.state != 0 || ss.expiresAt < System.currentTimeMillis() / 1000) {
                String err = Store.GSON.toJson(ss != null && ss.state == 1 ? "1999 该账户已在其他客户端登录，请您重新登录" : "401 socket needs ?token=<a live login token>");
                out.submit(() -> c.packet("4" + NSP + "," + err));
                return;
            }
            if (c.joined) return;
            c.joined = true;
            c.uid = ss.uid;
            conns.computeIfAbsent(c.uid, k -> new LinkedHashSet<>()).add(c);
            pending.add(() -> c.packet("0" + NSP));
            Store.Hall h = s.hallOf(c.uid);
            if (h != null) {                                   // back after a drop: tell the app to reload
                String p = event("hall-reconnect", m("hall_channel", h.channel_name));
                pending.add(() -> c.packet(p));
            }
            batch = drain();
        }
        send(batch);
    }

    private void onClose(Conn c) {
        int uid;
        synchronized (s) {
            if (!c.joined) return;
            c.joined = false;
            uid = c.uid;
            Set<Conn> set = conns.get(uid);
            if (set != null) set.remove(c);
            if (set != null && !set.isEmpty()) return;
            conns.remove(uid);
        }
        timers.schedule(() -> {
            List<Runnable> batch;
            synchronized (s) {
                if (conns.containsKey(uid)) return;
                Store.Hall h = s.hallOf(uid);
                if (h != null) leaveHall(h, uid);
                batch = drain();
            }
            send(batch);
        }, GRACE_MS, TimeUnit.MILLISECONDS);
    }

    private void onEvent(Conn c, String id, String json) {
        Map<String, Object> reply;
        List<Runnable> batch;
        synchronized (s) {
            try {
                JsonArray args = Store.GSON.fromJson(json, JsonArray.class);
                Handler h = handlers.get(args.get(0).getAsString());
                if (h == null) return;
                JsonElement a1 = args.size() > 1 ? args.get(1) : null;
                JsonObject req = a1 == null || a1.isJsonNull() ? new JsonObject()
                        : a1.isJsonObject() ? a1.getAsJsonObject() : Store.GSON.fromJson(a1.getAsString(), JsonObject.class);
                reply = h.handle(s.users.get(c.uid), req == null ? new JsonObject() : req);
            } catch (RuntimeException e) {
                reply = m("code", 400, "msg", "bad request: " + e.getMessage());
            }
            batch = drain();
        }
        if (!id.isEmpty()) {
            String ack = "3" + NSP + "," + id + Store.GSON.toJson(List.of(Store.GSON.toJson(reply)));
            out.submit(() -> c.packet(ack));
        }
        send(batch);
    }

    static Map<String, Object> ok(Object data) { return m("code", 200, "msg", "ok", "data", data); }

    static Map<String, Object> fail(int code, String msg) { return m("code", code, "msg", msg); }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    static int num(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0; }

    private List<Object> chairs(Store.Hall h) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < h.seats.length; i++) list.add(h.seats[i] > 0 ? v.avatar(s.users.get(h.seats[i]), h, i == 0 ? 1 : 0) : Views.emptySeat());
        return list;
    }

    private List<Object> carUsers(Store.Car c) {
        List<Object> list = new ArrayList<>();
        for (int uid : c.members) list.add(v.avatar(s.users.get(uid), s.halls.get(c.hallId), uid == c.captainUid ? 1 : 0));
        return list;
    }

    // hall-user {car_channel}: the car's members, captain first
    private Map<String, Object> hallUser(Store.User me, JsonObject req) {
        Store.Car c = s.carByChannel(str(req, "car_channel"));
        if (c == null) return fail(404, "车队不存在");
        Store.Hall h = s.halls.get(c.hallId);
        return ok(m("car_list", carUsers(c), "chair_list", chairs(h)));
    }

    // hall-room {hall_channel, state 1 enter / 0 leave}
    private Map<String, Object> hallRoom(Store.User me, JsonObject req) {
        Store.Hall h = s.hallByChannel(str(req, "hall_channel"));
        if (h == null) return fail(404, "房间不存在");
        if (num(req, "state") == 1) {
            if (h.blocked.contains(me.uid)) return fail(403, "你已被请出该房间");
            enterHall(h, me);
        } else {
            leaveHall(h, me.uid);
        }
        Store.Car c = s.activeCarOf(me.uid);
        return ok(m("car_list", c != null && c.hallId == h.id ? carUsers(c) : List.of(), "chair_list", chairs(h)));
    }

    // hall-microphone {hall_channel, role 1 host seat / 0 chair, state 1 sit / 0 stand up}
    private Map<String, Object> microphone(Store.User me, JsonObject req) {
        Store.Hall h = s.hallByChannel(str(req, "hall_channel"));
        if (h == null) return fail(404, "房间不存在");
        if (num(req, "state") != 1) { releaseSeat(h, me.uid); return ok(null); }
        if (!h.present.containsKey(me.uid)) return fail(403, "请先进入房间");
        int role = num(req, "role") == 1 ? 1 : 0, had = s.seatOf(h, me.uid);
        if (had >= 0) return (had == 0) == (role == 1) ? ok(null) : fail(409, "已经在麦上了");
        int seat = -1;
        if (role == 1) {
            if (h.type == 2 && !s.manager(h, me)) return fail(403, "你不是主持人");
            if (h.seats[0] > 0) return fail(409, "主持位已有人");
            seat = 0;
        } else {
            if (!s.manager(h, me) && !h.approved.remove(me.uid)) return fail(403, "请先申请上麦");
            for (int i = 1; i < h.seats.length && seat < 0; i++) if (h.seats[i] < 0) seat = i;
            if (seat < 0) return fail(409, "没有麦位了");
        }
        h.seats[seat] = me.uid;
        h.applying.remove(me.uid);
        toHall(h, "hall-microphone", m("state", 1, "role", role, "user", v.avatar(me, h, role), "hall_channel", h.channel_name));
        return ok(null);
    }

    // hall-car {hall_channel, car_channel, state 1 board / 0 leave}
    private Map<String, Object> hallCar(Store.User me, JsonObject req) {
        Store.Car c = s.carByChannel(str(req, "car_channel"));
        if (c == null) return fail(404, "车队不存在");
        if (num(req, "state") != 1) {
            if (c.captainUid == me.uid && c.status <= 1) setCarStatus(c, c.status == 0 ? 3 : 2);
            else leaveCar(c, me.uid, true);
            return ok(null);
        }
        if (c.members.contains(me.uid)) return ok(null);
        if (c.status != 0) return fail(409, c.status == 1 ? "车队已发车" : "车队已结束");
        if (s.halls.get(c.hallId).blocked.contains(me.uid)) return fail(403, "你已被请出该房间");
        if (c.members.size() >= c.gameNumber) return fail(409, "车队已满");
        Store.Car other = s.activeCarOf(me.uid);
        if (other != null && other.captainUid == me.uid) return fail(409, "请先解散你的车队");
        if (other != null) leaveCar(other, me.uid, true);
        joinCar(c, me);
        return ok(null);
    }

    // apply-microphone {hall_channel, car_channel?, state 1 apply / 2 agree / 3 reject / 4 kick, user?}
    private Map<String, Object> applyMic(Store.User me, JsonObject req) {
        Store.Hall h = s.hallByChannel(str(req, "hall_channel"));
        if (h == null) return fail(404, "房间不存在");
        int state = num(req, "state");
        if (state == 1) {
            if (!h.present.containsKey(me.uid)) return fail(403, "请先进入房间");
            if (s.seatOf(h, me.uid) >= 0) return fail(409, "已经在麦上了");
            boolean free = false;
            for (int i = 1; i < h.seats.length; i++) free |= h.seats[i] < 0;
            if (!free) return fail(409, "没有麦位了");
            h.applying.add(me.uid);
            toHall(h, "apply-microphone", m("state", 1, "user", v.avatar(me, h, 0), "hall_channel", h.channel_name));
            return ok(null);
        }
        JsonObject who = req.has("user") && req.get("user").isJsonObject() ? req.getAsJsonObject("user") : new JsonObject();
        Store.User target = s.users.get(num(who, "uid"));
        if (target == null) return fail(404, "用户不存在");
        String carChannel = str(req, "car_channel");
        if (state == 4 && !carChannel.isEmpty()) {
            Store.Car c = s.carByChannel(carChannel);
            if (c == null || !c.members.contains(target.uid)) return fail(404, "该用户不在车队中");
            if (c.captainUid != me.uid && !s.manager(h, me)) return fail(403, "只有队长可以请人下车");
            if (target.uid == c.captainUid) return fail(403, "不能请队长下车");
            leaveCar(c, target.uid, false);
        } else if (!s.manager(h, me)) {
            return fail(403, "没有权限");
        } else if (state == 2 || state == 3) {
            if (!h.applying.remove(target.uid)) return fail(404, "申请已失效");
            if (state == 2) h.approved.add(target.uid);
        } else if (state == 4) {
            if (s.seatOf(h, target.uid) < 0) return fail(404, "该用户不在麦上");
            releaseSeat(h, target.uid);
        } else {
            return fail(400, "未知操作");
        }
        Map<String, Object> ev = m("state", state, "user", v.avatar(target, h, 0), "hall_channel", h.channel_name);
        if (!carChannel.isEmpty()) ev.put("car_channel", carChannel);
        toHall(h, "apply-microphone", ev);
        if (!h.present.containsKey(target.uid)) toUser(target.uid, "apply-microphone", ev);
        return ok(null);
    }
}
