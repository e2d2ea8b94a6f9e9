/*
 * Binds the registration screen's username, password and SMS code inputs, its send-code text,
 * register button, agreement texts and included toolbar, all from the activity_regist layout. Both
 * inflate overloads pass the root to bind. bind resolves each ID in a fixed order, wraps the
 * toolbar include with ToolbarBinding.bind, and throws a NullPointerException naming the first ID
 * that is absent. The constructor stores a chosen set of the views in final fields under names
 * that differ from their layout IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class RegistBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final Button registButton;

   /**
    * Binding for the included toolbar, built from the view with the regist_toolbar ID.
    */
   @NonNull
   public final ToolbarBinding toolbar;

   @NonNull
   public final TextView sendSmsButton;

   @NonNull
   public final EditText smsInput;

   @NonNull
   public final TextView loginAgree4;

   @NonNull
   public final TextView loginAgree2;

   @NonNull
   public final TextView loginAccount;

   @NonNull
   public final EditText passwordInput;

   @NonNull
   public final EditText usernameInput;

   /**
    * Parameters follow bind's lookup order. registerGetsms is stored as sendSmsButton, registerSms
    * as smsInput, registerPsd as passwordInput and registerUsername as usernameInput.
    */
   public RegistBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearSms,
       @NonNull TextView loginAccount, @NonNull LinearLayout loginAgree,
       @NonNull TextView loginAgree1, @NonNull TextView loginAgree2,
       @NonNull TextView loginAgree3, @NonNull TextView loginAgree4,
       @NonNull ImageView loginLogo, @NonNull Button registBtn,
       @NonNull ToolbarBinding registToolbar, @NonNull ConstraintLayout registerContent,
       @NonNull TextView registerGetsms, @NonNull EditText registerPsd,
       @NonNull EditText registerSms, @NonNull EditText registerUsername) {
     this.rootView = rootView;
     this.registButton = registBtn;
     this.toolbar = registToolbar;
     this.sendSmsButton = registerGetsms;
     this.smsInput = registerSms;
     this.loginAgree4 = loginAgree4;
     this.loginAgree2 = loginAgree2;
     this.loginAccount = loginAccount;
     this.passwordInput = registerPsd;
     this.usernameInput = registerUsername;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static RegistBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static RegistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflated detached so the returned view is the screen root. A true attachToParent requires a
     // non-null parent for addView.
     View root = inflater.inflate(R.layout.activity_regist, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RegistBinding bind(@NonNull View rootView) {
     int id;
     // id is reassigned before every lookup, so the code after the block can report exactly which
     // view was missing.
     missingId: {
       id = R.id.linear_sms;
       LinearLayout linearSms = (LinearLayout) rootView.findViewById(id);
       if (linearSms == null) {
         break missingId;
       }

       // These login_ IDs are the same R.id constants LoginBinding uses. findViewById searches
       // only this root and its descendants, so they resolve to this layout's views.
       id = R.id.login_account;
       TextView loginAccount = (TextView) rootView.findViewById(id);
       if (loginAccount == null) {
         break missingId;
       }

       id = R.id.login_agree;
       LinearLayout loginAgree = (LinearLayout) rootView.findViewById(id);
       if (loginAgree == null) {
         break missingId;
       }

       id = R.id.login_agree1;
       TextView loginAgree1 = (TextView) rootView.findViewById(id);
       if (loginAgree1 == null) {
         break missingId;
       }

       id = R.id.login_agree2;
       TextView loginAgree2 = (TextView) rootView.findViewById(id);
       if (loginAgree2 == null) {
         break missingId;
       }

       id = R.id.login_agree3;
       TextView loginAgree3 = (TextView) rootView.findViewById(id);
       if (loginAgree3 == null) {
         break missingId;
       }

       id = R.id.login_agree4;
       TextView loginAgree4 = (TextView) rootView.findViewById(id);
       if (loginAgree4 == null) {
         break missingId;
       }

       id = R.id.login_logo;
       ImageView loginLogo = (ImageView) rootView.findViewById(id);
       if (loginLogo == null) {
         break missingId;
       }

       id = R.id.regist_btn;
       Button registBtn = (Button) rootView.findViewById(id);
       if (registBtn == null) {
         break missingId;
       }

       id = R.id.regist_toolbar;
       // Only checked for presence as a plain View, then handed to ToolbarBinding.bind.
       View registToolbar = rootView.findViewById(id);
       if (registToolbar == null) {
         break missingId;
       }
       ToolbarBinding binding_registToolbar = ToolbarBinding.bind(registToolbar);

       id = R.id.register_content;
       // Searched for under the root, not taken from the root as in LoginBinding. It is therefore
       // a separate view unless the layout gives its root this ID.
       ConstraintLayout registerContent = (ConstraintLayout) rootView.findViewById(id);
       if (registerContent == null) {
         break missingId;
       }

       id = R.id.register_getsms;
       TextView registerGetsms = (TextView) rootView.findViewById(id);
       if (registerGetsms == null) {
         break missingId;
       }

       id = R.id.register_psd;
       EditText registerPsd = (EditText) rootView.findViewById(id);
       if (registerPsd == null) {
         break missingId;
       }

       id = R.id.register_sms;
       // A missing register_sms stops bind here, before register_username is checked, and the
       // exception names register_sms.
       EditText registerSms = (EditText) rootView.findViewById(id);
       if (registerSms == null) {
         break missingId;
       }

       id = R.id.register_username;
       EditText registerUsername = (EditText) rootView.findViewById(id);
       if (registerUsername == null) {
         break missingId;
       }

       // The root is cast to ConstraintLayout only after every lookup has succeeded.
       return new RegistBinding((ConstraintLayout) rootView, linearSms, loginAccount, loginAgree,
           loginAgree1, loginAgree2, loginAgree3, loginAgree4, loginLogo, registBtn,
           binding_registToolbar, registerContent, registerGetsms, registerPsd, registerSms,
           registerUsername);
     }
     // getResourceName gives a package:type/entry name for the ID that failed.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
