/*
 * Shows friend-card names as labels, styling each one by card id with one of three pairs of
 * background and text color. Ids 101, 102 and 103 map to indexes 0, 1 and 2 of the parallel
 * cardBackgrounds and cardTextColors arrays.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.MakeCp;

import java.util.List;

public class FriendCardAdapter extends BaseQuickAdapter<MakeCp.FriendsCardBean, BaseViewHolder> {
    public final int[] cardBackgrounds = new int[]{
            R.drawable.shape_friendcard_one,
            R.drawable.shape_friendcard_two,
            R.drawable.shape_friendcard_three,
    };
    public final int[] cardTextColors = new int[]{
            R.color.color754FFF,
            R.color.colorFF53B9,
            R.color.colorFF8432,
    };

    public FriendCardAdapter(List<MakeCp.FriendsCardBean> data) {
        super(R.layout.friend_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MakeCp.FriendsCardBean item) {
        holder.setText(R.id.tv_friend_card, item.getName());
        // Styling applies only to the first three rows; later rows, and ids other than 101 to 103,
        // get no background or text color set here.
        if (holder.getLayoutPosition() < cardBackgrounds.length) {
            if (item.getId() == 101) {
                holder.setBackgroundResource(R.id.tv_friend_card, cardBackgrounds[0]);
                // getColor turns the color resource id into the ARGB int that setTextColor
                // expects.
                holder.setTextColor(R.id.tv_friend_card, getContext().getResources().getColor(cardTextColors[0]));
            } else if (item.getId() == 102) {
                holder.setBackgroundResource(R.id.tv_friend_card, cardBackgrounds[1]);
                holder.setTextColor(R.id.tv_friend_card, getContext().getResources().getColor(cardTextColors[1]));
            } else if (item.getId() == 103) {
                holder.setBackgroundResource(R.id.tv_friend_card, cardBackgrounds[2]);
                holder.setTextColor(R.id.tv_friend_card, getContext().getResources().getColor(cardTextColors[2]));
            }
        }
    }
}
