/*
 * Binds a layout whose root holds a TextView, an ImageView and a ListView. bind checks the three
 * ids in order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class PopupNumberBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView otherNumber;

  @NonNull
  public final ListView popuNumberList;

  /**
   * rootView and rootView2 are the same view from bind, so storing rootView2 keeps the same root.
   */
  public PopupNumberBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootView2,
      @NonNull TextView otherNumber, @NonNull ImageView popuBgImg,
      @NonNull ListView popuNumberList) {
    this.rootView = rootView2;
    this.otherNumber = otherNumber;
    this.popuNumberList = popuNumberList;
  }

  /**
   * This class has no inflate method, so the caller inflates the layout and passes its root.
   */
  @NonNull
  public static PopupNumberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.other_number;
      TextView otherNumber = rootView.findViewById(id);
      if (otherNumber == null) {
        break missingId;
      }

      id = R.id.popu_bg_img;
      ImageView popuBgImg = rootView.findViewById(id);
      if (popuBgImg == null) {
        break missingId;
      }

      id = R.id.popu_number_list;
      ListView popuNumberList = rootView.findViewById(id);
      if (popuNumberList == null) {
        break missingId;
      }

      return new PopupNumberBinding((ConstraintLayout) rootView, rootView2, otherNumber, popuBgImg,
          popuNumberList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
