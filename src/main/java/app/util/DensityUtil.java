package app.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * dp to pixel conversion on the context's display density.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel, so 1.5 px becomes 2.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /**
     * Same as dpToPx.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Scales bitmap to a height of size dp, keeping its aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, Context context, float size) {
        int height = dpToPx(context, size);
        int width = Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
