/*
 * Builds map overlay options from the DrivingRouteLine given to setData. getOverlayOptions
 * rebuilds the list from mRouteLine on each call, so a later setData changes what the next call
 * returns. The polyline has only two points, the start and terminal locations, so the route's
 * intermediate steps are not drawn. Until setData is called with a route, the list is empty.
 */
package com.ralbera.banche.ui.common.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.ralbera.banche.ui.OverlayManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws one driving route: its line, plus a marker at each end with the icons that subclasses
 * give (none by default).
 */
public class DrivingRouteOverlay extends OverlayManager {
    /**
     * Null until setData is called. It is read on every getOverlayOptions call and is never
     * cleared here.
     */
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // With no route set, the method returns an empty list instead of reading locations from
        // null.
        if (mRouteLine == null) {
            return options;
        }
        LatLng start = mRouteLine.getStarting().getLocation();
        LatLng end = mRouteLine.getTerminal().getLocation();
        // The color is ARGB, and alpha 0xAA makes the line partly transparent.
        // Arrays.asList(start, end) gives exactly two points, a straight segment between the
        // route's ends.
        options.add(new PolylineOptions().color(0xAA3377FF).width(10).points(Arrays.asList(start, end)));
        // The icon comes from the overridable getter. The markers are added after the polyline in
        // the returned list.
        options.add(new MarkerOptions().position(start).icon(getStartMarker()));
        options.add(new MarkerOptions().position(end).icon(getTerminalMarker()));
        return options;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
