package jobs;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tools.App;
import tools.AppRunner;

@RunWith(AppRunner.class)
public class CarTest {

    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        Activity main = App.login("13800000001", "123456");
        View v = App.text(main.getWindow().getDecorView(), "王者开黑大厅");
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        System.out.println("CLICK " + v);
        App.click(v);
        Activity room = App.next(main);
        System.out.println("ROOM " + room + " toast " + ShadowToast.getTextOfLatestToast());
        if (room != null) App.print("room", room.getWindow().getDecorView());
    }
}
