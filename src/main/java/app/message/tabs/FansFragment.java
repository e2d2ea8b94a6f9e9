/*
 * Shows a paged list of fans in a RecyclerView inside a pull-to-refresh layout. onActivityCreated
 * builds FansViewModel through ViewModelFactory and then calls initView, which wires the views,
 * the adapter and a refresh listener. The listener's two callbacks set page and refreshing and
 * then call loadPage, which asks the view model for ten items of type 2. Each LiveData emission
 * passes the list and the refreshing flag to the adapter, shows or hides the empty view from the
 * size of the shared favorites list, and posts a message that makes UpdateHandler redraw the
 * adapter.
 */
package app.message.tabs;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ViewModelFactory;
import app.ui.adapter.FansAdapter;
import app.util.log.Logger;
import b.m.a.a.a_2;

import com.chaofanhy.garsalor.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.garsalor.data.model.FavoriteModel;
import com.garsalor.view.FooterLoading;
import com.garsalor.view.HeaderLoading;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansFragment extends Fragment implements FansAdapter.FansListener {
    /**
     * The only message code UpdateHandler acts on; loadPage posts it after each non-null result.
     */
    private static final int UPDATE_CONVERSATION_LIST = 0;

    public Handler handler;
    // 粉丝列表当前页
    public int page = 1;
    /**
     * Set by the refresh listener just before each loadPage call and passed to setFavorites, so it
     * tells a first-page load from a next-page load.
     */
    public boolean refreshing = true;
    /**
     * Recomputed on each non-null emission; true when favorites holds no items.
     */
    public boolean empty = false;
    public FansViewModel viewModel;
    /**
     * Passed to FansAdapter at construction; loadPage reads its size right after setFavorites to
     * decide whether the empty view shows.
     */
    public final List<FavoriteModel> favorites = new ArrayList<>();
    public TextView nothingText;
    public ViewGroup emptyView;
    public RecyclerView recyclerView;
    public FansAdapter adapter;
    public PullToRefreshLayout refreshLayout;
    @SuppressLint("HandlerLeak")
    public class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_CONVERSATION_LIST:
                    Logger.debug("FansFragment", "UPDATE_CONVERSATION_LIST ");
                    // Any other what value falls through the switch and is ignored.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public static FansFragment newInstance() {
        return new FansFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void initView() {
        // Must exist before any loadPage result arrives, because onChanged sends to it without a
        // null check.
        handler = new UpdateHandler();
        // getView() is only non-null after onCreateView has returned, so initView must not run
        // earlier; onActivityCreated meets this.
        recyclerView = getView().findViewById(R.id.favorite_result);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = getView().findViewById(R.id.refresh_favorite);
        emptyView = getView().findViewById(R.id.nothing_to_show);
        nothingText = getView().findViewById(R.id.nothing_to_show_txt);
        nothingText.setText("暂时没有粉丝");
        adapter = new FansAdapter(this.getContext(), favorites, this);
        recyclerView.setAdapter(adapter);
        refreshLayout.l();
        refreshLayout.setHeaderView(new HeaderLoading(getContext()));
        refreshLayout.setFooterView(new FooterLoading(getContext()));
        refreshLayout.setRefreshListener(new a_2() {
            // 下拉刷新：从第一页重新加载
            @Override
            public void a() {
                // After pages 1 to 3 were loaded, this resets page to 1 and sets refreshing, so
                // the next result is treated as a fresh first page.
                FansFragment.this.page = 1;
                FansFragment.this.refreshing = true;
                loadPage(FansFragment.this.page);
            }

            // 上拉加载下一页
            @Override
            public void b() {
                // From page 1 this requests page 2 with refreshing false, so the result is treated
                // as a following page.
                FansFragment.this.page += 1;
                FansFragment.this.refreshing = false;
                loadPage(FansFragment.this.page);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attention, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // FansViewModel has no no-argument constructor, so the factory is needed to supply its
        // repository; the owner keeps the same instance while this fragment lives.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(FansViewModel.class);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FansFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FansFragment");
    }

    // 请求粉丝列表
    public final void loadPage(int page) {
        Logger.debug("FansFragment", "reqestData enter");
        Map<String, String> params = new HashMap<>();
        params.put("type", "2"); // 分组类型 2 粉丝
        params.put("limit", "10");
        // For page 3 the map is {type=2, limit=10, page=3}, all values as strings.
        params.put("page", String.valueOf(page));
        // Each call adds a new observer on the returned LiveData, tied to the view lifecycle so it
        // is dropped when the view is destroyed.
        viewModel.loadFavorites(params).observe(this.getViewLifecycleOwner(), new Observer<List<FavoriteModel>>() {
            @Override
            public void onChanged(List<FavoriteModel> favoriteModels) {
                // Both calls run on every emission, null included, before the list is checked.
                refreshLayout.r();
                refreshLayout.q();
                // A null emission changes neither the list nor the empty view.
                if (favoriteModels != null) {
                    Logger.debug("FansFragment", "reqestData list size is " + favoriteModels.size());
                    // favorites is the list the adapter was built with: setFavorites clears or
                    // appends to it.
                    adapter.setFavorites(favoriteModels, refreshing);
                    // If setFavorites leaves favorites with 0 items, empty becomes true and the
                    // empty view is shown; with 10 items it is hidden.
                    empty = (favorites.size() == 0);
                    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    // sendMessage queues the message, so notifyDataSetChanged runs after onChanged
                    // returns.
                    Message uiMessage = new Message();
                    uiMessage.what = UPDATE_CONVERSATION_LIST;
                    uiMessage.arg1 = 0;
                    handler.sendMessage(uiMessage);
                }
            }
        });
    }
}
