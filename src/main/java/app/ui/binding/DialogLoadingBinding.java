/*
 * Inflates dialog_loading and binds its views, exposing the root and an SVGAImageView to the
 * caller. The inflate overloads delegate to bind, which requires loading_message_tv and
 * loading_svga to be present and the root to be a ConstraintLayout before it builds the binding.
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
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View Binding impl.
 */
public final class DialogLoadingBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Animation view from the SVGA player library; this class only stores the reference and leaves
   * playback to the caller.
   */
  public final SVGAImageView loadingSvga;

  public DialogLoadingBinding(@NonNull ConstraintLayout rootView, TextView loadingMessageTv,
      @NonNull ConstraintLayout root, SVGAImageView loadingSvga) {
    this.rootView = rootView;
    this.loadingSvga = loadingSvga;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and attachment is done below only when
    // asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loading_message_tv;
      TextView loadingMessageTv = (TextView) rootView.findViewById(id);
      if (loadingMessageTv == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a root that is not a ConstraintLayout but does
      // contain loading_message_tv fails with ClassCastException before loading_svga is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.loading_svga;
      SVGAImageView loadingSvga = (SVGAImageView) rootView.findViewById(id);
      if (loadingSvga == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as root, and both are the same object.
      return new DialogLoadingBinding((ConstraintLayout) rootView, loadingMessageTv, root,
          loadingSvga);
    }
    // The id left by the last lookup names the view that was missing in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
