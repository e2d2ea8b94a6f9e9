/*
 * Robolectric tests drive the voice-room screens end to end against a test backend and a second
 * logged-in client (Peer), which emits socket events, makes HTTP calls and waits for what the room
 * sends back. Before each test, App.newProcess and the cleared IMManager.instance give a fresh
 * start, and after each test App.closeAll runs. The tests act only through clicks, typed text and
 * injected broadcasts or messages. They check toasts, popups, started activities and services,
 * server lists and the peer's received events. Static helpers at the end find seats, rows, menus
 * and fragments, and build Bluetooth and SCO broadcasts, idling the main looper so receivers have
 * run before any assertion.
 */
package jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;
import com.garsalor.service.KeepSpeakService;
import com.garsalor.ui.rank.RankActivity;
import com.garsalor.ui.room.RoomActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.chat.ui.IMManager;
import app.dialog.FloatBall;
import app.dialog.GiftPopup;
import app.dialog.UserInfoDialog;
import app.room.AgoraManager;
import app.room.RoomJoinManager;
import app.room.RoomState;
import app.ui.liveuser.pages.LiveUserFragment;
import app.ui.liveuser.pages.RankFragment;
import app.util.GiftSvgaPlayer;
import backend.BackendServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import tools.App;
import tools.AppRunner;
import tools.Peer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J34-J37, J43-J46, J51, J52: more of the voice room. */
@RunWith(AppRunner.class)
public class RoomMoreTest {

    /**
     * Runs before every test, so no test depends on the state another test left behind.
     */
    @Before
    public void newProcess() {
        App.newProcess();
        // A static field outlives a single test in the same JVM, so the IM manager singleton is
        // dropped here along with the rest of the process state.
        IMManager.instance = null;
    }

    /**
     * Runs after every test, including one that failed partway, so screens left open by an
     * assertion failure are closed too.
     */
    @After
    public void leave() {
        App.closeAll();
    }

    /** J51: a headset connecting routes audio over Bluetooth SCO; other devices don't; disconnecting and the adapter turning off close SCO. */
    @Test
    public void bluetoothHeadsetRoutesAudio() throws Exception {
        // Permissions are granted and the app launched first, so the room's Bluetooth and SCO
        // receivers are registered before any broadcast below is sent.
        App.grantPermissions();
        App.launch();
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Without this, AudioManager would not report SCO as usable outside a call; this
        // precondition is what lets the headset case below turn SCO on.
        shadowOf(audio).setIsBluetoothScoAvailableOffCall(true);                    // the phone can record over SCO

        // A device that is not a headset connects, then the SCO link reports connected; the
        // assertion shows the SCO broadcast alone does not turn routing on for it.
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED, device("phone", 0x020C));   // a phone: major class PHONE
        sco(AudioManager.SCO_AUDIO_STATE_CONNECTED);
        assertFalse("a phone is no headset", audio.isBluetoothScoOn());

