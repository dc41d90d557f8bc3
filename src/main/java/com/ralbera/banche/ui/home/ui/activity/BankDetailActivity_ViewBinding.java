/*
 * ButterKnife binding for BankDetailActivity: the constructor looks up each annotated view by id
 * in the given root view and assigns it to the activity's package-visible field, and unbind clears
 * those fields again. findRequiredViewAsType throws an exception naming the field when an id is
 * absent or the view has another type, so the layout must contain all nine ids.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class BankDetailActivity_ViewBinding<T extends BankDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BankDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.llSelect1 = Utils.findRequiredViewAsType(source, R.id.ll_select1, "field 'llSelect1'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.llSelect2 = Utils.findRequiredViewAsType(source, R.id.ll_select2, "field 'llSelect2'", LinearLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    // The view field is typed View, so it is found without a type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was nulled by the first, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tv1 = null;
    target.llSelect1 = null;
    target.tv2 = null;
    target.llSelect2 = null;
    target.llSelect = null;
    target.view = null;
    target.recyclerview = null;
    target.swipeLayout = null;
  }
}
