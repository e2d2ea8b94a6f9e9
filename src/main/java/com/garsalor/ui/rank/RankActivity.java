/*
 * Hosts a two-page pager, a ranking page and a live-user page, for the room and channel given in
 * the intent, and shows a user action dialog for the user id that the LiveUserViewModel reports as
 * selected. Dialog results lead to a report screen, a profile web view, a private chat, a
 * signature request or the gift flow. In the gift flow, gifts and then the balance are fetched
 * before the GiftPopup is shown. The popup then calls back into onSendGift, onCloseClick or
 * onReset. onReset opens a custom-quantity row, and its commit button writes the typed number into
 * the popup and shows it again. The shared giftPanel and userInfoDialog are created lazily.
 * currentPage, updated by the pager callback, decides whether the admin type is passed to the
 * dialog.
 */
package com.garsalor.ui.rank;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.RankBinding;
import app.room.RoomState;
import app.ui.liveuser.LiveUserViewModel;
import app.dialog.GiftPopup;
import app.dialog.UserInfoDialog;
import app.core.AppConfig;
import app.chat.ui.IMManager;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.room.viewmodel.RoomViewModel;
import app.util.GiftSvgaPlayer;
import app.util.log.Logger;
import app.ui.liveuser.pages.LiveUserFragment;
import app.ui.liveuser.pages.RankFragment;

