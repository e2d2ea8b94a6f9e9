/*
 * Renders each seat of a car list from a UserAvatar. A uid of -1 marks an empty seat, shown with a
 * default image and text; an occupied seat shows the avatar, the nickname and, for voice users, an
 * SVGA effect. initParser prepares the effect view when each holder is created, and convert later
 * plays it through playAvatarSvga.
 */
package app.ui.adapter;

import android.widget.ImageView;

import app.util.GlideOptions;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsalor.data.model.UserAvatar;

import java.util.List;

public class FirstCarAdapter extends AvatarBaseAdapter {
    public final boolean emptyMode;

    public FirstCarAdapter(List<UserAvatar> data, boolean emptyMode) {
        super(R.layout.item_first_car_list, data);
        this.emptyMode = emptyMode;
    }

    @Override
    public void onItemViewHolderCreated(BaseViewHolder baseViewHolder, int i) {
        super.onItemViewHolderCreated(baseViewHolder, i);
        SVGAImageView imageView = baseViewHolder.getView(R.id.item_show_car_effect_img);
        initParser(imageView);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, UserAvatar item) {
        ImageView ivImg = baseViewHolder.getView(R.id.item_first_car_avatar_img);
        // The type image appears only at the first position, and never in emptyMode.
        boolean isVisible = baseViewHolder.getLayoutPosition() == 0 && !emptyMode;
        baseViewHolder.setVisible(R.id.item_first_car_type_img, isVisible);
        // Holds the label text shown for the seat, not an id.
        String uid;
        if (item.uid == -1) {
            ivImg.setImageResource(R.drawable.dating_icon_shangche_moren);
            // emptyMode picks the empty_car string; otherwise the click_up_car string is used.
            uid = emptyMode ? getContext().getString(R.string.empty_car) : getContext().getString(R.string.click_up_car);
        } else {
            if (item.isVoice) {
                SVGAImageView imageView = baseViewHolder.getView(R.id.item_show_car_effect_img);
                playAvatarSvga(imageView, item);
            }
            Glide.with(getContext()).load(item.avatar).apply(GlideOptions.defaultAvatarOptions()).into(ivImg);
            uid = item.nickName;
        }
        baseViewHolder.setText(R.id.item_first_car_name_tv, uid);
    }
}
