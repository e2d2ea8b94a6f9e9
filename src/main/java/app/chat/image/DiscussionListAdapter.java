/*
 * Adapts the chat SDK's conversation list so that discussion conversations are bound with a
 * remind-only unread type. Every other conversation type, and all view creation, goes to the base
 * adapter unchanged.
 */
package app.chat.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * Conversation list adapter.
 * Discussions show their unread state as a remind only.
 */
public class DiscussionListAdapter extends ConversationListAdapter {

    public DiscussionListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        // The null check comes before the type test. The unread type is set on the item itself
        // before the base binding is called, so the change stays on that UIConversation.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);

    }

    @Override
    public View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position , group);
    }

}
