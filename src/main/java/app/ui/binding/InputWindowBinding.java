/*
 * Inflates or binds the popup_input_window layout. Its LinearLayout root holds a text field, emoji
 * and image buttons, a send button, a face pager with its index strip, and a KeyboardLayout.
 * Either inflate overload inflates detached, optionally adds the root to the parent, then calls
 * bind. bind resolves eight child ids in order and wraps the root in the binding. When built
 * through bind, rootView and inputRoot refer to the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.chaofanhy.garsalor.R;
import com.garsalor.view.KeyboardLayout;

public final class InputWindowBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageButton emojiBtn;

  @NonNull
  public final LinearLayout faceIndexView;

  @NonNull
  public final ViewPager faceViewPager;

  @NonNull
  public final ImageButton imageBtn;

  /**
   * A view type from com.garsalor.view. findViewById is generic, so a view of another type under
   * this id throws ClassCastException at the assignment in bind instead of returning null.
   */
  @NonNull
  public final KeyboardLayout keyboardLayout;

  @NonNull
  public final LinearLayout inputRoot;

  @NonNull
  public final LinearLayout layoutFace;

  @NonNull
  public final Button sendBtn;

  public InputWindowBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull ImageButton emojiBtn, @NonNull LinearLayout faceIndexView,
      @NonNull ViewPager faceViewPager, @NonNull ImageButton imageBtn,
      @NonNull KeyboardLayout keyboardLayout, @NonNull LinearLayout inputRoot,
      @NonNull LinearLayout layoutFace, @NonNull Button sendBtn) {
    this.rootView = rootView;
    this.editText = editText;
    this.emojiBtn = emojiBtn;
    this.faceIndexView = faceIndexView;
    this.faceViewPager = faceViewPager;
    this.imageBtn = imageBtn;
    this.keyboardLayout = keyboardLayout;
    this.inputRoot = inputRoot;
    this.layoutFace = layoutFace;
    this.sendBtn = sendBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static InputWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate keeps the returned view as the layout root, which bind later casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.popup_input_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // Unlike the chat input panel, this layout must hold ImageButton views under emoji_btn and
      // image_btn. A view of another type under these ids throws ClassCastException instead of
      // being reported as missing.
      id = R.id.emoji_btn;
      ImageButton emojiBtn = rootView.findViewById(id);
      if (emojiBtn == null) {
        break missingId;
      }

      id = R.id.faceIndexView;
      LinearLayout faceIndexView = rootView.findViewById(id);
      if (faceIndexView == null) {
        break missingId;
      }

      id = R.id.faceViewPager;
      ViewPager faceViewPager = rootView.findViewById(id);
      if (faceViewPager == null) {
        break missingId;
      }

      id = R.id.image_btn;
      ImageButton imageBtn = rootView.findViewById(id);
      if (imageBtn == null) {
        break missingId;
      }

      id = R.id.keyboard_layout;
      KeyboardLayout keyboardLayout = rootView.findViewById(id);
      if (keyboardLayout == null) {
        break missingId;
      }

      // The cast runs before layout_face is looked up. A root that is not a LinearLayout therefore
      // fails with ClassCastException after six lookups succeed.
      LinearLayout inputRoot = (LinearLayout) rootView;

      id = R.id.layout_face;
      LinearLayout layoutFace = rootView.findViewById(id);
      if (layoutFace == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      // The root is passed twice and becomes both rootView and inputRoot.
      return new InputWindowBinding((LinearLayout) rootView, editText, emojiBtn, faceIndexView,
          faceViewPager, imageBtn, keyboardLayout, inputRoot, layoutFace, sendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
