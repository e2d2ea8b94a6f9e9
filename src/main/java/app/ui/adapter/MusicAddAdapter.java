/*
 * Binds a list of songs with an add or remove toggle. Each change to a model's isSelect is
 * mirrored into the MusicManager singleton, through addMusic on select and deleteMusic on
 * deselect. Selected rows are drawn with nearly opaque white text, and unselected rows with faint
 * white text.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.MusicModel;

import app.room.MusicManager;
import app.util.log.Logger;

import java.util.List;

public class MusicAddAdapter extends BaseQuickAdapter<MusicModel, BaseViewHolder> {

    public MusicAddAdapter(List<MusicModel> data) {
        super(R.layout.item_add_music, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MusicModel music) {
        holder.setText(R.id.item_add_name_tv, music.name);
        // A selected row's state label offers removal and an unselected row's label offers adding,
        // so the label always names the action a tap will take.
        if (music.isSelect) {
            holder.setTextColor(R.id.item_add_name_tv, 0xe6ffffff);
            holder.setTextColor(R.id.item_add_state_tv, 0xe6ffffff);
            holder.setText(R.id.item_add_state_tv, "移出");
        } else {
            holder.setTextColor(R.id.item_add_state_tv, 0x4dffffff);
            holder.setTextColor(R.id.item_add_name_tv, 0x4dffffff);
            holder.setText(R.id.item_add_state_tv, "添加");
        }
    }

    /**
     * This only checks that the list is non-empty, so the caller must pass a valid index. The
     * method flips the flag, syncs MusicManager and then redraws that one row.
     */
    public void toggleSelect(int position) {
        List<MusicModel> data = getData();
        if (data.size() > 0) {
            MusicModel model = data.get(position);
            model.isSelect = !model.isSelect;
            if (model.isSelect) {
                MusicManager.getInstance().addMusic(model);
            } else {
                MusicManager.getInstance().deleteMusic(model);
            }
            notifyItemChanged(position);
        }
    }

    /**
     * Only models whose flag differs from isSelect are sent to MusicManager, so a song already in
     * the wanted state gets no duplicate add or delete call.
     */
    public void selectAll(boolean isSelect) {
        List<MusicModel> data = getData();
        Logger.debug("PlayMusic","selectAll data size = "+data.size());
        for (MusicModel model : data) {
            if (model.isSelect != isSelect) {
                model.isSelect = isSelect;
                MusicManager manager = MusicManager.getInstance();
                if (isSelect) {
                    manager.addMusic(model);
                } else {
                    manager.deleteMusic(model);
                }
            }
        }
        // All rows are redrawn once at the end instead of once for each changed model.
        notifyDataSetChanged();
        Logger.debug("PlayMusic","selectAll finish ");
    }

}
