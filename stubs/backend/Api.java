// Stand-in for the app's backend, which cannot be had: the HTTP API over the in-memory Store, plus
// the files it points at (h5 pages, images, svga files, uploads). Replies are {code, msg, data};
// success is HTTP 200 with code 200.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;

import static backend.Views.m;

/**
 * Serves the app's HTTP API from an in-memory Store. The constructor maps each "METHOD path" key
 * to a handler. service() first collapses repeated slashes. Paths under /h5/, /img/, /svga/ and
 * /upload/ go straight to a file reply. Any other path is looked up in the route table; a path
 * known only under another method gets HTTP 405, an unknown path gets 404. For a routed call,
 * query and form parameters are merged into a Req. The rest runs while holding the Store's lock:
 * the call is logged, the bearer token resolved, and the handler run. A plain result is wrapped as
 * {code 200, msg "ok", data}, a Reply is sent as it stands, and a Fail becomes {code, msg} with
 * HTTP 200. Hub events queued during the call are drained inside the lock and sent only after it
 * is released.
 */
final class Api extends HttpServlet {
    /** Codes of refused calls (always HTTP 200 with this body code). */
    static final int BAD = 400, NO_LOGIN = 401, FORBIDDEN = 403, NOT_FOUND = 404, CONFLICT = 409, ELSEWHERE = 1999,
            WRONG_PASSWORD = 1001, WRONG_SMS = 1002, TEL_TAKEN = 1003, NO_DIAMOND = 1004, NO_GOLD = 1005, ONE_TAP = 1006, TEL_UNKNOWN = 1007;

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One call: its parameters (query and form), the caller if logged in, the upload parts. */
    final class Req {
        final Map<String, String> p = new HashMap<>();
        Store.Session session; Store.User user; int authCode = NO_LOGIN; String authMsg = "请先登录";
        HttpServletRequest raw;

        String str(String k) { return p.getOrDefault(k, "").trim(); }
        int num(String k, int dflt) {
            try { return str(k).isEmpty() ? dflt : Integer.parseInt(str(k)); } catch (NumberFormatException e) { throw new Fail(BAD, "参数错误: " + k); }
        }
        String must(String k) { if (str(k).isEmpty()) throw new Fail(BAD, "缺少参数: " + k); return str(k); }
        Store.User me() { if (user == null) throw new Fail(authCode, authMsg); return user; }
    }

    private final Store s;
    private final Views v;
    private final Hub hub;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    Api(Store s, Views v, Hub hub) {
        this.s = s; this.v = v; this.hub = hub;
        String B = "/api/v2/";
        // UserApi / UserInfoApi
        route("GET /appconfig", this::appConfig);
        route("PUT " + B + "user/logout", this::logout);
        route("POST " + B + "user/refreshToken", this::refreshToken);
        route("GET " + B + "user/userBase", this::userBase);
        route("PUT " + B + "user/bindGt", r -> { r.me().gtCid = r.str("gt_cid"); return null; });
        route("POST " + B + "user/imgUpload", this::upload);
        route("GET " + B + "user/followList", this::followList);
        route("GET " + B + "money/balance", r -> v.balance(r.me()));
        route("GET " + B + "recharge/products", r -> new ArrayList<>(s.products.values()));
        route("GET /hallbase/recommend/user", this::recommend);
        route("GET /hallbase/search", this::search);
        route("GET " + B + "user/adList", this::adList);
        route("GET " + B + "user/myInfo", r -> v.userBase(r.me()));
        // LoginApi
        route("POST " + B + "user/sendMsg", this::sendSms);
        route("POST " + B + "user/login", this::login);
        route("POST " + B + "user/phoneLogin", r -> { throw new Fail(ONE_TAP, "本机号码一键登录暂不可用，请使用验证码登录"); });
        route("POST " + B + "user/telLogin", this::telLogin);
        route("POST " + B + "user/telReg", this::telRegister);
        route("PUT " + B + "user/resetPwd", this::resetPassword);
        route("GET /hallbase/online/users", this::onlineUsers);
        route("POST " + B + "user/thirdLogin", this::thirdLogin);
        route("PUT " + B + "user/follow", this::follow);
        route("GET /hallbase/user/block", this::block);
        route("GET " + B + "user/inYourBlackList", r -> m("black", user(r.must("uuid")).blacklist.contains(r.me().uid) ? 1 : 0));
        route("GET /hallbase/user/inhall", r -> { Store.Hall h = s.hallOf(user(r.must("uuid")).uid); return h == null ? null : Views.hallRef(h); });
        // RoomApi
        route("GET " + B + "gift/gifts", this::gifts);
        route("GET " + B + "hall/category", r -> s.seed.get("categories"));
        route("GET " + B + "hall/list", this::hallList);
        route("GET /hall/car", this::carList);
        route("POST " + B + "gift/give", this::giveGift);
        route("GET " + B + "hall/show", r -> {
            Store.Hall h = hall(r.num("id", 0));
            if (h.blocked.contains(r.me().uid)) throw new Fail(FORBIDDEN, "你已被请出该房间");
            return v.roomDetail(h, r.me());
        });
        route("GET /hall/last", r -> { Store.Hall h = s.halls.get(r.me().lastHall); return h == null ? null : v.room(h, r.user); });
        route("GET " + B + "hall/follow", this::followHalls);
        route("GET " + B + "hall/charts", this::charts);
        route("POST /hall/car", this::createCar);
        route("PATCH /hall/car", this::carStatus);
        // TokenApi
        route("GET " + B + "agora/getToken", this::agoraToken);
        route("GET " + B + "rongCloud/getToken", r -> m("userId", r.me().uuid, "token", "rc_" + Store.hash("rong:" + r.me().uuid).substring(0, 32)));
        route("POST " + B + "money/exchange", this::exchange);
        route("POST " + B + "recharge/order", this::createOrder);
        route("GET " + B + "user/cpList", this::cpList);
        route("GET " + B + "game/tags", r -> { JsonElement t = s.seed.getAsJsonObject("game_tags").get(String.valueOf(r.num("game_id", 0))); return t == null ? List.of() : t; });
    }

