/*
 * Gives the login screen typed access to its input fields, buttons, agreement texts, progress bar
 * and an included toolbar, built from the activity_login layout. Either inflate overload inflates
 * that layout and passes its root to bind. bind walks the required IDs in a fixed order, throws a
 * NullPointerException naming the first one that is absent, and hands the included toolbar's root
 * to ToolbarBinding.bind. The constructor copies a chosen set of the resolved views into final
 * fields under its own names, such as login_btn into loginButton and password into passwordInput.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

public final class LoginBinding {
   /**
    * The inflated activity_login root, returned by getRoot for use as the screen's content view.
    */
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final Button loginButton;

   @NonNull
   public final ProgressBar loadingBar;

   @NonNull
   public final EditText passwordInput;

   @NonNull
   public final ImageView qqIcon;

   @NonNull
   public final TextView sendSmsButton;

   @NonNull
   public final TextView registerAccount;

   @NonNull
   public final TextView loginAgree4;

   @NonNull
   public final TextView loginAgree2;

   /**
    * A binding object for the included layout, built by ToolbarBinding.bind from the view with the
    * login_toolbar ID, not a plain View.
    */
   @NonNull
   public final ToolbarBinding toolbar;

   @NonNull
   public final TextView loginAccount;

   @NonNull
   public final EditText usernameInput;

   @NonNull
   public final ImageView wxIcon;

   @NonNull
   public final TextView forgetPassword;

   /**
    * Parameters follow bind's lookup order, but several fields are renamed: loginQq becomes
    * qqIcon, loginSendSmsBtn sendSmsButton, loginForgetPsd forgetPassword and loginRegisterAccount
    * registerAccount.
    */
   public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearPassword,
       @NonNull ProgressBar loading, @NonNull TextView loginAccount,
       @NonNull LinearLayout loginAgree, @NonNull TextView loginAgree1,
       @NonNull TextView loginAgree2, @NonNull TextView loginAgree3,
       @NonNull TextView loginAgree4, @NonNull Button loginBtn,
       @NonNull ConstraintLayout loginContent, @NonNull TextView loginForgetPsd,
       @NonNull ImageView loginLogo, @NonNull ImageView loginQq,
       @NonNull TextView loginRegisterAccount, @NonNull TextView loginSendSmsBtn,
       @NonNull ToolbarBinding loginToolbar, @NonNull ImageView loginWx,
       @NonNull EditText password, @NonNull EditText username) {
     this.rootView = rootView;
     this.loginButton = loginBtn;
     this.loadingBar = loading;
     this.passwordInput = password;
     this.qqIcon = loginQq;
     this.sendSmsButton = loginSendSmsBtn;
     this.registerAccount = loginRegisterAccount;
     this.loginAgree4 = loginAgree4;
     this.loginAgree2 = loginAgree2;
     this.toolbar = loginToolbar;
     this.loginAccount = loginAccount;
     this.usernameInput = username;
     this.wxIcon = loginWx;
     this.forgetPassword = loginForgetPsd;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflated with attach set to false so the inflater returns the layout root; attaching is
     // then done only by the addView below, which needs a non-null parent.
     View root = inflater.inflate(R.layout.activity_login, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LoginBinding bind(@NonNull View rootView) {
     int id;
     // Example: on a layout without login_qq, every lookup through login_logo succeeds. id is then
     // set to R.id.login_qq, findViewById returns null and the break skips the remaining IDs. The
     // message reads "Missing required view with ID: " followed by a name of the form
     // package:id/login_qq.
     missingId: {
       id = R.id.linear_password;
       LinearLayout linearPassword = (LinearLayout) rootView.findViewById(id);
       if (linearPassword == null) {
         break missingId;
       }

       id = R.id.loading;
       ProgressBar loading = (ProgressBar) rootView.findViewById(id);
       if (loading == null) {
         break missingId;
       }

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

       id = R.id.login_btn;
       Button loginBtn = (Button) rootView.findViewById(id);
       if (loginBtn == null) {
         break missingId;
       }

       // loginContent is the root itself, cast rather than searched for, so it is the same object
       // as rootView. A non-ConstraintLayout root throws ClassCastException here, before the later
       // IDs are checked.
       ConstraintLayout loginContent = (ConstraintLayout) rootView;

       id = R.id.login_forget_psd;
       TextView loginForgetPsd = (TextView) rootView.findViewById(id);
       if (loginForgetPsd == null) {
         break missingId;
       }

       id = R.id.login_logo;
       ImageView loginLogo = (ImageView) rootView.findViewById(id);
       if (loginLogo == null) {
         break missingId;
       }

       id = R.id.login_qq;
       ImageView loginQq = (ImageView) rootView.findViewById(id);
       if (loginQq == null) {
         break missingId;
       }

       id = R.id.login_register_account;
       TextView loginRegisterAccount = (TextView) rootView.findViewById(id);
       if (loginRegisterAccount == null) {
         break missingId;
       }

       id = R.id.login_send_sms_btn;
       TextView loginSendSmsBtn = (TextView) rootView.findViewById(id);
       if (loginSendSmsBtn == null) {
         break missingId;
       }

       id = R.id.login_toolbar;
       // Kept as a plain View because it is the root of an included layout. Only its presence is
       // checked here before it is handed to ToolbarBinding.bind.
       View loginToolbar = rootView.findViewById(id);
       if (loginToolbar == null) {
         break missingId;
       }
       ToolbarBinding binding_loginToolbar = ToolbarBinding.bind(loginToolbar);

       id = R.id.login_wx;
       ImageView loginWx = (ImageView) rootView.findViewById(id);
       if (loginWx == null) {
         break missingId;
       }

       id = R.id.password;
       // password and username are cast to EditText, so a view of another type with either ID
       // throws ClassCastException instead of the missing-view exception.
       EditText password = (EditText) rootView.findViewById(id);
       if (password == null) {
         break missingId;
       }

       id = R.id.username;
       EditText username = (EditText) rootView.findViewById(id);
       if (username == null) {
         break missingId;
       }

       return new LoginBinding((ConstraintLayout) rootView, linearPassword, loading, loginAccount,
           loginAgree, loginAgree1, loginAgree2, loginAgree3, loginAgree4, loginBtn, loginContent,
           loginForgetPsd, loginLogo, loginQq, loginRegisterAccount, loginSendSmsBtn,
           binding_loginToolbar, loginWx, password, username);
     }
     // Runs only after a break, with id still holding the failed lookup's ID.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
