/*
 * Binds views of an order detail layout to fields of an OrderSubDetailActivity and releases them
 * again, following ButterKnife's Unbinder contract. The constructor takes the activity and a root
 * view, looks up each layout id inside that root, checks its type and stores it in the matching
 * activity field, so the activity can use those fields as soon as construction returns. unbind
 * reverses this by setting the same fields to null and dropping its reference to the activity,
 * after which the object cannot be used again. The fields it assigns must be visible from this
 * package, so they cannot be private in the activity.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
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
 * The class is generic in T so a subclass of OrderSubDetailActivity can be bound with the same
 * lookups; the target type only has to expose the fields set below.
 */
public class OrderSubDetailActivity_ViewBinding<T extends OrderSubDetailActivity> implements Unbinder {

  /**
   * This reference is held from construction until unbind. A null value means the bindings were
   * already cleared, and unbind checks for it before doing anything else.
   */
  protected T target;

  /**
   * UiThread marks this as main-thread work because it reads the view tree. Build this object only
   * after the layout is in place, or the required lookups will throw.
   */
  @UiThread
  public OrderSubDetailActivity_ViewBinding(final T target, View source) {
    // The target is stored first so that unbind can later reach the same instance.
    this.target = target;
    // Each findRequiredViewAsType call searches source for the id and casts the result to the
    // given class. It throws IllegalStateException if the id is absent or the view has another
    // type, and the quoted string names the field in that message. For example, if the layout
    // lacked springScrollView, construction would stop here and no later field would be set.
    target.mSpringScrollView = Utils.findRequiredViewAsType(source, R.id.springScrollView, "field 'mSpringScrollView'", SpringScrollView.class);
    // StepView, SpringScrollView and CircleImageView are custom view classes, so each layout
    // element must be declared as that class or a subclass for its cast to pass.
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'mStepView'", StepView.class);
    target.mTvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'mTvVehicleType'", TextView.class);
    target.mTvLoadingTime = Utils.findRequiredViewAsType(source, R.id.tv_loading_time, "field 'mTvLoadingTime'", TextView.class);
    target.mTvBeginAddress = Utils.findRequiredViewAsType(source, R.id.tv_begin_address, "field 'mTvBeginAddress'", TextView.class);
    target.mTvBeginCity = Utils.findRequiredViewAsType(source, R.id.tv_begin_city, "field 'mTvBeginCity'", TextView.class);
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
    target.tvLiabilityInsurancepolicy = Utils.findRequiredViewAsType(source, R.id.tv_liabilityInsurancepolicy, "field 'tvLiabilityInsurancepolicy'", TextView.class);
    target.mCommonLocationLl = Utils.findRequiredViewAsType(source, R.id.common_location_ll, "field 'mCommonLocationLl'", LinearLayout.class);
    // The field mIvDetail reads the id iv_detailed, and mIvDetail2 further down reads
    // iv_detailed2. When renaming, change the id here and in the layout together.
    target.mIvDetail = Utils.findRequiredViewAsType(source, R.id.iv_detailed, "field 'mIvDetail'", ImageView.class);
    target.mCostDetailLl = Utils.findRequiredViewAsType(source, R.id.cost_detail_ll, "field 'mCostDetailLl'", LinearLayout.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    target.mTvCostDetail = Utils.findRequiredViewAsType(source, R.id.tv_cost_detail, "field 'mTvCostDetail'", TextView.class);
    // The second cost block, the fields ending in 2, has its own ids. Both blocks are required, so
    // both must exist in the layout at the same time.
    target.mCostDetailLl2 = Utils.findRequiredViewAsType(source, R.id.cost_detail_ll2, "field 'mCostDetailLl2'", LinearLayout.class);
    target.mTvCost2 = Utils.findRequiredViewAsType(source, R.id.tv_cost2, "field 'mTvCost2'", TextView.class);
    target.mTvCostDetail2 = Utils.findRequiredViewAsType(source, R.id.tv_cost_detail2, "field 'mTvCostDetail2'", TextView.class);
    target.mIvDetail2 = Utils.findRequiredViewAsType(source, R.id.iv_detailed2, "field 'mIvDetail2'", ImageView.class);
    target.mRlServiceSub = Utils.findRequiredViewAsType(source, R.id.rl_service_sub, "field 'mRlServiceSub'", RelativeLayout.class);
    target.mRlServiceLayout = Utils.findRequiredViewAsType(source, R.id.rl_service_layout, "field 'mRlServiceLayout'", RelativeLayout.class);
    target.mTvServiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_service_number, "field 'mTvServiceNumber'", TextView.class);
    // mRlContactInfo reads the id rl_contact_information, so the field name is not a direct copy
    // of the id.
    target.mRlContactInfo = Utils.findRequiredViewAsType(source, R.id.rl_contact_information, "field 'mRlContactInfo'", RelativeLayout.class);
    target.mTvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'mTvDepart'", TextView.class);
    target.mTvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'mTvReceive'", TextView.class);
    target.mTvFapiao = Utils.findRequiredViewAsType(source, R.id.tv_fapiao, "field 'mTvFapiao'", TextView.class);
    target.mIvContactEdit = Utils.findRequiredViewAsType(source, R.id.iv_contact_edit, "field 'mIvContactEdit'", ImageView.class);
    target.mTvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'mTvRelease'", TextView.class);
    // mTvVehicleTypes reads the id VehicleTypes, which is spelled differently from the snake_case
    // ids around it. The layout must keep that exact id for this lookup to succeed.
    target.mTvVehicleTypes = Utils.findRequiredViewAsType(source, R.id.VehicleTypes, "field 'mTvVehicleTypes'", TextView.class);
    target.mRlDepartParticularPaper = Utils.findRequiredViewAsType(source, R.id.rl_depart_particular_paper, "field 'mRlDepartParticularPaper'", RelativeLayout.class);
    target.mIvDepartParcicularPaper = Utils.findRequiredViewAsType(source, R.id.iv_depart_particular_paper, "field 'mIvDepartParcicularPaper'", ImageView.class);
    target.mRlReceiveParticularPaper = Utils.findRequiredViewAsType(source, R.id.rl_receive_particular_paper, "field 'mRlReceiveParticularPaper'", RelativeLayout.class);
    target.mIvReceiveParcicularPaper = Utils.findRequiredViewAsType(source, R.id.iv_receive_particular_paper, "field 'mIvReceiveParcicularPaper'", ImageView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.llKaipiaofei = Utils.findRequiredViewAsType(source, R.id.ll_kaipiaofei, "field 'llKaipiaofei'", LinearLayout.class);
    target.mTvInsuranceCarrierLibbility = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability, "field 'mTvInsuranceCarrierLibbility'", TextView.class);
    target.mTvInsuranceCarrierLibbilityCover2 = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability_cover2, "field 'mTvInsuranceCarrierLibbilityCover2'", TextView.class);
    target.mTvInsuranceCarrierLibbilityCover = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability_cover, "field 'mTvInsuranceCarrierLibbilityCover'", TextView.class);
    target.mOrderDriverOtherLl = Utils.findRequiredViewAsType(source, R.id.order_driver_other_ll, "field 'mOrderDriverOtherLl'", LinearLayout.class);
    target.mRlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'mRlDetail'", RelativeLayout.class);
    // Both CardView lookups use the support library CardView class, so the layout elements must be
    // that same widget class.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mCardViewDriverMsg = Utils.findRequiredViewAsType(source, R.id.card_view_driver_msg, "field 'mCardViewDriverMsg'", CardView.class);
    // mIvDriver is typed as CircleImageView rather than ImageView. A plain ImageView in the layout
    // would therefore fail the cast and make construction throw.
    target.mIvDriver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'mIvDriver'", CircleImageView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
    target.mIvYun = Utils.findRequiredViewAsType(source, R.id.iv_yun, "field 'mIvYun'", ImageView.class);
    target.mRlDriverPhone = Utils.findRequiredViewAsType(source, R.id.rl_driver_phone, "field 'mRlDriverPhone'", RelativeLayout.class);
    target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mTvDriverPhone'", TextView.class);
    target.mTvDriverId = Utils.findRequiredViewAsType(source, R.id.tv_driver_id, "field 'mTvDriverId'", TextView.class);
    target.mTvDriverPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_driver_plate_number, "field 'mTvDriverPlateNumber'", TextView.class);
    target.mTvDriverLocation = Utils.findRequiredViewAsType(source, R.id.tv_driver_location, "field 'mTvDriverLocation'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mLlOperateOrder = Utils.findRequiredViewAsType(source, R.id.ll_operate_order, "field 'mLlOperateOrder'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    // rlChat is cast to LinearLayout despite its rl prefix, so the rl_chat element has to stay a
    // LinearLayout or a subclass of it.
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rlChat'", LinearLayout.class);
    target.mRlEditOrLook = Utils.findRequiredViewAsType(source, R.id.rl_edit_or_look, "field 'mRlEditOrLook'", RelativeLayout.class);
    target.mTvEditOrLook = Utils.findRequiredViewAsType(source, R.id.tv_edit_or_look, "field 'mTvEditOrLook'", TextView.class);
    target.mTvEditOrLookStaut = Utils.findRequiredViewAsType(source, R.id.tv_edit_or_look_staut, "field 'mTvEditOrLookStaut'", TextView.class);
    // The insurance group down to ivInsuranceExplain contains many near-identical names, such as
    // Libbility and Liability and variants numbered 2 and 3. Each one is a separate field tied to
    // its own id, so match them by the quoted field string rather than by spelling that looks
    // similar.
    target.mLlInsuranceItem1 = Utils.findRequiredViewAsType(source, R.id.ll_insurance_item1, "field 'mLlInsuranceItem1'", LinearLayout.class);
    target.mLlInsuranceItem2 = Utils.findRequiredViewAsType(source, R.id.ll_insurance_item2, "field 'mLlInsuranceItem2'", LinearLayout.class);
    target.mLlInsuranceCarrierLiability2 = Utils.findRequiredViewAsType(source, R.id.ll_insurance_carrier_liability2, "field 'mLlInsuranceCarrierLiability2'", LinearLayout.class);
    target.mTvInsuranceCarrierLiability2 = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability2, "field 'mTvInsuranceCarrierLiability2'", TextView.class);
    target.mTvInsuranceCarrierLiabilityStaut = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability_staut, "field 'mTvInsuranceCarrierLiabilityStaut'", TextView.class);
    target.mTvInsuranceCarrierLiabilityStaut2 = Utils.findRequiredViewAsType(source, R.id.tv_insurance_carrier_liability_staut2, "field 'mTvInsuranceCarrierLiabilityStaut2'", TextView.class);
    target.mTvLiabilityInsuranceDriver2 = Utils.findRequiredViewAsType(source, R.id.tv_liability_insurance_driver2, "field 'mTvLiabilityInsuranceDriver2'", TextView.class);
    target.mTvLiabilityInsuranceDriver = Utils.findRequiredViewAsType(source, R.id.tv_liability_insurance_driver, "field 'mTvLiabilityInsuranceDriver'", TextView.class);
    target.mLlInsuranceCarrierLiability = Utils.findRequiredViewAsType(source, R.id.ll_insurance_carrier_liability, "field 'mLlInsuranceCarrierLiability'", LinearLayout.class);
    target.mLlInsuranceCarrierLiability3 = Utils.findRequiredViewAsType(source, R.id.ll_insurance_carrier_liability3, "field 'mLlInsuranceCarrierLiability3'", LinearLayout.class);
    target.mLlEditOrLook2 = Utils.findRequiredViewAsType(source, R.id.ll_edit_or_look2, "field 'mLlEditOrLook2'", LinearLayout.class);
    target.mTvEditOrLookStaut2 = Utils.findRequiredViewAsType(source, R.id.tv_edit_or_look_staut2, "field 'mTvEditOrLookStaut2'", TextView.class);
    target.mIvEditOrLookStaut2 = Utils.findRequiredViewAsType(source, R.id.iv_edit_or_look_staut2, "field 'mIvEditOrLookStaut2'", ImageView.class);
    // mLlNeddInsurance reads the id ll_need_insurance. The field keeps its own spelling, and that
    // spelling is the name the activity uses.
    target.mLlNeddInsurance = Utils.findRequiredViewAsType(source, R.id.ll_need_insurance, "field 'mLlNeddInsurance'", LinearLayout.class);
    // mCbInsurance is the only CheckBox bound here. If that element's class changes, this lookup
    // type has to change with it.
    target.mCbInsurance = Utils.findRequiredViewAsType(source, R.id.cb_insurance, "field 'mCbInsurance'", CheckBox.class);
    target.ivInsuranceExplain = Utils.findRequiredViewAsType(source, R.id.iv_insurance_explain, "field 'ivInsuranceExplain'", ImageView.class);
    target.mRlInsuranceSuccess = Utils.findRequiredViewAsType(source, R.id.rl_insurance_success, "field 'mRlInsuranceSuccess'", RelativeLayout.class);
    target.mInsuranceCustomer = Utils.findRequiredViewAsType(source, R.id.insurance_customer, "field 'mInsuranceCustomer'", LinearLayout.class);
    target.mLlDriverTip = Utils.findRequiredViewAsType(source, R.id.ll_driver_tip, "field 'mLlDriverTip'", LinearLayout.class);
    target.llInvoicing = Utils.findRequiredViewAsType(source, R.id.ll_invoicing, "field 'llInvoicing'", LinearLayout.class);
    target.llDrawBill = Utils.findRequiredViewAsType(source, R.id.ll_draw_bill, "field 'llDrawBill'", LinearLayout.class);
    target.tvBill = Utils.findRequiredViewAsType(source, R.id.tv_bill, "field 'tvBill'", TextView.class);
    target.ivMiddle = Utils.findRequiredViewAsType(source, R.id.iv_middle, "field 'ivMiddle'", ImageView.class);
    // ivPay is the last lookup. Because every lookup is required, when the constructor returns all
    // these activity fields are set, and otherwise it has thrown.
    target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so these fields
   * are still cleared and target is still reset.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so that the null check and all the clearing below act on one
    // reference, even though the field itself is reset at the end.
    T target = this.target;
    // A second call finds target null and throws, so the owning activity must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each field set in the constructor is set back to null in the same order, so the activity
    // stops holding its views. Any later use of these fields in the activity will meet null.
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
    target.tvLiabilityInsurancepolicy = null;
    target.mCommonLocationLl = null;
    target.mIvDetail = null;
    target.mCostDetailLl = null;
    target.mTvCost = null;
    target.mTvCostDetail = null;
    target.mCostDetailLl2 = null;
    target.mTvCost2 = null;
    target.mTvCostDetail2 = null;
    target.mIvDetail2 = null;
    target.mRlServiceSub = null;
    target.mRlServiceLayout = null;
    target.mTvServiceNumber = null;
    target.mRlContactInfo = null;
    target.mTvDepart = null;
    target.mTvReceive = null;
    target.mTvFapiao = null;
    target.mIvContactEdit = null;
    target.mTvRelease = null;
    target.mTvVehicleTypes = null;
    target.mRlDepartParticularPaper = null;
    target.mIvDepartParcicularPaper = null;
    target.mRlReceiveParticularPaper = null;
    target.mIvReceiveParcicularPaper = null;
    target.mTvRemark = null;
    target.llKaipiaofei = null;
    target.mTvInsuranceCarrierLibbility = null;
    target.mTvInsuranceCarrierLibbilityCover2 = null;
    target.mTvInsuranceCarrierLibbilityCover = null;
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
    target.mTvDriverLocation = null;
    target.mIvMore = null;
    target.mLlOperateOrder = null;
    target.ivBack = null;
    target.rlUpdate = null;
    target.tvUpdate = null;
    target.rlChat = null;
    target.mRlEditOrLook = null;
    target.mTvEditOrLook = null;
    target.mTvEditOrLookStaut = null;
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
    target.mLlEditOrLook2 = null;
    target.mTvEditOrLookStaut2 = null;
    target.mIvEditOrLookStaut2 = null;
    target.mLlNeddInsurance = null;
    target.mCbInsurance = null;
    target.ivInsuranceExplain = null;
    target.mRlInsuranceSuccess = null;
    target.mInsuranceCustomer = null;
    target.mLlDriverTip = null;
    target.llInvoicing = null;
    target.llDrawBill = null;
    target.tvBill = null;
    target.ivMiddle = null;
    target.ivPay = null;
    // target is cleared last, after every field, so the null marker appears only once all the
    // clearing has finished.
    this.target = null;
  }
}