    private void route(String key, Function<Req, Object> f) { routes.put(key, f); }

    // ---- dispatch ----
    @Override
    protected void service(HttpServletRequest q, HttpServletResponse resp) throws IOException {
        String path = q.getRequestURI().replaceAll("/{2,}", "/");
        if (path.startsWith("/h5/") || path.equals("/h5")) { page(path, resp); return; }
        if (path.startsWith("/img/")) { file(resp, "image/png", image(path)); return; }
        if (path.startsWith("/svga/")) { file(resp, "application/octet-stream", "SVGA stand-in".getBytes(StandardCharsets.UTF_8)); return; }
        if (path.startsWith("/upload/")) {
            byte[] b;
            synchronized (s) { b = s.uploads.get(path.substring(8)); }
            if (b == null) resp.sendError(404); else file(resp, "image/*", b);
            return;
        }
        Function<Req, Object> f = routes.get(q.getMethod() + " " + path);
        if (f == null) {
            boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
            reply(resp, known ? 405 : 404, m("code", known ? 405 : 404, "msg", (known ? "method not allowed: " : "no such endpoint: ") + q.getMethod() + " " + path));
            return;
        }
        Req r = new Req();
        r.raw = q;
        parse(q.getQueryString(), r.p);
        String type = String.valueOf(q.getContentType());
        if (type.startsWith("application/x-www-form-urlencoded"))
            parse(new String(q.getInputStream().readAllBytes(), StandardCharsets.UTF_8), r.p);
        Object result;
        List<Runnable> batch;
        synchronized (s) {
            s.calls.add(q.getMethod() + " " + path + " " + r.p);
            auth(q.getHeader("Authorization"), r);
            try {
                Object data = f.apply(r);
                result = data instanceof Reply ? ((Reply) data).body : m("code", 200, "msg", "ok", "data", data);
            } catch (Fail e) {
                result = m("code", e.code, "msg", e.getMessage());
            }
            batch = hub.drain();
        }
        hub.send(batch);
        reply(resp, 200, result);
    }

    /** A reply with a msg of its own. */
    record Reply(Map<String, Object> body) {}

    private static Reply okMsg(String msg, Object data) { return new Reply(m("code", 200, "msg", msg, "data", data)); }

