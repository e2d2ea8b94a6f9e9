/*
 * Renders TagColor items as radio buttons in item_create_car_str, copying each item's isCheck flag
 * into the checked state and the text color.
 */
package app.ui.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.TagColor;

import java.util.List;

public class TagColorAdapter extends BaseQuickAdapter<TagColor, BaseViewHolder> {
    public TagColorAdapter(List<TagColor> data) {
        super(R.layout.item_create_car_str, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TagColor item) {
        RadioButton checkBox = helper.getView(R.id.item_create_car_cb);
        checkBox.setText(item.name);
        // Checked items get an opaque text color (alpha 0xFF); unchecked items get white at alpha
        // 0x99, about 60% opacity.
        if (item.isCheck) {
            checkBox.setChecked(true);
            checkBox.setTextColor(0xFFFFF25A);
        } else {
            checkBox.setChecked(false);
            checkBox.setTextColor(0x99ffffff);
        }
    }
}
