/*
 * Binds ten widgets of the finish-payment layout into the activity's fields through ButterKnife's
 * Unbinder contract, and clears them again. The constructor must run on the UI thread with the
 * inflated layout as its source. unbind() then sets the same fields back to null, so the activity
 * stops holding references to the views.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

/**
 * The held target is the only state, and it also marks whether the bindings are still live.
 */
public class FinishPaymentActivity_ViewBinding<T extends FinishPaymentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FinishPaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. A layout that loses one of these ids therefore stops binding at the first missing
    // view.
    target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.total_freight, "field 'mTxtTotal'", TextView.class);
    target.mTxtDeposit = Utils.findRequiredViewAsType(source, R.id.paid_deposit, "field 'mTxtDeposit'", TextView.class);
    target.markImageView = Utils.findRequiredViewAsType(source, R.id.mark_image, "field 'markImageView'", ImageView.class);
    target.mTxtBaoXianjin = Utils.findRequiredViewAsType(source, R.id.baoxian_feiyong, "field 'mTxtBaoXianjin'", TextView.class);
    target.mCheckZhifubao = Utils.findRequiredViewAsType(source, R.id.zhifubao_check, "field 'mCheckZhifubao'", ImageView.class);
    target.mAlipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'mAlipayLayout'", RelativeLayout.class);
    target.mCheckWeixin = Utils.findRequiredViewAsType(source, R.id.weixin_check, "field 'mCheckWeixin'", ImageView.class);
    target.mWxpayLayout = Utils.findRequiredViewAsType(source, R.id.wxpay_layout, "field 'mWxpayLayout'", RelativeLayout.class);
    target.mTxtShouldPay = Utils.findRequiredViewAsType(source, R.id.show_paymoney, "field 'mTxtShouldPay'", TextView.class);
    target.mEnsurseBtn = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mEnsurseBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtTotal = null;
    target.mTxtDeposit = null;
    target.markImageView = null;
    target.mTxtBaoXianjin = null;
    target.mCheckZhifubao = null;
    target.mAlipayLayout = null;
    target.mCheckWeixin = null;
    target.mWxpayLayout = null;
    target.mTxtShouldPay = null;
    target.mEnsurseBtn = null;

    // Clearing target last is what makes the null check above trip on any later call.
    this.target = null;
  }
}
