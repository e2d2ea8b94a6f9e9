/*
 * Holds typed references to the views of the activity_charge layout. inflate builds the view tree
 * and hands it to bind. bind looks up every required id in turn and binds the included toolbar
 * through ToolbarBinding. It then either constructs the binding or throws, naming the first id it
 * could not find. The constructor stores only some of the views it receives as fields; the other
 * lookups make bind fail when those views are absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;

public final class ChargeBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox alipayCheck;

  @NonNull
  public final ImageView chargeHeader;

  @NonNull
  public final TextView payText;

  @NonNull
  public final TextView chargeRecord;

  @NonNull
  public final RecyclerView chargeRecycler;

  /**
   * Binding for the included toolbar, so its inner views are reached through ToolbarBinding's
   * fields rather than as one plain view.
   */
  @NonNull
  public final ToolbarBinding chargeToolbar;

  @NonNull
  public final CheckBox glodCheck;

  @NonNull
  public final TextView diamondText;

  @NonNull
  public final CheckBox wxCheck;

  /**
   * Fields are assigned from parameters with other names: alipayPayImg to alipayCheck, chargePay
   * to payText, glodPayImg to glodCheck, tvDiamond to diamondText and wxPayImg to wxCheck.
   */
  public ChargeBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox alipayPayImg,
      @NonNull LinearLayout chargeAlipay, @NonNull TextView chargeExplain,
      @NonNull LinearLayout chargeGlod, @NonNull ImageView chargeHeader,
      @NonNull TextView chargePay, @NonNull TextView chargeRecord,
      @NonNull ImageView chargeRecordArrow, @NonNull RecyclerView chargeRecycler,
      @NonNull ToolbarBinding chargeToolbar, @NonNull LinearLayout chargeWx,
      @NonNull CheckBox glodPayImg, @NonNull TextView tvDiamond, @NonNull TextView tvMydiamond,
      @NonNull CheckBox wxPayImg) {
    this.rootView = rootView;
    this.alipayCheck = alipayPayImg;
    this.chargeHeader = chargeHeader;
    this.payText = chargePay;
    this.chargeRecord = chargeRecord;
    this.chargeRecycler = chargeRecycler;
    this.chargeToolbar = chargeToolbar;
    this.glodCheck = glodPayImg;
    this.diamondText = tvDiamond;
    this.wxCheck = wxPayImg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params on the root tag are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so bind receives the layout's
    // own root rather than the parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.activity_charge, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block with id still set to the
    // missing view; only a full pass reaches the return inside it.
    missingId: {
      id = R.id.alipay_pay_img;
      CheckBox alipayPayImg = rootView.findViewById(id);
      if (alipayPayImg == null) {
        break missingId;
      }

      id = R.id.charge_alipay;
      LinearLayout chargeAlipay = rootView.findViewById(id);
      if (chargeAlipay == null) {
        break missingId;
      }

      id = R.id.charge_explain;
      TextView chargeExplain = rootView.findViewById(id);
      if (chargeExplain == null) {
        break missingId;
      }

      id = R.id.charge_glod;
      LinearLayout chargeGlod = rootView.findViewById(id);
      if (chargeGlod == null) {
        break missingId;
      }

      id = R.id.charge_header;
      ImageView chargeHeader = rootView.findViewById(id);
      if (chargeHeader == null) {
        break missingId;
      }

      id = R.id.charge_pay;
      TextView chargePay = rootView.findViewById(id);
      if (chargePay == null) {
        break missingId;
      }

      id = R.id.charge_record;
      TextView chargeRecord = rootView.findViewById(id);
      if (chargeRecord == null) {
        break missingId;
      }

      id = R.id.charge_record_arrow;
      ImageView chargeRecordArrow = rootView.findViewById(id);
      if (chargeRecordArrow == null) {
        break missingId;
      }

      id = R.id.charge_recycler;
      RecyclerView chargeRecycler = rootView.findViewById(id);
      if (chargeRecycler == null) {
        break missingId;
      }

      id = R.id.charge_toolbar;
      // The toolbar include is found as a plain View first, so its absence is reported with this
      // layout's id before ToolbarBinding.bind checks the ids inside it.
      View chargeToolbar = rootView.findViewById(id);
      if (chargeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_chargeToolbar = ToolbarBinding.bind(chargeToolbar);

      id = R.id.charge_wx;
      LinearLayout chargeWx = rootView.findViewById(id);
      if (chargeWx == null) {
        break missingId;
      }

      id = R.id.glod_pay_img;
      CheckBox glodPayImg = rootView.findViewById(id);
      if (glodPayImg == null) {
        break missingId;
      }

      id = R.id.tv_diamond;
      TextView tvDiamond = rootView.findViewById(id);
      if (tvDiamond == null) {
        break missingId;
      }

      id = R.id.tv_mydiamond;
      TextView tvMydiamond = rootView.findViewById(id);
      if (tvMydiamond == null) {
        break missingId;
      }

      id = R.id.wx_pay_img;
      CheckBox wxPayImg = rootView.findViewById(id);
      if (wxPayImg == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ChargeBinding((ConstraintLayout) rootView, alipayPayImg, chargeAlipay,
          chargeExplain, chargeGlod, chargeHeader, chargePay, chargeRecord, chargeRecordArrow,
          chargeRecycler, binding_chargeToolbar, chargeWx, glodPayImg, tvDiamond, tvMydiamond,
          wxPayImg);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
