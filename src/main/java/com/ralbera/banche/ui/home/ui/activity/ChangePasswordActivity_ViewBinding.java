/*
 * Binds the three password fields and the submit button of ChangePasswordActivity from the given
 * source view, and nulls them on unbind. Each lookup is required and fails with the quoted field
 * name if the id is missing or has another view class. A second unbind throws because the target
 * has already been cleared.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The source view must contain all four ids, or construction fails at the first missing one.
    target.mEditOldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'mEditOldPwd'", EditText.class);
    target.mEditFirstPwd = Utils.findRequiredViewAsType(source, R.id.first_pwd, "field 'mEditFirstPwd'", EditText.class);
    target.mEditSecondPwd = Utils.findRequiredViewAsType(source, R.id.second_pwd, "field 'mEditSecondPwd'", EditText.class);
    target.submitChange = Utils.findRequiredViewAsType(source, R.id.submit_change, "field 'submitChange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a repeated unbind from writing nulls into an activity that no longer belongs to
    // this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditOldPwd = null;
    target.mEditFirstPwd = null;
    target.mEditSecondPwd = null;
    target.submitChange = null;

    // Cleared after the fields so that any later unbind hits the guard.
    this.target = null;
  }
}
