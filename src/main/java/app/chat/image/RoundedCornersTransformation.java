/*
 * A Glide bitmap transformation that redraws each loaded image onto a same-size ARGB_8888 bitmap
 * with rounded corners, taking the bitmap from Glide's pool when one is free. The constructor
 * converts a dp value to pixels and stores it in a static radius. As a result, every instance and
 * the static roundCorners helper use the radius of the most recently constructed transformation.
 */
package app.chat.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * This field is static and shared, so constructing a new transformation changes the radius for
     * all existing ones.
     */
    public static float radius = 0;

    public RoundedCornersTransformation(Context context, int dp) {
        // The radius uses the system display density; for example, 8 dp at density 2.0 gives a 16
        // px radius.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source's size, whatever outWidth and outHeight are.
        return roundCorners(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    // 图片圆角处理
    public static Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        // A null source yields null rather than a bitmap.
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        // 复用池中没有可用的 Bitmap 时新建
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixel for pixel through the rounded shape. CLAMP only
        // matters outside the source bounds, which the rect never reaches.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // 四个角圆角
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same radius is used on both axes, so the corners are circular arcs.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

}
