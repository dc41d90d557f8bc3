/*
 * Shows one freight resource passed in through the intent and lets the user change it in one of
 * two layouts, chosen by the built-in account flag: a normal view in which a ROLE_MANAGER user can
 * adjust the price, or a dispatcher form for re-picking the start and end points, shipper,
 * receiver and route type before uploading. onClick opens pickers under request codes 1011 to
 * 1014, and onActivityResult takes their results; when both points are set and at least 1000 m
 * apart, a driving route search runs. onGetDrivingRouteResult turns the route length into whole
 * kilometres in mKm, and doDistanceValuationRequest fills the fee with the server quote that
 * matches mRouteType and isSpecialType. A latitude of -1 marks a point that must be picked again,
 * and distance() and the upload checks rely on that mark.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.LocationModel;
import com.ralbera.banche.model.ResourceParam;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.common.view.ResourceLocationActivity;
import com.ralbera.banche.ui.order.ui.activity.ConsigneeActivity;
import com.ralbera.banche.ui.order.ui.activity.ConsignorActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @ClassName: ResourceDetailActivity
 * @Description: 资源详情页面
 */
public class ResourceDetailActivity extends BaseActivity implements
		OnClickListener, OnGetRoutePlanResultListener{
	static Activity mResourceDetailActivity;
	private EditText mEditTotal;// 总价
	private Button enterButton;
	private TextView mTxtNote;//备注
	private TextView mTxtStartAddress;//起点
	private TextView mTxtEndAddress;//终点
	private TextView mTxtReourceTime;//日期
	private TextView mTxtChexing;// 车型
	private TextView mTxtCompany;//公司
	private TextView mDistance;
    private LinearLayout customerServiceLayout;
    private RadioButton simpleButton;
    private RadioButton returnButton;
    private TextView mCSTxtStartAddress;
    private TextView mCSTxtEndAddress;
    private EditText mCustomerServiceEditTotal;
    private ImageView mMarkImage;//标签
	/**
	 * Read once in ensureUi from UserPreferences; true selects the dispatcher layout with an
	 * upload button, false selects the normal layout.
	 */
	private boolean isBuilin = false; // 是否是内置账号
	private RelativeLayout normalLayout ;
    private RelativeLayout mStartLayout;
    private RelativeLayout mEndLayout;
    private TextView mTxtSpecial;//特殊车型
    private RelativeLayout mSpecialLayout;
    private RelativeLayout beizhuLayout;
    private EditText consignorEditText ;
    private EditText consigneeEditText ;

    private RelativeLayout ConsignorLayout ;

    private RelativeLayout ReceiverLayout ;

    private ResourceResponse mResourceResponse;

    /**
     * Holds SINGLE, RETURN or whatever route type the resource carried, which may be empty or
     * null; pricing and the initial radio state treat every value other than SINGLE as a return
     * route.
     */
    private String mRouteType;
    //路线类型 SINGLE 单程板
    //RETURN 回程板
    private double mKm;//两点间的距离
    /**
     * Start coordinates, first from the resource and then from the location picker; mLat1 is set
     * to -1 when a picked start is rejected as too close, and the upload requires both values to
     * be positive.
     */
    private double mLat1;
    private double mLon1;
    /**
     * End coordinates, handled like the start pair; mLat2 becomes -1 when a picked end is
     * rejected.
     */
    private double mLat2;
    private double mLon2;
    /**
     * Address parts sent with the upload; each is replaced by the picked location's value, or by
     * an empty string when the picker returned none for that part.
     */
    private String mProvince1;
    private String mCity1;
    private String mCounty1;
    private String mAddress1;
    private String mProvince2;
    private String mCity2;
    private String mCounty2;
    private String mAddress2;
    private String mStartAddress;//拼接完整的开始地址
    private String mEndAddress;//拼接完整的结束地址
    private TextView licheng;
    /**
     * Set from the resource fee truncated to long, then overwritten by each valuation; the upload
     * sends the text of the fee field, not this value.
     */
    private long total;//计算出 的预估运费

    /**
     * Resource id, sent with the upload and passed to the shipper and receiver pickers.
     */
    private long id ;
    private String shipperName;
    private String shipperPhone;
    private String receiverName;
    private String receiverPhone;
    /**
     * Taken from needSpecialTrailer; chooses the special-trailer quotes over the plain ones when a
     * valuation arrives.
     */
    private boolean isSpecialType = false; //是否需要特种车

    /**
     * These four quotes come from the most recent valuation response, each truncated to a whole
     * number.
     */
    private long singlePrice;//计算出 的单程板预估运费
    private long returnPrice;//计算出 的回程板预估运费
    private long singleSpecial;//计算出  特种车单程板的预估运费
    private long returnSpecial;//计算出  特种车回程板的预估运费

    /**
     * Created in onCreate and destroyed in onDestroy; this activity is its only result listener.
     */
    private RoutePlanSearch mSearch = null;    // 路线搜索模块
    /**
     * Keeps the last successful driving result, whose first route sets mKm.
     */
    private DrivingRouteResult nowResultd = null;  //保存驾车路线数据的变量
    private ResourceParam tempitem ;
    private boolean bStartNull = true;//起点是不是空

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_detail_new);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // Registered before any search is started, so driving results reach
        // onGetDrivingRouteResult.
        mSearch.setOnGetRoutePlanResultListener(this);
		// A static reference to this activity, cleared again in onDestroy.
		mResourceDetailActivity = this;
		ensureUi();

	}

    /**
     * Binds the views, reads the resource from the intent extra that goToThisActivity writes, and
     * picks the layout by the built-in flag. setResourceContent must run before CustomerService,
     * because CustomerService sets the radio buttons from the mRouteType that setResourceContent
     * stores.
     */
    private void ensureUi() {
        setTitleName("货源详情");
        setLButtonOnClickListener(finishActivityClickListener);

        tempitem = new ResourceParam();

        mDistance = (TextView)findViewById(R.id.distance_value);
        mEditTotal = (EditText) findViewById(R.id.total_value); // 总体价格
        enterButton = (Button) findViewById(R.id.enter_btn); // 确定
        mTxtCompany = (TextView) findViewById(R.id.company_value); // 公司名

        mCustomerServiceEditTotal = (EditText)findViewById(R.id.input_diao_du_totel);
        mCSTxtStartAddress = (TextView)findViewById(R.id.start);
        mCSTxtEndAddress = (TextView)findViewById(R.id.end);
        ConsignorLayout = (RelativeLayout)findViewById(R.id.fahuo_msg_layout);
        ReceiverLayout = (RelativeLayout)findViewById(R.id.shouhuo_layout);
        normalLayout = (RelativeLayout) findViewById(R.id.start_and_end);
        customerServiceLayout = (LinearLayout)findViewById(R.id.customer_service);
        mStartLayout = (RelativeLayout) findViewById(R.id.start_layout);
        mEndLayout = (RelativeLayout)findViewById(R.id.end_layout);
        licheng = (TextView)findViewById(R.id.licheng_value);
        consignorEditText = (EditText)findViewById(R.id.input_fahuo_msg);
        consigneeEditText = (EditText)findViewById(R.id.input_shouhuo);
        // Each of these four rows opens a picker from onClick under its own request code.
        ReceiverLayout.setOnClickListener(this);
        ConsignorLayout.setOnClickListener(this);
        mStartLayout.setOnClickListener(this);
        mEndLayout.setOnClickListener(this);
        mMarkImage = (ImageView)findViewById(R.id.jiaobiao);
        simpleButton = (RadioButton)findViewById(R.id.simple);
        returnButton = (RadioButton)findViewById(R.id.return_box);

        mTxtReourceTime = (TextView) findViewById(R.id.timestamp);
        mTxtStartAddress = (TextView) findViewById(R.id.start_value); //起点
        mTxtEndAddress = (TextView) findViewById(R.id.end_value); //终点
        mTxtNote = (TextView) findViewById(R.id.remark_value); //备注
        mTxtChexing = (TextView) findViewById(R.id.chexing_value);
        mSpecialLayout = (RelativeLayout)findViewById(R.id.special_layout);
        beizhuLayout = (RelativeLayout)findViewById(R.id.beizhu_layout);
        mTxtSpecial = (TextView)findViewById(R.id.special_value);//特种车
        mResourceResponse = (ResourceResponse) getIntent().getSerializableExtra(
                "intent_extra_object");

        isBuilin = UserPreferences.getInstance(mContext).isBuiltIn();
        // Built-in accounts get the dispatcher form, and its right title button uploads through
        // doUpdateResource.
        if (isBuilin) {
            normalLayout.setVisibility(View.GONE);
            customerServiceLayout.setVisibility(View.VISIBLE);
            setRTitleText("上传");
            setRButtonOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doUpdateResource();
                }
            });
        }else{
            normalLayout.setVisibility(View.VISIBLE);
            customerServiceLayout.setVisibility(View.GONE);
            setRButtonGone();
        }

        setResourceContent(mResourceResponse);
        CustomerService();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets the radio pair from mRouteType, then attaches the listeners. Setting the initial state
     * before the listeners exist means it starts no valuation request. For example, a null or
     * empty route type checks the return button.
     */
    private void CustomerService(){
        if ("SINGLE".equals(mRouteType)){
            simpleButton.setChecked(true);
            returnButton.setChecked(false);
        }else {
            simpleButton.setChecked(false);
            returnButton.setChecked(true);
        }
        // Checking single-trip switches mRouteType and asks for a new quote, as long as both
        // points are set.
        simpleButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRouteType = "SINGLE";
                    returnButton.setChecked(false);
                    // distance() is the straight-line length in metres, and it is 0 when either
                    // latitude is -1, so this only checks that both points exist and differ; the
                    // quote itself uses mKm.
                    if (distance() > 0) {
                        doDistanceValuationRequest(mKm);
                    }
                }
            }
        });

        returnButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mRouteType = "RETURN";
                    simpleButton.setChecked(false);
                    // Return trips need more than 100 km: 100 is refused and 101 is accepted.
                    // Checking simpleButton here runs its listener, which sets mRouteType back to
                    // SINGLE and may already request a quote before the request below runs.
                    if (!(mKm>100)) {
                        ToastManager.showToast("距离小于100公里，不能选择回程板");
                        returnButton.setChecked(false);
                        simpleButton.setChecked(true);
                    }
                    if (distance() > 0) {
                        doDistanceValuationRequest(mKm);
                    }
                }
            }
        });
    }


	/**
	 * Validates in a fixed order and then posts the dispatcher's edits: first a computed distance,
	 * then a non-empty fee, then positive start coordinates, then positive end coordinates. The
	 * first check that fails shows its toast and sends nothing.
	 */
	private void doUpdateResource(){
        String temptotal = mCustomerServiceEditTotal.getText().toString();
        // licheng is cleared whenever a point changes and is filled only by a successful route
        // search, so the upload stays blocked while a search is pending or after a point was
        // rejected.
        if (mKm != 0 && !TextUtils.isEmpty(licheng.getText().toString())){
            if (TextUtils.isEmpty(temptotal)){
                ToastManager.showToast("请输入总价");
                return;
            }
            // Both the -1 mark and the picker's default of 0 fail these checks, so only points
            // with positive latitude and longitude can be uploaded.
            if (mLon1>0 && mLat1>0) {
                if (mLon2>0 && mLat2>0){
                RequestParams params = new RequestParams();

                params.put("id", id);

				params.put("from.province", mProvince1);
				params.put("from.city", mCity1);
				params.put("from.county", mCounty1);
				params.put("from.address", mAddress1);
				params.put("from.lon", mLon1);
				params.put("from.lat", mLat1);

				params.put("to.province", mProvince2);
				params.put("to.city", mCity2);
				params.put("to.county", mCounty2);
				params.put("to.address", mAddress2);
				params.put("to.lon", mLon2);
				params.put("to.lat", mLat2);

				params.put("shipperName",shipperName);
				params.put("shipperPhone",shipperPhone);
				params.put("receiverName",receiverName);
				params.put("receiverPhone",receiverPhone);

                params.put("routeType", mRouteType);//路线类型 SINGLE RETURN

                params.put("distance", mKm);//里程

                // Sent as the raw text of the fee field, without any numeric parsing.
                params.put("estimateFee", temptotal); //运费

                RequestApi.doUpdatePubResource(
                        Settings.generateRequestUrl("/mobile/desire/update"), params,
                        new JsonHttpResponseHandler() {

                            // The loading dialog shown here is dismissed in both the failure and
                            // success callbacks.
                            public void onStart() {
                                super.onStart();

                                setLoadingDialog();
                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers, Throwable throwable,
                                                  JSONObject errorResponse) {
                                super.onFailure(statusCode, headers, throwable,
                                        errorResponse);
                                dismissLoadingDialog();
                                ToastManager.showToast("上传失败");
                            }

                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                dismissLoadingDialog();
                                BaseModel res = new Gson().fromJson(response.toString(),
                                        BaseModel.class);
                                if (StringUtils.isRepsonseSuccess(res
                                        .getResponse_state())) {
                                    ToastManager.showToast("上传成功");
                                    AppManager.getAppManager().finishActivity();
                                } else {
                                    ToastManager.showToast(res.getResponse_note());
                                }
                            }

                        });
            }else{
                    ToastManager.showToast("请选择地图结束位置");
                }
            }else{
                ToastManager.showToast("请选择地图起始位置");
            }


        }else{
            ToastManager.showToast("没有计算出距离");
        }
	}

	/**
	 * Checks the manager's new price. An empty text is refused, and the exact texts 0 and 0.0 are
	 * refused. Any other text, such as 00 or 0.00, is sent unchanged with the resource id.
	 */
	private void isChangePrice() {
		String newPrice = mEditTotal.getText().toString();
		if ("".equals(newPrice) || newPrice == null) {
			ToastManager.showToast("请输入您的运输总价");
			return;
		}else if("0".equals(newPrice) || "0.0".equals(newPrice)){
			ToastManager.showToast("请正确输入总价");
			return;
		}else{
			doResourseAdjustPriceRequest(mResourceResponse.getId(), newPrice);
		}
	}

	/***
	 * @Description: 商户调整价格
	 */
	private void adjustPrice() {
		// The button's label works as the mode flag: a label equal to edit_detial_price means the
		// field is read-only and this tap starts editing; any other label means this tap submits.
		String str = (String) enterButton.getText();
		if (str.equals(getResources().getText(R.string.edit_detial_price).toString())) {
			enterButton.setText("确定");
			mEditTotal.setEnabled(true);
			// Removing the watcher before adding it keeps repeated entries into edit mode from
			// stacking duplicate watchers.
			mEditTotal.removeTextChangedListener(mTextWatcher);
			mEditTotal.addTextChangedListener(mTextWatcher);
			mEditTotal.setBackgroundResource(R.drawable.bg_shape_edit);
		} else {
			// The field leaves edit mode after this call, whether isChangePrice sent the price or
			// refused it with a toast.
			isChangePrice();
			mEditTotal.setEnabled(false);
			mEditTotal.setBackgroundResource(R.color.white);
			enterButton.setText(R.string.edit_detial_price);
		}
	}


	/***
	 * @Description: 资源详情
	 * @param response
	 */
	private void setResourceContent(ResourceResponse response) {
		// Copies the resource into the fields and views. Everything runs inside one try, so an
		// exception is only printed, and the views set before the failing call keep their values.
		try{
		if (response != null) {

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

            //id
            id = response.getId();

			shipperName = response.getShipperName();
			shipperPhone = response.getShipperPhone();
			receiverName = response.getReceiverName();
			receiverPhone = response.getReceiverPhone();


            mKm = response.getDistance();
            // The cast drops any fraction, so a fee of 1234.9 becomes 1234.
            total = (long)response.getEstimateFee();

            mTxtReourceTime.setText(DateUtils.getDaGaiTime(response.getDueDate(),response.getDueTime())); // 日期

            mCSTxtStartAddress.setText(getQuanStartAddress(response));
            mCSTxtEndAddress.setText(getQuanEndAddress(response));

            mTxtStartAddress.setText(getQuanStartAddress(response));// 起点
            mTxtEndAddress.setText(getQuanEndAddress(response));// 终点
			if(!TextUtils.isEmpty(response.getCompany())){// 服务商
			mTxtCompany.setText(response.getCompany());
			}else{
			mTxtCompany.setText("没有所属公司");
			}
			// The 元 suffix is only for display; the manager branch below rewrites the text without
			// it, so isChangePrice can read a plain number.
			mEditTotal.setText(String.valueOf(response.getEstimateFee())+"元"); // 运费

            // mDistance keeps the fraction while licheng shows whole kilometres: a distance of
            // 123.6 shows as 123.6公里 and as 123公里.
            mDistance.setText(String.valueOf(response.getDistance())+"公里");// 距离
            licheng.setText(String.valueOf((long)response.getDistance()) + "公里");
            long temptotal = (long) response.getEstimateFee();
            mCustomerServiceEditTotal.setText(String.valueOf(temptotal));

            if (!TextUtils.isEmpty(response.getNote())) {  // 单据备注
				mTxtNote.setText(response.getNote());
			} else {
				mTxtNote.setText("");
			}

            if(response.isNeedSpecialTrailer()){
                isSpecialType = true;
                mTxtSpecial.setText(response.getSpecialTrailerModel());// 特种车型名

			}else{
                isSpecialType = false;
                mTxtSpecial.setText("");
			}
            // Name and phone are joined into one bracketed label; null values appear as the text
            // null through string concatenation.
            consignorEditText.setText("(" +shipperName + "   " +shipperPhone+")"); // 发货方
            consigneeEditText.setText("(" +receiverName + "   " +receiverPhone+")"); // 收货方
			mTxtChexing.setText(response.getCarModel());// 车型名

			//平台管理员可以修改价格
			if(UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER")){
				mEditTotal.setText(String.valueOf(response.getEstimateFee())); // 运费
				// A TRADED resource shows the price with its suffix and hides the edit button, so
				// its price cannot be changed here.
				if(!TextUtils.isEmpty(response.getStatus()) && response.getStatus().equals("TRADED")){
					mEditTotal.setText(String.valueOf(response.getEstimateFee())+"元"); // 运费
					enterButton.setVisibility(View.GONE);
					mEditTotal.setEnabled(false);
				}else{
					// The field stays disabled until adjustPrice switches it into edit mode.
					mEditTotal.setEnabled(false);
					enterButton.setVisibility(View.VISIBLE);
					enterButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							adjustPrice();
						}
					});
				}
			}

		} else {
			mEditTotal.setEnabled(false);
		}

        // Only an exact SINGLE gets the single-trip badge. Any other value, including empty or
        // null, gets the return badge and is still stored as mRouteType.
        mRouteType = "";
        if (!TextUtils.isEmpty(response.getRouteType()) && response.getRouteType().equals("SINGLE")){// 路线类型 标签
            mRouteType = response.getRouteType();
            mMarkImage.setImageResource(R.drawable.dan_home_item);
        }else{
            mRouteType = response.getRouteType();
            mMarkImage.setImageResource(R.drawable.fan_home_item);
        }
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    //路线类型 SINGLE 单程板
    //RETURN 回程板
    private String getRouteType(String type){
        // Maps the route codes SINGLE and RETURN to display labels, and anything else to an empty
        // string.
        if(!TextUtils.isEmpty(type) && type.equals("SINGLE")){
           return  "单程板";
          }else if(!TextUtils.isEmpty(type) && type.equals("RETURN")){
           return "回程板";
          }else{
           return "";
          }
    }

	/***
	 *
	 * @Description: 商户改价格
	 * @param id
	 * @param price
	 */
	private void doResourseAdjustPriceRequest(long id, String price) {

		// Posts only the id and the price text, with no loading dialog; both outcomes of a
		// completed request show the server's note.
		RequestApi.doResourseAdjustPrice(Settings.generateRequestUrl("/mobile/desire/adjustPrice"), id,price,
				new JsonHttpResponseHandler() {
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						ToastManager.showToast("改价失败");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						BaseModel res = new Gson().fromJson(
								response.toString(), BaseModel.class);
						if (StringUtils.isRepsonseSuccess(res
								.getResponse_state())) {
							ToastManager.showToast(res.getResponse_note()); // 改价成功
						} else {
							ToastManager.showToast(res.getResponse_note());
						}
					}

				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Releases the route search module created in onCreate.
        mSearch.destroy();
        // The static reference is cleared only if it still points to this instance, so a newer
        // instance that replaced it keeps its reference.
        if (mResourceDetailActivity == this) {
            mResourceDetailActivity = null;
        }
    }

    /**
     * Joins province, city, county and address, skipping empty parts, and skips the city when it
     * equals the province. For example, province A, city A, county B and address C give ABC. Both
     * picker branches use this overload, for start and end points alike.
     */
    private String getQuanEndAddress(LocationModel item){
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(item.getProvince())){
            buffer.append(item.getProvince());
        }
        if (!TextUtils.isEmpty(item.getCity())){
            if (item.getCity().equals(item.getProvince())){
                buffer.append("");
            }else {
                buffer.append(item.getCity());
            }
        }
        if (!TextUtils.isEmpty(item.getCounty())){
            buffer.append(item.getCounty());
        }
        if (!TextUtils.isEmpty(item.getAddress())){
            buffer.append(item.getAddress());
        }
        return buffer.toString();
    }

    /**
     * Same joining rules as the LocationModel overload, applied to the from fields; Java picks
     * this overload for a ResourceResponse argument.
     */
    private String getQuanStartAddress(ResourceResponse item){
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(item.getFromProvince())){
            buffer.append(item.getFromProvince());
        }
        if (!TextUtils.isEmpty(item.getFromCity())){
            if (item.getFromCity().equals(item.getFromProvince())){
                buffer.append("");
            }else {
                buffer.append(item.getFromCity());
            }
        }
        if (!TextUtils.isEmpty(item.getFromCounty())){
            buffer.append(item.getFromCounty());
        }
        if (!TextUtils.isEmpty(item.getFromAddress())){
            buffer.append(item.getFromAddress());
        }
        return buffer.toString();
    }

    /**
     * Same joining rules, applied to the to fields.
     */
    private String getQuanEndAddress(ResourceResponse item){
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(item.getToProvince())){
            buffer.append(item.getToProvince());
        }
        if (!TextUtils.isEmpty(item.getToCity())){
            if (item.getToCity().equals(item.getToProvince())){
                buffer.append("");
            }else {
                buffer.append(item.getToCity());
            }
        }
        if (!TextUtils.isEmpty(item.getToCounty())){
            buffer.append(item.getToCounty());
        }
        if (!TextUtils.isEmpty(item.getToAddress())){
            buffer.append(item.getToAddress());
        }
        return buffer.toString();
    }

    /**
     * Takes picker results keyed by the request codes from onClick. For 1011 and 1012 it stores
     * the new point, rejects it when it is less than 1000 m from the other point, and otherwise
     * clears the distance and starts a driving search. For 1013 and 1014 it stores the returned
     * contact.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves all state as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1011:
                    LocationModel item = (LocationModel)data.getSerializableExtra("intent_extra_object");

                   // The coordinates are stored before the location is checked, with 0 when an
                   // extra is missing, so they change even if the address fields below do not.
                   mLat1 = data.getDoubleExtra("intent_extra_latitude",0);
                   mLon1 = data.getDoubleExtra("intent_extra_longitude",0);

                    // A location needs a province or a city before its address parts are taken.
                    if (item != null && (!TextUtils.isEmpty(item.getProvince())
                            || !TextUtils.isEmpty(item.getCity()))) {

                        if (!TextUtils.isEmpty(item.getProvince())) {
                            mProvince1 = item.getProvince();
                        }else {
                            mProvince1 = "";
                        }
                        if (!TextUtils.isEmpty(item.getCity())) {
                            mCity1 = item.getCity();
                        }else {
                            mCity1 = "";
                        }
                        if (!TextUtils.isEmpty(item.getCounty())) {
                            mCounty1 = item.getCounty();
                        }else {
                            mCounty1 = "";
                        }
                        if (!TextUtils.isEmpty(item.getAddress())) {
                            mAddress1 = item.getAddress();
                        }else {
                            mAddress1 = "";
                        }
                        mStartAddress = getQuanEndAddress(item);//拼接起点地址

                        // A negative end latitude, such as the -1 mark, means the end must be
                        // picked again, so only the start label changes and the mileage and fee
                        // are cleared.
                        if (mLat2 < 0){//终点没选择
                            licheng.setText(""); //上传固定
                            mEditTotal.setText("");//运费
                            mCSTxtStartAddress.setText(mStartAddress);

                        }else {
                            // Example: points 600 m apart give distance() = 600, which is below
                            // 1000, so the start is refused and marked with mLat1 = -1; distance()
                            // and the upload checks then treat it as unset.
                            if (distance() < 1000 || mLat1 < 0 ){
                                mKm = 0;
                                mLat1 = -1;
                                bStartNull = true;
                                licheng.setText(""); //上传固定
                                mEditTotal.setText("");//运费
                                mCustomerServiceEditTotal.setText("");
                                mCSTxtStartAddress.setText("");
                                ToastManager.showToast("请重新选择起点，与终点地址必须超过1公里");
                            }else {

                                // mKm and licheng are cleared first, so the upload stays blocked
                                // until the route search returns a distance.
                                mKm = 0;
                                mCustomerServiceEditTotal.setText("");
                                licheng.setText(""); //上传固定

                                // Both products are positive only when the latitudes share a sign
                                // and the longitudes share a sign; a 0 from a missing extra fails
                                // the test, no search starts, and licheng stays empty.
                                if (mLat1*mLat2 > 0 && mLon1*mLon2 > 0){
                                    PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1, mLon1));
                                    PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2, mLon2));
                                    boolean bsearch = mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
                                    // A false return means no request was sent; returning here
                                    // also skips updating the start label.
                                    if (!bsearch){
                                        ToastManager.showToast("计算距离失败");
                                        return;
                                    }
                                    // onGetDrivingRouteResult dismisses this dialog.
                                    setLoadingDialog();
                                }

                                mCSTxtStartAddress.setText(mStartAddress);
                            }

                        }
                    }
                       break;

                // Mirrors 1011 for the end point, but rejection marks mLat2 = -1, and the early
                // branches return instead of falling through.
                case 1012:
                    LocationModel endItem = (LocationModel)data.getSerializableExtra("intent_extra_object");
                    mLat2 = data.getDoubleExtra("intent_extra_latitude",0);
                    mLon2 = data.getDoubleExtra("intent_extra_longitude",0);

                    if (endItem != null && (!TextUtils.isEmpty(endItem.getProvince())
                            || !TextUtils.isEmpty(endItem.getCity()))) {

                        if (!TextUtils.isEmpty(endItem.getProvince())) {
                            mProvince2 = endItem.getProvince();
                        }else {
                            mProvince2 = "";
                        }
                        if (!TextUtils.isEmpty(endItem.getCity())) {
                            mCity2 = endItem.getCity();
                        }else {
                            mCity2 = "";
                        }
                        if (!TextUtils.isEmpty(endItem.getCounty())) {
                            mCounty2 = endItem.getCounty();
                        }else {
                            mCounty2 = "";
                        }
                        if (!TextUtils.isEmpty(endItem.getAddress())) {
                            mAddress2 = endItem.getAddress();
                        }else {
                            mAddress2 = "";
                        }
                        mEndAddress = getQuanEndAddress(endItem);//拼接终点地址

                        // A negative start latitude means the start was refused earlier, so only
                        // the end label is updated.
                        if (mLat1 < 0){//起点没选择
                            licheng.setText(""); //上传固定
                            mEditTotal.setText("");//运费
                            mCSTxtEndAddress.setText(mEndAddress);
                            return;
                        }else{
                        // Example: an end 900 m from the start gives distance() = 900, below 1000,
                        // so the end is cleared and must be picked again.
                        if (distance() < 1000 || mLat2 < 0){
                            bStartNull = false;
                            mKm = 0;
                            mLat2 = -1;
                            mEditTotal.setText("");
                            licheng.setText(""); //上传固定
                            mCSTxtEndAddress.setText("");
                            mCustomerServiceEditTotal.setText("");
                            ToastManager.showToast("请重新选择终点，与起点地址必须超过1公里");
                            return;
                        }else {
                            mKm = 0;
                            mCustomerServiceEditTotal.setText("");
                            licheng.setText(""); //上传固定
                            if (mLat1*mLat2 > 0 && mLon1*mLon2 > 0){
                                PlanNode stNode = PlanNode.withLocation(new LatLng(mLat1, mLon1));
                                PlanNode enNode = PlanNode.withLocation(new LatLng(mLat2, mLon2));
                                boolean bsearch = mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
                                if (!bsearch){
                                    ToastManager.showToast("计算距离失败");
                                    return;
                                }
                                setLoadingDialog();
                            }

                            mCSTxtEndAddress.setText(mEndAddress);
                        }
                        }
                    }
                    break;

                case 1013:
                    // The returned name and phone replace the current shipper; absent extras
                    // become null and appear as null in the label.
                    shipperName = data.getStringExtra("ntent_extra_consign_name");
                    shipperPhone = data.getStringExtra("ntent_extra_consign_tel");
                    consignorEditText.setText("(" +shipperName + "   " +shipperPhone+")");
                    System.out.println("this is consignor::" + shipperName + ";;;;;;;"+ shipperPhone);
                    break;
                case 1014:
                    // The returned name and phone replace the receiver in the same way.
                    receiverName = data.getStringExtra("ntent_extra_consign_name");
                    receiverPhone = data.getStringExtra("ntent_extra_consign_tel");
                    consigneeEditText.setText("(" +receiverName + "   " + receiverPhone+")");
                    System.out.println("this is consignor::" + receiverName + ";;;;;;;"+ receiverPhone);
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * Returns the straight-line distance in metres between the two points. It returns 0 when
     * either latitude carries the -1 mark, when DistanceUtil reports -1.0 (a toast is shown in
     * that case), or when the result is negative. Callers compare the value with 1000 or 0.
     */
    private double distance(){
        double m = 0 ;
        if (mLat1  == -1 || mLat2 == -1){
            return  0;
        }else {
            LatLng pt1 = new LatLng(mLat1, mLon1);
            LatLng pt2 = new LatLng(mLat2, mLon2);
            m = DistanceUtil.getDistance(pt1,pt2);
            if (m == -1.0d) {
                ToastManager.showToast("转换错误");
                return 0;
            }else if (m >= 0) {
                return m;
            }else {
                return 0;
            }
        }
    }

    /**
     * Each row starts its picker with the request code that onActivityResult switches on; the
     * contact pickers also get the current name, phone and resource id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start_layout:
                ResourceLocationActivity.goToThisActivityForResult(mActivity, 1011);
            break;
            case R.id.end_layout:
                ResourceLocationActivity.goToThisActivityForResult(mActivity, 1012);
                break;
            case R.id.fahuo_msg_layout:
                ConsignorActivity.goToThisActivityForResult(mActivity, 1013,shipperName,shipperPhone,id,1l);
                break;
            case R.id.shouhuo_layout:
                ConsigneeActivity.goToThisActivityForResult(mActivity, 1014,receiverName,receiverPhone,id,1l);
                break;
            default:
                break;
        }
    }

    /**
     * This activity only starts driving searches, so the walking, transit, indoor and biking
     * callbacks have nothing to do.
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
     * Turns the first route's length into whole kilometres, refuses routes under 1 km, shows the
     * mileage, forces single-trip under 100 km and asks for a quote. The loading dialog is
     * dismissed first, so every exit path closes it.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        dismissLoadingDialog();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR ) {
            ToastManager.showToast("抱歉！未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR){
            if (result.getRouteLines() != null && result.getRouteLines().size() >= 1) {
                nowResultd = result;
                if (nowResultd.getRouteLines().get(0) != null) {
                    // Only the first route line is used; its length is divided by 1000 below to
                    // give kilometres.
                    int km = (int) nowResultd.getRouteLines().get(0).getDistance();
                    // Integer division truncates: 1999 gives 1, and 999 gives 0, which the check
                    // below refuses.
                    mKm = km /1000;
                    if (mKm<1){
                        licheng.setText(""); //上传固定
                        ToastManager.showToast("请重新选择终点，与起点地址必须超过1公里");
                        return;
                    }
                    licheng.setText(String.valueOf((long) mKm)+"  公里"); //上传固定
                    // Routes under 100 km cannot be return trips. If simpleButton was not already
                    // checked, checking it runs its listener, which can request a quote on top of
                    // the one below.
                    if (mKm<100){
                        mRouteType = "SINGLE";
                        returnButton.setChecked(false);
                        simpleButton.setChecked(true);
                    }
                    doDistanceValuationRequest(mKm);
                }
                else {
                    ToastManager.showToast("计算距离失败");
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

    /***
     * 按距离估算单程板/回程板运费
     */
    public void doDistanceValuationRequest(double distance) {
        // Posts the distance and, on success, stores all four quotes and writes the one chosen by
        // route type and trailer need into the dispatcher fee field. Failures are silent and leave
        // the field unchanged.
        RequestApi.doDistanceValuation(
                Settings.generateRequestUrl("/mobile/desire/valuation"), distance,
                new JsonHttpResponseHandler() {

                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        ValuationResponse item = new Gson().fromJson(
                                response.toString(), ValuationResponse.class);

                        if (item != null
                                && StringUtils.isRepsonseSuccess(item
                                .getResponse_state())) {
                            singlePrice = (long) item.getSinglePrice();
                            returnPrice = (long) item.getReturnPrice();
                            singleSpecial = (long) item.getSingleSpecial();
                            returnSpecial = (long) item.getReturnSpecial();

                            // Example: SINGLE with isSpecialType true uses singleSpecial. Any
                            // other route type, including null, uses returnSpecial or returnPrice.
                            if (mRouteType!= null && "SINGLE".equals(mRouteType)) {
                                if (isSpecialType){
                                    total = singleSpecial;
                                    mCustomerServiceEditTotal.setText(String.valueOf(total));
                                }else{
                                    total = singlePrice;
                                    mCustomerServiceEditTotal.setText(String.valueOf(total));
                                }
                            }else {
                                if (isSpecialType){
                                    total = returnSpecial;
                                    mCustomerServiceEditTotal.setText(String.valueOf(total));
                                }else {
                                    total = returnPrice;
                                    mCustomerServiceEditTotal.setText(String.valueOf(total));
                                }
                            }
                        }
                    }

                });
    }

	/**
	 * Starts this activity with the resource under intent_extra_object, the key ensureUi reads,
	 * and also puts the meResource flag in the intent.
	 */
	public static void goToThisActivity(Context context, boolean isMeResource,
			ResourceResponse resourceResponse) {
		Intent intent = new Intent();
		// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
		// is not an Activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("meResource", isMeResource);
		intent.putExtra("intent_extra_object", resourceResponse);
		intent.setClass(context, ResourceDetailActivity.class);
		context.startActivity(intent);
	}

    //修改总价时的输入监听
    TextWatcher mTextWatcher = new TextWatcher() {
        // Limits the manager's price entry to six characters by deleting the character before the
        // cursor once the text reaches seven.
        private CharSequence temp;//变化后的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int totalNum = 7;//最大输入长度


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEditTotal.getSelectionStart();
            editEnd = mEditTotal.getSelectionEnd();
            // Example: typing a seventh character at the end gives editStart = 7, so delete(6, 7)
            // removes it and the cursor returns to 6.
            if (temp.length() >= totalNum){
                ToastManager.showToast("请正确输入总价");
                s.delete(editStart-1, editEnd);
                int tempSelection = editStart - 1;
                // setText runs this watcher again, but the text now has six characters, so the
                // check fails and nothing more is deleted.
                mEditTotal.setText(s);
                mEditTotal.setSelection(tempSelection);
            }

        }
    };
}
