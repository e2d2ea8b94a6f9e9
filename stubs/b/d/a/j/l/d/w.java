// com.bumptech.glide.load.resource.bitmap.RoundedCorners under the shrunk name the app's code uses.
package b.d.a.j.l.d;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import b.d.a.j.h_2;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import java.security.MessageDigest;

/** The real class is final, so this holds one and hands each call on to it. */
public class w implements h_2<Bitmap> {
    private final RoundedCorners corners;

    public w(int roundingRadius) {
        corners = new RoundedCorners(roundingRadius);
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        return corners.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        corners.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof w && corners.equals(((w) o).corners);
    }

    @Override
    public int hashCode() {
        return corners.hashCode();
    }
}
