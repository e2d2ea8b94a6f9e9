/*
 * Robolectric tests of the main screen. Each test logs in a seeded phone number and drives the
 * bottom tabs: room lists, search, CP cards, follows, fans and the Mine tab. They check what the
 * UI shows and which Intent each tap starts. Peer opens a separate HTTP session to set server
 * state, such as hall visits and follows, before App.login starts the UI. BackendServer is read or
 * changed directly for uuids, grants and avatars. Static helpers at the end find fragments
 * recursively, scroll rows into view, fake pull gestures and Enter presses, and return the address
 * a click opens.
 */
package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;
import com.youth.banner.util.BannerUtils;
import com.garsalor.data.model.Room;
import com.garsalor.ui.charge.ChargeActivity;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.room.RoomActivity;
import com.garsalor.ui.search.SearchActivity;
import com.garsalor.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import app.core.AppConfig;
import app.message.tabs.AttentionFragment;
import app.message.tabs.FansFragment;
import app.message.tabs.MessageFragment;
import app.ui.main.room.ChatFragment;
import app.ui.main.room.RoomListFragment;
import app.ui.makecp.MakeCpFragment;
import app.ui.mine.MineFragment;
import backend.BackendServer;
import tools.App;
import tools.AppRunner;
import tools.Peer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J16-J20, J22-J24: the main screen, its four tabs and what they open. */
@RunWith(AppRunner.class)
public class MainTest {

    /** J16: four tabs with their toolbars, the last room offered back, a push's chat opened. */
    @Test
    public void mainScreenTabsImLastRoomAndPush() throws Exception {
        Peer peer = Peer.login("13800000003", "123456");
        // The hall-room events, with state 1 and then 0, leave hall_3 on record for this user. The
        // login below offers that room back in a dialog.
        peer.emit("hall-room", "{\"hall_channel\":\"hall_3\",\"state\":1}");
        peer.emit("hall-room", "{\"hall_channel\":\"hall_3\",\"state\":0}");
        // The peer session is closed before the app logs in the same number.
        peer.close();
        MainActivity main = (MainActivity) App.login("13800000003", "123456");
        Dialog last = App.dialog();
        assertNotNull("last room offered", last);
        App.click(last.getWindow().getDecorView(), "回去");
        // getNextStartedActivity removes the Intent it returns, so each call here sees only what
        // was started since the last one.
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("和平精英四排", room.getStringExtra("extra_room_name"));

        String[] titles = {"开黑", "处CP", "消息", "我的"};
        Class<?>[] pages = {ChatFragment.class, MakeCpFragment.class, MessageFragment.class, MineFragment.class};
        assertEquals(4, main.binding.typeTab.getTabCount());
        // Walking from the last tab down means each select moves away from the previous tab, and
        // the loop ends on the first tab.
        for (int i = 3; i >= 0; i--) {
            tab(main, i);
            assertEquals(titles[i], main.binding.mainInclude.leftText.getText().toString());
            // Only the Messages tab, index 2, hides the toolbar button.
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, main.binding.mainInclude.toolbarBtn.getVisibility());
            assertNotNull(find(main, pages[i]));
        }

