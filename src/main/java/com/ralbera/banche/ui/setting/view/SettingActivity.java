/*
 * Shows and edits a logged-in user's profile, vehicle details and document photos, with the layout
 * chosen by the role stored in UserPreferences. onCreate binds the views and registers with
 * EventBus, then ensuerUi sets up the role-specific layout and click handlers, and
 * doGetUserInfoRequest fetches the profile that setUserInfo copies into views and string fields.
 * Those fields are shared state: click handlers pass them to editor screens, build preview URLs
 * from them, and the driver's submit button checks them. Results come back through
 * onActivityResult for city, car model and avatar changes, and a SettingEvent asking for a flush
 * reloads the profile.
 */
package com.ralbera.banche.ui.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.db.DBHelper;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.CarPreferences;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AdaptPhotoUtils;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.ImageUtils;
import com.ralbera.banche.common.utils.PhotoUtils;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.CarModelResponse;
import com.ralbera.banche.model.SettingEvent;
import com.ralbera.banche.model.UserInfoResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.PreviewActivity;
import com.ralbera.banche.ui.setting.CarModelSettingActivity;
import com.ralbera.banche.ui.setting.UploadCardPhotoActivity;
import com.ralbera.banche.ui.setting.UploadPhotoActivity;
import com.ralbera.banche.ui.setting.YanHuoDanActivity;
import com.ralbera.banche.ui.setting.viewmodel.UserInfoViewModel;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 个人信息及账户设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SettingActivity";

    private String currentLocValue;
    private double mLat;
    private double mLng;
    @BindView(R.id.rl_location)
    RelativeLayout mCurrentLoc;

    @BindView(R.id.brand_layout)
    RelativeLayout mBrandLayout;
    //审核状态
    @BindView(R.id.tv_check_state)
    TextView mTxtCheckState;
    /**
     * Audit state text from the server; setUserInfo both shows it and picks its colour from it.
     */
    private String mCheckState;

    /**
     * Labels for the avatar action sheet; the listener treats index 0 as the camera and index 1 as
     * picking a stored photo.
     */
    @BindArray(R.array.array_photo)
    String[] mPhotos;


    @BindView(R.id.nick_layout)
    RelativeLayout mNickLayout;
    private String mNickName;
    @BindView(R.id.nickname)
    TextView mTxtNickname;
    @BindView(R.id.weixin_layout)
    RelativeLayout mWeixinLayout;
    @BindView(R.id.city_layout)
    RelativeLayout mCityLayout;
    private String mCity;
    @BindView(R.id.company_layout)
    RelativeLayout mCompanyLayout;
    private String mCompany;
    @BindView(R.id.customer_company_layout)
    RelativeLayout mCustomerCompanyLayout;//客户公司
    @BindView(R.id.customer_company)
    TextView  mTxtCustomerCompany;
    @BindView(R.id.kaihubank_layout)
    RelativeLayout mkhBankLayout;
    private String mKhh;
    @BindView(R.id.bank_cardno_layout)
    RelativeLayout mBankNoLayout;
    private String mkhhn;
    @BindView(R.id.bank_usern_layout)
    RelativeLayout mBankNameLayout;
    private String mbun;
    @BindView(R.id.zhifubao_layout)
    RelativeLayout mZhifbLayout;
    private String mzfbn;
    @BindView(R.id.zhifubao_un_layout)
    RelativeLayout mZhifbNameLayout;
    private String mzfbnm;
    @BindView(R.id.year_layout)
    RelativeLayout mBuyToYearLayout;
    private String mbty;
    @BindView(R.id.plate_num_layout)
    RelativeLayout mPlateNumLayout;
    private String mChePaiHao;
    private String mBrand;//品牌

    /**
     * Plate number from the server's car record. Most vehicle editors and uploads refuse to open
     * while StringUtils.checkNull flags it with the complete_carnum message. It stays null until a
     * profile with a car arrives.
     */
    private String mCarNumStr;
    @BindView(R.id.office_button)
    ImageView mImageOfficeButton;
    @BindView(R.id.driver)
    ImageView mImgDriver;
    @BindView(R.id.xingshi)
    ImageView mImgXinshi;
    @BindView(R.id.baoxian)
    ImageView mImgBaoxian;
    @BindView(R.id.business)
    ImageView mImgBusiness;
    @BindView(R.id.avatar)
    ImageView mImgAvatar;
    @BindView(R.id.idcard_left)
      ImageView mImgIdCardLeft;
    @BindView(R.id.idcard_rigth)
     ImageView mImgIdCardRigth;
    @BindView(R.id.idcard_left_custom)
    ImageView mImgIdCardLeftCustom;
    @BindView(R.id.idcard_rigth_custom)
    ImageView mImgIdCardRigthCustom;
    @BindView(R.id.office)
    ImageView mImgOffic;
    @BindView(R.id.cargo_insurance)
     ImageView mImgCargo;
    @BindView(R.id.carphoto)
     ImageView mImgCarPhoto;


    @BindView(R.id.phone)
    TextView mTxtPhone;
    @BindView(R.id.username)
    TextView mTxtUserName;
    private String mRole;
    @BindView(R.id.weixin)
    TextView mTxtWeixin;
    @BindView(R.id.city)
    TextView mTxtCity;
    @BindView(R.id.company)
    TextView mTxtCompany;
    @BindView(R.id.zhifubao)
    TextView mTxtZhifb;
    @BindView(R.id.zhifubao_un)
    TextView mTxtZhifbName;
    @BindView(R.id.year)
    TextView mTxtBuyToYear;
    @BindView(R.id.plate_num)
    TextView mTxtPlateNum;
    @BindView(R.id.kaihubank)
    TextView mTxtkhBank;
    @BindView(R.id.bank_cardno)
    TextView mTxtBankNo;
    @BindView(R.id.bank_usern)
    TextView mTxtBankName;
    @BindView(R.id.brand)
    TextView mTxtBrand;
    private String mHuoWuXian;
    @BindView(R.id.tv_gps)
    TextView tvGpsStauts;
    @BindView(R.id.yan_huo_num)
    TextView mTxtHuoWuXian;

    @BindView(R.id.yan_huo_layout)
    RelativeLayout mHuoWuXianLayout;
    @BindView(R.id.zfb_layout)
    LinearLayout mzfbLayout;
    @BindView(R.id.pingpai_layout)
    LinearLayout mPingPaiLayout;
    @BindView(R.id.driver_card_layout)
    LinearLayout mDriverCardLayout;
    @BindView(R.id.bank_layout)
    LinearLayout mBankLayout;
    @BindView(R.id.marker)
    ImageView mMark;
    @BindView(R.id.tv_location)
    TextView mTvCurrentLoc;
    @BindView(R.id.tv_insurance_status)
    TextView mTvInsuranceStatus;
    @BindView(R.id.tv_safe_status)
    TextView mTvSafeStatus;
    @BindView(R.id.tv_run_status)
    TextView mTvRunStatus;
    @BindView(R.id.tv_driver_status)
    TextView mTvDriverStatus;
    @BindView(R.id.idcard_status)
    TextView mTvIDCardStatus;
    // 车型
    @BindView(R.id.car_model_layout)
    RelativeLayout mCarModelLayout;
    @BindView(R.id.car_model_value)
    TextView mCarModelValue;
    /**
     * Car model last returned by the model picker; its code is sent to the server and its name is
     * shown.
     */
    private CarModelResponse extra;
    private String mCarModelStr;
    private String mCarType;
    private String mBusiness;
    // 车辆宽度
    @BindView(R.id.car_width_layout)
    RelativeLayout mCarWidthLayout;
    @BindView(R.id.car_width_value)
    TextView mCarWidthValue;
    private String mCarWidthStr;
    // 车辆长度
    @BindView(R.id.car_length_layout)
    RelativeLayout mCarLengthLayout;
    @BindView(R.id.car_length_value)
    TextView mCarLengthValue;
    private String mCarLengthStr;
    // 车辆载重
    @BindView(R.id.car_weight_layout)
    RelativeLayout mCarWeightLayout;
    @BindView(R.id.car_weight_value)
    TextView mCarWeightValue;
    private String mCarWeightStr;
    private String mBaoxian;
    private String mCargoInsurance;
    private String mCarPhoto;

    UserInfoViewModel userInfoViewModel;

    private int mLength = 5;
    private String mModel = "PING_BAN";
    private float mWidth = 2.3f;
    private float mWeight = 3.0f;
    private String mDriverDard;
    private String mXingshiCard;
    private String mOffice;
    private String mIdCardFront;
    private String mIdCardBack;

    /**
     * ButterKnife routes the upload buttons here, and each opens an upload screen with the stored
     * server path so the current image can be shown. Both ID-card buttons open the same two-sided
     * card screen with front and back paths. The driver-licence upload is the only one not gated
     * on a plate number. The insurance upload also gets the third-party insurance path.
     */
    @OnClick({R.id.baoxian_button, R.id.cargo_insurance_button, R.id.carphoto_button, R.id.xinshi_button,
             R.id.driver_button, R.id.idcard_button,R.id.idcard_button_custom})
    void selectCarCard(View v) {
        switch (v.getId()) {
            case R.id.idcard_button:
                UploadCardPhotoActivity.goToThisActivity(mActivity, 1000, mIdCardFront, mIdCardBack);
                break;
            case R.id.idcard_button_custom:
                UploadCardPhotoActivity.goToThisActivity(mActivity, 1000, mIdCardFront, mIdCardBack);
                break;
            case R.id.driver_button:
                UploadPhotoActivity.goToThisActivity(mActivity, 1001, mDriverDard);
                break;
            case R.id.xinshi_button:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }
                UploadPhotoActivity.goToThisActivity(mActivity, 1002, mXingshiCard);
                break;
            case R.id.baoxian_button:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }
                UploadPhotoActivity.goToThisActivity(mActivity, 1003, mBaoxian, mBusiness);
                break;
            case R.id.cargo_insurance_button:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }
                UploadPhotoActivity.goToThisActivity(mActivity, 1005, mCargoInsurance);
                break;
            case R.id.carphoto_button:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }
                UploadPhotoActivity.goToThisActivity(mActivity, 1006, mCarPhoto);
                break;
        }
    }

    /**
     * URLs handed to the image preview. onClick clears it first, so each preview gets only the
     * URLs added during that click.
     */
    private ArrayList<String> mCropImagePathList = new ArrayList<>();

    /**
     * ButterKnife.bind must run before ensuerUi, because ensuerUi reads and changes the bound
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so flushUserinfo only receives events
        // while the screen exists.
        EventBus.getDefault().register(this);
        ensuerUi();
        doGetUserInfoRequest();
        // Runs after ensuerUi, so it hides the cargo-insurance indicator even for drivers, for
        // whom setVisibleOrGone had shown it.
        ivHuo.setVisibility(View.INVISIBLE);

    }

    /**
     * Shows the eight field indicator icons only to drivers. INVISIBLE rather than GONE keeps
     * their space, so rows line up for every role.
     */
    private void setVisibleOrGone() {
        ivZhiFuBao.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.INVISIBLE);
        ivPlateNum.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.INVISIBLE);
        ivHuo.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.INVISIBLE);
        ivIdCard.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.INVISIBLE);
        ivDriver.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.INVISIBLE);
        ivRun.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.INVISIBLE);
        ivSafe.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.INVISIBLE);
        ivInsurance.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Picks the header image, the role badge and which sections appear from the UserPreferences
     * role checks. The three header checks are separate ifs, so if more than one role check were
     * true, the last matching one would decide the image.
     */
    private void ensuerUi() {
        setTitleName("个人信息设置");
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(finishActivityClickListener);

        //发送要审核的内容
        if(UserPreferences.getInstance(mContext).roleIsDriver()) {
            setRTitleText("提交审核");
            setRButtonOnClickListener(v -> {
                //首先判断必须的数据是否输入了~~
                if (!StringUtils.checkNull(
                        R.string.must_input, mTxtZhifb.getText().toString().trim(),
                        mTxtPlateNum.getText().toString().trim(),mCarModelValue.getText().toString().trim(),
                        mIdCardFront, mIdCardBack,mDriverDard,mXingshiCard,mBaoxian)) {
                    //通过审核字段来实现~~~
                    if (isSubmit){
                        upload();
                    }

                }
            });
        }
        // Must follow the role checks above, because the indicator icons and listeners assume the
        // bound views are ready.
        setVisibleOrGone();
        setClickListener();

        mRole = UserPreferences.getInstance(mContext).getRoleName();
        // Customers get the customer section and lose the brand, document, Alipay, bank and
        // company rows. The customer ID-card row is hidden further for built-in accounts. Every
        // other role takes the else branch.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            mPingPaiLayout.setVisibility(View.GONE);
            mDriverCardLayout.setVisibility(View.GONE);
            mCustomLayout.setVisibility(View.VISIBLE);
            mzfbLayout.setVisibility(View.GONE);
            mBankLayout.setVisibility(View.GONE);
            mCompanyLayout.setVisibility(View.GONE);
            mMark.setVisibility(View.VISIBLE);
            mMark.setImageResource(R.drawable.ke);//客户的商标
            mIdCardLayoutCustom.setVisibility(UserPreferences.getInstance(mContext).isBuiltIn() ? View.GONE : View.VISIBLE);

        } else {
            mDriverCardLayout.setVisibility(View.VISIBLE);
            mCustomLayout.setVisibility(View.GONE);
            mzfbLayout.setVisibility(View.VISIBLE);
            mBankLayout.setVisibility(View.VISIBLE);
            mCompanyLayout.setVisibility(View.VISIBLE);
            mMark.setVisibility(View.VISIBLE);
            if (UserPreferences.getInstance(mContext).roleIsDriver()) {//设置司机商标是：si
                mMark.setImageResource(R.drawable.si);
            } else if (UserPreferences.getInstance(mContext).roleIsManager()) {
                // Managers get one of two badges, depending on whether UserPreferences marks the
                // user as a company.
                mMark.setImageResource(UserPreferences.getInstance(mContext).isUserIsCompany()?R.drawable.company:R.drawable.diao);
            }
        }
    }

    /**
     * The city and avatar taps go through RxView with throttleFirst, which ignores repeat taps
     * within one second and prevents duplicate screens or dialogs. For the city, the filter runs
     * initCityList first, and the list screen opens with request code 1010 only if the database
     * was prepared. Every other row and image is routed to onClick.
     */
    private void setClickListener() {
        addComposite(RxView.clicks(mCityLayout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(v -> initCityList())
                .subscribe(v -> {
            CityListActivity.goToThisActivityForResult(mActivity, 1010);
        }));

        addComposite(RxView.clicks(mImgAvatar).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(v -> showDialogForSelectAvatar())
        );

        mNickLayout.setOnClickListener(this);
        mWeixinLayout.setOnClickListener(this);
        mCompanyLayout.setOnClickListener(this);
        mCurrentLoc.setOnClickListener(this);
        mkhBankLayout.setOnClickListener(this);
        mBankNoLayout.setOnClickListener(this);
        mBankNameLayout.setOnClickListener(this);
        mZhifbLayout.setOnClickListener(this);
        mZhifbNameLayout.setOnClickListener(this);
        mBuyToYearLayout.setOnClickListener(this);
        mPlateNumLayout.setOnClickListener(this);
        mBrandLayout.setOnClickListener(this);
        mHuoWuXianLayout.setOnClickListener(this);
        mCarModelLayout.setOnClickListener(this);
        mCarWeightLayout.setOnClickListener(this);
        mCarWidthLayout.setOnClickListener(this);
        mCarLengthLayout.setOnClickListener(this);
        mCustomerCompanyLayout.setOnClickListener(this);
        mImageOfficeButton.setOnClickListener(this);
        mImgDriver.setOnClickListener(this);
        mImgXinshi.setOnClickListener(this);
        mImgBaoxian.setOnClickListener(this);
        mImgBusiness.setOnClickListener(this);
        mImgOffic.setOnClickListener(this);
        mImgCargo.setOnClickListener(this);
        mImgCarPhoto.setOnClickListener(this);
        mImgIdCardLeft.setOnClickListener(this);
        mImgIdCardRigth.setOnClickListener(this);
        mImgIdCardLeftCustom.setOnClickListener(this);
        mImgIdCardRigthCustom.setOnClickListener(this);
    }

    /**
     * Copied from the server's isSubmit flag in setUserInfo. True means the profile may be
     * submitted for audit.
     */
    boolean isSubmit;

    /**
     * Sends only the token to the audit endpoint. The success toast is shown in onCompleted and
     * errors go to BaseSubscriber.onError. The profile is not reloaded afterwards, so the audit
     * state label keeps its old text until the next fetch.
     */
    private void upload() {
        RetrofitManager.getInstance().create(Service.class)
                .uploadAudit(UserPreferences.getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {
                    @Override
                    public void onCompleted() {
                        ToastManager.showToast("提交成功，我们将在7个工作日之内完成您的审核。");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Tries to prepare the city database with DBHelper(this, true), then falls back to
     * DBHelper(this, false). The failure toast is shown as soon as the first attempt throws, even
     * if the fallback then succeeds. It returns false only when both attempts throw, which makes
     * the click filter drop the tap.
     */
    private boolean initCityList() {
        try {
            DBHelper dbHelper = new DBHelper(this, true);
            dbHelper.createDataBase();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.showToast("初始化城市列表失败，请稍后重试");
            try {
                DBHelper dbHelper = new DBHelper(this, false);
                dbHelper.createDataBase();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Sends a single key/value change with the token. desc is the text to display, applied only in
     * onNext after the server answers, so the view never shows an unsaved value. Only "city" and
     * "car.shape" update a view; any other key just shows the server's note. For example, a car
     * model with code 3 sends "3" under "car.shape" and shows the model's name.
     */
    private void doUserUpdateRequest(String key, String value, String desc) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        params.put("token", UserPreferences.getInstance(mContext).getToken());

        RetrofitManager.getInstance().create(Service.class)
                .updateSomeMsg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        switch (key) {
                            case "city":
                                mTxtCity.setText(desc);
                                break;
                            case "car.shape":
                                mCarModelValue.setText(desc);
                                break;
                        }
                        ToastManager.showToast(baseModel.getResponse_note());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Row taps open an editor screen, passing the current value and a tag that names the field.
     * Image taps open PreviewActivity with IMAGE_REQUEST_HOST prepended to the stored path. The
     * vehicle rows (purchase year, brand, cargo insurance, model, load, width, length) return
     * early when checkNull flags a missing plate number.
     */
    @Override
    public void onClick(View v) {
        mCropImagePathList.clear();
        switch (v.getId()) {
            case R.id.nick_layout:
                ChangeNickActivity.goToThisActivity(mActivity,mNickName,"nick");
                break;
            case R.id.weixin_layout:
                WeixinNumberActivity.goToThisActivity(mActivity,mWeixinNum,"weixin");
                break;
            case R.id.company_layout:
                CompanyActivity.goToThisActivity(mActivity,mCompany,"company");
                break;
            case R.id.kaihubank_layout:

                BankAccountActivity.goToThisActivity(mActivity,mKhh,"bankaccount");
                break;

            case R.id.bank_cardno_layout:

                BankCardNoActivity.goToThisActivity(mActivity,mkhhn,"bankcardno");
                break;
            case R.id.bank_usern_layout:

                BankMasterActivity.goToThisActivity(mActivity,mbun,"bankmaster");
                break;
            case R.id.zhifubao_layout:

                AlipayNoActivity.goToThisActivity(mActivity,mzfbn,"alipayno");
                break;
            case R.id.zhifubao_un_layout:

                AlipayByUserActivity.goToThisActivity(mActivity,mzfbnm,"alipaybyuser");
                break;
            case R.id.year_layout:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }

                BuyToYearActivity.goToThisActivity(mActivity,mbty,"buytoyear");
                break;
            case R.id.plate_num_layout:
                PlateNumberActivity.goToThisActivity(mActivity,mChePaiHao,"platenumber");
                break;
            case R.id.brand_layout:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }
                BrandActivity.goToThisActivity(mActivity, mBrand, "brand");
                break;
            case R.id.yan_huo_layout:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }
                YanHuoDanActivity.goToThisActivity(mActivity, mHuoWuXian);
                break;
            case R.id.car_model_layout:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }
                // Opened for a result: request code 1016 brings the chosen CarModelResponse back
                // into onActivityResult.
                CarModelSettingActivity.goToThisActivityForResult(mActivity, 1016);
                break;
            case R.id.car_weight_layout:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }
                // The same editor handles load, width and length. The Chinese label tells it which
                // field it is editing, and the stored string gives the starting value.
                CarInfoSettingActivity.goToThisActivity(mActivity,mCarWeightStr,"载重");
                break;
            case R.id.car_width_layout:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }
                CarInfoSettingActivity.goToThisActivity(mActivity,mCarWidthStr,"板宽");
                break;
            case R.id.car_length_layout:
                if (StringUtils.checkNull(R.string.complete_carnum, mCarNumStr)) {
                    return;
                }
                CarInfoSettingActivity.goToThisActivity(mActivity,mCarLengthStr,"板长");
                break;
            // The customer company row edits the same mCompany value and "company" tag as the
            // company row other roles see.
            case R.id.customer_company_layout:
                CompanyActivity.goToThisActivity(mActivity,mCompany,"company");
                break;
            case R.id.driver:
                String str = Settings.IMAGE_REQUEST_HOST + mDriverDard;
                mCropImagePathList.add(str);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            case R.id.xingshi:
                String str1 = Settings.IMAGE_REQUEST_HOST + mXingshiCard;
                mCropImagePathList.add(str1);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            case R.id.baoxian:
                String str2 = Settings.IMAGE_REQUEST_HOST + mBaoxian;
                mCropImagePathList.add(str2);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            case R.id.business:
                String str3 = Settings.IMAGE_REQUEST_HOST + mBusiness;
                mCropImagePathList.add(str3);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            case R.id.office:
                String str10 = Settings.IMAGE_REQUEST_HOST + mOffice;
                mCropImagePathList.add(str10);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            // The work-ID upload is handled here with request code 1004, not in selectCarCard.
            case R.id.office_button:
                UploadPhotoActivity.goToThisActivity(mActivity, 1004, mOffice);
                break;
            case R.id.cargo_insurance:
                String str4 = Settings.IMAGE_REQUEST_HOST + mCargoInsurance;
                mCropImagePathList.add(str4);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            case R.id.carphoto:
                String str5 = Settings.IMAGE_REQUEST_HOST + mCarPhoto;
                mCropImagePathList.add(str5);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            // Both ID-card sides put front then back into the list, and the start index selects
            // the tapped side: 0 here for the front, 1 below for the back.
            case R.id.idcard_left:
            case R.id.idcard_left_custom:
                String str6 = Settings.IMAGE_REQUEST_HOST + mIdCardFront;
                mCropImagePathList.add(str6);
                String str7 = Settings.IMAGE_REQUEST_HOST + mIdCardBack;
                mCropImagePathList.add(str7);
                PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, false);
                break;
            case R.id.idcard_rigth:
            case R.id.idcard_rigth_custom:
                String str8 = Settings.IMAGE_REQUEST_HOST + mIdCardFront;
                 mCropImagePathList.add(str8);
                String str9 = Settings.IMAGE_REQUEST_HOST + mIdCardBack;
                mCropImagePathList.add(str9);
                 PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 1, false);
                 break;


        }
    }

    /**
     * 更换头像
     */
    private void showDialogForSelectAvatar() {
        // Camera capture writes into FileUtils' temp URI under request code 1001, which
        // onActivityResult then sends to cropping. Picking a stored photo is handled by
        // ImageUtils.selectPhoto.
        AlertDialogUtils.showActionSheet(mActivity, new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        AdaptPhotoUtils.takePicture(SettingActivity.this.mActivity, FileUtils.getTempUri(SettingActivity.this.mActivity), 1001);
                        break;
                    case 1:
                        ImageUtils.selectPhoto(mActivity);
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }
        }, mPhotos);
    }

    /**
     * Fetches the profile with the token and the fixed 1.1f argument, observing on the main thread
     * so setUserInfo can touch views. Called from onCreate and again whenever a SettingEvent asks
     * for a flush.
     */
    private void doGetUserInfoRequest() {


        RetrofitManager.getInstance().create(Service.class)
                .getUserInfo(UserPreferences.getInstance(mContext).getToken(),1.1f)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfoResponse>(mContext) {
                    @Override
                    public void onNext(UserInfoResponse userInfo) {
                        setUserInfo(userInfo);

                    }
                });
    }

    private String mWeixinNum;
    private String mPhone;
    /**
     * Set to true when the GPS status text contains the online marker; setUserInfo never sets it
     * back to false.
     */
    Boolean isOnline = false;

    /**
     * Copies the profile into views and into the fields that click handlers, preview URLs and
     * submit validation read later. Empty server strings are stored as "" so editor screens get an
     * empty value rather than null. It runs again on every refresh and overwrites earlier values.
     */
    private void setUserInfo(UserInfoResponse userInfo) {

        // The cached user name wins. The server name is cached and shown only when the cache is
        // empty, and if both are empty the phone label keeps its existing text.
        if (TextUtils.isEmpty(UserPreferences.getInstance(mContext).getUserName())) {
            if(!TextUtils.isEmpty(userInfo.getUsername())){
                UserPreferences.getInstance(mContext).setUserName(userInfo.getUsername());
                mTxtPhone.setText(userInfo.getUsername());
            }

        } else {
            mTxtPhone.setText(UserPreferences.getInstance(mContext).getUserName());
        }
        // The GPS row only appears for drivers whose profile says GPS is installed. Nothing here
        // hides it again on a later refresh.
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            if(userInfo.isInstallGps()){
                mCurrentLoc.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userInfo.getGpsRunStatus())) {
                    tvGpsStauts.setText(userInfo.getGpsRunStatus());
                    if(userInfo.getGpsRunStatus().contains("在线")) {
                        isOnline = true;
                    }
                }
                if (!TextUtils.isEmpty(userInfo.getCurrentLocation())) {
                    mTvCurrentLoc.setText(userInfo.getCurrentLocation());
                }
            }


        }
        mNickName=userInfo.getNickname();
        mTxtUserName.setText(String.format("昵称:%s",mNickName));
        mTxtNickname.setText(mNickName);
        mWeixinNum=userInfo.getWeixin();
        mTxtWeixin.setText(TextUtils.isEmpty(mWeixinNum)?"":mWeixinNum);
        // mCity is preferred when it is non-empty; otherwise the server's city is shown.
        mTxtCity.setText(TextUtils.isEmpty(mCity)? userInfo.getCity():mCity);
        mCompany=TextUtils.isEmpty(userInfo.getCompany())?"":userInfo.getCompany();
        mTxtCompany.setText(mCompany);
        mTxtCustomerCompany.setText(mCompany);
        mKhh = TextUtils.isEmpty(userInfo.getBankName())?"":userInfo.getBankName();
        mTxtkhBank.setText(mKhh);
        mkhhn = TextUtils.isEmpty(userInfo.getBankNo())?"":userInfo.getBankNo();
        mTxtBankNo.setText(mkhhn);
        mbun = TextUtils.isEmpty(userInfo.getBankUser())?"":userInfo.getBankUser();
        mTxtBankName.setText(mbun);
        mzfbn = TextUtils.isEmpty(userInfo.getAlipayId())?"":userInfo.getAlipayId();
        mTxtZhifb.setText(mzfbn);
        mzfbnm = TextUtils.isEmpty(userInfo.getAlipayTruename())?"":userInfo.getAlipayTruename();
        mTxtZhifbName.setText(mzfbnm);
        mTxtCheckState.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver()?View.VISIBLE:View.GONE);
        mCheckState = userInfo.getAuditState();
        mTxtCheckState.setText(mCheckState);
        // A null state is mapped to "" first, because switching on a null String throws
        // NullPointerException. Pending and unknown states are grey, not submitted and rejected
        // are red, and approved is green.
        switch (mCheckState == null ? "" : mCheckState){
            case "待审核":
                mTxtCheckState.setTextColor(Color.rgb(160,160,160));
                break;
            case "未提交":
            case "审核未通过":
                mTxtCheckState.setTextColor(Color.rgb(253,84,82));
                break;
            case "审核通过":
                mTxtCheckState.setTextColor(Color.rgb(41,157,91));
                break;
            default:
                mTxtCheckState.setTextColor(Color.rgb(160,160,160));
                break;
        }
       // Car values are read only when the profile has a car. Without one, mCarNumStr keeps its
       // earlier value (null at first), and the vehicle editors stay blocked.
       if(null != userInfo.getCar()){
            mBrand = userInfo.getCar().getBrand();//品牌
            mbty = userInfo.getCar().getBuyDate();//购买日期
            mCarNumStr = userInfo.getCar().getNumber();
            mTxtPlateNum.setText(mCarNumStr);//车号
            mTxtBrand.setText(userInfo.getCar().getBrand());//品牌
            mTxtBuyToYear.setText(userInfo.getCar().getBuyDate());//购买时间
            // The cargo-insurance coverage is cast to int, which truncates the fraction: for
            // example, 12.7 becomes "12".
            mHuoWuXian = String.valueOf((int)userInfo.getCar().getCargoInsuranceCoverage());
            mCarModelStr = userInfo.getCar().getShape();
            mCarModelValue.setText(mCarModelStr);//车的模型
            // Numbers are turned into strings by concatenation and shown with units: a load of 3.0
            // displays as "3.0 T" and a width of 2.3 as "2.3米".
            mCarWeightStr = userInfo.getCar().getLoadWeight() + "";
            if (!TextUtils.isEmpty(mCarWeightStr)){
                mCarWeightValue.setText(mCarWeightStr + " T");//吨
            }else {
                mCarWeightValue.setText("");
            }
            mCarWidthStr = userInfo.getCar().getWidth()+"";

            if (!TextUtils.isEmpty(mCarWidthStr)){
                mCarWidthValue.setText(String.format(Locale.getDefault(),"%s米",mCarWidthStr));
            }else {
                mCarWidthValue.setText("");
            }
            mCarLengthStr = userInfo.getCar().getLength()+"";
            if (!TextUtils.isEmpty(mCarLengthStr)){
                mCarLengthValue.setText(String.format(Locale.getDefault(),"%s米",mCarLengthStr));
            }else {
                mCarLengthValue.setText("");
            }
            mChePaiHao = userInfo.getCar().getNumber();
            // The plate number is also saved to CarPreferences so other screens can read it.
            CarPreferences.getInstance(mContext).setCarNumber(mChePaiHao);
            mCarPhoto = userInfo.getCar().getPhoto();
            GlideImageLoader.displayImg(mImgCarPhoto,Settings.IMAGE_REQUEST_HOST + mCarPhoto,R.drawable.default_300);
        }

        mTxtHuoWuXian.setText(mHuoWuXian);

        if (!TextUtils.isEmpty(userInfo.getPhoto())){
            GlideImageLoader.displayImg(mImgAvatar,Settings.IMAGE_REQUEST_HOST + userInfo.getPhoto(),R.drawable.login_avatar);
        }
        // Each ID side is loaded into both the driver and the customer image views, because only
        // the section for the user's role is visible.
        mIdCardFront = userInfo.getIdCardFront();
        if (!TextUtils.isEmpty(mIdCardFront)){
            GlideImageLoader.displayImg(mImgIdCardLeft,Settings.IMAGE_REQUEST_HOST + mIdCardFront,R.drawable.default_300);
            GlideImageLoader.displayImg(mImgIdCardLeftCustom,Settings.IMAGE_REQUEST_HOST + mIdCardFront,R.drawable.default_300);
        }
        mIdCardBack = userInfo.getIdCardBack();
        if (!TextUtils.isEmpty(mIdCardBack)) {
            GlideImageLoader.displayImg(mImgIdCardRigth, Settings.IMAGE_REQUEST_HOST + mIdCardBack, R.drawable.default_300);
            GlideImageLoader.displayImg(mImgIdCardRigthCustom, Settings.IMAGE_REQUEST_HOST + mIdCardBack, R.drawable.default_300);

        }
        mDriverDard = userInfo.getDriverLicense();
        if(!TextUtils.isEmpty(mDriverDard)) {
            GlideImageLoader.displayImg(mImgDriver,Settings.IMAGE_REQUEST_HOST + mDriverDard,R.drawable.default_300);
        }
        mXingshiCard = userInfo.getDrivingLicense();
        if(!TextUtils.isEmpty(mXingshiCard)) {
            GlideImageLoader.displayImg(mImgXinshi,Settings.IMAGE_REQUEST_HOST + mXingshiCard,R.drawable.default_300);
        }
        mBaoxian = userInfo.getCarInsurance();
        if (!TextUtils.isEmpty(mBaoxian)){
            GlideImageLoader.displayImg(mImgBaoxian,Settings.IMAGE_REQUEST_HOST + mBaoxian,R.drawable.default_300);
        }
        // The third-party insurance image is shown only when its path exists, and it is removed
        // from layout otherwise.
        mBusiness = userInfo.getCarInsuranceThree();
        if(!TextUtils.isEmpty(mBusiness)) {
            mImgBusiness.setVisibility(View.VISIBLE);
            GlideImageLoader.displayImg(mImgBusiness,Settings.IMAGE_REQUEST_HOST + mBusiness,R.drawable.default_300);
        }else{
            mImgBusiness.setVisibility(View.GONE);
        }
        mOffice=userInfo.getJobCard();
        if(!TextUtils.isEmpty(mOffice)) {
            GlideImageLoader.displayImg(mImgOffic,Settings.IMAGE_REQUEST_HOST + mOffice,R.drawable.default_300);
        }
        mCargoInsurance = userInfo.getCargoInsurance();
        if(!TextUtils.isEmpty(mCargoInsurance)) {
            GlideImageLoader.displayImg(mImgCargo,Settings.IMAGE_REQUEST_HOST + mCargoInsurance,R.drawable.default_300);
        }



        // The avatar path is cached even when empty, so the stored avatar always matches the
        // latest profile.
        UserPreferences.getInstance(mContext).setUserAvatar(userInfo.getPhoto());
        // The validity notes below are shown in both branches, with empty notes turned into "".
        isSubmit =userInfo.isSubmit();//true  可提交审核
        if(!userInfo.isSubmit()){
            mTvIDCardStatus.setText(TextUtils.isEmpty(userInfo.getIdCardValidDateNote())? "" : userInfo.getIdCardValidDateNote());
            mTvDriverStatus.setText(TextUtils.isEmpty(userInfo.getDriverLicenseValidDateNote())? "" : userInfo.getDriverLicenseValidDateNote());
            mTvRunStatus.setText(TextUtils.isEmpty(userInfo.getDrivingLicenseValidDateNote())? "" : userInfo.getDrivingLicenseValidDateNote());
            mTvSafeStatus.setText(TextUtils.isEmpty(userInfo.getCarInsuranceValidDateNote())? "" : userInfo.getCarInsuranceValidDateNote());
            mTvInsuranceStatus.setText(TextUtils.isEmpty(userInfo.getCargoInsuranceValidDateNote())? "" : userInfo.getCargoInsuranceValidDateNote());
        }else{
            mTvIDCardStatus.setText(TextUtils.isEmpty(userInfo.getIdCardValidDateNote())? "" : userInfo.getIdCardValidDateNote());
            mTvDriverStatus.setText(TextUtils.isEmpty(userInfo.getDriverLicenseValidDateNote())? "" : userInfo.getDriverLicenseValidDateNote());
            mTvRunStatus.setText(TextUtils.isEmpty(userInfo.getDrivingLicenseValidDateNote())? "" : userInfo.getDrivingLicenseValidDateNote());
            mTvSafeStatus.setText(TextUtils.isEmpty(userInfo.getCarInsuranceValidDateNote())? "" : userInfo.getCarInsuranceValidDateNote());
            mTvInsuranceStatus.setText(TextUtils.isEmpty(userInfo.getCargoInsuranceValidDateNote())? "" : userInfo.getCargoInsuranceValidDateNote());
        }
    }

    /**
     * Only RESULT_OK results are handled. City (1010) and car model (1016) results are sent
     * through doUserUpdateRequest. For the avatar, 1001 crops the camera's temp image into the
     * crop temp URI at a 1:1 aspect and 480x480 size, and that crop comes back as 1002. Case 1002
     * reads the crop, saves it as a file and uploads it under the form field "photo". Case 1000
     * crops the URI returned in the intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("intent_extra_cityname"))) {
                        doUserUpdateRequest("city", data.getStringExtra("intent_extra_cityname"),data.getStringExtra("intent_extra_cityname"));
                    }
                    break;
                case 1016:
                    if(data != null && data.getSerializableExtra("intent_extra_object") != null) {
                        extra = (CarModelResponse) data.getSerializableExtra("intent_extra_object");
                        doUserUpdateRequest("car.shape",String.valueOf(extra.getCode()),extra.getName());
                    }
                    break;
                /** 更换头像 */
                case 1001:
                    Uri uri = FileUtils.getCropTempUri(mActivity);
                    AdaptPhotoUtils.cropImageUri(mActivity, FileUtils.getTempUri(mActivity), uri, 1, 1.0f, 480, 480, 1002);
                    break;
                case 1002:

                    Uri cropTempUri = FileUtils.getCropTempUri(mActivity);
                    Bitmap photoBmp = AdaptPhotoUtils.getBitmapFromUri(cropTempUri, mActivity);
                    doFileUpload("photo",PhotoUtils.savePhotoToSDCard(photoBmp));
                    break;
                case 1000:
                    Uri dataUri = data.getData();
                    ImageUtils.cropImage(mActivity, dataUri, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a multipart request: the token as a form-data body and the file as an image/jpg part
     * named by type. A loading dialog is shown in onStart and dismissed on error or completion.
     * Whatever type is passed, the first returned URI is cached as the avatar and displayed; an
     * empty URI list only shows the server's note.
     */
    private void doFileUpload(String type, String photoUrl) {
        File file = new File(photoUrl);
        RequestBody requestToken = RequestBody.create(MediaType.parse("multipart/form-data"), UserPreferences.getInstance(mContext).getToken());
        RequestBody requestuType = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(type, file.getName(), requestuType);
        RetrofitManager.getInstance().create(Service.class)
                .doFileUpload(requestToken, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {
                    @Override
                    public void onStart() {
                        setLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (!baseModel.getUri().isEmpty()){
                            UserPreferences.getInstance(SettingActivity.this.mContext).setUserAvatar(baseModel.getUri().get(0));
                            GlideImageLoader.displayImg(mImgAvatar,Settings.IMAGE_REQUEST_HOST + baseModel.getUri().get(0),R.drawable.login_avatar);
                        }
                        ToastManager.showToast(baseModel.getResponse_note());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Delivered on the main thread, so the reload can update views directly. Events whose
     * isNeedFlush is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushUserinfo(SettingEvent event) {
        if(event.isNeedFlush()) {
            doGetUserInfoRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Customer-only section; ensuerUi shows it for customers and hides it for every other role.
     */
    @BindView(R.id.custom_layout)
    LinearLayout mCustomLayout;
    @BindView(R.id.idcard_layout_custom)
    RelativeLayout mIdCardLayoutCustom;
    /**
     * Field indicator icons toggled by setVisibleOrGone; onCreate also hides this one
     * unconditionally.
     */
    @BindView(R.id.iv_huo)
    ImageView    ivHuo;
    @BindView(R.id.iv_plate_num)
    ImageView    ivPlateNum;
    @BindView(R.id.iv_zhifubao)
    ImageView    ivZhiFuBao;
    @BindView(R.id.iv_idcard)
    ImageView    ivIdCard;
    @BindView(R.id.iv_driver)
    ImageView    ivDriver;
    @BindView(R.id.iv_run)
    ImageView    ivRun;
    @BindView(R.id.iv_safe)
    ImageView    ivSafe;
    @BindView(R.id.iv_insurance)
    ImageView    ivInsurance;
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from a context that is not an Activity, because
     * Android requires a new task in that case.
     */
    public static void goToThisActivity (Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }


}
