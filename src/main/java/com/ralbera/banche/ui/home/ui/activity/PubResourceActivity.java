/*
 * Lets a user publish a transport resource: drivers post an empty-trailer listing, while customers
 * and managers post a cargo request with an estimated price. Start and end points come back from
 * the location screen through onActivityResult (request codes 1011 and 1012). Once both are set
 * and at least 1000 m apart, a driving route search runs, and onGetDrivingRouteResult stores whole
 * kilometres in mKm. For non-drivers, that result then triggers a valuation request that fills six
 * price fields, and getPrice picks one of them for the total box from the route type and
 * special-trailer flag. Drivers submit through doPubResRequest, and customers through
 * pubCustomerResourse, which validates and then calls doCustomerPubResrouceRequest; both paths
 * fill the one shared ResourceParam item.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.constant.OrderConstants;
import com.ralbera.banche.common.listener.MyTextWatcher;
import com.ralbera.banche.common.preference.PubResourcePreference;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.DisplayUtil;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.ImageUtils;
import com.ralbera.banche.common.utils.PhotoUtils;
import com.ralbera.banche.common.utils.PubResourceStrCompare;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.common.view.SegmentView;
import com.ralbera.banche.common.view.SwitchButton;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.LocationModel;
import com.ralbera.banche.model.PubNextResourceModel;
import com.ralbera.banche.model.ResourceParam;
import com.ralbera.banche.model.ServiceListResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.PreviewActivity;
import com.ralbera.banche.ui.common.view.ResourceLocationActivity;
import com.ralbera.banche.ui.order.ui.activity.ConsigneeActivity;
import com.ralbera.banche.ui.order.ui.activity.ConsignorActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @ClassName: PubResourceActivity
 * @Description: 发布资源
 */
public class PubResourceActivity extends BaseActivity implements View.OnClickListener, OnGetRoutePlanResultListener {

