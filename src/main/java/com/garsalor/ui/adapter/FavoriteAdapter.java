/*
 * A RecyclerView adapter that puts favorites first and, when there are recommendations, a
 * separator row and then the recommendations. getItemViewType and getItemCount turn an adapter
 * position into a row kind, and the bind and click code turn it back into a list index. Rows ask
 * ChatUserInfoProvider for user info and pass this adapter as the callback. onSuccess2 then posts
 * the row position to ItemChangeHandler, which redraws that row. Clicks open a profile, a hall
 * room or a private chat, or hand a recommendation index to RecommendClickListener.
 */
package com.garsalor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatUserInfoProvider;
import app.chat.ui.IMManager;
import app.navigation.Navigator;
import app.util.log.Logger;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.FavoriteModel;
import com.garsalor.data.model.RecommendModel;
import com.garsalor.data.model.UserAvatar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Implements UserInfoCallback so onBindViewHolder can pass itself to fetchBaseUserInfo and hear
 * about that row later.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ChatUserInfoProvider.UserInfoCallback {

    public static String TAG = "FavoriteAdapter";
    public Context context;
    /**
     * Holds the caller's list object rather than a copy. The setters clear it and add to it in
     * place, so it must be mutable.
     */
    public List<FavoriteModel> favoriteList;
    public List<RecommendModel> recommendList;
    public RequestOptions glideOptions;
    public LayoutInflater inflater;
    public RecommendClickListener clickListener;
    /**
     * Made with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the adapter. notifyItemChanged runs on that thread.
     */
    public Handler handler;

    public FavoriteAdapter(Context context, List<FavoriteModel> favoriteList, List<RecommendModel> recommendList, RecommendClickListener clickListener) {
        this.context = context;
        this.favoriteList = favoriteList;
        this.recommendList = recommendList;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
        glideOptions = new RequestOptions().centerCrop();
        Logger.debug(TAG, "FavoriteAdapter oncreate：");
        handler = new ItemChangeHandler();
    }

    /**
     * Handles only what == 0, with arg1 as the adapter position to redraw. Other messages are
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    public class ItemChangeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                notifyItemChanged(msg.arg1);
            }
        }
    }

    /**
     * With refresh true the list is replaced, otherwise the new items are appended. Passing the
     * adapter's own list with refresh true clears it before the add, which leaves it empty.
     */
    public void setFavoriteList(List<FavoriteModel> favoriteList, boolean refresh) {
        Logger.debug(TAG, "FavoriteAdapter setFavoriteList：" + favoriteList.size());
        if (refresh) {
            this.favoriteList.clear();
        }
        this.favoriteList.addAll(favoriteList);
        Logger.debug(TAG, "FavoriteAdapter setFavoriteList：" + "mFavoriteList size is " + favoriteList.size());
        notifyDataSetChanged();
    }

    /**
     * Same replace-or-append rule as setFavoriteList. Any change in the number of recommendations
     * also moves the separator row in or out.
     */
    public void setRecommendList(List<RecommendModel> recommendList, boolean refresh) {
        Logger.debug(TAG, "FavoriteAdapter setFavoriteList：" + this.recommendList.size());
        if (refresh) {
            this.recommendList.clear();
        }
        this.recommendList.addAll(recommendList);
        Logger.debug(TAG, "FavoriteAdapter setRecommendList：" + "mRecommendList size is " + this.recommendList.size());
        notifyDataSetChanged();
    }

    // User info for a row has arrived; refresh that row through the handler.
    @Override
    public void onSuccess2(int pos) {
        Logger.debug(TAG, "successed position" + pos);
        // The position is the adapter position given to fetchBaseUserInfo. Sending it through the
        // handler queues the redraw on the handler's thread and does not notify from inside the
        // callback.
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = pos;
        handler.sendMessage(msg);
    }

    /**
     * Does nothing, so the row keeps the fallback avatar and nickname drawn at bind time.
     */
    @Override
    public void onFailure() {

    }

    /**
     * The ordinals 0, 1 and 2 are the view-type ints shared by getItemViewType and
     * onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        TYPE_FAVORITE,
        TYPE_SEPERATE,
        TYPE_RECOMMEND
    }

    /**
     * With 3 favorites and 2 recommendations, positions 0–2 are favorites, 3 is the separator, 4–5
     * are recommendations, and 6 or more returns 100. With no recommendations, getItemCount stops
     * before the separator position, so it is never asked for.
     */
    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE type = null;
        if (position < favoriteList.size()) {
            type = ITEM_TYPE.TYPE_FAVORITE;
        } else if (position < favoriteList.size() + 1) {
            type = ITEM_TYPE.TYPE_SEPERATE;
        } else if (position < favoriteList.size() + recommendList.size() + 1) {
            type = ITEM_TYPE.TYPE_RECOMMEND;
        } else {
            return 100;
        }

        // type is never null here, because the fall-through case has already returned 100.
        return type.ordinal();
    }

    // Favorites first, then a separator row and the recommendations when there are any.
    @Override
    public int getItemCount() {
        // For 3 favorites and 2 recommendations this gives 3 + 2 + 1 = 6. With 0 recommendations
        // it gives 3, with no separator.
        return favoriteList.size() + (recommendList.size() > 0 ? recommendList.size() + 1 : 0);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so it matches the holder class chosen in
        // onCreateViewHolder for this position.
        int type = getItemViewType(position);
        String uuid = null;
        if (type == ITEM_TYPE.TYPE_FAVORITE.ordinal()) {
            uuid = favoriteList.get(position).getUuid();
            if (favoriteList.get(position) != null) {

                // An age of 0 is shown as 18, followed by 岁. A sex of 1 gets the male icon and any
                // other value the female one.
                int age = favoriteList.get(position).getAge();

                ((FavoriteHolder) holder).ageText.setText((age == 0 ? 18 : age) + "岁");

                ((FavoriteHolder) holder).genderImage.setBackgroundResource(favoriteList.get(position).getSex() == 1 ?
                        R.drawable.icon_male : R.drawable.icon_female);
            }
            // An empty uuid returns after age and gender are set. Avatar, nickname and hall image
            // are then left as this reused holder last showed them.
            if (TextUtils.isEmpty(uuid)) {
                return;
            }
            // The adapter position and this adapter are passed so the provider can later report
            // back through onSuccess2 for this row.
            UserAvatar avatar = ChatUserInfoProvider.getInstance().fetchBaseUserInfo(uuid, position, this);
            // When no info comes back, the row shows the favorite's own avatar and nickname until a
            // later refresh.
            if (avatar != null) {
                Glide.with(context).load(avatar.avatar).placeholder(R.mipmap.ic_launcher).apply(glideOptions).into(((FavoriteHolder) holder).avatar);
                ((FavoriteHolder) holder).nickname.setText(avatar.nickName);
            } else {
                Glide.with(context).load(favoriteList.get(position).getAvatar()).placeholder(R.mipmap.ic_launcher).apply(glideOptions).into(((FavoriteHolder) holder).avatar);
                ((FavoriteHolder) holder).nickname.setText(favoriteList.get(position).getNick_name());
            }

            // Only the first friends card is used. The hall image shows when that card has a
            // non-empty pic and is hidden otherwise.
            if (favoriteList.get(position).getFriends_card() != null &&
                    favoriteList.get(position).getFriends_card().size() > 0) {
                FavoriteModel.FriendsCardBean card = favoriteList.get(position).getFriends_card().get(0);
                String hallPic = card.getPic();
                if (hallPic != null && hallPic.length() > 0) {
                    ((FavoriteHolder) holder).hallImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(favoriteList.get(position).getFriends_card().get(0).getPic()).apply(glideOptions).into(((FavoriteHolder) holder).hallImage);
                } else {
                    ((FavoriteHolder) holder).hallImage.setVisibility(View.GONE);
                }
            } else {
                ((FavoriteHolder) holder).hallImage.setVisibility(View.GONE);
            }
        } else if (type == ITEM_TYPE.TYPE_SEPERATE.ordinal()) {

        } else if (type == ITEM_TYPE.TYPE_RECOMMEND.ordinal()) {
            // The cast matches onCreateViewHolder, which builds a RecommendHolder for this same
            // view type.
            RecommendHolder mHolder = (RecommendHolder) holder;
            // Skips the favorites and the separator. With 3 favorites, position 4 maps to index 0
            // and position 5 to index 1.
            int pos1 = position - 1 - favoriteList.size();
            Logger.debug(TAG, "onBindViewHolder position " + position);
            Logger.debug(TAG, "onBindViewHolder pos1     " + pos1);
            RecommendModel model = recommendList.get(pos1);
            uuid = model.getUuid();
            if (TextUtils.isEmpty(uuid)) {
                return;
            }

            // Passes the adapter position rather than pos1, so onSuccess2 redraws the right row.
            UserAvatar avatar = ChatUserInfoProvider.getInstance().fetchBaseUserInfo(uuid, position, this);
            if (avatar != null) {
                Glide.with(context).load(avatar.avatar).placeholder(R.mipmap.ic_launcher).apply(glideOptions).into(mHolder.avatar);
                mHolder.nickname.setText(avatar.nickName);
            } else {
                Glide.with(context).load(model.getAvatar()).placeholder(R.mipmap.ic_launcher).apply(glideOptions).into(mHolder.avatar);
                mHolder.nickname.setText(model.getNick_name());
            }

            // A hall with a name shows the chatroom label, the hall name and the sound-wave image.
            // Otherwise all three are hidden, so a reused holder does not keep old hall views.
            if (model.getHall() != null && model.getHall().getName() != null) {
                Logger.debug(TAG, "onBindViewHolder hall name is " + model.getHall().getName());
                mHolder.chatroomText.setVisibility(View.VISIBLE);
                mHolder.musicImage.setVisibility(View.VISIBLE);
                mHolder.hallText.setVisibility(View.VISIBLE);
                mHolder.hallText.setText(model.getHall().getName());
                mHolder.chatroomText.setText("正在聊天室");
                Glide.with(context).load(R.drawable.sound_wave).into(mHolder.musicImage);
            } else {
                mHolder.hallText.setVisibility(View.GONE);
                mHolder.chatroomText.setVisibility(View.GONE);
                mHolder.musicImage.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.debug(TAG, "FavoriteAdapter onCreateViewHolder：");
        // Builds the holder from the view-type ordinal and returns null for any other value, such
        // as the 100 from getItemViewType.
        if (viewType == ITEM_TYPE.TYPE_FAVORITE.ordinal()) {
            return new FavoriteHolder(inflater.inflate(R.layout.favorite_item, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_SEPERATE.ordinal()) {
            return new SeparateHolder(inflater.inflate(R.layout.separate_item, parent, false));
        } else if (viewType == ITEM_TYPE.TYPE_RECOMMEND.ordinal()) {
            return new RecommendHolder(inflater.inflate(R.layout.recommend_item, parent, false));
        }
        return null;
    }

    /**
     * Not static, so its listeners can read favoriteList, context and clickListener. A favorite's
     * adapter position equals its index in favoriteList.
     */
    public class FavoriteHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nickname;
        public ImageView genderImage;
        public CircleImageView hallImage;
        public ImageView imChatButton;
        public TextView ageText;

        public FavoriteHolder(View root) {
            super(root);
            ConstraintLayout rcHolder = root.findViewById(R.id.rc_item_conversation);
            avatar = root.findViewById(R.id.user_avatar);
            nickname = root.findViewById(R.id.nickname);
            genderImage = root.findViewById(R.id.gender_image);
            hallImage = root.findViewById(R.id.hall_image);
            imChatButton = root.findViewById(R.id.im_chat_btn);
            ageText = root.findViewById(R.id.age_text);
            TextView label1 = root.findViewById(R.id.label_text1);
            TextView label2 = root.findViewById(R.id.label_text2);

            avatar.setOnClickListener(this::openProfile);

            imChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat button does nothing unless a RecommendClickListener was supplied,
                    // although that listener is not called here.
                    if (clickListener != null) {
                        // NO_POSITION is returned when the holder is no longer bound to a
                        // position. The click is then dropped so it does not index the list.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        favoriteList.get(position);
                        IMManager.getInstance().startPrivateConversation(favoriteList.get(position).getUuid(),
                                favoriteList.get(position).getNick_name());
                        Logger.debug(TAG, "FavoriteHolder setOnClickListener：" + position);
                    }
                }
            });
        }

        /**
         * Opens the user-info page for the favorite at this row, using the position as the list
         * index.
         */
        private void openProfile(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FavoriteModel model = favoriteList.get(position);
            Navigator.startUserInfoWebView(context, model.getUuid(), model.getUid(), model.getNick_name());
        }
    }

    /**
     * Has no fields or listeners and needs nothing from the adapter, so it can be static.
     */
    public static class SeparateHolder extends RecyclerView.ViewHolder {
        public SeparateHolder(View root) {
            super(root);
        }
    }

    /**
     * Not static, so its listeners can turn an adapter position into a recommendList index with
     * favoriteList.size().
     */
    public class RecommendHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public ImageView musicImage;
        public TextView nickname;
        public ConstraintLayout rootLayout;
        public TextView chatroomText;
        public TextView hallText;
        public Button attentionButton;

        public RecommendHolder(View root) {
            super(root);
            rootLayout = root.findViewById(R.id.rc_body_recommand);
            ConstraintLayout rc_item_conversation = root.findViewById(R.id.rc_item_conversation);
            avatar = root.findViewById(R.id.user_avatar);
            nickname = root.findViewById(R.id.nickname);
            musicImage = root.findViewById(R.id.music_image);
            chatroomText = root.findViewById(R.id.chatroom_text);
            hallText = root.findViewById(R.id.hall_text);
            attentionButton = root.findViewById(R.id.attention_btn);

            rootLayout.setOnClickListener(this::openHall);
            avatar.setOnClickListener(this::openProfile);
            attentionButton.setOnClickListener(this::onAttentionClick);
        }

        /**
         * Opens a room only when the recommendation has a hall with a name, passing its id, name,
         * type and channel name.
         */
        private void openHall(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            RecommendModel model = recommendList.get(position - favoriteList.size() - 1);
            if (model.getHall() != null && model.getHall().getName() != null) {
                Navigator.startRoomActivity(context, model.getHall().getId(),
                        model.getHall().getName(), model.getHall().getType(), model.getHall().getChannel_name());
                Logger.debug(TAG, "RecommendHolder setOnClickListener：" + model.getHall().toString());
                Logger.debug(TAG, "RecommendHolder setOnClickListener：" + model.getHall().getName());
            }
        }

        /**
         * Uses the same index mapping as openHall. With 3 favorites, a tap at position 4 opens the
         * first recommendation's profile.
         */
        private void openProfile(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            RecommendModel model = recommendList.get(position - favoriteList.size() - 1);
            Navigator.startUserInfoWebView(context, model.getUuid(), model.getUid(), model.getNick_name());
        }

        /**
         * Passes the recommendList index, not the adapter position. With 3 favorites, position 5
         * reports 1.
         */
        private void onAttentionClick(View view) {
            if (clickListener != null) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    clickListener.onRecommendClick(position - favoriteList.size() - 1);
                    Logger.debug(TAG, "RecommendHolder setOnClickListener：" + (position - favoriteList.size() - 1));
                }
            }
        }

    }

    /**
     * Receives an index into recommendList, already adjusted for the favorites and the separator.
     */
    public interface RecommendClickListener {
        void onRecommendClick(int position);
    }

}
