package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.room.MusicManager;
import app.ui.adapter.MusicAddAdapter;
import app.ui.binding.PopAddMusicBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Full-screen popup listing scanned music, where rows toggle one at a time and a header button
 * selects or clears all of them. The adapter takes its list from MusicManager at construction and
 * again on every showAt, and every selection change goes through the adapter.
 */
public class SelectAllPopup extends PopupWindow {

    public final PopAddMusicBinding binding;
    public MusicAddAdapter adapter;
    /**
     * Tracks the header button's state across shows; showAt does not reset it, so the label and
     * the next toggle continue from the last choice.
     */
    public boolean selectAll = false;

    public SelectAllPopup(Context context) {
        binding = PopAddMusicBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setOutsideTouchable(false);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        initList();
        initButtons();
    }

    public final void initButtons() {
        binding.backBtn.setOnClickListener(v-> dismiss());
        binding.addAllBtn.setOnClickListener(v-> onSelectAllClick());
    }

    /**
     * The flag flips first, so the first tap selects all and relabels the button to remove all,
     * and the next tap clears all.
     */
    public final void onSelectAllClick() {
        selectAll = !selectAll;
        adapter.selectAll(selectAll);
        if (selectAll) {
            binding.addAllBtn.setText("移除全部");
        } else {
            binding.addAllBtn.setText("添加全部");
        }
    }

    public final void initList() {
        adapter = new MusicAddAdapter(MusicManager.getInstance().getScannedMusic());
        binding.musicList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(binding.musicList.getContext());
        binding.musicList.setLayoutManager(mLayoutManager);
        // A zero change duration makes toggled rows redraw at once instead of cross-fading.
        if(binding.musicList.getItemAnimator() != null){
            binding.musicList.getItemAnimator().setChangeDuration(0);
        }
        binding.musicList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SelectAllPopup.this.adapter.toggleSelect(position);
            }
        });
    }

    /**
     * Calls markSelected before reading the scanned list again, then hands that list to the
     * adapter, redraws every row and shows the popup.
     */
    public void showAt(View parent, int gravity, int x, int y) {
        MusicManager.getInstance().markSelected();
        adapter.setNewInstance(MusicManager.getInstance().getScannedMusic());
        adapter.notifyDataSetChanged();
        showAtLocation(parent, gravity, x, y);
    }
}
