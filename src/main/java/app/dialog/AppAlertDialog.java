/*
 * Shows a themed alert with a title, message, tip line and up to three controls (OK, cancel, close
 * icon), all from one inflated layout. Callers fill a Builder, whose buildDialog copies every
 * field into the dialog through its setters and whose create also shows it; the static create
 * wraps this for the common case. Taps arrive in onClick, which reports to a listener and then
 * dismisses, and every dismiss ends by running the optional DismissCallback after the window has
 * closed.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ScreenUtil;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;

/**
 * dialog 提示框
 */
public class AppAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * View references are looked up once in the constructor and stay fixed for the dialog's life;
     * the setters below only change their text and visibility.
     */
    public final TextView title;
    public final Button cancelButton;
    public final Button okButton;
    public final TextView message;
    public final TextView tips;
    public final ImageView closeButton;
    public DialogInterface.OnClickListener positiveListener;
    /**
     * When set, confirmListener receives both OK and cancel taps, told apart by BUTTON_POSITIVE or
     * BUTTON_NEGATIVE, and the separate positive and negative listeners are then not called.
     */
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnClickListener negativeListener;
    public DismissCallback dismissCallback;
    public static String TAG = "TAlertDialog";

    public void setIconResource(int resource) {
    }

    public final void setCloseVisible(boolean closeVisible) {
        closeButton.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches by view id. OK and cancel call at most one listener, with confirmListener taking
     * precedence, then break to dismiss; the close icon only dismisses; any other id returns
     * without dismissing. The listener runs before dismiss, so it fires before the
     * DismissCallback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_dialog_ok_btn:
                if (confirmListener != null) {
                    confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                } else if (positiveListener != null) {
                    positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
                break;
            case R.id.t_dialog_cancel_btn:
                if (confirmListener != null) {
                    confirmListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                } else if (negativeListener != null) {
                    negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            case R.id.close_iv:
                break;
            default:
                return;
        }
        dismiss();
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.confirmListener = onClickListener;
    }

    public void setOnNegativeListener(DialogInterface.OnClickListener onNegativeListener) {
        this.negativeListener = onNegativeListener;
    }

    public void setOnPositiveListener(DialogInterface.OnClickListener onPositiveListener) {
        this.positiveListener = onPositiveListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty or null title removes the title view from the layout instead of leaving a blank
        // row.
        if (TextUtils.isEmpty(title)) {
            this.title.setVisibility(View.GONE);
        } else {
            this.title.setText(title);
            this.title.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        this.message.setText(message);
    }

    public void setTips(CharSequence message) {
        // Tips follow the same rule: empty or null hides the line, anything else shows it with the
        // text.
        if (!TextUtils.isEmpty(message)) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(message);
        } else {
            tips.setVisibility(View.GONE);
        }
    }

    public void setOkText(CharSequence text) {
        // An empty or null label hides the OK button, and a non-empty one only sets the text and
        // leaves visibility as it is. Because the Builder defaults to null, a dialog built without
        // okText has no OK button.
        if (!TextUtils.isEmpty(text)) {
            okButton.setText(text);
        } else {
            okButton.setVisibility(View.GONE);
        }
    }

    public void setCancelText(CharSequence text) {
        // Same rule for cancel: a dialog built without cancelText shows only the OK button.
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * The fields are final and every setter dereferences them, so all child views are found here
     * before any setter can run.
     */
    @SuppressLint("InflateParams")
    public AppAlertDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tuan_dialog_alert, null);
        this.setContentView(view);
        ConstraintLayout layout = view.findViewById(R.id.ll_container);
        // 获取自定义Dialog布局中的控件
        title = view.findViewById(R.id.t_dialog_tv_title);
        message = view.findViewById(R.id.t_dialog_tv_message);
        tips = view.findViewById(R.id.t_dialog_tv_message_tips);
        okButton = view.findViewById(R.id.t_dialog_ok_btn);
        cancelButton = view.findViewById(R.id.t_dialog_cancel_btn);
        closeButton = view.findViewById(R.id.close_iv);

        // 为按钮绑定点击事件监听器
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // A link movement method lets clickable spans in the message text react to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Runs super.show() first, then overrides the window width to the screen width minus 85 dp; on
     * a 1080-px-wide screen where 85 dp is 255 px, the dialog is 825 px wide.
     */
    @Override
    public void show() {
        super.show();

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        //为获取屏幕宽、高做准备
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        //宽度自定义
        attrs.width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 85.0F);
        getWindow().setAttributes(attrs);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Logger.debug(TAG, "dismiss");
        // The callback runs after super.dismiss(), on every call to dismiss, including the one
        // that ends each button tap.
        if (dismissCallback != null) {
            Logger.debug(TAG, "dismiss!");
            dismissCallback.dismiss();
        }

    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Only collects settings in plain fields; no view is touched until buildDialog, so setters can
     * be called in any order and each build makes a new dialog from the same values.
     */
    public static class Builder {

        public final Context context;

        public CharSequence cancelText = null;

        public CharSequence title = null;

        public CharSequence tips = null;

        public CharSequence message = null;

        public CharSequence okText = null;

        public int iconResource;

        public boolean closeVisible;

        /**
         * Defaults: cancelable true, touch-outside cancel false, close icon hidden, and null
         * texts, which hide the title, tips, OK and cancel controls.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside;

        public DialogInterface.OnClickListener positiveListener = null;
        public DialogInterface.OnClickListener confirmListener = null;
        public DialogInterface.OnClickListener negativeListener = null;

        public Builder(Context context) {
            this.context = context;
        }

        public DismissCallback dismissCallback;

        /**
         * Builds and immediately shows the dialog; use buildDialog instead to configure it further
         * or show it later.
         */
        public AppAlertDialog create() {
            AppAlertDialog dialog = buildDialog();
            dialog.show();
            return dialog;
        }

        /**
         * Creates a new dialog with the theme and pushes every field through the dialog's setters.
         * All three listeners are copied, so a confirm listener given here overrides the OK and
         * cancel listeners at tap time, as onClick shows.
         */
        public AppAlertDialog buildDialog() {
            AppAlertDialog dialog = new AppAlertDialog(context, R.style.TAlertDialogTheme);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setTips(tips);
            dialog.setOkText(okText);
            dialog.setIconResource(iconResource);
            dialog.setCloseVisible(closeVisible);
            dialog.setCancelText(cancelText);
            dialog.setOnClickListener(confirmListener);
            dialog.setOnNegativeListener(negativeListener);
            dialog.setOnPositiveListener(positiveListener);
            dialog.setDismissCallback(dismissCallback);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean b) {
            this.canceledOnTouchOutside = b;
            return this;
        }

        public Builder setOnDismissCallback(DismissCallback dismissCallback) {
            this.dismissCallback = dismissCallback;
            return this;
        }


        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }


        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }


        /**
         * Sets the label and the negative listener together; that listener only runs when no
         * confirm listener is set.
         */
        public Builder setCancelButton(CharSequence cancelText,
                                       DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            this.negativeListener = listener;
            return this;
        }


        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setOkText(CharSequence okText) {
            this.okText = okText;
            return this;
        }

        public Builder setOkButton(CharSequence okText, DialogInterface.OnClickListener listener) {
            this.okText = okText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setTitle2(CharSequence title) {
            this.title = title;
            return this;
        }

    }

    /**
     * Convenience path that forces cancelable to false in the Builder, takes touch-outside cancel
     * from the argument, and uses only the confirm listener, so both buttons report to it. A null
     * or empty okText or cancelText hides that button.
     */
    public static AppAlertDialog create(Context context, CharSequence title, CharSequence message,
                                        CharSequence okText, CharSequence cancelText,
                                        DialogInterface.OnClickListener confirmListener, DismissCallback dismissCallback, boolean canceledOnTouchOutside) {
        try {
            Builder builder = new AppAlertDialog.Builder(
                    context);
            if (title != null) {
                builder.setTitle2(title);
            }
            builder.setMessage(message);
            builder.setOkText(okText);
            builder.setCancelText(cancelText);
            builder.setConfirmListener(confirmListener);
            builder.setOnDismissCallback(dismissCallback);
            builder.setCanceledOnTouchOutside(canceledOnTouchOutside);
            builder.setCancelable(false);
            AppAlertDialog appAlertDialog = builder.create();
            return appAlertDialog;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Invoked by dismiss each time it runs, after the window has closed.
     */
    public interface DismissCallback {
        void dismiss();
    }

}
