/*
 * Binds a gift item's image and two text views from the item_gift layout, or from a root the
 * caller already inflated. Both inflate overloads end in bind, which looks up each ID in order.
 * bind stops with a NullPointerException naming the first ID it cannot find. Otherwise it passes
 * the resolved views and the root, cast to ConstraintLayout, to the constructor, which keeps the
 * root, gift image, gift name and number text in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class ItemGiftBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final ImageView giftImage;

   @NonNull
   public final TextView giftName;

   @NonNull
   public final TextView numberText;

   public ItemGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView giftImg,
       @NonNull ImageView imgIcon, @NonNull ConstraintLayout root, @NonNull TextView giftTv,
       @NonNull TextView numberTv) {
     this.rootView = rootView;
     this.giftImage = giftImg;
     this.giftName = giftTv;
     this.numberText = numberTv;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater never attaches the root, so the returned view is the item itself. If
     // attachToParent is true, parent must be non-null for addView.
     View root = inflater.inflate(R.layout.item_gift, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemGiftBinding bind(@NonNull View rootView) {
     int id;
     // id always holds the ID being looked up, so the catch-all path after the block knows which
     // view was absent.
     missingId: {
       id = R.id.img_gift;
       ImageView imgGift = (ImageView) rootView.findViewById(id);
       if (imgGift == null) {
         break missingId;
       }

       id = R.id.img_icon;
       ImageView imgIcon = (ImageView) rootView.findViewById(id);
       if (imgIcon == null) {
         break missingId;
       }

       // The cast happens between lookups, so a root that is not a ConstraintLayout throws
       // ClassCastException before tv_gift and tv_number are checked.
       ConstraintLayout root = (ConstraintLayout) rootView;

       id = R.id.tv_gift;
       TextView tvGift = (TextView) rootView.findViewById(id);
       if (tvGift == null) {
         break missingId;
       }

       id = R.id.tv_number;
       TextView tvNumber = (TextView) rootView.findViewById(id);
       if (tvNumber == null) {
         break missingId;
       }

       return new ItemGiftBinding((ConstraintLayout) rootView, imgGift, imgIcon, root, tvGift,
           tvNumber);
     }
     // The numeric ID becomes a package:type/entry resource name for the exception text.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
