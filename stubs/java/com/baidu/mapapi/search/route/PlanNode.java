package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

// Stand-in for the Baidu map SDK's route planning end point.
public class PlanNode {
    final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }
}
