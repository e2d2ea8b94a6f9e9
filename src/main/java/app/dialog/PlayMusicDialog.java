/*
 * A bottom-anchored music player for a track list, with playback done through AgoraManager.
 * setupRecyclerView attaches whatever adapter setMusicList built, and every button reads that
 * adapter, so setMusicList has to be called before the view is created. playTrack starts or
 * resumes a track, and scheduleProgressCheck then posts the playback position each second. The
 * handler advances to the next track once the position stops moving within 1000 of the duration.
 * currentIndex, isPlaying and canResume are shared by the buttons, the list clicks and stopMusic.
 * Two seek bars set the music volume and the microphone volume.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.room.AgoraManager;
import app.room.MusicManager;
import app.ui.adapter.MusicAdapter;
import app.ui.binding.DialogPlayMusicBinding;
import app.util.log.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.MusicModel;

import java.util.List;

public class PlayMusicDialog extends DialogFragment {
    public DialogPlayMusicBinding binding;
    public MusicAdapter adapter;
    /**
     * Music volume from the local seek bar, kept on the instance so that a rebuilt view starts the
     * bar at the last value.
     */
    public int progress = 50;
    public boolean isPlaying = false;
    /**
     * Index in the adapter list of the current track. stepTrack and playNext wrap it back into
     * range, and the delete handler shifts it down when an earlier row goes.
     */
    public int currentIndex = 0;
    /**
     * When true, the play button starts the selected track from the beginning; when false, it
     * unpauses. playTrack(true) clears it, and a list click or stopMusic(true) sets it again.
     */
    public boolean canResume = true;
    public MusicManager.PopupCallback playListener;

    /**
     * Position from the previous check, used to detect that playback has stopped advancing.
     */
    public int lastProgress = 0;
    /**
     * Track length read right after startMusic, in the same units as the positions compared
     * against it.
     */
    public int duration = 0;
    // Polls the playback position every second; moves on to the next track once it stalls near the end.
    public final Handler handler = new Handler(msg -> {
        Logger.debug("PlayMusic", "progress = " + msg.arg1);
        Logger.debug("PlayMusic", "mDuration = " + duration);
        // Example: with duration 180000, a position of 179500 seen twice in a row is under 1000
        // from the end and equal to lastProgress, so stepTrack(true) plays the next track. A
        // position that is still moving just reschedules.
        if (duration - msg.arg1 < 1000 && lastProgress == msg.arg1) {
            stepTrack(true);
        } else {
            lastProgress = msg.arg1;
            scheduleProgressCheck();
        }
        return true;
    });


    public PlayMusicDialog() {
        // setStyle has to be called before the dialog is created, so it runs in the constructor.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogDimAmount);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPlayMusicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full-width, content-high window pinned to the bottom of the screen.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        super.onStart();
        // Refreshed from MusicManager on each start so the bar matches the volume saved in
        // onStopTrackingTouch. When the value differs, this also fires the listener, which passes
        // it to setRecordingVolume.
        binding.playMicSeekbar.setProgress(MusicManager.getInstance().getMicVolume());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setupSeekBars();
        setupClickListeners();
        // Restores the button icon from isPlaying, since a rebuilt view starts from the layout
        // default.
        updatePlayButton(isPlaying);
    }

    /**
     * Pause icon while playing, play icon otherwise. Storing the flag keeps the field and the icon
     * in agreement.
     */
    public void updatePlayButton(boolean isPlaying) {
        binding.playStartBtn.setImageResource(isPlaying ? R.drawable.yinyue_icon_zanting : R.drawable.yinyue_icon_bofang);
        this.isPlaying = isPlaying;
    }

    /**
     * Starts the track at currentIndex without advancing, wrapping to 0 when the index is past the
     * end. It is used after the playing track is deleted. Does nothing on an empty list.
     */
    public final void playNext() {
        if (adapter.getData().size() > 0) {
            // Drops any pending check, so a position from the old track cannot trigger an
            // end-of-track step for the new one.
            handler.removeCallbacksAndMessages(null);
            if (currentIndex >= adapter.getData().size()) {
                currentIndex = 0;
            }
            Logger.debug("PlayMusic", "playNext p = " + currentIndex);
            adapter.selectMusic(currentIndex);
            binding.playListRv.smoothScrollToPosition(currentIndex);
            playTrack(true);
        }
    }

    public void show(FragmentManager fragmentManager) {
        setCancelable(true);
        show(fragmentManager, "PlayMusicPopupWindow");
    }

    /**
     * With true, starts the track at currentIndex from the beginning and records its duration.
     * With false, unpauses whatever AgoraManager has paused. Both paths start the per-second
     * checks. A null model from the adapter makes the method return before the button is updated
     * or a check is scheduled.
     */
    public final void playTrack(boolean isPlaying) {
        this.isPlaying = true;
        if (isPlaying) {
            MusicModel musicModel = adapter.playMusic(currentIndex);
            if (musicModel == null) {
                return;
            }
            Logger.debug("PlayMusic", "musicModel path = " + musicModel.path);
            AgoraManager.getInstance().startMusic(musicModel.path, 1);
            duration = AgoraManager.getInstance().getMusicDuration();
            // After a fresh start, the play button should unpause rather than restart.
            canResume = false;
        } else {
            AgoraManager.getInstance().setMusicPaused(false);
        }
        updatePlayButton(this.isPlaying);
        scheduleProgressCheck();
    }

    /**
     * The position is captured now and handled a second later, so each check compares it with the
     * one captured a second before.
     */
    public final void scheduleProgressCheck() {
        Message message = Message.obtain();
        message.arg1 = AgoraManager.getInstance().getMusicPosition();
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Stops the current track, moves one step with wraparound, then starts the new track. For
     * example, with 5 tracks, next from 4 goes to 0 and previous from 0 goes to 4. Does nothing on
     * an empty list.
     */
    public final void stepTrack(boolean isNext) {
        if (adapter.getData().size() > 0) {
            handler.removeCallbacksAndMessages(null);
            AgoraManager.getInstance().stopMusic();
            if (isNext) {
                currentIndex++;
                if (currentIndex >= adapter.getData().size()) {
                    currentIndex = 0;
                }
            } else {
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = adapter.getData().size() - 1;
                }
            }
            Logger.debug("PlayMusic", "playNext p = " + currentIndex);
            adapter.selectMusic(currentIndex);
            binding.playListRv.smoothScrollToPosition(currentIndex);
            playTrack(true);
        }
    }

    /**
     * Removes the model only once setMusicList has built an adapter.
     */
    public void refreshItem(MusicModel model) {
        if (adapter != null) {
            adapter.remove(model);
        }
    }

    /**
     * Replaces the adapter and wires up the list clicks. The recycler view only takes the adapter
     * in setupRecyclerView, so a later call leaves the earlier adapter on screen.
     */
    public void setMusicList(List<MusicModel> musicList) {
        adapter = new MusicAdapter(musicList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MusicModel musicModel = PlayMusicDialog.this.adapter.getData().get(position);
                // Tapping the row already selected does nothing, so the playing track is not
                // restarted.
                if (!musicModel.isSelect) {
                    PlayMusicDialog.this.adapter.selectMusic(position);
                    currentIndex = position;
                    canResume = true;
                    // Pending checks are cancelled before starting, so the old track's positions
                    // cannot step the new one.
                    handler.removeCallbacksAndMessages(null);
                    playTrack(true);
                    Logger.debug("PlayMusic", "onItemClick = " + musicModel.name);
                    Logger.debug("PlayMusic", "onItemClick = " + canResume);
                }
            }
        });
        adapter.addChildClickViewIds(R.id.item_music_delete_btn);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.item_music_delete_btn) {
                    MusicModel musicModel = PlayMusicDialog.this.adapter.getData().get(position);
                    MusicManager.getInstance().deleteMusic(musicModel);
                    // Deleting the playing row moves playback to whatever now sits at
                    // currentIndex. Deleting a row above it shifts the index down, so once that
                    // row leaves the list it still points at the same track: deleting row 1 while
                    // row 3 plays leaves currentIndex at 2.
                    if (musicModel.isSelect) {
                        playNext();
                    } else if (position < currentIndex) {
                        currentIndex--;
                    }
                }
            }
        });

    }

    public final void setupRecyclerView() {
        binding.playListRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.playListRv.setLayoutManager(layoutManager);
        if (binding.playListRv.getItemAnimator() != null) {
            // Zero change duration makes rows switch instantly when the selection moves.
            binding.playListRv.getItemAnimator().setChangeDuration(0);
        }
        binding.playListRv.setAdapter(adapter);
    }

    public final void setupClickListeners() {
        binding.playStartBtn.setOnClickListener(v -> {
            if (adapter.getData().size() > 0) {
                // Pausing keeps the track loaded and stops the checks. Playing either unpauses or
                // restarts, depending on canResume.
                if (isPlaying) {
                    isPlaying = false;
                    handler.removeCallbacksAndMessages(null);
                    AgoraManager.getInstance().setMusicPaused(true);
                } else {
                    playTrack(canResume);
                }
                updatePlayButton(isPlaying);
            }
        });

        binding.playPreviousBtn.setOnClickListener((v) -> {
            stepTrack(false);
        });

        binding.playNextBtn.setOnClickListener((v) -> {
            stepTrack(true);
        });

        binding.playAddBtn.setOnClickListener((v) -> {
            // Only forwards to the callback given to setPlayListener; with none set, the button
            // does nothing.
            if (playListener != null) {
                playListener.onReady();
            }
        });

    }

    public final void setupSeekBars() {
        binding.playLocalSeekbar.setProgress(progress);
        binding.playLocalSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PlayMusicDialog.this.progress = progress;
                // The volume is applied while dragging, not only on release.
                AgoraManager.getInstance().setMusicVolume(PlayMusicDialog.this.progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() == 0) {
                    binding.playMusicLocalImg.setImageResource(R.drawable.yinyue_icon_shengyin_guanbi);
                } else {
                    binding.playMusicLocalImg.setImageResource(R.drawable.yinyue_icon_shengyin);
                }
            }
        });

        binding.playMicSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AgoraManager.getInstance().setRecordingVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the mic volume is saved to MusicManager, and only on release. The music
                // volume lives on this instance.
                MusicManager.getInstance().setMicVolume(seekBar.getProgress());
                if (seekBar.getProgress() == 0) {
                    binding.playMicTv.setImageResource(R.drawable.yinyue_icon_mai_guanbi);
                } else {
                    binding.playMicTv.setImageResource(R.drawable.yinyue_icon_mai);
                }
            }
        });
    }

    /**
     * With true, stops the track so the next play restarts it; with false, pauses it so the play
     * button resumes. Either way the checks stop and isPlaying clears, while the button icon is
     * left for updatePlayButton or the next onViewCreated. Does nothing when not playing.
     */
    public void stopMusic(boolean isBeginCar) {
        if (isPlaying) {
            if (isBeginCar) {
                AgoraManager.getInstance().stopMusic();
                canResume = true;
            } else {
                AgoraManager.getInstance().setMusicPaused(true);
            }
            Logger.debug("PlayMusic", "stopMusic isBeginCar " + isBeginCar);
            handler.removeCallbacksAndMessages(null);
            isPlaying = false;
        }
    }

    public void setPlayListener(MusicManager.PopupCallback playListener) {
        this.playListener = playListener;
    }
}
