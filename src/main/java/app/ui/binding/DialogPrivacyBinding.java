/*
 * Inflates dialog_privacy and binds its buttons, texts and close image to a typed holder. The
 * inflate overloads delegate to bind, which checks five child ids in order, casts the root to
 * ConstraintLayout, and then builds the binding. Any missing id stops binding with an exception
 * that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

/**
 * View Binding impl.
 */
public final class DialogPrivacyBinding {
  /**
   * Same object as the root argument the constructor receives from bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both buttons are exposed for the caller to attach click handling; this class sets no
   * listeners.
   */
  public final Button dialogPrivacyCancelBtn;

  public final Button dialogPrivacyOkBtn;

  public final TextView dialogPrivacyTvMessage;

  public final TextView dialogPrivacyTvTitle;

  /**
   * rootView and root refer to the same ConstraintLayout when built by bind.
   */
  public DialogPrivacyBinding(@NonNull ConstraintLayout rootView, Button dialogPrivacyCancelBtn,
      @NonNull ConstraintLayout root, ImageView dialogPrivacyCloseIv, Button dialogPrivacyOkBtn,
      TextView dialogPrivacyTvMessage, TextView dialogPrivacyTvTitle) {
    this.rootView = rootView;
    this.dialogPrivacyCancelBtn = dialogPrivacyCancelBtn;
    this.dialogPrivacyOkBtn = dialogPrivacyOkBtn;
    this.dialogPrivacyTvMessage = dialogPrivacyTvMessage;
    this.dialogPrivacyTvTitle = dialogPrivacyTvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attaching happens below and only if requested.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up with findViewById, which searches the root and its descendants.
   */
  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with its id intact; if both the cancel and ok buttons are
    // missing, dialog_privacy_cancel_btn is reported.
    missingId: {
      id = R.id.dialog_privacy_cancel_btn;
      Button dialogPrivacyCancelBtn = (Button) rootView.findViewById(id);
      if (dialogPrivacyCancelBtn == null) {
        break missingId;
      }

      // This cast runs after the cancel-button lookup, so a non-ConstraintLayout root containing
      // that button throws ClassCastException before the remaining ids are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.dialog_privacy_close_iv;
      // The close image is required, so a layout without dialog_privacy_close_iv cannot be bound.
      ImageView dialogPrivacyCloseIv = (ImageView) rootView.findViewById(id);
      if (dialogPrivacyCloseIv == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_ok_btn;
      Button dialogPrivacyOkBtn = (Button) rootView.findViewById(id);
      if (dialogPrivacyOkBtn == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_tv_message;
      TextView dialogPrivacyTvMessage = (TextView) rootView.findViewById(id);
      if (dialogPrivacyTvMessage == null) {
        break missingId;
      }

      id = R.id.dialog_privacy_tv_title;
      TextView dialogPrivacyTvTitle = (TextView) rootView.findViewById(id);
      if (dialogPrivacyTvTitle == null) {
        break missingId;
      }

      return new DialogPrivacyBinding((ConstraintLayout) rootView, dialogPrivacyCancelBtn, root,
          dialogPrivacyCloseIv, dialogPrivacyOkBtn, dialogPrivacyTvMessage, dialogPrivacyTvTitle);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
