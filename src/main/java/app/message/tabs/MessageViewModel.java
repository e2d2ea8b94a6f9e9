package app.message.tabs;

import a.o.w;

/**
 * Holds no state. MessageFragment obtains it without a factory, so it needs a no-argument
 * constructor.
 */
public class MessageViewModel extends w {
    public MessageViewModel() {
    }
}
