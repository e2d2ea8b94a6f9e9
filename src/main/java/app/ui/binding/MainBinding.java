/*
 * Binds the main screen's included toolbar, tab strip and ViewPager2 from the activity_main
 * layout. Both inflate overloads pass the root to bind. bind checks the IDs in order, wraps the
 * included toolbar with ToolbarBinding.bind, and throws a NullPointerException naming the first ID
 * that is absent. On success, getRoot returns the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.chaofanhy.garsalor.R;
import com.google.android.material.tabs.TabLayout;

public final class MainBinding {
   @NonNull
   public final ConstraintLayout rootView;

   /**
    * Binding for the included toolbar layout, produced from the view with the main_include ID.
    */
   @NonNull
   public final ToolbarBinding mainInclude;

   @NonNull
   public final TabLayout typeTab;

   @NonNull
   public final ViewPager2 typePager;

   public MainBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding mainInclude,
       @NonNull TabLayout typeTab, @NonNull ViewPager2 typePager) {
     this.rootView = rootView;
     this.mainInclude = mainInclude;
     this.typeTab = typeTab;
     this.typePager = typePager;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static MainBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The root is never attached by the inflater, so inflate returns the screen root. A true
     // attachToParent requires a non-null parent for addView.
     View root = inflater.inflate(R.layout.activity_main, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MainBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = R.id.main_include;
       // The include is checked first: if it is absent, the tab and pager are never looked up and
       // the exception names main_include.
       View mainInclude = rootView.findViewById(id);
       if (mainInclude == null) {
         break missingId;
       }
       ToolbarBinding binding_mainInclude = ToolbarBinding.bind(mainInclude);

       id = R.id.main_type_tab;
       TabLayout typeTab = (TabLayout) rootView.findViewById(id);
       if (typeTab == null) {
         break missingId;
       }

       id = R.id.main_type_vp2;
       ViewPager2 typePager = (ViewPager2) rootView.findViewById(id);
       if (typePager == null) {
         break missingId;
       }

       return new MainBinding((ConstraintLayout) rootView, binding_mainInclude, typeTab, typePager);
     }
     // Converts the failing ID into a readable resource name for the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
