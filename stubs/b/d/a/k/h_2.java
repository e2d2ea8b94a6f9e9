// com.bumptech.glide.manager.Lifecycle under the shrunk name the app's code uses.
package b.d.a.k;

import com.bumptech.glide.manager.Lifecycle;

public interface h_2 extends Lifecycle {
}
