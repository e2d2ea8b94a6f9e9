/*
 * Supplies the pages of a banner-style gift picker, where each page is one list of gifts shown as
 * a four-column grid. onCreateHolder builds a page that fills the banner. onBindView gives that
 * page a fresh GiftAdapter over its gifts, and every page shares the same click listener and
 * selectable flag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.GiftRecyclerBinding;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.GiftModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class GiftPagerAdapter extends BannerAdapter<List<GiftModel.GiftsBean>, GiftPagerAdapter.GiftPageHolder> {

    public final GiftAdapter.GiftClickListener listener;
    /**
     * Replaced on every bind, so it refers to the adapter of the page bound most recently, not
     * necessarily the page on screen.
     */
    public GiftAdapter gridAdapter;
    public final Context context;
    public final boolean selectable;

    public GiftPagerAdapter(List<List<GiftModel.GiftsBean>> mDatas, Context context, boolean selectable, GiftAdapter.GiftClickListener listener) {
        super(mDatas);
        this.context = context;
        this.listener = listener;
        this.selectable = selectable;
    }

    @Override
    public void onBindView(GiftPageHolder holder, List<GiftModel.GiftsBean> data, int position, int size) {
        // A new layout manager and a new grid adapter are created on every bind, even when the
        // holder is reused.
        GridLayoutManager glm = new GridLayoutManager(context, 4);
        holder.recyclerView.setLayoutManager(glm);
        gridAdapter = new GiftAdapter(context, data, null, true, listener, selectable);
        holder.recyclerView.setAdapter(gridAdapter);
    }

    @Override
    public GiftPageHolder onCreateHolder(ViewGroup parent, int viewType) {
        GiftRecyclerBinding binding = GiftRecyclerBinding.inflate(LayoutInflater.from(context));
        // The binding is inflated without a parent, so the root needs explicit MATCH_PARENT params
        // to fill the page.
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new GiftPageHolder(binding.getRoot());
    }
    public class GiftPageHolder extends RecyclerView.ViewHolder{
        public final RecyclerView recyclerView;

        public GiftPageHolder(View itemview){
            super(itemview);
            recyclerView = itemview.findViewById(R.id.gift_recycler);
        }
    }
}
