/*
 * Lets the user pick an address and coordinate on a Baidu map and returns them to the caller as a
 * LocationModel plus longitude and latitude extras. A point can come from a one-shot location fix,
 * from suggestion search as the user types, from a web place search behind the select button, from
 * a long press on the map, or from a city chosen in SelectorCityActivity, which is then forward
 * geocoded. Long presses, forward geocodes and web searches end in onGetReverseGeoCodeResult,
 * which fills the shared fields mLatLng, mAddress, mAddress1, mCounty, mProvince and mChangeCity
 * and writes the address box and city label. The flags bLongclicksettext, isBaiduWebData and
 * isWebList steer how the text watcher, the reverse geocode callback and the list click treat each
 * event. The right title button checks this state and finishes with RESULT_OK, and the location
 * client and search objects are released before leaving and again in onDestroy.
 */
package com.ralbera.banche.ui.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseMapActivity;
import com.ralbera.banche.common.db.DBHelper;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaiDuDataListResponse;
import com.ralbera.banche.model.BaiDuDataResponse;
import com.ralbera.banche.model.LocationModel;
import com.ralbera.banche.model.MySugguestionInfoModel;
import com.ralbera.banche.service.LocationClientSettings;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.adapter.LocationAddressAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 选择地址
 */
public class ResourceLocationActivity extends BaseMapActivity implements BaiduMap.OnMapLongClickListener,
    OnGetGeoCoderResultListener {
    private static final String TAG = ResourceLocationActivity.class.getSimpleName();
    /**
     * Shared geocoder for both forward and reverse lookups; its results arrive in this activity's
     * two OnGetGeoCoderResultListener callbacks. stopbaidusearch destroys it and sets it to null,
     * and each caller here recreates it with GeoCoder.newInstance when it finds null.
     */
    private GeoCoder mSearch = null;

    private EditText mEditAdr;
    private TextView mCity;
    /**
     * City of the last tapped list row; a null value aborts that pick with a toast and clears the
     * list and the box.
     */
    private String city;
    private ListView mListView;
    private LocationAddressAdapter mListAdater;
    /**
     * City name from the first location fix or the latest reverse geocode; the list click cuts
     * everything up to it from a web row's district text.
     */
    private String mChangeCity;
    /**
     * District of the current point, taken from the fix, a list row or a reverse geocode; confirm
     * uses it to cut the district prefix from mAddress1.
     */
    private String mCounty;
    /**
     * Container of the result list; shown or hidden as searches start and the text changes, with
     * its height capped when there are many rows.
     */
    private LinearLayout mListLayout;

    /**
     * City of the tapped list row. Confirm refuses the result when this is set and differs from
     * the city label; every text change and each long press set it back to null.
     */
    private String sugCityString;
    /**
     * Province of the current point; set to empty when a city is picked by hand and refilled by
     * the next reverse geocode.
     */
    private String mProvince = null;

    /**
     * Street part of the address without the district (street plus number, or a row's key), which
     * becomes LocationModel's address on confirm.
     */
    private String mAddress1 = null;
    /**
     * Button that starts the web place search; visible only while the address box has focus.
     */
    private Button mSelectetBtn;
    /**
     * Suggestion search whose results replace the list in the listener set up in onCreate;
     * destroyed and nulled by stopbaidusearch.
     */
    private SuggestionSearch mSuggestionSearch;

    /**
     * Location client for the one-shot fix; stopLocation sets it to null, which makes later
     * stopLocation calls return at once.
     */
    LocationClient mLocClient;
    /**
     * Registered with mLocClient in ensureUi and unregistered again by stopLocation.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    // 数据是否来自百度地址库
    private boolean isBaiduWebData = false;
    /**
     * True while the list holds web place search results, false once suggestions replace them.
     */
    private boolean isWebList = false;
    private LinearLayout mItemLayout;

	/**
	 * MyLocationListener
	 *
	 */
	public class MyLocationListenner extends BDAbstractLocationListener {
		/**
		 * Handles each fix from mLocClient. Only the first fix that has a city fills the fields,
		 * centres the map and drops a marker; any fix with a city then stops and releases the
		 * client.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置

			if (location == null || mMapView == null)
				return;

			// A non-null city is the test for a usable fix; fixes without one are ignored and the
			// client keeps running.
			if (location.getCity() != null) { // 定位成功
				MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(0).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				// isFirstLoc is also cleared when the user picks a city, so a fix arriving after
				// that does not overwrite the chosen city.
				if (isFirstLoc) {
					isFirstLoc = false;
					LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
					AppLog.e(TAG, "latiude =" + location.getLatitude() + "longitude = "
						+ location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					String city = location.getCity();
					mProvince = location.getProvince();
					mChangeCity = city;
					mCounty = location.getDistrict();
					mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
					// mAddress is district + street + number and mAddress1 drops the district. For
					// district D, street S and number 9: mAddress = DS9, mAddress1 = S9.
					mAddress = mCounty  + location.getStreet()+location.getStreetNumber();
					mAddress1 = location.getStreet()+location.getStreetNumber();
					// showAddress records the text the code itself put in the box; confirm rejects
					// any later edit that differs from it.
					showAddress = mAddress;
					// The flag makes the text watcher hide the list instead of starting a
					// suggestion search for text the code wrote.
					bLongclicksettext = true;
					mEditAdr.setText(mAddress);
					mCity.setText(city);
					bLongclicksettext = false;
					mBaiduMap.setMapStatus(u);

					MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

					BitmapDescriptor mCurrentMarker = null;

					mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true,
						mCurrentMarker));
					if (mLatLng != null) {
						mBaiduMap.addOverlay(new MarkerOptions().position(mLatLng).icon(
							BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
					}
				}

				AppLog.e("country", "country =" + location.getCountry() + "province ="
					+ location.getProvince() + "city =" + location.getCity() + "address = "
					+ location.getAddrStr() + "street = " + location.getStreet() + "radius = "
					+ location.getRadius());
				// After this first usable fix the point only changes through searches, list taps,
				// long presses or a city pick.
				stopLocation();
			}
		}

	}

	/**
	 * ensureUi creates the adapter, list layout and text watcher that the suggestion listener
	 * below relies on; the suggestion search itself is created right after it.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ensureUi();
        // 实例化
        mSuggestionSearch = SuggestionSearch.newInstance();
        // Each suggestion response replaces the list and marks it as a suggestion list (isWebList
        // false), so a later tap builds the address the suggestion way.
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener()
        {
            @Override
            public void onGetSuggestionResult(SuggestionResult res)
            {
                mListAdater.clearList();
                isWebList = false;
                // A null response or null suggestion list leaves the list empty after the clear
                // above.
                if (res == null || res.getAllSuggestions() == null)
                {
                    return;
                }
                if (res.getAllSuggestions() != null)
                {
                    List<SuggestionResult.SuggestionInfo> ls = res.getAllSuggestions();
                    List<MySugguestionInfoModel> mysugs = new ArrayList<MySugguestionInfoModel>();
                    for (int i = 0; i < res.getAllSuggestions().size(); i++)
                    {
                        SuggestionResult.SuggestionInfo sInfo = ls.get(i);
                        // Every row takes the current mProvince as its province.
                        mysugs.add(new MySugguestionInfoModel(mProvince,sInfo.city, sInfo.district, sInfo.key, sInfo.pt, sInfo.uid));
                    }
                   // An empty result keeps the list cleared above.
                   if(mysugs.size()>0){
                	   mListAdater.setList(mysugs);
                   }
                }

                try
                {
                    mListLayout.measure(0, 0);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mListLayout
                        .getLayoutParams(); // 取列表布局当前的布局参数
                    // More than three rows cap the list height at 400 pixels; otherwise the
                    // current layout params are reapplied unchanged.
                    if (mListAdater.getList() != null && mListAdater.getList().size() > 3)
                    {
                        linearParams.height = 400;// 列表较长时限制高度
                    }

                    mListLayout.setLayoutParams(linearParams); // 使设置好的布局参数应用到列表布局
                    // The marker for the current point is added again after each response; any
                    // exception in this block is only printed and the rows already set stay in the
                    // list.
                    mBaiduMap.addOverlay(new MarkerOptions().position(mLatLng).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
    }

    /**
     * Wires the title bar, views, map listeners, location client, list click and text listeners.
     * It runs once from onCreate, and the views it looks up are used by every callback below.
     */
    private void ensureUi() {
        final  ResourceLocationActivity activity = this;
        setTitleName("地址选择");

        // The three role checks are independent, so when more than one holds, the last matching
        // one sets the background.
        if(UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }

        if(UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }

        if(UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }

        // Back leaves without setting a result, after releasing search and location.
        setLButtonOnClickListener(view -> {
            // 没有进行任何选择操作直接退出 清空相关变量
            activity.stopbaidusearch();
            activity.stopLocation();
            AppManager.getAppManager().finishActivity();
        });

        setRTitleText("确定");
        // 确定
        setRButtonOnClickListener(view -> {
            // Nothing is returned until some path has set mLatLng; a city pick sets it back to
            // null until the following reverse geocode fills it again.
            if (activity.mLatLng != null) {
                // Stops when StringUtils.checkNull returns true for the city label text.
                if (StringUtils.checkNull("请选择正确的城市", activity.mCity.getText().toString())) {
                    return;
                }
                // A tapped row's city must match the label; sugCityString is null after any text
                // change or long press, which skips this check.
                if (!TextUtils.isEmpty(activity.sugCityString)) {
                    if (!activity.sugCityString.equals(activity.mCity.getText().toString())) { // 选中数据城市和城市列表城市不相同
                        ToastManager.showToast("请选择正确的城市");
                        return;
                    }
                }

                String strAddress = activity.mEditAdr.getText().toString();
                // The box must still hold exactly the text last written by the code (showAddress);
                // a typed edit is rejected rather than returned.
                if (!TextUtils.isEmpty(strAddress) && !TextUtils.isEmpty(activity.showAddress)) {
                    if (!strAddress.equals(activity.showAddress)) { // 不允许编辑，不使用修改的地址
                        ToastManager.showToast("不能使用修改后的地址");
                        return;
                    }
                }
                // With text present the result carries the street part and county; with an empty
                // box it carries only city and province, with empty address and county.
                if (!TextUtils.isEmpty(strAddress)) {
                    Intent intent = new Intent();
                    LocationModel loc = new LocationModel();
                    String address = "";

                    // Removes everything up to and including the first mCounty from mAddress1.
                    // Example: mAddress1 = DAS9 with mCounty = DA gives n = 0, tmp = DA and
                    // address = S9; when mCounty is absent, mAddress1 is used whole.
                    // String.replace removes every occurrence of tmp, not only the prefix.
                    if(!TextUtils.isEmpty(activity.mAddress1)){
                        address = activity.mAddress1;
                        if(!TextUtils.isEmpty(activity.mCounty)) {
                            int n = activity.mAddress1.indexOf(activity.mCounty);
                            if (n != -1) {
                                String tmp = activity.mAddress1.substring(0, n+activity.mCounty.length());
                                address = activity.mAddress1.replace(tmp,"");
                            }
                        }
                    }
                    loc.setAddress(address);
                    loc.setCity(activity.mCity.getText().toString());
                    loc.setProvince(TextUtils.isEmpty(activity.mProvince) ? "" : activity.mProvince);
                    loc.setCounty(TextUtils.isEmpty(activity.mCounty) ? "" : activity.mCounty);

                    // The caller reads the model and the coordinate under these three extra keys;
                    // both branches set the same keys.
                    intent.putExtra("intent_extra_object", loc);
                    intent.putExtra("intent_extra_longitude", activity.mLatLng.longitude);
                    intent.putExtra("intent_extra_latitude", activity.mLatLng.latitude);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.stopbaidusearch();
                    activity.stopLocation();
                    AppManager.getAppManager().finishActivity();
                } else {
                    Intent intent = new Intent();
                    LocationModel loc = new LocationModel();
                    loc.setAddress("");
                    loc.setCity(activity.mCity.getText().toString());
                    loc.setProvince(TextUtils.isEmpty(activity.mProvince) ? "" : activity.mProvince);
                    loc.setCounty("");
                    intent.putExtra("intent_extra_object", loc);
                    intent.putExtra("intent_extra_longitude", activity.mLatLng.longitude);
                    intent.putExtra("intent_extra_latitude", activity.mLatLng.latitude);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.stopbaidusearch();
                    activity.stopLocation();
                    AppManager.getAppManager().finishActivity();
                }
            } else {
                ToastManager.showToast("请搜索或点选地址");
            }
        });

        // 定位相关
        marqueelayout = (RelativeLayout) findViewById(R.id.marquee_layout);

        clearBtn = (ImageView) findViewById(R.id.delete_editmsg);
        mListView = (ListView) findViewById(R.id.listview);
        mListLayout = (LinearLayout) findViewById(R.id.list_layout);
        mListAdater = new LocationAddressAdapter(mContext);
        mItemLayout = (LinearLayout) findViewById(R.id.item_layout);

        // 城市选择
        RelativeLayout mRlCityLayout = (RelativeLayout) findViewById(R.id.city_selector_layout);
        mCity = (TextView) findViewById(R.id.city);
        mEditAdr = (EditText) findViewById(R.id.city_select_edit);

        // Taps on the city row are throttled to one per second, and SelectorCityActivity opens
        // with request code 0 only when initCityList has prepared the city database; the current
        // city label goes in the flag extra.
        RxView.clicks(mRlCityLayout)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter(v -> activity.initCityList())
            .subscribe(v -> {
                Intent cityIntent = new Intent(activity, SelectorCityActivity.class);
                cityIntent.putExtra("flag", activity.mCity.getText().toString());
                activity.startActivityForResult(cityIntent, 0);
            });

        mSelectetBtn = (Button) findViewById(R.id.selected_button);
        mListView.setAdapter(mListAdater);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // The SDK's own location layer is off; the chosen point is shown with the mark2 marker
        // overlays added throughout this class.
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.setOnMapLongClickListener(this);
        /**
         * 默认开启定位
         */
        mLocClient = new LocationClient(this); // 声明LocationClient类
        // 当前实例的专属，里面有一些特殊的设置，比如是否定位一次。供LocationModel根据这些特殊设置重新设置LocationClient参数
        new LocationClientSettings(mContext, mLocClient);
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        mLocClient.start();
        // 列表点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Turns a tapped row into the current point. Rows with a coordinate update the box and
            // map at once when their city matches the label; rows without one are forward geocoded
            // in the label's city and finish in the geocode callbacks.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAddress is cleared first, so a row that yields no address text leaves the box
                // and the map unchanged.
                mAddress = null;
                if (mListAdater != null) {
                    MySugguestionInfoModel sugModel = (MySugguestionInfoModel) mListAdater.getItem(position);
                    if (sugModel == null) {
                        return;
                    }

                    // These four fields take the row's values before any check, so even a row
                    // rejected below replaces the point, district and street part.
                    sugCityString = sugModel.getCity();
                    mLatLng = sugModel.getPt();
                    mCounty = sugModel.getDistrict();
                    mAddress1 = sugModel.getKey();
                    if (!isWebList) {
                        mAddress = "";
                        // Suggestion rows use the key alone, or district + key when they differ,
                        // unless the key already contains the district. Example: district D with
                        // key S9 gives DS9; key DS9 stays DS9.
                        if (sugModel.getKey() != null) {
                            mAddress = sugModel.getKey();
                            if (sugModel.getDistrict() != null && !sugModel.getKey().equals(sugModel.getDistrict())) {
                                mAddress = sugModel.getDistrict() + mAddress1;
                                if(mAddress1.indexOf(mCounty) != -1){
                                    mAddress = mAddress1;
                                }
                            }
                        }
                    }
                    else {
                        // Web rows also reverse geocode the picked point. Because isBaiduWebData
                        // is set again, the result only checks the city and does not touch the map
                        // or the box.
                        if (mLatLng != null) {
                            if (mSearch == null) {
                                mSearch = GeoCoder.newInstance();
                            }
                            isBaiduWebData = true;
                            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(mLatLng));

                        }

                        // For web rows the district text is cut after the first mChangeCity and
                        // then after the first mProvince before the key is appended. Example:
                        // district PCD, mChangeCity C, mProvince P: n = 1, rest = D, P is not in
                        // rest, so mAddress = D + key. With no mChangeCity inside the district, or
                        // an empty rest, mAddress stays district + key; with an empty district or
                        // empty mChangeCity, it is the key alone.
                        String address = sugModel.getDistrict();
                        mAddress = "";
                        if (sugModel.getKey() != null) {
                            mAddress = sugModel.getKey();
                        }
                        if (!TextUtils.isEmpty(address)) {
                            if (!TextUtils.isEmpty(mChangeCity)) {
                                mAddress = sugModel.getDistrict() + sugModel.getKey();
                                int n = address.indexOf(mChangeCity);
                                if (n != -1) {
                                    String rest = address.replace(address.substring(0, n + mChangeCity.length()), "");
                                    if (rest != null && !"".equals(rest)) {
                                        int m = TextUtils.isEmpty(mProvince) ? -1 : rest.indexOf(mProvince);
                                        if (m != -1) {
                                            String withoutProvince = rest.replace(rest.substring(0, m + mProvince.length()), "");
                                            mAddress = withoutProvince + sugModel.getKey();

                                        } else {
                                            mAddress = rest + sugModel.getKey();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    city = sugModel.getCity();
                    if (city == null) {
                        ToastManager.showToast("没找到该地址的信息，请选择其他地址");
                        AppLog.e(TAG, "list city == null 没找该地址的信息");
                        mListAdater.clearList();
                        mEditAdr.setText("");
                        return;
                    }
                    // The trimmed city label must match the row's city; a mismatch clears the list
                    // and the box.
                    if (mLatLng != null) {
                        if (mCity.getText().toString() != null) {
                            if (mCity.getText().toString().trim().equals(city)) {
                                if (!TextUtils.isEmpty(mAddress)) {
                                    // The keyboard is hidden and the text is written under
                                    // bLongclicksettext so it does not start another suggestion
                                    // search.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    showAddress = mAddress;
                                    bLongclicksettext = true;
                                    mEditAdr.setText(mAddress);
                                    bLongclicksettext = false;
                                    // A tapped row is shown at zoom 13, while geocode and reverse
                                    // geocode results use zoom 18.
                                    mBaiduMap.clear();
                                    MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                                        .target(mLatLng).zoom(13).build());
                                    mBaiduMap.setMapStatus(u);
                                    mBaiduMap.addOverlay(new MarkerOptions().position(mLatLng).icon(
                                        BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
                                }
                            } else {
                                ToastManager.showToast("没找到该地址的信息，请选择其他地址");
                                AppLog.e(TAG, "city没找该地址的信息");
                                mListAdater.clearList();
                                mEditAdr.setText("");
                            }
                        }
                    } else {
                        // Rows without a point are geocoded by their key in the label's city;
                        // onGetGeoCodeResult then reverse geocodes the point it finds.
                        if (mSearch == null) {
                            mSearch = GeoCoder.newInstance();
                        }
                        mSearch.geocode(new GeoCodeOption().city(mCity.getText().toString()).address(
                            sugModel.getKey()));
                    }
                }
            }
        });

        // 编辑框输入变化
        mEditAdr.addTextChangedListener(new TextWatcher() {
            // Every change, including text the code writes, clears sugCityString. Code-written
            // text only hides the list, empty text clears and hides it, and other text sends a
            // suggestion request in the label's city and shows the list for the suggestion
            // listener to fill.
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                sugCityString = null;
                if (bLongclicksettext) {
                    mListLayout.setVisibility(View.GONE);
                    return;
                }
                if (cs == null || cs.toString() == null || "".equals(cs.toString())) {
                    mListAdater.clearList();
                    mListLayout.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(mEditAdr.getText()) || TextUtils.isEmpty(mCity.getText())) {
                    return;
                } else {
                    /**
                     * 使用建议搜索服务获取建议列表，结果在onSuggestionResult()中更新
                     */
                    String key = mEditAdr.getText().toString();
                    String city = mCity.getText().toString();
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(key).city(city));
                    mListLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged only manages the clear button: visible with text, hidden with
                // the list cleared and hidden when the box is empty.
                if (mEditAdr.getText() == null) {
                    clearBtn.setVisibility(View.INVISIBLE);
                    mListLayout.setVisibility(View.GONE);
                    mListAdater.clearList();
                } else if (!TextUtils.isEmpty(mEditAdr.getText().toString())) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.INVISIBLE);
                    mListLayout.setVisibility(View.GONE);
                    mListAdater.clearList();
                }

            }
        });

        // 百度地址库获取数据
        mEditAdr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The select button shows only while the box has focus, and a new click listener
                // is set on each focus gain.
                if (hasFocus) {
                    mSelectetBtn.setVisibility(View.VISIBLE);
                    mSelectetBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String localadress = mEditAdr.getText().toString();
                            String localcity = mCity.getText().toString();
                            // checkNull returning true for the address text or the city stops the
                            // web search.
                            if (StringUtils.checkNull(R.string.search_not_null, new String[]{localadress, localcity}))
                                return;
                            // Set before the request so the reverse geocode of the first hit only
                            // compares its city with the label.
                            isBaiduWebData = true;
                            GetBaiduDataFromWeb(localadress, localcity);
                        }
                    });

                } else {
                    mSelectetBtn.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the box also fires the text watcher, which clears the list.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditAdr.setText("");
                mListLayout.setVisibility(View.GONE);
            }
        });
    }

    /*
     * @Title: initCityList
     *
     * @Description: 初始化城市列表
     *
     * @return boolean
     *
     * @throws
     */
    private boolean initCityList() {
        // 创建城市DB
        boolean isLoadCityDataSuccess = true;
        // Builds the city database with DBHelper(this, true) and, if that throws, shows a toast
        // and retries once with false. It returns false only when the retry throws as well, which
        // keeps the city selector closed through the filter in ensureUi.
        try {
            new DBHelper(this, true).createDataBase();
        } catch (Exception e) {
            ToastManager.showToast("初始化城市列表失败，请稍后重试");
            e.printStackTrace();
            try {
				// 再次尝试
                new DBHelper(this, false).createDataBase();
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
        }
        return isLoadCityDataSuccess;
    }

    private RelativeLayout marqueelayout;
    /**
     * Last address text the code wrote into the box; confirm compares the current text against it.
     */
    private String showAddress;

    /**
     * Hides the marquee bar.
     */
    public void stop(View view) {
        marqueelayout.setVisibility(View.GONE);
    }

    private ImageView clearBtn;


    /**
     * Full address text (district + street + number) last built for the box; set from the fix,
     * list taps and reverse geocodes.
     */
    private String mAddress = null;
    /**
     * Coordinate that confirm returns; while it is null, confirm only shows a toast.
     */
    private LatLng mLatLng;

    // 定位相关

    private boolean isFirstLoc = true;// 是否首次定位
    /**
     * True only around setText calls made by the code, so the text watcher hides the list instead
     * of searching.
     */
    private boolean bLongclicksettext = false;

    @Override
    public int getViewResId() {
        return R.layout.activity_resource_location;
    }

    /**
     * Unregisters the listener, stops the client and drops it; the null check makes the repeated
     * calls from the fix, back, confirm, city pick and onDestroy return at once after the first.
     */
    private void stopLocation() {
        // 退出时销毁定位
        if (mLocClient == null) {
            return;
        }

        // 移除当前activity的专属,不再监听定位数据
        if (myListener != null) {
            mLocClient.unRegisterLocationListener(myListener);
        }
        mLocClient.stop();
        mLocClient = null;

        AppLog.e(TAG, "销毁百度定位");
    }

    /**
     * @Title: stopbaidusearch
     * @Description: 销毁百度Geocode服务
     * @return void
     * @throws
     */
    private void stopbaidusearch() {
        // Destroys and nulls both search objects, so a second call does nothing.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }

        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
            mSuggestionSearch = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the city selector. The chosen city ends location tracking and clears
        // the province and the box, then it is geocoded with the city name as both city and
        // address; the geocode callbacks move the map and fill the fields.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
            	mProvince = "";
                isFirstLoc = false;
                stopLocation();
                String cityName = data.getStringExtra("cityname");

				//当选择"伊犁市"时数据库中的城市名称为"伊犁哈萨克自治州"
				if(cityName.equals("伊犁市")){
					cityName = "伊犁哈萨克自治州";
				}
				//当选择"恩施市"时数据库中的城市名称为"恩施土家族苗族自治州"
				if(cityName.equals("恩施市")){
					cityName = "恩施土家族苗族自治州";
				}


                // The box is cleared before the label changes, so the watcher sees empty text and
                // clears the list.
                mEditAdr.setText("");
                mCity.setText(cityName);

                mListAdater.clearList();
                if (TextUtils.isEmpty(mCity.getText().toString())) {
                    return;
                }
                // mLatLng is dropped so confirm waits for the new city's point.
                mLatLng = null;
                if (mSearch == null) {
                    mSearch = GeoCoder.newInstance();
                }
                mSearch.geocode(new GeoCodeOption().city(mCity.getText().toString())
                    .address(mCity.getText().toString()));
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Location and search are released here too, covering exits that bypass the title buttons.
        super.onDestroy();
        stopbaidusearch();
        stopLocation();
        AppLog.e("Resourctivity", mCity.getText().toString());

    }




    /**
     * 百度地址库获取数据
     * @param localadress
     * @param localcity
     */
    private void GetBaiduDataFromWeb(String localadress, String localcity) {
        // 串联参数，拼接URL

        StringBuilder mStringBuilder = new StringBuilder();
        // The query and region are URL-encoded with toURLEncoded, the base address goes through
        // Settings.host, and results are requested as JSON.
        mStringBuilder.append(Settings.host("http://api.map.baidu.com/place/v2/search?")).append("query=").append(toURLEncoded(localadress))
            .append("&region=").append(toURLEncoded(localcity)).append("&output=json").append("&ak=YOUR_BAIDU_AK");
        Log.e("111百度地图", mStringBuilder.toString());
        // The handler runs when the request completes; only onFailure and onSuccess do work beyond
        // the base class.
        HttpHelper.doGet(mStringBuilder.toString(), null, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ToastManager.showToast("请求失败");
            }

            //请求成功时，解析返回的数据
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // Parses the body with Gson, and status 0 is the only success case. Web rows carry
                // the response province, the searched city, the result address and name and its
                // location, and isWebList tells the list click to build the address the web way.
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                BaiDuDataListResponse rep = gson.fromJson(response.toString(), BaiDuDataListResponse.class);
                List<MySugguestionInfoModel> mysuglist = new ArrayList<MySugguestionInfoModel>();
                // Both flags and the adapter's web marker are set before the status check, so they
                // hold for error responses as well.
                isBaiduWebData = true;
                isWebList = true;
                mListAdater.setBaiDuData(isBaiduWebData);
                if (rep != null && rep.getStatus() == 0) {
                    if (rep.getResults() == null || rep.getResults().size() == 0) {
                        return;
                    }
                    BaiDuDataResponse bRes = null;
                    for (int i = 0; i < rep.getResults().size(); i++) {
                        BaiDuDataResponse baiDuRes = (BaiDuDataResponse) rep.getResults().get(i);
                        if (baiDuRes != null) {
                            String addressString = "";
                            if (baiDuRes.getAddress() != null) {
                                addressString = baiDuRes.getAddress();
                            }
                            String province = "";
                            if (!TextUtils.isEmpty(baiDuRes.getProvince())) {
                                province = baiDuRes.getProvince();
                            }
                            // Results without a name or a location are skipped.
                            if (baiDuRes.getName() != null && baiDuRes.getLocation() != null) {
                                mysuglist.add(new MySugguestionInfoModel(
                                    province,
                                    localcity,
                                    addressString,
                                    baiDuRes.getName(),
                                    new LatLng(baiDuRes.getLocation().getLat(), baiDuRes
                                        .getLocation().getLng())));
                                // Only result 0 is kept for the reverse geocode, and only when it
                                // passed the check above; if it was skipped, no reverse geocode is
                                // sent.
                                if (i == 0) {
                                    bRes = baiDuRes;
                                }
                            }
                        }
                    }
                    if (mysuglist.size() > 0) {
                        mListAdater.setList(mysuglist);
                        mListLayout.setVisibility(View.VISIBLE);
                        if (bRes != null) {
                            // The reverse geocode of the first hit runs with isBaiduWebData true,
                            // so its result only compares that hit's city with the label and
                            // clears the list on a mismatch.
                            LatLng poiLocation = new LatLng(bRes.getLocation().getLat(), bRes.getLocation()
                                .getLng());
                            if (mSearch == null) {
                                mSearch = GeoCoder.newInstance();

                            }
                            AppLog.e("reverseGeoCode", ""
                                + poiLocation);

                            // 搜索结果在OnGetGeoCoderResultListener方法中更新到UI刷新
                            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(poiLocation));
                        }
                    } else {
                        ToastManager.showToast("未搜索到相关地址");
                    }
                } else {
                    ToastManager.showToast("请求错误");
                }
            }
        });
    }

    /**
     * Returns an empty string for null or empty input and for any encoding exception; otherwise
     * the UTF-8 form-encoded text, with a space becoming +.
     */
    public static String toURLEncoded(String value) {
        if ((value == null) || (value.equals(""))) {
            return "";
        }
        try {
            String str = new String(value.getBytes(), "UTF-8");
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 地理编码结果回调：根据地址获取到经纬度
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A found point clears the map, is marked and shown at zoom 18, and is then reverse
        // geocoded; that reverse result sets mLatLng and the box text. A result without a location
        // also clears the box.
        AppLog.e(TAG, "error === " + result.error);
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastManager.showToast("抱歉！未能找到结果");
            return;
        }
        if (result.getLocation() == null) {
            ToastManager.showToast("没找该地址的信息，请选择其他地址");
            AppLog.e(TAG, "onGetGeoCodeResult没找该地址的信息");
            mEditAdr.setText("");
            return;
        } else {
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(result.getLocation()).zoom(18).build());
            mBaiduMap.setMapStatus(u);
            if (mSearch == null) {
                AppLog.e("msearch", "msearch ======= null");
                mSearch = GeoCoder.newInstance();
            }
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));
        }

    }

    /**
     * 反向地理编码结果回调：根据经纬度查询到具体地址
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Province, city and county update on every successful result. With isBaiduWebData set,
        // the flag is cleared and only the city is compared with the label, so the flag covers
        // exactly one result; otherwise the map, mLatLng, mAddress, mAddress1, the box and the
        // city label all take this result.
        AppLog.e(TAG, "error === " + result.error);
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddressDetail() == null) {
            ToastManager.showToast("抱歉，未能找到结果");
            return;
        }
        AppLog.e("mProvince", result.getAddressDetail().province);

		mProvince = null;
	          mProvince =result.getAddressDetail().province;

        mChangeCity = result.getAddressDetail().city;
        mCounty = result.getAddressDetail().district;
        String mCitytexTt = mCity.getText().toString();
        if (isBaiduWebData) {
            isBaiduWebData = false;
            if (!TextUtils.isEmpty(mChangeCity)&&!TextUtils.isEmpty(mCitytexTt) ) {
                if(!mChangeCity.equals(mCitytexTt)){
                    ToastManager.showToast("请选择地址对应的城市");
                    mListAdater.clearList();
                }
            }
            return;
        }
        // Unlike the city check above, this path also sets the city label to the result's city,
        // which changes the city that later searches use.
        mBaiduMap.clear();

        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
            .target(result.getLocation()).zoom(18).build());
        mBaiduMap.setMapStatus(u);
        mLatLng = result.getLocation();
        // 区 + 街道 + 门牌号
        mAddress = result.getAddressDetail().district + result.getAddressDetail().street
            + result.getAddressDetail().streetNumber;

        // 街道 + 门牌号
        mAddress1 = result.getAddressDetail().street + result.getAddressDetail().streetNumber;

        if (mLatLng != null) {
            mBaiduMap.addOverlay(new MarkerOptions().position(mLatLng).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
        }
        // Writing under bLongclicksettext keeps the watcher from searching, and showAddress
        // matches the new text so confirm accepts it.
        bLongclicksettext = true;
        showAddress = mAddress;
        mEditAdr.setText(mAddress);
        mCity.setText(result.getAddressDetail().city);
        bLongclicksettext = false;

    }

    /**
     * Marks the pressed point and reverse geocodes it with isBaiduWebData cleared, so the result
     * fills the box, the city and mLatLng; sugCityString is cleared so confirm skips the row city
     * check.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        isBaiduWebData = false;
        mListLayout.setVisibility(View.GONE);
        LatLng _cLatLng = new LatLng(latLng.latitude, latLng.longitude);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(
            BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
        sugCityString = null;
        if (mSearch == null) {
            mSearch = GeoCoder.newInstance();
        }
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(_cLatLng));
    }


    /**
     * Starts this activity for a result under the given request code; the caller receives
     * RESULT_OK with the extras built by the confirm button, or no result after back.
     */
    public static void goToThisActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(activity, ResourceLocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
