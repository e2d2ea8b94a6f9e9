/*
 * Inflates pop_ear_monitoring and binds its views to typed fields: a clickable image, a seek bar
 * and an icon. The inflate overloads delegate to bind, which requires ear_btn, ear_seek_bar,
 * ear_tv and img_ear and a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

/**
 * View Binding impl.
 */
public final class PopEarMonitoringBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed ImageView rather than Button, so the layout entry for ear_btn must be an ImageView or a
   * subclass for the cast in bind to succeed.
   */
  public final ImageView earBtn;

  /**
   * The seek bar is passed through untouched; its range, progress and listener come from the
   * caller.
   */
  public final SeekBar earSeekBar;

  public final ImageView imgEar;

  /**
   * When called from bind, all arguments are non-null because the constructor runs only after
   * every lookup passes.
   */
  public PopEarMonitoringBinding(@NonNull ConstraintLayout rootView, ImageView earBtn,
      SeekBar earSeekBar, TextView earTv, ImageView imgEar) {
    this.rootView = rootView;
    this.earBtn = earBtn;
    this.earSeekBar = earSeekBar;
    this.imgEar = imgEar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopEarMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopEarMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching requires attachToParent true
    // and a non-null parent.
    View root = inflater.inflate(R.layout.pop_ear_monitoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order ear_btn, ear_seek_bar, ear_tv, img_ear, and the first one missing is
   * the one reported.
   */
  @NonNull
  public static PopEarMonitoringBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ear_btn;
      ImageView earBtn = (ImageView) rootView.findViewById(id);
      if (earBtn == null) {
        break missingId;
      }

      id = R.id.ear_seek_bar;
      SeekBar earSeekBar = (SeekBar) rootView.findViewById(id);
      if (earSeekBar == null) {
        break missingId;
      }

      // ear_tv is required too, so a layout without it fails binding even though the other three
      // views are present.
      id = R.id.ear_tv;
      TextView earTv = (TextView) rootView.findViewById(id);
      if (earTv == null) {
        break missingId;
      }

      id = R.id.img_ear;
      ImageView imgEar = (ImageView) rootView.findViewById(id);
      if (imgEar == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed.
      return new PopEarMonitoringBinding((ConstraintLayout) rootView, earBtn, earSeekBar, earTv,
          imgEar);
    }
    // The exception names the resource of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
