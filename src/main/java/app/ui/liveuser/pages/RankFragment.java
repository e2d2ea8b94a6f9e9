/*
 * Shows a ranking of users for one room, named by the extra_room_id argument. The first three
 * entries fill fixed header slots and the rest go to a list. Two buttons switch category: each
 * restyles the tabs through updateTabStyle and calls loadRankList, which observes the
 * activity-scoped LiveUserViewModel's rank LiveData and redistributes the result. Taps on a header
 * avatar or a list row write that user's uuid to selectedUserId. A null or empty result shows an
 * empty-state view and blanks all three header slots.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.navigation.ViewModelFactory;
import app.ui.adapter.RankUserAdapter;
import app.ui.binding.EmptyStateBinding;
import app.ui.binding.FragmentRankBinding;
import app.ui.liveuser.LiveUserViewModel;
import app.util.GlideOptions;
import app.util.log.Logger;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.RankUserModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 直播间成员 - 榜单
 */
public class RankFragment extends Fragment {
    public FragmentRankBinding binding;
    public RankUserAdapter adapter;
    public LiveUserViewModel viewModel;
    public int roomId;

    /**
     * Indices 0 to 2 hold the first, second and third place views. The three arrays are parallel
     * and must keep equal lengths, because the header loop and clearTopSlots index them together.
     */
    public ImageView[] topAvatars;
    public TextView[] topNicknames;
    public TextView[] topExpenses;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        topAvatars = new ImageView[]{
                binding.firstAvatarImage,
                binding.secondAvatarImage,
                binding.thirdAvatarImage
        };

        topNicknames = new TextView[]{
                binding.firstNameText,
                binding.secondNameText,
                binding.thirdNameText
        };

        topExpenses = new TextView[]{
                binding.firstDiamondText,
                binding.secondDiamondText,
                binding.thirdDiamondText
        };

        // Activity scope shares selectedUserId with the other fragments of the same activity.
        viewModel = new ViewModelProvider(getActivity(), new ViewModelFactory()).get(LiveUserViewModel.class);
        // getInt yields 0 when the key is absent; a null arguments bundle would throw.
        roomId = getArguments().getInt("extra_room_id");

        // The month tab requests category 1, the same category as the initial load; the week tab
        // below requests category 2.
        binding.monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyle(false);
                loadRankList(1);
            }
        });

        binding.weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyle(true);
                loadRankList(2);
            }
        });

        binding.rankUserList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.line_car_list));
        binding.rankUserList.setLayoutManager(mLayoutManager);
        binding.rankUserList.addItemDecoration(itemDecoration);

        // Starts empty; loadRankList replaces its data with every result.
        adapter = new RankUserAdapter(new ArrayList<>(0), 1);
        binding.rankUserList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the fragment's adapter field rather than the wildcard-typed callback
                // parameter.
                RankUserModel user = RankFragment.this.adapter.getData().get(position);
                viewModel.getSelectedUserId().setValue(user.uuid);
            }
        });

        loadRankList(1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRankBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * true gives the week button the rank_btn_bg background and the selected text color and strips
     * the month button; false does the reverse.
     */
    public final void updateTabStyle(boolean isWeekSelected) {
        if (isWeekSelected) {
            binding.weekButton.setBackground(getContext().getDrawable(R.drawable.rank_btn_bg));
            binding.weekButton.setTextColor(0xFF2B2B2B);
            binding.monthButton.setBackground(null);
            binding.monthButton.setTextColor(0x99FFFFFF);
        } else {
            binding.weekButton.setBackground(null);
            binding.weekButton.setTextColor(0x99FFFFFF);
            binding.monthButton.setBackground(getContext().getDrawable(R.drawable.rank_btn_bg));
            binding.monthButton.setTextColor(0xFF2B2B2B);
        }
    }

    public final void setRefreshEnabled(boolean enabled) {
    }

    /**
     * Blanks header slots from index from through the last one. For example, two results clear
     * only slot 2, 0 clears all three, and 3 or more clears nothing. Glide's clear also cancels
     * any load still pending into that view.
     */
    private void clearTopSlots(int from) {
        for (int i = from; i < topAvatars.length; i++) {
            Glide.with(getContext()).clear(topAvatars[i]);
            topAvatars[i].setOnClickListener(null);
            topNicknames[i].setText("");
            topExpenses[i].setText("");
        }
    }

    public final void loadRankList(int category) {
        // Each call adds an observer to the LiveData returned for this category and room;
        // onChanged runs on the main thread.
        viewModel.loadRankList(category, roomId).observe(getViewLifecycleOwner(), new Observer<List<RankUserModel>>() {
            @Override
            public void onChanged(List<RankUserModel> models) {
                // The top three entries fill the header views and the rest go to the list. With
                // three or fewer entries, adapterList stays null and the adapter is given an
                // empty list. Header slots beyond the result size are cleared.
                if (models != null && models.size() > 0) {
                    setRefreshEnabled(false);
                    List<RankUserModel> adapterList = null;

                    // Allocated only when a fourth entry exists and sized to the leftovers, e.g. 5
                    // results give capacity 2 holding entries 3 and 4.
                    if (models.size() > 3) {
                        adapterList = new ArrayList<>(models.size() - 3);
                    }

                    for (int i = 0; i < models.size(); i++) {
                        // Indices 0 to 2 go to the header arrays, so a result shorter than three
                        // leaves the higher slots for clearTopSlots.
                        if (i <= 2) {
                            Glide.with(getContext()).load(models.get(i).avatar).apply(GlideOptions.defaultShangmaiOptions()).into(topAvatars[i]);
                            topNicknames[i].setText(models.get(i).nickName);
                            topExpenses[i].setText(models.get(i).expenseText);
                            // Copied into a final local so each click listener captures its own
                            // slot index rather than the changing loop variable.
                            final int index = i;

                            topAvatars[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Looks up models when clicked, so the listener keeps this
                                    // result list until the slot is reassigned or cleared.
                                    viewModel.getSelectedUserId().setValue(models.get(index).uuid);
                                }
                            });
                        } else if (adapterList != null) {
                            adapterList.add(models.get(i));
                        }
                    }

                    // Clears header slots left over from an earlier, longer result.
                    clearTopSlots(models.size());

                    if (adapterList != null) {
                        // setNewInstance replaces the whole list, so switching category discards
                        // the previous rows instead of appending.
                        adapter.setNewInstance(adapterList);
                    } else {
                        adapter.setNewInstance(new ArrayList<>());
                    }

                    Logger.debug("RankFragment", "adapterList = " + (adapterList != null ? adapterList.size() : "null"));
                } else {
                    setRefreshEnabled(true);
                    // The empty view is inflated anew for every empty result and handed to the
                    // adapter, which displays it while its data list is empty.
                    EmptyStateBinding emptyBinding = EmptyStateBinding.inflate(getLayoutInflater());
                    emptyBinding.emptyTv.setText("还没有人上榜");
                    emptyBinding.emptyImg.setImageResource(R.drawable.dating_ph_empty);
                    emptyBinding.emptyTv.setTextColor(0xFFFFFFFF);
                    adapter.setEmptyView(emptyBinding.getRoot());
                    adapter.setNewInstance(new ArrayList<>());
                    // Blanks all three header slots, since no entry fills them.
                    clearTopSlots(0);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing ends here and starts in onResume under the same name.
        MobclickAgent.onPageEnd("RankFragment"); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RankFragment"); // 统计页面
    }
}
