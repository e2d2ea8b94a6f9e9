// Stand-in for RongCloud IMKit (not served): IContainerItemProvider, the view factory of one message content type.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    /**
     * Draws one message row of the conversation screen, and gives the conversation list its
     * one-line summary. Registered through RongIM.registerMessageTemplate with a @ProviderTag.
     */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<MessageContent> {

        public abstract void bindView(View view, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);

        public Spannable getContentSummary(Context context, T data) {
            return getContentSummary(data);
        }

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
