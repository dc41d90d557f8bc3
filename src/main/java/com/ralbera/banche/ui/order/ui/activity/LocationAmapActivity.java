/*
 * Shows the device's position on a Baidu map and returns it to an IM location callback. start
 * stores the callback in a static field and opens the screen. onCreate copies the callback and
 * starts a LocationClient configured by LocationClientSettings. Each fix redraws a single marker,
 * animates to it and updates the address text. The send button passes longitude, latitude and
 * address to the callback once an address is known, and onDestroy stops the client.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseMapActivity;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.service.LocationClientSettings;
import com.ralbera.banche.ui.R;

/**
 * Locates the device and shows the fix on the map; "发送" hands its coordinates and address to the
 * IM location callback and closes.
 */
public class LocationAmapActivity extends BaseMapActivity {
    // The callback cannot travel in an Intent, so it waits here for the screen that start opens,
    // until that screen finishes: a screen rebuilt after a rotation takes it again.
    private static LocationProvider.Callback sCallback;

    private LocationProvider.Callback mCallback;
    private LocationClient mLocClient;
    private TextView mAddressView;
    private double mLatitude;
    private double mLongitude;
    private String mAddress;

    /**
     * Runs for every fix the client reports; each fix replaces the previous position.
     */
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Skips empty fixes, and fixes that arrive after the map view is gone.
            if (location == null || mMapView == null) {
                return;
            }
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            // Left null when the fix carries no address, which keeps the send button in its
            // waiting state.
            mAddress = location.getAddrStr();
            LatLng latLng = new LatLng(mLatitude, mLongitude);
            // Clearing first keeps exactly one marker on the map.
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark2)));
            // Animates to the fix at zoom 16 instead of jumping.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16f));
            mAddressView.setText(mAddress);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied per instance, so the send button answers the callback that was stored when this
        // screen was opened.
        mCallback = sCallback;
        setTitleName("位置");
        setLButtonOnClickListener(finishActivityClickListener);
        setRTitleText("发送");
        setRButtonOnClickListener(v -> {
            // mAddress serves as the ready flag: it stays null until a fix with an address
            // arrives.
            if (mAddress == null) {
                ToastManager.showToast("正在定位，请稍候");
                return;
            }
            if (mCallback != null) {
                // Longitude is passed first, then latitude.
                mCallback.onSuccess(mLongitude, mLatitude, mAddress);
            }
            AppManager.getAppManager().finishActivity(mActivity);
        });
        mAddressView = (TextView) findViewById(R.id.location_address);
        mLocClient = new LocationClient(this);
        // The settings object is built only to act on mLocClient; the instance itself is not kept.
        new LocationClientSettings(mContext, mLocClient);
        mLocClient.registerLocationListener(mListener);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        // Cleared only on a real finish, so the static field does not keep the callback after the
        // screen is gone for good.
        if (isFinishing()) {
            sCallback = null;
        }
        // The listener is removed before the client stops, so no late fix touches the map during
        // teardown.
        mLocClient.unRegisterLocationListener(mListener);
        mLocClient.stop();
        super.onDestroy();
    }

    @Override
    public int getViewResId() {
        return R.layout.activity_location_amap;
    }

    public static void start(Context context, LocationProvider.Callback callback) {
        // Overwrites any callback left by an earlier start, so only the latest caller is answered.
        sCallback = callback;
        Intent intent = new Intent(context, LocationAmapActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
