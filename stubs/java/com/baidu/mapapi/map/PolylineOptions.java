package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

// Stand-in for the Baidu map SDK's polyline description: keeps its points.
public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
