/*
 * Shows one transport order's details and lets the current user act on it according to the role
 * stored in UserPreferences. onCreate builds the views in ensureUi and starts
 * doOrderDetailRequest. Its success callback fills the two inspection photo lists, sets the
 * role-dependent visibility flags, and then calls setOrderContent and CustomerService. For an
 * unfinished order, a built-in customer can pick new start and end points through
 * onActivityResult. That starts a driving-route search, onGetDrivingRouteResult turns the route
 * length into whole kilometres, and doDistanceValuationRequest fills the price field.
 * doUpdateResource then sends the edited order. Coordinates, address parts, contact fields, mKm
 * and the route type are fields shared by all these steps, so each step reads what the one before
 * it left behind.
 */
package com.ralbera.banche.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.gson.Gson;
import com.ralbera.banche.R;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.ConnectityUtils;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.DoubleClickTimeHelper;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.LatestLocResponse;
import com.ralbera.banche.model.LocationModel;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订单详情界面
 *
 */
public class OrderDetailActivity extends BaseActivity
                                    implements View.OnClickListener
                                    ,OnGetRoutePlanResultListener{
    /**
     * Static handle to the live instance. onCreate assigns it and onDestroy nulls it, so it is
     * non-null only between those two calls and holds whichever instance was created last.
     */
    static OrderDetailActivity mOrderDetailActivity;

    /**
     * Intent extra keys written by the goToThisActivity launchers and read once in ensureUi. The
     * tag carries a status string and the order id carries a long.
     */
    private final static String INTENT_EXTRA_TAG = "intent_extra_tag";
    private final static String INTENT_EXTRA_ORDER_ID = "intent_extra_order_id";

    private TextView mTxtChePai;
    private TextView mTxtIdCard;
    private TextView mTxtDriverSeat;
    private TextView mTxtDriverName;
    private TextView mTxtDriverTel;
    private ImageView mImgAvatar;
    private ImageView mImgPai;

    private TextView mTxtCompany;//公司名称
    private TextView mTxtReceiptTime;

    private TextView mTxtStartAddress;
    private TextView mTxtEndAddress;
    private TextView mTxtDistance;
    private TextView mTxtTotal;
    private ImageView mImgWay;
    private ImageView mImagefache;
    private ImageView mImagejieche;
    private LinearLayout orderLayout;

    private TextView mTxtConsignorName;
    private TextView mTxtConsignorTel;
    private TextView mTxtConsigneeName;
    private TextView mTxtConsigneeTel;
    private ImageView mImageDriverShowWay;

    private TextView mTxtStartAddress_driver_show;
    private TextView mTxtEndAddress_driver_show;
    private TextView mTxtDriverShowReceiptTime;
    private TextView mTxtDriverShowDistance;
    private TextView mTxtDriverShowTotal;

    private TextView mTxtDiaoDriverShowStartAddress;
    private TextView mTxtDiaoDriverShowEndAddress;
    private TextView mTxtDiaoConsignorName;
    private TextView mTxtDiaoConsignorTel;
    private TextView mTxtDiaoConsigneeName;
    private TextView mTxtDiaoConsigneeTel;
    private ImageView mDiaoImageDriverShowWay;

    private TextView mTxtDiaoDriverShowDistance;
    private TextView mTxtDiaoDriverShowTotal;
    private RelativeLayout driverShowStartInspection;
    private RelativeLayout showStart;
    private RelativeLayout driverShowEndInspection;
    private RelativeLayout showEnd;

    private TextView mTxtChexing;
    private TextView mTxtSpecial;
    private TextView mTxtNote;
    private TextView mTxtPremium;
    private TextView mTxtInsurance;
    private TextView mTxtCargoInsurance;

    private TextView mTxtDiaoChexing;
    private TextView mTxtDiaoNote;

    private LinearLayout ShowLayout;
    private LinearLayout InSuranceLayout;

    private TextView mOrderPayState;
    private TextView mDiaoOrderPayState;
    private TextView mTxtDiaoSpecial;
    private Button mBtnSuccces;
    private Button mBtnCancel;

    private RelativeLayout ConsignorLayout;
    private RelativeLayout ConsigneeLayout;

    private RelativeLayout CsConsignorLayout;
    private RelativeLayout CsConsigneeLayout;

    private RelativeLayout StartInspection;
    private RelativeLayout EndInspection;
    private EditText mEditConsginor;
    private EditText mEditConsginee;

    private EditText mEditCsConsginor;
    private EditText mEditCsConsginee;
    private ImageView mImgComsignor;
    private ImageView mImgComsignee;
    private ImageView mcsImagefache;
    private ImageView mcsImagejieche;

    private EditText mEditLicheng;
    private EditText mEditCsTotal;

    private LinearLayout driverMsgLayout;
    private LinearLayout normalLayout;
    private LinearLayout customerServiceLayout;
    private LinearLayout driverShowyhLayout;
    private LinearLayout DriverShowLayout;
    private LinearLayout DiaoDriverShowLayout;
    private RelativeLayout personalLayout;
    private TextView mTxtCsCompnay;

    private GridView driverGridor;
    private GridView driverGridee;
    private GridView normalGridor;
    private GridView normalGridee;

    /**
     * Full image URLs: the fache list comes from the order's depart inspection photos and the
     * shouche list from its receipt inspection photos. doOrderDetailRequest fills them,
     * GridAdapter reads them to draw thumbnails, and the preview and upload screens receive them
     * as passed lists.
     */
    private ArrayList<String> mFacheImgPathList;
    private ArrayList<String> mshoucheImgPathList;
    private GridAdapter facheadapter;
    private GridAdapter shoucheadapter;
    /**
     * Set only after the user confirms the cancel dialog, and reset in both the failure and
     * success callbacks of doOrderCancelRequest. While it is true, further taps on the cancel
     * button just show a toast.
     */
    private boolean bCancelDingDan = false;
    private long mOrderId;
    /**
     * Status string taken from the launching intent, not from the loaded order. It is compared
     * only with "SUCCESS", to add the evaluate title button and to block contact editing in
     * onClick.
     */
    private String mOrderStatus;
    private OrderResponse mOrderResponse;
    /**
     * Mirrors the loaded route type (true for SINGLE, false for RETURN). CustomerService reads it
     * to decide which radio button starts checked.
     */
    private boolean isSimple=true;//套板

    private RelativeLayout StartLayout;
    private RelativeLayout endLayout;

    private String shipperName;
    private String shipperPhone;
    private String receiverName;
    private String receiverPhone;
    private String mProvince1;
    private String mCity1;
    private String mCounty1;
    private String mAddress1;
    private String mProvince2;
    private String mCity2;
    private String mCounty2;

    private String mAddress2;
    private boolean isBuilin = false;
    private boolean isSpecialType = false;

    /**
     * Distance in kilometres. It is first taken from the order, and after a new start or end pick
     * it is reset to 0 and then replaced by the whole-kilometre length of the driving route. A
     * value of 0 makes doUpdateResource refuse to send.
     */
    private double mKm;

    private long id;
    /**
     * Price shown in the total fields. It is truncated from the order's total and overwritten with
     * one of the four valuation prices. doUpdateResource sends the field text, not this value.
     */
    private long total;  //总价
    private long singlePrice;
    private long returnPrice;
    private long singleSpecial;
    private long returnSpecial;

    /**
     * Either "SINGLE" or "RETURN". It is set from the order, the radio buttons or the under-100-km
     * rule in onGetDrivingRouteResult, and is sent as routeType. doDistanceValuationRequest uses
     * it to choose between the single and return prices.
     */
    private String mRouteType;
    private RadioButton simpleButton;
    private RadioButton returnButton;
    private TextView mTxtCSReceiptTime;
    private TextView mTxtCSStartAddress;
    private TextView mTxtCSEndAddress;

    private String mCsStartAddress;
    private String mCsEndAddress;
    private DrivingRouteResult nowResultd = null;
    private RoutePlanSearch mSearch = null;    // 搜索模块
    /**
     * Endpoint coordinates. A value of -1 in mLat1 or mLat2 marks a point rejected in
     * onActivityResult. distance() then returns 0 and the other pick skips the distance check.
     */
    private double mLon1;
    private double mLon2;
    private double mLat1;
    private double mLat2;
    private String facheNote;
    private String shoucheNote;
    /**
     * Set to true by setOrderContent when the loaded order's status is SUCCESS. The next onResume
     * resets it and reloads the order.
     */
    public boolean needrefresh = false;
    /**
     * Set to false by doOrderDetailRequest when the current driver is not the order's carrier. It
     * then stops the evaluate button and the inspection photo screens from opening.
     */
    private boolean bcanchangedsiji=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both photo lists must exist before ensureUi, because ensureUi starts the detail request
        // and Init hands the same lists to the adapters. The route search is created afterwards;
        // it is only used once the user returns from a location pick.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_new);
        mFacheImgPathList = new ArrayList<String>();
        mshoucheImgPathList = new ArrayList<String>();

        ensureUi();

        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        mOrderDetailActivity=this;
    }
    @Override
    protected void onResume() {
        // A fresh instance still has needrefresh false, so the first resume does nothing extra.
        // Later resumes reload the order only after a SUCCESS order has been shown.
        super.onResume();
        if (needrefresh){
            needrefresh = false;
            doOrderDetailRequest();
        }
    }

    @Override
    protected void onDestroy() {
        // The search object is destroyed and nulled so no route callback reaches this instance
        // after it is gone.
        super.onDestroy();
        mOrderDetailActivity=null;
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        Log.e("订单详情","ondestroy");
    }

    /**
     * Reads the intent, binds every view and wires the click listeners, then sends the detail
     * request and creates the grid adapters in Init. Nearly all listeners are registered here,
     * before any order data exists, so the handlers read fields that the later network callbacks
     * fill in.
     */
    private void ensureUi() {
        mOrderResponse = new OrderResponse();
        // Without an order id extra, getLongExtra yields 0, and the detail request is then made
        // for order 0.
        mOrderStatus = getIntent().getStringExtra(INTENT_EXTRA_TAG);
        mOrderId = getIntent().getLongExtra(INTENT_EXTRA_ORDER_ID, 0);
        setTitleName("订单详情");
        setLButtonOnClickListener(finishActivityClickListener);
        // The built-in flag is read once here. It later decides whether a customer gets the
        // editable customer-service layout and the upload button.
        isBuilin = UserPreferences.getInstance(mContext).isBuiltIn();
        driverMsgLayout= (LinearLayout) findViewById(R.id.driver_msg_layout);
        normalLayout = (LinearLayout) findViewById(R.id.nomarl_layout);
        customerServiceLayout= (LinearLayout) findViewById(R.id.customer_service);
        driverShowyhLayout = (LinearLayout) findViewById(R.id.driver_show_yh_layout);
        orderLayout = (LinearLayout) findViewById(R.id.order_layout);
        mImgAvatar = (ImageView) findViewById(R.id.avatar);
        mImgPai= (ImageView) findViewById(R.id.pai);

        mTxtDriverName = (TextView) findViewById(R.id.driver_name);
        mTxtDriverTel = (TextView) findViewById(R.id.telphone);
        mTxtIdCard = (TextView) findViewById(R.id.idcard_value);
        mTxtChePai= (TextView) findViewById(R.id.chepai_value);
        mTxtDriverSeat = (TextView) findViewById(R.id.address_value);
        personalLayout = (RelativeLayout) findViewById(R.id.personal_data_layout);
        personalLayout.setOnClickListener(this);

        mTxtDriverShowReceiptTime = (TextView) findViewById(R.id.driver_timestamp);
        mImageDriverShowWay = (ImageView) findViewById(R.id.jiaobiao_driver_show);

        mTxtStartAddress_driver_show = (TextView) findViewById(R.id.start_driver_value);
        mTxtEndAddress_driver_show = (TextView) findViewById(R.id.end_driver_value);
        mTxtConsignorName = (TextView) findViewById(R.id.consignor_name);
        mTxtConsignorTel = (TextView) findViewById(R.id.consignor_tel);

        mTxtConsigneeName = (TextView) findViewById(R.id.reciver_name);
        mTxtConsigneeTel = (TextView) findViewById(R.id.reciver_tel);
        mTxtDriverShowDistance = (TextView) findViewById(R.id.distance_value_driver_show);
        mTxtDriverShowTotal = (TextView) findViewById(R.id.total_driver_show);
        driverShowStartInspection= (RelativeLayout) findViewById(R.id.driver_show_start_pic_layout);
        showStart= (RelativeLayout) findViewById(R.id._show_start_pic_layout);
        driverShowEndInspection= (RelativeLayout) findViewById(R.id.driver_show_end_pic_layout);
        showEnd= (RelativeLayout) findViewById(R.id._show_end_pic_layout);

        DriverShowLayout= (LinearLayout) findViewById(R.id.driver_show_layout);
        DiaoDriverShowLayout= (LinearLayout) findViewById(R.id.diao_driver_show_layout);
        driverShowStartInspection.setOnClickListener(this);
        driverShowEndInspection.setOnClickListener(this);
        showStart.setOnClickListener(this);
        showEnd.setOnClickListener(this);

        mTxtCSReceiptTime = (TextView) findViewById(R.id.customer_timestamp);
        mTxtCSStartAddress= (TextView) findViewById(R.id.start);
        mTxtCSEndAddress= (TextView) findViewById(R.id.end);
        StartLayout= (RelativeLayout) findViewById(R.id.start_layout);
        endLayout= (RelativeLayout) findViewById(R.id.end_layout);
        simpleButton = (RadioButton) findViewById(R.id.simple);
        returnButton = (RadioButton) findViewById(R.id.return_box);
        mEditLicheng = (EditText) findViewById(R.id.licheng_value);
        mEditCsTotal = (EditText) findViewById(R.id.input_diao_du_totel);

        mTxtCsCompnay= (TextView) findViewById(R.id.company_customer_value);
        CsConsignorLayout= (RelativeLayout) findViewById(R.id.cs_fahuo_msg_layout);
        CsConsigneeLayout= (RelativeLayout) findViewById(R.id.cs_shouhuo_layout);
        mEditCsConsginor = (EditText) findViewById(R.id.input_cs_fahuo_msg);
        mEditCsConsginee = (EditText) findViewById(R.id.input_cs_shouhuo);
        CsConsignorLayout.setOnClickListener(this);
        CsConsigneeLayout.setOnClickListener(this);
        StartLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);

        mImgComsignor= (ImageView) findViewById(R.id.comsginor_image);
        mImgComsignee= (ImageView) findViewById(R.id.comsginee_image);
        mcsImagefache= (ImageView) findViewById(R.id.cs_fahuo_image);
        mcsImagejieche= (ImageView) findViewById(R.id.cs_jieche_image);

        mTxtCompany = (TextView) findViewById(R.id.company_value);
        mTxtReceiptTime = (TextView) findViewById(R.id.timestamp);

        ConsignorLayout= (RelativeLayout) findViewById(R.id.fahuo_msg_layout);
        ConsigneeLayout= (RelativeLayout) findViewById(R.id.shouhuo_layout);
        StartInspection= (RelativeLayout) findViewById(R.id.start_pic_layout);
        EndInspection= (RelativeLayout) findViewById(R.id.end_pic_layout);
        mEditConsginor = (EditText) findViewById(R.id.input_fahuo_msg);
        mEditConsginee = (EditText) findViewById(R.id.input_shouhuo);

        mTxtDistance = (TextView) findViewById(R.id.distance_value);
        mTxtTotal = (TextView) findViewById(R.id.total);
        mImgWay = (ImageView) findViewById(R.id.jiaobiao);
        mImagefache = (ImageView) findViewById(R.id.image1);
        mImagejieche = (ImageView) findViewById(R.id.image2);

        mTxtStartAddress = (TextView) findViewById(R.id.start_value);
        mTxtEndAddress = (TextView) findViewById(R.id.end_value);

        ConsignorLayout.setOnClickListener(this);
        ConsigneeLayout.setOnClickListener(this);
        StartInspection.setOnClickListener(this);
        EndInspection.setOnClickListener(this);

        mTxtChexing= (TextView) findViewById(R.id.chexing_value);
        mTxtSpecial= (TextView) findViewById(R.id.special_value);
        mTxtNote = (TextView) findViewById(R.id.remark_value);
        mOrderPayState = (TextView) findViewById(R.id.order_state);
        mTxtPremium = (TextView) findViewById(R.id.premium_value);

        mTxtInsurance = (TextView) findViewById(R.id.insurance_amount_value);//汽车保险
        mTxtCargoInsurance = (TextView) findViewById(R.id.cargo_insurance_value);//货物保险

        ShowLayout= (LinearLayout) findViewById(R.id.show_layout);
        InSuranceLayout= (LinearLayout) findViewById(R.id.Insurance_layout);

        mBtnSuccces = (Button) findViewById(R.id.success_btn);
        mBtnCancel = (Button) findViewById(R.id.cancel_btn);


        mDiaoImageDriverShowWay = (ImageView) findViewById(R.id.diao_jiaobiao_driver_show);

        mTxtDiaoDriverShowStartAddress = (TextView) findViewById(R.id.diao_start_driver_value);
        mTxtDiaoDriverShowEndAddress = (TextView) findViewById(R.id.diao_end_driver_value);
        mTxtDiaoConsignorName = (TextView) findViewById(R.id.diao_consignor_name);
        mTxtDiaoConsignorTel = (TextView) findViewById(R.id.diao_consignor_tel);
        mTxtDiaoConsigneeName = (TextView) findViewById(R.id.diao_reciver_name);
        mTxtDiaoConsigneeTel = (TextView) findViewById(R.id.diao_reciver_tel);
        mTxtDiaoDriverShowDistance= (TextView) findViewById(R.id.diao_distance_value_driver_show);
        mTxtDiaoDriverShowTotal= (TextView) findViewById(R.id.diao_total_driver_show);

        mTxtDiaoChexing= (TextView) findViewById(R.id.diao_chexing_value);
        mTxtDiaoSpecial= (TextView) findViewById(R.id.diao_special_value);
        mTxtDiaoNote= (TextView) findViewById(R.id.diao_remark_value);
        mDiaoOrderPayState = (TextView) findViewById(R.id.diao_order_state);

        // The title button only opens the evaluation screen while bcanchangedsiji is true. It is
        // passed the order object current at tap time, which is replaced once the detail response
        // arrives.
        if(!TextUtils.isEmpty(mOrderStatus) && mOrderStatus.equals("SUCCESS")) {
            setRTitleText("评价");
            setRButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bcanchangedsiji){
                        EvaluateActivity.goToThisActivity(mActivity, mOrderResponse, true);
                    }
                }
            });

        }

        mBtnSuccces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment completion is not opened without a network connection, because the next
                // screen works with the current mOrderResponse.
                if(!ConnectityUtils.isNetworkConnected(BancheApplication.getInstance())) {
                    ToastManager.showToast("网络异常！请检查您的网络");
                    return;
                }
                FinishPaymentActivity.goToThisActivity(mActivity, mOrderResponse);
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two guards run in order: a cancel already in flight only shows a toast, and a
                // fast repeat tap is dropped silently. Only a tap that passes both shows the
                // confirmation dialog.
                if (bCancelDingDan) {
                    ToastManager.showToast("正在取消订单!");
                    return;
                }

                if (DoubleClickTimeHelper.isFastDoubleClick()) {
                    return;
                }

                AlertDialogUtils.show(mActivity, "提示", "确定取消该订单吗？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bCancelDingDan = true;
                                doOrderCancelRequest(mOrderId);
                            }
                        });
            }
        });

        // needrefresh is always false on a fresh instance, so this first load always runs from
        // onCreate.
        if (!needrefresh) {
            doOrderDetailRequest();
        }

        // Init creates facheadapter and shoucheadapter, which the detail request's onSuccess later
        // notifies.
        Init();
    }
    /**
     * Diao preset: driver info and the Diao driver-show panel are shown, while the normal,
     * customer-service, order and plain driver-show panels are hidden. setOrderContent uses it for
     * a manager viewing someone else's order.
     */
    private void diaoLayout(){
        driverMsgLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        customerServiceLayout.setVisibility(View.GONE);
        driverShowyhLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.GONE);
        DriverShowLayout.setVisibility(View.GONE);
        DiaoDriverShowLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Driver preset: only the driver-show panel inside the yh container is visible, and the driver
     * info block is hidden.
     */
    private void driverLayout(){
        driverMsgLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.GONE);
        customerServiceLayout.setVisibility(View.GONE);
        driverShowyhLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.GONE);
        DriverShowLayout.setVisibility(View.VISIBLE);
        DiaoDriverShowLayout.setVisibility(View.GONE);

    }
    /**
     * Built-in customer preset: the cancel button, driver info and the editable customer-service
     * panel are shown. orderLayout is not touched here; setOrderContent has already made it
     * visible for START orders.
     */
    private void CustomerServiceLayout(){
        mBtnCancel.setVisibility(View.VISIBLE);
        driverMsgLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        customerServiceLayout.setVisibility(View.VISIBLE);
        driverShowyhLayout.setVisibility(View.VISIBLE);
        DriverShowLayout.setVisibility(View.GONE);
        DiaoDriverShowLayout.setVisibility(View.GONE);
    }
    /**
     * Plain customer preset: driver info plus the read-only normal panel, with the cancel button
     * hidden.
     */
    private void CustomerLayout(){
        mBtnCancel.setVisibility(View.GONE);
        driverMsgLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.VISIBLE);
        customerServiceLayout.setVisibility(View.GONE);
        driverShowyhLayout.setVisibility(View.GONE);
        DriverShowLayout.setVisibility(View.GONE);
        DiaoDriverShowLayout.setVisibility(View.GONE);
    }
    /**
     * The radio buttons are checked before the listeners are attached, so reflecting the loaded
     * route type does not start a valuation request. Each detail load replaces both listeners with
     * new ones.
     */
    private void CustomerService(){
        if (isSimple==true){
            simpleButton.setChecked(true);
            returnButton.setChecked(false);
        }else{
            simpleButton.setChecked(false);
            returnButton.setChecked(true);
        }
        simpleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRouteType="SINGLE";
                    returnButton.setChecked(false);
                    if (distance()>0){
                        doDistanceValuationRequest(mKm);
                    }
                }
            }
        });
        returnButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRouteType="RETURN";
                    simpleButton.setChecked(false);
                    if (!(mKm > 100)){
                        ToastManager.showToast("距离小于100公里，不能选择回程板");
                        returnButton.setChecked(false);
                        simpleButton.setChecked(true);
                    }
                    if (distance()>0){
                        doDistanceValuationRequest(mKm);
                    }
                }
            }
        });
    }

    /**
     * Two adapters are shared between the driver grids and the normal grids. Adapter type 1 reads
     * the fache list and type 2 the shouche list, and all four grids open the same preview with
     * the tapped index.
     */
    public void Init(){
        driverGridor= (GridView) findViewById(R.id.comsginor_Scrollgridview);
        driverGridee= (GridView) findViewById(R.id.comsginee_Scrollgridview);
        normalGridor= (GridView) findViewById(R.id.comsginor_normal_Scrollgridview);
        normalGridee= (GridView) findViewById(R.id.comsginee_normal_Scrollgridview);
        facheadapter=new GridAdapter(this,1);
        shoucheadapter=new GridAdapter(this,2);

          // Drivers get only the driver grids. Managers or built-in users get the driver and
          // normal grids both. Other roles, and an empty role, get only the normal grids. Grids
          // without an adapter show nothing but still have click listeners.
          if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName())) {
              if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")) {
                  driverGridor.setAdapter(facheadapter);
                  driverGridee.setAdapter(shoucheadapter);
              } else {
                  if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER") || isBuilin) {
                      driverGridor.setAdapter(facheadapter);
                      driverGridee.setAdapter(shoucheadapter);
                  }
                  normalGridor.setAdapter(facheadapter);
                  normalGridee.setAdapter(shoucheadapter);
              }
          }else
          {
              normalGridor.setAdapter(facheadapter);
              normalGridee.setAdapter(shoucheadapter);
          }



    driverGridor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // The preview receives the index in the list and the matching inspection note. The
                // false argument is passed to every preview opened from this screen.
                PreviewActivity.goToThisActivity(mActivity , mFacheImgPathList, arg2,false,facheNote);
            }
        });
        driverGridee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                PreviewActivity.goToThisActivity(mActivity , mshoucheImgPathList , arg2,false,shoucheNote);
            }
        });

        normalGridor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                PreviewActivity.goToThisActivity(mActivity , mFacheImgPathList , arg2,false,facheNote);
            }
        });
        normalGridee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                PreviewActivity.goToThisActivity(mActivity , mshoucheImgPathList , arg2,false,shoucheNote);
            }
        });

    }

    private void closeInputMethod() {
        // Hides the soft keyboard using the total field's window token before another screen
        // opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTxtTotal.getWindowToken(), 0); // 强制隐藏键盘
        mTxtTotal.clearFocus();
    }

    /**
     * 订单详情内容
     * @param response
     */
    private void setOrderContent(OrderResponse response) {
        // Copies the response into the shared fields and the views, then sets the role's layout
        // preset. Any exception thrown while filling is caught at the end, so views after the
        // failing step keep what they showed before.
        try {

            if(response != null) {

                // These coordinates and address parts are the baseline that doUpdateResource sends
                // if the user does not pick new endpoints.
                mLat1 = response.getFromLat();
                mLon1 = response.getFromLon();

                mLat2 = response.getToLat();
                mLon2 = response.getToLon();

                mProvince1 = response.getFromProvince();
                mCity1 = response.getFromCity();
                mCounty1 = response.getFromCounty();
                mAddress1 = response.getFromAddress();

                mProvince2 = response.getToProvince();
                mCity2 = response.getToCity();
                mCounty2 = response.getToCounty();
                mAddress2 = response.getToAddress();

                id = response.getId();
                shipperName = response.getShipperName();
                shipperPhone = response.getShipperPhone();
                receiverName = response.getReceiverName();
                receiverPhone = response.getReceiverPhone();
                mKm = response.getDistance();
                // The cast keeps only the whole part of the total, so a total of 1200.9 is shown
                // as 1200.
                total = (long) response.getTotal();
                mTxtConsignorName.setText(shipperName);
                mTxtConsigneeName.setText(receiverName);
                // For a finished order, edit markers and the order panel are hidden, and contact
                // details depend on role. The customer sees full numbers, the driver sees masked
                // ones, and a manager sees full numbers only for their own order.
                if (!TextUtils.isEmpty(response.getStatus())&&response.getStatus().equals("SUCCESS")){
                    needrefresh =true;
                    orderLayout.setVisibility(View.GONE);
                    mcsImagefache.setVisibility(View.GONE);
                    mcsImagejieche.setVisibility(View.GONE);
                    mImagefache.setVisibility(View.GONE);
                    mImagejieche.setVisibility(View.GONE);
                    if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_CUSTOMER")){
                        if (!TextUtils.isEmpty(response.getDriver().getMobile())) {
                            setPhoneNub(response.getDriver().getMobile(), mTxtDriverTel);
                        }
                        mEditConsginor.setText("（"+shipperName + "    " + shipperPhone+"）");
                        mEditConsginee.setText("（"+receiverName + "    " + receiverPhone+"）");
                        mEditCsConsginor.setText("（"+shipperName + "    " + shipperPhone+"）");
                        mEditCsConsginee.setText("（"+receiverName + "    " + receiverPhone+"）");
                    }
                    if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")){
                        if (!TextUtils.isEmpty(shipperPhone)){
                            // For a driver, a phone number keeps its first three characters
                            // followed by eight asterisks. For example, 12345678901 becomes
                            // 123********. A phone shorter than three characters throws here, and
                            // the catch at the end of the method stops the remaining filling.
                            String tel= shipperPhone.substring(0, 3)+"********";
                            mEditConsginor.setText("（"+shipperName +"    " +tel+"）");
                            mEditCsConsginor.setText("（"+shipperName +"    " +tel+"）");
                            setPhoneNub(shipperPhone, mTxtConsignorTel);
                        }
                        if (!TextUtils.isEmpty(receiverPhone)){
                            String tel= receiverPhone.substring(0, 3)+"********";
                            mEditConsginee.setText("（"+receiverName + "    "+tel+"）");
                            mEditCsConsginee.setText("（"+receiverName + "    "+tel+"）");
                            setPhoneNub(receiverPhone, mTxtConsigneeTel);
                        }
                        if (!TextUtils.isEmpty(response.getDriver().getMobile())) {
                            mTxtDriverTel.setText(response.getDriver().getMobile());
                        }
                    }
                    if(UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER")) {
                        // The manager is treated as the customer when their user id equals the
                        // order's customerId. Otherwise the Diao contact views are filled, with
                        // masked numbers.
                        if (UserPreferences.getInstance(mContext).getUserId()==response.getCustomerId()){
                            mEditConsginor.setText("（"+shipperName + "    " + shipperPhone+"）");
                            mEditConsginee.setText("（"+receiverName + "    " + receiverPhone+"）");
                            if (!TextUtils.isEmpty(response.getDriver().getMobile())) {
                                setPhoneNub(response.getDriver().getMobile(), mTxtDriverTel);
                            }
                        }else {
                            mTxtDiaoConsignorName.setText(shipperName);
                            mTxtDiaoConsigneeName.setText(receiverName);
                            if (!TextUtils.isEmpty(shipperPhone)) {
                                setPhoneNub(shipperPhone, mTxtDiaoConsignorTel);
                            }
                            if (!TextUtils.isEmpty(receiverPhone)) {
                                setPhoneNub(receiverPhone, mTxtDiaoConsigneeTel);
                            }
                            if (!TextUtils.isEmpty(response.getDriver().getMobile())) {
                                mTxtDriverTel.setText(response.getDriver().getMobile());
                            }
                        }
                    }

                }else if (!TextUtils.isEmpty(response.getStatus())&&response.getStatus().equals("START")){
                    // An order in progress shows unmasked shipper and receiver contacts in every
                    // panel, including the Diao views.
                    mEditConsginor.setText("（"+shipperName + "    " + shipperPhone+"）");
                    mEditConsginee.setText("（"+receiverName + "    " + receiverPhone+"）");
                    mEditCsConsginor.setText("（"+shipperName + "    " + shipperPhone+"）");
                    mEditCsConsginee.setText("（"+receiverName + "    " + receiverPhone+"）");
                    if (!TextUtils.isEmpty(response.getDriver().getMobile())) {
                        mTxtDriverTel.setText(response.getDriver().getMobile());
                    }
                    mTxtConsignorName.setText(shipperName);
                    mTxtConsignorTel.setText(shipperPhone);
                    mTxtConsigneeName.setText(receiverName);
                    mTxtConsigneeTel.setText(receiverPhone);

                    // 调度视图
                    mTxtDiaoConsignorName.setText(shipperName);
                    mTxtDiaoConsigneeName.setText(receiverName);
                    mTxtDiaoConsignorTel.setText(shipperPhone);
                    mTxtDiaoConsigneeTel.setText(receiverPhone);

                }

                // 调度视图
                mTxtDiaoDriverShowStartAddress.setText(getQuanStartAddress(response));
                mTxtDiaoDriverShowEndAddress.setText(getQuanEndAddress(response));

                mTxtDriverShowReceiptTime.setText(DateUtils.longToStrDaGai(response.getDueDate()));
                mTxtCSReceiptTime.setText(DateUtils.longToStrDaGai(response.getDueDate()));
                mTxtReceiptTime.setText(DateUtils.longToStrDaGai(response.getDueDate()));

                if(response.getDriver() != null) {

                /*名字*/
                    if(!TextUtils.isEmpty(response.getDriver().getTrueName())) {
                        mTxtDriverName.setText(response.getDriver().getTrueName());
                    }

                    if(!TextUtils.isEmpty(response.getDriver().getIdCardNo())) {
                        mTxtIdCard.setText(response.getDriver().getIdCardNo());
                    }

                    if (!TextUtils.isEmpty(response.getDriver().getTrailCarNumber())){
                        mTxtChePai.setText(response.getDriver().getTrailCarNumber());
                    }
                    if (response.getDriver().getLatestLoc() != null) {
                        // The driver's last position is shown as a joined address string built by
                        // getLastAddress.
                        mTxtDriverSeat.setText(getLastAddress(response.getDriver().getLatestLoc()));
                    }
                    if (!TextUtils.isEmpty(response.getDriver().getPhoto())) {
                        // The stored photo value is appended to the image endpoint. Without a
                        // photo, the avatar view keeps whatever image it already has.
                        ImageLoader.getInstance().displayImage("https://www.vehicle-transport.example/imag?uri=" + response.getDriver().getPhoto(), mImgAvatar,
                                UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar, true));
                    }


                    // Addresses, note, car model, distance, totals, route icon and the role layout
                    // are all set inside this customer check. A response without a customer leaves
                    // them unchanged.
                    if(response.getCustomer() != null) {
                        if(!TextUtils.isEmpty(response.getCustomer().getCompany()))
                        {
                            mTxtCompany.setText(response.getCustomer().getCompany());
                            mTxtCsCompnay.setText(response.getCustomer().getCompany());
                            mTxtCsCompnay.setText(response.getCustomer().getCompany());
                        }

                        mTxtStartAddress.setText(getQuanStartAddress(response));
                        mTxtEndAddress.setText(getQuanEndAddress(response));

                        mTxtCSStartAddress.setText(getQuanStartAddress(response));
                        mTxtCSEndAddress.setText(getQuanEndAddress(response));

                        mTxtStartAddress_driver_show.setText(getQuanStartAddress(response));
                        mTxtEndAddress_driver_show.setText(getQuanEndAddress(response));

                        if(!TextUtils.isEmpty(response.getNote())) {
                            mTxtNote.setText(response.getNote());
                            mTxtDiaoNote.setText(response.getNote());
                        } else {
                            mTxtNote.setText("");
                            mTxtDiaoNote.setText("");
                        }
                    /*车型*/
                        mTxtChexing.setText(response.getCarModel());
                        mTxtDiaoChexing.setText(response.getCarModel());
                        // mKm is a double, so this shows a distance of 350 as 350.0 followed by
                        // the unit.
                        mEditLicheng.setText(mKm + " 公里");
                        mOrderPayState.setText(getOrderState(response.getStatus()));
                        mDiaoOrderPayState.setText(getOrderState(response.getStatus()));

                    /*特种板等*/
                        if (response.isNeedSpecialTrailer()){
                            mTxtSpecial.setText(response.getSpecialTrailerModel());
                            mTxtDiaoSpecial.setText(response.getSpecialTrailerModel());
                        }else{
                            mTxtSpecial.setText("");
                            mTxtDiaoSpecial.setText("");
                        }

                    /*里程*/
                        if(response.getDistance() > 0) {
                            mTxtDistance.setText(mKm + " 公里");
                            mTxtDriverShowDistance.setText(mKm + " 公里");
                            mTxtDiaoDriverShowDistance.setText(mKm + " 公里");
                        }
                    /*总额*/
                        if(response.getTotal() > 0) {
                            mTxtTotal.setText(String.valueOf(total) + " 元");
                            mEditCsTotal.setText(String.valueOf(total) + " 元");
                            mTxtDriverShowTotal.setText(String.valueOf(total) + " 元");
                            mTxtDiaoDriverShowTotal.setText(String.valueOf(total) + " 元");
                        }
                        // A route type other than SINGLE or RETURN changes neither the icons nor
                        // isSimple. A non-empty value is still copied into mRouteType.
                        if (!TextUtils.isEmpty(response.getRouteType()) && response.getRouteType().equals("SINGLE")) {
                            isSimple = true;
                            mImgWay.setImageResource(R.drawable.dan_home_item);
                            mImageDriverShowWay.setImageResource(R.drawable.dan_home_item);
                            mDiaoImageDriverShowWay.setImageResource(R.drawable.dan_home_item);
                        }else if (!TextUtils.isEmpty(response.getRouteType()) && response.getRouteType().equals("RETURN")){
                            isSimple = false;
                            mImgWay.setImageResource(R.drawable.fan_home_item);
                            mImageDriverShowWay.setImageResource(R.drawable.fan_home_item);
                            mDiaoImageDriverShowWay.setImageResource(R.drawable.fan_home_item);
                        }
                        if (!TextUtils.isEmpty(response.getRouteType())){
                            mRouteType = response.getRouteType();
                        }
                        ShowLayout.setVisibility(View.VISIBLE);
                        InSuranceLayout.setVisibility(View.VISIBLE);
                        // The role decides the layout. Drivers get driverLayout. Customers get the
                        // order panel only while START, plus the upload button when built-in.
                        // Managers are treated as the customer of their own orders, otherwise they
                        // get diaoLayout.
                        if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")){
                            //driver
                            driverLayout();
                        }else if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_CUSTOMER")){
                            //normal customer
                            if (!TextUtils.isEmpty(response.getStatus())&&response.getStatus().equals("START")){
                                orderLayout.setVisibility(View.VISIBLE);
                                if (isBuilin){
                                    CustomerServiceLayout();
                                    setRTitleText("上传");
                                    setRButtonOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Upload sends the id captured from the response in
                                            // this call, together with whatever coordinates,
                                            // contacts, route type and field text the shared
                                            // fields hold at tap time.
                                            doUpdateResource(id);
                                        }
                                    });
                                }else {
                                    setRTitleText("");
                                    setRButtonGone();
                                    CustomerLayout();
                                }
                            }else {
                                orderLayout.setVisibility(View.GONE);
                                CustomerLayout();

                            }
                        }else if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER")){
                            //super admin
                            if (UserPreferences.getInstance(mContext).getUserId()==response.getCustomerId()){
                                CustomerLayout();
                                orderLayout.setVisibility(View.VISIBLE);
                                // The owning manager's finished order hides the same edit markers
                                // as the SUCCESS branch above. This is needed because
                                // CustomerLayout and the order panel were just made visible again.
                                if (!TextUtils.isEmpty(response.getStatus())&&response.getStatus().equals("SUCCESS")){
                                    orderLayout.setVisibility(View.GONE);
                                    mcsImagefache.setVisibility(View.GONE);
                                    mcsImagejieche.setVisibility(View.GONE);
                                    mImagefache.setVisibility(View.GONE);
                                    mImagejieche.setVisibility(View.GONE);
                                }
                            }else {
                                mImgPai.setVisibility(View.VISIBLE);
                                diaoLayout();
                                ShowLayout.setVisibility(View.GONE);
                                mTxtDriverTel.setText(response.getDriver().getMobile());
                            }

                        }

                        // Premium is shown in yuan, while car and cargo insurance are shown in
                        // units of ten thousand yuan. Cargo coverage is read from the driver.
                        mTxtPremium.setText(String.valueOf(response.getPremium())+" 元"); //保费
                        mTxtInsurance.setText(String.valueOf(response.getCarInsurance())+" 万元"); //汽车保险
                        mTxtCargoInsurance.setText(String.valueOf(response.getDriver().getCargoInsuranceCoverage())+" 万元"); //货物保险

                    }
                }
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Masks the number for display. Characters at indexes 0 to 2 and above 11 are kept, and
     * indexes 3 to 11 become asterisks. For example, 12345678901 becomes 123********. Numbers of
     * six characters or fewer, and empty ones, leave the view's text unchanged.
     */
    private void setPhoneNub(String tel,TextView mTxtPhone){
        if (TextUtils.isEmpty(tel)) {
        } else {
            StringBuilder sb = new StringBuilder();
            boolean flag = tel.length() > 6;
            if (flag) {
                for (int i = 0; i < tel.length(); i++) {
                    char sTemp = tel.charAt(i);
                    if (i < 3 || i > 11) {
                        sb.append(sTemp);
                    } else {
                        sb.append('*');
                    }
                }
                mTxtPhone.setText(sb.toString());
            }
        }
    }
    /**
     * Only START maps to the in-progress text. Any other status, including an empty one, maps to
     * the finished text.
     */
    private String getOrderState(String orderStatus) {
        if(TextUtils.isEmpty(orderStatus)){
            return "订单已完成";}
        else if (orderStatus.equals("START")){
            return "订单进行中";
        }else {
            return "订单已完成";
        }

    }

    /**
     * 获取完整的start详细地址
     * @param item
     * @return
     */
    private String getQuanStartAddress(OrderResponse item) {
        StringBuffer fullAddress = new StringBuffer();

        if(!TextUtils.isEmpty(item.getFromProvince())) {
            fullAddress.append(item.getFromProvince());
        }

        if(!TextUtils.isEmpty(item.getFromCity())) {
            if(item.getFromCity().equals(item.getFromProvince())) {
                fullAddress.append(("" ));
            } else {
                fullAddress.append(item.getFromCity());
            }
        }

        if(!TextUtils.isEmpty(item.getFromCounty())) {
            // 市下面有可能县和区啊
            fullAddress.append(item.getFromCounty());
        }

        if(!TextUtils.isEmpty(item.getFromAddress())) {
            fullAddress.append(item.getFromAddress());
        }

        return fullAddress.toString();
    }

    /**
     * 获取完整的end详细地址
     * @param item
     * @return
     */
    private String getQuanEndAddress(OrderResponse item) {
        StringBuffer fullAddress = new StringBuffer();

        if(!TextUtils.isEmpty(item.getToProvince())) {
            fullAddress.append(item.getToProvince());
        }

        if(!TextUtils.isEmpty(item.getToCity())) {
            if(item.getToCity().equals(item.getToProvince())) {
                fullAddress.append(("" ));
            } else {
                fullAddress.append(item.getToCity());
            }
        }

        if(!TextUtils.isEmpty(item.getToCounty())) {
            // 市下面有可能县和区啊
            fullAddress.append(item.getToCounty());
        }

        if(!TextUtils.isEmpty(item.getToAddress())) {
            fullAddress.append(item.getToAddress());
        }

        return fullAddress.toString();
    }

    /**
     * Builds the driver's last known address from a location record with the same joining and
     * province-repeat rule.
     */
    private String getLastAddress(LatestLocResponse item) {
        StringBuffer fullAddress = new StringBuffer();

        if(!TextUtils.isEmpty(item.getProvince())) {
            fullAddress.append(item.getProvince());
        }

        if(!TextUtils.isEmpty(item.getCity())) {
            if(item.getCity().equals(item.getProvince())) {
                fullAddress.append(("" ));
            } else {
                fullAddress.append(item.getCity());
            }
        }

        if(!TextUtils.isEmpty(item.getCounty())) {
            fullAddress.append(item.getCounty());
        }

        if(!TextUtils.isEmpty(item.getAddress())) {
            fullAddress.append(item.getAddress());
        }

        return fullAddress.toString();
    }

    /**
     * 订单取消
     */
    private void doOrderCancelRequest(long orderId) {
        String requestUrl = Settings.generateRequestUrl("/mobile/order/cancel");

        RequestApi.doOrderCancel(requestUrl, orderId, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                setLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                bCancelDingDan = false;
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                bCancelDingDan = false;

                Gson gson = new Gson();
                BaseModel item = gson.fromJson(response.toString(), BaseModel.class);
                dismissLoadingDialog();

                if(StringUtils.isRepsonseSuccess(item.getResponse_state())) {
                    ToastManager.showToast(item.getResponse_note());
                    AppManager.getAppManager().finishActivity();

                } else {
                    ToastManager.showToast(item.getResponse_note());
                }
            }
        });
    }

    /**
     * 订单详情
     */
    private void doOrderDetailRequest() {
        // The endpoint contains a %d placeholder that String.format fills with the order id.
        String requestUrl = Settings.generateRequestUrl("/mobile/order/%d");
        String realPath = String.format(requestUrl, mOrderId);
        RequestParams params = new RequestParams();

        HttpHelper.doGet(realPath, params, new JsonFailureHandler() {
            @Override
            public void onStart() {
                setLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                dismissLoadingDialog();
                // Both photo lists are cleared before parsing, so each load replaces the
                // thumbnails rather than adding to them.
                mFacheImgPathList.clear();
                mshoucheImgPathList.clear();
                OrderResponse item = gson.fromJson(response.toString(), OrderResponse.class);
                // On a success state, photo paths are turned into full URLs and the inspection
                // notes are stored. Then the response becomes mOrderResponse, which the click
                // handlers read afterwards.
                if(StringUtils.isRepsonseSuccess(item.getResponse_state()) && item != null) {
                    if (item.getDepartInspection() != null) {
                        if (item.getDepartInspection().getLoadPhotos() != null) {
                            for (String path : item.getDepartInspection().getLoadPhotos()) {
                                String imgpath = "https://www.vehicle-transport.example/imag?uri=" + path;
                                mFacheImgPathList.add(imgpath);
                            }
                        }
                        facheNote = item.getDepartInspection().getNote();
                    }
                    if (item.getReceiptInspection() != null) {
                        if (item.getReceiptInspection().getLoadPhotos() != null) {
                            for (String path : item.getReceiptInspection().getLoadPhotos()) {
                                String imgpath = "https://www.vehicle-transport.example/imag?uri=" + path;
                                mshoucheImgPathList.add(imgpath);
                                System.out.println("this is image path:::::" + path);
                            }
                        }
                        shoucheNote = item.getReceiptInspection().getNote();
                    }


                    mOrderResponse = item;
                    if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")){

                        // The driver loses the evaluate and photo entries when the order has a
                        // carrier that is not the driver and the user is that driver. For example,
                        // carrierId 7, driverId 9 and userId 9 set bcanchangedsiji to false. With
                        // carrierId 0 the entries stay.
                        if (mOrderResponse.getCarrierId()!=0&&mOrderResponse.getCarrierId()
                                !=mOrderResponse.getDriverId()&&UserPreferences.getInstance(mContext).getUserId()==mOrderResponse.getDriverId()){
                            bcanchangedsiji=false;
                            setRTitleText("");
                            showStart.setVisibility(View.GONE);
                            showEnd.setVisibility(View.GONE);
                            mImgComsignor.setVisibility(View.GONE);
                            mImgComsignee.setVisibility(View.GONE);

                        }else {
                            showStart.setVisibility(View.VISIBLE);
                            showEnd.setVisibility(View.VISIBLE);
                        }

                    }else {
                        showStart.setVisibility(View.GONE);
                        showEnd.setVisibility(View.GONE);
                        mImgComsignor.setVisibility(View.GONE);
                        mImgComsignee.setVisibility(View.GONE);
                    }

                    // The adapters are notified first so the grids use the new lists.
                    // setOrderContent then sets isSimple and mRouteType, which CustomerService
                    // needs next to check the right radio button.
                    facheadapter.notifyDataSetChanged();
                    shoucheadapter.notifyDataSetChanged();
                    setOrderContent(item);
                    CustomerService();

                }
            }
        });
    }

    /**
     * Sends the edited order. Each check returns early with its own toast, in this order: missing
     * distance, empty total, then the start and end coordinates. The request is sent only if every
     * check passes.
     */
    private void doUpdateResource(long id) {

        // The total is sent as the field's number. After a load the field may hold a value like
        // "1200 元", so the unit suffix is removed, while after a valuation it holds the bare number.
        String temptotal = mEditCsTotal.getText().toString().replace("元", "").trim();
        // mKm is 0 after a rejected or unfinished route search, and also when the order loaded
        // with no distance.
        if (mKm == 0 || TextUtils.isEmpty(mEditLicheng.getText().toString())) {
            ToastManager.showToast("没有计算出距离");
            return;
        }
        if (TextUtils.isEmpty(temptotal)) {
            ToastManager.showToast("请输入总价");
            return;
        }

        // A rejected pick sets a latitude to -1, which fails these checks.
        if (mLon1 <= 0 || mLat1 <= 0) {
            ToastManager.showToast("请选择地图起始位置");
            return;
        }

        if (mLon2 <= 0 || mLat2 <= 0) {
            ToastManager.showToast("请选择地图结束位置");
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        requestParams.put("from.province", mProvince1);
        requestParams.put("from.city", mCity1);
        requestParams.put("from.county", mCounty1);
        requestParams.put("from.address", mAddress1);
        requestParams.put("from.lon", mLon1);
        requestParams.put("from.lat", mLat1);
        requestParams.put("to.province", mProvince2);
        requestParams.put("to.city", mCity2);
        requestParams.put("to.county", mCounty2);
        requestParams.put("to.address", mAddress2);
        requestParams.put("to.lon", mLon2);
        requestParams.put("to.lat", mLat2);

        requestParams.put("shipperName", shipperName);
        requestParams.put("shipperPhone", shipperPhone);
        requestParams.put("receiverName", receiverName);
        requestParams.put("receiverPhone", receiverPhone);

        requestParams.put("routeType", mRouteType);
        requestParams.put("distance", mKm);
        // estimateFee is the field text with the unit removed, not the total field, so a price the
        // user typed by hand is the one sent.
        requestParams.put("estimateFee", temptotal);

        String requestUrl = Settings.generateRequestUrl("/mobile/order/update");
        RequestApi.doUpdateOrderDetail(requestUrl, requestParams, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                setLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissLoadingDialog();
                ToastManager.showToast("上传失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();

                BaseModel model = new Gson().fromJson(response.toString(), BaseModel.class);
                // A success state shows a toast and finishes an activity through AppManager.
                // Otherwise the server's note is shown and the screen stays open.
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())){
                    // 提交成功
                    ToastManager.showToast("上传成功");
                    AppManager.getAppManager().finishActivity();
                }else {
                    ToastManager.showToast(model.getResponse_note());
                }

            }

        });
    }

    /**
     * 起终点选择及收发货人编辑返回的结果
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        // Handles the four screens started from onClick. Codes 1011 and 1012 return picked start
        // and end locations, and codes 1013 and 1014 return edited shipper and receiver contacts.
        // Results other than RESULT_OK are ignored.
        super.onActivityResult(requestCode, resultCode, intent);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1011:
                    LocationModel location = (LocationModel) intent.getSerializableExtra("intent_extra_object");
                    // The coordinates are stored before the location is validated, so they stay in
                    // place even when the early return below skips the address update.
                    mLat1 = intent.getDoubleExtra("intent_extra_latitude", 0);
                    mLon1 = intent.getDoubleExtra("intent_extra_longitude", 0);
                    if (location == null
                            || (TextUtils.isEmpty(location.getProvince()) && TextUtils.isEmpty(location.getCity()))) {
                        return;
                    }
                    if (!TextUtils.isEmpty(location.getProvince())) {
                        mProvince1 = location.getProvince();
                    } else {
                        mProvince1 = "";
                    }
                    if (!TextUtils.isEmpty(location.getCity())) {
                        mCity1 = location.getCity();
                    } else {
                        mCity1 = "";
                    }
                    if (!TextUtils.isEmpty(location.getCounty())) {
                        mCounty1 = location.getCounty();
                    } else {
                        mCounty1 = "";
                    }
                    if (!TextUtils.isEmpty(location.getAddress())) {
                        mAddress1 = location.getAddress();
                    } else {
                        mAddress1 = "";
                    }

                    // The start label uses the LocationModel overload, which joins province, city,
                    // county and address.
                    mCsStartAddress = getQuanEndAddress(location);
                    // If the end point was rejected earlier (mLat2 is -1), the start is accepted
                    // without a distance check. The distance and price fields are cleared until a
                    // valid end point exists.
                    if (mLat2 < 0) {
                        mEditLicheng.setText("");
                        mEditCsTotal.setText("");
                        mTxtCSStartAddress.setText(mCsStartAddress);
                    } else {
                        // The straight-line distance must be at least 1000 metres. For example,
                        // 800 m resets mKm, marks the start as rejected with -1, clears the fields
                        // and asks for a new start.
                        if (distance() < 1000 || mLat1 < 0) {
                            mKm = 0;
                            mLat1 = -1;
                            mEditLicheng.setText("");
                            mEditCsTotal.setText("");
                            mTxtCSStartAddress.setText("");
                            ToastManager.showToast("请重新选择起点，与终点地址必须超过1公里");
                            return;
                        } else {
                            mKm = 0;
                            mEditCsTotal.setText("");
                            mEditLicheng.setText("");
                            // Each product is positive only when both values are non-zero and have
                            // the same sign. A start at 30, 120 and an end at 31, 121 passes,
                            // while an end left at 0 skips the search.
                            if (mLat1 * mLat2 > 0 && mLon1 * mLon2 > 0) {
                                PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1, mLon1));
                                PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2, mLon2));
                                boolean bsearch = mSearch.drivingSearch((new DrivingRoutePlanOption())
                                        .from(stNode)
                                        .to(enNode));
                                if (!bsearch) {
                                    ToastManager.showToast("计算距离失败");
                                    return;
                                }
                                // The loading dialog shown here is dismissed in
                                // onGetDrivingRouteResult. No dialog is shown when drivingSearch
                                // returns false.
                                setLoadingDialog();
                            }
                            mTxtCSStartAddress.setText(mCsStartAddress);
                        }
                    }

                    break;

                case 1012:
                    LocationModel endLocation = (LocationModel) intent.getSerializableExtra("intent_extra_object");
                    // Mirrors the start case for the destination. Here mLat1 of -1 skips the
                    // check, and a short distance marks mLat2 as -1.
                    mLat2 = intent.getDoubleExtra("intent_extra_latitude", 0);
                    mLon2 = intent.getDoubleExtra("intent_extra_longitude", 0);
                    if (endLocation == null
                            || (TextUtils.isEmpty(endLocation.getProvince()) && TextUtils.isEmpty(endLocation.getCity()))) {
                        return;
                    }
                    if (!TextUtils.isEmpty(endLocation.getProvince())) {
                        mProvince2 = endLocation.getProvince();
                    } else {
                        mProvince2 = "";
                    }
                    if (!TextUtils.isEmpty(endLocation.getCity())) {
                        mCity2 = endLocation.getCity();
                    } else {
                        mCity2 = "";
                    }
                    if (!TextUtils.isEmpty(endLocation.getCounty())) {
                        mCounty2 = endLocation.getCounty();
                    } else {
                        mCounty2 = "";
                    }
                    if (!TextUtils.isEmpty(endLocation.getAddress())) {
                        mAddress2 = endLocation.getAddress();
                    } else {
                        mAddress2 = "";
                    }

                    mCsEndAddress = getQuanEndAddress(endLocation);
                    if (mLat1 < 0) {
                        mEditLicheng.setText("");
                        mEditCsTotal.setText("");
                        mTxtCSEndAddress.setText(mCsEndAddress);
                    } else {
                        if (distance() < 1000 || mLat2 < 0) {
                            mKm = 0;
                            mLat2 = -1;
                            mEditLicheng.setText("");
                            mTxtCSEndAddress.setText("");
                            mEditCsTotal.setText("");
                            ToastManager.showToast("请重新选择终点，与起点地址必须超过1公里");
                            return;
                        } else {
                            mKm = 0;
                            mEditCsTotal.setText("");
                            mEditLicheng.setText("");
                            if (mLat1 * mLat2 > 0 && mLon1 * mLon2 > 0) {
                                PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1,mLon1));
                                PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2,mLon2));
                                boolean bsearch = mSearch.drivingSearch((new DrivingRoutePlanOption())
                                        .from(stNode)
                                        .to(enNode));
                                if (!bsearch) {
                                    ToastManager.showToast("计算距离失败");
                                    return;
                                }
                                setLoadingDialog();
                            }
                            mTxtCSEndAddress.setText(mCsEndAddress);
                        }
                    }
                    break;
                case 1013:
                    // The returned contact replaces the shipper fields sent by doUpdateResource
                    // and is shown in both editable fields.
                    shipperName = intent.getStringExtra("ntent_extra_consign_name");
                    shipperPhone = intent.getStringExtra("ntent_extra_consign_tel");
                    mEditCsConsginor.setText("(" + shipperName + "   " + shipperPhone + ")");
                    mEditConsginor.setText("(" + shipperName + "   " + shipperPhone + ")");
                    break;

                case 1014:
                    // The returned contact replaces the receiver fields used by doUpdateResource
                    // and is shown in both editable fields.
                    receiverName = intent.getStringExtra("ntent_extra_consign_name");
                    receiverPhone = intent.getStringExtra("ntent_extra_consign_tel");
                    mEditCsConsginee.setText("(" + receiverName + "   " + receiverPhone + ")");
                    mEditConsginee.setText("(" + receiverName + "   " + receiverPhone + ")");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 获取选择位置的完整地址
     * @param item
     * @return
     */
    private String getQuanEndAddress(LocationModel item) {
        StringBuffer fullAddress = new StringBuffer();

        if (!TextUtils.isEmpty(item.getProvince())) {
            fullAddress.append(item.getProvince());
        }

        if (!TextUtils.isEmpty(item.getCity())) {
            if (item.getCity().equals(item.getProvince())) {
                fullAddress.append(("" ));
            } else {
                fullAddress.append(item.getCity());
            }
        }

        if (!TextUtils.isEmpty(item.getCounty())) {
            // 市下面有可能县和区啊
            fullAddress.append(item.getCounty());
        }

        if (!TextUtils.isEmpty(item.getAddress())) {
            fullAddress.append(item.getAddress());
        }

        return fullAddress.toString();
    }
    /**
     * Straight-line distance in metres between the two points. It is 0 when either latitude is -1,
     * when the library returns -1 (after a toast), or when the result is negative.
     */
    private double distance() {
        double m = 0.0;
        if (mLat1 != -1 && mLat2 != -1) {
            LatLng pt1 = new LatLng(mLat1, mLon1);
            LatLng pt2 = new LatLng(mLat2, mLon2);
            m = DistanceUtil.getDistance(pt1, pt2);
            if (m == -1) {
                ToastManager.showToast("转换错误");
                m = 0.0;
            } else if (m >= 0.0) {

            } else {
                m = 0;
            }
        }

        return m;
    }

    @Override
    public void onClick(View v) {
        // Dispatches the clicks registered in ensureUi. Start and end rows open the location
        // picker for codes 1011 and 1012, and contact rows open the editors for 1013 and 1014.
        // Photo rows open the inspection upload screen for drivers only.
        switch (v.getId()) {
            case R.id.personal_data_layout:
                // Uses the driver id from the loaded order. Before the detail response arrives,
                // mOrderResponse is an empty object created in ensureUi.
                DriverHomeActivity.goToThisActivity(mContext, mOrderResponse.getDriverId());
                break;
            case R.id.start_layout:
                ResourceLocationActivity.goToThisActivityForResult(mActivity ,
                        1011);
                break;

            case R.id.end_layout:
                ResourceLocationActivity.goToThisActivityForResult(mActivity ,
                        1012);
                break;

            case R.id.cs_fahuo_msg_layout:
                // Contact editing is blocked only when the launch status tag is SUCCESS. The
                // editor receives the current contact, the order id and 2L. The customer-service
                // rows also hide the keyboard first.
                if(!TextUtils.isEmpty(mOrderStatus) && mOrderStatus.equals("SUCCESS")) {
                } else {
                    closeInputMethod();
                    ConsignorActivity.goToThisActivityForResult(mActivity, 1013, shipperName, shipperPhone,
                            id, 2L);
                }
                break;
            case R.id.cs_shouhuo_layout:
                if(!TextUtils.isEmpty(mOrderStatus) && mOrderStatus.equals("SUCCESS")) {
                } else {
                    closeInputMethod();
                    ConsigneeActivity.goToThisActivityForResult(mActivity, 1014, receiverName, receiverPhone
                            , id, 2L);
                }


                break;
            case R.id.fahuo_msg_layout:
                if(!TextUtils.isEmpty(mOrderStatus) && mOrderStatus.equals("SUCCESS")) {
                } else {
                ConsignorActivity.goToThisActivityForResult(mActivity, 1013, shipperName, shipperPhone,
                        id, 2L);
                }

                break;
            case R.id.shouhuo_layout:
                if(!TextUtils.isEmpty(mOrderStatus) && mOrderStatus.equals("SUCCESS")) {
                } else {
                ConsigneeActivity.goToThisActivityForResult(mActivity, 1014, receiverName, receiverPhone
                    , id, 2L);
                }
                break;
            case R.id.driver_show_start_pic_layout:
            case R.id._show_start_pic_layout:
                // Only a driver with bcanchangedsiji true opens the upload screen. It gets the
                // order id, the current photo list and its inspection note, with 1L for the start
                // inspection and 0L for the end.
                if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")) {
                    String tempnote = null;
                    if (bcanchangedsiji){
                        if (mOrderResponse.getDepartInspection() != null) {
                            tempnote = mOrderResponse.getDepartInspection().getNote();
                        }
                        OrderStartPicActivity.goToThisActivity(mContext, mOrderResponse.getId(), mFacheImgPathList, tempnote, 1L);
                    }
                }
                break;
            case R.id._show_end_pic_layout:
                if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")) {
                    String tempnote = null;
                    if (bcanchangedsiji) {
                        if (mOrderResponse.getReceiptInspection() != null) {
                            tempnote = mOrderResponse.getReceiptInspection().getNote();
                        }
                        OrderStartPicActivity.goToThisActivity(mContext, mOrderResponse.getId(), mshoucheImgPathList, tempnote, 0L);
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * Only drivingSearch is called on mSearch in this class, so the walking, transit and other
     * route callbacks have nothing to handle.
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
     * Completes the search started in onActivityResult. It dismisses the dialog, takes the first
     * route's length in metres, and converts it to whole kilometres. A missing route, an error or
     * under 1 km stops here with a toast. A valid distance triggers a valuation request.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        dismissLoadingDialog();
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastManager.showToast("抱歉！未找到结果");
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR && drivingRouteResult.getRouteLines() != null
                && drivingRouteResult.getRouteLines().size() >= 1) {
            nowResultd = drivingRouteResult;
            if (nowResultd.getRouteLines().get(0) == null) {
                ToastManager.showToast("计算距离失败");
                return;
            } else {
                // getDistance returns an int, and dividing by the int 1000 drops the remainder
                // before the value reaches mKm. So 1999 m gives 1 km, and 999 m gives 0 and is
                // rejected.
                int km = nowResultd.getRouteLines().get(0).getDistance();
                mKm = km / 1000;
                if (mKm<1){
                    mEditLicheng.setText("");
                    ToastManager.showToast("请重新选择终点，与起点地址必须超过1公里");
                    return;
                }else{
                    mEditLicheng.setText(String.valueOf((long)mKm )+ "  公里");
                    // Routes under 100 km force a single route. The radio listeners fire here and
                    // may send their own valuation request besides the one below.
                    if (mKm < 100) {
                        mRouteType="SINGLE";
                        returnButton.setChecked(false);
                        simpleButton.setChecked(true);
                    }
                    doDistanceValuationRequest(mKm);
                }
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }


    /**
     * 载货估价请求
     *
     * @param distance
     */
    public void  doDistanceValuationRequest(double distance ) {
        String requestUrl = Settings.generateRequestUrl("/mobile/desire/valuation");
        RequestApi.doDistanceValuation(requestUrl, distance, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                ValuationResponse item = gson.fromJson(response.toString(), ValuationResponse.class);

                if(item != null ) {
                    if(StringUtils.isRepsonseSuccess(item.getResponse_state())) {
                        // The four prices are stored in fields. Selection needs both mRouteType
                        // and isSpecialType: SINGLE picks a single price, and any other route
                        // type, including null, picks a return price.
                        singlePrice = item.getSinglePrice();
                        returnPrice = item.getReturnPrice();
                        singleSpecial = item.getSingleSpecial();
                        returnSpecial = item.getReturnSpecial();
                        /*
                         * RouteType 代表套板还是单板，当套板的时候返回套板价格，当单板的时候返回单板价格
                         * 是否为特种板type
                         * isSpecialType为false的时候是普通板
                         * 当普通板的时候，套板返回returnPrice价格/单板时返回singlePrice
                         * 当特种板的时候，套板返回returnSpecial价格/单板时返回singleSpecial
                         */

                        if (mRouteType!=null&&"SINGLE".equals(mRouteType)){
                            if (isSpecialType){
                                total = singleSpecial;
                                mEditCsTotal.setText(String.valueOf(total));
                            }else {
                                total = singlePrice;
                                mEditCsTotal.setText(String.valueOf(total));
                            }

                        }else {
                            if (isSpecialType){
                                total = returnSpecial;
                                mEditCsTotal.setText(String.valueOf(total));
                            }else {
                                total = returnPrice;
                                mEditCsTotal.setText(String.valueOf(total));
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * This launcher sets only the status tag, so the detail request asks for order id 0. A
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public  static void goToThisActivity(Context context, String status) {
        Intent intent = new Intent();
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_EXTRA_TAG, status);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The usual launcher: it passes the order id to load and the status string that controls
     * evaluation and contact editing.
     */
    public static void goToThisActivity(Context context, long orderId, String orderSatus) {
        Intent intent = new Intent();
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId);
        intent.putExtra(INTENT_EXTRA_TAG, orderSatus);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }
    /**
     * Thumbnail adapter for an inspection photo list. It reads the outer activity's lists
     * directly, so a notifyDataSetChanged after refilling them is enough to refresh the grid.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int type;

        public GridAdapter(Context context, int temptype) {
            inflater = LayoutInflater.from(context);
            type = temptype;
        }

        @Override
        public int getCount() {
            // Type 1 counts the fache list and type 2 the shouche list. Any other type reports
            // four empty cells, since getView only loads images for types 1 and 2.
            return type == 1 ? mFacheImgPathList.size() : type == 2 ? mshoucheImgPathList.size() : 4 ;
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not used. Grid clicks pass the position, which indexes the path
            // lists.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their ViewHolder in the tag, so the image view is looked up only
            // when a cell is first inflated.
            ViewHolder holder = null;
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent,false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(holder.image != null) {
                if(type == 1) {
                    if(position < mFacheImgPathList.size()) {
                        // A width parameter is appended to the stored URL so the thumbnail request
                        // asks for a small image. The full URL is still what the preview receives.
                        String imgurl = mFacheImgPathList.get(position) + "&width=103";

                        if(!TextUtils.isEmpty(imgurl)) {
                            ImageLoader.getInstance().displayImage(imgurl, holder.image, UIHelper.buildDisplaySimpleImageOptions(R.drawable.default_120, true));
                        }
                    }
                } else if(type == 2) {
                    if(position < mshoucheImgPathList.size()) {
                        String imgurl = mshoucheImgPathList.get(position) + "&width=103";
                        if(!TextUtils.isEmpty(imgurl)) {
                            ImageLoader.getInstance().displayImage(imgurl, holder.image, UIHelper.buildDisplaySimpleImageOptions(R.drawable.default_120, true));
                        }
                    }
                }

            }

            return convertView;
        }

        /**
         * Holds the cell's image view so recycled cells skip findViewById.
         */
        public class ViewHolder {
            public ImageView image;
        }


    }


}