        BluetoothDevice headset = device("headset", 0x0404);                       // major class AUDIO_VIDEO
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED, headset);
        // sco() idles the main looper, so if handling the connecting state blocked the thread
        // while waiting for the link, the elapsed time would pass one second (1_000_000_000 ns).
        long waiting = System.nanoTime();
        sco(AudioManager.SCO_AUDIO_STATE_CONNECTING);                               // the audio link is coming up
        assertTrue("the main thread is not held", System.nanoTime() - waiting < 1_000_000_000L);
        sco(AudioManager.SCO_AUDIO_STATE_CONNECTED);
        assertTrue("SCO on once the headset's audio link is up", audio.isBluetoothScoOn());

        // Communication mode and speakerphone are set beforehand so the three assertions after the
        // disconnect prove the app reset each of them: SCO off, speaker off, mode back to normal.
        audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audio.setSpeakerphoneOn(true);
        bluetooth(BluetoothDevice.ACTION_ACL_DISCONNECTED, headset);
        assertFalse(audio.isBluetoothScoOn());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED, headset);
        sco(AudioManager.SCO_AUDIO_STATE_CONNECTED);
        assertTrue(audio.isBluetoothScoOn());
        // The adapter-off broadcast is sent directly rather than through bluetooth(), so the
        // looper is idled by hand to let the receiver run.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("adapter off closes SCO", audio.isBluetoothScoOn());

        // A doubled connect followed by a disconnect, with no SCO state in between, is the case
        // where a receiver waiting for the audio link could be left registered.
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED, headset);
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED, headset);                  // reported twice
        bluetooth(BluetoothDevice.ACTION_ACL_DISCONNECTED, headset);               // gone before its audio link came up
        // Counts every receiver still registered for SCO state changes; zero means the disconnect
        // removed the waiting one and the duplicate connect did not add a second.
        long listening = shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)).count();
        assertEquals("nothing waits for SCO any more", 0, listening);
    }

    /** J34: send a gift from the panel (gift, count from the list, receiver), balance debited by the server, shown in the chat; a count of 0 or none is refused; another user's gift shows. */
    @Test
    public void sendGiftInRoom() throws Exception {
        BackendServer.grant("13800000003", 1000, 0);
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000003", "123456"), "王者开黑大厅");
        Peer peer = Peer.login("13800000002", "123456");
        // The peer joins this room's channel and takes a seat (role 0, state 1), so the panel's
        // receiver list has someone on the mic to pick at position 1.
        String hall = room.roomDetail.channelName;
        peer.emit("hall-room", "{\"hall_channel\":\"" + hall + "\",\"state\":1}");
        peer.emit("hall-microphone", "{\"hall_channel\":\"" + hall + "\",\"role\":0,\"state\":1}");
        List<String> strip = new ArrayList<>();
        // Texts are recorded when each child is added to the gift strip, so they are captured even
        // if the strip later removes that view before the assertion runs.
        room.binding.llGiftParent.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { for (TextView t : App.texts(child)) strip.add(t.getText().toString()); }
            public void onChildViewRemoved(View parent, View child) { }
        });
        try {
            // Lets the peer's socket events reach the room before the panel is opened.
            App.settle();
            App.click(room.binding.roomGiftButton);
            GiftPopup panel = room.giftSendPopup;
            assertTrue(panel.isShowing());
            // The balance is read as an integer before sending; ten roses must lower it by 100, so
            // for example 1000 becomes 900.
            int before = Integer.parseInt(panel.binding.numberText.getText().toString());
            // The click goes to the parent of the gift's label, because the selectable item is the
            // container, not the text.
            App.click((View) App.text(panel.getContentView(), "玫瑰").getParent());
            App.click(panel.binding.numberLayout);
            pick(panel.binding.inputNumInclude.popuNumberList, 1);             // 十全十美: 10
            App.click(panel.binding.whoLayout);
            pick(panel.binding.personalsList, 1);                              // 阿杰 on the mic
            App.click(panel.binding.sendText);
            assertEquals(before - 100, Integer.parseInt(panel.binding.numberText.getText().toString()));
            assertNotNull(App.text(room.binding.roomChatList, "送出 阿杰gift X10"));
            // Waits up to 3000 ms for the peer to receive the gift tip, then checks the count and
            // the gift name nested under gift_info.
            JsonObject tip = peer.await("hall-gift-give-tips", 3000);
            assertEquals(10, tip.get("num").getAsInt());
            assertEquals("玫瑰", Peer.path(tip, "gift_info", "name").getAsString());

            // Each round reopens the panel and first checks that the balance is unchanged, so a
            // refused send in an earlier round did not debit anything.
            for (String typed : new String[] {"0", ""}) {                      // a count of 0, or none, typed in
                // Clearing toasts makes the latest toast come from this round's send only.
                ShadowToast.reset();
                App.click(room.binding.roomGiftButton);
                assertEquals(String.valueOf(before - 100), panel.binding.numberText.getText().toString());
                App.click(panel.binding.numberLayout);
                App.click(panel.binding.inputNumInclude.otherNumber);
                room.inputPopup.editText.setText(typed);
                App.click(room.inputPopup.sendButton);
                App.click(panel.binding.sendText);
                assertEquals("数量错误", ShadowToast.getTextOfLatestToast());
                // A refused count must keep the room open as well as show the error toast.
                assertFalse(room.isFinishing());
            }
            App.click(room.binding.roomGiftButton);
            // After both refused counts, the balance still equals the value left by the single
            // accepted send.
            assertEquals(String.valueOf(before - 100), panel.binding.numberText.getText().toString());

            // The peer gives 3 of gift 1 through HTTP, so the strip must show a sender-to-receiver
            // line and "x3"; on failure the message prints every recorded text.
            JsonObject given = peer.http("POST", "/api/v2/gift/give", "uuids=" + BackendServer.uuid("13800000003") + "&gift_id=1&num=3&hall_id=" + room.roomDetail.id);
            assertEquals(200, given.get("code").getAsInt());
            App.settle();
            assertTrue(String.valueOf(strip), strip.contains("阿杰 -> 糖糖") && strip.contains("x3"));

            // Opening the panel from a seat's card fixes the receiver, so sending needs no pick
            // from the list.
            App.click(card(room, "阿杰").binding.giftText);                    // the panel for one receiver
            assertTrue(room.giftSendPopup.isShowing());
            // Earlier tips are cleared so the await below can only match the tip from this send.
            peer.events.clear();
            App.click(room.giftSendPopup.binding.sendText);
            assertEquals(10002, peer.await("hall-gift-give-tips", 3000).get("to_user_id").getAsInt());
            App.settle();
            // The player keeps a queue in svgModels; a URL the backend cannot serve is queued
            // first, then one it can.
            GiftSvgaPlayer player = GiftSvgaPlayer.getInstance();              // as a gift shows its animation
            player.show(room, room.binding.getRoot(), System.getProperty("backend.url") + "/gone.svga", 1);   // fails to download
            App.settle();
            player.show(room, room.binding.getRoot(), System.getProperty("backend.url") + "/svga/gift2.svga", 1);
            App.settle();
            // An empty queue after both shows means the failed download was removed instead of
            // blocking the queued one behind it.
            assertEquals("the failed one left the queue, the next one played", 0, player.svgModels.size());
        } finally {
            // Runs even when an assertion fails: the peer leaves its seat (state 0) and its
            // connection is closed.
            peer.emit("hall-microphone", "{\"hall_channel\":\"" + hall + "\",\"role\":0,\"state\":0}");
            peer.close();
        }
    }

    /** J37: the room's leaderboard (month and week) and online members; the host opens a member's card, gifts with a typed count (a leading 0 is refused) and puts the member out. */
    @Test
    public void rankAndMembers() throws Exception {
        BackendServer.grant("13800000003", 1000, 0);
        // Another account joins hall_3 and gives one of gift 3 to the tested account before it
        // logs in, so the room's leaderboard has an entry to show.
        Peer peer = Peer.login("13800000001", "123456");
        peer.emit("hall-room", "{\"hall_channel\":\"hall_3\",\"state\":1}");
        assertEquals(200, peer.http("POST", "/api/v2/gift/give", "uuids=" + BackendServer.uuid("13800000003") + "&gift_id=3&num=1&hall_id=3").get("code").getAsInt());
        // Enters the hall through the main screen's last-room offer instead of the room list.
        RoomActivity room = backToRoom("13800000003", "hall_3");
        App.click(room.binding.roomRankLayout.rootLayout);
        RankActivity rank = (RankActivity) App.next(room);
        View root = rank.getWindow().getDecorView();
        try {
            // fragment() returns the first attached RankFragment; the top entry's name and its
            // diamond text are checked on the default board, then the name again after switching
            // to the week board.
            RankFragment board = fragment(rank, RankFragment.class);
            assertEquals("小鹿", board.binding.firstNameText.getText().toString());
            assertEquals("52", board.binding.firstDiamondText.getText().toString());
            App.click(board.binding.weekButton);
            assertEquals("小鹿", board.binding.firstNameText.getText().toString());

            // The pager moves to its second page without animation, and 300 ms of settling lets
            // that page's fragment be created before it is looked up.
            rank.binding.rankPager.setCurrentItem(1, false);
            App.settle(300);
            LiveUserFragment members = fragment(rank, LiveUserFragment.class);
            // Two online members are expected both in the adapter's data and in the header text.
            assertEquals(2, members.adapter.getData().size());
            assertNotNull(App.text(root, "2人"));
            App.click(row(members.binding.liveUserList, "小鹿"));
            UserInfoDialog card = rank.userInfoDialog;
            View cardView = card.getDialog().getWindow().getDecorView();
            assertEquals("小鹿", card.binding.nameText.getText().toString());

            App.click(card.binding.giftText);                                  // gift with a typed count
            GiftPopup panel = rank.giftPanel;
            int before = Integer.parseInt(panel.binding.numberText.getText().toString());
            App.click(panel.binding.numberLayout);
            App.click(panel.binding.inputNumInclude.otherNumber);
            // A typed count starting with 0 is refused at input: the field is emptied and a prompt
            // toast appears, before any commit.
            rank.binding.editOtherNumber.setText("05");
            assertEquals("", rank.binding.editOtherNumber.getText().toString());
            assertEquals("请输入您要赠送的数量", ShadowToast.getTextOfLatestToast());
            rank.binding.editOtherNumber.setText("2");
            App.click(rank.binding.commitOtherNumber);
            App.click(panel.binding.sendText);                                 // 棒棒糖 x2
            // Two of the chosen gift lower the balance by 2, so for example 1000 becomes 998.
            assertEquals(before - 2, Integer.parseInt(panel.binding.numberText.getText().toString()));

            // The member's card is reopened from the list, and the kick action is found by its
            // label on the dialog's window.
            App.click(row(members.binding.liveUserList, "小鹿"));             // put out of the room
            App.click(rank.userInfoDialog.getDialog().getWindow().getDecorView(), "踢出房间");
            // The member count drops in both the adapter data and the header, and the kicked peer
            // receives its notice within 3000 ms.
            assertEquals(1, members.adapter.getData().size());
            assertNotNull(App.text(root, "1人"));
            assertNotNull(peer.await("kickoutHallNotice", 3000));
        } finally {
            peer.close();
            // Calls unblock for the same account and hall the test kicked it from.
            BackendServer.unblock("13800000001", 3);
        }
    }

    /** J36: the room menu: the rules, follow (button) and unfollow (menu), report the room, leave. */
    @Test
    public void roomMenu() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000003", "123456"), "王者开黑大厅");
        // Following from the button gives a success toast and hides the button.
        App.click(room.binding.roomFollowBtn);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, room.binding.roomFollowBtn.getVisibility());

        App.click(menu(room), "玩法");
        // Recreating the activity simulates a configuration change; the rules dialog opened before
        // it must still show its text afterwards.
        room = (RoomActivity) App.recreate(room);                               // the screen turns: the rules stay
        assertNotNull(App.text(App.dialog().getWindow().getDecorView(), "创建车队，凑齐人数后队长发车。"));
        App.dialog().dismiss();
        // Each menu(room) call clicks the more button again and returns the newest popup, so the
        // checks below read a menu built after the unfollow.
        App.click(menu(room), "取消关注");
        assertEquals(View.VISIBLE, room.binding.roomFollowBtn.getVisibility());
        assertEquals(View.GONE, menu(room).findViewById(R.id.pop_more_follow_tv).getVisibility());
        assertEquals("share is hidden by the code", View.GONE, menu(room).findViewById(R.id.pop_more_share).getVisibility());

        App.click(menu(room), "举报");
        Intent report = shadowOf(room).getNextStartedActivity();
        // The room's report link carries the room id 1 with type 2; the user card in a later test
        // carries a user id with type 1.
        assertTrue(report.getStringExtra("url"), report.getStringExtra("url").endsWith("?report_id=1&report_type=2"));

        // After leaving, a separate peer asks the server for hall_1's online users; the tested
        // user's nick must be absent.
        App.click(menu(room), "退出房间");
        App.destroyFinished(room);
        Peer peer = Peer.login("13800000002", "123456");
        JsonObject online = peer.http("GET", "/hallbase/online/users", "hall_channel=hall_1");
        peer.close();
        assertFalse(online.toString(), online.toString().contains("糖糖"));
    }

    /** J52: turning the mic on in a seat starts the keep-talking foreground service with its notice; turning it off stops it. */
    @Test
    public void keepSpeakingInBackground() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000002", "123456"), "王者开黑大厅");
        App.click(room.binding.roomUpMikBtn);
        try {
            // Opening the mic is expected to start the keep-talking service, which is read back
            // from the application's started services.
            App.click(room.binding.roomOpenMikButton);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(KeepSpeakService.class.getName(), started.getComponent().getClassName());
            // The service is built from the captured intent and run through onCreate and
            // onStartCommand (flags 0, startId 1), which is where its foreground notice is posted.
            KeepSpeakService service = Robolectric.buildService(KeepSpeakService.class, started).create().startCommand(0, 1).get();
            Notification notice = shadowOf(service).getLastForegroundNotification();
            assertEquals("开黑通话中...", shadowOf(notice).getContentTitle());
            // Sending the notice's pending intent must start the room activity.
            notice.contentIntent.send();                                            // tapped: back to the room
            assertEquals(RoomActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // Turning the mic off again must stop the same service.
            App.click(room.binding.roomOpenMikButton);
            assertEquals(KeepSpeakService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        } finally {
            // Leaves the seat even when an assertion fails, so the seat is not left taken.
            App.click(room.binding.roomUpMikBtn);
        }
    }

    /** J44: leaving by the back button (floating window refused): the seat, the room on the server and the voice channel are released, state reset. */
    @Test
    public void leaveRoom() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000002", "123456"), "王者开黑大厅");
        Peer peer = Peer.login("13800000003", "123456");
        try {
            // The peer joins hall_1 so it receives the seat events the room emits.
            peer.emit("hall-room", "{\"hall_channel\":\"hall_1\",\"state\":1}");
            App.click(room.binding.roomUpMikBtn);
            assertEquals(1, peer.await("hall-microphone", 3000).get("state").getAsInt());
            App.click(room.binding.roomOpenMikButton);
            // With the mic open, a voice channel is held; leaving must release it.
            assertNotNull(AgoraManager.getInstance().roomChannel);

            App.click(room.binding.roomBackButton);
            App.click(App.dialog().getWindow().getDecorView(), "取消");         // no floating window: leave
            App.destroyFinished(room);
            // The peer's seat-released event carries state 0 and the leaving user's nick under
            // user.
            JsonObject down = peer.await("hall-microphone", 3000);
            assertEquals(0, down.get("state").getAsInt());
            assertEquals("阿杰", Peer.path(down, "user", "nick_name").getAsString());
            assertFalse(peer.http("GET", "/hallbase/online/users", "hall_channel=hall_1").toString().contains("阿杰"));
            assertNull(AgoraManager.getInstance().roomChannel);
            assertNull(RoomState.getInstance().getRoomDetail());
            // Besides the cleared room detail and channel, the shared mic state is expected to be
            // 2 after leaving.
            assertEquals(2, RoomState.getInstance().getMicState());
            // Leaving also stops the keep-talking service started when the mic was opened.
            assertEquals(KeepSpeakService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        } finally {
            peer.close();
        }
    }

    /** J43: leaving by back without the floating-window permission offers the system setting; with it the room shrinks to a ball that reopens the room, and closing the ball leaves it. */
    @Test
    public void floatingBall() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000002", "123456"), "王者开黑大厅");
        App.click(room.binding.roomBackButton);
        // Overlay permission is off by default, so confirming sends the user to the system overlay
        // setting, and the room stays open.
        App.click(App.dialog().getWindow().getDecorView(), "确定");           // not yet allowed: to the system setting
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(room).getNextStartedActivity().getAction());
        assertFalse(room.isFinishing());

        // With overlay permission granted, back finishes the room and shows the floating ball with
        // the room's name instead of asking again.
        ShadowSettings.setCanDrawOverlays(true);                               // the user allowed it there
        App.click(room.binding.roomBackButton);
        App.destroyFinished(room);
        FloatBall ball = RoomJoinManager.getInstance().notifier;
        assertTrue(ball.view.isAttachedToWindow());
        assertEquals("王者开黑大厅", ball.nameText.getText().toString());
        Peer peer = Peer.login("13800000003", "123456");
        try {
            // While only the ball is shown, the server still lists the user as in the room.
            assertTrue("still in the room", online(peer).contains("阿杰"));

            // Tapping the ball detaches it and starts a new room activity, which App.next returns.
            App.click(ball.view);                                             // back into the room
            assertFalse(ball.view.isAttachedToWindow());
            room = (RoomActivity) App.next(room);
            assertEquals("王者开黑大厅", room.binding.roomNameText.getText().toString());
            App.click(room.binding.roomBackButton);
            App.destroyFinished(room);
            // Leaving that room by back again reattaches the same ball.
            assertTrue(ball.view.isAttachedToWindow());

            // Closing the ball is what actually leaves: the user is gone from the server's list
            // and the room detail is cleared.
            App.click(ball.closeButton);                                      // close: leave the room
            assertFalse(ball.view.isAttachedToWindow());
            assertFalse(online(peer).contains("阿杰"));
            assertNull(RoomState.getInstance().getRoomDetail());
        } finally {
            peer.close();
        }
    }

    /**
     * Fetches hall_1's online list as one JSON string; callers look for a nick with contains, so
     * only hall_1 is ever checked.
     */
    static String online(Peer peer) throws Exception {
        return peer.http("GET", "/hallbase/online/users", "hall_channel=hall_1").toString();
    }

    /** J46: private messages checked inside the room: none yet; then two from another user show on the badge and in the list, and a tap opens the chat. */
    @Test
    public void privateMessagesInRoom() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), "王者开黑大厅");
        App.click(room.binding.roomMessageButton);
        // With no conversations yet, the message button shows a toast instead of a list.
        assertEquals("暂无消息", ShadowToast.getTextOfLatestToast());

        String from = BackendServer.uuid("13800000003");
        for (String text : new String[]{"在吗", "一起开黑"}) {
            // Two private text messages are injected with the other account's uuid as both target
            // and sender; content is JSON encoded as UTF-8 bytes.
            assertNotNull(RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, from, from, "RC:TxtMsg",
                    ("{\"content\":\"" + text + "\"}").getBytes(StandardCharsets.UTF_8)));
        }
        App.settle();
        // Both unread messages are counted on the badge after settling.
        assertEquals("2", room.unreadCountView.getText().toString());
        App.click(room.binding.roomMessageButton);
        View list = room.seatListPopup.getContentView();
        assertNotNull(App.text(list, "糖糖"));
        assertNotNull(App.text(list, "一起开黑"));
        // Tapping the sender's row starts a chat whose data carries the sender's uuid as targetId.
        App.click(row(room.seatListPopup.binding.conversationList, "糖糖"));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(from, chat.getData().getQueryParameter("targetId"));
    }

    /** J35: the host taps a seated user: the card shows them; report, profile, chat and gift open; off the mic, then out of the room. */
    @Test
    public void userCardInRoom() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), "王者开黑大厅");
        Peer peer = Peer.login("13800000002", "123456");
        try {
            // The peer joins hall_1 and takes a seat, so the host can open its card from the
            // seats.
            peer.emit("hall-room", "{\"hall_channel\":\"hall_1\",\"state\":1}");
            peer.emit("hall-microphone", "{\"hall_channel\":\"hall_1\",\"role\":0,\"state\":1}");
            App.settle();
            String uuid = BackendServer.uuid("13800000002");
            UserInfoDialog card = card(room, "阿杰");
            assertEquals("阿杰", card.binding.nameText.getText().toString());
            App.click(card.binding.reportText);
            // A user's report link carries the user id with type 1.
            assertTrue(shadowOf(room).getNextStartedActivity().getStringExtra("url").endsWith("?report_id=10002&report_type=1"));
            App.click(card.binding.homeText);
            assertTrue(shadowOf(room).getNextStartedActivity().getStringExtra("url").endsWith("?userId=" + uuid));
            App.click(card.binding.messageText);
            assertEquals(uuid, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQueryParameter("targetId"));
            App.click(card.binding.giftText);
            assertTrue(room.giftSendPopup.isShowing());
            // The panel opened from a card has its receiver fixed, so the receiver picker is
            // hidden.
            assertEquals(View.GONE, room.giftSendPopup.binding.whoLayout.getVisibility());
            room.giftSendPopup.dismiss();

            // Taking the user off the mic sends the peer an apply-microphone event with state 4,
            // and after settling the seat no longer shows the nick.
            App.click(card(room, "阿杰").binding.kickMicButton);
            assertEquals(4, peer.await("apply-microphone", 3000).get("state").getAsInt());
            App.settle();
            assertNull(App.text(room.binding.roomChairRv, "阿杰"));

            // A chat-room message from the peer gives it a chat line, the only place left to open
            // its card once it has left its seat.
            RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.CHATROOM, "hall_1", uuid, "RC:TxtMsg",
                    "{\"content\":\"我先走了\"}".getBytes(StandardCharsets.UTF_8));
            App.settle();
            // The card opened from the avatar on that chat line offers the large kick button;
            // kicking sends the peer a notice and removes it from the online list.
            App.click(row(room.binding.roomChatList, "我先走了").findViewById(R.id.user_avatar));   // his chat line: out of the room
            card = room.userActionDialog;
            assertEquals("踢出房间", card.binding.bigKickButton.getText().toString());
            App.click(card.binding.bigKickButton);
            assertEquals("你已被请出房间", peer.await("kickoutHallNotice", 3000).get("msg").getAsString());
            assertFalse(online(peer).contains("阿杰"));
        } finally {
            // Runs even when an assertion fails: the peer leaves its seat, disconnects, and
            // unblock is called for its account and hall 1.
            peer.emit("hall-microphone", "{\"hall_channel\":\"hall_1\",\"role\":0,\"state\":0}");
            peer.close();
            BackendServer.unblock("13800000002", 1);
        }
    }

    /** The card of the user on this seat, opened by tapping it. */
    static UserInfoDialog card(RoomActivity room, String nick) {
        // Taps the avatar image inside the seat row showing this nick; row() fails if no laid-out
        // seat shows it.
        App.click(row(room.binding.roomChairRv, nick).findViewById(R.id.item_show_avatar_img));
        assertTrue(room.userActionDialog.isPending());
        return room.userActionDialog;
    }

    /** J45: events from the socket server: taken off the mic by the host; after a dropped connection the seats are reloaded; put out of the room. */
    @Test
    public void kickRemovalAndReconnect() throws Exception {
        Activity main = App.login("13800000002", "123456");
        RoomActivity room = (RoomActivity) App.enterRoom(main, "王者开黑大厅");
        Peer host = Peer.login("13800000001", "123456");
        try {
            host.emit("hall-room", "{\"hall_channel\":\"hall_1\",\"state\":1}");
            App.click(room.binding.roomUpMikBtn);
            assertEquals(1, host.await("hall-microphone", 3000).get("state").getAsInt());
            String me = "{\"uid\":" + room.selfAvatar.uid + "}";
            // The host sends state 4 for this user's uid, built from the room's own avatar, the
            // same event the kick button sends to a seated user.
            host.emit("apply-microphone", "{\"hall_channel\":\"hall_1\",\"state\":4,\"user\":" + me + "}");
            App.settle();
            assertEquals("你被请下麦。", ShadowToast.getTextOfLatestToast());
            JsonObject down = host.await("hall-microphone", 3000);
            // The room answers the kick by releasing the seat itself: the host receives state 0.
            assertEquals("阿杰 stepped down", 0, down.get("state").getAsInt());
            assertNull(App.text(room.binding.roomChairRv, "阿杰"));

            // the phone loses its connection; meanwhile the host sits down
            ((io.socket.engineio.client.Socket) ReflectionHelpers.getField(app.room.SocketManager.getInstance().socketFactory.manager, "engine")).close();
            host.emit("hall-microphone", "{\"hall_channel\":\"hall_1\",\"role\":0,\"state\":1}");
            // Polls up to 10 times, settling 1000 ms each, so reconnecting and reloading the seats
            // have about ten seconds to show the host's seat.
            for (int i = 0; i < 10 && App.text(room.binding.roomChairRv, "小鹿") == null; i++) App.settle(1000);
            assertNotNull("seats reloaded after reconnecting", App.text(room.binding.roomChairRv, "小鹿"));

            // The host blocks this user from hall 1 over HTTP; the room must show the kicked
            // toast, finish and clear its room detail.
            JsonObject out = host.http("GET", "/hallbase/user/block", "hall_id=1&uuid=" + BackendServer.uuid("13800000002"));
            assertEquals(200, out.get("code").getAsInt());
            App.settle();
            assertEquals("你已被请出房间", ShadowToast.getTextOfLatestToast());
            App.destroyFinished(room);
            assertNull(RoomState.getInstance().getRoomDetail());
            // Entering again after the block is refused with a toast, and the new room activity
            // finishes at once.
            room = (RoomActivity) App.enterRoom(main, "王者开黑大厅");           // not let in again
            assertEquals("你已被请出该房间", ShadowToast.getTextOfLatestToast());
            assertTrue(room.isFinishing());
        } finally {
            host.emit("hall-microphone", "{\"hall_channel\":\"hall_1\",\"role\":0,\"state\":0}");
            host.close();
            BackendServer.unblock("13800000002", 1);
        }
    }

    /** The room's "more" menu, opened. */
    static View menu(RoomActivity room) {
        // Opens the menu and returns the content of the newest popup window, so each call reflects
        // the menu's current state.
        App.click(room.binding.roomMoreBtn);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches only the activity's top-level fragments and returns the first of the given
        // type; fragments nested inside others are not found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of a list showing this text. */
    static View row(RecyclerView list, String text) {
        // Only laid-out children are scanned, so a row scrolled out of view is reported as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) if (App.text(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** Logs in after being in this hall last and goes back into it from the main screen's "last room" offer. */
    static RoomActivity backToRoom(String tel, String hall) throws Exception {
        // A short session for the same account joins the hall and closes, so the next login offers
        // to go back to that hall.
        Peer before = Peer.login(tel, "123456");
        before.emit("hall-room", "{\"hall_channel\":\"" + hall + "\",\"state\":1}");
        before.close();
        Activity main = App.login(tel, "123456");
        // Accepting the offer starts the room from the main screen, and App.next returns that
        // started activity.
        App.click(App.dialog().getWindow().getDecorView(), "回去");
        return (RoomActivity) App.next(main);
    }

    static void pick(ListView list, int position) {
        // getChildAt counts visible rows, so position matches the adapter position only while the
        // list is not scrolled; the position is also passed as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        App.settle(200);
    }

    static BluetoothDevice device(String name, int deviceClass) {
        // The address takes the class's low byte, so 0x0404 gives "00:11:22:33:44:04" and 0x020C
        // gives "...:0C", keeping the two test devices distinct.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(String.format("00:11:22:33:44:%02X", deviceClass & 0xFF));
        Parcel p = Parcel.obtain();
        // The class is read back from a parcel holding the single int, so the read position is
        // rewound to 0 first.
        p.writeInt(deviceClass);
        p.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(p));
        shadowOf(device).setName(name);
        return device;
    }

    static void bluetooth(String action, BluetoothDevice device) {
        // Sends the device broadcast, then idles the main looper so every registered receiver has
        // run before the caller asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sco(int state) {
        // Same as bluetooth(), for an SCO audio state change carried in EXTRA_SCO_AUDIO_STATE.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
