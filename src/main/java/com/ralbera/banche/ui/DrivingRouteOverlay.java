package com.ralbera.banche.ui;

import com.baidu.mapapi.map.BaiduMap;

/**
 * The old screens' name for the driving route overlay of ui.common.view.
 */
public class DrivingRouteOverlay extends com.ralbera.banche.ui.common.view.DrivingRouteOverlay {

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
