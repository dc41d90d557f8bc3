/*
 * Base screen for activities that show a Baidu map. A subclass supplies its layout through
 * getViewResId; onCreate finds the MapView in it, sets the normal map type and hides the scale and
 * zoom controls. Pause, resume and destroy are passed on to the MapView, which is dropped after
 * destroy.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.ralbera.banche.common.base.BaseActivity;

public abstract class BaseMapActivity extends BaseActivity {

	private static final String TAG = BaseMapActivity.class.getSimpleName();

	protected MapView mMapView;
	protected BaiduMap mBaiduMap;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(getViewResId());

		// The layout from getViewResId must contain a view with id mapView, or the getMap call
		// fails on null.
		mMapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();
		if (mBaiduMap == null) {
			Log.e(TAG, "mBaiduMap为空");
		}else{
			//设置显示模式
			 mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			 
			 mMapView.showScaleControl(false);// 比例尺
			 mMapView.showZoomControls(false);// 缩放控件
		}
	}

	
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onDestroy(){
    	// The null check and the reset mean a second onDestroy call skips destroying the map
    	// again.
    	if(mMapView != null){
    		mMapView.onDestroy();
        	mMapView = null;
    	}
    	Log.e(TAG, "销毁百度地图");
        super.onDestroy();
    }
	
	public abstract int getViewResId();
	public static void goToThisActivity(Context context) {
		Intent intent = new Intent();
		if (!(context instanceof Activity))
			// If it is only application context, add NEW_TASK flag
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, BaseMapActivity.class);

		context.startActivity(intent);
	}
}
