// Stand-in for SpEditTool's GifIsoheightImageSpan (not served) under the shrunk name the app's code
// uses: an image span whose drawable is scaled to the height of the text it sits in.
package b.t.b.a.a.c;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class a_2 extends ImageSpan {

    public a_2(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int height = Math.max(1, metrics.descent - metrics.ascent);
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        int width = w > 0 && h > 0 ? w * height / h : height;
        d.setBounds(0, 0, width, height);
        if (fm != null) {
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
        }
        return width;
    }
}
