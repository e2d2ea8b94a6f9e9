/*
 * Lists fans as rows showing avatar, nickname, age and gender, with buttons that open a chat or
 * the user's profile page. onBindViewHolder asks ChatUserInfoProvider for user info and passes
 * itself as the callback; while that info is unavailable, the row shows the model's own avatar and
 * nickname. When the provider reports success through onSuccess2, a message is posted to
 * RefreshHandler, which calls notifyItemChanged for that position so the row binds again.
 * setFavorites mutates the same list object that was given to the constructor, either appending a
 * page or replacing its contents.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatUserInfoProvider;
import app.chat.ui.IMManager;
import app.navigation.Navigator;
import app.util.log.Logger;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.FavoriteModel;
import com.garsalor.data.model.UserAvatar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansViewHolder> implements ChatUserInfoProvider.UserInfoCallback {
    public static String TAG = "FansAdapter";

    /**
     * The very list object passed in by the caller; setFavorites clears and appends to it in
     * place, so it must be mutable.
     */
    public List<FavoriteModel> favorites;

    public com.bumptech.glide.request.RequestOptions requestOptions;
    public Context context;
    public FansListener listener;
    /**
     * Created with the no-argument Handler constructor, so it delivers messages on the looper of
     * the thread that built the adapter.
     */
    public Handler handler;


    public FansAdapter(Context context, List<FavoriteModel> data, FansListener listener){
        this.context = context;
        this.favorites = data;
        this.listener = listener;
        // One shared option set, so every avatar is center-cropped.
        requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop();
        Logger.debug(TAG, "FansAdapter oncreate：");

        handler = new RefreshHandler();

    }

    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.debug(TAG, "FansAdapter onCreateViewHolder：");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_item, parent, false);

        return new FansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FansViewHolder holder, int position) {
        Logger.debug(TAG,"onBindViewHolder "+favorites.get(position).getUuid());
        Logger.debug(TAG,"onBindViewHolder url is "+favorites.get(position).getAvatar());

        Logger.debug(TAG,"onBindViewHolder nickname is "+favorites.get(position).getNick_name());

        String uid = favorites.get(position).getUuid();
        if (favorites.get(position)!=null){
            // Age is shown with the 岁 suffix; sex 1 picks the male icon and any other value picks
            // the female icon.
            holder.ageText.setText(favorites.get(position).getAge()+"岁");
            holder.genderIcon.setBackgroundResource(favorites.get(position).getSex() == 1 ? R.drawable.icon_male : R.drawable.icon_female);

        }
        // On null, avatar and nickname come from the row's model until onSuccess2 refreshes this
        // position.
        UserAvatar user = ChatUserInfoProvider.getInstance().fetchBaseUserInfo(uid, position,  this);
        // When the provider returns a result, it takes precedence over the model's avatar and
        // nickname.
        if(user!=null){
            Glide.with(context).load(user.avatar).apply(requestOptions).into(holder.avatarView);
            holder.nicknameText.setText(user.nickName);
            Logger.debug(TAG,"reget onBindViewHolder url is "+user.avatar);
            Logger.debug(TAG,"reget onBindViewHolder nickname is "+user.nickName);
        } else {
            Glide.with(context).load(favorites.get(position).getAvatar()).apply(requestOptions).into(holder.avatarView);
            holder.nicknameText.setText(favorites.get(position).getNick_name());
        }
    }
    @Override
    public int getItemCount() {
        Logger.debug(TAG, "FansAdapter getItemCount：" + favorites.size());
        return favorites.size();
    }
    /**
     * Looks up views by id once per holder; the click handlers resolve the row through
     * getAdapterPosition at tap time, so they act on the item currently in that row.
     */
    public class FansViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView avatarView;
        public TextView nicknameText;
        public ImageView genderIcon;
        public ImageView chatButton;
        public TextView ageText;

        public FansViewHolder(View view){
            super(view);
            ConstraintLayout itemLayout = ((ConstraintLayout) view.findViewById(R.id.rc_item_conversation));
            avatarView = ((CircleImageView) view.findViewById(R.id.user_avatar));
            nicknameText = ((TextView) view.findViewById(R.id.nickname));
            genderIcon = ((ImageView) view.findViewById(R.id.gender_image));
            chatButton = ((ImageView) view.findViewById(R.id.im_chat_btn));
            ageText = ((TextView) view.findViewById(R.id.age_text));
            TextView tv1 = view.findViewById(R.id.label_text1);
            TextView tv2 = view.findViewById(R.id.label_text2);

            chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat button acts only when a FansListener was supplied, and it skips
                    // taps while the holder has no adapter position (-1).
                    if(listener!=null){
                        int position = getAdapterPosition();
                        if(position != -1){
                            FavoriteModel favoriteModel = favorites.get(position);
                            IMManager.getInstance().startPrivateConversation(favorites.get(position).getUuid(),favorites.get(position).getNick_name());
                            Logger.debug(TAG, "FavoriteHolder setOnClickListener："+position);
                        }
                    }

                }
            });

            avatarView.setOnClickListener(v -> onAvatarClicked(v));

        }
        /**
         * Opens the profile web page with the row's uuid, uid and nickname; a tap during a layout
         * change, when the position is NO_POSITION, is ignored.
         */
        private void onAvatarClicked(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FavoriteModel favoriteModel = favorites.get(position);
            Navigator.startUserInfoWebView(context, favoriteModel.getUuid(), favoriteModel.getUid(), favoriteModel.getNick_name());
        }
    }
    /**
     * Has no methods; whether one is supplied or null only gates the chat button.
     */
    public interface FansListener{
    }
    /**
     * With isRereash true the list is emptied before data is appended; otherwise data goes after
     * the current rows, and either way the whole list is redrawn. Example: 20 rows plus a page of
     * 10 gives 30 rows when false and 10 when true.
     */
    public void setFavorites(List<FavoriteModel> data,boolean isRereash) {
        Logger.debug(TAG, "FansAdapter setFavoriteList：" + data.size());
        if (isRereash) {
            favorites.clear();
        }
        favorites.addAll(data);

        Logger.debug(TAG, "FansAdapter setFavoriteList：" + "data size is " + favorites.size());
        notifyDataSetChanged();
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
    @SuppressLint("HandlerLeak")
    public class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Rebinding runs onBindViewHolder, which calls fetchBaseUserInfo again for
                    // this row.
                    notifyItemChanged(msg.arg1);
                    break;
            }
        }
    }

}
