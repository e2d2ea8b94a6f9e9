/*
 * Binds a mixed list of rooms and title rows. Item type 0 uses the room layout, and every other
 * type falls to the default branch, which draws the search-title layout as a fixed heading. Room
 * rows show the name, online count, chair holder and status badges, plus a circular room icon over
 * a randomly chosen header background. They also show an optional circular game icon and a colored
 * tag pill.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.Room;
import com.garsalor.data.model.TagColor;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音聊天室列表适配器
 */
public class RoomAdapter extends BaseMultiItemQuickAdapter<Room, BaseViewHolder> {

    /**
     * convert indexes this list with a value from 0 to 2, so it must hold at least three entries.
     */
    public final ArrayList<Integer> headerBackgrounds = new ArrayList<>();

    public RoomAdapter(List<Room> list) {
        super(list);
        // Each type registered here must match what Room.getItemType returns for that row.
        addItemType(0, R.layout.item_room_list);
        addItemType(1, R.layout.item_searche_title);

        //资源随机
        headerBackgrounds.add(R.drawable.list_headbg_yule);
        headerBackgrounds.add(R.drawable.list_headbg_heping);
        headerBackgrounds.add(R.drawable.list_headbg_wangzhe);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void convert(BaseViewHolder holder, Room room) {
        switch (room.getItemType()) {
            case 0:
                holder.setText(R.id.item_room_text_name, room.name);
                holder.setText(R.id.item_room_text_online,
                        getRecyclerView().getResources().getString(R.string.room_item_online, room.online));
                holder.setText(R.id.item_room_text_chair,
                        getRecyclerView().getResources().getString(R.string.room_item_chair, room.chairName));
                // The chair text and the mic icon disappear together when no chair name is set.
                holder.setGone(R.id.item_room_text_chair, TextUtils.isEmpty(room.chairName));
                holder.setGone(R.id.img_mic, TextUtils.isEmpty(room.chairName));

                // The hot badge marks recommended rooms with my_hall 0, and the type text marks
                // rooms with my_hall 1. The follow badge marks recommended, unfollowed rooms whose
                // my_hall is not 1.
                holder.setVisible(R.id.item_room_hot, room.recommend == 1 && room.my_hall == 0);
                holder.setVisible(R.id.item_room_hot_type_text, room.my_hall == 1);
                holder.setVisible(R.id.item_room_flow, room.my_hall != 1 && room.recommend == 1 && room.following == 0);

                ImageView avatar = (ImageView) holder.getView(R.id.item_room_img_avatar);
                ImageView icon = (ImageView) holder.getView(R.id.item_room_img_game_icon);
                ImageView svgaVoice = (ImageView) holder.getView(R.id.svga_voice);
                Glide.with(getContext()).load(R.drawable.voice).into(svgaVoice);

                // Math.random() is below 1, so the cast yields 0, 1 or 2, and the background
                // changes each time the same room is rebound.
                int bgRes = (int) (Math.random() * 3);
                avatar.setBackgroundResource(headerBackgrounds.get(bgRes));

                Glide.with(getRecyclerView().getContext())
                        .load(room.icon)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                        .into(avatar);
                // The game icon is loaded only when one exists; otherwise the view is cleared.
                if (room.game != null && !TextUtils.isEmpty(room.game.icon))
                    Glide.with(getRecyclerView().getContext())
                            .load(room.game.icon)
                            .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                            .into(icon);
                else {
                    // Clearing both the Glide request and the drawable keeps a recycled row from
                    // showing the previous room's game icon.
                    Glide.with(getRecyclerView().getContext()).clear(icon);
                    icon.setImageDrawable(null);
                }
                TextView tvTag = (TextView) holder.getView(R.id.item_room_tag);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(25f);
                int tagColor = 0;
                if (room.tag != null && !TextUtils.isEmpty(room.tag.color)) {
                    // Inserting "1A" after '#' turns a #RRGGBB value into #1ARRGGBB. The pill fill
                    // is then the tag color at alpha 0x1A, while the text uses the full color; for
                    // example, #FF73C6 becomes #1AFF73C6.
                    StringBuilder colorBg = new StringBuilder(room.tag.color);
                    colorBg.insert(1, "1A");
                    drawable.setColor(Color.parseColor(colorBg.toString()));
                    tagColor = Color.parseColor(room.tag.color);
                } else {
                    // Without a tag color, #FF73C6 goes through the same step.
                    StringBuilder colorBg = new StringBuilder("#FF73C6");
                    colorBg.insert(1, "1A");
                    drawable.setColor(Color.parseColor(colorBg.toString()));
                    tagColor = Color.parseColor("#FF73C6");
                }
                tvTag.setTextColor(tagColor);

                TagColor tag = room.tag;
                // The pill background and text appear only when the tag has a name, but the text
                // color is set either way.
                if (tag != null && !TextUtils.isEmpty(tag.name)) {
                    tvTag.setBackground(drawable);
                    tvTag.setText(room.tag.name);
                } else {
                    tvTag.setBackground(null);
                    tvTag.setText("");
                }
                break;
            default:
                // Title rows hide the clear button and show the fixed heading 热门 at 16sp.
                TextView tvTitle = (TextView) holder.getView(R.id.search_item_title);
                holder.setVisible(R.id.search_item_clear, false);
                holder.setText(R.id.search_item_title, "热门");
                holder.setTextColorRes(R.id.search_item_title, R.color.color1E1E1E);
                tvTitle.setTextSize(16);
                break;
        }
    }
}
