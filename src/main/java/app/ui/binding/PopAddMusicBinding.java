/*
 * Inflates or wraps the pop_add_music layout and keeps typed references to its root, a music
 * RecyclerView, an add-all button and a back image button. bind requires four children, including
 * a title text view that is checked but not stored. It throws NullPointerException naming the
 * first absent ID. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;

public final class PopAddMusicBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button addAllBtn;

  @NonNull
  public final AppCompatImageButton backBtn;

  @NonNull
  public final RecyclerView musicList;

  /**
   * The list comes before the buttons in the parameter order, unlike the field order, and titleTv
   * is accepted but not stored.
   */
  public PopAddMusicBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView musicList,
      @NonNull Button addAllBtn, @NonNull AppCompatImageButton backBtn,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addAllBtn = addAllBtn;
    this.backBtn = backBtn;
    this.musicList = musicList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_add_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddMusicBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The list is looked up first, so it is the one reported when several views are absent. The
      // ID is used exactly as spelled in the resources.
      id = R.id.add_misic_rv;
      RecyclerView musicList = rootView.findViewById(id);
      if (musicList == null) {
        break missingId;
      }

      id = R.id.add_music_all_btn;
      Button addAllBtn = rootView.findViewById(id);
      if (addAllBtn == null) {
        break missingId;
      }

      id = R.id.add_music_back_btn;
      // Typed as AppCompatImageButton, so a plain ImageButton under this ID would fail the cast
      // inside findViewById's generic return.
      AppCompatImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.add_music_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups have passed.
      return new PopAddMusicBinding((ConstraintLayout) rootView, musicList, addAllBtn, backBtn,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
