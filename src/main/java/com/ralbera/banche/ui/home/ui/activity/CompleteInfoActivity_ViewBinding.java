/*
 * Looks up 28 views in the inflated CompleteInfoActivity layout by resource id, checks that each
 * has the expected widget type, and stores it in the matching field of the activity. The
 * constructor does every lookup at once, so the source view must already contain all of the listed
 * ids. A missing id or a view of another type stops binding with an IllegalStateException that
 * quotes the field description. unbind() later writes null into the same 28 fields and forgets the
 * target, and it works only once per binding.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

/**
 * Generic in T so a subclass of CompleteInfoActivity can reuse these bindings; the fields it
 * assigns must stay non-private on the activity for these direct writes to compile.
 */
public class CompleteInfoActivity_ViewBinding<T extends CompleteInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value here is what marks the binding as
   * already cleared.
   */
  protected T target;

  @UiThread
  public CompleteInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string is used only in the error text when the id is missing or the view is
    // not a TextView; it has no effect on which view is found.
    target.carCodeValue = Utils.findRequiredViewAsType(source, R.id.car_code_value, "field 'carCodeValue'", TextView.class);
    target.carCodeLayout = Utils.findRequiredViewAsType(source, R.id.car_code_layout, "field 'carCodeLayout'", RelativeLayout.class);
    target.goodsValue = Utils.findRequiredViewAsType(source, R.id.goods_value, "field 'goodsValue'", TextView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", RelativeLayout.class);
    target.travelCard = Utils.findRequiredViewAsType(source, R.id.travel_card, "field 'travelCard'", ImageView.class);
    target.travelCardLayout = Utils.findRequiredViewAsType(source, R.id.travel_card_layout, "field 'travelCardLayout'", RelativeLayout.class);
    target.carModelValue = Utils.findRequiredViewAsType(source, R.id.car_model_value, "field 'carModelValue'", TextView.class);
    target.carModelLayout = Utils.findRequiredViewAsType(source, R.id.car_model_layout, "field 'carModelLayout'", RelativeLayout.class);
    target.carLengthValue = Utils.findRequiredViewAsType(source, R.id.car_length_value, "field 'carLengthValue'", TextView.class);
    target.carLengthLayout = Utils.findRequiredViewAsType(source, R.id.car_length_layout, "field 'carLengthLayout'", RelativeLayout.class);
    target.ivInsurance = Utils.findRequiredViewAsType(source, R.id.iv_insurance, "field 'ivInsurance'", ImageView.class);
    target.insuranceImg = Utils.findRequiredViewAsType(source, R.id.insurance_img, "field 'insuranceImg'", ImageView.class);
    target.insuranceLayout = Utils.findRequiredViewAsType(source, R.id.insurance_layout, "field 'insuranceLayout'", RelativeLayout.class);
    target.licenceImg = Utils.findRequiredViewAsType(source, R.id.licence_img, "field 'licenceImg'", ImageView.class);
    target.licenceTxt = Utils.findRequiredViewAsType(source, R.id.licence_txt, "field 'licenceTxt'", TextView.class);
    target.wayLicenceLayout = Utils.findRequiredViewAsType(source, R.id.way_licence_layout, "field 'wayLicenceLayout'", RelativeLayout.class);
    target.driverNameValue = Utils.findRequiredViewAsType(source, R.id.driver_name_value, "field 'driverNameValue'", TextView.class);
    target.driverNameLayout = Utils.findRequiredViewAsType(source, R.id.driver_name_layout, "field 'driverNameLayout'", RelativeLayout.class);
    target.driverCodeValue = Utils.findRequiredViewAsType(source, R.id.driver_code_value, "field 'driverCodeValue'", TextView.class);
    target.driverCodeLayout = Utils.findRequiredViewAsType(source, R.id.driver_code_layout, "field 'driverCodeLayout'", RelativeLayout.class);
    target.llID = Utils.findRequiredViewAsType(source, R.id.ll_ID, "field 'llID'", LinearLayout.class);
    target.idcardLeft = Utils.findRequiredViewAsType(source, R.id.idcard_left, "field 'idcardLeft'", ImageView.class);
    // The field and the id are both spelled idcardRigth; renaming either side means changing this
    // line, the unbind line and the layout together.
    target.idcardRigth = Utils.findRequiredViewAsType(source, R.id.idcard_rigth, "field 'idcardRigth'", ImageView.class);
    target.txtDriverCard = Utils.findRequiredViewAsType(source, R.id.txt_driver_card, "field 'txtDriverCard'", TextView.class);
    target.driverCardLayout = Utils.findRequiredViewAsType(source, R.id.driver_card_layout, "field 'driverCardLayout'", RelativeLayout.class);
    target.driver = Utils.findRequiredViewAsType(source, R.id.driver, "field 'driver'", ImageView.class);
    // driveCardLayout (drive_card_layout) is a different view from driverCardLayout
    // (driver_card_layout) two lines above; the names differ by one letter.
    target.driveCardLayout = Utils.findRequiredViewAsType(source, R.id.drive_card_layout, "field 'driveCardLayout'", RelativeLayout.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views so the view tree can be
    // collected; any later access from the activity sees null.
    target.carCodeValue = null;
    target.carCodeLayout = null;
    target.goodsValue = null;
    target.goodsLayout = null;
    target.travelCard = null;
    target.travelCardLayout = null;
    target.carModelValue = null;
    target.carModelLayout = null;
    target.carLengthValue = null;
    target.carLengthLayout = null;
    target.ivInsurance = null;
    target.insuranceImg = null;
    target.insuranceLayout = null;
    target.licenceImg = null;
    target.licenceTxt = null;
    target.wayLicenceLayout = null;
    target.driverNameValue = null;
    target.driverNameLayout = null;
    target.driverCodeValue = null;
    target.driverCodeLayout = null;
    target.llID = null;
    target.idcardLeft = null;
    target.idcardRigth = null;
    target.txtDriverCard = null;
    target.driverCardLayout = null;
    target.driver = null;
    target.driveCardLayout = null;
    target.userLayout = null;

    // Cleared after the fields, so any further call hits the check above.
    this.target = null;
  }
}
