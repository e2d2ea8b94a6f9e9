// Stand-in for RongCloud IMKit (not served): ConversationFragment, the message list of one conversation: a plain
// list of its stored messages, each with its sender's portrait and name (from RongIM's user info) and drawn by the
// registered item provider of its type or as its summary text, scrolled to the latest; unread is cleared while it
// is shown.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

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
         * Rows are not recycled: each provider builds its own kind of view. A row is the sender's
         * portrait, then the sender's name over the content: the provider's view, else the summary
         * text. Sent messages stand at the end of the row.
         */
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Message message = messages.get(position);
            final UIMessage uiMessage = new UIMessage(message);
            final IContainerItemProvider.MessageProvider provider =
                    RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            View content;
            if (provider != null) {
                content = provider.newView(context, parent);
                provider.bindView(content, position, message.getContent(), uiMessage);
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provider.onItemClick(v, position, message.getContent(), uiMessage);
                    }
                });
            } else {
                TextView text = new TextView(context);
                text.setText(RongIM.getInstance().getContentSummary(context, message.getContent()));
                content = text;
            }
            UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            TextView name = new TextView(context);
            name.setText(sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId());
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setGravity(sent ? Gravity.END : Gravity.START);
            texts.addView(name);
            texts.addView(content);
            ImageView portrait = new ImageView(context);
            if (sender != null && sender.getPortraitUri() != null) {
                Glide.with(context).load(sender.getPortraitUri()).into(portrait);
            }
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(sent ? Gravity.END : Gravity.START);
            row.addView(sent ? texts : portrait, sent ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(size, size));
            row.addView(sent ? portrait : texts, sent ? new LinearLayout.LayoutParams(size, size)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return row;
        }
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;
    private ListView listView;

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
        listView = new ListView(requireContext());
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
        final ListView view = listView;
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        target.messages.clear();
                        target.messages.addAll(list);
                        target.notifyDataSetChanged();
                        view.setSelection(list.size() - 1);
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
