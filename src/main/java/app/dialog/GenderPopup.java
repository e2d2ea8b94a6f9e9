/*
 * Popup for picking male or female: radio changes update the gender field, the confirm button
 * hands it to the listener and closes the popup, and the close control only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import app.ui.binding.PopuCpselectBinding;

import com.chaofanhy.garsalor.R;

public class GenderPopup extends PopupWindow {

    /**
     * The code is "1" for the male option and "2" for the female one; it starts at "2", so
     * confirming without touching the radio group reports "2".
     */
    public String gender = "2";

    public final PopuCpselectBinding binding;

    public OnGenderConfirmListener listener;

    public GenderPopup(Context context, OnGenderConfirmListener listener) {
        this.listener = listener;
        binding = PopuCpselectBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        bindListeners();
    }

    public final void bindListeners() {
        binding.popuClose.setOnClickListener(v -> onCancelClick(v));
        binding.sexContent.setOnCheckedChangeListener((group, checkedId) -> onGenderChecked(group, checkedId));
        binding.selectSure.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onGenderChecked(RadioGroup group, int checkedId) {
        String newGender;
        switch (checkedId) {
            case R.id.select_sex_nan: // Male
                newGender = "1";
                break;
            case R.id.select_sex_nv: // Female
                newGender = "2";
                break;
            // Any other checked id, including -1 when the group is cleared, keeps the previous
            // value.
            default:
                return;
        }
        // Handle the selected gender
        gender = newGender;
    }

    private void onConfirmClick(View view) {
        // The listener must be non-null; the nickname argument is always empty.
        listener.onConfirm(gender, "");
        dismiss();
    }

    public interface OnGenderConfirmListener {
        void onConfirm(String gender, String genderNickName);
    }
}
