/*
 * Shows the details of one ongoing order: route, costs, step progress, driver, contacts,
 * inspection photos and insurance. Each section changes with the viewer's role (customer, driver
 * or manager) and with whether the viewer owns the order, meaning their user id equals the order's
 * customer id. onCreate reads the order id from the intent, builds a title bar over a StateLayout
 * that wraps the detail layout, binds the views and registers click streams. Every onResume asks
 * OrderDetailPresenter for the order again. The presenter answers through the
 * OrderDetailContract.View callbacks: querySuccess stores the OrderResponse and switches the state
 * view, then queryCompleted renders it through setDriverContent, which calls the section setters.
 * mOrderResponse and orderState are shared by every setter and click handler, so nearly all of
 * them assume a load has finished.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.view.SpringScrollView;
import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.constant.OrderConstants;
import com.ralbera.banche.common.nim.NIMManager;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.PubResourceStrCompare;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.CircleImageView;
import com.ralbera.banche.common.view.StateLayout;
import com.ralbera.banche.common.view.StepView;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.ContactModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.model.IMAccountModel;
import com.ralbera.banche.model.InsuranceMsg;
import com.ralbera.banche.model.OrderMemberBean;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.InstructionsActivity;
import com.ralbera.banche.ui.common.view.PreviewActivity;
import com.ralbera.banche.ui.order.adapter.ParticularPaperAdapter;
import com.ralbera.banche.ui.order.bean.OrderADBean;
import com.ralbera.banche.ui.order.contract.OrderDetailContract;
import com.ralbera.banche.ui.order.presenter.OrderDetailPresenter;
import com.ralbera.banche.ui.order.ui.activity.EvaluateActivity;
import com.ralbera.banche.ui.order.ui.activity.FinishPaymentActivity;
import com.ralbera.banche.ui.order.ui.activity.InsuranceMsgActivity;
import com.ralbera.banche.ui.order.ui.activity.InsureListActivity;
import com.ralbera.banche.ui.order.ui.activity.PayVoucherActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 进行中详情加以区分
 */
