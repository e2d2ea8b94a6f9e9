/*
 * Binds the number popup layout: a ConstraintLayout root with a ListView of numbers, a text view
 * for another number, and a rotate image. bind casts the root first, then checks three child ids
 * in order. The binding keeps the list, the text view and a root field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class PopupNumberBinding2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView otherNumber;

  @NonNull
  public final ListView popuNumberList;

  /**
   * The rootView field is taken from popuNumberOutLayout, not from the rootView argument. When
   * called from bind, both are the same cast of the passed root, so the field still holds the
   * layout root.
   */
  public PopupNumberBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popuNumberOutLayout, @NonNull TextView otherNumber,
      @NonNull ListView popuNumberList, @NonNull ImageView popuRotate) {
    this.rootView = popuNumberOutLayout;
    this.otherNumber = otherNumber;
    this.popuNumberList = popuNumberList;
  }

  @NonNull
  public static PopupNumberBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup. A root that is not a ConstraintLayout throws
      // ClassCastException even when all children are present, and it never reaches the missing-id
      // path.
      ConstraintLayout popuNumberOutLayout = (ConstraintLayout) rootView;

      id = R.id.other_number;
      TextView otherNumber = rootView.findViewById(id);
      if (otherNumber == null) {
        break missingId;
      }

      id = R.id.popu_number_list;
      ListView popuNumberList = rootView.findViewById(id);
      if (popuNumberList == null) {
        break missingId;
      }

      id = R.id.popu_rotate;
      ImageView popuRotate = rootView.findViewById(id);
      if (popuRotate == null) {
        break missingId;
      }

      return new PopupNumberBinding2((ConstraintLayout) rootView, popuNumberOutLayout, otherNumber,
          popuNumberList, popuRotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