    private void auth(String header, Req r) {
        if (header == null || header.isBlank()) return;
        String token = header.trim().contains(" ") ? header.trim().substring(header.trim().lastIndexOf(' ') + 1) : header.trim();
        Store.Session ss = s.sessions.get(token);
        if (ss == null) { r.authMsg = "登录已失效，请重新登录"; return; }
        r.session = ss;
        if (ss.state == 1) { r.authCode = ELSEWHERE; r.authMsg = "该账户已在其他客户端登录，请您重新登录"; return; }
        if (ss.state == 2) { r.authMsg = "登录已失效，请重新登录"; return; }
        if (ss.expiresAt < System.currentTimeMillis() / 1000) { r.authMsg = "登录已过期，请重新登录"; return; }
        r.user = s.users.get(ss.uid);
    }

    static void parse(String qs, Map<String, String> into) {
        if (qs == null || qs.isEmpty()) return;
        for (String pair : qs.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), val = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpServletResponse resp, int status, Object body) throws IOException {
        byte[] b = Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        resp.setStatus(status);
        resp.setContentType("application/json;charset=utf-8");
        resp.setContentLength(b.length);
        resp.getOutputStream().write(b);
    }

    private static void file(HttpServletResponse resp, String type, byte[] b) throws IOException {
        resp.setStatus(200);
        resp.setContentType(type);
        resp.setContentLength(b.length);
        resp.getOutputStream().write(b);
    }

