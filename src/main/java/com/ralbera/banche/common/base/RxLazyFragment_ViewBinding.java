/*
 * Binds and clears RxLazyFragment's three views. The constructor looks up each id in the source
 * view as a required view of the field's type, and Butter Knife's findRequiredViewAsType throws if
 * an id is missing or has the wrong type. unbind nulls the fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.ralbera.banche.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class RxLazyFragment_ViewBinding<T extends RxLazyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RxLazyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.swipeLayout = null;
    target.fab = null;

    this.target = null;
  }
}
