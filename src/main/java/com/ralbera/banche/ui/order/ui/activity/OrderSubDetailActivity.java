/*
 * Shows one order's detail screen and adapts it to the signed-in role: customer, driver, or
 * manager, where a manager viewing their own order is treated like a customer. onCreate builds the
 * screen and wires the click streams, then each onResume calls onLoad, which asks the presenter
 * for the order if the network is up. querySuccess stores the order in mOrderResponse, and
 * queryCompleted shows the content and fills every section through setDriverContent. Most click
 * handlers read mOrderResponse and orderState when they fire. Photo and contact lists are rebuilt
 * on each load before the picture and contact screens receive them.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.view.SpringScrollView;
import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.MyAppConfig;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.constant.OrderConstants;
import com.ralbera.banche.common.nim.NIMManager;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ConnectityUtils;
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
import com.ralbera.banche.model.InsuranceMsg;
import com.ralbera.banche.model.OrderMemberBean;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.InstructionsActivity;
import com.ralbera.banche.ui.home.ui.activity.ContactInformationActivity;
import com.ralbera.banche.ui.home.ui.activity.InvoicingActivity;
import com.ralbera.banche.ui.home.ui.activity.InvoicingActivity2;
import com.ralbera.banche.ui.order.bean.OrderADBean;
import com.ralbera.banche.ui.order.contract.OrderDetailContract;
import com.ralbera.banche.ui.order.presenter.OrderDetailPresenter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
public class OrderSubDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.View {

    /**
     * Set to true just before either insurance entry opens another screen. It is public and
     * static, so code outside this class can read it; this class only ever sets it and never
     * clears it.
     */
    public static boolean needrefresh;

    @BindView(R.id.ll_operate_order)
    LinearLayout mLlOperateOrder;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.tv_cost_type)
    TextView mTvCostType;
    @BindView(R.id.ll_kaipiaofei)
    LinearLayout llKaipiaofei;
    @BindView(R.id.tv_mileage)
    TextView mTvMileage;
    @BindView(R.id.tv_cost_detail)
    TextView mTvCostDetail;
    @BindView(R.id.cost_detail_ll)
    LinearLayout mCostDetailLl;
    @BindView(R.id.tv_bill)
    TextView tvBill;
    @BindView(R.id.tv_begin_address)
    TextView mTvBeginAddress;
    @BindView(R.id.tv_begin_city)
    TextView mTvBeginCity;
    @BindView(R.id.ll_begin_location)
    LinearLayout mLlBeginLocation;
    @BindView(R.id.tv_end_address)
    TextView mTvEndAddress;
    @BindView(R.id.tv_end_city)
    TextView mTvEndCity;
    @BindView(R.id.ll_end_location)
    LinearLayout mLlEndLocation;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.iv_contact_edit)
    ImageView mIvContactEdit;
    @BindView(R.id.tv_vehicle_type)
    TextView mTvVehicleType;
    @BindView(R.id.tv_loading_time)
    TextView mTvLoadingTime;
    @BindView(R.id.tv_cost_detail2)
    TextView mTvCostDetail2;
    @BindView(R.id.iv_detailed2)
    ImageView mIvDetail2;
    @BindView(R.id.cost_detail_ll2)
    LinearLayout mCostDetailLl2;
    @BindView(R.id.tv_cost2)
    TextView mTvCost2;

    @BindView(R.id.tv_driver_plate_number)
    TextView mTvDriverPlateNumber;
    @BindView(R.id.VehicleTypes)
    TextView mTvVehicleTypes;
    @BindView(R.id.tv_driver_location)
    TextView mTvDriverLocation;

    private StateLayout stateLayout;


    /*
     *服务电话
     */
    @BindView(R.id.tv_service_number)
    TextView mTvServiceNumber;
    @BindView(R.id.rl_service_sub)
    RelativeLayout mRlServiceSub;
    @BindView(R.id.rl_service_layout)
    RelativeLayout mRlServiceLayout;

    /*
     *订单状态
     */
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.stepView)
    StepView mStepView;

    /*
     *发车单照
     */
    @BindView(R.id.rl_depart_particular_paper)
    RelativeLayout mRlDepartParticularPaper;
    @BindView(R.id.tv_depart)
    TextView mTvDepart;
    @BindView(R.id.iv_depart_particular_paper)
    ImageView mIvDepartParcicularPaper;
    /*
     *接车单照
     */
    @BindView(R.id.rl_receive_particular_paper)
    RelativeLayout mRlReceiveParticularPaper;
    @BindView(R.id.tv_receive)
    TextView mTvReceive;
    @BindView(R.id.iv_receive_particular_paper)
    ImageView mIvReceiveParcicularPaper;
    /*
     *联系人信息
     */
    @BindView(R.id.rl_contact_information)
    RelativeLayout mRlContactInfo;
    @BindView(R.id.tv_release)
    TextView mTvRelease;
    /**
     * Runs the order-detail and ad queries for this screen. Their results come back through the
     * OrderDetailContract.View callbacks further down, and onDestroy unsubscribes it.
     */
    OrderDetailContract.Presenter mPresenter = new OrderDetailPresenter(this, mContext);
    /*
     *保险
     */
    @BindView(R.id.tv_edit_or_look)
    TextView mTvEditOrLook;
    @BindView(R.id.rl_edit_or_look)
    RelativeLayout mRlEditOrLook;
    @BindView(R.id.cb_insurance)
    CheckBox mCbInsurance;
    @BindView(R.id.insurance_customer)
    LinearLayout mInsuranceCustomer;
    @BindView(R.id.iv_insurance_explain)
    ImageView ivInsuranceExplain;
    //投保信息
    private InsuranceMsg insuranceMsg;
    @BindView(R.id.tv_edit_or_look_staut)
    TextView mTvEditOrLookStaut;
    @BindView(R.id.tv_insurance_carrier_liability_cover)
    TextView mTvInsuranceCarrierLibbilityCover;
    @BindView(R.id.tv_insurance_carrier_liability)
    TextView mTvInsuranceCarrierLibbility;
    @BindView(R.id.tv_insurance_carrier_liability_staut)
    TextView mTvInsuranceCarrierLiabilityStaut;
    @BindView(R.id.ll_insurance_carrier_liability)
    LinearLayout mLlInsuranceCarrierLiability;
    @BindView(R.id.tv_liability_insurance_driver)
    TextView mTvLiabilityInsuranceDriver;
    @BindView(R.id.ll_insurance_item1)
    LinearLayout mLlInsuranceItem1;
    @BindView(R.id.rl_insurance_success)
    RelativeLayout mRlInsuranceSuccess;
    @BindView(R.id.tv_insurance_carrier_liability_cover2)
    TextView mTvInsuranceCarrierLibbilityCover2;
    @BindView(R.id.ll_insurance_carrier_liability2)
    LinearLayout mLlInsuranceCarrierLiability2;
    @BindView(R.id.tv_insurance_carrier_liability_staut2)
    TextView mTvInsuranceCarrierLiabilityStaut2;
    @BindView(R.id.ll_insurance_carrier_liability3)
    LinearLayout mLlInsuranceCarrierLiability3;
    @BindView(R.id.tv_insurance_carrier_liability2)
    TextView mTvInsuranceCarrierLiability2;
    @BindView(R.id.tv_liability_insurance_driver2)
    TextView mTvLiabilityInsuranceDriver2;
    @BindView(R.id.ll_insurance_item2)
    LinearLayout mLlInsuranceItem2;
    @BindView(R.id.tv_edit_or_look_staut2)
    TextView mTvEditOrLookStaut2;
    @BindView(R.id.iv_edit_or_look_staut2)
    ImageView mIvEditOrLookStaut2;
    @BindView(R.id.ll_edit_or_look2)
    LinearLayout mLlEditOrLook2;
    @BindView(R.id.tv_liabilityInsurancepolicy)
    TextView tvLiabilityInsurancepolicy;
    /*
     *详情
     */
    @BindView(R.id.rl_detail)
    RelativeLayout mRlDetail;
    @BindView(R.id.iv_detailed)
    ImageView mIvDetail;
    LinearLayout mDetailCostItemLl;
    TextView mCostBaseDetailName;
    TextView mCostBaseDetailTv;
    RelativeLayout mCostModelDetailRl;
    TextView mCostModelDetailTv;
    TextView mCostModelDetailTypeTv;

    RelativeLayout mCostCheckDetailRl;
    TextView mCostCheckDetailTv;


    RelativeLayout mCostRedDetailRl;
    TextView mCostRedDetailTv;

    RelativeLayout mCostWelfareDetailRl;
    TextView mCostWelfareDetailTv;
    LinearLayout mDetailCostAllLl;
    /*
     *滑动
     */
    @BindView(R.id.springScrollView)
    SpringScrollView mSpringScrollView;
    /*
     *公共布局
     */
    @BindView(R.id.common_location_ll)
    LinearLayout mCommonLocationLl;
    @BindView(R.id.ll_need_insurance)
    LinearLayout mLlNeddInsurance;
    @BindView(R.id.tv_upload_voucher)
    TextView mTvUploadVoucher;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_scooter_type)
    TextView mTvScooterType;
    @BindView(R.id.tv_validate_car)
    TextView mTvValidateCar;
    @BindView(R.id.tv_red_envelopes)
    TextView mTvRedEnvelopes;
    @BindView(R.id.tv_fapiao)
    TextView mTvFapiao;
    /*
     *司机
     */
    @BindView(R.id.card_view)
    CardView mCardView;
    @BindView(R.id.ll_driver_tip)
    LinearLayout mLlDriverTip;
    @BindView(R.id.rl_driver_phone)
    RelativeLayout mRlDriverPhone;
    @BindView(R.id.card_view_driver_msg)
    CardView mCardViewDriverMsg;
    @BindView(R.id.order_driver_other_ll)
    LinearLayout mOrderDriverOtherLl;
    @BindView(R.id.iv_yun)
    ImageView mIvYun;
    @BindView(R.id.iv_driver)
    CircleImageView mIvDriver;
    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;
    @BindView(R.id.tv_driver_phone)
    TextView mTvDriverPhone;
    @BindView(R.id.tv_driver_id)
    TextView mTvDriverId;

    TextView cost_yufukuan_tv;

    @BindView(R.id.iv_back)
    ImageView ivBack;


    @BindView(R.id.ll_invoicing)
    LinearLayout llInvoicing;


    @BindView(R.id.iv_middle)
    ImageView ivMiddle;

    @BindView(R.id.iv_pay)
    ImageView ivPay;

    @BindView(R.id.rl_chat)
    LinearLayout rlChat;

    /**
     * Comes from the "intent_extra_order_id" extra, or -1 when absent. It is sent with every
     * detail request and passed to the picture, contact and check-car screens.
     */
    private long orderId;
    /**
     * Comes from the "intent_extra_tag" extra and is compared with state names through
     * orderState.equals in several places. It must therefore be non-null, and all three
     * goToThisActivity overloads put it. It is the state at launch, while the status inside
     * mOrderResponse is the one refreshed on every load.
     */
    private String orderState;
    /**
     * Read from the "isSelf" extra, default false. Its only effect here is hiding the invoice-fee
     * row in setVisibleOrGone.
     */
    boolean isSelf;
    private OrderResponse mOrderResponse;
    /**
     * The unnumbered list holds the extra load photos. Lists 1 to 6 each hold at most one photo,
     * in this order: front, back, left, right, car frame, dashboard. All seven are cleared and
     * refilled on each load, then handed to SelectPictureActivity.
     */
    private ArrayList<String> departLists = new ArrayList<>();
    private ArrayList<String> receiveLists = new ArrayList<>();
    /**
     * Has exactly three entries once initContact runs: index 0 is the shipper, 1 is the receiver,
     * 2 is the issuer. setContactInfo reads the entries by these indexes. onDestroy sets the list
     * to null.
     */
    private ArrayList<ContactModel> contactModelList = new ArrayList<>(3);
    /**
     * True once the extra driver section has been expanded through mIvMore. onResume resets it to
     * false, so the expand click is accepted again after returning to the screen.
     */
    private boolean lookMore = false;
    /**
     * Set only by the login callbacks in queryIMSuccess. The chat click is filtered on it, so
     * until a login succeeds every chat tap shows the network toast instead.
     */
    private boolean IM_ACCOUNT_LOGIN = false;
    /**
     * The "from" extra, default 0. querySuccess shows the driver's frame-number reminder only when
     * this is not 1.
     */
    int from;
    /**
     * 底部弹窗布局的View
     */
    BottomSheetDialog bottomSheetDialog, bottomSheetDialog2;

    TextView mCostBaseDetailTv2;
    TextView mTvBaseDetailName2;
    RelativeLayout baoxianRl1;
    TextView baoxian_tv1;
    RelativeLayout fapiao_rl1;
    TextView fapiao_tv1;
    LinearLayout mDetailCostItemLl2;
    RelativeLayout rl1;
    RelativeLayout mRlLiabilityInsurance;
    TextView mTvLiabilityInsurance;
    RelativeLayout yufukuan_rl;

    /**
     * Looked up with findViewById after the success view has been bound, and filled by
     * querySuccess(OrderADBean).
     */
    BannerView bannerView;

    List<HomeADResponse> arrayList;
    /**
     * Step titles for StepView; the index passed to setCurrentStep points into one of these
     * arrays. steps is the three-step timeline. stepOthers is the seven-step timeline, and its
     * order matches the state switch in setStep: START 0, LOADED 1, RECEIVED 2, WAIT_AUDIT 3,
     * AUDIT_FAIL 4, WAIT_PAY 5, SUCCESS 6.
     */
    private static final String[] steps = {"进行中", "已收货", "已完成"};
    private static final String[] stepOthers = {"进行中", "已装车", "已收货", "审核中", "审核未通过", "审核已通过", "已完成"};

    /*
接车单照片
 */
    private ArrayList<String> receiveLists1 = new ArrayList<>();
    private ArrayList<String> receiveLists2 = new ArrayList<>();
    private ArrayList<String> receiveLists3 = new ArrayList<>();
    private ArrayList<String> receiveLists4 = new ArrayList<>();
    private ArrayList<String> receiveLists5 = new ArrayList<>();
    private ArrayList<String> receiveLists6 = new ArrayList<>();

    /*
发车单照片
 */
    private ArrayList<String> departLists1 = new ArrayList<>();
    private ArrayList<String> departLists2 = new ArrayList<>();
    private ArrayList<String> departLists3 = new ArrayList<>();
    private ArrayList<String> departLists4 = new ArrayList<>();
    private ArrayList<String> departLists5 = new ArrayList<>();
    private ArrayList<String> departLists6 = new ArrayList<>();

    @BindView(R.id.ll_draw_bill)
    LinearLayout llDrawBill;

    /**
     * ensureUi reads the other intent extras itself. from is read afterwards, which works because
     * its only reader, querySuccess, runs after the order request that onResume starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureUi();
        from = getIntent().getIntExtra("from", 0);
    }

    private void ensureUi() {
        orderState = getIntent().getStringExtra("intent_extra_tag");
        orderId = getIntent().getLongExtra("intent_extra_order_id", -1);
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundResource(R.color.title_bg_color);
        linearLayout.setFitsSystemWindows(true);
        View titleView = View.inflate(this, R.layout.order_detail_titlebar, null);
        linearLayout.addView(titleView);
        stateLayout = new StateLayout(this);
        // Registers onLoad, the same request that onResume issues, as the state layout's listener.
        stateLayout.setListener(this::onLoad);
        linearLayout.addView(stateLayout);
        stateLayout.bindSuccessView(getSuccessView());
        setContentView(linearLayout);
        stateLayout.showLoadingView();
        // Binding must follow setContentView. Before that, findViewById cannot reach the views
        // inside the success layout.
        ButterKnife.bind(this);
        setVisibleOrGone();
        setClickListener();

        initRightMsg();
        // The three role checks are separate ifs, so an account matching more than one role ends
        // up with the icon of the last match. Context.getDrawable(int) exists only from API 21; on
        // older devices ivMiddle keeps its layout drawable.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivMiddle.setImageDrawable(getDrawable(R.drawable.customer_icon));
            }
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivMiddle.setImageDrawable(getDrawable(R.drawable.driver_icon));
            }
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivMiddle.setImageDrawable(getDrawable(R.drawable.dispatcher));

            }
        }

        bannerView = (BannerView) findViewById(R.id.driver_ad_layout);
        // Requests the order ads with the user's token. The result arrives in
        // querySuccess(OrderADBean) and fills bannerView.
        mPresenter.queryOrderAD(UserPreferences.getInstance(mContext).getToken());

        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            llInvoicing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs at creation, before any order is loaded, so only orderState from the intent decides
     * what is shown. Managers are handled later in setManagerRightMsg, because choosing between
     * the customer and driver variant needs the order's customer id.
     */
    private void initRightMsg() {
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setCustomerRightMsg();
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setDriverRightMsg();
        }
    }

    /**
     * Sets the initial visibility before any data arrives. The draw-bill row appears only for
     * customers whose launch state is SUCCESS, and the driver-info card is hidden for drivers.
     */
    private void setVisibleOrGone() {
        //公共
        mLlOperateOrder.setVisibility(View.GONE);
        mRlDetail.setVisibility(View.VISIBLE);
        mIvContactEdit.setVisibility(View.GONE);
        mCardView.setCardElevation(0);
        mCardViewDriverMsg.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.GONE : View.VISIBLE);
        if (UserPreferences.getInstance(mContext).roleIsCustomer() && orderState.equals("SUCCESS")) {
            llDrawBill.setVisibility(View.VISIBLE);
        }
        mLlDriverTip.setVisibility(View.GONE);
        if (isSelf) {
            llKaipiaofei.setVisibility(View.GONE);
        }
    }

    /*
    适配滚动,底部和顶部的分成需要聚合
     */
    private void adaptationScroll() {
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0, so the service bar reports its
        // natural height. That height becomes the scroll view's bottom margin, and the scrolled
        // content then ends above the bar instead of under it. Both views' layout params are cast
        // to RelativeLayout.LayoutParams, so both need a RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlServiceLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        mRlServiceLayout.setLayoutParams(layoutParams);
        mRlServiceLayout.measure(0, 0);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mSpringScrollView.getLayoutParams();
        layoutParams2.bottomMargin = mRlServiceLayout.getMeasuredHeight();
        mSpringScrollView.setLayoutParams(layoutParams2);
    }

    /**
     * Each click goes through an RxView stream handed to addComposite. throttleFirst keeps the
     * first click and drops any further clicks in the next second (500 ms where noted), which
     * prevents the same screen opening twice. The filters below read mOrderResponse at click time.
     */
    private void setClickListener() {
        //返回按钮
        addComposite(RxView.clicks(ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> AppManager.getAppManager().finishActivity()));
        //需要进行post标识该条未读已经点击
        addComposite(RxView.clicks(rlChat)
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter(it1 -> {
                    // A chat tap passes only when the order has loaded and the IM login has
                    // succeeded; otherwise it shows a toast and stops there. A passing tap posts
                    // an EventMsg carrying the "position" extra, which none of this class's
                    // launchers put, so it defaults to -1, together with the launch orderState.
                    if (mOrderResponse != null && IM_ACCOUNT_LOGIN) {
                        return true;
                    } else {
                        ToastManager.showToast("连接失败请检查网络");
                        return false;
                    }
                })
                .subscribe(it -> {
                    EventBus.getDefault().post(new EventMsg(false, getIntent().getIntExtra("position", -1), orderState, false));
                    flushUnreadMsg();
                    //初始化IM
                    initIM(mOrderResponse.getChatRoomId());

                }));
        //点击费用明细
        addComposite(RxView.clicks(mCostDetailLl)
                .filter(it -> mOrderResponse.getBasicFreight() > 0)
                .subscribe(aVoid -> showPop()));
        // The two cost rows open different sheets. The freight sheet opens only when basic freight
        // is above zero, and the driver-pay sheet only when giveDriver is above zero. These
        // conditions match the visibility of the detail arrows set in setDriverContent and
        // showDriverContent.
        addComposite(RxView.clicks(mCostDetailLl2)
                .filter(it -> mOrderResponse.getGiveDriver() > 0)
                .subscribe(aVoid -> showPop2()));
        /*
            服务号码打电话
         */
        addComposite(RxView.clicks(mRlServiceSub)
                .filter(obj -> {
                    // An empty customer-service number shows a toast and stops the stream, so the
                    // call dialog is never built with "tel:" and nothing after it.
                    if (TextUtils.isEmpty(mOrderResponse.getCsMobile())) {
                        ToastManager.showToast("无效号码");
                        return false;
                    }
                    return true;
                })
                .subscribe(aVoid -> {
                    showCallDialog(mOrderResponse.getCsMobile());
                }));
        /*
            司机号码打电话
         */
        addComposite(RxView.clicks(mRlDriverPhone)
                .filter(obj -> {
                    // Covers both a missing driver object and an empty mobile number. Either case
                    // shows the same toast and never reaches showCallDialog.
                    if (mOrderResponse.getDriver() == null || TextUtils.isEmpty(mOrderResponse.getDriver().getMobile())) {
                        ToastManager.showToast("无效号码");
                        return false;
                    }
                    return true;
                })
                .subscribe(aVoid -> {
                    showCallDialog(mOrderResponse.getDriver().getMobile());
                }));
        /*
          发车电子单照
         */
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            // Drivers are chosen once, at creation, and the filter checks the role again at each
            // click. Drivers reach SelectPictureActivity even when every list is empty, because
            // only the non-driver branch runs checkDataDepart and checkDataReceive. The trailing
            // 1L marks depart photos and 2L marks receipt photos. The inspection note is read when
            // the click fires.
            addComposite(RxView.clicks(mRlDepartParticularPaper)
                    .filter(obj -> {
                        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                            return true;

                        } else {
                            return false;
                        }
                    })
                    .subscribe(aVoid -> {
                        //TODO 应该是动态的 构造数组
                        SelectPictureActivity.goToThisActivity(mContext, orderId, departLists1,
                                departLists2, departLists3, departLists4, departLists5, departLists6, departLists,
                                mOrderResponse.getDepartInspection().getNote(), 1L);
                    }));
            addComposite(RxView.clicks(mRlReceiveParticularPaper)
                    .filter(obj -> {
                        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                            return true;

                        } else {
                            return false;
                        }
                    })
                    .subscribe(aVoid -> {
                        SelectPictureActivity.goToThisActivity(mContext, orderId, receiveLists1,
                                receiveLists2, receiveLists3, receiveLists4, receiveLists5, receiveLists6, receiveLists,
                                mOrderResponse.getReceiptInspection().getNote(), 2L);
                    }));
        } else {
            // Non-driver taps also pass through checkDataDepart, so they open the picture screen
            // only when at least one depart photo exists; otherwise the check shows its toast.
            addComposite(RxView.clicks(mRlDepartParticularPaper)
                    .filter(obj -> {
                        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                            return false;

                        } else {
                            return true;
                        }
                    })
                    .filter(obj -> checkDataDepart())
                    .subscribe(aVoid -> {
                        //TODO 应该是动态的 构造数组
                        SelectPictureActivity.goToThisActivity(mContext, orderId, departLists1,
                                departLists2, departLists3, departLists4, departLists5, departLists6, departLists,
                                mOrderResponse.getDepartInspection().getNote(), 1L);
                    }));
            /*
     *接车车电子单照
     */
            addComposite(RxView.clicks(mRlReceiveParticularPaper)
                    .filter(obj -> {
                        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                            return false;
                        } else {
                            return true;
                        }
                    })
                    .filter(obj -> checkDataReceive())
                    .subscribe(aVoid -> {
                        SelectPictureActivity.goToThisActivity(mContext, orderId, receiveLists1,
                                receiveLists2, receiveLists3, receiveLists4, receiveLists5, receiveLists6, receiveLists,
                                mOrderResponse.getReceiptInspection().getNote(), 2L);
                    }));
        }
        /*
        展开更多
         */
        addComposite(RxView.clicks(mIvMore)
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter(obj -> !lookMore)
                .subscribe(aVoid -> {
                    // Expanding only goes one way: the arrow is hidden and its bounce animation
                    // stopped, and the filter on lookMore blocks repeats until onResume resets it.
                    lookMore = true;
                    mIvMore.setVisibility(View.GONE);
                    mIvMore.clearAnimation();
                    mOrderDriverOtherLl.setVisibility(View.VISIBLE);
                }));


        // An invoice status of "INVOICE_APPLICATION" opens InvoicingActivity in mode 1. Any other
        // status opens InvoicingActivity2 with the order's ad photo and link. getInvoiceStatus()
        // must be non-null here, since equals is called on it. The desire id is turned into a
        // string with "" + id.
        llInvoicing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderResponse.getInvoiceStatus().equals("INVOICE_APPLICATION")) {
                    InvoicingActivity.goToThisActivity(mContext, 1, "" + mOrderResponse.getDesireId());
                } else {
                    InvoicingActivity2.goToThisActivity(mContext, mOrderResponse.getAdvertisPhoto(), mOrderResponse.getAdvertisLinks(), "" + mOrderResponse.getDesireId());
                }

            }
        });

        addComposite(RxView.clicks(tvBill)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> showBillDiaklog()));

    }

    private void showBillDiaklog() {

        // The message embeds a fixed service number. The first listener only dismisses the dialog,
        // and the second is the call handler described below. Nothing here depends on the order
        // data.
        AlertDialogUtils.showBill(mActivity, "", "该订单已完成，如需开票请 " + "联系客服" + "400-000-0000", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // ACTION_CALL needs the CALL_PHONE permission. A failure is printed and shown as a
                // toast, and the dialog closes.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "400-000-0000");
                    intent.setData(data);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.showToast("拨打电话失败");
                }
            }


        });
    }


    /**
     * 检查发车单数据
     */
    private Boolean checkDataDepart() {

        // Returns false, with a toast, only when all seven depart lists are null or empty; a
        // single photo in any one of them is enough. Example: with only departLists5 holding a
        // frame photo, the result is true and the picture screen opens.
        if ((departLists == null || departLists.size() == 0) &&
                (departLists1 == null || departLists1.size() == 0) &&
                (departLists2 == null || departLists2.size() == 0) &&
                (departLists3 == null || departLists3.size() == 0) &&
                (departLists4 == null || departLists4.size()== 0) &&
                (departLists5 == null || departLists5.size() == 0) &&
                (departLists6 == null || departLists6.size() == 0)) {
            Toast.makeText(mContext, "暂无发车单照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 检查接车数据
     */
    private Boolean checkDataReceive() {
        // Same rule as checkDataDepart, applied to the seven receipt lists and with its own toast
        // text.
        if ((receiveLists == null || receiveLists.size() == 0) &&
                (receiveLists1 == null || receiveLists1.size() == 0) &&
                (receiveLists2 == null || receiveLists2.size() == 0) &&
                (receiveLists3 == null || receiveLists3.size() == 0) &&
                (receiveLists4 == null || receiveLists4.size() == 0) &&
                (receiveLists5 == null || receiveLists5.size() == 0) &&
                (receiveLists6== null || receiveLists6.size() == 0)) {
            Toast.makeText(mContext, "暂无接车单照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * The sheet is rebuilt before anything is shown, so its content always reflects the latest
     * mOrderResponse. If the driver-pay sheet is open, its arrow is turned back with
     * btn_rotate_anim_2 and it is dismissed. The freight arrow then turns with btn_rotate_anim_1
     * as this sheet opens.
     */
    private void showPop() {


        createBottomSheetDialog();
        if (bottomSheetDialog2 != null && bottomSheetDialog2.isShowing()) {
            PubResourceStrCompare.startAnim(mIvDetail2, mActivity, R.anim.btn_rotate_anim_2, 2);
            bottomSheetDialog2.dismiss();
        }
        if (!bottomSheetDialog.isShowing()) {
            PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_1, 1);
            bottomSheetDialog.show();
        }
    }

    /**
     * Mirror of showPop. It closes an open freight sheet and turns its arrow back, then opens the
     * driver-pay sheet and turns that arrow.
     */
    private void showPop2() {


        createBottomSheetDialog2();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2);
            bottomSheetDialog.dismiss();
        }
        if (!bottomSheetDialog2.isShowing()) {
            PubResourceStrCompare.startAnim(mIvDetail2, mActivity, R.anim.btn_rotate_anim_1, 1);
            bottomSheetDialog2.show();
        }
    }

    /**
     * 获取弹窗视图
     */
    private void createBottomSheetDialog2() {
        // Inflates detail_item_cost2 anew and moves the unbound dialog fields onto its views.
        // Cancelling the sheet turns the arrow back. showDialogContent2 runs last because it
        // writes into the views just looked up.
        bottomSheetDialog2 = new BottomSheetDialog(this);
        View dialogView2 = View.inflate(mContext, R.layout.detail_item_cost2, null);

        mDetailCostItemLl2 = (LinearLayout) dialogView2.findViewById(R.id.detail_cost_item_ll2);
        mTvBaseDetailName2 = (TextView) dialogView2.findViewById(R.id.tv_base_detail_name);
        mCostBaseDetailTv2 = (TextView) dialogView2.findViewById(R.id.cost_base_detail_tv);

        rl1 = (RelativeLayout) dialogView2.findViewById(R.id.rl_1);
        mRlLiabilityInsurance = (RelativeLayout) dialogView2.findViewById(R.id.rl_liabilityInsurance);
        mTvLiabilityInsurance = (TextView) dialogView2.findViewById(R.id.tv_liabilityInsurance);
        bottomSheetDialog2.setContentView(dialogView2);
        bottomSheetDialog2.setOnCancelListener(dialogInterface -> {
            PubResourceStrCompare.startAnim(mIvDetail2, mActivity, R.anim.btn_rotate_anim_2, 2);
        });
        showDialogContent2();
    }

    /**
     * The top row adds the liability premium back onto the driver's pay, and a second row shows
     * the premium as a deduction. Example: giveDriver 500 and premium 20 give "¥520.0元" and
     * "¥-20.0元". A zero premium hides the deduction row, and with no order at all the whole item
     * is hidden. The default locale decides the decimal separator.
     */
    private void showDialogContent2() {
        if (mOrderResponse != null) {
            mDetailCostItemLl2.setVisibility(View.VISIBLE);
            if (mOrderResponse.getGiveDriver() > 0) {
                mCostBaseDetailTv2.setText(String.format(Locale.getDefault(), "" + "¥%.1f元", mOrderResponse.getGiveDriver() + mOrderResponse.getLiabilityInsurancePremium()));
            } else {
                rl1.setVisibility(View.GONE);
            }
            if (mOrderResponse.getLiabilityInsurancePremium() != 0) {
                mRlLiabilityInsurance.setVisibility(View.VISIBLE);
                mTvLiabilityInsurance.setText(String.format(Locale.getDefault(), "" + "¥-%.1f元", mOrderResponse.getLiabilityInsurancePremium()));
            } else {
                mRlLiabilityInsurance.setVisibility(View.GONE);
            }
        } else {
            mDetailCostItemLl2.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as createBottomSheetDialog2 for the freight sheet. It looks up the base, model,
     * check, deposit, insurance, invoice, red-envelope and discount rows, and cancelling turns
     * mIvDetail back.
     */
    private void createBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = View.inflate(mContext, R.layout.detail_item_cost, null);

        mDetailCostItemLl = (LinearLayout) dialogView.findViewById(R.id.detail_cost_item_ll);
        mDetailCostAllLl = (LinearLayout) dialogView.findViewById(R.id.detail_cost_all_ll);
        mCostBaseDetailName = (TextView) dialogView.findViewById(R.id.tv_base_detail_name);
        mCostBaseDetailTv = (TextView) dialogView.findViewById(R.id.cost_base_detail_tv);

        mCostModelDetailRl = (RelativeLayout) dialogView.findViewById(R.id.cost_model_detail_rl);
        mCostModelDetailTv = (TextView) dialogView.findViewById(R.id.cost_model_detail_tv);
        mCostModelDetailTypeTv = (TextView) dialogView.findViewById(R.id.cost_model_detail_type_tv);

        mCostCheckDetailRl = (RelativeLayout) dialogView.findViewById(R.id.cost_check_detail_rl);
        mCostCheckDetailTv = (TextView) dialogView.findViewById(R.id.cost_check_detail_tv);

        yufukuan_rl = (RelativeLayout) dialogView.findViewById(R.id.yufukuan_rl);
        cost_yufukuan_tv = (TextView) dialogView.findViewById(R.id.cost_yufukuan_tv);


        baoxianRl1 = (RelativeLayout) dialogView.findViewById(R.id.baoxian_rl1);
        baoxian_tv1 = (TextView) dialogView.findViewById(R.id.baoxian_tv1);

        fapiao_rl1 = (RelativeLayout) dialogView.findViewById(R.id.fapiao_rl1);
        fapiao_tv1 = (TextView) dialogView.findViewById(R.id.fapiao_tv1);


        mCostRedDetailRl = (RelativeLayout) dialogView.findViewById(R.id.cost_red_detail_rl);
        mCostRedDetailTv = (TextView) dialogView.findViewById(R.id.cost_red_detail_tv);

        mCostWelfareDetailRl = (RelativeLayout) dialogView.findViewById(R.id.cost_welfare_detail_rl);
        mCostWelfareDetailTv = (TextView) dialogView.findViewById(R.id.cost_welfare_detail_tv);


        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setOnCancelListener(dialogInterface -> {
            PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2);
        });
        showDialogContent();
    }

    /**
     * Customers, and managers viewing their own order, get an itemized list: freight from
     * getFreight2, then deposit, insurance, discount, car check and red envelope, each shown only
     * when it applies. Everyone else sees a total from getFreight3 plus, when present, the
     * deposit. The sheet is inflated anew on each click, so rows this method never touches keep
     * their layout state.
     */
    private void showDialogContent() {
        if (mOrderResponse != null) {
            mDetailCostItemLl.setVisibility(View.VISIBLE);
            if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(this).getUserId() == mOrderResponse.getCustomerId())) {
                //是客户或者 是自己的单子 信息简单一点
                mCostBaseDetailName.setText("运费");
                // The first argument to getFreight2 tells whether the signed-in user is this
                // order's customer. The second and third give the order and its special trailer
                // model.
                mCostBaseDetailTv.setText(String.format(Locale.getDefault(), "" + "¥%s元", PubResourceStrCompare.getFreight2(UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId(), mOrderResponse, mOrderResponse.getSpecialTrailerModel())));
                if (mOrderResponse.getEarnest() > 0) {
                    yufukuan_rl.setVisibility(View.VISIBLE);
                    // The deposit is shown negative with one decimal and, in this branch, without
                    // the 元 suffix. Example: earnest 100 gives "-¥100.0".
                    cost_yufukuan_tv.setText(String.format(Locale.getDefault(), "" + "-¥%.1f", mOrderResponse.getEarnest()));
                } else {
                    yufukuan_rl.setVisibility(View.GONE);
                }
                if (mOrderResponse.getPremium() > 0) {
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                    baoxianRl1.setVisibility(View.VISIBLE);
                    // %.0f rounds half up. Example: premium 35.5 gives "¥36元". The row also makes
                    // the all-costs block visible.
                    baoxian_tv1.setText(String.format(Locale.getDefault(), "" + "¥%.0f元", mOrderResponse.getPremium()));
                } else {
                    baoxianRl1.setVisibility(View.GONE);
                }
                //优惠
                if (mOrderResponse.getPreferentialFee() > 0) {
                    mCostWelfareDetailRl.setVisibility(View.VISIBLE);
                    // The discount row is only ever made visible here, never hidden, so with no
                    // discount it stays as the freshly inflated layout has it.
                    mCostWelfareDetailTv.setText(String.format(Locale.getDefault(), "" + "-¥%.0f元", mOrderResponse.getPreferentialFee()));
                }
                //验车
                if (mOrderResponse.isNeedCarChecking()) {
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                    mCostCheckDetailRl.setVisibility(View.VISIBLE);
                    mCostCheckDetailTv.setText(String.format(Locale.getDefault(), "" + "¥%.0f元", mOrderResponse.getValidateTheCarPrice()));
                } else {
                    mCostCheckDetailRl.setVisibility(View.GONE);
                }
                //红包
                if (mOrderResponse.getRedEnvelopesFee() > 0) {
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                    mCostRedDetailRl.setVisibility(View.VISIBLE);
                    mCostRedDetailTv.setText(String.format(Locale.getDefault(), "" + "¥%.1f元", mOrderResponse.getRedEnvelopesFee()));
                } else {
                    mCostRedDetailRl.setVisibility(View.GONE);
                }
            } else {
                // Non-owners see a single total. The deposit row is shown when earnest is above
                // zero and otherwise left as the layout has it.
                mCostBaseDetailName.setText("总额");
                mCostBaseDetailTv.setText(String.format(Locale.getDefault(), "" + "¥%s元", PubResourceStrCompare.getFreight3(UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId(), mOrderResponse, mOrderResponse.getSpecialTrailerModel())));
                if (mOrderResponse.getEarnest() > 0) {
                    yufukuan_rl.setVisibility(View.VISIBLE);
                    cost_yufukuan_tv.setText(String.format(Locale.getDefault(), "" + "-¥%.1f元", mOrderResponse.getEarnest()));
                }
            }
        } else {
            mDetailCostItemLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lookMore = false;
        onLoad();
    }

    /**
     * 上传付款凭证字样 底部点击方法
     */
    private void setVoucherType() {
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line. Clicking stops the arrow animation
        // and opens PayVoucherActivity with the current order.
        mTvUploadVoucher.setText("上传支付凭证");
        mTvUploadVoucher.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvUploadVoucher.getPaint().setAntiAlias(true);
        addComposite(RxView.clicks(mTvUploadVoucher)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    mIvMore.clearAnimation();
                    PayVoucherActivity.goToThisActivity(mActivity, mOrderResponse);
                }));
    }

    /**
     * The seven-step timeline goes only to the order's own customer when that user is not a
     * driver; everyone else gets the three-step one. In the seven-step branch, a state outside the
     * switch leaves index at -1, and setCurrentStep is not called.
     */
    private void setStep() {
        int index = -1;
        if (UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId() && !UserPreferences.getInstance(mContext).roleIsDriver()) {
            mStepView.setTitles(stepOthers);
            mStepView.setPadding(50, 50, 20, 10);
            switch (orderState) {
                case "START":
                    index = 0;
                    break;
                case "LOADED":
                    index = 1;
                    break;
                case "RECEIVED":
                    index = 2;
                    break;
                case "WAIT_AUDIT":
                    index = 3;
                    break;
                case "AUDIT_FAIL":
                    index = 4;
                    break;
                case "WAIT_PAY":
                    index = 5;
                    break;
                case "SUCCESS":
                    index = 6;
                    break;
            }
            switch (index) {
                case 0:
                    mStepView.setCurrentStep(0);
                    break;
                case 1:
                    mStepView.setCurrentStep(1);
                    break;
                case 2:
                    mStepView.setCurrentStep(2);
                    break;
                case 3:
                    mStepView.setCurrentStep(3);
                    break;
                case 4:
                    mStepView.setCurrentStep(4);
                    break;
                case 5:
                    mStepView.setCurrentStep(5);
                    break;
                case 6:
                    mStepView.setCurrentStep(6);
                    break;
            }
        } else {
            // In the three-step branch START and LOADED both show step 0 and SUCCESS shows step 2.
            // Any other state, such as RECEIVED, leaves index at -1 and falls into the default
            // case, which shows step 1.
            mStepView.setTitles(steps);
            switch (orderState) {
                case "START":
                    index = 0;
                    break;
                case "LOADED":
                    index = 1;
                    break;
                case "SUCCESS":
                    index = 2;
                    break;
            }
            switch (index) {
                case 0:
                    mStepView.setCurrentStep(0);
                    break;
                case 1:
                    mStepView.setCurrentStep(0);
                    //添加收车验证按钮
                    if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                        rlUpdate.setVisibility(View.VISIBLE);
                        tvUpdate.setText("收车验证");
                        rlUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckCarActivity.goToThisActivity(OrderSubDetailActivity.this, orderId);
                            }
                        });
                    }

                    break;
                case 2:
                    mStepView.setCurrentStep(2);
                    break;
                default://首先还是进行中
                    mStepView.setCurrentStep(1);
                    break;
            }
        }
    }

    /**
     * 获取正常成功状态
     */
    private View getSuccessView() {
        return View.inflate(this, R.layout.activity_order_sub_detail, null);
    }

    /**
     * 请求数据
     */
    private void onLoad() {
        // Without a connection no request is made and the error view is shown at once.
        if (ConnectityUtils.isNetworkConnected(mContext)) {
            doOrderDetailRequest();
        } else {
            stateLayout.showErrorView();
        }
    }

    /**
     * Fills the whole screen from mOrderResponse and runs on every completed load. The order of
     * work is: timeline, role-specific cards, common route and cost fields, cost totals by role,
     * service bar, then status-dependent sections, and finally the manager's action. A null order
     * shows the error view instead.
     */
    private void setDriverContent() {

        //保存CarFrameTimes到SharedPreferences
        if (mOrderResponse != null) {

            // Stores the order's car-frame time as a long under "CarFrameTimes" in the private
            // "User" preferences file. commit writes synchronously.
            SharedPreferences getSp = getApplicationContext().getSharedPreferences("User", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = getSp.edit();
            editor.putLong("CarFrameTimes", mOrderResponse.getCarFrameTime());
            Log.e("CarFrameTimes", mOrderResponse.getCarFrameTime() + "存");
            editor.commit();//提交修改
            editor.commit();//提交修改

            setStep();
            // Drivers and built-in accounts skip setOtherContent, so they get neither the
            // driver-info card nor the contact-edit action from it.
            if (UserPreferences.getInstance(mContext).roleIsDriver() || UserPreferences.getInstance(mContext).isBuiltIn()) {
                // 司机或内置账号不显示其他内容
            } else {
                setOtherContent();
            }
            //公共区域
            mTvVehicleType.setText(mOrderResponse.getCarModel());
            //装车时间
            mTvLoadingTime.setCompoundDrawables(null, null, null, null);
            mTvLoadingTime.setText(String.format(Locale.getDefault(), "装车：%s", DateUtils.longToStrDaGai(mOrderResponse.getDueDate())));
            //地址
            setLocation();
            //里程
            mTvMileage.setText(String.format(Locale.getDefault(), "%dkm", (int) mOrderResponse.getDistance()));
            //计价类型
            if (!TextUtils.isEmpty(mOrderResponse.getRouteType())) {
                // When the route type equals OrderConstants.types[0], the label shown is
                // strsType[1]; any other non-empty type shows strsType[0]. An empty route type
                // leaves the label as it was.
                mTvCostType.setText(mOrderResponse.getRouteType().equals(OrderConstants.types[0]) ? OrderConstants.strsType[1] : OrderConstants.strsType[0]);
            }
            //滚动部分
            mTvScooterType.setText(TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel()) ? "未选车型" : mOrderResponse.getSpecialTrailerModel());
            //验车
            mTvValidateCar.setText(mOrderResponse.isNeedCarChecking() ? "验车打款" : "无验车打款");
            //红包
            mTvRedEnvelopes.setText(mOrderResponse.getRedEnvelopesFee() > 0 ? "红包" : "无红包");

            //区分费用总额
            if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
                mCostDetailLl2.setVisibility(View.GONE);
                // The premium is cast to long before it is passed on, which drops the fraction:
                // 35.9 becomes 35.
                mTvCost.setText(String.format(Locale.getDefault(), "" + "¥%s元", PubResourceStrCompare.getTotalCost3(mOrderResponse, mOrderResponse.getSpecialTrailerModel(), mOrderResponse.isNeedCarChecking(), mOrderResponse.isBuyInsurance(), (long) mOrderResponse.getPremium())));
            } else {
                // Non-customers split three ways. Drivers get the driver-pay row through
                // showDriverContent. A manager who owns the order gets the customer's total with
                // the driver row hidden. Any other manager gets the driver layout.
                if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                    showDriverContent();


                } else if (UserPreferences.getInstance(this).getUserId() == mOrderResponse.getCustomerId()) {
                    mCostDetailLl2.setVisibility(View.GONE);
                    mTvCost.setText(String.format(Locale.getDefault(), "" + "¥%s元", PubResourceStrCompare.getTotalCost3(mOrderResponse, mOrderResponse.getSpecialTrailerModel(), mOrderResponse.isNeedCarChecking(), mOrderResponse.isBuyInsurance(), (long) mOrderResponse.getPremium())));
                } else {
                    showDriverContent();
                }
            }
            //服务号码
            mRlServiceLayout.setVisibility(TextUtils.isEmpty(mOrderResponse.getCsMobile()) ? View.GONE : View.VISIBLE);
            // Runs only when a service number exists. The scroll margin is then fitted to the
            // service bar's height, and the nickname, if present, is formatted into the label.
            if (!TextUtils.isEmpty(mOrderResponse.getCsMobile())) {
                adaptationScroll();
                mTvServiceNumber.setText(TextUtils.isEmpty(mOrderResponse.getCsNickname()) ? "" : String.format("%s号客服", mOrderResponse.getCsNickname()));
            }

            //运费的div判断了就免去了在下面进行判断
            mTvCostDetail.setVisibility(mOrderResponse.getBasicFreight() > 0 ? View.VISIBLE : View.GONE);
            // Both the freight detail text and its arrow appear only when basic freight is above
            // zero, the same condition the cost-detail click filter uses.
            mIvDetail.setVisibility(mOrderResponse.getBasicFreight() > 0 ? View.VISIBLE : View.GONE);

            //司机角色
            if ((UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId()) || UserPreferences.getInstance(mContext).roleIsDriver()) {

                // This is the carrier side: drivers, and managers not viewing their own order. The
                // extra driver section is expanded for every status except SUCCESS, the expand
                // arrow is hidden, and the tip row opens the standard instructions screen.
                mOrderDriverOtherLl.setVisibility(mOrderResponse.getStatus().equals("SUCCESS") ? View.GONE : View.VISIBLE);
                mIvMore.setVisibility(View.GONE);

                mLlDriverTip.setVisibility(View.VISIBLE);
                addComposite(RxView.clicks(mLlDriverTip)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(aVoid -> {
                            InstructionsActivity.goToThisActivity(mContext, "INSTRUCTION_STANDARD");
                        }));
            }
            //客户
            if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId())) {

                // On the customer side the extra section is expanded only for START. In every
                // status other than START and SUCCESS it stays collapsed, and the arrow is shown
                // and set bouncing.
                mOrderDriverOtherLl.setVisibility((mOrderResponse.getStatus().equals("START")) ? View.VISIBLE : View.GONE);
                mIvMore.setVisibility((mOrderResponse.getStatus().equals("START") || mOrderResponse.getStatus().equals("SUCCESS")) ? View.GONE : View.VISIBLE);
                if (!(mOrderResponse.getStatus().equals("START") || mOrderResponse.getStatus().equals("SUCCESS"))) {
                    setAnim();
                }
            }
            // Only a manager who owns the order and whose launch state is RECEIVED reaches this
            // call. querySuccess also calls setPaymentPortal for every role, and both calls do
            // nothing unless the order's pay switch is on.
            if (orderState.equals("RECEIVED") && UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId()) {
                //设置线上支付入口
                setPaymentPortal();
            }

            if (!TextUtils.isEmpty(mOrderResponse.getStatus())) {
                // A SUCCESS order shows only the paid label, with the pay-to-driver channel
                // prefixed or nothing if it is empty; owners and carriers get different suffixes.
                // Any other status fills contacts, photos and, for owners, insurance.
                if (mOrderResponse.getStatus().equals("SUCCESS")) {
                    //已经结算 tv设置为已结算
                    mTvUploadVoucher.setVisibility(View.VISIBLE);
                    if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId())) {
                        mTvUploadVoucher.setText(String.format("%s已付司机", TextUtils.isEmpty(mOrderResponse.getPayToDriverChannel()) ? "" : mOrderResponse.getPayToDriverChannel()));
                    } else {
                        if (UserPreferences.getInstance(mContext).roleIsDriver() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId())) {
                            mTvUploadVoucher.setText(String.format("%s已付", TextUtils.isEmpty(mOrderResponse.getPayToDriverChannel()) ? "" : mOrderResponse.getPayToDriverChannel()));
                        }
                    }
                } else {
                    mTvUploadVoucher.setVisibility(View.INVISIBLE);
                    //设置共用布局
                    setCommonContent();
                    //设置照片 新版设置车架号的照片
                    if (mOrderResponse.getDepartInspection() != null) {
                        setDepartParticularPaper();
                    }
                    if (mOrderResponse.getReceiptInspection() != null) {
                        setReceiveParticularPaper();
                    }
                    if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId())) {
                        initInsuranceMsg();
                        setInsuranceMsg();
                    }
                }
                //未结算 tv
                if (mOrderResponse.getStatus().equals("RECEIVED") || mOrderResponse.getStatus().equals("AUDIT_FAIL")) {
                    mTvUploadVoucher.setVisibility(View.VISIBLE);
                    setVoucherType();
                }
            }
            // This runs last because choosing between the customer and driver action needs the
            // loaded customer id.
            setManagerRightMsg();
        } else {
            //暂无数据
            stateLayout.showErrorView();
        }
    }

    private void showDriverContent() {
        // When the order has a deposit, the total comes from getTotalCost3ForDriver; without one
        // it comes from the same getTotalCost3 the customer view uses.
        mCostDetailLl2.setVisibility(mOrderResponse.getGiveDriver() > 0 ? View.VISIBLE : View.GONE);
        mTvCost2.setText(String.format(Locale.getDefault(), "" + "¥%.1f元", mOrderResponse.getGiveDriver()));

        if (mOrderResponse.getEarnest() > 0) {
            mTvCost.setText(String.format(Locale.getDefault(), "" + "¥%s元", PubResourceStrCompare.getTotalCost3ForDriver(mOrderResponse, mOrderResponse.getSpecialTrailerModel(), mOrderResponse.isNeedCarChecking(), mOrderResponse.isBuyInsurance(), (long) mOrderResponse.getPremium())));
        } else {
            mTvCost.setText(String.format(Locale.getDefault(), "" + "¥%s元", PubResourceStrCompare.getTotalCost3(mOrderResponse, mOrderResponse.getSpecialTrailerModel(), mOrderResponse.isNeedCarChecking(), mOrderResponse.isBuyInsurance(), (long) mOrderResponse.getPremium())));
        }
    }

    /**
     * 司机设置侧边栏信息
     */
    private void setDriverRightMsg() {
        // Only a SUCCESS launch state gives the driver an action, the evaluate button. It passes
        // the order as it stands at click time.
        if (orderState.equals("SUCCESS")) {
            rlUpdate.setVisibility(View.VISIBLE);
            tvUpdate.setText("评价");
            addComposite(RxView.clicks(rlUpdate)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        //评价
                        EvaluateActivity.goToThisActivity(mActivity, mOrderResponse, true);

                    }));
        }
    }


    /*
    设置线上支付入口
 */
    private void setPaymentPortal() {
        //添加支付字眼
        if (!mOrderResponse.isPaySwitch()) {
            return;
        }
        // Reached only when the order's pay switch is on. rlUpdate is shared with the evaluate and
        // receive-check actions, so whichever call sets tvUpdate last decides the label shown.
        rlUpdate.setVisibility(View.VISIBLE);

        tvUpdate.setText("支付运费");
        addComposite(RxView.clicks(rlUpdate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    //支付
                    FinishPaymentActivity.goToThisActivity(mActivity, mOrderResponse);
                }));
    }

    private void setCustomerRightMsg() {
        // Only SUCCESS matters for customers. In any other state rlUpdate keeps its layout
        // visibility.
        switch (orderState) {
            case "SUCCESS":
                rlUpdate.setVisibility(View.VISIBLE);
                tvUpdate.setText("评价");
                addComposite(RxView.clicks(rlUpdate)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            //评价
                            EvaluateActivity.goToThisActivity(mActivity, mOrderResponse, true);
                        }));
                break;
        }
    }

    private void setManagerRightMsg() {
        // Non-managers are already handled by initRightMsg at creation. For a manager, owning the
        // order picks the customer action, and otherwise the driver action applies.
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            if (UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId()) {
                //客户
                setCustomerRightMsg();
            } else {
                //司机
                setDriverRightMsg();
            }
        }
    }

    private void initInsuranceMsg() {
        // Copies the order's insurance fields into one InsuranceMsg for the edit screen. The fifth
        // argument is true only when the car-frame value is non-empty.
        insuranceMsg = new InsuranceMsg(mOrderResponse.getCarInsurance(), mOrderResponse.getPremium(),
                mOrderResponse.getCarFrame(), true, !TextUtils.isEmpty(mOrderResponse.getCarFrame()), mOrderResponse.getCarFrameNo(),
                mOrderResponse.getPolicyId(), mOrderResponse.getPolicyFilePath(), mOrderResponse.getCarFrameTime());
    }

    /**
     * The success row follows isSuccessfulInsurance. Both entries behave the same way: more than
     * one policy (getCountPingAn() > 1) opens the list screen, and otherwise the single editor
     * opens for result, with request code 1026 and the insuranceMsg built just before.
     */
    private void setInsuranceMsg() {
        mInsuranceCustomer.setVisibility(View.VISIBLE);
        initInsuranceEdit(mOrderResponse.isSuccessfulInsurance());
        if (mOrderResponse.isSuccessfulInsurance()) {
            mRlInsuranceSuccess.setVisibility(View.VISIBLE);
        } else {
            mRlInsuranceSuccess.setVisibility(View.GONE);
        }
        addComposite(RxView.clicks(mRlEditOrLook)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    needrefresh = true;
                    if (mOrderResponse.getCountPingAn() > 1) {
                        InsureListActivity.start(mActivity, mOrderResponse.getId(), mOrderResponse.getStatus(), mOrderResponse.isSuccessfulInsurance());
                    } else {
                        InsuranceMsgActivity.startForResoult(1026, mActivity, mOrderResponse.getId(), insuranceMsg
                                , mOrderResponse.getStatus(), mOrderResponse.getCarFrameTime(), mOrderResponse.isSuccessfulInsurance());
                    }
                }));
        addComposite(RxView.clicks(mLlEditOrLook2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    needrefresh = true;
                    if (mOrderResponse.getCountPingAn() > 1) {
                        InsureListActivity.start(mActivity, mOrderResponse.getId(), mOrderResponse.getStatus(), mOrderResponse.isSuccessfulInsurance());
                    } else {
                        InsuranceMsgActivity.startForResoult(1026, mActivity, mOrderResponse.getId(), insuranceMsg
                                , mOrderResponse.getStatus(), mOrderResponse.getCarFrameTime(), mOrderResponse.isSuccessfulInsurance());
                    }
                }));

    }

    private void initInsuranceEdit(boolean isSuccessfulInsurance) {

        //start和isSuccessfulInsurance 看的是保险信息
        mTvEditOrLook.setText((isSuccessfulInsurance || !orderState.equals("START")) ? "轿运险信息" : "编辑轿运险信息");
        mTvEditOrLook.getPaint().setAntiAlias(true);
    }

    private void setAnim() {
        // The bounce is stopped by the expand click, onStop and onDestroy.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.down_anim);
        mIvMore.startAnimation(anim);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIvMore.clearAnimation();
    }

    private void setOtherContent() {

        // The badge is hidden when the signed-in user is this order's customer.
        mIvYun.setVisibility(UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId() ? View.GONE : View.VISIBLE);
        // On SUCCESS only a manager who does not own the order keeps the driver card. Before
        // SUCCESS the card is always filled. Owners in START also get the contact editor, opened
        // for result with code 1022. Its size filter passes because setDriverContent fills
        // contactModelList through setCommonContent after this method returns.
        if (orderState.equals("SUCCESS")) {
            if (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId()) {
                setmCardViewDriverMsg();
            } else {
                mCardViewDriverMsg.setVisibility(View.GONE);
            }
        } else {
            setmCardViewDriverMsg();
            if (UserPreferences.getInstance(mContext).roleIsCustomer() || UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId()) {
                if (orderState.equals("START")) {
                    mIvContactEdit.setVisibility(View.VISIBLE);
                    addComposite(RxView.clicks(mRlContactInfo)
                            .filter(obj -> contactModelList.size() > 0)
                            .subscribe(aVoid -> {
                                ContactInformationActivity.goToThisActivityForResult(mActivity, contactModelList, 1022, orderId, -1000);
                            }));
                }
            }


        }
    }

    /**
     * 是否显示带司机信息
     */
    public void setmCardViewDriverMsg() {
        // The card is shown even when no driver is attached. In that case the views keep their
        // layout text. Empty driver fields fall back to placeholder strings.
        mCardViewDriverMsg.setVisibility(View.VISIBLE);
        if (mOrderResponse.getDriver() != null) {
            GlideImageLoader.displayImg(mIvDriver, Settings.IMAGE_REQUEST_HOST + mOrderResponse.getDriver().getPhoto(), R.drawable.login_avatar);
            mTvDriverName.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getTrueName()) ? "司机" : mOrderResponse.getDriver().getTrueName());
            mTvDriverPhone.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getMobile()) ? "未知号码" : mOrderResponse.getDriver().getMobile());
            mTvDriverId.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getIdCardNo()) ? "未知身份证号" : mOrderResponse.getDriver().getIdCardNo());
            mTvDriverPlateNumber.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getTrailCarNumber()) ? "未知车牌" : mOrderResponse.getDriver().getTrailCarNumber());
            mTvVehicleTypes.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getShape()) ? "未知车辆类型" : mOrderResponse.getDriver().getShape());
            // A driver with GPS shows the raw latest address; otherwise province, city, county and
            // address are joined by StringUtils.formatStr. If the latest location is null, the
            // call throws and the catch shows the not-updated text. The location click is then
            // never registered, and when it is registered it only fires for GPS drivers.
            try {
                mTvDriverLocation.setText(mOrderResponse.getDriver().isInstallGps() ? mOrderResponse.getDriver().getLatestLoc().getAddress() :
                        StringUtils.formatStr(mOrderResponse.getDriver().getLatestLoc().getProvince(), mOrderResponse.getDriver().getLatestLoc().getCity(), mOrderResponse.getDriver().getLatestLoc().getCounty(), mOrderResponse.getDriver().getLatestLoc().getAddress()));
                addComposite(RxView.clicks(mTvDriverLocation)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .filter(obj -> mOrderResponse.getDriver() != null && mOrderResponse.getDriver().isInstallGps())
                        .subscribe(aVoid -> {
                            //司机位置
                            RoutePlanActivity.goToThisActivity(mActivity, mOrderResponse);
                        }));

            } catch (Exception e) {
                mTvDriverLocation.setText("司机位置未更新");
            }
        }
    }

    /**
     * 设置接车单照片的方法
     */
    private void setReceiveParticularPaper() {

        // All seven lists are cleared first, so reloading on each onResume replaces the URLs
        // instead of adding to them. Every stored entry is the image host followed by the photo
        // path.
        if (receiveLists != null && receiveLists.size() > 0) {
            receiveLists.clear();
        }
        if (receiveLists1 != null && receiveLists1.size() > 0) {
            receiveLists1.clear();
        }
        if (receiveLists2 != null && receiveLists2.size() > 0) {
            receiveLists2.clear();
        }
        if (receiveLists3 != null && receiveLists3.size() > 0) {
            receiveLists3.clear();
        }
        if (receiveLists4 != null && receiveLists4.size() > 0) {
            receiveLists4.clear();
        }
        if (receiveLists5 != null && receiveLists5.size() > 0) {
            receiveLists5.clear();
        }
        if (receiveLists6 != null && receiveLists6.size() > 0) {
            receiveLists6.clear();
        }

        if (mOrderResponse.getReceiptInspection().getOtherPhotos() != null) {
            for (String photo : mOrderResponse.getReceiptInspection().getLoadPhotos()) {
                receiveLists.add(Settings.IMAGE_REQUEST_HOST + photo);
            }
        }
        if (mOrderResponse.getReceiptInspection().getFrontPhoto() != null) {
            receiveLists1.add(Settings.IMAGE_REQUEST_HOST+ mOrderResponse.getReceiptInspection().getFrontPhoto());
        }
        if (mOrderResponse.getReceiptInspection().getBackPhoto() != null) {
            receiveLists2.add(Settings.IMAGE_REQUEST_HOST+ mOrderResponse.getReceiptInspection().getBackPhoto());
        }
        if (mOrderResponse.getReceiptInspection().getLeftPhoto() != null) {
            receiveLists3.add(Settings.IMAGE_REQUEST_HOST+  mOrderResponse.getReceiptInspection().getLeftPhoto());
        }
        if (mOrderResponse.getReceiptInspection().getRightPhoto() != null) {
            receiveLists4.add(Settings.IMAGE_REQUEST_HOST+ mOrderResponse.getReceiptInspection().getRightPhoto());
        }
        if (mOrderResponse.getReceiptInspection().getCarFramePhoto() != null) {
            receiveLists5.add(Settings.IMAGE_REQUEST_HOST+  mOrderResponse.getReceiptInspection().getCarFramePhoto());
        }
        if (mOrderResponse.getReceiptInspection().getDashboardPhoto() != null) {
            receiveLists6.add(Settings.IMAGE_REQUEST_HOST+  mOrderResponse.getReceiptInspection().getDashboardPhoto());
        }
    }


    /**
     * 设置发车单照片的方法
     */
    private void setDepartParticularPaper() {

        // Same clearing step as for the receipt lists. The lists are cleared in place and never
        // replaced, because the click handlers pass these same instances to the picture screen.
        if (departLists != null && departLists.size() > 0) {
            departLists.clear();
        }
        if (departLists1 != null && departLists1.size() > 0) {
            departLists1.clear();
        }
        if (departLists2 != null && departLists2.size() > 0) {
            departLists2.clear();
        }
        if (departLists3 != null && departLists3.size() > 0) {
            departLists3.clear();
        }
        if (departLists4 != null && departLists4.size() > 0) {
            departLists4.clear();
        }
        if (departLists5 != null && departLists5.size() > 0) {
            departLists5.clear();
        }
        if (departLists6 != null && departLists6.size() > 0) {
            departLists6.clear();
        }

        // The unnumbered depart list takes the extra (load) photos. The numbered lists take at most
        // one photo each.
        if (mOrderResponse.getDepartInspection().getLoadPhotos() != null) {
            for (String photo : mOrderResponse.getDepartInspection().getLoadPhotos()) {
                departLists.add(Settings.IMAGE_REQUEST_HOST + photo);
            }
        }
        if (mOrderResponse.getDepartInspection().getFrontPhoto() != null) {
            departLists1.add(Settings.IMAGE_REQUEST_HOST+ mOrderResponse.getDepartInspection().getFrontPhoto());
        }
        if (mOrderResponse.getDepartInspection().getBackPhoto() != null) {
            departLists2.add(Settings.IMAGE_REQUEST_HOST+ mOrderResponse.getDepartInspection().getBackPhoto());
        }
        if (mOrderResponse.getDepartInspection().getLeftPhoto() != null) {
            departLists3.add(Settings.IMAGE_REQUEST_HOST+  mOrderResponse.getDepartInspection().getLeftPhoto());
        }
        if (mOrderResponse.getDepartInspection().getRightPhoto() != null) {
            departLists4.add(Settings.IMAGE_REQUEST_HOST+ mOrderResponse.getDepartInspection().getRightPhoto());
        }
        if (mOrderResponse.getDepartInspection().getCarFramePhoto() != null) {
            departLists5.add(Settings.IMAGE_REQUEST_HOST+  mOrderResponse.getDepartInspection().getCarFramePhoto());
        }
        if (mOrderResponse.getDepartInspection().getDashboardPhoto() != null) {
            departLists6.add(Settings.IMAGE_REQUEST_HOST+  mOrderResponse.getDepartInspection().getDashboardPhoto());
        }

    }

    /**
     * 设置公共的内容
     */
    private void setCommonContent() {
        //添加联系人
        initContact();

        //备注
        mTvRemark.setText(TextUtils.isEmpty(mOrderResponse.getNote()) ? "" : mOrderResponse.getNote());
        //保险
        if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId())) {
            // This is the owner layout. The driver's own carrier coverage row appears only when it
            // is above zero. Example: 50 is formatted as "50.00万元". The single-trip premium row
            // appears only when the premium is above zero.
            mLlInsuranceItem1.setVisibility(View.GONE);
            mLlInsuranceItem2.setVisibility(View.VISIBLE);
            if (mOrderResponse.getLiabilityInsuranceDriver() > 0) {
                mLlInsuranceCarrierLiability3.setVisibility(View.VISIBLE);
                mTvInsuranceCarrierLiability2.setText(String.format(Locale.getDefault(), "司机自带承运人责任险：%.2f万元", mOrderResponse.getLiabilityInsuranceDriver() == -1 ? 0.00 : mOrderResponse.getLiabilityInsuranceDriver()));
            }
            //判断是否购买了保险
            if (mOrderResponse.getLiabilityInsurancePremium() > 0) {
                mLlInsuranceCarrierLiability2.setVisibility(View.VISIBLE);
                mTvLiabilityInsuranceDriver2.setText(String.format(Locale.getDefault(), "单趟责任险：%.2f元", mOrderResponse.getLiabilityInsurancePremium() == -1 ? 0.00 : mOrderResponse.getLiabilityInsurancePremium()));
            }
            // A -1 flag hides the status label. 2, 3, 21 and 22 set their own text, and 3 also
            // shows the policy link. Any other value leaves the label as the layout has it.
            switch (mOrderResponse.getLiabilityInsuranceFlag()) {
                case -1://空白
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.GONE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("");
                    break;
                case 2://未购买
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("未购买");
                    break;
                case 3://已购买
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("已购买");
                    mTvInsuranceCarrierLibbilityCover2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLibbilityCover2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty policy path shows a toast instead of opening the
                            // insurance-form instructions.
                            if (!TextUtils.isEmpty(mOrderResponse.getLiabilityInsurancePolicyFilePath())) {
                                InstructionsActivity.goToThisActivity(mContext, "INSTRUCTION_INSURANCE_FORM", mOrderResponse.getLiabilityInsurancePolicyFilePath());
                            } else
                                ToastManager.showToast("保单地址为空");
                        }
                    });
                    break;
                case 21://已退保
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("已退保");
                    break;
                case 22://下单失败
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("下单失败");
                    break;
            }
            // The entry is shown by default. A -1 flag hides it together with its status. 2, 3 and
            // 21 set the status text, and other values leave it as the layout has it.
            mLlEditOrLook2.setVisibility(View.VISIBLE);
            switch (mOrderResponse.getInsuranceFlag()) {
                case -1://非法数据
                    mLlEditOrLook2.setVisibility(View.GONE);
                    mTvEditOrLookStaut2.setVisibility(View.GONE);
                    break;
                case 2://未购买
                    mTvEditOrLookStaut2.setVisibility(View.VISIBLE);
                    mTvEditOrLookStaut2.setText("未购买");
                    break;
                case 3://已购买
                    mTvEditOrLookStaut2.setVisibility(View.VISIBLE);
                    mTvEditOrLookStaut2.setText("已购买");
                    break;
                case 21://已退保
                    mTvEditOrLookStaut2.setVisibility(View.VISIBLE);
                    mTvEditOrLookStaut2.setText("已退保");
                    break;
            }

        } else {
            // The carrier layout always shows both coverage lines, and -1 is printed as 0.00.
            // Example: coverage 30 gives "30.00万元", while a premium of -1 gives "0.00万元".
            mLlInsuranceItem1.setVisibility(View.VISIBLE);
            mLlInsuranceItem2.setVisibility(View.GONE);
            mLlInsuranceCarrierLiability.setVisibility(View.VISIBLE);
            mInsuranceCustomer.setVisibility(View.VISIBLE);
            mRlEditOrLook.setVisibility(View.VISIBLE);
            mTvEditOrLook.setText("轿运险信息");
            //轿运险
            switch (mOrderResponse.getInsuranceFlag()) {
                case 0://不显示
                    break;
                case 2://未购买
                    mTvEditOrLookStaut.setText("未购买");
                    break;
                case 3://已购买
                    mTvEditOrLookStaut.setText("已购买");
                    break;
                case 21://已退保
                    mTvEditOrLookStaut.setText("已退保");
                    break;
            }
            // The invoice fee is printed with two decimals. Example: 12.5 gives "12.50元".
            mTvFapiao.setText(String.format(Locale.getDefault(), "%.2f元", mOrderResponse.getInvoiceFee()));

            //车险
            mTvInsuranceCarrierLibbility.setVisibility(View.VISIBLE);
            mTvInsuranceCarrierLibbility.setText(String.format(Locale.getDefault(), "司机自带承运人责任险：%.2f万元", mOrderResponse.getLiabilityInsuranceDriver() == -1 ? 0.00 : mOrderResponse.getLiabilityInsuranceDriver()));
            mTvLiabilityInsuranceDriver.setText(String.format(Locale.getDefault(), "单趟责任险：%.2f万元", mOrderResponse.getLiabilityInsurancePremium() == -1 ? 0.00 : mOrderResponse.getLiabilityInsurancePremium()));
            // In this layout the status text is visible only for flag 3, which also shows the
            // policy link. The other cases set text but keep it hidden. Flag 21 sets the same text
            // as 3.
            switch (mOrderResponse.getLiabilityInsuranceFlag()) {
                case -1://空
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.GONE);
                    mTvInsuranceCarrierLiabilityStaut.setText("");
                    break;
                case 2://未购买
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.GONE);
                    mTvInsuranceCarrierLiabilityStaut.setText("未购买");
                    break;
                case 3://已购买
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut.setText("已购买");
                    mTvInsuranceCarrierLibbilityCover.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLibbilityCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(mOrderResponse.getLiabilityInsurancePolicyFilePath())) {
                                InstructionsActivity.goToThisActivity(mContext, "INSTRUCTION_INSURANCE_FORM", mOrderResponse.getLiabilityInsurancePolicyFilePath());
                            } else
                                ToastManager.showToast("保单地址为空");

                        }
                    });
                    break;
                case 21:
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.GONE);
                    mTvInsuranceCarrierLiabilityStaut.setText("已购买");
                    break;
                case 22://下单失败
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.GONE);
                    mTvInsuranceCarrierLiabilityStaut.setText("下单失败");
                    break;
            }
        }
    }

    /**
     * 添加数据
     */
    private void initContact() {
        // The list is emptied, or recreated if it is null, before three entries are added at fixed
        // positions 0, 1 and 2. Null names and phones become "". The three booleans mark shipper,
        // receiver and issuer in that order.
        if (contactModelList != null && contactModelList.size() > 0) {
            contactModelList.clear();
        }
        if (contactModelList == null) {
            contactModelList = new ArrayList<>(3);
        }
        ContactModel model;
        //发车信息
        model = new ContactModel(TextUtils.isEmpty(mOrderResponse.getShipperName()) ? "" : mOrderResponse.getShipperName(),
                TextUtils.isEmpty(mOrderResponse.getShipperPhone()) ? "" : mOrderResponse.getShipperPhone(), true, false, false);
        contactModelList.add(0, model);
        //接车信息
        model = new ContactModel(TextUtils.isEmpty(mOrderResponse.getReceiverName()) ? "" : mOrderResponse.getReceiverName(),
                TextUtils.isEmpty(mOrderResponse.getReceiverPhone()) ? "" : mOrderResponse.getReceiverPhone(), false, true, false);
        contactModelList.add(1, model);
        //发单人信息
        model = new ContactModel(TextUtils.isEmpty(mOrderResponse.getIssuerName()) ? "" : mOrderResponse.getIssuerName(),
                TextUtils.isEmpty(mOrderResponse.getIssuerPhone()) ? "" : mOrderResponse.getIssuerPhone(), false, false, true);
        contactModelList.add(2, model);
        setContactInfo(contactModelList);
    }

    private void setContactInfo(ArrayList<ContactModel> list) {
        // The issuer line is shown only to a manager who does not own the order. When the list is
        // filled, setContactInfo reads indexes 0 to 2, so it depends on the three-entry layout
        // that initContact builds.
        if (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId()) {
            mTvRelease.setVisibility(View.VISIBLE);
        } else if (UserPreferences.getInstance(mContext).roleIsDriver() || UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId())) {
            mTvRelease.setVisibility(View.GONE);
        }
        if (list.size() > 0) {
            mTvDepart.setText(String.format("发车人信息：%s   %s", list.get(0).getName(), list.get(0).getMobile()));
            mTvReceive.setText(String.format("接车人信息：%s   %s", list.get(1).getName(), list.get(1).getMobile()));
            mTvRelease.setText(String.format("发单人信息：%s   %s", list.get(2).getName(), list.get(2).getMobile()));

        } else {
            mTvDepart.setText(String.format("发车人信息：%s   %s", "", ""));
            mTvReceive.setText(String.format("接车人信息：%s   %s", "", ""));
            mTvRelease.setText(String.format("发单人信息：%s   %s", "", ""));
        }
    }

    private void setLocation() {
        // With no county and no address, the main line falls back to province plus city and the
        // sub-line is emptied. Otherwise the main line is county plus address and the sub-line is
        // province plus city. The same rule applies to the destination.
        if (TextUtils.isEmpty(mOrderResponse.getFromCounty()) && TextUtils.isEmpty(mOrderResponse.getFromAddress())) {
            mTvBeginAddress.setText(getCity(mOrderResponse.getFromProvince(), mOrderResponse.getFromCity()));
            mTvBeginCity.setText("");
        } else {
            mTvBeginAddress.setText(getCity(mOrderResponse.getFromCounty(), mOrderResponse.getFromAddress()));
            mTvBeginCity.setText(getCity(mOrderResponse.getFromProvince(), mOrderResponse.getFromCity()));
        }
        if (TextUtils.isEmpty(mOrderResponse.getToCounty()) && TextUtils.isEmpty(mOrderResponse.getToAddress())) {
            mTvEndAddress.setText(getCity(mOrderResponse.getToProvince(), mOrderResponse.getToCity()));
            mTvEndCity.setText("");
        } else {
            mTvEndAddress.setText(getCity(mOrderResponse.getToCounty(), mOrderResponse.getToAddress()));
            mTvEndCity.setText(getCity(mOrderResponse.getToProvince(), mOrderResponse.getToCity()));
        }
    }

    /**
     * Joins the two parts with no separator and drops any part that is empty, as well as the
     * second part when it equals the first. Examples: ("A","B") gives "AB", ("A","A") gives "A",
     * (null,"B") gives "B", and two empty parts give "".
     */
    private String getCity(String city, String address) {
        StringBuilder stringBuilder = new StringBuilder();
        if (TextUtils.isEmpty(city)) {
            if (!TextUtils.isEmpty(address)) {
                stringBuilder.append(address);
            }
        } else {
            stringBuilder.append(city);
            if (!TextUtils.isEmpty(address) && !city.equals(address)) {
                stringBuilder.append(address);
            }

        }
        return stringBuilder.toString();
    }

    /**
     * ACTION_CALL dials without further confirmation and needs the CALL_PHONE permission. Any
     * exception is printed and shown as a toast.
     */
    private void showCallDialog(String number) {
        // The confirmation dialog sits between every phone click and the call. The first listener
        // only dismisses it.
        AlertDialogUtils.showSetting(mActivity, "", "是否要拨打电话", true, (dialog, which) -> {
            dialog.dismiss();
        }, (dialog, which) -> {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + number);
                intent.setData(data);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.showToast("拨打电话失败");
            }
        });
    }

    private void doOrderDetailRequest() {
        // The result comes back through querySuccess, queryFail or queryCompleted. queryCompleted
        // relies on mOrderResponse having been stored by querySuccess, and shows the error view
        // when it is still null.
        mPresenter.queryOrderDetail(orderId, UserPreferences.getInstance(mContext).getToken());
    }

    private void initIM(String groupID) {
    }

    @Override
    public void querySuccess(OrderResponse orderResponse) {
        // Stored first, because every section and click handler reads this field. Drivers who did
        // not arrive with from == 1 are reminded to upload the frame number while insurance is
        // wanted but has not succeeded; both buttons only close the reminder.
        mOrderResponse = orderResponse;

        if (UserPreferences.getInstance(mContext).roleIsDriver() && from != 1
                &&!mOrderResponse.isSuccessfulInsurance()&&mOrderResponse.isBuyInsurance()) {

            AlertDialogUtils.show(mActivity, "提示", "请上传车架号，避免运车途中风险，保费由客户支付。", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();

                    }
                }
            });
        }


        // For every role except customer, the expected balance pay way picks the online or offline
        // badge, and "NONE" hides it. An unknown value leaves the badge as it was.
        if (!UserPreferences.getInstance(mContext).roleIsCustomer()&& !TextUtils.isEmpty(mOrderResponse.getExpectBalancePayWay())) {
            String payway = mOrderResponse.getExpectBalancePayWay();
            switch (payway) {
                case "ONLINE":
                    ivPay.setVisibility(View.VISIBLE);
                    ivPay.setImageDrawable(getResources().getDrawable(R.drawable.pay_online));

                    break;
                case "OFFLINE":
                    ivPay.setVisibility(View.VISIBLE);
                    ivPay.setImageDrawable(getResources().getDrawable(R.drawable.pay_offline));

                    break;
                case "NONE":
                    ivPay.setVisibility(View.GONE);
                    break;
            }

        }
        setPaymentPortal();
    }

    @Override
    public void queryFail(Throwable e) {
        stateLayout.showErrorView();
    }

    @Override
    public void queryCompleted() {
        // The success view is shown before setDriverContent fills it. When the order is null,
        // setDriverContent switches straight to the error view.
        stateLayout.showSuccessView();
        setDriverContent();

        if (orderState.equals("SUCCESS")) {
            return;
        }
    }

    @Override
    public void queryMembersSuccess(OrderMemberBean orderMemberBean) {

    }

    @Override
    public void queryIMSuccess(IMAccountModel imAccountModel) {
        // On success this sets the flag the chat click checks, stores the IM token and logged-in
        // state in UserPreferences, and registers the account with the UI kit. Both failure paths
        // leave the flag false.
        NIMManager.loginIM(imAccountModel.getAccid(), imAccountModel.getToken(), new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                IM_ACCOUNT_LOGIN = true;
                UserPreferences.getInstance(mContext).setIMToken(imAccountModel.getToken());
                UserPreferences.getInstance(mContext).setLoginIM(true);
                NimUIKit.setAccount(imAccountModel.getAccid());
            }

            @Override
            public void onFailed(int code) {
                IM_ACCOUNT_LOGIN = false;
            }

            @Override
            public void onException(Throwable exception) {
                IM_ACCOUNT_LOGIN = false;
            }
        });
    }

    @Override
    public void queryIMError(Throwable e) {
        ToastHelper.showToast(mContext, e.getMessage());
    }

    @Override
    public void queryError(Throwable e) {
    }

    @Override
    public void queryPriceSuccess(ValuationResponse response) {

    }

    @Override
    public void changeStateSuccess(BaseModel baseModel) {

    }

    @Override
    public void changeStateCompleted() {

    }

    @Override
    public void cancelSuccess(BaseModel baseModel) {

    }

    @Override
    public void cancelCompleted() {

    }

    @Override
    public void updateSuccess(BaseModel baseModel) {

    }

    @Override
    public void updateCompleted() {

    }

    @Override
    public void querySuccess(OrderADBean orderADBean) {

        // Only non-null entries are copied. Scrolling is set with delay 8. If every entry was
        // null, the list is empty after copying, it is still built, and scrolling is then stopped.
        // MyAppConfig.isDetail is set whenever the server returned a non-empty list.
        if (orderADBean != null && orderADBean.getList() != null && orderADBean.getList().size() > 0) {
            arrayList = new ArrayList<>();
            for (int i = 0; i < orderADBean.getList().size(); i++) {
                if (orderADBean.getList().get(i) != null) {
                    arrayList.add(orderADBean.getList().get(i));
                }
            }
            bannerView.setDelayTime(8).build(arrayList);
            if (arrayList.size() < 1) {
                bannerView.stopScroll();
            }
            MyAppConfig.isDetail = true;
        }
    }

    @Override
    public void connectIMSuccess(String msg) {

    }

    private void flushUnreadMsg() {
    }

    private String unreadCountShowRule(int unread) {
        // Caps the count at 99. Example: 150 gives "99" and 7 gives "7". Values below 99 pass
        // through unchanged.
        return String.valueOf(Math.min(unread, 99));
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before super.onDestroy. The contact list is emptied and
        // set to null, and initContact would recreate it if it ran again.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
        mIvMore.clearAnimation();
        if (contactModelList != null && contactModelList.size() > 0) {
            contactModelList.clear();
            contactModelList = null;
        }
        AppLog.e("ordersubdetail", "onDestroy清除动画");

    }

    /**
     * Created when the class is first loaded and bound to the looper of the thread that loads it.
     */
    private static Handler handler = new Handler();

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, because Android refuses
     * startActivity from such a context without it. None of the three overloads puts the
     * "position" extra read by the chat click.
     */
    public static void goToThisActivity(Context context, long orderId, String orderState) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_order_id", orderId);
        intent.putExtra("intent_extra_tag", orderState);
        intent.setClass(context, OrderSubDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the first overload, plus the "from" extra; passing 1 suppresses the driver's
     * frame-number reminder in querySuccess.
     */
    public static void goToThisActivity(Context context, long orderId, String orderState,int from) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_order_id", orderId);
        intent.putExtra("intent_extra_tag", orderState);
        intent.putExtra("from", from);
        intent.setClass(context, OrderSubDetailActivity.class);
        context.startActivity(intent);
    }
    /**
     * Same as the first overload, plus the "isSelf" extra; passing true hides the invoice-fee row.
     */
    public static void goToThisActivity(Context context, long orderId, String orderState, boolean isSelf) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_order_id", orderId);
        intent.putExtra("intent_extra_tag", orderState);
        intent.putExtra("isSelf", isSelf);
        intent.setClass(context, OrderSubDetailActivity.class);
        context.startActivity(intent);
    }

}
