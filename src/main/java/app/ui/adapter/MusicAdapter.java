/*
 * Lists music entries by name and keeps one selected entry and one playing entry through flags on
 * the models. selectMusic and playMusic set the flag at the chosen position, clear it on the first
 * other entry that has it, and notify both rows. convert colors each name by its isSelect flag.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.MusicModel;

import java.util.List;

/**
 * 音乐列表适配器
 */
public class MusicAdapter extends BaseQuickAdapter<MusicModel, BaseViewHolder> {

    public MusicAdapter(List<MusicModel> list) {
        super(R.layout.item_music, list);
    }

    @Override
    public void convert(BaseViewHolder holder, MusicModel musicModel) {
        holder.setText(R.id.item_music_name_tv, musicModel.name);
        // Selected names use the first color constant, and all others use the second.
        holder.setTextColor(R.id.item_music_name_tv, musicModel.isSelect ?
                0xE643F6F8 : 0xE6FFFFFF);
    }

    /**
     * Returns the model now marked as playing, or null when the list is empty or the position is
     * not below its size. The loop stops after clearing one entry, so it relies on at most one
     * other entry being flagged.
     */
    public MusicModel playMusic(int position) {
        List<MusicModel> musicModels = getData();
        if (musicModels.size() > 0 && musicModels.size() > position) {
            MusicModel musicModel = musicModels.get(position);
            musicModel.isPlaying = true;
            notifyItemChanged(position);
            for (int i = 0; i < musicModels.size(); i++) {
                if (!musicModels.get(i).equals(musicModel) && musicModels.get(i).isPlaying) {
                    musicModels.get(i).isPlaying = false;
                    notifyItemChanged(i);
                    break;
                }
            }
            return musicModel;
        } else {
            return null;
        }
    }

    public void selectMusic(int position) {
        List<MusicModel> musicModels = getData();
        if (musicModels.size() > 0 && musicModels.size() > position) {
            MusicModel musicModel = musicModels.get(position);
            musicModel.isSelect = true;
            notifyItemChanged(position);
            for (int i = 0; i < musicModels.size(); i++) {
                if (!musicModels.get(i).equals(musicModel) && musicModels.get(i).isSelect) {
                    musicModels.get(i).isSelect = false;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
