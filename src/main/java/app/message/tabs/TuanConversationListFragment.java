/*
 * Customizes the IM kit's conversation list fragment. onViewCreated builds the list URI in
 * setConversationUri and then runs onSetupHook, which is empty. onResolveAdapter supplies a
 * DiscussionListAdapter, created once and reused. Pause and resume report page end and start to
 * MobclickAgent under this class's name.
 */
package app.message.tabs;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.image.DiscussionListAdapter;
import app.util.log.Logger;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class TuanConversationListFragment extends ConversationListFragment {
    public DiscussionListAdapter conversationAdapter;

    public TuanConversationListFragment() {
        Logger.debug("TuanConversationListFragment", "TuanConversationListFragment");
    }

    public final void onSetupHook() {

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("TuanConversationListFragment", "onCreate");

    }

    public static TuanConversationListFragment newInstance() {
        return new TuanConversationListFragment();
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("TuanConversationListFragment", "onViewCreated");
        setConversationUri();
        // Runs after the URI has been set, so any setup added here sees it.
        onSetupHook();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TuanConversationListFragment");
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // Built lazily on the first call; later calls return the same adapter, still holding the
        // context from that first call.
        if (conversationAdapter == null) {
            conversationAdapter = new DiscussionListAdapter(context);
        }
        return conversationAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TuanConversationListFragment");
    }

    /**
     * Needs getActivity() to be non-null, which holds when called from onViewCreated. The URI has
     * scheme rong, the app's package name as authority, path conversationlist, and one query
     * parameter per conversation type name, true only for SYSTEM.
     */
    public final void setConversationUri() {
        // 非讨论组的会话.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.PRIVATE.getName(), "false") // 会话列表界面，设置私聊会话 Conversation 是否聚合显示。
                .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.GROUP.getName(), "false") // 会话列表界面，设置群组会话 Conversation 是否聚合显示。
                .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false") // 会话列表界面，设置公众服务会话 Conversation 是否聚合显示。
                .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false") // 会话列表界面，设置应用内公众服务会话 Conversation 是否聚合显示。
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                .build();

        // Hands the built URI to the base fragment's setUri.
        setUri(uri);
    }

}
