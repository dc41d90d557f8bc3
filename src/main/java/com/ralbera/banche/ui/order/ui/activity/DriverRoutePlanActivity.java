/*
 * Shows a driver one order on a map, with the route from loading point to destination, the loading
 * time, distance, mileage and both addresses, and hands the trip off to the Baidu or Amap
 * navigation app. The order passed in the launching intent supplies the id used to fetch the full
 * order detail and a separate goal record. The detail response draws the map and fills the text
 * fields, while a positive goal coordinate replaces the destination in either external app. A
 * location client refreshes the driver's current coordinates every second, and the Baidu hand-off
 * uses them as its start point.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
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
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseMapActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.GoalModel;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.DrivingRouteOverlay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DriverRoutePlanActivity extends BaseMapActivity {
    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_gps)
    TextView tvGps;

    @BindView(R.id.ll_begin_location)
    LinearLayout llBeginLocation;

    @BindView(R.id.iv_begin_location)
    ImageView ivBeginLocation;
    @BindView(R.id.tv_begin_address)
    TextView tvBeginAddress;
    @BindView(R.id.tv_begin_city)
    TextView tvBeginCity;
    @BindView(R.id.iv_begin_location_edit)
    ImageView ivBeginLocationEdit;

    @BindView(R.id.ll_end_location)
    LinearLayout llEndLocation;

    @BindView(R.id.iv_end_location)
    ImageView ivEndLocation;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_end_city)
    TextView tvEndCity;
    @BindView(R.id.iv_end_location_edit)
    ImageView ivEndLocationEdit;
    @BindView(R.id.card_view)
    CardView cardView;

    private PackageManager mPackageManager;
    private static final String GAODE_PACKAGE_NAME = "com.autonavi.minimap";//高德主程序包名
    /**
     * Static, so it is shared by every instance and holds every name ever appended by
     * initPackageManager, not just those from the latest scan.
     */
    private static List<String> mPackageNames = new ArrayList<String>();
    RoutePlanSearch mSearch;
    /**
     * Cleared in onDestroy; nothing in this class adds to it.
     */
    private List<LatLng> points = new ArrayList<LatLng>();
    List<OverlayOptions> options = new ArrayList<OverlayOptions>();
    private OrderResponse mOrderResponse;
    private TextView textView;
    /**
     * Labels for the navigation action sheet, rebuilt on each showChoseDialog call; index 0 and 1
     * match the switch cases that pick Baidu and Amap.
     */
    String[] mInsurance = new String[64];
    private LocationClient locationClient;
    /**
     * Written only by MyLocationListener; until the first fix arrives both stay 0.0, and startNavi
     * uses them as the route start.
     */
    double latitude;
    double longitude;

    /**
     * Order passed in by goToThisActivity; only its id is read here, while mOrderResponse holds
     * the fully fetched detail.
     */
    private OrderResponse mOrderResponse1;

    LocationClient mLocationClient;

    @Override
    public int getViewResId() {
        return R.layout.activity_driver_routeplan;
    }

    /**
     * parseIntent must run before getData and getGoal because both read mOrderResponse1.getId();
     * getLocation also needs mBaiduMap to exist before it enables the location layer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        parseIntent();
        getLocation();
        getData();
        getGoal();
    }

    /**
     * Refetches the goal each time the screen returns to the foreground, so a changed temporary
     * destination is used by the next navigation hand-off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getGoal();
    }

    /**
     * Goal destination from getGoal; both default to 0.0, and openGaodeMapToGuide and startNavi
     * use them instead of the order's destination only when both are greater than zero.
     */
    double toLatNavigation;
    double toLonNavigation;

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread; errors are
     * ignored, so a failure leaves any earlier goal values in place.
     */
    private void getGoal() {
        RetrofitManager.getInstance()
                .create(Service.class)
                .getDriverGoal(mOrderResponse1.getId(), UserPreferences.getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GoalModel>(mContext) {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GoalModel response) {
                        // Any response_state other than 1 leaves the stored goal unchanged.
                        if (response.getResponse_state() == 1) {
                            toLatNavigation = response.getToLatNavigation();
                            toLonNavigation = response.getToLonNavigation();
                        }
                    }

                });

    }

    /**
     * Keeps only the most recent fix; nothing else reacts to it, so location updates never move
     * the map or redraw the route.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不再处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    private void getLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        MyLocationListener listener = new MyLocationListener();
        locationClient.registerLocationListener(listener);
        //LocationMode.Hight_Accuracy：高精度；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //bd09ll：百度经纬度坐标；
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        // Reporting starts here and continues until onDestroy stops this client.
        locationClient.start();
    }

    /**
     * On success, stores the detail and then draws the map before filling the text, since both
     * read mOrderResponse; if the response_state is not 1 or the request fails, the map and fields
     * stay empty.
     */
    private void getData() {
        RetrofitManager.getInstance()
                .create(Service.class)
                .getOrderSubDetail(mOrderResponse1.getId(), UserPreferences.getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderResponse>(mContext) {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OrderResponse response) {
                        if (response.getResponse_state() == 1) {
                            mOrderResponse = response;
                            initMap();
                            showContent();
                        }
                    }

                });
    }

    /**
     * The role checks are independent, so if several are true the last matching icon set wins.
     */
    private void initView() {
        setTitleName("导航");
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if (UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if (UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);

        // Back button cancels pending requests through HttpHelper before finishing the activity.
        setLButtonOnClickListener((v) -> {
            HttpHelper.cancelPressed(mContext);
            AppManager.getAppManager().finishActivity();
        });
    }

    /**
     * The extra key must match the one written in goToThisActivity.
     */
    private void parseIntent() {
        mOrderResponse1 = (OrderResponse) getIntent().getSerializableExtra("intent_extra_object");
    }

    /**
     * Clearing first removes any earlier overlay, so a repeated getData does not stack routes.
     */
    private void initMap() {
        mBaiduMap.clear();
        // Only the start coordinates are checked; when either is missing, no zoom or route is
        // drawn.
        if (mOrderResponse.getFromLatNavigation() == null || mOrderResponse.getFromLonNavigation() == null)
            return;
        Log.e("111111", "经纬度:" + mOrderResponse.getFromLatNavigation() + "|||" + mOrderResponse.getFromLonNavigation());
        // drawMap sets the camera at once, while drawWay's route arrives later through the
        // listener.
        drawMap();
        drawWay();
    }

    private void showContent() {
        // Both values must be nonzero; dueDate supplies the day text and dueTime only decides
        // morning or afternoon in the device's time zone, e.g. a dueTime at 14:00 local shows 下午.
        if (mOrderResponse.getDueDate() != 0 && mOrderResponse.getDueTime() != 0) {

            Date date = new Date(mOrderResponse.getDueDate());
            long millisecond1 = mOrderResponse.getDueTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millisecond1);
            switch (calendar.get(Calendar.AM_PM)) {
                case Calendar.AM:
                    tvTime.setText("可装车时间: " + DateUtils.getDateString3(date) + " 上午");
                    break;
                case Calendar.PM:
                    tvTime.setText("可装车时间: " + DateUtils.getDateString3(date) + " 下午");
                    break;
            }
        }
        // Only START (distance to the loading point) and LOADED (distance to the destination)
        // update the label; any other status leaves it as laid out, and intValue truncates, so
        // 12.8 shows as 12.
        switch (mOrderResponse.getStatus()) {
            case "START":
                tvDistance.setText("当前装车点距您:约" + mOrderResponse.getDistanceFromLngLat().intValue() + "公里");
                break;
            case "LOADED":
                tvDistance.setText("当前目的地距您:约" + mOrderResponse.getDistanceFromLngLat().intValue() + "公里");
                break;
        }

        tvMileage.setText(mOrderResponse.getDistance() + "km");
        tvGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoseDialog();
            }
        });

        // When county and street address are both empty, province and city move up into the main
        // address line and the smaller city line is blanked; otherwise county plus address is the
        // main line and province plus city the secondary.
        if (TextUtils.isEmpty(mOrderResponse.getFromCounty())
                && TextUtils.isEmpty(mOrderResponse.getFromAddress())) {
            tvBeginAddress.setText(getCity(mOrderResponse.getFromProvince(), mOrderResponse.getFromCity()));
            tvBeginCity.setText("");
        } else {
            tvBeginAddress.setText(getCity(mOrderResponse.getFromCounty(), mOrderResponse.getFromAddress()));
            tvBeginCity.setText(getCity(mOrderResponse.getFromProvince(), mOrderResponse.getFromCity()));
        }

        if (TextUtils.isEmpty(mOrderResponse.getToCounty())
                && TextUtils.isEmpty(mOrderResponse.getToAddress())) {
            tvEndAddress.setText(getCity(mOrderResponse.getToProvince(), mOrderResponse.getToCity()));
            tvEndCity.setText("");
        } else {
            tvEndAddress.setText(getCity(mOrderResponse.getToCounty(), mOrderResponse.getToAddress()));
            tvEndCity.setText(getCity(mOrderResponse.getToProvince(), mOrderResponse.getToCity()));
        }
    }

    /**
     * Only the first two of the 64 slots are filled; the rest stay null.
     */
    private void showChoseDialog() {
          /*
            单选选择框数据
            */
        mInsurance = new String[64];
        mInsurance[0] = "百度地图";
        mInsurance[1] = "高德地图";
        AlertDialogUtils.showActionSheet(mActivity, new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (mInsurance != null && mInsurance.length > 0) {
                    // The tapped index picks the app: 0 is Baidu and 1 is Amap, and any other
                    // index does nothing.
                    switch (index) {
                        case 0:
                            showQueryDialog(0);
                            break;
                        case 1:
                            showQueryDialog(1);
                            break;
                    }
                } else
                    ToastManager.showToast("请先选择起始地点");


            }
        }, mInsurance);
    }

    /**
     * Shows a confirmation first; the first listener only dismisses, and the second starts the
     * chosen app with the order's coordinates.
     */
    private void showQueryDialog(int index) {

        AlertDialogUtils.show(mActivity, "", "准备跳转至外部导航，请确认\n外部导航货车信息是否填写，\n确保导航路线！",
                (di, i) -> di.dismiss(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (index) {
                            case 0:
                                startNavi(mOrderResponse.getFromLatNavigation(), mOrderResponse.getFromLonNavigation(),
                                        mOrderResponse.getToLatNavigation(), mOrderResponse.getToLonNavigation());

                                break;
                            case 1:
                                startNavi2(mOrderResponse.getFromLatNavigation(), mOrderResponse.getFromLonNavigation(),
                                        mOrderResponse.getToLatNavigation(), mOrderResponse.getToLonNavigation());
                                break;
                        }
                    }
                });

    }

    /**
     * The coordinate arguments are not read; openGaodeMapToGuide builds its target from
     * mOrderResponse and the goal fields.
     */
    private void startNavi2(double fromLatNavigation, double fromLonNavigation, double toLatNavigation, double toLonNavigation) {
        if (haveGaodeMap()) {
            openGaodeMapToGuide();
        } else {
            ToastManager.showToast("没有安装高德地图或地图版本过低");
        }
    }

    //获取本地设备安装过的app
    public void initPackageManager() {
        // Each call appends every installed package again; haveGaodeMap only tests membership, so
        // the repeats do not change its answer.
        mPackageManager = getPackageManager();
        List<PackageInfo> list = mPackageManager.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                mPackageNames.add(list.get(i).packageName);
            }
        }
    }

    /**
     * 验证是否存在主程序中
     */
    public boolean haveGaodeMap() {
        initPackageManager();//这里初始化列出所有已安装的应用
        return mPackageNames.contains(GAODE_PACKAGE_NAME);//把高德app的包名传入进去进行匹配，如果有就返回true，否则返回false
    }

    /**
     * Last Amap URI built by openGaodeMapToGuide.
     */
    String url;

    /**
     * 打开高德地图到目的地进行导航
     */
    private void openGaodeMapToGuide() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Joins the non-empty destination parts in order, e.g. 广东省 + 深圳市 + 南山区 + street, to give
        // the destination name shown in Amap.
        String province1 = "";
        if (!TextUtils.isEmpty(mOrderResponse.getToProvince())) {
            province1 = mOrderResponse.getToProvince() + "";
        }
        if (!TextUtils.isEmpty(mOrderResponse.getToCity()))
            province1 += mOrderResponse.getToCity();
        if (!TextUtils.isEmpty(mOrderResponse.getToCounty()))
            province1 += mOrderResponse.getToCounty();
        if (!TextUtils.isEmpty(mOrderResponse.getToAddress()))
            province1 += mOrderResponse.getToAddress();
        // Encoded because the name is inserted raw into a URI query string and may contain Chinese
        // characters or spaces.
        province1 = Uri.encode(province1);
        // Default target is the order's destination coordinates; dname only labels the point.
        url = "androidamap://navi?sourceApplication=amap" + "&lat="
                + mOrderResponse.getToLatNavigation()
                + "&lon=" + mOrderResponse.getToLonNavigation()
                + "&dname=" + province1 + "&dev=0&style=0";

        // A positive goal replaces the coordinates but keeps the order's address text as the name.
        if (toLatNavigation > 0 && toLonNavigation > 0) {

            url = "androidamap://navi?sourceApplication=amap" + "&lat="
                    + toLatNavigation
                    + "&lon=" + toLonNavigation
                    + "&dname=" + province1 + "&dev=0&style=0";
        }
        intent.setData(Uri.parse(url));
        startActivity(intent);


    }

    /**
     * 开始导航
     */
    private void startNavi(double fromLatNavigation, double fromLonNavigation, double toLatNavigation, double toLonNavigation) {
        // The start is the device's latest fix, not the fromLat/fromLon arguments.
        LatLng pt1 = new LatLng(latitude, longitude);
        LatLng pt2 = new LatLng(toLatNavigation, toLonNavigation);
        // Same goal override rule as the Amap hand-off, so both apps head to the same point.
        if (this.toLatNavigation > 0 && this.toLonNavigation > 0) {
            pt2 = new LatLng(this.toLatNavigation, this.toLonNavigation); // 临时导航
        }
        NaviParaOption para = new NaviParaOption()
                .startPoint(pt1).endPoint(pt2);
        try {
            // Throws when the Baidu map app is absent or cannot navigate, which is reported by a
            // toast instead of ending the activity.
            BaiduMapNavigation.openBaiduMapNavi(para, mActivity);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            ToastManager.showToast("没有安装百度地图或地图版本过低");
        }
    }

    /**
     * Joins two place names and drops the second when it equals the first, e.g. ("北京市", "北京市")
     * gives 北京市, ("广东省", "深圳市") gives 广东省深圳市, and two empty values give an empty string.
     */
    private String getCity(String province1, String city1) {
        StringBuilder province = new StringBuilder();
        if (TextUtils.isEmpty(province1)) {
            if (!TextUtils.isEmpty(city1))
                province.append(city1);
        } else {
            province.append(province1);
            if (!TextUtils.isEmpty(city1) && !province1.equals(city1))
                province.append(city1);
        }
        return province.toString();
    }

    /**
     * Only driving results are used, matching the single drivingSearch in drawWay; the other
     * callbacks are left empty.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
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
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
            // A null result or one with no route lines draws nothing, leaving the map with only
            // the zoom from drawMap.
            if (result == null || result.getRouteLines().size() <= 0) {
                return;
            }
            // Only the first suggested route is drawn.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }
    };

    /**
     * A new search object is created on each call; onDestroy destroys only the one held when the
     * screen closes.
     */
    private void drawWay() {
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener);
        PlanNode stNode = PlanNode.withLocation(new LatLng(mOrderResponse.getFromLatNavigation(), mOrderResponse.getFromLonNavigation()));
        PlanNode enNode = PlanNode.withLocation(new LatLng(mOrderResponse.getToLatNavigation(), mOrderResponse.getToLonNavigation()));
        DrivingRoutePlanOption mPlanOption = new DrivingRoutePlanOption()
                .from(stNode)
                .to(enNode);
        // Asynchronous; the outcome arrives in listener.onGetDrivingRouteResult.
        mSearch.drivingSearch(mPlanOption);
    }

    private void drawMap() {
        // Straight-line distance thresholds in meters, from widest to narrowest, that choose a
        // zoom level.
        int[] zoom = new int[]{2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000, 1000, 500, 100, 50, 20, 0};
        // 没有比距离小的级别时取最后一级
        int i = 17;
        // DistanceUtil returns meters, truncated here to an int.
        int getDistance = (int) DistanceUtil.getDistance(new LatLng(mOrderResponse.getFromLatNavigation(), mOrderResponse.getFromLonNavigation())
                , new LatLng(mOrderResponse.getToLatNavigation(), mOrderResponse.getToLonNavigation()));
        // Finds the first threshold below the distance; e.g. 300 km = 300000 stops at index 3
        // (200000), and 30 km stops at index 6 (25000).
        for (int i1 = 0; i1 < 17; i1++) {
            if (zoom[i1] >= getDistance)
                continue;
            else {
                i = i1;
                break;
            }
        }
        // Shifts the index to a zoom level and caps it at 17, so 300 km gives 8, 30 km gives 11, 3
        // km (index 10) gives 15, and index 12 or more, including a zero distance, gives 17.
        i = i + 5;
        float length = i;
        if (length > 17) {
            length = 17;
        }
        // The camera centers on the destination, not on the middle of the route.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mOrderResponse.getToLatNavigation(), mOrderResponse.getToLonNavigation()), length);
        mBaiduMap.setMapStatus(msu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (points != null)
            points.clear();
        mOrderResponse = null;

        // Releases the route search and stops the location updates started in getLocation.
        if (mSearch != null)
            mSearch.destroy();
        if (locationClient != null)
            locationClient.stop();
    }

    public static void goToThisActivity(Context context, OrderResponse obj) {
        Intent intent = new Intent();
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start the screen from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The order must be Serializable; parseIntent reads it back under this same key.
        intent.putExtra("intent_extra_object", obj);
        intent.setClass(context, DriverRoutePlanActivity.class);
        context.startActivity(intent);
    }

}
