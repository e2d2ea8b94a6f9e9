package app.websocket;

import g.d.g.b_2;
import g.d.j.h_2;

import app.util.log.Logger;

import java.net.URI;

/**
 * Each overridden method only logs a fixed message at error level under the tag "JWebSocketClient"
 * and ignores its arguments.
 */
public class ChatWebSocketClient extends g.d.f.a_2 {

    public ChatWebSocketClient(URI serverUri) {
        super(serverUri, new b_2());
    }

    @Override
    public void T(h_2 handshakedata) {
        Logger.error("JWebSocketClient", "onOpen()");
    }

    @Override
    public void N(int code, String reason, boolean remote) {
        Logger.error("JWebSocketClient", "onClose()");
    }

    @Override
    public void Q(Exception ex) {
        Logger.error("JWebSocketClient", "onError()");
    }

}
