/*
 * Binds an AuthenticationActivity's fields to its views. The constructor finds each view by id
 * under the given root and assigns it to the target, and unbind nulls those fields. unbind works
 * once: it drops the target reference, so another call throws.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups run in field order, and each throws an exception naming the field if its id is absent
   * or the view has another type. et_bank_mobile is bound as a TextView to match the field's
   * declared type.
   */
  @UiThread
  public AuthenticationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.etBankMobile = Utils.findRequiredViewAsType(source, R.id.et_bank_mobile, "field 'etBankMobile'", TextView.class);
    target.llBankMobile = Utils.findRequiredViewAsType(source, R.id.ll_bank_mobile, "field 'llBankMobile'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.etCardholderName = Utils.findRequiredViewAsType(source, R.id.et_cardholder_name, "field 'etCardholderName'", EditText.class);
    target.llCardholderName = Utils.findRequiredViewAsType(source, R.id.ll_cardholder_name, "field 'llCardholderName'", LinearLayout.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.llId = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'llId'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * Clears the fourteen view fields and then the target, so afterwards the activity holds none of
   * these views. Overriding implementations must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.iv1 = null;
    target.iv2 = null;
    target.tv1 = null;
    target.etBankMobile = null;
    target.llBankMobile = null;
    target.ll1 = null;
    target.etCardholderName = null;
    target.llCardholderName = null;
    target.etId = null;
    target.llId = null;
    target.ll2 = null;
    target.tvSure = null;
    target.llBottom = null;

    this.target = null;
  }
}
