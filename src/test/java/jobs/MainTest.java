package jobs;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import com.garsalor.ui.main.MainActivity;

import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;

@RunWith(AppRunner.class)
public class MainTest {

    @Test
    public void explore() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity main = (MainActivity) App.login("13800000001", "123456");
        App.print("main", main.getWindow().getDecorView());
        for (int i = 1; i < 4; i++) {
            main.binding.typeTab.getTabAt(i).select();
            App.settle();
            App.print("tab " + i, main.getWindow().getDecorView());
        }
    }
}
