/*
 * Binds the conversation-list popup layout, whose LinearLayout root holds one list. bind checks
 * only that list by id and then wraps the root and list. The inflate overloads create the tree and
 * delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;

public final class PopupConversationListBinding {
    /**
     * Typed as LinearLayout, so the layout's top element must be a LinearLayout for bind's cast to
     * succeed.
     */
    public final LinearLayout rootView;

    public final RecyclerView conversationList;

    public PopupConversationListBinding(LinearLayout rootView,
            RecyclerView chatroomConversationList) {
        this.rootView = rootView;
        this.conversationList = chatroomConversationList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PopupConversationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupConversationListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent must be non-null when attachToParent is true. Attaching is done by hand after
        // inflation.
        View root = inflater.inflate(R.layout.popup_conversation_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, or the cast on the success path throws ClassCastException.
     */
    public static PopupConversationListBinding bind(View rootView) {
        // Leaves the block with the id of the required view if it is missing.
        int id;
        missingId: {
            id = R.id.chatroom_conversation_list;
            RecyclerView chatroomConversationList = (RecyclerView) rootView.findViewById(id);
            if (chatroomConversationList == null) {
                break missingId;
            }

            return new PopupConversationListBinding((LinearLayout) rootView,
                    chatroomConversationList);
        }
        // With only one lookup, the message can only ever name chatroom_conversation_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
