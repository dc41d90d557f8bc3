/*
 * Shows one location on a Baidu map: a jumping marker at coordinates from the intent, a tip bubble
 * with the address text, and the my-location indicator. onCreate fixes the order: parseIntent
 * fills the coordinates, address and zoom that showLocation and navigateTo then read, so it must
 * run first. The camera is centered and zoomed only on the first navigateTo call, guarded by
 * isFirstLocate.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ralbera.banche.common.base.BaseMapActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;

public class NavigationAmapActivity extends BaseMapActivity {
    //文字地址
    private String desAddressInfo;
    //经纬度坐标
    private LatLng desLatLng;
    private double latitude;
    private double longitude;
    //缩放级别
    private int zoomLevel;
    /**
     * Cleared after the first camera move so later navigateTo calls would update the location data
     * and bubble without moving the camera again.
     */
    private boolean isFirstLocate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before showLocation, which builds the marker and bubble from the parsed
        // fields.
        parseIntent();
        initView();
        showLocation();
    }

    private void showLocation() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.mark2);
        MarkerOptions option = new MarkerOptions()
                .position(desLatLng)
                .icon(bitmap)
                .animateType(MarkerOptions.MarkerAnimateType.jump)
                .perspective(true);
        mBaiduMap.addOverlay(option);
        navigateTo();
    }

    private void navigateTo() {
        if (isFirstLocate) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(desLatLng);
            mBaiduMap.animateMapStatus(update);
            // Example: with a zoom_level extra of 12 the map zooms to 12; without the extra it
            // uses 16, so parseIntent's default of 15 never takes effect here.
            update = MapStatusUpdateFactory.zoomTo(getIntent().hasExtra("zoom_level") ? zoomLevel : 16f);
            mBaiduMap.animateMapStatus(update);
            isFirstLocate = false;
        }
        // The my-location data is filled with the destination's own coordinates, not a device fix,
        // so the indicator sits on the marker.
        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        locationBuilder.latitude(latitude);
        locationBuilder.longitude(longitude);
        MyLocationData locationData = locationBuilder.build();
        mBaiduMap.setMyLocationData(locationData);
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode keeps the camera from following the indicator; direction display is enabled
        // and the null marker keeps the default icon.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true,null));
        Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.drawable.nim_map_tipmsg);
        button.setTextSize(12);
        button.setTextColor(Color.WHITE);
        button.setText(desAddressInfo);
        // The -100 y offset places the address bubble above the marker point rather than over it.
        InfoWindow mInfoWindow = new InfoWindow(button,desLatLng,-100);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private void initView() {
        setTitleName("位置");
        if(UserPreferences.getInstance(mContext).roleIsCustomer()){
            setMiddelBackground(R.drawable.customer_icon);
        }
        if(UserPreferences.getInstance(mContext).roleIsDriver()){
            setMiddelBackground(R.drawable.driver_icon);
        }
        if(UserPreferences.getInstance(mContext).roleIsManager()){
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(finishActivityClickListener);
    }

    private void parseIntent() {
        final Intent intent = getIntent();
        latitude = intent.getDoubleExtra("latitude", -100);
        longitude = intent.getDoubleExtra("longitude", -100);
        desLatLng = new LatLng(latitude,longitude);
        desAddressInfo = intent.getStringExtra("address");
        // A missing or empty address falls back to the localized unknown-address string, so the
        // bubble never shows blank text.
        if (TextUtils.isEmpty(desAddressInfo)) {
            desAddressInfo = getString(R.string.location_address_unkown);
        }
        zoomLevel = intent.getIntExtra("zoom_level", 15);
    }

    @Override
    public int getViewResId() {
        return R.layout.activity_navigation_amap;
    }
}
