/*
 * ButterKnife binding for InvoicingActivity2. The constructor finds R.id.iv in source and stores
 * it as target.iv. It throws IllegalStateException if the id is missing or the view is not an
 * ImageView. unbind clears that field, and a second unbind throws.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class InvoicingActivity2_ViewBinding<T extends InvoicingActivity2> implements Unbinder {
  protected T target;

  @UiThread
  public InvoicingActivity2_ViewBinding(T target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;

    this.target = null;
  }
}
