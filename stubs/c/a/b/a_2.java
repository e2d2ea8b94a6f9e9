// io.socket.client.Ack under the shrunk name the app's code uses; a real Socket.emit sees it as the acknowledgement.
package c.a.b;

import io.socket.client.Ack;

public interface a_2 extends Ack {

    /** call */
    void a(Object... args);

    @Override
    default void call(Object... args) {
        a(args);
    }
}
