/*
 * Creates the fragments for the main screen's four tabs by position, and the per-type room list
 * fragments that ChatFragment's pager uses.
 */
package app.ui.main.tabs;

import androidx.fragment.app.Fragment;

import app.ui.makecp.MakeCpFragment;
import app.message.tabs.MessageFragment;
import app.ui.mine.MineFragment;
import app.ui.main.room.ChatFragment;
import app.ui.main.room.RoomListFragment;

public class TabFragmentFactory {

    public static Fragment createRoomListFragment() {
        return RoomListFragment.newInstance();
    }

    /**
     * Positions 0 to 3 map to the chat, make-CP, message and mine fragments. Any other position
     * returns null, so callers must stay within 0 to 3.
     */
    public static Fragment createFragment(int position) {

        if (position == 0) {
            return ChatFragment.newInstance();
        } else if (position == 3) {
            return MineFragment.newInstance();
        } else if (position == 1) {
            return MakeCpFragment.newInstance();
        } else if (position == 2) {
            return MessageFragment.newInstance();
        } else {
            return null;
        }
    }
}
