/*
 * Inflates popu_cpselect and binds a close image, a confirm text, and a RadioGroup with two
 * RadioButtons. The inflate overloads delegate to bind, which requires six child ids in order and
 * a ConstraintLayout root before it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaofanhy.garsalor.R;

/**
 * View Binding impl.
 */
public final class PopuCpselectBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Image the caller can attach close handling to; this class sets no listeners.
   */
  public final ImageView popuClose;

  /**
   * Typed TextView, so the layout needs a TextView or a subclass under select_sure.
   */
  public final TextView selectSure;

  /**
   * Group whose checked button can be read with getCheckedRadioButtonId, which returns -1 when
   * nothing is checked.
   */
  public final RadioGroup sexContent;

  /**
   * When reached from bind, all arguments are non-null, because the constructor runs only after
   * every lookup succeeds.
   */
  public PopuCpselectBinding(@NonNull ConstraintLayout rootView, ImageView popuClose,
      RadioButton selectSexNan, RadioButton selectSexNv, TextView selectSure, TextView selectTitle,
      RadioGroup sexContent) {
    this.rootView = rootView;
    this.popuClose = popuClose;
    this.selectSure = selectSure;
    this.sexContent = sexContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuCpselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuCpselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the root is attached below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popu_cpselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a tree whose root is a ConstraintLayout and that contains all six ids.
   */
  @NonNull
  public static PopuCpselectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.popu_close;
      ImageView popuClose = (ImageView) rootView.findViewById(id);
      if (popuClose == null) {
        break missingId;
      }

      // Both RadioButtons are required children; a missing one is reported by its select_sex_ id.
      id = R.id.select_sex_nan;
      RadioButton selectSexNan = (RadioButton) rootView.findViewById(id);
      if (selectSexNan == null) {
        break missingId;
      }

      id = R.id.select_sex_nv;
      RadioButton selectSexNv = (RadioButton) rootView.findViewById(id);
      if (selectSexNv == null) {
        break missingId;
      }

      id = R.id.select_sure;
      TextView selectSure = (TextView) rootView.findViewById(id);
      if (selectSure == null) {
        break missingId;
      }

      id = R.id.select_title;
      TextView selectTitle = (TextView) rootView.findViewById(id);
      if (selectTitle == null) {
        break missingId;
      }

      // The group is looked up last, so if it and select_title are both missing, select_title is
      // the one reported.
      id = R.id.sex_content;
      RadioGroup sexContent = (RadioGroup) rootView.findViewById(id);
      if (sexContent == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a missing child is reported before a
      // wrong root type.
      return new PopuCpselectBinding((ConstraintLayout) rootView, popuClose, selectSexNan,
          selectSexNv, selectSure, selectTitle, sexContent);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
