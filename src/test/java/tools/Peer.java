package tools;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * A second user beside the app under test (one Robolectric test runs one app): logged in through
 * the backend's HTTP API, in the /hall namespace over its own socket.io client. Payloads go out
 * and come back as JSON strings, as the app sends them.
 */
public class Peer {

    public final String token;
    public final JsonObject user;
    public final Socket socket;
    /** Every event the server pushed to this user, in order: [name, json]. */
    public final BlockingQueue<String[]> events = new LinkedBlockingQueue<>();

    Peer(JsonObject user) throws Exception {
        this.user = user;
        this.token = user.get("token").getAsString();
        IO.Options options = new IO.Options();
        options.query = "token=" + token;
        options.forceNew = true;
        options.transports = new String[]{"websocket"};   // no polling-to-websocket upgrade under a first emit
        socket = IO.socket(AppRunner.startBackend() + "/hall", options);
        for (String name : new String[]{"hall-microphone", "apply-microphone", "hall-car", "car-change",
                "kickoutHallNotice", "hall-reconnect", "hall-gift-give-tips"}) {
            socket.on(name, args -> events.add(new String[]{name, String.valueOf(args[0])}));
        }
        BlockingQueue<Boolean> connected = new LinkedBlockingQueue<>();
        socket.on(Socket.EVENT_CONNECT, args -> connected.add(true));
        socket.connect();
        if (connected.poll(10, TimeUnit.SECONDS) == null) throw new AssertionError("peer socket did not connect");
    }

    /** Logs in with phone and password (POST api/v2/user/login) and connects to /hall. */
    public static Peer login(String tel, String password) throws Exception {
        JsonObject reply = http("POST", "/api/v2/user/login",
                "tel=" + tel + "&password=" + URLEncoder.encode(password, "UTF-8"), null);
        if (reply.get("code").getAsInt() != 200) throw new AssertionError("peer login: " + reply);
        return new Peer(reply.getAsJsonObject("data"));
    }

    public int uid() {
        return user.get("uid").getAsInt();
    }

    /** An HTTP call as this user; returns the reply envelope {code, msg, data}. */
    public JsonObject http(String method, String path, String form) throws Exception {
        return http(method, path, form, "Bearer " + token);
    }

    static JsonObject http(String method, String path, String form, String auth) throws Exception {
        if (form != null && method.equals("GET")) {
            path += "?" + form;
            form = null;
        }
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.startBackend() + path).openConnection();
        c.setRequestMethod(method);
        if (auth != null) c.setRequestProperty("Authorization", auth);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }

    /** Emits event with the payload as a JSON string and returns the server's ack. */
    public JsonObject emit(String event, String json) throws Exception {
        BlockingQueue<String> ack = new LinkedBlockingQueue<>();
        socket.emit(event, new Object[]{json}, args -> ack.add(String.valueOf(args[0])));
        String reply = ack.poll(10, TimeUnit.SECONDS);
        if (reply == null) throw new AssertionError("no ack for " + event);
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    /** The next pushed event with this name (others are skipped), or null after ms. */
    public JsonObject await(String event, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        for (String[] e; (e = events.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) {
            if (e[0].equals(event)) return JsonParser.parseString(e[1]).getAsJsonObject();
        }
        return null;
    }

    public void close() {
        socket.disconnect();
    }

    /** The element under these keys, e.g. path(ack, "data", "chair_list"). */
    public static JsonElement path(JsonObject o, String... keys) {
        JsonElement e = o;
        for (String k : keys) e = e.getAsJsonObject().get(k);
        return e;
    }
}
