/*
 * Fills the view fields of a DriverRoutePlanActivity from an inflated view tree and later clears
 * them. The constructor looks up each view by resource id in the source and stores it on the
 * target, and unbind sets every one of those fields back to null. The binding keeps the target it
 * was built with, so unbind has to come after construction and works only once.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

/**
 * The type parameter lets the same binding serve subclasses of the activity, because it only
 * touches fields declared on DriverRoutePlanActivity.
 */
public class DriverRoutePlanActivity_ViewBinding<T extends DriverRoutePlanActivity> implements Unbinder {
  /**
   * Holds the activity while it is bound and becomes null after unbind, which is the state the
   * check in unbind tests.
   */
  protected T target;

  @UiThread
  public DriverRoutePlanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is not in source or the view is not of
    // the given class, and the quoted field name goes into that message, so all seventeen views
    // must be present in the layout.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvGps = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tvGps'", TextView.class);
    target.ivBeginLocation = Utils.findRequiredViewAsType(source, R.id.iv_begin_location, "field 'ivBeginLocation'", ImageView.class);
    target.tvBeginAddress = Utils.findRequiredViewAsType(source, R.id.tv_begin_address, "field 'tvBeginAddress'", TextView.class);
    target.tvBeginCity = Utils.findRequiredViewAsType(source, R.id.tv_begin_city, "field 'tvBeginCity'", TextView.class);
    target.llBeginLocation = Utils.findRequiredViewAsType(source, R.id.ll_begin_location, "field 'llBeginLocation'", LinearLayout.class);
    target.ivBeginLocationEdit = Utils.findRequiredViewAsType(source, R.id.iv_begin_location_edit, "field 'ivBeginLocationEdit'", ImageView.class);
    target.ivEndLocation = Utils.findRequiredViewAsType(source, R.id.iv_end_location, "field 'ivEndLocation'", ImageView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCity'", TextView.class);
    target.llEndLocation = Utils.findRequiredViewAsType(source, R.id.ll_end_location, "field 'llEndLocation'", LinearLayout.class);
    target.ivEndLocationEdit = Utils.findRequiredViewAsType(source, R.id.iv_end_location_edit, "field 'ivEndLocationEdit'", ImageView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local so the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    // A second call to unbind finds the target already cleared and throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field means the activity no longer holds the views, including the map
    // view, once unbind has run.
    target.titlebar = null;
    target.mapView = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.tvGps = null;
    target.ivBeginLocation = null;
    target.tvBeginAddress = null;
    target.tvBeginCity = null;
    target.llBeginLocation = null;
    target.ivBeginLocationEdit = null;
    target.ivEndLocation = null;
    target.tvEndAddress = null;
    target.tvEndCity = null;
    target.llEndLocation = null;
    target.ivEndLocationEdit = null;
    target.tvMileage = null;
    target.cardView = null;

    // Clearing the stored target is what makes a later unbind fail the check above.
    this.target = null;
  }
}
