/*
 * Shows a dialog with one text message, using the dialog_play layout. The message goes into the
 * fragment arguments under "message", and onCreateView reads it back from there rather than from
 * the field, so it survives re-creation. onStart clears the window background and fixes the size
 * at 275 by 338 dp.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.DensityUtil;

import com.chaofanhy.garsalor.R;

public class MessageDialog extends DialogFragment {
    public String message;

    /**
     * The framework re-creates a showing dialog through this constructor (rotation, process
     * restore); the message comes back from the arguments.
     */
    public MessageDialog() {
    }

    public MessageDialog(String message) {
        this.message = message;
        Bundle args = new Bundle();
        args.putString("message", message);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_play, container, false);
        TextView tv = view.findViewById(R.id.dialog_play_msg_tv);
        // requireArguments throws IllegalStateException when no arguments were set, so the dialog
        // has to be built with the String constructor, or given a "message" argument, before it is
        // shown.
        message = requireArguments().getString("message");
        tv.setText(message);
        return view;
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        // Sizes are given in dp and converted for the screen density. This runs before
        // super.onStart, which is where the dialog is shown.
        window.setLayout(DensityUtil.dpToPx(getContext(), 275), DensityUtil.dpToPx(getContext(), 338));
        super.onStart();
    }
}
