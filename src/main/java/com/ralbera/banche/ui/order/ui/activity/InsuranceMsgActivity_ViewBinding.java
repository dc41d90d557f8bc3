/*
 * Binds the views of an InsuranceMsgActivity layout into the activity's fields and loads two photo
 * option string arrays from resources. The constructor looks up each view by ID in the given
 * source view and checks it against the expected widget class. unbind reverses only the view
 * fields, nulling them and the stored target, so it can run once per binding.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class InsuranceMsgActivity_ViewBinding<T extends InsuranceMsgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InsuranceMsgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field in the quoted text when the ID is
    // absent from source or the view is not of the requested class, so a layout change surfaces
    // here rather than as a later null view.
    target.etInsuranceCoverage = Utils.findRequiredViewAsType(source, R.id.et_insurance_coverage, "field 'etInsuranceCoverage'", EditText.class);
    target.car_nuber = Utils.findRequiredViewAsType(source, R.id.car_nuber, "field 'car_nuber'", EditText.class);
    target.tvInsuranceAmount = Utils.findRequiredViewAsType(source, R.id.tv_insurance_amount, "field 'tvInsuranceAmount'", TextView.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
    target.btnCompute = Utils.findRequiredViewAsType(source, R.id.btn_compute, "field 'btnCompute'", Button.class);
    target.btnBaoxian = Utils.findRequiredViewAsType(source, R.id.btn_baoxian, "field 'btnBaoxian'", Button.class);
    target.Times = Utils.findRequiredViewAsType(source, R.id.times, "field 'Times'", TextView.class);
    target.cbInsurance = Utils.findRequiredViewAsType(source, R.id.cb_insurance, "field 'cbInsurance'", LinearLayout.class);

    // Both arrays come from the source view's resources and are left on the target by unbind,
    // which clears only view references.
    Resources res = source.getResources();
    target.selectPhoto = res.getStringArray(R.array.array_photo);
    target.lookPhoto = res.getStringArray(R.array.photo_look);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInsuranceCoverage = null;
    target.car_nuber = null;
    target.tvInsuranceAmount = null;
    target.ivFrame = null;
    target.btnCompute = null;
    target.btnBaoxian = null;
    target.Times = null;
    target.cbInsurance = null;

    this.target = null;
  }
}
