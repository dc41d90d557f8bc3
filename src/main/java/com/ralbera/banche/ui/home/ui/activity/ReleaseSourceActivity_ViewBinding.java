/*
 * Binds ReleaseSourceActivity's view fields to views looked up by id under a given root, and later
 * clears them. The constructor assigns each field through Utils.findRequiredViewAsType, which
 * checks that the view exists and has the declared type. unbind nulls the same fields and then the
 * stored target, so a second unbind throws. The activity's fields are usable only between the two
 * calls. The dialog listeners that read tvBelongPrice, mTvCost and cbFapiao depend on binding
 * having run first.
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

import com.custom.view.SpringScrollView;
import com.ralbera.banche.common.view.SwitchButton;
import com.ralbera.banche.common.view.TwoStateButton;
import com.ralbera.banche.ui.R;

public class ReleaseSourceActivity_ViewBinding<T extends ReleaseSourceActivity> implements Unbinder {
  /**
   * The activity whose fields are assigned; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread; source is the root under which every id below is looked up.
   */
  @UiThread
  public ReleaseSourceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name appears in the error message; the start and end locations each
    // bind a container row plus address and city text.
    target.mLlBeginLocation = Utils.findRequiredViewAsType(source, R.id.ll_begin_location, "field 'mLlBeginLocation'", LinearLayout.class);
    target.mTvBeginAddress = Utils.findRequiredViewAsType(source, R.id.tv_begin_address, "field 'mTvBeginAddress'", TextView.class);
    target.mTvBeginCity = Utils.findRequiredViewAsType(source, R.id.tv_begin_city, "field 'mTvBeginCity'", TextView.class);
    target.mLlEndLocation = Utils.findRequiredViewAsType(source, R.id.ll_end_location, "field 'mLlEndLocation'", LinearLayout.class);
    target.mTvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'mTvEndAddress'", TextView.class);
    target.mTvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'mTvEndCity'", TextView.class);
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
    target.mDateValue = Utils.findRequiredViewAsType(source, R.id.date_value, "field 'mDateValue'", TextView.class);
    // mAmPmSwitch is the project's own SwitchButton, so the layout must put that class at this id.
    target.mAmPmSwitch = Utils.findRequiredViewAsType(source, R.id.am_pm_switch, "field 'mAmPmSwitch'", SwitchButton.class);
    // mChexingValue and mRemarkValue are bound as EditText, so the user can type into them.
    target.mChexingValue = Utils.findRequiredViewAsType(source, R.id.chexing_value, "field 'mChexingValue'", EditText.class);
    target.mRemarkValue = Utils.findRequiredViewAsType(source, R.id.remark_value, "field 'mRemarkValue'", EditText.class);
    target.mMyradiobtnOk = Utils.findRequiredViewAsType(source, R.id.myradiobtn_ok, "field 'mMyradiobtnOk'", CheckBox.class);
    target.mTxtNote = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'mTxtNote'", TextView.class);
    target.mCompleteTxt = Utils.findRequiredViewAsType(source, R.id.complete_txt, "field 'mCompleteTxt'", TextView.class);
    target.mCompleteLayout = Utils.findRequiredViewAsType(source, R.id.complete_layout, "field 'mCompleteLayout'", RelativeLayout.class);
    target.mCompleteLinearlayout = Utils.findRequiredViewAsType(source, R.id.complete_linearlayout, "field 'mCompleteLinearlayout'", LinearLayout.class);
    // mTwoStateButton and mSpringScrollView are custom widget classes; the type check also accepts
    // subclasses of them.
    target.mTwoStateButton = Utils.findRequiredViewAsType(source, R.id.btn_twostatebutton, "field 'mTwoStateButton'", TwoStateButton.class);
    target.mRlContactInformation = Utils.findRequiredViewAsType(source, R.id.rl_contact_information, "field 'mRlContactInformation'", RelativeLayout.class);
    target.mSpringScrollView = Utils.findRequiredViewAsType(source, R.id.springScrollView, "field 'mSpringScrollView'", SpringScrollView.class);
    target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.service_layout, "field 'mServiceLayout'", RelativeLayout.class);
    target.mServiceNum = Utils.findRequiredViewAsType(source, R.id.service_num, "field 'mServiceNum'", TextView.class);
    // mTvCost is the cost label that CostConfirmListener rewrites as ¥ plus the truncated
    // belongPrice.
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    target.mRlCostSubitem = Utils.findRequiredViewAsType(source, R.id.rl_costsubitem, "field 'mRlCostSubitem'", RelativeLayout.class);
    target.mtvSimple = Utils.findRequiredViewAsType(source, R.id.text_simple, "field 'mtvSimple'", TextView.class);
    // mHalfAlphaLl is the overlay that CostConfirmListener hides together with
    // detailItemBelongServiceLl.
    target.mHalfAlphaLl = Utils.findRequiredViewAsType(source, R.id.half_alpha_ll, "field 'mHalfAlphaLl'", LinearLayout.class);
    // Cost breakdown views: the check, red and model details each bind both a RelativeLayout (…Rl)
    // and a TextView (…Tv).
    target.mDetailCostItemLl = Utils.findRequiredViewAsType(source, R.id.detail_cost_item_ll, "field 'mDetailCostItemLl'", LinearLayout.class);
    target.mCostBaseDetailTv = Utils.findRequiredViewAsType(source, R.id.cost_base_detail_tv, "field 'mCostBaseDetailTv'", TextView.class);
    target.mCostCheckDetailTv = Utils.findRequiredViewAsType(source, R.id.cost_check_detail_tv, "field 'mCostCheckDetailTv'", TextView.class);
    target.mCostCheckDetailRl = Utils.findRequiredViewAsType(source, R.id.cost_check_detail_rl, "field 'mCostCheckDetailRl'", RelativeLayout.class);
    target.mCostRedDetailTv = Utils.findRequiredViewAsType(source, R.id.cost_red_detail_tv, "field 'mCostRedDetailTv'", TextView.class);
    target.mCostRedDetailRl = Utils.findRequiredViewAsType(source, R.id.cost_red_detail_rl, "field 'mCostRedDetailRl'", RelativeLayout.class);
    target.mCostModelDetailTv = Utils.findRequiredViewAsType(source, R.id.cost_model_detail_tv, "field 'mCostModelDetailTv'", TextView.class);
    target.mCostModelDetailRl = Utils.findRequiredViewAsType(source, R.id.cost_model_detail_rl, "field 'mCostModelDetailRl'", RelativeLayout.class);
    target.mDetailCostAllLl = Utils.findRequiredViewAsType(source, R.id.detail_cost_all_ll, "field 'mDetailCostAllLl'", LinearLayout.class);
    target.mDetailCostLl = Utils.findRequiredViewAsType(source, R.id.detail_cost_ll, "field 'mDetailCostLl'", LinearLayout.class);
    target.mCostModelDetailTypeTv = Utils.findRequiredViewAsType(source, R.id.cost_model_detail_type_tv, "field 'mCostModelDetailTypeTv'", TextView.class);
    target.mIvDetail = Utils.findRequiredViewAsType(source, R.id.iv_detailed, "field 'mIvDetail'", ImageView.class);
    // mRlCost is checked as a LinearLayout, and so is mCbInsurance below; changing the element
    // type at rl_cost or cb_insurance in the layout makes binding fail at runtime.
    target.mRlCost = Utils.findRequiredViewAsType(source, R.id.rl_cost, "field 'mRlCost'", LinearLayout.class);
    // Welfare views: a row with name and value text, plus a separate detail row with its own name
    // and value text.
    target.rlWelfare = Utils.findRequiredViewAsType(source, R.id.rl_welfare, "field 'rlWelfare'", RelativeLayout.class);
    target.tvWelfareName = Utils.findRequiredViewAsType(source, R.id.tv_welfare_name, "field 'tvWelfareName'", TextView.class);
    target.tvWelfareValue = Utils.findRequiredViewAsType(source, R.id.tv_welfare_value, "field 'tvWelfareValue'", TextView.class);
    target.rlCostWelfareDetail = Utils.findRequiredViewAsType(source, R.id.cost_welfare_detail_rl, "field 'rlCostWelfareDetail'", RelativeLayout.class);
    target.tvCostWelfareDetail = Utils.findRequiredViewAsType(source, R.id.cost_welfare_detail_tv, "field 'tvCostWelfareDetail'", TextView.class);
    target.tvNameWelfareDetail = Utils.findRequiredViewAsType(source, R.id.tv_welfare_detail_name, "field 'tvNameWelfareDetail'", TextView.class);
    target.mCbInsurance = Utils.findRequiredViewAsType(source, R.id.cb_insurance, "field 'mCbInsurance'", LinearLayout.class);
    target.mIvInsuranceExplain = Utils.findRequiredViewAsType(source, R.id.iv_insurance_explain, "field 'mIvInsuranceExplain'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Insurance and invoice detail rows, each a RelativeLayout paired with a TextView.
    target.tvBaoxian = Utils.findRequiredViewAsType(source, R.id.tv_baoxian, "field 'tvBaoxian'", TextView.class);
    target.baoxianTv1 = Utils.findRequiredViewAsType(source, R.id.baoxian_tv1, "field 'baoxianTv1'", TextView.class);
    target.baoxianRl1 = Utils.findRequiredViewAsType(source, R.id.baoxian_rl1, "field 'baoxianRl1'", RelativeLayout.class);
    target.fapiaoTv1 = Utils.findRequiredViewAsType(source, R.id.fapiao_tv1, "field 'fapiaoTv1'", TextView.class);
    target.fapiaoRl1 = Utils.findRequiredViewAsType(source, R.id.fapiao_rl1, "field 'fapiaoRl1'", RelativeLayout.class);
    target.cbGuzhangche = Utils.findRequiredViewAsType(source, R.id.cb_guzhangche, "field 'cbGuzhangche'", CheckBox.class);
    target.llCarType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'llCarType'", LinearLayout.class);
    target.chooseType = Utils.findRequiredViewAsType(source, R.id.choose_type, "field 'chooseType'", TextView.class);
    target.rlChooseDirver = Utils.findRequiredViewAsType(source, R.id.rl_choose_dirver, "field 'rlChooseDirver'", RelativeLayout.class);
    target.tvCd = Utils.findRequiredViewAsType(source, R.id.tv_cd, "field 'tvCd'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // tvBelongPrice is an EditText, so besides showing the price that BelongPriceUpdateListener
    // sets, its text can be edited by the user.
    target.tvBelongPrice = Utils.findRequiredViewAsType(source, R.id.et_belong_price, "field 'tvBelongPrice'", EditText.class);
    // llBelongService and detailItemBelongServiceLl are distinct views; CostConfirmListener hides
    // the latter, not the former.
    target.llBelongService = Utils.findRequiredViewAsType(source, R.id.ll_belong_service, "field 'llBelongService'", LinearLayout.class);
    target.detailItemBelongServiceLl = Utils.findRequiredViewAsType(source, R.id.detail_item_belong_service_ll, "field 'detailItemBelongServiceLl'", LinearLayout.class);
    // The value-added panel has its own cancel and sure buttons, separate from tvCancel and tvSure
    // above.
    target.detailItemValueAdded = Utils.findRequiredViewAsType(source, R.id.detail_item_value_added, "field 'detailItemValueAdded'", LinearLayout.class);
    target.tvCancelValueAdded = Utils.findRequiredViewAsType(source, R.id.tv_cancel_value_added, "field 'tvCancelValueAdded'", TextView.class);
    target.tvSureValueAdded = Utils.findRequiredViewAsType(source, R.id.tv_sure_value_added, "field 'tvSureValueAdded'", TextView.class);
    target.cbYcdk = Utils.findRequiredViewAsType(source, R.id.cb_ycdk, "field 'cbYcdk'", CheckBox.class);
    target.doubtIv = Utils.findRequiredViewAsType(source, R.id.doubt_iv, "field 'doubtIv'", ImageView.class);
    target.ivCarType = Utils.findRequiredViewAsType(source, R.id.iv_car_type, "field 'ivCarType'", ImageView.class);
    // cbFapiao.isChecked() is read by both dialog listeners when recomputing prices, so this field
    // must be bound before either dialog can be clicked.
    target.cbFapiao = Utils.findRequiredViewAsType(source, R.id.cb_fapiao, "field 'cbFapiao'", CheckBox.class);
    // Last binding; any view field added to the activity needs a line here and a matching null
    // assignment in unbind.
    target.rlInvoicing = Utils.findRequiredViewAsType(source, R.id.rl_invoicing, "field 'rlInvoicing'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the assignments below work on one reference.
    T target = this.target;
    // A second call, or any call after the target was cleared, fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, any code that reads these fields gets null.
    target.mLlBeginLocation = null;
    target.mTvBeginAddress = null;
    target.mTvBeginCity = null;
    target.mLlEndLocation = null;
    target.mTvEndAddress = null;
    target.mTvEndCity = null;
    target.mTvMileage = null;
    target.mDateValue = null;
    target.mAmPmSwitch = null;
    target.mChexingValue = null;
    target.mRemarkValue = null;
    target.mMyradiobtnOk = null;
    target.mTxtNote = null;
    target.mCompleteTxt = null;
    target.mCompleteLayout = null;
    target.mCompleteLinearlayout = null;
    target.mTwoStateButton = null;
    target.mRlContactInformation = null;
    target.mSpringScrollView = null;
    target.mServiceLayout = null;
    target.mServiceNum = null;
    target.mTvCost = null;
    target.mRlCostSubitem = null;
    target.mtvSimple = null;
    target.mHalfAlphaLl = null;
    target.mDetailCostItemLl = null;
    target.mCostBaseDetailTv = null;
    target.mCostCheckDetailTv = null;
    target.mCostCheckDetailRl = null;
    target.mCostRedDetailTv = null;
    target.mCostRedDetailRl = null;
    target.mCostModelDetailTv = null;
    target.mCostModelDetailRl = null;
    target.mDetailCostAllLl = null;
    target.mDetailCostLl = null;
    target.mCostModelDetailTypeTv = null;
    target.mIvDetail = null;
    target.mRlCost = null;
    target.rlWelfare = null;
    target.tvWelfareName = null;
    target.tvWelfareValue = null;
    target.rlCostWelfareDetail = null;
    target.tvCostWelfareDetail = null;
    target.tvNameWelfareDetail = null;
    target.mCbInsurance = null;
    target.mIvInsuranceExplain = null;
    target.tvTips = null;
    target.tvBaoxian = null;
    target.baoxianTv1 = null;
    target.baoxianRl1 = null;
    target.fapiaoTv1 = null;
    target.fapiaoRl1 = null;
    target.cbGuzhangche = null;
    target.llCarType = null;
    target.chooseType = null;
    target.rlChooseDirver = null;
    target.tvCd = null;
    target.tvCancel = null;
    target.tvSure = null;
    // Because tvBelongPrice, mTvCost and cbFapiao are cleared, BelongPriceUpdateListener and
    // CostConfirmListener must not run after unbind.
    target.tvBelongPrice = null;
    target.llBelongService = null;
    target.detailItemBelongServiceLl = null;
    target.detailItemValueAdded = null;
    target.tvCancelValueAdded = null;
    target.tvSureValueAdded = null;
    target.cbYcdk = null;
    target.doubtIv = null;
    target.ivCarType = null;
    target.cbFapiao = null;
    target.rlInvoicing = null;

    // Dropping the target last is what arms the guard at the top of this method.
    this.target = null;
  }
}