    private void page(String path, HttpServletResponse resp) throws IOException {
        String name = path.replaceAll("[<>&\"']", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + name + "</title></head><body style=\"background:#f4f4f8;font-family:sans-serif\"><h3>" + name + "</h3>"
                + "<p>本页由后端替身提供（stand-in page）。</p></body></html>";
        byte[] b = html.getBytes(StandardCharsets.UTF_8);
        resp.setCharacterEncoding("utf-8");
        file(resp, "text/html;charset=utf-8", b);
    }

    /** A solid square whose colour comes from its path, so images tell apart. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] b = images.get(path);
        if (b != null) return b;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // No real image is fetched or stored for these paths. Each path gets a generated 64×64
        // single-colour PNG. Its colour comes from the path's hash, masked to 0x7f7f7f and then
        // ORed with 0x404040, so every channel lies between 0x40 and 0x7f. The PNG is cached per
        // path, so the same URL always returns the same bytes.
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        images.put(path, b = out.toByteArray());
        return b;
    }

    // ---- lookups ----
    private Store.Hall hall(int id) {
        Store.Hall h = s.halls.get(id);
        if (h == null) throw new Fail(NOT_FOUND, "房间不存在");
        return h;
    }

    private Store.User user(String uuid) {
        Store.User u = s.byUuid(uuid);
        if (u == null) throw new Fail(NOT_FOUND, "用户不存在");
        return u;
    }

    private static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static <T> List<T> slice(List<T> all, int offset, int limit) {
        return offset >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(Math.max(0, offset), Math.min(all.size(), offset + limit)));
    }

    // ---- UserApi / UserInfoApi ----
    private Object appConfig(Req r) {
        JsonObject c = s.config().deepCopy();
        c.remove("exchange_rate"); c.remove("income_rate");
        c.add("domains", Store.GSON.toJsonTree(m("h5", s.base + "/h5/", "cdn", s.base + "/img/", "svgacdn", s.base + "/svga/")));
        return c;
    }

    private Object logout(Req r) {
        // A login superseded by another client (1999) may still log out.
        if (r.session != null && r.session.state == 1) { r.session.state = 2; return null; }
        Store.User me = r.me();
        r.session.state = 2;
        Store.Hall h = s.hallOf(me.uid);
        if (h != null) hub.leaveHall(h, me.uid);
        return null;
    }

    private Object refreshToken(Req r) {
        Store.Session old = r.session;
        if (old == null) throw new Fail(NO_LOGIN, r.authMsg);
        if (old.state == 1) throw new Fail(ELSEWHERE, "该账户已在其他客户端登录，请您重新登录");
        if (old.state == 2 || old.refreshUntil < System.currentTimeMillis() / 1000) throw new Fail(NO_LOGIN, "登录已过期，请重新登录");
        old.state = 2;
        return v.user(s.users.get(old.uid), s.issue(old.uid));
    }

    private Object userBase(Req r) {
        int uid = r.num("uid", -1);
        if (uid < 0 && r.str("uuid").isEmpty()) return v.userBase(r.me());
        Store.User u = uid >= 0 ? s.users.get(uid) : s.byUuid(r.str("uuid"));
        if (u == null) throw new Fail(NOT_FOUND, "用户不存在");
        return v.userBaseInfo(u);
    }

    private Object upload(Req r) {
        r.me();
        try {
            Part part = r.raw.getPart("img");
            if (part == null || part.getSize() == 0) throw new Fail(BAD, "缺少图片: img");
            if (part.getSize() > 8 << 20) throw new Fail(BAD, "图片太大");
            String name = String.valueOf(part.getSubmittedFileName()), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
            String key = Store.hex(8) + ext;
            s.uploads.put(key, part.getInputStream().readAllBytes());
            return m("img", s.base + "/upload/" + key);
        } catch (IOException | javax.servlet.ServletException | IllegalStateException e) {
            throw new Fail(BAD, "上传失败: " + e.getMessage());
        }
    }

    private Object followList(Req r) {
        Store.User me = r.me();
        List<Object> list = new ArrayList<>();
        if (r.num("type", 1) == 1) {
            for (int uid : me.follows) list.add(v.favorite(s.users.get(uid)));
        } else {
            for (Store.User u : s.users.values()) if (u.follows.contains(me.uid)) list.add(v.favorite(u));
        }
        return page(list, r.num("page", 1), r.num("limit", 10));
    }

    private Object recommend(Req r) {
        Store.User me = r.me();
        List<Store.User> all = new ArrayList<>();
        for (Store.User u : s.users.values()) if (u.uid != me.uid && u.superman == 0 && !me.follows.contains(u.uid)) all.add(u);
        all.sort(Comparator.comparing((Store.User u) -> s.hallOf(u.uid) == null).thenComparing(u -> u.uid));
        List<Object> list = new ArrayList<>();
        for (Store.User u : page(all, r.num("page", 1), 10)) {
            Store.Hall h = s.hallOf(u.uid);
            list.add(m("uid", u.uid, "uuid", u.uuid, "nick_name", u.nick_name, "avatar", u.avatar, "hall", h == null ? null : Views.hallRef(h)));
        }
        return list;
    }

    private Object search(Req r) {
        String wd = r.str("wd").toLowerCase(Locale.ROOT);
        int page = r.num("page", 1), limit = r.num("limit", 10);
        List<Object> halls = new ArrayList<>(), users = new ArrayList<>();
        if (!wd.isEmpty()) {
            for (Store.Hall h : s.halls.values())
                if (h.name.toLowerCase(Locale.ROOT).contains(wd) || String.valueOf(h.hallno).equals(wd)) halls.add(v.searchHall(h));
            for (Store.User u : s.users.values())
                if (u.nick_name.toLowerCase(Locale.ROOT).contains(wd) || u.ttno.equals(wd) || u.uuid.equals(wd)) users.add(v.cp(u));
        }
        return m("hallList", page(halls, page, limit), "userList", page(users, page, limit));
    }

    private Object adList(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (r.str("type").isEmpty() || ad.get("type").getAsInt() == r.num("type", 0))
                list.add(m("pic", ad.get("pic").getAsString(), "info", ad.get("info").getAsString(), "param", ad.get("param")));
        }
        return list;
    }

    // ---- LoginApi ----
    private Object sendSms(Req r) {
        String tel = r.must("tel");
        if (!tel.matches("1\\d{10}")) throw new Fail(BAD, "手机号格式不正确");
        String code = s.issueSms(tel);
        // No SMS leaves this host. The code only goes to standard output, where a test run can
        // read it, while a real SMS endpoint delivers it to the phone. The reply still says the
        // code was sent.
        System.out.println("SMS code for " + tel + ": " + code);
        return okMsg("验证码已发送", null);
    }

    private Object login(Req r) {
        Store.User u = s.byTel(r.must("tel"));
        if (u == null || u.pwdHash == null || !u.pwdHash.equals(Store.hash(r.must("password")))) throw new Fail(WRONG_PASSWORD, "手机号或密码错误");
        return v.user(u, s.login(u));
    }

    /** SMS login; an unknown phone becomes a new account (no password until resetPwd sets one). */
    private Object telLogin(Req r) {
        String tel = r.must("tel");
        if (!s.checkSms(tel, r.must("smscode"))) throw new Fail(WRONG_SMS, "验证码错误或已过期");
        Store.User u = s.byTel(tel);
        if (u == null) u = s.newUser(tel, null, null);
        return v.user(u, s.login(u));
    }

    private Object telRegister(Req r) {
        String tel = r.must("tel"), pwd = password(r);
        Store.User u = s.byTel(tel);
        if (u != null && u.pwdHash != null) throw new Fail(TEL_TAKEN, "该手机号已注册，请直接登录");
        if (!s.checkSms(tel, r.must("smscode"))) throw new Fail(WRONG_SMS, "验证码错误或已过期");
        if (u == null) u = s.newUser(tel, pwd, null); else u.pwdHash = Store.hash(pwd);
        return v.user(u, s.login(u));
    }

    private Object resetPassword(Req r) {
        String tel = r.must("tel"), pwd = password(r);
        Store.User u = s.byTel(tel);
        if (u == null) throw new Fail(TEL_UNKNOWN, "该手机号未注册");
        if (!s.checkSms(tel, r.must("smscode"))) throw new Fail(WRONG_SMS, "验证码错误或已过期");
        u.pwdHash = Store.hash(pwd);
        for (Store.Session ss : s.sessions.values()) if (ss.uid == u.uid && ss.state == 0) ss.state = 2;
        return okMsg("密码已重置，请重新登录", null);
    }

    private static String password(Req r) {
        String pwd = r.must("password");
        if (pwd.length() < 6 || pwd.length() > 20) throw new Fail(BAD, "密码需为6-20位");
        return pwd;
    }

    private Object onlineUsers(Req r) {
        Store.Hall h = s.hallByChannel(r.must("hall_channel"));
        if (h == null) throw new Fail(NOT_FOUND, "房间不存在");
        List<Object> list = new ArrayList<>();
        for (int uid : h.present.keySet()) list.add(v.rankUser(s.users.get(uid), h, ""));
        return m("total", list.size(), "list", page(list, r.num("page", 1), 20));
    }

    /** The code stands for the third-party identity (no WeChat/QQ server to swap it with here). */
    private Object thirdLogin(Req r) {
        String code = r.must("code"), type = r.must("type");
        Store.User u = null;
        for (Store.User x : s.users.values()) if (code.equals(x.third.get(type))) u = x;
        if (u == null) {
            u = s.newUser(null, null, null);
            u.nick_name = ("2".equals(type) ? "QQ用户" : "微信用户") + u.ttno.substring(u.ttno.length() - 4);
            u.third.put(type, code);
        }
        return v.user(u, s.login(u));
    }

    /** Toggles: a second call unfollows. */
    private Object follow(Req r) {
        Store.User me = r.me();
        int type = r.num("type", 0), id = r.num("follow_id", 0);
        Set<Integer> set;
        if (type == 1) { hall(id); set = me.followHalls; }
        else if (type == 2) {
            if (!s.users.containsKey(id)) throw new Fail(NOT_FOUND, "用户不存在");
            if (id == me.uid) throw new Fail(BAD, "不能关注自己");
            set = me.follows;
        } else throw new Fail(BAD, "参数错误: type");
        if (set.remove(id)) return okMsg("已取消关注", null);
        set.add(id);
        return okMsg("关注成功", null);
    }

    private Object block(Req r) {
        Store.User me = r.me(), target = user(r.must("uuid"));
        Store.Hall h = hall(r.num("hall_id", 0));
        if (!s.manager(h, me)) throw new Fail(FORBIDDEN, "没有权限");
        if (target.uid == me.uid || target.uid == h.host_uid || target.superman == 1) throw new Fail(FORBIDDEN, "不能请出该用户");
        hub.kick(h, target);
        return okMsg("已请出房间", null);
    }

    // ---- RoomApi ----
    private Object gifts(Req r) {
        Store.User me = r.me();
        List<Object> pack = new ArrayList<>();
        me.backpack.forEach((id, n) -> { JsonObject g = s.gifts.get(id).deepCopy(); g.addProperty("num", n); pack.add(g); });
        return m("gifts", new ArrayList<>(s.gifts.values()), "my_backpage_gifts", pack, "packages", s.seed.get("packages"));
    }

    private Object hallList(Req r) {
        int cat = r.num("category", -1);
        List<Object> list = new ArrayList<>();
        for (Store.Hall h : s.halls.values()) if (cat < 0 ? h.recommend == 1 : h.category_id == cat) list.add(v.room(h, r.user));
        return slice(list, r.num("offset", 0), r.num("limit", 10));
    }

    private Object followHalls(Req r) {
        List<Object> list = new ArrayList<>();
        for (int id : r.me().followHalls) list.add(v.room(s.halls.get(id), r.user));
        return slice(list, r.num("offset", 0), r.num("limit", 10));
    }

    private Object carList(Req r) {
        int hallId = r.num("hall_id", 0);
        hall(hallId);
        List<Object> list = new ArrayList<>();
        List<Store.Car> all = new ArrayList<>(s.cars.values());
        Collections.reverse(all);
        for (Store.Car c : all) if (c.hallId == hallId && c.status <= 1) list.add(v.car(c));
        return slice(list, r.num("offset", 0), r.num("limit", 50));
    }

    private Object giveGift(Req r) {
        Store.User me = r.me();
        int giftId = r.num("gift_id", 0), num = r.num("num", 0), carId = r.num("car_id", 0);
        boolean award = r.num("is_finish_car", 0) == 1;
        JsonObject gift = (award ? s.awardGifts : s.gifts).get(giftId);
        if (gift == null) throw new Fail(NOT_FOUND, "礼物不存在");
        if (num < 1 || num > 9999) throw new Fail(BAD, "数量错误");
        List<Store.User> to = new ArrayList<>();
        for (String uuid : r.must("uuids").split(",")) if (!uuid.isBlank()) to.add(user(uuid.trim()));
        if (to.isEmpty()) throw new Fail(BAD, "缺少参数: uuids");
        if (to.stream().anyMatch(u -> u.uid == me.uid)) throw new Fail(BAD, "不能给自己送礼物");
        Store.Hall h = r.num("hall_id", 0) == 0 ? null : hall(r.num("hall_id", 0));
        Store.Car car = carId > 0 ? s.cars.get(carId) : null;
        if (carId > 0 && car == null) throw new Fail(NOT_FOUND, "车队不存在");
        if (award) {
            if (car == null || car.status != 2 || !car.members.contains(me.uid)) throw new Fail(FORBIDDEN, "车队未结束或你不在该车队");
            for (Store.User u : to) if (!car.members.contains(u.uid) || car.awarded.contains(me.uid + ">" + u.uid)) throw new Fail(CONFLICT, "已经送过了");
            for (Store.User u : to) car.awarded.add(me.uid + ">" + u.uid);
        }
        long price = gift.get("price").getAsLong(), each = price * num, cost = each * to.size();
        int inPack = award ? 0 : me.backpack.getOrDefault(giftId, 0);
        if (inPack >= num * to.size()) {
            if (inPack == num * to.size()) me.backpack.remove(giftId); else me.backpack.put(giftId, inPack - num * to.size());
        } else {
            if (me.diamond < cost) throw new Fail(NO_DIAMOND, "钻石余额不足，请充值");
            me.diamond -= cost;
        }
        me.totalExpense += cost;
        long now = System.currentTimeMillis(), rate = s.config().get("income_rate").getAsLong();
        for (Store.User u : to) {
            u.totalIncome += each;
            u.balance += each * rate;
            Store.GiftLog g = new Store.GiftLog();
            g.hallId = h == null ? 0 : h.id; g.from = me.uid; g.to = u.uid; g.value = each; g.at = now;
            s.giftLog.add(g);
            if (h == null) continue;
            long hot = h.hot.merge(u.uid, each, Long::sum);
            hub.toHall(h, "hall-gift-give-tips", m("hall_id", h.id, "num", num, "car_id", carId, "from_user_id", me.uid, "to_user_id", u.uid,
                    "from_user_name", me.nick_name, "to_user_name", u.nick_name, "from_user_avatar", me.avatar, "gift_info", gift, "to_user_hot", String.valueOf(hot)));
        }
        return okMsg("赠送成功", v.balance(me));
    }

    private Object charts(Req r) {
        Store.Hall h = hall(r.num("hall_id", 0));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : s.charts(h.id, r.num("type", 1))) list.add(v.rankUser(s.users.get(e.getKey()), h, String.valueOf(e.getValue())));
        return list;
    }

