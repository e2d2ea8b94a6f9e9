/*
 * Renders the user's profile page. On each resume it shows the host's loading dialog and observes
 * user info and balance from the activity-scoped MineViewModel. updateUserInfo dismisses the
 * dialog, copies avatar, nickname and sex into AppConfig's shared user and sets the hall entry
 * from hall_show_type. It also wires click handlers that lead to web pages or the charge screen.
 * The host must be MainActivity: its loadingDialog and showToast are used, and the cast happens in
 * onActivityCreated, before onResume first calls initData.
 */
package app.ui.mine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.AppConfig;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.ui.binding.PlazaFragmentBinding;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.BalanceModel;
import com.garsalor.data.model.UserBaseModel;
import com.garsalor.ui.charge.ChargeActivity;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @description 我的界面
 */
public class MineFragment extends Fragment {
    public PlazaFragmentBinding binding;
    public MineViewModel viewModel;
    public MainActivity mainActivity;

    /**
     * 更新用户信息
     *
     * @param userInfo 用户信息
     */
    private void updateUserInfo(UserBaseModel userInfo) {
        // Dismissed before the null check, so a failed load does not leave the dialog showing.
        mainActivity.loadingDialog.dismiss();

        if (userInfo == null) {
            mainActivity.showToast("获取用户信息失败");
            return;
        }
        // Writes into the object returned by AppConfig.getUser(), so other code reading that user
        // sees these values.
        AppConfig.getUser().avatar = userInfo.getAvatar();
        AppConfig.getUser().nickName = userInfo.getNick_name();
        AppConfig.getUser().sex = userInfo.getSex();
        // 设置大厅入口
        if (userInfo.getHall_show_type() == 0) {
            // 0 hides the entry, while 1 and 2 show it with different role labels; any other value
            // leaves the earlier visibility and label unchanged.
            binding.manager.setVisibility(View.GONE);
        } else if (userInfo.getHall_show_type() == 1) {
            binding.manager.setVisibility(View.VISIBLE);
            binding.userRole.setText(getString(R.string.hall_manager));
        } else if (userInfo.getHall_show_type() == 2) {
            binding.manager.setVisibility(View.VISIBLE);
            binding.userRole.setText(getString(R.string.my_hall));
        }
        // An empty avatar skips only the header image load; the name, number, asset icon and click
        // listeners are still set.
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            Glide.with(this).load(userInfo.getAvatar()).placeholder(R.drawable.moren_image_touxiang).transform(new CircleCrop()).into(binding.header);
        }
        binding.name.setText(userInfo.getNick_name());
        // %s accepts any value, so a null ttno would display as the text null after the prefix.
        binding.id.setText(String.format("团团号:%s", userInfo.getTtno()));
        // Unlike the avatar, this load runs without an emptiness check and uses the launcher icon
        // as its placeholder.
        Glide.with(this).load(userInfo.getAsset_logo()).placeholder(R.mipmap.ic_launcher).into(binding.tip);
        binding.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebView(AppConfig.WebUrls.userDataUrl);
            }
        });
        // Listeners are reassigned on every update; the gold and manager lambdas capture this
        // userInfo, so they act on the latest loaded values.
        binding.diamond.setOnClickListener(this::openCharge);
        binding.gold.setOnClickListener(v -> openWithdraw(userInfo, v));
        binding.manager.setOnClickListener(v -> openHall(userInfo, v));
        binding.setting.setOnClickListener(this::openHelpPage);
    }

    /**
     * 更新余额
     *
     * @param balance 更新余额
     */
    private void updateBalance(BalanceModel balance) {
        // A null balance keeps whatever figures are already on screen.
        if (balance == null) return;
        binding.goldNumber.setText(balance.getBalance());
        // The diamond count goes through String.valueOf, so setText receives text instead of
        // treating an int as a resource id.
        binding.stoneNumber.setText(String.valueOf(balance.getDiamond()));
    }

    /**
     * 充值
     *
     * @param v
     */
    private void openCharge(View v) {
        Intent intent=new Intent();
        intent.setClass(getContext(), ChargeActivity.class);
        startActivity(intent);
    }

    /**
     * 提现
     *
     * @param userInfo 用户信息
     * @param v        按钮
     */
    private void openWithdraw(UserBaseModel userInfo, View v) {
        // Set before navigating, so code that reads AppConfig.state afterward sees this user's
        // withdraw flag.
        AppConfig.state = userInfo.getCan_withdraw();
        Navigator.startWebView(mainActivity, AppConfig.WebUrls.goldUrl);
    }

    /**
     * 打开大厅
     *
     * @param userInfo 用户信息
     * @param v
     */
    private void openHall(UserBaseModel userInfo, View v) {
        String returnUrl;

        // Type 1 opens manageUrl unless the apply state is 0, 2 or 3, which opens hallApplyUrl
        // with that state as a query, e.g. state 2 gives hallApplyUrl?hall_apply_state=2. Type 2
        // opens myHallUrl, and any other type opens nothing.
        if (userInfo.getHall_show_type() == 1) {
            returnUrl = AppConfig.WebUrls.manageUrl;
            if (userInfo.getHall_apply_state() == 0 || userInfo.getHall_apply_state() == 2 || userInfo.getHall_apply_state() == 3) {
                returnUrl = AppConfig.WebUrls.hallApplyUrl + "?hall_apply_state=" + userInfo.getHall_apply_state();
            }
        } else if (userInfo.getHall_show_type() == 2) {
            returnUrl = AppConfig.WebUrls.myHallUrl;
        } else {
            return;
        }
        openWebView(returnUrl);
    }

    /**
     * 打开帮助页面
     *
     * @param v
     */
    private void openHelpPage(View v) {
        openWebView(AppConfig.WebUrls.reportUrl);
    }

    /**
     * Creates the fragment without arguments; nothing here reads getArguments().
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * 获取用户信息
     */
    public final void initData() {
        // Shown here and dismissed only in updateUserInfo, so hiding it depends on the user-info
        // LiveData delivering a value.
        mainActivity.loadingDialog.show();
        // 获取用户信息
        viewModel.loadUserInfo().observe(getViewLifecycleOwner(), this::updateUserInfo);
        // 获取余额
        viewModel.loadBalance().observe(getViewLifecycleOwner(), this::updateBalance);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException under any other host. The fields set here are used by
        // initData from onResume, which runs later in the lifecycle.
        mainActivity = (MainActivity) getActivity();
        viewModel = new ViewModelProvider(mainActivity, new ViewModelFactory()).get(MineViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching; the fragment manager adds the returned
        // root.
        binding = PlazaFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFragment"); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyFragment"); // 统计页面
        // Runs on every resume, so returning to this page reloads user info and balance and
        // registers fresh observers.
        initData();
    }

    /**
     * 打开WebView
     *
     * @param path 路径
     */
    public final void openWebView(String path) {
        // Passes the target under the url extra and starts WebViewActivity from the host activity.
        Intent intent = new Intent();
        intent.putExtra("url", path);
        intent.setClass(mainActivity, WebViewActivity.class);
        mainActivity.startActivity(intent);
    }
}
