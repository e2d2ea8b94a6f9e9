// Stand-in for the app's backend, which cannot be had: one Jetty server on 127.0.0.1 that serves the
// HTTP API (both hosts' paths) and socket.io (Socket.IO v2 / Engine.IO 3, namespace /hall; Hub speaks
// the socket.io layer over engine.io-server) on the same port.
// Run: java backend.BackendServer [port]   (port 0 = any free port).
// From a plain JVM (not an Android one): BackendServer.start(0) ... BackendServer.stop(), and the
// static test hooks below.
package backend;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.JettyWebSocketHandler;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;
import org.eclipse.jetty.websocket.server.NativeWebSocketServletContainerInitializer;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class BackendServer {
    private static volatile BackendServer current;
    /** The login token of the engine.io request being handled, read when engine.io opens a connection. */
    private static final ThreadLocal<String> TOKEN = new ThreadLocal<>();

    private final Server jetty;
    private final ExecutorService out = Executors.newSingleThreadExecutor(r -> daemon(r, "backend-out"));
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "backend-timer"));
    final Store store;
    private final int port;

    private BackendServer(int wanted) throws Exception {
        System.setProperty("org.eclipse.jetty.util.log.class", System.getProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.StdErrLog"));
        System.setProperty("org.eclipse.jetty.LEVEL", System.getProperty("org.eclipse.jetty.LEVEL", "WARN"));
        System.setProperty("org.eclipse.jetty.util.log.announce", System.getProperty("org.eclipse.jetty.util.log.announce", "false"));
        QueuedThreadPool pool = new QueuedThreadPool(64, 4);
        pool.setDaemon(true);
        pool.setName("backend-http");
        jetty = new Server(pool);
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(wanted);
        jetty.addConnector(connector);
        connector.open();                                    // bind now: the port is part of the seed's URLs
        port = connector.getLocalPort();
        store = new Store("http://127.0.0.1:" + port);
        Views views = new Views(store);
        Hub hub = new Hub(store, views, out, timers);

        EngineIoServer engine = new EngineIoServer(EngineIoServerOptions.newFromDefault()
                .setPingInterval(5_000).setPingTimeout(20_000).setAllowedCorsOrigins(EngineIoServerOptions.ALLOWED_CORS_ORIGIN_ALL));
        engine.on("connection", a -> hub.onEngineConnection((io.socket.engineio.server.EngineIoSocket) a[0], TOKEN.get()));

        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest q, HttpServletResponse r) throws IOException {
                java.util.Map<String, String> query = new java.util.HashMap<>();
                Api.parse(q.getQueryString(), query);            // not getParameter: the body is engine.io's
                TOKEN.set(query.get("token"));
                try { engine.handleRequest(q, r); } finally { TOKEN.remove(); }
            }
        }), "/socket.io/*");
        ServletHolder api = new ServletHolder(new Api(store, views, hub));
        api.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir"), 8 << 20, 9 << 20, 1 << 20));
        context.addServlet(api, "/");
        NativeWebSocketServletContainerInitializer.configure(context, (sc, ws) ->
                ws.addMapping("/socket.io/*", (req, resp) -> new TokenWebSocket(new JettyWebSocketHandler(engine))));
        WebSocketUpgradeFilter.configure(context);
        jetty.setHandler(context);
        jetty.setStopTimeout(500);
        jetty.start();
    }

    /** Hands the ?token= of a WebSocket-first connection to the engine.io "connection" listener. */
    private static final class TokenWebSocket implements WebSocketListener {
        private final JettyWebSocketHandler h;
        TokenWebSocket(JettyWebSocketHandler h) { this.h = h; }
        @Override public void onWebSocketConnect(Session session) {
            List<String> t = session.getUpgradeRequest().getParameterMap().get("token");
            TOKEN.set(t == null || t.isEmpty() ? null : t.get(0));
            try { h.onWebSocketConnect(session); } finally { TOKEN.remove(); }
        }
        @Override public void onWebSocketText(String message) { h.onWebSocketText(message); }
        @Override public void onWebSocketBinary(byte[] payload, int offset, int len) { h.onWebSocketBinary(payload, offset, len); }
        @Override public void onWebSocketClose(int code, String reason) { h.onWebSocketClose(code, reason); }
        @Override public void onWebSocketError(Throwable cause) { h.onWebSocketError(cause); }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // ---- start / stop from a plain JVM ----
    /** Starts a server (0 = any free port); it becomes the one the static hooks act on. */
    public static synchronized BackendServer start(int port) throws Exception {
        BackendServer b = new BackendServer(port);
        current = b;
        return b;
    }

    /** Stops the server that start() returned last. */
    public static synchronized void stop() throws Exception {
        BackendServer b = current;
        current = null;
        if (b != null) b.close();
    }

    public void close() throws Exception {
        jetty.stop();
        out.shutdownNow();
        timers.shutdownNow();
    }

    public int port() { return port; }

    /** http://127.0.0.1:PORT — what both https://api.service.example/ and https://api.example/ become. */
    public String url() { return "http://127.0.0.1:" + port; }

    public static BackendServer current() {
        BackendServer b = current;
        if (b == null) throw new IllegalStateException("backend not started");
        return b;
    }

    // ---- test hooks (act on the current server) ----
    /** The live SMS code last sent to tel, or null. */
    public static String smsCode(String tel) {
        Store s = current().store;
        synchronized (s) { Store.Sms m = s.sms.get(tel); return m == null ? null : m.code; }
    }

    /** The id of the user's newest recharge order (WeChat or Alipay), or null. */
    public static String lastOrderId(String tel) {
        Store s = current().store;
        synchronized (s) {
            Store.User u = s.byTel(tel);
            String id = null;
            for (Store.Order o : s.orders.values()) if (u != null && o.uid == u.uid) id = o.id;
            return id;
        }
    }

    /** What the pay service would tell the server: marks the order (by order id or prepay id) paid and credits its diamonds. */
    public static boolean markOrderPaid(String orderOrPrepayId) {
        Store s = current().store;
        synchronized (s) {
            for (Store.Order o : s.orders.values())
                if (o.id.equals(orderOrPrepayId) || o.prepayId.equals(orderOrPrepayId)) { s.credit(o); return true; }
            return false;
        }
    }

    /** Adds diamonds and gold (in hundredths, as `balance` counts it) to the user with this phone. */
    public static void grant(String tel, long diamonds, long goldCents) {
        Store s = current().store;
        synchronized (s) {
            Store.User u = s.byTel(tel);
            if (u == null) throw new IllegalArgumentException("no user with tel " + tel);
            u.diamond += diamonds;
            u.balance += goldCents;
        }
    }

    /** Leaves the user with this phone without an avatar, as one who never set it. */
    public static void clearAvatar(String tel) {
        Store s = current().store;
        synchronized (s) { s.byTel(tel).avatar = ""; }
    }

    /** The uuid (IM user id) of the user with this phone. */
    public static String uuid(String tel) {
        Store s = current().store;
        synchronized (s) { return s.byTel(tel).uuid; }
    }

    /** How many API calls were made to route ("GET /api/v2/user/userBase") with text among their parameters. */
    public static int calls(String route, String text) {
        Store s = current().store;
        synchronized (s) { return (int) s.calls.stream().filter(c -> c.startsWith(route + " ") && c.contains(text)).count(); }
    }

    /** Lets the user with this phone back into a hall a manager put them out of (what an operator would do). */
    public static void unblock(String tel, int hallId) {
        Store s = current().store;
        synchronized (s) { s.halls.get(hallId).blocked.remove(s.byTel(tel).uid); }
    }

    /** Puts the user with this phone in the hall, as entering it over the socket would. */
    public static void enterHall(String tel, int hallId) {
        Store s = current().store;
        synchronized (s) { s.halls.get(hallId).present.put(s.byTel(tel).uid, System.currentTimeMillis()); }
    }

    /** Takes the user with this phone out of every hall again. */
    public static void leaveHall(String tel) {
        Store s = current().store;
        synchronized (s) { for (Store.Hall h : s.halls.values()) h.present.remove(s.byTel(tel).uid); }
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { try { b.close(); } catch (Exception ignored) { } }));
        System.out.println("BACKEND " + b.url());
        System.out.flush();
        Thread.currentThread().join();
    }
}
