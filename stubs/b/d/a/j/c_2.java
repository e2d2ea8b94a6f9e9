// com.bumptech.glide.load.Key under the shrunk name the app's code uses.
package b.d.a.j;

import com.bumptech.glide.load.Key;

public interface c_2 extends Key {
}
