package app.socket;

import app.core.AppConfig;
import app.util.log.Logger;

import com.garsalor.data.model.User;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the socket.io connection to the server: one Manager, its root socket, and one socket per
 * namespace (the hall uses "/hall"). The signed-in user's token goes along as the query token.
 * The server address is the backend.url setting when given, else the API address.
 */
public class SocketManager {
    private static final String TAG = "SocketFactory";
    private static final String SERVER_URL = "https://api.service.example/";

    public Manager manager;
    public Socket socket;
    public final Map<String, io.socket.emitter.Emitter> namespaceSockets = new HashMap<>();

    public SocketManager() {
        IO.Options options = new IO.Options();
        User user = AppConfig.getUser();
        options.query = "token=" + (user == null || user.token == null ? "" : user.token);
        manager = new Manager(URI.create(System.getProperty("backend.url", SERVER_URL)), options);
        socket = manager.socket("/");
        socket.connect();
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * The socket of namespace nsp, created and connected on first use.
     */
    public synchronized io.socket.emitter.Emitter getNamespaceSocket(String nsp) {
        io.socket.emitter.Emitter namespaceSocket = namespaceSockets.get(nsp);
        if (namespaceSocket == null) {
            Socket nspSocket = manager.socket(nsp);
            nspSocket.connect();
            namespaceSocket = nspSocket;
            namespaceSockets.put(nsp, namespaceSocket);
        }
        return namespaceSocket;
    }

    /**
     * Leaves namespace nsp; the next getNamespaceSocket joins it again.
     */
    public synchronized void leaveNamespace(String nsp) {
        Socket nspSocket = (Socket) namespaceSockets.remove(nsp);
        if (nspSocket != null) {
            nspSocket.disconnect();
        }
        Logger.debug(TAG, "leaveNamespace " + nsp);
    }

    /**
     * Closes every namespace socket and the root socket; this factory is not used again.
     */
    public synchronized void disconnect() {
        for (io.socket.emitter.Emitter namespaceSocket : namespaceSockets.values()) {
            ((Socket) namespaceSocket).disconnect();
        }
        namespaceSockets.clear();
        socket.disconnect();
    }
}
