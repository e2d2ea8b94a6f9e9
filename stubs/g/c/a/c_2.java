// org.greenrobot.eventbus.EventBus under the shrunk name the app's code uses; wraps the real default bus, which
// the app's real-named EventBus.getDefault() callers share.
package g.c.a;

import org.greenrobot.eventbus.EventBus;

public class c_2 {
    public final EventBus bus;

    public c_2(EventBus bus) {
        this.bus = bus;
    }

    /** getDefault */
    public static c_2 c() {
        return new c_2(EventBus.getDefault());
    }

    /** register */
    public void q(Object subscriber) {
        bus.register(subscriber);
    }

    /** unregister */
    public void t(Object subscriber) {
        bus.unregister(subscriber);
    }

    /** post */
    public void l(Object event) {
        bus.post(event);
    }

    /** postSticky */
    public void o(Object event) {
        bus.postSticky(event);
    }
}
