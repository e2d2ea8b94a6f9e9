/*
 * Hosts a pager of four tab pages and keeps the tab icons, the toolbar and the toolbar button in
 * step with the selected page. selectTab records currentTab and redraws both; onToolbarButtonClick
 * reads currentTab to pick its action, and a gender chosen in the popup returns through onConfirm
 * to any MakeCpFragment. viewModel must be set before initViews, because the tabs and the startup
 * requests all read it. The IM token and last-room requests answer through LiveData tied to this
 * activity's lifecycle.
 */
package com.garsalor.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.chat.ui.IMManager;
import app.core.AppConfig;
import app.dialog.AppAlertDialog;
import app.dialog.GenderPopup;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.room.MusicManager;
import app.ui.binding.MainBinding;
import app.ui.main.MainViewModel;
import app.ui.main.tabs.TabFragmentFactory;
import app.ui.makecp.MakeCpFragment;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.RongCloudToken;
import com.garsalor.data.model.ToolbarModel;
import com.garsalor.http.response.LastRoomResponse;
import com.garsalor.ui.base.BaseActivity;
import com.garsalor.ui.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * 首页: four tabs (rooms, CP, messages, mine) under one toolbar whose look and right button
 * follow the selected tab. On start it connects IM, offers the last room again and opens the
 * chat a push notification was tapped for.
 */
public class MainActivity extends BaseActivity implements GenderPopup.OnGenderConfirmListener {

    private static final String TAG = "MainActivity";

    /**
     * Tab titles in tab order; MainViewModel's titleIcons is keyed by these ids.
     */
    public static final int[] TAB_TITLES = {R.string.main_chat, R.string.main_make_cp,
            R.string.main_message, R.string.main_my};

    public MainBinding binding;
    public MainViewModel viewModel;
    public GenderPopup genderPopup;
    /**
     * Position last passed to selectTab; it stays 0 until the first call.
     */
    public int currentTab;

    @Override
    public ViewGroup inflateContentView() {
        binding = MainBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViewModel() {
        // Taken from this activity's ViewModelStore, so the same MainViewModel outlives a
        // recreation such as a rotation; the factory builds it only the first time.
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelFactory()).get(MainViewModel.class);
    }

