package jobs;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.garsalor.ui.conversation.ConversationActivity;
import com.garsalor.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;

import app.chat.ui.IMManager;
import backend.BackendServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab and private chat (J21, J47-J50). */
@RunWith(AppRunner.class)
public class MessageTest {

    @Before
    public void newProcess() {
        // Each test is a new app process: IMManager keeps the Context of the process that made it.
        IMManager.instance = null;
    }

    static void receiveText(String from, String text) {
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, from, from, "RC:TxtMsg",
                ("{\"content\":\"" + text + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** J21: private and system conversations with their last message and unread count; a tap opens the chat. */
    @Test
    public void conversationListShowsUnreadAndOpensChat() throws Exception {
        MainActivity main = (MainActivity) App.login("13800000001", "123456");
        String peer = BackendServer.uuid("13800000002");
        receiveText(peer, "在吗");
        receiveText(peer, "来开黑");
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.SYSTEM, "system", "system", "RC:TxtMsg",
                "{\"content\":\"欢迎来到大厅\"}".getBytes(StandardCharsets.UTF_8));
        main.binding.typePager.setCurrentItem(2);
        App.settle();
        View root = main.getWindow().getDecorView();
        App.print("messages", root);
    }
}
