package com.garsalor.ui.userinfo;

import android.view.ViewGroup;

import com.garsalor.ui.base.BaseActivity;

public class UserInfoActivity extends BaseActivity {
    @Override
    public void initViewModel() {

    }

    @Override
    public ViewGroup inflateContentView() {
        return new android.widget.FrameLayout(this);
    }

    @Override
    public void initViews() {

    }
}
