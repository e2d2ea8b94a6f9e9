/*
 * Inflates pop_more and binds its text items, images and line views to typed fields. The inflate
 * overloads delegate to bind, which checks eleven ids in a fixed order and builds the binding only
 * if each one is found in a tree with a ConstraintLayout root. The caller receives the root from
 * getRoot and handles all behaviour of the bound views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

/**
 * View Binding impl.
 */
public final class PopMoreBinding {
  /**
   * Same object that bind passes as the first constructor argument.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public final TextView popMoreExitTv;

  public final TextView popMoreFollowTv;

  /**
   * The line views are exposed as plain View, so nothing beyond View methods, such as visibility,
   * is available through them.
   */
  public final View popMoreLine1;

  public final View popMoreLine3;

  public final TextView popMorePlayTv;

  public final TextView popMoreReportTv;

  /**
   * Typed TextView, so the layout entry for pop_more_share must be a TextView or a subclass.
   */
  public final TextView popMoreShare;

  /**
   * When reached from bind, all arguments are non-null, because the constructor runs only after
   * every lookup succeeds.
   */
  public PopMoreBinding(@NonNull ConstraintLayout rootView, ImageView popMoreBg,
      TextView popMoreExitTv, TextView popMoreFollowTv, ImageView popMoreJiao, View popMoreLine0,
      View popMoreLine1, View popMoreLine2, View popMoreLine3, TextView popMorePlayTv,
      TextView popMoreReportTv, TextView popMoreShare) {
    this.rootView = rootView;
    this.popMoreExitTv = popMoreExitTv;
    this.popMoreFollowTv = popMoreFollowTv;
    this.popMoreLine1 = popMoreLine1;
    this.popMoreLine3 = popMoreLine3;
    this.popMorePlayTv = popMorePlayTv;
    this.popMoreReportTv = popMoreReportTv;
    this.popMoreShare = popMoreShare;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; attachment happens below.
    View root = inflater.inflate(R.layout.pop_more, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all of its descendants for each id.
   */
  @NonNull
  public static PopMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups start with the background image; if both pop_more_bg and pop_more_share are missing,
    // pop_more_bg is the one named.
    missingId: {
      id = R.id.pop_more_bg;
      ImageView popMoreBg = (ImageView) rootView.findViewById(id);
      if (popMoreBg == null) {
        break missingId;
      }

      id = R.id.pop_more_exit_tv;
      TextView popMoreExitTv = (TextView) rootView.findViewById(id);
      if (popMoreExitTv == null) {
        break missingId;
      }

      id = R.id.pop_more_follow_tv;
      TextView popMoreFollowTv = (TextView) rootView.findViewById(id);
      if (popMoreFollowTv == null) {
        break missingId;
      }

      id = R.id.pop_more_jiao;
      ImageView popMoreJiao = (ImageView) rootView.findViewById(id);
      if (popMoreJiao == null) {
        break missingId;
      }

      // The line ids are looked up without a cast, so any view type is accepted under them and
      // only a missing id fails.
      id = R.id.pop_more_line0;
      View popMoreLine0 = rootView.findViewById(id);
      if (popMoreLine0 == null) {
        break missingId;
      }

      id = R.id.pop_more_line1;
      View popMoreLine1 = rootView.findViewById(id);
      if (popMoreLine1 == null) {
        break missingId;
      }

      id = R.id.pop_more_line2;
      View popMoreLine2 = rootView.findViewById(id);
      if (popMoreLine2 == null) {
        break missingId;
      }

      // Each of the four line ids is required, so a layout lacking any of them fails here.
      id = R.id.pop_more_line3;
      View popMoreLine3 = rootView.findViewById(id);
      if (popMoreLine3 == null) {
        break missingId;
      }

      id = R.id.pop_more_play_tv;
      TextView popMorePlayTv = (TextView) rootView.findViewById(id);
      if (popMorePlayTv == null) {
        break missingId;
      }

      id = R.id.pop_more_report_tv;
      TextView popMoreReportTv = (TextView) rootView.findViewById(id);
      if (popMoreReportTv == null) {
        break missingId;
      }

      id = R.id.pop_more_share;
      TextView popMoreShare = (TextView) rootView.findViewById(id);
      if (popMoreShare == null) {
        break missingId;
      }

      // The root is cast only at this point, after every child lookup has passed.
      return new PopMoreBinding((ConstraintLayout) rootView, popMoreBg, popMoreExitTv,
          popMoreFollowTv, popMoreJiao, popMoreLine0, popMoreLine1, popMoreLine2, popMoreLine3,
          popMorePlayTv, popMoreReportTv, popMoreShare);
    }
    // The exception message carries the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
