/*
 * Inflates dialog_play_music and binds its child views to typed fields: buttons, seek bars, images
 * and a RecyclerView. The inflate overloads build the tree and pass it to bind, which looks up
 * eleven ids in a fixed order and builds the binding only if every one is found. getRoot returns
 * the top ConstraintLayout for the caller to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;

/**
 * Holds references only; it sets no listeners, adapters or seek bar ranges, so the caller
 * configures every view after binding.
 */
public final class DialogPlayMusicBinding {
  public final ConstraintLayout rootView;

  public final ImageButton playAddBtn;

  /**
   * Plain RecyclerView with no adapter or layout manager set by this class.
   */
  public final RecyclerView playListRv;

  public final SeekBar playLocalSeekbar;

  public final SeekBar playMicSeekbar;

  /**
   * Typed ImageView even though its id is play_mic_tv, so the layout must declare an ImageView or
   * a subclass under that id or the cast in bind throws.
   */
  public final ImageView playMicTv;

  public final ImageView playMusicLocalImg;

  public final ImageButton playNextBtn;

  public final ImageButton playPreviousBtn;

  public final ImageButton playStartBtn;

  /**
   * Reached from bind only after every lookup has succeeded, so when called from there no argument
   * is null.
   */
  public DialogPlayMusicBinding(ConstraintLayout rootView, ImageButton playAddBtn,
      RecyclerView playListRv, SeekBar playLocalSeekbar, SeekBar playMicSeekbar,
      ImageView playMicTv, ImageView playMusicLocalImg, ImageButton playNextBtn,
      ImageButton playPreviousBtn, SeekBar playRemoteSeekbar, TextView playRemoteTv,
      ImageButton playStartBtn) {
    this.rootView = rootView;
    this.playAddBtn = playAddBtn;
    this.playListRv = playListRv;
    this.playLocalSeekbar = playLocalSeekbar;
    this.playMicSeekbar = playMicSeekbar;
    this.playMicTv = playMicTv;
    this.playMusicLocalImg = playMusicLocalImg;
    this.playNextBtn = playNextBtn;
    this.playPreviousBtn = playPreviousBtn;
    this.playStartBtn = playStartBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params, and
    // the explicit addView below is the only attachment step.
    View root = inflater.inflate(R.layout.dialog_play_music, parent, false);
    // attachToParent true with a null parent throws, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a tree whose root is a ConstraintLayout; the root cast happens only in the return, after
   * all children are found.
   */
  @NonNull
  public static DialogPlayMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first missing id in lookup order ends the block; for example, if play_next_btn and
    // play_start_btn are both absent, play_next_btn is named in the exception.
    missingId: {
      id = R.id.play_add_btn;
      // A view present under this id but of another class makes the cast throw ClassCastException
      // rather than reach the missing-id path.
      ImageButton playAddBtn = (ImageButton) rootView.findViewById(id);
      if (playAddBtn == null) {
        break missingId;
      }

      id = R.id.play_list_rv;
      RecyclerView playListRv = (RecyclerView) rootView.findViewById(id);
      if (playListRv == null) {
        break missingId;
      }

      id = R.id.play_local_seekbar;
      SeekBar playLocalSeekbar = (SeekBar) rootView.findViewById(id);
      if (playLocalSeekbar == null) {
        break missingId;
      }

      id = R.id.play_mic_seekbar;
      SeekBar playMicSeekbar = (SeekBar) rootView.findViewById(id);
      if (playMicSeekbar == null) {
        break missingId;
      }

      id = R.id.play_mic_tv;
      ImageView playMicTv = (ImageView) rootView.findViewById(id);
      if (playMicTv == null) {
        break missingId;
      }

      id = R.id.play_music_local_img;
      ImageView playMusicLocalImg = (ImageView) rootView.findViewById(id);
      if (playMusicLocalImg == null) {
        break missingId;
      }

      id = R.id.play_next_btn;
      ImageButton playNextBtn = (ImageButton) rootView.findViewById(id);
      if (playNextBtn == null) {
        break missingId;
      }

      id = R.id.play_previous_btn;
      ImageButton playPreviousBtn = (ImageButton) rootView.findViewById(id);
      if (playPreviousBtn == null) {
        break missingId;
      }

      // The remote seek bar and remote text view must exist for binding to succeed, just like the
      // other looked-up views.
      id = R.id.play_remote_seekbar;
      SeekBar playRemoteSeekbar = (SeekBar) rootView.findViewById(id);
      if (playRemoteSeekbar == null) {
        break missingId;
      }

      id = R.id.play_remote_tv;
      TextView playRemoteTv = (TextView) rootView.findViewById(id);
      if (playRemoteTv == null) {
        break missingId;
      }

      id = R.id.play_start_btn;
      ImageButton playStartBtn = (ImageButton) rootView.findViewById(id);
      if (playStartBtn == null) {
        break missingId;
      }

      return new DialogPlayMusicBinding((ConstraintLayout) rootView, playAddBtn, playListRv,
          playLocalSeekbar, playMicSeekbar, playMicTv, playMusicLocalImg, playNextBtn,
          playPreviousBtn, playRemoteSeekbar, playRemoteTv, playStartBtn);
    }
    // getResourceName turns the integer id into a name ending in id/play_next_btn in the example
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
