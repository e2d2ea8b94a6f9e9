/*
 * Runs the app's launch screen. Once the runtime permission request answers, it animates the logo,
 * then loads the remote app config. From there it either restores a saved session or starts the
 * phone-number one-tap login page built on PhoneNumberAuthHelper. That helper reports through
 * tokenResultListener, which either exchanges the returned token for a user or falls back to the
 * separate login screen. The QQ and WeChat buttons on the custom page lead to loginByCode, and
 * login paths are gated by checkPrivacyAccepted, whose cached privacyAccepted flag and stored
 * preference all callbacks share.
 */
package com.garsalor.ui.splash;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import b.j.a.a.a.c_2;

import app.core.AppConfig;
import app.ui.binding.SplashBinding;
import app.dialog.AgreementDialog;
import app.dialog.AppAlertDialog;
import app.http.RequestParams;
import app.room.SocketManager;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.config.viewmodel.ConfigViewModel;
import app.vm.user.UserViewModel;
import app.util.GiftUtils;
import app.util.PreferenceUtils;
import app.util.WechatHelper;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;
import com.chaofanhy.garsalor.wxapi.WXEntryActivity;
import com.igexin.sdk.PushManager;
import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.garsalor.data.model.ConfigModel;
import com.garsalor.data.model.User;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements WXEntryActivity.LoginListener so the WeChat button can register this activity to
 * receive the code in onThirdPartyLogin.
 */
public class SplashActivity extends BaseActivity implements WXEntryActivity.LoginListener {

    private static final String TAG = "SplashActivity";

    public SplashBinding binding;
    public UserViewModel loginViewModel;
    public ConfigViewModel appViewModel;

    public PhoneNumberAuthHelper authHelper;

    public AgreementDialog privacyDialog;
    /**
     * Lets only the first token failure with code 600011 or 600015 fall back to the login screen.
     * onTokenFailed clears it after every failure, and a 600000 success clears it too, so later
     * failures with those codes only toast and hide the loading indicator.
     */
    public boolean canRetryLogin = true;
    public TokenResultListener tokenResultListener = new TokenResultListener() {
        @Override
        public void onTokenFailed(String msg) {
            // The message must be a JSON object with an integer "code". Malformed text makes the
            // parser throw, and a non-object makes the cast fail.
            JsonObject readerElements = (JsonObject) JsonParser.parseString(msg);
            int code = readerElements.get("code").getAsInt();
            switch (code) {
                case 600011:
                case 600015:
                    if (canRetryLogin) {
                        flag = false;
                        Navigator.startLoginActivity(SplashActivity.this);
                        finish();
                    } else {
                        showToast("登录失败，请重新尝试");
                        authHelper.hideLoginLoading();
                    }
                    break;
                // Code 700000 closes the auth page and this activity without opening another
                // screen.
                case 700000:
                    authHelper.hideLoginLoading();
                    authHelper.quitLoginPage();
                    finish();
                    break;
                // Any other failure code opens the login screen, closes the auth page and finishes
                // this activity.
                default:
                    flag = false;
                    Navigator.startLoginActivity(SplashActivity.this);
                    authHelper.quitLoginPage();
                    finish();
                    break;

            }
            canRetryLogin = false;
            Logger.error(TAG, msg);
        }

        @Override
        public void onTokenSuccess(String msg) {
            JsonObject readerElements = (JsonObject) JsonParser.parseString(msg);
            int code = readerElements.get("code").getAsInt();
            switch (code) {
                // Requests the login token with a 3000 ms timeout. The helper reports back through
                // the listener it was built with, so the token arrives in the 600000 branch below.
                case 600024:
                    //获取登录Token
                    authHelper.getLoginToken(SplashActivity.this, 3000);
                    Logger.error(TAG, "carridName:" + authHelper.getCurrentCarrierName());
                    Logger.error(TAG, readerElements.get("msg").getAsString());
                    break;
                // The token is sent only once privacy is accepted. Otherwise the auth page is
                // closed while checkPrivacyAccepted shows the agreement dialog. The loading dialog
                // shown here is dismissed in loginWithToken's observer.
                case 600000:
                    canRetryLogin = false;
                    if (checkPrivacyAccepted()) {
                        Map<String, String> param = new HashMap<>();
                        param.put("token", readerElements.get("token").getAsString());

                        loadingDialog.show();
                        loginWithToken(param);
                    } else {
                        authHelper.quitLoginPage();
                    }
                    Logger.error(TAG, readerElements.get("msg").getAsString());
                    break;
            }
            Logger.error(TAG, msg);
        }
    };
    public boolean privacyAccepted = false;

