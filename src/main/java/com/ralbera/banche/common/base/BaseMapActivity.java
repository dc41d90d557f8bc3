/*
 * Base activity for screens built around a Baidu MapView. A subclass supplies a layout through
 * getViewResId, and that layout must contain R.id.mapView. onCreate finds the view, shows a normal
 * map with no scale or zoom controls, and the activity's pause, resume and destroy calls are
 * passed on to the map view.
 */
package com.ralbera.banche.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.ui.R;

public abstract class BaseMapActivity extends BaseActivity {
    private static final String TAG = "BaseMapActivity";
    protected MapView mMapView;
    protected BaiduMap mBaiduMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the subclass, and the map view is looked up in it right after.
        setContentView(getViewResId());
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();

        // With no map, it logs and returns before setting the map type or hiding the controls.
        if (mBaiduMap == null) {
            AppLog.e(TAG, "mBaiduMap为空");
            return;
        }
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
    }

    /**
     * The map is paused before the activity itself.
     */
    @Override
    protected void onPause() {
        // activity 暂停时同时暂停地图控件
        mMapView.onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        // activity 恢复时同时恢复地图控件
        mMapView.onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The field is nulled after destroy so this teardown runs once.
        if (mMapView != null) {
            // activity 销毁时同时销毁地图控件
            mMapView.onDestroy();
            mMapView = null;
        }
        AppLog.e(TAG, "销毁百度地图");
        super.onDestroy();
    }

    public abstract int getViewResId();

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
     * so the flag is added only in that case.
     */
    public static void goToThisActivity(Context ctx) {
        Intent intent = new Intent();
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(ctx, BaseMapActivity.class);
        ctx.startActivity(intent);
    }
}
