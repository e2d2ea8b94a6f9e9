/*
 * Shows a non-cancelable privacy prompt and reports what the user tapped through a LiveData that
 * showForResult creates and returns. The caller observes integer codes: 1, 2 or 3 for the three
 * links in the message, 100 for the cancel button and 200 for the OK button. onViewCreated builds
 * the message, attaches a ClickableSpan over each bracketed agreement title, and wires the two
 * buttons. All five handlers share one 800 ms click throttle.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.DialogPrivacyBinding;
import app.util.DensityUtil;
import app.util.log.Logger;

public class AgreementDialog extends DialogFragment {
    public DialogPrivacyBinding binding;
    /**
     * Assigned only in showForResult, so the dialog must be shown that way before any handler
     * runs; the handlers never null-check it.
     */
    public MutableLiveData<Integer> choiceLiveData;
    /**
     * One timestamp for all five handlers, so a link tap also blocks a button tap within the same
     * window.
     */
    public long lastClickTime;

    // Ignores clicks that come within 800 ms of the previous accepted one
    public final boolean isNotRapidClick() {
        // Starts at 0, so the first click always passes; with an accepted click at t, a click at
        // t+500 is dropped and one at t+900 is accepted. Dropped clicks leave the timestamp alone,
        // so they do not extend the window.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }

        lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * 显示dialog 并且获取选择结果
     */
    public MutableLiveData<Integer> showForResult(FragmentManager manager) {
        choiceLiveData = new MutableLiveData<>();
        // Back key and outside taps cannot close it, and this class never dismisses itself, so
        // closing is up to the code observing the result.
        setCancelable(false);

        show(manager, "Auth");
        return choiceLiveData;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Uses the fragment's own inflater and ignores container; the dialog window attaches the
        // returned root.
        binding = DialogPrivacyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame; width is fixed at 300 dp while height follows the content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = DensityUtil.dpToPx(getContext(), 300);
        window.setAttributes(layoutParams);

        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.dialogPrivacyTvTitle.setText("用户协议及隐私政策提示");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(isNotRapidClick()) {
                    choiceLiveData.postValue(1);
                }
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(isNotRapidClick()) {
                    choiceLiveData.postValue(2);
                }
            }
        };

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(isNotRapidClick()) {
                    choiceLiveData.postValue(3);
                }
            }
        };


        String privacyString = "感谢您信任并使用星河游戏的产品和服务，我们依据最新的法律法规、监管政策要求，制定了独立的《隐私协议》，特向您推送本提示。请您仔细阅读并充分理解相关条款。\n\n" +
                "您点击“同意”，即表示已阅读并同意上述协议条款，我们将尽力保障您的合法权益并继续为您提供优质的产品和服务。\n\n" +
                "如果您点击“不同意”，将可能导致无法继续使用我们的产品和服务。\n" +
                "您可通过阅读完整版本《用户协议》和《隐私协议》了解详尽的条款内容。";

        SpannableString spannableString = new SpannableString(privacyString);
        // Each bracketed title is 6 chars long, hence the +6 ends below. The user-agreement title
        // occurs once, so it gets code 1. The privacy title occurs twice: lastIndexOf finds the
        // one in the closing sentence (code 2) and indexOf the one in the first paragraph (code
        // 3). If a title were missing, indexOf would return -1 and setSpan would throw.
        int start1 = spannableString.toString().indexOf("《用户协议》");
        Logger.debug("hdhd", "start = " + start1);
        int start2 = spannableString.toString().lastIndexOf("《隐私协议》");
        int start3 = spannableString.toString().indexOf("《隐私协议》");

        spannableString.setSpan(clickableSpan, start1, start1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, start2, start2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan3, start3, start3 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.dialogPrivacyTvMessage.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans.
        binding.dialogPrivacyTvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        binding.dialogPrivacyCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNotRapidClick()) {
                    // postValue delivers on the main thread later, so observers see the code after
                    // this handler returns.
                    choiceLiveData.postValue(100);
                }
            }
        });

        binding.dialogPrivacyOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNotRapidClick()) {
                    choiceLiveData.postValue(200);
                }
            }
        });

    }
}
