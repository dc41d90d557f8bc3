/*
 * Holds one BaiduMap and leaves the overlay list and onMarkerClick to subclasses. addToMap and
 * zoomToSpan each call getOverlayOptions afresh. A subclass that builds new options on each call
 * therefore gets separate instances for drawing and for the camera.
 */
package com.ralbera.banche.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

/**
 * Base of the map overlay helpers: a subclass describes its overlays, addToMap puts them on the
 * map and zoomToSpan moves the camera over all their points.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	protected final BaiduMap mBaiduMap;

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	public abstract List<OverlayOptions> getOverlayOptions();

	public void addToMap() {
		mBaiduMap.addOverlays(getOverlayOptions());
	}

	public void zoomToSpan() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean any = false;
		// Only marker positions and polyline points go into the bounds. Other overlay kinds are
		// ignored, and markers with a null position or polylines with a null point list are
		// skipped.
		for (OverlayOptions option : getOverlayOptions()) {
			if (option instanceof MarkerOptions && ((MarkerOptions) option).getPosition() != null) {
				builder.include(((MarkerOptions) option).getPosition());
				any = true;
			} else if (option instanceof PolylineOptions && ((PolylineOptions) option).getPoints() != null) {
				for (LatLng point : ((PolylineOptions) option).getPoints()) {
					builder.include(point);
					any = true;
				}
			}
		}
		// any stays false for an empty list or one with no usable points, and then the camera is
		// left unchanged. One marker and a three-point polyline give bounds over four points.
		if (any) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}
}
