/*
 * Binds the views of a resource sub-detail screen to fields of a ResourceSubDetailActivity, and
 * later releases them. The constructor runs once per binding: it stores the target, then looks up
 * each required view by id inside the given source view, checks its type, and assigns it to the
 * matching field. unbind() reverses this by setting every one of those fields back to null and
 * then dropping the target. So the fields are only usable between construction and unbind(), and
 * unbind() may succeed just once per instance.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.custom.view.SpringScrollView;
import com.ralbera.banche.common.view.SwitchButton;
import com.ralbera.banche.ui.R;

/**
 * The type parameter lets the same binding serve ResourceSubDetailActivity or any subclass of it,
 * since it only writes fields declared on the base type.
 */
public class ResourceSubDetailActivity_ViewBinding<T extends ResourceSubDetailActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is non-null from construction until unbind()
   * succeeds, and unbind() uses null here as its "already released" marker.
   */
  protected T target;

  /**
   * Must run on the UI thread, since it reads the live view hierarchy. Source is the root to
   * search under, often the activity's decor view. If any id below is absent or the found view is
   * not the requested class, the Butter Knife lookup throws. The message then names the field from
   * the quoted description, e.g. "field 'mTvCost'", so the screen cannot start with a partly bound
   * set of fields.
   */
  @UiThread
  public ResourceSubDetailActivity_ViewBinding(T target, View source) {
    // The target is stored before any lookups, so it is already set if a lookup throws partway.
    this.target = target;

    // Each line follows the same pattern: view id, a description used only in error messages, and
    // the expected class the result is cast to. To add a field, add a line here and a matching
    // null assignment in unbind(), or the new field keeps its view after unbinding.
    target.mSpringScrollView = Utils.findRequiredViewAsType(source, R.id.springScrollView, "field 'mSpringScrollView'", SpringScrollView.class);
    target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'mTvReleaseTime'", TextView.class);
    target.mTvReleaseCost = Utils.findRequiredViewAsType(source, R.id.tv_release_cost, "field 'mTvReleaseCost'", TextView.class);
    target.mIvDetailed = Utils.findRequiredViewAsType(source, R.id.iv_detailed, "field 'mIvDetailed'", ImageView.class);
    target.mRlDetailSubitem = Utils.findRequiredViewAsType(source, R.id.rl_detail_subitem, "field 'mRlDetailSubitem'", RelativeLayout.class);
    target.mTvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'mTvVehicleType'", TextView.class);
    target.mTvLoadingTime = Utils.findRequiredViewAsType(source, R.id.tv_loading_time, "field 'mTvLoadingTime'", TextView.class);
    // The AM/PM toggle is bound as the project's own SwitchButton type, so the layout must declare
    // that exact class (or a subclass) under this id.
    target.mAmPmSwitch = Utils.findRequiredViewAsType(source, R.id.am_pm_switch, "field 'mAmPmSwitch'", SwitchButton.class);
    target.mIvBeginLocationEdit = Utils.findRequiredViewAsType(source, R.id.iv_begin_location_edit, "field 'mIvBeginLocationEdit'", ImageView.class);
    target.mTvBeginAddress = Utils.findRequiredViewAsType(source, R.id.tv_begin_address, "field 'mTvBeginAddress'", TextView.class);
    target.mTvBeginCity = Utils.findRequiredViewAsType(source, R.id.tv_begin_city, "field 'mTvBeginCity'", TextView.class);
    target.mLlBeginLocation = Utils.findRequiredViewAsType(source, R.id.ll_begin_location, "field 'mLlBeginLocation'", LinearLayout.class);
    target.mIvEndLocationEdit = Utils.findRequiredViewAsType(source, R.id.iv_end_location_edit, "field 'mIvEndLocationEdit'", ImageView.class);
    target.mTvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'mTvEndAddress'", TextView.class);
    target.mTvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'mTvEndCity'", TextView.class);
    target.mLlEndLocation = Utils.findRequiredViewAsType(source, R.id.ll_end_location, "field 'mLlEndLocation'", LinearLayout.class);
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
    target.mTvCostType = Utils.findRequiredViewAsType(source, R.id.tv_cost_type, "field 'mTvCostType'", TextView.class);
    target.mTvScooterType = Utils.findRequiredViewAsType(source, R.id.tv_scooter_type, "field 'mTvScooterType'", TextView.class);
    target.mTvValidateCar = Utils.findRequiredViewAsType(source, R.id.tv_validate_car, "field 'mTvValidateCar'", TextView.class);
    target.mTvRedEnvelopes = Utils.findRequiredViewAsType(source, R.id.tv_red_envelopes, "field 'mTvRedEnvelopes'", TextView.class);
    target.mRlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'mRlDetail'", RelativeLayout.class);
    target.mLlChangeCost = Utils.findRequiredViewAsType(source, R.id.ll_change_cost, "field 'mLlChangeCost'", LinearLayout.class);
    target.mTvUploadVoucher = Utils.findRequiredViewAsType(source, R.id.tv_upload_voucher, "field 'mTvUploadVoucher'", TextView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    target.mCostDetailLl = Utils.findRequiredViewAsType(source, R.id.cost_detail_ll, "field 'mCostDetailLl'", LinearLayout.class);
    target.mRlContactInfo = Utils.findRequiredViewAsType(source, R.id.rl_contact_information, "field 'mRlContactInfo'", RelativeLayout.class);
    target.mTvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'mTvDepart'", TextView.class);
    target.mTvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'mTvReceive'", TextView.class);
    target.mIvContactEdit = Utils.findRequiredViewAsType(source, R.id.iv_contact_edit, "field 'mIvContactEdit'", ImageView.class);
    target.mTvServiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_service_number, "field 'mTvServiceNumber'", TextView.class);
    target.mRlServiceSub = Utils.findRequiredViewAsType(source, R.id.rl_service_sub, "field 'mRlServiceSub'", RelativeLayout.class);
    target.mRlServiceLayout = Utils.findRequiredViewAsType(source, R.id.rl_service_layout, "field 'mRlServiceLayout'", RelativeLayout.class);
    // CardView comes from the support library, matching the android.support imports, so the layout
    // must use that same CardView class.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mRlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'mRlRemark'", RelativeLayout.class);
    target.mLlServiceRemark = Utils.findRequiredViewAsType(source, R.id.ll_service_remark, "field 'mLlServiceRemark'", LinearLayout.class);
    target.mTvServiceRemark = Utils.findRequiredViewAsType(source, R.id.tv_service_remark, "field 'mTvServiceRemark'", TextView.class);
    target.mRlEditOrLook = Utils.findRequiredViewAsType(source, R.id.rl_edit_or_look, "field 'mRlEditOrLook'", RelativeLayout.class);
    target.mTvEditOrLook = Utils.findRequiredViewAsType(source, R.id.tv_edit_or_look, "field 'mTvEditOrLook'", TextView.class);
    target.mRlValueAdded = Utils.findRequiredViewAsType(source, R.id.rl_value_added, "field 'mRlValueAdded'", RelativeLayout.class);
    target.mInsuranceCustomer = Utils.findRequiredViewAsType(source, R.id.insurance_customer, "field 'mInsuranceCustomer'", LinearLayout.class);
    target.mHalfAlphaLl = Utils.findRequiredViewAsType(source, R.id.half_alpha_ll, "field 'mHalfAlphaLl'", LinearLayout.class);
    // From here on the field names drop the "m" prefix. The lookup pattern is unchanged; only the
    // target field names differ.
    target.detailItemBelongServiceLl = Utils.findRequiredViewAsType(source, R.id.detail_item_belong_service_ll, "field 'detailItemBelongServiceLl'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // Although the field name starts with "tv", the view is looked up under et_belong_price and
    // typed as EditText. Code reading this field gets an editable text field.
    target.tvBelongPrice = Utils.findRequiredViewAsType(source, R.id.et_belong_price, "field 'tvBelongPrice'", EditText.class);
    target.llBelongService = Utils.findRequiredViewAsType(source, R.id.ll_belong_service, "field 'llBelongService'", LinearLayout.class);
    target.detailItemValueAdded = Utils.findRequiredViewAsType(source, R.id.detail_item_value_added, "field 'detailItemValueAdded'", LinearLayout.class);
    target.tvCancelValueAdded = Utils.findRequiredViewAsType(source, R.id.tv_cancel_value_added, "field 'tvCancelValueAdded'", TextView.class);
    target.tvSureValueAdded = Utils.findRequiredViewAsType(source, R.id.tv_sure_value_added, "field 'tvSureValueAdded'", TextView.class);
    // The checkbox is bound as a plain CheckBox. Its checked state is not read or changed here.
    target.cbYcdk = Utils.findRequiredViewAsType(source, R.id.cb_ycdk, "field 'cbYcdk'", CheckBox.class);
    target.doubtIv = Utils.findRequiredViewAsType(source, R.id.doubt_iv, "field 'doubtIv'", ImageView.class);
    // This is the last lookup. Every field set in this constructor has a matching null assignment
    // in unbind(), in the same order.
    target.rlInvoicing = Utils.findRequiredViewAsType(source, R.id.rl_invoicing, "field 'rlInvoicing'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first, so the null check and all the assignments below act on
    // one reference.
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    // Callers must invoke unbind() at most once per binding, typically when the activity is
    // destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field lets the activity drop its view references once unbound.
    target.mSpringScrollView = null;
    target.mTvReleaseTime = null;
    target.mTvReleaseCost = null;
    target.mIvDetailed = null;
    target.mRlDetailSubitem = null;
    target.mTvVehicleType = null;
    target.mTvLoadingTime = null;
    target.mAmPmSwitch = null;
    target.mIvBeginLocationEdit = null;
    target.mTvBeginAddress = null;
    target.mTvBeginCity = null;
    target.mLlBeginLocation = null;
    target.mIvEndLocationEdit = null;
    target.mTvEndAddress = null;
    target.mTvEndCity = null;
    target.mLlEndLocation = null;
    target.mTvMileage = null;
    target.mTvCostType = null;
    target.mTvScooterType = null;
    target.mTvValidateCar = null;
    target.mTvRedEnvelopes = null;
    target.mRlDetail = null;
    target.mLlChangeCost = null;
    target.mTvUploadVoucher = null;
    target.mTvCost = null;
    target.mCostDetailLl = null;
    target.mRlContactInfo = null;
    target.mTvDepart = null;
    target.mTvReceive = null;
    target.mIvContactEdit = null;
    target.mTvServiceNumber = null;
    target.mRlServiceSub = null;
    target.mRlServiceLayout = null;
    target.mCardView = null;
    target.mTvRemark = null;
    target.mRlRemark = null;
    target.mLlServiceRemark = null;
    target.mTvServiceRemark = null;
    target.mRlEditOrLook = null;
    target.mTvEditOrLook = null;
    target.mRlValueAdded = null;
    target.mInsuranceCustomer = null;
    target.mHalfAlphaLl = null;
    target.detailItemBelongServiceLl = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.tvBelongPrice = null;
    target.llBelongService = null;
    target.detailItemValueAdded = null;
    target.tvCancelValueAdded = null;
    target.tvSureValueAdded = null;
    target.cbYcdk = null;
    target.doubtIv = null;
    target.rlInvoicing = null;

    // Clearing the target last both marks this binding as released for the check above and stops
    // the binding from keeping the activity reachable.
    this.target = null;
  }
}
