/*
 * Registers an account from phone number, SMS code and password. initViewModel gets the
 * UserViewModel and also wires the toolbar and login link, inflateContentView records a page-view
 * event and creates the binding, and initViews sets up clicks, the agreement links, a shared text
 * watcher and a 60-second resend timer. onClick validates input and observes the LiveData from
 * sendSmsCode or bindAccount. A successful send starts the timer through onSmsSent, and a non-null
 * User from bindAccount closes the screen.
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

import androidx.lifecycle.LiveData;

import app.ui.binding.RegistBinding;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.vm.user.UserViewModel;
import app.util.AnalyticsUtils;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.User;
import com.garsalor.ui.base.BaseActivity;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    public RegistBinding binding;
    public UserViewModel viewModel;
    public CountDownTimer countDownTimer;

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(UserViewModel.class);
        // binding is already used here, so this relies on inflateContentView having run before
        // initViewModel.
        binding.toolbar.toolbarTypeName.setVisibility(View.INVISIBLE);
        binding.toolbar.toolbarAvatar.setImageResource(R.drawable.icon_fanhui_bai);

        binding.toolbar.toolbarAvatar.setOnClickListener(view -> finish());
        // Both the back icon and the existing-account link only close this screen.
        binding.loginAccount.setOnClickListener(view -> finish());
    }

    @Override
    public ViewGroup inflateContentView() {
        // The page-view event is sent each time the content view is inflated, before the binding
        // exists.
        AnalyticsUtils.onEventWithParam("A_tuan_014", "手机注册页面PV");
        binding = RegistBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        binding.sendSmsButton.setOnClickListener(this);
        binding.registButton.setOnClickListener(this);

        // Shared by all three inputs; each edit re-reads every field and enables the register
        // button once none of them is empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(binding.usernameInput.getText().toString())
                        && !TextUtils.isEmpty(binding.passwordInput.getText().toString())
                        && !TextUtils.isEmpty(binding.smsInput.getText().toString())) {

                    binding.registButton.setEnabled(true);
                    binding.registButton.setTextColor(getResources().getColor(R.color.color2B2B2B));
                }
            }
        };

        binding.loginAgree2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startUserAgreement(context);
            }
        });

        binding.loginAgree4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startPrivacyPolicy(context);
            }
        });

        binding.usernameInput.addTextChangedListener(textWatcher);
        binding.smsInput.addTextChangedListener(textWatcher);
        binding.passwordInput.addTextChangedListener(textWatcher);

        // Counts down 60 s in 1 s steps; onTick shows the whole seconds left, so 59,400 ms becomes
        // "59s", and onFinish re-enables the send button with the resend label.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                runOnUiThread(() -> updateText(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                binding.sendSmsButton.setEnabled(true);
                binding.sendSmsButton.setText(getString(R.string.send_sms_again));
            }

            private void updateText(long millisUntilFinished) {
                binding.sendSmsButton.setTextColor(getResources().getColor(R.color.color999999));
                binding.sendSmsButton.setText(String.format("%ss", millisUntilFinished / 1000));
            }
        };

    }

    @Override
    public void onClick(View v) {
        String phone = binding.usernameInput.getText().toString();
        // Only the SMS code is trimmed before validation.
        String code = binding.smsInput.getText().toString().trim();
        String password = binding.passwordInput.getText().toString();
        LiveData ld = null;
        Observer ob = null;
        // Each branch leaves a LiveData and a matching observer in ld and ob for the single
        // observe call at the end; unknown ids return before that, so ld is never null there.
        switch (v.getId()) {
            case R.id.register_getsms: //发送验证码
                AnalyticsUtils.onEventWithParam("A_tuan_017", "手机注册获取验证次数");
                if (!viewModel.isValidPhone(phone)) {
                    showToast("手机号格式不正确");
                    return;
                }

                ld  = viewModel.sendSmsCode(phone);
                ob = (Observer<Boolean>)this::onSmsSent;
                break;

            case R.id.regist_btn: //注册
                // The same three checks run in order, phone, code, then password through
                // isValidName; the first failure shows a toast and no request is made.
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
                ld = viewModel.bindAccount(phone, code, password);
                // A null User is the only failure handled here; any non-null result just closes
                // the screen.
                ob = new Observer<User>() {
                    @Override
                    public void onChanged(User user) {
                        if (user != null) {
                            finish();
                        } else {
                            showToast("注册失败，请重试");
                        }
                    }
                };
                break;

            default:
                return;
        }
        ld.observe(this, ob);
    }

    /**
     * Disabling the send button before starting the timer blocks repeat sends during the
     * countdown; a failed send leaves the button usable.
     */
    private void onSmsSent(Boolean success) {
        if (success) {
            binding.sendSmsButton.setEnabled(false);
            countDownTimer.start();
        } else {
            showToast("发送失败");
        }
    }

    @Override
    public void onDestroy() {
        // onFinish is called directly to restore the send button's enabled state and resend label,
        // then cancel stops any pending ticks.
        super.onDestroy();
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

}
