/*
 * Collects and publishes a vehicle-transport listing. Start and end points come back from picker
 * screens through onActivityResult; once both are set, a Baidu driving-route search measures the
 * road distance. For non-driver roles, a valuation request then returns prices, which computeNext
 * copies into fields and into the shared valuationResponse. Route type, car type, faulty-car,
 * insurance tier, invoice, car-check and expected-price controls each recompute the displayed
 * total. On completion, pubCustomerResourse validates the form and sends a request map to the
 * presenter, whose callbacks re-enable the button and open either the payment screen or the order
 * list.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.baidu.mapapi.search.route.DrivingRouteLine;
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
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.constant.OrderConstants;
import com.ralbera.banche.common.preference.PubResourcePreference;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.PubResourceStrCompare;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.common.view.SwitchButton;
import com.ralbera.banche.common.view.TwoStateButton;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.ContactModel;
import com.ralbera.banche.model.LocationModel;
import com.ralbera.banche.model.NeedPayModel;
import com.ralbera.banche.model.PubNextResourceModel;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.InstructionsActivity;
import com.ralbera.banche.ui.common.view.ResourceLocationActivity;
import com.ralbera.banche.ui.home.constant.ConstantReleaseSource;
import com.ralbera.banche.ui.home.presenter.ReleaseSourcePresenter;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Also acts as the route-search listener for its own RoutePlanSearch and as the view side of
 * ConstantReleaseSource, so presenter results arrive through the checkSuccess, release* and
 * compute* callbacks below.
 */
