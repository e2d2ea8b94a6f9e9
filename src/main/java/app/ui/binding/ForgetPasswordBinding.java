/*
 * Binds the activity_forgetpsd layout and exposes three EditText fields, a TextView, a Button and
 * an included toolbar as fields. bind checks the ids in order and binds the included toolbar first
 * through ToolbarBinding. On the first missing id it throws a NullPointerException carrying the
 * resource name. The inflate overloads build the view tree and defer to bind.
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

public final class ForgetPasswordBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Binding of the forget_tool include, giving access to the toolbar's own views.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final Button registButton;

  @NonNull
  public final TextView getSmsText;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText smsEdit;

  @NonNull
  public final EditText usernameEdit;

  /**
   * Parameters keep the layout id names while fields get other ones: registBtn becomes
   * registButton, registerGetsms becomes getSmsText, registerPsd becomes passwordEdit, registerSms
   * becomes smsEdit, registerUsername becomes usernameEdit and forgetTool becomes toolbarBinding.
   */
  public ForgetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding forgetTool,
      @NonNull LinearLayout linearSms, @NonNull ImageView loginLogo, @NonNull Button registBtn,
      @NonNull ConstraintLayout registerContent, @NonNull TextView registerGetsms,
      @NonNull EditText registerPsd, @NonNull EditText registerSms,
      @NonNull EditText registerUsername) {
    this.rootView = rootView;
    this.toolbarBinding = forgetTool;
    this.registButton = registBtn;
    this.getSmsText = registerGetsms;
    this.passwordEdit = registerPsd;
    this.smsEdit = registerSms;
    this.usernameEdit = registerUsername;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from the parent, while
    // bind still receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_forgetpsd, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The include is looked up first, so a missing toolbar is reported before any other view.
      id = R.id.forget_tool;
      View forgetTool = rootView.findViewById(id);
      if (forgetTool == null) {
        break missingId;
      }
      // ToolbarBinding.bind throws its own exception if an id inside the toolbar is missing, so
      // this step can fail even when forget_tool exists.
      ToolbarBinding binding_forgetTool = ToolbarBinding.bind(forgetTool);

      id = R.id.linear_sms;
      LinearLayout linearSms = rootView.findViewById(id);
      if (linearSms == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = rootView.findViewById(id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.regist_btn;
      Button registBtn = rootView.findViewById(id);
      if (registBtn == null) {
        break missingId;
      }

      id = R.id.register_content;
      // A nested ConstraintLayout, distinct from the root that is cast below.
      ConstraintLayout registerContent = rootView.findViewById(id);
      if (registerContent == null) {
        break missingId;
      }

      id = R.id.register_getsms;
      TextView registerGetsms = rootView.findViewById(id);
      if (registerGetsms == null) {
        break missingId;
      }

      id = R.id.register_psd;
      EditText registerPsd = rootView.findViewById(id);
      if (registerPsd == null) {
        break missingId;
      }

      id = R.id.register_sms;
      EditText registerSms = rootView.findViewById(id);
      if (registerSms == null) {
        break missingId;
      }

      id = R.id.register_username;
      EditText registerUsername = rootView.findViewById(id);
      if (registerUsername == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new ForgetPasswordBinding((ConstraintLayout) rootView, binding_forgetTool, linearSms,
          loginLogo, registBtn, registerContent, registerGetsms, registerPsd, registerSms,
          registerUsername);
    }
    // getResourceName gives the full resource name, so the message names the view instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
