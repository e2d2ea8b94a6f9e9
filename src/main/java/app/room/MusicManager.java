/*
 * Keeps the room's music library. initialize scans external storage on a worker thread, collecting
 * audio files into scannedMusic, merges entries saved in the database into musicList, and then
 * markSelected flags which scanned files are already in musicList. addMusic and deleteMusic change
 * the in-memory list at once and run database writes on ThreadExecutor. showPopup shows a
 * PlayMusicDialog backed by the same musicList object and swaps between it and a SelectAllPopup.
 * initialize must run before any method that touches musicDao, since the DAO is only assigned
 * there.
 */
package app.room;

import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.db.dao.MusicDao;
import app.music.convert.MusicConverter;
import app.util.log.Logger;
import app.util.thread.Task;
import app.util.thread.ThreadExecutor;
import app.dialog.PlayMusicDialog;
import app.dialog.SelectAllPopup;

import com.garsalor.data.model.MusicModel;
import com.garsalor.db.AppDatabase;
import com.garsalor.utils.AudioFileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {
    public static volatile MusicManager instance;
    /**
     * Application context taken in initialize, so holding it in the singleton does not keep an
     * activity alive.
     */
    public Context context;

    // 播音量
    public int micVolume = 75;

    /**
     * Filled by scanDirectory on a worker thread; copy-on-write lets other threads iterate a
     * snapshot while it grows.
     */
    public final List<MusicModel> scannedMusic = new CopyOnWriteArrayList<>();
    /**
     * initialize fills this list on a worker thread. The dialog shares this same list instance.
     */
    public List<MusicModel> musicList = new CopyOnWriteArrayList<>();
    public MusicDao musicDao;
    /**
     * Built once by showPopup and then reused for all later calls.
     */
    public PlayMusicDialog musicListDialog;
    /**
     * Set to null in the popup's dismiss listener, so it is non-null only while the popup exists.
     */
    public SelectAllPopup popupWindow;

    public static MusicManager getInstance() {
        if (instance == null) {
            synchronized (MusicManager.class) {
                if (instance == null) {
                    instance = new MusicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on a worker thread and removes database rows by path rather than by identity.
     */
    private void deleteFile(MusicModel musicModel) {
        musicDao.deleteByPath(musicModel.path);
    }

    /**
     * Adds a new model built from name, path, duration and size to the list immediately, then
     * inserts it into the database on a worker thread; the list update does not wait for the
     * insert.
     */
    public void addMusic(MusicModel model) {
        MusicModel musicModel = new MusicModel(model.name, model.path, model.duration, model.size);
        musicList.add(musicModel);
        ThreadExecutor.getInstance().execute(new Task() {
            @Override
            public void run() {
                musicDao.insert(MusicConverter.toDbMusicBean(musicModel));
            }
        });
    }

    public void deleteMusic(MusicModel model) {
        // Looks the model up by equals and uses the stored instance, which holds the current
        // playing state. The model must be in musicList, since an index of -1 makes get throw.
        int indexOf = musicList.indexOf(model);
        Logger.debug("PlayMusic", "deleteMusic indexOf = " + indexOf);
        MusicModel tempModel = musicList.get(indexOf);
        // 如果音乐处于播放状态，停止音乐
        if (tempModel.isPlaying) {
            AgoraManager.getInstance().stopMusic();
            if (musicListDialog != null) {
                musicListDialog.updatePlayButton(false);
            }
        }
        // The dialog item is refreshed with the stored instance so its playing state is shown.
        musicListDialog.refreshItem(tempModel);
        Logger.debug("PlayMusic", "deleteMusic music path = " + model.path);

        Logger.debug("PlayMusic", "deleteMusic model isPlaying = " + tempModel.isPlaying);
        Logger.debug("PlayMusic", "mMusicList size = " + musicList.size());
        // The database row is removed on a worker thread, matched by the given model's path.
        ThreadExecutor.getInstance().execute(() -> deleteFile(model));
    }

    /**
     * Returns true only when it actually closed a popup that was showing.
     */
    public boolean dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    public List<MusicModel> getScannedMusic() {
        return scannedMusic;
    }

    /**
     * Recurses into each subdirectory the filter accepts and adds each accepted file as a model
     * with its path, name and size in bytes; duration is not set. listFiles returns null for a
     * missing or unreadable directory, which is then skipped.
     */
    public final void scanDirectory(String path) {
        File[] files = new File(path).listFiles(new AudioFileFilter());
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    scanDirectory(file.getPath());
                } else {
                    MusicModel musicModel = new MusicModel();
                    musicModel.path = file.getPath();
                    musicModel.name = file.getName();
                    musicModel.size = file.length();
                    scannedMusic.add(musicModel);
                }
            }
        }
    }

    public int getMicVolume() {
        Logger.debug("PlayMusic", "getMicVolume = " + micVolume);
        return micVolume;
    }

    public List<MusicModel> getMusicList() {
        return musicList;
    }

    /**
     * Only the DAO lookup runs on the calling thread. The scan and the database read run on a
     * worker, so musicList can still be empty when this returns.
     */
    public void initialize(Context context) {
        this.context = context.getApplicationContext();

        AppDatabase database = AppDatabase.getDatabase(this.context);
        musicDao = database.getMusicDao();

        ThreadExecutor.getInstance().execute(new Task() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                String sdcard = Environment.getExternalStorageDirectory().getPath();
                scanDirectory(sdcard);
                List<MusicModel> saved = MusicConverter.toMusicModelList(musicDao.getAll());
                // Saved entries that are already in musicList (by equals) are dropped and the rest
                // are inserted at the front, so models added before loading finished end up after
                // them.
                saved.removeAll(musicList);
                musicList.addAll(0, saved);
                markSelected();

                Logger.info("PlayMusic", "getList time = " + (System.currentTimeMillis() - time));
                // After the merge, the first entry is marked selected.
                if (musicList.size() > 0) {
                    musicList.get(0).isSelect = true;
                }
            }
        });
    }

    /**
     * 标记music是否被选中
     */
    public void markSelected() {
        // Clears isSelect on every scanned file, then sets it on those whose path hash matches an
        // entry in musicList. For example, if musicList holds /sdcard/a.mp3, the scanned a.mp3
        // ends up with isSelect true and every other scanned file false.
        Map<Integer, MusicModel> modelMap = new HashMap<>(scannedMusic.size());
        for (MusicModel model : scannedMusic) {
            model.isSelect = false;
            modelMap.put(model.path.hashCode(), model);
        }
        for (MusicModel model : musicList) {
            if (modelMap.containsKey(model.path.hashCode())) {
                MusicModel scanedModel = modelMap.get(model.path.hashCode());
                if (scanedModel != null) {
                    scanedModel.isSelect = true;
                }
            }
        }
    }

    public void setMicVolume(int volume) {
        Logger.debug("PlayMusic", "setMicVolume = " + volume);
        this.micVolume = volume;
    }

    /**
     * The dialog is built once. Later calls reuse it and only replace the play listener, which
     * captures this call's context, anchor and manager. The popup is built with the context of the
     * call that shows it and dropped when it closes.
     */
    public void showPopup(Context context, View anchor, FragmentManager manager) {
        if (musicListDialog == null) {
            musicListDialog = new PlayMusicDialog();
            musicListDialog.setMusicList(musicList);
        }

        musicListDialog.setPlayListener(new PopupCallback() {
            @Override
            public void onReady() {
                if (popupWindow == null) {
                    popupWindow = new SelectAllPopup(context);
                }
                // The dialog closes before the popup opens, and the dismiss listener reopens it
                // with the same manager, so only one of them is visible at a time.
                musicListDialog.dismiss();
                popupWindow.showAt(anchor, Gravity.TOP, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Logger.debug("PlayMusic", "onDismiss = " + getInstance().getMusicList().size());
                        popupWindow = null;
                        musicListDialog.show(manager);
                    }
                });
            }
        });

        if (musicListDialog != null) {
            // A dialog already added to the fragment manager is not shown a second time.
            if (musicListDialog.isAdded()) {
                return;
            }
            musicListDialog.show(manager);
        } else {
            Toast.makeText(this.context, "初始化还未完成，请稍后再试。", Toast.LENGTH_LONG).show();
            Logger.debug("PlayMusic", "mMusicPopupWindow == null");
        }
    }

    /**
     * Forwards the flag to the dialog's stopMusic; does nothing before showPopup has built the
     * dialog.
     */
    public void updateDialogState(boolean isPlay) {
        if (musicListDialog != null) {
            musicListDialog.stopMusic(isPlay);
        }
    }

    /**
     * Set on the dialog as its play listener; onReady swaps the dialog for the selection popup.
     */
    public interface PopupCallback {
        void onReady();
    }
}
