/*
 * Binds the activity_conversation layout. bind finds each required view by id and binds the two
 * includes through ChatInputBinding2 and TitleBarBinding. It throws a NullPointerException naming
 * the first missing id. inflate produces the tree that bind consumes. Apart from the root, only
 * the container, the input binding and the title binding are kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class ConversationBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Named inputBinding here, although the include's id is tuan_input.
   */
  @NonNull
  public final ChatInputBinding2 inputBinding;

  @NonNull
  public final TitleBarBinding tuanTitle;

  /**
   * rootView and rootView2 receive the same view from bind; only the first is stored.
   */
  public ConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootView2, @NonNull TextView commitOtherNumber,
      @NonNull FrameLayout container, @NonNull EditText editOtherNumber,
      @NonNull LinearLayout linearOtherNumber, @NonNull ChatInputBinding2 tuanInput,
      @NonNull TitleBarBinding tuanTitle) {
    this.rootView = rootView;
    this.container = container;
    this.inputBinding = tuanInput;
    this.tuanTitle = tuanTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Cast once up front; a root that is not a ConstraintLayout throws ClassCastException before
      // any lookup runs.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // Each failed lookup jumps past the return with id still naming that view.
      id = R.id.commit_other_number;
      TextView commitOtherNumber = rootView.findViewById(id);
      if (commitOtherNumber == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_other_number;
      EditText editOtherNumber = rootView.findViewById(id);
      if (editOtherNumber == null) {
        break missingId;
      }

      id = R.id.linear_other_number;
      LinearLayout linearOtherNumber = rootView.findViewById(id);
      if (linearOtherNumber == null) {
        break missingId;
      }

      id = R.id.tuan_input;
      View tuanInput = rootView.findViewById(id);
      if (tuanInput == null) {
        break missingId;
      }
      // The include is bound by ChatInputBinding2, which throws its own exception for ids missing
      // inside it.
      ChatInputBinding2 binding_tuanInput = ChatInputBinding2.bind(tuanInput);

      // The title include is checked as a plain View so that its absence reports this layout's id;
      // TitleBarBinding then binds its contents.
      id = R.id.tuan_title;
      View tuanTitle = rootView.findViewById(id);
      if (tuanTitle == null) {
        break missingId;
      }
      TitleBarBinding binding_tuanTitle = TitleBarBinding.bind(tuanTitle);

      return new ConversationBinding((ConstraintLayout) rootView, rootView2, commitOtherNumber,
          container, editOtherNumber, linearOtherNumber, binding_tuanInput, binding_tuanTitle);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