    private Object createCar(Req r) {
        Store.User me = r.me();
        Store.Hall h = hall(r.num("hall_id", 0));
        if (h.type != 1) throw new Fail(BAD, "该房间不能创建车队");
        if (h.blocked.contains(me.uid)) throw new Fail(FORBIDDEN, "你已被请出该房间");
        Store.Car other = s.activeCarOf(me.uid);
        if (other != null && other.captainUid == me.uid) throw new Fail(CONFLICT, "你已有车队，请先解散");
        int[] ids = {r.num("area_id", 0), r.num("level_id", 0), r.num("tag_id", 0)};
        for (int id : ids) if (id != 0 && !s.tagColors.containsKey(id)) throw new Fail(BAD, "标签不存在: " + id);
        if (other != null) hub.leaveCar(other, me.uid, true);
        Store.Car c = s.newCar(h, me);
        c.modelId = r.num("model_id", 1); c.areaId = ids[0]; c.levelId = ids[1]; c.tagId = ids[2];
        c.demand = r.str("demand");
        hub.carChanged(c);
        return m("id", c.id, "channel_name", c.channelName);
    }

    private Object carStatus(Req r) {
        Store.User me = r.me();
        Store.Car c = s.cars.get(r.num("car_id", 0));
        if (c == null) throw new Fail(NOT_FOUND, "车队不存在");
        int status = r.num("status", -1);
        if (c.captainUid != me.uid && !s.manager(s.halls.get(c.hallId), me)) throw new Fail(FORBIDDEN, "只有队长可以操作车队");
        if (status < 1 || status > 3) throw new Fail(BAD, "参数错误: status");
        if (c.status > 1 || (status == 1 && c.status != 0)) throw new Fail(CONFLICT, "车队状态已变更");
        if (status == 1 && c.members.size() < 2) throw new Fail(BAD, "人数不足，无法发车");
        hub.setCarStatus(c, status);
        return null;
    }

