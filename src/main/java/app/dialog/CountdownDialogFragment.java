/*
 * Shows an invitation card with an avatar and a name that the user can accept or ignore within six
 * seconds, and reports the outcome through the LiveData returned by showWithCountdown. Agree posts
 * 200, while ignore and timeout both post 100, and each then dismisses, which stops the timer. The
 * timer field also marks a properly started instance: onCreate and onCreateView close the dialog
 * or skip the view when it is missing.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.ui.binding.DialogApplyUpChairBinding;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;

/**
 * 带有倒计时的座位邀请，确定拒绝
 */
public class CountdownDialogFragment extends DialogFragment {
    public String imageUrl;
    public String text;
    /**
     * Assigned only in showWithCountdown, so dismiss and onCancel need that method to be used
     * rather than a plain show().
     */
    public CountDownTimer countDownTimer;
    public MutableLiveData<Integer> result;
    public DialogApplyUpChairBinding binding;

    /**
     * The framework re-creates a showing dialog through this constructor (rotation, process
     * restore). Such a copy has no countdown and no one waiting for its result, so it closes at
     * once.
     */
    public CountdownDialogFragment() {
        this(null, null);
    }

    public CountdownDialogFragment(String imageUrl, String text) {
        this.imageUrl = imageUrl;
        this.text = text;
    }

    @Override
    public void dismiss() {
        countDownTimer.cancel();
        super.dismiss();
    }

    /**
     * Creates a new LiveData on each call. show() only commits a fragment transaction, so onCreate
     * runs later on the main thread, after the timer below is assigned; that is why the null check
     * in onCreate passes on this path.
     */
    public MutableLiveData<Integer> showWithCountdown(FragmentManager fragmentManager) {
        result = new MutableLiveData<>();
        show(fragmentManager, "apply");

        // 初始化倒计时器
        countDownTimer = new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {
                // 更新倒计时器的文本视图
                int t = (int) Math.ceil(millisUntilFinished / 1000.0);
                binding.msgText.setText(getResources().getString(R.string.apply_up_chair, t));
            }

            public void onFinish() {
                // 倒计时结束时执行的代码
                result.postValue(100);
                dismiss();
            }
        }.start();
        return result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        countDownTimer.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (countDownTimer == null) {
            super.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-created copy gets no view, so onViewCreated is not called and its null binding and
        // result are never used.
        if (countDownTimer == null) {
            return null;
        }
        binding = DialogApplyUpChairBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Window settings are applied here: a transparent background so the layout's own shape shows,
     * wrap-content size, centred placement, and touches outside do not close it.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Glide.with(getContext()).load(imageUrl).transform(new CircleCrop())
                .into(binding.avatar);
        binding.nameText.setText(text);
        binding.agreeBtn.setOnClickListener(v -> {
            result.postValue(200);
            dismiss();
        });
        binding.ignoreBtn.setOnClickListener(v -> {
            result.postValue(100);
            dismiss();
        });
    }
}
