/*
 * Shows recharge products as grid cells and keeps track of one selected cell. onBindViewHolder
 * fills each cell from its ProductModel and paints the selected background when the cell's
 * position equals selectedPosition. It also wires a click that moves the selection and reports the
 * new position to the OnItemSelectListener. Each holder reads its views from the adapter-wide
 * binding field, so onCreateViewHolder must assign that field right before it constructs the
 * holder.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemChargeGridBinding;

import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.ProductModel;

import java.util.List;

public class ChargeAdapter extends RecyclerView.Adapter<ChargeAdapter.ChargeViewHolder> {
    public Context context;
    public List<ProductModel> products;
    /**
     * Holds the binding of the most recently created cell; only the ChargeViewHolder constructor
     * reads it, during the same onCreateViewHolder call.
     */
    public ItemChargeGridBinding binding;
    public ChargeAdapter.OnItemSelectListener listener;
    /**
     * As an int field it starts at 0, so the first product shows as selected before any click.
     */
    public int selectedPosition;

    public ChargeAdapter(List<ProductModel> products, Context context) {
        this.products = products;
        this.context = context;
    }

    @Override
    public ChargeAdapter.ChargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root gets no layout params from the RecyclerView.
        binding = ItemChargeGridBinding.inflate(LayoutInflater.from(context));
        return new ChargeAdapter.ChargeViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ChargeAdapter.ChargeViewHolder holder, final int position) {
        ProductModel item = products.get(position);
        // A missing prize or a prize count of 0 hides the bonus text; INVISIBLE still reserves its
        // space in the layout.
        if (item.getRecharge_prize() == null || item.getRecharge_prize().getNums() == 0) {
            holder.bonusText.setVisibility(View.INVISIBLE);
        } else {
            holder.bonusText.setVisibility(View.VISIBLE);
            holder.bonusText.setText(String.format(context.getString(R.string.charge_send),item.getRecharge_prize().getNums()));
        }
        // The tag icon shows only when a prize exists and its tag is non-empty; the tag text
        // itself is never displayed.
        if (item.getRecharge_prize() == null || TextUtils.isEmpty(item.getRecharge_prize().getTag())) {
            holder.tagIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.tagIcon.setVisibility(View.VISIBLE);
        }
        holder.diamondText.setText(String.valueOf(item.getDiamond_num()));
        holder.priceText.setText(String.format("￥%s", item.getPrice()));
        // If the icon fails to load, Glide shows the diamond drawable instead.
        Glide.with(context)
                .load(item.getIcon())
                .error(R.drawable.dating_liwu_icon_zuanshi)
                .into(holder.avatarView);
        if (position == selectedPosition) {
            holder.itemLayout.setBackgroundResource(R.drawable.shape_item_charged_selected);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.shape_item_charge);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with cell 0 selected, tapping cell 3 redraws cell 0 with the normal
                // background and then cell 3 with the selected one; position is the value captured
                // when the cell was bound.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);

                // Called without a null check, so setListener must run before the first tap.
                listener.onSelected(selectedPosition);
            }
        });
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setListener(ChargeAdapter.OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onSelected(int position);
    }

    /**
     * Replaces the list reference and redraws every cell; selectedPosition is kept, so after the
     * swap it may point at a different product.
     */
    public void setProducts(List<ProductModel> products) {
        this.products = products;
        notifyDataSetChanged();
    }


    public class ChargeViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public ImageView tagIcon;
        public TextView diamondText;
        public TextView bonusText;
        public TextView priceText;
        public ConstraintLayout itemLayout;

        public ChargeViewHolder(View itemView) {
            super(itemView);
            avatarView = binding.chargeImage;
            diamondText = binding.chargeDiamondNumber;
            priceText = binding.chargePrice;
            bonusText = binding.chargeSendNumber;
            itemLayout = binding.itemContent;
            tagIcon = binding.firstImage;
        }


    }
}
