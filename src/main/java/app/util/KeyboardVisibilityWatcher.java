/*
 * Detects the soft keyboard opening and closing by checking the visible height of an activity's
 * decor view on each global layout pass; attach() builds a watcher and sets its listener.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyboardVisibilityWatcher {
    public View decorView;
    public int previousHeight;

    public OnKeyboardChangeListener listener;

    public KeyboardVisibilityWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboardVisibility);
    }

    public static void attach(Activity activity, OnKeyboardChangeListener listener) {
        new KeyboardVisibilityWatcher(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    private void checkKeyboardVisibility() {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int newHeight = rect.height();

        // The first pass only records the height as a baseline.
        if (previousHeight == 0) {
            previousHeight = newHeight;
            return;
        }

        if (previousHeight == newHeight) {
            return;
        }

        // Only jumps of more than 200 pixels count, and the baseline moves only then. 2000 to 1200
        // reports (true, 800) and 1200 back to 2000 reports (false, 800), while 2000 to 1900 is
        // ignored and 2000 stays the baseline.
        if (previousHeight - newHeight > 200) {
            if (listener != null) {
                listener.onKeyboardChanged(true, previousHeight - newHeight);
            }
            previousHeight = newHeight;
            return;
        }

        if (newHeight - previousHeight > 200) {
            if (listener != null) {
                listener.onKeyboardChanged(false, newHeight - previousHeight);
            }
            previousHeight = newHeight;
        }
    }

    private void setOnSoftKeyBoardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean isShowing, int heightDiff);
    }
}
