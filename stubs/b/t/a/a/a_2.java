// Stand-in for SpEditTool's GIF text helper (not served) under the shrunk name the app's code uses:
// sets the text and hands the drawables of its image spans to the TextView as their callback.
package b.t.a.a;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class a_2 {

    /** setText(textView, text) */
    public static void a(TextView textView, CharSequence text) {
        textView.setText(text);
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (ImageSpan span : spanned.getSpans(0, spanned.length(), ImageSpan.class)) {
                span.getDrawable().setCallback(textView);
            }
        }
    }
}
