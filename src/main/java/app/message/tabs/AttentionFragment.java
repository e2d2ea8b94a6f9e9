/*
 * Shows followed users and recommended users as two paged lists in one RecyclerView, both fed
 * through one FavoriteAdapter that holds the favorites and recommends lists declared here. The a()
 * branch of the listener resets both pages to 1, the b() branch advances only the lists whose last
 * page was full, and following a recommended user reloads both lists from page 1. Each response
 * updates the paging flags and the shared empty view, then posts a message to UpdateHandler, which
 * redraws the adapter. The view models must be created in onActivityCreated before initView wires
 * the listener that calls the request methods.
 */
package app.message.tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewModelFactory;
import app.room.viewmodel.RoomViewModel;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsalor.data.model.FavoriteModel;
import com.garsalor.data.model.RecommendModel;
import com.garsalor.ui.adapter.FavoriteAdapter;
import com.garsalor.view.FooterLoading;
import com.garsalor.view.HeaderLoading;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionFragment extends Fragment implements FavoriteAdapter.RecommendClickListener {
    /**
     * Message code that UpdateHandler answers with notifyDataSetChanged; any other what value is
     * ignored.
     */
    private static final int UPDATE_CONVERSATION_LIST = 0;

    public RoomViewModel userViewModel;
    public FansViewModel favoriteViewModel;
    public RecommendViewModel recommendViewModel;
    /**
     * The two page counters start at 1 and are kept separately, because load-more may advance one
     * list while the other has no more pages.
     */
    public int favoritePage = 1;
    public int recommendPage = 1;

    /**
     * Both flags start false, so the empty view stays hidden until both lists have answered with
     * no rows.
     */
    public boolean noFavorite = false;
    public boolean noRecommend = false;

    /**
     * Set from the size of the last page received; load-more only requests another page of a list
     * whose flag is true.
     */
    public boolean hasMoreFavorites = false;
    public boolean hasMoreRecommends = false;
    /**
     * Shared by both request paths and read when each response arrives, not when the request was
     * made.
     */
    public boolean isRefresh = true;

    public PullToRefreshLayout refreshLayout;
    public ViewGroup emptyView;

    public TextView emptyText;
    public RecyclerView recyclerView;

    public Handler handler;

    /**
     * These list instances are handed to the adapter in initView, and the empty checks in the
     * callbacks read them rather than the page just received.
     */
    public final List<FavoriteModel> favorites = new ArrayList();
    public final List<RecommendModel> recommends = new ArrayList();

    public FavoriteAdapter adapter;


    public static AttentionFragment newInstance() {
        return new AttentionFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attention, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AttentionFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AttentionFragment");
    }

    /**
     * Requests one page with the given type and a fixed limit of 10; the result arrives through an
     * observer tied to the view lifecycle, so no callback runs after the view is destroyed.
     */
    public final void requestFavorites(String type, int current) {
        Logger.debug("AttentionFragment", "reqestData enter");
        Map<String, String> params = new HashMap();
        params.put("type", type);
        params.put("limit", "10");
        params.put("page", String.valueOf(current));
        favoriteViewModel.loadFavorites(params).observe(getViewLifecycleOwner(), new Observer<List<FavoriteModel>>() {
            @Override
            public void onChanged(List<FavoriteModel> list) {
                refreshLayout.r();
                refreshLayout.q();
                // A null list leaves the adapter, flags and empty view untouched, although the two
                // layout calls above have already run.
                if (list != null) {
                    Logger.debug("AttentionFragment", "reqestData list size is " + list.size());
                    //只有上拉加载更多时才会传false
                    adapter.setFavoriteList(list, isRefresh);
                    // A full page means there may be more: 10 rows sets the flag so load-more asks
                    // for the next page, while 7 rows clears it. This matches the limit of 10 sent
                    // above.
                    hasMoreFavorites = list.size() >= 10;
                    // Judged from the favorites field given to the adapter, not from the page in
                    // list.
                    noFavorite = favorites.size() == 0;
                    Logger.debug("AttentionFragment", "noFavorite is " + noFavorite + noRecommend);
                    // The view shows only when both lists are empty: if favorites come back empty
                    // before recommends have answered, noRecommend is still false and the view
                    // stays hidden.
                    emptyView.setVisibility(((noRecommend && noFavorite) ? View.VISIBLE : View.GONE));
                    // The redraw goes through the handler message rather than a direct notify
                    // call.
                    handler.sendEmptyMessage(UPDATE_CONVERSATION_LIST);
                } else {
                    Logger.debug("AttentionFragment", "reqestData list is null");
                }
            }
        });
    }

    /**
     * Sends only the page number, with no type or limit; the response is handled like the
     * favorites one but updates the recommend flags.
     */
    public final void requestRecommends(String type, int current) {
        Map<String, String> params = new HashMap();
        params.put("page", String.valueOf(current));
        recommendViewModel.loadRecommends(params).observe(getViewLifecycleOwner(), new Observer<List<RecommendModel>>() {
            @Override
            public void onChanged(List<RecommendModel> list) {
                refreshLayout.r();
                refreshLayout.q();
                if (list != null) {
                    Logger.debug("AttentionFragment", "RecommendModel list size is " + list.size());
                    //只有上拉加载更多时才会传false
                    adapter.setRecommendList(list, isRefresh);
                    // A page of 10 or more rows keeps load-more going for recommends.
                    hasMoreRecommends = list.size() >= 10;
                    noRecommend = recommends.size() == 0;
                    Logger.debug("AttentionFragment", "noRecommand is " + noFavorite + noRecommend);
                    emptyView.setVisibility(((noRecommend && noFavorite) ? View.VISIBLE : View.GONE));
                    handler.sendEmptyMessage(UPDATE_CONVERSATION_LIST);
                } else {
                    Logger.debug("AttentionFragment", "RecommendModel list is null");
                }
            }
        });
    }

    @Override
    public void onRecommendClick(int position) {
        // position indexes the recommends list, so the adapter must report positions within that
        // list.
        followUser(recommends.get(position).getUid(), position);
        Logger.debug("AttentionFragment", "onItemClicked " + position);
    }


    /**
     * Must run after onCreateView, since every view lookup goes through getView().
     */
    public void initView() {
        // Bound to the calling thread's looper; initView runs from onActivityCreated, so messages
        // are handled on the main thread.
        handler = new UpdateHandler();
        recyclerView = getView().findViewById(R.id.favorite_result);
        //创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        //给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = getView().findViewById(R.id.refresh_favorite);
        emptyView = getView().findViewById(R.id.nothing_to_show);
        emptyText = getView().findViewById(R.id.nothing_to_show_txt);
        emptyText.setText("暂时没有关注的人");
        // The adapter gets the same list instances, and its setters clear and fill them.
        adapter = new FavoriteAdapter(getContext(), favorites, recommends, this);
        recyclerView.setAdapter(adapter);

        refreshLayout.l();
        refreshLayout.setHeaderView(new HeaderLoading(getContext()));
        refreshLayout.setFooterView(new FooterLoading(getContext()));
        // a() restarts both lists at page 1 with isRefresh set; b() is the paging path.
        refreshLayout.setRefreshListener(new b.m.a.a.a_2() {
            @Override
            public void a() {
                //从第一页开始
                favoritePage = 1;
                recommendPage = 1;
                isRefresh = true;
                requestFavorites("1", favoritePage);
                requestRecommends("1", recommendPage);
            }

            @Override
            public void b() {
                // Cleared before either request, so both responses pass false to the adapter
                // setters.
                isRefresh = false;
                if (hasMoreFavorites) {
                    favoritePage++;
                    requestFavorites("1", favoritePage);
                }

                if (hasMoreRecommends) {
                    recommendPage++;
                    requestRecommends("1", recommendPage);
                }

                // With nothing left to load no request is sent, so no observer callback will call
                // q(); it is called here instead.
                if (!hasMoreFavorites && !hasMoreRecommends) {
                    refreshLayout.q();
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three view models are scoped to this fragment and built by ViewModelFactory; they
        // must exist before initView, whose listener calls the request methods.
        favoriteViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(FansViewModel.class);
        recommendViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(RecommendViewModel.class);
        userViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(RoomViewModel.class);
        initView();

    }

    public final void followUser(int uid, int position) {
        userViewModel.fetchSeatCount(2, uid).observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only a result of 200 reloads both lists from page 1; any other value changes
                // nothing.
                if (integer == 200) {
                    //从第一页开始
                    favoritePage = 1;
                    recommendPage = 1;
                    isRefresh = true;
                    requestFavorites("1", favoritePage);
                    requestRecommends("1", recommendPage);
                    Logger.debug("AttentionFragment", "followUser success" + position);
                }
            }
        });
    }

    /**
     * Inner class, so it holds a reference to the fragment and reaches its adapter; it only
     * redraws the list.
     */
    @SuppressLint("HandlerLeak")
    public class UpdateHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == UPDATE_CONVERSATION_LIST) {
                Logger.debug("AttentionFragment", "UPDATE_CONVERSATION_LIST ");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
