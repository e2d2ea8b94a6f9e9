package jobs;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;

@RunWith(AppRunner.class)
public class RoomTest {

    /** J27: enter a voice room from the main screen's room list. */
    @Test
    public void enterRoom() throws Exception {
        ShadowLog.stream = System.out;
        Activity main = App.login("13800000001", "123456");
        Activity room = App.enterRoom(main, "王者开黑大厅");
        App.print("room", room.getWindow().getDecorView());
    }
}
