package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

// Stand-in for the Baidu map SDK's driving route (the straight line between the two ends).
public class DrivingRouteLine extends RouteLine {
    DrivingRouteLine(RouteNode starting, RouteNode terminal) {
        super(starting, terminal);
    }
}
