/*
 * Binds rank list rows from RankUserModel: avatar, nickname, sex icon and level icon. Rows also
 * show a rank number and expense text, except when rankType is 2, where those views are hidden.
 * removeRankUser drops a user by uuid and refreshes the list.
 */
package app.ui.adapter;

import android.widget.ImageView;

import app.util.GlideOptions;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.RankUserModel;

import java.util.Iterator;
import java.util.List;

/**
 * 榜单列表适配器
 */
public class RankUserAdapter extends BaseQuickAdapter<RankUserModel, BaseViewHolder> {
    public final int rankType;

    public RankUserAdapter(List<RankUserModel> list, int rankType) {
        super(R.layout.item_rank_user, list);
        this.rankType = rankType;
    }

    @Override
    public void convert(BaseViewHolder holder, RankUserModel model) {
        // setVisible(false) hides these views while keeping their space in the row.
        if (rankType == 2) {
            holder.setVisible(R.id.item_rank_tv, false);
            holder.setVisible(R.id.item_rank_diamond, false);
            holder.setVisible(R.id.item_rank_diamond_img, false);
        } else {
            // The rank number is the layout position plus 4, so the first row shows 4 and the
            // third shows 6.
            holder.setText(R.id.item_rank_tv, "" + (holder.getLayoutPosition() + 4));
            holder.setText(R.id.item_rank_diamond, model.expenseText);
        }
        ImageView avatar = (ImageView) holder.getView(R.id.item_rank_avatar_img);
        Glide.with(getContext()).load(model.avatar).apply(GlideOptions.baseOptions()).into(avatar);
        holder.setText(R.id.item_rank_name_tv, model.nickName);
        // A sex value of 1 maps to icon_nan; any other value maps to icon_nv.
        int sexIcon = model.sex == 1 ? R.drawable.icon_nan : R.drawable.icon_nv;
        Glide.with(getContext()).load(sexIcon).into((ImageView) holder.getView(R.id.item_rank_sex_img));
        Glide.with(getContext()).load(model.levelLogo).into((ImageView) holder.getView(R.id.item_rank_vip_img));
    }

    /**
     * Removes only the first entry whose uuid equals id, then rebinds the whole list; an unknown
     * id changes nothing.
     */
    public void removeRankUser(String id) {
        for (Iterator<RankUserModel> iterator = getData().iterator(); iterator.hasNext(); ) {
            if (iterator.next().uuid.equals(id)) {
                iterator.remove();
                notifyDataSetChanged();
                break;
            }
        }
    }
}
