/*
 * Shows the paged list of users in one live channel, named by the extra_channel_name argument,
 * through the activity-scoped LiveUserViewModel. requestUsers asks the ViewModel for the current
 * page. It then either replaces the adapter data (refresh) or appends to it (load more), and the
 * page field tracks which page the next request uses. The refresh listener drives paging. The
 * loaded count is capped and posted to totalCount, and each removal announced through titleText
 * shrinks both the list and that count.
 */
package app.ui.liveuser.pages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.navigation.ViewModelFactory;
import app.ui.adapter.RankUserAdapter;
import app.ui.binding.FragmentLiveUserBinding;
import app.ui.liveuser.LiveUserViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.LiveUserModel;
import com.garsalor.data.model.RankUserModel;
import com.garsalor.view.FooterLoading;
import com.garsalor.view.HeaderLoading;
import com.umeng.analytics.MobclickAgent;

import b.m.a.a.a_2;

import java.util.ArrayList;

/**
 * @description 直播间成员
 */
public class LiveUserFragment extends Fragment {
    public LiveUserViewModel viewModel;
    public String channelName;
    /**
     * Starts at 1, is reset to 1 on refresh and is incremented before each load-more request, so
     * it names the page being fetched.
     */
    public int page = 1;
    public FragmentLiveUserBinding binding;
    public RankUserAdapter adapter;
    /**
     * Mirrors the number posted to totalCount: set from the capped total on refresh and
     * decremented once per removal.
     */
    public int loadedCount = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoping to the activity lets sibling fragments in that activity share the same
        // selectedUserId, titleText and totalCount.
        viewModel = new ViewModelProvider(getActivity(), new ViewModelFactory()).get(LiveUserViewModel.class);
        // Requires an arguments bundle; getArguments() returning null would throw here.
        channelName = getArguments().getString("extra_channel_name");

        binding.liveUserList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.line_car_list));
        binding.liveUserList.setLayoutManager(mLayoutManager);
        binding.liveUserList.addItemDecoration(itemDecoration);

        adapter = new RankUserAdapter(new ArrayList<>(0), 2);
        binding.liveUserList.setAdapter(adapter);
        binding.refreshLayout.setHeaderView(new HeaderLoading(getContext()));
        binding.refreshLayout.setFooterView(new FooterLoading(getContext()));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the fragment's own adapter field rather than the wildcard-typed
                // callback parameter, to get RankUserModel items.
                RankUserModel user = LiveUserFragment.this.adapter.getData().get(position);
                viewModel.getSelectedUserId().setValue(user.uuid);
            }
        });

        // The first load fetches page 1 with refresh true, replacing the empty adapter data and
        // setting the capped total.
        requestUsers(true);


        binding.refreshLayout.setRefreshListener(new a_2() {
            @Override
            public void a() {
                // a() restarts paging from page 1 and replaces the list; b() below advances the
                // page and appends.
                page = 1;
                requestUsers(true);
                binding.refreshLayout.r();
            }

            @Override
            public void b() {
                // Incremented before the request, so the call fetches the next page, e.g. page 2
                // after the first load.
                page++;
                requestUsers(false);
                binding.refreshLayout.q();
            }
        });

        viewModel.getTitleText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String titleText) {
                // Each titleText value is handed to removeRankUser, then the count drops by one
                // and is reposted, e.g. 10 becomes 9.
                adapter.removeRankUser(titleText);
                loadedCount--;
                viewModel.getTotalCount().postValue(loadedCount);
            }
        });
    }


    public final void requestUsers(boolean refresh) {
        // Each call observes a fresh LiveData from the ViewModel, tied to the view lifecycle so
        // callbacks stop once the view is destroyed.
        viewModel.loadLiveUsers(channelName, page).observe(getViewLifecycleOwner(), new Observer<LiveUserModel>() {
            @Override
            public void onChanged(LiveUserModel model) {
                // Outcomes: a refresh with items enables load-more. A refresh with an empty list
                // returns without touching it, and a non-empty appended page returns leaving it
                // unchanged. An empty appended page or a null model falls through with enableLoad
                // false, which disables load-more.
                boolean enableLoad = false;

                if (model != null) {
                    if (refresh) {
                        // The total is capped for display, e.g. a total of 1500 gives 999 while 20
                        // stays 20.
                        loadedCount = Math.min(model.total, 999);
                        viewModel.getTotalCount().postValue(loadedCount);
                        adapter.setNewInstance(model.list);

                        if (model.list.size() > 0) {
                            enableLoad = true;
                        } else {
                            return;
                        }
                    } else {
                        adapter.addData(model.list);
                        if (model.list.size() != 0) {
                            return;
                        }
                    }
                }

                binding.refreshLayout.setCanLoadMore(enableLoad);

            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onActivityCreated relies on binding being assigned here first.
        binding = FragmentLiveUserBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing ends here and starts in onResume under the same name; the two strings must
        // match.
        MobclickAgent.onPageEnd("LiveUserFragment"); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LiveUserFragment"); // 统计页面
    }
}
