/*
 * Connects SelectCalendarActivity's annotated fields and click handler to its inflated layout, and
 * later disconnects them. The constructor looks up the three views the activity reads and the
 * three clickable views, and routes every click on the latter to setOnViewClick. The clickable
 * views are kept in fields so that unbind can remove their listeners. unbind clears all of this
 * and can succeed only once per binding.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class SelectCalendarActivity_ViewBinding<T extends SelectCalendarActivity> implements Unbinder {
  protected T target;

  private View view2131296953;

  private View view2131296863;

  private View view2131296575;

  @UiThread
  public SelectCalendarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // is not of the stated type, instead of leaving a null field.
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    target.mTvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'mTvCurrentDay'", TextView.class);
    target.mTvSelectDay = Utils.findRequiredViewAsType(source, R.id.tv_select_day, "field 'mTvSelectDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'setOnViewClick'");
    view2131296953 = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicking after the previous one, so back, current-day and confirm each fire once for a rapid
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_current, "method 'setOnViewClick'");
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'setOnViewClick'");
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.widget = null;
    target.mTvCurrentDay = null;
    target.mTvSelectDay = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;

    // Clearing target last is what makes a repeated unbind detectable.
    this.target = null;
  }
}
