/*
 * Binds the views of a charge grid item, either by inflating the item_charge_grid layout or by
 * wrapping a root that is already inflated. Both inflate overloads end in bind. bind resolves six
 * child views by ID in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find. Otherwise it casts the root to ConstraintLayout and stores all seven views in final
 * fields. The object only holds references; it sets no text or images itself.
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

public final class ItemChargeGridBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final TextView chargeDiamondNumber;

   @NonNull
   public final TextView chargePrice;

   @NonNull
   public final TextView chargeSendNumber;

   /**
    * Found by the item_content ID, so it is a separate view from rootView unless the layout gives
    * its root that ID; findViewById also matches the view it is called on.
    */
   @NonNull
   public final ConstraintLayout itemContent;

   @NonNull
   public final ImageView chargeImage;

   @NonNull
   public final ImageView firstImage;

   public ItemChargeGridBinding(@NonNull ConstraintLayout rootView,
       @NonNull TextView chargeDiamondNumber, @NonNull TextView chargePrice,
       @NonNull TextView chargeSendNumber, @NonNull ImageView imgCharge, @NonNull ImageView imgFirst,
       @NonNull ConstraintLayout itemContent) {
     this.rootView = rootView;
     this.chargeDiamondNumber = chargeDiamondNumber;
     this.chargePrice = chargePrice;
     this.chargeSendNumber = chargeSendNumber;
     this.itemContent = itemContent;
     this.chargeImage = imgCharge;
     this.firstImage = imgFirst;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemChargeGridBinding inflate(@NonNull LayoutInflater inflater) {
     // Passes no parent, so the root gets no layout params from a container and is not attached
     // anywhere.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemChargeGridBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater always gets false and the root is added by hand, so inflate returns the item
     // root rather than parent. When attachToParent is true, parent must be non-null because
     // addView is called on it.
     View root = inflater.inflate(R.layout.item_charge_grid, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemChargeGridBinding bind(@NonNull View rootView) {
     int id;
     // id is set before each lookup, so after a break it holds the ID of the view that was
     // missing.
     missingId: {
       id = R.id.charge_diamond_number;
       TextView chargeDiamondNumber = (TextView) rootView.findViewById(id);
       if (chargeDiamondNumber == null) {
         break missingId;
       }

       id = R.id.charge_price;
       TextView chargePrice = (TextView) rootView.findViewById(id);
       if (chargePrice == null) {
         break missingId;
       }

       id = R.id.charge_send_number;
       TextView chargeSendNumber = (TextView) rootView.findViewById(id);
       if (chargeSendNumber == null) {
         break missingId;
       }

       id = R.id.img_charge;
       ImageView imgCharge = (ImageView) rootView.findViewById(id);
       if (imgCharge == null) {
         break missingId;
       }

       id = R.id.img_first;
       ImageView imgFirst = (ImageView) rootView.findViewById(id);
       if (imgFirst == null) {
         break missingId;
       }

       id = R.id.item_content;
       ConstraintLayout itemContent = (ConstraintLayout) rootView.findViewById(id);
       if (itemContent == null) {
         break missingId;
       }

       return new ItemChargeGridBinding((ConstraintLayout) rootView, chargeDiamondNumber,
           chargePrice, chargeSendNumber, imgCharge, imgFirst, itemContent);
     }
     String missingId = rootView.getResources().getResourceName(id);
     // Reached only through a break, so a caller sees a NullPointerException naming the layout ID,
     // not a later failure on a null field.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
