package jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.http.HttpResponseCache;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.chaofanhy.garsalor.R;
import com.garsalor.SophixStubApplication;
import com.garsalor.data.model.User;
import com.garsalor.db.AppDatabase;
import com.garsalor.ui.login.LoginActivity;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.splash.SplashActivity;
import com.garsalor.ui.webview.WebViewActivity;
import com.garsalor.utils.NetworkChangeReceiver;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.core.AppConfig;
import app.util.PreferenceUtils;
import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J01, J05-J07: start-up, splash, privacy consent and the one-tap login's fallback to the login screen. */
@RunWith(AppRunner.class)
public class StartTest {

    @Before
    public void newProcess() {
        App.newProcess();
    }

    /** Taps the link showing this text inside a dialog's message. */
    static void clickLink(Dialog dialog, String link) {
        TextView message = dialog.findViewById(R.id.dialog_privacy_tv_message);
        Spanned text = (Spanned) message.getText();
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(message);
        App.settle();
    }

    /** J01: the stub application loads MainApplication, whose initApp sets up storage, logger, network receiver, push and HTTP cache; the database opens off the main thread. */
    @Test
    public void appStartsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SophixStubApplication);
        assertSame(app, SophixStubApplication.getAppContext());
        App.grantPermissions();
        App.launch();

        assertTrue(AppConfig.logDir, AppConfig.logDir.startsWith(app.getExternalFilesDir(null).getPath()));
        File log = new File(AppConfig.logDir).listFiles()[0];
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("---- init app end----"));
        boolean receiver = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receiver |= wrapper.broadcastReceiver instanceof NetworkChangeReceiver
                    && wrapper.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue("network receiver", receiver);
        assertNotNull("svga cache", HttpResponseCache.getInstalled());
        assertNotNull("push client id", PushManager.getInstance().getClientid(app));

        AtomicReference<Object> rows = new AtomicReference<>();
        Thread worker = new Thread(() -> rows.set(AppDatabase.getDatabase(app).getMusicDao().getAll()));
        worker.start();
        worker.join();
        assertNotNull("database opens off the main thread", rows.get());
    }

    /** J05: the splash loads the config, then a saved token logs in to the main screen; a token the server retired goes to the login route. */
    @Test
    public void splashAutoLogin() throws Exception {
        App.login("13800000001", "123456");
        String retired = User.read(RuntimeEnvironment.getApplication()).token;

        App.newProcess();
        Activity splash = App.launch();
        assertNull("consent stored", App.dialog());
        assertEquals(System.getProperty("backend.url") + "/h5/", AppConfig.getConfig().getDomains().getH5());
        Activity main = App.next(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertNotEquals(retired, User.read(splash).token);

        PreferenceUtils.putValue(splash, AppConfig.userToken, retired);
        App.newProcess();
        splash = App.launch();
        assertTrue(App.next(splash) instanceof LoginActivity);
        assertEquals("", User.read(splash).token);
    }

    /** J06: the consent dialog's links open the agreement pages, declining brings it back, accepting is stored so it does not return. */
    @Test
    public void privacyConsent() throws Exception {
        App.grantPermissions();
        SplashActivity splash = (SplashActivity) App.launch();
        clickLink(App.dialog(), "《用户协议》");
        assertNull(App.dialog());
        WebViewActivity page = (WebViewActivity) App.next(splash);
        assertEquals(AppConfig.getConfig().getDomains().getH5() + "manage/agreement", shadowOf(page.binding.webView).getLastLoadedUrl());

        // Back from the page the dialog is there again; declining goes on to the login screen, which asks again.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(splash), "controller");
        controller.pause().resume();
        App.settle();
        App.click(App.dialog().getWindow().getDecorView(), "不同意");
        LoginActivity login = (LoginActivity) App.next(splash);
        assertFalse(PreferenceUtils.getValue(login, "sp_privacy", false).equals(true));
        Dialog again = App.dialog();
        clickLink(again, "《隐私协议》");
        assertEquals(AppConfig.getConfig().getDomains().getH5() + "privacy",
                shadowOf(((WebViewActivity) App.next(login)).binding.webView).getLastLoadedUrl());
        App.click(login.binding.loginAccount);
        App.click(App.dialog().getWindow().getDecorView(), "同意");
        assertEquals(true, PreferenceUtils.getValue(login, "sp_privacy", false));

        App.newProcess();
        App.launch();
        assertNull("not asked again", App.dialog());
    }

    /** J07: with no saved token the splash tries one-tap login; the phone has no SIM, so it hands over to the login screen. */
    @Test
    public void oneTapFallsBackToLogin() throws Exception {
        App.grantPermissions();
        Activity splash = App.launch();
        App.click(App.dialog().getWindow().getDecorView(), "同意");
        LoginActivity login = (LoginActivity) App.next(splash);
        assertTrue(splash.isFinishing());
        assertEquals("no back icon", android.view.View.GONE, login.binding.toolbar.toolbarAvatar.getVisibility());
        assertNull("consent already given", App.dialog());
    }
}
