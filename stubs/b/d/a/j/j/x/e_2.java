// com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool under the shrunk name the app's code uses.
package b.d.a.j.j.x;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Glide hands out its own pool, so this holds it and hands each call on. */
public class e_2 {
    public final BitmapPool pool;

    public e_2(BitmapPool pool) {
        this.pool = pool;
    }

    /** get */
    public Bitmap f(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }
}
