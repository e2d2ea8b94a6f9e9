/*
 * Renders join-car invitation messages. newView inflates the join layout and keeps a holder in the
 * view tag. bindView chooses the bubble side from the message direction, then builds two leading
 * spaces, the play label, the car requirement and the join label, coloring the car requirement. It
 * places a span built from the sound_wave drawable over the first character and passes the
 * spannable and the TextView on together. The list summary shows only the join label.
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

import com.chaofanhy.garsalor.R;
import com.garsalor.im.message.JoinCarMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.io.IOException;

/**
 * 这是一个自定义的消息列表展示类。
 */
@ProviderTag(messageContent = JoinCarMessage.class,showReadState = true, showProgress = false)
public class JoinCarMessageItemProvider extends IContainerItemProvider.MessageProvider<JoinCarMessage> {
    public class JoinCarViewHolder {
        public TextView textView;
    }

    @Override
    public Spannable getContentSummary(JoinCarMessage data) {
        // This overload returns null; the overload that takes a Context supplies the summary.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, JoinCarMessage data) {
        return new SpannableString(context.getString(R.string.join_me_text));
    }

    @Override
    public void onItemClick(View view, int position, JoinCarMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_item_join_car_message, group, false);

        JoinCarViewHolder holder = new JoinCarViewHolder();
        holder.textView = (TextView) view.findViewById(R.id.item_tv_join_message);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int arg1, JoinCarMessage content, UIMessage message) {

        // The cast assumes the view came from newView.
        JoinCarViewHolder holder = (JoinCarViewHolder) view.getTag();
        Context context = view.getContext();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        final String playNow = context.getString(R.string.join_play_text);
        String carName = content.getCarRequire();
        // For example, label "Play", car "SUV" and join label "Join me" give "  Play SUV Join me".
        // With two leading spaces, index 0 can carry the drawable span while index 1 still
        // separates it from the label.
        String str = "  " + playNow + " " + carName + " " + context.getString(R.string.join_me_text);

        SpannableString spannableString = new SpannableString(str);

        ForegroundColorSpan greenforegroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.default_join_text));
        // In the example, start is 7 and the colored span covers 7 to 10. indexOf uses the first
        // occurrence of the car name in the whole string.
        int start = str.indexOf(carName);
        spannableString.setSpan(greenforegroundColorSpan, start, start + carName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 用动图替换开头的空格
        try {
            h.a.a.c_2 gifDrawable = new h.a.a.c_2(view.getContext().getResources(), R.drawable.sound_wave);
            b.t.b.a.a.c.a_2 span = new b.t.b.a.a.c.a_2(gifDrawable);
            // The span covers only index 0, the first of the two leading spaces.
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            b.t.a.a.a_2.a(holder.textView, spannableString);


        } catch (IOException e) {
            // If the drawable cannot be loaded, the trace is printed and the helper call is
            // skipped, so this method sets no text on the view.
            e.printStackTrace();
        }
    }
}
