// Stand-in for RongCloud IMKit (not served): ConversationListFragment, the conversation list screen: a plain
// list of the conversations whose types the set URI names, refreshed on every change; a tap opens the
// conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment implements RongIMClient.ConversationObserver {
    private Uri uri;
    private ConversationListAdapter adapter;

    public ConversationListFragment() {
    }

    /**
     * rong://<package>/conversationlist?<type name>=<aggregate>&... : every type named is listed.
     * This list shows each conversation on its own row, whatever the aggregate value.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
        load();
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        adapter = onResolveAdapter(requireContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation item = adapter.getItem(position);
                UserInfo info = RongIM.getInstance().getUserInfo(item.getConversationTargetId());
                RongIM.getInstance().startConversation(requireActivity(), item.getConversationType(),
                        item.getConversationTargetId(), info == null ? null : info.getName());
            }
        });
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
        load();
    }

    private void load() {
        if (uri == null || adapter == null) {
            return;
        }
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (String name : uri.getQueryParameterNames()) {
            Conversation.ConversationType type = Conversation.ConversationType.fromName(name);
            if (type != null) {
                types.add(type);
            }
        }
        final ConversationListAdapter target = adapter;
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                List<UIConversation> rows = new ArrayList<>();
                for (Conversation conversation : list) {
                    rows.add(new UIConversation(conversation));
                }
                target.setConversations(rows);
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }
}
