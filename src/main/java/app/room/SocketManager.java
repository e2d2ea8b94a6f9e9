/*
 * Wraps app.socket.SocketManager, a different class with the same simple name that supplies the
 * socket and its namespace sockets, behind a lazily created singleton. emit serializes payloads
 * with Gson, and both listen and emit pass the first argument of an event or acknowledgement, as a
 * String, to a MessageListener. When the socket is null, checkSocket drops the wrapped factory and
 * clears the singleton, and release does the same after disconnecting. Either way, the next
 * getInstance builds a new wrapper and socket.
 */
package app.room;

import com.google.gson.Gson;

import io.socket.client.Socket;

import java.util.Arrays;

import app.util.log.FileLogger;
import app.util.log.Logger;

public class SocketManager {
    public static volatile SocketManager instance;
    public app.socket.SocketManager socketFactory = new app.socket.SocketManager();
    /**
     * Read once when the manager is built; it keeps this reference even if the factory later holds
     * a different socket.
     */
    public Socket socket = socketFactory.getSocket();
    public Gson gson = new Gson();

    public static SocketManager getInstance() {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查sokcet是否为空
     */
    public final boolean checkSocket() {
        // A null socket retires this instance. Clearing instance makes the next getInstance create
        // a new manager, while callers still holding this one just get false.
        if (socket == null) {
            FileLogger.info("SocketManager", "checkSocket mSocket == null");
            socketFactory = null;
            instance = null;
            return false;
        }
        return true;
    }

    /**
     * After release this instance has no socket or factory, so callers must go back through
     * getInstance.
     */
    public void release() {
        if (socketFactory != null)
            socketFactory.disconnect();

        socket = null;
        socketFactory = null;
        instance = null;
    }

    public void disconnect(String nsp) {
        FileLogger.info("SocketManager", "checkSocket disConnect");
        if (!checkSocket()) return;

        socketFactory.leaveNamespace(nsp);
    }

    public void listen(String nsp, String event, MessageListener listener) {
        Logger.debug("SocketManager", "listener nsp = " + nsp + "   event = " + event);
        if (!checkSocket()) return;

        io.socket.emitter.Emitter namespaceSocket = socketFactory.getNamespaceSocket(nsp);
        // Existing handlers for the event are removed first, so each event has at most one
        // listener and the latest listen call wins.
        if (namespaceSocket.hasListeners(event)) {
            namespaceSocket.off(event);
        }
        namespaceSocket.on(event, new io.socket.emitter.Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.debug("SocketManager", "nsp:" + nsp + "  event:" + event + "  listener call args= " + Arrays.toString(args));
                if (args.length > 0) {
                    // The first argument is cast to String, so a payload of any other type throws
                    // here.
                    String json = (String) args[0];
                    listener.onMessage(json);
                }
            }
        });
    }

    public void listenPingPong(String nsp, MessageListener listener) {
        // Each call adds another pair of ping and pong handlers on the namespace socket.
        io.socket.emitter.Emitter namespaceSocket = socketFactory.getNamespaceSocket(nsp);
        namespaceSocket.on("ping", new io.socket.emitter.Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.debug("SocketManager", "nsp:" + nsp + "  ping:" + Arrays.toString(args));
            }
        });
        namespaceSocket.on("pong", new io.socket.emitter.Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.debug("SocketManager", "nsp:" + nsp + "  pong:" + Arrays.toString(args));
                if (args.length > 0) {
                    // The pong argument is cast to long and passed on as decimal text, which
                    // observeOnlineCount parses back to an int.
                    long count = (long) (args[0]);
                    listener.onMessage(Long.toString(count));
                }
            }
        });
    }

    public <T> void emit(String nsp, String event, T t, MessageListener listener) {
        if (!checkSocket()) return;

        String json = gson.toJson(t);
        Logger.debug("SocketManager", event + "  send json = " + json);
        io.socket.emitter.Emitter namespaceSocket = socketFactory.getNamespaceSocket(nsp);
        // The Ack receives the server's reply to this one emit; its first argument, cast to
        // String, goes to the listener.
        namespaceSocket.emit(event, json, new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                Logger.debug("SocketManager", "nsp:" + nsp + "  event:" + event + "  send call args = " + Arrays.toString(args));
                if (args.length > 0) {
                    String json = (String) args[0];
                    listener.onMessage(json);
                }
            }
        });
    }

    /**
     * Receives raw JSON text; each caller parses it into its own response type.
     */
    public interface MessageListener {
        void onMessage(String json);
    }
}
