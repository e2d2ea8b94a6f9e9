/*
 * Drives the voice room screen end to end under Robolectric. Each test logs in through the app,
 * opens the hall room, and checks the room's views together with the AgoraManager, RoomState and
 * MusicManager singletons. A second account, opened as a Peer, emits socket events and awaits the
 * ones the app sends, so both sides of the seat and application exchanges are checked against the
 * backend. The static helpers build socket payloads, tap seats, and read seat or chat rows by
 * adapter position. Most tests that take a seat leave it again before they end.
 */
package jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;
import com.garsalor.db.AppDatabase;
import com.garsalor.ui.base.FullScreenImageActivity;
import com.garsalor.ui.room.RoomActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.dialog.CountdownDialogFragment;
import app.dialog.PlayMusicDialog;
import app.dialog.SelectAllPopup;
import app.chat.ui.FaceAdapter;
import app.room.AgoraManager;
import app.room.MusicManager;
import app.room.RoomState;
import io.agora.rtc.IRtcEngineEventHandler;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import tools.App;
import tools.AppRunner;
import tools.Peer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The voice room: enter, seats, applying for a seat, mic and sound, ear monitor, music, chat (J27-J33). */
@RunWith(AppRunner.class)
public class RoomTest {

    /**
     * Name of the room every test opens; enterRoom compares it with the shown title and with
     * RoomState's room detail.
     */
    static final String HALL = "王者开黑大厅";

    @Before
    public void newProcess() {
        App.newProcess();
    }

    /**
     * Puts the peer into the room over the socket with state 1, and fails with the whole ack
     * printed unless the code is 200. It returns the channel unchanged so callers can assign it in
     * one step.
     */
    static String enter(Peer peer, String channel) throws Exception {
        JsonObject ack = peer.emit("hall-room", "{\"hall_channel\":\"" + channel + "\",\"state\":1}");
        assertEquals(ack.toString(), 200, ack.get("code").getAsInt());
        return channel;
    }

    /**
     * Sends hall-microphone with role 0, where state 1 sits and 0 leaves. The ack is returned
     * unchecked so tests can assert either 200 or the 403 given without approval.
     */
    static JsonObject seat(Peer peer, String channel, int state) throws Exception {
        return peer.emit("hall-microphone", "{\"hall_channel\":\"" + channel + "\",\"role\":0,\"state\":" + state + "}");
    }

    static void tapSeat(RoomActivity room, int position) {
        // Seat rows are looked up by adapter position. A row that is not laid out gives a null
        // holder, and the click then fails with a NullPointerException.
        RecyclerView.ViewHolder holder = room.binding.roomChairRv.findViewHolderForAdapterPosition(position);
        App.click(holder.itemView.findViewById(R.id.item_show_avatar_img));
    }

    /** The newest chat row, scrolled into view. */
    static View lastChat(RoomActivity room) {
        RecyclerView list = room.binding.roomChatList;
        // An empty list gives -1 here, and the null holder makes the lookup below fail.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // Settling lets the scroll lay out the row before its holder is fetched.
        App.settle(200);
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    static String seatName(RoomActivity room, int position) {
        RecyclerView.ViewHolder holder = room.binding.roomChairRv.findViewHolderForAdapterPosition(position);
        // The first text view in a seat row holds either the occupant's name or the empty-seat
        // label, which takeAndLeaveSeat checks after leaving.
        return App.texts(holder.itemView).get(0).getText().toString();
    }

    /** J27: a room card on the main screen opens the room: detail, socket presence, RTC channel, welcome (the IM chat room: roomChat). */
    @Test
    public void enterRoom() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
        View root = room.getWindow().getDecorView();
        assertEquals(HALL, room.binding.roomNameText.getText().toString());
        assertNotNull(App.text(root, "ID：800001"));
        assertNotNull("notice from the detail", App.text(root, "欢迎来到王者开黑大厅，文明组队。"));
        assertNotNull("welcome", App.text(root, "欢迎 小鹿进入房间"));
        String channel = room.roomDetail.channelName;
        // The RTC channel joined is the one named in the room detail, not something derived from
        // the room name.
        assertEquals(channel, AgoraManager.getInstance().roomChannel.channelId());
        assertEquals(HALL, RoomState.getInstance().getRoomDetail().name);

        // A second account asks the backend for the room's online users. The first account's uid
        // 10001 appearing there shows its socket presence.
        Peer peer = Peer.login("13800000002", "123456");
        JsonObject online = peer.http("GET", "/hallbase/online/users", "hall_channel=" + channel);
        assertTrue(online.toString(), online.toString().contains("\"uid\":10001"));
        peer.close();
    }

