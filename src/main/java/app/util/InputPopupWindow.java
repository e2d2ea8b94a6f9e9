/*
 * Measures the soft keyboard height with a zero-width, full-height PopupWindow that resizes for
 * the input method. A global layout listener on its content view compares the visible display
 * frame with the screen height and keeps the latest height per orientation. It reports that height
 * to the optional KeyboardHeightListener and as an IntHolder on EventBus. showPopup must run once
 * the activity's content view is attached to a window.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.dialog.IntHolder;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;

import org.greenrobot.eventbus.EventBus;

public class InputPopupWindow extends PopupWindow {

    public Activity activity;
    public View contentView;
    public View rootView;

    public int portraitKeyboardHeight;
    public int landscapeKeyboardHeight;

    public KeyboardHeightListener keyboardListener;

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int keyboardHeight, int deviceOrientation);
    }

    public InputPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow, null, false);
        setContentView(contentView);

        // 设置软键盘自动弹出
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // ADJUST_RESIZE together with INPUT_METHOD_NEEDED lets the popup's window be resized by
        // the keyboard, and updateKeyboardHeight measures that change.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        rootView = activity.findViewById(android.R.id.content);

        // The zero width keeps the popup from covering content, while the full height lets its
        // visible frame follow the keyboard.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Runs on every layout pass of the content view, so a report goes out each time, even when
        // the height has not changed.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if(contentView != null) {
                updateKeyboardHeight();
            }
        });
    }

    public void setKeyboardListener(KeyboardHeightListener listener) {
        this.keyboardListener = listener;
    }

    /**
     * The listener is cleared first, so any later measurement reaches only EventBus.
     */
    public void dismissPopup() {
        keyboardListener = null;
        this.dismiss();
    }

    public void showPopup() {
        // Shows only once, and the window token check skips the call until the root view is
        // attached to a window.
        if (!isShowing() && rootView.getWindowToken() != null) {
            // The background is transparent (colour 0).
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public final int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    public final void updateKeyboardHeight() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        int orientation = getOrientation();
        // A screen height of 2340 and a visible bottom of 1500 give a keyboard of 840 pixels. With
        // the keyboard hidden, the bottom reaches the screen height and the result is 0.
        int keyboardHeight = screenSize.y - rect.bottom;

        // A zero height is reported without touching the stored heights, so each orientation keeps
        // its last non-zero value.
        if (keyboardHeight == 0) {
            notifyKeyboardHeight(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(keyboardHeight, orientation);
        } else {
            landscapeKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(keyboardHeight, orientation);
        }

    }

    public final void notifyKeyboardHeight(int keyboardHeight, int orientation) {
        if (keyboardListener != null) {
            keyboardListener.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
        Logger.debug("hdhd","notifyKeyboardHeightChanged start = "+keyboardHeight);
        // Posted on every call, whether or not a listener is set.
        EventBus.getDefault().post(new IntHolder(keyboardHeight));
        Logger.debug("hdhd","notifyKeyboardHeightChanged end");
    }
}
