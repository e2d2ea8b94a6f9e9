// Stand-in for RongCloud IMKit (not served): io.rong.eventbus.EventBus, the kit's internal event bus. The kit's own
// events are not part of this stand-in, so it only keeps the registered subscribers.
package io.rong.eventbus;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
