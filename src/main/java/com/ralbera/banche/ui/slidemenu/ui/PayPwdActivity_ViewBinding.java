/*
 * Looks up seven views of a PayPwdActivity by id and assigns them to its fields: the title bar,
 * confirm text, bottom layout, code input, code-request button, code row and code-entry widget. On
 * unbind, it nulls the same seven fields. initView subscribes to clicks on the request button and
 * sets listeners on the confirm text and the widget, so binding must run first. Each lookup
 * throws, naming its field, when the view is absent or of another type.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.custom.view.MyTextView;
import com.jyn.vcview.VerificationCodeView;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class PayPwdActivity_ViewBinding<T extends PayPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.getcode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'getcode'", MyTextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationcodeview'", VerificationCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: target is set to null at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tvSure = null;
    target.llBottom = null;
    target.etCode = null;
    target.getcode = null;
    target.llCode = null;
    // Every field assigned in the constructor is cleared here, so the views can be released with
    // the layout.
    target.verificationcodeview = null;

    this.target = null;
  }
}
