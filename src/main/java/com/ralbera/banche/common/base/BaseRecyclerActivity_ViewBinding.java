/*
 * Binds the two list views of BaseRecyclerActivity onto the target's fields.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind nulls both
 * fields and the target, and a second unbind throws IllegalStateException.
 */
package com.ralbera.banche.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class BaseRecyclerActivity_ViewBinding<T extends BaseRecyclerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRecyclerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
