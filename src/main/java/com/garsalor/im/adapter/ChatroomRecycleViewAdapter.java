/*
 * Binds a list of message beans to RecyclerView rows. getItemViewType maps each bean's class to an
 * ITEM_TYPE ordinal. onCreateViewHolder turns that ordinal into a layout and one of the nested
 * holder classes. onBindViewHolder casts the holder and the bean to match and fills their views.
 * Rows that show a sender take user info from the bean, or failing that from
 * ChatUserInfoProvider's cache. Click, content-click and long-click listeners are stored on the
 * adapter and handed to holders when the holders are created; the holders then report taps with
 * their adapter position.
 */
package com.garsalor.im.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.EmojiUtils;
import app.util.log.Logger;
import app.chat.ui.ChatUserInfoProvider;
import app.chat.image.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chaofanhy.garsalor.R;
import com.shehuan.niv.NiceImageView;
import com.garsalor.data.model.UserBaseInfo;
import com.garsalor.im.bean.GiftMessageBean;
import com.garsalor.im.bean.HallAnnounceMessageBean;
import com.garsalor.im.bean.ImageMessageBean;
import com.garsalor.im.bean.JoinMessageBean;
import com.garsalor.im.bean.MessageBean;
import com.garsalor.im.bean.TextMessageBean;
import com.garsalor.im.bean.WelcomeJoinHallMessageBean;
import com.garsalor.im.bean.WelcomeMessageBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a mutable list of MessageBean. The bean at each position decides both the view type
 * and which binding branch runs, so getItemViewType, onCreateViewHolder and onBindViewHolder must
 * agree on every type.
 */