public class OrderAboutDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.View {
    /**
     * Step titles for viewers who do not own the order. setStep's non-owner branch maps START to
     * the first entry and SUCCESS to the last, and every other status to the middle entry.
     */
    private static final String[] steps = {"进行中", "已收货", "已完成"};
    /**
     * Seven step titles for the order's owner. setStep maps each status, from START to SUCCESS, to
     * its position in this array, so the entries must stay in the same order as the cases of the
     * status switch there.
     */
    private static final String[] stepOthers = {"进行中", "已装车", "已收货", "审核中", "审核未通过", "审核已通过", "已完成"};
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_middle)
    ImageView ivMiddle;
    /**
     * Progress indicator whose titles and current step are both chosen by setStep from ownership
     * and orderState.
     */
    @BindView(R.id.stepView)
    StepView mStepView;
    /**
     * Bottom action bar. setStep makes it visible and turns it into a pay button or an evaluate
     * button, depending on the step.
     */
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.rl_detail)
    RelativeLayout mRlDetail;
    @BindView(R.id.springScrollView)
    SpringScrollView mSpringScrollView;
    @BindView(R.id.iv_yun)
    ImageView mIvYun;
    @BindView(R.id.iv_contact_edit)
    ImageView mIvContactEdit;
    @BindView(R.id.tv_depart)
    TextView mTvDepart;
    @BindView(R.id.tv_receive)
    TextView mTvReceive;
    @BindView(R.id.rl_depart_particular_paper)
    RelativeLayout mRlDepartParticularPaper;
    @BindView(R.id.iv_depart_particular_paper)
    ImageView mIvDepartParcicularPaper;
    @BindView(R.id.gv_depart_particular_paper)
    GridView mGvDepartParcicularPaper;
    @BindView(R.id.rl_receive_particular_paper)
    RelativeLayout mRlReceiveParticularPaper;
    @BindView(R.id.iv_receive_particular_paper)
    ImageView mIvReceiveParcicularPaper;
    @BindView(R.id.gv_receive_particular_paper)
    GridView mGvReceiveParcicularPaper;
    @BindView(R.id.common_location_ll)
    LinearLayout mCommonLocationLl;
    @BindView(R.id.ll_begin_location)
    LinearLayout mLlBeginLocation;
    @BindView(R.id.tv_begin_address)
    TextView mTvBeginAddress;
    @BindView(R.id.tv_begin_city)
    TextView mTvBeginCity;
    @BindView(R.id.ll_end_location)
    LinearLayout mLlEndLocation;
    @BindView(R.id.tv_end_city)
    TextView mTvEndCity;
    @BindView(R.id.tv_end_address)
    TextView mTvEndAddress;
    @BindView(R.id.tv_vehicle_type)
    TextView mTvVehicleType;
    @BindView(R.id.VehicleTypes)
    TextView mTvVehicleTypes;
    @BindView(R.id.tv_loading_time)
    TextView mTvLoadingTime;
    @BindView(R.id.tv_mileage)
    TextView mTvMileage;
    @BindView(R.id.tv_cost_type)
    TextView mTvCostType;
    @BindView(R.id.tv_scooter_type)
    TextView mTvScooterType;
    @BindView(R.id.tv_validate_car)
    TextView mTvValidateCar;
    @BindView(R.id.tv_red_envelopes)
    TextView mTvRedEnvelopes;
    @BindView(R.id.tv_cost_detail)
    TextView mTvCostDetail;
    @BindView(R.id.tv_cost_detail2)
    TextView mTvCostDetail2;
    @BindView(R.id.cost_detail_ll)
    LinearLayout mCostDetailLl;
    @BindView(R.id.cost_detail_ll2)
    LinearLayout mCostDetailLl2;
    /**
     * Arrow beside the first cost row. showPop rotates it with one animation and the dialog's
     * cancel listener rotates it back with the other.
     */
    @BindView(R.id.iv_detailed)
    ImageView mIvDetail;
    @BindView(R.id.iv_detailed2)
    ImageView mIvDetail2;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.tv_cost2)
    TextView mTvCost2;
    @BindView(R.id.card_view)
    CardView mCardView;
    @BindView(R.id.rl_service_layout)
    RelativeLayout mRlServiceLayout;
    @BindView(R.id.rl_service_sub)
    RelativeLayout mRlServiceSub;
    @BindView(R.id.tv_service_number)
    TextView mTvServiceNumber;
    @BindView(R.id.card_view_driver_msg)
    CardView mCardViewDriverMsg;
    @BindView(R.id.iv_driver)
    CircleImageView mIvDriver;
    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;
    @BindView(R.id.rl_driver_phone)
    RelativeLayout mRlDriverPhone;
    @BindView(R.id.tv_driver_phone)
    TextView mTvDriverPhone;
    @BindView(R.id.tv_driver_id)
    TextView mTvDriverId;
    @BindView(R.id.tv_driver_plate_number)
    TextView mTvDriverPlateNumber;
    @BindView(R.id.tv_driver_location)
    TextView mTvDriverLocation;
    /**
     * Expand arrow. setAnim bounces it until it is tapped; the tap hides it and reveals
     * mOrderDriverOtherLl.
     */
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.order_driver_other_ll)
    LinearLayout mOrderDriverOtherLl;
    /**
     * Text shows the payment channel when the order is SUCCESS and an underlined upload link when
     * it is RECEIVED or AUDIT_FAIL. It is INVISIBLE in all other states, so it keeps its space.
     */
    @BindView(R.id.tv_upload_voucher)
    TextView mTvUploadVoucher;
    @BindView(R.id.insurance_customer)
    LinearLayout mInsuranceCustomer;
    @BindView(R.id.rl_edit_or_look)
    RelativeLayout mRlEditOrLook;
    @BindView(R.id.tv_edit_or_look)
    TextView mTvEditOrLook;
    @BindView(R.id.tv_edit_or_look_staut)
    TextView mTvEditOrLookStaut;
    @BindView(R.id.tv_edit_or_look2)
    TextView mTvEditOrLook2;
    @BindView(R.id.tv_edit_or_look_staut2)
    TextView mTvEditOrLookStaut2;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.ll_insurance_item1)
    LinearLayout mLlInsuranceItem1;
    @BindView(R.id.ll_insurance_item2)
    LinearLayout mLlInsuranceItem2;
    @BindView(R.id.tv_fapiao)
    TextView mTvFapiao;
    @BindView(R.id.ll_insurance_carrier_liability)
    LinearLayout mLlInsuranceCarrierLiability;
    @BindView(R.id.ll_insurance_carrier_liability2)
    LinearLayout mLlInsuranceCarrierLiability2;
    @BindView(R.id.ll_insurance_carrier_liability3)
    LinearLayout mLlInsuranceCarrierLiability3;
    @BindView(R.id.tv_insurance_carrier_liability2)
    TextView mTvInsuranceCarrierLiability2;
    @BindView(R.id.tv_liability_insurance_driver2)
    TextView mTvLiabilityInsuranceDriver2;
    @BindView(R.id.tv_insurance_carrier_liability)
    TextView mTvInsuranceCarrierLibbility;
    @BindView(R.id.tv_insurance_carrier_liability_cover)
    TextView mTvInsuranceCarrierLibbilityCover;
    @BindView(R.id.tv_insurance_carrier_liability_cover2)
    TextView mTvInsuranceCarrierLibbilityCover2;
    @BindView(R.id.tv_liability_insurance_driver)
    TextView mTvLiabilityInsuranceDriver;
    @BindView(R.id.tv_insurance_carrier_liability_staut)
    TextView mTvInsuranceCarrierLiabilityStaut;
    @BindView(R.id.tv_insurance_carrier_liability_staut2)
    TextView mTvInsuranceCarrierLiabilityStaut2;
    @BindView(R.id.rl_insurance_success)
    RelativeLayout mRlInsuranceSuccess;
    @BindView(R.id.ll_edit_or_look2)
    LinearLayout mLlEditOrLook2;
    /**
     * Despite the field name, onCreate writes the screen title into this view.
     */
    @BindView(R.id.tv_depart_particular_paper_name)
    TextView tv_depart;
    /**
     * Chat entry. Its click stream needs both a loaded order and IM_ACCOUNT_LOGIN before it acts.
     */
    @BindView(R.id.rl_chat)
    LinearLayout rlChat;

    /**
     * Loads the order. Results come back to this activity through the OrderDetailContract.View
     * callbacks below.
     */
    OrderDetailContract.Presenter mPresenter = new OrderDetailPresenter(this, mContext);
    /**
     * Each sheet is rebuilt by its create method every time it opens, so these fields hold only
     * the newest instance.
     */
    BottomSheetDialog bottomSheetDialog, bottomSheetDialog2;
    ParticularPaperAdapter departAdapter, receiveAdapter;
    private static Handler handler = new Handler();
    /**
     * Full image URLs (host plus path). The same list objects are handed to the grid adapters and
     * to PreviewActivity, so they are cleared and refilled in place rather than replaced.
     */
    private ArrayList<String> departLists = new ArrayList<>();
    private ArrayList<String> receiveLists = new ArrayList<>();
    /**
     * Null until querySuccess delivers an order. The cost, service and phone click filters read it
     * directly, so they assume a load has already delivered one.
     */
    private OrderResponse mOrderResponse;
    /**
     * Copied from the order's status at the start of setDriverContent, before setStep,
     * setOtherContent and initInsuranceEdit read it. The chat EventMsg also carries it.
     */
    private String orderState;
    private StateLayout stateLayout;
    /**
     * Is -1 when the intent carries no id; onLoad still sends that value to the presenter.
     */
    private long orderId;
    private String needJoinIM;
    /**
     * Holds the shipper at index 0 and the receiver at index 1. onDestroy sets it to null, and
     * initContact recreates it when it finds null.
     */
    private ArrayList<ContactModel> contactModelList = new ArrayList<>(2);
    /**
     * Set true once the expand arrow has been used, which blocks further expand taps.
     * setDriverContent resets it for customers and owning managers on every render.
     */
    private boolean lookMore = false;//查看更多详情状态

    RelativeLayout rl1;

    AnimationSet animationSet;
    /**
     * Set to true just before an insurance screen is opened. It is public static, so code outside
     * this class can read and reset it.
     */
    public static boolean needrefresh;

    TextView cost_yufukuan_tv;
    RelativeLayout yufukuan_rl;
    /**
     * Gates the chat click. queryCompleted loads it from preferences and the NIM login callbacks
     * overwrite it.
     */
    private boolean IM_ACCOUNT_LOGIN = false;

    private boolean IM_ACCOUNT_IN_GROUP = false;
    TextView baoxian_tv1;
    RelativeLayout baoxianRl1;
    LinearLayout mDetailCostItemLl;
    LinearLayout mDetailCostAllLl;
    TextView mCostBaseDetailTv;
    RelativeLayout mCostModelDetailRl;
    TextView mCostModelDetailTv;
    RelativeLayout mCostCheckDetailRl;
    TextView mCostCheckDetailTv;
    RelativeLayout mCostRedDetailRl;
    TextView mCostRedDetailTv;
    RelativeLayout mCostWelfareDetailRl;
    TextView mCostWelfareDetailTv;
    TextView mCostBaseDetailName;
    TextView mCostModelDetailTypeTv;
    LinearLayout mDetailCostItemLl2;
    TextView mCostBaseDetailTv2;
    TextView mTvBaseDetailName2;
    RelativeLayout mRlLiabilityInsurance;
    TextView mTvLiabilityInsurance;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // parseIntent must run before any load. ensureUi must run before setVisibleOrGone and
        // setClickListener, because those touch fields that only exist after ButterKnife binds
        // them.
        super.onCreate(savedInstanceState);
        parseIntent();
        ensureUi();
        setVisibleOrGone();
        setClickListener();
        tv_depart.setText("订单详情");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void ensureUi() {
        // Root view built in code: the title bar sits on top and the StateLayout fills the rest.
        // setFitsSystemWindows keeps the title bar out from under the status bar.
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.color.title_bg_color);
        linearLayout.setFitsSystemWindows(true);

        linearLayout.addView(View.inflate(this, R.layout.order_detail_titlebar, null));

        // Switches among loading, success, empty and error views. Its listener reruns onLoad so
        // the layout itself can trigger a reload.
        stateLayout = new StateLayout(this);
        stateLayout.setListener(this::onLoad);
        linearLayout.addView(stateLayout);

        // The detail layout is inflated and attached before setContentView, so ButterKnife finds
        // every detail view in the hierarchy it scans.
        View successView = getSuccessView();
        stateLayout.bindSuccessView(successView);

        setContentView(linearLayout);

        // The loading view stays up until querySuccess or queryFail swaps it out.
        stateLayout.showLoadingView();
        // Binding follows the content view; any code that needs the annotated fields must run after this call.
        ButterKnife.bind(this);

        // The three role checks are independent. If more than one passes, the last matching icon
        // wins: manager over driver, and driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivMiddle.setImageDrawable(getDrawable(R.drawable.customer_icon));
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivMiddle.setImageDrawable(getDrawable(R.drawable.driver_icon));
        }
        if (UserPreferences.getInstance(mContext).roleIsManager() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivMiddle.setImageDrawable(getDrawable(R.drawable.dispatcher));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not just the first. Returning from the payment, voucher or
        // insurance screens re-renders the page with fresh data.
        onLoad();
    }

    @Override
    public void querySuccess(OrderResponse orderResponse) {
        // A null order shows the empty view, but it is still stored. Nothing is rendered here;
        // rendering waits for queryCompleted.
        if (orderResponse == null) {
            stateLayout.showEmptyView();
        } else {
            stateLayout.showSuccessView();
        }
        mOrderResponse = orderResponse;
    }

    @Override
    public void querySuccess(OrderADBean orderADBean) {

    }

    @Override
    public void queryMembersSuccess(OrderMemberBean orderMemberBean) {

    }

    @Override
    public void queryError(Throwable e) {

    }

    @Override
    public void queryFail(Throwable e) {
        // Shows the error view plus a toast carrying the exception's message.
        stateLayout.showErrorView();
        ToastManager.showToast(e.getMessage());
    }

    @Override
    public void queryPriceSuccess(ValuationResponse valuationResponse) {

    }

    @Override
    public void queryCompleted() {
        // Renders first and reads the IM login flag afterwards. setDriverContent returns at once
        // when no order was stored, so an empty result renders nothing.
        setDriverContent();
        IM_ACCOUNT_LOGIN = UserPreferences.getInstance(mContext).getLoginIM();
    }

    private String unreadCountShowRule(int unread) {
        // Caps the count at 99 for display: 150 gives "99" and 7 gives "7". Values at or below 99,
        // negatives included, pass through unchanged.
        unread = Math.min(unread, 99);
        return String.valueOf(unread);
    }

    @Override
    public void cancelSuccess(BaseModel model) {

    }

    @Override
    public void cancelCompleted() {

    }

    @Override
    public void updateSuccess(BaseModel model) {

    }

    @Override
    public void updateCompleted() {

    }

    @Override
    public void queryIMSuccess(IMAccountModel imAccountModel) {
        // Logs in to NetEase IM with the returned account id and token. On success it stores the
        // token and the login flag in preferences and sets the UIKit account. Failures only clear
        // the in-memory flag, and code 302 also shows a wrong-username-or-password toast.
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
                if (code == 302) {
                    ToastManager.showToast("用户名或密码错误");
                }
            }

            @Override
            public void onException(Throwable exception) {
                IM_ACCOUNT_LOGIN = false;
            }
        });
    }

    private void syncIMUserInfo(IMAccountModel model) {
    }

    private View getSuccessView() {
        // Inflates the detail layout that StateLayout shows once the load succeeds.
        return View.inflate(mContext, R.layout.activity_order_about_detail, null);
    }


    private void onLoad() {
        // Sends the id read by parseIntent together with the user's token. The outcome arrives
        // through querySuccess or queryFail and then queryCompleted.
        mPresenter.queryOrderDetail(orderId, UserPreferences.getInstance(mContext).getToken());
    }

    private void parseIntent() {
        Intent mIntent = getIntent();
        // The extra key must match the one written by start(); a missing extra yields -1.
        orderId = mIntent.getLongExtra("intent_extra_tag", -1);
    }

    /**
     * 设置可见与不可见
     */
    private void setVisibleOrGone() {
        // Runs once in onCreate, before any data arrives. Drivers do not get the driver card but
        // do get the edit icons on both inspection sheets.
        mRlDetail.setVisibility(View.VISIBLE);//订单详情
        mIvContactEdit.setVisibility(View.GONE);//联系人发车人信息编辑状态
        mCardView.setCardElevation(0);//投影值
        mCardViewDriverMsg.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.GONE : View.VISIBLE);//司机信息
        mIvDepartParcicularPaper.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.GONE);//发车单编辑状态
        mIvReceiveParcicularPaper.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.GONE);//接车单编辑状态
        // INVISIBLE rather than GONE keeps the voucher text's space in the layout until
        // setDriverContent decides what it shows.
        mTvUploadVoucher.setVisibility(View.INVISIBLE);//支付凭证

        rlChat.setVisibility(View.VISIBLE);//联系司机
    }

    private void setClickListener() {
        // throttleFirst passes the first tap and drops any further taps within one second, so a
        // double tap finishes only once through AppManager.
        addComposite(RxView.clicks(ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> AppManager.getAppManager().finishActivity())
        );
        // The filter lets a tap through only when an order is loaded and IM login succeeded.
        // Otherwise it shows a connection-failure toast and drops the tap.
        addComposite(RxView.clicks(rlChat)
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter(o -> {
                    if (mOrderResponse != null && IM_ACCOUNT_LOGIN) {
                        return true;
                    }
                    ToastManager.showToast("连接失败请检查网络");
                    return false;
                })
                .subscribe(o -> {
                    // Posts an EventMsg only when the order has a chat room id. The position comes
                    // from the intent extra (-1 if missing) and the state is orderState from the
                    // last render.
                    if (!TextUtils.isEmpty(mOrderResponse.getChatRoomId())) {
                        EventBus.getDefault().post(new EventMsg(false, getIntent().getIntExtra("intnet_extra_position", -1), orderState, false));
                    }
                })
        );
        // The sheet opens only when basicFreight is above zero, the same condition that shows this
        // row's label and arrow in setDriverContent.
        addComposite(RxView.clicks(mCostDetailLl)
                .filter(o -> {
                    return mOrderResponse.getBasicFreight() > 0;
                })
                .subscribe(o -> {
                    showPop();
                })
        );

        // Opens only when giveDriver is above zero, matching the visibility showDriverContent
        // gives this row.
        addComposite(RxView.clicks(mCostDetailLl2)
                .filter(o -> {
                    return mOrderResponse.getGiveDriver() > 0;
                })
                .subscribe(o -> {
                    showPop2();
                })
        );
        // An empty customer-service number shows an invalid-number toast and stops. Otherwise the
        // number goes to the call confirmation dialog.
        addComposite(RxView.clicks(mRlServiceSub)
                .filter(o -> {
                    if (TextUtils.isEmpty(mOrderResponse.getCsMobile())) {
                        ToastManager.showToast("无效号码");
                        return false;
                    }
                    return true;
                })
                .subscribe(o -> {
                    showCallDialog(mOrderResponse.getCsMobile());
                })
        );
        // Stops with the invalid-number toast when the order has no driver or the driver has no
        // mobile number, so the subscriber can dereference both safely.
        addComposite(RxView.clicks(mRlDriverPhone)//点击打电话司机电话
                .filter(o -> {
                    if (mOrderResponse.getDriver() == null || TextUtils.isEmpty(mOrderResponse.getDriver().getMobile())) {
                        ToastManager.showToast("无效号码");
                        return false;
                    }
                    return true;
                })
                .subscribe(o -> {
                    showCallDialog(mOrderResponse.getDriver().getMobile());
                })
        );
        // Opens the preview at the tapped position with the whole URL list and the inspection
        // note. The grid is filled only when the inspection has photos, so getDepartInspection is
        // non-null whenever a tap can happen.
        mGvDepartParcicularPaper.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            PreviewActivity.goToThisActivity(mActivity, departLists, position, false, mOrderResponse.getDepartInspection().getNote());
        });
        mGvReceiveParcicularPaper.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            PreviewActivity.goToThisActivity(mActivity, receiveLists, position, false, mOrderResponse.getReceiptInspection().getNote());
        });
        // The filter passes only the first tap after a render. That tap hides and stops the arrow
        // and reveals the extra driver/order section.
        addComposite(RxView.clicks(mIvMore)
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter(o -> {
                    return !lookMore;
                })
                .subscribe(o -> {
                    lookMore = true;
                    mIvMore.setVisibility(View.GONE);
                    mIvMore.clearAnimation();
                    mOrderDriverOtherLl.setVisibility(View.VISIBLE);
                })
        );
    }

    private void showPop() {
        // createBottomSheetDialog makes a new dialog on each call, so the isShowing check is made
        // on that fresh instance and its contents always reflect the current order. The arrow
        // rotates with the first animation on open.
        createBottomSheetDialog();
        if (!bottomSheetDialog.isShowing()) {
            PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_1, 1);
            bottomSheetDialog.show();
        }
    }

    private void createBottomSheetDialog() {
        // Inflates detail_item_cost and caches its rows in fields. showDialogContent fills those
        // fields, so it must run after these lookups, as it does at the end of this method.
        bottomSheetDialog = new BottomSheetDialog(this);
        View inflate = View.inflate(mContext, R.layout.detail_item_cost, null);
        mDetailCostItemLl = inflate.findViewById(R.id.detail_cost_item_ll);
        mDetailCostAllLl = inflate.findViewById(R.id.detail_cost_all_ll);
        mCostBaseDetailName = (TextView) inflate.findViewById(R.id.tv_base_detail_name);
        mCostBaseDetailTv = (TextView) inflate.findViewById(R.id.cost_base_detail_tv);
        mCostModelDetailRl = (RelativeLayout) inflate.findViewById(R.id.cost_model_detail_rl);
        mCostModelDetailTv = (TextView) inflate.findViewById(R.id.cost_model_detail_tv);
        mCostModelDetailTypeTv = (TextView) inflate.findViewById(R.id.cost_model_detail_type_tv);
        mCostCheckDetailRl = (RelativeLayout) inflate.findViewById(R.id.cost_check_detail_rl);
        mCostCheckDetailTv = (TextView) inflate.findViewById(R.id.cost_check_detail_tv);
        mCostRedDetailRl = (RelativeLayout) inflate.findViewById(R.id.cost_red_detail_rl);
        mCostRedDetailTv = (TextView) inflate.findViewById(R.id.cost_red_detail_tv);
        mCostWelfareDetailRl = (RelativeLayout) inflate.findViewById(R.id.cost_welfare_detail_rl);
        mCostWelfareDetailTv = (TextView) inflate.findViewById(R.id.cost_welfare_detail_tv);
        baoxianRl1 = (RelativeLayout) inflate.findViewById(R.id.baoxian_rl1);
        baoxian_tv1 = (TextView) inflate.findViewById(R.id.baoxian_tv1);
        yufukuan_rl = (RelativeLayout) inflate.findViewById(R.id.yufukuan_rl);
        cost_yufukuan_tv = (TextView) inflate.findViewById(R.id.cost_yufukuan_tv);

        bottomSheetDialog.setContentView(inflate);
        // Only a cancel (back, outside tap or swipe down) triggers the reverse rotation. showPop2
        // rotates the arrow back itself when it dismisses this sheet.
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2);
            }
        });
        showDialogContent();
    }

    /**
     * Chooses between two breakdowns. A customer, or a manager who owns the order, sees freight
     * with itemised extras. Anyone else sees a total from getFreight3, with the earnest deduction
     * when one exists.
     */
    private void showDialogContent() {
        if (mOrderResponse != null) {
            mDetailCostItemLl.setVisibility(View.VISIBLE);
            // The ownership test passes the current user id. For a customer the first condition
            // already holds, so the id comparison only matters for managers.
            if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(OrderAboutDetailActivity.this).getUserId() == mOrderResponse.getCustomerId())) {
                mCostBaseDetailName.setText("运费");
                mCostBaseDetailTv.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getFreight2(UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId(), mOrderResponse, mOrderResponse.getSpecialTrailerModel())));
                // The earnest is a deduction shown with one decimal: 500 gives "-¥500.0". With no
                // earnest the row is hidden.
                if (mOrderResponse.getEarnest() > 0) {
                    yufukuan_rl.setVisibility(View.VISIBLE);
                    cost_yufukuan_tv.setText(String.format(Locale.getDefault(), "-¥%.1f", mOrderResponse.getEarnest()));
                } else {
                    yufukuan_rl.setVisibility(View.GONE);
                }
                // The premium is rounded to whole yuan by %.0f, so 12.6 gives "¥13元".
                // mDetailCostAllLl is made visible whenever any extra line applies.
                if (mOrderResponse.getPremium() > 0) {
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                    baoxianRl1.setVisibility(View.VISIBLE);
                    baoxian_tv1.setText(String.format(Locale.getDefault(), "¥%.0f元", mOrderResponse.getPremium()));
                } else {
                    baoxianRl1.setVisibility(View.GONE);
                }
                // There is no else branch, so when the fee is zero or less the welfare row keeps
                // whatever visibility the layout gives it.
                if (mOrderResponse.getPreferentialFee() > 0) {
                    mCostWelfareDetailRl.setVisibility(View.VISIBLE);
                    mCostWelfareDetailTv.setText(String.format(Locale.getDefault(), "-¥%.0f元", mOrderResponse.getPreferentialFee()));
                }
                // This line's visibility comes from the order's car-check flag, not from the
                // amount. The price is also rounded to whole yuan.
                if (mOrderResponse.isNeedCarChecking()) {
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                    mCostCheckDetailRl.setVisibility(View.VISIBLE);
                    mCostCheckDetailTv.setText(String.format(Locale.getDefault(), "¥%.0f元", mOrderResponse.getValidateTheCarPrice()));
                } else {
                    mCostCheckDetailRl.setVisibility(View.GONE);
                }
                // The red-envelope fee keeps one decimal: 8.5 gives "¥8.5元".
                if (mOrderResponse.getRedEnvelopesFee() > 0) {
                    mDetailCostAllLl.setVisibility(View.VISIBLE);
                    mCostRedDetailRl.setVisibility(View.VISIBLE);
                    mCostRedDetailTv.setText(String.format(Locale.getDefault(), "¥%.1f元", mOrderResponse.getRedEnvelopesFee()));
                } else {
                    mCostRedDetailRl.setVisibility(View.GONE);
                }
            } else {
                // Non-owner view: the base row is relabelled as a total, and only the earnest is
                // itemised. The earnest row is never hidden in this branch.
                mCostBaseDetailName.setText("总额");
                mCostBaseDetailTv.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getFreight3(UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId(), mOrderResponse, mOrderResponse.getSpecialTrailerModel())));
                if (mOrderResponse.getEarnest() > 0) {
                    yufukuan_rl.setVisibility(View.VISIBLE);
                    cost_yufukuan_tv.setText(String.format(Locale.getDefault(), "-¥%.1f元", mOrderResponse.getEarnest()));
                }
            }
        } else {
            // With no order loaded, the whole item list is hidden and the sheet opens empty.
            mDetailCostItemLl.setVisibility(View.GONE);
        }
    }

    private void showPop2() {
        createBottomSheetDialog2();
        // Closes the first sheet if it is open and rotates its arrow back, so only one breakdown
        // shows at a time. The null check is needed because the first sheet exists only after
        // showPop has run once.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            PubResourceStrCompare.startAnim(mIvDetail, mActivity, R.anim.btn_rotate_anim_2, 2);
            bottomSheetDialog.dismiss();
        }
        if (!bottomSheetDialog2.isShowing()) {
            PubResourceStrCompare.startAnim(mIvDetail2, mActivity, R.anim.btn_rotate_anim_1, 1);
            bottomSheetDialog2.show();
        }

    }

    private void createBottomSheetDialog2() {
        // Built from scratch like the first sheet. The row fields are looked up here before
        // showDialogContent2 fills them.
        bottomSheetDialog2 = new BottomSheetDialog(this);
        View inflate = View.inflate(mContext, R.layout.detail_item_cost2, null);
        mDetailCostItemLl2 = inflate.findViewById(R.id.detail_cost_item_ll2);
        mTvBaseDetailName2 = (TextView) inflate.findViewById(R.id.tv_base_detail_name);
        mCostBaseDetailTv2 = (TextView) inflate.findViewById(R.id.cost_base_detail_tv);
        rl1 = (RelativeLayout) inflate.findViewById(R.id.rl_1);
        mRlLiabilityInsurance = inflate.findViewById(R.id.rl_liabilityInsurance);
        mTvLiabilityInsurance = inflate.findViewById(R.id.tv_liabilityInsurance);

        bottomSheetDialog2.setContentView(inflate);
        bottomSheetDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PubResourceStrCompare.startAnim(mIvDetail2, mActivity, R.anim.btn_rotate_anim_2, 2);
            }
        });
        showDialogContent2();
    }

    private void showDialogContent2() {
        if (mOrderResponse != null) {
            mDetailCostItemLl2.setVisibility(View.VISIBLE);
            if (mOrderResponse.getGiveDriver() > 0) {
                // The base shows giveDriver plus the liability premium. For example, 800 plus 20
                // gives "¥820.0元", and the liability row then lists "¥-20.0元", so the two rows net
                // back to giveDriver.
                mCostBaseDetailTv2.setText("" + String.format(Locale.getDefault(), "¥%.1f元", mOrderResponse.getGiveDriver() + mOrderResponse.getLiabilityInsurancePremium()));
            } else {
                rl1.setVisibility(View.GONE);
            }
            // Any non-zero premium shows the liability row; zero hides it.
            if (mOrderResponse.getLiabilityInsurancePremium() != 0) {
                mRlLiabilityInsurance.setVisibility(View.VISIBLE);
                mTvLiabilityInsurance.setText(String.format(Locale.getDefault(), "¥-%.1f元", mOrderResponse.getLiabilityInsurancePremium()));
            } else {
                mRlLiabilityInsurance.setVisibility(View.GONE);
            }
        } else {
            mDetailCostItemLl2.setVisibility(View.GONE);
        }
    }

    private void setStep() {
        // Ownership alone picks the title set. A manager who owns the order gets the seven owner
        // steps, like a customer.
        if (UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId()) {
            mStepView.setTitles(stepOthers);
            // Padding is in pixels, applied only to the seven-step layout.
            mStepView.setPadding(50, 50, 20, 10);
            int index = -1;
            // A status string not listed here leaves index at -1. No case in the next switch
            // matches -1, so the current step is not set for it.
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
                    // At RECEIVED, a customer or owning manager gets a pay-freight button that
                    // opens FinishPaymentActivity with the current order. The throttle drops
                    // repeat taps within one second.
                    if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId())) {
                        rlUpdate.setVisibility(View.VISIBLE);
                        tvUpdate.setText("支付运费");
                        addComposite(RxView.clicks(rlUpdate)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    FinishPaymentActivity.goToThisActivity(mActivity, mOrderResponse);
                                })
                        );
                    }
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
                    // At SUCCESS the same bar becomes an evaluate button that opens
                    // EvaluateActivity.
                    if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId())) {
                        rlUpdate.setVisibility(View.VISIBLE);
                        tvUpdate.setText("评价");
                        addComposite(RxView.clicks(rlUpdate)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    EvaluateActivity.goToThisActivity(mActivity, mOrderResponse, true);
                                })
                        );
                    }
                    break;

            }
        } else {
            // Non-owners see three titles. The status is folded into three indexes, and the step
            // set does not always equal the index.
            mStepView.setTitles(steps);
            int index = -1;
            switch (orderState) {
                case "START":
                    index = 0;
                    break;
                case "SUCCESS":
                    index = 1;
                    break;
            }
            switch (index) {
                case 0:
                    mStepView.setCurrentStep(0);
                    break;
                case 1:
                    // SUCCESS (index 1) moves to step 2, the last of the three titles. Only plain
                    // customers, not managers, get the evaluate button here.
                    mStepView.setCurrentStep(2);
                    if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
                        rlUpdate.setVisibility(View.VISIBLE);
                        tvUpdate.setText("评价");
                        addComposite(RxView.clicks(rlUpdate)
                                .throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(o -> {
                                    EvaluateActivity.goToThisActivity(mActivity, mOrderResponse, true);
                                })
                        );
                    }
                    break;
                default:
                    // Every status other than START and SUCCESS lands here. For example, LOADED or
                    // WAIT_AUDIT show the middle title.
                    mStepView.setCurrentStep(1);
                    break;
            }
        }
    }

    private void adaptationScroll() {
        // Clears the service bar's own bottom margin, then reserves its height under the scroll
        // view, so the fixed bar never covers the end of the scrolling content.
        RelativeLayout.LayoutParams serviceLayoutParams = (RelativeLayout.LayoutParams) mRlServiceLayout.getLayoutParams();
        serviceLayoutParams.bottomMargin = 0;
        mRlServiceLayout.setLayoutParams(serviceLayoutParams);
        // measure(0, 0) passes UNSPECIFIED specs, which gives the bar's natural height before
        // layout has run.
        mRlServiceLayout.measure(0, 0);
        RelativeLayout.LayoutParams scrollViewLayoutParams = (RelativeLayout.LayoutParams) mSpringScrollView.getLayoutParams();
        scrollViewLayoutParams.bottomMargin = mRlServiceLayout.getMeasuredHeight();
        mSpringScrollView.setLayoutParams(scrollViewLayoutParams);
    }

    private void setDriverContent() {
        // Called from queryCompleted. It does nothing when the load produced no order.
        if (mOrderResponse == null)
            return;
        // Stores the car frame time under "User" in private preferences. commit writes
        // synchronously and returns only after the write finishes.
        SharedPreferences carSer = getApplicationContext().getSharedPreferences("User", MODE_PRIVATE);
        SharedPreferences.Editor editor = carSer.edit();
        editor.putLong("CarFrameTimes", mOrderResponse.getCarFrameTime());
        Log.e("CarFrameTimes", mOrderResponse.getCarFrameTime() + "存");
        editor.commit();
        // orderState must be set here, before setStep and setOtherContent, because both switch on
        // it.
        orderState = mOrderResponse.getStatus();
        setStep();//设置订单物流信息

        // Drivers and built-in accounts skip setOtherContent, so the cloud-dispatch icon and the
        // driver card keep their earlier visibility.
        if (!UserPreferences.getInstance(mContext).roleIsDriver() && !UserPreferences.getInstance(mContext).isBuiltIn()) {
            setOtherContent();
        }
        mTvVehicleType.setText(mOrderResponse.getCarModel());//车型
        mTvLoadingTime.setCompoundDrawables(null, null, null, null);//装车时间
        // The loading line drops any compound drawable and prefixes the date produced by
        // DateUtils.longToStrDaGai.
        mTvLoadingTime.setText(String.format(Locale.getDefault(), "装车：%s", DateUtils.longToStrDaGai(mOrderResponse.getDueDate())));
        setLocation();//设置起始
        // The int cast truncates the distance: 123.9 gives "123km".
        mTvMileage.setText(String.format(Locale.getDefault(), "%dkm", (int) mOrderResponse.getDistance()));//里程
        if (!TextUtils.isEmpty(mOrderResponse.getRouteType())) {
            // A route type equal to the first entry of OrderConstants.types shows the second entry
            // of strsType; any other non-empty value shows the first. An empty route type leaves
            // the text as it was.
            mTvCostType.setText(mOrderResponse.getRouteType().equals(OrderConstants.types[0]) ? OrderConstants.strsType[1] : OrderConstants.strsType[0]);//费用类型
        }
        mTvScooterType.setText(TextUtils.isEmpty(mOrderResponse.getSpecialTrailerModel()) ? "未选车型" : mOrderResponse.getSpecialTrailerModel());//车型
        mTvValidateCar.setText(mOrderResponse.isNeedCarChecking() ? "验车打款" : "无验车打款");
        mTvRedEnvelopes.setText(mOrderResponse.getRedEnvelopesFee() > 0 ? "红包" : "无红包");
        // This is a provisional total, truncated to whole yuan (1999.6 gives "¥1999元"). Each role
        // branch below overwrites it.
        mTvCost.setText(String.format(Locale.getDefault(), "¥%d元", (int) mOrderResponse.getTotal()));//费用
        // The service bar appears only with a customer-service number. adaptationScroll runs only
        // in that case, which reserves its height.
        mRlServiceLayout.setVisibility(TextUtils.isEmpty(mOrderResponse.getCsMobile()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mOrderResponse.getCsMobile())) {
            adaptationScroll();
            mTvServiceNumber.setText(TextUtils.isEmpty(mOrderResponse.getCsNickname()) ? "" : String.format("%s号客服", mOrderResponse.getCsNickname()));//客服电话
        }
        // The detail label and arrow share the basicFreight test used by the click filter, so the
        // sheet can only be opened when the arrow is visible.
        mTvCostDetail.setVisibility((mOrderResponse.getBasicFreight() > 0) ? View.VISIBLE : View.GONE);
        mIvDetail.setVisibility((mOrderResponse.getBasicFreight() > 0) ? View.VISIBLE : View.GONE);
        // Java evaluates this as (manager and not owner) or driver. Those viewers see the extra
        // section unless the order is SUCCESS, and never see the expand arrow.
        if (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId() || UserPreferences.getInstance(mContext).roleIsDriver()) {
            mOrderDriverOtherLl.setVisibility(mOrderResponse.getStatus().equals("SUCCESS") ? View.GONE : View.VISIBLE);
            mIvMore.setVisibility(View.GONE);
        }
        // For a customer or owning manager, START shows the extra section directly, and START or
        // SUCCESS hide the arrow. Any other state keeps the section collapsed behind the bouncing
        // arrow. setAnim runs even when the arrow is hidden.
        if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId())) {
            mOrderDriverOtherLl.setVisibility(mOrderResponse.getStatus().equals("START") ? View.VISIBLE : View.GONE);
            lookMore = false;
            mIvMore.setVisibility(mOrderResponse.getStatus().equals("START") || mOrderResponse.getStatus().equals("SUCCESS") ? View.GONE : View.VISIBLE);
            setAnim();
        }
        // Customers and owning managers get a total from getTotalCost3, with the premium truncated
        // to long (12.6 becomes 12). Drivers and non-owner managers go through showDriverContent.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            mCostDetailLl2.setVisibility(View.GONE);
            mTvCost.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getTotalCost3(mOrderResponse, mOrderResponse.getSpecialTrailerModel(), mOrderResponse.isNeedCarChecking(), mOrderResponse.isBuyInsurance(), (long) mOrderResponse.getPremium())));
        } else if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            showDriverContent();
        } else {
            if (UserPreferences.getInstance(OrderAboutDetailActivity.this).getUserId() == mOrderResponse.getCustomerId()) {
                mCostDetailLl2.setVisibility(View.GONE);
                mTvCost.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getTotalCost3(mOrderResponse, mOrderResponse.getSpecialTrailerModel(), mOrderResponse.isNeedCarChecking(), mOrderResponse.isBuyInsurance(), (long) mOrderResponse.getPremium())));
            } else {
                showDriverContent();
            }
        }

        // SUCCESS orders show only the payment-channel line. Every other state renders contacts,
        // remark, inspection photos and, for owners, insurance.
        if (!TextUtils.isEmpty(mOrderResponse.getStatus())) {
            if (mOrderResponse.getStatus().equals("SUCCESS")) {
                mTvUploadVoucher.setVisibility(View.VISIBLE);
                if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId())) {
                    // An empty channel leaves only the fixed suffix, for example just the
                    // paid-to-driver wording.
                    mTvUploadVoucher.setText(String.format("%s已付司机", TextUtils.isEmpty(mOrderResponse.getPayToDriverChannel()) ? "" : mOrderResponse.getPayToDriverChannel()));
                } else if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                    mTvUploadVoucher.setText(String.format("%s已付", TextUtils.isEmpty(mOrderResponse.getPayToDriverChannel()) ? "" : mOrderResponse.getPayToDriverChannel()));
                } else if (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId()) {
                    mTvUploadVoucher.setText(String.format("%s已付", TextUtils.isEmpty(mOrderResponse.getPayToDriverChannel()) ? "" : mOrderResponse.getPayToDriverChannel()));
                }
            } else {
                mTvUploadVoucher.setVisibility(View.INVISIBLE);
                setCommonContent();//订单流程
                // Each grid is shown only when its inspection has at least one photo. The fill
                // methods iterate the photo list directly, so this check guards them.
                if (mOrderResponse.getDepartInspection() != null && mOrderResponse.getDepartInspection().getLoadPhotos() != null && mOrderResponse.getDepartInspection().getLoadPhotos().size() > 0) {//设置发车单
                    mGvDepartParcicularPaper.setVisibility(View.VISIBLE);
                    setDepartParticularPaper();
                } else {
                    mGvDepartParcicularPaper.setVisibility(View.GONE);
                }
                if (mOrderResponse.getReceiptInspection() != null && mOrderResponse.getReceiptInspection().getLoadPhotos() != null && mOrderResponse.getReceiptInspection().getLoadPhotos().size() > 0) {//设置接车单
                    mGvReceiveParcicularPaper.setVisibility(View.VISIBLE);
                    setReceiveParticularPaper();
                } else {
                    mGvReceiveParcicularPaper.setVisibility(View.GONE);
                }
                // Only customers and owning managers get the editable insurance block.
                // initInsuranceMsg must come first because setInsuranceMsg's click hands on the
                // object it builds.
                if (UserPreferences.getInstance(mContext).roleIsCustomer() || (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId())) {
                    //保险信息
                    initInsuranceMsg();
                    setInsuranceMsg();
                }
            }
            // Runs after the branch above, which set the voucher text to INVISIBLE. At RECEIVED or
            // AUDIT_FAIL that visibility is overridden so the upload link appears.
            if (mOrderResponse.getStatus().equals("RECEIVED") || mOrderResponse.getStatus().equals("AUDIT_FAIL")) {
                mTvUploadVoucher.setVisibility(View.VISIBLE);
                setVoucherType();
            }
        }
    }

    private void showDriverContent() {
        //订单价格
        mCostDetailLl2.setVisibility(mOrderResponse.getGiveDriver() > 0 ? View.VISIBLE : View.GONE);
        // The driver's share is shown with one decimal: 800 gives "¥800.0元".
        mTvCost2.setText(String.format(Locale.getDefault(), "¥%.1f元", mOrderResponse.getGiveDriver()));
        // When an earnest exists, the main total comes from the driver-specific calculation;
        // otherwise it comes from the same method used for customers.
        if (mOrderResponse.getEarnest() > 0) {
            mTvCost.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getTotalCost3ForDriver(mOrderResponse, mOrderResponse.getSpecialTrailerModel(), mOrderResponse.isNeedCarChecking(), mOrderResponse.isBuyInsurance(), (long) mOrderResponse.getPremium())));
        } else {
            mTvCost.setText(String.format(Locale.getDefault(), "¥%s元", PubResourceStrCompare.getTotalCost3(mOrderResponse, mOrderResponse.getSpecialTrailerModel(), mOrderResponse.isNeedCarChecking(), mOrderResponse.isBuyInsurance(), (long) mOrderResponse.getPremium())));
        }
    }

    /**
     * 设置支付凭证
     */
    private void setVoucherType() {
        // The underlined link opens the upload screen. setStep and setDriverContent decide when
        // this runs.
        mTvUploadVoucher.setText("上传支付凭证");
        // setFlags replaces every paint flag, anti-aliasing included, so the next line turns
        // anti-aliasing back on.
        mTvUploadVoucher.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvUploadVoucher.getPaint().setAntiAlias(true);
        // The arrow animation is stopped before PayVoucherActivity opens with the current order.
        addComposite(RxView.clicks(mTvUploadVoucher)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    mIvMore.clearAnimation();
                    PayVoucherActivity.goToThisActivity(mActivity, mOrderResponse);
                })
        );
    }

    private InsuranceMsg insuranceMsg;

    private void initInsuranceMsg() {
        // Snapshot of the order's insurance fields for InsuranceMsgActivity. The fourth argument
        // is always true, and the fifth is true exactly when the car frame value is non-empty.
        insuranceMsg = new InsuranceMsg(mOrderResponse.getCarInsurance(), mOrderResponse.getPremium(), mOrderResponse.getCarFrame(), true,
                !TextUtils.isEmpty(mOrderResponse.getCarFrame()), mOrderResponse.getCarFrameNo(), mOrderResponse.getPolicyId(), mOrderResponse.getPolicyFilePath(), mOrderResponse.getCarFrameTime());
    }

    /**
     * 保险信息
     */
    private void setInsuranceMsg() {
        // The label wording depends on whether insurance succeeded. The success row is shown only
        // for successful insurance.
        initInsuranceEdit(mOrderResponse.isSuccessfulInsurance());
        if (mOrderResponse.isSuccessfulInsurance()) {
            mRlInsuranceSuccess.setVisibility(View.VISIBLE);
        } else {
            mRlInsuranceSuccess.setVisibility(View.GONE);
        }
        // A 500 ms throttle drops repeat taps. needrefresh is raised before leaving. A countPingAn
        // above 1 (for example 2) opens the policy list; 1 or less opens the single editor with
        // request code 1026.
        addComposite(RxView.clicks(mRlEditOrLook)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    needrefresh = true;
                    if (mOrderResponse.getCountPingAn() > 1) {
                        InsureListActivity.start(mActivity, mOrderResponse.getId(), mOrderResponse.getStatus(), mOrderResponse.isSuccessfulInsurance());
                    } else {
                        InsuranceMsgActivity.startForResoult(1026, mActivity, mOrderResponse.getId(), insuranceMsg,
                                mOrderResponse.getStatus(), mOrderResponse.getCarFrameTime(), mOrderResponse.isSuccessfulInsurance());
                    }
                })
        );
    }

    private void initInsuranceEdit(boolean flag) {
        // The edit wording appears only when insurance has not succeeded and orderState is START.
        // For example, unsuccessful at RECEIVED still shows the view-only wording.
        mTvEditOrLook.setText(((!flag) && orderState.equals("START")) ? "编辑轿运险信息" : "轿运险信息");
        mTvEditOrLook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvEditOrLook.getPaint().setAntiAlias(true);
        mTvEditOrLook.setTextColor(getResources().getColor(R.color.red));
    }

    private void setAnim() {
        // A fresh AnimationSet is loaded on each call and cancelled and reset before starting, so
        // every render restarts the bounce from its first frame. Making the arrow unfocusable
        // keeps focus from landing on it.
        animationSet = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.down_anim);
        animationSet.cancel();
        animationSet.reset();
        mIvMore.setFocusable(false);
        mIvMore.setFocusableInTouchMode(false);
        mIvMore.startAnimation(animationSet);
    }

    /**
     * 其他人员查看
     */
    private void setOtherContent() {
        // The cloud-dispatch icon is hidden for the owner and shown to everyone else.
        mIvYun.setVisibility((UserPreferences.getInstance(mContext).getUserId() == mOrderResponse.getCustomerId()) ? View.GONE : View.VISIBLE);//云调度、独享
        // Once the order is SUCCESS, only a manager who does not own the order keeps the driver
        // card. In any other state the card is filled for every viewer reaching here.
        if (orderState.equals("SUCCESS")) {
            if (UserPreferences.getInstance(mContext).roleIsManager() && UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId()) {
                setmCardViewDriverMsg();
            } else {
                mCardViewDriverMsg.setVisibility(View.GONE);
            }
        } else {
            setmCardViewDriverMsg();
        }
    }

    public void setmCardViewDriverMsg() {
        // The card is made visible even without a driver. Its texts are filled only when the order
        // carries one.
        mCardViewDriverMsg.setVisibility(View.VISIBLE);
        if (mOrderResponse.getDriver() != null) {
            // The photo URL is the image host plus the stored path, with login_avatar as the
            // placeholder image.
            GlideImageLoader.displayImg(mIvDriver, Settings.IMAGE_REQUEST_HOST + mOrderResponse.getDriver().getPhoto(), R.drawable.login_avatar);//司机头像
            mTvDriverName.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getTrueName()) ? "司机" : mOrderResponse.getDriver().getTrueName());//司机名字
            mTvDriverPhone.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getMobile()) ? "未知号码" : mOrderResponse.getDriver().getMobile());//司机电话
            mTvDriverId.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getIdCardNo()) ? "未知身份证号" : mOrderResponse.getDriver().getIdCardNo());//身份证
            mTvDriverPlateNumber.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getTrailCarNumber()) ? "未知车牌" : mOrderResponse.getDriver().getTrailCarNumber());//车牌
            mTvVehicleTypes.setText(TextUtils.isEmpty(mOrderResponse.getDriver().getShape()) ? "未知车辆类型" : mOrderResponse.getDriver().getShape());//车辆类型
            // Any exception while reading the latest location, such as a missing location object,
            // falls back to a location-not-updated message.
            try {
                mTvDriverLocation.setText(StringUtils.formatStr(mOrderResponse.getDriver().getLatestLoc().getProvince(), mOrderResponse.getDriver().getLatestLoc().getCity(), mOrderResponse.getDriver().getLatestLoc().getCounty(), mOrderResponse.getDriver().getLatestLoc().getAddress()));//司机位置
            } catch (Exception e) {
                mTvDriverLocation.setText("司机位置未更新");
            }
        }
    }

    private void setReceiveParticularPaper() {
        // LayoutParams height is in pixels, so the sheet header gets a fixed 100 px regardless of
        // screen density.
        LinearLayout.LayoutParams receiveReLp = (LinearLayout.LayoutParams) mRlReceiveParticularPaper.getLayoutParams();//接车单
        receiveReLp.height = 100;
        mRlReceiveParticularPaper.setLayoutParams(receiveReLp);
        // The list is cleared in place so that PreviewActivity and the old adapter never receive a
        // different list object.
        if (receiveLists != null && receiveLists.size() > 0) {
            receiveLists.clear();
        }
        for (String receive : mOrderResponse.getReceiptInspection().getLoadPhotos()) {
            receiveLists.add(Settings.IMAGE_REQUEST_HOST + receive);
        }
        // A new adapter is created on every render, and onDestroy detaches it.
        receiveAdapter = new ParticularPaperAdapter(mContext, receiveLists);
        mGvReceiveParcicularPaper.setAdapter(receiveAdapter);
    }

    private void setDepartParticularPaper() {
        LinearLayout.LayoutParams departReLp = (LinearLayout.LayoutParams) mRlDepartParticularPaper.getLayoutParams();//发车单
        departReLp.height = 100;
        mRlDepartParticularPaper.setLayoutParams(departReLp);
        if (departLists != null && departLists.size() > 0) {
            departLists.clear();
        }
        for (String depart : mOrderResponse.getDepartInspection().getLoadPhotos()) {
            departLists.add(Settings.IMAGE_REQUEST_HOST + depart);
        }
        departAdapter = new ParticularPaperAdapter(mContext, departLists);
        mGvDepartParcicularPaper.setAdapter(departAdapter);
    }

    /**
     * Always called for non-SUCCESS orders. Drivers, non-owner managers and any account that is
     * neither a customer nor an owning manager take the first branch; customers and owning
     * managers take the second.
     */
    private void setCommonContent() {//所有人都适用:当前订单进行中，接收者，发布者手机看
        initContact();//联系人
        mTvRemark.setText(TextUtils.isEmpty(mOrderResponse.getNote()) ? "" : mOrderResponse.getNote());//备注
        if (!UserPreferences.getInstance(mContext).roleIsCustomer() && (!UserPreferences.getInstance(mContext).roleIsManager() || UserPreferences.getInstance(mContext).getUserId() != mOrderResponse.getCustomerId())) {//司机手机
            mLlInsuranceItem1.setVisibility(View.VISIBLE);
            mLlInsuranceItem2.setVisibility(View.GONE);
            mLlInsuranceCarrierLiability.setVisibility(View.VISIBLE);
            mInsuranceCustomer.setVisibility(View.VISIBLE);
            mRlEditOrLook.setVisibility(View.VISIBLE);
            mTvEditOrLook.setText("轿运险信息");
            // Insurance flags 2, 3 and 21 set the status text. A zero flag, or any other value,
            // leaves the text as it was.
            if (mOrderResponse.getInsuranceFlag() != 0) {
                switch (mOrderResponse.getInsuranceFlag()) {
                    case 2:
                        mTvEditOrLookStaut.setText("未购买");
                        break;
                    case 3:
                        mTvEditOrLookStaut.setText("已购买");
                        break;
                    case 21:
                        mTvEditOrLookStaut.setText("已退保");
                        break;
                }
            }
            // The invoice fee is shown with two decimals: 12 gives "12.00元".
            mTvFapiao.setText(String.format(Locale.getDefault(), "%.2f元", mOrderResponse.getInvoiceFee()));
            mTvInsuranceCarrierLibbility.setVisibility(View.VISIBLE);
            // A value of -1 is shown as 0, so -1 gives "0.00" in the carrier-liability line.
            mTvInsuranceCarrierLibbility.setText
                    (String.format(Locale.getDefault(), "司机自带承运人责任险：%.2f万元", (mOrderResponse.getLiabilityInsuranceDriver() == -1) ? 0 : mOrderResponse.getLiabilityInsuranceDriver()));
            mTvLiabilityInsuranceDriver.setText(String.format(Locale.getDefault(), "单趟责任险：%.2f万元", (mOrderResponse.getLiabilityInsurancePremium() != -1) ? mOrderResponse.getLiabilityInsurancePremium() : 0));
            // Flag -1 hides the status text. Flags 2, 3, 21 and 22 show it. Flag 3 also reveals
            // the policy link, which opens the policy file path or toasts when that path is empty.
            switch (mOrderResponse.getLiabilityInsuranceFlag()) {
                case -1:
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.GONE);
                    mTvInsuranceCarrierLiabilityStaut.setText("");
                    break;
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
                            if (!TextUtils.isEmpty(mOrderResponse.getLiabilityInsurancePolicyFilePath())) {
                                InstructionsActivity.goToThisActivity(mContext, "INSTRUCTION_INSURANCE_FORM", mOrderResponse.getLiabilityInsurancePolicyFilePath());
                            } else {
                                ToastManager.showToast("保单地址为空");
                            }
                        }
                    });
                    break;
                case 21:
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut.setText("已退保");
                    break;
                /*
                 * 下单失败
                 */
                case 22:
                    mTvInsuranceCarrierLiabilityStaut.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut.setText("下单失败");
                    break;
            }
        } else {
            // Owner branch: each liability row is made visible only for a positive amount. Nothing
            // here hides them again.
            mLlInsuranceItem1.setVisibility(View.GONE);
            mLlInsuranceItem2.setVisibility(View.VISIBLE);
            //司机自带承运人责任险
            if (mOrderResponse.getLiabilityInsuranceDriver() > 0) {
                mLlInsuranceCarrierLiability3.setVisibility(View.VISIBLE);
                mTvInsuranceCarrierLiability2.setText
                        (String.format(Locale.getDefault(), "司机自带承运人责任险：%.2f万元", (mOrderResponse.getLiabilityInsuranceDriver() == -1) ? 0 : mOrderResponse.getLiabilityInsuranceDriver()));
            }
            //单趟责任险
            if (mOrderResponse.getLiabilityInsurancePremium() > 0) {
                mLlInsuranceCarrierLiability2.setVisibility(View.VISIBLE);
                mTvLiabilityInsuranceDriver2.setText(String.format(Locale.getDefault(), "单趟责任险：%.2f元", (mOrderResponse.getLiabilityInsurancePremium() != -1) ? mOrderResponse.getLiabilityInsurancePremium() : 0));
            }
            // The status codes match the branch above and drive the second set of views; flag 3
            // again wires the policy link.
            switch (mOrderResponse.getLiabilityInsuranceFlag()) {
                case -1:
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.GONE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("");
                    break;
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
                            if (!TextUtils.isEmpty(mOrderResponse.getLiabilityInsurancePolicyFilePath())) {
                                InstructionsActivity.goToThisActivity(mContext, "INSTRUCTION_INSURANCE_FORM", mOrderResponse.getLiabilityInsurancePolicyFilePath());
                            } else {
                                ToastManager.showToast("保单地址为空");
                            }
                        }
                    });
                    break;
        /*
         // 退保 21
         */
                case 21:
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("已退保");
                    break;
        /*
         // 下单失败 22
         */
                case 22:
                    mTvInsuranceCarrierLiabilityStaut2.setVisibility(View.VISIBLE);
                    mTvInsuranceCarrierLiabilityStaut2.setText("下单失败");
                    break;

            }
            //意达险
            mLlEditOrLook2.setVisibility(View.VISIBLE);
            // Flag -1 hides the whole row. Flags 2, 3 and 21 show their status text. Any other
            // value keeps the row visible with the text it already had.
            switch (mOrderResponse.getInsuranceFlag()) {
                case -1:
                    mLlEditOrLook2.setVisibility(View.GONE);
                    mTvEditOrLookStaut2.setVisibility(View.GONE);
                    break;
                case 2:
                    mTvEditOrLookStaut2.setVisibility(View.VISIBLE);
                    mTvEditOrLookStaut2.setText("未购买");
                    break;
                case 3:
                    mTvEditOrLookStaut2.setVisibility(View.VISIBLE);
                    mTvEditOrLookStaut2.setText("已购买");
                    break;
                case 21:
                    mTvEditOrLookStaut2.setVisibility(View.VISIBLE);
                    mTvEditOrLookStaut2.setText("已退保");
                    break;
            }
        }
    }

    private void initContact() {//联系人信息
        // Rebuilds the list on every render. It is recreated when onDestroy has set it to null.
        // Empty names and phones become "", never null.
        if (contactModelList != null && contactModelList.size() > 0) {
            contactModelList.clear();
        }
        if (contactModelList == null) {
            contactModelList = new ArrayList<>(2);
        }

        ContactModel contactModel1 = new ContactModel();
        contactModel1.setShipper(true);
        contactModel1.setReceiver(false);
        contactModel1.setName(TextUtils.isEmpty(mOrderResponse.getShipperName()) ? "" : mOrderResponse.getShipperName());
        contactModel1.setMobile(TextUtils.isEmpty(mOrderResponse.getShipperPhone()) ? "" : mOrderResponse.getShipperPhone());
        contactModel1.setHasNon(false);
        // The insert positions matter: setContactInfo reads index 0 as the shipper and index 1 as
        // the receiver.
        contactModelList.add(0, contactModel1);

        ContactModel contactModel2 = new ContactModel();
        contactModel2.setShipper(false);
        contactModel2.setReceiver(true);
        contactModel2.setName(TextUtils.isEmpty(mOrderResponse.getReceiverName()) ? "" : mOrderResponse.getReceiverName());
        contactModel2.setMobile(TextUtils.isEmpty(mOrderResponse.getReceiverPhone()) ? "" : mOrderResponse.getReceiverPhone());
        contactModel2.setHasNon(false);
        contactModelList.add(1, contactModel2);


        setContactInfo(contactModelList);
    }

    private void setContactInfo(ArrayList<ContactModel> contactModelList) {
        // Reads index 0 and index 1. Both exist whenever initContact supplies the list, because it
        // always adds two entries.
        if (contactModelList.size() > 0) {
            mTvDepart.setText(String.format("发车人信息：%s   %s", contactModelList.get(0).getName(), contactModelList.get(0).getMobile()));
            mTvReceive.setText(String.format("接车人信息：%s   %s", contactModelList.get(1).getName(), contactModelList.get(1).getMobile()));
        } else {
            mTvDepart.setText(String.format("发车人信息：%s   %s", "", ""));
            mTvReceive.setText(String.format("接车人信息：%s   %s", "", ""));
        }
    }

    /**
     * 设置起始
     */
    private void setLocation() {
        // With neither county nor street address, province plus city moves to the address line and
        // the city line is blanked. Otherwise county plus address goes on top and province plus
        // city below.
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

    private String getCity(String city, String detailCity) {
        // Joins two place parts and skips the second when it repeats the first. For example, ("A",
        // "B") gives "AB", ("A", "A") gives "A", (null, "B") gives "B", and two empty parts give
        // "".
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(city)) {
            if (!TextUtils.isEmpty(detailCity)) {
                builder.append(detailCity);
            }
        } else {
            builder.append(city);
            if (!TextUtils.isEmpty(detailCity) && !city.equals(detailCity)) {
                builder.append(detailCity);
            }
        }
        return builder.toString();
    }

    private void showCallDialog(String s) {
        // Shows a yes/no dialog with an empty title. Cancel only dismisses it; confirm dials.
        String message = "是否要拨打电话";
        AlertDialogUtils.showSetting(
                mActivity,
                "",
                message,
                true,
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> {
                    try {
                        Intent i = new Intent();
                        // ACTION_CALL dials immediately rather than opening the dialer, which
                        // requires the CALL_PHONE permission. A refused start is caught, logged
                        // and reported with a toast.
                        i.setAction("android.intent.action.CALL");
                        // The number is appended to a tel: URI unchanged.
                        i.setData(Uri.parse("tel:" + s));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastManager.showToast("拨打电话失败");
                    }
                }
        );
    }

    /**
     * 进入方法
     */
    public static void start(Activity context, long id, int position) {
        // The intent carries the order id and the list position.
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These keys must stay identical to the ones read by parseIntent and the chat click,
        // including the "intnet" spelling of the position key.
        intent.putExtra("intent_extra_tag", id);
        intent.putExtra("intnet_extra_position", position);
        intent.setClass(context, OrderAboutDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The arrow's animation is stopped whenever the screen leaves view.
        mIvMore.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation, drops the contact list and detaches both grid adapters. Any later
        // use of contactModelList goes through initContact, which recreates it.
        mIvMore.clearAnimation();
        if (contactModelList != null && contactModelList.size() > 0) {
            contactModelList.clear();
            contactModelList = null;
        }
        AppLog.e("ordersubdetail", "onDestroy清除动画");
        mGvDepartParcicularPaper.setAdapter(null);
        mGvReceiveParcicularPaper.setAdapter(null);
    }

    @Override
    public void changeStateCompleted() {

    }

    @Override
    public void changeStateSuccess(BaseModel model) {

    }

    @Override
    public void connectIMSuccess(String s) {

    }

    @Override
    public void queryIMError(Throwable e) {

    }

}
