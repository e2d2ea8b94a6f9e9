package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatUserInfoProvider;
import app.chat.ui.IMManager;
import app.util.log.Logger;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.im.message.GiftMessage;
import com.garsalor.im.message.JoinCarMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows at most three conversations. Avatar and nickname come from ChatUserInfoProvider, and this
 * adapter is passed as its callback so a row can be rebound once its info arrives.
 */
public class ChatConversationAdapter extends RecyclerView.Adapter<ChatConversationAdapter.ConversationViewHolder> implements ChatUserInfoProvider.UserInfoCallback{
    public static String TAG = "ChatConversationPopAdapter";
    public List<Conversation> conversations;

    public com.bumptech.glide.request.RequestOptions requestOptions;


    public Context context;
    public ChatConversationAdapter.ConversationClickListener listener;
    public Handler handler;
    public ChatConversationAdapter(Context context, List<Conversation> data, ChatConversationAdapter.ConversationClickListener listener){
        this.context = context;
        this.conversations = data;
        this.listener = listener;

        requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop();
        handler = new RefreshHandler();
    }

    @Override
    public ChatConversationAdapter.ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatroom_item_conversation, parent, false);

        return new ChatConversationAdapter.ConversationViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ChatConversationAdapter.ConversationViewHolder holder, int position) {
        Logger.debug(TAG,"onBindViewHolder "+conversations.get(position).getTargetId());
        Logger.debug(TAG,"onBindViewHolder url is "+conversations.get(position).getPortraitUrl());

        Logger.debug(TAG,"onBindViewHolder nickname is "+conversations.get(position).getSenderUserName());

        String uid = conversations.get(position).getTargetId();
        // This adapter is the callback, so onSuccess2 can later refresh this position. On null,
        // nothing is set, and a recycled view keeps the avatar and nickname it showed last.
        UserAvatar user = ChatUserInfoProvider.getInstance().fetchBaseUserInfo(uid, position,  this);
        if(user!=null){
            Glide.with(context).load(user.avatar).apply(requestOptions).into(holder.avatarView);
            holder.nicknameText.setText(user.nickName);

            Logger.debug(TAG,"reget onBindViewHolder url is "+user.avatar);
            Logger.debug(TAG,"reget onBindViewHolder nickname is "+user.nickName);
        }


        // Only TextMessage shows its own text. Other known types get a fixed prompt. Any other
        // type, including a null latest message, gets the generic prompt.
        MessageContent content  = conversations.get(position).getLatestMessage();
        if(content instanceof TextMessage){
            holder.contentText.setText(((TextMessage)content).getContent());
        }else if(content instanceof VoiceMessage){
            holder.contentText.setText("你收到了一条语音消息，点击查看");
        }else if(content instanceof GiftMessage){
            holder.contentText.setText("你收到了一个礼物，点击查看");
        }else if(content instanceof ImageMessage){
            holder.contentText.setText("你收到了一个图片消息，点击查看");
        }else if(content instanceof JoinCarMessage){
            holder.contentText.setText("你收到了一个加入车队消息，点击查看");
        }else {
            holder.contentText.setText("你收到了一条新的消息，点击查看");
        }

        Logger.debug(TAG," unread is "+conversations.get(position).getUnreadMessageCount());

        // Only the first row gets the distinct background. The else branch resets rows that are
        // recycled from position 0.
        if(position==0){
            holder.itemLayout.setBackgroundResource(R.drawable.chatroom_conversation_list_first);
        }else {
            holder.itemLayout.setBackgroundResource(R.drawable.chatroom_conversation_list_second);
        }
        // A count of 0 hides the badge, and 1 to 99 shows the exact count. Above 99 the badge
        // shows "99".
        if(conversations.get(position).getUnreadMessageCount()==0){
            holder.unreadCountText.setVisibility(View.GONE);
            holder.unreadCountText.setText("0");
        }else if(conversations.get(position).getUnreadMessageCount()<=99){
            holder.unreadCountText.setText(""+conversations.get(position).getUnreadMessageCount());
            holder.unreadCountText.setVisibility(View.VISIBLE);
        }else {
            holder.unreadCountText.setVisibility(View.VISIBLE);
            holder.unreadCountText.setText("99");
        }

        // The pattern gives month, day, hour and minute. It is formatted in the device's default
        // time zone.
        String dateString = formatTime(conversations.get(position).getReceivedTime(),"MM月dd日 HH:mm");
        holder.timeText.setText(dateString);

    }

    @Override
    public int getItemCount() {
        // The list can hold more than three conversations, but only the first three are ever
        // bound.
        if(conversations.size()>3){
            return 3;
        }else {
            return conversations.size();
        }
    }
    public class ConversationViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView avatarView;
        public TextView nicknameText;
        public TextView contentText;
        public TextView unreadCountText;
        public TextView timeText;
        public ConstraintLayout itemLayout;

        public ConversationViewHolder(View view){
            super(view);
            itemLayout = ((ConstraintLayout) view.findViewById(R.id.rc_item_conversation));
            avatarView = ((CircleImageView) view.findViewById(R.id.user_avatar));
            nicknameText = ((TextView) view.findViewById(R.id.nickname));
            contentText = ((TextView) view.findViewById(R.id.content));
            unreadCountText = ((TextView) view.findViewById(R.id.unread_message_count));
            timeText = ((TextView) view.findViewById(R.id.message_time));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        // -1 is RecyclerView.NO_POSITION, which is returned while the row has no
                        // known adapter position. The tap is ignored then.
                        int position = getAdapterPosition();
                        if(position != -1){
                            listener.onItemClick(position);
                            String id = conversations.get(position).getTargetId();
                            String sendName = conversations.get(position).getSenderUserName();
                            // No callback is given here, so this lookup never triggers a row
                            // refresh. When it returns info, the provider's nickname replaces the
                            // conversation's sender name.
                            UserAvatar fetch = ChatUserInfoProvider.getInstance().fetchBaseUserInfo(id, position, null);
                            if (fetch != null) {
                                sendName = fetch.nickName;
                            }
                            Logger.debug(TAG, "clicked " + position);
                            IMManager.getInstance().startPrivateConversation(id, sendName);
                        }
                    }

                }
            });
        }
    }
    public interface ConversationClickListener{
        void onItemClick(int position);
    }

    /**
     * A new SimpleDateFormat is created on every call, so no instance is shared between calls or
     * threads.
     */
    public final String formatTime(long milliseconds, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(milliseconds);
        return sdf.format(date);
    }
    @Override
    public void onSuccess2(int position) {
        Logger.debug(TAG, "successed position" + position);
        // refresh the row on the main thread once its user info is loaded
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure() {

    }
    /**
     * A Handler built without a Looper binds to the constructing thread's looper. The adapter must
     * therefore be created on the main thread for notifyItemChanged to run there.
     */
    @SuppressLint("HandlerLeak")
    public class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notifyItemChanged(msg.arg1);
                    break;
            }
        }
    }
}
