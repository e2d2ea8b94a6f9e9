/*
 * Shows mic-seat avatars in one of two modes. In chair mode the first position is the host with
 * role 1, and the other positions are guests with role 0. Outside chair mode every seat has role 0
 * and shows a heat count. During each bind, convert writes the role back into the model. An avatar
 * with uid -1 is an empty seat and shows a placeholder. A seat with isVoice set plays the base
 * class's SVGA effect on the chair effect view.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import app.util.GlideOptions;
import app.util.log.Logger;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsalor.data.model.UserAvatar;

import java.util.List;

public class ShowAvatarAdapter extends AvatarBaseAdapter {
    public final boolean chairMode;

    public ShowAvatarAdapter(List<UserAvatar> data, boolean chairMode) {
        super(R.layout.item_show_avatar, data);
        this.chairMode = chairMode;
    }

    @Override
    public void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        super.onItemViewHolderCreated(holder, viewType);
        initParser(holder.getView(R.id.item_show_chair_effect_img));
    }

    @Override
    public void convert(BaseViewHolder holder, UserAvatar avatar) {
        ImageView avatarImg = holder.getView(R.id.item_show_avatar_img);
        // The layout position is used, so the host role follows whichever avatar currently sits at
        // position 0.
        int position = holder.getLayoutPosition();
        if (chairMode) {
            if (position == 0) {
                avatar.role = 1;
                showChairState(holder);
            } else {
                avatar.role = 0;
                showGuestState(holder);
            }
        } else {
            avatar.role = 0;
            showFireState(holder);
            String hot = avatar.hot;
            // A null or empty heat value is shown as "0".
            holder.setText(R.id.item_show_fire_tv, TextUtils.isEmpty(hot) ? "0" : hot);
        }
        // uid -1 marks an empty seat: it shows the default image and a prompt to take the mic, and
        // it hides the guest icon and the guest effect.
        if (avatar.uid == -1) {
            avatarImg.setImageResource(R.drawable.dating_icon_shangmai_moren);
            holder.setText(R.id.item_show_name_tv, getContext().getString(R.string.click_up_mix));
            holder.setVisible(R.id.item_show_type_guest_img, false);
            holder.setVisible(R.id.item_show_guest_effect_img, false);
        } else {
            if (avatar.isVoice) {
                playAvatarSvga(holder.getView(R.id.item_show_chair_effect_img), avatar);
            }
            Glide.with(getContext()).load(avatar.avatar).apply(GlideOptions.defaultAvatarOptions()).into(avatarImg);
            holder.setText(R.id.item_show_name_tv, avatar.nickName);
        }
    }

    public final void showChairState(BaseViewHolder holder) {
        //显示在麦上
        holder.setVisible(R.id.item_show_type_chair_img, true);
        holder.setVisible(R.id.item_show_chair_effect_img, true);
        holder.setVisible(R.id.item_show_type_guest_img, false);
        holder.setVisible(R.id.item_show_fire_tv, false);
    }

    public final void showGuestState(BaseViewHolder holder) {
        //显示陪伴上麦
        holder.setVisible(R.id.item_show_type_chair_img, false);
        holder.setVisible(R.id.item_show_type_guest_img, true);
        holder.setVisible(R.id.item_show_fire_tv, false);
    }

    public final void showFireState(BaseViewHolder holder) {
        //显示热度
        holder.setVisible(R.id.item_show_type_chair_img, false);
        holder.setVisible(R.id.item_show_type_guest_img, false);
        holder.setVisible(R.id.item_show_fire_tv, true);
    }

    /**
     * Only the first seat with the matching uid is updated. The heat string is stored as given,
     * and that one row is redrawn.
     */
    public void updateHot(int uid, String hot) {
        List<UserAvatar> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).uid == uid) {
                Logger.debug("ChairListAdapter", "updateHot  = " + hot);
                data.get(i).hot = hot;
                notifyItemChanged(i);
                return;
            }
        }
    }

}
