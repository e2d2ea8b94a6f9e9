// Stand-in for RongCloud IMKit (not served): ConversationFragment, the message list of one conversation: a plain
// list of its stored messages, each drawn by the registered item provider of its type or as its summary text;
// unread is cleared while it is shown.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment implements RongIMClient.ConversationObserver {

    private static class MessageListAdapter extends BaseAdapter {
        final Context context;
        final List<Message> messages = new ArrayList<>();

        MessageListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        /**
         * Rows are not recycled: each provider builds its own kind of view.
         */
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Message message = messages.get(position);
            final UIMessage uiMessage = new UIMessage(message);
            final IContainerItemProvider.MessageProvider provider =
                    RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            if (provider != null) {
                View view = provider.newView(context, parent);
                provider.bindView(view, position, message.getContent(), uiMessage);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provider.onItemClick(v, position, message.getContent(), uiMessage);
                    }
                });
                return view;
            }
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            TextView text = new TextView(context);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            text.setText(RongIM.getInstance().getContentSummary(context, message.getContent()));
            return text;
        }
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;

    public ConversationFragment() {
    }

    /**
     * Read from the activity's rong://<package>/conversation/<type>?targetId=.. address once the
     * fragment is created; null before that.
     */
    public String getTargetId() {
        return targetId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = requireActivity().getIntent().getData();
        if (data != null) {
            conversationType = Conversation.ConversationType.fromName(data.getLastPathSegment());
            targetId = data.getQueryParameter("targetId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        listView.setStackFromBottom(true);
        adapter = new MessageListAdapter(requireContext());
        listView.setAdapter(adapter);
        RongIMClient.getInstance().addConversationObserver(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeConversationObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onConversationChanged(Conversation.ConversationType type, String targetId) {
        if (type == null || (type == conversationType && targetId != null && targetId.equals(this.targetId))) {
            load();
        }
    }

    private void load() {
        if (conversationType == null || targetId == null || adapter == null) {
            return;
        }
        final MessageListAdapter target = adapter;
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        target.messages.clear();
                        target.messages.addAll(list);
                        target.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                    }
                });
        if (isResumed()) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }
}
