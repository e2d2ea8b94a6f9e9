/*
 * Inflates or wraps the dialog_apply_up_chair layout and keeps typed references to its root, its
 * agree and ignore buttons, an avatar image and two text views. bind requires six children by ID,
 * including a background image that is checked but not stored. It throws NullPointerException
 * naming the first absent ID. Both inflate overloads go through bind, so every instance has all
 * five fields non-null.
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

public final class DialogApplyUpChairBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button agreeBtn;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Button ignoreBtn;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final TextView nameText;

  /**
   * bgImg is accepted to match bind's call, but it is not assigned to any field.
   */
  public DialogApplyUpChairBinding(@NonNull ConstraintLayout rootView, @NonNull Button agreeBtn,
      @NonNull ImageView avatar, @NonNull ImageView bgImg, @NonNull Button ignoreBtn,
      @NonNull TextView msgText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.avatar = avatar;
    this.ignoreBtn = ignoreBtn;
    this.msgText = msgText;
    this.nameText = nameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyUpChairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyUpChairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; when attachToParent is true, the view is added to
    // parent below, before binding.
    View root = inflater.inflate(R.layout.dialog_apply_up_chair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyUpChairBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // The checks run in the order written. If both buttons are absent, the agree button's ID is
    // the one reported, because the ignore button is never looked up.
    missingId: {
      id = R.id.dialog_apply_agree_btn;
      Button agreeBtn = rootView.findViewById(id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_apply_avatar_img;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // The background image must be present for bind to succeed, even though no field keeps it.
      id = R.id.dialog_apply_bg_img;
      ImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.dialog_apply_ignore_btn;
      Button ignoreBtn = rootView.findViewById(id);
      if (ignoreBtn == null) {
        break missingId;
      }

      id = R.id.dialog_apply_msg_tv;
      TextView msgText = rootView.findViewById(id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.dialog_apply_name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, only after all six
      // lookups have succeeded.
      return new DialogApplyUpChairBinding((ConstraintLayout) rootView, agreeBtn, avatar, bgImg,
          ignoreBtn, msgText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
