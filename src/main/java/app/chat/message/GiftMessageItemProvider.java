/*
 * Renders gift chat messages for the IM kit. newView inflates a bubble layout and stores a holder
 * with its TextView in the view's tag; bindView relies on that tag. bindView picks the left or
 * right bubble from the message direction, then builds the text from the localized gift label, a
 * placeholder word and an X-prefixed count, coloring the label and the count. It passes the
 * placeholder range and the gift icon to EmojiUtils for asynchronous loading. The
 * conversation-list summary is the gift label alone.
 */
package app.chat.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.EmojiUtils;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;
import com.garsalor.im.message.GiftMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 这是一个自定义的礼物消息展示类。
 */
@ProviderTag(messageContent = GiftMessage.class,showReadState = true, showProgress = false)
public class GiftMessageItemProvider extends IContainerItemProvider.MessageProvider<GiftMessage> {

    public static String TAG = "GiftMessageItemProvider";

    public class GiftViewHolder {
        public TextView textView;
    }

    @Override
    public Spannable getContentSummary(GiftMessage data) {
        // The context-free overload returns null; the summary text comes from the overload that
        // takes a Context.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, GiftMessage data) {
        return new SpannableString(context.getString(R.string.gift_item_text));
    }

    @Override
    public void onItemClick(View view, int position, GiftMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        Logger.debug(TAG, "newView");

        // The view is inflated against the parent for layout parameters but not attached, since
        // the list attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.message_item_gift_message, group, false);

        GiftViewHolder holder = new GiftViewHolder();
        holder.textView = (TextView) view.findViewById(R.id.item_tv_gift_message);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int arg1, GiftMessage content, UIMessage message) {
        Logger.debug(TAG, "bindView");
        // This works only for views made by newView, because the holder comes from the tag.
        GiftViewHolder holder = (GiftViewHolder) view.getTag();
        Context context = view.getContext();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

            final String gift = context.getString(R.string.gift_item_text);
            // For example, a count of 3 gives "X3".
            String count = "X" + content.getCount();
            String icon = content.getIcon();

            // For example, label "Gift" and count 3 give "Gift gift X3". The lowercase word is the
            // range the icon is loaded into.
            String payString = gift + " gift " + count;

            SpannableString spannableString = new SpannableString(payString);

            ForegroundColorSpan greenforegroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.default_gift_text));
            // giftStart is 0 here, because the label opens the string.
            int giftStart = payString.indexOf(gift);
            spannableString.setSpan(greenforegroundColorSpan, giftStart, giftStart + gift.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            // In the example, "X3" starts at 10 and the span covers 10 to 12. indexOf takes the
            // first match, so the range depends on where the text first appears.
            int countStart = payString.indexOf(count);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.default_gift_text)), countStart, countStart + count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // With the label "Gift" this is 5, because indexOf is case sensitive and skips the
        // capitalized label. iconStart + 4 then covers exactly the four letters.
        int iconStart = payString.indexOf("gift");

        // bindView does not set the text itself. It hands the spannable, the range, the view and a
        // size of 40.0F to EmojiUtils.
        EmojiUtils.loadEmojiAsync(context, icon, 40.0F, holder.textView, iconStart, iconStart + 4, spannableString);
    }


}