public class ReleaseSourceActivity extends BaseActivity<ReleaseSourcePresenter>
        implements OnGetRoutePlanResultListener, ConstantReleaseSource.View {
    @BindView(R.id.tv_begin_address)
    TextView mTvBeginAddress;
    @BindView(R.id.tv_begin_city)
    TextView mTvBeginCity;
    @BindView(R.id.tv_end_address)
    TextView mTvEndAddress;
    @BindView(R.id.tv_end_city)
    TextView mTvEndCity;
    @BindView(R.id.ll_begin_location)
    LinearLayout mLlBeginLocation;
    @BindView(R.id.ll_end_location)
    LinearLayout mLlEndLocation;
    @BindView(R.id.tv_mileage)
    TextView mTvMileage;
    @BindView(R.id.date_value)
    TextView mDateValue;
    @BindView(R.id.chexing_value)
    EditText mChexingValue;
    @BindView(R.id.remark_value)
    EditText mRemarkValue;
    @BindView(R.id.am_pm_switch)
    SwitchButton mAmPmSwitch;
    @BindView(R.id.cb_fapiao)
    CheckBox cbFapiao;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.btn_twostatebutton)
    TwoStateButton mTwoStateButton;
    @BindView(R.id.iv_detailed)
    ImageView mIvDetail;
    @BindView(R.id.springScrollView)
    SpringScrollView mSpringScrollView;
    @BindView(R.id.service_layout)
    RelativeLayout mServiceLayout;
    @BindView(R.id.service_num)
    TextView mServiceNum;
    @BindView(R.id.txt_note)
    TextView mTxtNote;
    @BindView(R.id.myradiobtn_ok)
    CheckBox mMyradiobtnOk;
    @BindView(R.id.complete_txt)
    TextView mCompleteTxt;
    @BindView(R.id.complete_linearlayout)
    LinearLayout mCompleteLinearlayout;
    @BindView(R.id.cost_base_detail_tv)//基本运费
            TextView mCostBaseDetailTv;
    @BindView(R.id.rl_cost)
    LinearLayout mRlCost;
    @BindView(R.id.rl_costsubitem)
    RelativeLayout mRlCostSubitem;
    @BindView(R.id.cost_check_detail_rl)//验车费用
            RelativeLayout mCostCheckDetailRl;
    @BindView(R.id.cost_check_detail_tv)//验车费用
            TextView mCostCheckDetailTv;
    @BindView(R.id.cost_red_detail_rl)//红包总计
            RelativeLayout mCostRedDetailRl;
    @BindView(R.id.cost_red_detail_tv)//红包总计
            TextView mCostRedDetailTv;
    @BindView(R.id.cost_model_detail_rl)//车型附加费
            RelativeLayout mCostModelDetailRl;
    @BindView(R.id.cost_model_detail_tv)//车型附加费
            TextView mCostModelDetailTv;
    @BindView(R.id.cost_model_detail_type_tv)//车型类型
            TextView mCostModelDetailTypeTv;
    @BindView(R.id.rl_contact_information)
    RelativeLayout mRlContactInformation;//联系方式
    @BindView(R.id.complete_layout)
    RelativeLayout mCompleteLayout;//完成layout
    @BindView(R.id.ll_belong_service)
    LinearLayout llBelongService;

    @BindView(R.id.car_type)
    LinearLayout llCarType;//选择车型
    @BindView(R.id.rl_invoicing)
    RelativeLayout rlInvoicing;//开票信息

    /**
     * 背景半透明lieanrlayout
     **/
    @BindView(R.id.half_alpha_ll)
    LinearLayout mHalfAlphaLl;
    @BindView(R.id.detail_cost_item_ll)
    LinearLayout mDetailCostItemLl;
    @BindView(R.id.detail_cost_all_ll)//车型附加费linearlayout
            LinearLayout mDetailCostAllLl;
    @BindView(R.id.detail_cost_ll)//点击显示详细信息的的linearlayout
            LinearLayout mDetailCostLl;
    @BindView(R.id.text_simple)
    TextView mtvSimple;
    /**
     * Tells setLocation whether the chosen address belongs in the start rows or the end rows.
     */
    private static final int _FLAG_BEGIN = 100;
    private static final int _FLAG_END = 101;

    /**
     * Mirrors the terms checkbox; the publish click stream is filtered on it, so nothing is sent
     * until it is true.
     */
    private Boolean isAgree = false;
    /**
     * Open/closed state of the cost-detail panel and the value-added panel; the click handlers
     * close whichever is open before opening another.
     */
    private boolean isShowing, isShowingValueAdded;
    boolean isShowingBelongService;
    /**
     * Snapshot taken when the value-added panel opens, so cancelling or tapping outside restores
     * the car-check choice.
     */
    private boolean checkCarOnOpen;//打开增值面板时的验车状态

    private String mBeginProvince;
    private String mBeginCity;
    private String mBeginCounty;
    private String mBeginAddress;
    private String mEndProvince;
    private String mEndCity;
    private String mEndCounty;
    private String mEndAddress;
    /**
     * Coordinates stay 0.0 until a point is picked and are reset to 0.0 when a point is rejected;
     * the product checks in onActivityResult rely on that to know whether both ends are set.
     */
    private double mLon1;
    private double mLat1;
    private double mLon2;
    private double mLat2;
    private long platformPrice;

    private long eightPrice;
    /**
     * Whole kilometres. Set first from the route search, then replaced by the server's distance in
     * computeNext; values below 1 block publishing and valuation.
     */
    private double mKm;//相距的距离
    private RoutePlanSearch mSearch;
    private boolean mIsDriver;//判断是司机还是客户  true表示司机  false表示客户
    /**
     * Prices copied from the last valuation response and used to build estimateFee and
     * basicFreight when publishing.
     */
    private long returnBasicPrice;
    private long blueReturnBasicPrice;
    private long singleBasicPrice;
    private long threeGroundPrice;
    private long fivePrice;
    private long threeBoxPrice;
    private long returnPrePrice;
    private long singlePrePrice;
    private long fiveBoxPrice;
    /**
     * Service id returned by the service picker; sent as csId with each publish request.
     */
    private long mCsId;
    /**
     * Loading time sent as dueTime: "12:00" or "23:59", depending on the AM/PM switch.
     */
    private String mSelectTime;
    /**
     * yyyy-MM-dd date for the server; null until a date is picked, and publishing refuses to
     * proceed without it.
     */
    private String mSelectDate;
    String mRouteTip;//线路提示
    ValuationResponse valuationResponse;//估值服务器返回对象
    private ArrayList<ContactModel> contactModelList;//联系人集合
    /**
     * 0 when the pay check says payment is needed, 1 when it is not, and -1 before a check
     * succeeds or after one fails.
     */
    private int NEED_PAY_FLAG = -1;
    /**
     * Set when a picked start or end point was rejected for being within 1 km, so
     * pubCustomerResourse can say which point to re-enter.
     */
    private boolean mNonBeginLocation = false;//判断用户是否没有填写到地址
    private boolean mNonEndLocation = false;//判断用户是否没有填写到地址
    private PubResourcePreference pubResourcePreference;
    /**
     * Compared with "RETURN" and "SINGLE" in the switches and with OrderConstants.types[0]
     * elsewhere; the two route buttons overwrite it.
     */
    String mRouteType = "RETURN";//路线类型
    /**
     * False while a new location is being priced, true once the presenter reports the valuation is
     * complete.
     */
    private boolean computePriceComplete = false;//计算发货价格是否完成
    /**
     * Two formats for the chosen date: a fixed US pattern for the request map and the device's
     * default style for the on-screen label.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final DateFormat _FORMATTER = SimpleDateFormat.getDateInstance();
    /**
     * Every presenter call in this class goes through this instance, created with the activity as
     * its view.
     */
    private ConstantReleaseSource.Presenter mPresenter = new ReleaseSourcePresenter(ReleaseSourceActivity.this);
    private boolean isBuiltIn;


    /**
     * Insured amount sent as carInsurance; replaced by the V value of the tier chosen in the
     * insurance action sheet.
     */
    long baoE = 100;//保额
    /**
     * Set from the chosen car type when it contains "蓝牌"; it switches the base price to
     * blueReturnBasicPrice.
     */
    boolean isBlue = false;//是否是蓝牌
    boolean isReady = false;//数据准备好>为true
    boolean isInvoicing = false;//添加开票信息成功
    @BindView(R.id.iv_insurance_explain)
    ImageView mIvInsuranceExplain;
    @BindView(R.id.fapiao_rl1)
    RelativeLayout fapiaoRl1;
    @BindView(R.id.fapiao_tv1)
    TextView fapiaoTv1;
    @BindView(R.id.baoxian_rl1)
    RelativeLayout baoxianRl1;
    @BindView(R.id.baoxian_tv1)
    TextView baoxianTv1;
    @BindView(R.id.detail_item_value_added)
    LinearLayout detailItemValueAdded;
    @BindView(R.id.doubt_iv)
    ImageView doubtIv;

    @BindView(R.id.cb_guzhangche)
    CheckBox cbGuzhangche;
    @BindView(R.id.tv_baoxian)
    TextView tvBaoxian;
    @BindView(R.id.cb_insurance)
    LinearLayout mCbInsurance;

    @BindView(R.id.iv_car_type)
    ImageView ivCarType;


    @BindView(R.id.tv_cd)
    TextView tvCd;
    @BindView(R.id.rl_choose_dirver)
    RelativeLayout rlChooseDirver;

    String carType;//车辆类型
    String nickname;
    String assignPhone;//派发指定的电话
    boolean isChooseDirver;//是否已指定司机
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.detail_item_belong_service_ll)
    LinearLayout detailItemBelongServiceLl;

    @BindView(R.id.et_belong_price)
    EditText tvBelongPrice;


    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @BindView(R.id.tv_cancel_value_added)
    TextView tvCancelValueAdded;
    @BindView(R.id.tv_sure_value_added)
    TextView tvSureValueAdded;

    String yanTaiDaLianFerry; //烟台大连渡口距离
    String zhouShanBridge; //舟山大桥距离
    String haiNanFerry; //海南渡海距离
    String hangZhouWanBridge; //杭州湾跨线桥距离

    //选择车型
    @BindView(R.id.choose_type)
    TextView chooseType;


    /**
     * Counts valuation requests; computeNext uses it to send exactly one follow-up request after
     * the first response.
     */
    int responesTime;//请求计算运费次数
    /**
     * Expected freight typed by the user; oldBelongPrice holds the value shown when the panel
     * opened, so a rejected entry can be rolled back.
     */
    double belongPrice;
    double oldBelongPrice;
    double estimateFee;//预估运费
    long minPremium;//最低保费
    double invoiceRate;//发票比例
    /**
     * Insurance premium shown and passed into the total: minPremium by default, the A value of a
     * chosen tier, or 0 for a faulty car.
     */
    long baofei;//保险费用

    boolean needInsurance = true;//是否需要保险
    /**
     * Insurance tiers from the last valuation, split into parallel lists by index: K labels, V
     * insured amounts and A premiums. mInsurance holds the "K¥A" strings shown in the action
     * sheet, so a sheet index selects the same position in each list.
     */
    ArrayList<ValuationResponse.CarInsuranceListBean> insurances = new ArrayList<>();
    ArrayList<String> mInsurances1 = new ArrayList<>();
    ArrayList<Integer> mInsurances2 = new ArrayList<>();
    ArrayList<Integer> mInsurances3 = new ArrayList<>();
    String[] mInsurance = new String[64];
    @BindView(R.id.cb_ycdk)
    CheckBox cbYcdk;//验车代开分别的按钮
    @BindView(R.id.tv_welfare_name)
    TextView tvWelfareName;
    @BindView(R.id.tv_welfare_value)
    TextView tvWelfareValue;
    @BindView(R.id.cost_welfare_detail_rl)
    RelativeLayout rlCostWelfareDetail;
    @BindView(R.id.cost_welfare_detail_tv)
    TextView tvCostWelfareDetail;
    @BindView(R.id.tv_welfare_detail_name)
    TextView tvNameWelfareDetail;
    @BindView(R.id.rl_welfare)
    RelativeLayout rlWelfare;

    private boolean noNeedPayAsScore = false;
    private boolean needPay = false;
    String noNeedPayTip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before ensureUi touches them, and the preference and
        // valuationResponse must exist because initContact and the listeners read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_source);
        ButterKnife.bind(this);
        mIsDriver = UserPreferences.getInstance(mContext).roleIsDriver();
        isBuiltIn = UserPreferences.getInstance(mContext).isBuiltIn();
        pubResourcePreference = PubResourcePreference.getInstance(mContext);
        valuationResponse = new ValuationResponse();
        ensureUi();
    }

    /**
     * Wires the whole form. It builds the contacts, sizes the scroll area, sets the title and role
     * icon, creates the route search, registers the click streams, and then installs the listeners
     * for time, route type, agreement, faulty car, insurance, car type and invoicing.
     */
    private void ensureUi() {
        initContact();
        adaptationScroll();
        setTitleName(mIsDriver ? "发布空板信息" : "发布货源");
        // The role checks run in the order customer, driver, manager, so if more than one is true,
        // the last match decides the icon.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }

        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }

        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(v -> showCloseDialog());
        initBMap();
        openSubItem();
        // The invoice checkbox itself is never shown; for customers it is pre-checked, so the
        // invoice rate enters every total, and only the invoicing row is made visible.
        cbFapiao.setVisibility(View.GONE);
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            cbFapiao.setChecked(true);
            rlInvoicing.setVisibility(View.VISIBLE);
        }
        //指定司机
        if (UserPreferences.getInstance(mContext).roleIsManager() ||
                UserPreferences.getInstance(mContext).isUserIsCompany()) {
            rlChooseDirver.setVisibility(View.VISIBLE);
        } else {
            rlChooseDirver.setVisibility(View.GONE);
        }


        rlChooseDirver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDriversActivity.goToThisActivityForResult(ReleaseSourceActivity.this, 1, 1);
            }
        });
        /**服务编号条目**/
        mServiceLayout.setVisibility(isBuiltIn ? View.GONE : View.VISIBLE);
        /**选择时间**/
        mAmPmSwitch.setChecked(!PubResourceStrCompare.isAmOrPm());
        mSelectTime = PubResourceStrCompare.isAmOrPm() ? "23:59" : "12:00";
        mAmPmSwitch.setOnCheckedChangeListener((button, checked) -> mSelectTime = checked ? "12:00" : "23:59");
        /**往返**/
        mTwoStateButton.setSoftFloorListener(() -> {
            valuationResponse.setRouteType(mRouteType = OrderConstants.types[0]);
            changeRedenvelopes();
            isReady = true;
            if (valuationResponse.getPreferentialDay() > 0) {
                tvWelfareName.setText(String.format(Locale.getDefault(), "提前%d发单", valuationResponse.getPreferentialDay()));
                tvWelfareValue.setText(String.format(Locale.getDefault(), "-¥%d", valuationResponse.getReturnPreferentialPrice()));
            }
        });
        /**单程**/
        mTwoStateButton.setHydropowerListener(() -> {
            valuationResponse.setRouteType(mRouteType = OrderConstants.types[1]);
            changeRedenvelopes();
            isReady = true;
            if (valuationResponse.getPreferentialDay() > 0) {
                tvWelfareName.setText(String.format(Locale.getDefault(), "提前%d发单", valuationResponse.getPreferentialDay()));
                tvWelfareValue.setText(String.format(Locale.getDefault(), "¥%d元", valuationResponse.getSinglePreferentialPrice()));
            }
        });
        /**选择按钮**/
        mMyradiobtnOk.setOnCheckedChangeListener((button, checked) -> {
            isAgree = checked;
            mMyradiobtnOk.setBackgroundResource(isAgree ? R.drawable.single_btn_ok
                    : R.drawable.single_btn_no);
            mCompleteLayout.setEnabled(isAgree);
            mCompleteLayout.setBackgroundResource(isAgree ? R.color.red
                    : R.color.complete_bg);
        });
        /**故障车，不计算保额**/
        cbGuzhangche.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    /**钩选故障车，不计保费**/
                    needInsurance = false;
                    baofei = 0;
                } else {
                    /**取消钩选，恢复最低保费**/
                    needInsurance = true;
                    baofei = minPremium;
                }
                //替换保费
                tvBaoxian.setText(String.format(Locale.getDefault(), "¥%d元", baofei));
                changeRedenvelopes();
                isReady = true;
            }
        });

        /**调出保额区间**/
        mCbInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needInsurance) {
                    if (PubResourceStrCompare.checkNull(mLon1, mLat1, R.string.from_lon_null))
                        return;
                    if (PubResourceStrCompare.checkNull(mLon2, mLat2, R.string.to_lon_null))
                        return;

                    AlertDialogUtils.showActionSheet(mActivity, new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            if (mInsurances2 != null && mInsurances2.size() > 0) {
                                baoE = mInsurances2.get(index);
                                baofei = mInsurances3.get(index);
                                //替换保费
                                tvBaoxian.setText(String.format(Locale.getDefault(), "¥%d元", baofei));
                                changeRedenvelopes();
                                isReady = true;
                            } else {
                                ToastManager.showToast("请先选择起始地点");
                            }
                        }
                    }, mInsurance);
                } else {
                    ToastManager.showToast("故障车，保险不予受理，谢谢。");
                }
            }
        });


        // carType starts empty, and the car-type label starts as "未选车型", the same text showPop
        // compares getFlag against.
        carType = "";
        chooseType.setText("未选车型");
        llCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKm < 1) {
                    ToastManager.showToast("请选择位置");
                }
                if (!computePriceComplete) {
                    ToastManager.showToast("计算货源价格失败，请重新选择位置");
                }
                // While the cost-detail panel is open, a tap on the car-type row only closes it;
                // otherwise the car-type screen opens with the current valuation and label, and
                // returns under code 1024.
                if (isShowing) {
                    isShowing = false;
                    mDetailCostItemLl.setVisibility(View.GONE);
                    mHalfAlphaLl.setVisibility(View.GONE);
                    PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2);
                } else {
                    CostSubitemActivity.goToThisActivityForResultFromRSA2(mActivity, 1024, valuationResponse, false, chooseType.getText().toString());
                }
            }
        });
        ivCarType.setVisibility(View.VISIBLE);

        rlInvoicing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoicingActivity.goToThisActivityForResult(mActivity, 1027, valuationResponse);
            }
        });


    }

    /**
     * Builds exactly two contacts: index 0 is the shipper and index 1 the receiver, both from
     * saved preferences. pubCustomerResourse and the contact screen rely on that order. The role
     * flags are set only when both name and phone are stored.
     */
    private void initContact() {
        //联系人
        contactModelList = new ArrayList<>(2);
        ContactModel contactModel = new ContactModel();
        if (!TextUtils.isEmpty(pubResourcePreference.getShipperName()) &&
                !TextUtils.isEmpty(pubResourcePreference.getShipperPhone())) {
            contactModel.setShipper(true);
            contactModel.setReceiver(false);
            contactModel.setHasNon(false);
        }
        contactModel.setId(pubResourcePreference.getShId());
        contactModel.setName(pubResourcePreference.getShipperName());
        contactModel.setMobile(pubResourcePreference.getShipperPhone());
        contactModelList.add(0, contactModel);
        ContactModel receModel = new ContactModel();
        if (!TextUtils.isEmpty(pubResourcePreference.getReceiverName()) &&
                !TextUtils.isEmpty(pubResourcePreference.getReceiverPhone())) {
            receModel.setReceiver(true);
            receModel.setShipper(false);
            receModel.setHasNon(false);
        }
        receModel.setId(pubResourcePreference.getReId());
        receModel.setName(pubResourcePreference.getReceiverName());
        receModel.setMobile(pubResourcePreference.getReceiverPhone());
        contactModelList.add(1, receModel);
    }

    /**
     * 设置动态滚动隐藏底部高度
     */
    private void adaptationScroll() {
        // measure(0, 0) asks the bottom bar for its natural height. That height becomes the scroll
        // view's bottom margin, so the last form rows are not hidden behind the bar; computeNext
        // repeats this after the welfare row appears.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCompleteLinearlayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        mCompleteLinearlayout.setLayoutParams(layoutParams);
        mCompleteLinearlayout.measure(0, 0);
        AppLog.e(mCompleteLinearlayout.getMeasuredHeight() + "====");
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mSpringScrollView.getLayoutParams();
        layoutParams1.bottomMargin = mCompleteLinearlayout.getMeasuredHeight();
        mSpringScrollView.setLayoutParams(layoutParams1);
    }

    private void openSubItem() {
        //起点
        addComposite(RxView.clicks(mLlBeginLocation).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            ResourceLocationActivity.goToThisActivityForResult(mActivity, 1011);
        }));
        //终点
        addComposite(RxView.clicks(mLlEndLocation).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            ResourceLocationActivity.goToThisActivityForResult(mActivity, 1012);
        }));
        //装货日期
        addComposite(RxView.clicks(mDateValue).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            SelectCalendarActivity.goToThisActivityForResult(mActivity, 1020);
        }));
        //联系人
        addComposite(RxView.clicks(mRlContactInformation).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            ContactInformationActivity.goToThisActivityForResult(mActivity,
                    contactModelList, 1022, -1L, -1);
        }));
        //服务项目
        addComposite(RxView.clicks(mServiceLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            SelectServiceActivity.goToThisActivityForResult(mActivity, 1019);
        }));
        //服务条款
        addComposite(RxView.clicks(mTxtNote).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(view -> {
            ServiceClauseActivity.goToThisActivityForResult(mActivity, 1010, isAgree);
        }));
        //费用详情
        addComposite(RxView.clicks(mDetailCostItemLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                view -> {
                    if (isShowing) {
                        isShowing = false;
                        mDetailCostItemLl.setVisibility(View.GONE);
                        mHalfAlphaLl.setVisibility(View.GONE);
                        PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2);
                    }
                }
        ));
        //完成
        addComposite(RxView.clicks(mCompleteLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(result -> isAgree)
                .filter(result -> {
                    if (!mCompleteLayout.isEnabled()) {
                        ToastManager.showToast("正在发布请稍等");
                        return false;
                    }
                    return true;
                }).subscribe(view -> {
            if (isShowing) {
                isShowing = false;
                mDetailCostItemLl.setVisibility(View.GONE);
                mHalfAlphaLl.setVisibility(View.GONE);
                PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2);
            } else {
                pubCustomerResourse();
            }
        }));
        //费用详情bottombar
        addComposite(RxView.clicks(mDetailCostLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                view -> {
                    if (isShowingBelongService) {
                        mHalfAlphaLl.setVisibility(View.GONE);
                        detailItemBelongServiceLl.setVisibility(View.GONE);
                        isShowingBelongService = false;
                    }

                    if (isShowingValueAdded) {
                        valuationResponse.setCheckCar(checkCarOnOpen);
                        mHalfAlphaLl.setVisibility(View.GONE);
                        detailItemValueAdded.setVisibility(View.GONE);
                        isShowingValueAdded = false;
                    }
                    showPop();
                }));
        //费用详情半透明背景Linearlayout
        addComposite(RxView.clicks(mHalfAlphaLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (isShowingBelongService) {
                mHalfAlphaLl.setVisibility(View.GONE);
                detailItemBelongServiceLl.setVisibility(View.GONE);
                isShowingBelongService = false;
            }

            if (isShowing) {
                isShowing = false;
                mDetailCostItemLl.setVisibility(View.GONE);
                mHalfAlphaLl.setVisibility(View.GONE);
                PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2);
            }

            if (isShowingValueAdded) {
                valuationResponse.setCheckCar(checkCarOnOpen);
                mHalfAlphaLl.setVisibility(View.GONE);
                detailItemValueAdded.setVisibility(View.GONE);
                isShowingValueAdded = false;
            }
        }));

        /**保额说明**/
        addComposite(RxView.clicks(mIvInsuranceExplain).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            InstructionsActivity.goToThisActivity(mContext, "INSTRUCTION_INSURANCE");
        }));
        /**是否开发票**/
        cbFapiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mTvCost.setText(String.format(Locale.getDefault(), "¥%s", PubResourceStrCompare.getTotalCost2(mRouteType, valuationResponse, valuationResponse.getFlag(), valuationResponse.isCheckCar(),//加运费
                        needInsurance, baofei, cbFapiao.isChecked(), invoiceRate, isBlue)));
                isReady = true;
            }
        });
        addComposite(RxView.clicks(rlInvoicing).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            SelectDriversActivity.goToThisActivityForResult(ReleaseSourceActivity.this, 1, 1);
        }));
        addComposite(RxView.clicks(llBelongService).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (isShowing) {
                mDetailCostItemLl.setVisibility(View.GONE);
                mHalfAlphaLl.setVisibility(View.GONE);
                PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2);
                isShowing = false;
            }
            if (isShowingValueAdded) {
                valuationResponse.setCheckCar(checkCarOnOpen);
                mHalfAlphaLl.setVisibility(View.GONE);
                detailItemValueAdded.setVisibility(View.GONE);
                isShowingValueAdded = false;
            }
            showBelongService();
        }));

        addComposite(RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            isShowingBelongService = false;
            mHalfAlphaLl.setVisibility(View.GONE);
            detailItemBelongServiceLl.setVisibility(View.GONE);
        }));

        // An empty field is ignored. The entry must be at least the computed total, a route must
        // exist, and anything above 7 per km needs confirmation: at 12 km, for example, 84 is the
        // limit, so 100 triggers the dialog. An accepted price is shown as an int, and red
        // envelopes are derived from it against the total and the freight.
        addComposite(RxView.clicks(tvSure).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (!TextUtils.isEmpty(tvBelongPrice.getText().toString())) {

                belongPrice = Double.parseDouble(tvBelongPrice.getText().toString());

                if (belongPrice >= Double.parseDouble(PubResourceStrCompare.getTotalCost2(mRouteType, valuationResponse, valuationResponse.getFlag(), valuationResponse.isCheckCar(),//加运费
                        needInsurance, baofei, cbFapiao.isChecked(), invoiceRate, isBlue))) {
                    if (mKm == 0) {
                        ToastManager.showToast("请先选择出发及目的地");
                        return;
                    }
                    if (belongPrice > 7 * mKm) {
                        AlertDialogUtils.show(mActivity, "", "当前运费已超过7元/公里,\n是否继续发布订单?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mTvCost.setText(String.format(Locale.getDefault(), "¥%s", "" + (int) belongPrice));
                                valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare.getRedenvelopes(valuationResponse.getRedenvelopes(),
                                        belongPrice, Double.parseDouble(PubResourceStrCompare.getTotalCost2(mRouteType, valuationResponse, valuationResponse.getFlag(), valuationResponse.isCheckCar(),//加运费
                                                needInsurance, baofei, cbFapiao.isChecked(), invoiceRate, isBlue)))));
                                valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare.checkResult(valuationResponse.getRedenvelopes(), belongPrice, Double.parseDouble(PubResourceStrCompare.getFreight(mRouteType, valuationResponse, valuationResponse.getFlag(), valuationResponse.isCheckCar(),//加运费
                                        cbFapiao.isChecked(), invoiceRate, isBlue)), valuationResponse)));
                                mHalfAlphaLl.setVisibility(View.GONE);
                                detailItemBelongServiceLl.setVisibility(View.GONE);
                                isShowingBelongService = false;
                            }
                        });
                    } else {
                        mTvCost.setText(String.format(Locale.getDefault(), "¥%s", "" + (int) belongPrice));
                        valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare.getRedenvelopes(valuationResponse.getRedenvelopes(),
                                belongPrice, Double.parseDouble(PubResourceStrCompare.getTotalCost2(mRouteType, valuationResponse, valuationResponse.getFlag(), valuationResponse.isCheckCar(),//加运费
                                        needInsurance, baofei, cbFapiao.isChecked(), invoiceRate, isBlue)))));
                        valuationResponse.setRedenvelopes(Double.parseDouble(PubResourceStrCompare.checkResult(valuationResponse.getRedenvelopes(), belongPrice, Double.parseDouble(PubResourceStrCompare.getFreight(mRouteType, valuationResponse, valuationResponse.getFlag(), valuationResponse.isCheckCar(),//加运费
                                cbFapiao.isChecked(), invoiceRate, isBlue)), valuationResponse)));
                        mHalfAlphaLl.setVisibility(View.GONE);
                        detailItemBelongServiceLl.setVisibility(View.GONE);
                        isShowingBelongService = false;
                    }

                } else {
                    // A price below the total is rejected, and the value shown when the panel
                    // opened is put back, if there was one.
                    ToastManager.showToast("期望运费必须大于运费总价");
                    if (oldBelongPrice > 0) {
                        belongPrice = oldBelongPrice;
                    }
                }

            }


        }));
        addComposite(RxView.clicks(mRlCostSubitem).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                v -> {
                    showValueAdded();
                }));


    }

    //改变费用以及和费用加减
    private void changeRedenvelopes() {
        valuationResponse.setRedenvelopes(0);
        belongPrice = Double.parseDouble(PubResourceStrCompare.getTotalCost2(mRouteType, valuationResponse, valuationResponse.getFlag(), valuationResponse.isCheckCar(),//加运费
                needInsurance, baofei, cbFapiao.isChecked(), invoiceRate, isBlue));
        tvBelongPrice.setText("" + (int) belongPrice);
        mTvCost.setText(String.format(Locale.getDefault(),
                "¥%s", PubResourceStrCompare.getTotalCost2(mRouteType, valuationResponse, valuationResponse.getFlag(), valuationResponse.isCheckCar(),//加运费
                        needInsurance, baofei, cbFapiao.isChecked(), invoiceRate, isBlue)));


    }


    /**
     * 显示增值
     */
    private void showValueAdded() {
        // Opening copies the car-check state into the checkbox and into checkCarOnOpen. The
        // panel's listeners are reinstalled on every call and replace the previous ones.
        if (isShowingValueAdded) {
            mHalfAlphaLl.setVisibility(View.GONE);
            detailItemValueAdded.setVisibility(View.GONE);
            isShowingValueAdded = false;
        } else {
            mHalfAlphaLl.setVisibility(View.VISIBLE);
            detailItemValueAdded.setVisibility(View.VISIBLE);
            checkCarOnOpen = valuationResponse.isCheckCar();
            if (valuationResponse.isCheckCar()) {
                cbYcdk.setChecked(true);
            } else {
                cbYcdk.setChecked(false);
            }
            isShowingValueAdded = !isShowingValueAdded;
        }

        cbYcdk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is driven from valuationResponse rather than from the click
                // itself, so the model is the single source of truth while the panel is open.
                if (valuationResponse.isCheckCar()) {
                    cbYcdk.setChecked(false);
                    valuationResponse.setCheckCar(false);
                } else {
                    cbYcdk.setChecked(true);
                    valuationResponse.setCheckCar(true);
                }
            }
        });

        tvCancelValueAdded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valuationResponse.setCheckCar(checkCarOnOpen);
                mHalfAlphaLl.setVisibility(View.GONE);
                detailItemValueAdded.setVisibility(View.GONE);
                isShowingValueAdded = false;
            }
        });

        // Confirming keeps the current car-check choice and reprices through changeRedenvelopes,
        // which also clears any red envelope set earlier.
        tvSureValueAdded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHalfAlphaLl.setVisibility(View.GONE);
                detailItemValueAdded.setVisibility(View.GONE);
                isShowingValueAdded = false;
                if (valuationResponse.isCheckCar()) {
                    valuationResponse.setCheckCar(true);
                } else {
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

    //添加期望运费
    private void showBelongService() {
        // Opening pre-fills the field with the current expected price truncated to an int (e.g.
        // 1234.7 becomes "1234") and remembers it in oldBelongPrice; with no price yet the field
        // shows "0".
        if (isShowingBelongService) {
            mHalfAlphaLl.setVisibility(View.GONE);
            mDetailCostItemLl.setVisibility(View.GONE);
            isShowingBelongService = false;
            detailItemBelongServiceLl.setVisibility(View.GONE);
        } else {
            mHalfAlphaLl.setVisibility(View.VISIBLE);
            detailItemBelongServiceLl.setVisibility(View.VISIBLE);
            tvBelongPrice.setText("0");
            if (belongPrice > 0) {
                tvBelongPrice.setText("" + (int) belongPrice);
                oldBelongPrice = (int) belongPrice;
            }
            isShowingBelongService = !isShowingBelongService;
        }
    }

    /**
     * Toggles the cost breakdown. Opening fills in base freight, early-booking discount, car-check
     * fee, insurance and red envelopes from the current state. isShowing flips at the end on both
     * paths.
     */
    private void showPop() {
        if (isShowing) {
            mDetailCostItemLl.setVisibility(View.GONE);
            mHalfAlphaLl.setVisibility(View.GONE);
            PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2);
        } else {
            PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_1, 1);
            mHalfAlphaLl.setVisibility(View.VISIBLE);
            mDetailCostItemLl.setVisibility(View.VISIBLE);
            mCostBaseDetailTv.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getFreight(mRouteType, valuationResponse, valuationResponse.getFlag(), valuationResponse.isCheckCar(),
                    cbFapiao.isChecked(), invoiceRate, isBlue)));
            // The discount row is shown only for users who are not built-in and only when the
            // chosen route type has a positive discount.
            if (valuationResponse.getPreferentialDay() > 0 && isBuiltIn==false) {
                switch (mRouteType) {
                    case "RETURN":
                        if (valuationResponse.getReturnPreferentialPrice() > 0) {
                            rlCostWelfareDetail.setVisibility(View.VISIBLE);
                            tvCostWelfareDetail.setText(String.format(Locale.getDefault(), "-¥%d", valuationResponse.getReturnPreferentialPrice()));
                        } else {
                            rlCostWelfareDetail.setVisibility(View.GONE);
                        }
                        break;
                    case "SINGLE":
                        if (valuationResponse.getSinglePreferentialPrice() > 0) {
                            rlCostWelfareDetail.setVisibility(View.VISIBLE);
                            tvCostWelfareDetail.setText(String.format(Locale.getDefault(), "-¥%d", valuationResponse.getSinglePreferentialPrice()));
                        } else {
                            rlCostWelfareDetail.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                rlCostWelfareDetail.setVisibility(View.GONE);
            }

            if (valuationResponse.isCheckCar()) {
                mCostCheckDetailRl.setVisibility(View.VISIBLE);
                mCostCheckDetailTv.setText(String.format(Locale.getDefault(), "¥%d元", valuationResponse.getValidateTheCarPrice()));
            } else {
                mCostCheckDetailRl.setVisibility(View.GONE);
            }
            if (needInsurance) {
                if (baofei != 0) {
                    baoxianRl1.setVisibility(View.VISIBLE);
                    baoxianTv1.setText(String.format(Locale.getDefault(), "¥%d元", baofei));
                }
            } else {
                baoxianRl1.setVisibility(View.GONE);
            }
            // The breakdown group is hidden only when there is no red envelope, no car check, no
            // chosen car type and no insurance; otherwise the red-envelope row follows its amount.
            if (valuationResponse.getRedenvelopes() == 0 && !valuationResponse.isCheckCar() && valuationResponse.getFlag().equals("未选车型") && needInsurance == false) {
                mDetailCostAllLl.setVisibility(View.GONE);
            } else {
                mDetailCostAllLl.setVisibility(View.VISIBLE);
                if (valuationResponse.getRedenvelopes() > 0) {
                    mCostRedDetailRl.setVisibility(View.VISIBLE);
                    mCostRedDetailTv.setText(String.format(Locale.getDefault(), "¥%s元", valuationResponse.getRedenvelopes()));
                } else {
                    mCostRedDetailRl.setVisibility(View.GONE);
                }
                mCostModelDetailRl.setVisibility(View.GONE);
            }
        }
        isShowing = !isShowing;
    }

    /**
     * 发起资源
     */
    private void pubCustomerResourse() {
        Map<String, Object> map = new HashMap<>();
        //来向
        if (PubResourceStrCompare.checkNull(mLon1, mLat1, R.string.from_lon_null)) {
            return;
        }
        map.put("from.lon", mLon1);
        map.put("from.lat", mLat1);

        //去向
        if (PubResourceStrCompare.checkNull(mLon2, mLat2, R.string.to_lon_null)) {
            return;
        }
        map.put("to.lon", mLon2);
        map.put("to.lat", mLat2);

        // A route under 1 km stops publishing. The toasts point at whichever endpoint was rejected
        // earlier by the 1 km check in onActivityResult.
        if (mKm < 1) {
            if (mNonBeginLocation) {
                ToastManager.showToast("请输入起点");
            }
            if (mNonEndLocation) {
                ToastManager.showToast("请输入终点");
            }
            return;
        }
        //距离
        map.put("distance", String.valueOf(mKm));
        Log.e("distance里程", mKm + "");
        //故障车
        if (needInsurance) {
            map.put("accidentCar", false);
            map.put("carInsurance", baoE);
        } else {
            map.put("accidentCar", true);
        }
        //是否启用发票，仅客户有效
        if (cbFapiao.isChecked() && UserPreferences.getInstance(mContext).roleIsCustomer()) {
            map.put("invoice", true);
        } else {
            map.put("invoice", false);
        }

        //装货时间
        map.put("dueTime", mSelectTime);
        //装货日期
        if (PubResourceStrCompare.checkNull(mSelectDate, R.string.duedate_null)) {
            return;
        }
        map.put("dueDate", mSelectDate);
        //备注
        map.put("note", mRemarkValue.getText().toString().trim());
        //车型
        if (PubResourceStrCompare.checkNull(mChexingValue.getText().toString().trim(),
                R.string.note_null)) return;
        map.put("carModel", mChexingValue.getText().toString().trim());

        //派发指定司机
        if (isChooseDirver) {
            map.put("assignPhone", assignPhone);
            map.put("assignName", nickname);
        }
        //一级联系人电话与姓名
        if (PubResourceStrCompare.checkNull(contactModelList.get(0).getName(),
                contactModelList.get(0).getMobile(), R.string.shipper_null)) return;
        map.put("shipperName", contactModelList.get(0).getName());
        map.put("shipperPhone", contactModelList.get(0).getMobile());

        //二级联系人电话与姓名
        if (PubResourceStrCompare.checkNull(contactModelList.get(1).getName(),
                contactModelList.get(1).getMobile(), R.string.receiver_null)) return;
        map.put("receiverName", contactModelList.get(1).getName());
        map.put("receiverPhone", contactModelList.get(1).getMobile());

        //服务编号
        map.put("csId", mCsId);
        if (!TextUtils.isEmpty(mServiceNum.getText().toString().trim()))
            map.put("csId", mCsId);


        // Estimate: the base price for the route type, minus the early-booking discount when one
        // applies; blue plates override this with the blue base. Red envelopes, the car-check fee
        // and the special-trailer fee are then added. Example: 1000 − 50 = 950, + 30 red = 980, +
        // 100 check = 1080, + 200 for "5吨板" = 1280.
        if (mRouteType.equals("RETURN")) {
            if (valuationResponse.getPreferentialDay() > 0) {
                estimateFee = returnBasicPrice - valuationResponse.getReturnPreferentialPrice();
            } else {
                estimateFee = returnBasicPrice;
            }
        } else {
            if (valuationResponse.getPreferentialDay() > 0) {
                estimateFee = singleBasicPrice - valuationResponse.getSinglePreferentialPrice();
            } else {
                estimateFee = singleBasicPrice;
            }

        }

        if (isBlue) {
            if (valuationResponse.getPreferentialDay() > 0) {
                estimateFee = blueReturnBasicPrice - valuationResponse.getReturnPreferentialPrice();
            } else {
                estimateFee = blueReturnBasicPrice;
            }
        }

        if (valuationResponse.getRedenvelopes() > 0) {
            estimateFee += valuationResponse.getRedenvelopes();
        }
        if (valuationResponse.isCheckCar()) {
            estimateFee = estimateFee + valuationResponse.getValidateTheCarPrice();
        }

        //发货地
        map.put("from.province", mBeginProvince);
        map.put("from.city", mBeginCity);
        map.put("from.county", mBeginCounty);
        map.put("from.address", mBeginAddress);
        //目的地
        map.put("to.province", mEndProvince);
        map.put("to.city", mEndCity);
        map.put("to.county", mEndCounty);
        map.put("to.address", mEndAddress);
        //路线类型
        map.put("routeType", mRouteType);
        //烟台大连渡口距离
        if (!TextUtils.isEmpty(yanTaiDaLianFerry)) {
            map.put("yanTaiDaLianFerry", yanTaiDaLianFerry);
        }
        //舟山大桥距离
        if (!TextUtils.isEmpty(zhouShanBridge)) {
            map.put("zhouShanBridge", zhouShanBridge);
        }
        //海南渡海距离
        if (!TextUtils.isEmpty(haiNanFerry)) {
            map.put("haiNanFerry", haiNanFerry);
        }
        //杭州湾跨线桥距离

        if (!TextUtils.isEmpty(hangZhouWanBridge)) {
            map.put("hangZhouWanBridge", hangZhouWanBridge);
        }

        //基本运费
        long baseCost = mRouteType.equals(OrderConstants.types[0]) ? returnBasicPrice : singleBasicPrice;
        map.put("basicFreight", isBlue ? blueReturnBasicPrice : baseCost);
        // Trailer flags whose option carries a surcharge add needSpecialTrailer, the model and the
        // fee to both the map and the estimate. Plate-colour flags only set carType, and any other
        // flag adds nothing.
        switch (valuationResponse.getFlag()) {
            case "5吨板":
                map.put("needSpecialTrailer", true);
                map.put("specialTrailerModel", valuationResponse.getFlag());
                map.put("specialTrailerFee", valuationResponse.getFiveTonPlateExtraPrice());
                estimateFee += valuationResponse.getFiveTonPlateExtraPrice();
                break;
            case "3吨箱式":
                map.put("needSpecialTrailer", true);
                map.put("specialTrailerModel", valuationResponse.getFlag());
                map.put("specialTrailerFee", valuationResponse.getThreeTonsBoxTypeExtraPrice());
                estimateFee += valuationResponse.getThreeTonsBoxTypeExtraPrice();
                break;
            case "黄牌落地":
                carType = "YELLOW_LANDING";
                break;
            case "黄牌落/斜":
                carType = "YELLOW";
                break;
            case "蓝牌落地":
                carType = "BLUE_LANDING";
                break;
            case "蓝牌落/斜":
                carType = "BLUE";
                break;
            case "平台箱车":
                map.put("needSpecialTrailer", true);
                map.put("specialTrailerModel", valuationResponse.getFlag());
                map.put("specialTrailerFee", valuationResponse.getPlatformTypeExtraPrice());
                estimateFee += valuationResponse.getPlatformTypeExtraPrice();
                break;
            case "5吨箱式":
                map.put("needSpecialTrailer", true);
                map.put("specialTrailerModel", valuationResponse.getFlag());
                map.put("specialTrailerFee", valuationResponse.getFiveTonsBoxTypeExtraPrice());
                estimateFee += valuationResponse.getFiveTonsBoxTypeExtraPrice();
                break;
            case "8吨板":
                map.put("needSpecialTrailer", true);
                map.put("specialTrailerModel", valuationResponse.getFlag());
                map.put("specialTrailerFee", valuationResponse.getEightTonPlateExtraPrice());
                estimateFee += valuationResponse.getEightTonPlateExtraPrice();
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(carType)) {
            switch (carType) {
                case "黄牌落/斜":
                    map.put("matchTrailCar", "YELLOW");
                    break;
                case "黄牌落地":
                    map.put("matchTrailCar", "YELLOW_LANDING");
                    break;
                case "蓝牌落/斜":
                    map.put("matchTrailCar", "BLUE");
                    break;
                case "蓝牌落地":
                    map.put("matchTrailCar", "BLUE_LANDING");
                    break;
                default:
                    map.put("matchTrailCar", carType);
                    break;
            }
        }


        //预估运费（基本运费+特殊拖车费+验车费用+红包 -运费优惠）
        map.put("estimateFee", estimateFee);

        //判断是否添加了红包
        if (valuationResponse.getRedenvelopes() > 0) {
            //吧红包值加入到后台
            map.put("redEnvelopesFee", valuationResponse.getRedenvelopes());
        }

        //是否验车代开
        map.put("needCarChecking", valuationResponse.isCheckCar());
        //优惠金额
        if (isBuiltIn == false) {
            // The discount for the current route type is sent for every user who is not built-in,
            // even when preferentialDay is 0.
            map.put("preferentialFee", mRouteType.equals(OrderConstants.types[0]) ? valuationResponse.getReturnPreferentialPrice()
                    : valuationResponse.getSinglePreferentialPrice());
        }
        //登陆凭证
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        //是否购买保险
        map.put("isBuyInsurance", needInsurance);
        // Each listing is sent with a fixed validity of 48 hours.
        map.put("validHour", 48);
        // Invoice fields are added only after the invoicing screen returned a name. headType false
        // selects company details and true a personal name; invoiceType true always adds the four
        // company fields; mailingMethod true sends a phone and postal address, and false an email.
        if (isInvoicing) {
            //开票信息
            map.put("uploadMethod", false);
            //寄送方式
            map.put("mailingMethod", valuationResponse.isMailingMethod());
            //发票类型
            map.put("invoiceType", valuationResponse.isInvoiceType());
            //抬头类型
            map.put("headType", valuationResponse.isHeadType());
            if (!valuationResponse.isHeadType()) {
                //公司名字
                map.put("companyName", valuationResponse.getCompanyName());
                //公司税号
                map.put("dutyParagraph", valuationResponse.getDutyParagraph());
                //公司地址
                if (!TextUtils.isEmpty(valuationResponse.getCompanyAddress())) {
                    map.put("companyAddress", valuationResponse.getCompanyAddress());
                }
                //开户银行
                if (!TextUtils.isEmpty(valuationResponse.getBankOfDeposit())) {
                    map.put("bankOfDeposit", valuationResponse.getBankOfDeposit());
                }
                //银行账户
                if (!TextUtils.isEmpty(valuationResponse.getBankAccount())) {
                    map.put("bankAccount", valuationResponse.getBankAccount());
                }
                //公司电话
                if (!TextUtils.isEmpty(valuationResponse.getCompanyOfficeNumber())) {
                    map.put("companyOfficeNumber", valuationResponse.getCompanyOfficeNumber());
                }
                if (valuationResponse.isInvoiceType()) { //专票
                    //公司地址
                    map.put("companyAddress", valuationResponse.getCompanyAddress());
                    //公司电话
                    map.put("companyOfficeNumber", valuationResponse.getCompanyOfficeNumber());
                    //开户银行
                    map.put("bankOfDeposit", valuationResponse.getBankOfDeposit());
                    //银行账号
                    map.put("bankAccount", valuationResponse.getBankAccount());
                }
            } else {
                //个人名称
                map.put("personalName", valuationResponse.getPersonalName());
            }
            if (!valuationResponse.isMailingMethod()) { //true快递  false 是邮箱
                //电子邮箱
                map.put("recipientMailBox", valuationResponse.getRecipientMailBox());
            } else {
                //收件人电话
                map.put("recipientPhone", valuationResponse.getRecipientPhone());
                //收件人邮寄地址
                map.put("recipientAddress", valuationResponse.getRecipientAddress());
            }

            //备注
            if (!TextUtils.isEmpty(valuationResponse.getInvoiceInNote())) {
                map.put("invoiceInNote", valuationResponse.getInvoiceInNote());
            }
        }

        mPresenter.releaseSource(map);
    }

    /**
     * Back and the title's left button both ask before leaving; only the confirm button finishes
     * the activity through AppManager.
     */
    private void showCloseDialog() {
        AlertDialogUtils.show(mActivity, "提示", mIsDriver ? "确定取消发布发布空板信息吗？" : "确定取消发布货源吗？",
                (dialog, which) -> dialog.dismiss(), (dialog, which) -> AppManager.getAppManager().finishActivity(mActivity));
    }

    private void initBMap() {
        // Creates one search object for the activity's life; this activity receives its driving
        // results, and onDestroy releases it.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. Each request code maps to the screen launched earlier:
        // 1024 car type, 1011/1012 start/end, 1019 service, 1020 date, 1022 contacts, 1027
        // invoicing, 1010 terms, 1 assigned driver.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1024://自定义车型

                    // The car-type screen returns a whole ValuationResponse that replaces the
                    // shared one, and its flag sets the label and the blue-plate state.
                    valuationResponse = (ValuationResponse) data.getSerializableExtra("intent_extra_tag");
                    if (valuationResponse.getFlag() != null) {
                        carType = valuationResponse.getFlag();
                        chooseType.setText(valuationResponse.getFlag());
                        if (carType.contains("蓝牌")) {
                            isBlue = true;
                        } else {
                            isBlue = false;
                        }
                    }
                    changeRedenvelopes();
                    isReady = true;
                    break;
                case 1011://起点
                    LocationModel locationModel = (LocationModel) data.getSerializableExtra("intent_extra_object");
                    // Coordinates are stored before validation, so distance() compares the new
                    // point with the other endpoint. When the end is still 0,0, the distance to
                    // that point is far above 1 km and the start is accepted.
                    mLat1 = data.getDoubleExtra("intent_extra_latitude", 0);
                    mLon1 = data.getDoubleExtra("intent_extra_longitude", 0);
                    if (locationModel == null) return;
                    if (PubResourceStrCompare.checkNull(locationModel.getProvince(),
                            locationModel.getCity())) return;
                    // A start within 1000 m of the end, or at the same latitude, is rejected: the
                    // start is cleared to 0 and blank, and any earlier valuation prices are
                    // zeroed, so a stale price cannot be published.
                    if (distance() < 1000 || (mLat1 > 0 && mLat1 == mLat2)) {
                        //小于一千米
                        mKm = 0.00;
                        mNonBeginLocation = true;
                        mLon1 = 0.0;
                        mLat1 = 0.0;
                        mBeginAddress = null;
                        mBeginCounty = null;
                        mBeginCity = null;
                        mBeginProvince = null;
                        mTvMileage.setText(String.format(Locale.getDefault(), "%dkm", 0));
                        mTvCost.setText(String.format(Locale.getDefault(), "¥%d", 0));
                        mTvBeginAddress.setText("");
                        mTvBeginCity.setText("");
                        if (valuationResponse.getReturnBasicPrice() > 0 || valuationResponse.getSingleBasicPrice() > 0) {
                            eightPrice=0;
                            fiveBoxPrice=0;
                            platformPrice=0;
                            threeBoxPrice=0;
                            fivePrice=0;
                            threeGroundPrice=0;
                            returnBasicPrice=0;
                            singleBasicPrice=0;
                            blueReturnBasicPrice=0;
                            valuationResponse.setBlueReturnBasicPrice(0);
                            valuationResponse.setReturnBasicPrice(0);
                            valuationResponse.setSingleBasicPrice(0);
                            valuationResponse.setThreeTonsBoxTypeExtraPrice(0);
                            valuationResponse.setPlatformTypeExtraPrice(0);
                            valuationResponse.setThreeLandingExtraPrice(0);
                            valuationResponse.setFiveTonPlateExtraPrice(0);
                            valuationResponse.setFiveTonsBoxTypeExtraPrice(0);
                            valuationResponse.setEightTonPlateExtraPrice(0);
                            valuationResponse.setValidateTheCarPrice(0);
                            valuationResponse.setDistance(0);

                        }
                        ToastManager.showToast("请重新选择起点，与终点地址必须超过1公里");
                        return;
                    }

                    mBeginProvince = PubResourceStrCompare.checkReturn(locationModel.getProvince());
                    mBeginCity = PubResourceStrCompare.checkReturn(locationModel.getCity());
                    mBeginCounty = PubResourceStrCompare.checkReturn(locationModel.getCounty());
                    mBeginAddress = PubResourceStrCompare.checkReturn(locationModel.getAddress());
                    valuationResponse.setFromCity(mBeginCity);
                    setLocation(locationModel, _FLAG_BEGIN);
                    computePriceComplete = false;
                    // The product of two latitudes is positive only when both are nonzero with the
                    // same sign; a cleared endpoint (0.0) makes it 0, so the route search runs
                    // only once both ends are set.
                    if (mLat1 * mLat2 > 0 && mLon1 * mLon2 > 0) {
                        //计算运费
                        setLoadingDialog();
                        mNonBeginLocation = false;
                        mNonEndLocation = false;
                        // Plans a time-first car route between the two points; the result arrives
                        // in onGetDrivingRouteResult, which closes the loading dialog opened here.
                        final DrivingRoutePlanOption.DrivingPolicy policy = DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST;

                        PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1, mLon1));
                        PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2, mLon2));
                        DrivingRoutePlanOption option = new DrivingRoutePlanOption()
                                .from(stNode)
                                .to(enNode)
                                .policy(policy);
                        mSearch.drivingSearch(option);
                    }
                    break;
                case 1012://终点
                    LocationModel locationModelt = (LocationModel) data.getSerializableExtra("intent_extra_object");
                    mLat2 = data.getDoubleExtra("intent_extra_latitude", 0);
                    mLon2 = data.getDoubleExtra("intent_extra_longitude", 0);
                    if (locationModelt == null) return;
                    if (PubResourceStrCompare.checkNull(locationModelt.getProvince(),
                            locationModelt.getCity())) return;
                    // Same 1 km rule as for the start point, applied to the end point and clearing
                    // its fields instead.
                    if (distance() < 1000 || (mLat2 > 0 && mLat2 == mLat1)) {
                        //小于一千米
                        mNonEndLocation = true;
                        mKm = 0.00;
                        mLon2 = 0.0;
                        mLat2 = 0.0;
                        mEndAddress = null;
                        mEndCounty = null;
                        mEndCity = null;
                        mEndProvince = null;
                        AppLog.e("start location  mEndProvince === " + mEndProvince);
                        mTvMileage.setText(String.format(Locale.getDefault(), "%dkm", 0));
                        mTvCost.setText(String.format(Locale.getDefault(), "¥%d", 0));
                        mTvEndAddress.setText("");
                        mTvEndCity.setText("");
                        if (valuationResponse.getReturnBasicPrice() > 0 || valuationResponse.getSingleBasicPrice() > 0) {
                             eightPrice=0;
                             fiveBoxPrice=0;
                             platformPrice=0;
                             threeBoxPrice=0;
                             fivePrice=0;
                             threeGroundPrice=0;
                             returnBasicPrice=0;
                             singleBasicPrice=0;
                             blueReturnBasicPrice=0;
                             valuationResponse.setSingleBasicPrice(0);
                            valuationResponse.setReturnBasicPrice(0);
                            valuationResponse.setBlueReturnBasicPrice(0);
                            valuationResponse.setThreeLandingExtraPrice(0);
                            valuationResponse.setThreeTonsBoxTypeExtraPrice(0);
                            valuationResponse.setPlatformTypeExtraPrice(0);
                            valuationResponse.setFiveTonPlateExtraPrice(0);
                            valuationResponse.setFiveTonsBoxTypeExtraPrice(0);
                            valuationResponse.setEightTonPlateExtraPrice(0);
                            valuationResponse.setValidateTheCarPrice(0);
                            valuationResponse.setDistance(0);
                        }
                        ToastManager.showToast(R.string.distance_more_one);
                        return;
                    }

                    mEndProvince = PubResourceStrCompare.checkReturn(locationModelt.getProvince());
                    mEndCity = PubResourceStrCompare.checkReturn(locationModelt.getCity());
                    mEndCounty = PubResourceStrCompare.checkReturn(locationModelt.getCounty());
                    mEndAddress = PubResourceStrCompare.checkReturn(locationModelt.getAddress());
                    valuationResponse.setToCity(mEndCity);
                    setLocation(locationModelt, _FLAG_END);
                    computePriceComplete = false;
                    if (mLat1 * mLat2 > 0 && mLon1 * mLon2 > 0) {
                        //计算运费
                        setLoadingDialog();
                        mNonBeginLocation = false;
                        mNonEndLocation = false;
                        final DrivingRoutePlanOption.DrivingPolicy policy = DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST;

                        PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1, mLon1));
                        PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2, mLon2));
                        DrivingRoutePlanOption option = new DrivingRoutePlanOption()
                                .from(stNode)
                                .to(enNode)
                                .policy(policy);
                        mSearch.drivingSearch(option);

                    }
                    break;
                case 1019://服务项目
                    String value = data.getStringExtra("intent_extra_service_key");
                    mCsId = data.getLongExtra("intent_extra_service_value", 0);
                    mServiceNum.setText(value);
                    break;
                case 1020://选择日期
                    Date date = (Date) data.getSerializableExtra("intent_extra_object");
                    // The machine format is used in requests and the locale format on screen. For
                    // users who are not built-in, changing the date reprices the current distance,
                    // since the server's early-booking discount depends on dueDate.
                    mSelectDate = FORMATTER.format(date);
                    mDateValue.setText(_FORMATTER.format(date));
                    if (isBuiltIn == false) {
                        doDistanceValuationRequest(mKm);
                    }

                    break;
                case 1022://联系人
                    // The contact screen returns the full list, which replaces the old one; index
                    // 0 must stay the shipper and index 1 the receiver.
                    if (contactModelList.size() > 0) {
                        contactModelList.clear();
                    }
                    ArrayList<ContactModel> list =
                            (ArrayList<ContactModel>) data.getSerializableExtra("intent_extra_object");
                    contactModelList.addAll(list);
                    break;
                case 1027://开票信息
                    // Replaces the shared valuation with the invoicing screen's copy. Invoice
                    // fields are sent only if a personal or company name came back.
                    valuationResponse = (ValuationResponse) data.getExtras().getSerializable("intent_extra_tag");
                    if (!TextUtils.isEmpty(valuationResponse.getPersonalName()) || !TextUtils.isEmpty(valuationResponse.getCompanyName())) {
                        isInvoicing = true;
                    }
                    break;
                case 1010://服务条款
                    isAgree = data.getBooleanExtra("intent_extra_agree", false);
                    mMyradiobtnOk.setChecked(isAgree);
                    break;
                case 1://指定司机
                    // A driver counts as assigned only when both phone and name came back;
                    // otherwise the earlier choice, if any, is kept.
                    assignPhone = data.getStringExtra("assignPhone");
                    nickname = data.getStringExtra("nickname");
                    if (!TextUtils.isEmpty(assignPhone) && !TextUtils.isEmpty(nickname)) {
                        isChooseDirver = true;
                        tvCd.setText(nickname);
                    }
                    break;
            }
        }
    }

    /**
     * Straight-line distance in metres between the two points. A DistanceUtil result of -1 shows a
     * conversion error and yields 0, and any other negative result also yields 0; callers treat 0
     * as under 1 km.
     */
    private double distance() {
        if (mLat1 != -1 && mLat2 != -1) {
            LatLng latLng1 = new LatLng(mLat1, mLon1);
            LatLng latLng2 = new LatLng(mLat2, mLon2);
            double distance = DistanceUtil.getDistance(latLng1, latLng2);
            if (distance == -1) {
                ToastManager.showToast("转换错误");
                return 0;
            } else if (distance >= 0) {
                return distance;
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * 设置位置地址
     *
     * @param locationModel 地址
     * @param flag          起点与终点
     */
    private void setLocation(LocationModel locationModel, int flag) {
        // When neither county nor address is known, province and city go on the main line and the
        // secondary line is blanked; otherwise county and address go on the main line, with
        // province and city beneath.
        if (TextUtils.isEmpty(locationModel.getCounty()) &&
                TextUtils.isEmpty(locationModel.getAddress())) {
            switch (flag) {
                case _FLAG_BEGIN:
                    mTvBeginAddress.setText(getCity(locationModel.getProvince(),
                            locationModel.getCity()));
                    mTvBeginCity.setText("");
                    break;
                case _FLAG_END:
                    mTvEndAddress.setText(getCity(locationModel.getProvince(),
                            locationModel.getCity()));
                    mTvEndCity.setText("");
                    break;
            }

        } else {
            switch (flag) {
                case _FLAG_BEGIN:
                    mTvBeginAddress.setText(getCity(locationModel.getCounty(),
                            locationModel.getAddress()));
                    mTvBeginCity.setText(getCity(locationModel.getProvince(),
                            locationModel.getCity()));
                    break;
                case _FLAG_END:
                    mTvEndAddress.setText(getCity(locationModel.getCounty(),
                            locationModel.getAddress()));
                    mTvEndCity.setText(getCity(locationModel.getProvince(),
                            locationModel.getCity()));
                    break;
            }
        }

    }

    /**
     * Joins two address parts, skipping empty ones and a second part equal to the first: ("A",
     * "A") gives "A", ("A", "B") gives "AB", ("", "B") gives "B", and both empty gives "".
     */
    private String getCity(String one, String two) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(one)) {
            if (!TextUtils.isEmpty(two)) {
                sb.append(two);
            }
        } else {
            sb.append(one);
            if (!(TextUtils.isEmpty(two)) && !(one.equals(two))) {
                sb.append(two);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Closes the loading dialog opened before drivingSearch, whatever the outcome.
        dismissLoadingDialog();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //抱歉，未找到结果
            ToastManager.showToast("抱歉！未找到结果");
        } else {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getRouteLines() == null) return;
                if (result.getRouteLines().size() >= 1) {
                    if (result.getRouteLines().get(0) == null) {
                        ToastManager.showToast(R.string.distance_fail);
                        return;
                    }
                    // Route length is in metres and integer division truncates: 1999 m gives mKm =
                    // 1, and 999 m gives 0, which shows 0 km and a warning.
                    int dis = result.getRouteLines().get(0).getDistance();
                    mKm = dis / 1000;
                    AppLog.e("里程====" + dis + "米   " + mKm);
                    //显示预计公里
                    if (mKm < 1) {
                        mTvMileage.setText(String.format(Locale.getDefault(),
                                "%dkm", 0));
                        ToastManager.showToast(R.string.distance_more_one);
                    } else {
                        // Drivers see only the mileage; other roles go on to request a server
                        // valuation.
                        if (!UserPreferences.getInstance(mContext).roleIsDriver()) {
                            //计算服务器运费

                            doDistanceValuationRequest(mKm);
                        }
                    }
                }


            }
        }
    }

    private void doDistanceValuationRequest(double km) {
        // The counter grows even when the request is skipped. Routes of 1 km or less are never
        // valued, since km <= 1 returns early.
        responesTime++;
        if (km <= 1) return;
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        map.put("distance", km);
        map.put("fromProvince", mBeginProvince);
        map.put("fromCity", mBeginCity);
        map.put("fromCounty", mBeginCounty);
        map.put("fromAddress", mBeginAddress);
        map.put("fromLat", mLat1);
        map.put("fromLon", mLon1);
        map.put("toProvince", mEndProvince);
        map.put("toCity", mEndCity);
        map.put("toCounty", mEndCounty);
        map.put("toAddress", mEndAddress);
        map.put("toLat", mLat2);
        map.put("toLon", mLon2);
        // dueDate is sent only once a date is picked, so the first valuation may be made without
        // it.
        if (!TextUtils.isEmpty(mSelectDate)) {
            map.put("dueDate", mSelectDate);
        }
        mPresenter.computeValuation(map);
    }

    @Override
    public void checkSuccess(NeedPayModel model) {
        // Stores the pay-check result that releaseNext later uses to pick between the payment
        // screen and the order list.
        noNeedPayTip = model.getResponse_note();
        needPay = model.isNeedPay();
        noNeedPayAsScore = model.isNoNeedPayAsScore();
        NEED_PAY_FLAG = needPay ? 0 : 1;
    }

    @Override
    public void checkFail() {
        NEED_PAY_FLAG = -1;
    }

    @Override
    public void releaseStart() {
        // Disables publishing while the request is in flight; releaseError and releaseCompleted
        // turn it back on.
        mCompleteLayout.setEnabled(false);
        setLoadingDialog();
    }

    @Override
    public void releaseNext(PubNextResourceModel model) {
        if (model.isSuccess()) {
            String order = model.getDesireNo();
            float charge = model.getEarnest();
            // Only a payment that is required and not covered by score goes to the payment screen
            // with the earnest and order number; otherwise this screen finishes and the order list
            // opens.
            if (needPay && !noNeedPayAsScore) {
                //正常需要跳转
                PubNextResourceActivity.goToThisActivity(mActivity, charge, order);
            } else {
                AppManager.getAppManager().finishActivity();
                OrderListActivity.goToThisActivity(mActivity);
            }
        } else {
            ToastManager.showToast(model.getResponse_note());
        }
    }

    @Override
    public void releaseError(Throwable throwable) {
        dismissLoadingDialog();
        mCompleteLayout.setEnabled(true);
    }

    @Override
    public void releaseCompleted() {
        // After a publish attempt completes, the current shipper and receiver are saved so the
        // next form starts with them.
        pubResourcePreference.setCustomerInfo(contactModelList);
        dismissLoadingDialog();
        mCompleteLayout.setEnabled(true);
    }

    @Override
    public void computeNext(ValuationResponse response) {
        // Route notes and crossing distances are cleared first, so values from an earlier route
        // cannot be carried over when the new response lacks them.
        mRouteTip = "";
        yanTaiDaLianFerry = "";
        zhouShanBridge = "";
        haiNanFerry = "";
        hangZhouWanBridge = "";
        threeGroundPrice = response.getThreeLandingExtraPrice();
        fivePrice = response.getFiveTonPlateExtraPrice();
        threeBoxPrice = response.getThreeTonsBoxTypeExtraPrice();
        platformPrice = response.getPlatformTypeExtraPrice();
        fiveBoxPrice = response.getFiveTonsBoxTypeExtraPrice();
        eightPrice = response.getEightTonPlateExtraPrice();


        returnBasicPrice = response.getReturnBasicPrice();
        blueReturnBasicPrice = response.getBlueReturnBasicPrice();
        singleBasicPrice = response.getSingleBasicPrice();
        returnPrePrice = response.getReturnPreferentialPrice();
        singlePrePrice = response.getSinglePreferentialPrice();
        mRouteTip = response.getRouteTip();//线路提示
        yanTaiDaLianFerry = response.getYanTaiDaLianFerry(); //烟台大连渡口距离
        zhouShanBridge = response.getZhouShanBridge(); //舟山大桥距离
        haiNanFerry = response.getHaiNanFerry(); //海南渡海距离
        hangZhouWanBridge = response.getHangZhouWanBridge(); //杭州湾跨线桥距离

        // The server's distance replaces the one from the route search and is used in the mileage
        // label and in later requests.
        mKm = response.getDistance();
        minPremium = response.getMinPremium();
        invoiceRate = response.getInvoiceRate();
        insurances = response.getCarInsuranceList();


        // Prices are copied into the shared valuationResponse because the car-type, invoicing and
        // cost-summary code all read it instead of the fields.
        valuationResponse.setThreeLandingExtraPrice(threeGroundPrice);
        valuationResponse.setReturnBasicPrice(returnBasicPrice);
        valuationResponse.setBlueReturnBasicPrice(blueReturnBasicPrice);
        valuationResponse.setSingleBasicPrice(singleBasicPrice);
        valuationResponse.setFiveTonPlateExtraPrice(fivePrice);
        valuationResponse.setThreeTonsBoxTypeExtraPrice(threeBoxPrice);
        valuationResponse.setPlatformTypeExtraPrice(platformPrice);
        valuationResponse.setFiveTonsBoxTypeExtraPrice(fiveBoxPrice);
        valuationResponse.setEightTonPlateExtraPrice(eightPrice);
        valuationResponse.setValidateTheCarPrice(response.getValidateTheCarPrice());
        valuationResponse.setReturnPreferentialPrice(returnPrePrice);
        valuationResponse.setSinglePreferentialPrice(singlePrePrice);
        valuationResponse.setPreferentialDay(response.getPreferentialDay());
        valuationResponse.setDistance(mKm);
        valuationResponse.setMinPremium(minPremium);
        valuationResponse.setInvoiceRate(invoiceRate);
        valuationResponse.setCarInsuranceList(insurances);


        if (!TextUtils.isEmpty(mRouteTip)) {
            valuationResponse.setRouteTip(mRouteTip);
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(mRouteTip);
        } else {
            tvTips.setVisibility(View.GONE);
        }

        //保险赋值，清除上一次估值的保额档位
        mInsurances1.clear();
        mInsurances2.clear();
        mInsurances3.clear();
        mInsurance = new String[insurances.size()];
        for (int i = 0; i < insurances.size(); i++) {
            mInsurances1.add(insurances.get(i).getK());
            mInsurances2.add(insurances.get(i).getV());
            mInsurances3.add(insurances.get(i).getA());
            mInsurance[i] = insurances.get(i).getK() + "¥" + insurances.get(i).getA();
        }

        // A new valuation resets any chosen insurance tier: the premium goes back to minPremium,
        // or stays 0 for a faulty car.
        if (cbGuzhangche.isChecked()) {
            baofei = 0;
        } else {
            baofei = minPremium;
        }
        //替换保费
        tvBaoxian.setText(String.format(Locale.getDefault(), "¥%d元", baofei));


        if (!TextUtils.isEmpty(yanTaiDaLianFerry)) {
            valuationResponse.setYanTaiDaLianFerry(yanTaiDaLianFerry);
        }
        if (!TextUtils.isEmpty(zhouShanBridge)) {
            valuationResponse.setZhouShanBridge(zhouShanBridge);
        }
        if (!TextUtils.isEmpty(haiNanFerry)) {
            valuationResponse.setHaiNanFerry(haiNanFerry);
        }
        if (!TextUtils.isEmpty(hangZhouWanBridge)) {
            valuationResponse.setHangZhouWanBridge(hangZhouWanBridge);
        }
        changeRedenvelopes();
        isReady = true;
        mTvMileage.setText(String.format(Locale.getDefault(), "%dkm", (int) mKm));
        // The welfare row follows the current route type; adaptationScroll runs again because the
        // row changes the form's height.
        if (response.getPreferentialDay() > 0 && isBuiltIn==false) {
            switch (mRouteType) {
                case "RETURN":
                    if (response.getReturnPreferentialPrice() > 0) {
                        rlWelfare.setVisibility(View.VISIBLE);
                        tvWelfareName.setText(String.format(Locale.getDefault(), "提前%d天发单", response.getPreferentialDay()));
                        tvWelfareValue.setText(String.format(Locale.getDefault(), "¥%d元", response.getReturnPreferentialPrice()));
                    } else {
                        rlWelfare.setVisibility(View.GONE);
                    }
                    break;
                case "SINGLE":
                    if (response.getSinglePreferentialPrice() > 0) {
                        rlWelfare.setVisibility(View.VISIBLE);
                        tvWelfareName.setText(String.format(Locale.getDefault(), "提前%d天发单", response.getPreferentialDay()));
                        tvWelfareValue.setText(String.format(Locale.getDefault(), "¥%d元", response.getSinglePreferentialPrice()));
                    } else {
                        rlWelfare.setVisibility(View.GONE);
                    }
                    break;
            }
            adaptationScroll();
        } else {
            rlWelfare.setVisibility(View.GONE);
        }
        // After the first response, exactly one more request is sent with the server's own
        // distance; later responses have a higher count and stop there.
        if (responesTime == 1) {
            doDistanceValuationRequest(mKm);
        }

        AppLog.e("里程2次====" + mKm);


    }

    @Override
    public void computeCompleted() {
        // The headline cost is stored as "¥<amount>", so splitting on "¥" and taking index 1 gives
        // the number sent to the pay check: "¥1280" gives 1280.
        computePriceComplete = true;
        if (!TextUtils.isEmpty(mTvCost.getText().toString())) {
            mPresenter.doPayCheck(UserPreferences.getInstance(mContext).getToken(),
                    Double.parseDouble(mTvCost.getText().toString().split("¥")[1]));
        } else {
            ToastManager.showToast("稍后重试");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press opens the confirmation; held-key repeats fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showCloseDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the route search so it can no longer deliver results to this activity after it
        // is gone.
        if (mSearch != null) mSearch.destroy();
        if (valuationResponse != null) {
            valuationResponse = null;
        }
        if (contactModelList != null && contactModelList.size() > 0) {
            contactModelList.clear();
            contactModelList = null;
        }


    }

    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, ReleaseSourceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only driving searches are issued, so the other route-result callbacks have nothing to
     * handle.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }
}
