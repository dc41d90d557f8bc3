/*
 * Binds the views of the CostSubitemActivity layout to that activity's fields through ButterKnife,
 * and clears them again on unbind. The constructor looks up each view by its resource id inside
 * the source view and casts it to the field's declared type. unbind nulls the same fields and then
 * drops its own reference to the target. The fields must be bound before the activity reads them,
 * and unbind can succeed only once, because a second call finds target null and throws.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.common.view.TwoStateButton;
import com.ralbera.banche.ui.R;

/**
 * Because T only has to extend CostSubitemActivity, the same binding also serves subclasses,
 * writing into the fields they inherit.
 */
public class CostSubitemActivity_ViewBinding<T extends CostSubitemActivity> implements Unbinder {
  /**
   * Holds the activity being bound. It is null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public CostSubitemActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing from the layout
    // or the view has a different type. The quoted field name is used in that error message.
    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'mLeftButton'", ImageView.class);
    target.mTvStartEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_end_location, "field 'mTvStartEndLocation'", TextView.class);
    target.mTvBaseCost = Utils.findRequiredViewAsType(source, R.id.tv_base_cost, "field 'mTvBaseCost'", TextView.class);
    target.yellowCb = Utils.findRequiredViewAsType(source, R.id.yellow_cb, "field 'yellowCb'", CheckBox.class);
    target.yellowRlLayout = Utils.findRequiredViewAsType(source, R.id.yellow_rl_layout, "field 'yellowRlLayout'", RelativeLayout.class);
    target.yellowCostTv = Utils.findRequiredViewAsType(source, R.id.yellow_cost_tv, "field 'yellowCostTv'", TextView.class);
    target.yellowCantboardCb = Utils.findRequiredViewAsType(source, R.id.yellow_cantboard_cb, "field 'yellowCantboardCb'", CheckBox.class);
    target.yellowCantboardRlLayout = Utils.findRequiredViewAsType(source, R.id.yellow_cantboard_rl_layout, "field 'yellowCantboardRlLayout'", RelativeLayout.class);
    target.yellowCantboardCostTv = Utils.findRequiredViewAsType(source, R.id.yellow_cantboard_cost_tv, "field 'yellowCantboardCostTv'", TextView.class);
    target.blueCb = Utils.findRequiredViewAsType(source, R.id.blue_cb, "field 'blueCb'", CheckBox.class);
    target.blueRlLayout = Utils.findRequiredViewAsType(source, R.id.blue_rl_layout, "field 'blueRlLayout'", RelativeLayout.class);
    target.blueCostTv = Utils.findRequiredViewAsType(source, R.id.blue_cost_tv, "field 'blueCostTv'", TextView.class);
    target.blueCantboardCb = Utils.findRequiredViewAsType(source, R.id.blue_cantboard_cb, "field 'blueCantboardCb'", CheckBox.class);
    target.blueCantboardRlLayout = Utils.findRequiredViewAsType(source, R.id.blue_cantboard_rl_layout, "field 'blueCantboardRlLayout'", RelativeLayout.class);
    target.blueCantboardCostTv = Utils.findRequiredViewAsType(source, R.id.blue_cantboard_cost_tv, "field 'blueCantboardCostTv'", TextView.class);
    // Here the field name and the id do not follow one pattern (mFiveCostItem binds five_cost_tv).
    // A rename on either side must be matched on this line, not inferred from the name.
    target.mFiveCostItem = Utils.findRequiredViewAsType(source, R.id.five_cost_tv, "field 'mFiveCostItem'", TextView.class);
    target.mFiveCb = Utils.findRequiredViewAsType(source, R.id.five_cb, "field 'mFiveCb'", CheckBox.class);
    target.mFiveRlLayout = Utils.findRequiredViewAsType(source, R.id.five_rl_layout, "field 'mFiveRlLayout'", RelativeLayout.class);
    target.mThreeBoxCostItem = Utils.findRequiredViewAsType(source, R.id.three_box_cost_tv, "field 'mThreeBoxCostItem'", TextView.class);
    target.mThreeBoxCb = Utils.findRequiredViewAsType(source, R.id.three_box_cb, "field 'mThreeBoxCb'", CheckBox.class);
    target.mThreeBoxRlLayout = Utils.findRequiredViewAsType(source, R.id.three_box_rl_layout, "field 'mThreeBoxRlLayout'", RelativeLayout.class);
    target.mFiveBoxCostItem = Utils.findRequiredViewAsType(source, R.id.five_box_cost_tv, "field 'mFiveBoxCostItem'", TextView.class);
    target.mFiveBoxCb = Utils.findRequiredViewAsType(source, R.id.five_box_cb, "field 'mFiveBoxCb'", CheckBox.class);
    target.mFiveBoxRlLayout = Utils.findRequiredViewAsType(source, R.id.five_box_rl_layout, "field 'mFiveBoxRlLayout'", RelativeLayout.class);
    target.mEightCostItem = Utils.findRequiredViewAsType(source, R.id.eight_cost_tv, "field 'mEightCostItem'", TextView.class);
    target.mEightCb = Utils.findRequiredViewAsType(source, R.id.eight_cb, "field 'mEightCb'", CheckBox.class);
    target.mEightRlLayout = Utils.findRequiredViewAsType(source, R.id.eight_rl_layout, "field 'mEightRlLayout'", RelativeLayout.class);
    target.rlRedEnvelopes = Utils.findRequiredViewAsType(source, R.id.rl_red_envelopes, "field 'rlRedEnvelopes'", RelativeLayout.class);
    target.llYcdk = Utils.findRequiredViewAsType(source, R.id.ll_ycdk, "field 'llYcdk'", LinearLayout.class);
    target.mRlTwoStateBtn = Utils.findRequiredViewAsType(source, R.id.rl_two_state_btn, "field 'mRlTwoStateBtn'", RelativeLayout.class);
    // The view is cast to the project's TwoStateButton, so the layout must declare that class at
    // btn_twostatebutton or binding fails.
    target.mTwoStateButton = Utils.findRequiredViewAsType(source, R.id.btn_twostatebutton, "field 'mTwoStateButton'", TwoStateButton.class);
    target.serviceTotalEt = Utils.findRequiredViewAsType(source, R.id.service_total_et, "field 'serviceTotalEt'", EditText.class);
    target.tvTrue = Utils.findRequiredViewAsType(source, R.id.tv_true, "field 'tvTrue'", TextView.class);
    target.mPlatformBoxCostItem = Utils.findRequiredViewAsType(source, R.id.platform_box_cost_tv, "field 'mPlatformBoxCostItem'", TextView.class);
    target.mPlatformBoxCb = Utils.findRequiredViewAsType(source, R.id.platform_box_cb, "field 'mPlatformBoxCb'", CheckBox.class);
    target.mPlatformBoxRlLayout = Utils.findRequiredViewAsType(source, R.id.platform_box_rl_layout, "field 'mPlatformBoxRlLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, in the same order, so the activity keeps no view
    // references after unbinding. A field added to the constructor needs a matching line here.
    target.mLeftButton = null;
    target.mTvStartEndLocation = null;
    target.mTvBaseCost = null;
    target.yellowCb = null;
    target.yellowRlLayout = null;
    target.yellowCostTv = null;
    target.yellowCantboardCb = null;
    target.yellowCantboardRlLayout = null;
    target.yellowCantboardCostTv = null;
    target.blueCb = null;
    target.blueRlLayout = null;
    target.blueCostTv = null;
    target.blueCantboardCb = null;
    target.blueCantboardRlLayout = null;
    target.blueCantboardCostTv = null;
    target.mFiveCostItem = null;
    target.mFiveCb = null;
    target.mFiveRlLayout = null;
    target.mThreeBoxCostItem = null;
    target.mThreeBoxCb = null;
    target.mThreeBoxRlLayout = null;
    target.mFiveBoxCostItem = null;
    target.mFiveBoxCb = null;
    target.mFiveBoxRlLayout = null;
    target.mEightCostItem = null;
    target.mEightCb = null;
    target.mEightRlLayout = null;
    target.rlRedEnvelopes = null;
    target.llYcdk = null;
    target.mRlTwoStateBtn = null;
    target.mTwoStateButton = null;
    target.serviceTotalEt = null;
    target.tvTrue = null;
    target.mPlatformBoxCostItem = null;
    target.mPlatformBoxCb = null;
    target.mPlatformBoxRlLayout = null;

    // Clearing target last makes any later unbind call throw instead of silently running again.
    this.target = null;
  }
}