    @Override
    public void initViews() {
        // The tabs are built first and end with selectTab, so the icons and the toolbar are filled
        // before the requests below start.
        initTabs();
        // The listener reads currentTab at click time, so a single listener serves every tab.
        binding.mainInclude.toolbarBtn.setOnClickListener(v -> onToolbarButtonClick());
        MusicManager.getInstance().initialize(this);
        connectIm();
        offerLastRoom();
        openPushConversation(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one the
        // activity started with.
        setIntent(intent);
        openPushConversation(intent);
    }

    public final void initTabs() {
        // With a limit equal to the four pages, every page's fragment is created and kept, not
        // only the visible page and its neighbours.
        binding.typePager.setOffscreenPageLimit(TAB_TITLES.length);
        // Swiping is off, so pages change only through the tabs or from code.
        binding.typePager.setUserInputEnabled(false);
        binding.typePager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return TabFragmentFactory.createFragment(position);
            }

            @Override
            public int getItemCount() {
                return TAB_TITLES.length;
            }
        });
        // The mediator gives each tab its title and plain icon; selectTab then puts the
        // highlighted icon on the selected tab.
        new TabLayoutMediator(binding.typeTab, binding.typePager, (tab, position) -> {
            tab.setText(TAB_TITLES[position]);
            tab.setIcon(viewModel.getTitleIcons().get(TAB_TITLES[position]));
        }).attach();
        binding.typePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Applies the current page at once instead of waiting for a page change; a repeat call for
        // the same page only redraws the same state.
        selectTab(binding.typePager.getCurrentItem());
    }

    /**
     * The selected tab shows its highlighted icon, the others their plain one.
     */
    public final void selectTab(int position) {
        currentTab = position;
        // Example: position 2 gives tab 2 getNavIcon(2), and tabs 0, 1 and 3 get the titleIcons
        // entries for their TAB_TITLES ids; the highlighted icon is looked up by position, the
        // plain one by title id.
        for (int i = 0; i < binding.typeTab.getTabCount(); i++) {
            TabLayout.Tab tab = binding.typeTab.getTabAt(i);
            if (tab != null) {
                tab.setIcon(i == position ? viewModel.getNavIcon(i)
                        : viewModel.getTitleIcons().get(TAB_TITLES[i]));
            }
        }
        showToolbar(viewModel.getToolbar(position));
    }

    /**
     * -1 as an image means the view is hidden.
     */
    public final void showToolbar(ToolbarModel model) {
        // The three texts are set on every call, so each tab's text replaces what the previous tab
        // showed.
        binding.mainInclude.leftText.setText(model.leftText);
        binding.mainInclude.toolbarTypeName.setText(model.titleText);
        binding.mainInclude.rightText.setText(model.rightText);
        if (model.leftImg == -1) {
            binding.mainInclude.toolbarAvatar.setVisibility(View.GONE);
        } else {
            // Any other value is used as a drawable resource, and the view is shown again, undoing
            // a GONE left by an earlier tab.
            binding.mainInclude.toolbarAvatar.setImageResource(model.leftImg);
            binding.mainInclude.toolbarAvatar.setVisibility(View.VISIBLE);
        }
        if (model.rightImg == -1) {
            binding.mainInclude.toolbarBtn.setVisibility(View.GONE);
        } else {
            binding.mainInclude.toolbarBtn.setImageResource(model.rightImg);
            binding.mainInclude.toolbarBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tab 0 searches, tab 1 filters the CP list by gender, tab 3 edits the profile.
     */
    public final void onToolbarButtonClick() {
        // Tab 2 has no branch, so a click there does nothing.
        if (currentTab == 0) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (currentTab == 1) {
            // A new popup is made on each click and replaces the old reference; this activity is
            // its listener, so the choice arrives in onConfirm.
            genderPopup = new GenderPopup(this, this);
            genderPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            genderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            genderPopup.setFocusable(true);
            genderPopup.setOutsideTouchable(true);
            genderPopup.showAsDropDown(binding.mainInclude.getRoot());
        } else if (currentTab == 3) {
            Navigator.startWebView(this, AppConfig.WebUrls.userDataEditUrl);
        }
    }

    @Override
    public void onConfirm(String gender, String genderNickName) {
        // Every MakeCpFragment among this activity's fragments reloads with the choice; if none is
        // attached, the choice is dropped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MakeCpFragment) {
                ((MakeCpFragment) fragment).reload(gender, genderNickName);
            }
        }
    }

    /**
     * A token that came back without one (a failed request) leaves IM unconnected.
     */
    public final void connectIm() {
        // IM is set up at once, but connect waits for a non-empty token from the server.
        IMManager.getInstance().init(this);
        // This activity is the owner, so the callback runs only while the activity is active and
        // is removed when it is destroyed.
        viewModel.fetchCloudToken().observe(this, new Observer<RongCloudToken>() {
            @Override
            public void onChanged(RongCloudToken token) {
                if (token == null || TextUtils.isEmpty(token.token)) {
                    Logger.debug(TAG, "no IM token: " + (token == null ? "null" : token.msg));
                    return;
                }
                IMManager.getInstance().connect(token);
            }
        });
    }

    /**
     * Asks whether to go back to the room the user was last in; nothing happens without one.
     */
    public final void offerLastRoom() {
        viewModel.fetchLastRoom().observe(this, new Observer<LastRoomResponse>() {
            @Override
            public void onChanged(LastRoomResponse room) {
                // An id of 0 or below counts as no room, and no dialog is built for an activity
                // that is already finishing.
                if (room == null || room.id <= 0 || isFinishing()) {
                    return;
                }
                new AppAlertDialog.Builder(MainActivity.this)
                        .setMessage("是否回到上次的房间「" + room.name + "」？")
                        .setOkButton("回去", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Type 3 opens the car screen, which takes no type; every other
                                // type opens the room screen and passes the type on.
                                if (room.type == 3) {
                                    Navigator.startCarActivity(MainActivity.this, room.id, room.name,
                                            room.channelName);
                                } else {
                                    Navigator.startRoomActivity(MainActivity.this, room.id, room.name,
                                            room.type, room.channelName);
                                }
                            }
                        })
                        .setCancelButton("不了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .buildDialog().show();
            }
        });
    }

    /**
     * A tapped push notification names the peer under "targetid"; its chat opens over this
     * screen.
     */
    public final void openPushConversation(Intent intent) {
        // A null intent or a missing extra leaves targetId empty, and then nothing happens.
        String targetId = intent == null ? null : intent.getStringExtra("targetid");
        if (!TextUtils.isEmpty(targetId)) {
            // The extra is removed so that the same intent, if read again later, does not open the
            // chat a second time.
            intent.removeExtra("targetid");
            IMManager.getInstance().startPrivateConversation(targetId, "");
        }
    }
}
