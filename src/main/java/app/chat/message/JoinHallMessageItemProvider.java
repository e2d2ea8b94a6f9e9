/*
 * Renders join-hall invitations like the car provider, reusing the join_car layout and view id.
 * bindView builds the same spaced string with the hall name, colors the name when present, and
 * spans the first character with the sound_wave drawable. It differs in two ways. Tapping an item
 * opens the room through Navigator, parsing the hall id and type as integers and passing the hall
 * name and channel name. bindView also stores the bound view's context in a public field before
 * using it.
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

import app.navigation.Navigator;

import com.chaofanhy.garsalor.R;
import com.garsalor.im.message.JoinHallMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.io.IOException;

/**
 * 这是一个自定义的消息列表展示类。
 */

@ProviderTag(messageContent = JoinHallMessage.class,showReadState = true, showProgress = false)
public class JoinHallMessageItemProvider extends IContainerItemProvider.MessageProvider<JoinHallMessage> {

    /**
     * This field is overwritten on every bindView with the context of the view being bound, and
     * bindView reads its strings and colors through it.
     */
    public Context context;

    public class JoinHallViewHolder {
        public TextView textView;
    }

    @Override
    public Spannable getContentSummary(JoinHallMessage data) {
        // This overload returns null; the overload that takes a Context supplies the summary.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, JoinHallMessage data) {
        return new SpannableString(context.getString(R.string.join_me_text));
    }

    // 点击后的响应事件
    @Override
    public void onItemClick(View view, int position, JoinHallMessage content, UIMessage message) {
        // 以下是打开房间的操作：
        Navigator.startRoomActivity(view.getContext(), Integer.parseInt(content.getHallId()),
                content.getHallName(), Integer.parseInt(content.getType()), content.getChannel_name());

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // It uses the same layout and TextView id as the car provider, so both message kinds share
        // one look.
        View view = LayoutInflater.from(context).inflate(R.layout.message_item_join_car_message, group, false);

        JoinHallViewHolder holder = new JoinHallViewHolder();
        holder.textView = (TextView) view.findViewById(R.id.item_tv_join_message);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int arg1, JoinHallMessage content, UIMessage message) {

        // The cast assumes the view came from newView.
        JoinHallViewHolder holder = (JoinHallViewHolder) view.getTag();
        this.context = view.getContext();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

            final String playNow = context.getString(R.string.join_play_text);
            String hallName = content.getHallName();
            // String concatenation turns a null hall name into the text "null". For example, label
            // "Play" and join label "Join me" give "  Play null Join me", and the word stays
            // uncolored.
            String str = "  " + playNow + " " + hallName + " " + context.getString(R.string.join_me_text);

            SpannableString spannableString = new SpannableString(str);

            // With a hall name of "Lobby", the string is "  Play Lobby Join me", start is 7 and
            // the span ends at 12.
            if (hallName != null){
                ForegroundColorSpan greenforegroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.default_join_text));
                int start = str.indexOf(hallName);
                spannableString.setSpan(greenforegroundColorSpan, start, start + hallName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        // 用动图替换开头的空格
        try {
            h.a.a.c_2 gifDrawable = new h.a.a.c_2(view.getContext().getResources(), R.drawable.sound_wave);
            b.t.b.a.a.c.a_2 span = new b.t.b.a.a.c.a_2(gifDrawable);
            // Only index 0 is covered, so the second space keeps a gap before the label.
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            b.t.a.a.a_2.a(holder.textView, spannableString);


        } catch (IOException e) {
            // If the drawable cannot be loaded, the trace is printed and the helper call is
            // skipped, so this method sets no text on the view.
            e.printStackTrace();
        }
    }
}
