package jobs;

import android.app.Activity;
import android.app.Dialog;

import com.garsalor.ui.login.LoginActivity;
import com.garsalor.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.core.AppConfig;
import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;

/** J01, J05-J07: the app starts from the launcher, asks for consent, then falls back to the login screen. */
@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void splashShowsPrivacyDialogThenLogin() throws Exception {
        App.grantPermissions();
        Activity splash = App.launch();
        assertTrue(splash instanceof SplashActivity);
        Dialog dialog = App.dialog();
        assertNotNull("privacy dialog", dialog);
        assertNotNull(App.text(dialog.getWindow().getDecorView(), "同意"));
        assertNotNull("config loaded from the backend", AppConfig.getConfig());

        App.click(dialog.getWindow().getDecorView(), "同意");
        Activity next = App.next(splash);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }

    @Test
    public void passwordLoginReachesMainScreen() throws Exception {
        Activity main = App.login("13800000001", "123456");
        assertEquals("com.garsalor.ui.main.MainActivity", main.getClass().getName());
        App.print("main", main.getWindow().getDecorView());
    }
}
