/*
 * Shows a popup with gift pages in a pager, a recipient picker and a count picker, and passes the
 * chosen gift, the count text, the recipient index and the user list to a GiftListener when the
 * send button is tapped. The constructor inflates the view and applies the white theme, but the
 * pager and every click handler are only set in bind(), which must run before the popup is used.
 * Gift taps arrive through onGiftClick from the pager's adapter and set the page and position that
 * onSendClick later reads. Two flags track which overlay is open, the count panel or the recipient
 * list. Picking a gift, picking an entry or dismissing the popup collapses them.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.core.AppConfig;
import app.ui.adapter.GiftAdapter;
import app.ui.adapter.GiftNumberAdapter;
import app.ui.adapter.GiftPagerAdapter;
import app.ui.binding.PopuGiftsBinding;
import app.util.GiftUtils;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.GiftModel;
import com.garsalor.data.model.UserAvatar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物列表
 */
public class GiftPopup extends PopupWindow implements GiftAdapter.GiftClickListener {
    /**
     * Used for resources, adapters, layout managers and the toast shown when no one can receive a
     * gift.
     */
    public final Context context;
    /**
     * True while the count panel for the current theme is visible. onGiftListToggle flips it, and
     * a pick, the other-number row, a gift tap and dismiss each clear it.
     */
    public boolean giftListOpen = false;
    /**
     * True while personalLayout, the recipient list, is visible.
     */
    public boolean userListOpen = false;
    public final GiftListener listener;
    /**
     * Chooses which included count panel every handler touches, inputNumWhiteInclude or
     * inputNumInclude, and which arrow icon is set on numberImage.
     */
    public final boolean whiteTheme;
    /**
     * Index of the chosen gift inside giftPages.get(currentPageIndex), not a pager page.
     */
    public int selectedPage; //当前页中选中的礼物位置
    /**
     * Index into the users list given to bind(); it is passed to onSendGift as singleToUser.
     */
    public int selectedUser;
    public final PopuGiftsBinding binding;
    /**
     * Time of the last send that got past the 500 ms debounce in onSendClick.
     */
    public long lastClickTime = 0;


    public interface GiftListener {
        void onReset();

        void onCloseClick();

        /**
         * count is the raw text of tvNumberText, as set from the config list, from setGiftNum or
         * left over from an earlier bind.
         */
        void onSendGift(GiftModel.GiftsBean gift, String count, int singleToUser, List<UserAvatar> users);
    }

