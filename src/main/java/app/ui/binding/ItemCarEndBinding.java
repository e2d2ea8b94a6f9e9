/*
 * Holds typed references to the views of one car-end list item. The static bind method builds it
 * from a root that the caller has already inflated. bind looks up five child IDs in a fixed order
 * and stops at the first one that is absent, throwing a NullPointerException that names it.
 * Otherwise it casts the root to ConstraintLayout and passes every view to the constructor, which
 * copies them into final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class ItemCarEndBinding {
   @NonNull
   public final TextView badText;

   @NonNull
   public final TextView badgeText;

   @NonNull
   public final ImageView giftImage;
   @NonNull
   public final ImageView giftBgImage;

   @NonNull
   public final TextView giftNumberText;

   /**
    * This is the same object as the root given to bind, cast to ConstraintLayout, so it is the
    * item's top-level view rather than a child.
    */
   @NonNull
   public final ConstraintLayout giftRootView;

   public ItemCarEndBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badText,
       @NonNull TextView badge, @NonNull ImageView giftBg, @NonNull ImageView giftImg,
       @NonNull TextView giftNum, @NonNull ConstraintLayout root) {
     this.badText = badText;
     this.badgeText = badge;
     this.giftImage = giftImg;
     this.giftBgImage = giftBg;
     this.giftNumberText = giftNum;
     this.giftRootView = root;
   }

   @NonNull
   public static ItemCarEndBinding bind(@NonNull View rootView) {
     int id;
     // Each step stores its ID in id before searching. A break out of this labelled block
     // therefore leaves id holding the first missing view's ID, and later IDs are never checked.
     missingId: {
       id = R.id.item_car_end_bad_tv;
       TextView badTv = (TextView) rootView.findViewById(id);
       if (badTv == null) {
         break missingId;
       }

       id = R.id.item_car_end_badge_tv;
       TextView badgeTv = (TextView) rootView.findViewById(id);
       if (badgeTv == null) {
         break missingId;
       }

       id = R.id.item_car_end_gift_bg_img;
       ImageView giftBgImg = (ImageView) rootView.findViewById(id);
       if (giftBgImg == null) {
         break missingId;
       }

       id = R.id.item_car_end_gift_img;
       ImageView giftImg = (ImageView) rootView.findViewById(id);
       if (giftImg == null) {
         break missingId;
       }

       id = R.id.item_car_end_gift_num_tv;
       TextView giftNumTv = (TextView) rootView.findViewById(id);
       if (giftNumTv == null) {
         break missingId;
       }

       // The root is cast, not searched for, so a root of another type throws ClassCastException
       // here instead of the missing-view exception.
       ConstraintLayout root = (ConstraintLayout) rootView;

       return new ItemCarEndBinding((ConstraintLayout) rootView, badTv, badgeTv, giftBgImg, giftImg,
           giftNumTv, root);
     }
     // getResourceName turns the numeric ID into a package:type/entry name, so the message is
     // readable.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
