/*
 * Shows a pager of room lists, one page per room type, with a tab strip above it.
 * onActivityCreated looks up the activity-scoped ChatViewModel and the two views, then observes
 * room types. Each emitted list goes to setupPager, which installs an adapter that builds a
 * RoomListFragment per type, links the tabs through TabLayoutMediator with configureTab's custom
 * TextViews, and enlarges the selected tab's text on page changes. Page start and end are reported
 * to MobclickAgent in onResume and onPause.
 */
package app.ui.main.room;

import androidx.lifecycle.ViewModelProvider;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.navigation.ViewModelFactory;
import app.ui.main.tabs.TabFragmentFactory;
import app.util.AnalyticsUtils;

import com.chaofanhy.garsalor.R;
import com.google.android.material.tabs.TabLayout;
import com.garsalor.data.model.RoomType;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChatFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ChatViewModel viewModel;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    // 获取房间类型列表
    public final void observeRoomTypes() {
        // Observing through the view lifecycle owner stops updates when the view is destroyed, so
        // a recreated view registers again from onActivityCreated.
        viewModel.fetchRoomTypes().observe(getViewLifecycleOwner(),
                this::onRoomTypesLoaded);
    }

    private void onRoomTypesLoaded(List<RoomType> roomTypes) {
        setupPager(roomTypes);
    }

    /**
     * 页面初始化
     */
    public final void setupPager(List<RoomType> roomTypes) {
        // The adapter must be set before mediator.attach() below, which throws if the pager has no
        // adapter.
        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                Fragment fragment = TabFragmentFactory.createRoomListFragment();
                // These three keys must match the ones RoomListFragment reads in onCreate.
                Bundle bundle = new Bundle();
                bundle.putInt("extra_type_id", roomTypes.get(position).id);
                bundle.putString("extra_type_name", roomTypes.get(position).name);
                bundle.putInt("extra_position", position);
                fragment.setArguments(bundle);
                // 统计：前三个分类页
                if (position == 0) {
                    AnalyticsUtils.onEventWithParam("A_tuan_268", "关注tapPV");
                } else if (position == 1) {
                    AnalyticsUtils.onEventWithParam("A_tuan_038", "第一个分类PV");
                } else if (position == 2) {
                    AnalyticsUtils.onEventWithParam("A_tuan_040", "第二个分类PV");
                }
                return fragment;
            }

            @Override
            public int getItemCount() {
                return roomTypes.size();
            }
        });

        // autoRefresh and smoothScroll are both false, so tabs are not rebuilt when the adapter's
        // data changes and a tab click jumps straight to its page.
        com.google.android.material.tabs.TabLayoutMediator mediator = new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, false, false, (tab, position) -> {
            configureTab(roomTypes, tab, position);
        });
        // 页面滚动监听
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Every tab's custom view is a TextView from configureTab. The selected one gets
                // 16sp bold; for example, selecting page 1 of 3 leaves tabs 0 and 2 at 14sp
                // normal.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TextView tv = (TextView) tabLayout.getTabAt(i).getCustomView();
                    if (i == position) {
                        tv.setTextSize(16);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tv.setTextSize(14);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        });
        mediator.attach();
    }

    /**
     * 调整tab item 样式，调整为自定义view
     */
    private void configureTab(List<RoomType> roomTypes, TabLayout.Tab tab, int position) {
        TextView textView = new TextView(this.getContext());
        // The selected state comes first because ColorStateList uses the first matching spec; the
        // empty spec matches every state and so acts as the default.
        int[][] states = {{android.R.attr.state_selected}, {},};
        int[] colors = {Color.parseColor("#FF2B2B2B"), Color.parseColor("#FF666666")};
        ColorStateList colorList = new ColorStateList(states, colors);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textView.setText(roomTypes.get(position).name);
        // All tabs start at 16sp; onPageSelected shrinks the unselected ones to 14sp.
        textView.setTextSize(16);
        textView.setTextColor(colorList);

        tab.setCustomView(textView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //统计：关注页
        AnalyticsUtils.onEventWithParam("A_tuan_266","启动进入关注页PV");
        return inflater.inflate(R.layout.chat_fragment, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Using the activity as owner shares one ChatViewModel across fragments of that activity
        // and keeps it when this fragment's view is recreated.
        viewModel = new ViewModelProvider(getActivity(), new ViewModelFactory()).get(ChatViewModel.class);

        tabLayout = getView().findViewById(R.id.main_room_tab);

        // The indicator spans only the tab content rather than the full tab width.
        tabLayout.setTabIndicatorFullWidth(false);

        viewPager = getView().findViewById(R.id.main_vp);

        observeRoomTypes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("ChatFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChatFragment");
    }
}