    @Override
    public void initViewModel() {
        loginViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(UserViewModel.class);
        appViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(ConfigViewModel.class);
    }

    @Override
    public ViewGroup inflateContentView() {
        binding = SplashBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // Binding the helper to tokenResultListener here means every later checkEnvAvailable and
        // getLoginToken result lands in that listener.
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenResultListener);
        authHelper.setDebugMode(false); //关闭sdk控制台日志
        authHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");

        initListeners();
        initData();

        setupStatusBar();

        b.j.a.a.a.a_2 rxRequest = new b.j.a.a.a.a_2(this);
        // The observer ignores resultList and always starts the entry animation, so startup
        // continues whatever the result holds.
        rxRequest.a(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE)
                .observe(this, new Observer<c_2>() {
                    @Override
                    public void onChanged(c_2 resultList) {
                        playEntryAnimation(binding.linearLogo);
                    }
                });
    }

    @Override
    public void setupStatusBar() {
        b.l.a.a_2.f(this);
        b.l.a.a_2.b(this);
    }

    @Override
    public void onThirdPartyLogin(String code, String type) {
        loginByCode(code, type);
    }

    /**
     * While privacy is not accepted, this closes the auth page instead of starting QQ login.
     * checkPrivacyAccepted has already put up the dialog by then.
     */
    public final void startQqLoginFlow() {
        if (checkPrivacyAccepted()) {
            qqApi.h(this, "all", loginListener);
        } else {
            authHelper.quitLoginPage();
        }
    }

    public final void loadAppConfig() {
        appViewModel.fetchConfig().observe(this, new Observer<CommentResponse<ConfigModel>>() {
            @Override
            public void onChanged(CommentResponse<ConfigModel> response) {
                // On a 200 response the config is stored in AppConfig before setupAuthUi builds
                // the page. A JSON copy is also kept in preferences under "sp_config".
                if (response != null && response.code == 200) {
                    AppConfig.setConfig(response.data);
                    setupAuthUi();

                    Gson gson = new Gson();
                    String json = gson.toJson(response.data);
                    PreferenceUtils.putValue(context, "sp_config", json);

                    GiftUtils.preloadSvgas(getApplicationContext(), response.data);

                    // No saved token means a fresh login: checkEnvAvailable starts the one-tap
                    // flow, whose results reach tokenResultListener. A saved token is handed to
                    // fetchUserInfo instead.
                    if (TextUtils.isEmpty(User.read(SplashActivity.this).token)) {
                        if (checkPrivacyAccepted()) {
                            authHelper.checkEnvAvailable(2);
                        }
                    } else {
                        fetchUserInfo();
                    }
                } else {
                    // A null or non-200 response opens a retry dialog. The positive button ends
                    // the activity, and any other button calls loadAppConfig again.
                    AppAlertDialog.create(SplashActivity.this, "提示", "网络不佳，请重试", "取消", "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            } else {
                                loadAppConfig();
                            }
                        }
                    }, new AppAlertDialog.DismissCallback() {
                        @Override
                        public void dismiss() {

                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Runs inside loadAppConfig after AppConfig.setConfig and before checkEnvAvailable. It
     * registers a custom layout over the one-tap page and sets its look, including the agreement
     * links read from AppConfig.WebUrls.
     */
    public final void setupAuthUi() {

        AuthRegisterXmlConfig authRegisterXmlConfig = new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.login_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // QQ login is attempted and the auth page closed in either privacy
                                // state. startQqLoginFlow also closes the page when privacy is
                                // missing.
                                startQqLoginFlow();
                                authHelper.quitLoginPage();
                            }
                        });

                        findViewById(R.id.login_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkPrivacyAccepted()) {
                                    WechatHelper.getInstance().loginWechat();
                                    // Registering this activity as the static WXEntryActivity
                                    // listener routes the returned code to onThirdPartyLogin and
                                    // on to loginByCode.
                                    WXEntryActivity.loginListener = SplashActivity.this;
                                } else {
                                    authHelper.quitLoginPage();
                                }
                            }
                        });

                        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkPrivacyAccepted()) {
                                    Toast.makeText(context, "切换到其他登录方式", Toast.LENGTH_SHORT).show();
                                    // Unlike the token-failure paths, this sets flag to true and
                                    // leaves this activity running behind the login screen.
                                    flag = true;
                                    Navigator.startLoginActivity(SplashActivity.this);
                                }
                            }
                        });
                    }
                })
                .build();

        authHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);

        authHelper.setActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                b.u.d.c_2.k(requestCode, resultCode, data, loginListener);
            }
        });

        AuthUIConfig authUIConfig = new AuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私协议》", AppConfig.WebUrls.privacyUrl)
                .setAppPrivacyTwo("《用户协议》", AppConfig.WebUrls.agreementUrl)
                .setAppPrivacyColor(Color.WHITE, Color.parseColor("#43F6F8"))
                .setWebNavReturnImgPath("fanhui") //Web界面状态栏返回按钮的图标路径
                .setWebNavColor(Color.WHITE) //Web界面状态栏背景色
                .setWebNavTextColor(getResources().getColor(R.color.color222222)) // Web界面状态栏标题颜色
                .setNavHidden(true)
                .setLogoHidden(false)
                .setSloganHidden(false)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setLightColor(true)
                .setSloganTextColor(getResources().getColor(R.color.color66FFFFFF))
                .setSloganTextSize(12)
                .setSloganOffsetY(230)
                .setStatusBarColor(0)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSize(20)
                .setNumberSize(20)
                .setNumberColor(Color.WHITE)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("splash")
                .setLogoImgPath("denglu_image_logo")
                .setLogoHeight(125)
                .setLogoWidth(125)
                .setLogBtnBackgroundPath("selector_btn_login")
                .setLogBtnText("本机一键登录")
                .setLogBtnTextColor(getResources().getColor(R.color.color222222))

                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)

                .create();

        authHelper.setAuthUIConfig(authUIConfig);
    }

    /**
     * Refreshes the user behind a saved token.
     */
    public final void fetchUserInfo() {
        appViewModel.fetchUsers().observe(this, new Observer<CommentResponse<User>>() {
            @Override
            public void onChanged(CommentResponse<User> response) {
                if (response != null) {
                    AppConfig.setUser(response.data);

                    // A non-null response is saved locally, sets authorization from its token type
                    // and token, then opens the main screen and finishes this activity.
                    response.data.save(context);
                    SocketManager.getInstance();
                    AppConfig.setAuthorization(response.data.tokenType, response.data.token);

                    Navigator.startMainActivity(SplashActivity.this);
                    finish();
                } else {
                    // A null response drops the stored user, so the next launch takes the
                    // fresh-login path. If privacy is accepted, the one-tap check restarts now.
                    if (checkPrivacyAccepted()) {
                        authHelper.checkEnvAvailable(2);
                    }
                    User.remove(SplashActivity.this);
                }
            }
        });
    }

    /**
     * Exchanges the one-tap token through loginByThird.
     */
    public final void loginWithToken(Map<String, String> data) {
        loginViewModel.loginByThird(data).observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                loadingDialog.dismiss();
                // On code 200, handleLoginUser saves the user and navigates, then the push client
                // id is reported through modifyInfo. The auth page's loading indicator is hidden
                // in both outcomes.
                if (user.code == 200) {
                    handleLoginUser(user);
                    loginViewModel.modifyInfo(RequestParams.cidParams(PushManager.getInstance().getClientid(SplashActivity.this)));
                } else {
                    showToast("登录失败");
                }
                authHelper.hideLoginLoading();
            }
        });
    }

    public final void initData() {
    }

    /**
     * Ends every successful login path. The code is checked again so a non-200 user only shows its
     * own msg.
     */
    public final void handleLoginUser(User user) {
        if (user.code == 200) {
            loginViewModel.saveUser(user);
            // The user is kept both in the view model and in local storage before the main screen
            // opens. The auth page then closes and this activity finishes.
            user.save(this);
            showToast("登录成功");

            SocketManager.getInstance(); //init

            Navigator.startMainActivity(this);

            authHelper.quitLoginPage();
            finish();
        } else {
            showToast(user.msg);
        }
    }

    public final void initListeners() {
    }

    /**
     * Returns true at once when the flag is cached. Otherwise it reads "sp_privacy", default
     * false. If that is still false, it shows the agreement dialog and returns false without
     * waiting, so callers simply stop and the dialog's result resumes the flow itself.
     */
    public boolean checkPrivacyAccepted() {
        if (privacyAccepted) {
            return true;
        }

        privacyAccepted = (boolean) PreferenceUtils.getValue(context, "sp_privacy", false);
        Logger.debug(TAG, "showPrivacy = " + privacyAccepted);
        if (!privacyAccepted) {
            if (privacyDialog == null) {
                privacyDialog = new AgreementDialog();
            }
            // The isAdded guard stops a second copy of the dialog from stacking, for example when
            // onResume and a button tap both call in before any answer.
            if (!privacyDialog.isAdded()) {
                privacyDialog.showForResult(getSupportFragmentManager()).observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // Results 100 and 200 both restart the environment check, but only 200
                        // stores acceptance. For example, 100 leaves "sp_privacy" false, so the
                        // next call shows the dialog again. Results 1, 2 and 3 open the agreement
                        // pages. The dialog is dismissed after every result.
                        if (integer == 100) {
                            authHelper.checkEnvAvailable(2);
                        } else if (integer == 200) {
                            authHelper.checkEnvAvailable(2);
                            PreferenceUtils.putValue(context, "sp_privacy", true);
                            privacyAccepted = true;
                        } else if (integer == 1) {
                            Navigator.startUserAgreement(context);
                        } else if (integer == 2 || integer == 3) {
                            Navigator.startPrivacyPolicy(context);
                        }
                        privacyDialog.dismiss();
                    }
                });
            }
            return false;
        }
        return true;
    }

    @SuppressLint("ResourceType")
    public final void playEntryAnimation(final View target) {

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The logo rises by a quarter of the screen height while fading in. For example, a
        // 1920-pixel-tall display gives 1920 / 4 = 480, so it moves up 480 pixels over 1000 ms.
        int height = metrics.heightPixels / 4;
        //透明度的渐变
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", 0,
                1);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(target, "translationY",
                -height);
        //设置混合属性
        AnimatorSet transSet = new AnimatorSet();
        transSet.play(alphaAnimator).with(translationAnimator);
        transSet.setDuration(1000);
        transSet.start();
        transSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Config loading starts only when the animation ends. The listener is attached
                // just after start, but it still receives the end callback 1000 ms later.
                loadAppConfig();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume brings the agreement dialog back each time the screen returns,
        // until acceptance is stored.
        checkPrivacyAccepted();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Receives the QQ or WeChat code and sends it with its type through updateProfile. Success is
     * handled the same way as loginWithToken, but the auth page's loading indicator is not touched
     * here.
     */
    @Override
    public void loginByCode(String code, String type) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        loginViewModel.updateProfile(params).observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                loadingDialog.dismiss();
                if (user.code == 200) {
                    handleLoginUser(user);
                    loginViewModel.modifyInfo(RequestParams.cidParams(PushManager.getInstance().getClientid(SplashActivity.this)));
                } else {
                    showToast("登录失败");
                }
            }
        });
    }
}
