/*
 * Binds the four views of the points screen from the source view into fields of the target
 * activity, and sets them back to null on unbind, using ButterKnife's required-view lookup.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralbera.banche.ui.R;

public class MyPointsActivity_ViewBinding<T extends MyPointsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyPointsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.rev = Utils.findRequiredViewAsType(source, R.id.rev, "field 'rev'", XRecyclerView.class);
    target.countnum = Utils.findRequiredViewAsType(source, R.id.countnum, "field 'countnum'", TextView.class);
    // The field named rule takes the view with id ponitrule; the quoted name is used only in the
    // error message.
    target.rule = Utils.findRequiredViewAsType(source, R.id.ponitrule, "field 'rule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rev = null;
    target.countnum = null;
    target.rule = null;
  }
}
