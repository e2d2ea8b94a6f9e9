/*
 * Feeds a list with gift quantity choices, each row showing a number and its name. getView reuses
 * convertView and keeps the row's two TextViews in a GiftNumberHolder stored as the view's tag, so
 * the lookups by id happen only when a row is first inflated.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.ConfigModel;

import app.util.log.Logger;

import java.util.List;

public class GiftNumberAdapter extends BaseAdapter {
    public Context context;
    public List<ConfigModel.GiftnumBean> items;

    /**
     * Set in the constructor; when true, both texts of each row get one fixed color.
     */
    public boolean highlighted;
    public GiftNumberAdapter(Context context, List<ConfigModel.GiftnumBean> items,boolean highlighted) {
        this.context = context;
        this.items = items;
        this.highlighted = highlighted;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.error("GiftNumberAdapter", "item position:" + position);
        GiftNumberHolder holder;
        if (null == convertView) {
            convertView = LinearLayout.inflate(context, R.layout.item_gift_number, null);
            holder = new GiftNumberHolder();
            holder.numberText = convertView.findViewById(R.id.number);
            holder.contentText = convertView.findViewById(R.id.number_content);

            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder that was tagged onto it when it was first
            // inflated.
            holder = (GiftNumberHolder)convertView.getTag();
        }
        if(highlighted){
            holder.numberText.setTextColor(0xDE121212);
            holder.contentText.setTextColor(0xDE121212);
        }
        holder.numberText.setText(items.get(position).getNum());
        holder.contentText.setText(items.get(position).getName());

        return convertView;
    }

    public class GiftNumberHolder{
        public TextView numberText;

        public TextView contentText;
    }
}
