/*
 * Lets the user pick a place on a Baidu map and returns it to the calling activity as a
 * LocationModel plus latitude and longitude extras. A place can come from several sources: the
 * first usable device location fix, a long press on the map, a suggestion typed into the address
 * box, the search button's place web request, or a city chosen in SelectorCityActivity. Each
 * source ends by writing the shared fields mLatLng, mAddress, mAddress1, showAddress, mProvince,
 * mChangeCity and mContry, directly or through the geocoder callbacks. Two flags coordinate the
 * callbacks. bLongclicksettext stops text the code writes itself from starting a suggestion
 * search. isBaiduWebData makes the next reverse-geocode result only check the city. The confirm
 * button validates these fields, then finishes with RESULT_OK.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.ralbera.banche.R;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaiDuDataListResponse;
import com.ralbera.banche.model.BaiDuDataResponse;
import com.ralbera.banche.model.LocationModel;
import com.ralbera.banche.model.MySugguestionInfoModel;
import com.ralbera.banche.ui.common.view.SelectorCityActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 定位地址
 */
public class ResourceLocationActivity extends BaseMapActivity implements BaiduMap.OnMapLongClickListener, OnGetGeoCoderResultListener {

    private static final String TAG = ResourceLocationActivity.class.getSimpleName();
    /**
     * Registered with mLocClient in ensureUi and unregistered by stopLocation.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Set to null by stopLocation, so a null client means location updates have already been
     * stopped.
     */
    LocationClient mLocClient;
    /**
     * Cleared by the first fix that has a city, so the fields, map centre and pin are filled from
     * a location fix only once.
     */
    private boolean isFirstLoc = true;
    /**
     * One GeoCoder handles both forward and reverse lookups. Both kinds of result come back to
     * this activity's onGetGeoCodeResult and onGetReverseGeoCodeResult. It is null after
     * stopbaidusearch.
     */
    private GeoCoder mSearch = null; // 搜索控件
    /**
     * The point returned on confirm; null makes confirm show a toast. It is set by the location
     * fix, a list click or a committed reverse-geocode result, and cleared when a new city is
     * chosen.
     */
    private LatLng mLatLng;
    /**
     * City of the last clicked list item, compared with the displayed city before that item is
     * accepted.
     */
    private String city;
    /**
     * City from the first usable location fix.
     */
    private String currentCity;
    /**
     * Holds the city of the last clicked list item; confirm refuses when it is non-empty and
     * differs from the displayed city. It is also cleared by a map long press.
     */
    private String sugCityString; //当输入框改变时赋空值

    private ListView mListView;
    private LinearLayout mListLayout;
    private LocationAddressAdapter mListAdater;
    private EditText mEditAdr;
    private TextView mCity;
    private ImageView clearBtn;
    private Button mSelectetBtn;
    private LinearLayout mSelectedCityLayout;
    private RelativeLayout marqueelayout;


    /**
     * Text put into the address box for the current selection, usually district followed by street
     * and number.
     */
    private String mAddress = null;

    BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private PoiSearch mPoiSearch;
    private SuggestionSearch mSuggestionSearch;
    /**
     * True only while the code itself writes into mEditAdr, so onTextChanged hides the list
     * instead of requesting suggestions.
     */
    private boolean bLongclicksettext = false;
    private ProgressDialog progDialog = null;
    /**
     * Last address the code wrote into the box; confirm refuses text that differs from it.
     */
    private String showAddress;
    /**
     * Province, city and district from the location fix or the latest reverse-geocode result; they
     * are used to trim addresses and fill the returned model.
     */
    private String mProvince;
    private String mChangeCity;
    private String mContry;
    /**
     * When true, the next reverse-geocode result only refreshes province, city and district and
     * checks the city; it does not move the map or replace the text. That handler resets the flag.
     */
    private boolean isBaiduWebData = false;
    /**
     * True while the list holds web place search results, false once suggestions replace them.
     */
    private boolean isWebList = false;
    /**
     * Address without the district (street plus number, or a suggestion key); confirm builds the
     * uploaded address from it.
     */
    private String mAddress1 = null;
    /**
     * Holds the result list; it is resized to 600 px high when the list has more than three rows,
     * otherwise it wraps its content.
     */
    private LinearLayout mItemLayout;