	/**
	 * Time-of-day strings sent as dueTime; the AM/PM switch stores AM ("12:00") when checked and
	 * PM ("23:59") when not.
	 */
	private static final String AM = "12:00";
	private static final String PM = "23:59";
	private static final String TAG = "PubResourceActivity";
	/**
	 * FORMATTER gives the fixed yyyy-MM-dd form sent to the server, with Locale.US so digits and
	 * separators do not vary by device locale. _FORMATTER is the device's default date style and
	 * is used only for the on-screen date text.
	 */
	private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	private static final DateFormat _FORMATTER = SimpleDateFormat.getDateInstance();
	private static int DRIVERS_FLAG = 2;
	private static long SERVICE_NUM = 0L;
	private static long SERVICE_NUM1 = 0L;
	private TextView mEditStart, mEditEnd;
	private EditText mEditRemarkValue, mEditChexingValue, mEditCompany,
			mEditDeadTime, mEditBaoxianJinValue, mEditShijiHuozhuValue, mEditTotal,mEditAssignInput;
	private EditText mEditDistance;
	private TextView mTxtDateValue, mBaoXianLine, mServiceNum,consigneeEditText,consignorEditText;
	private Button mBtnNext;
	private String mSelectDate;
	private String mSelectTime;
	private ImageView mOpenImage;
	private LinearLayout mTianjiaBxLayout1, mTianjiaBxLayout2, mLineOneLayout;
	/**
	 * Tracks whether the insurance section is expanded; the add button's listener flips it after
	 * each click.
	 */
	private boolean mLayoutOpen;
	private String[] mPhotos;
	private ImageView mImgChejiaHao;
	/**
	 * Car-frame photo path, first taken from the "intent_extra_path" extra and later replaced by
	 * each crop result; it is sent as carFrameFile.
	 */
	private String mImgPhonePath = null;
	private ArrayList<String> mCropImagePathList;
	private CheckBox myCheckBox, isSpecialFive, isSpecialBox, isCheckCar;
	private RelativeLayout completeLayout;
	private TextView txtComplete;
	private boolean isNeedPay = true;
	private boolean isSpecialType = false;
	private String specialFlag = "";
	private boolean isAgree = false;
	/**
	 * Starts as "RETURN", which is mTypes[1], matching the segment control's default tab index 1.
	 */
	private String mRouteType = "RETURN";
	/**
	 * One instance is reused for every submit attempt, so fields set by an earlier attempt stay in
	 * place unless a later attempt overwrites them.
	 */
	private ResourceParam item;
	/**
	 * Decides what a successful customer publish does next: -1 blocks the complete button and
	 * shows a retry toast, 0 opens PubNextResourceActivity with the earnest and desire number, and
	 * 1 finishes and opens the order list.
	 */
	private int NEED_PAY_FLAG = -1;
	private int mDispatchType = 0; // 指派类型, 不指派类型
	/**
	 * mLat1 and mLat2 are set to -1 in ensureUi to mean "endpoint not chosen"; distance() and
	 * onActivityResult test that sentinel.
	 */
	private double mLon1, mLat1, mLon2, mLat2;
	private String mCity1, mProvince1, mCounty1, mAddress1;
	private String mCity2, mProvince2, mCounty2, mAddress2;
	/**
	 * Filled only by a successful valuation response; they stay 0.0 until one arrives, so the
	 * total box can show "0.0".
	 */
	private double singlePrice, singleSpecial, returnSpecial, singleBoxType, returnBoxType;
	double returnPrice;
	double freight;
	/**
	 * Driving distance in whole kilometres from the first route line; it stays 0 until a route
	 * result arrives, and pubCustomerResourse refuses any value under 1.
	 */
	private int mKm;
	private RoutePlanSearch mSearch = null;
	/**
	 * Records which endpoint was last rejected as too close (true for start, false for end), so
	 * pubCustomerResourse can name the right one in its toast.
	 */
	private boolean bStartNull = true;
	private boolean mCheckCar;
	private PubResourcePreference pubResourcePreference;
	private String shipperName,shipperPhone,receiverName,receiverPhone;
	private boolean timeIsMorning = true;
	private boolean isBuiltIn = false;
	/**
	 * Service id returned with request code 1019; it is sent as csId only while the service label
	 * is non-empty.
	 */
	private long csId = 0L;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		// isBuiltIn and mDispatchType are read before ensureUi, because ensureUi uses isBuiltIn to
		// hide the service row.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pub_supply);
		isBuiltIn = UserPreferences.getInstance(mContext).isBuiltIn();
		mDispatchType = getIntent().getIntExtra("intent_extra_tag", 0);
		// 初始化路线搜索
		mSearch = RoutePlanSearch.newInstance();
		// The search and its listener must exist before any location result arrives, because
		// onActivityResult starts drivingSearch on it.
		mSearch.setOnGetRoutePlanResultListener(this);
		// Must be assigned before ensureUi, which reads the stored shipper and receiver names and
		// phones from this preference.
		pubResourcePreference = PubResourcePreference.getInstance(mContext);
		ensureUi();
	}

	/**
	 * Hides the keyboard through mEditDeadTime's window token, which serves every field in the
	 * same window, then clears focus from the edit fields. It relies on ensureUi having already
	 * looked those fields up.
	 */
	private void closeInputMethod(){
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(mEditDeadTime.getWindowToken(),0);
		mEditCompany.clearFocus();
		mEditChexingValue.clearFocus();
		mEditRemarkValue.clearFocus();
		mEditTotal.clearFocus();
		mEditDeadTime.clearFocus();
		mEditAssignInput.clearFocus();
	}

	/**
	 * Asks for confirmation before leaving the driver screen; the first listener only dismisses
	 * the dialog, and the second finishes this activity through AppManager.
	 */
	private void isDriver(){
		AlertDialogUtils.show(mActivity, "提示",
				"确定取消发布发布空板信息吗？", (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
					AppManager.getAppManager().finishActivity(mActivity);
				});
	}

	/**
	 * Same confirmation flow as isDriver but with the cargo wording; it is used for managers and
	 * for every other role.
	 */
	private void isCustomer(){
		AlertDialogUtils.show(mActivity, "提示",
				"确定取消发布货源吗？", (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
					AppManager.getAppManager().finishActivity(mActivity);
				});
	}

	/** 按键监控 Back键回退 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 后退一层
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// Only the first press of a back key is caught here: it opens the confirmation instead
			// of closing the screen, and returning true stops the default finish. Repeated key
			// events from a held key fall through to super.
			closeInputMethod();
			if (UserPreferences.getInstance(mContext).roleIsDriver()){
				isDriver();
			}else if(UserPreferences.getInstance(mContext).roleIsManager()){
				isCustomer();
			}else {
				isCustomer();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets the driver title and the role icon. The three role checks are independent ifs, so if
	 * more than one role test passed, the last matching icon would win.
	 */
	private void leftDriverButton(){
		setTitleName("发布空板信息");
		if (UserPreferences.getInstance(mContext).roleIsCustomer()){
			setMiddelBackground(R.drawable.customer_icon);
		}
		if (UserPreferences.getInstance(mContext).roleIsDriver()){
			setMiddelBackground(R.drawable.driver_icon);
		}
		if (UserPreferences.getInstance(mContext).roleIsManager()){
			setMiddelBackground(R.drawable.dispatcher);
		}

		// The title-bar back button goes through the same confirmation as the hardware back key.
		setLButtonOnClickListener(v -> {
			closeInputMethod();
			isDriver();
		});

	}


	/**
	 * Cargo-publishing counterpart of leftDriverButton, with the same icon selection and the same
	 * back-button confirmation.
	 */
	private void leftCustomerButton(){
		setTitleName("发布货源");
		if (UserPreferences.getInstance(mContext).roleIsCustomer()){
			setMiddelBackground(R.drawable.customer_icon);
		}
		if (UserPreferences.getInstance(mContext).roleIsDriver()){
			setMiddelBackground(R.drawable.driver_icon);
		}
		if (UserPreferences.getInstance(mContext).roleIsManager()){
			setMiddelBackground(R.drawable.dispatcher);
		}

		setLButtonOnClickListener(v -> {
			closeInputMethod();
			isCustomer();
		});

	}

	/**
	 * Binds every view and wires every listener; the role then decides which sections are visible
	 * and which submit path (next button or complete area) is shown.
	 */
	private void ensureUi() {
		if (UserPreferences.getInstance(mContext).roleIsDriver()){
			leftDriverButton();
		}else if(UserPreferences.getInstance(mContext).roleIsManager()){
			leftCustomerButton();
		}else {
			leftCustomerButton();
		}

		// Resets the sentinels so that neither endpoint counts as chosen and no distance is known
		// yet.
		mKm = 0;
		mLat1 = -1;
		mLat2 = -1;
		mLayoutOpen = false;
		mPhotos = getResources().getStringArray(R.array.array_photo);
		mCropImagePathList = new ArrayList<>();
		LinearLayout totalLayout = (LinearLayout) findViewById(R.id.total_layout);
		LinearLayout specialTypeLayout = (LinearLayout) findViewById(R.id.special_type_layout);
		LinearLayout kehuLayout = (LinearLayout) findViewById(R.id.kehu_layout);
		FrameLayout myFrameLayout = (FrameLayout) findViewById(R.id.my_framelayout);
		TextView sijiLine = (TextView) findViewById(R.id.siji_line);
		LinearLayout tianjiaButton = (LinearLayout) findViewById(R.id.tianjia_button);
		mTianjiaBxLayout1 = (LinearLayout) findViewById(R.id.tiajia_up_layout);
		mTianjiaBxLayout2 = (LinearLayout) findViewById(R.id.tiajia_down_layout);
		mOpenImage = (ImageView) findViewById(R.id.open_image);
		findViewById(R.id.chejiahao_button).setOnClickListener(this);
		mBaoXianLine = (TextView) findViewById(R.id.baoxian_line);
		mEditChexingValue = (EditText) findViewById(R.id.chexing_value);
		mEditBaoxianJinValue = (EditText) findViewById(R.id.baoxian_jine_value);
		mEditShijiHuozhuValue = (EditText) findViewById(R.id.shiji_huozhu_value);
		mImgChejiaHao = (ImageView) findViewById(R.id.chejiahao);
		RelativeLayout chexingLayout = (RelativeLayout) findViewById(R.id.chexing_layout);
		mEditCompany = (EditText) findViewById(R.id.input_company);

		mImgPhonePath = getIntent().getStringExtra("intent_extra_path");

		SwitchButton mAmPmSw = (SwitchButton) findViewById(R.id.am_pm_switch);
		// The switch shows checked for the opposite of PubResourceStrCompare.isAmOrPm(), and
		// mSelectTime is set to match. For example, if isAmOrPm() is true, the switch starts
		// unchecked and mSelectTime is PM, which agrees with the listener's isChecked ? AM : PM.
		mAmPmSw.setChecked(!PubResourceStrCompare.isAmOrPm());
		mSelectTime = PubResourceStrCompare.isAmOrPm() ? PM : AM;
		mAmPmSw.setOnCheckedChangeListener((buttonView, isChecked) -> mSelectTime = isChecked ? AM : PM);

		shipperName = pubResourcePreference.getShipperName();
		shipperPhone = pubResourcePreference.getShipperPhone();
		receiverName = pubResourcePreference.getReceiverName();
		receiverPhone = pubResourcePreference.getReceiverPhone();

		consignorEditText = (TextView)findViewById(R.id.input_fahuo_msg);
		consigneeEditText = (TextView)findViewById(R.id.input_shouhuo);

		// Prefills the consignee and consignor labels from the saved preference values unless
		// StringUtils.checkNull reports the name and phone pair as missing.
		if (!StringUtils.checkNull(receiverName,receiverPhone)){
			consigneeEditText.setText("("+receiverName+"   "+receiverPhone+")");
		}

		if (!StringUtils.checkNull(shipperName,shipperPhone)){
			consignorEditText.setText("("+shipperName+"   "+shipperPhone+")");
		}


		findViewById(R.id.date_layout).setOnClickListener(this);
		isSpecialFive = (CheckBox) findViewById(R.id.special_five);
		isSpecialBox = (CheckBox) findViewById(R.id.special_box);
		isCheckCar = (CheckBox) findViewById(R.id.check_car);

		// 单程/往返切换
		SegmentView mSegmentView = (SegmentView) findViewById(R.id.segmentview);
		mSegmentView.setOrientation(LinearLayout.HORIZONTAL);
		mSegmentView.setTabs(OrderConstants.strsType);
		// Default tab 1 lines up with mRouteType's starting value "RETURN". The listener maps the
		// tab index straight into mTypes and redisplays the matching price.
		mSegmentView.setDefaultTab(1);
		mSegmentView.setOnItemCheckedListener((cb, index, name) -> {
			mRouteType = mTypes[index];
			mEditTotal.setText(getPrice(mRouteType));
		});
		findViewById(R.id.fahuo_msg_layout).setOnClickListener(this);
		findViewById(R.id.shouhuo_layout).setOnClickListener(this);


		RelativeLayout serviceLayout = (RelativeLayout) findViewById(R.id.service_layout);
		mServiceNum = (TextView) findViewById(R.id.service_num);

		// throttleFirst drops extra taps within one second, so the service picker cannot be opened
		// twice; its result comes back as request code 1019.
		RxView.clicks(serviceLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
				SelectServiceActivity.goToThisActivityForResult(mActivity, 1019));

		mBtnNext = (Button) findViewById(R.id.next_btn);
		mTxtDateValue = (TextView) findViewById(R.id.date_value);
		mEditStart = (TextView) findViewById(R.id.start);
		mEditEnd = (TextView) findViewById(R.id.end);
		RelativeLayout enernestLayout = (RelativeLayout) findViewById(R.id.enernest_layout);
		LinearLayout userLayout = (LinearLayout) findViewById(R.id.users_layout);
		mLineOneLayout = (LinearLayout) findViewById(R.id.line_one_layout);
		mEditDistance = (EditText) findViewById(R.id.km_value);
		mEditTotal = (EditText) findViewById(R.id.total_value);
		// Strips leading zeros and limits the total to six characters; see EditChangedListener.
		mEditTotal.addTextChangedListener(new EditChangedListener());
		TextView line4 = (TextView) findViewById(R.id.line4);
		TextView lineChexing = (TextView) findViewById(R.id.line_chexing);
		mEditRemarkValue = (EditText) findViewById(R.id.remark_value);
		findViewById(R.id.start_layout).setOnClickListener(this);
		findViewById(R.id.end_layout).setOnClickListener(this);
		mEditDeadTime = (EditText) findViewById(R.id.input_dead_time);
		// The default validity is 48; both submit paths reject an empty or zero value through
		// checkNullOrZero.
		mEditDeadTime.setText("48");
		myCheckBox = (CheckBox) findViewById(R.id.myradiobtn_ok);
		completeLayout = (RelativeLayout) findViewById(R.id.complete_layout);

		// Taps pass through only while the agreement box is ticked and NEED_PAY_FLAG is not -1;
		// otherwise a retry toast is shown. Throttling to one tap per second keeps a double tap
		// from publishing twice.
		RxView.clicks(completeLayout).throttleFirst(1, TimeUnit.SECONDS)
			.subscribeOn(AndroidSchedulers.mainThread())
			.filter(aVoid -> isAgree).filter(aVoid -> {
				if (NEED_PAY_FLAG == -1) {
					ToastManager.showToast("稍后重试");
					return false;
				}
				return true;
			}).subscribe(aVoid -> pubCustomerResourse());

		LinearLayout completeLinearLayout = (LinearLayout) findViewById(R.id.complete_linearlayout);
		txtComplete = (TextView) findViewById(R.id.complete_txt);
		LinearLayout assignToLayout = (LinearLayout) findViewById(R.id.assignto_layout);
		mEditAssignInput = (EditText) findViewById(R.id.assignto_input);
		// The complete area stays disabled and grey until the agreement checkbox is ticked; the
		// checkbox listener below toggles both isAgree and the enabled state.
		completeLayout.setEnabled(false);
		mBtnNext.setOnClickListener(this);
		myCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				isAgree = true;
				completeLayout.setBackgroundResource(R.color.complete_ok_bg);
				completeLayout.setEnabled(true);
			} else {
				isAgree = false;
				completeLayout.setBackgroundResource(R.color.complete_bg);
				completeLayout.setEnabled(false);
			}
		});
        TextView txtNote = (TextView)findViewById(R.id.txt_note);
		// Opens the terms screen with request code 1010 and the current agreement state; the
		// returned flag is pushed back into myCheckBox in onActivityResult.
		RxView.clicks(txtNote)
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(aVoid ->
						ServiceClauseActivity.goToThisActivityForResult(mActivity,1010,isAgree));

		completeLayout.setOnClickListener(this);
		mTxtDateValue.setOnClickListener(this);
		mImgChejiaHao.setOnClickListener(this);
		// Toggles between the collapsed and expanded insurance layouts, swapping the arrow icon
		// and the separator line on each tap.
		tianjiaButton.setOnClickListener(new View.OnClickListener() {
			boolean isFirst = false;
			@Override
			public void onClick(View arg0) {
				closeInputMethod();
				if (!mLayoutOpen) {
					mOpenImage.setImageResource(R.drawable.down);
					mTianjiaBxLayout2.setVisibility(View.VISIBLE);
					mTianjiaBxLayout1.setVisibility(View.GONE);
					mLineOneLayout.setVisibility(View.VISIBLE);
					mBaoXianLine.setVisibility(View.GONE);
				} else {
					if (!isFirst) {
						isFirst = false;
						mOpenImage.setImageResource(R.drawable.up);
						mTianjiaBxLayout1.setVisibility(View.VISIBLE);
						mTianjiaBxLayout2.setVisibility(View.GONE);
						mLineOneLayout.setVisibility(View.GONE);
						mBaoXianLine.setVisibility(View.VISIBLE);
					}
				}
				mLayoutOpen = !mLayoutOpen;
			}
		});

		item = new ResourceParam();
		Glide.with((Context) mContext).load("file:///" + mImgPhonePath).into(mImgChejiaHao);
		// Drivers see only the route, date, note and validity fields, plus a right-hand button to
		// their own resource list; the customer-only sections, the price and the complete area are
		// hidden.
		if (UserPreferences.getInstance(mContext).roleIsDriver()){
			mBtnNext.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.GONE);
			totalLayout.setVisibility(View.GONE);
			enernestLayout.setVisibility(View.GONE);
			mLineOneLayout.setVisibility(View.GONE);
			chexingLayout.setVisibility(View.GONE);
			line4.setVisibility(View.GONE);
			lineChexing.setVisibility(View.GONE);
			myFrameLayout.setVisibility(View.GONE);
			sijiLine.setVisibility(View.GONE);
			mBaoXianLine.setVisibility(View.GONE);
			kehuLayout.setVisibility(View.GONE);
			specialTypeLayout.setVisibility(View.GONE);
			setRTitleText("我的资源");
			setRButtonVisible();
			serviceLayout.setVisibility(View.GONE);
			completeLinearLayout.setVisibility(View.GONE);

		}else if (UserPreferences.getInstance(mContext).roleIsManager()) {
			completeLinearLayout.setVisibility(View.VISIBLE);

		}else {
			completeLinearLayout.setVisibility(View.VISIBLE);
			setRButtonGone();

		}

		// Built-in accounts never pick a service, so the row is hidden; pubCustomerResourse
		// likewise skips csId for them.
		if (isBuiltIn){
			serviceLayout.setVisibility(View.GONE);
		}


		// mSelectDate is still null here, so the date label starts empty until request code 1020
		// returns.
		mTxtDateValue.setText(mSelectDate); // 出发日期

		setRButtonOnClickListener(v -> {
			closeInputMethod();
			if (UserPreferences.getInstance(mContext).roleIsDriver()){
				DriverResourceListActivity.goToThisActivity(mActivity);
			}
		});

		// The 5-ton and box options exclude each other. Unchecking the box option first fires its
		// own listener, which resets specialFlag and the total; the assignments after
		// setChecked(false) then run last and win.
		isSpecialFive.setOnCheckedChangeListener((buttonView, isChecked) -> {
			closeInputMethod();
			if (isChecked) {
				isSpecialBox.clearFocus();
				isSpecialBox.setChecked(false);
				specialFlag = "5吨板";
				isSpecialType = true;
				// Shows the special price for the current route type; index 0 of mTypes is
				// "SINGLE".
				mEditTotal.setText(String.valueOf((mRouteType.equals(mTypes[0]) ? singleSpecial : returnSpecial)));
			}else {
				specialFlag = "";
				isSpecialType = false;
				mEditTotal.setText(String.valueOf((mRouteType.equals(mTypes[0]) ? singlePrice : returnPrice)));
			}
		});

		isSpecialBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			closeInputMethod();
			if (isChecked) {
				isSpecialFive.clearFocus();
				isSpecialFive.setChecked(false);
				specialFlag = "箱式";
				isSpecialType = true;
				mEditTotal.setText(String.valueOf((mRouteType.equals(mTypes[0]) ? singleBoxType : returnBoxType)));
			}else {
				specialFlag = "";
				isSpecialType = false;
				mEditTotal.setText(String.valueOf((mRouteType.equals(mTypes[0]) ? singlePrice : returnPrice)));
			}
		});

		// Adjusts whatever total is currently shown, through PubResourceStrCompare.checkCar,
		// rather than recomputing from the stored prices. A later route or flag change that
		// rewrites the total ignores this adjustment.
		isCheckCar.setOnCheckedChangeListener((buttonView, isChecked) -> {
			closeInputMethod();
			mCheckCar = isChecked;
			String oldTotal = mEditTotal.getText().toString();
			if (isChecked) {
				mEditTotal.setText(String.valueOf(PubResourceStrCompare.checkCar(oldTotal,true)));
			}else {
				mEditTotal.setText(String.valueOf(PubResourceStrCompare.checkCar(oldTotal,false)));
			}
		});

	}

	/**
	 * Posts the distance and both provinces and cities for a quote. On success it stores all six
	 * prices and redisplays the total through getPrice. A failure changes nothing, so the previous
	 * prices, or zeros, remain.
	 */
	public void doDistanceValuationRequest(final double distance) {

		RequestApi.doDistanceValuation(Settings.generateRequestUrl("/mobile/desire/valuation"),
				distance, mProvince1, mCity1, mProvince2, mCity2, new JsonHttpResponseHandler() {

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
						ValuationResponse model = new Gson().fromJson(response.toString(), ValuationResponse.class);
						if (model != null && StringUtils.isRepsonseSuccess(model.getResponse_state())) {

							AppLog.e("pubresource", "singlePrice=====" + model.getSinglePrice()
									+ "\nreturnPrice=====" + model.getReturnPrice()
									+ "\nsingleSpecial====" + model.getSingleSpecial()
									+ "\nreturnSpecial====" + model.getReturnSpecial()
									+ "\nsingleBoxType====" + model.getSingleBoxType()
									+ "\nreturnBoxType====" + model.getReturnBoxType());
							singlePrice = model.getSinglePrice();
							returnPrice = model.getReturnPrice();
							singleSpecial = model.getSingleSpecial();
							returnSpecial = model.getReturnSpecial();
							singleBoxType = model.getSingleBoxType();
							returnBoxType = model.getReturnBoxType();
							mEditTotal.setText(getPrice(mRouteType));

						}
					}

				});
	}

	/**
	 * Picks the base price by route type, then overrides it when a special trailer is flagged. For
	 * example, with "SINGLE", no flag and singlePrice 350.0 the result is "350.0"; with the box
	 * flag it would be singleBoxType instead. A flag that matches neither case keeps the base
	 * price.
	 */
	private String getPrice(String routeType){
		double sPrice = (routeType.equals(mTypes[0]) ? singlePrice : returnPrice);
		String price = String.valueOf(sPrice);
		switch (specialFlag) {
			case "5吨板":
				price = String.valueOf((routeType.equals(mTypes[0]) ? singleSpecial : returnSpecial));
				break;
			case "箱式":
				price = String.valueOf((routeType.equals(mTypes[0]) ? singleBoxType : returnBoxType));
				break;
		}
		return price;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the route search created in onCreate.
		mSearch.destroy();
	}

	@Override
	public void setLoadingDialog() {
		super.setLoadingDialog();
		if (mProgressDailog != null) {
			// Keeps the request progress dialog from being dismissed by a tap outside it.
			mProgressDailog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Builds the driver request. Optional text fields are added only when non-empty, while start
	 * and end coordinates, the date and the validity are required. Each missing required value
	 * shows a toast and returns before the button is disabled, so the user can retry at once.
	 */
	private void doDriverPubResrouceRequest(ResourceParam item) {
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(item.from_province)) {
			params.put("from.province", item.from_province);
		}
		if (!TextUtils.isEmpty(item.from_city)) {
			params.put("from.city", item.from_city);
		}
		if (!TextUtils.isEmpty(item.from_county)) {
			params.put("from.county", item.from_county);
		}
		if (!TextUtils.isEmpty(item.from_address)) {
			params.put("from.address", item.from_address);
		}
		// Only positive coordinates pass, which rejects both the -1 "not chosen" sentinel and the
		// 0 default of an unset coordinate.
		if (item.from_lon > 0 && item.from_lat > 0) {
			params.put("from.lon", item.from_lon);
			params.put("from.lat", item.from_lat);
		} else {
			ToastManager.showToast("请选择地图起始位置");
			return;
		}

		if (!TextUtils.isEmpty(item.to_province)) {
			params.put("to.province", item.to_province);
		}
		if (!TextUtils.isEmpty(item.to_city)) {
			params.put("to.city", item.to_city);
		}
		if (!TextUtils.isEmpty(item.to_county)) {
			params.put("to.county", item.to_county);
		}
		if (!TextUtils.isEmpty(item.to_address)) {
			params.put("to.address", item.to_address);
		}
		if (item.to_lon > 0 && item.to_lat > 0) {
			params.put("to.lon", item.to_lon);
			params.put("to.lat", item.to_lat);
		} else {
			ToastManager.showToast("请选择地图结束位置");
			return;
		}
		if (!TextUtils.isEmpty(item.dueDate)) {
			params.put("dueDate", item.dueDate);
		} else {
			ToastManager.showToast("请选择可装车日期");
			return;
		}
		// dueTime always has a value, since mSelectTime is set in ensureUi.
		params.put("dueTime", item.dueTime);

		if (!TextUtils.isEmpty(item.note)) {
			params.put("note", item.note);
		}
		if (!TextUtils.isEmpty(item.routeType)) {
			params.put("routeType", item.routeType);
		}
		if (!TextUtils.isEmpty(item.validHour)) {
			params.put("validHour", item.validHour);
		} else {
			ToastManager.showToast("请输入有效时间");
			return;
		}

		// Disabled while the request is in flight and re-enabled on failure or refusal. A success
		// finishes the screen instead.
		mBtnNext.setEnabled(false);
		RequestApi.doPubResource(Settings.generateRequestUrl("/mobile/resource"), params,
				new JsonFailureHandler() {

					@Override
					public void onStart() {
						super.onStart();
						setLoadingDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						dismissLoadingDialog();
						mBtnNext.setEnabled(true);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dismissLoadingDialog();
						BaseModel model = new Gson().fromJson(response.toString(), BaseModel.class);
						// On success the screen reports RESULT_OK to its caller, closes itself and
						// opens the driver's resource list.
						if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
							ToastManager.showToast(model.getResponse_note());
							setResult(Activity.RESULT_OK);
							AppManager.getAppManager().finishActivity();
							DriverResourceListActivity.goToThisActivity(mActivity);
						} else {
							ToastManager.showToast(model.getResponse_note());
							mBtnNext.setEnabled(true);
						}
					}

				});
	}

	/**
	 * Validates the customer form in a fixed order and stops at the first failure, usually with a
	 * toast from the PubResourceStrCompare check that failed. It fills item along the way and ends
	 * by sending the request. The checks are meant to cover both coordinates, the route distance,
	 * date, car model, total, price rules, company, shipper, receiver and validity.
	 */
	private void pubCustomerResourse() {
		item.needSpecialTrailer = isSpecialType;
		item.specialTrailerModel = isSpecialType ? specialFlag : "";
		item.needCarChecking = mCheckCar;

		try {

			if (PubResourceStrCompare.checkNull(mLon1, mLat1, R.string.from_lon_null)) {
				return;
			} else {
				item.from_lon = mLon1;
				item.from_lat = mLat1;
			}

			if (PubResourceStrCompare.checkNull(mLon2, mLat2, R.string.to_lon_null)) {
				return;
			} else {
				item.to_lon = mLon2;
				item.to_lat = mLat2;
			}

			// mKm under 1 means no usable route yet; bStartNull selects whether the toast asks for
			// the start or the end point.
			if (mKm < 1) {
				if (bStartNull) {
					ToastManager.showToast("请输入起点");
				} else {
					ToastManager.showToast("请输入终点");
				}
				return;
			}

			item.dueTime = mSelectTime;
			if (PubResourceStrCompare.checkNull(mSelectDate, R.string.duedate_null)) {
				return;
			} else {
				item.dueDate = mSelectDate;
			}

			item.note = mEditRemarkValue.getText().toString();

			if (PubResourceStrCompare.checkNull(mEditChexingValue.getText().toString(), R.string.note_null)) {
				return;
			} else {
				item.carModel = mEditChexingValue.getText().toString();
			}

			// An empty insurance amount becomes -1.0, and doCustomerPubResrouceRequest sends
			// carInsurance only when it is above 0. A non-numeric entry throws
			// NumberFormatException, which is caught below.
			String carInsurance = mEditBaoxianJinValue.getText().toString();
			if (!TextUtils.isEmpty(carInsurance)) {
				item.carInsurance = Double.parseDouble(carInsurance);
			} else {
				item.carInsurance = -1.0;
			}
			item.carOwner = mEditShijiHuozhuValue.getText().toString();
			item.carFrameFile = mImgPhonePath;

			Glide.with((Context) mContext).load("file:///" + item.carFrameFile).into(mImgChejiaHao);

			String total = mEditTotal.getText().toString().trim();
			if (PubResourceStrCompare.checkNullOrZero(total, R.string.total_null)) {
				return;
			} else {
				item.estimateFee = total;
			}

			// Unless the account is built-in, the entered total is checked against the matching
			// return price and may be refused. The route type is then derived from the total, and
			// both box labels share the box rule. For built-in accounts with a special flag, the
			// route type chosen in the segment is kept.
			if (!TextUtils.isEmpty(specialFlag)) {
				if (!isBuiltIn){
					switch (specialFlag) {
						case "5吨板":
							if (PubResourceStrCompare.compare(returnSpecial, Double.parseDouble(total), R.string.returnprice_null, mCheckCar)) {
								return;
							}
							mRouteType = comparePrice((int) singleSpecial, (int) Double.parseDouble(total));
							break;
						case "箱式":
						case "3吨箱式":
							if (PubResourceStrCompare.compare(returnBoxType, Double.parseDouble(total), R.string.returnprice_null, mCheckCar)) {
								return;
							}
							mRouteType = comparePrice((int) singleBoxType, (int) Double.parseDouble(total));
							break;
					}
				}
			} else {
				if (!isBuiltIn){
					if (PubResourceStrCompare.compare(returnPrice, Double.parseDouble(total), R.string.returnprice_null, mCheckCar)) {
						return;
					}
				}
				// Without a special flag, the route type is always recomputed from the base single
				// price, even for built-in accounts.
				mRouteType = comparePrice((int) singlePrice, (int) Double.parseDouble(total));
			}
			item.routeType = mRouteType;

			if (PubResourceStrCompare.checkNull(mEditCompany.getText().toString(), R.string.company_null)) {
				return;
			} else {
				item.company = mEditCompany.getText().toString();
			}

			if (PubResourceStrCompare.checkNull(shipperName, shipperPhone, R.string.shipper_null)) {
				return;
			} else {
				item.shipperName = shipperName;
				item.shipperPhone = shipperPhone;
			}

			if (PubResourceStrCompare.checkNull(receiverName, receiverPhone, R.string.receiver_null)) {
				return;
			} else {
				item.receiverName = receiverName;
				item.receiverPhone = receiverPhone;
			}
			// csId is attached only for accounts that are not built-in and only after a service
			// has been picked, which fills the label.
			if (!isBuiltIn){
				if (!TextUtils.isEmpty(mServiceNum.getText().toString())) {
					item.csId = csId;
				}
			}
			item.from_province = mProvince1;
			item.from_city = mCity1;
			item.from_county = mCounty1;
			item.from_address = mAddress1;
			item.to_province = mProvince2;
			item.to_city = mCity2;
			item.to_county = mCounty2;
			item.to_address = mAddress2;

			item.distance = String.valueOf(mKm);
			item.validHour = mEditDeadTime.getText().toString();

			// Validity is checked last, so all earlier fields are already in item when the check
			// fails.
			if (PubResourceStrCompare.checkNullOrZero(item.validHour, R.string.validhour_null)) {
				return;
			}
			doCustomerPubResrouceRequest(item);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			ToastManager.showToast("请输入正确的金额");
		}
	}

	/**
	 * Compares whole-number parts only. For example, with sPrice 350 and price 300 it returns
	 * "RETURN", while price 350 or 400 gives "SINGLE". Callers cast from double, so 350.9 becomes
	 * 350.
	 */
	public String comparePrice(int sPrice, int price){
		if (sPrice > price) {
			return mTypes[1];
		}
		return mTypes[0];
	}


	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click before dispatch. The request codes used here are
		// handled in onActivityResult: 1020 for the date, 1011 and 1012 for the endpoints, and
		// 1013 and 1014 for the shipper and receiver.
		closeInputMethod();
		switch (v.getId()) {
			case R.id.date_layout:
			case R.id.date_value:
				SelectCalendarActivity.goToThisActivityForResult(mActivity, 1020);
				break;
			case R.id.start_layout:
				ResourceLocationActivity.goToThisActivityForResult(mActivity, 1011);
				break;
			case R.id.end_layout:
				ResourceLocationActivity.goToThisActivityForResult(mActivity, 1012);
				break;
			case R.id.next_btn:
				doPubResRequest();
				break;
			case R.id.chejiahao:
				// A preview opens only once a photo path exists; it shows mCropImagePathList,
				// which holds only the latest crop.
				if (mImgPhonePath != null) {
					PreviewActivity.goToThisActivity(mActivity, mCropImagePathList, 0, true);
				}
				break;
			case R.id.chejiahao_button:
				AlertDialogUtils.showActionSheet(mActivity, new ActionSheet.ActionSheetListener() {

					@Override
					public void onOtherButtonClick(ActionSheet actionSheet, int index) {
						// camera
						if (index == 0) {
							ImageUtils.takePicture(mActivity);
						}
						// photo
						if (index == 1) {
							ImageUtils.selectPhoto(mActivity);
						}
					}

					@Override
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
					}
				}, mPhotos);
				break;
			case R.id.dead_time_help:
				ValidTimeTipActivity.goToThisActivity(mContext);
				break;
			case R.id.fahuo_msg_layout:
				ConsignorActivity.goToThisActivityForResult(mActivity, 1013,shipperName,shipperPhone,-1L,0L);
				break;
			case R.id.shouhuo_layout:
				ConsigneeActivity.goToThisActivityForResult(mActivity, 1014,receiverName,receiverPhone,-1L,0L);
				break;
		}
	}

	/**
	 * Copies the current screen state into item without the customer checks;
	 * doDriverPubResrouceRequest does the driver-side required-field checks itself.
	 */
	private void doPubResRequest(){
		item.from_lon = mLon1;
		item.from_lat = mLat1;
		item.to_lon = mLon2;
		item.to_lat = mLat2;
		item.dueDate = mSelectDate;
		item.dueTime = mSelectTime;

		item.from_province = mProvince1;
		item.from_city = mCity1;
		item.from_county = mCounty1;
		item.from_address = mAddress1;
		item.to_province = mProvince2;
		item.to_city = mCity2;
		item.to_county = mCounty2;
		item.to_address = mAddress2;
		item.note = mEditRemarkValue.getText().toString();
		item.routeType = mRouteType;

		item.validHour = mEditDeadTime.getText().toString();
		if (PubResourceStrCompare.checkNullOrZero(item.validHour, R.string.validhour_null)) {
			return;
		}
		doDriverPubResrouceRequest(item);
	}

	/**
	 * Sends every customer field unconditionally, including nulls from unset state, and adds csId,
	 * insurance, owner and frame file only when present. The frame file is sent as a file part; if
	 * it cannot be found, the exception is logged and the request goes out without it.
	 */
	private void doCustomerPubResrouceRequest(final ResourceParam item) {
		RequestParams params = new RequestParams();
		params.put("from.province", item.from_province);
		params.put("from.city", item.from_city);
		params.put("from.county", item.from_county);
		params.put("from.address", item.from_address);
		params.put("from.lon", item.from_lon);
		params.put("from.lat", item.from_lat);

		params.put("to.province", item.to_province);
		params.put("to.city", item.to_city);
		params.put("to.county", item.to_county);
		params.put("to.address", item.to_address);
		params.put("to.lon", item.to_lon);
		params.put("to.lat", item.to_lat);

		params.put("dueDate", item.dueDate);
		params.put("dueTime", item.dueTime);
		params.put("note", item.note);
		params.put("routeType", item.routeType);
		params.put("receiverName", item.receiverName);
		params.put("receiverPhone", item.receiverPhone);

		params.put("distance", item.distance);
		params.put("estimateFee", item.estimateFee);
		params.put("validHour", item.validHour);

		params.put("carModel", item.carModel);
		params.put("needSpecialTrailer", item.needSpecialTrailer);
		params.put("specialTrailerModel", item.specialTrailerModel);
		params.put("company", item.company);
		params.put("shipperPhone", item.shipperPhone);
		params.put("shipperName", item.shipperName);

		if (!TextUtils.isEmpty(mServiceNum.getText().toString())) {
			params.put("csId", item.csId);
		}
		if (item.carInsurance > 0) {
			params.put("carInsurance", Double.valueOf(item.carInsurance));
		}
		if (!TextUtils.isEmpty(item.carOwner)) {
			params.put("carOwner", item.carOwner);
		}
		if (item.carFrameFile != null) {
			File f = new File(item.carFrameFile);
			try {
				params.put("carFrameFile", f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// The form is saved to preferences before the request is sent, so it is kept even if
		// publishing then fails.
		pubResourcePreference.setCustomerInfo(item);
		RequestApi.doPubResource(Settings.generateRequestUrl("/mobile/desire/issue_v2"), params,
				new JsonFailureHandler() {

					@Override
					public void onStart() {
						super.onStart();
						setLoadingDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						dismissLoadingDialog();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dismissLoadingDialog();
						PubNextResourceModel model = new Gson().fromJson(response.toString(), PubNextResourceModel.class);
						if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
							String desireNo = model.getDesireNo();
							float earnest = model.getEarnest();
							// What happens after success depends only on NEED_PAY_FLAG; see the
							// field comment for the three values.
							switch (NEED_PAY_FLAG) {
								case -1:
									ToastManager.showToast("请稍后重试");
									break;
								case 0:
									PubNextResourceActivity.goToThisActivity(mActivity,
											earnest ,desireNo);
									break;
								case 1:
									AppManager.getAppManager().finishActivity();
									OrderListActivity.goToThisActivity(mActivity);
									break;

							}

						} else {
							ToastManager.showToast(model.getResponse_note());
						}
					}

				});
	}

	/**
	 * Returns the straight-line distance in metres between the two endpoints, or 0 when either
	 * endpoint is unset, when the utility returns -1 (which also shows a toast), or for any other
	 * negative value. Callers treat anything under 1000 as too close.
	 */
	private double distance() {
		if (mLat1 == -1 || mLat2 == -1) {
			return 0;
		}
		LatLng ll1 = new LatLng(mLat1, mLon1);
		LatLng ll2 = new LatLng(mLat2, mLon2);
		double d = DistanceUtil.getDistance(ll1, ll2);
		if (d == -1) {
			ToastManager.showToast("转换错误");
			return 0;
		}
		if (d >= 0) {
			return d;
		}
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled picker leaves all state unchanged.
		if (resultCode == RESULT_OK) {
			Uri outputUri;
			switch (requestCode) {
			case 1000: // picked from gallery
				// Gallery and camera results both go to cropping, and the crop comes back as 1002.
				outputUri = data.getData();
				ImageUtils.cropImage(mActivity, outputUri, 1);
				break;
			case 1001: // taken with camera
				outputUri = FileUtils.getTempUri();
				ImageUtils.cropImage(mActivity, outputUri, 1);
				break;
			case 1002: // cropped
				// The list is cleared first so the preview only ever holds the newest cropped
				// image; any failure while saving is logged and leaves the old image displayed.
				mCropImagePathList.clear();
				try {
					outputUri = FileUtils.getCropTempUri();
					if (outputUri != null) {
						mImgPhonePath = PhotoUtils.savePhotoToSDCard(PhotoUtils.createBitmap(outputUri.getPath(), DisplayUtil.getScreenWidth(mContext), DisplayUtil.getScreenHeight(mContext)));
						mCropImagePathList.add(mImgPhonePath);
						Glide.with((Context) mContext).load("file:///" + mImgPhonePath).into(mImgChejiaHao);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1010:{
				isAgree = data.getBooleanExtra("intent_extra_agree",false);
				// Setting the checkbox fires its listener, which updates isAgree again and enables
				// or disables the complete area.
				myCheckBox.setChecked(isAgree);
				AppLog.e(TAG, "isagree ---" + isAgree);
				break;
			}
			case 1011: {
				String content;
				LocationModel model = (LocationModel) data.getSerializableExtra("intent_extra_object");
				// The coordinates are stored before the model checks, so an early return still
				// leaves the new start coordinates in place.
				mLat1 = data.getDoubleExtra("intent_extra_latitude", 0);
				mLon1 = data.getDoubleExtra("intent_extra_longitude", 0);
				if (model == null) {
					return;
				}
				if (PubResourceStrCompare.checkNull(model.getProvince(), model.getCity())) {
					return;
				}
				mProvince1 = PubResourceStrCompare.checkReturn(model.getProvince());
				mCity1 = PubResourceStrCompare.checkReturn(model.getCity());
				mCounty1 = PubResourceStrCompare.checkReturn(model.getCounty());
				mAddress1 = PubResourceStrCompare.checkReturn(model.getAddress());
				content = getQuanEndAddress(model);
				// When the end point is still unset, only the address is shown and the old
				// distance and total are cleared; the route search waits until both points exist.
				if (mLat2 < 0) {
					mEditDistance.setText("");
					mEditTotal.setText("");
					mEditStart.setText(content);
					return;
				}

				double distance = distance();
				// Points closer than 1000 m in a straight line undo the start choice by resetting
				// mLat1 to -1 and clearing the fields, and bStartNull marks the start as the one
				// to re-pick.
				if (distance < 1000 || mLat1 < 0) {
					mKm = 0;
					mLat1 = -1;
					bStartNull = true;
					mEditDistance.setText("");
					mEditTotal.setText("");
					mEditStart.setText("");
					ToastManager.showToast("请重新选择起点，与终点地址必须超过1公里");
					return;
				}

				// The search runs only when both latitudes share a sign and both longitudes share
				// a sign. For example, 31.2 × 39.9 is positive, so the search runs. The loading
				// dialog opened here is dismissed in onGetDrivingRouteResult.
				if (mLat1 * mLat2 > 0 && mLon1 * mLon2 > 0) {
					PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1, mLon1));
					PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2, mLon2));
					if (!mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode)
							.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST))) {
						ToastManager.showToast(R.string.distance_fail);
						return;
					}
					setLoadingDialog();
				}
				// The distance text stays empty until the route result fills it in.
				mEditDistance.setText("");
				mEditStart.setText(content);
				break;
			}
			// Mirror of request code 1011 for the end point; a too-close end resets mLat2 and sets
			// bStartNull to false.
			case 1012: {
				String content;
				LocationModel model = (LocationModel) data.getSerializableExtra("intent_extra_object");
				mLat2 = data.getDoubleExtra("intent_extra_latitude", 0);
				mLon2 = data.getDoubleExtra("intent_extra_longitude", 0);
				if (model == null) {
					return;
				}
				if (PubResourceStrCompare.checkNull(model.getProvince(), model.getCity())) {
					return;
				}
				mProvince2 = PubResourceStrCompare.checkReturn(model.getProvince());
				mCity2 = PubResourceStrCompare.checkReturn(model.getCity());
				mCounty2 = PubResourceStrCompare.checkReturn(model.getCounty());
				mAddress2 = PubResourceStrCompare.checkReturn(model.getAddress());
				content = getQuanEndAddress(model);
				if (mLat1 < 0) {
					mEditDistance.setText("");
					mEditTotal.setText("");
					mEditEnd.setText(content);
					return;
				}

				double distance = distance();
				if (distance < 1000 || mLat2 < 0) {
					bStartNull = false;
					mKm = 0;
					mLat2 = -1;
					mEditTotal.setText("");
					mEditDistance.setText("");
					mEditEnd.setText("");
					ToastManager.showToast(R.string.distance_more_one);
					return;
				}

				if (mLat1 * mLat2 > 0 && mLon1 * mLon2 > 0) {
					PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1, mLon1));
					PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2, mLon2));
					if (!mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode)
							.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST))) {
						ToastManager.showToast(R.string.distance_fail);
						return;
					}
					setLoadingDialog();
				}
				mEditDistance.setText("");
				mEditEnd.setText(content);
				break;
			}

			case 1019:{
				String num = data.getStringExtra("intent_extra_service_key");
				// A missing extra gives csId 0.
				csId = data.getLongExtra("intent_extra_service_value",0);
				mServiceNum.setText(num);
			}
			break;
			case 1020: {
				Date d = (Date) data.getSerializableExtra("intent_extra_object");
				// The same date is stored twice: in yyyy-MM-dd form in mSelectDate for the
				// request, and in the device's date style for the label.
				mSelectDate = FORMATTER.format(d); // 选择日期
				mTxtDateValue.setText(_FORMATTER.format(d)); // 日期值
			}
			break;
			case 1013:
				// Shipper and receiver results use the same two extra keys, and the request code
				// alone decides which pair is updated.
				shipperName = data.getStringExtra("ntent_extra_consign_name");
				shipperPhone = data.getStringExtra("ntent_extra_consign_tel");
				consignorEditText.setText(PubResourceStrCompare.contentFormat(shipperName,shipperPhone));
				break;
			case 1014:
				receiverName = data.getStringExtra("ntent_extra_consign_name");
				receiverPhone = data.getStringExtra("ntent_extra_consign_tel");
				consigneeEditText.setText(PubResourceStrCompare.contentFormat(receiverName,receiverPhone));
				break;
			}
		}

	}

	/**
	 * Joins province, city, county and address, skipping empty parts and dropping the city when it
	 * equals the province. For example, province "A", city "A", county "B" and address "C" give
	 * "ABC".
	 */
	private String getQuanEndAddress(LocationModel model) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(model.getProvince())) {
			sb.append(model.getProvince());
		}
		if (!TextUtils.isEmpty(model.getCity())) {
			if (model.getCity().equals(model.getProvince())) {
				sb.append("");
			} else {
				sb.append(model.getCity());
			}
		}
		if (!TextUtils.isEmpty(model.getCounty())) {
			sb.append(model.getCounty());
		}
		if (!TextUtils.isEmpty(model.getAddress())) {
			sb.append(model.getAddress());
		}
		return sb.toString();
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// The dialog is dismissed first so that it also closes on the error returns below.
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
				// Route distance in metres is divided by 1000 with integer division, so 1999 m
				// gives 1 and 999 m gives 0. A 0 is kept in mKm, which makes pubCustomerResourse
				// refuse to submit.
				mKm = result.getRouteLines().get(0).getDistance() / 1000;
				if (mKm < 1) {
					mEditDistance.setText("");
					ToastManager.showToast(R.string.distance_more_one);
				} else {
					mEditDistance.setText(String.format(Locale.getDefault(), "%d公里", mKm));
					if (!UserPreferences.getInstance(mContext).roleIsDriver()){
						// Drivers do not see prices, so the valuation request is made only for
						// other roles.
						doDistanceValuationRequest(mKm);
					}
				}
			}
		}
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult result) {
	}

	/**
	 * Index 0 is the single-trip code and index 1 the return-trip code; segment indices and
	 * comparePrice results both map into this array.
	 */
	private static final String[] mTypes = new String[] { "SINGLE", "RETURN" };

	/**
	 * Puts the given service list under the "service" extra. NEW_TASK is added when the caller is
	 * not an Activity, because the platform requires it when starting an activity from such a
	 * context.
	 */
	public static void goToThisActivity(Context context, List<ServiceListResponse.ServiceResponse> list) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		bundle.putSerializable("service", (Serializable) list);
		intent.setClass(context, PubResourceActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void goToThisActivity(Context context) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setClass(context, PubResourceActivity.class);
		context.startActivity(intent);
	}

	/**
	 * This path puts no "intent_extra_tag" extra, so mDispatchType is read as 0.
	 */
	public static void goToThisActivityForResult(Fragment fragment, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), PubResourceActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void goToThisActivityForResult(Activity activity, int requestCode) {
		Intent intent = new Intent();
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The request code doubles as the "intent_extra_tag" value, which onCreate reads into
		// mDispatchType.
		intent.putExtra("intent_extra_tag", requestCode);
		intent.setClass(activity, PubResourceActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Watches the total field: it strips a leading zero and caps the length, reporting the cap
	 * with a toast.
	 */
	class EditChangedListener extends MyTextWatcher {
		private CharSequence content;
		private int editStart;
		private int editEnd;
		private final int charMaxNum = 6;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Holds the text from the latest change so afterTextChanged can measure it against
			// charMaxNum.
			content = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = mEditTotal.getSelectionStart();
			editEnd = mEditTotal.getSelectionEnd();

			String newStr = s.toString();
			// For example, "05" becomes "5". A lone "0" is kept, since the length must be above 1.
			if (s.toString().length() > 1 && newStr.startsWith("0")) {
				s.replace(0, 1, "");
			}
			// Caps the total at charMaxNum (6) characters by removing the character just before
			// the cursor, or the characters past the limit when the cursor is at the start. The
			// text is then reset and the cursor moved to the end.
			if (content.length() > charMaxNum) {
				ToastManager.showToast("你输入的字数已经超过了限制!");
				if (editStart > 0) {
					s.delete(editStart - 1, editEnd);
				} else if (s.length() > charMaxNum) {
					s.delete(charMaxNum, s.length());
				}
				// Resetting the text runs the watcher again, but the text is at most six
				// characters by then, so the cap branch does not repeat.
				mEditTotal.setText(s);
				mEditTotal.setSelection(s.length());
			}
		}
	}

}