import com.chaofanhy.garsalor.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.garsalor.data.model.BalanceModel;
import com.garsalor.data.model.GiftModel;
import com.garsalor.data.model.SendGiftModel;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.data.model.UserBaseInfo;
import com.garsalor.http.response.CommentResponse;
import com.garsalor.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankActivity extends BaseActivity implements GiftPopup.GiftListener {
    /**
     * Supplies the live-user total, the selected user id, user lookups by id and the title text
     * that the signature action posts to.
     */
    public LiveUserViewModel roomViewModel;
    /**
     * Used for the gift list, the diamond balance, sending gifts and fetching a signature.
     */
    public RoomViewModel giftViewModel;
    public RankBinding binding;
    public int roomId;
    public String channelName;
    /**
     * Filled in initViews with two titles; its size is what getItemCount returns, so it sets the
     * pager to exactly two pages.
     */
    public final List<String> tabTitles = new ArrayList<>(2);
    /**
     * Written by the page-change callback and read by showUserActionDialog; 0 is the ranking page.
     */
    public int currentPage = 0;
    public GiftPopup giftPanel;
    public UserInfoDialog userInfoDialog;
    /**
     * Read from the intent with 0 as the default, and passed to the dialog only when the live-user
     * page is showing.
     */
    public int adminType = 0;
    /**
     * Kept so that onReset can remove the previous watcher before adding a new one; otherwise
     * watchers would stack up on each reset.
     */
    private TextWatcher otherNumberWatcher;
    /**
     * Kept for the same reason as the watcher: each onReset swaps it, so only one layout listener
     * is attached to the row.
     */
    private View.OnLayoutChangeListener otherNumberLayoutListener;

    @Override
    public void initViewModel() {
        // Both view models are scoped to this activity, and each gets its own ViewModelFactory
        // instance.
        roomViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(LiveUserViewModel.class);
        giftViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(RoomViewModel.class);
        adminType = getIntent().getIntExtra("extra_admin_type", 0);
    }

    @Override
    public ViewGroup inflateContentView() {
        binding = RankBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // -1 means "no room"; a missing id or an empty channel name ends the screen with a toast.
        roomId = getIntent().getIntExtra("extra_room_id", -1);
        channelName = getIntent().getStringExtra("extra_channel_name");
        if (roomId == -1 || TextUtils.isEmpty(channelName)) {
            showToast("请稍后再试。");
            finish();
            // Returning here means the adapter, the tab mediator and the observers are never set
            // up for a finishing activity.
            return;
        }
        tabTitles.add(getString(R.string.rank_title));
        tabTitles.add(getString(R.string.live_user));
        // A limit of 2 keeps both pages created, so switching tabs does not recreate either
        // fragment.
        binding.rankPager.setOffscreenPageLimit(2);
        binding.rankPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(),
                getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("extra_room_id", roomId);
                bundle.putString("extra_channel_name", channelName);
                // Both real pages get the same room id and channel name bundle.
                if (position == 0) {
                    Fragment fragment = new RankFragment();
                    fragment.setArguments(bundle);
                    return fragment;
                } else if (position == 1) {
                    Fragment fragment = new LiveUserFragment();
                    fragment.setArguments(bundle);
                    return fragment;
                }
                // With getItemCount at 2 only positions 0 and 1 are requested, so this
                // argument-less fallback is not reached.
                return new RankFragment();
            }

            @Override
            public int getItemCount() {
                return tabTitles.size();
            }
        });

        // The mediator calls configureTab once for each adapter position; attach runs after
        // setAdapter so the tab count matches the pages.
        new TabLayoutMediator(binding.rankTabLayout,
                binding.rankPager, (tab, position) -> configureTab(tab, position)).attach();

        binding.rankPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
            }
        });
        // The tab-count check ensures tab 1 exists and carries the custom LinearLayout that
        // setTabUserNum casts to.
        roomViewModel.getTotalCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (binding.rankTabLayout.getTabCount() == 2) {
                    TabLayout.Tab tab = binding.rankTabLayout.getTabAt(1);
                    if (tab != null) {
                        setTabUserNum(tab, integer);
                    }
                }
            }
        });

        roomViewModel.getSelectedUserId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // An empty id means nothing is selected, so no dialog is opened.
                if (!TextUtils.isEmpty(s)) {
                    showUserInfo(s);
                }
            }
        });

        binding.rankBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pushing 0 makes the total-count observer fire at once, replacing the 999 placeholder set
        // in configureTab with "0".
        roomViewModel.getTotalCount().setValue(0);
    }

    /**
     * Creates the dialog before the early returns so that showUserActionDialog can always call
     * isPending on it. The current user's own id is ignored. A cached entry in RoomState is shown
     * at once; otherwise the info is fetched with -1 as the first argument and shown when it
     * arrives, or the failure is logged.
     */
    public final void showUserInfo(String userId) {
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialog();
        }
        if (TextUtils.isEmpty(userId)) return;
        if (userId.equals(AppConfig.getUser().uuid)) return;
        UserBaseInfo info = RoomState.getInstance().getUserInfoMap().get(userId);
        if (info != null) {
            showUserActionDialog(info);
        } else {
            roomViewModel.getUserInfo(-1, userId).observe(hostActivity, new Observer<UserBaseInfo>() {
                @Override
                public void onChanged(UserBaseInfo info) {
                    if (info != null) {
                        showUserActionDialog(info);
                    } else {
                        Logger.debug("RankActivity",
                                "createUserInfoDialog get user info failed");
                    }
                }
            });
        }
    }

    /**
     * The live-user tab gets a horizontal row with the title at child 0 and the count view at
     * child 1. setTabUserNum depends on that index order. The count view is 100 px wide with a 6
     * px left margin, and it starts with 999 until the first total arrives.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        if (position == 1) {
            LinearLayout linearLayout =
                    new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(createTabTitleView(tabTitles.get(position)));
            TextView textView = createUserCountView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 6;
            textView.setLayoutParams(params);
            textView.setText(getString(R.string.live_user_num, 999));
            linearLayout.addView(textView);
            tab.setCustomView(linearLayout);
        } else {
            tab.setCustomView(createTabTitleView(tabTitles.get(position)));
        }
    }

    /**
     * The selected state is listed first because ColorStateList uses the first matching state set.
     * The empty set at index 1 matches everything else, so unselected tabs get the second, dimmer
     * color.
     */
    public final TextView createTabTitleView(String title) {
        TextView mTextView = new TextView(context);
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        int[] colors = new int[]{Color.parseColor("#DEFFFFFF"), Color.parseColor("#99FFFFFF")};
        ColorStateList stateList = new ColorStateList(states, colors);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mTextView.setText(title);
        mTextView.setTextSize(18);
        mTextView.setTextColor(stateList);
        return mTextView;
    }

    /**
     * Uses the same selected and unselected colors as the title view, with smaller, start-aligned
     * text; the text is set later by callers.
     */
    public final TextView createUserCountView() {
        TextView mTextView = new TextView(context);
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        int[] colors = new int[]{Color.parseColor("#DEFFFFFF"), Color.parseColor("#99FFFFFF")};
        ColorStateList stateList = new ColorStateList(states, colors);
        mTextView.setGravity(Gravity.START);
        mTextView.setTextSize(11);
        mTextView.setTextColor(stateList);
        return mTextView;
    }

    @Override
    public void onCloseClick() {
        Navigator.startChargeActivity(this);
    }

    /**
     * Only valid for a tab built by configureTab at position 1. Any other custom view would fail
     * the cast or have no child at index 1, and a null child is skipped.
     */
    public final void setTabUserNum(TabLayout.Tab tab, int total) {
        LinearLayout linearLayout = (LinearLayout) tab.getCustomView();
        TextView textView = (TextView) linearLayout.getChildAt(1);
        if (textView != null) {
            textView.setText(getString(R.string.live_user_num, total));
        }
    }

    @Override
    public void onSendGift(GiftModel.GiftsBean gift, String count, int type, List<UserAvatar> mSelectedAvatar) {
        Map<String, String> params = new HashMap<>();
        if (mSelectedAvatar == null || mSelectedAvatar.size() <= 0) return;
        params.put("uuids", mSelectedAvatar.get(0).uuid);
        params.put("gift_id", String.valueOf(gift.getId()));
        params.put("num", count);
        params.put("hall_id", "");
        params.put("car_id", "");
        // Observing LiveData has to happen on the main thread, so the request and the observer are
        // registered through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                giftViewModel.sendGift(params).observe(hostActivity, new Observer<CommentResponse<SendGiftModel>>() {
                    @Override
                    public void onChanged(CommentResponse<SendGiftModel> response) {
                        // On code 200 the popup's price is set to the diamond value returned in
                        // the response. An SVGA animation is played when the gift has one;
                        // otherwise a success toast is shown.
                        if (response.code == 200) {
                            SendGiftModel model = response.data;
                            giftPanel.setPrice(String.valueOf(model.getDiamond()));
                            if (!TextUtils.isEmpty(gift.getSvga())) {
                                GiftSvgaPlayer.getInstance().show(RankActivity.this, binding.getRoot(), gift.getSvga(), 1);
                            } else {
                                showToast("送礼成功");
                            }
                        } else {
                            showToast(response.msg);
                        }
                        // The panel is dismissed whether the send succeeded or failed.
                        giftPanel.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Runs the two requests in order: the balance is requested only after the gift list emits, and
     * the panel is shown with both results.
     */
    public void requestGiftBalance(UserAvatar mUserBaseInfo) {
        giftViewModel.fetchGift().observe(hostActivity, gift -> {
            giftViewModel.fetchBalance().observe(hostActivity, balanceModel -> {
                showGiftPanel(mUserBaseInfo, gift, balanceModel);
            });
        });
    }

    /**
     * Reuses one popup across calls and binds the new gift list, the single target user and the
     * balance each time before showing it at the bottom of the root view.
     */
    private void showGiftPanel(UserAvatar mUserBaseInfo, GiftModel gift, BalanceModel balanceModel) {
        List<UserAvatar> mSelectedAvatar = new ArrayList<>();
        mSelectedAvatar.add(mUserBaseInfo);
        if (giftPanel == null) {
            giftPanel = new GiftPopup(context, this, false);
        }
        giftPanel.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        giftPanel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        giftPanel.bind(gift, mSelectedAvatar, balanceModel.getDiamond());
        giftPanel.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called by the popup to enter a custom quantity. It hides the panel, shows and focuses the
     * input row, and attaches a fresh watcher and layout listener. giftPanel must already exist;
     * showGiftPanel creates it.
     */
    @Override
    public void onReset() {
        if (giftPanel.isShowing()) {
            giftPanel.dismiss();
        }
        binding.rankLinearOtherNumber.setVisibility(View.VISIBLE);
        binding.editOtherNumber.setFocusable(true);
        binding.editOtherNumber.requestFocus();
        if (otherNumberWatcher != null) {
            binding.editOtherNumber.removeTextChangedListener(otherNumberWatcher);
        }
        otherNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The commit button is enabled and darkened only while there is text.
                if (s.length() > 0) {
                    binding.commitOtherNumber.setEnabled(true);
                    binding.commitOtherNumber.setTextColor(getResources().getColor(R.color.color121212));
                    // A leading zero is rejected. For example, typing "05" gives "0" at index 0,
                    // so the field is cleared. That re-runs this method with length 0, which
                    // disables the button again.
                    if (TextUtils.equals(String.valueOf(s.charAt(0)), "0")) {
                        binding.editOtherNumber.setText("");
                        Toast.makeText(context, "请输入您要赠送的数量", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    binding.commitOtherNumber.setEnabled(false);
                    binding.commitOtherNumber.setTextColor(getResources().getColor(R.color.color666666));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        binding.editOtherNumber.addTextChangedListener(otherNumberWatcher);
        InputMethodManager imm = (InputMethodManager) binding.editOtherNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.editOtherNumber, 0);
        // The commit handler gets this same InputMethodManager so that it can hide the keyboard it
        // opened.
        binding.commitOtherNumber.setOnClickListener(v -> onSendClick(imm, v));
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // A quarter of the screen height counts as a keyboard closing. On a 2400 px display,
        // keyHeight is 600, so the row must move down by more than 600 px.
        int keyHeight = screenHeight / 4;
        if (otherNumberLayoutListener != null) {
            binding.rankLinearOtherNumber.removeOnLayoutChangeListener(otherNumberLayoutListener);
        }
        otherNumberLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Hide the custom amount row once the soft keyboard has closed
                if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    binding.rankLinearOtherNumber.setVisibility(View.GONE);
                }
            }
        };
        binding.rankLinearOtherNumber.addOnLayoutChangeListener(otherNumberLayoutListener);
    }

    /**
     * An empty field only shows a toast. Otherwise the keyboard and the row are hidden, the typed
     * text becomes the popup's gift number, and the popup is shown again if onReset dismissed it.
     */
    private void onSendClick(InputMethodManager imm, View v) {
        if (TextUtils.isEmpty(binding.editOtherNumber.getText().toString())) {
            Toast.makeText(context, "请输入对应的数量", Toast.LENGTH_SHORT).show();
        } else {
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            binding.rankLinearOtherNumber.setVisibility(View.GONE);
            giftPanel.setGiftNum(binding.editOtherNumber.getText().toString());
            if (!giftPanel.isShowing()) {
                giftPanel.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
            }
        }
    }


    /**
     * The isPending check means a second request while the dialog is pending is dropped, not
     * queued. The dialog's LiveData result is an action code, and each branch below handles one
     * code.
     */
    public final synchronized void showUserActionDialog(UserBaseInfo userInfo) {
        if (userInfoDialog.isPending()) {
            return;
        }
        // Admin actions are only offered outside the first (rank) page
        userInfoDialog.showUserInfo(getSupportFragmentManager(), userInfo, currentPage == 0 ? 0 : adminType, false)
                .observe(hostActivity, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer == 20) {
                            Navigator.startReportActivity(context, userInfo.uid, -1, -1);
                        } else if (integer == 30) {
                            Navigator.startUserInfoWebView(context, userInfo.uuid, userInfo.uid, userInfo.nickName);
                        } else if (integer == 40) {
                            IMManager.getInstance().startPrivateConversation(userInfo.uuid, userInfo.nickName);
                        } else if (integer == 50) {
                            // The dialog is closed before the gift requests start, so the gift
                            // panel is not shown over it.
                            userInfoDialog.dismiss();
                            requestGiftBalance(userInfo);
                        } else if (integer == 70) {
                            // Uses the current room's id from RoomState. A non-empty reply is
                            // shown as a toast, and an empty one posts the user's uuid to the
                            // title text instead.
                            giftViewModel.fetchSignature(RoomState.getInstance().getRoomDetail().id, userInfo.uuid).
                                    observe(hostActivity, new Observer<String>() {
                                        @Override
                                        public void onChanged(String s) {
                                            if (!TextUtils.isEmpty(s)) {
                                                showToast(s);
                                            } else {
                                                roomViewModel.getTitleText().postValue(userInfo.uuid);
                                            }
                                        }
                                    });
                            userInfoDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared SVGA player is released when this screen is destroyed, after the base class
        // cleanup.
        GiftSvgaPlayer.getInstance().release();
    }
}
