/*
 * Shows the signed-in user's car and driver details and document images, lets each row open its
 * own editing or upload screen, and asks where to go when leaving. onCreate binds the views,
 * subscribes the presenter and wires the clicks. Each onResume calls getUserInfo, and the result
 * arrives in onNext, which fills the texts, images and the m* fields. Those fields are then read
 * by the row clicks, the image previews and the back checks. A car shape picked under request code
 * 1016 is sent through updateUserInfo, and the reply arrives in updateCompleted.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.CarModelResponse;
import com.ralbera.banche.model.UserCardResponse;
import com.ralbera.banche.model.UserInfoResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.PreviewActivity;
import com.ralbera.banche.ui.home.contract.CompleteInfoContract;
import com.ralbera.banche.ui.home.presenter.CompleteInfoPresenter;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.ralbera.banche.ui.setting.CarModelSettingActivity;
import com.ralbera.banche.ui.setting.UploadCardPhotoActivity;
import com.ralbera.banche.ui.setting.UploadPhotoActivity;
import com.ralbera.banche.ui.setting.YanHuoDanActivity;
import com.ralbera.banche.ui.setting.view.CarInfoSettingActivity;
import com.ralbera.banche.ui.setting.view.PlateNumberActivity;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 车辆与司机信息补齐
 */
public class CompleteInfoActivity extends BaseActivity<CompleteInfoPresenter> implements View.OnClickListener, CompleteInfoContract.View {

