/*
 * Runs the account-and-password sign-in screen on the shared login layout. onStart hides the SMS
 * and account-login controls, shows the register and forgot-password links, and turns the second
 * field into a masked password box. Clicking login records an analytics event and checks the phone
 * and password through UserViewModel. It then observes the login request and passes each result to
 * handleLoginResult, which saves the user and opens MainActivity on code 200. After every result,
 * whether it succeeded or failed, the push client id is sent through modifyInfo.
 */
package com.garsalor.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.LoginBinding;
import app.http.RequestParams;
import app.room.SocketManager;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.vm.user.UserViewModel;

import com.chaofanhy.garsalor.R;
import com.igexin.sdk.PushManager;
import com.garsalor.data.model.User;
import com.garsalor.ui.base.BaseActivity;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.regist.ForgetPsdActivity;
import com.garsalor.ui.regist.RegistActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LoginAccountActivity extends BaseActivity {
    public LoginBinding binding;
    public UserViewModel viewModel;

    @Override
    public ViewGroup inflateContentView() {
        binding = LoginBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(UserViewModel.class);
        // This screen offers no third-party login, so the QQ and WeChat icons from the shared
        // layout are hidden here.
        binding.qqIcon.setVisibility(View.GONE);
        binding.wxIcon.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {

    }

    /**
     * finish() removes this screen from the back stack, so Back from MainActivity does not return
     * to the password form.
     */
    public final void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Wires every control on this screen. It runs from onStart, after onStart has switched the
     * layout into password mode.
     */
    public final void setListeners() {
        binding.toolbar.toolbarAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                Map<String, Object> map = new HashMap<>();
                map.put("A_tuan_011", "账号登录点击次数");
                MobclickAgent.onEventObject(LoginAccountActivity.this, "A_tuan_011", map);
                // Validation checks the trimmed text. The login request below sends the same
                // trimmed phone and the password as typed.
                String phone = binding.usernameInput.getText().toString().trim();
                // If the phone is rejected, the method shows a toast and returns before the
                // loading bar is shown, so nothing needs to be reset.
                if (!viewModel.isValidPhone(phone)) {
                    String tip = "手机号格式不正确";
                    showToast(tip);
                    return;
                }
                String psd = binding.passwordInput.getText().toString().trim();
                // The password is checked with isValidName. A rejected value shows the
                // enter-password prompt and stops the login.
                if (!viewModel.isValidName(psd)) {
                    String tip = "请输入密码";
                    showToast(tip);
                    return;
                }
                // The loading bar stays visible until the observer below receives a result and
                // hides it.
                binding.loadingBar.setVisibility(View.VISIBLE);
                viewModel.login(phone, binding.passwordInput.getText().toString())
                        .observe(LoginAccountActivity.this, new Observer<User>() {
                            @Override
                            public void onChanged(User result) {
                                handleLoginResult(result);
                                binding.loadingBar.setVisibility(View.GONE);
                                // This runs after handleLoginResult for failed results as well. It
                                // sends the push client id obtained from PushManager for this
                                // context.
                                viewModel.modifyInfo(RequestParams.cidParams(PushManager.getInstance().getClientid(LoginAccountActivity.this)));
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
                // The watcher only ever enables the button: once both fields are non-empty, the
                // button becomes enabled and dark. Clearing a field later does not disable it.
                if (!TextUtils.isEmpty(binding.usernameInput.getText().toString()) && !TextUtils.isEmpty(binding.passwordInput.getText().toString())) {
                    binding.loginButton.setEnabled(true);
                    binding.loginButton.setTextColor(getResources().getColor(R.color.color2B2B2B));
                }
            }
        };

        binding.usernameInput.addTextChangedListener(textWatcher);
        binding.passwordInput.addTextChangedListener(textWatcher);
        binding.passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the keyboard in the password field goes through the same
                // validation as a tap on the button. Returning false lets the editor still run its
                // default Done handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.loginButton.performClick();
                }
                return false;
            }
        });
        binding.registerAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginAccountActivity.this, RegistActivity.class);
                startActivity(intent);
            }
        });
        binding.forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginAccountActivity.this, ForgetPsdActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void handleLoginResult(User result) {
        // Only code 200 counts as success. Any other code shows the server's msg text.
        if (result.code == 200) {
            viewModel.saveUser(result);
            result.save(LoginAccountActivity.this);
            String successTip = "登录成功";
            showToast(successTip);
            // getInstance is called only for its effect, and the returned instance is not kept.
            SocketManager.getInstance();
            navigateToMain();
            finish();
        } else {
            showToast(result.msg);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.toolbar.toolbarAvatar.setImageResource(R.drawable.icon_fanhui_bai);
        binding.toolbar.toolbarBtn.setVisibility(View.GONE);
        binding.sendSmsButton.setVisibility(View.GONE);
        binding.loginAccount.setVisibility(View.GONE);
        binding.registerAccount.setVisibility(View.VISIBLE);
        binding.forgetPassword.setVisibility(View.VISIBLE);
        // The text class combined with the password variation masks the characters. It also
        // switches the field away from the code input that the shared layout uses on the SMS
        // screen.
        binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.passwordInput.setHint(getResources().getString(R.string.login_psd_hint));
        setListeners();
    }
}
