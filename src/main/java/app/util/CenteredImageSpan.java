/*
 * An ImageSpan built from a Bitmap that centres its drawable on the vertical middle of the
 * surrounding text, both when drawing and when reporting line metrics, instead of sitting on the
 * baseline.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // image to draw
        Drawable d = getDrawable();

        // font metrics of text to be replaced
        canvas.save();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so (descent + ascent) / 2 is the text's middle relative to baseline
        // y. With ascent -40, descent 10, a 60 high image and y 100, this gives 100 - 15 - 30 =
        // 55, so the image spans 55 to 115 around the text middle at 85.
        float transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2f;
        // The translate is undone by restore, so spans drawn later are not shifted.
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int height = d.getBounds().height();

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.descent + fontMetrics.ascent;

        if (fm != null) {
            // Applies the same centring to line layout: with the metrics above, top and ascent
            // become -15 - 30 = -45 and descent and bottom become 15, so the line grows to hold
            // the whole image.
            fm.top = (int) (fontHeight / 2 - height / 2f);
            fm.ascent = fm.top;
            fm.descent = fm.top + height;
            fm.bottom = fm.descent;
        }

        // The width is the right edge of the drawable bounds, which equals its width when the
        // bounds start at 0.
        return d.getBounds().right;
    }
}
