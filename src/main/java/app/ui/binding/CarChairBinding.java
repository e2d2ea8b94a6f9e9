/*
 * Binds a car-chair layout to typed view references. bind looks up four child views by id in a
 * fixed order and casts the passed root to ConstraintLayout. It hands these to the constructor,
 * which keeps the root and three of the children as public final fields. A missing child is
 * reported by its resource name in a NullPointerException instead of appearing later as a null
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class CarChairBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView carChairAvatarImg;

  @NonNull
  public final TextView carChairNameTv;

  @NonNull
  public final SVGAImageView carEffectImg;

  public CarChairBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView carChairAvatarImg,
      @NonNull TextView carChairNameTv, @NonNull ImageView carChairTypeImg,
      @NonNull SVGAImageView carEffectImg, @NonNull ConstraintLayout ucCarLyOut) {
    this.rootView = rootView;
    this.carChairAvatarImg = carChairAvatarImg;
    this.carChairNameTv = carChairNameTv;
    this.carEffectImg = carEffectImg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses findViewById, which checks the root itself and then its descendants. If an id
   * appears more than once in the tree, the first match found is used.
   */
  @NonNull
  public static CarChairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.car_chair_avatar_img;
      ImageView carChairAvatarImg = rootView.findViewById(id);
      if (carChairAvatarImg == null) {
        break missingId;
      }

      id = R.id.car_chair_name_tv;
      TextView carChairNameTv = rootView.findViewById(id);
      if (carChairNameTv == null) {
        break missingId;
      }

      id = R.id.car_chair_type_img;
      ImageView carChairTypeImg = rootView.findViewById(id);
      if (carChairTypeImg == null) {
        break missingId;
      }

      id = R.id.car_effect_img;
      SVGAImageView carEffectImg = rootView.findViewById(id);
      if (carEffectImg == null) {
        break missingId;
      }

      // The same root object is cast twice, once for the root field and once as a separate
      // constructor argument. A root that is not a ConstraintLayout throws ClassCastException
      // here, after all four lookups have passed.
      ConstraintLayout ucCarLyOut = (ConstraintLayout) rootView;

      return new CarChairBinding((ConstraintLayout) rootView, carChairAvatarImg, carChairNameTv,
          carChairTypeImg, carEffectImg, ucCarLyOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
