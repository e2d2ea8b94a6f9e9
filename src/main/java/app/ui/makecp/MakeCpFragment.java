/*
 * Shows a paged list of MakeCp entries below an advert banner header, loading both through
 * MakeCpViewModel. Refresh sets page to 1 and replaces the list, load-more increments page and
 * appends, and reload changes the sex and friendsCard filters before starting over. Every loadData
 * call also refetches the adverts, which rebuild the banner, or remove the header when there are
 * none. Banner and row clicks need a logged-in user, and rows open a user page in WebViewActivity.
 */
package app.ui.makecp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConfig;
import app.ui.binding.EmptyStateBinding;
import app.ui.binding.GameFragmentBinding;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.ui.adapter.AdBannerAdapter;
import app.ui.adapter.CpAdapter;
import app.util.AnalyticsUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.AdverisModel;
import com.garsalor.data.model.MakeCp;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.webview.WebViewActivity;
import com.garsalor.view.FooterLoading;
import com.garsalor.view.HeaderLoading;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MakeCpFragment extends Fragment implements OnItemClickListener {

    /**
     * Next page to request; load-more pre-increments it, so the first load-more after a refresh
     * asks for page 2.
     */
    public int page = 1;
    /**
     * Sex filter sent with each request; 2 by default and recomputed in initView from the
     * logged-in user.
     */
    public int targetSex = 2;
    /**
     * Filter text sent as friendsCard; empty until reload replaces it.
     */
    public StringBuilder friendsCard = new StringBuilder();
    /**
     * Read when a list response arrives: true appends the rows, false replaces the list.
     */
    public boolean append = true;
    public LinearLayoutManager layoutManager;
    public MakeCpViewModel viewModel;
    public GameFragmentBinding binding;
    public MainActivity activity;
    /**
     * Inflated once here and reused each time the header is added back to the adapter.
     */
    public View headerView;

    public Banner banner;
    public CpAdapter adapter;


    public static MakeCpFragment newInstance() {
        return new MakeCpFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast needs the host to be MainActivity, otherwise it throws ClassCastException.
        activity = (MainActivity) getActivity();
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(MakeCpViewModel.class);
        headerView = View.inflate(getContext(), R.layout.header_banner, null);
        banner = headerView.findViewById(R.id.banner_adveris);
        // Registers the banner with the activity as its lifecycle owner, not with the fragment.
        banner.addBannerLifecycleObserver(activity);
        // Runs last, because it uses headerView, the view model and the binding set up in
        // onCreateView.
        initView();
    }

    public final void initView() {
        if (AppConfig.getUser() != null) {
            // Targets the other sex: a user with sex 1 gets 2, and any other value, such as 2,
            // gets 1. With no user, the default of 2 is kept.
            targetSex = AppConfig.getUser().sex == 1 ? 2 : 1;
        }

        // This local binding is only for the empty view and shadows the field, which is why the
        // rest of the method writes this.binding.
        EmptyStateBinding binding = EmptyStateBinding.inflate(getLayoutInflater());
        binding.emptyTv.setText(R.string.data_empty_cp);

        List<MakeCp> moiveList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        this.binding.recycler.setLayoutManager(layoutManager);

        // The adapter starts empty, and rows arrive only through loadData.
        adapter = new CpAdapter(moiveList);
        adapter.addHeaderView(headerView);
        adapter.setEmptyView(binding.getRoot());
        this.binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        this.binding.refreshLayout.setHeaderView(new HeaderLoading(getContext()));
        this.binding.refreshLayout.setFooterView(new FooterLoading(getContext()));
        this.binding.refreshLayout.l();
        this.binding.refreshLayout.setRefreshListener(new b.m.a.a.a_2() {
            @Override
            public void a() {
                append = false;
                page = 1;
                // Replace mode from page 1 with the current filters.
                loadData(String.valueOf(targetSex), String.valueOf(page), friendsCard.toString());
            }

            @Override
            public void b() {
                append = true;
                // Pre-increment: page 3 becomes 4 before it is sent, and stays 4 even if the
                // request returns null.
                loadData(String.valueOf(targetSex), String.valueOf(++page), friendsCard.toString());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the field so initView and loadData can reach the recycler and the refresh
        // layout.
        this.binding = GameFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MakeCPFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MakeCPFragment");
    }

    /**
     * The list and the adverts are two separate requests, each with its own observer on the view
     * lifecycle.
     */
    public final void loadData(String sex, String page, String friends) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sex", sex);
        map.put("page", page);
        map.put("friendsCard", friends);
        viewModel.fetchMakeCps(map).observe(getViewLifecycleOwner(), new Observer<List<MakeCp>>() {
            @Override
            public void onChanged(List<MakeCp> data) {
                // On null both q() and r() are called, because the mode of the pending request is
                // not checked, and the list stays as it was.
                if (data == null) {
                    binding.refreshLayout.q();
                    binding.refreshLayout.r();
                    return;
                }

                if (append) {
                    adapter.addData(data);
                    binding.refreshLayout.q();
                    // Scrolls to the first appended row: with 21 items after adding 10, it scrolls
                    // to position 11.
                    layoutManager.scrollToPosition(adapter.getItemCount() - data.size());
                } else {
                    // Replace mode swaps in the page as the whole data list.
                    adapter.setNewInstance(data);
                    binding.refreshLayout.r();
                }
            }
        });

        // Adverts are requested with type 2 on every load, whether it is a refresh or a load-more.
        HashMap<String, String> advertsMap = new HashMap<>();
        advertsMap.put("type", "2");
        viewModel.fetchAdverts(advertsMap).observe(getViewLifecycleOwner(), new Observer<List<AdverisModel>>() {
            @Override
            public void onChanged(List<AdverisModel> adveris) {
                // A null response leaves the header and banner unchanged, while an empty list
                // removes the header below.
                if (adveris == null) return;
                if (adveris.size() > 0) {
                    // The header is added back only when the adapter reports no header layout, as
                    // after an earlier empty response removed it.
                    if (adapter.getHeaderLayout() == null) {
                        adapter.addHeaderView(headerView);
                    }
                    // Each non-empty response builds a new banner adapter from these adverts and
                    // restarts auto-looping.
                    banner.setAdapter(new AdBannerAdapter(adveris, activity))
                            .setIndicator(new CircleIndicator(activity))
                            .isAutoLoop(true)
                            .start();
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object o, int position) {
                            // The event name comes from the slot: position 0 gives A_tuan_058 with
                            // the label for banner 1, and position 2 gives A_tuan_060.
                            int index = 58 + position;
                            String name = "A_tuan_0" + index;

                            AnalyticsUtils.onEventWithParam(name, "banner" + (position + 1) + "帧PV");
                            // The event is logged before the login check, so clicks by logged-out
                            // users are still counted.
                            if (!activity.isLoggedIn()) {
                                //还没有登录
                                Navigator.startLoginActivity(activity);
                                return;
                            }

                            //这里是banner跳转逻辑！！！
                            if (adveris.get(position).getParam().getType() == 1) {
                                // Type 1 opens a URL taken from the clicked entry, and type 2
                                // opens a room from that same entry. Other types do nothing.
                                Navigator.startWebView(activity, adveris.get(position).getParam().getValue().getUrl());
                            } else if (adveris.get(position).getParam().getType() == 2) {
                                Navigator.startRoomActivity(activity, adveris.get(position).getParam().getValue().getHall_id(), adveris.get(position).getParam().getValue().getHall_name(), adveris.get(position).getParam().getValue().getType(), adveris.get(position).getParam().getValue().getChannel_name());
                            }
                        }
                    });
                } else {
                    if (adapter.getHeaderLayout() != null) {
                        adapter.removeHeaderView(headerView);
                    }
                }
            }
        });
    }

    /**
     * Without a login the filters stay unchanged. tag must be a decimal integer, or
     * Integer.parseInt throws NumberFormatException after friendsCard, append and page have
     * already been changed.
     */
    public void reload(String tag, String frineds) {
        if (!activity.isLoggedIn()) {
            Navigator.startLoginActivity(activity);
            return;
        }
        friendsCard = new StringBuilder(frineds);
        append = false;
        page = 1;
        targetSex = Integer.parseInt(tag);
        // No request is made here; loadData is called only from the refresh listener's a() and b()
        // bodies.
        binding.refreshLayout.l();
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (!activity.isLoggedIn()) {
            Navigator.startLoginActivity(activity);
            return;
        }
        MakeCp cp = (MakeCp) adapter.getData().get(position);

        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        // The profile URL uses the uuid as userId, while the userId extra carries the numeric uid.
        String userUrl = AppConfig.WebUrls.userDataUrl + "?userId=" + cp.getUuid();
        intent.putExtra("url", userUrl);
        intent.putExtra("userId", String.valueOf(cp.getUid()));
        intent.putExtra("userName", cp.getNick_name());
        intent.putExtra("UUid", cp.getUuid());
        // getHall() must be non-null for the clicked row, or this line throws
        // NullPointerException.
        intent.putExtra("hallId", String.valueOf(cp.getHall().getId()));
        startActivity(intent);
    }
}
