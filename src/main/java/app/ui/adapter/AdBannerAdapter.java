/*
 * Feeds a banner carousel with ad pictures: onCreateHolder builds a bare ImageView for each page,
 * and onBindView loads each model's picture into it through Glide, using the context passed to the
 * constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garsalor.data.model.AdverisModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 广告图片适配器
 */
public class AdBannerAdapter extends BannerAdapter<AdverisModel, AdBannerAdapter.AdImageViewHolder> {

    public Context context;

    public AdBannerAdapter(List<AdverisModel> lists, Context context) {
        super(lists);
        this.context = context;
    }

    @Override
    public void onBindView(AdImageViewHolder holder, AdverisModel data, int position, int size) {
        Glide.with(context).load(data.getPic()).into(holder.image);
    }

    @Override
    public AdImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Pages are built in code rather than from a layout. MATCH_PARENT makes each page fill the
        // banner, and CENTER_CROP scales the picture to cover it, cropping any overflow instead of
        // leaving bars.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new AdImageViewHolder(imageView);
    }

    public static class AdImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public AdImageViewHolder(ImageView itemView) {
            super(itemView);
            this.image = itemView;
        }
    }
}
