/*
 * Binds the toolbar include used by ChargeBinding and ForgetPasswordBinding, which call bind after
 * checking that the include exists. It exposes the left and right texts, two image buttons and a
 * type-name text. bind needs all six ids, including the Toolbar itself, and throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class ToolbarBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final ImageButton toolbarAvatar;

  @NonNull
  public final ImageButton toolbarBtn;

  @NonNull
  public final TextView toolbarTypeName;

  /**
   * The Toolbar parameter is not stored in a field.
   */
  public ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView leftText,
      @NonNull TextView rightText, @NonNull Toolbar toolbar, @NonNull ImageButton toolbarAvatar,
      @NonNull ImageButton toolbarBtn, @NonNull TextView toolbarTypeName) {
    this.rootView = rootView;
    this.leftText = leftText;
    this.rightText = rightText;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarBtn = toolbarBtn;
    this.toolbarTypeName = toolbarTypeName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView here is the include's root, so findViewById searches only that view and its
   * descendants.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.left_text;
      TextView leftText = rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // The Toolbar view must exist even though no field holds it; without it bind throws.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_avatar;
      ImageButton toolbarAvatar = rootView.findViewById(id);
      if (toolbarAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar_btn;
      ImageButton toolbarBtn = rootView.findViewById(id);
      if (toolbarBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_type_name;
      TextView toolbarTypeName = rootView.findViewById(id);
      if (toolbarTypeName == null) {
        break missingId;
      }

      // The include's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ToolbarBinding((ConstraintLayout) rootView, leftText, rightText, toolbar,
          toolbarAvatar, toolbarBtn, toolbarTypeName);
    }
    // id names the failed lookup, so the message identifies which toolbar view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
