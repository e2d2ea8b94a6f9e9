package jobs;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import app.core.AppConfig;
import app.ui.mine.MineFragment;
import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class WebTest {

    @Test
    public void scratch() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity main = (MainActivity) App.login("13800000001", "123456");
        main.binding.typeTab.getTabAt(3).select();
        App.settle();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        App.print("mine", mine.getView());
        App.click(mine.binding.gold);
        WebViewActivity web = (WebViewActivity) App.next(main);
        ShadowWebView sw = shadowOf(web.binding.webView);
        System.out.println("URL " + sw.getLastLoadedUrl() + " bridge " + sw.getJavascriptInterface("mine"));
    }
}
