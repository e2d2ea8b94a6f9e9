/*
 * Lets a user reset a forgotten password by phone number. initViewModel gets the UserViewModel,
 * inflateContentView creates the binding, and initViews wires the toolbar, both click targets, a
 * shared text watcher and a 60-second resend timer. onClick validates the inputs, asks the view
 * model for a LiveData and observes it, so results arrive in onSmsSent or onResetResult. A
 * successful SMS send disables the send control and starts the timer, whose ticks and finish
 * rewrite that control until it is usable again. onDestroy cancels the timer.
 */
package com.garsalor.ui.regist;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import app.ui.binding.ForgetPasswordBinding;
import app.navigation.ViewModelFactory;
import app.vm.user.UserViewModel;
import app.util.AnalyticsUtils;

import com.chaofanhy.garsalor.R;
import com.garsalor.http.response.NoDataResponse;
import com.garsalor.ui.base.BaseActivity;

/**
 * 忘记密码
 */
public class ForgetPsdActivity extends BaseActivity implements View.OnClickListener {

    public ForgetPasswordBinding binding;
    public UserViewModel viewModel;

    /**
     * Created in initViews and started only from onSmsSent after a successful send; onDestroy
     * cancels it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(UserViewModel.class);
    }

    @Override
    public ViewGroup inflateContentView() {
        binding = ForgetPasswordBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        binding.toolbarBinding.toolbarAvatar.setImageResource(R.drawable.icon_fanhui_bai);
        binding.toolbarBinding.toolbarTypeName.setVisibility(View.GONE);
        binding.toolbarBinding.rightText.setText("客服申诉");
        binding.toolbarBinding.rightText.setTextColor(getResources().getColor(R.color.white));

        binding.getSmsText.setOnClickListener(this);
        binding.registButton.setOnClickListener(this);

        // The right-hand toolbar text opens customer service, and the left icon just closes this
        // screen.
        binding.toolbarBinding.rightText.setOnClickListener(view -> openCustomerService());

        binding.toolbarBinding.toolbarAvatar.setOnClickListener(view -> finish());

        // One watcher is shared by all three fields and re-reads every field on each edit, so the
        // reset button is enabled once phone, password and code are all non-empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(binding.usernameEdit.getText().toString())
                        && !TextUtils.isEmpty(binding.passwordEdit.getText().toString())
                        && !TextUtils.isEmpty(binding.smsEdit.getText().toString())) {

                    binding.registButton.setEnabled(true);
                    binding.registButton.setTextColor(getResources().getColor(R.color.color2B2B2B));
                }
            }
        };
        binding.usernameEdit.addTextChangedListener(textWatcher);
        binding.smsEdit.addTextChangedListener(textWatcher);
        binding.passwordEdit.addTextChangedListener(textWatcher);


        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks go through runOnUiThread so the SMS control is changed on the main thread.
                runOnUiThread(() -> updateText(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                binding.getSmsText.setEnabled(true);
                binding.getSmsText.setText(getString(R.string.send_sms_again));
            }

            private void updateText(long millisUntilFinished) {
                binding.getSmsText.setTextColor(getResources().getColor(R.color.color999999));
                // Integer division drops the remainder, so 45,500 ms left shows as "45s".
                binding.getSmsText.setText(String.format("%ss", millisUntilFinished / 1000));
            }
        };
    }

    /**
     * Both branches fill the same raw ld and ob so one observe call at the end serves either
     * request; unknown ids return first, so ld is never null when observed.
     */
    @Override
    public void onClick(View v) {

        String phone = binding.usernameEdit.getText().toString();
        // Only the code is trimmed; phone and password are passed on exactly as typed.
        String code = binding.smsEdit.getText().toString().trim();
        String password = binding.passwordEdit.getText().toString();
        LiveData ld = null;
        Observer ob = null;
        switch (v.getId()) {
            case R.id.regist_btn:
                // Checks run in the order phone, code, password, and the first failure shows a
                // toast and returns, so no request is made with rejected input. The password is
                // checked with isValidName.
                if (!viewModel.isValidPhone(phone)) {
                    showToast("手机号格式不正确");
                    return;
                }

                if (!viewModel.isValidCode(code)) {
                    showToast("请输入正确验证码");
                    return;
                }

                if (!viewModel.isValidName(password)) {
                    showToast("请输入密码");
                    return;
                }
                ld  = viewModel.resetPassword(phone, code, password);
                ob  = (Observer<NoDataResponse>)this::onResetResult;
                break;
            case R.id.register_getsms:
                // The analytics event is sent on every tap before validation, so it also counts
                // taps with a rejected phone number.
                AnalyticsUtils.onEventWithParam("A_tuan_013", "获取验证码次数");
                if (!viewModel.isValidPhone(phone)) {
                    showToast("手机号格式不正确");
                    return;
                }
                ld  = viewModel.sendSmsCode(phone);
                ob = (Observer<Boolean>)this::onSmsSent;
                break;
            default:
                return;
        }

        // With this activity as lifecycle owner, LiveData removes the observer when the activity
        // is destroyed.
        ld.observe(this, ob);
    }

    private void onSmsSent(Boolean success) {
        if (success) {
            binding.getSmsText.setEnabled(false);
            countDownTimer.start();
        } else {
            showToast("发送失败");
        }
    }

    private void onResetResult(NoDataResponse response) {
        // Only code 200 counts as success and closes the screen; any other code shows the
        // response's msg text and keeps the form open.
        if (response.code == 200) {
            Toast.makeText(this, getString(R.string.reset_psd_success), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to this activity's views; the null check
        // covers a timer that initViews never created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
