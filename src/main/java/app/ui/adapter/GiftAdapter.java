/*
 * Shows gifts from one of two lists and tracks a single selected entry. The useGifts flag decides
 * whether gifts or altGifts supplies both the item count and each bound row. A click stores the
 * position, reports it to GiftClickListener and rebinds every row, so only the stored position is
 * drawn as selected.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemGiftBinding;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.GiftModel;

import java.util.List;

/**
 * 礼物列表适配器
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    public final Context context;
    public final List<GiftModel.GiftsBean> gifts;
    public final List<GiftModel.GiftsBean> altGifts;
    public boolean useGifts;
    public final GiftClickListener clickListener;
    public final boolean showColors;
    /**
     * Holds the binding that onCreateViewHolder inflated most recently. GiftViewHolder's
     * constructor reads its views, so each holder must be built right after the binding it wraps
     * is inflated.
     */
    public ItemGiftBinding binding;
    /**
     * Starts at 0, so the first gift is drawn as selected before any click.
     */
    public int selectedPosition;

    public GiftAdapter(Context context, List<GiftModel.GiftsBean> gifts,
                       List<GiftModel.GiftsBean> altGifts, boolean useGifts,
                       GiftClickListener clickListener, boolean showColors) {
        this.context = context;
        this.gifts = gifts;
        this.altGifts = altGifts;
        this.useGifts = useGifts;
        this.clickListener = clickListener;
        this.showColors = showColors;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = ItemGiftBinding.inflate(LayoutInflater.from(context));
        return new GiftViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        // Colors are overridden only when showColors is set; otherwise the layout's own colors
        // apply.
        if (showColors) {
            holder.name.setTextColor(context.getResources().getColor(R.color.color121212));
            holder.price.setTextColor(context.getResources().getColor(R.color.color999999));
        }

        if (useGifts) {
            Glide.with(context)
                    .load(gifts.get(position).getIcon())
                    .placeholder(R.drawable.image_tupianjiazaishibai_bai)
                    .error(R.drawable.moren_image_touxiang)
                    .into(holder.icon);
            holder.name.setText(gifts.get(position).getName());
            holder.price.setText(String.valueOf(gifts.get(position).getPrice()));
        } else {
            Glide.with(context).load(altGifts.get(position).getIcon()).into(holder.icon);
            holder.name.setText(altGifts.get(position).getName());
            holder.price.setText(String.valueOf(altGifts.get(position).getPrice()));
        }

        // position is the index at bind time. notifyDataSetChanged rebinds every row, so the
        // previously selected row loses its selected state.
        holder.root.setOnClickListener(view -> {
            selectedPosition = position;
            clickListener.onGiftClick(selectedPosition);
            notifyDataSetChanged();
        });
        holder.root.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        // The count follows the same flag as onBindViewHolder. After useGifts changes, the adapter
        // must be notified so that the count and the bound rows switch together.
        return useGifts ? gifts.size() : altGifts.size();
    }

    public interface GiftClickListener {
        void onGiftClick(int position);
    }

    public class GiftViewHolder extends BaseViewHolder {
        public View root;
        public ImageView icon;
        public TextView name;
        public TextView price;

        public GiftViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            icon = binding.giftImage;
            name = binding.giftName;
            price = binding.numberText;
        }
    }
}
