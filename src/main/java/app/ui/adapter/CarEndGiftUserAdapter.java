package app.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import b.e.a.a.a.a_2;

import app.util.GlideOptions;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.UserAvatar;

import java.util.List;

public class CarEndGiftUserAdapter extends a_2<UserAvatar, BaseViewHolder> {

    public CarEndGiftUserAdapter(List<UserAvatar> data) {
        super(R.layout.item_car_end_gift_user, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This runs after the superclass bind, so every bound row starts with isVoice true. In
        // this adapter isVoice carries the checkbox choice.
        v().get(position).isVoice = true;
    }

    @Override
    public void m(BaseViewHolder holder, UserAvatar avatar) {
        ImageView avatarImg = holder.getView(R.id.item_car_end_gift_user_avatar_img);
        Glide.with(u()).load(avatar.avatar).apply(GlideOptions.defaultAvatarOptions()).into(avatarImg);
        holder.setText(R.id.item_car_end_gift_user_name_tv, avatar.nickName);
        CheckBox bgCb = holder.getView(R.id.item_car_end_gift_user_bg_cb);
        // The listener is replaced on every bind, so a recycled checkbox writes to the avatar
        // currently shown rather than a previous one.
        bgCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                avatar.isVoice = isChecked;
            }
        });
    }

}
