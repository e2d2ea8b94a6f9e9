/*
 * Inflates pop_more2 and binds its three text items to fields for the caller to wire up. The
 * inflate overloads delegate to bind, which needs all three ids present and a ConstraintLayout
 * root. Any missing id ends binding with an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

/**
 * View Binding impl.
 */
public final class PopMore2Binding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field names drop the pop_more2_ prefix that their ids carry, so the earBtn field maps to
   * pop_more2_ear_btn.
   */
  public final TextView earBtn;

  /**
   * All three items are TextViews despite their Btn names; the cast in bind requires a TextView or
   * a subclass under each id.
   */
  public final TextView playBtn;

  public final TextView roomAdminBtn;

  public PopMore2Binding(@NonNull ConstraintLayout rootView, TextView earBtn, TextView playBtn,
      TextView roomAdminBtn) {
    this.rootView = rootView;
    this.earBtn = earBtn;
    this.playBtn = playBtn;
    this.roomAdminBtn = roomAdminBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMore2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMore2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only, and attaches explicitly below; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_more2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that contains the three ids and whose root is a ConstraintLayout.
   */
  @NonNull
  public static PopMore2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first missing id breaks out; if both pop_more2_play_btn and pop_more2_room_admin_btn are
    // absent, pop_more2_play_btn is reported.
    missingId: {
      id = R.id.pop_more2_ear_btn;
      TextView earBtn = (TextView) rootView.findViewById(id);
      if (earBtn == null) {
        break missingId;
      }

      id = R.id.pop_more2_play_btn;
      TextView playBtn = (TextView) rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.pop_more2_room_admin_btn;
      TextView roomAdminBtn = (TextView) rootView.findViewById(id);
      if (roomAdminBtn == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrong root type would
      // be.
      return new PopMore2Binding((ConstraintLayout) rootView, earBtn, playBtn, roomAdminBtn);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
