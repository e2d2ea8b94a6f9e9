/*
 * Inflates the plaza_fragment layout, or wraps an inflated one, and keeps typed references to
 * eleven of its views: two LinearLayouts, three ConstraintLayouts, two ImageViews and four
 * TextViews. bind looks up eighteen child IDs in order and throws NullPointerException naming the
 * first absent one. The root is cast to ConstraintLayout only in the final constructor call. Only
 * the three-argument inflate exists, and it always goes through bind.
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

import com.chaofanhy.garsalor.R;

public final class PlazaFragmentBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout diamond;

  @NonNull
  public final LinearLayout gold;

  @NonNull
  public final TextView goldNumber;

  @NonNull
  public final ImageView header;

  /**
   * This field is the TextView found under mine_id. Inside bind, the name id is taken by the int
   * resource ID, which is why the view travels there as the local mineId.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final ConstraintLayout manager;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout setting;

  @NonNull
  public final TextView stoneNumber;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final TextView userRole;

  /**
   * Parameter order mirrors bind's lookup order. Of the eighteen view arguments, only the eleven
   * that have matching fields are stored; linearName, decorateImg, goldTv, money, settingImg,
   * stoneTv and top are checked by bind but not kept.
   */
  public PlazaFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout diamond, @NonNull LinearLayout gold, @NonNull LinearLayout linearName,
      @NonNull ImageView decorateImg, @NonNull TextView goldNumber, @NonNull TextView goldTv,
      @NonNull ImageView header, @NonNull TextView id, @NonNull ConstraintLayout manager,
      @NonNull ConstraintLayout money, @NonNull TextView name, @NonNull ConstraintLayout setting,
      @NonNull ImageView settingImg, @NonNull TextView stoneNumber, @NonNull TextView stoneTv,
      @NonNull ImageView tip, @NonNull ConstraintLayout top, @NonNull TextView userRole) {
    this.rootView = rootView;
    this.diamond = diamond;
    this.gold = gold;
    this.goldNumber = goldNumber;
    this.header = header;
    this.id = id;
    this.manager = manager;
    this.name = name;
    this.setting = setting;
    this.stoneNumber = stoneNumber;
    this.tip = tip;
    this.userRole = userRole;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlazaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below attaches only on request, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.plaza_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlazaFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Each null breaks here with id set to that view's ID. For example, if only mine_tip is
    // absent, the first fifteen lookups pass and the exception names mine_tip.
    missingId: {
      id = R.id.linear_diamond;
      LinearLayout diamond = rootView.findViewById(id);
      if (diamond == null) {
        break missingId;
      }

      id = R.id.linear_gold;
      LinearLayout gold = rootView.findViewById(id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.linear_name;
      LinearLayout linearName = rootView.findViewById(id);
      if (linearName == null) {
        break missingId;
      }

      id = R.id.mine_decorate_img;
      ImageView decorateImg = rootView.findViewById(id);
      if (decorateImg == null) {
        break missingId;
      }

      id = R.id.mine_gold_number;
      TextView goldNumber = rootView.findViewById(id);
      if (goldNumber == null) {
        break missingId;
      }

      id = R.id.mine_gold_tv;
      TextView goldTv = rootView.findViewById(id);
      if (goldTv == null) {
        break missingId;
      }

      id = R.id.mine_header;
      ImageView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mine_id;
      // The local is called mineId because id already holds the int resource ID used for every
      // lookup and for the error message.
      TextView mineId = rootView.findViewById(id);
      if (mineId == null) {
        break missingId;
      }

      id = R.id.mine_manager;
      ConstraintLayout manager = rootView.findViewById(id);
      if (manager == null) {
        break missingId;
      }

      id = R.id.mine_money;
      ConstraintLayout money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.mine_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.mine_setting;
      ConstraintLayout setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.mine_setting_img;
      ImageView settingImg = rootView.findViewById(id);
      if (settingImg == null) {
        break missingId;
      }

      id = R.id.mine_stone_number;
      TextView stoneNumber = rootView.findViewById(id);
      if (stoneNumber == null) {
        break missingId;
      }

      id = R.id.mine_stone_tv;
      TextView stoneTv = rootView.findViewById(id);
      if (stoneTv == null) {
        break missingId;
      }

      id = R.id.mine_tip;
      ImageView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.mine_top;
      ConstraintLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.user_role;
      TextView userRole = rootView.findViewById(id);
      if (userRole == null) {
        break missingId;
      }

      // Every argument is non-null here, because each lookup above either succeeded or broke out.
      // A root that is not a ConstraintLayout fails with ClassCastException only at this point.
      return new PlazaFragmentBinding((ConstraintLayout) rootView, diamond, gold, linearName,
          decorateImg, goldNumber, goldTv, header, mineId, manager, money, name, setting,
          settingImg, stoneNumber, stoneTv, tip, top, userRole);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
