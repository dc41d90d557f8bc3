/*
 * Connects an OrderRedingActivity to the views of its inflated layout. The constructor looks up
 * each view by resource id inside source, checks its type, and stores it in a field of the target.
 * The five radio buttons also get click listeners that forward to target.onViewClicked, and those
 * buttons are kept in this object's own fields. unbind reverses all of this: it nulls every target
 * field, removes the five listeners and clears the target, so it can succeed only once after
 * construction.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbera.banche.common.view.SwitchButton;
import com.ralbera.banche.ui.R;

/**
 * Generic in T so that a subclass of OrderRedingActivity can be bound by the same code, since
 * every field it writes is declared on OrderRedingActivity.
 */
public class OrderRedingActivity_ViewBinding<T extends OrderRedingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind treats a null value here as proof that it
   * was already called.
   */
  protected T target;

  /**
   * These hold the same View objects as target.rbone through rbfive, typed only as View, so unbind
   * can still detach their listeners after the target's fields have been nulled.
   */
  private View rbOneView;

  private View rbTwoView;

  private View rbThreeView;

  private View rbFourView;

  private View rbFiveView;

  /**
   * The lookups need the UI thread, as the annotation states. Each lookup throws if the id is
   * missing from source or the view has another type, and it puts the quoted description into the
   * message. Nothing is rolled back, so a failure part way through leaves the fields assigned
   * before it set.
   */
  @UiThread
  public OrderRedingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable radio button: it holds the uncast view so the same object can
    // receive the listener after being cast into the target field.
    View view;
    target.mTvServiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_service_number, "field 'mTvServiceNumber'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    // mTvServiceRed receives the RelativeLayout whose id is rl_service_sub.
    target.mTvServiceRed = Utils.findRequiredViewAsType(source, R.id.rl_service_sub, "field 'mTvServiceRed'", RelativeLayout.class);
    target.mRlServiceLayout = Utils.findRequiredViewAsType(source, R.id.rl_service_layout, "field 'mRlServiceLayout'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rlChat'", LinearLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.tvReleaseSuccess = Utils.findRequiredViewAsType(source, R.id.tv_release_success, "field 'tvReleaseSuccess'", TextView.class);
    target.tvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'tvReleaseTime'", TextView.class);
    target.tvReleaseCost = Utils.findRequiredViewAsType(source, R.id.tv_release_cost, "field 'tvReleaseCost'", TextView.class);
    target.tvDetailed = Utils.findRequiredViewAsType(source, R.id.tv_detailed, "field 'tvDetailed'", TextView.class);
    target.ivDetailed = Utils.findRequiredViewAsType(source, R.id.iv_detailed, "field 'ivDetailed'", ImageView.class);
    target.rlDetailSubitem = Utils.findRequiredViewAsType(source, R.id.rl_detail_subitem, "field 'rlDetailSubitem'", RelativeLayout.class);
    target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvVehicleType'", TextView.class);
    target.tvLoadingTime = Utils.findRequiredViewAsType(source, R.id.tv_loading_time, "field 'tvLoadingTime'", TextView.class);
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
    target.tvCostType = Utils.findRequiredViewAsType(source, R.id.tv_cost_type, "field 'tvCostType'", TextView.class);
    target.mTvValidateCar = Utils.findRequiredViewAsType(source, R.id.tv_validate_car, "field 'mTvValidateCar'", TextView.class);
    target.tvRedEnvelopes = Utils.findRequiredViewAsType(source, R.id.tv_red_envelopes, "field 'tvRedEnvelopes'", TextView.class);
    target.commonLocationLl = Utils.findRequiredViewAsType(source, R.id.common_location_ll, "field 'commonLocationLl'", LinearLayout.class);
    // The description names both the field and the onViewClicked method, so a missing rbone view
    // is reported as needed by both.
    view = Utils.findRequiredView(source, R.id.rbone, "field 'rbone' and method 'onViewClicked'");
    target.rbone = Utils.castView(view, R.id.rbone, "field 'rbone'", RadioButton.class);
    rbOneView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable step, posted to the main
    // thread, has run, so a rapid double tap reaches onViewClicked once. The listener captures the
    // final target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rbtwo, rbthree, rbfour and rbfive repeat the rbone pattern. All five share the single
    // onViewClicked handler, which receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.rbtwo, "field 'rbtwo' and method 'onViewClicked'");
    target.rbtwo = Utils.castView(view, R.id.rbtwo, "field 'rbtwo'", RadioButton.class);
    rbTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbthree, "field 'rbthree' and method 'onViewClicked'");
    target.rbthree = Utils.castView(view, R.id.rbthree, "field 'rbthree'", RadioButton.class);
    rbThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RadioGroup is bound as a plain field with no listener, so unbind only has to null
    // target.rg for it.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rbfour, "field 'rbfour' and method 'onViewClicked'");
    target.rbfour = Utils.castView(view, R.id.rbfour, "field 'rbfour'", RadioButton.class);
    rbFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbfive, "field 'rbfive' and method 'onViewClicked'");
    target.rbfive = Utils.castView(view, R.id.rbfive, "field 'rbfive'", RadioButton.class);
    rbFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ettext = Utils.findRequiredViewAsType(source, R.id.ettext, "field 'ettext'", EditText.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The lookup only checks that the view with id am_pm_switch is an instance of the app's
    // SwitchButton class.
    target.mAmPmSwitch = Utils.findRequiredViewAsType(source, R.id.am_pm_switch, "field 'mAmPmSwitch'", SwitchButton.class);
  }

  /**
   * CallSuper obliges any overriding subclass to call this version. A second call throws
   * IllegalStateException because this.target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from referencing views of a layout that is being
    // torn down. Activity code that touches these fields after unbind gets a NullPointerException.
    target.mTvServiceNumber = null;
    target.mTvSure = null;
    target.mTvServiceRed = null;
    target.mRlServiceLayout = null;
    target.ivBack = null;
    target.rlChat = null;
    target.tvUpdate = null;
    target.rlUpdate = null;
    target.tvReleaseSuccess = null;
    target.tvReleaseTime = null;
    target.tvReleaseCost = null;
    target.tvDetailed = null;
    target.ivDetailed = null;
    target.rlDetailSubitem = null;
    target.tvVehicleType = null;
    target.tvLoadingTime = null;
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
    target.tvCostType = null;
    target.mTvValidateCar = null;
    target.tvRedEnvelopes = null;
    target.commonLocationLl = null;
    target.rbone = null;
    target.rbtwo = null;
    target.rbthree = null;
    target.rg = null;
    target.rbfour = null;
    target.rbfive = null;
    target.ettext = null;
    target.text = null;
    target.mAmPmSwitch = null;

    // Each stored view is detached from its listener before the reference is dropped. The
    // anonymous listener holds target, so without this step the view would keep the activity
    // reachable.
    rbOneView.setOnClickListener(null);
    rbOneView = null;
    rbTwoView.setOnClickListener(null);
    rbTwoView = null;
    rbThreeView.setOnClickListener(null);
    rbThreeView = null;
    rbFourView.setOnClickListener(null);
    rbFourView = null;
    rbFiveView.setOnClickListener(null);
    rbFiveView = null;

    // Cleared last so that the null check at the start of unbind catches any repeat call.
    this.target = null;
  }
}
