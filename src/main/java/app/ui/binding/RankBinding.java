/*
 * Binds the rank screen's back button, background image, tab layout, ViewPager2 and an input row
 * with an edit field and commit text, all from the activity_rank layout. inflate creates the
 * layout detached, optionally adds it to the parent, and passes the root to bind. bind looks up
 * each required ID in a fixed order and throws a NullPointerException naming the first missing
 * one. Otherwise it casts the root to ConstraintLayout and builds the object. The constructor
 * stores the views under field names that differ from some IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.chaofanhy.garsalor.R;
import com.google.android.material.tabs.TabLayout;

public final class RankBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final TextView commitOtherNumber;

   @NonNull
   public final LinearLayout rankLinearOtherNumber;

   @NonNull
   public final EditText editOtherNumber;

   @NonNull
   public final ViewPager2 rankPager;

   @NonNull
   public final ImageButton rankBackButton;

   @NonNull
   public final TabLayout rankTabLayout;

   /**
    * Parameters follow bind's lookup order. rankVp is stored as rankPager and rankBackBtn as
    * rankBackButton, so field names do not always match layout IDs.
    */
   public RankBinding(@NonNull ConstraintLayout rootView, @NonNull TextView commitOtherNumber,
       @NonNull EditText editOtherNumber, @NonNull ImageButton rankBackBtn,
       @NonNull ImageView rankBgImg, @NonNull LinearLayout rankLinearOtherNumber,
       @NonNull TabLayout rankTabLayout, @NonNull ViewPager2 rankVp) {
     this.rootView = rootView;
     this.commitOtherNumber = commitOtherNumber;
     this.rankLinearOtherNumber = rankLinearOtherNumber;
     this.editOtherNumber = editOtherNumber;
     this.rankPager = rankVp;
     this.rankBackButton = rankBackBtn;
     this.rankTabLayout = rankTabLayout;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static RankBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static RankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Because attach is false here, the inflater returns the screen root. The manual addView is
     // the only attachment, and it needs a non-null parent.
     View root = inflater.inflate(R.layout.activity_rank, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RankBinding bind(@NonNull View rootView) {
     int id;
     // Example: if rank_back_btn is absent, commit_other_number and edit_other_number have been
     // found. id is R.id.rank_back_btn at the break, and the exception names it without checking
     // the IDs after it.
     missingId: {
       id = R.id.commit_other_number;
       TextView commitOtherNumber = (TextView) rootView.findViewById(id);
       if (commitOtherNumber == null) {
         break missingId;
       }

       id = R.id.edit_other_number;
       EditText editOtherNumber = (EditText) rootView.findViewById(id);
       if (editOtherNumber == null) {
         break missingId;
       }

       id = R.id.rank_back_btn;
       ImageButton rankBackBtn = (ImageButton) rootView.findViewById(id);
       if (rankBackBtn == null) {
         break missingId;
       }

       // Required like the other views: a layout lacking rank_bg_img makes bind throw even though
       // the constructor receives it only as an argument.
       id = R.id.rank_bg_img;
       ImageView rankBgImg = (ImageView) rootView.findViewById(id);
       if (rankBgImg == null) {
         break missingId;
       }

       id = R.id.rank_linear_other_number;
       LinearLayout rankLinearOtherNumber = (LinearLayout) rootView.findViewById(id);
       if (rankLinearOtherNumber == null) {
         break missingId;
       }

       id = R.id.rank_tab_layout;
       // The TabLayout and ViewPager2 casts throw ClassCastException if a view with these IDs has
       // another type.
       TabLayout rankTabLayout = (TabLayout) rootView.findViewById(id);
       if (rankTabLayout == null) {
         break missingId;
       }

       id = R.id.rank_vp;
       ViewPager2 rankVp = (ViewPager2) rootView.findViewById(id);
       if (rankVp == null) {
         break missingId;
       }

       // The root cast happens only after all child lookups have succeeded, so a
       // non-ConstraintLayout root fails last.
       return new RankBinding((ConstraintLayout) rootView, commitOtherNumber, editOtherNumber,
           rankBackBtn, rankBgImg, rankLinearOtherNumber, rankTabLayout, rankVp);
     }
     // The message carries the resource name for id, which is the first ID in lookup order that
     // was not found.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
