/*
 * Binds a ranking layout with three tiers, copper, silver and gold, each with a tier image and an
 * avatar image. bind requires all six ImageViews and stops at the first missing id with a
 * NullPointerException that names it. Only the avatar images are exposed as fields. The root can
 * be reached both as rootView and as rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class RoomRankBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes one cast view for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView roomRankCopperAvatarImg;

  @NonNull
  public final ImageView roomRankGoldAvatarImg;

  @NonNull
  public final ImageView roomRankSilverAvatarImg;

  /**
   * The three non-avatar images are checked by bind but not stored.
   */
  public RoomRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView roomRankCopperAvatarImg,
      @NonNull ImageView roomRankCopperImg, @NonNull ImageView roomRankGoldAvatarImg,
      @NonNull ImageView roomRankGoldImg, @NonNull ImageView roomRankSilverAvatarImg,
      @NonNull ImageView roomRankSilverImg) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.roomRankCopperAvatarImg = roomRankCopperAvatarImg;
    this.roomRankGoldAvatarImg = roomRankGoldAvatarImg;
    this.roomRankSilverAvatarImg = roomRankSilverAvatarImg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomRankBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not a ConstraintLayout fails first
      // with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The lookup order decides which id the error names when several are missing: copper first,
      // then gold, then silver.
      id = R.id.room_rank_copper_avatar_img;
      ImageView roomRankCopperAvatarImg = rootView.findViewById(id);
      if (roomRankCopperAvatarImg == null) {
        break missingId;
      }

      id = R.id.room_rank_copper_img;
      ImageView roomRankCopperImg = rootView.findViewById(id);
      if (roomRankCopperImg == null) {
        break missingId;
      }

      id = R.id.room_rank_gold_avatar_img;
      ImageView roomRankGoldAvatarImg = rootView.findViewById(id);
      if (roomRankGoldAvatarImg == null) {
        break missingId;
      }

      id = R.id.room_rank_gold_img;
      ImageView roomRankGoldImg = rootView.findViewById(id);
      if (roomRankGoldImg == null) {
        break missingId;
      }

      id = R.id.room_rank_silver_avatar_img;
      ImageView roomRankSilverAvatarImg = rootView.findViewById(id);
      if (roomRankSilverAvatarImg == null) {
        break missingId;
      }

      id = R.id.room_rank_silver_img;
      ImageView roomRankSilverImg = rootView.findViewById(id);
      if (roomRankSilverImg == null) {
        break missingId;
      }

      return new RoomRankBinding((ConstraintLayout) rootView, rootLayout, roomRankCopperAvatarImg,
          roomRankCopperImg, roomRankGoldAvatarImg, roomRankGoldImg, roomRankSilverAvatarImg,
          roomRankSilverImg);
    }
    // id still holds the lookup that failed, because every break leaves right after setting and
    // testing it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