    @BindView(R.id.car_code_value)
    TextView carCodeValue;
    @BindView(R.id.car_code_layout)
    RelativeLayout carCodeLayout;
    @BindView(R.id.goods_layout)
    RelativeLayout goodsLayout;
    @BindView(R.id.licence_img)
    ImageView licenceImg;
    @BindView(R.id.licence_txt)
    TextView licenceTxt;
    @BindView(R.id.travel_card)
    ImageView travelCard;
    @BindView(R.id.travel_card_layout)
    RelativeLayout travelCardLayout;
    @BindView(R.id.car_model_value)
    TextView carModelValue;
    @BindView(R.id.car_model_layout)
    RelativeLayout carModelLayout;
    @BindView(R.id.car_length_value)
    TextView carLengthValue;
    @BindView(R.id.car_length_layout)
    RelativeLayout carLengthLayout;
    @BindView(R.id.insurance_layout)
    RelativeLayout insuranceLayout;
    @BindView(R.id.insurance_img)
    ImageView insuranceImg;
    @BindView(R.id.driver_name_value)
    TextView driverNameValue;
    @BindView(R.id.driver_name_layout)
    RelativeLayout driverNameLayout;
    @BindView(R.id.driver_code_value)
    TextView driverCodeValue;
    @BindView(R.id.driver_code_layout)
    RelativeLayout driverCodeLayout;
    @BindView(R.id.idcard_left)
    ImageView idcardLeft;
    @BindView(R.id.idcard_rigth)
    ImageView idcardRigth;
    @BindView(R.id.driver_card_layout)
    RelativeLayout driverCardLayout;
    @BindView(R.id.goods_value)
    TextView goodsValue;
    @BindView(R.id.ll_ID)
    LinearLayout llID;
    @BindView(R.id.txt_driver_card)
    TextView txtDriverCard;
    @BindView(R.id.driver)
    ImageView driver;
    @BindView(R.id.drive_card_layout)
    RelativeLayout driveCardLayout;
    @BindView(R.id.way_licence_layout)
    RelativeLayout wayLicenceLayout;
    @BindView(R.id.user_layout)
    LinearLayout userLayout;
    @BindView(R.id.iv_insurance)
    ImageView ivInsurance;
    /**
     * Held as the contract interface. It is subscribed in onCreate, asked for user info on every
     * onResume, and asked to update a field after a car model is picked.
     */
    private CompleteInfoContract.Presenter mPresenter = new CompleteInfoPresenter(this, mContext);
    /**
     * Reused for every preview. onClick clears it first, then adds full image URLs built from
     * Settings.IMAGE_REQUEST_HOST plus the stored relative path.
     */
    private ArrayList<String> mCropImagePathList = new ArrayList<>();
    /**
     * These fields hold the most recent values from onNext. They are passed back into the editing
     * screens, and the image paths are relative until IMAGE_REQUEST_HOST is prefixed.
     */
    private String mChePaiHao;
    private String mHuoWuXian;
    private String mWayLicence;
    private String mTravelCard;
    /**
     * Starts as "" rather than null. updateCompleted overwrites it with the name the presenter
     * returns.
     */
    private String mCarModelStr = "";
    private String mCarLengthStr;
    private String mBaoxian;
    private String mRelName;
    private String mRelNumber;
    private String mIdCardFront;
    private String mIdCardBack;
    private String mDriveCard;
    /**
     * The last CarModelResponse returned by the car model screen.
     */
    private CarModelResponse extra;
    /**
     * Set in onNext to whether mHuoWuXian parses above zero. When true, checkCarInfoIsNull also
     * requires mBaoxian.
     */
    private boolean isMust = false;
    /**
     * True only until the first onPause, because nothing sets it back. onNext uses it so the user
     * section's visibility is decided on the first load only.
     */
    private boolean comeFirstIsOk = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        // Binding must follow setContentView so the views exist. ensureUi must come after binding
        // because setClickListener subscribes to the bound views.
        ButterKnife.bind(this);
        mPresenter.subscribe();
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("车辆与司机信息补齐");
        // The three role checks are separate ifs, so when more than one is true the last matching
        // call wins: manager over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        // The title bar's left button goes through the same showBackTip path as the hardware back
        // key.
        setLButtonOnClickListener(view -> showBackTip());
        //设置点击事件
        setClickListener();
    }

    /**
     * Each row click keeps only the first tap in any one-second window, so a double tap opens one
     * screen. The car rows after the plate row pass only when checkNull returns false for
     * mChePaiHao, so the plate must be set before the other car details can be edited. Request
     * codes 1000 to 1005 are not read in onActivityResult; their changes appear through the
     * getUserInfo refresh in onResume.
     */
    private void setClickListener() {
        //车牌号
        addComposite(RxView.clicks(carCodeLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> PlateNumberActivity.goToThisActivity(mActivity, mChePaiHao, "platenumber"))
        );
        //货物险
        addComposite(RxView.clicks(goodsLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> !StringUtils.checkNull(R.string.complete_carnum, new String[]{mChePaiHao}))
                .subscribe(aVoid -> YanHuoDanActivity.goToThisActivity(mActivity, mHuoWuXian))
        );
        //行驶证
        addComposite(RxView.clicks(travelCardLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> !StringUtils.checkNull(R.string.complete_carnum, new String[]{mChePaiHao}))
                .subscribe(aVoid -> UploadPhotoActivity.goToThisActivity(mActivity, 1002, mTravelCard))
        );
        // The thumbnail itself opens a full-screen preview through onClick, while its row opens
        // the upload screen.
        travelCard.setOnClickListener(this);
        //车型
        addComposite(RxView.clicks(carModelLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> !StringUtils.checkNull(R.string.complete_carnum, new String[]{mChePaiHao}))
                .subscribe(aVoid -> CarModelSettingActivity.goToThisActivityForResult(mActivity, 1016))
        );
        //板长
        addComposite(RxView.clicks(carLengthLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> !StringUtils.checkNull(R.string.complete_carnum, new String[]{mChePaiHao}))
                .subscribe(aVoid -> CarInfoSettingActivity.goToThisActivity(mActivity, mCarLengthStr, "板长"))
        );
        //保险
        addComposite(RxView.clicks(insuranceLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(aVoid -> !StringUtils.checkNull(R.string.complete_carnum, new String[]{mChePaiHao}))
                .subscribe(aVoid -> UploadPhotoActivity.goToThisActivity(mActivity, 1005, mBaoxian))
        );
        insuranceImg.setOnClickListener(this);
        //姓名
        addComposite(RxView.clicks(driverNameLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> RealNameActivity.goToThisActivity(mActivity, mRelName))
        );
        //身份证号
        addComposite(RxView.clicks(driverCodeLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> RealCodeActivity.goToThisActivity(mActivity, mRelNumber))
        );
        //身份证正反面
        addComposite(RxView.clicks(driverCardLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> UploadCardPhotoActivity.goToThisActivity(mActivity, 1000, mIdCardFront, mIdCardBack))
        );
        idcardRigth.setOnClickListener(this);
        idcardLeft.setOnClickListener(this);
        //驾驶证
        addComposite(RxView.clicks(driveCardLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> UploadPhotoActivity.goToThisActivity(mActivity, 1001, mDriveCard))
        );
        driver.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clearing first ensures the list holds only the tapped image's URLs.
        if (mCropImagePathList != null && mCropImagePathList.size() > 0) mCropImagePathList.clear();
        switch (v.getId()) {
            // Both ID images build the same two-item list, front then back. Tapping the left image
            // starts the preview at index 0 and the right at index 1, so either side can be paged
            // to.
            case R.id.idcard_left:
                mCropImagePathList.add(Settings.IMAGE_REQUEST_HOST + mIdCardFront);
                mCropImagePathList.add(Settings.IMAGE_REQUEST_HOST + mIdCardBack);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            case R.id.idcard_rigth:
                mCropImagePathList.add(Settings.IMAGE_REQUEST_HOST + mIdCardFront);
                mCropImagePathList.add(Settings.IMAGE_REQUEST_HOST + mIdCardBack);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 1, false);
                break;
            // The single-image previews all start at index 0 of a one-item list.
            case R.id.driver:
                mCropImagePathList.add(Settings.IMAGE_REQUEST_HOST + mDriveCard);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            case R.id.insurance_img:
                mCropImagePathList.add(Settings.IMAGE_REQUEST_HOST + mBaoxian);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            case R.id.travel_card:
                mCropImagePathList.add(Settings.IMAGE_REQUEST_HOST + mTravelCard);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            default:
                break;
        }
    }

    private boolean checkCarInfoIsNull() {
        // Car info counts as missing when checkNull flags the five fields, or when isMust is true
        // and the insurance image path is empty.
        if (StringUtils.checkNull(new String[]{mChePaiHao, mHuoWuXian, mTravelCard, mCarModelStr, mCarLengthStr}) || (isMust && TextUtils.isEmpty(mBaoxian))) return true;
        return false;
    }

    /**
     * User info counts as missing when checkNull flags these four fields. mRelName is not part of
     * this check.
     */
    private boolean checkUserInfoIsNull() {
        if (StringUtils.checkNull(new String[]{mRelNumber, mIdCardFront, mIdCardBack, mDriveCard})) return true;
        return false;
    }

    /**
     * The positive button cancels requests tied to mContext through HttpHelper.cancelPressed,
     * finishes this activity and opens MainActivity. The negative button finishes it and opens
     * OrderListActivity. The isComplete flag selects between 14 and 18 for the fourth argument and
     * is also passed on as the sixth.
     */
    protected void showBackDialog(int tipResId, boolean isComplete) {
        AlertDialogUtils.showComplete(mActivity,
                tipResId,
                null,
                isComplete ? 14 : 18,
                true,
                isComplete,
                "返回首页",
                "查看订单",
                (dialog, which) -> {
                    HttpHelper.cancelPressed(mContext);
                    AppManager.getAppManager().finishActivity();
                    MainActivity.gotoThisActivity(mActivity);
                },
                (dialog, which) -> {
                    AppManager.getAppManager().finishActivity();
                    OrderListActivity.goToThisActivity(mActivity);
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes edits made in the child screens show up on return.
        mPresenter.getUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, so later onNext calls skip the first-load visibility rules.
        comeFirstIsOk = false;
    }

    /**
     * Hides the image when the path is empty. The return value tells the caller whether an image
     * should be loaded into it.
     */
    private boolean VisibleOrGone(String string, ImageView imageView) {
        imageView.setVisibility(TextUtils.isEmpty(string) ? View.GONE : View.VISIBLE);
        return TextUtils.isEmpty(string) ? false : true;
    }

    @Override
    public void onNext(UserInfoResponse response) {
        // A null response leaves the screen and every field unchanged.
        if (response == null) return;
        UserCardResponse card = response.getCar();
        if (card != null) {
            // mChePaiHao is assigned only when the number is non-empty. With an empty number, the
            // text is blanked but the previous plate value is kept.
            carCodeValue.setText(TextUtils.isEmpty(card.getNumber()) ? "" : (mChePaiHao = card.getNumber()));
            // The coverage is turned into text and parsed again for display and for isMust. For
            // example "5.0" shows as "5.00万元", makes ivInsurance visible and sets isMust to true,
            // while "0" hides the icon and clears isMust.
            mHuoWuXian = TextUtils.isEmpty(String.valueOf(card.getCargoInsuranceCoverage())) ? "0" :String.valueOf(card.getCargoInsuranceCoverage());
            goodsValue.setText(String.format(Locale.getDefault(), "%.2f万元", Double.parseDouble(mHuoWuXian)));
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            ivInsurance.setVisibility(Double.parseDouble(mHuoWuXian) > 0 ? View.VISIBLE : View.INVISIBLE);
            isMust = Double.parseDouble(mHuoWuXian) > 0;

            // The driving licence and insurance images come from the response, not the car. They
            // are still only read when a car is present.
            mTravelCard = response.getDrivingLicense();
            if (VisibleOrGone(mTravelCard, travelCard)) {
                GlideImageLoader.displayImg(travelCard, Settings.IMAGE_REQUEST_HOST + mTravelCard, R.drawable.default_120);
            }

            // The shape is passed through String.valueOf, because a switch on a null String throws
            // NullPointerException. Only the two known codes are mapped to labels.
            mCarModelStr = TextUtils.isEmpty(card.getShape()) ? "" : card.getShape();
            switch (String.valueOf(card.getShape())) {
                case "XIE_BAN":
                    carModelValue.setText("斜板车");
                    break;
                case "PING_BAN":
                    carModelValue.setText("平板车");
                    break;
                default:
                    carModelValue.setText(card.getShape());
                    break;
            }
            // The length is formatted to two decimals. For example "12.5" shows as "12.50米".
            mCarLengthStr = TextUtils.isEmpty(String.valueOf(card.getLength())) ? "0" : String.valueOf(card.getLength());
            carLengthValue.setText(String.format(Locale.getDefault(), "%.2f米", Double.valueOf(mCarLengthStr)));

            mBaoxian = response.getCargoInsurance();
            if (VisibleOrGone(mBaoxian, insuranceImg)) {
                GlideImageLoader.displayImg(insuranceImg, Settings.IMAGE_REQUEST_HOST + mBaoxian, R.drawable.default_120);
            }
        }
        // The user fields are read whether or not a car was returned.
        mRelName = response.getTrueName();
        mRelNumber = response.getIdCardNo();
        mIdCardFront = response.getIdCardFront();
        mIdCardBack = response.getIdCardBack();
        mDriveCard = response.getDriverLicense();

        // On the first load, incomplete user info shows the section, and complete user info hides
        // it and returns before filling it. After the first pause, the visibility is left alone
        // and the section is always refilled.
        if (checkUserInfoIsNull()) {
            if (comeFirstIsOk) userLayout.setVisibility(View.VISIBLE);
        } else {
            if (comeFirstIsOk) {
                userLayout.setVisibility(View.GONE);
                return;
            }
        }
        driverNameValue.setText(TextUtils.isEmpty(mRelName) ? "" : mRelName);
        driverCodeValue.setText(TextUtils.isEmpty(mRelNumber) ? "" : mRelNumber);
        // With neither ID side set, a text hint replaces the image row. Otherwise both images are
        // loaded, each from IMAGE_REQUEST_HOST plus its path.
        if (TextUtils.isEmpty(mIdCardFront) && TextUtils.isEmpty(mIdCardBack)) {
            llID.setVisibility(View.GONE);
            txtDriverCard.setVisibility(View.VISIBLE);
        } else {
            llID.setVisibility(View.VISIBLE);
            txtDriverCard.setVisibility(View.GONE);
            GlideImageLoader.displayImg(idcardLeft, Settings.IMAGE_REQUEST_HOST + mIdCardFront, R.drawable.default_120);
            GlideImageLoader.displayImg(idcardRigth, Settings.IMAGE_REQUEST_HOST + mIdCardBack, R.drawable.default_120);
        }
        if (VisibleOrGone(mDriveCard, driver)) {
            GlideImageLoader.displayImg(driver, Settings.IMAGE_REQUEST_HOST + mDriveCard, R.drawable.default_120);
        }
    }


    /**
     * Starts the screen with no extras, because everything shown is fetched in onResume.
     */
    public static void goToThisActivity(Activity openActivity) {
        Intent intent = new Intent();
        intent.setClass(openActivity, CompleteInfoActivity.class);
        openActivity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            // Only the car model result is handled, and only when it carries a serializable extra.
            // Its code is sent under the key "car.shape", and its name becomes the value to
            // display.
            if (requestCode == 1016 && data != null && data.getSerializableExtra("intent_extra_object") != null) {
                extra = (CarModelResponse) data.getSerializableExtra("intent_extra_object");
                doUserUpdateRequest("car.shape", String.valueOf(extra.getCode()), extra.getName());
            }
        }
    }

    /**
     * Builds a map of the one changed key plus the stored token for the presenter's update call.
     */
    private void doUserUpdateRequest(String key, String value, String viewValue) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        mPresenter.updateUserInfo(map, viewValue);
    }

    @Override
    public void updateCompleted(String code) {
        // The received value is kept and shown until the next onNext maps the shape.
        mCarModelStr = code;
        carModelValue.setText(mCarModelStr);
    }

    /**
     * Both checks run, and any missing car or user data selects the completeinfo_tips dialog. When
     * both are filled in, the msgTipsComplete dialog is shown instead.
     */
    private void showBackTip() {
        boolean carInfoIsNull = checkCarInfoIsNull();
        boolean userInfoIsNull = checkUserInfoIsNull();
        if (carInfoIsNull || userInfoIsNull) {
            showBackDialog(R.string.completeinfo_tips, true);
        } else {
            showBackDialog(R.string.msgTipsComplete, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not repeats while the key is held. Returning true
        // consumes the event, so the activity is not closed by the default handling, and the
        // dialog's buttons decide where to go.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showBackTip();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
