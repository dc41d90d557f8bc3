/*
 * Shows an order's recorded location track on a Baidu map. onCreate sets the title and role icon,
 * reads the order from the launch intent, clears the map, then requests the order's location
 * points. The request runs off the main thread and delivers its result on the main thread.
 * coordinateConvert turns the response into two parallel lists held as fields: points
 * (coordinates) and options (markers with address titles), skipping duplicate items. drawMap then
 * reads those lists to place a marker, draw a red line and choose a zoom level.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseMapActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.OrderTrackItemResponse;
import com.ralbera.banche.model.OrderTrackListResponse;
import com.ralbera.banche.ui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 路线规划
 */
public class RoutePlanActivity extends BaseMapActivity {

    /**
     * Set by parseIntent from the "intent_extra_object" extra. It must be non-null before
     * doOrderTrackRequest reads its id.
     */
    private OrderResponse mOrderResponse;
    private TextView textView;
    /**
     * Kept index-aligned with options: entry i of both comes from the same unique track item, and
     * drawMap relies on this to pair coordinates with titles.
     */
    private List<LatLng> points;
    List<OverlayOptions> options;

    public RoutePlanActivity() {
        points = new ArrayList<>();
        options = new ArrayList<>();
    }

    /**
     * The call order matters: parseIntent must run before doOrderTrackRequest, which needs the
     * order id. initMap clears the map before any overlays from the response are added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        parseIntent();
        initMap();
        doOrderTrackRequest();
    }

    private void initView() {
        this.setTitleName("司机位置");
        if(UserPreferences.getInstance(mContext).roleIsCustomer())setMiddelBackground(R.drawable.customer_icon);
        if(UserPreferences.getInstance(mContext).roleIsDriver())setMiddelBackground(R.drawable.driver_icon);
        if(UserPreferences.getInstance(mContext).roleIsManager())setMiddelBackground(R.drawable.dispatcher);

        // The left title button cancels through HttpHelper before finishing the activity via
        // AppManager.
        setLButtonOnClickListener(view -> {
            HttpHelper.cancelPressed(mContext);
            AppManager.getAppManager().finishActivity();
        });
    }

    private void parseIntent() {
        mOrderResponse = (OrderResponse) getIntent().getSerializableExtra("intent_extra_object");
    }

    private void initMap() {
        mBaiduMap.clear();
        textView = (TextView) findViewById(R.id.tv_address);
    }

    /**
     * addComposite receives the subscription, so its lifecycle is handled by the base class. The
     * network call runs on the io scheduler, and onNext runs on the main thread, where touching
     * mBaiduMap is allowed.
     */
    private void doOrderTrackRequest() {
        addComposite(RetrofitManager.getInstance().create(Service.class)
                .queryLocationPoints(mOrderResponse.getId(), UserPreferences.getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderTrackListResponse>(mContext) {

                    @Override
                    public void onNext(OrderTrackListResponse response) {
                        coordinateConvert(response);
                        drawMap();

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to BaseSubscriber's default handling. The map is left as it
                        // was after initMap cleared it.
                        super.onError(e);
                    }
                }));
    }


    /**
     * With a null response or an empty list, nothing is cleared, so points and options keep any
     * earlier values.
     */
    private void coordinateConvert(OrderTrackListResponse response) {
        if (response != null && response.getList().size() > 0) {
            //创建Marker点
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.mark2);
            Set<OrderTrackItemResponse> mset = new HashSet<>();       //去重用
            if (points != null) {
                points.clear();
            }
            if (options != null) {
                options.clear();
            }
            for (OrderTrackItemResponse item : response.getList()) {
                // HashSet.add returns false for an item equal to one already seen, so a repeated
                // track item adds neither a point nor a marker. Equality comes from
                // OrderTrackItemResponse's equals/hashCode.
                if (mset.add(item)) {
                    points.add(new LatLng(item.getLat(), item.getLon()));
                    options.add(new MarkerOptions()
                            .position(new LatLng(item.getLat(), item.getLon()))
                            .icon(bitmapDescriptor)
                            .title(item.getProvince() + " "
                                    + item.getCity() + " "
                                    + item.getCounty() + " "
                                    + item.getAddress()));
                }
            }
        }
    }

    //  地图绘制
    private void drawMap() {
        // An empty track draws nothing, which also protects the get(0) and size()-1 lookups below.
        if (points.size() <= 0) return;
        LatLng ll = points.get(0);
        LatLng ll2 = points.get(points.size() - 1);
        LatLng llline = new LatLng(points.get(points.size() - 1).latitude, points.get(points.size() - 1).longitude);
        //标记绘制
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.mark2);
        // This marker is built before the branch but added only when there are two or more points.
        // It sits at the last point, takes the last marker's address as its title, and uses zIndex
        // 8 so it draws above the line.
        MarkerOptions marks3 = new MarkerOptions()
                .position(llline)
                .title(((MarkerOptions) options.get(options.size() - 1)).getTitle())
                .icon(bitmapDescriptor)
                .zIndex(8)
                .draggable(true);
        // A single point gets its own marker and a fixed zoom of 12, centred on it (ll2 equals ll
        // here).
        if (points.size() == 1) {
            MarkerOptions marks2 = new MarkerOptions()
                    .position(points.get(0))
                    .title(((MarkerOptions) options.get(0)).getTitle())
                    .icon(bitmapDescriptor);
            mBaiduMap.addOverlay(marks2);
            //设置缩放比例,更新地图状态
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll2, 12);
            mBaiduMap.setMapStatus(u);
        } else if (points.size() > 1) {
            List<OverlayOptions> mm = new ArrayList<>();
            mm.add(marks3);
            mBaiduMap.addOverlays(mm);
            PolylineOptions mOverlayOptions = new PolylineOptions()
                    .color(0xAAFF0000)
                    .width(10)
                    .points(points);
            mBaiduMap.addOverlay(mOverlayOptions);
            //设置缩放比例,更新地图状态
            /**设置缩放比例*/
            int[] zoomS = {2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000, 1000, 500, 100, 50, 20, 0,};
            // The distance in metres between the first and last points, not the length along the
            // track.
            int dis = (int) DistanceUtil.getDistance(ll, ll2);//取两点距离
            int q = 17;
            // q becomes the first index whose scale is below dis. For example, dis = 30000 passes
            // 2000000 down to 50000, fails at 25000 (i = 6), and gives zoom 8. dis = 15 stops at i
            // = 16 for zoom 18. Only dis = 0 finishes the loop, leaving q = 17 and zoom 19.
            for (int i = 0; i < 17; i++) {
                if (zoomS[i] >= dis) {
                } else {
                    q = i;
                    break;
                }
            }
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll2, q + 2);
            mBaiduMap.setMapStatus(u);
            /**更新地图状态*/
            LatLngBounds.Builder builder = new LatLngBounds.Builder()
                    .include(points.get(0))
                    .include(points.get(points.size() - 1));
            // This second status update frames both endpoints and is applied after the
            // distance-based zoom.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (points != null) {
            points.clear();
        }
        mOrderResponse = null;
    }

    /**
     * Without an Activity context, Android needs FLAG_ACTIVITY_NEW_TASK to start an activity. The
     * extra key must match the one parseIntent reads.
     */
    public static void goToThisActivity(Context context, OrderResponse orderResponse) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", orderResponse);
        intent.setClass(context, RoutePlanActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getViewResId() {
        return R.layout.activity_routeplan;
    }
}
