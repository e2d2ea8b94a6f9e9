/*
 * A TextView that always reports itself as focused.
 */
package com.garsalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

     /**
      * TextView scrolls ellipsize="marquee" text only while the view is focused or selected;
      * returning true lets the marquee run without real focus.
      */
     @Override
    public boolean isFocused() {

        return true;
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
