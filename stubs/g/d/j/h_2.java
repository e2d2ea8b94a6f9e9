// org.java_websocket.handshake.ServerHandshake under the shrunk name the app's code uses; wraps the real
// handshake (the app's code reads none of its members).
package g.d.j;

import org.java_websocket.handshake.ServerHandshake;

public class h_2 {
    public final ServerHandshake handshake;

    public h_2(ServerHandshake handshake) {
        this.handshake = handshake;
    }
}