    public GiftPopup(final Context context, GiftListener listener, final boolean white) {
        this.context = context;
        this.listener = listener;
        binding = PopuGiftsBinding.inflate(LayoutInflater.from(context));

        setContentView(binding.getRoot());
        setOutsideTouchable(true);
        whiteTheme = white;
        // Only the white theme overrides backgrounds, text colours and icons; otherwise the
        // layout's own values stay.
        if (white) {
            binding.contentLayout.setBackgroundResource(R.drawable.shape_popu_gift_white);
            binding.whoLayout.setBackgroundResource(R.drawable.shape_gift_send_who_white);
            binding.numberLayout.setBackgroundResource(R.drawable.shape_gift_send_who_white);
            binding.whoText.setTextColor(context.getResources().getColor(R.color.color121212));
            binding.tvNumberText.setTextColor(context.getResources().getColor(R.color.color121212));
            binding.numberText.setTextColor(context.getResources().getColor(R.color.color666666));
            binding.chargeText.setTextColor(context.getResources().getColor(R.color.color121212));
            binding.tvGiftText.setTextColor(context.getResources().getColor(R.color.color121212));
            binding.wrapText.setTextColor(context.getResources().getColor(R.color.color999999));
            binding.giftBottomView.setBackgroundColor(context.getResources().getColor(R.color.colorFFF25A));
            binding.packageBottomView.setBackgroundColor(context.getResources().getColor(R.color.colorFFF25A));
            binding.arrowImage.setImageResource(R.drawable.dating_liwu_icon_jiantou_you_black);
            binding.numberImage.setImageResource(R.drawable.cp_liwu_icon_shang);
        }
        // Collapses both overlays and resets their flags and icons, so the next show starts
        // closed.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.personalLayout.setVisibility(View.GONE);
                userListOpen = false;
                binding.whoImage.setImageResource(R.drawable.dating_liwu_icon_shang);
                if (white) {
                    binding.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
                } else {
                    binding.inputNumInclude.rootView.setVisibility(View.GONE);
                }
                giftListOpen = false;
                if (white) {
                    binding.numberImage.setImageResource(R.drawable.cp_liwu_icon_shang);
                } else {
                    binding.numberImage.setImageResource(R.drawable.dating_liwu_icon_shang);
                }
            }
        });
    }


    /**
     * Pager page that selectedPage belongs to, updated from bannerView.getCurrentItem() on each
     * gift tap and each send.
     */
    public int currentPageIndex = 0;

    /**
     * Rebuilds the pager, recipient list and count list, and rebinds all click handlers. Calling
     * it again replaces the previous handlers and resets the gift and receiver positions to 0.
     */
    public void bind(final GiftModel giftModel, final List<UserAvatar> users, int presentedCoinNumber) {
        this.selectedPage = 0;
        this.selectedUser = 0;
        // The pager adapter gets this popup as its click listener, which is how onGiftClick
        // receives gift positions.
        final List<List<GiftModel.GiftsBean>> giftPages = GiftUtils.splitGiftPages(giftModel);
        binding.bannerView.setAdapter(new GiftPagerAdapter(giftPages, context, whiteTheme, this));
        binding.numberText.setText(String.valueOf(presentedCoinNumber));
        binding.wrapText.setOnClickListener(view->{
            onGiftCountClick(giftModel,view);
        });
        // The handler captures this call's giftPages and users, so a later bind() replaces both.
        binding.sendText.setOnClickListener(view->{
            onSendClick(giftPages,giftModel,users,view);
        });
        //先找到 是否有 单用户 的 情况
        //单人 直接隐藏 谁
        if (users.size() == 1 && users.get(0).uid != -1) {
            //固定 单人
            binding.whoLayout.setVisibility(View.GONE);
        } else {
            binding.whoLayout.setVisibility(View.VISIBLE);
        }
        if (users != null && users.size() > 0) {
            // selectedUser was just reset to 0, so the first user's nickname is shown.
            binding.whoText.setText(users.get(selectedUser).nickName);
        }
        // One map per user, in list order, so a row position in personalsList is also an index
        // into users.
        List<Map<String, Object>> giftData = new ArrayList<Map<String, Object>>();
        for (UserAvatar userAvatar : users) {//循环用户昵称
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", userAvatar.nickName);
            giftData.add(map);
        }

        SimpleAdapter schemeGiftAdapter = new SimpleAdapter(context, giftData, R.layout.item_pop_gift_personal,
                new String[]{"name"}, new int[]{R.id.personal_name});
        binding.personalsList.setAdapter(schemeGiftAdapter);
        binding.personalsList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id)->{
            onUserItemSelected(users,parent,view,position,id);
        });
        binding.whoLayout.setOnClickListener(view->{
            onUserListToggle(view);
        });
        // The first configured count becomes the default. If the config list is null or empty,
        // tvNumberText keeps its earlier text.
        if (AppConfig.getConfig().getGiftnum() != null && AppConfig.getConfig().getGiftnum().size() > 0) {
            binding.tvNumberText.setText(AppConfig.getConfig().getGiftnum().get(0).getNum());
        }
        // The adapter shows the same config list that onGiftNumPicked and onGiftNumPickedAlt index
        // by position.
        GiftNumberAdapter giftNumberAdapter = new GiftNumberAdapter(context, AppConfig.getConfig().getGiftnum(), whiteTheme);
        if (whiteTheme) {
            binding.inputNumWhiteInclude.popuNumberList.setAdapter(giftNumberAdapter);
        } else {
            binding.inputNumInclude.popuNumberList.setAdapter(giftNumberAdapter);
        }
        binding.numberLayout.setOnClickListener(view->{
            onGiftListToggle(view);
        });
        // 点击选择的数值
        if (whiteTheme) {
            binding.inputNumWhiteInclude.popuNumberList.setOnItemClickListener((parent, view, position, id) -> {
                onGiftNumPicked(parent,view,position,id);
            });
        } else {
            binding.inputNumInclude.popuNumberList.setOnItemClickListener((parent, view, position, id) -> {
                onGiftNumPickedAlt(parent,view,position,id);
            });
        }
        // 关闭礼物数量选择面板
        if (whiteTheme) {
            // The other-number row hands control to the listener's onReset and closes the count
            // panel.
            binding.inputNumWhiteInclude.otherNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReset();
                    if (whiteTheme) {
                        binding.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
                    } else {
                        binding.inputNumInclude.rootView.setVisibility(View.GONE);
                    }
                    giftListOpen = false;
                }
            });
        } else {
            binding.inputNumInclude.otherNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReset();
                    if (whiteTheme) {
                        binding.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
                    } else {
                        binding.inputNumInclude.rootView.setVisibility(View.GONE);
                    }
                    giftListOpen = false;
                }
            });
        }

        //充值 点击
        binding.chargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener; the popup itself is not dismissed here.
                listener.onCloseClick();
            }
        });

    }

    private void onGiftCountClick(GiftModel giftModel, View view) {

        // In the white theme the gift and wrap labels swap colours, marking wrapText as the active
        // tab.
        if (whiteTheme) {
            binding.tvGiftText.setTextColor(context.getResources().getColor(R.color.color999999));
            binding.wrapText.setTextColor(context.getResources().getColor(R.color.color121212));
        }
        if (giftModel.getMy_backpage_gifts().size() < 10) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        }else{
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        }

    }

    private void onSendClick(List<List<GiftModel.GiftsBean>> giftPages, GiftModel giftModel, List<UserAvatar> users, View view) {
        // Debounce: with a send at t=1000, a tap at t=1300 returns (300 < 500) and a tap at t=1600
        // goes through. Ignored taps do not move lastClickTime.
        if (System.currentTimeMillis()-lastClickTime<500){
            return;
        }
        lastClickTime=System.currentTimeMillis();
        // If the pager moved since the last gift tap, the first gift of the visible page is used.
        // For example, tapping gift 3 on page 0 and swiping to page 1 sends
        // giftPages.get(1).get(0).
        if (currentPageIndex!=binding.bannerView.getCurrentItem()){
            currentPageIndex=binding.bannerView.getCurrentItem();
            selectedPage=0;
        }
        // Needs the current page to be non-empty and selectedPage to be below its size.
        GiftModel.GiftsBean gift= giftPages.get(currentPageIndex).get(selectedPage);
        // Sends only when there is at least one user and the list is not just one uid -1 entry;
        // otherwise a toast is shown.
        if (users != null && users.size() > 0&&!(users.size()==1&&users.get(0).uid==-1)) {
            try{
                listener.onSendGift(gift, binding.tvNumberText.getText().toString(), selectedUser, users);
                // The popup closes only for gifts with a non-empty svga; other gifts leave it open
                // for repeat sends.
                if (!TextUtils.isEmpty(gift.getSvga())){
                    dismiss();
                }
            } catch (Exception e) {
                // Exceptions from the listener or from dismiss are printed and swallowed, so the
                // tap has no further effect.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "没有可接收礼物的用户", Toast.LENGTH_SHORT).show();
        }
    }

    private void onUserItemSelected(List<UserAvatar> users, AdapterView<?> parent, View view, int position, long id) {//选中用户
        // The list rows were built in users order, so position indexes users directly.
        selectedUser = position;
        binding.whoText.setText(users.get(position).nickName);
        binding.personalLayout.setVisibility(View.GONE);//隐藏
        userListOpen = false;
        binding.whoImage.setImageResource(R.drawable.dating_liwu_icon_shang);
    }

    private void onUserListToggle(View view) {//用户选择列表开关
        // Toggles only the recipient list and its arrow icon; the count panel is left as it is.
        if (userListOpen) {
            binding.personalLayout.setVisibility(View.GONE);
            userListOpen = false;
            binding.whoImage.setImageResource(R.drawable.dating_liwu_icon_shang);
        } else {
            binding.personalLayout.setVisibility(View.VISIBLE);//显示
            userListOpen = true;
            binding.whoImage.setImageResource(R.drawable.dating_liwu_icon_xia);
        }
    }

    /**
     * Opens or closes the count panel of the current theme and keeps giftListOpen and numberImage
     * in step with it.
     */
    private void onGiftListToggle(View view) {
        //礼物数量 开关
        if (giftListOpen) {
            if (whiteTheme) {
                binding.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
            } else {
                binding.inputNumInclude.rootView.setVisibility(View.GONE);
            }
            giftListOpen = false;
            if (whiteTheme) {
                binding.numberImage.setImageResource(R.drawable.cp_liwu_icon_shang);
            } else {
                binding.numberImage.setImageResource(R.drawable.dating_liwu_icon_shang);
            }
        } else {
            if (whiteTheme) {
                binding.inputNumWhiteInclude.rootView.setVisibility(View.VISIBLE);
            } else {
                binding.inputNumInclude.rootView.setVisibility(View.VISIBLE);
            }
            giftListOpen = true;
            if (whiteTheme) {
                binding.numberImage.setImageResource(R.drawable.cp_liwu_icon_xia);
            } else {
                binding.numberImage.setImageResource(R.drawable.dating_liwu_icon_xia);
            }
        }
    }

    private void onGiftNumPicked(AdapterView<?> parent, View view, int position, long id) {
        // The chosen count goes into tvNumberText, which onSendClick reads as the count string.
        binding.tvNumberText.setText(AppConfig.getConfig().getGiftnum().get(position).getNum());
        if (whiteTheme) {
            binding.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
        } else {
            binding.inputNumInclude.rootView.setVisibility(View.GONE);
        }
        giftListOpen = false;
        if (whiteTheme) {
            binding.numberImage.setImageResource(R.drawable.cp_liwu_icon_shang);
        } else {
            binding.numberImage.setImageResource(R.drawable.dating_liwu_icon_shang);
        }
    }

    /**
     * Same steps as onGiftNumPicked; bind() attaches this one to the non-white panel's list.
     */
    private void onGiftNumPickedAlt(AdapterView<?> parent, View view, int position, long id) {
        binding.tvNumberText.setText(AppConfig.getConfig().getGiftnum().get(position).getNum());
        if (whiteTheme) {
            binding.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
        } else {
            binding.inputNumInclude.rootView.setVisibility(View.GONE);
        }

        giftListOpen = false;
        if (whiteTheme) {
            binding.numberImage.setImageResource(R.drawable.cp_liwu_icon_shang);
        } else {
            binding.numberImage.setImageResource(R.drawable.dating_liwu_icon_shang);
        }
    }

    /**
     * Replaces only the root background with a rounded rectangle (radius in pixels); the
     * contentLayout background set in the constructor stays.
     */
    public void setCornerBackground(int color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        binding.getRoot().setBackground(gradientDrawable);
    }


    public void setGiftNum(String price) {
        // Sets the count text that the next send passes on, despite the parameter's name.
        binding.tvNumberText.setText(price);
    }

    public void setPrice(String price) {
        // Overwrites the amount text first filled from presentedCoinNumber in bind().
        binding.numberText.setText(price);
    }

    @Override//点击礼物
    public void onGiftClick(int position) {
        if (currentPageIndex!=binding.bannerView.getCurrentItem()){
            currentPageIndex=binding.bannerView.getCurrentItem();
        }
        selectedPage=position;
        // Picking a gift collapses both the count panel and the recipient list, and resets their
        // open flags and arrow icons.
        if (whiteTheme) {
            binding.inputNumWhiteInclude.rootView.setVisibility(View.GONE);
        } else {
            binding.inputNumInclude.rootView.setVisibility(View.GONE);
        }
        giftListOpen = false;
        if (whiteTheme) {
            binding.numberImage.setImageResource(R.drawable.cp_liwu_icon_shang);
        } else {
            binding.numberImage.setImageResource(R.drawable.dating_liwu_icon_shang);
        }

        binding.personalLayout.setVisibility(View.GONE);
        userListOpen = false;
        binding.whoImage.setImageResource(R.drawable.dating_liwu_icon_shang);
    }

}
