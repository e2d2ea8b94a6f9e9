/*
 * A LinearLayout that logs every key event it sees before the input method and consumes the back
 * key.
 */
package com.garsalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import app.util.log.Logger;

public class TuanLinearLayout extends LinearLayout {

    public static String TAG = TuanLinearLayout.class.getSimpleName();

    public TuanLinearLayout(Context context) {
        super(context);
    }

    public TuanLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuanLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        Logger.debug(TAG, "get key evnet!!!!!" + event.toString());

        // Returning true for both the press and the release of BACK consumes the event before the
        // input method sees it; every other key goes on to normal pre-IME dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Logger.debug(TAG, "get Back evnet!!!!!");

            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
