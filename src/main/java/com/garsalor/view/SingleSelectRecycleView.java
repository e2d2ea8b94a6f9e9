/*
 * A grid of TagColor choices that keeps at most one checked and publishes the checked one through
 * selectedLiveData. setTags marks the first tag, builds a TagColorAdapter in a GridLayoutManager,
 * and wires clicks on R.id.item_create_car_cb to move the check.
 */
package com.garsalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.TagColorAdapter;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.TagColor;

import java.util.List;

public class SingleSelectRecycleView extends RecyclerView {
    public androidx.lifecycle.MutableLiveData<TagColor> selectedLiveData = new androidx.lifecycle.MutableLiveData<>();

    public SingleSelectRecycleView(Context context) {
        super(context);
    }

    public SingleSelectRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelectRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTags(List<TagColor> colors, int spanCount) {
        if (colors != null) {
            // The first tag is checked and published at once, so observers have a value before any
            // click. An empty or null list publishes nothing and leaves the previous value.
            // setValue must run on the main thread.
            for (int i = 0; i < colors.size(); i++) {
                TagColor model = colors.get(i);

                if (i == 0) {
                    model.isCheck = true;

                    selectedLiveData.setValue(model);
                } else {
                    model.isCheck = false;
                }
            }
        }

        TagColorAdapter adapter = new TagColorAdapter(colors);

        this.setHasFixedSize(true);
        this.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        this.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.item_create_car_cb);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter clickedAdapter, View view, int position) {
                if (view.getId() == R.id.item_create_car_cb) {
                    // Reads the adapter's current data, so the clicked position indexes the same
                    // list the rows show.
                    List<TagColor> colors = adapter.getData();

                    for (TagColor color : colors) {
                        color.isCheck = false;
                    }

                    TagColor selectedTag = colors.get(position);

                    selectedTag.isCheck = true;
                    // Every row is redrawn because the previously checked row is not tracked
                    // separately.
                    adapter.notifyDataSetChanged();

                    // The tag is published even when it was already checked, and setValue notifies
                    // observers again each time.
                    selectedLiveData.setValue(selectedTag);
                }
            }
        });
    }

    public androidx.lifecycle.MutableLiveData<TagColor> getLiveData() {
        return selectedLiveData;
    }
}
