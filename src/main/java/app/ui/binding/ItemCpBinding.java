/*
 * Resolves the views of the item_cp layout: image views, text views, linear layouts and a
 * RecyclerView, each looked up by ID. inflate creates the layout without attaching it, optionally
 * adds it to the parent, and hands the root to bind. bind checks every required ID in a fixed
 * order and throws a NullPointerException naming the first one that is absent. The object keeps
 * the root ConstraintLayout, which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;

public final class ItemCpBinding {
   @NonNull
   public final ConstraintLayout rootView;

   public ItemCpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cpChat,
       @NonNull LinearLayout cpTop, @NonNull ImageView cpitemHeader,
       @NonNull RecyclerView friendCars, @NonNull LinearLayout friendHall,
       @NonNull ImageView hallIcon, @NonNull TextView hallName, @NonNull ImageView imgSex,
       @NonNull LinearLayout linearBottom, @NonNull LinearLayout linearMid,
       @NonNull TextView nickName, @NonNull TextView tvAgeStar) {
     this.rootView = rootView;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ItemCpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The inflater is told not to attach, so it returns the item root. A true attachToParent
     // needs a non-null parent because addView is called on it.
     View root = inflater.inflate(R.layout.item_cp, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ItemCpBinding bind(@NonNull View rootView) {
     int id;
     // Example: if friend_cars is absent, cp_chat, cp_top and cpitem_header have already been
     // found. id equals R.id.friend_cars at the break, so the exception names friend_cars, and the
     // IDs after it are never checked.
     missingId: {
       id = R.id.cp_chat;
       ImageView cpChat = (ImageView) rootView.findViewById(id);
       if (cpChat == null) {
         break missingId;
       }

       id = R.id.cp_top;
       LinearLayout cpTop = (LinearLayout) rootView.findViewById(id);
       if (cpTop == null) {
         break missingId;
       }

       id = R.id.cpitem_header;
       ImageView cpitemHeader = (ImageView) rootView.findViewById(id);
       if (cpitemHeader == null) {
         break missingId;
       }

       id = R.id.friend_cars;
       // A view with this ID that is not a RecyclerView makes the cast throw ClassCastException
       // instead of the missing-view exception.
       RecyclerView friendCars = (RecyclerView) rootView.findViewById(id);
       if (friendCars == null) {
         break missingId;
       }

       id = R.id.friend_hall;
       LinearLayout friendHall = (LinearLayout) rootView.findViewById(id);
       if (friendHall == null) {
         break missingId;
       }

       id = R.id.hall_icon;
       ImageView hallIcon = (ImageView) rootView.findViewById(id);
       if (hallIcon == null) {
         break missingId;
       }

       id = R.id.hall_name;
       TextView hallName = (TextView) rootView.findViewById(id);
       if (hallName == null) {
         break missingId;
       }

       id = R.id.img_sex;
       ImageView imgSex = (ImageView) rootView.findViewById(id);
       if (imgSex == null) {
         break missingId;
       }

       id = R.id.linear_bottom;
       LinearLayout linearBottom = (LinearLayout) rootView.findViewById(id);
       if (linearBottom == null) {
         break missingId;
       }

       id = R.id.linear_mid;
       LinearLayout linearMid = (LinearLayout) rootView.findViewById(id);
       if (linearMid == null) {
         break missingId;
       }

       id = R.id.nick_name;
       TextView nickName = (TextView) rootView.findViewById(id);
       if (nickName == null) {
         break missingId;
       }

       id = R.id.tv_age_star;
       TextView tvAgeStar = (TextView) rootView.findViewById(id);
       if (tvAgeStar == null) {
         break missingId;
       }

       // The root itself is cast rather than searched for, so a non-ConstraintLayout root fails
       // here with ClassCastException after all child lookups have succeeded.
       return new ItemCpBinding((ConstraintLayout) rootView, cpChat, cpTop, cpitemHeader, friendCars,
           friendHall, hallIcon, hallName, imgSex, linearBottom, linearMid, nickName, tvAgeStar);
     }
     // The missing ID is turned into its resource name so the message shows a readable name
     // instead of an integer.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