    /** J28: take a seat by the mic button and by tapping a seat, leave it; a second seat is refused. */
    @Test
    public void takeAndLeaveSeat() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
        Peer peer = Peer.login("13800000002", "123456");
        String channel = enter(peer, room.roomDetail.channelName);

        // With a free seat, the mic button sits the user directly. The peer sees state 1 with role
        // 1, and the name lands at seat position 0 with the mic toggle shown.
        App.click(room.binding.roomUpMikBtn);
        JsonObject ev = peer.await("hall-microphone", 5000);
        assertEquals(1, ev.get("state").getAsInt());
        assertEquals(1, ev.get("role").getAsInt());
        assertEquals("小鹿", seatName(room, 0));
        assertEquals(View.VISIBLE, room.binding.roomOpenMikButton.getVisibility());

        // Tapping another seat while seated only shows a toast.
        tapSeat(room, 2);
        assertEquals("已经上麦了", ShadowToast.getTextOfLatestToast());

        // The same button leaves, and position 0 goes back to the empty label.
        App.click(room.binding.roomUpMikBtn);
        assertEquals(0, peer.await("hall-microphone", 5000).get("state").getAsInt());
        assertEquals("点击上麦", seatName(room, 0));

        // Tapping the seat at position 2 sits the user with role 0 this time, and the name then
        // shows at position 1.
        tapSeat(room, 2);
        ev = peer.await("hall-microphone", 5000);
        assertEquals(1, ev.get("state").getAsInt());
        assertEquals(0, ev.get("role").getAsInt());
        assertEquals("小鹿", seatName(room, 1));

