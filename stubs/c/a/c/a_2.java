// io.socket.emitter.Emitter under the shrunk name the app's code uses; wraps a real Emitter, in practice a
// namespace io.socket.client.Socket: new c.a.c.a_2(socket).
package c.a.c;

import io.socket.emitter.Emitter;

public class a_2 {
    public final Emitter emitter;

    public a_2(Emitter emitter) {
        this.emitter = emitter;
    }

    /** hasListeners */
    public boolean b(String event) {
        return emitter.hasListeners(event);
    }

    /** off(event) */
    public a_2 d(String event) {
        emitter.off(event);
        return this;
    }

    /** on */
    public a_2 f(String event, a_3 fn) {
        emitter.on(event, fn);
        return this;
    }

    /** emit; a trailing c.a.b.a_2 is the acknowledgement, as with a real Socket. */
    public a_2 a(String event, Object... args) {
        emitter.emit(event, args);
        return this;
    }

    /** io.socket.emitter.Emitter.Listener */
    public interface a_3 extends Emitter.Listener {

        /** call */
        void a(Object... args);

        @Override
        default void call(Object... args) {
            a(args);
        }
    }
}
