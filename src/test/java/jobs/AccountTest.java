package jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import com.chaofanhy.garsalor.R;
import com.chaofanhy.garsalor.wxapi.WXEntryActivity;
import com.garsalor.data.model.User;
import com.garsalor.ui.NetErrorActivity;
import com.garsalor.ui.login.LoginAccountActivity;
import com.garsalor.ui.login.LoginActivity;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.regist.ForgetPsdActivity;
import com.garsalor.ui.regist.RegistActivity;
import com.garsalor.ui.splash.SplashActivity;
import com.garsalor.ui.webview.WebViewActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.core.AppConfig;
import backend.BackendServer;
import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J02-J04, J08-J15: session, sign-in, register, reset password, customer service, agreement pages. */
@RunWith(AppRunner.class)
public class AccountTest {

    @Before
    public void newProcess() {
        App.newProcess();
    }

    /** From the launcher through the privacy dialog to the SMS login screen. */
    static LoginActivity loginScreen() throws Exception {
        App.grantPermissions();
        Activity splash = App.launch();
        App.click(App.dialog().getWindow().getDecorView(), "同意");
        return (LoginActivity) App.next(splash);
    }

    static LoginAccountActivity passwordScreen() throws Exception {
        LoginActivity login = loginScreen();
        App.click(login.binding.loginAccount);
        return (LoginAccountActivity) App.next(login);
    }

    static Activity passwordLogin(LoginAccountActivity screen, String tel, String password) {
        screen.binding.usernameInput.setText(tel);
        screen.binding.passwordInput.setText(password);
        App.click(screen.binding.loginButton);
        return App.next(screen);
    }

    /** Calls the backend stand-in as another client would; returns the reply body. */
    static String call(String method, String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("backend.url") + path).openConnection();
        c.setRequestMethod(method);
        if (!form.isEmpty()) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** An account of this test's own, made on the backend stand-in as another client would. */
    static void account(String tel, String password) throws Exception {
        call("POST", "/api/v2/user/sendMsg", "tel=" + tel);
        call("POST", "/api/v2/user/telReg", "tel=" + tel + "&smscode=" + BackendServer.smsCode(tel) + "&password=" + password);
    }

    /** J10: SMS code login: a bad phone and a wrong code are refused, the right code reaches the main screen. */
    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = loginScreen();
        login.binding.usernameInput.setText("1380000");
        App.click(login.binding.sendSmsButton);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        login.binding.usernameInput.setText("13800000002");
        App.click(login.binding.sendSmsButton);
        String code = BackendServer.smsCode("13800000002");
        assertNotNull("code sent", code);
        assertFalse("countdown runs", login.binding.sendSmsButton.isEnabled());

