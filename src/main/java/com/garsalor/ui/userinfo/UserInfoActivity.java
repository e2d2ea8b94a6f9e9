/*
 * Displays the signed-in user's profile header: avatar, nickname, sex icon and ID, all read from
 * AppConfig.getUser(). initViews reads the binding, so it depends on inflateContentView having run
 * first.
 */
package com.garsalor.ui.userinfo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.core.AppConfig;
import app.ui.binding.UserInfoBinding;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.User;
import com.garsalor.ui.base.BaseActivity;

public class UserInfoActivity extends BaseActivity {
    public UserInfoBinding binding;

    @Override
    public void initViewModel() {

    }

    @Override
    public ViewGroup inflateContentView() {
        binding = UserInfoBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // The signed-in user as the app holds it since login and the last profile load.
        User user = AppConfig.getUser();
        // Glide loads the avatar asynchronously and shows the default placeholder until the image
        // arrives.
        Glide.with(this).load(user.avatar).placeholder(R.drawable.moren_image_touxiang).into(binding.avatar);
        binding.name.setText(user.nickName);
        // Only a sex value of 1 picks the first icon; any other value, including 0, shows the
        // second.
        binding.sex.setImageResource(user.sex == 1 ? R.drawable.icon_nan : R.drawable.icon_nv);
        binding.id.setText(String.format("ID:%s", user.uid));
    }
}
