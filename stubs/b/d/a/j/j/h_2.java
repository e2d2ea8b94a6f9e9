// com.bumptech.glide.load.engine.DiskCacheStrategy under the shrunk name the app's code uses.
package b.d.a.j.j;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class h_2 extends DiskCacheStrategy {
}
