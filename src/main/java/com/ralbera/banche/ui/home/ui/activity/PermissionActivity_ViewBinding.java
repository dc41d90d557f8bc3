/*
 * Binds PermissionActivity's agreement text and two MyButton fields to views looked up by id in
 * source, throwing when any view is missing or of another type. unbind nulls the three fields and
 * the target, and a second call throws IllegalStateException because target is already null.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.custom.view.MyButton;
import com.ralbera.banche.ui.R;

public class PermissionActivity_ViewBinding<T extends PermissionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PermissionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", MyButton.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", MyButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAgreement = null;
    target.sureBtn = null;
    target.cancelBtn = null;

    this.target = null;
  }
}
