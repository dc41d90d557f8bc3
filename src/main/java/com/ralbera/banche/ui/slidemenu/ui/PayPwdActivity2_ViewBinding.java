/*
 * Looks up the title bar, confirm text, bottom layout and code-entry widget of a PayPwdActivity2
 * by id and assigns them to its fields, then nulls those four fields on unbind. Binding must
 * happen before onCreate attaches listeners, because those calls dereference the fields. Each
 * lookup throws, naming its field, if the view is missing or has another type.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jyn.vcview.VerificationCodeView;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class PayPwdActivity2_ViewBinding<T extends PayPwdActivity2> implements Unbinder {
  protected T target;

  @UiThread
  public PayPwdActivity2_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationcodeview'", VerificationCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so calling unbind a second time throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tvSure = null;
    target.llBottom = null;
    target.verificationcodeview = null;

    this.target = null;
  }
}
