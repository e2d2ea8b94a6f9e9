/*
 * Shows one room-type page as a RecyclerView inside a refresh layout with pull-to-refresh and
 * load-more. Page position 0 lists followed rooms, paged by followOffset, and tops them up with
 * recommended rooms (type -1) behind a placeholder row when the first page has fewer than 10.
 * Other positions page their own typeId by roomOffset. loadFirstPage resets both offsets and
 * replaces the list, and loadNextPage appends; renderRooms ends the refresh or load-more either
 * way. Calls run in order: onCreate reads the arguments, onCreateView binds the layout, then
 * onActivityCreated builds the view model and listeners and starts the first load.
 */
package app.ui.main.room;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AttentionFragmentBinding;
import app.ui.binding.EmptyStateBinding;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.ui.adapter.RoomAdapter;
import app.room.viewmodel.RoomViewModel;
import app.util.AnalyticsUtils;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.Room;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.view.FooterLoading;
import com.garsalor.view.HeaderLoading;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RoomListFragment extends Fragment {

    public AttentionFragmentBinding binding;
    /**
     * Count of category or recommended rooms already received; it is passed as the offset argument
     * of fetchRoomsPage and grows by each page's size.
     */
    public int roomOffset = 0;
    /**
     * Count of followed rooms already received, passed to fetchRoomsByType for the next followed
     * page.
     */
    public int followOffset = 0;
    public int typeId;
    public int position;
    public String typeName;
    /**
     * Used only on position 0. While true, load-more continues with followed rooms; false sends
     * load-more to recommended rooms.
     */
    public boolean hasNextPage = false;
    /**
     * Collects the followed rooms fetched since the last first page, so item clicks can tell
     * followed rows from recommended ones.
     */
    public final List<Room> rooms = new ArrayList<>();
    public RoomListViewModel viewModel;
    public RoomViewModel followViewModel;

    public RoomAdapter adapter;
    public MainActivity mainActivity;
    /**
     * Set after initRecycler's own first load, so the onResume that follows creation does not load
     * the first page a second time.
     */
    private boolean skipResumeLoad = false;

    public static Fragment newInstance() {
        return new RoomListFragment();
    }

    /**
     * A null list counts as a failed request and only stops the spinner. Otherwise the offset
     * advances by the rows received before rendering; for example, 0 plus 20 gives 20 for the next
     * request.
     */
    private void onRoomsLoaded(boolean isFirst, List<Room> rooms) {
        if (rooms == null) {
            finishLoading(isFirst);
            return;
        }
        Logger.debug("ItemFragment", "getRooms size = " + rooms.size());

        roomOffset = roomOffset + rooms.size();

        renderRooms(rooms, isFirst);
    }

    /** Ends the refresh or load-more that a failed page leaves running. */
    private void finishLoading(boolean isFirst) {
        if (isFirst) {
            binding.refreshLayout.finishRefresh();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
    }

    // 显示房间数据
    public final void showRooms(List<Room> rooms) {
        // Replaces the adapter's whole data set rather than appending.
        adapter.setNewInstance(rooms);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must be MainActivity; its toast, login check and lifecycle are used
        // below.
        mainActivity = (MainActivity) getActivity();

        // Scoped to this fragment, so each pager page keeps its own RoomListViewModel.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(RoomListViewModel.class);

        binding.refreshLayout.setHeaderView(new HeaderLoading(getContext()));
        binding.refreshLayout.setFooterView(new FooterLoading(getContext()));
        // The listener's a() restarts from the first page and b() appends the next one.
        binding.refreshLayout.setRefreshListener(new b.m.a.a.a_2() {
            @Override
            public void a() {
                loadFirstPage();
            }

            @Override
            public void b() {
                loadNextPage();
            }
        });
        // Must run after the view model and refresh layout are ready, since it ends by loading the
        // first page.
        initRecycler();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        followViewModel = new ViewModelProvider(getViewModelStore(), new ViewModelFactory()).get(RoomViewModel.class);

        // Arguments are set by ChatFragment's pager adapter. The defaults apply only to a missing
        // key; the bundle itself must be present.
        Bundle bundle = getArguments();
        typeId = bundle.getInt("extra_type_id", -1);
        position = bundle.getInt("extra_position", 0);
        typeName = bundle.getString("extra_type_name");
        Logger.debug("ItemFragment", "roomType id" + typeId);
        Logger.debug("ItemFragment", "roomType position " + position);
    }

    // fragment 显示的时候会回调的地方
    @Override
    public void onResume() {
        super.onResume();

        // Each later resume reloads from the first page, replacing what the list shows.
        if (skipResumeLoad) {
            skipResumeLoad = false;
        } else {
            loadFirstPage();
        }
        // Page analytics use the type name read in onCreate, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(typeName);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(typeName);
    }

    /**
     * 拉取关注房间列表数据
     */
    public final void fetchFollowedRooms(boolean isFirst) {

        // Each call observes a new LiveData from the view model through the view lifecycle owner.
        // A null result stops the spinner without changing the offsets.
        viewModel.fetchRoomsByType(followOffset).observe(getViewLifecycleOwner(),
                new Observer<List<Room>>() {
                    @Override
                    public void onChanged(List<Room> rooms) {
                        if (rooms == null) {
                            finishLoading(isFirst);
                            return;
                        }

                        if (isFirst) {
                            // A first page restarts the followed set that item clicks consult;
                            // later pages extend it.
                            RoomListFragment.this.rooms.clear();
                        }
                        RoomListFragment.this.rooms.addAll(rooms);
                        followOffset = followOffset + rooms.size();
                        binding.refreshLayout.setCanLoadMore(true);

                        if (isFirst) {
                            // 只要关注第一页数据条数小于10，这时候要加载热门推荐数据
                            if (rooms.size() < 10) {
                                // Recommended rooms use type -1, fetched from roomOffset, which
                                // loadFirstPage has reset to 0. With 4 followed and 20 recommended
                                // rooms the list shows 25 rows with the placeholder at index 4,
                                // and roomOffset becomes 20. hasNextPage stays false, so load-more
                                // keeps fetching recommended rooms.
                                viewModel.fetchRoomsPage(-1, roomOffset).observe(getViewLifecycleOwner(), new Observer<List<Room>>() {
                                    @Override
                                    public void onChanged(List<Room> recommendRooms) {
                                        if (recommendRooms != null && recommendRooms.size() > 0) {
                                            // 合并列表
                                            List<Room> newList = new ArrayList<>(rooms);
                                            newList.add(createPlaceholderRoom());
                                            newList.addAll(recommendRooms);
                                            roomOffset = roomOffset + recommendRooms.size();
                                            Logger.debug("ItemFragment", "newList size = " + newList.size());
                                            renderRooms(newList, isFirst);
                                        } else {
                                            // With no recommended rooms only the followed rows
                                            // show; if those are empty too, renderRooms shows the
                                            // empty view.
                                            renderRooms(rooms, isFirst);
                                        }
                                    }
                                });
                            } else {
                                // 只显示关注房间信息
                                Logger.debug("ItemFragment", "setData RoomList size = " + rooms.size());
                                // A first page of 10 or more suggests more followed rooms, so
                                // load-more keeps fetching them.
                                hasNextPage = true;
                                renderRooms(rooms, true);
                            }
                        } else {
                            if (rooms.size() < 10) {
                                // A short later page ends followed paging; the next load-more
                                // switches to recommended rooms through loadNextPage.
                                hasNextPage = false;
                            }
                            renderRooms(rooms, false);
                        }
                    }
                });
    }

    // 插在关注列表和推荐列表之间的占位房间（id 为 -1）
    public Room createPlaceholderRoom() {
        Room room = new Room();
        room.id = -1;
        room.viewType = 1;
        return room;
    }

    /**
     * @param list 数据， isRefresh 是否是刷新
     */
    public final void renderRooms(List<Room> list, boolean isRefresh) {
        // A refresh replaces the rows; with a null or empty list it shows the empty view and
        // disables load-more instead. Either way it finishes the refresh spinner. A non-refresh
        // appends and finishes load-more.
        if (isRefresh) {
            if (list != null && list.size() > 0) {
                showRooms(list);
                binding.refreshLayout.setCanLoadMore(true);
            } else {
                EmptyStateBinding emptyBinding = EmptyStateBinding.inflate(getLayoutInflater());
                // 空页面提示文字
                emptyBinding.emptyTv.setText(R.string.data_empty_room);
                adapter.setEmptyView(emptyBinding.getRoot());
                binding.refreshLayout.setCanLoadMore(false);
            }
            binding.refreshLayout.finishRefresh();
        } else {
            appendRooms(list);
            binding.refreshLayout.finishLoadMore();
        }
    }

    public final void initRecycler() {
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new RoomAdapter(new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);

        // Registering the id is what makes the child click listener below fire for that view.
        adapter.addChildClickViewIds(R.id.item_room_flow);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                //统计：官推厅关注点击数
                AnalyticsUtils.onEventWithParam("A_tuan_029","官推厅关注PV");
                if (view.getId() == R.id.item_room_flow) {
                    //关注房间
                    final Room room = RoomListFragment.this.adapter.getData().get(position);
                    // Observed with the activity as owner, so the reply is still delivered after
                    // this fragment's view is gone.
                    followViewModel.fetchSeatCount(1, room.id).observe(mainActivity, new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {
                            // Only 200 counts as success; the row holding that room is marked
                            // following and redrawn.
                            if (integer == 200) {
                                mainActivity.showToast("关注成功");
                                // The row is found again by indexOf because the list may have been
                                // refreshed between request and reply; -1 means the room is no
                                // longer shown.
                                int index = RoomListFragment.this.adapter.getData().indexOf(room);
                                if (index >= 0) {
                                    RoomListFragment.this.adapter.getData().get(index).following = 1;
                                    RoomListFragment.this.adapter.notifyItemChanged(index);
                                }
                            } else {
                                mainActivity.showToast("关注失败");
                            }
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //统计：点击房间点击率
                if (!mainActivity.isLoggedIn()) {
                    Navigator.startLoginActivity(mainActivity);
                    return;
                }
                //判断关注列表是否包含当前点击item
                if (rooms != null && rooms.contains(RoomListFragment.this.adapter.getData().get(position))){
                    AnalyticsUtils.onEventWithParam("A_tuan_020","官推厅PV");
                }
                else {
                    AnalyticsUtils.onEventWithParam("A_tuan_048","热门推荐1PV");
                }

                Logger.debug("ItemFragment", "onItemClick position = " + position);
                Room room = RoomListFragment.this.adapter.getData().get(position);
                // The placeholder row, with id -1, opens nothing.
                if (room.id != -1) {
                    openRoomDetail(room);
                }

            }
        });

        // The first load starts here, and skipResumeLoad then stops the onResume that comes right
        // after from repeating it.
        loadFirstPage();
        skipResumeLoad = true;
    }

    public final void openRoomDetail(Room room) {
        Navigator.startRoomActivity(getActivity(), room.id, room.name,
                room.type, room.channelName);
    }

    /**
     * Position 0 continues with followed rooms while hasNextPage holds and otherwise fetches
     * recommended rooms with type -1. Other positions fetch their own typeId. Both of these last
     * two paths continue from roomOffset.
     */
    public final void loadNextPage() {

        int type = typeId;
        if (position == 0) {
            if (hasNextPage) {
                fetchFollowedRooms(false);
                return;
            } else {
                type = -1;
            }
        }

        fetchRooms(type, false);

    }

    public final void fetchRooms(int type, boolean isFirst) {
        viewModel.fetchRoomsPage(type, roomOffset).observe(getViewLifecycleOwner(),
                rooms -> onRoomsLoaded(isFirst, rooms));
    }

    public final void loadFirstPage() {
        // Both offsets restart at 0 so the next requests fetch from the start.
        followOffset = 0;
        roomOffset = 0;
        hasNextPage = false;

        Logger.debug("ItemFragment", "start getDataFirst");

        if (position == 0) {
            fetchFollowedRooms(true);
        } else {
            fetchRooms(typeId, true);
        }
    }

    /**
     * Scrolls to the first new row: with 30 rows after adding 10, it scrolls to position 20. An
     * empty page changes nothing.
     */
    public final void appendRooms(List<Room> rooms) {
        if (rooms.size() > 0) {
            adapter.addData(rooms);
            // 滚动到新加载的数据
            binding.recyclerView.scrollToPosition(adapter.getItemCount() - rooms.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept in a field because onActivityCreated and later callbacks reach the
        // views through it.
        binding = AttentionFragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

}
