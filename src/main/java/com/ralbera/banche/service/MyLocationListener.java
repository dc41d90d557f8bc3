/*
 * Handles each Baidu location fix for drivers. It first forwards the fix to the navigation and
 * home screens through Handlers that the application holds. It then uploads the position to the
 * server's /mobile/location endpoint. Uploads are throttled in two ways: lon and lat remember the
 * last fix that passed a 1 km distance gate, and a preference flag stops uploads once a successful
 * upload clears it.
 */
package com.ralbera.banche.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.preference.VoicePreference;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 获取百度地图定位结果
 *
 */
public class MyLocationListener extends BDAbstractLocationListener {

    /**
     * 显示定位结果的消息
     */
    private static final int IS_ORDERING_NAVI = 1; //判断主页传值的字段
    private static final int IS_HOME = 2;
    private static final String TAG = MyLocationListener.class.getSimpleName();
    private Context context;
    private LocationClient client;

    /**
     * -100 marks that no position has been stored yet; the gate below compares distances only when
     * lon is above zero, so the first fix to get there always passes.
     */
    public double lon = -100;
    public double lat = -100;

    public MyLocationListener(Context context, LocationClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            // 收到定位，数据为空
            AppLog.e(TAG, "收到定位，数据为空");
            return;
        }
        // An empty role name lets the fix through; a fix is dropped only when a role is set and
        // that role is not a driver.
        if (!TextUtils.isEmpty(UserPreferences.getInstance(context).getRoleName())) {
            if (!UserPreferences.getInstance(context).roleIsDriver()) {
                return;
            }
        }

        // When both coordinates equal Double.MIN_VALUE, the fix is treated as having no usable
        // position, so nothing is forwarded or uploaded.
        if (location.getLongitude() == Double.MIN_VALUE && location.getLatitude() == Double.MIN_VALUE) {
            return;
        }

        // Casts the constructor's context, so the context must be the BancheApplication instance;
        // LocationService passes getApplicationContext().
        final BancheApplication application = (BancheApplication) context;
        // 导航页
        final Handler mainHandler = application.getNaviLocationHandler();
        if (mainHandler != null) {
            // Each handler gets its own Message from the pool, because a Message already queued
            // cannot be sent again; both messages carry the same BDLocation object.
            Message message = Message.obtain();
            message.what = IS_ORDERING_NAVI;
            message.obj = location;
            mainHandler.sendMessage(message);
        }
        // 首页
        final Handler naviCallbackHandler = application.getHomeLocationHandler();
        if (naviCallbackHandler != null) {
            Message message = Message.obtain();
            message.what = IS_HOME;
            message.obj = location;
            naviCallbackHandler.sendMessage(message);
        }
        //向服务器提交位置信息，与上次位置距离不超过1公里时不上传

        if (lon > 0) {
            LatLng point1 = new LatLng(lat, lon);
            LatLng point2 = new LatLng(location.getLatitude(), location.getLongitude());
            double distance = DistanceUtil.getDistance(point1, point2);
            AppLog.e(TAG, "lon大于0 ==== " + lon);
            if (distance <= 1000) {
                AppLog.e(TAG, "距离小于1公里数据没上传,前面位置:" + "latiude" + " = " + lat + ",longitude = " + lon);
                return;
            }
        }

        // The point is stored before the upload flag is checked, so a fix that is not uploaded
        // still becomes the reference for the next distance test.
        lon = location.getLongitude();
        lat = location.getLatitude();

        String addrStr = location.getAddrStr();

        // When the flag is false, the fix has updated lon and lat but nothing is sent.
        if (!VoicePreference.getInstance(context).getIsLocationUpload())
            return;
        String url = Settings.generateRequestUrl("/mobile/location");
        RequestApi.doLocation(url, lon, lat, addrStr, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                AppLog.e(TAG, "onStart==============");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                AppLog.e(TAG, "司机上传定位失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                AppLog.e(TAG, "司机上传定位成功");
                // Clearing the flag makes later fixes stop at the check above until the flag is
                // set true again; a failure leaves the flag set, so the next fix far enough away
                // tries the upload again.
                VoicePreference.getInstance(context).setIsLocationUpload(false);
                AppLog.e(TAG, "doLocation===" +
                        VoicePreference.getInstance(context).getIsLocationUpload());
            }
        });
    }


}
