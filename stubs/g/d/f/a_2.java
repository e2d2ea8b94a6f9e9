// org.java_websocket.client.WebSocketClient under the shrunk name the app's code uses; the real callbacks hand
// on to T/N/Q.
package g.d.f;

import g.d.j.h_2;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

public abstract class a_2 extends WebSocketClient {

    public a_2(URI serverUri, Draft protocolDraft) {
        super(serverUri, protocolDraft);
    }

    /** onOpen */
    public abstract void T(h_2 handshakedata);

    /** onClose */
    public abstract void N(int code, String reason, boolean remote);

    /** onError */
    public abstract void Q(Exception ex);

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        T(new h_2(handshakedata));
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        N(code, reason, remote);
    }

    @Override
    public void onError(Exception ex) {
        Q(ex);
    }

    /** The app's client overrides no message callback, so text messages are not handled. */
    @Override
    public void onMessage(String message) {
    }
}