        String peerUuid = BackendServer.uuid("13800000002");
        // A targetid extra on a MainActivity Intent makes the app open the private chat. The chat
        // is started through the application context, so it is read from the application's shadow.
        App.show(new Intent(main, MainActivity.class).putExtra("targetid", peerUuid));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(peerUuid, chat.getData().getQueryParameter("targetId"));
    }

    /** J17: category tabs from the server, the followed/recommended list, one category's rooms, refresh, load more, opening a room. */
    @Test
    public void browseRoomsByCategory() throws Exception {
        MainActivity main = (MainActivity) App.login("13800000002", "123456");
        ChatFragment chat = find(main, ChatFragment.class);
        List<String> tabs = new ArrayList<>();
        // The category tabs use custom TextViews, so titles are read from getCustomView rather
        // than from the tab text.
        for (int i = 0; i < chat.tabLayout.getTabCount(); i++) tabs.add(((TextView) chat.tabLayout.getTabAt(i).getCustomView()).getText().toString());
        assertEquals(List.of("关注", "王者荣耀", "和平精英", "娱乐"), tabs);
        // List 0 is the followed and recommended list; the later tabs come from the server's
        // categories.
        assertTrue(rooms(roomList(chat, 0)).containsAll(List.of("王者开黑大厅", "深夜电台")));

        chat.tabLayout.getTabAt(2).select();
        App.settle();
        RoomListFragment peace = roomList(chat, 2);
        assertEquals(List.of("和平精英四排"), rooms(peace));
        Object before = peace.adapter.getData().get(0);
        // A refresh replaces the row objects even when the content is the same, which the
        // assertNotSame below relies on.
        pull(peace.binding.refreshLayout, true);
        assertEquals(List.of("和平精英四排"), rooms(peace));
        assertNotSame("refresh loads again", before, peace.adapter.getData().get(0));
        // Loading more on a category with one room must neither add rows nor duplicate the
        // existing one.
        pull(peace.binding.refreshLayout, false);
        assertEquals(List.of("和平精英四排"), rooms(peace));

        App.click(row(peace.binding.recyclerView, 0));
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        // The room id travels as a String extra, not an int.
        assertEquals("3", room.getStringExtra("extra_room_id"));
    }

    /** J18: following a recommended room puts it in the followed list; unfollowing in the room takes it out. */
    @Test
    public void followAndUnfollowRoom() throws Exception {
        MainActivity main = (MainActivity) App.login("13800000003", "123456");
        RoomListFragment list = roomList(find(main, ChatFragment.class), 0);
        // The separator at the head means this user follows no rooms yet; the recommended rooms
        // follow it at rows 1 and 2.
        assertEquals(List.of("-", "王者开黑大厅", "深夜电台"), rooms(list));
        View row = row(list.binding.recyclerView, 2);
        App.click(row.findViewById(R.id.item_room_flow));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The follow button on a row hides once the follow succeeds. The row is looked up again
        // because binding may give it a new view.
        assertNotEquals(View.VISIBLE, row(list.binding.recyclerView, 2).findViewById(R.id.item_room_flow).getVisibility());
        pull(list.binding.refreshLayout, true);
        // After a refresh, the newly followed room heads the list above the separator and also
        // stays among the recommendations.
        assertEquals(List.of("深夜电台", "-", "王者开黑大厅", "深夜电台"), rooms(list));

        App.click(row(list.binding.recyclerView, 0));
        RoomActivity room = (RoomActivity) App.next(main);
        App.click(room.findViewById(R.id.room_more_btn));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Unfollowing from the room's more menu restores the starting list, so later runs see the
        // same data.
        App.click(menu.getContentView().findViewById(R.id.pop_more_follow_tv));
        pull(list.binding.refreshLayout, true);
        assertEquals(List.of("-", "王者开黑大厅", "深夜电台"), rooms(list));
    }

    /** J19: search from the main screen: rooms and users for a word, a new word by the keyboard's search key after paging, the history kept and cleared, an empty word finds nothing. */
    @Test
    public void searchRoomsAndUsers() throws Exception {
        MainActivity main = (MainActivity) App.login("13800000001", "123456");
        App.click(main.binding.mainInclude.toolbarBtn);
        SearchActivity search = (SearchActivity) App.next(main);
        enter(search, "大厅");
        assertNotNull(App.text(search.binding.searchResult, "相关大厅"));
        assertNotNull(App.text(search.binding.searchResult, "王者开黑大厅"));
        // Pulling up on the results loads a further page before the word is changed.
        pull(search.binding.refreshLayout, false);
        search.binding.wordEdit.setText("阿杰");
        // onEditorAction with IME_ACTION_SEARCH is the keyboard's search key, a different path
        // from the Enter key that enter() sends.
        search.binding.wordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.settle();
        assertNotNull(App.text(search.binding.searchResult, "相关用户"));
        // A new word replaces the earlier results rather than adding to them.
        assertNull(App.text(search.binding.searchResult, "王者开黑大厅"));
        enter(search, "");
        assertEquals(0, search.adapter.getItemCount());
        // An empty word clears the results and shows the default panel with history.
        assertEquals(View.VISIBLE, search.binding.defaultLinear.getVisibility());

        App.click(search.binding.searchButton);
        // The search button closes the screen; reopening it below shows the stored history.
        assertTrue(search.isFinishing());
        App.click(main.binding.mainInclude.toolbarBtn);
        search = (SearchActivity) App.next(main);
        // History is compared as a set, so its order is not checked. The empty search was not
        // stored.
        assertEquals(Set.of("大厅", "阿杰"), new HashSet<>(search.adapter.history));
        assertNotNull(App.text(search.binding.searchResult, "历史记录"));
        App.click(App.text(search.binding.searchResult, "清除记录"));
        enter(search, "王者");
        App.click(search.binding.searchButton);
        App.click(main.binding.mainInclude.toolbarBtn);
        search = (SearchActivity) App.next(main);
        // After the history is cleared, only the word searched since then remains.
        assertEquals(List.of("王者"), search.adapter.history);
    }

    /** J20: CP cards of the other sex with the banner, whose ads open what they show; the gender filter reloads the cards. */
    @Test
    public void cpCardsBannerAndGenderFilter() throws Exception {
        MainActivity main = (MainActivity) App.login("13800000001", "123456");
        tab(main, 1);
        MakeCpFragment cp = find(main, MakeCpFragment.class);
        assertEquals(List.of("阿杰"), cards(cp));
        // getRealCount is the number of ads, two here, not counting the copies an infinite loop
        // adds.
        assertEquals(2, cp.banner.getRealCount());

        App.click(main.binding.mainInclude.toolbarBtn);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        App.click(popup.getContentView().findViewById(R.id.select_sex_nv));
        App.click(popup.getContentView(), "确定");
        assertFalse(popup.isShowing());
        // Picking the option in the gender popup and confirming closes the popup and reloads the
        // cards with another user.
        assertEquals(List.of("糖糖"), cards(cp));

        RecyclerView ads = (RecyclerView) cp.banner.getViewPager2().getChildAt(0);
        // The banner's current item is a position in its looping adapter. getRealPosition maps it
        // to 0 or 1 among the two real ads. Ad 0 opens a web page and the other opens a room.
        int shown = BannerUtils.getRealPosition(cp.banner.isInfiniteLoop(), cp.banner.getCurrentItem(), cp.banner.getRealCount());
        // The click uses the looped adapter position, since that is what the ViewPager2's
        // RecyclerView holds.
        App.click(ads.findViewHolderForAdapterPosition(cp.banner.getCurrentItem()).itemView);
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(shown == 0 ? WebViewActivity.class.getName() : RoomActivity.class.getName(), ad.getComponent().getClassName());

        App.click(row(cp.binding.recycler, 1));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), profile.getComponent().getClassName());
        // Card row 1 belongs to 13800000003. Its profile page receives that user's uuid in the
        // "UUid" extra.
        assertEquals(BackendServer.uuid("13800000003"), profile.getStringExtra("UUid"));
    }

    /** J22: my follows with recommended users; following one moves them to the followed part; a second page shows each follow once. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone's screen: the follows and fans pages get room below the title
    public void followsAndRecommendedUsers() throws Exception {
        Peer me = Peer.login("13800000002", "123456");
        // Following ten new users fills the first page. Each PUT with type=2 goes to the follow
        // endpoint for that uid.
        for (Peer user : newUsers("139000220", 10)) me.http("PUT", "/api/v2/user/follow", "type=2&follow_id=" + user.uid());
        me.close();
        MainActivity main = (MainActivity) App.login("13800000002", "123456");
        tab(main, 2);
        App.click(find(main, MessageFragment.class).binding.attentionLayout);
        AttentionFragment follows = find(main, AttentionFragment.class);
        int followed = follows.favorites.size();
        assertEquals("a full first page", 10, followed);
        String name = follows.recommends.get(0).getNick_name();
        int uid = follows.recommends.get(0).getUid();
        // The ten follows sit at rows 0 to 9, and one more row comes before the recommendations.
        // So row followed + 1 is the first recommended user, whose name and uid were read above.
        App.click(row(follows.recyclerView, followed + 1).findViewById(R.id.attention_btn));
        // Pulling up loads the second page. The set size equal to the list size below proves no
        // follow is listed twice.
        pull(follows.refreshLayout, false);
        assertEquals(followed + 1, new HashSet<>(names(follows.favorites)).size());
        assertEquals(followed + 1, follows.favorites.size());
        assertTrue(names(follows.favorites).contains(name));
        assertFalse(names(follows.recommends).contains(name));
        me = Peer.login("13800000002", "123456");
        // Repeating the follow PUT for a followed user removes the follow, so the recommended user
        // is unfollowed again for later runs.
        me.http("PUT", "/api/v2/user/follow", "type=2&follow_id=" + uid);
        me.close();
    }

    /** J23: my fans list shows a new fan; the fan's avatar opens their profile page; a second page shows each fan once. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone's screen: the follows and fans pages get room below the title
    public void myFans() throws Exception {
        Peer fan = Peer.login("13800000002", "123456");
        // The follow PUT toggles. If this call did not answer with the follow-success message, it
        // removed an existing follow, and the second call restores it. Either way 13800000002 ends
        // up following 10003.
        if (!"关注成功".equals(fan.http("PUT", "/api/v2/user/follow", "type=2&follow_id=10003").get("msg").getAsString())) {
            fan.http("PUT", "/api/v2/user/follow", "type=2&follow_id=10003");
        }
        // Ten new fans plus 13800000002 make the 11 counted after paging.
        for (Peer user : newUsers("139000230", 10)) user.http("PUT", "/api/v2/user/follow", "type=2&follow_id=10003");
        MainActivity main = (MainActivity) App.login("13800000003", "123456");
        tab(main, 2);
        App.click(find(main, MessageFragment.class).binding.fansLayout);
        FansFragment fans = find(main, FansFragment.class);
        assertTrue(names(fans.favorites).contains("阿杰"));
        assertEquals(View.GONE, fans.emptyView.getVisibility());
        int at = names(fans.favorites).indexOf("阿杰");
        App.click(row(fans.recyclerView, at).findViewById(R.id.user_avatar));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), profile.getComponent().getClassName());
        // The fan's avatar opens the H5 profile with the fan's uuid as the userId query.
        assertTrue(profile.getStringExtra("url").endsWith("user/data?userId=" + BackendServer.uuid("13800000002")));
        pull(fans.refreshLayout, false);
        // After loading more, 11 distinct names in 11 rows means no fan was listed twice.
        assertEquals(11, new HashSet<>(names(fans.favorites)).size());
        assertEquals(11, fans.favorites.size());
        // Toggles the follow off again so the fan count returns to what it was.
        fan.http("PUT", "/api/v2/user/follow", "type=2&follow_id=10003");
        fan.close();
    }

    /** J24: the Mine tab's profile and balances, and the screen or page each shortcut opens, for a user with no avatar. */
    @Test
    public void mineProfileBalancesAndShortcuts() throws Exception {
        // Clearing the avatar on the server makes the Mine tab show a user with no picture.
        BackendServer.clearAvatar("13800000003");
        MainActivity main = (MainActivity) App.login("13800000003", "123456");
        tab(main, 3);
        MineFragment mine = find(main, MineFragment.class);
        assertEquals("糖糖", mine.binding.name.getText().toString());
        assertTrue(mine.binding.id.getText().toString().startsWith("团团号:"));
        assertEquals("我的大厅", mine.binding.userRole.getText().toString());
        long diamonds = Long.parseLong(mine.binding.stoneNumber.getText().toString());
        double gold = Double.parseDouble(mine.binding.goldNumber.getText().toString());
        // Leaving the tab and coming back makes the Mine tab fetch the balances again after the
        // grant.
        tab(main, 0);
        BackendServer.grant("13800000003", 60, 12345);
        tab(main, 3);
        assertEquals(diamonds + 60, Long.parseLong(mine.binding.stoneNumber.getText().toString()));
        // The grant is 60 diamonds and 12345 hundredths of gold, that is 123.45. The delta covers
        // double rounding.
        assertEquals(gold + 123.45, Double.parseDouble(mine.binding.goldNumber.getText().toString()), 0.001);

        // Each shortcut's page is the configured H5 domain with a path appended, so the domain is
        // read rather than fixed in the test.
        String h5 = AppConfig.getConfig().getDomains().getH5();
        assertEquals(h5 + "user/data", opened(main, mine.binding.header));
        assertEquals(ChargeActivity.class.getName(), openedIntent(main, mine.binding.diamond).getComponent().getClassName());
        assertEquals(h5 + "gold", opened(main, mine.binding.gold));
        assertEquals(1, AppConfig.state);
        assertEquals(h5 + "myHall", opened(main, mine.binding.manager));
        assertEquals(h5 + "user/report", opened(main, mine.binding.setting));
        assertEquals(h5 + "user/data/edit", opened(main, main.binding.mainInclude.toolbarBtn));
    }

    // ---- helpers ----

    static void tab(MainActivity main, int position) {
        // Selecting a tab and settling lets the newly shown fragment load before it is inspected.
        main.binding.typeTab.getTabAt(position).select();
        App.settle();
    }

    /** The view of the list's row at this position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling and settling for 200 ms lets the RecyclerView lay out and bind the row;
        // without that the holder below is null.
        list.scrollToPosition(position);
        App.settle(200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The error gives the adapter's item count, to tell a missing row from one that was not
        // laid out.
        if (holder == null) throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    static <T> T find(FragmentActivity activity, Class<T> type) {
        // Throws instead of returning null, so tests fail with the fragment's class name.
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    static <T> T find(FragmentManager manager, Class<T> type) {
        // Depth-first over each fragment and its child fragments, in manager order. It returns the
        // first match, or null when none is attached.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    static RoomListFragment roomList(ChatFragment chat, int position) {
        // Room lists are child fragments of ChatFragment told apart by their position field. Only
        // lists already created are found.
        for (Fragment f : chat.getChildFragmentManager().getFragments()) {
            if (f instanceof RoomListFragment && ((RoomListFragment) f).position == position) return (RoomListFragment) f;
        }
        throw new AssertionError("no room list at " + position);
    }

    /** Names of the rows the list holds, "-" for the row between followed and recommended rooms. */
    static List<String> rooms(RoomListFragment list) {
        List<String> names = new ArrayList<>();
        // A room with id -1 is the separator row between followed and recommended rooms.
        for (Object o : list.adapter.getData()) names.add(((Room) o).id == -1 ? "-" : ((Room) o).name);
        return names;
    }

    static List<String> cards(MakeCpFragment cp) {
        List<String> names = new ArrayList<>();
        for (Object o : cp.adapter.getData()) names.add(((com.garsalor.data.model.MakeCp) o).getNick_name());
        return names;
    }

    static List<String> names(List<?> users) {
        List<String> names = new ArrayList<>();
        for (Object o : users) {
            // The follows and fans lists mix FavoriteModel and RecommendModel items. Any other
            // type fails the RecommendModel cast with a ClassCastException.
            names.add(o instanceof com.garsalor.data.model.FavoriteModel ? ((com.garsalor.data.model.FavoriteModel) o).getNick_name()
                    : ((com.garsalor.data.model.RecommendModel) o).getNick_name());
        }
        return names;
    }

    /** New users registered through the stand-in's endpoints (phone prefix + two digits), logged in over HTTP. */
    static List<Peer> newUsers(String telPrefix, int count) throws Exception {
        List<Peer> users = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The index is padded to two digits: prefix "139000220" with i = 7 gives
            // "13900022007". A count above 100 would give three digits and longer numbers.
            String tel = telPrefix + String.format("%02d", i);
            // Registers the number through AccountTest's helper, then logs it in once so the Peer
            // knows its uid.
            AccountTest.account(tel, "123456");
            Peer user = Peer.login(tel, "123456");
            user.close();
            users.add(user);
        }
        return users;
    }

    /** Drags the pull-to-refresh layout down (refresh) or up (load more) as a finger would, and settles. */
    static void pull(ViewGroup layout, boolean down) {
        // When the layout's first child is a RecyclerView, the list is first scrolled to the
        // matching end. The drag then moves the refresh layout instead of scrolling the list.
        if (layout.getChildAt(0) instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) layout.getChildAt(0);
            list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
            App.settle(200);
            list.scrollBy(0, down ? -100000 : 100000);   // to the very end, as a user would
            App.settle(200);
        }
        long t = SystemClock.uptimeMillis();
        View content = layout.getChildAt(0);
        // The drag starts in the middle of the content and spans 400 dp in pixels, downward for a
        // refresh. At density 2 it spans 800 px.
        float x = layout.getWidth() / 2f, y = content.getTop() + content.getHeight() / 2f, dy = (down ? 1 : -1) * 400 * layout.getResources().getDisplayMetrics().density;
        // All events share the down time t. Two moves, the first a tenth of the way, go 10 ms
        // apart before the finger lifts.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        App.settle();
    }

    /** Types the word and presses Enter on the search field. */
    static void enter(SearchActivity search, String word) {
        search.binding.wordEdit.setText(word);
        // Both the key down and the key up are sent, as a real Enter press would deliver them.
        search.binding.wordEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.binding.wordEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        App.settle();
    }

    static Intent openedIntent(Activity from, View view) {
        // performClick fires the listener directly. The Intent it started is then taken from the
        // activity's shadow.
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }

    /** The address of the web page a click opened. */
    static String opened(Activity from, View view) {
        Intent next = openedIntent(from, view);
        // Asserting the web view first makes a click that opens a native screen fail here, not on
        // a null url.
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }
}
