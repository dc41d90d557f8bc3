/*
 * Shows one transport order in detail and, while the order is in START status, lets the user edit
 * its start, end, car model and value-added options, then upload the change. ensureUi builds the
 * screen and calls onLoad; the presenter answers through querySuccess, which stores mOrderResponse
 * and requests the order's IM members and the user's IM account, and queryCompleted fills every
 * section through setServiceContent. Edits come back through onActivityResult by request code. A
 * new start or end runs a driving route search, then a price request, then queryPriceSuccess, all
 * sharing mOrderResponse and valuationResponse. Chat needs the IM login and friend sync to finish
 * first.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.ralbera.banche.common.nim.callback.IMRequestCallback;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.PubResourceStrCompare;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.BannerView;
import com.ralbera.banche.common.view.CircleImageView;
import com.ralbera.banche.common.view.StateLayout;
import com.ralbera.banche.common.view.StepView;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.ContactModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.model.HomeADResponse;
import com.ralbera.banche.model.IMAccountModel;
import com.ralbera.banche.model.LocationModel;
import com.ralbera.banche.model.OrderMemberBean;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.InstructionsActivity;
import com.ralbera.banche.ui.common.view.PreviewActivity;
import com.ralbera.banche.ui.common.view.ResourceLocationActivity;
import com.ralbera.banche.ui.home.ui.activity.ContactInformationActivity;
import com.ralbera.banche.ui.home.ui.activity.CostSubitemActivity;
import com.ralbera.banche.ui.home.ui.activity.InvoicingActivity;
import com.ralbera.banche.ui.home.ui.activity.InvoicingActivity2;
import com.ralbera.banche.ui.order.adapter.ParticularPaperAdapter;
import com.ralbera.banche.ui.order.bean.OrderADBean;
import com.ralbera.banche.ui.order.contract.OrderDetailContract;
import com.ralbera.banche.ui.order.presenter.OrderDetailPresenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情  订单其他状态
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements View.OnClickListener, OnGetRoutePlanResultListener, OrderDetailContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.stepView)
    StepView mStepView;
    @BindView(R.id.ll_begin_location)
    LinearLayout mLlBeginLocation;
    @BindView(R.id.tv_begin_address)
    TextView mTvBeginAddress;
    @BindView(R.id.tv_begin_city)
    TextView mTvBeginCity;
    @BindView(R.id.iv_begin_location_edit)
    ImageView mIvBeginLocationEdit;
    @BindView(R.id.iv_yun)
    ImageView mIvYun;
    @BindView(R.id.ll_end_location)
    LinearLayout mLlEndLocation;
    @BindView(R.id.tv_end_address)
    TextView mTvEndAddress;
    @BindView(R.id.tv_end_city)
    TextView mTvEndCity;
    @BindView(R.id.iv_end_location_edit)
    ImageView mIvEndLocationEdit;
    /**
     * Not bound by annotation; ensureUi looks it up with findViewById after binding and before the
     * ad query, whose result fills it.
     */
    BannerView bannerView;
    @BindView(R.id.iv_driver)
    CircleImageView mIvDriver;
    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;
    @BindView(R.id.tv_driver_phone)
    TextView mTvDriverPhone;
    @BindView(R.id.tv_driver_location)
    TextView mTvDriverLocation;
    /**
     * These cost-sheet views live inside the sheet built by createCostDetailDialog, not the
     * activity layout, and are reassigned each time showPop rebuilds that sheet.
     */
    RelativeLayout mYuFuKuanRl;
    RelativeLayout baoxianRl1;
    TextView mCostCheckDetailTv;
    RelativeLayout mCostCheckDetailRl;
    TextView mCostRedDetailTv;
    RelativeLayout mCostRedDetailRl;
    TextView mCostWelfareDetailTv;
    RelativeLayout mCostWelfareDetailRl;
    TextView mCostModelDetailTypeTv;
    TextView mCostModelDetailTv;
    RelativeLayout mCostModelDetailRl;
    TextView mCostBaseDetailName;
    TextView mCostBaseDetailTv;
    TextView mCostYuFuKuanTv;
    TextView baoxian_tv1;
    TextView fapiao_tv1;
    RelativeLayout fapiao_rl1;
    /**
     * Set by querySuccess and then changed locally by onActivityResult (request 1024) and
     * queryPriceSuccess, so updateOrderMsg sends the edited values, not the loaded ones.
     */
    private OrderResponse mOrderResponse;
    @BindView(R.id.iv_detailed)
    ImageView mIvDetail;
    @BindView(R.id.iv_contact_edit)
    ImageView mIvContactEdit;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_receipt_phone)
    TextView mTvReceiptPhone;
    @BindView(R.id.tv_upload_voucher)
    TextView mTvUploadVoucher;
    @BindView(R.id.tv_service_remark)
    TextView mTvServiceRemark;
    @BindView(R.id.tv_driver_id)
    TextView mTvDriverId;
    @BindView(R.id.tv_driver_plate_number)
    TextView mTvDriverPlateNumber;

    @BindView(R.id.tv_receive)
    TextView mTvReceive;
    @BindView(R.id.tv_depart)
    TextView mTvDepart;
    @BindView(R.id.tv_liabilityInsurancepolicy)
    TextView tvLiabilityInsurancepolicy;


    @BindView(R.id.tv_mileage)
    TextView mTvMileage;

    @BindView(R.id.tv_vehicle_type)
    TextView mTvVehicleType;
    @BindView(R.id.VehicleTypes)
    TextView mTvVehicleTypes;
    @BindView(R.id.tv_loading_time)
    TextView mTvLoadingTime;

    @BindView(R.id.tv_service_number)
    TextView mTvServiceNumber;

    @BindView(R.id.tv_cost)
    TextView mTvCost;

    @BindView(R.id.tv_cost_type)
    TextView mTvCostType;

    @BindView(R.id.tv_scooter_type)
    TextView mTvScooterType;

    @BindView(R.id.tv_validate_car)
    TextView mTvValidateCar;

    @BindView(R.id.tv_red_envelopes)
    TextView mTvRedEnvelopes;

    /**
     * Shows the order's car frame number, filled by setCommonContent.
     */
    @BindView(R.id.car_nuber)
    EditText mTvInsurancecar_nuber;

    LinearLayout mDetailCostAllLl;

    @BindView(R.id.insurance_customer)
    LinearLayout mInsuranceCustomer;
    @BindView(R.id.ll_invoicing)
    LinearLayout llInvoicing;

    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    @BindView(R.id.iv_middle)
    ImageView ivMiddle;

    @BindView(R.id.common_location_ll)
    LinearLayout mCommonLocationLl;

    @BindView(R.id.ll_cancel_order)
    LinearLayout mLlCancelOrder;

    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;

    @BindView(R.id.tv_update)
    TextView tvUpdate;

    @BindView(R.id.ll_receive_order)
    LinearLayout mLlReceiveOrder;

    @BindView(R.id.springScrollView)
    SpringScrollView mSpringScrollView;

    @BindView(R.id.ll_operate_order)
    LinearLayout mLlOperateOrder;

    @BindView(R.id.rl_contact_information)
    RelativeLayout mRlContactInfo;

    LinearLayout mDetailCostItemLl;

    @BindView(R.id.ll_service_remark)
    LinearLayout mLlServiceRemark;

    @BindView(R.id.rl_service_sub)
    RelativeLayout mRlServiceSub;

    @BindView(R.id.tv_depart_particular_paper_name)
    TextView tv_depart;

    @BindView(R.id.card_view)
    CardView mCardView;

    @BindView(R.id.card_view_driver_msg)
    CardView mCardViewDriverMsg;

    @BindView(R.id.gv_depart_particular_paper)
    GridView mGvDepartParcicularPaper;

    @BindView(R.id.gv_receive_particular_paper)
    GridView mGvReceiveParcicularPaper;

    @BindView(R.id.rl_receipt)
    RelativeLayout mRlReceipt;

    @BindView(R.id.rl_service_layout)
    RelativeLayout mRlServiceLayout;

    @BindView(R.id.iv_depart_particular_paper)
    ImageView mIvDepartParcicularPaper;

    @BindView(R.id.iv_receive_particular_paper)
    ImageView mIvReceiveParcicularPaper;

    @BindView(R.id.rl_receive_particular_paper)
    RelativeLayout mRlReceiveParticularPaper;

    @BindView(R.id.rl_depart_particular_paper)
    RelativeLayout mRlDepartParticularPaper;

    @BindView(R.id.ll_insurance_carrier_liability)
    LinearLayout mLlInsuranceCarrierLiability;

    @BindView(R.id.ll_insurance_carrier_liability2)
    LinearLayout mLlInsuranceCarrierLiability2;

    @BindView(R.id.ll_insurance_carrier_liability3)
    LinearLayout mLlInsuranceCarrierLiability3;

    @BindView(R.id.ll_insurance_item1)
    LinearLayout mLlInsuranceItem1;

    @BindView(R.id.ll_insurance_item2)
    LinearLayout mLlInsuranceItem2;

    @BindView(R.id.ll_edit_or_look2)
    LinearLayout mLlEditOrLook2;

    @BindView(R.id.rl_edit_or_look)
    RelativeLayout mRlEditOrLook;

    @BindView(R.id.tv_insurance_carrier_liability)
    TextView mTvInsuranceCarrierLibbility;

    @BindView(R.id.tv_insurance_carrier_liability2)
    TextView mTvInsuranceCarrierLiability2;

    @BindView(R.id.tv_insurance_carrier_liability_staut)
    TextView mTvInsuranceCarrierLiabilityStaut;

    @BindView(R.id.tv_insurance_carrier_liability_staut2)
    TextView mTvInsuranceCarrierLiabilityStaut2;

    @BindView(R.id.tv_insurance_carrier_liability_cover)
    TextView mTvInsuranceCarrierLibbilityCover;

    @BindView(R.id.tv_insurance_carrier_liability_cover2)
    TextView mTvInsuranceCarrierLibbilityCover2;

    @BindView(R.id.tv_liability_insurance_driver2)
    TextView mTvLiabilityInsuranceDriver2;

    @BindView(R.id.tv_liability_insurance_driver)
    TextView mTvLiabilityInsuranceDriver;

    @BindView(R.id.tv_edit_or_look_staut)
    TextView mTvEditOrLookStaut;

    @BindView(R.id.tv_edit_or_look)
    TextView mTvEditOrLook;

    @BindView(R.id.tv_edit_or_look2)
    TextView mTvEditOrLook2;

    @BindView(R.id.tv_edit_or_look_staut2)
    TextView mTvEditOrLookStaut2;

    @BindView(R.id.iv_edit_or_look_staut2)
    ImageView mIvEditOrLookStaut2;

    @BindView(R.id.tv_cost_detail)
    TextView mTvCostDetail;

    @BindView(R.id.cost_detail_ll)
    LinearLayout mCostDetailLl;

    @BindView(R.id.rl_driver_phone)
    RelativeLayout mRlDriverPhone;

    @BindView(R.id.rl_chat)
    LinearLayout rlChat;

    @BindView(R.id.order_driver_other_ll)
    LinearLayout mOrderDriverOtherLl;

    @BindView(R.id.rl_detail)
    RelativeLayout mRlDetail;

    //加载失败、加载中、加载成功
    private StateLayout stateLayout;

    /**
     * Created in onCreate and destroyed in onDestroy; driving searches started after a start or
     * end change report back to onGetDrivingRouteResult.
     */
    private RoutePlanSearch mSearch = null;// 搜索模块，也可去掉地图模块独立使用

    /**
     * The begin and end address parts are first copied from the order by initLocation and later
     * replaced by the location picker results; setLocation displays them, and both
     * doDistanceValuationRequest and updateOrderMsg send them.
     */
    private String mBeginCity;
    private String mBeginProvince;
    private String mBeginAddress;
    private String mBeginCounty;
    private String mEndCity;
    private String mEndProvince;
    private String mEndAddress;
    private String mEndCounty;
    /**
     * Used by requestFocus and clearFocus to show and hide the soft keyboard for the driver
     * account field.
     */
    private InputMethodManager systemService;
    /**
     * True only between requestFocus and clearFocus; while it is set, the cancel confirm button
     * requires checkNumer to pass.
     */
    private boolean isLock = false;
    private EditText mEtNum;
    private String assignTo = null;
    private String carModel;
    /**
     * Trip length in km. It starts as the order's distance, is replaced by the truncated shortest
     * route length from a driving search, then by the distance in the price response, and is sent
     * as distance by updateOrderMsg.
     */
    private double mKm;
    /**
     * Cancel-option sheet built once by createBottomDialog; bottomSheetDialog below is the
     * cost-detail sheet, rebuilt on every showPop.
     */
    private BottomSheetDialog dialog;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Cancel choice sent as desireStatus; onClick switches it between PAID and CANCELED, and PAID
     * is used if the user never changes the choice.
     */
    private String desireStatus = "PAID";
    private ImageView mIVpaid;
    private ImageView mIVcanceled;
    private ImageView mIVlock;
    private ImageView mIVsuspend;
    /**
     * -1 when the starting intent carries no order id.
     */
    private long orderId;
    private Button mBtnOk;
    private String remark;
    private String serviceRemark;
    /**
     * Starts as the intent tag, then setServiceContent overwrites it with the server status;
     * setStep switches on it and the state-change and cancel events post it.
     */
    private String orderState;
    /**订单进度标题**/
    private static final String[] stepOthers = {
            "进行中",
            "已装车",
            "已收货",
            "审核中",
            "审核未通过",
            "审核已通过",
            "已完成"
    };

    /**
     * Holds the shipper at index 0 and the receiver at index 1, as initContact builds it;
     * setContactInfo reads both positions.
     */
    private ArrayList<ContactModel> contactModelList = new ArrayList<>(2);

    /**起点、终点的经纬度**/
    private double mLatBegin;
    private double mLonBegin;
    private double mLatEnd;
    private double mLonEnd;

    /**
     * Full image URLs, built as IMAGE_REQUEST_HOST plus each photo path; the same list objects
     * feed the grid adapters, the preview screen and the inspection photo screen.
     */
    private ArrayList<String> departLists = new ArrayList<>();
    private ArrayList<String> receiveLists = new ArrayList<>();

    /**
     * Receives requests from this view and calls back through the OrderDetailContract.View methods
     * below.
     */
    private OrderDetailContract.Presenter mPresenter = new OrderDetailPresenter(this, mContext);
    ParticularPaperAdapter departAdapter;
    ParticularPaperAdapter receiveAdapter;
    private List<String> accounts=new ArrayList<>(7);
    /**
     * Filled by queryMembersSuccess with each member's IM accid as both key and value;
     * operateIMFriends adds every key as a friend.
     */
    private Map<String,String> needJoinMap=new HashMap<>();
    private Set<String> needJoinSet=new HashSet<>();
    /**
     * Set only by a successful loginChatIM; the chat click filter rejects taps until it is true.
     */
    private boolean IM_ACCOUNT_LOGIN=false;
    /**
     * Set at the end of operateIMFriends; initIM returns without opening a chat until it is true.
     */
    private boolean IM_ACCOUNT_FRIEND_OPERATE=false;  //IM  Friend 操作
    /**
     * Price model shared with the cost-option screen (request 1024) and filled by
     * queryPriceSuccess; updateOrderMsg reads its prices and flag.
     */
    private ValuationResponse valuationResponse;

    /**
     * Becomes true once the user picks any cancel option through setSelect; until then the confirm
     * button ignores taps.
     */
    private boolean isCanCancle=false;
    /**
     * Single-trip and return-trip base prices from the latest price response, copied into
     * valuationResponse and used for basic freight.
     */
    private long singleBasicPrice;
    private long returnBasicPrice;
    /**
     * Lets the "more" arrow expand the driver section only once; onResume resets it.
     */
    private boolean lookMore;

    /**
     * Static, so it outlives this instance: connectIMSuccess sets it, and the next onResume of
     * this activity reloads the order once and clears it.
     */
    public static  boolean needrefresh= false;

    /**
     * ensureUi must run first because it builds the layout and binds views; the title view bound
     * as tv_depart then gets the screen title.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureUi();


        systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        tv_depart.setText("订单详情");
    }

    /**
     * Reloads only when a team chat was just linked to the order, so the reloaded order carries
     * its new chat room id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lookMore = false;
        if(needrefresh){
            needrefresh=false;
            onLoad();//刷新
        }
    }

    /**
     * Builds the screen in code: a vertical root holding the title bar and a StateLayout that
     * wraps the success layout. Views are bound only after setContentView, and every step that
     * touches bound views comes after ButterKnife.bind.
     */
    @SuppressWarnings("deprecation")
    private void ensureUi() {
        valuationResponse=new ValuationResponse();
        orderState = getIntent().getStringExtra("intent_extra_tag");
        orderId = getIntent().getLongExtra("intent_extra_order_id", -1);

        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams fLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(fLayoutParams);
        rootView.setBackgroundResource(R.color.title_bg_color);
        rootView.setFitsSystemWindows(true);

        View titleBar = View.inflate(this, R.layout.order_detail_titlebar, null);
        rootView.addView(titleBar);

        stateLayout = new StateLayout(this);
        // Retry from the error view runs the same detail query as the first load.
        stateLayout.setListener(() -> onLoad());
        rootView.addView(stateLayout);
        stateLayout.bindSuccessView(getSuccessView());

        setContentView(rootView);

        // The loading view stays until the presenter calls queryCompleted or queryFail.
        stateLayout.showLoadingView();
        ButterKnife.bind(this);

        // Context.getDrawable(int) exists only from API 21, so older devices keep the layout's
        // default icon; when several role checks are true, the last matching one wins.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            if(Build.VERSION.SDK_INT>=21){
                ivMiddle.setImageDrawable(getDrawable(R.drawable.customer_icon));
            }
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            if(Build.VERSION.SDK_INT>=21){
                ivMiddle.setImageDrawable(getDrawable(R.drawable.driver_icon));
            }
        }
        if(UserPreferences.getInstance(mContext).roleIsManager()){
            if(Build.VERSION.SDK_INT>=21){
                ivMiddle.setImageDrawable(getDrawable(R.drawable.dispatcher));
            }
        }
        setVisibleOrGone();
        setClickListener();
        onLoad();
        createBottomDialog();

        bannerView = (BannerView) findViewById(R.id.driver_ad_layout);
        // The ad list arrives in querySuccess(OrderADBean).
        mPresenter.queryOrderAD(UserPreferences.getInstance(mContext).getToken());

        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            llInvoicing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the bottom action bar and gives the scroll view a bottom margin equal to the bar's
     * height, so the last content is not hidden under it. measure(0, 0) passes UNSPECIFIED specs,
     * so the bar reports its natural height before it is laid out.
     */
    private void adaptationScroll() {
        mLlOperateOrder.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlOperateOrder.getLayoutParams();
        layoutParams.bottomMargin = 0;
        mLlOperateOrder.setLayoutParams(layoutParams);
        mLlOperateOrder.measure(0, 0);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mSpringScrollView.getLayoutParams();
        layoutParams1.bottomMargin = mLlOperateOrder.getMeasuredHeight();
        mSpringScrollView.setLayoutParams(layoutParams1);
    }


    /**
     * Wires the click handlers. throttleFirst passes the first tap and drops any others within the
     * next second, so a double tap cannot start two screens or requests; subscriptions are handed
     * to addComposite.
     */
    private void setClickListener() {
        addComposite(RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> AppManager.getAppManager().finishActivity()));
        // The chat row works only after the order is loaded and the IM login has succeeded. An
        // order without a chat room id gets a new team created; otherwise the existing team
        // session is opened.
        addComposite(RxView.clicks(rlChat).throttleFirst(1, TimeUnit.SECONDS)
                .filter(aVoid -> {
                    if (mOrderResponse == null||!IM_ACCOUNT_LOGIN) {
                        ToastManager.showToast("连接失败请检查网络");
                        return false;
                    } else {
                        return true;
                    }
                })
                .subscribe(aVoid -> {
                    if (TextUtils.isEmpty(mOrderResponse.getChatRoomId())) {
                        createChatGroup();
                    } else {
                        initIM(mOrderResponse.getChatRoomId());
                    }
                }));
        // Only built-in users may open the inspection photo screen; the last argument is 1L for
        // departure photos and 2L for receipt photos, and a missing inspection passes a null note.
        addComposite(RxView.clicks(mRlDepartParticularPaper)
                .filter(aVoid -> UserPreferences.getInstance(mContext).isBuiltIn())
                .subscribe(aVoid -> OrderStartPicActivity.goToThisActivity(mContext,orderId,departLists,mOrderResponse.getDepartInspection()==null?null:mOrderResponse.getDepartInspection().getNote(),1L)));
        addComposite(RxView.clicks(mRlReceiveParticularPaper)
                .filter(aVoid -> UserPreferences.getInstance(mContext).isBuiltIn())
                .subscribe(aVoid -> OrderStartPicActivity.goToThisActivity(mContext,orderId,receiveLists,mOrderResponse.getReceiptInspection()==null?null:mOrderResponse.getReceiptInspection().getNote(),2L)));
        // Same condition that shows the cost-detail label and arrow in setServiceContent, so taps
        // on a hidden detail do nothing.
        addComposite(RxView.clicks(mCostDetailLl)
                .filter(aVoid -> mOrderResponse.getBasicFreight()>0)
                .subscribe(aVoid ->  showPop()));
        // A missing driver or empty mobile number gives a toast instead of the call dialog.
        addComposite(RxView.clicks(mRlDriverPhone)
                .filter(aVoid ->{
                    if(mOrderResponse.getDriver()==null||TextUtils.isEmpty(mOrderResponse.getDriver().getMobile())){
                        ToastManager.showToast("无效号码");
                        return false;
                    }else {
                        return true;
                    }
                })
                .subscribe(aVoid -> showCallDialog(mOrderResponse.getDriver().getMobile())));
        //跳转到服务备注界面
        addComposite(RxView.clicks(mLlServiceRemark).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> CSRemarkActivity.goToThisActivityForResult(mActivity, 1017, serviceRemark, orderId, -1000)));

        // Opens the full-screen preview at the tapped position, with the inspection note read from
        // the loaded order.
        mGvDepartParcicularPaper.setOnItemClickListener((parent, view, position, id) -> PreviewActivity.goToThisActivity(mActivity, departLists, position, false,mOrderResponse.getDepartInspection().getNote()));
        mGvReceiveParcicularPaper.setOnItemClickListener((parent, view, position, id) -> PreviewActivity.goToThisActivity(mActivity, receiveLists, position, false,mOrderResponse.getReceiptInspection().getNote()));
        // Expands the extra driver details once, removing the arrow and its looping animation.
        addComposite(RxView.clicks(mIvMore).throttleFirst(1, TimeUnit.SECONDS)
                .filter(aVoid -> !lookMore)
                .subscribe(aVoid -> {
                    lookMore = true;
                    mIvMore.setVisibility(View.GONE);
                    mIvMore.clearAnimation();
                    mOrderDriverOtherLl.setVisibility(View.VISIBLE);
                }));
        // Opens the contact editor only when initContact has filled the list; the edited list
        // comes back as request 1022.
        addComposite(RxView.clicks(mRlContactInfo).filter(aVoid -> {
                    if(contactModelList.size()>0){
                        return true;
                    }else {
                        return false;
                    }
                })
                .subscribe(aVoid -> ContactInformationActivity.goToThisActivityForResult(mActivity, contactModelList, 1022, orderId, -1000)));
        // Cancel is offered only for START orders, and only when the cancel sheet is not already
        // open.
        addComposite(RxView.clicks(mLlCancelOrder).filter(aVoid -> {
                    if(!mOrderResponse.getStatus().equals("START")){
                        return false;
                    }else {
                        if(!dialog.isShowing()){
                            return true;
                        }else{
                            return false;
                        }
                    }
                })
                .subscribe(aVoid ->dialog.show()));
        // Confirming receipt is allowed only in START status; the result arrives in
        // changeStateSuccess and changeStateCompleted.
        addComposite(RxView.clicks(mLlReceiveOrder).filter(aVoid -> {
                    if(!mOrderResponse.getStatus().equals("START")){
                        return false;
                    }else {
                        return true;
                    }
                })
                .subscribe(aVoid ->doPostStart2Receive(orderId)));

        // An order whose invoice status is INVOICE_APPLICATION opens the invoice form with type 1;
        // any other status opens the second screen with the order's advert photo and link.
        llInvoicing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOrderResponse.getInvoiceStatus().equals("INVOICE_APPLICATION")) {
                    InvoicingActivity.goToThisActivity(mContext, 1, "" + mOrderResponse.getDesireId());
                } else {
                    InvoicingActivity2.goToThisActivity(mContext, mOrderResponse.getAdvertisPhoto(), mOrderResponse.getAdvertisLinks(), "" + mOrderResponse.getDesireId());
                }
            }
        });
    }

    /**
     * Rebuilds the sheet on every tap so it shows the current order values, and rotates the detail
     * arrow open; canceling the sheet rotates it back.
     */
    private void showPop() {
        createCostDetailDialog();
        if (!bottomSheetDialog.isShowing()) {
            PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_1, 1);
            bottomSheetDialog.show();
        }
    }

    /**
     * Inflates the cost rows and rebinds the sheet fields to this new view before filling them
     * through showDialogContent.
     */
    private void createCostDetailDialog() {
        //包括底部 可关闭的全部显示界面
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = View.inflate(mContext, R.layout.detail_item_cost, null);
        mDetailCostItemLl = (LinearLayout) view.findViewById(R.id.detail_cost_item_ll);
        mDetailCostAllLl = (LinearLayout) view.findViewById(R.id.detail_cost_all_ll);
        //运费
        mCostBaseDetailName = (TextView) view.findViewById(R.id.tv_base_detail_name);
        mCostBaseDetailTv = (TextView) view.findViewById(R.id.cost_base_detail_tv);
        //车型费用
        mCostModelDetailRl = (RelativeLayout) view.findViewById(R.id.cost_model_detail_rl);
        mCostModelDetailTv = (TextView) view.findViewById(R.id.cost_model_detail_tv);
        mCostModelDetailTypeTv = (TextView) view.findViewById(R.id.cost_model_detail_type_tv);
        //预付金额
        mYuFuKuanRl = (RelativeLayout) view.findViewById(R.id.yufukuan_rl);
        mCostYuFuKuanTv = (TextView) view.findViewById(R.id.cost_yufukuan_tv);
        //发票费用
        fapiao_rl1 = (RelativeLayout) view.findViewById(R.id.fapiao_rl1);
        fapiao_tv1 = (TextView) view.findViewById(R.id.fapiao_tv1);
        //保险费用
        baoxianRl1 = (RelativeLayout) view.findViewById(R.id.baoxian_rl1);
        baoxian_tv1 = (TextView) view.findViewById(R.id.baoxian_tv1);
        //优惠
        mCostWelfareDetailRl = (RelativeLayout) view.findViewById(R.id.cost_welfare_detail_rl);
        mCostWelfareDetailTv = (TextView) view.findViewById(R.id.cost_welfare_detail_tv);

        //是否验车打款
        mCostCheckDetailRl = (RelativeLayout) view.findViewById(R.id.cost_check_detail_rl);
        mCostCheckDetailTv = (TextView) view.findViewById(R.id.cost_check_detail_tv);
        //是否红包
        mCostRedDetailRl = (RelativeLayout) view.findViewById(R.id.cost_red_detail_rl);
        mCostRedDetailTv = (TextView) view.findViewById(R.id.cost_red_detail_tv);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setOnCancelListener(dialog -> PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2));

        showDialogContent();
    }

    /**
     * `&&` binds tighter than `||`, so the full breakdown is shown to customers and to a manager
     * who placed the order; everyone else sees only the total and the deposit. In the full
     * breakdown each extra row appears only when its amount is positive, e.g. an earnest of 200.0
     * shows "-¥200.0" as a deduction.
     */
    private void showDialogContent() {
        if (mOrderResponse != null) {
            mDetailCostItemLl.setVisibility(View.VISIBLE);
            if (UserPreferences.getInstance(mContext).roleIsCustomer()||(UserPreferences.getInstance(mContext).roleIsManager())&&UserPreferences.getInstance(OrderDetailActivity.this).getUserId()==mOrderResponse.getCustomerId()) {//设置底部显示详情数量
                mCostBaseDetailName.setText("运费");
                mCostBaseDetailTv.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getFreight2(UserPreferences.getInstance(mContext).getUserId()==mOrderResponse.getCustomerId(),mOrderResponse, mOrderResponse.getSpecialTrailerModel())));
                if (mOrderResponse.getEarnest()>0) {//获取预约费用
                    mYuFuKuanRl.setVisibility(View.VISIBLE);
                    mCostYuFuKuanTv.setText(String.format(Locale.getDefault(), "-¥%.1f", mOrderResponse.getEarnest()));//预约定金
                }else{
                    mYuFuKuanRl.setVisibility(View.GONE);
                }
                if (mOrderResponse.getPremium() > 0) {
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                    baoxianRl1.setVisibility(View.VISIBLE);
                    baoxian_tv1.setText(String.format(Locale.getDefault(), "¥%.0f元", mOrderResponse.getPremium()));//保险费
                }else{
                    baoxianRl1.setVisibility(View.GONE);
                }
                if (mOrderResponse.getPreferentialFee() > 0) {
                    mCostWelfareDetailRl.setVisibility(View.VISIBLE);
                    mCostWelfareDetailTv.setText(String.format(Locale.getDefault(), "-¥%.0f元", mOrderResponse.getPreferentialFee()));//优惠
                }
                if (mOrderResponse.isNeedCarChecking()) {
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                    mCostCheckDetailRl.setVisibility(View.VISIBLE);
                    mCostCheckDetailTv.setText(String.format(Locale.getDefault(), "¥%.0f元", mOrderResponse.getValidateTheCarPrice()));//是否验车打款
                }else{
                    mCostCheckDetailRl.setVisibility(View.GONE);
                }
                if (mOrderResponse.getRedEnvelopesFee() > 0) {
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                    mCostRedDetailRl.setVisibility(View.VISIBLE);
                    mCostRedDetailTv.setText(String.format(Locale.getDefault(), "¥%.1f元", mOrderResponse.getRedEnvelopesFee()));//是否是红包
                }else{
                    mCostRedDetailRl.setVisibility(View.GONE);
                }
            }else{
                mCostBaseDetailName.setText("总额");
                mCostBaseDetailTv.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getFreight3(UserPreferences.getInstance(mContext).getUserId()==mOrderResponse.getCustomerId(),mOrderResponse, mOrderResponse.getSpecialTrailerModel())));
                if(mOrderResponse.getEarnest()>0){//获取预约费用
                    mYuFuKuanRl.setVisibility(View.VISIBLE);
                    mCostYuFuKuanTv.setText(String.format(Locale.getDefault(), "-¥%.1f元", mOrderResponse.getEarnest()));//预约定金
                }
            }
        } else {
            // With no order loaded the sheet shows no items.
            mDetailCostItemLl.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed layout for this screen: the detail block, contact edit icon and both inspection photo
     * icons are shown, while the service layout and the middle route icon are hidden.
     */
    private void setVisibleOrGone() {
        mRlDetail.setVisibility(View.VISIBLE);
        mIvYun.setVisibility(View.GONE);

        mIvContactEdit.setVisibility(View.VISIBLE);
        mCardView.setCardElevation(0);
        mRlServiceLayout.setVisibility(View.GONE);


        mIvDepartParcicularPaper.setVisibility(View.VISIBLE);
        mIvReceiveParcicularPaper.setVisibility(View.VISIBLE);


        mLlServiceRemark.setVisibility(View.VISIBLE);
    }

    /**
     * Inflated before setContentView and bound into the StateLayout as its content view.
     */
    private View getSuccessView() {
        return View.inflate(this, R.layout.activity_order_sub_detail, null);
    }

    /**
     * Builds the cancel sheet once. This activity handles its clicks in onClick, and the confirm
     * button keeps its inactive background until an option is selected.
     */
    private void createBottomDialog() {
        dialog = new BottomSheetDialog(this);
        View view = View.inflate(mContext, R.layout.order_desire_layout, null);
        mIVpaid = (ImageView) view.findViewById(R.id.iv_paid);
        view.findViewById(R.id.paid_layout).setOnClickListener(this);
        mIVcanceled = (ImageView) view.findViewById(R.id.iv_canceled);
        view.findViewById(R.id.canceled_layout).setOnClickListener(this);
        mBtnOk = (Button) view.findViewById(R.id.btn_ok);
        mBtnOk.setBackgroundResource(R.color.complete_bg);
        dialog.setContentView(view);
        mBtnOk.setOnClickListener(this);
    }

    /**
     * Releases the route search and detaches the photo grid adapters.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
        mGvDepartParcicularPaper.setAdapter(null);
        mGvReceiveParcicularPaper.setAdapter(null);
    }

    /**
     * Fills every section from the loaded order and shows the error view if the load left
     * mOrderResponse null. START orders get the bottom bar with an upload action, SUCCESS orders
     * get an evaluate action, and any other status hides the bar.
     */
    private void setServiceContent() {
        if (mOrderResponse == null) {
            stateLayout.showErrorView();
            return;
        }
        orderState = mOrderResponse.getStatus();
        if(orderState.equals("START")){
            adaptationScroll();
            rlUpdate.setVisibility(View.VISIBLE);
            tvUpdate.setText("上传");
            addComposite(RxView.clicks(rlUpdate).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> updateOrderMsg()));
        }else if(orderState.equals("SUCCESS")){
            mLlOperateOrder.setVisibility(View.GONE);
            rlUpdate.setVisibility(View.VISIBLE);
            tvUpdate.setText("评价");
            addComposite(RxView.clicks(rlUpdate)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        EvaluateActivity.goToThisActivity(mActivity, mOrderResponse, true);
                    })
            );
        }else{
            mLlOperateOrder.setVisibility(View.GONE);
        }
        // initLocation must run before setLocation below, which displays the fields it copies.
        initLocation();
        setStep();
        setDriverMsg();


        mTvLoadingTime.setCompoundDrawables(null,null,null,null);

        mTvLoadingTime.setText(String.format(Locale.getDefault(), "装车：%s", DateUtils.longToStrDaGai(mOrderResponse.getDueDate())));
        setLocation();

        // Stores the order distance in mKm and shows it truncated to whole km, e.g. 123.7 is shown
        // as "123km".
        mTvMileage.setText(String.format(Locale.getDefault(), "%dkm", (int)(mKm = mOrderResponse.getDistance())));
        setCostSubItem();
        // Drivers, and managers who did not place the order when a deposit exists, see the
        // driver-side total; others see the customer total. The blue-plate argument is true when
        // the special trailer model contains "蓝牌".
        if(UserPreferences.getInstance(mContext).roleIsDriver()||(UserPreferences.getInstance(mContext).roleIsManager())&&UserPreferences.getInstance(mContext).getUserId()!=mOrderResponse.getCustomerId()&&mOrderResponse.getEarnest()>0){
            mTvCost.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getTotalCostForDriver(valuationResponse.getRouteType(),valuationResponse,valuationResponse.getFlag(),valuationResponse.isCheckCar(),mOrderResponse.getInvoiceFee()>0,valuationResponse.getInvoiceRate(),!TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())&&mOrderResponse.getSpecialTrailerModel().contains("蓝牌"))));//车型费用
        }else {
            mTvCost.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getTotalCost(valuationResponse.getRouteType(),valuationResponse,valuationResponse.getFlag(),valuationResponse.isCheckCar(),mOrderResponse.getInvoiceFee()>0,valuationResponse.getInvoiceRate(),!TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())&&mOrderResponse.getSpecialTrailerModel().contains("蓝牌"))));//车型费用
        }

        // Both the label and the arrow follow the basic freight, matching the click filter on the
        // cost-detail row.
        mTvCostDetail.setVisibility(mOrderResponse.getBasicFreight()>0?View.VISIBLE:View.GONE);
        mIvDetail.setVisibility(mOrderResponse.getBasicFreight()>0?View.VISIBLE:View.GONE);

        // START and RECEIVED orders show the extra driver details expanded; other states collapse
        // them behind an arrow with a looping down animation.
        if(mOrderResponse.getStatus().equals("START")||mOrderResponse.getStatus().equals("RECEIVED")){
            mOrderDriverOtherLl.setVisibility(View.VISIBLE);
            mIvMore.setVisibility(View.GONE);
        }else{
            mOrderDriverOtherLl.setVisibility(View.GONE);
            mIvMore.setVisibility(View.VISIBLE);
            AnimationSet animationSet =
                    (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.down_anim);
            mIvMore.startAnimation(animationSet);
        }


        if (!TextUtils.isEmpty(mOrderResponse.getStatus())) {
            setCommonContent();

            // Each photo grid is shown only when its inspection exists and has at least one photo;
            // otherwise it is hidden and its list is not rebuilt.
            if(mOrderResponse.getDepartInspection()!=null&&mOrderResponse.getDepartInspection().getLoadPhotos()!=null&&mOrderResponse.getDepartInspection().getLoadPhotos().size()>0){
                mGvDepartParcicularPaper.setVisibility(View.VISIBLE);
                setDepartParticularPaper();
            }else{
                mGvDepartParcicularPaper.setVisibility(View.GONE);
            }

            if(mOrderResponse.getReceiptInspection()!=null&&mOrderResponse.getReceiptInspection().getLoadPhotos()!=null&&mOrderResponse.getReceiptInspection().getLoadPhotos().size()>0){
                mGvReceiveParcicularPaper.setVisibility(View.VISIBLE);
                setReceiveParticularPaper();
            }else{
                mGvReceiveParcicularPaper.setVisibility(View.GONE);
            }

            // Chooses the action line by status: START offers editing value-added services,
            // AUDIT_FAIL and RECEIVED offer a payment voucher upload, SUCCESS shows the payment
            // channel, and WAIT_AUDIT and WAIT_PAY hide it.
            switch (mOrderResponse.getStatus()) {
                case "START":
                    mTvUploadVoucher.setVisibility(View.VISIBLE);
                    setChangeCostDetail();
                    break;
                case "WAIT_AUDIT":
                    mTvUploadVoucher.setVisibility(View.GONE);
                    break;
                case "AUDIT_FAIL":
                    mTvUploadVoucher.setVisibility(View.VISIBLE);
                    setVoucherType();
                    break;
                case "RECEIVED":
                    mTvUploadVoucher.setVisibility(View.VISIBLE);
                    setVoucherType();
                    break;
                case "WAIT_PAY":
                    mTvUploadVoucher.setVisibility(View.GONE);
                    break;
                case "SUCCESS":
                    mTvUploadVoucher.setVisibility(View.VISIBLE);
                    // The channel is prefixed to "已付司机"; an empty channel leaves just "已付司机".
                    mTvUploadVoucher.setText(String.format("%s已付司机", TextUtils.isEmpty(mOrderResponse.getPayToDriverChannel()) ? "" : mOrderResponse.getPayToDriverChannel()));
                    break;
                default:
                    break;
            }
        }

        // Keeps the car model so the car model picker (request 1018) opens with the current value.
        mTvVehicleType.setText(carModel = mOrderResponse.getCarModel());

        // Edit affordances for car model and route ends exist only while the order can still
        // change.
        if(mOrderResponse.getStatus().equals("START")){
            setServiceEditMsg();
        }
    }

    /**
     * Copies the start and end coordinates and address parts from the order into the editable
     * fields, passing each text through PubResourceStrCompare.checkReturn.
     */
    private void initLocation() {
        mLatBegin = mOrderResponse.getFromLat();
        mLonBegin = mOrderResponse.getFromLon();
        mBeginProvince = PubResourceStrCompare.checkReturn(mOrderResponse.getFromProvince());
        mBeginCity = PubResourceStrCompare.checkReturn(mOrderResponse.getFromCity());
        mBeginCounty = PubResourceStrCompare.checkReturn(mOrderResponse.getFromCounty());
        mBeginAddress = PubResourceStrCompare.checkReturn(mOrderResponse.getFromAddress());
        //终点经纬度
        mLatEnd = mOrderResponse.getToLat();
        mLonEnd = mOrderResponse.getToLon();
        mEndProvince = PubResourceStrCompare.checkReturn(mOrderResponse.getToProvince());
        mEndCity = PubResourceStrCompare.checkReturn(mOrderResponse.getToCity());
        mEndCounty = PubResourceStrCompare.checkReturn(mOrderResponse.getToCounty());
        mEndAddress = PubResourceStrCompare.checkReturn(mOrderResponse.getToAddress());
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so they are set to its minimum
     * size first. The car model opens the picker with request 1018; the start row and its icon
     * both open the location picker with 1011, and the end row and its icon with 1012.
     */
    private void setServiceEditMsg() {
        Drawable drawable=getResources().getDrawable(R.drawable.edit);
        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvVehicleType.setCompoundDrawables(null,null,drawable,null);
        mTvVehicleType.setCompoundDrawablePadding(10);

        RxView.clicks(mTvVehicleType).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
                ServiceCarModelActivity.goToThisActivityForResult(mActivity, 1018, carModel, orderId, -1000));

        mIvBeginLocationEdit.setVisibility(View.VISIBLE);
        RxView.clicks(mLlBeginLocation).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
                ResourceLocationActivity.goToThisActivityForResult(mActivity, 1011));
        RxView.clicks(mIvBeginLocationEdit).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
                ResourceLocationActivity.goToThisActivityForResult(mActivity, 1011));
        mIvEndLocationEdit.setVisibility(View.VISIBLE);
        RxView.clicks(mLlEndLocation).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
                ResourceLocationActivity.goToThisActivityForResult(mActivity, 1012));
        RxView.clicks(mIvEndLocationEdit).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
                ResourceLocationActivity.goToThisActivityForResult(mActivity, 1012));
    }

    /**
     * Fills the driver card with placeholder text for any empty field. Without a driver the card
     * keeps its layout text, but the manager row is still handled.
     */
    private void setDriverMsg() {
        if (mOrderResponse.getDriver() != null) {
            GlideImageLoader.displayImg(mIvDriver, Settings.IMAGE_REQUEST_HOST + mOrderResponse.getDriver().getPhoto(), R.drawable.login_avatar);
            mTvDriverName.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getTrueName()) ? "司机" : mOrderResponse.getDriver().getTrueName());
            mTvDriverPhone.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getMobile())?"未知号码":mOrderResponse.getDriver().getMobile());
            mTvDriverId.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getIdCardNo())?"未知身份证号":mOrderResponse.getDriver().getIdCardNo());
            mTvDriverPlateNumber.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getTrailCarNumber())?"未知车牌":mOrderResponse.getDriver().getTrailCarNumber());
            mTvVehicleTypes.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getShape())?"未知车辆类型":mOrderResponse.getDriver().getShape());

            // A GPS-equipped driver shows the latest location's address; others show province,
            // city, county and address joined. Any exception here, such as a missing latest
            // location, shows "司机位置未更新" instead.
            try {
                mTvDriverLocation.setText(mOrderResponse.getDriver().isInstallGps()?mOrderResponse.getDriver().getLatestLoc().getAddress():StringUtils.formatStr(mOrderResponse.getDriver().getLatestLoc().getProvince(),
                        mOrderResponse.getDriver().getLatestLoc().getCity(),
                        mOrderResponse.getDriver().getLatestLoc().getCounty(),
                        mOrderResponse.getDriver().getLatestLoc().getAddress()));
            } catch (Exception e) {
                mTvDriverLocation.setText("司机位置未更新");
            }
        }

        // The manager row is shown only when a manager with a username exists, and tapping it
        // offers to call that username.
        if(mOrderResponse.getManager()!=null&&!TextUtils.isEmpty(mOrderResponse.getManager().getUsername())){
            mRlReceipt.setVisibility(View.VISIBLE);
            mTvReceiptPhone.setText(mOrderResponse.getManager().getUsername());
            RxView.clicks(mRlReceipt)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .filter(aVoid -> !TextUtils.isEmpty(mOrderResponse.getManager().getUsername()))
                    .subscribe(aVoid -> showCallDialog(mOrderResponse.getManager().getUsername()));
        }else {
            mRlReceipt.setVisibility(View.GONE);
        }
    }

    /**
     * "我要修改增值服务" is 8 characters, so the first span range is 0 to 8: underlined, red and 13dp. The
     * rest, from index 8 to the end, is 11dp in pub_color. Tapping opens the cost-option screen
     * with valuationResponse, and its result returns as request 1024.
     */
    private void setChangeCostDetail() {
        SpannableString spannableString = new SpannableString("我要修改增值服务\n（修改单返程/所需车型/验车打款/红包）");
        spannableString.setSpan(new UnderlineSpan(), 0, "我要修改增值服务".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true),0,"我要修改增值服务".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(11, true),"我要修改增值服务".length(),"我要修改增值服务\n（修改单返程/所需车型/验车打款/红包）".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),0,"我要修改增值服务".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pub_color)),"我要修改增值服务".length(),"我要修改增值服务\n（修改单返程/所需车型/验车打款/红包）".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUploadVoucher.setText(spannableString);
        mTvUploadVoucher.getPaint().setAntiAlias(true);
        addComposite(RxView.clicks(mTvUploadVoucher).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
                CostSubitemActivity.goToThisActivityForResult(mActivity, 1024, valuationResponse,true)));
    }

    /**
     * setFlags replaces all paint flags with the underline flag, so anti-aliasing has to be turned
     * back on after it.
     */
    private void setVoucherType() {
        mTvUploadVoucher.setText("上传支付凭证");
        mTvUploadVoucher.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvUploadVoucher.getPaint().setAntiAlias(true);
        addComposite(RxView.clicks(mTvUploadVoucher).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
                PayVoucherActivity.goToThisActivity(mActivity, mOrderResponse)));
    }

    /**
     * Fixes the row height at 100 px, rebuilds the URL list in place so that list object stays the
     * one the click handlers read, and sets a new adapter.
     */
    private void setReceiveParticularPaper() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlReceiveParticularPaper.getLayoutParams();
        layoutParams.height = 100;
        mRlReceiveParticularPaper.setLayoutParams(layoutParams);
        if(receiveLists!=null&&receiveLists.size()>0){
            receiveLists.clear();
        }
        for (String departPath : mOrderResponse.getReceiptInspection().getLoadPhotos()) {
            receiveLists.add(Settings.IMAGE_REQUEST_HOST+departPath);
        }
        receiveAdapter = new ParticularPaperAdapter(mContext, receiveLists);
        mGvReceiveParcicularPaper.setAdapter(receiveAdapter);

    }

    /**
     * Same steps as the receipt grid, applied to the departure inspection photos.
     */
    private void setDepartParticularPaper() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlDepartParticularPaper.getLayoutParams();
        layoutParams.height = 100;
        mRlDepartParticularPaper.setLayoutParams(layoutParams);
        if(departLists!=null&&departLists.size()>0){
            departLists.clear();
        }
        for (String departPath : mOrderResponse.getDepartInspection().getLoadPhotos()) {
            departLists.add(Settings.IMAGE_REQUEST_HOST+departPath);
        }
        departAdapter = new ParticularPaperAdapter(mContext, departLists);
        mGvDepartParcicularPaper.setAdapter(departAdapter);
    }

    /**
     * Fills contacts, remarks, frame number and the insurance block. The insurance layout depends
     * on the viewer's role.
     */
    private void setCommonContent() {
        initContact();
        mTvRemark.setText(TextUtils.isEmpty(remark = mOrderResponse.getNote()) ? "" : mOrderResponse.getNote());
        mTvServiceRemark.setText(TextUtils.isEmpty(serviceRemark = mOrderResponse.getCsNote()) ? "" : mOrderResponse.getCsNote());
        //保险处理
        mTvInsurancecar_nuber.setText(TextUtils.isEmpty(mOrderResponse.getCarFrameNo()) ? "" : mOrderResponse.getCarFrameNo());//保险


        // Taken for everyone except customers and the manager who placed the order, which is the
        // opposite of the full-breakdown case in showDialogContent.
        if (!UserPreferences.getInstance(mContext).roleIsCustomer()&&(!UserPreferences.getInstance(mContext).roleIsManager()||UserPreferences.getInstance(mContext).getUserId()!=mOrderResponse.getCustomerId())) {//非客户
            mLlInsuranceItem1.setVisibility(View.VISIBLE);
            mLlInsuranceItem2.setVisibility(View.GONE);
            mLlInsuranceCarrierLiability.setVisibility(View.VISIBLE);
            mInsuranceCustomer.setVisibility(View.VISIBLE);
            mRlEditOrLook.setVisibility(View.VISIBLE);
            mTvEditOrLook.setText("轿运险信息");
            // A flag of 0 leaves the status text unchanged, and so does any value without a case.
            if (mOrderResponse.getInsuranceFlag()!=0) {
                switch (mOrderResponse.getInsuranceFlag()) {
                    case 21:
                        mTvEditOrLookStaut.setText("已退保");
                        break;
                    case 3:
                        mTvEditOrLookStaut.setText("已购买");
                        break;
                    case 2:
                        mTvEditOrLookStaut.setText("未购买");
                        break;
                    default:
                        break;
                }
            }

            mTvInsuranceCarrierLibbility.setVisibility(View.VISIBLE);
            // A value of -1 is shown as zero, e.g. -1 prints "0.00万元".
            mTvInsuranceCarrierLibbility.setText(String.format(Locale.getDefault(),"司机自带承运人责任险：%.2f万元",mOrderResponse.getLiabilityInsuranceDriver()==-1?0:mOrderResponse.getLiabilityInsuranceDriver()));//承运人责任险
            mTvLiabilityInsuranceDriver.setText(String.format(Locale.getDefault(),"单趟责任险：%.2f万元",mOrderResponse.getLiabilityInsurancePremium()==-1?0:mOrderResponse.getLiabilityInsurancePremium()));//承运人责任险

            // Only flag 3 also shows the policy link, which opens the policy file when the order
            // has a path and otherwise shows a toast; values without a case leave the status line
            // as it was.
            switch (mOrderResponse.getLiabilityInsuranceFlag()) {
                case 2:
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut.setText("未购买");
                    break;
                case 3:
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut.setText("已购买");
                    mTvInsuranceCarrierLibbilityCover.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLibbilityCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(mOrderResponse.getLiabilityInsurancePolicyFilePath())){
                                InstructionsActivity.goToThisActivity(mContext,"INSTRUCTION_INSURANCE_FORM",mOrderResponse.getLiabilityInsurancePolicyFilePath());
                            }else{
                                ToastManager.showToast("保单地址为空");
                            }
                        }
                    });
                    break;
                case 22:
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut.setText("下单失败");
                    break;
                case 21:
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut.setText("已退保");
                    break;
                case -1:
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.GONE);
                    mTvInsuranceCarrierLiabilityStaut.setText("");
                    break;
            }
        } else {
            // Owner view: each liability line appears only when its amount is positive, and a flag
            // of -1 hides the status line.
            mLlInsuranceItem1.setVisibility(View.GONE);
            mLlInsuranceItem2.setVisibility(View.VISIBLE);

            if(mOrderResponse.getLiabilityInsuranceDriver()>0){
                mLlInsuranceCarrierLiability3.setVisibility(View.VISIBLE);
                mTvInsuranceCarrierLiability2.setText(String.format(Locale.getDefault(),"司机自带承运人责任险：%.2f万元",mOrderResponse.getLiabilityInsuranceDriver()==-1?0:mOrderResponse.getLiabilityInsuranceDriver()));
            }
            if(mOrderResponse.getLiabilityInsurancePremium()>0){
                mLlInsuranceCarrierLiability2.setVisibility(View.VISIBLE);
                mTvLiabilityInsuranceDriver2.setText(String.format(Locale.getDefault(),"单趟责任险：%.2f元",mOrderResponse.getLiabilityInsurancePremium()==-1?0:mOrderResponse.getLiabilityInsurancePremium()));//承运人责任险
            }

            switch (mOrderResponse.getLiabilityInsuranceFlag()) {
                case 2:
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("未购买");
                    break;
                case 3:
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("已购买");
                    mTvInsuranceCarrierLibbilityCover2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLibbilityCover2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(mOrderResponse.getLiabilityInsurancePolicyFilePath())){
                                InstructionsActivity.goToThisActivity(mContext,"INSTRUCTION_INSURANCE_FORM",mOrderResponse.getLiabilityInsurancePolicyFilePath());
                            }else{
                                ToastManager.showToast("保单地址为空");
                            }
                        }
                    });
                    break;
                case 22:
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("下单失败");
                    break;
                case 21:
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("已退保");
                    break;
                case -1:
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.GONE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("");
                    break;
            }

            mLlEditOrLook2.setVisibility(View.VISIBLE);
            // Unlike the other branch, an insurance flag of -1 here hides the whole insurance row.
            switch (mOrderResponse.getInsuranceFlag()) {
                case 21:
                    mTvEditOrLookStaut2.setVisibility(View.VISIBLE);
                    mTvEditOrLookStaut2.setText("已退保");
                    break;
                case 3:
                    mTvEditOrLookStaut2.setVisibility(View.VISIBLE);
                    mTvEditOrLookStaut2.setText("已购买");
                    break;
                case 2:
                    mTvEditOrLookStaut2.setVisibility(View.VISIBLE);
                    mTvEditOrLookStaut2.setText("未购买");
                    break;
                case -1:
                    mLlEditOrLook2.setVisibility(View.GONE);
                    mTvEditOrLookStaut2.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Rebuilds the two-entry list from the order, with the shipper at index 0 and the receiver at
     * index 1; empty names or phones become empty strings.
     */
    private void initContact() {
        if(contactModelList!=null&&contactModelList.size()>0){
            contactModelList.clear();
        }
        ContactModel contactModel = new ContactModel();
        contactModel.setShipper(true);
        contactModel.setReceiver(false);
        contactModel.setName(TextUtils.isEmpty(mOrderResponse.getShipperName())?"":mOrderResponse.getShipperName());
        contactModel.setMobile(TextUtils.isEmpty(mOrderResponse.getShipperPhone())?"":mOrderResponse.getShipperPhone());
        contactModel.setHasNon(false);
        contactModelList.add(0,contactModel);

        ContactModel contactModel2 = new ContactModel();
        contactModel2.setShipper(false);
        contactModel2.setReceiver(true);
        contactModel2.setName(TextUtils.isEmpty(mOrderResponse.getReceiverName())?"":mOrderResponse.getReceiverName());
        contactModel2.setMobile(TextUtils.isEmpty(mOrderResponse.getReceiverPhone())?"":mOrderResponse.getReceiverPhone());
        contactModel2.setHasNon(false);
        contactModelList.add(1,contactModel2);

        setContactInfo(contactModelList);
    }

    /**
     * Any non-empty list is read at indices 0 and 1, so callers pass the two-entry list built by
     * initContact or returned by the contact editor.
     */
    private void setContactInfo(ArrayList<ContactModel> contactModelList) {
        if(contactModelList.size()>0){
            mTvDepart.setText(String.format("发车人信息：%s   %s", contactModelList.get(0).getName(), contactModelList.get(0).getMobile()));
            mTvReceive.setText(String.format("接车人信息：%s   %s", contactModelList.get(1).getName(), contactModelList.get(1).getMobile()));
        }else {
            mTvDepart.setText(String.format("发车人信息：%s   %s", "", ""));
            mTvReceive.setText(String.format("接车人信息：%s   %s", "", ""));
        }
    }

    /**
     * Also copies both cities into valuationResponse. When county and address are both empty, the
     * main line shows province plus city and the second line is blank; otherwise the main line
     * shows county plus address and the second shows province plus city.
     */
    private void setLocation() {
        valuationResponse.setFromCity(mBeginCity);
        valuationResponse.setToCity(mEndCity);
        if (TextUtils.isEmpty(mBeginCounty) && TextUtils.isEmpty(mBeginAddress)) {
            mTvBeginAddress.setText(getCity(mBeginProvince, mBeginCity));
            mTvBeginCity.setText("");
        } else {
            mTvBeginAddress.setText(getCity(mBeginCounty, mBeginAddress));
            mTvBeginCity.setText(getCity(mBeginProvince, mBeginCity));
        }

        if (TextUtils.isEmpty(mEndCounty) && TextUtils.isEmpty(mEndAddress)) {
            mTvEndAddress.setText(getCity(mEndProvince, mEndCity));
            mTvEndCity.setText("");
        } else {
            mTvEndAddress.setText(getCity(mEndCounty, mEndAddress));
            mTvEndCity.setText(getCity(mEndProvince, mEndCity));
        }
    }

    /**
     * Joins two parts and leaves out the second when it is empty or equal to the first: ("北京市",
     * "北京市") gives "北京市", and ("广东省", "深圳市") gives "广东省深圳市".
     */
    private String getCity(String province, String city) {
        StringBuilder stringBuilder = new StringBuilder();
        if (TextUtils.isEmpty(province)) {
            if (!TextUtils.isEmpty(city)) {
                stringBuilder.append(city);
            }
        } else {
            stringBuilder.append(province);
            if (!TextUtils.isEmpty(city) && !province.equals(city)) {
                stringBuilder.append(city);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * The padding is in pixels. A state without a case leaves the step view's current step
     * unchanged.
     */
    private void setStep() {
        mStepView.setTitles(stepOthers);
        mStepView.setPadding(60, 50, 20, 10);
        switch (orderState) {
            case "START"://当前信息
                mStepView.setCurrentStep(0);
                break;
            case "LOADED":
                mStepView.setCurrentStep(1);
                break;
            case "RECEIVED":
                mStepView.setCurrentStep(2);
                break;
            case "WAIT_AUDIT":
                mStepView.setCurrentStep(3);
                break;
            case "AUDIT_FAIL":
                mStepView.setCurrentStep(4);
                break;
            case "WAIT_PAY":
                mStepView.setCurrentStep(5);
                break;
            case "SUCCESS":
                mStepView.setCurrentStep(6);
                break;
            default:
                break;
        }
    }


    /**
     * Only driving searches are started, so the other route callbacks ignore their results.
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

    /**
     * Results other than RESULT_OK are ignored. Each request code updates its own field and view;
     * nothing is sent to the server until updateOrderMsg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1015:
                    remark = data.getStringExtra("intent_extra_remark");
                    mTvRemark.setText(remark);
                    break;
                case 1017:
                    serviceRemark = data.getStringExtra("intent_extra_cs_remark");
                    mTvServiceRemark.setText(serviceRemark);
                    break;
                case 1018:
                    carModel = data.getStringExtra("intent_extra_service_car_model");
                    mTvVehicleType.setText(carModel);
                    break;
                // Applies the cost-option result. The route type, check car, red envelope and
                // trailer choice are copied into the order, and the total is recomputed with the
                // same role split as setServiceContent. Basic freight is the return price when the
                // route type equals OrderConstants.types[0] and the single price otherwise, and a
                // chosen blue-plate model switches the return price to the blue return price.
                case 1024:
                    {
                        valuationResponse= (ValuationResponse) data.getSerializableExtra("intent_extra_tag");
                        mOrderResponse.setRouteType(valuationResponse.getRouteType());
                        if(UserPreferences.getInstance(mContext).roleIsDriver()||(UserPreferences.getInstance(mContext).roleIsManager())&&UserPreferences.getInstance(mContext).getUserId()!=mOrderResponse.getCustomerId()&&mOrderResponse.getEarnest()>0){
                            mTvCost.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getTotalCostForDriver(valuationResponse.getRouteType(),valuationResponse,valuationResponse.getFlag(),valuationResponse.isCheckCar(),mOrderResponse.getInvoiceFee()>0,valuationResponse.getInvoiceRate(),!TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())&&mOrderResponse.getSpecialTrailerModel().contains("蓝牌"))));//车型费用
                        }else {
                            mTvCost.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getTotalCost(valuationResponse.getRouteType(),valuationResponse,valuationResponse.getFlag(),valuationResponse.isCheckCar(),mOrderResponse.getInvoiceFee()>0,valuationResponse.getInvoiceRate(),!TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())&&mOrderResponse.getSpecialTrailerModel().contains("蓝牌"))));//车型费用
                        }

                        mOrderResponse.setNeedCarChecking(valuationResponse.isCheckCar());
                        if (valuationResponse.isCheckCar()) {
                            mOrderResponse.setValidateTheCarPrice(valuationResponse.getValidateTheCarPrice());
                        }
                        mOrderResponse.setRedEnvelopesFee(valuationResponse.getRedenvelopes());
                        mOrderResponse.setNeedSpecialTrailer(!valuationResponse.getFlag().equals("未选车型"));
                        if(!valuationResponse.getFlag().equals("未选车型")) {
                            mOrderResponse.setSpecialTrailerModel(valuationResponse.getFlag());
                        }
                        mOrderResponse.setSpecialTrailerFee(valuationResponse.getSelectSpecialPrice());
                        mOrderResponse.setBasicFreight(valuationResponse.getRouteType().equals(OrderConstants.types[0]) ? valuationResponse.getReturnBasicPrice() : valuationResponse.getSingleBasicPrice());
                        //选择蓝牌更改其运费显示 费用表
                        if(!TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())&&mOrderResponse.getSpecialTrailerModel().contains("蓝牌")&&!valuationResponse.getFlag().equals("未选车型")){
                            mOrderResponse.setBasicFreight(valuationResponse.getRouteType().equals(OrderConstants.types[0]) ? valuationResponse.getBlueReturnBasicPrice() : valuationResponse.getSingleBasicPrice());
                        }
                        setCostSubItem();
                    }
                    break;
                // New start point. It is ignored when no location or no province and city came
                // back. It is rejected when it equals the current start or end, or lies under 1000
                // m from the end, e.g. a point 800 m from the end gives a toast and changes
                // nothing.
                case 1011:
                    LocationModel fromLocation = (LocationModel) data.getSerializableExtra("intent_extra_object");
                    double fromLatitude = data.getDoubleExtra("intent_extra_latitude",0);
                    double fromLongitude = data.getDoubleExtra("intent_extra_longitude",0);
                    AppLog.e("latbegin==="+mLatBegin+"=========="+mLonBegin);
                    if(fromLocation==null||PubResourceStrCompare.checkNull(fromLocation.getProvince(),fromLocation.getCity())){
                        return;
                    }
                    if((fromLatitude==mLatBegin&&fromLongitude==mLonBegin)||(fromLatitude==mLatEnd&&fromLongitude==mLonEnd)){
                        ToastManager.showToast("请重新选择起点");
                        return;
                    }
                    double distance = distance(fromLatitude, fromLongitude, mLatEnd,  mLonEnd);
                    if(distance<1000){
                        ToastManager.showToast("请重新选择起点，与终点地址必须超过1公里");
                        return;
                    }
                    mLatBegin = fromLatitude;
                    mLonBegin = fromLongitude;
                    mBeginProvince = PubResourceStrCompare.checkReturn(fromLocation.getProvince());
                    mBeginCity = PubResourceStrCompare.checkReturn(fromLocation.getCity());
                    mBeginCounty = PubResourceStrCompare.checkReturn(fromLocation.getCounty());
                    mBeginAddress = PubResourceStrCompare.checkReturn(fromLocation.getAddress());
                    setLocation();
                    //使用加载条
                    if(mLatBegin*mLatEnd>0&&mLonBegin*mLonEnd>0){
                        setLoadingDialog();
                        PlanNode fromNode = PlanNode.withLocation(new LatLng(mLatBegin, mLonBegin));
                        PlanNode toNode = PlanNode.withLocation(new LatLng(mLatEnd, mLonEnd));
                        mSearch.drivingSearch((new DrivingRoutePlanOption())
                                .from(fromNode)
                                .to(toNode)
                                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST));
                    }
                    break;
                // New end point, checked the same way as the start but measured from the current
                // start.
                case 1012:
                    LocationModel toLocation = (LocationModel) data.getSerializableExtra("intent_extra_object");
                    double toLatitude = data.getDoubleExtra("intent_extra_latitude", 0);
                    double toLongitude = data.getDoubleExtra("intent_extra_longitude", 0);
                    AppLog.e("latend==="+mLatEnd+"=========="+mLonEnd);
                    if (toLocation==null||PubResourceStrCompare.checkNull(toLocation.getProvince(),toLocation.getCity())) {
                        return;
                    }
                    if ((toLatitude==mLatEnd&&toLongitude==mLonEnd)||(mLatBegin==toLatitude&&mLonBegin==toLongitude)) {
                        ToastManager.showToast("请重新选择终点");
                        return;
                    }
                    double mDistance = distance(mLatBegin, mLonBegin, toLatitude, toLongitude);
                    if(mDistance<1000){
                        ToastManager.showToast(R.string.distance_more_one);
                        return;
                    }
                    mLatEnd = toLatitude;
                    mLonEnd = toLongitude;
                    mEndProvince = PubResourceStrCompare.checkReturn(toLocation.getProvince());
                    mEndCity = PubResourceStrCompare.checkReturn(toLocation.getCity());
                    mEndCounty = PubResourceStrCompare.checkReturn(toLocation.getCounty());
                    mEndAddress = PubResourceStrCompare.checkReturn(toLocation.getAddress());
                    setLocation();
                    //使用加载条
                    if(mLatBegin*mLatEnd>0&&mLonBegin*mLonEnd>0){
                        setLoadingDialog();
                        PlanNode fromNode = PlanNode.withLocation(new LatLng(mLatBegin, mLonBegin));
                        PlanNode toNode = PlanNode.withLocation(new LatLng(mLatEnd, mLonEnd));
                        mSearch.drivingSearch((new DrivingRoutePlanOption())
                                .from(fromNode)
                                .to(toNode)
                                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST));
                    }
                    break;
                // Replaces the contacts with the edited list in place, keeping the same list
                // object that the contact row's click handler uses.
                case 1022:
                    if(contactModelList!=null&&contactModelList.size()>0){
                        contactModelList.clear();
                    }
                    ArrayList<ContactModel> contactModelList1 = (ArrayList<ContactModel>) data.getSerializableExtra("intent_extra_object");
                    contactModelList.addAll(contactModelList1);
                    setContactInfo(contactModelList);
                    break;
            }
        }
    }

    /**
     * Shows strsType[1] when the route type equals types[0], otherwise strsType[0], plus labels
     * for the trailer model, car check and red envelope read from the order.
     */
    private void setCostSubItem() {
        mTvCostType.setText(mOrderResponse.getRouteType().equals(OrderConstants.types[0]) ? OrderConstants.strsType[1] : OrderConstants.strsType[0]);
        mTvScooterType.setText(mOrderResponse.isNeedSpecialTrailer() ? mOrderResponse.getSpecialTrailerModel() : "未选车型");
        mTvValidateCar.setText(mOrderResponse.isNeedCarChecking() ? "验车打款" : "无验车打款");
        mTvRedEnvelopes.setText(mOrderResponse.getRedEnvelopesFee()>0?"红包":"无红包");
    }

    /**
     * The two cancel options act as a radio pair. Confirm does nothing before a choice is made,
     * requires a valid driver account while isLock is set, and closes the sheet before sending the
     * request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paid_layout:
                setSelect(mIVpaid);
                setUnSelect(mIVcanceled);
                desireStatus = "PAID";
                break;
            case R.id.canceled_layout:
                setSelect(mIVcanceled);
                setUnSelect(mIVpaid);
                desireStatus = "CANCELED";
                break;
            case R.id.btn_ok:
                if(!isCanCancle){
                    return;
                }
                if (isLock) {
                    if (!checkNumer()) return;
                }
                if(dialog.isShowing()){
                        dialog.dismiss();
                }
                doOrderCancelRequest(orderId, desireStatus);
                break;
        }
    }

    /**
     * Reads the trimmed account into assignTo; it must be non-empty and pass
     * StringUtils.checkMobile, with a separate toast for each failure.
     */
    private boolean checkNumer() {
        boolean result = false;
        assignTo = mEtNum.getText().toString().trim();
        if (TextUtils.isEmpty(assignTo)) {
            ToastManager.showToast("运车司机账号不能为空");
        } else if (!StringUtils.checkMobile(assignTo)) {
            ToastManager.showToast("请输入正确运车司机账号");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Marks the given icons as selected; any selection also enables the confirm button and changes
     * its color.
     */
    private void setSelect(ImageView... views) {
        for (ImageView view : views) {
            view.setImageResource(R.drawable.single_btn_ok);
        }
        isCanCancle=true;
        mBtnOk.setBackgroundResource(R.color.complete_ok_bg);
    }

    private void setUnSelect(ImageView... views) {
        for (ImageView view : views) {
            view.setImageResource(R.drawable.single_btn_no);
        }
    }

    /**
     * Enables and focuses the driver account field and opens the keyboard; setting isLock makes
     * confirm validate the account.
     */
    private void requestFocus(EditText view) {
        isLock = true;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setEnabled(true);
        systemService.showSoftInput(view, 0);
    }

    /**
     * Reverses requestFocus: disables and empties the field, clears assignTo and hides the
     * keyboard.
     */
    private void clearFocus(EditText view) {
        isLock = false;
        view.clearFocus();
        view.setEnabled(false);
        view.setText("");
        assignTo = "";
        systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The loading dialog is dismissed first, whatever the result, so it cannot stay on screen
     * after a failed search.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        dismissLoadingDialog();
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastManager.showToast("抱歉！未找到结果");
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

            if (drivingRouteResult.getRouteLines() == null) {
                return;
            }
            if (drivingRouteResult.getRouteLines().size() >= 1) {//有结果
                if (drivingRouteResult.getRouteLines().get(0) == null) {
                    ToastManager.showToast("计算距离失败");
                    return;
                }
                //驾车路线
                List<Integer> listDistance = new ArrayList<>();
                for (int i = 0; i < drivingRouteResult.getRouteLines().size(); i++) {
                    listDistance.add(drivingRouteResult.getRouteLines().get(i).getDistance());
                }

                // Uses the shortest of the returned route lines.
                int minDistance = 0;
                if (listDistance.size() == 1) {
                    minDistance = listDistance.get(0);
                } else {
                    minDistance = Collections.min(listDistance);
                }

                // Both operands are int, so the division truncates before the double assignment:
                // 12,345 m gives 12 km, and 999 m gives 0, which counts as under 1 km.
                mKm = minDistance / 1000;//米转公里，舍去小数
                if (mKm < 1) {
                    mTvMileage.setText(String.format(Locale.getDefault(), "%dkm", 0));
                    ToastManager.showToast(R.string.distance_more_one);
                } else {
                    // Only routes of at least 1 km request a new price, which arrives in
                    // queryPriceSuccess.
                    doDistanceValuationRequest(mKm, orderId);
                }
            }
        }
    }

    /**
     * Sends the token and order id to move the order from START to received.
     */
    protected void doPostStart2Receive(long orderId) {
        Map<String,Object> params=new HashMap<>();
        params.put("token", UserPreferences.getInstance(mContext).getToken());
        params.put("id",orderId);
        mPresenter.Start2Receive(params);
    }

    @Override
    public void changeStateSuccess(BaseModel result) {
        ToastManager.showToast(result.getResponse_note());
    }

    /**
     * Posts the state change with the list position from the intent (-1 if absent) and the current
     * state, then closes the screen.
     */
    @Override
    public void changeStateCompleted() {
        EventBus.getDefault().post(new EventMsg(true, getIntent().getIntExtra("position", -1),orderState,false));
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Logs in to the IM SDK with the account and token from queryIMSuccess. On success it records
     * the account for the UI kit and, when the order already has a chat room, syncs friends so
     * initIM can open it.
     */
    private void loginChatIM(final String account, String token) {
        LoginInfo info = new LoginInfo(account, token);
        AppLog.e("token===="+token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        NimUIKit.setAccount(account);
                        IM_ACCOUNT_LOGIN=true;
                        if(!TextUtils.isEmpty(mOrderResponse.getChatRoomId())){
                            operateIMFriends();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        IM_ACCOUNT_LOGIN=false;
                        ToastManager.showToast("失败码"+code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        IM_ACCOUNT_LOGIN=false;
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Deletes every current friend, then adds each order member directly. When a member account
     * equals the user's own username, the user's IM display name is set to the map value. An empty
     * member map returns before the ready flag is set, so initIM stays blocked.
     */
    private void operateIMFriends() {
        List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        for (String account:accounts) {
            NIMClient.getService(FriendService.class).deleteFriend(account).setCallback(new IMRequestCallback(){});
        }
        if(needJoinMap.size()<=0){
            return;
        }
        for (String account:needJoinMap.keySet()) {
            String name = needJoinMap.get(account);
            NIMClient.getService(FriendService.class)
                    .addFriend(new AddFriendData(account, VerifyType.DIRECT_ADD,null))
                    .setCallback(new IMRequestCallback(){});
            if(UserPreferences.getInstance(mContext).getUserName().equals(account)){
                Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                fields.put(UserInfoFieldEnum.Name, name);
                NIMClient.getService(UserService.class).updateUserInfo(fields)
                        .setCallback(new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int code, Void result, Throwable exception) {
                            }
                        });
            }

        }

        IM_ACCOUNT_FRIEND_OPERATE=true;
    }

    /**
     * Creates an advanced team named "fromCity---toCity" with no initial members, and sets its
     * invite mode to NoAuth; failures show the error code or message as a toast.
     */
    private void createChatGroup() {
        TeamTypeEnum type = TeamTypeEnum.Advanced;
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, mOrderResponse.getFromCity()+"---"+mOrderResponse.getToCity());
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
        NIMClient.getService(TeamService.class)
                .createTeam(fields, type, "", new ArrayList<String>())
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        onCreateSuccess(result);
                    }

                    @Override
                    public void onFailed(int code) {
                        AppLog.e("orderdetail","错误码==="+code);
                        ToastManager.showToast("错误码====" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        AppLog.e("orderdetail","错误码==="+exception.getMessage());
                        ToastManager.showToast( exception.getMessage() );
                    }
                });
    }

    /**
     * Reports invites that failed, then asks the presenter to store the new team id on the order,
     * keyed by order number; connectIMSuccess follows when that succeeds.
     */
    private void onCreateSuccess(CreateTeamResult result) {
        if (result == null) {
            AppLog.e("onCreateSuccess exception: team is null");
            return;
        }
        Team team = result.getTeam();
        if (team == null) {
            AppLog.e("onCreateSuccess exception: team is null");
            return;
        }
        // 添加失败的成员提示
        ArrayList<String> faileds = result.getFailedInviteAccounts();
        if (faileds != null && !faileds.isEmpty()) {
            TeamHelper.onMemberTeamNumOverrun(faileds, this.mContext);
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", UserPreferences.getInstance(mContext).getToken());
        params.put("chatRoomId", team.getId());
        params.put("orderNo", mOrderResponse.getOrderNo());
        mPresenter.orderConnectIM(team.getId(),params);
    }




    /**
     * Flags a reload for the next onResume so the order picks up its chat room id, then syncs
     * friends and opens the team.
     */
    @Override
    public void connectIMSuccess(String teamID) {
        needrefresh=true;//刷新返回
        operateIMFriends();
        initIM(teamID);
    }

    /**
     * Fetches the order by id with the stored token; used on first load, on retry and after a
     * linked chat.
     */
    private void onLoad() {
        mPresenter.queryOrderDetail(orderId, UserPreferences.getInstance(mContext).getToken());
    }

    @Override
    public void queryError(Throwable e) {

    }

    /**
     * Shows the error view, whose retry calls onLoad.
     */
    @Override
    public void queryFail(Throwable e) {
        stateLayout.showErrorView();
    }

    /**
     * Shows the content before filling it; setServiceContent swaps back to the error view if no
     * order was stored.
     */
    @Override
    public void queryCompleted() {
        stateLayout.showSuccessView();
        setServiceContent();
    }

    /**
     * Stores the order and starts the two IM-related queries; their results arrive in
     * queryMembersSuccess and queryIMSuccess.
     */
    @Override
    public void querySuccess(OrderResponse result) {
        mOrderResponse = result;
        mPresenter.queryOrderMembers(UserPreferences.getInstance(mContext).getToken(),mOrderResponse.getOrderNo());
        mPresenter.queryIMAccount(UserPreferences.getInstance(mContext).getUserName());
    }

    /**
     * Duplicate accids collapse into one map entry; a null list adds nothing.
     */
    @Override
    public void queryMembersSuccess(OrderMemberBean bean) {
        if (bean.getList() != null) {
            for (IMAccountModel member : bean.getList()) {
                needJoinMap.put(member.getAccid(), member.getAccid());
            }
        }
    }


    /**
     * Copies only non-null ads into the banner with an 8-unit delay and stops scrolling when all
     * were null; the flag in MyAppConfig is set only when the response had a non-empty list.
     */
    @Override
    public void querySuccess(OrderADBean result) {
        if(result!=null&&result.getList()!=null&&result.getList().size()>0){
            arrayList = new ArrayList<>();
            for (int i = 0; i <result.getList().size(); i++) {
                if(result.getList().get(i)!=null){
                    arrayList.add(result.getList().get(i));
                }
            }
            bannerView.setDelayTime(8).build(arrayList);
            if (arrayList.size() < 1){
                bannerView.stopScroll();
            }
            MyAppConfig.isDetail = true;
        }
    }

    List<HomeADResponse> arrayList;


    /**
     * Saves the IM token in preferences before logging in with it.
     */
    @Override
    public void queryIMSuccess(IMAccountModel result) {

        UserPreferences.getInstance(mContext).setIMToken(result.getToken());
        loginChatIM(result.getAccid(), result.getToken());
    }

    @Override
    public void queryIMError(Throwable e) {

    }

    /**
     * Opens the team only after operateIMFriends has finished; both filters return false for every
     * message, and the team session starts with the given id.
     */
    private void initIM(String IMRoomID) {
        if(!IM_ACCOUNT_FRIEND_OPERATE){
            return;
        }
        NimUIKit.setMsgForwardFilter(message -> false);
        NimUIKit.setMsgRevokeFilter(message -> false);
        NimUIKit.startTeamSession(mActivity, IMRoomID);
    }

    /**
     * Builds the update form with dotted from/to keys. On a RETURN route, basicFreight is the
     * order's freight when positive, replaced by the blue return price for a blue-plate model. On
     * other routes it is the single price, sent only when positive.
     */
    private void updateOrderMsg() {

        Map<String, Object> params = new HashMap<>();
        params.put("token", UserPreferences.getInstance(mContext).getToken());
        params.put("id", orderId);
        //起点位置
        params.put("from.province", mBeginProvince);
        params.put("from.city", mBeginCity);
        params.put("from.county", mBeginCounty);
        params.put("from.address", mBeginAddress);
        params.put("from.lon", mLonBegin);
        params.put("from.lat", mLatBegin);
        //终点位置
        params.put("to.province", mEndProvince);
        params.put("to.city", mEndCity);
        params.put("to.county", mEndCounty);
        params.put("to.address", mEndAddress);
        params.put("to.lon", mLonEnd);
        params.put("to.lat", mLatEnd);
        params.put("routeType", mOrderResponse.getRouteType());
        params.put("distance", mKm);       //行程距离
        if(mOrderResponse.getRouteType().equals("RETURN")){
            if (mOrderResponse.getBasicFreight() > 0) {
                params.put("basicFreight", mOrderResponse.getBasicFreight());
            }
            //选择蓝牌更改其运费显示 费用表
            if(!TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())&&mOrderResponse.getSpecialTrailerModel().contains("蓝牌")){
                params.put("basicFreight", valuationResponse.getBlueReturnBasicPrice());
            }
        }else if (valuationResponse.getSingleBasicPrice() > 0) {
              params.put("basicFreight",valuationResponse.getSingleBasicPrice());
        }
        // estimateFee follows the same route and blue-plate rules as basicFreight, but on a
        // return route it is always sent.
        if(mOrderResponse.getRouteType().equals("RETURN")){
            params.put("estimateFee",valuationResponse.getReturnBasicPrice());
            //选择蓝牌更改其运费显示 费用表
            if(!TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())&&mOrderResponse.getSpecialTrailerModel().contains("蓝牌")){
                params.put("estimateFee", valuationResponse.getBlueReturnBasicPrice());
            }
        }else if (valuationResponse.getSingleBasicPrice() > 0) {
            params.put("estimateFee",valuationResponse.getSingleBasicPrice());
        }
        //是否需要专车 车型//专车费用
        switch (valuationResponse.getFlag()==null?"":valuationResponse.getFlag()){
            case "黄牌落/斜"://黄牌
                params.put("matchTrailCar","YELLOW");
                params.put("needSpecialTrailer",false);
                params.put("specialTrailerModel","黄牌落/斜");
                params.put("specialTrailerFee",0);
                break;
            case "黄牌落地"://黄牌落地
                params.put("matchTrailCar","YELLOW_LANDING");
                params.put("needSpecialTrailer",false);
                params.put("specialTrailerModel","黄牌落地");
                params.put("specialTrailerFee",0);
                break;
            case "蓝牌落地"://蓝牌落地
                params.put("matchTrailCar","BLUE_LANDING");
                params.put("needSpecialTrailer",false);
                params.put("specialTrailerModel","蓝牌落地");
                params.put("specialTrailerFee",0);
                break;
            case "蓝牌落/斜"://蓝牌
                params.put("matchTrailCar","BLUE");
                params.put("needSpecialTrailer",false);
                params.put("specialTrailerModel","蓝牌落/斜");
                params.put("specialTrailerFee",0);
                break;
            case "3吨箱式"://3吨箱式
                params.put("needSpecialTrailer",true);
                params.put("specialTrailerModel",valuationResponse.getFlag());
                params.put("specialTrailerFee",valuationResponse.getThreeTonsBoxTypeExtraPrice());
                break;
            case "5吨板"://5吨板
                params.put("needSpecialTrailer",true);
                params.put("specialTrailerModel",valuationResponse.getFlag());
                params.put("specialTrailerFee",valuationResponse.getFiveTonPlateExtraPrice());
                break;
            case "5吨箱式"://5吨箱式
                params.put("needSpecialTrailer",true);
                params.put("specialTrailerModel",valuationResponse.getFlag());
                params.put("specialTrailerFee",valuationResponse.getFiveTonsBoxTypeExtraPrice());
                break;
            case "8吨板"://8吨板
                params.put("needSpecialTrailer",true);
                params.put("specialTrailerModel",valuationResponse.getFlag());
                params.put("specialTrailerFee",valuationResponse.getEightTonPlateExtraPrice());
                break;
            case "平台箱车"://平台
                params.put("needSpecialTrailer",true);
                params.put("specialTrailerModel",valuationResponse.getFlag());
                params.put("specialTrailerFee",valuationResponse.getPlatformTypeExtraPrice());
                break;
            case "未选车型"://未选
                params.put("needSpecialTrailer",false);
                params.put("specialTrailerModel",valuationResponse.getFlag());
                params.put("specialTrailerModel","未选车型");
                params.put("specialTrailerFee",0);
                break;
            default:break;
        }
        // The car check and red envelope values come from the order, which request 1024 may have
        // updated.
        params.put("needCarChecking", mOrderResponse.isNeedCarChecking());
        params.put("redEnvelopesFee", mOrderResponse.getRedEnvelopesFee());
        mPresenter.doUpdateOrder(params);
    }

    @Override
    public void updateSuccess(BaseModel result) {
        ToastManager.showToast(result.getResponse_note());
    }

    /**
     * Posts an event for the list position with state START, then closes the screen.
     */
    @Override
    public void updateCompleted() {
        EventBus.getDefault().post(new EventMsg(false, getIntent().getIntExtra("position", -1),"START",false));
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Sends the order id and the chosen desireStatus, PAID or CANCELED, from the cancel sheet.
     */
    private void doOrderCancelRequest(long orderId, String cancelReason) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserPreferences.getInstance(mContext).getToken());
        params.put("orderId", orderId);
        params.put("desireStatus", cancelReason);
        mPresenter.doCancelOrder(params);
    }

    @Override
    public void cancelSuccess(BaseModel result) {
        ToastManager.showToast(result.getResponse_note());
    }

    @Override
    public void cancelCompleted() {
        EventBus.getDefault().post(new EventMsg(true, getIntent().getIntExtra("position", -1), orderState,false));
        AppManager.getAppManager().finishActivity();
    }

    /**
     * 按新距离重新请求价格估计
     *
     * @param distance
     * @param orderId
     */
    public void doDistanceValuationRequest(double distance, long orderId) {
        // Province and city are always sent, county and address only when non-empty. The distance
        // is the whole km from the route search.
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserPreferences.getInstance(mContext).getToken());
        params.put("orderId", orderId);
        params.put("distance", distance);

        //起点位置
        params.put("fromProvince",mBeginProvince);
        params.put("fromCity", mBeginCity);
        if (!TextUtils.isEmpty(mBeginCounty)) {
            params.put("fromCounty", mBeginCounty);
        }
        if (!TextUtils.isEmpty(mBeginAddress)) {
            params.put("fromAddress", mBeginAddress);
        }
        //终点位置
        params.put("toProvince", mEndProvince);
        params.put("toCity", mEndCity);
        if (!TextUtils.isEmpty(mEndCounty)) {
            params.put("toCounty", mEndCounty);
        }
        if (!TextUtils.isEmpty(mEndAddress)) {
            params.put("toAddress", mEndAddress);
        }
        mPresenter.doDistanceValue(params);
    }

    /**
     * Copies the new prices into valuationResponse, sets the special trailer fee from the order's
     * model, and syncs route, flag, check and red envelope through setCostItem. setCostItem must
     * run before the total is computed, because the total reads the flag it sets.
     */
    @Override
    public void queryPriceSuccess(ValuationResponse result) {
        returnBasicPrice=result.getReturnBasicPrice();//返程价格
        singleBasicPrice=result.getSingleBasicPrice();//单程价格
        mKm = result.getDistance();
        valuationResponse.setReturnBasicPrice(returnBasicPrice);
        valuationResponse.setSingleBasicPrice(singleBasicPrice);
        //加价费用
        valuationResponse.setThreeLandingExtraPrice(result.getThreeLandingExtraPrice());
        valuationResponse.setFiveTonPlateExtraPrice(result.getFiveTonPlateExtraPrice());//车板
        valuationResponse.setThreeTonsBoxTypeExtraPrice(result.getThreeTonsBoxTypeExtraPrice());//箱式
        valuationResponse.setPlatformTypeExtraPrice(result.getPlatformTypeExtraPrice());//平台箱式
        valuationResponse.setFiveTonsBoxTypeExtraPrice(result.getFiveTonsBoxTypeExtraPrice());
        valuationResponse.setEightTonPlateExtraPrice(result.getEightTonPlateExtraPrice());
        valuationResponse.setEarnest(result.getEarnest());//预定金额
        valuationResponse.setValidateTheCarPrice(result.getValidateTheCarPrice());  //验车费用
        //特殊车型
        switch (TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())?"":mOrderResponse.getSpecialTrailerModel()){
            case "未选车型"://未选车型
            case ""://空
                valuationResponse.setSelectSpecialPrice(0L);
                mOrderResponse.setSpecialTrailerFee(0.0);
                break;
            case "5吨板"://5吨板
                valuationResponse.setSelectSpecialPrice(result.getFiveTonPlateExtraPrice());
                mOrderResponse.setSpecialTrailerFee(result.getFiveTonPlateExtraPrice());
                break;
            case "3吨箱式"://3吨箱式
                valuationResponse.setSelectSpecialPrice(result.getThreeTonsBoxTypeExtraPrice());
                mOrderResponse.setSpecialTrailerFee(result.getThreeTonsBoxTypeExtraPrice());
                break;
            case "平台箱车"://平台
                valuationResponse.setSelectSpecialPrice(result.getPlatformTypeExtraPrice());
                mOrderResponse.setSpecialTrailerFee(result.getPlatformTypeExtraPrice());
                break;
            case "5吨箱式"://5吨箱式
                valuationResponse.setSelectSpecialPrice(result.getFiveTonsBoxTypeExtraPrice());
                mOrderResponse.setSpecialTrailerFee(result.getFiveTonsBoxTypeExtraPrice());
                break;
            case "8吨板"://8吨板
                valuationResponse.setSelectSpecialPrice(result.getEightTonPlateExtraPrice());
                mOrderResponse.setSpecialTrailerFee(result.getEightTonPlateExtraPrice());
                break;
            default:break;
        }
        setCostItem();

        valuationResponse.setDistance(mKm);
        // Return routes, where the type equals types[0], use the return price; all others use the
        // single price.
        mOrderResponse.setBasicFreight(mOrderResponse.getRouteType().equals(OrderConstants.types[0])?returnBasicPrice:singleBasicPrice);
        if(UserPreferences.getInstance(mContext).roleIsDriver()||(UserPreferences.getInstance(mContext).roleIsManager())&&UserPreferences.getInstance(mContext).getUserId()!=mOrderResponse.getCustomerId()&&mOrderResponse.getEarnest()>0){
            mOrderResponse.setTotal(PubResourceStrCompare.getTotalCostForDriver(mOrderResponse.getRouteType(),valuationResponse,valuationResponse.getFlag(),valuationResponse.isCheckCar(),mOrderResponse.getInvoiceFee()>0,valuationResponse.getInvoiceRate(),!TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())&&mOrderResponse.getSpecialTrailerModel().contains("蓝牌")));
        }else {
            mOrderResponse.setTotal(PubResourceStrCompare.getTotalCost(mOrderResponse.getRouteType(),valuationResponse,valuationResponse.getFlag(),valuationResponse.isCheckCar(),mOrderResponse.getInvoiceFee()>0,valuationResponse.getInvoiceRate(),!TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())&&mOrderResponse.getSpecialTrailerModel().contains("蓝牌")));
        }
        // The total is cast to int for display, e.g. 1234.9 shows "¥1234元".
        mTvCost.setText(String.format(Locale.getDefault(), "¥%d元", (int) mOrderResponse.getTotal()));
        mTvMileage.setText(String.format(Locale.getDefault(), "%dkm", (int)mKm));
    }

    /**
     * Copies the order's route, trailer model (empty string when unset), car check and red
     * envelope into valuationResponse so price calculations see the current choices.
     */
    private void setCostItem() {
        valuationResponse.setRouteType(mOrderResponse.getRouteType());
        valuationResponse.setFlag(TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel())?"":mOrderResponse.getSpecialTrailerModel());
        valuationResponse.setCheckCar(mOrderResponse.isNeedCarChecking());
        valuationResponse.setRedenvelopes(mOrderResponse.getRedEnvelopesFee()!=0?mOrderResponse.getRedEnvelopesFee():0);
    }


    /**
     * ACTION_CALL dials directly and needs the call permission. Any failure, including a denied
     * permission, is printed and shown as a toast.
     */
    private void showCallDialog(final String number) {
        // Asks for confirmation first. The negative button only dismisses; the positive button
        // rejects an empty number with a toast and otherwise dials.
        AlertDialogUtils.showSetting(mActivity, "","是否要拨打电话",true,
                (dialog,which)->dialog.dismiss(),
                (dialog,which)->{
                   try {
                       if(TextUtils.isEmpty(number)){
                           ToastManager.showToast("电话号码无效");
                           return;
                       }
                        Intent phoneIntent = new Intent();
                        phoneIntent.setAction(Intent.ACTION_CALL);
                        phoneIntent.setData(Uri.parse("tel:" + number));
                        startActivity(phoneIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastManager.showToast("拨打电话失败");
                   }
                });
    }

    /**
     * Returns metres between two points, or 0 when either latitude is the -1 marker, when
     * DistanceUtil returns -1 (with a toast), or for any negative value. The pickers then treat 0
     * as under 1000 m and reject the point.
     */
    private double distance(double latitude1,double longitude1,
                            double latitude2,double longitude2){
        if(latitude1==-1d||latitude2==-1d) {
            return 0;
        }
        LatLng from = new LatLng(latitude1, longitude1);//起点坐标
        LatLng to = new LatLng(latitude2, longitude2);//终点坐标
        double doubleDistance = DistanceUtil.getDistance(from,to);
        if(doubleDistance==-1) {
            ToastManager.showToast("转换错误");
            return 0;
        }
        return doubleDistance>=0?doubleDistance:0;
    }

    /**
     * Starting from a non-activity context requires FLAG_ACTIVITY_NEW_TASK. The tag becomes the
     * initial orderState until the server status replaces it.
     */
    public static void goToThisActivity(Context context, long orderId, String tag) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_order_id", orderId);
        intent.putExtra("intent_extra_tag", tag);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as above, but also passes the list position that the finish events report back.
     */
    public static void goToThisActivity(Context context, long orderId, String tag,int position) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_order_id", orderId);
        intent.putExtra("intent_extra_tag", tag);
        intent.putExtra("position", position);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Biking and indoor results are ignored, because only driving searches are started.
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }
}
