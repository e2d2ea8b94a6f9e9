/*
 * Binds each Car row: the captain's avatar, the captain's name with a sex icon, the level and
 * demand text, the joined and total counts, an optional area label, an optional colored tag chip
 * and a join button that depends on status. The rest of the class updates the list for cars from a
 * server feed. updateCar replaces, removes or inserts a car, removeCarById removes one by id, and
 * two lookups find a car by id or by channel name.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util.ColorUtils;
import app.util.CommaListUtils;
import app.util.GlideOptions;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.Car;
import com.garsalor.data.model.TagColor;

import java.util.List;

public class CarListAdapter extends BaseQuickAdapter<Car, BaseViewHolder> {

    public CarListAdapter(List<Car> data) {
        super(R.layout.item_car_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Car item) {
        ImageView avatarImg = holder.getView(R.id.car_list_avatar_img);
        TextView nameText = holder.getView(R.id.car_list_name_tv);
        TextView typeText = holder.getView(R.id.car_list_type_tv);
        Glide.with(getContext()).load(item.captain.avatar).apply(GlideOptions.defaultAvatarOptions()).into(avatarImg);
        nameText.setText(item.captain.nickName);
        Drawable drawable;
        // Sex 1 picks the first icon; any other value, including 0, picks the second.
        if (item.captain.sex == 1) {
            drawable = getContext().getDrawable(R.drawable.icon_xingbie_nan);
        } else {
            drawable = getContext().getDrawable(R.drawable.icon_xingbie_nv);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon would
        // be drawn at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameText.setCompoundDrawables(null, null, drawable, null);
        String areaValue = "";
        if (item.area != null) {
            areaValue = item.area.name;
        }
        String levelStr = "";
        if (item.level != null) {
            // Two spaces separate the level from the demand, e.g. "Gold" and "need 2" become "Gold
            // need 2"; with no level only the demand is shown.
            levelStr = item.level.name + "  ";
        }
        String typeValue = "";
        if (item.tag != null) {
            typeValue = item.tag.name;
        }
        String desc = levelStr + item.demand;
        holder.setText(R.id.car_list_msg_tv, desc);
        // The format gets the joined count, capped at gameNumber, and then gameNumber itself.
        String numStr = getContext().getResources().getString(R.string.car_list_num,
                getJoinedCount(item.memberUids, item.gameNumber),
                item.gameNumber);
        holder.setText(R.id.car_list_num_tv, numStr);
        // The area label is shown only when the area name is non-empty; otherwise it is set to
        // gone.
        if (!TextUtils.isEmpty(areaValue)) {
            holder.setText(R.id.car_list_area_tv, areaValue);
            holder.setVisible(R.id.car_list_area_tv, true);
        } else {
            holder.setGone(R.id.car_list_area_tv, true);
        }
        if (TextUtils.isEmpty(typeValue)) {
            typeText.setVisibility(View.GONE);
        } else {
            // The text color and the chip fill come from the same tag color, one from parseColor
            // and one from parseShadowColor. The cast below requires the layout to give this view
            // a GradientDrawable background.
            int solidColor = ColorUtils.parseColor(item.tag.color);
            int strokeColor = ColorUtils.parseShadowColor(item.tag.color);
            typeText.setTextColor(solidColor);
            typeText.setText(typeValue);
            ((GradientDrawable) typeText.getBackground()).setColor(strokeColor);
            typeText.setVisibility(View.VISIBLE);
        }
        Button joinBtn = holder.getView(R.id.car_list_join_btn);
        // Status 0 means joinable and enables the button. Status 1 and status 2 disable it with
        // their own labels.
        if (item.status != 0) {
            joinBtn.setEnabled(false);
            if (item.status == 1) {
                joinBtn.setText(R.string.gaming);
            } else if (item.status == 2) {
                joinBtn.setText(R.string.game_end);
            }
        } else {
            joinBtn.setText(R.string.join);
            joinBtn.setEnabled(true);
        }
    }

    /**
     * Example: if CommaListUtils counts 5 members and the total is 4, the result is 4, so the row
     * never shows more joined than the total.
     */
    public final int getJoinedCount(String members, int totalCount) {
        int joinedCount = CommaListUtils.count(members);
        return Math.min(joinedCount, totalCount);
    }

    /**
     * A known car is found through Car's equals. Status 2 or 3 removes it, and any other status
     * replaces it at its current position.
     */
    public void updateCar(Car car) {
        if (getData().contains(car)) {
            if (car.status == 3|| car.status == 2) {
                remove(car);
            } else {
                setData(getItemPosition(car), car);
            }
        } else {
            //新建车
            addData(0, car);
        }

    }

    /**
     * Returning right after the removal matters, because continuing to iterate the backing list
     * after removeAt would fail.
     */
    public void removeCarById(int carId) {
        List<Car> data = getData();
        for (Car car : data) {
            if (car.id == carId) {
                removeAt(getItemPosition(car));
                return;
            }
        }
    }

    /**
     * Returns the first car whose channel name matches, or null if none does.
     */
    public Car findCarByChannel(String channelName) {
        List<Car> data = getData();
        for (Car car : data) {
            if (car.channelName.equals(channelName)) {
                return car;
            }
        }
        return null;
    }

    /**
     * Returns the first car with a matching id, or null if none does.
     */
    public Car findCarById(int carId) {
        List<Car> data = getData();
        for (Car car : data) {
            if (car.id == carId) {
                return car;
            }
        }
        return null;
    }

}
