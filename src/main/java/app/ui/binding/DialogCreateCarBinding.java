/*
 * Inflates the dialog_create_car layout and keeps typed references to its child views so callers
 * can reach them without their own lookups. The inflate overloads build the view tree and pass it
 * to bind, bind finds each required child by id and hands them to the constructor, and getRoot
 * returns the top view for the caller to display. If any of the ten ids bind looks up is absent,
 * or the root is not a ConstraintLayout, bind throws and no binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;
import com.garsalor.view.SingleSelectRecycleView;

/**
 * Instances come only from the constructor, which bind calls directly and inflate calls through
 * bind; every field is final, so a binding stays tied to the one view tree it was built from.
 */
public final class DialogCreateCarBinding {
  /**
   * Top view of the inflated layout and the same object getRoot returns.
   */
  public final ConstraintLayout rootView;

  public final SingleSelectRecycleView dialogCreateAreaRv;

  public final ImageButton dialogCreateBackBtn;

  public final TextView dialogCreateCarLevelTv;

  public final TextView dialogCreateCarTypeTv;

  public final EditText dialogCreateDemandEt;

  public final SingleSelectRecycleView dialogCreateLevelRv;

  public final Button dialogCreateOkBtn;

  public final SingleSelectRecycleView dialogCreateTagRv;

  public final TextView dialogCreateTagTv;

  /**
   * Stores the views bind found; when called from bind every argument is non-null, because the
   * constructor is reached only after all lookups have succeeded.
   */
  public DialogCreateCarBinding(ConstraintLayout rootView,
      SingleSelectRecycleView dialogCreateAreaRv, ImageButton dialogCreateBackBtn,
      TextView dialogCreateCarLevelTv, TextView dialogCreateCarTypeTv, EditText dialogCreateDemandEt,
      SingleSelectRecycleView dialogCreateLevelRv, Button dialogCreateOkBtn,
      SingleSelectRecycleView dialogCreateTagRv, TextView dialogCreateTagTv,
      TextView dialogCreateTitleTv) {
    this.rootView = rootView;
    this.dialogCreateAreaRv = dialogCreateAreaRv;
    this.dialogCreateBackBtn = dialogCreateBackBtn;
    this.dialogCreateCarLevelTv = dialogCreateCarLevelTv;
    this.dialogCreateCarTypeTv = dialogCreateCarTypeTv;
    this.dialogCreateDemandEt = dialogCreateDemandEt;
    this.dialogCreateLevelRv = dialogCreateLevelRv;
    this.dialogCreateOkBtn = dialogCreateOkBtn;
    this.dialogCreateTagRv = dialogCreateTagRv;
    this.dialogCreateTagTv = dialogCreateTagTv;
  }

  /**
   * Returns the root given to the constructor, which is non-null whenever the binding came from
   * bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller decides where to add it.
   */
  @NonNull
  public static DialogCreateCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.dialog_create_car, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree whose root is a ConstraintLayout; findViewById searches the
   * root and all of its descendants.
   */
  @NonNull
  public static DialogCreateCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block, skips the return, and reaches the throw below with id still
    // holding the failed lookup; lookups run in a fixed order, so if both the back and ok buttons
    // are missing, dialog_create_back_btn is the one reported.
    missingId: {
      id = R.id.dialog_create_area_rv;
      // A view found under this id but of another class makes the cast throw ClassCastException
      // instead of taking the missing-id path.
      SingleSelectRecycleView dialogCreateAreaRv = (SingleSelectRecycleView) rootView.findViewById(id);
      if (dialogCreateAreaRv == null) {
        break missingId;
      }

      id = R.id.dialog_create_back_btn;
      ImageButton dialogCreateBackBtn = (ImageButton) rootView.findViewById(id);
      if (dialogCreateBackBtn == null) {
        break missingId;
      }

      id = R.id.dialog_create_car_level_tv;
      TextView dialogCreateCarLevelTv = (TextView) rootView.findViewById(id);
      if (dialogCreateCarLevelTv == null) {
        break missingId;
      }

      id = R.id.dialog_create_car_type_tv;
      TextView dialogCreateCarTypeTv = (TextView) rootView.findViewById(id);
      if (dialogCreateCarTypeTv == null) {
        break missingId;
      }

      id = R.id.dialog_create_demand_et;
      EditText dialogCreateDemandEt = (EditText) rootView.findViewById(id);
      if (dialogCreateDemandEt == null) {
        break missingId;
      }

      id = R.id.dialog_create_level_rv;
      SingleSelectRecycleView dialogCreateLevelRv = (SingleSelectRecycleView) rootView.findViewById(id);
      if (dialogCreateLevelRv == null) {
        break missingId;
      }

      id = R.id.dialog_create_ok_btn;
      Button dialogCreateOkBtn = (Button) rootView.findViewById(id);
      if (dialogCreateOkBtn == null) {
        break missingId;
      }

      id = R.id.dialog_create_tag_rv;
      SingleSelectRecycleView dialogCreateTagRv = (SingleSelectRecycleView) rootView.findViewById(id);
      if (dialogCreateTagRv == null) {
        break missingId;
      }

      id = R.id.dialog_create_tag_tv;
      TextView dialogCreateTagTv = (TextView) rootView.findViewById(id);
      if (dialogCreateTagTv == null) {
        break missingId;
      }

      id = R.id.dialog_create_title_tv;
      TextView dialogCreateTitleTv = (TextView) rootView.findViewById(id);
      if (dialogCreateTitleTv == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a missing child is reported before a
      // wrong root type would be.
      return new DialogCreateCarBinding((ConstraintLayout) rootView, dialogCreateAreaRv,
          dialogCreateBackBtn, dialogCreateCarLevelTv, dialogCreateCarTypeTv, dialogCreateDemandEt,
          dialogCreateLevelRv, dialogCreateOkBtn, dialogCreateTagRv, dialogCreateTagTv,
          dialogCreateTitleTv);
    }
    // Turns the numeric id into its full resource name, ending in id/dialog_create_back_btn in the
    // example above, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
