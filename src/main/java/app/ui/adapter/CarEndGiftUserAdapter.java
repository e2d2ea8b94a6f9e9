/*
 * Shows a list of users, each with an avatar, a name and a checkbox. In this adapter each
 * UserAvatar's isVoice field stores whether its box is checked. Before a row is bound for the
 * first time, onBindViewHolder defaults isVoice to true for that object. An identity set remembers
 * which objects have already been defaulted, so a box the user unchecks stays unchecked when the
 * row is bound again.
 */
package app.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util.GlideOptions;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.UserAvatar;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class CarEndGiftUserAdapter extends BaseQuickAdapter<UserAvatar, BaseViewHolder> {

    /**
     * Tracked by object identity, not equals, so two equal avatars are defaulted separately, and
     * add returns false after an object's first bind.
     */
    private final Set<UserAvatar> defaultedAvatars = Collections.newSetFromMap(new IdentityHashMap<>());

    public CarEndGiftUserAdapter(List<UserAvatar> data) {
        super(R.layout.item_car_end_gift_user, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // This runs before the superclass bind, so every row starts with isVoice true the first
        // time it is bound. In this adapter isVoice carries the checkbox choice.
        UserAvatar current = getData().get(position);
        if (defaultedAvatars.add(current)) {
            current.isVoice = true;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void convert(BaseViewHolder holder, UserAvatar avatar) {
        ImageView avatarImg = holder.getView(R.id.item_car_end_gift_user_avatar_img);
        Glide.with(getContext()).load(avatar.avatar).apply(GlideOptions.defaultAvatarOptions()).into(avatarImg);
        holder.setText(R.id.item_car_end_gift_user_name_tv, avatar.nickName);
        CheckBox bgCb = holder.getView(R.id.item_car_end_gift_user_bg_cb);
        // The old listener is removed first, because on a recycled view setChecked would otherwise
        // write this row's value into the avatar the view was last bound to.
        bgCb.setOnCheckedChangeListener(null);
        bgCb.setChecked(avatar.isVoice);
        // The new listener captures this row's avatar, so later taps update only that object.
        bgCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                avatar.isVoice = isChecked;
            }
        });
    }

}
