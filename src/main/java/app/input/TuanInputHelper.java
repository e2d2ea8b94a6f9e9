package app.input;

import app.ui.binding.ChatInputBinding;

import com.garsalor.ui.base.BaseRoomActivity;

/**
 * Hooks the room's tuan_input bar up to its screen: each of its test buttons goes to the
 * activity's onClick, which posts the matching message bean locally.
 */
public class TuanInputHelper {

    public static void attach(BaseRoomActivity activity) {
        ChatInputBinding input = activity.binding.tuanInput;
        input.hallTestBtn.setOnClickListener(activity);
        input.giftTestBtn.setOnClickListener(activity);
        input.textTestBtn.setOnClickListener(activity);
        input.carTestBtn.setOnClickListener(activity);
        input.imageTestBtn.setOnClickListener(activity);
        input.welcomeTestBtn.setOnClickListener(activity);
    }
}
