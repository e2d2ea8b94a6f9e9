// Stand-in for SVGAPlayer-Android's SVGADrawable (com.opensource.svgaplayer, not served) under the
// shrunk name b.r.a.d_2 the app's code uses: draws the current frame of an SVGAVideoEntity (the
// stand-in format has one image for every frame) scaled into its bounds, or nothing once cleared.
package b.r.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.opensource.svgaplayer.SVGAVideoEntity;

public class d_2 extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int frame;
    private boolean cleared = true;

    public d_2(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setFrame(int frame) {
        if (this.frame != frame) {
            this.frame = frame;
            invalidateSelf();
        }
    }

    public void setCleared(boolean cleared) {
        if (this.cleared != cleared) {
            this.cleared = cleared;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        canvas.drawBitmap(videoItem.image, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.image.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.image.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
