/*
 * Binds LoginActivity's four view fields and its register and forgot-password click handlers from
 * a source view. It keeps references to the two clickable views so unbind can detach their
 * listeners. findRequiredView throws if an id is missing, so the layout must contain all six ids.
 */
package com.ralbera.banche.ui.common.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view2131297570;

  private View view2131296870;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.account, "field 'mEditPhone'", EditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEditPwd'", EditText.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.register, "method 'GoToRegister'");
    view2131297570 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap forwards one call to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.GoToRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'GoToForgetPsw'");
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.GoToForgetPsw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditPhone = null;
    target.mEditPwd = null;
    target.tvAgreement = null;
    target.loginBtn = null;

    // Listeners are removed from the stored views so they no longer hold the activity after
    // unbinding.
    view2131297570.setOnClickListener(null);
    view2131297570 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;

    this.target = null;
  }
}
