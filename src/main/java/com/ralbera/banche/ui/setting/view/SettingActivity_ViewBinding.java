/*
 * Connects a SettingActivity instance to its inflated layout. The constructor looks up each
 * required view by id and stores it in a field of the target. It attaches debounced click
 * listeners to seven buttons, all of which call the target's selectCarCard, and it loads the photo
 * string array into mPhotos. unbind undoes this: it nulls the view fields, removes the seven
 * listeners and drops the target. A second unbind throws IllegalStateException. mPhotos is never
 * cleared.
 */
package com.ralbera.banche.ui.setting.view;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; a null value here means the bindings
   * have already been cleared.
   */
  protected T target;

  /**
   * This field and the six that follow keep the seven clickable views found in the constructor, so
   * unbind can remove their listeners without looking the views up again.
   */
  private View view2131296922;

  private View view2131296923;

  private View view2131296738;

  private View view2131298229;

  private View view2131296394;

  private View view2131296503;

  private View view2131296510;

  /**
   * Must run on the UI thread after the target's layout has been inflated into source. Every id
   * looked up here is required, so a layout that lacks one fails construction instead of leaving a
   * null field.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each of the seven click targets; each one is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // The quoted description names the field or method being bound, so a missing id or a wrong
    // view type produces an error that identifies it.
    target.mMark = Utils.findRequiredViewAsType(source, R.id.marker, "field 'mMark'", ImageView.class);
    target.mTxtCheckState = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'mTxtCheckState'", TextView.class);
    // The eight iv* image views from ivZhiFuBao to ivInsurance are bound as ImageView; if the
    // layout has another view type at one of these ids, the binding fails here rather than at
    // first use.
    target.ivZhiFuBao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'ivZhiFuBao'", ImageView.class);
    target.ivPlateNum = Utils.findRequiredViewAsType(source, R.id.iv_plate_num, "field 'ivPlateNum'", ImageView.class);
    target.ivHuo = Utils.findRequiredViewAsType(source, R.id.iv_huo, "field 'ivHuo'", ImageView.class);
    target.ivIdCard = Utils.findRequiredViewAsType(source, R.id.iv_idcard, "field 'ivIdCard'", ImageView.class);
    target.ivDriver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'ivDriver'", ImageView.class);
    target.ivRun = Utils.findRequiredViewAsType(source, R.id.iv_run, "field 'ivRun'", ImageView.class);
    target.ivSafe = Utils.findRequiredViewAsType(source, R.id.iv_safe, "field 'ivSafe'", ImageView.class);
    target.ivInsurance = Utils.findRequiredViewAsType(source, R.id.iv_insurance, "field 'ivInsurance'", ImageView.class);
    // Profile rows follow: user name, avatar, nickname, phone, weixin and city, then the location
    // row with its GPS status and current-location text.
    target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'mTxtUserName'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mImgAvatar'", ImageView.class);
    target.mNickLayout = Utils.findRequiredViewAsType(source, R.id.nick_layout, "field 'mNickLayout'", RelativeLayout.class);
    target.mTxtNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mTxtNickname'", TextView.class);
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mTxtPhone'", TextView.class);
    target.mWeixinLayout = Utils.findRequiredViewAsType(source, R.id.weixin_layout, "field 'mWeixinLayout'", RelativeLayout.class);
    target.mTxtWeixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'mTxtWeixin'", TextView.class);
    target.mCityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'mCityLayout'", RelativeLayout.class);
    target.mTxtCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mTxtCity'", TextView.class);
    target.mCurrentLoc = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'mCurrentLoc'", RelativeLayout.class);
    target.tvGpsStauts = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tvGpsStauts'", TextView.class);
    target.mTvCurrentLoc = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvCurrentLoc'", TextView.class);
    // The bank group is a LinearLayout container holding three RelativeLayout rows, each paired
    // with the TextView that shows its value.
    target.mBankLayout = Utils.findRequiredViewAsType(source, R.id.bank_layout, "field 'mBankLayout'", LinearLayout.class);
    target.mkhBankLayout = Utils.findRequiredViewAsType(source, R.id.kaihubank_layout, "field 'mkhBankLayout'", RelativeLayout.class);
    target.mTxtkhBank = Utils.findRequiredViewAsType(source, R.id.kaihubank, "field 'mTxtkhBank'", TextView.class);
    target.mBankNoLayout = Utils.findRequiredViewAsType(source, R.id.bank_cardno_layout, "field 'mBankNoLayout'", RelativeLayout.class);
    target.mTxtBankNo = Utils.findRequiredViewAsType(source, R.id.bank_cardno, "field 'mTxtBankNo'", TextView.class);
    target.mBankNameLayout = Utils.findRequiredViewAsType(source, R.id.bank_usern_layout, "field 'mBankNameLayout'", RelativeLayout.class);
    target.mTxtBankName = Utils.findRequiredViewAsType(source, R.id.bank_usern, "field 'mTxtBankName'", TextView.class);
    // The mzfbLayout group uses the same pattern: a LinearLayout container with two rows, each a
    // RelativeLayout plus its TextView.
    target.mzfbLayout = Utils.findRequiredViewAsType(source, R.id.zfb_layout, "field 'mzfbLayout'", LinearLayout.class);
    target.mZhifbLayout = Utils.findRequiredViewAsType(source, R.id.zhifubao_layout, "field 'mZhifbLayout'", RelativeLayout.class);
    target.mTxtZhifb = Utils.findRequiredViewAsType(source, R.id.zhifubao, "field 'mTxtZhifb'", TextView.class);
    target.mZhifbNameLayout = Utils.findRequiredViewAsType(source, R.id.zhifubao_un_layout, "field 'mZhifbNameLayout'", RelativeLayout.class);
    target.mTxtZhifbName = Utils.findRequiredViewAsType(source, R.id.zhifubao_un, "field 'mTxtZhifbName'", TextView.class);
    // The vehicle group binds rows for plate number, brand, year and yan_huo, followed by model,
    // weight, width and length, each as a layout and value pair.
    target.mPingPaiLayout = Utils.findRequiredViewAsType(source, R.id.pingpai_layout, "field 'mPingPaiLayout'", LinearLayout.class);
    target.mPlateNumLayout = Utils.findRequiredViewAsType(source, R.id.plate_num_layout, "field 'mPlateNumLayout'", RelativeLayout.class);
    target.mTxtPlateNum = Utils.findRequiredViewAsType(source, R.id.plate_num, "field 'mTxtPlateNum'", TextView.class);
    target.mBrandLayout = Utils.findRequiredViewAsType(source, R.id.brand_layout, "field 'mBrandLayout'", RelativeLayout.class);
    target.mTxtBrand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'mTxtBrand'", TextView.class);
    target.mBuyToYearLayout = Utils.findRequiredViewAsType(source, R.id.year_layout, "field 'mBuyToYearLayout'", RelativeLayout.class);
    target.mTxtBuyToYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mTxtBuyToYear'", TextView.class);
    target.mHuoWuXianLayout = Utils.findRequiredViewAsType(source, R.id.yan_huo_layout, "field 'mHuoWuXianLayout'", RelativeLayout.class);
    target.mTxtHuoWuXian = Utils.findRequiredViewAsType(source, R.id.yan_huo_num, "field 'mTxtHuoWuXian'", TextView.class);
    target.mCarModelLayout = Utils.findRequiredViewAsType(source, R.id.car_model_layout, "field 'mCarModelLayout'", RelativeLayout.class);
    target.mCarModelValue = Utils.findRequiredViewAsType(source, R.id.car_model_value, "field 'mCarModelValue'", TextView.class);
    target.mCarWeightLayout = Utils.findRequiredViewAsType(source, R.id.car_weight_layout, "field 'mCarWeightLayout'", RelativeLayout.class);
    target.mCarWeightValue = Utils.findRequiredViewAsType(source, R.id.car_weight_value, "field 'mCarWeightValue'", TextView.class);
    target.mCarWidthLayout = Utils.findRequiredViewAsType(source, R.id.car_width_layout, "field 'mCarWidthLayout'", RelativeLayout.class);
    target.mCarWidthValue = Utils.findRequiredViewAsType(source, R.id.car_width_value, "field 'mCarWidthValue'", TextView.class);
    target.mCarLengthLayout = Utils.findRequiredViewAsType(source, R.id.car_length_layout, "field 'mCarLengthLayout'", RelativeLayout.class);
    target.mCarLengthValue = Utils.findRequiredViewAsType(source, R.id.car_length_value, "field 'mCarLengthValue'", TextView.class);
    // Fields used for customers: a company row, two ID card images, and the office image with its
    // button.
    target.mCustomLayout = Utils.findRequiredViewAsType(source, R.id.custom_layout, "field 'mCustomLayout'", LinearLayout.class);
    target.mCustomerCompanyLayout = Utils.findRequiredViewAsType(source, R.id.customer_company_layout, "field 'mCustomerCompanyLayout'", RelativeLayout.class);
    target.mTxtCustomerCompany = Utils.findRequiredViewAsType(source, R.id.customer_company, "field 'mTxtCustomerCompany'", TextView.class);
    target.mIdCardLayoutCustom = Utils.findRequiredViewAsType(source, R.id.idcard_layout_custom, "field 'mIdCardLayoutCustom'", RelativeLayout.class);
    target.mImgIdCardLeftCustom = Utils.findRequiredViewAsType(source, R.id.idcard_left_custom, "field 'mImgIdCardLeftCustom'", ImageView.class);
    target.mImgIdCardRigthCustom = Utils.findRequiredViewAsType(source, R.id.idcard_rigth_custom, "field 'mImgIdCardRigthCustom'", ImageView.class);
    target.mImgOffic = Utils.findRequiredViewAsType(source, R.id.office, "field 'mImgOffic'", ImageView.class);
    target.mImageOfficeButton = Utils.findRequiredViewAsType(source, R.id.office_button, "field 'mImageOfficeButton'", ImageView.class);
    target.mCompanyLayout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'mCompanyLayout'", RelativeLayout.class);
    target.mTxtCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mTxtCompany'", TextView.class);
    // The driver document images come next, followed by the five status TextViews from
    // mTvIDCardStatus to mTvInsuranceStatus.
    target.mDriverCardLayout = Utils.findRequiredViewAsType(source, R.id.driver_card_layout, "field 'mDriverCardLayout'", LinearLayout.class);
    target.mImgIdCardLeft = Utils.findRequiredViewAsType(source, R.id.idcard_left, "field 'mImgIdCardLeft'", ImageView.class);
    target.mImgIdCardRigth = Utils.findRequiredViewAsType(source, R.id.idcard_rigth, "field 'mImgIdCardRigth'", ImageView.class);
    target.mImgDriver = Utils.findRequiredViewAsType(source, R.id.driver, "field 'mImgDriver'", ImageView.class);
    target.mImgXinshi = Utils.findRequiredViewAsType(source, R.id.xingshi, "field 'mImgXinshi'", ImageView.class);
    target.mImgBaoxian = Utils.findRequiredViewAsType(source, R.id.baoxian, "field 'mImgBaoxian'", ImageView.class);
    target.mImgBusiness = Utils.findRequiredViewAsType(source, R.id.business, "field 'mImgBusiness'", ImageView.class);
    target.mImgCargo = Utils.findRequiredViewAsType(source, R.id.cargo_insurance, "field 'mImgCargo'", ImageView.class);
    target.mImgCarPhoto = Utils.findRequiredViewAsType(source, R.id.carphoto, "field 'mImgCarPhoto'", ImageView.class);
    target.mTvIDCardStatus = Utils.findRequiredViewAsType(source, R.id.idcard_status, "field 'mTvIDCardStatus'", TextView.class);
    target.mTvDriverStatus = Utils.findRequiredViewAsType(source, R.id.tv_driver_status, "field 'mTvDriverStatus'", TextView.class);
    target.mTvRunStatus = Utils.findRequiredViewAsType(source, R.id.tv_run_status, "field 'mTvRunStatus'", TextView.class);
    target.mTvSafeStatus = Utils.findRequiredViewAsType(source, R.id.tv_safe_status, "field 'mTvSafeStatus'", TextView.class);
    target.mTvInsuranceStatus = Utils.findRequiredViewAsType(source, R.id.tv_insurance_status, "field 'mTvInsuranceStatus'", TextView.class);
    // A required view is bound for a method rather than a field, so it is looked up without a type
    // cast; only View is needed to attach a listener.
    view = Utils.findRequiredView(source, R.id.idcard_button, "method 'selectCarCard'");
    view2131296922 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap calls selectCarCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along unchanged, and it is the only way selectCarCard can
        // tell which of the seven buttons fired.
        target.selectCarCard(v);
      }
    });
    // Second of seven buttons sharing one handler; each block repeats the same three steps: look
    // up the view, keep it in its field, attach the listener.
    view = Utils.findRequiredView(source, R.id.idcard_button_custom, "method 'selectCarCard'");
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCarCard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_button, "method 'selectCarCard'");
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCarCard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinshi_button, "method 'selectCarCard'");
    view2131298229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCarCard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoxian_button, "method 'selectCarCard'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCarCard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cargo_insurance_button, "method 'selectCarCard'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCarCard(v);
      }
    });
    // Last of the seven click bindings; like the others, its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.carphoto_button, "method 'selectCarCard'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCarCard(v);
      }
    });
    // Resources come from the source view's context, so the array is read in the same
    // configuration as the inflated layout.
    Resources res = source.getResources();
    // Loaded after all the views are bound; unbind does not null this array, so the target keeps
    // it afterwards.
    target.mPhotos = res.getStringArray(R.array.array_photo);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets the guard and the nulling below work on one
    // reference; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound view field on the activity is set to null, so the activity no longer holds views
    // from the layout it was bound to.
    target.mMark = null;
    target.mTxtCheckState = null;
    target.ivZhiFuBao = null;
    target.ivPlateNum = null;
    target.ivHuo = null;
    target.ivIdCard = null;
    target.ivDriver = null;
    target.ivRun = null;
    target.ivSafe = null;
    target.ivInsurance = null;
    target.mTxtUserName = null;
    target.mImgAvatar = null;
    target.mNickLayout = null;
    target.mTxtNickname = null;
    target.mTxtPhone = null;
    target.mWeixinLayout = null;
    target.mTxtWeixin = null;
    target.mCityLayout = null;
    target.mTxtCity = null;
    target.mCurrentLoc = null;
    target.tvGpsStauts = null;
    target.mTvCurrentLoc = null;
    target.mBankLayout = null;
    target.mkhBankLayout = null;
    target.mTxtkhBank = null;
    target.mBankNoLayout = null;
    target.mTxtBankNo = null;
    target.mBankNameLayout = null;
    target.mTxtBankName = null;
    target.mzfbLayout = null;
    target.mZhifbLayout = null;
    target.mTxtZhifb = null;
    target.mZhifbNameLayout = null;
    target.mTxtZhifbName = null;
    target.mPingPaiLayout = null;
    target.mPlateNumLayout = null;
    target.mTxtPlateNum = null;
    target.mBrandLayout = null;
    target.mTxtBrand = null;
    target.mBuyToYearLayout = null;
    target.mTxtBuyToYear = null;
    target.mHuoWuXianLayout = null;
    target.mTxtHuoWuXian = null;
    target.mCarModelLayout = null;
    target.mCarModelValue = null;
    target.mCarWeightLayout = null;
    target.mCarWeightValue = null;
    target.mCarWidthLayout = null;
    target.mCarWidthValue = null;
    target.mCarLengthLayout = null;
    target.mCarLengthValue = null;
    target.mCustomLayout = null;
    target.mCustomerCompanyLayout = null;
    target.mTxtCustomerCompany = null;
    target.mIdCardLayoutCustom = null;
    target.mImgIdCardLeftCustom = null;
    target.mImgIdCardRigthCustom = null;
    target.mImgOffic = null;
    target.mImageOfficeButton = null;
    target.mCompanyLayout = null;
    target.mTxtCompany = null;
    target.mDriverCardLayout = null;
    target.mImgIdCardLeft = null;
    target.mImgIdCardRigth = null;
    target.mImgDriver = null;
    target.mImgXinshi = null;
    target.mImgBaoxian = null;
    target.mImgBusiness = null;
    target.mImgCargo = null;
    target.mImgCarPhoto = null;
    target.mTvIDCardStatus = null;
    target.mTvDriverStatus = null;
    target.mTvRunStatus = null;
    target.mTvSafeStatus = null;
    target.mTvInsuranceStatus = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener, and nulling the field drops this binder's own reference to the view.
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131298229.setOnClickListener(null);
    view2131298229 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