        login.binding.passwordInput.setText(code.equals("000000") ? "111111" : "000000");
        App.click(login.binding.loginButton);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.binding.passwordInput.setText(code);
        App.click(login.binding.loginButton);
        assertTrue(App.next(login) instanceof MainActivity);
        assertEquals(BackendServer.uuid("13800000002"), AppConfig.getUser().uuid);
    }

    /** J11: password login: an empty password and a wrong one are refused, the right one by the keyboard's Done key reaches the main screen. */
    @Test
    public void passwordLogin() throws Exception {
        LoginAccountActivity screen = passwordScreen();
        assertNull(passwordLogin(screen, "13800000003", ""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(passwordLogin(screen, "13800000003", "654321"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        screen.binding.passwordInput.setText("123456");
        screen.binding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.settle();
        assertTrue(App.next(screen) instanceof MainActivity);
        assertTrue(screen.isFinishing());
        assertEquals(BackendServer.uuid("13800000003"), User.read(screen).uuid);
    }

    /** J12: register with phone, SMS code and password (a short code is caught), then log in with it. */
    @Test
    public void registerThenLogIn() throws Exception {
        LoginAccountActivity screen = passwordScreen();
        App.click(screen.binding.registerAccount);
        RegistActivity regist = (RegistActivity) App.next(screen);
        regist.binding.usernameInput.setText("13900000012");
        App.click(regist.binding.sendSmsButton);
        String code = BackendServer.smsCode("13900000012");
        regist.binding.passwordInput.setText("secret12");
        regist.binding.smsInput.setText(code.substring(1));
        App.click(regist.binding.registButton);
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(regist.isFinishing());

        regist.binding.smsInput.setText(code);
        App.click(regist.binding.registButton);
        assertTrue("back to password login", regist.isFinishing());
        assertTrue(passwordLogin(screen, "13900000012", "secret12") instanceof MainActivity);
    }

    /** J13: reset a forgotten password with an SMS code: the new password logs in, the old one is refused. */
    @Test
    public void resetForgottenPassword() throws Exception {
        LoginAccountActivity screen = passwordScreen();
        App.click(screen.binding.forgetPassword);
        ForgetPsdActivity forget = (ForgetPsdActivity) App.next(screen);
        account("13900000013", "first13");
        forget.binding.usernameEdit.setText("13900000013");
        App.click(forget.binding.getSmsText);
        String code = BackendServer.smsCode("13900000013");
        forget.binding.smsEdit.setText(code);
        forget.binding.passwordEdit.setText(" ");
        App.click(forget.binding.registButton);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        forget.binding.passwordEdit.setText("changed9");
        App.click(forget.binding.registButton);
        assertEquals(forget.getString(R.string.reset_psd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());

        assertNull(passwordLogin(screen, "13900000013", "first13"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(passwordLogin(screen, "13900000013", "changed9") instanceof MainActivity);
    }

    /** J02: after process death the saved user and config come back, from the saved state or else from the stored ones. */
    @Test
    public void sessionSurvivesProcessDeath() throws Exception {
        App.login("13800000001", "123456");
        String uuid = AppConfig.getUser().uuid, h5 = AppConfig.getConfig().getDomains().getH5();
        for (int round = 0; round < 2; round++) {
            Bundle saved = new Bundle();
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().saveInstanceState(saved).destroy();
            if (round == 1) {
                saved.remove("extra_save_user");
                saved.remove("extra_save_config");
            }
            AppConfig.setUser(null);
            AppConfig.setConfig(null);
            Robolectric.buildActivity(MainActivity.class).setup(saved);
            assertEquals(uuid, AppConfig.getUser().uuid);
            assertEquals(h5, AppConfig.getConfig().getDomains().getH5());
        }
    }

    /** J03: the network drops: the error screen shows, retry while offline brings it back, the network's return closes it. */
    @Test
    public void networkLossAndRetry() throws Exception {
        Activity main = App.login("13800000001", "123456");
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.settle(200);
        NetErrorActivity error = (NetErrorActivity) App.next(main);
        // The login screen under the main screen is still started here (a phone would have stopped it) and opened one too.
        while (shadowOf(main).getNextStartedActivity() != null) ;

        App.click(error.binding.retryButton);
        assertTrue(error.isFinishing());
        NetErrorActivity again = (NetErrorActivity) App.next(error);

        shadowOf(cm).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        App.settle(200);
        assertTrue(again.isFinishing());
        assertTrue(((MainActivity) main).netConnected);
        assertFalse(main.isFinishing());
    }

    /** J04: the account logs in on another client; the app's next call gets code 1999 and logs out to the splash screen. */
    @Test
    public void loggedInElsewhereLogsOut() throws Exception {
        account("13900000004", "pass04");
        Activity main = App.login("13900000004", "pass04");
        assertTrue(call("POST", "/api/v2/user/login", "tel=13900000004&password=pass04").contains("\"code\":200"));

        // The user leaves the app and comes back: the room list reloads.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        controller.pause().stop().restart().start().resume();
        App.settle();
        assertEquals("该账户已在其他客户端登录，请您重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        Activity splash = App.next(main);
        assertTrue(String.valueOf(splash), splash instanceof SplashActivity);
        assertEquals("", User.read(main).token);
    }

    /** J08, J09: WeChat (not installed, then its grant delivered) and QQ (not installed, then its result delivered) log in through thirdLogin. */
    @Test
    public void weChatAndQqLogin() throws Exception {
        LoginActivity login = loginScreen();
        App.click(login.binding.qqIcon);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        login.onActivityResult(Tencent.REQUEST_LOGIN, Activity.RESULT_OK, new Intent()
                .putExtra("key_response", "{\"ret\":0,\"access_token\":\"qq-token-9\",\"openid\":\"qq-open-9\"}"));
        App.settle();
        assertTrue(App.next(login) instanceof MainActivity);
        assertTrue(AppConfig.getUser().nickName, AppConfig.getUser().nickName.startsWith("QQ用户"));

        App.click(login.binding.wxIcon);
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-9";
        resp.state = "wx_login_request";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(login, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
        Activity entry = App.show(intent);
        assertTrue(entry.isFinishing());
        assertTrue(App.next(entry) instanceof MainActivity);
        assertTrue(AppConfig.getUser().nickName, AppConfig.getUser().nickName.startsWith("微信用户"));
    }

    /** J14, J15: the agreement and privacy pages from the login screen; customer service from the forgotten-password screen. */
    @Test
    public void agreementPagesAndCustomerService() throws Exception {
        LoginAccountActivity screen = passwordScreen();
        String h5 = AppConfig.getConfig().getDomains().getH5();
        App.click(screen.binding.loginAgree2);
        WebViewActivity agreement = (WebViewActivity) App.next(screen);
        assertEquals(h5 + "manage/agreement", shadowOf(agreement.binding.webView).getLastLoadedUrl());
        assertEquals(" 用户协议 ", agreement.binding.webToolbar.toolbarTypeName.getText().toString());
        App.click(agreement.binding.webToolbar.toolbarAvatar);
        assertTrue(agreement.isFinishing());
        App.click(screen.binding.loginAgree4);
        WebViewActivity privacy = (WebViewActivity) App.next(screen);
        assertEquals(h5 + "privacy", shadowOf(privacy.binding.webView).getLastLoadedUrl());

        App.click(screen.binding.forgetPassword);
        ForgetPsdActivity forget = (ForgetPsdActivity) App.next(screen);
        App.click(forget.binding.toolbarBinding.rightText);
        Intent service = shadowOf(forget).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("signed out: no id", "", service.getStringExtra(MQConversationActivity.CUSTOMIZED_ID));
        assertNotNull(App.show(service));
    }
}
