package app.websocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import app.util.log.Logger;

import java.net.URI;

/**
 * Each overridden method only logs a fixed message at error level under the tag "JWebSocketClient"
 * and ignores its arguments; text messages are not handled.
 */
public class ChatWebSocketClient extends WebSocketClient {

    public ChatWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Logger.error("JWebSocketClient", "onOpen()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger.error("JWebSocketClient", "onClose()");
    }

    @Override
    public void onError(Exception ex) {
        Logger.error("JWebSocketClient", "onError()");
    }

    @Override
    public void onMessage(String message) {
    }

}
