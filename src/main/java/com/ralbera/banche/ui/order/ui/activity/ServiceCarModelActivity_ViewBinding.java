/*
 * Binds a ServiceCarModelActivity's carmodel EditText into its mCarmodel field when constructed.
 * unbind nulls that field and the held target. Calling unbind again throws IllegalStateException,
 * because the target is already null.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class ServiceCarModelActivity_ViewBinding<T extends ServiceCarModelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceCarModelActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id, naming mCarmodel in the message.
    target.mCarmodel = Utils.findRequiredViewAsType(source, R.id.carmodel, "field 'mCarmodel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCarmodel = null;

    this.target = null;
  }
}
