/*
 * Shows one freight resource, passed in through the launching Intent, and lets the user edit it
 * and upload the changes. The ResourceResponse from the Intent is copied into fields and a
 * ValuationResponse, the views are filled, and the presenter is asked for a price valuation.
 * computeNext then stores the server prices and redraws the total. Child screens return edits
 * through onActivityResult by request code. New start or end points trigger a driving route search
 * whose distance feeds a new valuation. For PAID resources the title-bar upload button sends
 * everything through doUpdateResource; updateCompleted then posts an EventMsg and closes.
 * isPriceChanged decides whether leaving asks for confirmation.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.custom.view.SpringScrollView;
import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.MyAppConfig;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.constant.OrderConstants;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.PubResourceStrCompare;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.BannerView;
import com.ralbera.banche.common.view.StateLayout;
import com.ralbera.banche.common.view.SwitchButton;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.ContactModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.model.HomeADResponse;
import com.ralbera.banche.model.InsuranceMsg;
import com.ralbera.banche.model.LocationModel;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.InstructionsActivity;
import com.ralbera.banche.ui.common.view.ResourceLocationActivity;
import com.ralbera.banche.ui.home.ui.activity.ContactInformationActivity;
import com.ralbera.banche.ui.home.ui.activity.CostSubitemActivity;
import com.ralbera.banche.ui.home.ui.activity.InvoicingActivity;
import com.ralbera.banche.ui.home.ui.activity.InvoicingActivity2;
import com.ralbera.banche.ui.home.ui.activity.SelectCalendarActivity;
import com.ralbera.banche.ui.order.bean.OrderADBean;
import com.ralbera.banche.ui.order.contract.ResourceSubDetailContract;
import com.ralbera.banche.ui.order.presenter.ResourceSubDetailPresenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 货源 详情
 **/
public class ResourceSubDetailActivity extends BaseActivity<ResourceSubDetailPresenter> implements OnGetRoutePlanResultListener, ResourceSubDetailContract.View {
    /**
     * Passed to ContactInformationActivity and refilled from its 1022 result. onDestroy clears it
     * and sets it to null, so nothing may read it after the activity is destroyed.
     */
    private ArrayList<ContactModel> contactModelList = new ArrayList<>(2);
    /**
     * Handles the valuation, update and ad requests. Results come back through the
     * ResourceSubDetailContract.View callbacks: computeNext and computeError, updateNext and
     * updateCompleted, querySuccess and queryError.
     */
    private ResourceSubDetailContract.Presenter mPresenter = new ResourceSubDetailPresenter(this, mContext);

    @BindView(R.id.tv_release_time) TextView mTvReleaseTime;
    @BindView(R.id.tv_release_cost) TextView mTvReleaseCost;
    @BindView(R.id.tv_vehicle_type) TextView mTvVehicleType;
    // 选择日历
    @BindView(R.id.tv_loading_time) TextView mTvLoadingTime;
    @BindView(R.id.tv_begin_city) TextView mTvBeginCity;// 起点
    @BindView(R.id.tv_begin_address) TextView mTvBeginAddress;// 起点
    @BindView(R.id.iv_begin_location_edit) ImageView mIvBeginLocationEdit;// 起点 编辑
    @BindView(R.id.ll_begin_location) LinearLayout mLlBeginLocation;// 起点 编辑父布局
    @BindView(R.id.tv_end_city) TextView mTvEndCity;// 终点
    @BindView(R.id.tv_end_address) TextView mTvEndAddress;// 终点
    @BindView(R.id.iv_end_location_edit) ImageView mIvEndLocationEdit;// 终点 编辑
    @BindView(R.id.ll_end_location) LinearLayout mLlEndLocation;// 终点 编辑父布局
    @BindView(R.id.tv_mileage) TextView mTvMileage;// 里程
    @BindView(R.id.am_pm_switch) SwitchButton mAmPmSwitch;// 装车上下午切换
    /**
     * These cost-sheet views are not bound by ButterKnife. createBottomSheetDialog looks them up
     * in the sheet layout, so they stay null until the cost sheet has been opened once.
     */
    TextView mCostBaseDetailTv;
    RelativeLayout mCostModelDetailRl;
    TextView mCostModelDetailTv;
    TextView mCostModelDetailTypeTv;
    RelativeLayout mCostCheckDetailRl;
    TextView mCostCheckDetailTv;
    RelativeLayout mCostRedDetailRl;
    TextView mCostRedDetailTv;
    @BindView(R.id.tv_remark) TextView mTvRemark;
    @BindView(R.id.tv_service_number) TextView mTvServiceNumber;
    @BindView(R.id.tv_service_remark) TextView mTvServiceRemark;
    // 发车人信息 接车人信息 联系方式
    @BindView(R.id.tv_depart) TextView mTvDepart;
    @BindView(R.id.tv_receive) TextView mTvReceive;
    @BindView(R.id.iv_contact_edit) ImageView mIvContactEdit;// 联系方式 编辑
    @BindView(R.id.rl_contact_information) RelativeLayout mRlContactInfo;// 联系方式 父布局
    @BindView(R.id.tv_scooter_type) TextView mTvScooterType;// 板车类型
    @BindView(R.id.tv_validate_car) TextView mTvValidateCar;// 是否验车打款
    @BindView(R.id.tv_upload_voucher) TextView mTvUploadVoucher;// 更改板车要求
    @BindView(R.id.cb_ycdk) CheckBox cbYcdk;   //验车打款 check
    @BindView(R.id.doubt_iv) ImageView doubtIv;
    @BindView(R.id.tv_cost) TextView mTvCost;// 费用提示
    @BindView(R.id.iv_detailed) ImageView mIvDetailed;// 费用
    @BindView(R.id.ll_change_cost) LinearLayout mLlChangeCost;// 修改所需车型
    @BindView(R.id.rl_detail_subitem) RelativeLayout mRlDetailSubitem;// 费用小项
    @BindView(R.id.rl_value_added) RelativeLayout mRlValueAdded; //增值业务
    @BindView(R.id.tv_cancel_value_added) TextView tvCancelValueAdded;
    @BindView(R.id.tv_sure_value_added) TextView tvSureValueAdded;

    /**
     * Deposit, invoice and insurance rows of the cost sheet, filled by showDialogContent.
     */
    RelativeLayout yufukuan_rl,fapiao_rl1,baoxian_rl1;
    TextView cost_yufukuan_tv,fapiao_tv1,baoxian_tv1;
    BottomSheetDialog bottomSheetDialog;
    @BindView(R.id.rl_detail) RelativeLayout mRlDetail;
    @BindView(R.id.rl_remark) RelativeLayout mRlRemark;// 备注 父布局
    @BindView(R.id.rl_service_sub) RelativeLayout mRlServiceSub;// 客服 只拨打电话
    @BindView(R.id.rl_service_layout) RelativeLayout mRlServiceLayout;// 客服 所在子布局的父布局
    @BindView(R.id.springScrollView) SpringScrollView mSpringScrollView;  // 适配包含客服小项的布局逻辑
    @BindView(R.id.rl_edit_or_look) RelativeLayout mRlEditOrLook;
    @BindView(R.id.tv_edit_or_look) TextView mTvEditOrLook;
    @BindView(R.id.insurance_customer) LinearLayout mInsuranceCustomer;
    LinearLayout mDetailCostAllLl, mDetailCostItemLl;
    TextView mCostBaseDetailName;

    RelativeLayout rlCostWelfareDetail ;
    TextView tvNameWelfareDetail;
    TextView tvCostWelfareDetail;

    @BindView(R.id.rl_invoicing) RelativeLayout rlInvoicing;

