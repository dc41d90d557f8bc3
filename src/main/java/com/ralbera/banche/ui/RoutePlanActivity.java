/*
 * Shows an order's most recent tracked position on a Baidu map and can draw a driving route
 * between the order's start and end coordinates. onCreate reads the order from the intent,
 * prepares the map and the route search, then requests the order's track list from the server. On
 * success, the first track item becomes the map's location data, and the map centres on it and
 * follows it with a custom marker. searchRoutPlan starts a driving search whose answer arrives in
 * onGetDrivingRouteResult, which draws the first returned route. The lifecycle callbacks forward
 * to the MapView, and onDestroy also releases the search object.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.OrderTrackItemResponse;
import com.ralbera.banche.model.OrderTrackListResponse;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class RoutePlanActivity extends BaseActivity implements BaiduMap.OnMapClickListener,OnGetRoutePlanResultListener {
	/**
	 * Order passed in under "intent_extra_object"; it supplies the id for the track request and
	 * the coordinates for the route search, and onCreate dereferences it at once, so it must be
	 * present.
	 */
	private OrderResponse mOrderResponse;
	/**
	 * First route line of the latest successful driving search; cleared before each new search.
	 */
	private RouteLine route = null;
	OverlayManager routeOverlay = null;

	/**
	 * While false, the custom overlay returns null from both marker getters instead of the icon_st
	 * and icon_en drawables.
	 */
	boolean useDefaultIcon = false;

	MapView mMapView = null;	// 地图View
	BaiduMap mBaidumap = null;
	// 搜索模块
	private RoutePlanSearch mSearch = null;


	/**
	 * Marker drawable used by the location layer once a track point has been shown.
	 */
	private BitmapDescriptor mCurrentMarker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The listener is registered before any request, and the track request runs last because
		// it needs mOrderResponse and mBaidumap.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_routeplan);
		setTitleName("我的足迹");
		setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pending requests tied to this context are cancelled before the activity is
				// finished.
				HttpHelper.cancelPressed(mContext);
				AppManager.getAppManager().finishActivity();
			}
		});
		mOrderResponse = (OrderResponse) getIntent().getSerializableExtra("intent_extra_object");
		mMapView = (MapView) findViewById(R.id.mapView);
		mBaidumap = mMapView.getMap();
		// The location layer must be on for the data passed to setMyLocationData to be drawn.
		mBaidumap.setMyLocationEnabled(true);
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		doOrderTrackRequest();
	}

	public void searchRoutPlan() {
		route = null;
		// Removes whatever overlays are on the map, so an earlier route does not remain under the
		// new one.
		mBaidumap.clear();

		PlanNode stNode = PlanNode.withLocation(new LatLng(mOrderResponse.getFromLat(), mOrderResponse.getFromLon()));
		PlanNode enNode = PlanNode.withLocation(new LatLng(mOrderResponse.getToLat(), mOrderResponse.getToLon()));
		// The search is asynchronous; the result comes back through onGetDrivingRouteResult
		// because this activity is the registered listener.
		mSearch.drivingSearch(new DrivingRoutePlanOption()
		.from(stNode).to(enNode));
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void doOrderTrackRequest() {
		final RequestParams params = new RequestParams();
		// The order id is placed in the path, e.g. id 42 gives "/mobile/location/order/42".
		String url = Settings.generateRequestUrl(String.format("/mobile/location/order/%d", mOrderResponse.getId()));
		HttpHelper.doGet(url, params, new JsonFailureHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog opened here is closed on both the failure and the success
				// path.
				setLoadingDialog();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				dismissLoadingDialog();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dismissLoadingDialog();
				OrderTrackListResponse model = new Gson().fromJson(response.toString(), OrderTrackListResponse.class);
				// Only a success state from the server moves the map; otherwise nothing changes.
				if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
					try {
						if (model.getList() != null) {
							// Only the first track item is used; get(0) on an empty list throws,
							// the empty catch swallows it, and the map stays as it was.
							OrderTrackItemResponse item = model.getList().get(0);
							if (item != null) {
								// Accuracy of 50 and direction of 0 are fixed values; only the
								// coordinates come from the track item.
								MyLocationData locData = new com.baidu.mapapi.map.MyLocationData.Builder().accuracy(50f).direction(0f).latitude(item.getLat()).longitude(item.getLon()).build();
								mBaidumap.setMyLocationData(locData);
								LatLng center = new LatLng(item.getLat(), item.getLon());
								MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(center);
								mBaidumap.animateMapStatus(u);
								mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.mark2);
								// Zoom level 12 is applied through a separate map status that sets
								// only the zoom.
								mBaidumap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(12).build()));
								// FOLLOWING mode keeps the map tied to the location data, and the
								// true flag enables direction, drawn with the mark2 marker.
								mBaidumap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker));
							}
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}
	// 定制RouteOverly
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error code other than NO_ERROR shows a toast and ends the callback.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first of the returned route lines is kept and drawn.
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			// The overlay also serves as the map's marker click listener, so clicks on its markers
			// go to it.
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			// Fits the camera to the whole route after it has been added.
			overlay.zoomToSpan();
		}

	}
	/**
	 * The remaining route callbacks are required by the listener interface; only driving searches
	 * are made here.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
	}
	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
	}
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
	}

	@Override
	public void onMapClick(LatLng latLng) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Returning false leaves POI clicks unhandled.
		return false;
	}
	@Override
	protected void onPause() {
		// MapView must get the activity lifecycle events to pause, resume and free its rendering.
		mMapView.onPause();

		super.onPause();
	}
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// The search object is destroyed along with the map when the activity ends.
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Launch helper: a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
	 * activity. The order goes under the same key that onCreate reads with getSerializableExtra.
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
}
