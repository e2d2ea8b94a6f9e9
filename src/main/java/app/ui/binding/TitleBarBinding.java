/*
 * Wraps an already inflated title bar view and keeps its back image and title text. bind requires
 * five child IDs and a RelativeLayout root. An absent child fails with NullPointerException naming
 * its ID. No inflate method exists, so the caller supplies the root, for example an included title
 * bar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chaofanhy.garsalor.R;

public final class TitleBarBinding {
  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView title;

  /**
   * Only backImg and title are stored; rightButton, rightFlag and titleDevider are required by
   * bind but not kept.
   */
  public TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImg,
      @NonNull TextView rightButton, @NonNull View rightFlag, @NonNull TextView title,
      @NonNull View titleDevider) {
    this.backImg = backImg;
    this.title = title;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // The first null breaks out with id naming that view, so a bar missing both right_button and
    // title reports right_button.
    missingId: {
      id = R.id.backImg;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.right_flag;
      View rightFlag = rootView.findViewById(id);
      if (rightFlag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_devider;
      View titleDevider = rootView.findViewById(id);
      if (titleDevider == null) {
        break missingId;
      }

      // The RelativeLayout cast happens last, so a wrong root type is reported only when all five
      // children exist.
      return new TitleBarBinding((RelativeLayout) rootView, backImg, rightButton, rightFlag, title,
          titleDevider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