    // ---- TokenApi ----
    private Object agoraToken(Req r) {
        Store.User me = r.me();
        String ch = r.must("channel_name");
        if (s.hallByChannel(ch) == null && s.carByChannel(ch) == null) throw new Fail(NOT_FOUND, "频道不存在");
        return m("token", "ag_" + Store.hash(me.uid + ":" + ch + ":" + Store.hex(4)).substring(0, 40), "expire", 86400);
    }

    private Object exchange(Req r) {
        Store.User me = r.me();
        int num = r.num("num", 0);
        if (num <= 0) throw new Fail(BAD, "参数错误: num");
        long cost = num * s.config().get("exchange_rate").getAsLong();
        if (cost > me.balance) throw new Fail(NO_GOLD, "金币余额不足");
        me.balance -= cost;
        me.diamond += num;
        return okMsg("兑换成功", v.balance(me));
    }

    private Object createOrder(Req r) {
        Store.User me = r.me();
        String type = r.must("type");
        if (!type.equals("WechatOrder") && !type.equals("AlipayOrder")) throw new Fail(BAD, "不支持的支付方式");
        JsonObject p = s.products.get(r.num("pid", 0));
        if (p == null) throw new Fail(NOT_FOUND, "商品不存在");
        Store.Order o = new Store.Order();
        o.id = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.hex(4);
        o.type = type; o.uid = me.uid; o.productId = p.get("id").getAsInt();
        o.diamonds = p.get("diamond_num").getAsLong(); o.cents = p.get("price").getAsLong();
        o.prepayId = "wx" + Store.hex(14);
        s.orders.put(o.id, o);
        String nonce = Store.hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000);
        if (type.equals("WechatOrder"))
            return m("appid", "stand-in", "partnerid", "1900000000", "prepayid", o.prepayId, "package", "Sign=WXPay", "noncestr", nonce,
                    "timestamp", ts, "sign", Store.hash(o.prepayId + nonce + ts).substring(0, 32).toUpperCase(Locale.ROOT), "order_id", o.id);
        String biz = "{\"out_trade_no\":\"" + o.id + "\",\"total_amount\":\"" + String.format("%.2f", o.cents / 100.0) + "\",\"subject\":\"" + o.diamonds + "钻石\"}";
        return "app_id=stand-in&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + ts + "&sign=" + Store.hash(biz + ts);
    }

    private Object cpList(Req r) {
        int sex = r.num("sex", 0), card = r.num("friendsCard", 0);
        List<Object> list = new ArrayList<>();
        for (Store.User u : s.users.values())
            if ((r.user == null || u.uid != r.user.uid) && u.superman == 0 && (sex == 0 || u.sex == sex) && (card == 0 || u.friends_card.contains(card)))
                list.add(v.cp(u));
        return page(list, r.num("page", 1), 10);
    }
}
