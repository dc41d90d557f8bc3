/*
 * Binds the date and message text views of a MessageDetailActivity from a root view when
 * constructed, and nulls those two fields on unbind. The activity must not read the fields before
 * construction or after unbind.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.dateAddTimeTv = Utils.findRequiredViewAsType(source, R.id.date_add_time_tv, "field 'dateAddTimeTv'", TextView.class);
    target.messageContext = Utils.findRequiredViewAsType(source, R.id.message_context, "field 'messageContext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateAddTimeTv = null;
    target.messageContext = null;

    this.target = null;
  }
}
