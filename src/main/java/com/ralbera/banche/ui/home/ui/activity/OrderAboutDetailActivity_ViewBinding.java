/*
 * Wires the order detail activity to its layout. The constructor looks up each view by id inside
 * the given source view and stores it in the matching field of the target activity. unbind later
 * sets every one of those fields back to null. Both halves list the same fields, so a field added
 * to one must be added to the other. Lookups go through ButterKnife's required-view helper, so a
 * missing id or a view of another class stops binding with an exception whose message names the
 * field. Each instance binds once and may be unbound once.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.custom.view.SpringScrollView;
import com.ralbera.banche.common.view.CircleImageView;
import com.ralbera.banche.common.view.StepView;
import com.ralbera.banche.ui.R;

/**
 * The type parameter lets the same binder serve this activity or a subclass of it, since all
 * fields are written through the target reference.
 */
public class OrderAboutDetailActivity_ViewBinding<T extends OrderAboutDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Annotated for the UI thread because it touches views; every field written below must already
   * be declared on the activity with a type that accepts the class passed in its lookup.
   */
  @UiThread
  public OrderAboutDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call searches the source hierarchy for the id and casts the result to the given class;
    // a missing view or a wrong class throws instead of leaving the field null, so every field
    // here is non-null once construction finishes.
    target.mSpringScrollView = Utils.findRequiredViewAsType(source, R.id.springScrollView, "field 'mSpringScrollView'", SpringScrollView.class);
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'mStepView'", StepView.class);
    target.mTvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'mTvVehicleType'", TextView.class);
    target.mTvLoadingTime = Utils.findRequiredViewAsType(source, R.id.tv_loading_time, "field 'mTvLoadingTime'", TextView.class);
    target.mTvBeginAddress = Utils.findRequiredViewAsType(source, R.id.tv_begin_address, "field 'mTvBeginAddress'", TextView.class);
    target.mTvBeginCity = Utils.findRequiredViewAsType(source, R.id.tv_begin_city, "field 'mTvBeginCity'", TextView.class);
    // Location rows are looked up as LinearLayout, so the layout must declare them as LinearLayout
    // or a subclass of it.
    target.mLlBeginLocation = Utils.findRequiredViewAsType(source, R.id.ll_begin_location, "field 'mLlBeginLocation'", LinearLayout.class);
    target.mTvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'mTvEndAddress'", TextView.class);
    target.mTvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'mTvEndCity'", TextView.class);
    target.mLlEndLocation = Utils.findRequiredViewAsType(source, R.id.ll_end_location, "field 'mLlEndLocation'", LinearLayout.class);
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
    target.mTvCostType = Utils.findRequiredViewAsType(source, R.id.tv_cost_type, "field 'mTvCostType'", TextView.class);
    target.mTvScooterType = Utils.findRequiredViewAsType(source, R.id.tv_scooter_type, "field 'mTvScooterType'", TextView.class);
    target.mTvValidateCar = Utils.findRequiredViewAsType(source, R.id.tv_validate_car, "field 'mTvValidateCar'", TextView.class);
    target.mTvRedEnvelopes = Utils.findRequiredViewAsType(source, R.id.tv_red_envelopes, "field 'mTvRedEnvelopes'", TextView.class);
    target.mTvUploadVoucher = Utils.findRequiredViewAsType(source, R.id.tv_upload_voucher, "field 'mTvUploadVoucher'", TextView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    target.mTvCostDetail = Utils.findRequiredViewAsType(source, R.id.tv_cost_detail, "field 'mTvCostDetail'", TextView.class);
    target.mCommonLocationLl = Utils.findRequiredViewAsType(source, R.id.common_location_ll, "field 'mCommonLocationLl'", LinearLayout.class);
    // The field mIvDetail takes the view with id iv_detailed; field names and ids need not match,
    // and only the quoted name in the message follows the field.
    target.mIvDetail = Utils.findRequiredViewAsType(source, R.id.iv_detailed, "field 'mIvDetail'", ImageView.class);
    target.mCostDetailLl = Utils.findRequiredViewAsType(source, R.id.cost_detail_ll, "field 'mCostDetailLl'", LinearLayout.class);
    // Service rows are RelativeLayout lookups; changing the tag in the layout to another container
    // type would make this line throw.
    target.mRlServiceSub = Utils.findRequiredViewAsType(source, R.id.rl_service_sub, "field 'mRlServiceSub'", RelativeLayout.class);
    target.mRlServiceLayout = Utils.findRequiredViewAsType(source, R.id.rl_service_layout, "field 'mRlServiceLayout'", RelativeLayout.class);
    target.mTvServiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_service_number, "field 'mTvServiceNumber'", TextView.class);
    target.mTvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'mTvDepart'", TextView.class);
    target.mTvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'mTvReceive'", TextView.class);
    target.mIvContactEdit = Utils.findRequiredViewAsType(source, R.id.iv_contact_edit, "field 'mIvContactEdit'", ImageView.class);
    target.mRlDepartParticularPaper = Utils.findRequiredViewAsType(source, R.id.rl_depart_particular_paper, "field 'mRlDepartParticularPaper'", RelativeLayout.class);
    // Grid views for the depart and receive particular paper sections are bound next to their
    // container and image views; the spelling Parcicular in these field names differs from
    // particular in the ids.
    target.mGvDepartParcicularPaper = Utils.findRequiredViewAsType(source, R.id.gv_depart_particular_paper, "field 'mGvDepartParcicularPaper'", GridView.class);
    target.mIvDepartParcicularPaper = Utils.findRequiredViewAsType(source, R.id.iv_depart_particular_paper, "field 'mIvDepartParcicularPaper'", ImageView.class);
    target.mRlReceiveParticularPaper = Utils.findRequiredViewAsType(source, R.id.rl_receive_particular_paper, "field 'mRlReceiveParticularPaper'", RelativeLayout.class);
    target.mGvReceiveParcicularPaper = Utils.findRequiredViewAsType(source, R.id.gv_receive_particular_paper, "field 'mGvReceiveParcicularPaper'", GridView.class);
    target.mIvReceiveParcicularPaper = Utils.findRequiredViewAsType(source, R.id.iv_receive_particular_paper, "field 'mIvReceiveParcicularPaper'", ImageView.class);
    // The field tv_depart takes the id tv_depart_particular_paper_name, while the id tv_depart
    // itself goes to mTvDepart above.
    target.tv_depart = Utils.findRequiredViewAsType(source, R.id.tv_depart_particular_paper_name, "field 'tv_depart'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mRlEditOrLook = Utils.findRequiredViewAsType(source, R.id.rl_edit_or_look, "field 'mRlEditOrLook'", RelativeLayout.class);
    target.mTvEditOrLook = Utils.findRequiredViewAsType(source, R.id.tv_edit_or_look, "field 'mTvEditOrLook'", TextView.class);
    target.mTvEditOrLookStaut = Utils.findRequiredViewAsType(source, R.id.tv_edit_or_look_staut, "field 'mTvEditOrLookStaut'", TextView.class);
    // mTvInsuranceCarrierLibbility reads the id tv_insurance_carrier_liability, and the message
    // keeps the field spelling as it stands.
    target.mTvInsuranceCarrierLibbility = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability, "field 'mTvInsuranceCarrierLibbility'", TextView.class);
    target.mTvFapiao = Utils.findRequiredViewAsType(source, R.id.tv_fapiao, "field 'mTvFapiao'", TextView.class);
    target.mOrderDriverOtherLl = Utils.findRequiredViewAsType(source, R.id.order_driver_other_ll, "field 'mOrderDriverOtherLl'", LinearLayout.class);
    target.mRlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'mRlDetail'", RelativeLayout.class);
    // CardView here is the support library class, so the layout has to use that same class for the
    // cast to pass.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mCardViewDriverMsg = Utils.findRequiredViewAsType(source, R.id.card_view_driver_msg, "field 'mCardViewDriverMsg'", CardView.class);
    // The driver picture is bound as CircleImageView rather than as a plain ImageView, so code
    // using this field can reach members that class declares.
    target.mIvDriver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'mIvDriver'", CircleImageView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
    target.mIvYun = Utils.findRequiredViewAsType(source, R.id.iv_yun, "field 'mIvYun'", ImageView.class);
    target.mRlDriverPhone = Utils.findRequiredViewAsType(source, R.id.rl_driver_phone, "field 'mRlDriverPhone'", RelativeLayout.class);
    target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mTvDriverPhone'", TextView.class);
    target.mTvDriverId = Utils.findRequiredViewAsType(source, R.id.tv_driver_id, "field 'mTvDriverId'", TextView.class);
    target.mTvDriverPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_driver_plate_number, "field 'mTvDriverPlateNumber'", TextView.class);
    // mTvVehicleTypes takes the id VehicleTypes, a separate view from tv_vehicle_type, which is
    // bound to mTvVehicleType near the top.
    target.mTvVehicleTypes = Utils.findRequiredViewAsType(source, R.id.VehicleTypes, "field 'mTvVehicleTypes'", TextView.class);
    target.mTvDriverLocation = Utils.findRequiredViewAsType(source, R.id.tv_driver_location, "field 'mTvDriverLocation'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    // This binder attaches no click listeners, so any handling for ivBack or the rows below has to
    // be set elsewhere.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // rlChat is looked up as a LinearLayout despite its prefix, so the view with id rl_chat has to
    // be a LinearLayout.
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rlChat'", LinearLayout.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    // Fields ending in 2 bind a second set of cost, detail and insurance views with ids of their
    // own; each one has its own line here and in unbind.
    target.mCostDetailLl2 = Utils.findRequiredViewAsType(source, R.id.cost_detail_ll2, "field 'mCostDetailLl2'", LinearLayout.class);
    target.mTvCost2 = Utils.findRequiredViewAsType(source, R.id.tv_cost2, "field 'mTvCost2'", TextView.class);
    target.mTvCostDetail2 = Utils.findRequiredViewAsType(source, R.id.tv_cost_detail2, "field 'mTvCostDetail2'", TextView.class);
    target.mIvDetail2 = Utils.findRequiredViewAsType(source, R.id.iv_detailed2, "field 'mIvDetail2'", ImageView.class);
    target.mLlInsuranceItem1 = Utils.findRequiredViewAsType(source, R.id.ll_insurance_item1, "field 'mLlInsuranceItem1'", LinearLayout.class);
    target.mLlInsuranceItem2 = Utils.findRequiredViewAsType(source, R.id.ll_insurance_item2, "field 'mLlInsuranceItem2'", LinearLayout.class);
    target.mLlInsuranceCarrierLiability2 = Utils.findRequiredViewAsType(source, R.id.ll_insurance_carrier_liability2, "field 'mLlInsuranceCarrierLiability2'", LinearLayout.class);
    target.mTvInsuranceCarrierLiability2 = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability2, "field 'mTvInsuranceCarrierLiability2'", TextView.class);
    target.mTvInsuranceCarrierLiabilityStaut = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability_staut, "field 'mTvInsuranceCarrierLiabilityStaut'", TextView.class);
    target.mTvInsuranceCarrierLiabilityStaut2 = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability_staut2, "field 'mTvInsuranceCarrierLiabilityStaut2'", TextView.class);
    target.mTvLiabilityInsuranceDriver2 = Utils.findRequiredViewAsType(source, R.id.tv_liability_insurance_driver2, "field 'mTvLiabilityInsuranceDriver2'", TextView.class);
    target.mTvLiabilityInsuranceDriver = Utils.findRequiredViewAsType(source, R.id.tv_liability_insurance_driver, "field 'mTvLiabilityInsuranceDriver'", TextView.class);
    // The liability rows come in three ids, ll_insurance_carrier_liability,
    // ll_insurance_carrier_liability2 and ll_insurance_carrier_liability3, and each is bound to
    // its own field.
    target.mLlInsuranceCarrierLiability = Utils.findRequiredViewAsType(source, R.id.ll_insurance_carrier_liability, "field 'mLlInsuranceCarrierLiability'", LinearLayout.class);
    target.mLlInsuranceCarrierLiability3 = Utils.findRequiredViewAsType(source, R.id.ll_insurance_carrier_liability3, "field 'mLlInsuranceCarrierLiability3'", LinearLayout.class);
    target.mTvInsuranceCarrierLibbilityCover2 = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability_cover2, "field 'mTvInsuranceCarrierLibbilityCover2'", TextView.class);
    target.mTvInsuranceCarrierLibbilityCover = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability_cover, "field 'mTvInsuranceCarrierLibbilityCover'", TextView.class);
    // Edit-or-look views also come in two sets: the first row is a RelativeLayout and the second a
    // LinearLayout, so their containers differ in type.
    target.mLlEditOrLook2 = Utils.findRequiredViewAsType(source, R.id.ll_edit_or_look2, "field 'mLlEditOrLook2'", LinearLayout.class);
    target.mTvEditOrLook2 = Utils.findRequiredViewAsType(source, R.id.tv_edit_or_look2, "field 'mTvEditOrLook2'", TextView.class);
    target.mTvEditOrLookStaut2 = Utils.findRequiredViewAsType(source, R.id.tv_edit_or_look_staut2, "field 'mTvEditOrLookStaut2'", TextView.class);
    target.mInsuranceCustomer = Utils.findRequiredViewAsType(source, R.id.insurance_customer, "field 'mInsuranceCustomer'", LinearLayout.class);
    target.mRlInsuranceSuccess = Utils.findRequiredViewAsType(source, R.id.rl_insurance_success, "field 'mRlInsuranceSuccess'", RelativeLayout.class);
    // ivMiddle is the last binding, and its clear is the last line of unbind, so both lists run in
    // the same order and can be compared line by line.
    target.ivMiddle = Utils.findRequiredViewAsType(source, R.id.iv_middle, "field 'ivMiddle'", ImageView.class);
  }

  /**
   * Marked CallSuper, so a subclass binder that overrides this must call it, or the fields listed
   * here stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing the field lets the method keep writing to the activity
    // after this binder has let go of it.
    T target = this.target;
    // A second call finds null and throws IllegalStateException, so callers must unbind exactly
    // once per constructor call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference releases the activity from this binder; from here on the object is
    // spent and cannot bind again.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer keeps the view tree
    // reachable after unbind, and code that reads these fields afterwards sees null.
    target.mSpringScrollView = null;
    target.mStepView = null;
    target.mTvVehicleType = null;
    target.mTvLoadingTime = null;
    target.mTvBeginAddress = null;
    target.mTvBeginCity = null;
    target.mLlBeginLocation = null;
    target.mTvEndAddress = null;
    target.mTvEndCity = null;
    target.mLlEndLocation = null;
    target.mTvMileage = null;
    target.mTvCostType = null;
    target.mTvScooterType = null;
    target.mTvValidateCar = null;
    target.mTvRedEnvelopes = null;
    target.mTvUploadVoucher = null;
    target.mTvCost = null;
    target.mTvCostDetail = null;
    target.mCommonLocationLl = null;
    target.mIvDetail = null;
    target.mCostDetailLl = null;
    target.mRlServiceSub = null;
    target.mRlServiceLayout = null;
    target.mTvServiceNumber = null;
    target.mTvDepart = null;
    target.mTvReceive = null;
    target.mIvContactEdit = null;
    target.mRlDepartParticularPaper = null;
    target.mGvDepartParcicularPaper = null;
    target.mIvDepartParcicularPaper = null;
    target.mRlReceiveParticularPaper = null;
    target.mGvReceiveParcicularPaper = null;
    target.mIvReceiveParcicularPaper = null;
    target.tv_depart = null;
    target.mTvRemark = null;
    target.mRlEditOrLook = null;
    target.mTvEditOrLook = null;
    target.mTvEditOrLookStaut = null;
    target.mTvInsuranceCarrierLibbility = null;
    target.mTvFapiao = null;
    target.mOrderDriverOtherLl = null;
    target.mRlDetail = null;
    target.mCardView = null;
    target.mCardViewDriverMsg = null;
    target.mIvDriver = null;
    target.mTvDriverName = null;
    target.mIvYun = null;
    target.mRlDriverPhone = null;
    target.mTvDriverPhone = null;
    target.mTvDriverId = null;
    target.mTvDriverPlateNumber = null;
    target.mTvVehicleTypes = null;
    target.mTvDriverLocation = null;
    target.mIvMore = null;
    target.ivBack = null;
    target.rlChat = null;
    target.rlUpdate = null;
    target.tvUpdate = null;
    target.mCostDetailLl2 = null;
    target.mTvCost2 = null;
    target.mTvCostDetail2 = null;
    target.mIvDetail2 = null;
    target.mLlInsuranceItem1 = null;
    target.mLlInsuranceItem2 = null;
    target.mLlInsuranceCarrierLiability2 = null;
    target.mTvInsuranceCarrierLiability2 = null;
    target.mTvInsuranceCarrierLiabilityStaut = null;
    target.mTvInsuranceCarrierLiabilityStaut2 = null;
    target.mTvLiabilityInsuranceDriver2 = null;
    target.mTvLiabilityInsuranceDriver = null;
    target.mLlInsuranceCarrierLiability = null;
    target.mLlInsuranceCarrierLiability3 = null;
    target.mTvInsuranceCarrierLibbilityCover2 = null;
    target.mTvInsuranceCarrierLibbilityCover = null;
    target.mLlEditOrLook2 = null;
    target.mTvEditOrLook2 = null;
    target.mTvEditOrLookStaut2 = null;
    target.mInsuranceCustomer = null;
    target.mRlInsuranceSuccess = null;
    target.ivMiddle = null;
  }
}
