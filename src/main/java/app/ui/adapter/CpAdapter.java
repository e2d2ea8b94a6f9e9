/*
 * Binds each CP list row from a MakeCp item: avatar, nickname, sex icon and an age/star line.
 * Below them is a bottom area that shows either the item's hall entry or a horizontal strip of its
 * friend cards. Tapping the hall opens that room through Navigator, and tapping the chat view
 * starts a private conversation through IMManager. The visibility of both bottom areas is set on
 * every bind, because rows are recycled.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.IMManager;
import app.navigation.Navigator;
import app.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.MakeCp;

import java.util.List;

/**
 * cp对列表适配器
 */
public class CpAdapter extends BaseQuickAdapter<MakeCp, BaseViewHolder> {

    public CpAdapter(List<MakeCp> list) {
        super(R.layout.item_cp, list);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(BaseViewHolder holder, MakeCp cp) {
        ImageView header = (ImageView) holder.getView(R.id.cpitem_header);
        TextView nickName = (TextView) holder.getView(R.id.nick_name);
        ImageView sexIcon = (ImageView) holder.getView(R.id.img_sex);
        TextView ageStar = (TextView) holder.getView(R.id.tv_age_star);
        LinearLayout hallLayout = (LinearLayout) holder.getView(R.id.friend_hall);
        RecyclerView friendCars = (RecyclerView) holder.getView(R.id.friend_cars);

        // The avatar gets a 10dp corner radius converted to pixels, and the default avatar
        // drawable shows while loading and on failure.
        Glide.with(getRecyclerView().getContext())
                .load(cp.getAvatar())
                .placeholder(R.drawable.moren_image_touxiang)
                .error(R.drawable.moren_image_touxiang)
                .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtil.dp2px(getContext(), 10.0F)))
                .into(header);
        nickName.setText(cp.getNick_name());
        // A sex value of 1 picks icon_nan; any other value picks icon_nv.
        sexIcon.setImageResource(cp.getSex() == 1 ? R.drawable.icon_nan : R.drawable.icon_nv);
        // For example, age 22 with star "S" gives "22岁·S", and an empty star leaves just "22岁".
        StringBuilder mesStar = new StringBuilder();
        mesStar.append(cp.getAge()).append("岁");
        if (!TextUtils.isEmpty(cp.getStar())) {
            mesStar.append("·").append(cp.getStar());
        }
        ageStar.setText(mesStar);

        // A missing hall, or a hall without a name, falls back to friend cards; if there are no
        // cards either, the whole bottom row is hidden.
        if (cp.getHall() == null || TextUtils.isEmpty(cp.getHall().getName())) {
            holder.setGone(R.id.linear_bottom, false);
            hallLayout.setVisibility(View.GONE);
            if (cp.getFriends_card() != null && cp.getFriends_card().size() > 0) {
                friendCars.setVisibility(View.VISIBLE);
                // A new horizontal layout manager and FriendCardAdapter are attached on each bind,
                // so the strip always shows this row's own cards.
                friendCars.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                FriendCardAdapter adapter = new FriendCardAdapter(cp.getFriends_card());
                friendCars.setAdapter(adapter);
            } else {
                friendCars.setVisibility(View.GONE);
                holder.setGone(R.id.linear_bottom, true);
            }
        } else {
            if (cp.getHall() != null) {
                holder.setGone(R.id.linear_bottom, false);
                friendCars.setVisibility(View.GONE);
                hallLayout.setVisibility(View.VISIBLE);
                TextView roomName = holder.getView(R.id.hall_name);
                roomName.setText(cp.getHall().getName());
                Glide.with(getRecyclerView().getContext())
                        .load(R.drawable.voice)
                        .into((ImageView) holder.getView(R.id.hall_icon));
                // The listener is set again on each bind, so a recycled row opens the room of the
                // item it currently shows.
                hallLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.startRoomActivity(getContext(), cp.getHall().getId(),
                                cp.getHall().getName(), cp.getHall().getType(),
                                cp.getHall().getChannel_name());
                    }
                });
            }
        }

        // The chat target is the uuid and nickname of the item bound to this row, captured when
        // the row is bound.
        holder.getView(R.id.cp_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMManager.getInstance().startPrivateConversation(cp.getUuid(), cp.getNick_name());
            }
        });
    }
}
