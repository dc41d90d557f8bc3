/*
 * Fills WithdrawalActivity's view fields with views found by id under a given root view, and sets
 * those same fields back to null when unbind is called.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class WithdrawalActivity_ViewBinding<T extends WithdrawalActivity> implements Unbinder {
  protected T target;

  /**
   * Each required lookup throws if the id is missing from the layout. The typed lookups also throw
   * if the view is not of the stated class, so a layout change shows up as soon as binding runs.
   */
  @UiThread
  public WithdrawalActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bankCb = Utils.findRequiredViewAsType(source, R.id.bank_cb, "field 'bankCb'", RadioButton.class);
    target.zhiCb = Utils.findRequiredViewAsType(source, R.id.zhi_cb, "field 'zhiCb'", RadioButton.class);
    target.llZhi = Utils.findRequiredViewAsType(source, R.id.ll_zhi, "field 'llZhi'", LinearLayout.class);
    target.yellowTv = Utils.findRequiredViewAsType(source, R.id.yellow_tv, "field 'yellowTv'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.llChooseList = Utils.findRequiredViewAsType(source, R.id.ll_choose_list, "field 'llChooseList'", LinearLayout.class);
    // The plain View fields use the untyped lookup, because any view type fits them.
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tvAvailableBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bankCb = null;
    target.zhiCb = null;
    target.llZhi = null;
    target.yellowTv = null;
    target.llBank = null;
    target.llChooseList = null;
    target.view3 = null;
    target.titlebar = null;
    target.view = null;
    target.tvSure = null;
    target.llBottom = null;
    target.etPrice = null;
    target.view2 = null;
    target.tvAvailableBalance = null;

    // Dropping the reference releases the activity and marks the binding as cleared.
    this.target = null;
  }
}