        App.click(room.binding.roomUpMikBtn);
        assertEquals(0, peer.await("hall-microphone", 5000).get("state").getAsInt());
        peer.close();
    }

    /** J29 (host side): an application shows CountdownDialogFragment; agree, ignore and the countdown answer it. */
    @Test
    public void hostAnswersApplications() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
        Peer peer = Peer.login("13800000003", "123456");
        String channel = enter(peer, room.roomDetail.channelName);
        // One application payload, reused for all four rounds below.
        String apply = "{\"hall_channel\":\"" + channel + "\",\"state\":1}";

        // The peer applies, then waits for the broadcast before settling so the host's countdown
        // dialog has appeared.
        assertEquals(200, peer.emit("apply-microphone", apply).get("code").getAsInt());
        peer.await("apply-microphone", 2000);
        App.settle();
        assertNotNull("countdown dialog", App.onScreen("糖糖"));
        App.click(App.onScreen("同意"));
        // Agreeing answers with state 2. After that the peer may sit (200) and shows at seat
        // position 1; it then leaves so the next round starts unseated.
        assertEquals(2, peer.await("apply-microphone", 5000).get("state").getAsInt());
        assertEquals(200, seat(peer, channel, 1).get("code").getAsInt());
        App.settle();
        assertEquals("糖糖", seatName(room, 1));
        assertEquals(200, seat(peer, channel, 0).get("code").getAsInt());

        // Second round: ignoring answers with state 3, and the backend then refuses a seat with
        // 403.
        peer.emit("apply-microphone", apply);
        peer.await("apply-microphone", 2000);
        App.settle();
        App.click(App.onScreen("忽略"));
        assertEquals(3, peer.await("apply-microphone", 5000).get("state").getAsInt());
        assertEquals("refused without approval", 403, seat(peer, channel, 1).get("code").getAsInt());

        // Third round: the dialog is left alone. settle(5000) lets the countdown expire, which
        // answers state 3 by itself and closes the dialog.
        peer.emit("apply-microphone", apply);
        peer.await("apply-microphone", 2000);
        App.settle();
        assertNotNull(App.onScreen("糖糖"));
        App.settle(5000);
        assertEquals("the countdown ran out", 3, peer.await("apply-microphone", 5000).get("state").getAsInt());
        assertNull(App.onScreen("忽略"));

        // Fourth round: the dialog is up when the activity is recreated.
        peer.emit("apply-microphone", apply);
        peer.await("apply-microphone", 2000);
        App.settle();
        assertNotNull(App.onScreen("忽略"));
        App.recreate(room);                                   // the screen turns: the room, back in the hall, asks nothing
        assertNull(App.onScreen("忽略"));
        peer.close();
    }

    /** J29 (applicant side): the host rejects, then agrees and the seat is taken; a second tap while waiting is refused. */
    @Test
    public void applyForSeat() throws Exception {
        // The logged-in account here is not the host, so the mic button applies rather than
        // sitting. The first account acts as host through a Peer.
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000003", "123456"), HALL);
        Peer host = Peer.login("13800000001", "123456");
        String channel = enter(host, room.roomDetail.channelName);

        App.click(room.binding.roomUpMikBtn);
        assertEquals("提出上麦申请。", ShadowToast.getTextOfLatestToast());
        // The host peer receives the application with state 1.
        JsonObject ev = host.await("apply-microphone", 5000);
        assertEquals(1, ev.get("state").getAsInt());
        // A second tap while the application is pending only shows a toast.
        App.click(room.binding.roomUpMikBtn);
        assertEquals("正在申请上麦。", ShadowToast.getTextOfLatestToast());
        // The host addresses its answer by echoing back, raw, the user object from the
        // application.
        String user = ev.get("user").toString();
        // State 3 rejects the application, and the applicant is told so by a toast.
        host.emit("apply-microphone", "{\"hall_channel\":\"" + channel + "\",\"state\":3,\"user\":" + user + "}");
        App.settle();
        assertEquals("申请被拒。", ShadowToast.getTextOfLatestToast());

        App.click(room.binding.roomUpMikBtn);
        host.await("apply-microphone", 5000);
        // State 2 agrees. The app then sits by itself, so the host sees hall-microphone carrying
        // uid 10003, and the name shows at seat position 1.
        host.emit("apply-microphone", "{\"hall_channel\":\"" + channel + "\",\"state\":2,\"user\":" + user + "}");
        App.settle();
        ev = host.await("hall-microphone", 5000);
        assertEquals(10003, ev.getAsJsonObject("user").get("uid").getAsInt());
        assertEquals("糖糖", seatName(room, 1));
        App.click(room.binding.roomUpMikBtn);
        assertEquals(0, host.await("hall-microphone", 5000).get("state").getAsInt());
        host.close();
    }

    /** J30: mic on and off, mute the room, another speaker's seat lights up from the volume report, the ping shown. */
    @Test
    public void micSoundSpeakingPing() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
        Peer peer = Peer.login("13800000002", "123456");
        String channel = enter(peer, room.roomDetail.channelName);
        // Before the user sits, the mic toggle and the second more button are hidden.
        assertEquals("off the seats: no mic", View.GONE, room.binding.roomOpenMikButton.getVisibility());
        assertEquals(View.GONE, room.binding.roomMore2Btn.getVisibility());
        App.click(room.binding.roomUpMikBtn);

        AgoraManager agora = AgoraManager.getInstance();
        // The mic toggle flips AgoraManager.roomMicOn, and the mute button flips RoomState's muted
        // flag; each is clicked twice to return to the start.
        App.click(room.binding.roomOpenMikButton);
        assertTrue(agora.roomMicOn);
        App.click(room.binding.roomOpenMikButton);
        assertFalse(agora.roomMicOn);
        App.click(room.binding.roomMuteButton);
        assertTrue(RoomState.getInstance().isMuted());
        App.click(room.binding.roomMuteButton);
        assertFalse(RoomState.getInstance().isMuted());

        assertEquals(200, seat(peer, channel, 1).get("code").getAsInt());
        App.settle();
        assertEquals("阿杰", seatName(room, 1));
        RecyclerView.ViewHolder holder = room.binding.roomChairRv.findViewHolderForAdapterPosition(1);
        android.widget.ImageView effect = holder.itemView.findViewById(R.id.item_show_chair_effect_img);
        // The speaking-effect image has no drawable until a volume report names that seat's
        // speaker.
        assertNull("silent", effect.getDrawable());
        // A volume report is fed straight into Agora's event handler for uid 10002, the peer now
        // in seat position 1. The report uses volume 120 on the room's channel, and settle(300)
        // lets the effect start.
        IRtcEngineEventHandler.AudioVolumeInfo speaker = new IRtcEngineEventHandler.AudioVolumeInfo();
        speaker.uid = 10002;
        speaker.volume = 120;
        speaker.channelId = channel;
        agora.engineEventHandler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{speaker}, 120);
        App.settle(300);
        // The holder is looked up again, since the row may have been rebound after the report.
        effect = room.binding.roomChairRv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_show_chair_effect_img);
        assertNotNull("speaking effect", effect.getDrawable());

        // Allows up to four settles for the ping text to end in ms. It must then be digits
        // followed by ms, e.g. 42ms.
        for (int i = 0; i < 4 && !room.binding.roomPingText.getText().toString().endsWith("ms"); i++) App.settle();
        assertTrue(room.binding.roomPingText.getText().toString(), room.binding.roomPingText.getText().toString().matches("\\d+ms"));
        // The peer leaves first, then the user.
        seat(peer, channel, 0);
        App.click(room.binding.roomUpMikBtn);
        peer.close();
    }

    static void drag(SeekBar bar, float from, float to) {
        // Sends down, move and up events 50 ms apart across the bar's vertical middle, with from
        // and to as fractions of its width. For example, 0.1 to 0.3 on a 200 px bar moves from x
        // 20 to x 60. Settling afterwards lets change listeners run.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
        App.settle(200);
    }

    /** J31: in-ear monitoring on and off, mic volume set while monitoring; the bar is locked while it is off. */
    @Test
    public void earMonitorAndMicVolume() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
        App.click(room.binding.roomUpMikBtn);
        // The more button only shows once the user is seated, so the seat is taken first.
        App.click(room.binding.roomMore2Btn);
        assertNull("no room admin item", App.onScreen("房间管理"));
        App.click(App.onScreen("耳返"));
        // The ear-return bar opens at 75, the starting mic volume.
        SeekBar bar = room.overlayPopup.binding.earSeekBar;
        assertEquals(75, bar.getProgress());

        // While monitoring is off, the drag must not change the mic volume from 75.
        drag(bar, 0.1f, 0.3f);
        assertEquals("locked while off", 75, MusicManager.getInstance().getMicVolume());
        App.click(room.overlayPopup.binding.earBtn);
        assertTrue(AgoraManager.getInstance().echoTesting);
        // With monitoring on, dragging back to 0.3 of the width leaves progress under 50, and the
        // mic volume follows the bar exactly.
        drag(bar, 0.5f, 0.3f);
        assertTrue(String.valueOf(bar.getProgress()), bar.getProgress() < 50);
        assertEquals(bar.getProgress(), MusicManager.getInstance().getMicVolume());
        App.click(room.overlayPopup.binding.earBtn);
        assertFalse(AgoraManager.getInstance().echoTesting);
        // Monitoring is switched on again so that dismissing the overlay is what turns it off.
        App.click(room.overlayPopup.binding.earBtn);
        room.overlayPopup.dismiss();
        App.settle(200);
        assertFalse("closing stops it", AgoraManager.getInstance().echoTesting);
        App.click(room.binding.roomUpMikBtn);
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so the row must be visible. A miss throws rather
        // than returning null, so the failure names the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.text(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    static <T> T offMain(Callable<T> call) throws Exception {
        // Runs the call on a new single-thread executor and blocks for the result; the database
        // reads below go through it so they run off the main thread. An exception from the call
        // arrives wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** J32: add local songs (kept in the database), play, next, previous, remove; play with no songs does nothing. */
    @Test
    public void backgroundMusic() throws Exception {
        // Writes four files to the external storage root, three mp3 files and one txt, each
        // holding its own name. It also registers a duration of 180000 ms for each with the
        // metadata shadow.
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        for (String name : new String[]{"a-雨.mp3", "b-风.mp3", "c-海.mp3", "readme.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
            ShadowMediaMetadataRetriever.addMetadata(new File(dir, name).getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "180000");
        }
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
        // Only the three mp3 files are counted by the scan; the txt file is not.
        assertEquals(3, MusicManager.getInstance().getScannedMusic().size());
        App.click(room.binding.roomUpMikBtn);
        App.click(room.binding.roomMore2Btn);
        App.click(App.onScreen("音乐"));
        PlayMusicDialog dialog = MusicManager.getInstance().musicListDialog;
        // Pressing start with an empty play list leaves isPlaying false.
        App.click(dialog.binding.playStartBtn);
        assertFalse("nothing to play", dialog.isPlaying);

        App.click(dialog.binding.playAddBtn);
        SelectAllPopup add = MusicManager.getInstance().popupWindow;
        // Tapping a row selects it and changes its label. Add all then changes the button's label,
        // and going back leaves all three songs in the dialog and in the database.
        App.click(row(add.binding.musicList, "a-雨.mp3"));
        assertNotNull(App.text(row(add.binding.musicList, "a-雨.mp3"), "移出"));
        App.click(add.binding.addAllBtn);
        assertEquals("移除全部", add.binding.addAllBtn.getText().toString());
        App.click(add.binding.backBtn);
        assertEquals(3, dialog.adapter.getItemCount());
        assertEquals(3, offMain(() -> AppDatabase.getDatabase(room).getMusicDao().getAll().size()).intValue());

        // Playback starts at index 0, with the 180000 ms duration registered above.
        App.click(dialog.binding.playStartBtn);
        assertTrue(dialog.isPlaying);
        assertEquals(0, dialog.currentIndex);
        assertTrue(AgoraManager.getInstance().getMusicDuration() == 180000);
        // Two nexts from index 0 reach 2, and previous goes back to 1.
        App.click(dialog.binding.playNextBtn);
        App.click(dialog.binding.playNextBtn);
        assertEquals(2, dialog.currentIndex);
        App.click(dialog.binding.playPreviousBtn);
        assertEquals(1, dialog.currentIndex);

        // Deleting the row at position 1 leaves 2 songs in both the list and the database;
        // settle(500) gives the removal time to finish.
        RecyclerView.ViewHolder holder = dialog.binding.playListRv.findViewHolderForAdapterPosition(1);
        App.click(holder.itemView.findViewById(R.id.item_music_delete_btn));
        App.settle(500);
        assertEquals(2, dialog.adapter.getItemCount());
        assertEquals(2, offMain(() -> AppDatabase.getDatabase(room).getMusicDao().getAll().size()).intValue());
        App.click(dialog.binding.playStartBtn);
        assertFalse(dialog.isPlaying);
        dialog.dismiss();
        App.click(room.binding.roomUpMikBtn);
    }

    /** J33: text and emoji through the input popup (an empty one is refused), a message from another user, copy, an image shown full screen. */
    @Test
    public void roomChat() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
        View chat = room.binding.roomChatList;

        App.click(room.binding.roomChatButton);
        // Whitespace-only text counts as empty and is refused with a toast.
        room.inputPopup.editText.setText("   ");
        App.click(room.inputPopup.sendButton);
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

        App.click(room.binding.roomChatButton);
        room.inputPopup.editText.setText("大家好");
        App.click(room.inputPopup.sendButton);
        assertNotNull(App.text(lastChat(room), "大家好"));

        App.click(room.binding.roomChatButton);
        // Tapping the first face on the first emoji page puts non-empty text into the edit box.
        // That text is sent and shows as the newest row.
        App.click(room.inputPopup.emojiButton);
        RecyclerView page = (RecyclerView) room.inputPopup.pageViews.get(0);
        App.click(((FaceAdapter.FaceViewHolder) page.findViewHolderForAdapterPosition(0)).faceImage);
        String emoji = room.inputPopup.editText.getText().toString();
        assertFalse(emoji.isEmpty());
        App.click(room.inputPopup.sendButton);
        assertNotNull(App.text(lastChat(room), emoji));

        // A text message is injected through the IM client as if received in the room's chat room
        // from the peer's uuid. It then shows as the newest row.
        String from = Peer.login("13800000002", "123456").user.get("uuid").getAsString();
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.CHATROOM, room.roomDetail.channelName,
                from, "RC:TxtMsg", TextMessage.obtain("晚上好").encode());
        App.settle();
        assertNotNull(App.text(lastChat(room), "晚上好"));

        RecyclerView list = room.binding.roomChatList;
        // The first text message sits three rows from the end, before the emoji and the received
        // message. It is scrolled into view so it is laid out before the click. The click opens
        // the message action popup, whose copy button puts the text on the clipboard.
        list.scrollToPosition(list.getAdapter().getItemCount() - 3);
        App.settle(200);
        App.click(App.text(chat, "大家好"));
        assertNotNull(App.onScreen("操作小鹿的消息"));
        App.click(room.copyTextPopup.copyButton);
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("大家好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Three bytes written to photo.png in the cache dir make the file that gets picked.
        File image = new File(room.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        App.click(room.binding.roomChatButton);
        // The keyboard button starts a picker activity for a result. The test builds that picker,
        // which in turn starts another activity for a result.
        App.click(room.inputPopup.keyboardButton);
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        Activity picker = org.robolectric.Robolectric.buildActivity(
                Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The inner result carries the file URI. The picker's own result code and intent are then
        // handed back to the room, which sends the image.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(room).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        App.settle();
        // Tapping the image in the newest row opens FullScreenImageActivity, with the file path as
        // its uri extra.
        App.click(lastChat(room).findViewById(R.id.image_content));
        Activity full = App.next(room);
        assertTrue(String.valueOf(full), full instanceof FullScreenImageActivity);
        assertEquals(image.getPath(), full.getIntent().getStringExtra("uri"));
    }
}
