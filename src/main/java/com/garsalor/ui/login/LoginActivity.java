/*
 * Runs the main sign-in screen: a phone number plus SMS code, with WeChat, QQ and account-password
 * login as alternatives. Each of these, except the agreement links, first calls
 * checkPrivacyAccepted. That method keeps the user's consent in a field and in the sp_privacy
 * preference, and shows AgreementDialog until consent is given. A successful SMS send starts a
 * 60-second countdown on the send button. The phone-and-code form and WeChat (through
 * loginWithCode) both finish in handleLoginResult. A keyboard watcher stores the measured keyboard
 * height in preferences.
 */
package com.garsalor.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.core.AppConfig;
import app.ui.binding.LoginBinding;
import app.dialog.AgreementDialog;
import app.http.RequestParams;
import app.room.SocketManager;
import app.util.AnalyticsUtils;
import app.util.KeyboardVisibilityWatcher;
import app.util.PreferenceUtils;
import app.util.WechatHelper;
import app.util.log.Logger;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.vm.user.UserViewModel;

import com.chaofanhy.garsalor.R;
import com.chaofanhy.garsalor.wxapi.WXEntryActivity;
import com.igexin.sdk.PushManager;
import com.garsalor.data.model.User;
import com.garsalor.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements WXEntryActivity.LoginCallback {

    /**
     * Created on first need and reused, so at most one agreement dialog is built.
     */
    public AgreementDialog privacyFragment;
    /**
     * Built in onStart and started after a successful SMS send. onDestroy resets the button and
     * cancels the timer.
     */
    public CountDownTimer countDownTimer;
    public LoginBinding binding;
    public UserViewModel viewModel;
    /**
     * In-memory copy of the sp_privacy preference. Once it is true, checks return at once without
     * reading preferences.
     */
    public boolean privacyAccepted = false;
    /**
     * The height saved from the last non-negative watcher report, after subtracting lastKeyboardY.
     */
    public int keyboardHeight = 0;
    /**
     * The last negative height reported by the keyboard watcher, kept as an offset for later
     * positive reports.
     */
    public int lastKeyboardY = 0;

    @Override
    public ViewGroup inflateContentView() {
        binding = LoginBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViewModel() {
        // Only the status bar is set up here. The view model itself is created in onCreate.
        setupStatusBar();
    }

    @Override
    public void initViews() {

    }

    private void onWeChatLoginClick(View view) {
        if (!checkPrivacyAccepted()) {
            return;
        }
        WechatHelper.getInstance().loginWechat();
        // The static callback on WXEntryActivity is pointed at this activity, so the WeChat result
        // comes back through onThirdPartyLogin.
        WXEntryActivity.loginCallback = this;
    }

    @Override
    public void onThirdPartyLogin(String code, String type) {
        loginWithCode(code, type);
    }

    private void onSendCodeClick(View view) {
        // The dialog is shown before any check, so each early return below dismisses it.
        loadingDialog.show();
        AnalyticsUtils.onEvent("A_tuan_013");
        if (!checkPrivacyAccepted()) {
            loadingDialog.dismiss();
            return;
        }
        String phone = binding.usernameInput.getText().toString().trim();
        if (!viewModel.isValidPhone(phone)) {
            String tip = "手机号格式不正确";
            showToast(tip);
            loadingDialog.dismiss();
            return;
        }
        // Validation uses the trimmed number, but the SMS request sends the field's raw text.
        viewModel.sendSmsCode(binding.usernameInput.getText().toString()).observe(LoginActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                loadingDialog.dismiss();
                // On success the button is disabled and greyed, and the countdown runs. The
                // timer's onFinish enables the button again.
                if (status) {
                    binding.sendSmsButton.setEnabled(false);
                    binding.sendSmsButton.setTextColor(getResources().getColor(R.color.color999999));
                    countDownTimer.start();
                } else {
                    showToast("发送失败");
                }
            }
        });
    }

    public final void handleLoginResult(User result) {
        if (result.code == 200) {
            viewModel.saveUser(result);
            result.save(LoginActivity.this);
            String successTip = "登录成功";
            showToast(successTip);
            SocketManager.getInstance();
            // Unlike the account screen, this screen does not finish itself after opening the main
            // activity.
            Navigator.startMainActivity(LoginActivity.this);
        } else {
            showToast(result.msg);
        }
    }

    //判断是否同意隐私协议
    public boolean checkPrivacyAccepted() {
        if (!privacyAccepted) {
            // A missing preference reads as false. Only the dialog's agree button writes true.
            privacyAccepted = (boolean) PreferenceUtils.getValue(context, "sp_privacy", false);
            Logger.debug("LoginActivity", "showPrivacy = " + privacyAccepted);
            if (privacyAccepted) {
                return true;
            } else {
                if (privacyFragment == null) {
                    privacyFragment = new AgreementDialog();
                }
                // The isAdded check stops a second copy of the dialog from being shown while one
                // is already showing, for example when onStart and a button tap both ask for
                // consent.
                if (!privacyFragment.isAdded()) {
                    privacyFragment.showForResult(getSupportFragmentManager()).observe(this, new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer viewId) {
                            // Ids 200, 1, 2 and 3 each have an action. Id 100, or any other id,
                            // only dismisses the dialog, and every branch ends by dismissing it.
                            if (viewId != 100) {
                                if (viewId == 200) {            //同意
                                    PreferenceUtils.putValue(context, "sp_privacy", true);
                                    privacyAccepted = true;
                                } else if (viewId == 1) { //用户协议
                                    Navigator.startUserAgreement(context);
                                } else if (viewId == 2 || viewId == 3) {   //隐私协议1、隐私协议2
                                    Navigator.startPrivacyPolicy(context);
                                }
                            }
                            privacyFragment.dismiss();
                        }
                    });
                }
            }
            // The method returns false even if the user agrees in the dialog later. The action
            // that asked for consent is dropped, and the user has to tap again.
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.toolbar.toolbarAvatar.setImageResource(R.drawable.icon_fanhui_bai);
        // flag comes from the base class and controls whether the back arrow is shown.
        if (flag) {
            binding.toolbar.toolbarAvatar.setVisibility(View.VISIBLE);
        } else {
            binding.toolbar.toolbarAvatar.setVisibility(View.GONE);
        }
        binding.toolbar.toolbarBtn.setVisibility(View.GONE);
        binding.toolbar.toolbarAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The view model is created here, before the listeners below run, since all of them use
        // it.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(UserViewModel.class);
        binding.wxIcon.setOnClickListener(this::onWeChatLoginClick);
        binding.qqIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkPrivacyAccepted()) {
                    return;
                }

                // qqApi and loginListener come from the base class. The "all" scope is passed to
                // the QQ login call.
                qqApi.login(LoginActivity.this, "all", loginListener);
            }
        });
        binding.sendSmsButton.setOnClickListener(this::onSendCodeClick);
        // Opening the password screen also requires consent, but the agreement links below do not.
        binding.loginAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkPrivacyAccepted()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, LoginAccountActivity.class);
                startActivity(intent);
            }
        });
        binding.loginAgree2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.startUserAgreement(context);
            }
        });
        binding.loginAgree4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.startPrivacyPolicy(context);
            }
        });
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPrivacyAccepted()) {
                    return;
                }
                // The dialog is shown after the consent check, so a pending consent leaves no
                // dialog to dismiss.
                loadingDialog.show();
                Map<String, Object> map = new HashMap<>();
                map.put("A_tuan_001", "验证登录PV");
                MobclickAgent.onEventObject(LoginActivity.this, "A_tuan_001", map);

                String phone = binding.usernameInput.getText().toString().trim();
                if (!viewModel.isValidPhone(phone)) {
                    String tip = "手机号格式不正确";
                    showToast(tip);
                    loadingDialog.dismiss();
                    return;
                }
                String code = binding.passwordInput.getText().toString().trim();
                // The SMS code is checked with isValidCode, and the trimmed value is the one
                // submitted.
                if (!viewModel.isValidCode(code)) {
                    String tip = "请输入正确验证码";
                    showToast(tip);
                    loadingDialog.dismiss();
                    return;
                }
                binding.loadingBar.setVisibility(View.VISIBLE);
                // The trimmed phone number and SMS code are sent through register.
                viewModel.register(phone, code)
                        .observe(LoginActivity.this, new Observer<User>() {
                            @Override
                            public void onChanged(User result) {
                                loadingDialog.dismiss();
                                binding.loadingBar.setVisibility(View.GONE);
                                // Here modifyInfo sends the push client id before
                                // handleLoginResult, and only on success.
                                if (result.code == 200) {
                                    viewModel.modifyInfo(RequestParams.cidParams(PushManager.getInstance().getClientid(LoginActivity.this)));
                                    handleLoginResult(result);
                                } else {
                                    Toast.makeText(LoginActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });


        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(binding.usernameInput.getText().toString()) && !TextUtils.isEmpty(binding.passwordInput.getText().toString())) {
                    binding.loginButton.setEnabled(true);
                    binding.loginButton.setTextColor(getResources().getColor(R.color.color2B2B2B));
                }
            }
        };

        binding.usernameInput.addTextChangedListener(textWatcher);
        binding.passwordInput.addTextChangedListener(textWatcher);
        // The username field is limited to 11 characters.
        binding.usernameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        KeyboardVisibilityWatcher.attach(this, new KeyboardVisibilityWatcher.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean open, int height) {
                Logger.debug("LoginActivity", "键盘显示" + height + " " + open);
                //负值记录偏移量，正值减去偏移量后保存键盘高度
                if (height < 0) {
                    lastKeyboardY = height;
                } else {
                    keyboardHeight = height - lastKeyboardY;
                    PreferenceUtils.putValue(LoginActivity.this, AppConfig.keyboardHeight, keyboardHeight);
                }
                //键盘弹出时保存键盘高度
                if (open) {
                    PreferenceUtils.putValue(LoginActivity.this, AppConfig.keyboardHeight, height);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calling onFinish directly enables the send button and sets its retry text before the
        // timer is cancelled.
        countDownTimer.onFinish();
        countDownTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A 60-second timer with 1-second ticks is built on the first start; later starts keep it,
        // so a running countdown goes on and onDestroy cancels the one timer.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick posts the label update through runOnUiThread.
                    LoginActivity.this.runOnUiThread(() -> updateText(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    binding.sendSmsButton.setEnabled(true);
                    binding.sendSmsButton.setText(getString(R.string.send_sms_again));
                }

                private void updateText(long millisUntilFinished) {
                    // Integer division truncates, so 59,999 ms left shows as "59s".
                    binding.sendSmsButton.setText(String.format("%ss", millisUntilFinished / 1000));
                }
            };
        }
        // Each time the screen starts, it asks for consent if none has been recorded yet.
        checkPrivacyAccepted();
    }

    @Override
    public void loginWithCode(String code, String type) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("type", type);
        viewModel.updateProfile(map).observe(this, new Observer<User>() {
            @Override
            public void onChanged(User result) {
                loadingDialog.dismiss();
                if (result.code == 200) {
                    handleLoginResult(result);
                    // Here the push client id is sent after handleLoginResult, the reverse of the
                    // SMS-login order.
                    viewModel.modifyInfo(RequestParams.cidParams(PushManager.getInstance().getClientid(LoginActivity.this)));

                } else {
                    showToast("登录失败");
                }
            }
        });
    }

}
