/*
 * Hosts three tabs, conversations, attention and fans, in a ViewPager. onCreateView inflates the
 * binding, initTabs fills three parallel lists in the same index order, and MessagePagerAdapter
 * serves the fragment list to the pager. Clicks on tab headers move the pager, and the page change
 * listener restyles the headers through setBoldText and changeTextColor, so clicks and swipes end
 * in the same styling. Two other buttons send fixed text messages through IMManager, and pause and
 * resume report page end and start to MobclickAgent.
 */
package app.message.tabs;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.MessageFragmentBinding;
import app.chat.ui.IMManager;
import app.util.log.Logger;

import com.chaofanhy.garsalor.R;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements View.OnClickListener {
    /**
     * Index i in fragments, tabTitles and tabIndicators always refers to the same tab: 0
     * conversations, 1 attention, 2 fans.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<TextView> tabTitles = new ArrayList<>();
    public final List<View> tabIndicators = new ArrayList<>();
    public MessageFragmentBinding binding;
    public MessagePagerAdapter pagerAdapter;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MessageViewModel viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    }

    /**
     * Loops over fragments.size() but indexes tabTitles and tabIndicators, so those lists need at
     * least as many entries. For pos 1, index 1 gets color #2B2B2B, size 16 and a visible
     * indicator, while 0 and 2 get #666666, size 14 and INVISIBLE, which keeps their layout space.
     */
    public final void changeTextColor(int pos) {
        Logger.debug("MessageFragment", "changeTextColor: " + pos);
        for (int i = 0; i < fragments.size(); i++) {
            Logger.debug("MessageFragment", "changeTextColor: <" + i + ">");
            TextView textView = tabTitles.get(i);
            if (i == pos) {
                textView.setTextColor(Color.parseColor("#2B2B2B"));
                tabTitles.get(i).setTextSize(16);
                tabIndicators.get(i).setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
                tabTitles.get(i).setTextSize(14);
                tabIndicators.get(i).setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Clearing first keeps a repeated onCreateView from appending a second set of three entries.
     */
    public final void initTabs() {
        fragments.clear();
        tabTitles.clear();
        tabIndicators.clear();
        TuanConversationListFragment conversationFragment = TuanConversationListFragment.newInstance();
        AttentionFragment attentionFragment = AttentionFragment.newInstance();
        FansFragment fansFragment = FansFragment.newInstance();
        fragments.add(conversationFragment);
        fragments.add(attentionFragment);
        fragments.add(fansFragment);

        tabTitles.add(binding.conversationTitle);
        tabTitles.add(binding.attentionTitle);
        tabTitles.add(binding.fansTitle);

        tabIndicators.add(binding.conversationLine);
        tabIndicators.add(binding.attentionLine);
        tabIndicators.add(binding.fansLine);

        // Styles tab 0 to match the pager's starting page set in onCreateView.
        changeTextColor(0);
        binding.sendtoid1.setOnClickListener(this);
        binding.sendtoid2.setOnClickListener(this);

        binding.conversationLayout.setOnClickListener(this);
        binding.attentionLayout.setOnClickListener(this);
        binding.fansLayout.setOnClickListener(this);

    }

    /**
     * Each flag applies fake bold to the paint of one tab title, in tab order.
     */
    public final void setBoldText(boolean conversationBold, boolean attentionBold, boolean fansBold) {
        binding.conversationTitle.getPaint().setFakeBoldText(conversationBold);
        binding.attentionTitle.getPaint().setFakeBoldText(attentionBold);
        binding.fansTitle.getPaint().setFakeBoldText(fansBold);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initTabs, which reads every tab view from it.
        binding = MessageFragmentBinding.inflate(inflater, container, false);
        initTabs();
        pagerAdapter = new MessagePagerAdapter(getChildFragmentManager(), fragments);
        // A limit of 3 keeps pages on either side of the current one alive, which covers all three
        // tabs.
        binding.mainViewPager.setOffscreenPageLimit(3);
        binding.mainViewPager.setAdapter(pagerAdapter);
        binding.mainViewPager.setCurrentItem(0);
        // The page change listener is only added below, so the first page's bold styling is set
        // here by hand.
        setBoldText(true, false, false);
        binding.mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug("MessageFragment", "onPageSelected: start #####" + position);
                // For position 2 this passes (false, false, true), bolding only the fans title.
                setBoldText((position == 0), (position == 1), (position == 2));
                changeTextColor(position);
                Logger.debug("MessageFragment", "onPageSelected: end  ******" +position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageFragment");
    }

    @Override
    public void onClick(View view) {
        Logger.debug("MessageFragment", "onClick");
        int id = view.getId();
        // sendtoid1 sends this default text; sendtoid2 replaces it before sending.
        String content = "hello";
        String toId;
        // Clicks on any other view id do nothing.
        switch (id) {
            case R.id.sendtoid1:
                toId = "dc77cf4353618169f957ada1c29dac3819408";
                IMManager.getInstance().sendTextMessage(Conversation.ConversationType.PRIVATE, toId, content);
                break;
            case R.id.sendtoid2:
                toId = "3dd866fc349f48a968af7758f8b187ac19418";
                content = "who are you";
                IMManager.getInstance().sendTextMessage(Conversation.ConversationType.PRIVATE, toId, content);
                break;
            case R.id.conversation_layout:
                // Moving the pager fires onPageSelected, which restyles the headers, so no styling
                // is done here.
                binding.mainViewPager.setCurrentItem(0, true);
                break;
            case R.id.attention_layout:
                binding.mainViewPager.setCurrentItem(1, true);
                break;
            case R.id.fans_layout:
                binding.mainViewPager.setCurrentItem(2, true);
                break;


        }
    }

    /**
     * getItem returns the fragments built in initTabs instead of creating new ones per position.
     */
    public class MessagePagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments = new ArrayList<>();

        public MessagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            // Replaces the initial empty list with the outer fragments list itself, so getCount
            // follows that list's size, 3 after initTabs.
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            Logger.debug("MessageFragment", "getItem" + position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
