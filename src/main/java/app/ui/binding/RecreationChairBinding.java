/*
 * Binds a chair layout with an avatar image, a name text, a type image and an SVGA image view, all
 * of them required. bind checks the four ids in order. A missing one makes it throw a
 * NullPointerException that names the id. Success builds the binding with the root kept as a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class RecreationChairBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final SVGAImageView recreationEffectImg;

  /**
   * recreationTypeImg is required by bind but not kept as a field; rootView and rootView2 are the
   * same view, and the second is the one stored.
   */
  public RecreationChairBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootView2, @NonNull ImageView avatarImg, @NonNull TextView nameTv,
      @NonNull ImageView recreationTypeImg, @NonNull SVGAImageView recreationEffectImg) {
    this.rootView = rootView2;
    this.avatarImg = avatarImg;
    this.nameTv = nameTv;
    this.recreationEffectImg = recreationEffectImg;
  }

  /**
   * The caller inflates the layout; this class only binds an existing view tree.
   */
  @NonNull
  public static RecreationChairBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.recreation_chair_avatar_img;
      ImageView avatarImg = rootView.findViewById(id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.recreation_chair_name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.recreation_chair_type_img;
      ImageView recreationTypeImg = rootView.findViewById(id);
      if (recreationTypeImg == null) {
        break missingId;
      }

      id = R.id.recreation_effect_img;
      // The lookup is typed to SVGAImageView, so the layout must declare that view class for this
      // id or the assignment throws ClassCastException.
      SVGAImageView recreationEffectImg = rootView.findViewById(id);
      if (recreationEffectImg == null) {
        break missingId;
      }

      return new RecreationChairBinding((ConstraintLayout) rootView, rootView2, avatarImg, nameTv,
          recreationTypeImg, recreationEffectImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
