/*
 * Binds a CSRemarkActivity's content EditText into its csContent field when constructed. unbind
 * nulls that field and the held target. Calling unbind a second time throws IllegalStateException.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class CSRemarkActivity_ViewBinding<T extends CSRemarkActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CSRemarkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id; the field name in the message identifies
    // which binding failed.
    target.csContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'csContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.csContent = null;

    this.target = null;
  }
}
