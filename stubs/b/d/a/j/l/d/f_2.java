// com.bumptech.glide.load.resource.bitmap.BitmapTransformation under the shrunk name the app's code uses.
package b.d.a.j.l.d;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import b.d.a.j.h_2;
import b.d.a.j.j.x.e_2;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import java.security.MessageDigest;

public abstract class f_2 extends BitmapTransformation implements h_2<Bitmap> {

    /** transform */
    public abstract Bitmap c(e_2 pool, Bitmap toTransform, int outWidth, int outHeight);

    /** updateDiskCacheKey */
    public abstract void a(MessageDigest messageDigest);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return c(new e_2(pool), toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        a(messageDigest);
    }
}
