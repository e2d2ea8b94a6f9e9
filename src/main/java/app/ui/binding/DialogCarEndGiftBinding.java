/*
 * Inflates or wraps the dialog_car_end_gift layout: a title, a subtitle, a user RecyclerView and
 * three included sub-layouts. Each sub-layout is wrapped in its own ItemCarEndBinding, so this
 * object nests three child bindings. bind checks the root type first, then looks up each view in
 * order. It reports the first absent ID with NullPointerException and delegates each included view
 * to ItemCarEndBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;

public final class DialogCarEndGiftBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ItemCarEndBinding closedItem;

  @NonNull
  public final ItemCarEndBinding forgiveItem;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ItemCarEndBinding supportItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView userList;

  /**
   * rootLayout receives the same object as rootView at the call in bind and is not stored
   * separately.
   */
  public DialogCarEndGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView subTitle,
      @NonNull TextView title, @NonNull RecyclerView userList,
      @NonNull ItemCarEndBinding closedItem, @NonNull ItemCarEndBinding forgiveItem,
      @NonNull ItemCarEndBinding supportItem) {
    this.rootView = rootView;
    this.closedItem = closedItem;
    this.forgiveItem = forgiveItem;
    this.subTitle = subTitle;
    this.supportItem = supportItem;
    this.title = title;
    this.userList = userList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarEndGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCarEndGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_car_end_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCarEndGiftBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Unlike the other lookups in this method, the root cast comes first. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException before any child ID is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.dialog_car_end_sub_tv;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.dialog_car_end_title_tv;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dialog_car_end_user_rv;
      RecyclerView userList = rootView.findViewById(id);
      if (userList == null) {
        break missingId;
      }

      id = R.id.include_car_end_closed;
      // The include is fetched as a plain View and handed to ItemCarEndBinding.bind, which does
      // its own lookups. Anything that call throws is not caught here and passes straight out of
      // this method.
      View closedItem = rootView.findViewById(id);
      if (closedItem == null) {
        break missingId;
      }
      // Only reached when the include itself exists, so ItemCarEndBinding.bind never receives null
      // from this method.
      ItemCarEndBinding binding_closedItem = ItemCarEndBinding.bind(closedItem);

      id = R.id.include_car_end_forgive;
      View forgiveItem = rootView.findViewById(id);
      if (forgiveItem == null) {
        break missingId;
      }
      ItemCarEndBinding binding_forgiveItem = ItemCarEndBinding.bind(forgiveItem);

      id = R.id.include_car_end_support;
      View supportItem = rootView.findViewById(id);
      if (supportItem == null) {
        break missingId;
      }
      ItemCarEndBinding binding_supportItem = ItemCarEndBinding.bind(supportItem);

      // The already cast rootLayout fills both root parameters, so no second cast is needed.
      return new DialogCarEndGiftBinding(rootLayout, rootLayout, subTitle, title, userList,
          binding_closedItem, binding_forgiveItem, binding_supportItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
