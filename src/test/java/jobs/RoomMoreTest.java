package jobs;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;

@RunWith(AppRunner.class)
public class RoomMoreTest {

    @Test
    public void scratch() throws Exception {
        ShadowLog.stream = System.out;
        Activity main = App.login("13800000002", "123456");
        App.click(main.getWindow().getDecorView(), "王者开黑大厅");
        Activity room = App.next(main);
        System.out.println("ROOM " + room + " toast " + ShadowToast.getTextOfLatestToast());
        if (room != null) App.print("room", room.getWindow().getDecorView());
    }
}