    @BindView(R.id.ll_belong_service) LinearLayout llBelongService;  // 买单服务 按钮
    @BindView(R.id.detail_item_belong_service_ll) LinearLayout detailItemBelongServiceLl;
    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.tv_sure) TextView tvSure;
    @BindView(R.id.et_belong_price) EditText tvBelongPrice;

    BannerView bannerView;
    ResourceResponse mResourceResponse;
    /**
     * Sent as "id" on upload and as "desireId" in every valuation request.
     */
    private long id; // 货源id
    /**
     * List position of this resource; it defaults to -1 when the Intent lacks it. It is passed to
     * the contact and remark screens and posted back in the EventMsg after a successful upload.
     */
    private int position; // 货源位置
    /**
     * Route distance in kilometres. It starts from the resource's stored distance and is replaced
     * by the driving route result, which is whole kilometres. computeNext then overwrites it with
     * the distance the server returns.
     */
    private double mKm; // 距离单位千米
    private String carModel;// 车型
    private String mSelectDate; // 装车日期
    /**
     * Holds "12:00" when the AM/PM switch is checked and "23:59" otherwise; it is sent as dueTime
     * on upload.
     */
    private String mSelectTime; //12:00 上午  23:59 下午
    private String mBeginProvince, mBeginCity, mBeginCounty, mBeginAddress;// 开始位置的省份 城市 县（区）地址
    private double mLatBegin, mLonBegin;// 经纬度
    private String mEndProvince, mEndCity, mEndCounty, mEndAddress;// 结束位置的省份 城市 县（区）地址
    private double mLatEnd, mLonEnd;

    private String remark;
    private String serviceRemark;
    List<HomeADResponse> arrayList;
    private String status;
    private double redPrice;
    /**
     * Stays true within this class. It feeds every total-cost calculation and is sent as
     * isBuyInsurance on upload.
     */
    boolean needInsurance = true;
    private boolean builtIn;
    /**
     * Created in initBMap and destroyed in onDestroy. Route results arrive on this activity
     * through OnGetRoutePlanResultListener.
     */
    private RoutePlanSearch mSearch;
    /**
     * Wraps the inflated resource layout. It shows a loading view until setContent switches it to
     * the success view.
     */
    private StateLayout stateLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is subscribed before ensureUi, because ensureUi already sends the first
        // valuation and ad requests through it.
        super.onCreate(savedInstanceState);
        if (mPresenter != null)
            mPresenter.subscribe();
        ensureUi();
    }

    private void ensureUi() {
        // Must exist before setContent runs, because setLocation writes the cities into it and the
        // cost text reads from it.
        valuationResponse = new ValuationResponse();
        // 我要货源、其它货源 跳转
        mResourceResponse = (ResourceResponse) getIntent().getSerializableExtra("intent_extra_object");
        // The Intent must carry a non-null ResourceResponse under "intent_extra_object". Its id,
        // status, red-envelope fee and trailer model are read right away, and status must be
        // non-null for the equals checks further down.
        id = mResourceResponse.getId();
        position = getIntent().getIntExtra("position", -1);
        status = mResourceResponse.getStatus();
        redPrice = mResourceResponse.getRedEnvelopesFee();
        // Set before setContent, whose cost calls run specialTrailerModel.contains, so this value
        // must be non-null.
        this.specialTrailerModel = mResourceResponse.getSpecialTrailerModel();
        builtIn = UserPreferences.getInstance(mContext).isBuiltIn();

        // Builds the root view in code: a vertical LinearLayout holding the title bar and a
        // StateLayout, with the real layout from getSuccessView bound into the StateLayout.
        LinearLayout myView = new LinearLayout(this);
        myView.setOrientation(LinearLayout.VERTICAL);
        myView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        myView.setBackgroundResource(R.color.title_bg_color);
        myView.setFitsSystemWindows(true);
        View titleView = View.inflate(this, R.layout.titlebar_layout, null);
        myView.addView(titleView);
        stateLayout = new StateLayout(this);
        myView.addView(stateLayout);
        stateLayout.showLoadingView();
        // 将真实的view添加到，StateLayout
        stateLayout.bindSuccessView(getSuccessView());
        setContentView(myView);

        // Binding must come after setContentView, because ButterKnife looks up the annotated views
        // in the activity's current content.
        ButterKnife.bind(this);
        setTitleName("货源详情");
        if (UserPreferences.getInstance(mContext).roleIsCustomer()){
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()){
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()){
            setMiddelBackground(R.drawable.dispatcher);
        }
        if(UserPreferences.getInstance(mContext).roleIsCustomer()){
            setMiddelBackground(R.drawable.customer_icon);
        }
        if(UserPreferences.getInstance(mContext).roleIsDriver()){
            setMiddelBackground(R.drawable.driver_icon);
        }
        if(UserPreferences.getInstance(mContext).roleIsManager()){
            setMiddelBackground(R.drawable.dispatcher);
        }

        setBackConfirm();
        // Only PAID resources get the title-bar upload button that calls doUpdateResource.
        if (status.equals("PAID")) {
            setRTitleText("上传");
            setRButtonOnClickListener(v -> {
                doUpdateResource();
            });
        }
        // Order matters here. setContent fills the location fields and mKm, and setVisibleOrGone
        // wires the edit controls. Only then is the first valuation request sent with that
        // distance, date and those addresses.
        setContent(); // 设置 货源内容

        initBMap(); // 初始化地图 获取距离

        setVisibleOrGone();
        // ---------- 初次进入该页面,请求估价获取 每公里和正常运费价 ----------
        doDistanceValuationRequest(mKm,id,mSelectDate);

        //获取设置轮播图
        bannerView = findViewById(R.id.driver_ad_layout);
        // Loads the order banner ads; querySuccess fills bannerView with the result.
        mPresenter.queryOrderAD(UserPreferences.getInstance(mContext).getToken());

        // The invoicing row is made visible only for the customer role.
        if(UserPreferences.getInstance(mContext).roleIsCustomer()){
            rlInvoicing.setVisibility(View.VISIBLE);
        }
    }

    private void initBMap() {
        // Must run before any start or end point result, because those call mSearch.drivingSearch.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * 设置 该布局 所有需要显示或不显示的控件
     */
    private void setVisibleOrGone() {
        mIvBeginLocationEdit.setVisibility(View.VISIBLE);
        // The contact edit icon is visible only for PAID resources. The start and end edit icons
        // and the AM/PM switch are always visible.
        mIvContactEdit.setVisibility(mResourceResponse.getStatus().equals("PAID") ? View.VISIBLE : View.GONE);
        mIvEndLocationEdit.setVisibility(View.VISIBLE);
        mAmPmSwitch.setVisibility(View.VISIBLE);
        mCardView.setCardElevation(0);
        Drawable drawable = getResources().getDrawable(R.drawable.edit);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvVehicleType.setCompoundDrawables(null, null, drawable, null);
        mTvVehicleType.setCompoundDrawablePadding(10);

        // throttleFirst lets only the first tap in each one-second window through. The filter
        // blocks REFUNDING resources with a toast before the car model screen opens.
        addComposite(RxView.clicks(mTvVehicleType).throttleFirst(1, TimeUnit.SECONDS).filter(aVoid -> {
            if (status.equals("REFUNDING")){
                ToastManager.showToast("退款中订单");
                return false;
            }
            return true;
        }).subscribe(aVoid -> {
            // Opens the service car model picker with request 1018; onActivityResult puts the
            // returned model back into carModel and the vehicle type text.
            ServiceCarModelActivity.goToThisActivityForResult(mActivity, 1018, carModel, id, -999);
        }));

        // 初始化联系方式
        initContact();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every onResume, not once in onCreate. Each run subscribes fresh click streams
        // through addComposite.
        setClickListener();
    }

    private void setClickListener() {
        // 小项 底部弹框
        addComposite(RxView.clicks(mRlDetailSubitem).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showPop();
        }));
        // 联系方式
        addComposite(RxView.clicks(mRlContactInfo).filter(aVoid -> contactModelList.size() > 0).subscribe(aVoid -> {
            // Opens only when the contact list is non-empty. The edited list returns with request
            // 1022.
            ContactInformationActivity.goToThisActivityForResult(mActivity, contactModelList, 1022, id, position);
        }));
        // 订单备注
        addComposite(RxView.clicks(mRlRemark).filter(aVoid -> {
            // Remarks cannot be edited while the resource is REFUNDING; a toast explains why and
            // the click is dropped.
            if (status.equals("REFUNDING")){
                ToastManager.showToast("退款中订单");
                return false;
            }
            return true;
        }).subscribe(aVoid -> {
            // The remark screen returns its text with request 1015, which also sets
            // isPriceChanged.
            RemarkActivity.goToThisActivityForResult(mActivity, 1015, remark, id, position);
        }));
        // 客服电话
        addComposite(RxView.clicks(mRlServiceSub).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showCallDialog();
        }));
        // 选择日历
        addComposite(RxView.clicks(mTvLoadingTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            SelectCalendarActivity.goToThisActivityForResult(mActivity, 1020);
        }));
        // 设置起点 编辑地址 ID 1011
        addComposite(RxView.clicks(mIvBeginLocationEdit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The icon and the whole start row both open the location picker with request 1011,
            // and the end row uses 1012. onActivityResult tells start from end only by that code.
            ResourceLocationActivity.goToThisActivityForResult(mActivity, 1011);
        }));
        addComposite(RxView.clicks(mLlBeginLocation).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ResourceLocationActivity.goToThisActivityForResult(mActivity, 1011);
        }));
        // 设置终点 编辑地址 ID 1012
        addComposite(RxView.clicks(mIvEndLocationEdit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ResourceLocationActivity.goToThisActivityForResult(mActivity, 1012);
        }));
        addComposite(RxView.clicks(mLlEndLocation).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ResourceLocationActivity.goToThisActivityForResult(mActivity, 1012);
        }));
        // 上午、下午选择监听
        mAmPmSwitch.setOnCheckedChangeListener((view, isChecked) -> mSelectTime = isChecked ? "12:00" : "23:59");


        // The invoicing row opens InvoicingActivity when the resource's invoice status is
        // "INVOICE_APPLICATION". Otherwise, including when the status is empty, it opens
        // InvoicingActivity2 with the resource's ad photo and links.
        rlInvoicing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mResourceResponse.getInvoiceStatus()) && mResourceResponse.getInvoiceStatus().equals("INVOICE_APPLICATION")){
                    InvoicingActivity.goToThisActivity(mContext, 1, id + "");
                }else {
                    InvoicingActivity2.goToThisActivity(mContext, mResourceResponse.getAdvertisPhoto(), mResourceResponse.getAdvertisLinks(), id + "");
                }
            }
        });


    }

    /**
     * 底部弹框 费用小项
     */
    private void showPop() {
        // createBottomSheetDialog builds a new dialog on every call. The isShowing check therefore
        // always passes, and the arrow animation plus the sheet appear on each tap.
        createBottomSheetDialog();
        if(!bottomSheetDialog.isShowing()) {
            PubResourceStrCompare.startAnim(mIvDetailed, mActivity, R.anim.btn_rotate_anim_1, 1);
            bottomSheetDialog.show();
        }
    }

    @BindView(R.id.card_view) CardView mCardView;
    /**
     * 设置 货源内容
     */
    private void setContent() {
        // Fills every field of the detail view from mResourceResponse. initLocation must run
        // first, because setLocation reads the location fields it sets.
        if (mResourceResponse != null) {
            initLocation();
            stateLayout.showSuccessView();
            mTvReleaseTime.setText(String.format("发布时间：%s", DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", mResourceResponse.getCreatedDate())));
            // The total shown is computed by getTotalCost2. Its last argument is true only when
            // the resource needs no special trailer and the current trailer model contains "蓝牌".
            // At this point valuationResponse holds only the cities, so computeNext redraws this
            // figure once prices arrive.
            mTvReleaseCost.setText(String.format(Locale.getDefault(), "¥%s", PubResourceStrCompare.getTotalCost2(mResourceResponse.getRouteType(), valuationResponse, mResourceResponse.getSpecialTrailerModel(), valuationResponse.isCheckCar(), needInsurance, (long) mResourceResponse.getPremium(), mResourceResponse.getInvoiceFee() > 0, invoiceRate,
                    !mResourceResponse.isNeedSpecialTrailer() && specialTrailerModel.contains("蓝牌"))));

            // Stores the car frame time under "CarFrameTimes" in the private "User" preferences.
            // commit writes it synchronously before continuing.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("User", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("CarFrameTimes", mResourceResponse.getCarFrameTime());
            Log.e("CarFrameTimes", mResourceResponse.getCarFrameTime() + "存");
            editor.commit();


            mTvVehicleType.setText(carModel = mResourceResponse.getCarModel());
            // mSelectDate is kept as a yyyy-MM-dd string, the format sent as dueDate in valuation
            // and upload requests.
            mSelectDate = DateUtils.longToStr("yyyy-MM-dd", mResourceResponse.getDueDate());
            mTvLoadingTime.setText(String.format(Locale.getDefault(), "装车：%s", mSelectDate));// 装车时间
            mSelectTime = DateUtils.longToStr("HH:mm", mResourceResponse.getDueTime()); // 12:00 or 23:59
            // Only a due time of exactly "12:00" checks the switch; any other time leaves it
            // unchecked.
            mAmPmSwitch.setChecked(mSelectTime.equals("12:00"));
            setLocation(); // 设置停靠点
            // The distance is shown rounded by %.0f, so 123.6 shows "124km". computeNext later
            // shows (int) mKm, which truncates the same value to "123km".
            mTvMileage.setText(String.format(Locale.getDefault(), "%.0fkm", mKm = mResourceResponse.getDistance())); // 公里数
            setCostSubItem(); // 费用小项
            mTvRemark.setText(TextUtils.isEmpty(remark = mResourceResponse.getNote()) ? ("") : mResourceResponse.getNote()); // 备注
            // The customer service block appears only when a service phone exists.
            // adaptationScroll then reserves room for it below the scroll view.
            mRlServiceLayout.setVisibility(TextUtils.isEmpty(mResourceResponse.getCsMobile()) ? (View.GONE) : View.VISIBLE);
            // 设置客服信息
            if (!TextUtils.isEmpty(mResourceResponse.getCsMobile())) {
                adaptationScroll();  // 客服信息包含 备注 服务电话  只拨打电话
                mTvServiceNumber.setText(TextUtils.isEmpty(mResourceResponse.getCsNickname()) ? ("") : mResourceResponse.getCsNickname()); // 服务电话
            }
            changeSubCost();
            initInsuranceMsg();
            setInsranceMsg();
        }
    }


    private void setCostSubItem() {
        // setCostSubItem maps route type types[0] to strsType[1] and any other route type to
        // strsType[0]. The freight code elsewhere also pairs types[0] with return prices.
        mTvCostType.setText(mResourceResponse.getRouteType().equals(OrderConstants.types[0]) ? (OrderConstants.strsType[1]) : (OrderConstants.strsType[0])); // 回程
        // The trailer text shows the special trailer model only when one is needed; otherwise it
        // shows "未选车型". It is called again after a 1024 result to refresh these labels.
        mTvScooterType.setText((mResourceResponse.isNeedSpecialTrailer()) ? (mResourceResponse.getSpecialTrailerModel()) : ("未选车型")); // 平板车
        mTvValidateCar.setText((mResourceResponse.isNeedCarChecking()) ? ("验车打款") : ("无验车打款")); // 验车打款
        mTvRedEnvelopes.setText((mResourceResponse.getRedEnvelopesFee() > 0) ? ("红包") : ("无红包"));
    }

    @BindView(R.id.tv_cost_type) TextView mTvCostType; // 回程
    @BindView(R.id.tv_red_envelopes) TextView mTvRedEnvelopes;   // 红包

    // 获取发车人的 经纬度
    private void initLocation() {
        // initLocation copies both endpoints. The text parts pass through
        // PubResourceStrCompare.checkReturn before doUpdateResource and the valuation request send
        // them.
        mLatBegin = mResourceResponse.getFromLat();
        mLonBegin = mResourceResponse.getFromLon();
        mBeginProvince = PubResourceStrCompare.checkReturn(mResourceResponse.getFromProvince());
        mBeginCity = PubResourceStrCompare.checkReturn(mResourceResponse.getFromCity());
        mBeginCounty = PubResourceStrCompare.checkReturn(mResourceResponse.getFromCounty());
        mBeginAddress = PubResourceStrCompare.checkReturn(mResourceResponse.getFromAddress());

        // 获取收车人的 经纬度
        mLatEnd = mResourceResponse.getToLat();
        mLonEnd = mResourceResponse.getToLon();
        mEndProvince = PubResourceStrCompare.checkReturn(mResourceResponse.getToProvince());
        mEndCity = PubResourceStrCompare.checkReturn(mResourceResponse.getToCity());
        mEndCounty = PubResourceStrCompare.checkReturn(mResourceResponse.getToCounty());
        mEndAddress = PubResourceStrCompare.checkReturn(mResourceResponse.getToAddress());
    }

    /**
     * insuranceMsg is rebuilt from the resource by initInsuranceMsg and replaced by the 1026
     * result from InsuranceMsgActivity.
     */
    private InsuranceMsg insuranceMsg;
    /**
     * The value-added panel and the buy-service panel share the dimmed overlay mHalfAlphaLl. These
     * two flags record which one is open, so tapping the overlay closes the right one.
     */
    private boolean isShowingValueAdded;
    boolean isShowingBelongService;//是否显示买单服务
    /**
     * The return-trip and single-trip discounts are set in computeNext. doUpdateResource sends one
     * of them as preferentialFee according to the route type.
     */
    private long returnPrePrice; // 回程 优惠金额  从网络获取
    private long singlePrePrice;// 单程优惠价格 从网络获取
    double invoiceRate; //  发票费率  从网络获取
    private void initInsuranceMsg() {
        // The fifth constructor argument is true only when the resource's car frame string is
        // non-empty; the fourth is always false here.
        insuranceMsg = new InsuranceMsg(mResourceResponse.getCarInsurance(), mResourceResponse.getPremium(),
                mResourceResponse.getCarFrame(), false, !TextUtils.isEmpty(mResourceResponse.getCarFrame()),
                mResourceResponse.getCarFrameNo(), mResourceResponse.getCarFrameTime());
    }
    private void setInsranceMsg() {
        // Makes the insurance block visible and wires the click streams for insurance editing, the
        // buy-service panel, its buttons, the overlay and the value-added row.
        mInsuranceCustomer.setVisibility(View.VISIBLE);
        mTvEditOrLook.setText("编辑轿运险信息");
        mTvEditOrLook.setTextColor(getResources().getColor(R.color.black));
        mTvEditOrLook.getPaint().setAntiAlias(true);// 抗锯齿
        // Insurance editing opens only for PAID resources, with request 1026.
        addComposite(RxView.clicks(mRlEditOrLook).throttleFirst(1, TimeUnit.SECONDS)
                .filter(o -> mResourceResponse.getStatus().equals("PAID")).subscribe(aVoid -> {
                    InsuranceMsgActivity.startForResoult(1026, mActivity, mResourceResponse.getId(), insuranceMsg, mResourceResponse.getStatus(),mResourceResponse.getCarFrameTime(),false);
                }
        ));


        // The buy-service panel opens only when the resource has insurance bought and is PAID. Any
        // open value-added panel is closed first, so only one panel sits over the overlay.
        addComposite(RxView.clicks(llBelongService).throttleFirst(1, TimeUnit.SECONDS)//买单服务按钮
                .filter(o -> mResourceResponse.isBuyInsurance())
                .filter(o -> mResourceResponse.getStatus().equals("PAID")).subscribe(aVoid -> {
                    if (isShowingValueAdded){
                        mHalfAlphaLl.setVisibility(View.GONE);
                        detailItemValueAdded.setVisibility(View.GONE);
                        isShowingValueAdded = false;
                    }
                    showBelongService();
                }
        ));


        // Cancel hides the panel without touching belongPrice, so the last entered value is shown
        // the next time the panel opens.
        addComposite(RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {//弹窗取消
            isShowingBelongService = false;
            mHalfAlphaLl.setVisibility(View.GONE);
            detailItemBelongServiceLl.setVisibility(View.GONE);
        }));

        // Confirm accepts the typed price only when it is at least the current total and a
        // distance exists. A price above 7 per km needs a second confirmation. Then the red
        // envelope is recalculated and written into the resource.
        addComposite(RxView.clicks(tvSure).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {//弹窗确定
            if (!TextUtils.isEmpty(tvBelongPrice.getText().toString())) {
                try {
                    // A leading "¥" is stripped before parsing. Text that still fails to parse
                    // shows the price toast and leaves belongPrice unchanged.
                    belongPrice = Double.parseDouble(tvBelongPrice.getText().toString().replace("¥",""));
                } catch (NumberFormatException e) {
                    ToastManager.showToast("期望运费必须大于运费总价");
                    return;
                }
                if (belongPrice >= Double.parseDouble(PubResourceStrCompare.getTotalCost2(mResourceResponse.getRouteType(), valuationResponse, mResourceResponse.getSpecialTrailerModel(), valuationResponse.isCheckCar(), needInsurance, (long) mResourceResponse.getPremium(), mResourceResponse.getInvoiceFee() > 0, invoiceRate,
                        !(mResourceResponse.isNeedSpecialTrailer()) && specialTrailerModel.contains("蓝牌")))){
                    // mKm of 0 means no route distance is known yet, so the per-kilometre check
                    // below would have no basis.
                    if (mKm == 0) {
                        ToastManager.showToast("请先选择出发及目的地");
                        return;
                    }
                    // Example: mKm 200 gives a limit of 1400. A price of 1500 opens the confirm
                    // dialog, while 1300 goes straight to the else branch with the same
                    // recalculation.
                    if (belongPrice > mKm * 7) {
                        AlertDialogUtils.show(mActivity, "", "当前运费已超过7元/公里,\n是否继续发布订单?",
                                (dialog, which) -> {
                                    //买单服务优惠券计算
                                    mTvReleaseCost.setText(String.format(Locale.getDefault(), "%s", "" + belongPrice));
                                    // Two steps: getRedenvelopes derives a red envelope from the
                                    // previous one, the entered price and the total cost.
                                    // checkResult then rechecks that value against the price and
                                    // the freight alone and overwrites it. The second step reads
                                    // the result of the first.
                                    valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare.getRedenvelopes(valuationResponse.getRedenvelopes(), belongPrice, Double.parseDouble(PubResourceStrCompare.getTotalCost2(valuationResponse.getRouteType(), valuationResponse, mResourceResponse.getSpecialTrailerModel(), valuationResponse.isCheckCar(), needInsurance, (long) mResourceResponse.getPremium(), mResourceResponse.getInvoiceFee() > 0, invoiceRate,
                                            !(mResourceResponse.isNeedSpecialTrailer()) && specialTrailerModel.contains("蓝牌"))))));
                                    valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare.checkResult(valuationResponse.getRedenvelopes(), belongPrice, Double.parseDouble(PubResourceStrCompare.getFreight(mResourceResponse.getRouteType(), valuationResponse, mResourceResponse.getSpecialTrailerModel(), valuationResponse.isCheckCar(), mResourceResponse.getInvoiceFee() > 0, invoiceRate,
                                            !(mResourceResponse.isNeedSpecialTrailer()) && mResourceResponse.getSpecialTrailerModel().contains("蓝牌"))), valuationResponse)));

                                    mHalfAlphaLl.setVisibility(View.GONE);
                                    detailItemBelongServiceLl.setVisibility(View.GONE);
                                    isShowingBelongService = false;
                                    // Marks the edit as unsaved, so leaving asks for confirmation,
                                    // and copies the new red envelope into the resource.
                                    // doUpdateResource sends it as redEnvelopesFee.
                                    isPriceChanged = true;
                                    mResourceResponse.setRedEnvelopesFee(valuationResponse.getRedenvelopes());
                                }, (dialog, which) -> dialog.dismiss());
                    } else {//买单服务优惠券计算
                        mTvReleaseCost.setText(String.format(Locale.getDefault(), "%s", "" + belongPrice));
                        valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare.getRedenvelopes(valuationResponse.getRedenvelopes(), belongPrice, Double.parseDouble(PubResourceStrCompare.getTotalCost2(valuationResponse.getRouteType(), valuationResponse, mResourceResponse.getSpecialTrailerModel(), valuationResponse.isCheckCar(), needInsurance, (long) mResourceResponse.getPremium(), mResourceResponse.getInvoiceFee() > 0, invoiceRate,
                                !(mResourceResponse.isNeedSpecialTrailer()) && specialTrailerModel.contains("蓝牌"))))));
                        valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare.checkResult(valuationResponse.getRedenvelopes(), belongPrice, Double.parseDouble(PubResourceStrCompare.getFreight(mResourceResponse.getRouteType(), valuationResponse, mResourceResponse.getSpecialTrailerModel(), valuationResponse.isCheckCar(), mResourceResponse.getInvoiceFee() > 0, invoiceRate,
                                        !(mResourceResponse.isNeedSpecialTrailer()) && mResourceResponse.getSpecialTrailerModel().contains("蓝牌"))), valuationResponse)));

                        mHalfAlphaLl.setVisibility(View.GONE);
                        detailItemBelongServiceLl.setVisibility(View.GONE);
                        isShowingBelongService = false;
                        isPriceChanged = true;
                        mResourceResponse.setRedEnvelopesFee(valuationResponse.getRedenvelopes());
                    }


                }else {
                    ToastManager.showToast("期望运费必须大于运费总价");
                    // A price below the total is rejected. The remembered oldBelongPrice, saved
                    // when the panel opened, is restored, so the rejected entry does not stay in
                    // belongPrice.
                    if (oldBelongPrice > 0){//因值保存在外面变量，进入静止时仍保持最后一次点击的数据，所以按取消后还原到操作前的值
                        belongPrice = oldBelongPrice;
                    }
                }
            }
        }));

        // Tapping the dimmed overlay closes whichever panel its flag says is open.
        addComposite(RxView.clicks(mHalfAlphaLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (isShowingBelongService){
                mHalfAlphaLl.setVisibility(View.GONE);
                detailItemBelongServiceLl.setVisibility(View.GONE);
                isShowingBelongService = false;
            }
            if(isShowingValueAdded){
                mHalfAlphaLl.setVisibility(View.GONE);
                detailItemValueAdded.setVisibility(View.GONE);
                isShowingValueAdded = false;
            }
        }));

        addComposite(RxView.clicks(mRlValueAdded).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> showValueAdded()));

    }

    /**
     * Toggles the value-added panel. When it opens, the checkbox mirrors
     * valuationResponse.isCheckCar. The listeners are set again on every call; setOnClickListener
     * replaces the previous one, so they do not pile up.
     */
    private void showValueAdded(){

        if (isShowingValueAdded){
            mHalfAlphaLl.setVisibility(View.GONE);
            detailItemValueAdded.setVisibility(View.GONE);
            isShowingValueAdded = false;
        }else {
            mHalfAlphaLl.setVisibility(View.VISIBLE);
            detailItemValueAdded.setVisibility(View.VISIBLE);
            if(valuationResponse.isCheckCar()){
                cbYcdk.setChecked(true);
            }else{
                cbYcdk.setChecked(false);
            }
            isShowingValueAdded = !isShowingValueAdded;
        }
        // Each checkbox tap writes checkCar into valuationResponse at once. Closing with cancel
        // keeps the toggled value; only confirm recalculates the prices through
        // changeRedenvelopes.
        cbYcdk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(valuationResponse.isCheckCar()){
                    cbYcdk.setChecked(false);
                    valuationResponse.setCheckCar(false);
                }else {
                    cbYcdk.setChecked(true);
                    valuationResponse.setCheckCar(true);
                }
            }
        });
        tvCancelValueAdded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHalfAlphaLl.setVisibility(View.GONE);
                detailItemValueAdded.setVisibility(View.GONE);
                isShowingValueAdded = false;
            }
        });
        // Confirm closes the panel and then recalculates. When checkCar is false, the checkbox is
        // also unchecked so view and model agree.
        tvSureValueAdded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHalfAlphaLl.setVisibility(View.GONE);
                detailItemValueAdded.setVisibility(View.GONE);
                isShowingValueAdded = false;
                if(valuationResponse.isCheckCar()){
                    valuationResponse.setCheckCar(true);
                }else{
                    cbYcdk.setChecked(false);
                    valuationResponse.setCheckCar(false);
                }
                changeRedenvelopes();
            }
        });

        doubtIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstructionsActivity.goToThisActivity(mContext, "instruction_check_car");

            }
        });
    }

    /**
     * Recalculates after the car-check choice changes. The red envelope is reset to 0, the new
     * total becomes both belongPrice and the buy-service field, and the shown cost is redrawn. The
     * resource's car-check flag follows the choice, and its check price is updated only when
     * checking is on.
     */
    private void changeRedenvelopes() {
        valuationResponse.setRedenvelopes(0);
        belongPrice = Double.parseDouble(PubResourceStrCompare.getTotalCost2(valuationResponse.getRouteType(), valuationResponse, mResourceResponse.getSpecialTrailerModel(), valuationResponse.isCheckCar(), needInsurance, (long) mResourceResponse.getPremium(), mResourceResponse.getInvoiceFee() > 0, invoiceRate,
                !(mResourceResponse.isNeedSpecialTrailer()) && specialTrailerModel.contains("蓝牌")));
        tvBelongPrice.setText(""+belongPrice);
        mTvReleaseCost.setText(String.format(Locale.getDefault(), "¥%s", PubResourceStrCompare.getTotalCost2(valuationResponse.getRouteType(), valuationResponse, mResourceResponse.getSpecialTrailerModel(), valuationResponse.isCheckCar(), needInsurance, (long) mResourceResponse.getPremium(), mResourceResponse.getInvoiceFee() > 0, invoiceRate,
                !(mResourceResponse.isNeedSpecialTrailer()) && specialTrailerModel.contains("蓝牌"))));

        isPriceChanged = true;
        mResourceResponse.setNeedCarChecking(valuationResponse.isCheckCar());
        if (valuationResponse.isCheckCar())
            mResourceResponse.setValidateTheCarPrice(valuationResponse.getValidateTheCarPrice());
    }

    /**
     * belongPrice is the price from the buy-service panel. oldBelongPrice is its value saved when
     * the panel opens, restored after a rejected entry.
     */
    double belongPrice;
    double oldBelongPrice;
    private void showBelongService() {
        if (isShowingBelongService){
            mHalfAlphaLl.setVisibility(View.GONE);
            isShowingBelongService = false;
            detailItemBelongServiceLl.setVisibility(View.GONE);
        }else {
            mHalfAlphaLl.setVisibility(View.VISIBLE);
            detailItemBelongServiceLl.setVisibility(View.VISIBLE);
            // The field is prefilled with the shown total without "¥". A positive belongPrice from
            // an earlier entry replaces it, and oldBelongPrice keeps that value cut to an int, so
            // 1450.8 is kept as 1450.0.
            tvBelongPrice.setText(mTvReleaseCost.getText().toString().replace("¥",""));
            if (belongPrice > 0){
                tvBelongPrice.setText(""+belongPrice);
                oldBelongPrice = (int)belongPrice;
            }
            isShowingBelongService = !isShowingBelongService;
        }
    }

    /**
     * Shows the cost row as a trailer-change entry. It gets layout weight 2 and left gravity, and
     * its hint text is restyled in pub_color at 11sp in normal weight.
     */
    private void changeSubCost() {
        // 费用小项 按钮上传标签
        mTvUploadVoucher.setText("更改板车要求");
        // 费用小项 填充
        LinearLayout.LayoutParams costParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
        mCostDetailLl.setLayoutParams(costParams);
        mCostDetailLl.setGravity(Gravity.LEFT);
        mTvCost.setText("（修改所需平板车车型）");
        mTvCost.setTextColor(getResources().getColor(R.color.pub_color));
        mTvCost.setTextSize(11);
        mTvCost.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // REFUNDING and TRADED resources cannot change trailer requirements; PAID and every other
        // status may.
        addComposite(RxView.clicks(mLlChangeCost).throttleFirst(1, TimeUnit.SECONDS).filter(aVoid -> {
            switch (mResourceResponse.getStatus()) {
                case "REFUNDING": {
                    ToastManager.showToast("退款中订单不能修改");
                    return false;
                }
                case "TRADED": {
                    ToastManager.showToast("订单已被接不能修改");
                    return false;
                }
                case "PAID": {
                    return true;
                }
                default:
                    return true;
            }
        }).subscribe(aVoid -> {
            // Opens CostSubitemActivity with the current valuationResponse, the red envelope,
            // insurance and invoice data, and whether the trailer model contains "蓝牌". The edited
            // ValuationResponse comes back with request 1024.
            CostSubitemActivity.goToThisActivityForResultFromPSA(mActivity, 1024, valuationResponse, true, redPrice, mResourceResponse.isBuyInsurance(), mResourceResponse.getInvoiceFee() > 0, mResourceResponse.getPremium(), mResourceResponse.getInvoiceFee(), true,mResourceResponse.getSpecialTrailerModel().contains("蓝牌"));
        }));
    }


    /**
     * Drops the service layout's bottom margin and measures its natural height with unspecified
     * specs. That height becomes the scroll view's bottom margin, reserving room for the service
     * block.
     */
    private void adaptationScroll() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlServiceLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        mRlServiceLayout.setLayoutParams(layoutParams);
        mRlServiceLayout.measure(0, 0);
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) mSpringScrollView.getLayoutParams();
        scrollParams.bottomMargin = mRlServiceLayout.getMeasuredHeight();
        mSpringScrollView.setLayoutParams(scrollParams);
    }

    // 初始化联系方式
    private void initContact() {
        // Index 0 holds the shipper and index 1 the receiver; setContactInfo reads them by those
        // positions. Missing names and phones become empty strings.
        if (contactModelList != null && contactModelList.size() > 0)
            contactModelList.clear();
        ContactModel model = new ContactModel();
        model.setShipper(true);
        model.setReceiver(false);
        model.setName(TextUtils.isEmpty(mResourceResponse.getShipperName()) ? "" : mResourceResponse.getShipperName());
        model.setMobile(TextUtils.isEmpty(mResourceResponse.getShipperPhone()) ? "" : mResourceResponse.getShipperPhone());
        model.setHasNon(false);
        contactModelList.add(0, model);
        // 设置收车人信息
        ContactModel receiver = new ContactModel();
        receiver.setShipper(false);
        receiver.setReceiver(true);
        receiver.setName(TextUtils.isEmpty(mResourceResponse.getReceiverName()) ? "" : mResourceResponse.getReceiverName());
        receiver.setMobile(TextUtils.isEmpty(mResourceResponse.getReceiverPhone()) ? "" : mResourceResponse.getReceiverPhone());
        receiver.setHasNon(false);
        contactModelList.add(1, receiver);
        setContactInfo(contactModelList);
    }

    /**
     * Only the first two entries are shown: index 0 as the shipper line and index 1 as the
     * receiver line. Each guard skips its line when the list is too short.
     */
    private void setContactInfo(ArrayList<ContactModel> contactModelList) {
        // 设置发车人信息
        if (contactModelList.size() > 0)
            mTvDepart.setText(String.format("发车人信息：%s   %s", contactModelList.get(0).getName(), contactModelList.get(0).getMobile()));
        // 设置收车人信息
        if (contactModelList.size() > 1)
            mTvReceive.setText(String.format("接车人信息：%s   %s", contactModelList.get(1).getName(), contactModelList.get(1).getMobile()));
    }

    /**
     * Also copies the two cities into valuationResponse, so the next cost calculation and the
     * CostSubitemActivity call see the current endpoints.
     */
    private void setLocation() {
        valuationResponse.setFromCity(mBeginCity);
        valuationResponse.setToCity(mEndCity);
        // When county and street address are both empty, the main address line shows province plus
        // city and the city line is cleared. Otherwise the main line shows county plus address and
        // the city line shows province plus city.
        if (TextUtils.isEmpty(mBeginCounty) && TextUtils.isEmpty(mBeginAddress)) {
            mTvBeginAddress.setText(getCity(mBeginProvince, mBeginCity));// 设置开始地址
            mTvBeginCity.setText("");// 设置开始地址
        } else {
            mTvBeginAddress.setText(getCity(mBeginCounty, mBeginAddress));// 设置开始地址
            mTvBeginCity.setText(getCity(mBeginProvince, mBeginCity));// 设置开始地址
        }
        if (TextUtils.isEmpty(mEndCounty) && TextUtils.isEmpty(mEndAddress)) {
            mTvEndAddress.setText(getCity(mEndProvince, mEndCity));// 设置结束地址
            mTvEndCity.setText("");// 设置结束地址
        } else {
            mTvEndAddress.setText(getCity(mEndCounty, mEndAddress));// 设置结束地址
            mTvEndCity.setText(getCity(mEndProvince, mEndCity));// 设置结束地址
        }
    }

    // 获取 info 字符串
    private String getCity(String province, String city) {
        // Joins two place names and drops the second when it equals the first. ("Guangdong",
        // "Guangzhou") gives "GuangdongGuangzhou", ("Beijing", "Beijing") gives "Beijing", and an
        // empty first part returns the second alone.
        StringBuilder infoBuilder = new StringBuilder();
        if (TextUtils.isEmpty(province)) {
            if (!TextUtils.isEmpty(city))
                infoBuilder.append(city);
        } else {
            infoBuilder.append(province);
            if (!TextUtils.isEmpty(city) && !province.equals(city))
                infoBuilder.append(city);
        }
        return infoBuilder.toString();
    }

    @BindView(R.id.ll_service_remark) LinearLayout mLlServiceRemark;
    @BindView(R.id.cost_detail_ll) LinearLayout mCostDetailLl;
    @BindView(R.id.half_alpha_ll) LinearLayout mHalfAlphaLl;
    @BindView(R.id.detail_item_value_added) LinearLayout detailItemValueAdded;

    private void createBottomSheetDialog() {
        // Builds a new sheet and looks up its views on every call, so the cost rows always reflect
        // the current resource and valuation.
        bottomSheetDialog = new BottomSheetDialog(this);
        final View view = View.inflate(mContext, R.layout.detail_item_cost, null);
        mDetailCostItemLl = view.findViewById(R.id.detail_cost_item_ll);
        mDetailCostAllLl = view.findViewById(R.id.detail_cost_all_ll);
        mCostBaseDetailName = view.findViewById(R.id.tv_base_detail_name);
        mCostBaseDetailTv = view.findViewById(R.id.cost_base_detail_tv);
        mCostModelDetailRl = view.findViewById(R.id.cost_model_detail_rl);
        mCostModelDetailTv = view.findViewById(R.id.cost_model_detail_tv);
        mCostModelDetailTypeTv = view.findViewById(R.id.cost_model_detail_type_tv);

        mCostCheckDetailRl = view.findViewById(R.id.cost_check_detail_rl);
        mCostCheckDetailTv = view.findViewById(R.id.cost_check_detail_tv);
        mCostRedDetailRl = view.findViewById(R.id.cost_red_detail_rl);
        mCostRedDetailTv = view.findViewById(R.id.cost_red_detail_tv);

        rlCostWelfareDetail = view.findViewById(R.id.cost_welfare_detail_rl);
        tvNameWelfareDetail = view.findViewById(R.id.tv_welfare_detail_name);
        tvCostWelfareDetail = view.findViewById(R.id.cost_welfare_detail_tv);

        yufukuan_rl = view.findViewById(R.id.yufukuan_rl);
        cost_yufukuan_tv = view.findViewById(R.id.cost_yufukuan_tv);

        baoxian_rl1 = view.findViewById(R.id.baoxian_rl1);
        baoxian_tv1 = view.findViewById(R.id.baoxian_tv1);
        fapiao_rl1 = view.findViewById(R.id.fapiao_rl1);
        fapiao_tv1 = view.findViewById(R.id.fapiao_tv1);


        bottomSheetDialog.setContentView(view);
        // Cancelling the sheet plays the reverse arrow animation, matching the forward animation
        // started by showPop.
        bottomSheetDialog.setOnCancelListener(dialog -> {
            PubResourceStrCompare.startAnim(mIvDetailed, mActivity, R.anim.btn_rotate_anim_2, 2);
        });
        showDialogContent();
    }

    /**
     * Fills the cost sheet. Freight comes from getFreight. Discount, deposit, insurance, car-check
     * and red-envelope rows appear only when their values apply.
     */
    private void showDialogContent() {
        if (mResourceResponse != null ) {
            mDetailCostItemLl.setVisibility(View.VISIBLE);
            mCostBaseDetailName.setText("运费");
            mCostBaseDetailTv.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getFreight(mResourceResponse.getRouteType(), valuationResponse, mResourceResponse.getSpecialTrailerModel(), valuationResponse.isCheckCar(), mResourceResponse.getInvoiceFee() > 0, invoiceRate,
                    !(mResourceResponse.isNeedSpecialTrailer()) && mResourceResponse.getSpecialTrailerModel().contains("蓝牌"))));

            //优惠券
            if (mResourceResponse.getPreferentialDay()>0) {
                rlCostWelfareDetail.setVisibility(View.VISIBLE);
                // Shows the discount row only during a preferential period and only when the
                // discount for the route type is positive. For a route type other than RETURN or
                // SINGLE, the row stays visible with its layout text.
                switch (mResourceResponse.getRouteType()) {
                    case "RETURN": {
                        if (valuationResponse.getReturnPreferentialPrice()>0) {
                            rlCostWelfareDetail.setVisibility(View.VISIBLE);
                            tvCostWelfareDetail.setText(String.format(Locale.getDefault(), "-¥%d元", valuationResponse.getReturnPreferentialPrice()));
                        }else {
                            rlCostWelfareDetail.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case "SINGLE": {
                        if (valuationResponse.getSinglePreferentialPrice()>0) {
                            rlCostWelfareDetail.setVisibility(View.VISIBLE);
                            tvCostWelfareDetail.setText(String.format(Locale.getDefault(), "-¥%d元", valuationResponse.getSinglePreferentialPrice()));
                        }else {
                            rlCostWelfareDetail.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }else {
                rlCostWelfareDetail.setVisibility(View.GONE);
            }


            // The summary section appears when any extra applies: car checking, a red envelope, a
            // premium or an invoice fee.
            if (mResourceResponse.isNeedCarChecking() || mResourceResponse.getRedEnvelopesFee() > 0
                    || mResourceResponse.getPremium() > 0 || mResourceResponse.getInvoiceFee() > 0) {
                mDetailCostAllLl.setVisibility(View.VISIBLE);
            } else {
                mDetailCostAllLl.setVisibility(View.GONE);
            }
            if (mResourceResponse.getEarnest()>0){//定金
                yufukuan_rl.setVisibility(View.VISIBLE);
                cost_yufukuan_tv.setText(String.format(Locale.getDefault(),"-¥%.1f元",mResourceResponse.getEarnest()));
            }else {
                yufukuan_rl.setVisibility(View.GONE);
            }
            // The insurance row needs both a bought-insurance flag and a positive premium. The
            // premium is cast to long, so 99.9 shows as 99.
            if (mResourceResponse.isBuyInsurance()){
                if (mResourceResponse.getPremium() > 0) {
                    baoxian_rl1.setVisibility(View.VISIBLE);
                    baoxian_tv1.setText(String.format(Locale.getDefault(), "¥%d元", (long) mResourceResponse.getPremium()));
                } else {
                    baoxian_rl1.setVisibility(View.GONE);
                }
            }else {
                baoxian_rl1.setVisibility(View.GONE);
            }


            if (mResourceResponse.isNeedCarChecking()) {
                mCostCheckDetailRl.setVisibility(View.VISIBLE);
                mCostCheckDetailTv.setText(String.format(Locale.getDefault(), "¥%.0f元", mResourceResponse.getValidateTheCarPrice()));
            } else {
                mCostCheckDetailRl.setVisibility(View.GONE);
            }

            if (mResourceResponse.getRedEnvelopesFee() > 0) {
                mCostRedDetailRl.setVisibility(View.VISIBLE);
                mCostRedDetailTv.setText(String.format(Locale.getDefault(), "¥%.1f元", mResourceResponse.getRedEnvelopesFee()));
                // After a trailer, car-check or buy-service change, the row shows the recalculated
                // red envelope instead of the resource's stored one.
                if (isPriceChanged) {//若有更改板车或者加减验车时显示更改的金额
                    mCostRedDetailTv.setText(String.format(Locale.getDefault(), "¥%.1f元", valuationResponse.getRedenvelopes()));
                }
            } else {
                mCostRedDetailRl.setVisibility(View.GONE);
            }

            // This check runs last and sets the red-envelope row's final visibility and text from
            // valuationResponse alone. A stored resource fee of 20 with a recalculated value of 0
            // ends hidden.
            if (valuationResponse.getRedenvelopes() > 0) {
                mCostRedDetailRl.setVisibility(View.VISIBLE);
                mCostRedDetailTv.setText(String.format(Locale.getDefault(), "%.1f元", valuationResponse.getRedenvelopes()));

            } else {
                mCostRedDetailRl.setVisibility(View.GONE);
            }
        } else {
            mDetailCostItemLl.setVisibility(View.GONE);
        }
    }

    /**
     * Filled only by doUpdateResource and sent as estimateFee.
     */
    double estimateFee;
    /**
     * 上传修改后的货源
     */
    private void doUpdateResource() {
        // Builds the update request from the current fields and sends it through postUpdateDesire.
        // Both endpoints, route type and distance are always included. The freight, estimate,
        // trailer fields and date-dependent fields follow the rules below.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", UserPreferences.getInstance(mContext).getToken());
        paramMap.put("id", id);
        paramMap.put("from.province", mBeginProvince);
        paramMap.put("from.city", mBeginCity);
        paramMap.put("from.county", mBeginCounty);
        paramMap.put("from.address", mBeginAddress);
        paramMap.put("from.lon", mLonBegin);
        paramMap.put("from.lat", mLatBegin);
        paramMap.put("to.province", mEndProvince);
        paramMap.put("to.city", mEndCity);
        paramMap.put("to.county", mEndCounty);
        paramMap.put("to.address", mEndAddress);
        paramMap.put("to.lon", mLonEnd);
        paramMap.put("to.lat", mLatEnd);
        paramMap.put("routeType", mResourceResponse.getRouteType());
        paramMap.put("distance", mKm);
        // 基础运费
        if (mResourceResponse.getRouteType().equals("RETURN")) {
            // A return trip sends the resource's basic freight when it is positive. A trailer
            // model containing "蓝牌" overrides it with the blue-plate return price; a single trip
            // uses the valuation's single price.
            if (mResourceResponse.getBasicFreight() > 0) {
                paramMap.put("basicFreight", mResourceResponse.getBasicFreight());
            }
            if (mResourceResponse.getSpecialTrailerModel().contains("蓝牌")) {
                paramMap.put("basicFreight", mResourceResponse.getBlueReturnBasicPrice());
            }
        } else {
            paramMap.put("basicFreight", valuationResponse.getSingleBasicPrice());
        }
        // 预估运费
        if (mResourceResponse.getRouteType().equals("RETURN")) {
            // The estimate starts from the valuation's base price for the route, minus the route
            // discount during a preferential period, plus any red envelope and car-check price.
            // Trailer extras are added below. Example: single 1000, discount 100, red envelope 50,
            // check 200 and "5吨板" extra 300 give 1450.
            estimateFee = valuationResponse.getReturnBasicPrice();
            if (mResourceResponse.getSpecialTrailerModel().contains("蓝牌")) {
                estimateFee = valuationResponse.getBlueReturnBasicPrice();
            }
        } else {
            estimateFee = valuationResponse.getSingleBasicPrice();
        }
        if (mResourceResponse.getRouteType().equals("RETURN")) {
            if (valuationResponse.getPreferentialDay() > 0) {
                estimateFee = estimateFee - valuationResponse.getReturnPreferentialPrice();
            }
        } else if (valuationResponse.getPreferentialDay() > 0) {
            estimateFee = estimateFee - valuationResponse.getSinglePreferentialPrice();
        }
        if (valuationResponse.getRedenvelopes() > 0) {
            estimateFee += valuationResponse.getRedenvelopes();
        }
        if (valuationResponse.isCheckCar()) {
            estimateFee = estimateFee + valuationResponse.getValidateTheCarPrice();
        }
        // 板车类型
        switch (valuationResponse.getFlag()) {
            // The four plate flags map to matchTrailCar values and need no special trailer or fee.
            // Weight and box flags set needSpecialTrailer, send their extra price as the fee and
            // add it to the estimate. An unmatched flag sends no trailer keys. The flag must be
            // non-null, because a switch on a null String throws.
            case "黄牌落地":
                paramMap.put("matchTrailCar", "YELLOW_LANDING");
                paramMap.put("needSpecialTrailer", false);
                paramMap.put("specialTrailerModel", "黄牌落地");
                paramMap.put("specialTrailerFee", 0);
                break;
            case "黄牌落/斜":
                paramMap.put("matchTrailCar", "YELLOW");
                paramMap.put("needSpecialTrailer", false);
                paramMap.put("specialTrailerModel", "黄牌落/斜");
                paramMap.put("specialTrailerFee", 0);
                break;
            case "蓝牌落地":
                paramMap.put("matchTrailCar", "BLUE_LANDING");
                paramMap.put("needSpecialTrailer", false);
                paramMap.put("specialTrailerModel", "蓝牌落地");
                paramMap.put("specialTrailerFee", 0);
                break;
            case "蓝牌落/斜":
                paramMap.put("matchTrailCar", "BLUE");
                paramMap.put("needSpecialTrailer", false);
                paramMap.put("specialTrailerModel", "蓝牌落/斜");
                paramMap.put("specialTrailerFee", 0);
                break;
            case "未选车型":
                paramMap.put("needSpecialTrailer", false);
                paramMap.put("specialTrailerModel", valuationResponse.getFlag());
                paramMap.put("specialTrailerModel", "未选车型");
                paramMap.put("specialTrailerFee", 0);
                break;
            case "5吨板":
                paramMap.put("needSpecialTrailer", true);
                paramMap.put("specialTrailerModel", valuationResponse.getFlag());
                paramMap.put("specialTrailerFee", valuationResponse.getFiveTonPlateExtraPrice());
                estimateFee = estimateFee + valuationResponse.getFiveTonPlateExtraPrice();
                break;
            case "3吨箱式":
                paramMap.put("needSpecialTrailer", true);
                paramMap.put("specialTrailerModel", valuationResponse.getFlag());
                paramMap.put("specialTrailerFee", valuationResponse.getThreeTonsBoxTypeExtraPrice());
                estimateFee = estimateFee + valuationResponse.getThreeTonsBoxTypeExtraPrice();
                break;
            case "平台箱车":
                paramMap.put("needSpecialTrailer", true);
                paramMap.put("specialTrailerModel", valuationResponse.getFlag());
                paramMap.put("specialTrailerFee", valuationResponse.getPlatformTypeExtraPrice());
                estimateFee = estimateFee + valuationResponse.getPlatformTypeExtraPrice();
                break;
            case "5吨箱式":
                paramMap.put("needSpecialTrailer", true);
                paramMap.put("specialTrailerModel", valuationResponse.getFlag());
                paramMap.put("specialTrailerFee", valuationResponse.getFiveTonsBoxTypeExtraPrice());
                estimateFee = estimateFee + valuationResponse.getFiveTonsBoxTypeExtraPrice();
                break;
            case "8吨板":
                paramMap.put("needSpecialTrailer", true);
                paramMap.put("specialTrailerModel", valuationResponse.getFlag());
                paramMap.put("specialTrailerFee", valuationResponse.getEightTonPlateExtraPrice());
                estimateFee = estimateFee + valuationResponse.getEightTonPlateExtraPrice();
                break;
            default:
                break;
        }
        // needCarChecking and redEnvelopesFee come from mResourceResponse, which
        // changeRedenvelopes and the buy-service confirm keep in line with valuationResponse.
        paramMap.put("estimateFee", estimateFee);
        paramMap.put("needCarChecking", mResourceResponse.isNeedCarChecking());
        paramMap.put("redEnvelopesFee", mResourceResponse.getRedEnvelopesFee());
        paramMap.put("dueTime", mSelectTime);
        paramMap.put("isBuyInsurance", needInsurance);
        // dueDate and preferentialFee are sent only when a date is set. preferentialFee is the
        // return-trip or single-trip discount from the last valuation.
        if (!TextUtils.isEmpty(mSelectDate)) {
            paramMap.put("dueDate", mSelectDate);
            paramMap.put("preferentialFee",
                    mResourceResponse.getRouteType().equals("RETURN") ? returnPrePrice : singlePrePrice);
        }
        // On success the presenter calls updateNext with the server note and then updateCompleted,
        // which closes this screen.
        mPresenter.postUpdateDesire(paramMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the route search object created in initBMap.
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (contactModelList != null && contactModelList.size() > 0) {
            contactModelList.clear();
            contactModelList = null;
        }
    }

    private void showCallDialog() {
        // Any exception from starting the call, such as a missing call permission, is caught,
        // printed and shown as a toast, so the screen stays open.
        AlertDialogUtils.showSetting(mActivity, "", "是否要拨打电话", true, (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + mResourceResponse.getCsMobile()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.showToast("拨打电话失败");
            }
        });
    }

    /**
     * Working copy of the price data shared by the cost calculations. computeNext fills it from
     * the server, and a 1024 result replaces it with the edited copy.
     */
    ValuationResponse valuationResponse;
    /**
     * Trailer model captured in computeNext; a 1024 result compares against it to decide whether
     * the price changed.
     */
    String oldSpecialTrailerModel = "";
    /**
     * Set by any edit that affects the upload; the back button and back key then ask before
     * closing.
     */
    boolean isPriceChanged;//有加减验车，板车 或买单服务  是否发生改变  初始值是false
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens return early, so data is read only from RESULT_OK
        // intents.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1011:// 设置 起始停靠点
                // A start point is rejected when it is missing a province or city, or when it
                // matches the current start or end exactly. It is also rejected when it lies under
                // 1000 m from the end point. Otherwise it replaces the start fields and the
                // address text.
                LocationModel begin = (LocationModel) data.getSerializableExtra("intent_extra_object");
                double latBegin = data.getDoubleExtra("intent_extra_latitude", 0);
                double lonBegin = data.getDoubleExtra("intent_extra_longitude", 0);
                AppLog.e("latbegin===" + mLatBegin + "==========" + mLonBegin);
                if (begin == null || PubResourceStrCompare.checkNull(begin.getProvince(), begin.getCity()))
                    return;
                if ((latBegin == mLatBegin && lonBegin == mLonBegin)
                        || (latBegin == mLatEnd && lonBegin == mLonEnd)) {
                    ToastManager.showToast("请重新选择起点");
                    return;
                }
                double distanceBegin = distance(latBegin, lonBegin, mLatEnd, mLonEnd);
                if (distanceBegin < 1000){
                    ToastManager.showToast("请重新选择起点，与终点地址必须超过1公里");
                    return;
                }
                mLatBegin = latBegin;
                mLonBegin = lonBegin;
                mBeginProvince = PubResourceStrCompare.checkReturn(begin.getProvince());
                mBeginCity = PubResourceStrCompare.checkReturn(begin.getCity());
                mBeginCounty = PubResourceStrCompare.checkReturn(begin.getCounty());
                mBeginAddress = PubResourceStrCompare.checkReturn(begin.getAddress());

                setLocation();

                // The route search runs only when both latitudes and both longitudes are non-zero
                // with matching signs. A coordinate of 0 gives a product of 0, so the search is
                // skipped and mKm keeps its old value.
                if (mLatBegin*mLatEnd > 0 &&mLonBegin*mLonEnd > 0){
                    setLoadingDialog();
                    PlanNode stNode = PlanNode.withLocation(new LatLng(mLatBegin, mLonBegin));
                    PlanNode enNode = PlanNode.withLocation(new LatLng(mLatEnd, mLonEnd));
                    mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST));
                }
                // Marked as changed even when the route search is skipped, because the addresses
                // sent on upload have changed.
                isPriceChanged = true;
                break;
            case 1012:// 设置 结束停靠点
                LocationModel end = (LocationModel) data.getSerializableExtra("intent_extra_object");
                double latEnd = data.getDoubleExtra("intent_extra_latitude", 0);
                double lonEnd = data.getDoubleExtra("intent_extra_longitude", 0);
                AppLog.e("latend===" + mLatEnd + "==========" + mLonEnd);
                if (end == null || PubResourceStrCompare.checkNull(end.getProvince(), end.getCity()))
                    return;
                // Same checks as the start point, mirrored: the new end must differ from both
                // current points and lie at least 1000 m from the start.
                if ((latEnd == mLatEnd && lonEnd == mLonEnd)
                        || (mLatBegin == latEnd && mLonBegin == lonEnd)) {
                    ToastManager.showToast("请重新选择终点");
                    return;
                }
                double distanceEnd = distance(mLatBegin, mLonBegin, latEnd, lonEnd);
                if (distanceEnd < 1000){
                    ToastManager.showToast(R.string.distance_more_one);
                    return;
                }
                mLatEnd = latEnd;
                mLonEnd = lonEnd;
                mEndProvince = PubResourceStrCompare.checkReturn(end.getProvince());
                mEndCity = PubResourceStrCompare.checkReturn(end.getCity());
                mEndCounty = PubResourceStrCompare.checkReturn(end.getCounty());
                mEndAddress = PubResourceStrCompare.checkReturn(end.getAddress());
                setLocation();
                if (mLatBegin * mLatEnd > 0 && mLonBegin * mLonEnd > 0) {
                    setLoadingDialog();
                    PlanNode stNode = PlanNode.withLocation(new LatLng(mLatBegin, mLonBegin));
                    PlanNode enNode = PlanNode.withLocation(new LatLng(mLatEnd, mLonEnd));
                    mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST));
                }
                isPriceChanged = true;
                break;
            case 1015:
                // A new remark replaces the field and the text and sets isPriceChanged, so leaving
                // asks for confirmation.
                remark = data.getStringExtra("intent_extra_remark");
                mTvRemark.setText(remark);
                isPriceChanged = true;
                break;
            case 1017:
                // Request 1017 returns a service remark, shown under the customer service block.
                serviceRemark = data.getStringExtra("intent_extra_cs_remark");
                mTvServiceRemark.setText(serviceRemark);
                break;
            case 1018:
                carModel = data.getStringExtra("intent_extra_service_car_model");
                mTvVehicleType.setText(carModel);
                break;
            case 1020:// 选择装车日历
                Date date = (Date) data.getSerializableExtra("intent_extra_object");
                // The picked Date is formatted as yyyy-MM-dd and a new valuation is requested for
                // it. The loading-time label changes only in computeCompleted, and computeError
                // reverts mSelectDate.
                mSelectDate = FORMATTER.format(date);
                // ---------- 选择装车日历时,请求估价获取 每公里和正常运费价 ----------
                doDistanceValuationRequest(mKm,id,mSelectDate);
                isPriceChanged = true;
                break;
            case 1022:// 设置 联系方式
                if (contactModelList != null && contactModelList.size() > 0) {
                    contactModelList.clear();
                }
                // The returned list replaces the contacts. setContactInfo shows entries 0 and 1 as
                // shipper and receiver.
                ArrayList<ContactModel> tempList = (ArrayList<ContactModel>) data.getSerializableExtra("intent_extra_object");
                contactModelList.addAll(tempList);
                setContactInfo(contactModelList);
                break;
            case 1024:
                // The edited valuation replaces the working copy. A trailer flag that differs from
                // the one seen in computeNext marks the price as changed.
                valuationResponse = (ValuationResponse) data.getSerializableExtra("intent_extra_tag");

                if(!oldSpecialTrailerModel.equals(valuationResponse.getFlag())){
                    isPriceChanged = true;
                }
                //     设置 运费属性
                mResourceResponse.setRouteType(valuationResponse.getRouteType());
                specialTrailerModel = valuationResponse.getFlag();
                // A special trailer is needed only when the flag is not "未选车型" and contains
                // neither "蓝牌" nor "黄牌". "5吨板" gives true and "蓝牌落地" gives false. "未选车型" clears
                // the need but keeps the previous model string.
                mResourceResponse.setNeedSpecialTrailer(!valuationResponse.getFlag().equals("未选车型") && !valuationResponse.getFlag().contains("蓝牌")&&!valuationResponse.getFlag().contains("黄牌"));
                if (!valuationResponse.getFlag().equals("未选车型")) {
                    mResourceResponse.setSpecialTrailerModel(valuationResponse.getFlag());
                }
                mResourceResponse.setSpecialTrailerFee(valuationResponse.getSelectSpecialPrice());
                // Basic freight uses the return price for route type types[0] and the single price
                // otherwise. A model containing "蓝牌" switches the return case to the blue-plate
                // return price, unless the new flag is "未选车型".
                mResourceResponse.setBasicFreight(
                        valuationResponse.getRouteType().equals(OrderConstants.types[0]) ? valuationResponse.getReturnBasicPrice() : valuationResponse.getSingleBasicPrice());
                if (mResourceResponse.getSpecialTrailerModel().contains("蓝牌")&& !valuationResponse.getFlag().equals("未选车型"))//  未选车型除外
                    mResourceResponse.setBasicFreight(
                        valuationResponse.getRouteType().equals(OrderConstants.types[0]) ? valuationResponse.getBlueReturnBasicPrice() : valuationResponse.getSingleBasicPrice());
                mTvReleaseCost.setText(String.format(Locale.getDefault(), "¥%s", PubResourceStrCompare.getTotalCost2(mResourceResponse.getRouteType(), valuationResponse, mResourceResponse.getSpecialTrailerModel(), valuationResponse.isCheckCar(), needInsurance, (long) mResourceResponse.getPremium(), mResourceResponse.getInvoiceFee()>0, invoiceRate,
                       !(mResourceResponse.isNeedSpecialTrailer()) && specialTrailerModel.contains("蓝牌"))));

                //  设置 费用小项属性
                setCostSubItem();
                break;
            case 1026:
                insuranceMsg = data.getParcelableExtra("intent_extra_object");
                // A returned premium different from the resource's stored premium marks the price
                // as changed.
                if(insuranceMsg.getPremium() != mResourceResponse.getPremium()){
                    isPriceChanged = true;
                }
                break;
        }
    }

    /**
     * Returns the straight-line distance in metres between the points. A latitude of -1.0 on
     * either side skips the calculation. A -1 result shows a toast. Both cases return 0, which the
     * callers treat as under 1000 m, so those picks are rejected.
     */
    private double distance(double latBegin, double lonBegin, double latEnd, double lonEnd) {
        if (latBegin != -1.0 && latEnd != -1.0){//选择详细地址后再计算
            LatLng mStartPt = new LatLng(latBegin, lonBegin);
            LatLng mEndPt = new LatLng(latEnd, lonEnd);
            double km = DistanceUtil.getDistance(mStartPt, mEndPt);
            if (km == -1) {
                ToastManager.showToast("转换错误");
                return 0;
            } else if (km >= 0) {
                return km;
            }
        }
        return 0;
    }

    /**
     * One shared static instance used from onActivityResult on the UI thread; SimpleDateFormat
     * instances are not thread-safe.
     */
    private final static DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final DateFormat _FORMATTER = SimpleDateFormat.getDateInstance();

    String specialTrailerModel;

    // 设置 距离 单位 千米
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // The loading dialog opened before drivingSearch is dismissed first, so it closes on every
        // outcome, errors included.
        dismissLoadingDialog();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastManager.showToast("抱歉！未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (result.getRouteLines() == null) {
                return;
            }
            if (result.getRouteLines().size() >= 1) {
                if (result.getRouteLines().get(0) == null) {
                    ToastManager.showToast(R.string.distance_fail);
                    return;
                }
                // Collects each route's distance in metres and takes the shortest. The Integer is
                // divided by 1000 in integer arithmetic: 1999 m becomes 1 km and 850 m becomes 0.
                List<Integer> param = new ArrayList<>();
                for (int i = 0; i < result.getRouteLines().size(); i++) {
                    param.add(result.getRouteLines().get(i).getDistance());
                }
                // ----------------------- 加载成功后, 设置距离 -----------------------
                mKm = ((param.size() == 1) ? (param.get(0)) : (Collections.min(param))) / 1000;
                // Under 1 km shows "0km" with a toast and sends no valuation. Otherwise a new
                // valuation is requested; computeNext then redraws the mileage and the price.
                if (mKm < 1.0) {
                    mTvMileage.setText(String.format(Locale.getDefault(), "%dkm", 0));
                    ToastManager.showToast(R.string.distance_more_one);
                    return;
                }
                // ---------- 选择出发地,请求估价获取 每公里和正常运费价 ----------
                doDistanceValuationRequest(mKm,id,mSelectDate);
            }
        }

    }

    /**
     * The mSelectDate parameter shadows the field of the same name; callers pass that field.
     * Addresses and coordinates are read from the current location fields.
     */
    private void doDistanceValuationRequest(double distance,long desireId,String mSelectDate) {
        Map<String, Object> paramMap = new HashMap<>();
        String userToken = UserPreferences.getInstance(mContext).getToken();
        paramMap.put("token", userToken);
        paramMap.put("desireId", desireId);
        paramMap.put("distance", distance);
        paramMap.put("fromProvince", mBeginProvince);
        paramMap.put("fromCity", mBeginCity);
        paramMap.put("fromCounty", mBeginCounty);
        paramMap.put("fromAddress", mBeginAddress);
        paramMap.put("toProvince", mEndProvince);
        paramMap.put("toCity", mEndCity);
        paramMap.put("toCounty", mEndCounty);
        paramMap.put("toAddress", mEndAddress);
        paramMap.put("dueDate", mSelectDate);
        paramMap.put("fromLon", mLonBegin);
        paramMap.put("fromLat", mLatBegin);
        paramMap.put("toLon", mLonEnd);
        paramMap.put("toLat", mLatEnd);
        mPresenter.computeValuation(paramMap);
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }


    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    /**
     * Inflated here and bound into stateLayout before setContentView, so ButterKnife can find the
     * resource views.
     */
    public View getSuccessView() {
        return View.inflate(ResourceSubDetailActivity.this, R.layout.activity_resource_sub, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, as Android requires
     * when starting an activity from such a context.
     */
    public static void goToThisActivity(Context context, boolean meResource, ResourceResponse resourceResponse, int position) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("meResource", meResource);
        intent.putExtra("intent_extra_object", resourceResponse);
        intent.putExtra("position", position);
        intent.setClass(context, ResourceSubDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows the server's response note after an update request.
     */
    @Override
    public void updateNext(BaseModel baseModel) {
        ToastManager.showToast(baseModel.getResponse_note());
    }

    @Override
    public void updateCompleted() {
        // Posts an EventMsg with this list position and "PAID" so other screens can refresh that
        // entry, then finishes the current activity.
        EventBus.getDefault().post(new EventMsg(false, position, "PAID", false));
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Prices cached by computeNext from the latest valuation.
     */
    private long singleBasicPrice;// 单程基础价格  从网络获取
    private long returnBasicPrice;// 回程基础价格  从网络获取
    private long blueReturnBasicPrice;//  蓝牌回程基础价格  从网络获取
    long minPremium;//  最低保费  从网络获取

    @Override
    public void computeNext(ValuationResponse valuationResponse) {
        // The valuationResponse parameter shadows the field. Everything read without this comes
        // from the server reply, and this.valuationResponse is the working copy being updated. The
        // server distance replaces mKm here.
        singleBasicPrice = valuationResponse.getSingleBasicPrice();
        returnBasicPrice = valuationResponse.getReturnBasicPrice();
        singlePrePrice = valuationResponse.getSinglePreferentialPrice();
        returnPrePrice = valuationResponse.getReturnPreferentialPrice();
        blueReturnBasicPrice = valuationResponse.getBlueReturnBasicPrice();
        invoiceRate = valuationResponse.getInvoiceRate();
        minPremium = valuationResponse.getMinPremium();
        mKm = valuationResponse.getDistance();


        this.valuationResponse.setSingleBasicPrice(singleBasicPrice);
        this.valuationResponse.setReturnBasicPrice(returnBasicPrice);
        this.valuationResponse.setBlueReturnBasicPrice(blueReturnBasicPrice);
        this.valuationResponse.setThreeLandingExtraPrice(valuationResponse.getThreeLandingExtraPrice());
        this.valuationResponse.setFiveTonPlateExtraPrice(valuationResponse.getFiveTonPlateExtraPrice());
        this.valuationResponse.setThreeTonsBoxTypeExtraPrice(valuationResponse.getThreeTonsBoxTypeExtraPrice());
        this.valuationResponse.setPlatformTypeExtraPrice(valuationResponse.getPlatformTypeExtraPrice());
        this.valuationResponse.setFiveTonsBoxTypeExtraPrice(valuationResponse.getFiveTonsBoxTypeExtraPrice());
        this.valuationResponse.setEightTonPlateExtraPrice(valuationResponse.getEightTonPlateExtraPrice());
        this.valuationResponse.setSinglePreferentialPrice(singlePrePrice);
        this.valuationResponse.setReturnPreferentialPrice(returnPrePrice);
        this.valuationResponse.setPreferentialDay(valuationResponse.getPreferentialDay());
        this.valuationResponse.setInvoiceRate(valuationResponse.getInvoiceRate());
        this.valuationResponse.setMinPremium(valuationResponse.getMinPremium());
        // The car-check flag comes from the resource, not the server, so a pending car-check
        // choice survives a new valuation.
        this.valuationResponse.setCheckCar(mResourceResponse.isNeedCarChecking());
        this.valuationResponse.setValidateTheCarPrice(valuationResponse.getValidateTheCarPrice());


        // The local specialTrailerModel shadows the field; an empty model becomes "". The field is
        // still read by the total-cost call below through this.specialTrailerModel.
        String specialTrailerModel="";
        if (TextUtils.isEmpty(mResourceResponse.getSpecialTrailerModel())){
            specialTrailerModel="";
        }else {
            specialTrailerModel = mResourceResponse.getSpecialTrailerModel();
        }
        oldSpecialTrailerModel = mResourceResponse.getSpecialTrailerModel();
        // Picks the special trailer fee for the current model. Empty and "未选车型" give 0, and each
        // weight or box model gets its own extra price. Any other model, including plate flags,
        // leaves both fees unchanged.
        switch (specialTrailerModel) {
            case  ""://板车
            case  "未选车型"://板车
                this.valuationResponse.setSelectSpecialPrice(0);
                mResourceResponse.setSpecialTrailerFee(0);
                break;
            case "5吨板":
                this.valuationResponse.setSelectSpecialPrice(valuationResponse.getFiveTonPlateExtraPrice());
                mResourceResponse.setSpecialTrailerFee(valuationResponse.getFiveTonPlateExtraPrice());
                break;
            case "3吨箱式":
                this.valuationResponse.setSelectSpecialPrice(valuationResponse.getThreeTonsBoxTypeExtraPrice());
                mResourceResponse.setSpecialTrailerFee(valuationResponse.getThreeTonsBoxTypeExtraPrice());
                break;
            case "平台箱车":
                this.valuationResponse.setSelectSpecialPrice(valuationResponse.getPlatformTypeExtraPrice());
                mResourceResponse.setSpecialTrailerFee(valuationResponse.getPlatformTypeExtraPrice());
                break;
            case "5吨箱式":
                this.valuationResponse.setSelectSpecialPrice(valuationResponse.getFiveTonsBoxTypeExtraPrice());
                mResourceResponse.setSpecialTrailerFee(valuationResponse.getFiveTonsBoxTypeExtraPrice());
                break;
            case "8吨板":
                this.valuationResponse.setSelectSpecialPrice(valuationResponse.getEightTonPlateExtraPrice());
                mResourceResponse.setSpecialTrailerFee(valuationResponse.getEightTonPlateExtraPrice());
                break;
        }


        this.valuationResponse.setDistance(mKm);
        // setCostItem copies route type, trailer flag, car check and red envelope from the
        // resource into the working copy, so the totals below use current values.
        setCostItem();
        //设置运费属性
        mResourceResponse.setPreferentialDay(valuationResponse.getPreferentialDay());
        mResourceResponse.setBlueReturnBasicPrice(blueReturnBasicPrice);
        // Basic freight and discount follow the route: route type types[0] takes the return values
        // and any other route takes the single values.
        mResourceResponse.setBasicFreight(
                mResourceResponse.getRouteType().equals(OrderConstants.types[0]) ? returnBasicPrice : singleBasicPrice);
        mResourceResponse.setPreferentialFee(
                mResourceResponse.getRouteType().equals(OrderConstants.types[0]) ? returnPrePrice : singlePrePrice);
        // The stored estimate uses getTotalCost, while the shown figure uses getTotalCost2, which
        // also takes insurance, premium and invoice rate.
        mResourceResponse.setEstimateFee(Double.valueOf(PubResourceStrCompare.getTotalCost(mResourceResponse.getRouteType(), this.valuationResponse, this.valuationResponse.getFlag(), this.valuationResponse.isCheckCar(), mResourceResponse.getSpecialTrailerModel().contains("蓝牌"))));
        mTvReleaseCost.setText(String.format(Locale.getDefault(), "¥%s", PubResourceStrCompare.getTotalCost2(mResourceResponse.getRouteType(), this.valuationResponse, mResourceResponse.getSpecialTrailerModel(), this.valuationResponse.isCheckCar(), needInsurance, (long) mResourceResponse.getPremium(), mResourceResponse.getInvoiceFee()>0, invoiceRate,
                !(mResourceResponse.isNeedSpecialTrailer()) && this.specialTrailerModel.contains("蓝牌"))));

        // The mileage is truncated to whole kilometres, so 123.6 shows "123km".
        mTvMileage.setText(String.format(Locale.getDefault(), "%dkm", (int) mKm));
    }

    /**
     * The loading-time label is updated only after a successful valuation, so it shows the date
     * the current prices apply to.
     */
    @Override
    public void computeCompleted() {
        mTvLoadingTime.setText(String.format(Locale.getDefault(), "装车：%s", mSelectDate));
    }

    /**
     * A failed ad load leaves the banner unchanged.
     */
    @Override
    public void queryError(Throwable e) {
    }


    @Override
    public void querySuccess(OrderADBean orderADBean) {
        // Only non-null ads are kept. The banner is built with a delay setting of 8 only when the
        // list is non-empty, and MyAppConfig.isDetail is set then.
        if (orderADBean!=null &&orderADBean.getList()!=null&&orderADBean.getList().size()>0){
            arrayList =new ArrayList<>();
            for (int i =0;i<orderADBean.getList().size();i++){
                if (orderADBean.getList().get(i)!=null){
                    arrayList.add(orderADBean.getList().get(i));
                }
            }
            bannerView.setDelayTime(8).build(arrayList);
            MyAppConfig.isDetail=true;
        }
    }

    @Override
    public void computeError(Throwable e) {
        // After a failed valuation, mSelectDate reverts to the resource's stored due date, so a
        // date picked in the calendar is dropped.
        ToastManager.showToast(e.getMessage());
        mSelectDate = DateUtils.longToStr("yyyy-MM-dd", mResourceResponse.getDueDate());
    }

    /**
     * 为 valuationResponse 设置线路类型、板车、验车及红包属性
     */
    private void setCostItem() {
        // Copies the resource's route type, trailer model, car-check flag and red-envelope fee
        // into valuationResponse. A fee of 0 stays 0.
        valuationResponse.setRouteType(mResourceResponse.getRouteType());
        valuationResponse.setFlag(mResourceResponse.getSpecialTrailerModel());
        valuationResponse.setCheckCar(mResourceResponse.isNeedCarChecking());
        valuationResponse.setRedenvelopes((mResourceResponse.getRedEnvelopesFee() != 0) ? mResourceResponse.getRedEnvelopesFee() : 0);
    }



    private void setBackConfirm() {
        // The title-bar back button uses the same rule as the back key: ask first when
        // isPriceChanged is set, otherwise cancel pending requests and finish.
        setLButtonOnClickListener(confirmFinishActivityClickListener);
    }

    public View.OnClickListener confirmFinishActivityClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isPriceChanged){//监听取消是否当前的价格被修改，若被修改了给予提示
                showConfirmDialog();
            }else { //没修改直接关闭这个界面
                HttpHelper.cancelPressed(mContext);
                AppManager.getAppManager().finishActivity(mActivity);
            }
        }
    };


    private void showConfirmDialog() {
        // The positive button calls closeActivity and the negative one only dismisses the dialog.
        AlertDialogUtils.show(mActivity, "提示", "有编辑项未上传,确认上传么？", (dialog, which) -> closeActivity(),
                (dialog, which) -> dialog.dismiss());
    }

    private void closeActivity() {
        // Cancels pending HTTP requests for this context before finishing, so no callback reaches
        // a closed screen.
        HttpHelper.cancelPressed(mContext);
        AppManager.getAppManager().finishActivity(mActivity);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_UP is handled here. The method returns false in both
        // branches.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (isPriceChanged){
                showConfirmDialog();
            }else {
                HttpHelper.cancelPressed(mContext);
                AppManager.getAppManager().finishActivity(mActivity);
            }
            return false;
        } else {
            return false;
        }
    }

}
