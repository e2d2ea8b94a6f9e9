/*
 * Popup that shows chat conversations in a vertical list; the list appears only once
 * setConversations supplies data. It registers itself as the adapter's click listener, but its
 * onItemClick body is empty, so tapping a row has no effect here.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.ChatConversationAdapter;
import app.ui.binding.PopupConversationListBinding;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 会话列表窗口
 */
public class ConversationPopup extends PopupWindow implements ChatConversationAdapter.ConversationClickListener  {

    public Context context;
    public PopupConversationListBinding binding;
    public ChatConversationAdapter adapter;

    public ConversationPopup(Context context) {
        this.context = context;
        setOutsideTouchable(true);
        binding = PopupConversationListBinding.inflate(LayoutInflater.from(this.context));
        setContentView(binding.getRoot());
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Builds a new adapter and layout manager on each call, replacing any earlier list instead of
     * updating it.
     */
    public void setConversations(List<Conversation> conversations) {
        adapter = new ChatConversationAdapter(context, conversations, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.conversationList.setLayoutManager(layoutManager);
        binding.conversationList.setAdapter(adapter);
    }
}