    @Override()
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views, wires the listeners and starts the location client before the
        // suggestion listener is attached.
        ensureUi();
        mSuggestionSearch = SuggestionSearch.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        // Fills the list from a suggestion search, keeping only items whose city exactly equals
        // the displayed city text. For example, with the city box showing "A", an item with city
        // "A" is kept, while items with city "B" or an empty city are dropped.
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            public void onGetSuggestionResult(SuggestionResult res) {

                // Clearing first means a null result, or one with no matching city, leaves the
                // list empty; marking it as not web data changes how a click builds the address.
                mListAdater.clearList();
                isWebList = false;
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                if (res.getAllSuggestions() != null) {
                    List<SuggestionResult.SuggestionInfo> list = res.getAllSuggestions();
                    List<MySugguestionInfoModel> zitanshowlist = new ArrayList<MySugguestionInfoModel>();
                    if (zitanshowlist == null) {
                        return;
                    }
                    for (int i = 0; i < res.getAllSuggestions().size(); i++) {
                        SuggestionResult.SuggestionInfo item = list.get(i);
                        if (item == null) {
                            continue;
                        }
                        MySugguestionInfoModel mInfo = new MySugguestionInfoModel
                                (item.city, item.district, item.key, item.pt, item.uid);
                        if (mInfo == null) {
                            return;
                        }
                        if (mCity == null || mCity.getText() == null) {
                            continue;
                        }
                        String tempcity = mCity.getText().toString();
                        if (item.city == null || item.city.equals("")) {
                            continue;
                        }
                        if (!item.city.equals(tempcity)) {
                            continue;
                        }
                        zitanshowlist.add(mInfo);
                    }

                    if (zitanshowlist.size() > 0) {
                        mListAdater.setList(zitanshowlist);
                    }
                }
                try {
                    // More than three rows get a fixed 600 px height so the list scrolls;
                    // otherwise the list wraps its content. Both cases use 22 px margins and pin
                    // the list to the top.
                    if (null != mListAdater.getList() && mListAdater.getList().size() > 3) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 600);
                        params.setMargins(22, 22, 22, 22);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        mItemLayout.setLayoutParams(params);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(22, 22, 22, 22);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        mItemLayout.setLayoutParams(params);
                    }
                    // Suggestions do not clear the map, so the pin is redrawn at the current
                    // selection; any exception here is only printed.
                    mBaiduMap.addOverlay(new MarkerOptions().position(mLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (listener != null) {
            mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        }


    }


    /**
     * Called once from onCreate; sets up the title bar buttons, views and listeners, then starts a
     * location request.
     */
    private void ensureUi() {
        setTitleName("地址选择");
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back releases the search objects and the location client before finishing, just
                // as confirm and onDestroy do.
                stopbaidusearch();
                stopLocation();
                AppManager.getAppManager().finishActivity();
            }
        });
        setRTitleText("确定");
        setRButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Confirm needs a selected point. It then checks the city, rejects hand-edited
                // addresses and returns either a full or an address-less model.
                if (mLatLng != null) {
                    if (mCity.getText() == null) {
                        ToastManager.showToast("请选择正确的城市");
                        return;
                    } else if (!TextUtils.isEmpty(sugCityString)) {
                        if (!sugCityString.equals(mCity.getText().toString())) {
                            ToastManager.showToast("请选择正确的城市");
                            return;
                        }
                    }
                    String msg = mEditAdr.getText().toString();
                    // Empty text or no showAddress skips the check; otherwise the box must still
                    // hold exactly the address the code wrote.
                    if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(showAddress)) {
                    } else {
                        if (!msg.equals(showAddress)) {
                            ToastManager.showToast("不能使用修改后的地址");
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        Intent intent = new Intent();
                        LocationModel model = new LocationModel();
                        String UploadAddress = "";
                        if (intent != null && model != null) {
                            // Drops everything up to and including the district. Example:
                            // mAddress1 "CityDistRd9" with mContry "Dist" gives arr 4, ss1
                            // "CityDist", and the upload "Rd9". replace removes every occurrence
                            // of ss1, not just the first.
                            if (!TextUtils.isEmpty(mAddress1)) {
                                UploadAddress = mAddress1;
                                if (!TextUtils.isEmpty(mContry)) {
                                    int arr = mAddress1.indexOf(mContry);
                                    if (arr != -1) {
                                        String ss1 = mAddress1.substring(0, mContry.length() + arr);
                                        String str = mAddress1.replace(ss1, "");
                                        UploadAddress = str;

                                    }
                                }
                            }
                            model.setAddress(UploadAddress);
                            model.setCity(mCity.getText().toString());
                            if (mProvince != null) {
                                model.setProvince(mProvince);
                            } else {
                                model.setProvince("");
                            }
                            if (mContry != null) {
                                model.setCounty(mContry);
                            } else {
                                model.setCounty("");
                            }
                            // Detaches this activity from the geocoder before the result is sent
                            // and the geocoder destroyed.
                            mSearch.setOnGetGeoCodeResultListener(null);
                            // The caller reads the model and the coordinates, as doubles, under
                            // these three keys.
                            intent.putExtra("intent_extra_object", model);
                            intent.putExtra("intent_extra_longitude", mLatLng.longitude);
                            intent.putExtra("intent_extra_latitude", mLatLng.latitude);
                            setResult(RESULT_OK, intent);
                            stopbaidusearch();
                            stopLocation();
                            AppManager.getAppManager().finishActivity();
                        }
                    } else {
                        // An empty address box still returns the point and the city, with empty
                        // address and county and the province if known.
                        Intent intent = new Intent();
                        LocationModel model = new LocationModel();
                        String UploadAddress = "";
                        model.setAddress(UploadAddress);
                        model.setCity(mCity.getText().toString());
                        if (mProvince != null) {
                            model.setProvince(mProvince);
                        } else {
                            model.setProvince("");
                        }
                        model.setCounty("");
                        intent.putExtra("intent_extra_object", model);
                        intent.putExtra("intent_extra_longitude", mLatLng.longitude);
                        intent.putExtra("intent_extra_latitude", mLatLng.latitude);
                        setResult(RESULT_OK, intent);
                        stopbaidusearch();
                        stopLocation();
                        AppManager.getAppManager().finishActivity();
                    }


                } else {
                    ToastManager.showToast("请搜索或点选地址");
                    return;
                }


            }
        });

        marqueelayout = (RelativeLayout) findViewById(R.id.marquee_layout);
        clearBtn = (ImageView) findViewById(R.id.delete_editmsg);
        mListView = (ListView) findViewById(R.id.listview);
        mListLayout = (LinearLayout) findViewById(R.id.list_layout);
        mListAdater = new LocationAddressAdapter(mContext);
        mItemLayout = (LinearLayout) findViewById(R.id.item_layout);
        mSelectedCityLayout = (LinearLayout) findViewById(R.id.city_selector_layout);
        mCity = (TextView) findViewById(R.id.city);
        mEditAdr = (EditText) findViewById(R.id.city_select_edit);
        // Opens the city picker with the current city as "flag" and request code 0; the chosen
        // city comes back through onActivityResult.
        mSelectedCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResourceLocationActivity.this, SelectorCityActivity.class);
                intent.putExtra("flag", mCity.getText().toString());
                startActivityForResult(intent, 0);
            }
        });
        mSelectetBtn = (Button) findViewById(R.id.selected_button);
        mListView.setAdapter(mListAdater);

        // Both forward and reverse geocode results are delivered to this activity.
        mSearch = GeoCoder.newInstance();
        if (mSearch != null) {
            mSearch.setOnGetGeoCodeResultListener(this);

        }
        // Used only by showDialog and dismissDialog.
        progDialog = new ProgressDialog(this);

        // 定位图层显示方式
        mBaiduMap.setMyLocationEnabled(false);
        // 设置地图长按事件监听
        mBaiduMap.setOnMapLongClickListener(this);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        // Requests GPS, address details and bd09ll coordinates, which match the map's coordinate
        // system, with a 120000 ms (two minute) interval. The listener stops the client after its
        // first usable fix, though, so later updates are not received.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        option.setScanSpan(120000);
        option.disableCache(true);
        option.setPriority(2);
        mLocClient.setLocOption(option);
        mLocClient.start();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reset on every click so an earlier selection's text cannot leak into this one.
                mAddress = null;
                if (mListAdater != null) {
                    MySugguestionInfoModel result = (MySugguestionInfoModel) mListAdater
                            .getItem(position);
                    if (result == null) {
                        return;
                    }
                    // The clicked item's city, point, district and key become the working
                    // selection before it is validated below.
                    sugCityString = result.getCity();
                    mLatLng = result.getPt();
                    mContry = result.getDistrict();
                    mAddress1 = result.getKey();
                    // Suggestion items: a null key gives "". A null district, or a district equal
                    // to the key, gives the key alone. Otherwise the district is prefixed unless
                    // the key already contains it. Example: district "D" with key "Rd" gives
                    // "DRd", but key "DRd" stays "DRd".
                    if (!isWebList) {
                        mAddress = "";
                        if (null != result.getKey()) {
                            mAddress = result.getKey();
                            if (null != result.getDistrict() && null != result.getKey() && !result.getKey().equals(result.getDistrict())) {
                                mAddress = result.getDistrict() + mAddress1;
                                if (mAddress1.indexOf(mContry) != -1) {
                                    mAddress = mAddress1;
                                }
                            }
                        }
                    } else {
                        //反地理编码查询经纬度对应的位置，查询成功后，拿到详细地址
                        if (mLatLng != null) {
                            isBaiduWebData = true;
                            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
                        }
                        String string = result.getDistrict();


                        mAddress = "";
                        if (null != result.getKey()) {
                            mAddress = result.getKey();
                        }

                        // The reverse lookup above has not answered yet, so mChangeCity and
                        // mProvince still hold earlier values here. Example: district "PCityDist"
                        // with mChangeCity "City" gives ss1 "PCity" and str "Dist". Since
                        // mProvince "P" is no longer in str, mAddress becomes "Dist" plus the key.
                        if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(mChangeCity)) {
                            mAddress = result.getDistrict() + result.getKey();
                            int arr = string.indexOf(mChangeCity);
                            if (arr != -1) {
                                String ss1 = string.substring(0, mChangeCity.length() + arr);
                                String str = string.replace(ss1, "");
                                if (str != null && !"".equals(str)) {
                                    int count = str.indexOf(mProvince);
                                    if (count != -1) {
                                        String ss3 = str.substring(0, mProvince.length() + count);
                                        String str1 = str.replace(ss3, "");
                                        mAddress = str1 + result.getKey();
                                    } else {
                                        mAddress = str + result.getKey();
                                    }
                                }
                            }

                        }
                    }
                    // An item with no city cannot be checked against the city box, so it is
                    // rejected and the box and list are cleared.
                    city = result.getCity();
                    if (city == null) {
                        ToastManager.showToast("没找到该地址的信息，请选择其他地址");
                        mListAdater.clearList();
                        mEditAdr.setText("");
                        return;
                    }
                    if (mLatLng != null) {
                        // Only items in the displayed city are accepted. The text is written under
                        // bLongclicksettext so no new suggestion search starts, then the map
                        // recentres at zoom 13 with a fresh pin.
                        if (mCity.getText().toString().trim().equals(city)) {
                            if (TextUtils.isEmpty(mAddress)) {
                                return;
                            }
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                            showAddress = mAddress;
                            bLongclicksettext = true;
                            mEditAdr.setText(mAddress);
                            bLongclicksettext = false;
                            mBaiduMap.clear();
                            MapStatus mMapStatus = new MapStatus.Builder().target(mLatLng).zoom(13).build();
                            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                            mBaiduMap.setMapStatus(mMapStatusUpdate);
                            mBaiduMap.addOverlay(new MarkerOptions().position(mLatLng)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
                        } else {
                            ToastManager.showToast("没找到该地址的信息，请选择其他地址");
                            mListAdater.clearList();
                            mEditAdr.setText("");
                            return;

                        }
                    } else {
                        // An item without a point is forward-geocoded within the displayed city;
                        // onGetGeoCodeResult then reverse-geocodes to fill the fields.
                        mSearch.geocode(
                                new GeoCodeOption().city(mCity.getText()
                                        .toString()).address(
                                        result.getKey()));
                    }
                }

            }
        });

        mEditAdr.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including code-driven ones, drops the clicked item's city, so confirm
                // stops comparing it.
                sugCityString = null;
                if (bLongclicksettext) {
                    mListLayout.setVisibility(View.GONE);
                    return;
                }

                // Non-empty text asks for suggestions for that keyword within the displayed city,
                // and the answer reaches the listener set in onCreate; empty text clears and hides
                // the list.
                if (s != null && s.toString() != null && !"".equals(s.toString()))

                {
                    if (TextUtils.isEmpty(mEditAdr.getText()) || TextUtils.isEmpty(mCity.getText())) {
                        return;
                    }
                    String str2 = mEditAdr.getText().toString();
                    String str1 = mCity.getText().toString();

                    mSuggestionSearch
                            .requestSuggestion((new SuggestionSearchOption()).keyword(str2).city(str1));
                    mListLayout.setVisibility(View.VISIBLE);
                } else {
                    mListAdater.clearList();
                    mListLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box has text; emptying the box also
                // hides and clears the list.
                if (mEditAdr.getText() == null) {
                    clearBtn.setVisibility(View.INVISIBLE);
                    mListLayout.setVisibility(View.GONE);
                    mListAdater.clearList();
                    return;
                } else if (!TextUtils.isEmpty(mEditAdr.getText().toString())) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.INVISIBLE);
                    mListLayout.setVisibility(View.GONE);
                    mListAdater.clearList();
                    return;
                }
            }
        });


        mEditAdr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The search button is visible only while the address box has focus, and its click
                // handler is reattached on each focus gain.
                if (hasFocus) {
                    mSelectetBtn.setVisibility(View.VISIBLE);
                    mSelectetBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mEditAdr.getText() == null || mCity.getText() == null) {
                                return;
                            }
                            String adr = mEditAdr.getText().toString();
                            String city = mCity.getText().toString();
                            if (TextUtils.isEmpty(adr) || TextUtils.isEmpty(city)) {
                                ToastManager.showToast("搜索内容不能为空");
                                return;
                            }
                            //通过百度地点检索接口搜索地址
                            isBaiduWebData = true;
                            GetBaiduDataFromWeb(adr, city);
                        }
                    });
                } else {
                    mSelectetBtn.setVisibility(View.GONE);
                }
            }
        });


        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires the text watcher, which also clears the list and hides
                // the clear button.
                mEditAdr.setText("");
                mListLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the marquee banner; its View parameter gives it a click-handler signature.
     */
    public void stop(View v) {
        marqueelayout.setVisibility(View.GONE);
    }


    /**
     * Null or empty input gives "". Otherwise the string is percent-encoded as UTF-8, so "a b"
     * becomes "a+b"; any exception also gives "".
     */
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals(""))
        {
            return "";
        }
        try
        {
            // On Android the default charset is UTF-8, so this round trip leaves the string
            // unchanged before encoding.
            String str = new String(paramString.getBytes(), "UTF-8");
            return URLEncoder.encode(str, "UTF-8");
        }
        catch (Exception localException)
        {
        }
        return "";
    }

    // 百度地点检索 GET 请求
    private void GetBaiduDataFromWeb(String addr, String city) {
        // Place search for the keyword inside the given region, with a JSON response.
        String urlString = "https://api.map.baidu.com/place/v2/search?q=" + toURLEncoded(addr) + "&region=" + toURLEncoded(city) + "&output=json&ak=YOUR_BAIDU_AK";
        HttpHelper.doGet(urlString, null, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ToastManager.showToast("请求失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                BaiDuDataListResponse item = gson.fromJson(response.toString(), BaiDuDataListResponse.class);
                List<MySugguestionInfoModel> searchshowlist = new ArrayList<MySugguestionInfoModel>();
                BaiDuDataResponse firstdataresitem = null;
                isBaiduWebData = true;
                // Marked as web data before the status check, so item clicks use the web-result
                // address path.
                isWebList = true;
                mListAdater.setBaiDuData(true);
                if (item != null && item.getStatus() == 0) {
                    // A successful reply with no results returns silently, without a toast,
                    // leaving the previous list.
                    if (item.getResults() == null || item.getResults().size() == 0) {
                        return;
                    }
                    for (int i = 0; i < item.getResults().size(); i++) {
                        BaiDuDataResponse dataresitem = (BaiDuDataResponse) item.getResults().get(i);
                        if (dataresitem == null) {
                            continue;
                        }
                        String adr = "";
                        if (dataresitem.getAddress() != null) {
                            adr = dataresitem.getAddress();
                        }
                        if (dataresitem.getName() != null && dataresitem.getLocation() != null) {
                            MySugguestionInfoModel isData = new MySugguestionInfoModel(city, adr, dataresitem.getName()
                                    , new LatLng(dataresitem.getLocation().getLat(), dataresitem.getLocation().getLng()));
                            searchshowlist.add(isData);
                            // Only index 0 can become firstdataresitem, so if the first result
                            // lacks a name or location, no reverse lookup is made.
                            if (i == 0) {
                                firstdataresitem = dataresitem;
                            }
                        }
                    }
                    if (searchshowlist.size() > 0) {
                        mListAdater.setList(searchshowlist);
                        mListLayout.setVisibility(View.VISIBLE);
                        if (firstdataresitem != null) {
                            // This local point shadows the field, so the selection is not changed
                            // until the user clicks an item.
                            LatLng mLatLng = new LatLng(firstdataresitem.getLocation().getLat(), firstdataresitem.getLocation().getLng());
                            //反地理编码查询经纬度对应的位置，查询成功后，拿到详细地址
                            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
                        }
                    } else {
                        ToastManager.showToast("未搜索到相关地址");
                    }
                    try {
                        if (null != mListAdater.getList() && mListAdater.getList().size() > 3) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 600);
                            params.setMargins(22, 22, 22, 22);
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            mItemLayout.setLayoutParams(params);
                        } else {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(22, 22, 22, 22);
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            mItemLayout.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastManager.showToast("请求错误");
                }

            }

        });
    }


    public class MyLocationListenner implements BDLocationListener {

        public void onReceivePoi(BDLocation poiLocation) {

        }

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Fixes without a city are ignored, and the client keeps running until one arrives.
            if (location == null || mMapView == null
                    || location.getCity() == null) {
                return;
            }
            // The direction is fixed at 0, since no heading is gathered.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(0).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // The first usable fix becomes the initial selection: mAddress is district plus street
            // plus number, and mAddress1 is the same without the district.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                AppLog.e(TAG, "latiude =" + location.getLatitude() + "longitude = "
                        + location.getLongitude());
                currentCity = location.getCity();
                mProvince = location.getProvince();
                mChangeCity = currentCity;
                mContry = location.getDistrict();
                mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                mAddress = mContry
                        + location.getStreet()
                        + location.getStreetNumber();
                mAddress1 = location.getStreet()
                        + location.getStreetNumber();
                showAddress = mAddress;
                // The flag suppresses the suggestion search that writing the box and city would
                // otherwise start.
                bLongclicksettext = true;
                mEditAdr.setText(mAddress);
                mCity.setText(currentCity);
                bLongclicksettext = false;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.setMapStatus(u);
                mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                // NORMAL mode with the direction flag on and a null marker, so the map's default
                // location icon is used.
                mBaiduMap
                        .setMyLocationConfigeration(new MyLocationConfiguration(
                                mCurrentMode, true, null));

                if (mLatLng != null) {

                    mBaiduMap.addOverlay(new MarkerOptions().position(mLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark2)));

                }
            }
            AppLog.i(TAG,
                    "country =" + location.getCountry() + "province ="
                            + location.getProvince() + "city ="
                            + location.getCity() + "address = "
                            + location.getAddrStr() + "street = "
                            + location.getStreet() + "radius = "
                            + location.getRadius());
            // Stops the client after the first usable fix, so the two-minute scan interval never
            // produces a second update.
            stopLocation();
        }
    }

    @Override
    public int getViewResId() {
        // The base activity inflates this layout.
        return R.layout.activity_resource_location;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // This result follows a city choice or a list item without a point; on failure the box is
        // cleared.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
            ToastManager.showToast("没找该地址的信息，请选择其他地址");
            mEditAdr.setText("");
            return;
        }
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark2)));

        MapStatus mMapStatus = new MapStatus.Builder().target(result.getLocation()).zoom(13).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        // A forward result only places the pin and the view; the reverse lookup then sets mLatLng
        // and the address text.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // On failure only a toast is shown, and every selection field keeps its earlier value.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddressDetail() == null) {
            ToastManager.showToast("抱歉，未能找到结果");
            return;
        }
        // Updated even on the web path, so later address trimming uses this point's province, city
        // and district.
        mProvince = result.getAddressDetail().province;
        mChangeCity = result.getAddressDetail().city;
        mContry = result.getAddressDetail().district;
        String tempcity = mCity.getText().toString();
        // Web path: the flag is consumed, and if the point's city differs from the city box, the
        // list is cleared. Example: a search in region "A" whose first result lies in city "B"
        // triggers the toast.
        if (isBaiduWebData) {
            isBaiduWebData = false;
            if (!TextUtils.isEmpty(mChangeCity) && !TextUtils.isEmpty(tempcity)) {
                if (!mChangeCity.equals(tempcity)) {
                    ToastManager.showToast("请选择地址对应的城市");
                    mListAdater.clearList();
                }
            }
            return;
        }
        // Other callers commit the point: the map recentres at zoom 13, the selection fields are
        // rewritten and the text boxes are updated.
        mBaiduMap.clear();
        MapStatus mMapStatus = new MapStatus.Builder().target(result.getLocation()).zoom(13).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mLatLng = result.getLocation();
        mAddress = result.getAddressDetail().district
                + result.getAddressDetail().street
                + result.getAddressDetail().streetNumber;
        mAddress1 = result.getAddressDetail().street + result.getAddressDetail().streetNumber;
        if (mLatLng != null) {
            mBaiduMap.addOverlay(new MarkerOptions().position(mLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
        }
        bLongclicksettext = true;

        showAddress = mAddress;
        mEditAdr.setText(mAddress);
        // The city box takes the point's city, so a long press in another city switches the
        // displayed city.
        mCity.setText(result.getAddressDetail().city);
        bLongclicksettext = false;
    }

    @Override
    public void onMapLongClick(LatLng lat) {
        // Clearing the flag makes the reverse-geocode result commit this point instead of only
        // checking its city.
        isBaiduWebData = false;
        mListLayout.setVisibility(View.GONE);
        LatLng ptCenter = new LatLng(lat.latitude, lat.longitude);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(lat)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
        // Dropped so confirm no longer compares against a previously clicked item's city.
        sugCityString = null;
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));

    }


    /**
     * Shows a back-cancelable spinner using the dialog created in ensureUi; dismissDialog hides
     * it.
     */
    public void showDialog() {
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        progDialog.setIndeterminate(false);// 设置进度条是否为不明确
        progDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
        progDialog.setMessage("正在获取地址");
        progDialog.show();
    }

    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }


    /**
     * Called from the listener, back, confirm and onDestroy; repeated calls do nothing once
     * mLocClient is null.
     */
    private void stopLocation() {
        if (mLocClient != null) {
            if (myListener != null) {
                mLocClient.unRegisterLocationListener(myListener);
            }
            mLocClient.stop();
            mLocClient = null;
            Log.e(TAG, "销毁百度定位");
        }
    }

    /**
     * Destroys and nulls each search object, so repeated calls do nothing.
     */
    private void stopbaidusearch() {
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
            mSuggestionSearch = null;
        }
    }

    @Override
    /*
     * 接收activity返回信息
     * */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Switches on resultCode only. A chosen city clears the box and list and resets mLatLng,
        // then geocodes the city name as its own address. onGetGeoCodeResult and the reverse
        // lookup then restore a point and text.
        switch (resultCode) {
            case RESULT_OK: {
                String str = data.getExtras().getString("cityname");
                mEditAdr.setText("");
                mCity.setText(str);
                mListAdater.clearList();
                if (mCity.getText() != null) {
                    mLatLng = null;
                    mSearch.geocode(new GeoCodeOption().city(mCity.getText().toString()).address(mCity.getText().toString()));
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search objects and the location client if back or confirm did not already
        // do so.
        stopbaidusearch();
        stopLocation();
    }


    /**
     * Starts this activity with the caller's request code; the caller reads the result extras in
     * its onActivityResult.
     */
    public static void goToThisActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, ResourceLocationActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
