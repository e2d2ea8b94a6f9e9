/*
 * Feeds one RecyclerView with either a search history list or search results, switched by mode: 0
 * shows a header row followed by history strings, and 1 shows a hall title, hall rows, a user
 * title and user rows. getItemCount and getItemViewType derive every row's type from mode and the
 * sizes of halls, users and history, and onBindViewHolder maps a position back to a list index
 * with the same offsets. showHistory and showResults set mode and fill the lists. Clicks and
 * deletions go out through OnSearchActionListener, and clearing or deleting history also edits the
 * local list before the adapter refreshes.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemCpBinding;
import app.ui.binding.RoomItemBinding;
import app.ui.binding.SearchHistoryItemBinding;
import app.ui.binding.SearchTitleItemBinding;
import app.util.log.Logger;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    public final Context context;
    public final OnSearchActionListener listener;
    //布局绑定类
    public SearchTitleItemBinding headerBinding;
    /**
     * Each binding field holds the one inflated by the latest onCreateViewHolder call and is
     * replaced on every call; holders read their views by id rather than through these fields.
     */
    public SearchHistoryItemBinding historyBinding;
    public ItemCpBinding userBinding;
    public RoomItemBinding roomBinding;
    /**
     * The result lists grow across pages, because showResults appends to them unless it is told to
     * clear them first.
     */
    public final List<SearchModel.Halllist> halls = new ArrayList<>();
    public final List<SearchModel.Userlist> users = new ArrayList<>();
    /**
     * In mode 0, row p (p >= 1) shows history.get(p - 1), because row 0 is the header.
     */
    public final List<String> history = new ArrayList<>();
    /**
     * 0 selects the history layout and 1 the results layout; showHistory and showResults set it.
     */
    public int mode = 0;

    /**
     * onItemClick receives an index into halls, users or history that is already shifted past the
     * title rows, together with the row's view type.
     */
    public interface OnSearchActionListener {
        void onItemClick(int position, int itemViewType);
        void onHistoryDelete(String history);
        void onHistoryClear();
    }

    /**
     * Three avatar background drawables; hall rows pick one at random on each bind, so a row's
     * background can change when it is rebound.
     */
    public final ArrayList<Integer> backgrounds = new ArrayList<>();

    public SearchAdapter(Context context, OnSearchActionListener listener) {
        this.context = context;
        this.listener = listener;
        backgrounds.add(R.drawable.list_headbg_yule);
        backgrounds.add(R.drawable.list_headbg_heping);
        backgrounds.add(R.drawable.list_headbg_wangzhe);
    }

    /**
     * One holder class serves all view types. Every id is looked up, ids missing from the inflated
     * layout stay null, and each branch of onBindViewHolder only touches the fields of its own
     * layout.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        //相关房间或相关用户处的标题
        public TextView titleText;
        //历史记录标题
        public TextView clearText;
        public TextView contentText;
        public ImageView deleteButton;
        //相关房间item部分初始化
        public ImageView avatarImage;
        public TextView nameText;
        public ImageView flowImage;
        public TextView onlineText;
        public TextView tagText;
        public ImageView gameIconImage;
        public TextView chairText;
        public ImageView voiceImage;
        public TextView hotText;
        public TextView hotTypeText;
        //相关用户item部分初始化
        public ImageView headerImage;
        public TextView nickNameText;
        public ImageView sexImage;
        public TextView ageStarText;
        public RecyclerView friendCardsList;
        public LinearLayout friendHallLayout;
        public ImageView chatImage;

        public SearchViewHolder(View view) {
            super(view);
            //相关房间或相关用户处的标题
            titleText = view.findViewById(R.id.search_item_title);
            //历史记录标题
            clearText = view.findViewById(R.id.search_item_clear);
            contentText = view.findViewById(R.id.search_item_text);
            deleteButton = view.findViewById(R.id.delete_history);
            //相关房间item部分初始化
            avatarImage = view.findViewById(R.id.item_room_img_avatar);
            nameText = view.findViewById(R.id.item_room_text_name);
            flowImage = view.findViewById(R.id.item_room_flow);
            onlineText = view.findViewById(R.id.item_room_text_online);
            tagText = view.findViewById(R.id.item_room_tag);
            gameIconImage = view.findViewById(R.id.item_room_img_game_icon);
            chairText = view.findViewById(R.id.item_room_text_chair);
            voiceImage = view.findViewById(R.id.svga_voice);
            hotText = view.findViewById(R.id.item_room_hot);
            hotTypeText = view.findViewById(R.id.item_room_hot_type_text);
            //相关用户item部分初始化
            headerImage = view.findViewById(R.id.cpitem_header);
            nickNameText = view.findViewById(R.id.nick_name);
            sexImage = view.findViewById(R.id.img_sex);
            ageStarText = view.findViewById(R.id.tv_age_star);
            friendCardsList = view.findViewById(R.id.friend_cars);
            friendHallLayout = view.findViewById(R.id.friend_hall);
            TextView hallNameText = view.findViewById(R.id.hall_name);
            chatImage = view.findViewById(R.id.cp_chat);
        }
    }

    /**
     * Inflates all four layouts on each call and keeps only the one matching viewType: types 0 and
     * 1 share the title layout, type 2 is a history row, type 3 a hall row, and any other value a
     * user row.
     */
    @Override
    public SearchAdapter.SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //初始化布局绑定类
        headerBinding = SearchTitleItemBinding.inflate(LayoutInflater.from(context), parent, false);
        historyBinding = SearchHistoryItemBinding.inflate(LayoutInflater.from(context), parent, false);
        userBinding = ItemCpBinding.inflate(LayoutInflater.from(context), parent, false);
        roomBinding = RoomItemBinding.inflate(LayoutInflater.from(context), parent, false);
        if (viewType == 0) return new SearchViewHolder(headerBinding.getRoot());
        else if (viewType == 1) return new SearchViewHolder(headerBinding.getRoot());
        else if (viewType == 2) return new SearchViewHolder(historyBinding.getRoot());
        else if (viewType == 3) return new SearchViewHolder(roomBinding.getRoot());
        else return new SearchViewHolder(userBinding.getRoot());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(final SearchAdapter.SearchViewHolder viewHolder, final int position) {
        Logger.debug("item", " position : " + position);
        // History header: the clear link empties the local list and redraws the adapter before
        // telling the listener.
        if (getItemViewType(position) == 0) {
            if (position == 0) {
                viewHolder.titleText.setText("历史记录");
                viewHolder.clearText.setVisibility(View.VISIBLE);
                viewHolder.clearText.setText("清除记录");
                viewHolder.clearText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        history.clear();
                        notifyDataSetChanged();
                        listener.onHistoryClear();
                    }
                });
            }
        } else if (getItemViewType(position) == 1) {
            //标题部分隐藏清除记录字样。
            viewHolder.clearText.setVisibility(View.GONE);
            // The title text depends on where the row sits. With halls present, position 0 names
            // halls and position halls.size()+1 names users; with no halls, position 0 names
            // users. For example, 2 halls put the hall title at 0 and the user title at 3.
            if (position == 0 && halls.size() != 0) viewHolder.titleText.setText("相关大厅");
            else {
                if ((halls.size() != 0 && position == halls.size() + 1) || (halls.size() == 0 && position == 0))
                    viewHolder.titleText.setText("相关用户");
            }
        } else if (getItemViewType(position) == 2) {
            // Position 0 is the header, so row p shows history entry p - 1.
            viewHolder.contentText.setText(history.get(position - 1));
            // The lambda captures the bind-time position; removeHistory calls
            // notifyDataSetChanged, which rebinds the rows so their captured positions match the
            // shortened list.
            viewHolder.deleteButton.setOnClickListener(view -> removeHistory(position, view));
        } else if (getItemViewType(position) == 3) {
            // Hall rows sit at positions 1..halls.size(), so position - 1 is the hall index.
            SearchModel.Halllist halllist = halls.get(position - 1);
            Glide.with(context).load(halllist.getIcon()).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(viewHolder.avatarImage);
            viewHolder.nameText.setText(halllist.getName());
            viewHolder.onlineText.setText(String.format(context.getResources().getString(R.string.room_item_online), halllist.getUserNums()));
            viewHolder.tagText.setText(halllist.getTagName());
            viewHolder.chairText.setText(halllist.getChairName());
            Glide.with(context).load(halllist.getGame_icon()).into(viewHolder.gameIconImage);
            // Overwrites the plain chair name set above with the formatted room_item_chair string.
            viewHolder.chairText.setText(context.getString(R.string.room_item_chair, halllist.getChairName()));
            Glide.with(context).load(R.drawable.voice).into(viewHolder.voiceImage);
            // Math.random() is below 1, so i is 0, 1 or 2, which is always a valid index into
            // backgrounds.
            int i = (int) (Math.random() * 3);
            viewHolder.avatarImage.setBackgroundResource(backgrounds.get(i));
            GradientDrawable swipeCardGradientDrawable = new GradientDrawable();
            swipeCardGradientDrawable.setCornerRadius(25);
            // Without a tag color, the badge keeps a rounded background with no fill color set and
            // keeps its default text color.
            if (!TextUtils.isEmpty(halllist.getTag_color())) {
                StringBuilder colorString = new StringBuilder(halllist.getTag_color());
                // Expects a "#RRGGBB" value: inserting "3F" after the '#' gives "#3FRRGGBB", the
                // same color at alpha 0x3F for the badge background, while the text uses the
                // unchanged opaque color. Any other format makes Color.parseColor throw
                // IllegalArgumentException.
                colorString.insert(1, "3F");
                swipeCardGradientDrawable.setColor(Color.parseColor(colorString.toString()));
                viewHolder.tagText.setTextColor(Color.parseColor(halllist.getTag_color()));
            }
            viewHolder.tagText.setBackground(swipeCardGradientDrawable);
            // Hall rows in search results never show the hot labels or the flow image.
            viewHolder.hotText.setVisibility(View.GONE);
            viewHolder.hotTypeText.setVisibility(View.GONE);
            viewHolder.flowImage.setVisibility(View.GONE);
        } else {
            int newPosition;
            // Converts the position to a user index. With no halls, only the title at 0 comes
            // before the users; with halls, the hall title, the halls and the user title all come
            // before them. For example, 2 halls and position 4 give 4 - 2 - 2 = 0.
            if (halls.size() == 0) newPosition = position - 1;
            else newPosition = position - halls.size() - 2;
            SearchModel.Userlist userlist = users.get(newPosition);
            viewHolder.chatImage.setVisibility(View.GONE);
            Glide.with(context).load(userlist.getAvatar()).transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(20)).into(viewHolder.headerImage);
            viewHolder.nickNameText.setText(userlist.getNickName());
            // Builds a string such as "25岁·<star>". The star is used before the city, and with
            // neither only the age is shown.
            StringBuilder ageStarString = new StringBuilder();
            ageStarString.append(userlist.getAge()).append("岁");
            if (!TextUtils.isEmpty(userlist.getStar())) {
                ageStarString.append("·");
                ageStarString.append(userlist.getStar());
            } else if (!TextUtils.isEmpty(userlist.getCity())) {
                ageStarString.append("·");
                ageStarString.append(userlist.getCity());
            }
            viewHolder.ageStarText.setText(ageStarString.toString());
            // getSex() == 1 picks icon_nan, and every other value picks icon_nv.
            Glide.with(context).load(userlist.getSex() == 1 ? context.getDrawable(R.drawable.icon_nan) : context.getDrawable(R.drawable.icon_nv)).into(viewHolder.sexImage);
            //隐藏friendHallLayout
            viewHolder.friendHallLayout.setVisibility(View.GONE);
            // A null or empty card list hides the nested list; otherwise a new horizontal layout
            // manager and FriendCardAdapter are set on each bind.
            if (userlist.getFriendsCard() == null || userlist.getFriendsCard().size() <= 0) {
                viewHolder.friendCardsList.setVisibility(View.GONE);
            } else {
                viewHolder.friendCardsList.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                viewHolder.friendCardsList.setLayoutManager(layoutManager);
                FriendCardAdapter adapter = new FriendCardAdapter(userlist.getFriendsCard());
                viewHolder.friendCardsList.setAdapter(adapter);
            }
        }
        // Click reporting uses the bind-time position and converts it to a list index the same way
        // binding does.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 非历史记录的情况
                if (history.size() == 0) {
                    // With only halls or only users, a single title row comes before the items, so
                    // position - 1 is the index; clicking that title reports -1.
                    if (halls.size() == 0 || users.size() == 0) {
                        listener.onItemClick(position - 1, getItemViewType(position));
                    } else {
                        // With both lists present, the title rows report nothing. Halls use
                        // position - 1, and users skip the hall title, the halls and the user
                        // title.
                        if (getItemViewType(position) == 3) listener.onItemClick(position - 1, getItemViewType(position));
                        else if (getItemViewType(position) == 4) {
                            if (halls.size() != 0) listener.onItemClick(position - halls.size() - 2, getItemViewType(position));
                        }
                    }
                } else {
                    // In history mode this reports position - 1, so the header gives -1. Clicking
                    // the last history row, at position history.size()+1, also empties the list.
                    listener.onItemClick(position - 1, getItemViewType(position));
                    if (position == history.size() + 1) {
                        history.clear();
                        notifyDataSetChanged();
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Empty lists give 0 rows, with no title. For example, results with 2 halls and 3 users
        // give 2 + 3 + 2 = 7 rows; when only one list has items, a single title is needed, so the
        // count is halls.size() + users.size() + 1.
        if (mode == 0 && history.size() != 0) return history.size()+1;
        else if (mode == 1 && halls.size() != 0 && users.size() != 0) return halls.size() + users.size() + 2;
        else if (mode == 1 && halls.size() == 0 && users.size() == 0) return 0;
        else if (mode == 1) return halls.size() + users.size() + 1;
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with getItemCount and the index offsets in onBindViewHolder. With
        // halls present, positions 1..halls.size() are halls (type 3) and halls.size()+1 is the
        // user title (type 1). Every position after that, or every position after 0 when there are
        // no halls, is a user row (type 4).
        if (mode == 0) {
            if (position == 0) return 0;
            else return 2;
        } else {
            if (position == 0) return 1;
            else if (halls.size() != 0 && position == halls.size() + 1) return 1;
            else if (halls.size() != 0 && position < halls.size() + 1) return 3;
            else return 4;
        }
    }

    /**
     * 显示历史记录
     */
    public void showHistory(List<String> newHistory) {
        // Appends to whatever history is already held and does not clear it first.
        mode = 0;
        history.addAll(newHistory);
        notifyDataSetChanged();
    }

    /**
     * 删除历史记录
     * @param pos 定位
     * @param view item
     */
    private void removeHistory(int pos, View view) {
        // The listener receives the entry before it is removed; pos is an adapter position, so pos
        // - 1 skips the header.
        listener.onHistoryDelete(history.get(pos - 1));
        history.remove(pos - 1);
        notifyDataSetChanged();
    }

    /**
     * 显示搜索结果
     */
    public void showResults(List<SearchModel.Halllist> newHalls, List<SearchModel.Userlist> newUsers, boolean noMore) {
        mode = 1;
        // noMore set to true replaces both lists; false appends the new page to them.
        if (noMore) {
            halls.clear();
            users.clear();
        }
        // History is always dropped when results are shown.
        history.clear();
        if (newHalls != null) {
            halls.addAll(newHalls);
        }
        if (newUsers != null) {
            users.addAll(newUsers);
        }
        notifyDataSetChanged();
        notifyItemInserted(getItemCount());
    }
}
