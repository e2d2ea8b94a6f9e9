/*
 * Detects the soft keyboard by measuring, after each global layout pass, how much of the screen
 * lies below this window's visible frame. A KeyboardWatcher is registered on the view tree while
 * the layout is attached and removed on detach. It writes keyboardVisible and keyboardHeight on
 * this layout and forwards each measurement to the optional KeyboardListener.
 */
package com.garsalor.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {

    public boolean keyboardVisible = false;
    /**
     * Holds the last height seen while the keyboard counted as visible; it is not reset when the
     * keyboard hides.
     */
    public int keyboardHeight = 0;
    public KeyboardListener keyboardListener;
    private KeyboardWatcher keyboardWatcher;

    public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

        public Rect visibleFrame = new Rect();
        public int screenHeight = 0;

        @Override
        public void onGlobalLayout() {
            getWindowVisibleDisplayFrame(visibleFrame);// 获取屏幕的可视高度

            int screenHeight = getScreenHeight();
            // This is the number of screen pixels below the visible frame. With a 1920 screen and
            // a frame bottom of 1100 it is 820, which is above 1920/5 = 384, so the keyboard
            // counts as visible and 820 is stored.
            int visibleHeight = screenHeight - visibleFrame.bottom;
            boolean isKeyboardVisible = false;

            if (Math.abs(visibleHeight) > screenHeight / 5) {
                isKeyboardVisible = true;
                keyboardHeight = visibleHeight;
            }

            keyboardVisible = isKeyboardVisible;

            if (keyboardListener != null) {
                // The listener is called on every layout pass, not only on changes, and gets the
                // raw gap even when the gap is too small to count as a keyboard.
                keyboardListener.onKeyboardChanged(isKeyboardVisible, visibleHeight);
            }
        }

        /**
         * 获取屏幕原始高度
         */
        public final int getScreenHeight() {
            // The display height is read once and cached in the watcher field; the local in
            // onGlobalLayout shadows that field but holds the same value.
            if (screenHeight > 0) {
                return screenHeight;
            }

            screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getHeight();

            return screenHeight;
        }
    }

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        keyboardWatcher = new KeyboardWatcher();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(keyboardWatcher);
        super.onDetachedFromWindow();
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean isVisible, int keyboardHeight);
    }
}
