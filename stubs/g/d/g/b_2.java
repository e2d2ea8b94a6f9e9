// org.java_websocket.drafts.Draft_6455 under the shrunk name the app's code uses.
package g.d.g;

import org.java_websocket.drafts.Draft_6455;

public class b_2 extends Draft_6455 {
}