public class ChatroomRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "ChatroomRecycleViewAdapter";
    /**
     * Rows in display order: RecyclerView position n is index n here. The field is public, and
     * getItemCount tolerates it being null.
     */
    public List<MessageBean> messages;
    public Context context;
    public LayoutInflater inflater;
    public ItemClickListener itemClickListener;
    public ContentClickListener contentClickListener;
    public ItemLongClickListener itemLongClickListener;
    /**
     * One centerCrop option object, built in the constructor and applied to every Glide load in
     * onBindViewHolder.
     */
    public RequestOptions requestOptions;

    /**
     * Row kinds. The ordinal of each constant is the int view type that RecyclerView passes from
     * getItemViewType back into onCreateViewHolder. Reordering the constants changes the numbers,
     * but all three methods use ordinal(), so they stay consistent.
     */
    public enum ITEM_TYPE {
        TYPE_ME_TEXT,
        TYPE_ME_IMAGE,
        TYPE_ME_HALLAN,
        TYPE_ME_JOIN,
        TYPE_ME_WELCOME,
        TYPE_ME_JOINHALL,
        TYPE_ME_GIFT,
    }

    /**
     * Starts with an empty list. The inflater and the Glide options come from the given context
     * and are reused for every row.
     */
    public ChatroomRecycleViewAdapter(Context ctx) {
        Logger.debug(TAG, "ChatroomRecycleViewAdapter is created");
        context = ctx;
        messages = new ArrayList<MessageBean>();
        inflater = LayoutInflater.from(context);
        requestOptions = new RequestOptions().centerCrop();
    }

    static public String getTag() {
        return TAG;
    }

    /**
     * Only appends to the list. No notify method is called here, so the RecyclerView shows the row
     * after the caller issues notifyItemInserted or a similar call.
     */
    public void addMessage(MessageBean message) {
        messages.add(message);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1, as List.get does.
     */
    public MessageBean getMessage(int position) {
        return messages.get(position);
    }

    public int getMessageCount() {
        return messages.size();
    }

    /**
     * Returns 0 when the list field is null or empty, otherwise its size. The null check avoids a
     * NullPointerException if the public field has been reassigned.
     */
    @Override
    public int getItemCount() {
        if (messages == null || messages.size() == 0)
            return 0;

        return messages.size();
    }

    /**
     * The id is just the position, so it changes whenever rows before it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The checks run in this order and the first matching class wins. A bean that is an instance
     * of several of these classes gets the earliest type; for example, WelcomeJoinHallMessageBean
     * is tested before JoinMessageBean.
     */
    @Override
    public int getItemViewType(int position) {
        if (messages.get(position) instanceof TextMessageBean)
            return ITEM_TYPE.TYPE_ME_TEXT.ordinal();
        else if (messages.get(position) instanceof ImageMessageBean)
            return ITEM_TYPE.TYPE_ME_IMAGE.ordinal();
        else if (messages.get(position) instanceof HallAnnounceMessageBean)
            return ITEM_TYPE.TYPE_ME_HALLAN.ordinal();
        else if (messages.get(position) instanceof WelcomeJoinHallMessageBean)
            return ITEM_TYPE.TYPE_ME_JOINHALL.ordinal();
        else if (messages.get(position) instanceof JoinMessageBean)
            return ITEM_TYPE.TYPE_ME_JOIN.ordinal();
        else if (messages.get(position) instanceof WelcomeMessageBean)
            return ITEM_TYPE.TYPE_ME_WELCOME.ordinal();
        else if (messages.get(position) instanceof GiftMessageBean)
            return ITEM_TYPE.TYPE_ME_GIFT.ordinal();

        // Unknown message type: onCreateViewHolder returns no holder for it,
        // which crashes. Check you have created messages properly.
        return 100;
    }
    /**
     * Fills a row from the bean at the same position. The holder's class is assumed to match the
     * view type, which holds because onCreateViewHolder built it from the same getItemViewType
     * value; a mismatch would throw ClassCastException. Holders are recycled, so the text, image,
     * join and gift branches clear the avatar, vip logo and nickname when no user info is found.
     * This keeps a reused row from showing the previous user.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserBaseInfo cacheUserInfo = null;

        int item_type = getItemViewType(position);
        MessageBean bean = messages.get(position);

        Logger.debug(TAG, "bean index is " + position);

        if (bean.getUserBaseInfo() != null) {
            cacheUserInfo = bean.getUserBaseInfo();
            Logger.debug(TAG, "######bean is not null " + cacheUserInfo.uuid);
            Logger.debug(TAG, "avata    is " + cacheUserInfo.avatar);
            Logger.debug(TAG, "nickname is " + cacheUserInfo.nickName);
        } else {
            Logger.debug(TAG, "bean uuid is " + bean.getUuid());
        }

        // Uses the bean's own user info first, then the provider's cache keyed by uuid. Welcome
        // rows skip the lookup because their name comes from getWelcome_content(). If both sources
        // are null, the user fields of the row are cleared in this bind.
        if ((cacheUserInfo == null)
                && (item_type != ITEM_TYPE.TYPE_ME_WELCOME.ordinal())) {
            // Looks up the cache by the bean's uuid. The result may still be null, which the
            // branches below handle by clearing the user views.
            cacheUserInfo = ChatUserInfoProvider.getInstance().getCachedUserInfo(bean.getUuid());
            if (cacheUserInfo != null) {
                Logger.debug(TAG, "cache ###bean is not null " + cacheUserInfo.uuid);
                Logger.debug(TAG, "cache ######avata      is " + cacheUserInfo.avatar);
                Logger.debug(TAG, "cache ######nickname   is " + cacheUserInfo.nickName);
            } else {
                Logger.debug(TAG, "cache ######userBaseInfo is null ");
            }
        }

        // Text rows show the avatar with the launcher icon as placeholder, the vip logo, the
        // nickname, and then the message text.
        if (item_type == ITEM_TYPE.TYPE_ME_TEXT.ordinal()) {
            TextMessageBean text_bean = (TextMessageBean)messages.get(position);

            if (cacheUserInfo != null) {
                Glide.with(context)
                        .load(cacheUserInfo.avatar)
                        .placeholder(R.mipmap.ic_launcher)
                        .apply(requestOptions)
                        .into(TextMsgHolder.getAvatar(((TextMsgHolder) holder)));

                Glide.with(context)
                        .load(cacheUserInfo.assetLogo)
                        .apply(requestOptions)
                        .into(TextMsgHolder.getVipLogo(((TextMsgHolder) holder)));

                TextMsgHolder.getNickname(((TextMsgHolder) holder)).setText(cacheUserInfo.nickName);
            } else {
                // Clearing cancels any pending Glide load into the recycled view and removes its
                // image, so it does not show the last user bound to it.
                Glide.with(context).clear(TextMsgHolder.getAvatar(((TextMsgHolder) holder)));
                Glide.with(context).clear(TextMsgHolder.getVipLogo(((TextMsgHolder) holder)));
                TextMsgHolder.getNickname(((TextMsgHolder) holder)).setText("");
            }

            // Set outside the user-info check, so the message text shows even when the sender is
            // unknown.
            TextMsgHolder.getTextContent(((TextMsgHolder) holder)).setText(text_bean.getText_content());
        } else if (item_type == ITEM_TYPE.TYPE_ME_IMAGE.ordinal()) {
            ImageMessageBean image_bean = (ImageMessageBean)messages.get(position);
            if (cacheUserInfo != null) {
                Glide.with(context)
                     .load(cacheUserInfo.avatar)
                     .placeholder(R.mipmap.ic_launcher)
                     .apply(requestOptions)
                     .into(ImageMsgHolder.getAvatar(((ImageMsgHolder) holder)));

                ImageMsgHolder.getNickname(((ImageMsgHolder) holder)).setText(cacheUserInfo.nickName);

                Glide.with(context)
                        .load(cacheUserInfo.assetLogo)
                        .apply(requestOptions)
                        .into(ImageMsgHolder.getVipLogo(((ImageMsgHolder) holder)));
            } else {
                Glide.with(context).clear(ImageMsgHolder.getAvatar(((ImageMsgHolder) holder)));
                Glide.with(context).clear(ImageMsgHolder.getVipLogo(((ImageMsgHolder) holder)));
                ImageMsgHolder.getNickname(((ImageMsgHolder) holder)).setText("");
            }

            // The message image loads whether or not sender info was found. It is rounded by
            // RoundedCornersTransformation, and the shared centerCrop options are applied to the
            // same request.
            Glide.with(context).load(image_bean.getImage_content()).
                    transform(new RoundedCornersTransformation(context, 5)).
                    apply(requestOptions).into(ImageMsgHolder.getImageContent(((ImageMsgHolder) holder)));
        }else if(item_type == ITEM_TYPE.TYPE_ME_HALLAN.ordinal()) {
            // Announcements show only their text; the user info looked up above is not used for
            // this row.
            HallAnnounceMessageBean hall_an = (HallAnnounceMessageBean) messages.get(position);
            AnnounceMsgHolder.getAnnounceContent(((AnnounceMsgHolder)holder)).setText(hall_an.getText_content());
        }else if(item_type == ITEM_TYPE.TYPE_ME_JOIN.ordinal()) {
            JoinMessageBean item = (JoinMessageBean)messages.get(position);

            if (cacheUserInfo != null) {
                Glide.with(context)
                     .load(cacheUserInfo.avatar)
                     .placeholder(R.mipmap.ic_launcher)
                     .apply(requestOptions)
                     .into(JoinMsgHolder.getAvatar(((JoinMsgHolder) holder)));

                JoinMsgHolder.getNickname(((JoinMsgHolder) holder)).setText(cacheUserInfo.nickName);

                Glide.with(context)
                     .load(cacheUserInfo.assetLogo)
                     .apply(requestOptions)
                     .into(JoinMsgHolder.getVipLogo(((JoinMsgHolder) holder)));

                // Any sex value other than 1, including 0 or any other code, picks the female
                // icon.
                if(cacheUserInfo.sex == 1)
                    JoinMsgHolder.getGenderImage(((JoinMsgHolder) holder)).setBackgroundResource(R.drawable.icon_male);
                else
                    JoinMsgHolder.getGenderImage(((JoinMsgHolder) holder)).setBackgroundResource(R.drawable.icon_female);
            } else {
                Glide.with(context).clear(JoinMsgHolder.getAvatar(((JoinMsgHolder) holder)));
                Glide.with(context).clear(JoinMsgHolder.getVipLogo(((JoinMsgHolder) holder)));
                JoinMsgHolder.getNickname(((JoinMsgHolder) holder)).setText("");
                // Resource id 0 removes the background, so a recycled row shows no gender icon.
                JoinMsgHolder.getGenderImage(((JoinMsgHolder) holder)).setBackgroundResource(0);
            }

            // The car text fields are set from the bean whether or not user info was found.
            JoinMsgHolder.getCarName(((JoinMsgHolder) holder)).setText(item.getCarRequire());
            JoinMsgHolder.getCarContent(((JoinMsgHolder) holder)).setText(item.getSubText());

        }
        else if(item_type == ITEM_TYPE.TYPE_ME_WELCOME.ordinal())
        {
            WelcomeMessageBean item = (WelcomeMessageBean)messages.get(position);
            String nickName = item.getWelcome_content();
            // A null or empty name clears the row's text and returns before any span is
            // built.
            if (TextUtils.isEmpty(nickName)) {
                WelcomeMsgHolder.getWelcomeContent((WelcomeMsgHolder)holder).setText("");
                return;
            }
            // Example: with nickName "Ann", the text is the two-character prefix, a space, "Ann",
            // then the suffix. indexOf gives 3, so the name span covers indices 3 to 6.
            String welcomeText = "欢迎" + " " + nickName + "进入房间";
            SpannableString spannable = new SpannableString(welcomeText);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.default_nickname_text));
            // indexOf returns the first match. That is index 3 unless the name itself occurs
            // inside the fixed prefix.
            int startIndex = welcomeText.indexOf(nickName);
            int endIndex = startIndex + nickName.length();
            spannable.setSpan(span, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // The range 2 to 3 passed here is the single space between the two-character prefix
            // and the name. The coloured spannable built above is passed along with it.
            EmojiUtils.loadEmojiAsync(context,
                    item.getJoinUserAssetLogo(),
                    16,
                    WelcomeMsgHolder.getWelcomeContent((WelcomeMsgHolder)holder),
                    2,
                    3, spannable);
            // The coloured spannable is set on the view after the EmojiUtils call returns.
            WelcomeMsgHolder.getWelcomeContent((WelcomeMsgHolder)holder).setText(spannable);
        }else if(item_type == ITEM_TYPE.TYPE_ME_JOINHALL.ordinal())
        {
            WelcomeJoinHallMessageBean item = (WelcomeJoinHallMessageBean)messages.get(position);
            // There is no early return here. A null name becomes "", indexOf("") then gives 0, and
            // the span is the empty range 0 to 0; the rest of the text still goes to EmojiUtils.
            String nickName = item.getJoinUserNikName();
            if (nickName == null) nickName = "";
            String welcomeText = "欢迎" + " " + nickName + "进入房间";
            SpannableString spannable = new SpannableString(welcomeText);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.default_nickname_text));
            int startIndex = welcomeText.indexOf(nickName);
            int endIndex = startIndex + nickName.length();

            spannable.setSpan(span, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Same 2 to 3 range as in the welcome branch: the space right after the prefix.
            EmojiUtils.loadEmojiAsync(context,
                    item.getJoinUserAssetLogo(),
                    16,
                    WelcomeMsgHolder.getWelcomeContent((WelcomeMsgHolder)holder),
                    2,
                    3, spannable);

        } else if(item_type == ITEM_TYPE.TYPE_ME_GIFT.ordinal()) {
            GiftMessageBean item = (GiftMessageBean)messages.get(position);
            if (cacheUserInfo != null) {
                Glide.with(context)
                     .load(cacheUserInfo.avatar)
                     .apply(requestOptions)
                     .placeholder(R.mipmap.ic_launcher)
                     .into(GiftMsgHolder.getAvatar((GiftMsgHolder)holder));

                GiftMsgHolder.getNickname((GiftMsgHolder)holder).setText(cacheUserInfo.nickName);
                // Logos whose url contains ".svga" are not passed to Glide for the vip view. A
                // null assetLogo is passed to Glide, which clears the view.
                if(cacheUserInfo.assetLogo == null || !cacheUserInfo.assetLogo.contains(".svga")) {
                    Glide.with(context)
                            .load(cacheUserInfo.assetLogo)
                            .apply(requestOptions)
                            .into(GiftMsgHolder.getVipLogo((GiftMsgHolder)holder));
                }
            } else {
                Glide.with(context).clear(GiftMsgHolder.getAvatar((GiftMsgHolder)holder));
                Glide.with(context).clear(GiftMsgHolder.getVipLogo((GiftMsgHolder)holder));
                GiftMsgHolder.getNickname((GiftMsgHolder)holder).setText("");
            }
            // The gift line is the label resource, a space, the receiver nickname, the literal
            // "gift ", then "X" and the count.
            String name = context.getString(R.string.gift_item_text) ;
            String giftCount = "X"+ item.getCount();
            String giftImageUrl = item.getIcon();


            // Example with label "N", receiver "Bob" and count 3: full is "N Bobgift X3". The
            // label span covers 0 to 1, "X3" covers 10 to 12, and "gift" is found at 5 to 9.
            String full = name + " " + item.getReceiveNikName() + "gift " +  giftCount;
            SpannableString spannable = new SpannableString(full);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.default_gift_text));
            ForegroundColorSpan countSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.default_gift_text));
            // Both colour spans use default_gift_text. Each indexOf finds the first match, so a
            // receiver nickname that contains the label text or the count string pulls that span
            // onto the nickname instead.
            int startIndex1 = full.indexOf(name);
            int endIndex1 = startIndex1 + name.length();
            int startIndex2 = full.indexOf(giftCount);
            int endIndex2 = startIndex2 + giftCount.length();
            spannable.setSpan(span, startIndex1, endIndex1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(countSpan, startIndex2, endIndex2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // This is the first "gift" in the string, so a label or receiver name containing
            // "gift" moves it earlier. This range is handed to EmojiUtils together with the gift
            // icon url and 40.
            int startIndex3 = full.indexOf("gift");
            int endIndex3 = startIndex3 + "gift".length();


            EmojiUtils.loadEmojiAsync(context,
                    giftImageUrl,
                    40,
                    GiftMsgHolder.getTextContent((GiftMsgHolder)holder),
                    startIndex3,
                    endIndex3, spannable);

        }
    }

    /**
     * Maps the int view type back to a layout and holder class. Welcome and join-hall types share
     * the welcome layout and WelcomeMsgHolder. Gift rows reuse the text layout with GiftMsgHolder,
     * which looks up the same view ids. The listeners are read from the adapter fields at this
     * moment.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.debug(TAG, "onCreateViewHolder is entered");

        if (viewType == ITEM_TYPE.TYPE_ME_TEXT.ordinal()) {
            return new TextMsgHolder(inflater.inflate(R.layout.item_chatroom_text,
                                                      parent,
                                                      false), itemClickListener, itemLongClickListener);
        }  else if (viewType == ITEM_TYPE.TYPE_ME_IMAGE.ordinal()) {
            return new ImageMsgHolder(inflater.inflate(R.layout.item_chatroom_image,
                    parent,
                    false), itemClickListener, contentClickListener);
        }else if (viewType == ITEM_TYPE.TYPE_ME_HALLAN.ordinal()) {
            return new AnnounceMsgHolder(inflater.inflate(R.layout.item_chatroom_announce,      parent,
                    false), itemClickListener);
        }else if (viewType == ITEM_TYPE.TYPE_ME_JOIN.ordinal()) {
            return new JoinMsgHolder(inflater.inflate(R.layout.item_chatroom_join,      parent,
                    false), itemClickListener, contentClickListener);
        }else if (viewType == ITEM_TYPE.TYPE_ME_WELCOME.ordinal()) {
            return new WelcomeMsgHolder(inflater.inflate(R.layout.item_chatroom_welcome,      parent,
                    false), itemClickListener);
        }else if (viewType == ITEM_TYPE.TYPE_ME_JOINHALL.ordinal()) {
            return new WelcomeMsgHolder(inflater.inflate(R.layout.item_chatroom_welcome,      parent,
                    false), itemClickListener);
        }else if (viewType == ITEM_TYPE.TYPE_ME_GIFT.ordinal()) {
            return new GiftMsgHolder(inflater.inflate(R.layout.item_chatroom_text,      parent,
                    false), itemClickListener);
        }

        // Reached for the value 100 that getItemViewType returns for unknown beans.
        return null;
    }

    /**
     * Holders copy each listener when onCreateViewHolder builds them. A listener set after rows
     * exist reaches only holders created later, so set listeners before the list is first laid
     * out.
     */
    public void setOnContentClickListener(ContentClickListener listener) {
        contentClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Holder for text rows. Views are looked up once here, so binding does not search the view
     * hierarchy again.
     */
    public static class TextMsgHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public ImageView vipLogo;
        public TextView nickname;
        public TextView textContent;

        public TextMsgHolder(View itemView, ItemClickListener itemClickListener, ItemLongClickListener itemLongClickListener) {
            super(itemView);
            Logger.debug(ChatroomRecycleViewAdapter.getTag(), "TextMsgHolder is created");
            avatar = itemView.findViewById(R.id.user_avatar);
            nickname = itemView.findViewById(R.id.nickname);
            textContent = itemView.findViewById(R.id.text_content);
            vipLogo = itemView.findViewById(R.id.vip_logo);
            // A plain tap on the text is reported to the long-click listener.
            textContent.setOnClickListener(view -> dispatchLongClick(itemLongClickListener, view));
            // Avatar taps report the current adapter position. Taps that get NO_POSITION, as
            // happens while a row is being removed or before a layout reflects changed data, are
            // dropped.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(v, pos);
                        }
                    }
                }
            });
        }

        /**
         * These static accessors take the holder explicitly and return the fields found in the
         * constructor.
         */
        static public CircleImageView getAvatar(TextMsgHolder holder) {
            return holder.avatar;
        }
        static public ImageView getVipLogo(TextMsgHolder holder) {
            return holder.vipLogo;
        }

        static public TextView getNickname(TextMsgHolder holder) {
            return holder.nickname;
        }

        static public TextView getTextContent(TextMsgHolder holder) {
            return holder.textContent;
        }

        /**
         * Used by the text tap above. It ignores the tap when no listener was set or the position
         * is NO_POSITION.
         */
        private void dispatchLongClick(ItemLongClickListener listener, View v) {
            if (listener != null) {
                int pos = this.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(v, pos);
                }
            }
        }
    }

    /**
     * Holder for image rows. The image view is a NiceImageView whose corner radius is set here, in
     * addition to the transformation applied at bind time.
     */
    public static class ImageMsgHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public ImageView vipLogo;
        public TextView nickname;
        public NiceImageView imageContent;

        public ImageMsgHolder(View itemView, ItemClickListener itemClickListener,  ContentClickListener contentClickListener) {
            super(itemView);
            Logger.debug(ChatroomRecycleViewAdapter.getTag(), "ImageMsgHolder is created");
            avatar = itemView.findViewById(R.id.user_avatar);
            nickname = itemView.findViewById(R.id.nickname);
            vipLogo = itemView.findViewById(R.id.vip_logo);
            imageContent = itemView.findViewById(R.id.image_content);
            imageContent.setCornerRadius(10);
            // Image taps go to the content listener with the adapter position, not to the item
            // listener.
            imageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        contentClickListener.onContentClick(v, pos);
                    }
                }
            });
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(v, pos);
                        }
                    }
                }
            });
        }

        static public CircleImageView getAvatar(ImageMsgHolder holder) {
            return holder.avatar;
        }

        static public TextView getNickname(ImageMsgHolder holder) {
            return holder.nickname;
        }

        static public ImageView getVipLogo(ImageMsgHolder holder) {
            return holder.vipLogo;
        }

        static public NiceImageView getImageContent(ImageMsgHolder holder) {
            return holder.imageContent;
        }
    }

    /**
     * The announcement holder only finds its text view; the click listener passed in is not
     * attached to any view.
     */
    public static class AnnounceMsgHolder extends RecyclerView.ViewHolder {

        public TextView announceContent;


        public AnnounceMsgHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            Logger.debug(ChatroomRecycleViewAdapter.getTag(), "AnnounceMsgHolder is created");
            announceContent = itemView.findViewById(R.id.announce_content);
        }

        static public TextView getAnnounceContent(AnnounceMsgHolder holder) {
            return holder.announceContent;
        }
    }
    /**
     * Holder for join rows. The join button reports through the content listener, the avatar
     * through the item listener.
     */
    public static class JoinMsgHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public TextView nickname;
        public TextView carName;
        public TextView carContent;
        public Button joinCarButton;
        public ImageView vipLogo;
        public ImageView genderImage;

        public JoinMsgHolder(View itemView, ItemClickListener itemClickListener, ContentClickListener contentClickListener) {
            super(itemView);
            Logger.debug(ChatroomRecycleViewAdapter.getTag(), "JoinMsgHolder is created");
            avatar = itemView.findViewById(R.id.user_avatar);
            nickname = itemView.findViewById(R.id.nickname);
            carName = itemView.findViewById(R.id.car_name);
            vipLogo = itemView.findViewById(R.id.vip_logo);
            genderImage = itemView.findViewById(R.id.gender_image);
            carContent = itemView.findViewById(R.id.car_content);
            joinCarButton = itemView.findViewById(R.id.join_car_btn);
            joinCarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentClickListener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            contentClickListener.onContentClick(v, pos);
                        }
                    }
                }
            });
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(v, pos);
                        }
                    }
                }
            });
        }

        static public TextView getNickname(JoinMsgHolder holder) {
            return holder.nickname;
        }

        static public ImageView getVipLogo(JoinMsgHolder holder) {
            return holder.vipLogo;
        }
        static public ImageView getGenderImage(JoinMsgHolder holder) {
            return holder.genderImage;
        }

        static public TextView getCarName(JoinMsgHolder holder) {
            return holder.carName;
        }

        static public TextView getCarContent(JoinMsgHolder holder) {
            return holder.carContent;
        }

        static public CircleImageView getAvatar(JoinMsgHolder holder) {
            return holder.avatar;
        }
    }

    /**
     * Used for both welcome and join-hall rows. A tap anywhere on the row goes to the item
     * listener.
     */
    public static class WelcomeMsgHolder extends RecyclerView.ViewHolder {

        public TextView welcomeContent;

        public WelcomeMsgHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            Logger.debug(ChatroomRecycleViewAdapter.getTag(), "WelcomeMsgHolder is created");
            welcomeContent = itemView.findViewById(R.id.welcome_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(v, pos);
                        }
                    }
                }
            });
        }

        static public TextView getWelcomeContent(WelcomeMsgHolder holder) {
            return holder.welcomeContent;
        }
    }
    /**
     * Built on the text-row layout. Unlike TextMsgHolder, its text view has no click handler, and
     * only the avatar reports taps.
     */
    public static class GiftMsgHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public ImageView vipLogo;
        public TextView nickname;
        public TextView textContent;

        public GiftMsgHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            Logger.debug(ChatroomRecycleViewAdapter.getTag(), "GiftMsgHolder is created");
            avatar = itemView.findViewById(R.id.user_avatar);
            nickname = itemView.findViewById(R.id.nickname);
            textContent = itemView.findViewById(R.id.text_content);
            vipLogo = itemView.findViewById(R.id.vip_logo);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(v, pos);
                        }
                    }
                }
            });
        }

        static public CircleImageView getAvatar(GiftMsgHolder holder) {
            return holder.avatar;
        }

        static public TextView getNickname(GiftMsgHolder holder) {
            return holder.nickname;
        }

        static public ImageView getVipLogo(GiftMsgHolder holder) {
            return holder.vipLogo;
        }

        static public TextView getTextContent(GiftMsgHolder holder) {
            return holder.textContent;
        }
    }
    /**
     * Receives avatar taps, and whole-row taps on welcome rows, with the holder's adapter
     * position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * Receives taps on image content and on the join button.
     */
    public interface ContentClickListener {
        void onContentClick(View view, int pos);
    }

    /**
     * Receives plain taps on the text of text rows, dispatched through dispatchLongClick.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(View view, int pos);
    }
}
