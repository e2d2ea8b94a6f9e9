/*
 * Robolectric tests of the Messages tab and private chat, which run on RongIMClient. Incoming
 * messages are pushed in with receiveMessage as if sent from a peer's uuid. Tests then read the
 * conversation ListView, the chat's message ListView and the client's stored history. The IM
 * manager and user-info cache are reset before each test, and every activity is closed after it.
 * The helpers find fragments one level deep, find the list row holding a text, open a chat from a
 * CP card and send text. BackendServer supplies uuids, hall state and request counts.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;
import com.garsalor.ui.conversation.ConversationActivity;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.room.RoomActivity;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.chat.ui.IMManager;
import app.message.tabs.TuanConversationListFragment;
import app.room.UserInfoCache;
import backend.BackendServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import tools.App;
import tools.AppRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab, private chat, hall cards, user info and push taps (J21, J47-J50). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MessageTest {

    @Before
    public void newProcess() {
        // Each test is a new app process: IMManager and the user-info cache would keep what the last one left.
        IMManager.instance = null;
        UserInfoCache.userInfoCache.clear();
    }

    @After
    public void leave() {
        App.closeAll();
    }

    static void receive(Conversation.ConversationType type, String from, String objectName, String json) {
        // The sender id is also used as the target id, so a private message lands in the
        // conversation with that sender.
        assertNotNull(RongIMClient.getInstance().receiveMessage(type, from, from, objectName,
                json.getBytes(StandardCharsets.UTF_8)));
    }

    static void receiveText(String from, String text) {
        // The JSON is built by concatenation, so the text must contain no quote or backslash.
        receive(Conversation.ConversationType.PRIVATE, from, "RC:TxtMsg", "{\"content\":\"" + text + "\"}");
        // Settling for 300 ms lets the conversation list and any open chat react to the new
        // message.
        App.settle(300);
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Searches the activity's fragments and one level of their children only, unlike
        // MainTest's recursive search.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) return type.cast(tab);
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row (a direct child of list) that shows text. */
    static View row(ViewGroup list, String text) {
        // Only direct children are checked; for list views these are just the rows on screen. Null
        // when none holds the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.text(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    static ListView messages(Activity chat) {
        // The chat's message list is the first child of its container view.
        return (ListView) ((ViewGroup) chat.findViewById(R.id.container)).getChildAt(0);
    }

    static List<Message> history(String targetId) {
        List<Message> out = new ArrayList<>();
        // The callback fills out; an error leaves it empty rather than failing. The settle below
        // lets a callback that arrives later run before the list is returned.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override public void onSuccess(List<Message> list) { out.addAll(list); }
                    @Override public void onError(RongIMClient.ErrorCode code) { }
                });
        App.settle(200);
        return out;
    }

    /** Opens the private chat with a user from the chat icon of that user's card on the CP tab. */
    static ConversationActivity chatFromCpCard(MainActivity main, String nickName) {
        // Pager page 1 is the CP tab.
        main.binding.typePager.setCurrentItem(1);
        App.settle(500);
        RecyclerView cards = fragment(main, app.ui.makecp.MakeCpFragment.class).binding.recycler;
        View card = null;
        // Scrolls one position at a time and settles, because row() only sees cards that are laid
        // out. The loop stops once the card is found or the adapter ends.
        for (int i = 0; card == null && i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            App.settle(100);
            card = row(cards, nickName);
        }
        assertNotNull("CP card of " + nickName, card);
        App.click(card.findViewById(R.id.cp_chat));
        return (ConversationActivity) App.next(main);
    }

    static void send(ConversationActivity chat, String text) {
        chat.inputEdit.setText(text);
        // Sending goes through the send button's click, reading whatever the input field holds.
        App.click(chat.sendBtn);
    }

    /** J21: private and system conversations with their last message and unread count; a tap opens the chat. */
    @Test
    public void conversationListShowsUnreadAndOpensChat() throws Exception {
        MainActivity main = (MainActivity) App.login("13800000001", "123456");
        String peer = BackendServer.uuid("13800000002");
        receiveText(peer, "在吗");
        receiveText(peer, "来开黑");
        // A system conversation gets one unread message, next to the two private ones.
        receive(Conversation.ConversationType.SYSTEM, "system", "RC:TxtMsg", "{\"content\":\"欢迎来到大厅\"}");
        main.binding.typePager.setCurrentItem(2);
        App.settle();
        ListView list = (ListView) fragment(main, TuanConversationListFragment.class).getView();

        View row = row(list, "阿杰");
        assertNotNull("private conversation row", row);
        assertNotNull(App.text(row, "来开黑"));
        // Two private texts give an unread count of 2.
        assertNotNull("unread count", App.text(row, "2"));
        View system = row(list, "欢迎来到大厅");
        assertNotNull("system conversation row", system);
        assertNotNull(App.text(system, "1"));

        // The child index is passed as the item position, which matches only while the list is
        // scrolled to the top.
        list.performItemClick(row, list.indexOfChild(row), 0);
        ConversationActivity chat = (ConversationActivity) App.next(main);
        assertEquals(peer, chat.mTargetId);
        assertEquals("阿杰", chat.nickName.getText().toString());
        assertNotNull(App.text(messages(chat), "在吗"));
        assertNotNull(App.text(messages(chat), "来开黑"));
        App.settle(300);
        // The row is looked up again after opening the chat, because the list rebinds it once the
        // messages are read.
        assertNull("read once opened", App.text(row(list, "阿杰"), "2"));
    }

    /**
     * J47: a chat opened from a CP card sends two texts, refuses an empty one, sends an emoji, an
     * image, a voice message and a gift, and shows a gift from the peer; rows carry names and avatars.
     */
    @Test
    public void privateChatSendsEveryKind() throws Exception {
        MainActivity main = (MainActivity) App.login("13800000002", "123456");
        String peer = BackendServer.uuid("13800000001");
        ConversationActivity chat = chatFromCpCard(main, "小鹿");
        assertEquals(peer, chat.mTargetId);
        assertEquals("小鹿", chat.nickName.getText().toString());
        // Messages stored before this test are counted so that only the ones it adds are checked
        // below.
        int earlier = history(peer).size();

        send(chat, "晚上好");
        send(chat, "一起开黑吗");
        send(chat, "   ");
        // Text that is only spaces is refused with a toast and is not stored, so the emoji below
        // is the third stored message.
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

        App.click(chat.binding.inputBinding.emojiBtn);
        assertEquals(View.VISIBLE, chat.pager.getVisibility());
        RecyclerView faces = (RecyclerView) chat.pages.get(0);
        // Tapping the first face on the first emoji page puts its text into the input field.
        App.click(faces.getChildAt(0).findViewById(R.id.faceImg));
        String emoji = chat.inputEdit.getText().toString();
        assertFalse("emoji put in the field", emoji.isEmpty());
        App.click(chat.sendBtn);

        App.click(chat.binding.inputBinding.imageBtn);
        // The image button starts the picker for a result. The picker is then built from that
        // Intent, and its own request is answered with a file URI.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PictureSelectActivity.class, pick).setup().get();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // Three bytes are enough here; the file is not a real JPEG.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // The picker's result code and Intent are handed back to the chat, as Android would on
        // return.
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        View hold = chat.binding.inputBinding.btnVoice;
        long down = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A move of one pixel keeps the finger within the button, so the recording is not
        // cancelled.
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, 10, 9, 0));   // the finger drifts a pixel up
        // Advancing the main looper by 3 seconds gives the recording a length before the finger
        // lifts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        hold.dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        App.settle(300);

        App.click(chat.binding.inputBinding.giftBtn);
        TextView balance = chat.binding.inputBinding.includeGift.numberText;
        int before = Integer.parseInt(balance.getText().toString());
        App.click(chat.binding.inputBinding.includeGift.sendText);
        // Sending the default gift once takes one diamond from the balance shown in the gift
        // panel.
        assertEquals("one 棒棒糖 (1 diamond) given", before - 1, Integer.parseInt(balance.getText().toString()));

        // A gift from the peer with count 3. Its icon is served from the address in the
        // backend.url system property.
        receive(Conversation.ConversationType.PRIVATE, peer, "TTGiftMessage",
                "{\"id\":\"2\",\"giftName\":\"玫瑰\",\"type\":\"0\",\"icon\":\"" + System.getProperty("backend.url") + "/img/gift2.png\",\"count\":3}");
        App.settle();

        // Six messages were stored after the earlier ones. The first five are the two texts, the
        // emoji, the image and the voice, in the order they were sent.
        List<Message> sent = history(peer).subList(earlier, history(peer).size());
        assertEquals(6, sent.size());
        assertEquals("一起开黑吗", ((TextMessage) sent.get(1).getContent()).getContent());
        assertEquals(emoji, ((TextMessage) sent.get(2).getContent()).getContent());
        assertTrue(sent.get(3).getContent() instanceof ImageMessage);
        assertTrue(sent.get(4).getContent() instanceof VoiceMessage);
        ListView list = messages(chat);
        View voice = row(list, "[语音]");
        assertNotNull("own name", App.text(voice, "阿杰"));
        // In an own message the avatar is child 1 of the row; in the peer's message below it is
        // child 0.
        assertNotNull("own avatar", ((ImageView) ((ViewGroup) voice).getChildAt(1)).getDrawable());
        View gift = row(list, "小鹿");
        assertNotNull("peer's gift card", App.text(gift, "送出 gift X3"));
        assertNotNull("peer's avatar", ((ImageView) ((ViewGroup) gift).getChildAt(0)).getDrawable());
    }

    /** J47: the peer has this user on their black list: sending opens the "send a gift" prompt instead. */
    @Test
    public void blockedUserIsAskedForAGift() throws Exception {
        MainActivity main = (MainActivity) App.login("13800000002", "123456");
        ConversationActivity chat = chatFromCpCard(main, "糖糖");
        // isBlack comes from the server's answer when the chat opens.
        assertTrue("inYourBlackList answer", chat.isBlack);
        int earlier = history(chat.mTargetId).size();
        send(chat, "在吗");
        // The stored history keeps its length because nothing was sent.
        assertEquals("nothing sent", earlier, history(chat.mTargetId).size());
        View prompt = App.dialog().getWindow().getDecorView();
        assertNotNull(App.text(prompt, "Ta生你气啦，拒绝接收你的消息\n送个礼物，Ta会原谅你吧~ "));
        App.click(prompt, "送礼");
        // The prompt's gift button opens the chat's gift panel.
        assertEquals(View.VISIBLE, chat.inputGiftGroup.getVisibility());
    }

    /** J48: the peer is in a hall: the chat shows a hall card, and tapping it opens that room. */
    @Test
    public void hallCardOpensRoom() throws Exception {
        // Puts 13800000002 into hall 2; the finally block takes them out again even when an
        // assertion fails.
        BackendServer.enterHall("13800000002", 2);
        try {
            MainActivity main = (MainActivity) App.login("13800000003", "123456");
            ConversationActivity chat = chatFromCpCard(main, "阿杰");
            // The leading spaces are part of the card's text, so they are needed for the exact
            // match.
            TextView card = App.text(messages(chat), "  正在玩 深夜电台 快来一起玩吧");
            assertNotNull("hall card", card);
            View bubble = card;
            while (!bubble.hasOnClickListeners()) bubble = (View) bubble.getParent();
            App.click(bubble);
            Activity room = App.next(chat);
            assertTrue(String.valueOf(room), room instanceof RoomActivity);
            assertEquals("2", room.getIntent().getStringExtra("extra_room_id"));
            assertEquals("深夜电台", room.getIntent().getStringExtra("extra_room_name"));
        } finally {
            BackendServer.leaveHall("13800000002");
        }
    }

    /** J49: names and avatars in the conversation list and the chat come from one userBase request per user. */
    @Test
    public void userInfoFetchedOnceForListAndChat() throws Exception {
        MainActivity main = (MainActivity) App.login("13800000003", "123456");
        String peer = BackendServer.uuid("13800000009");
        // The count of userBase requests for this peer is taken first, so requests from earlier
        // tests are not counted.
        int before = BackendServer.calls("GET /api/v2/user/userBase", peer);
        receiveText(peer, "欢迎");
        receiveText(peer, "有事找我");
        main.binding.typePager.setCurrentItem(2);
        App.settle();
        ListView list = (ListView) fragment(main, TuanConversationListFragment.class).getView();
        View row = row(list, "巡管");
        assertNotNull("name in the list", row);
        // The avatar is the row's first child once the user info has loaded.
        assertNotNull("avatar in the list", ((ImageView) ((ViewGroup) row).getChildAt(0)).getDrawable());

        list.performItemClick(row, list.indexOfChild(row), 0);
        ConversationActivity chat = (ConversationActivity) App.next(main);
        assertEquals("巡管", chat.nickName.getText().toString());
        View message = row(messages(chat), "有事找我");
        assertNotNull(App.text(message, "巡管"));
        assertNotNull("avatar in the chat", ((ImageView) ((ViewGroup) message).getChildAt(0)).getDrawable());
        // The list and the chat both show the name and avatar, yet only one more userBase request
        // was made.
        assertEquals("fetched once", before + 1, BackendServer.calls("GET /api/v2/user/userBase", peer));
    }

    /** J50: a tapped push opens the app on that chat; a push from the admin console is ignored. */
    @Test
    public void tappedPushOpensChat() throws Exception {
        App.login("13800000003", "123456");
        String peer = BackendServer.uuid("13800000001");
        receiveText(peer, "看到回我");
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent("io.rong.push.intent.MESSAGE_CLICKED").setPackage(app.getPackageName())
                .putExtra("targetId", peer);
        // The same tap broadcast marked as coming from the admin console must start nothing.
        app.sendBroadcast(new Intent(tap).putExtra("sourceType", "FROM_ADMIN"));
        App.settle(300);
        assertNull("admin push ignored", shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(tap);
        App.settle(300);
        // A plain tap starts MainActivity from the application context. App.show then runs it, and
        // it goes on to open the chat.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        Activity main = App.show(opened);
        ConversationActivity chat = (ConversationActivity) App.next(main);
        assertEquals(peer, chat.mTargetId);
        assertNotNull(App.text(messages(chat), "看到回我"));
    }
}
