package com.baidu.mapapi.search.core;

import com.baidu.mapapi.utils.DistanceUtil;

// Stand-in for the Baidu map SDK's route: here always the straight line between its two ends.
public class RouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;

    public RouteLine(RouteNode starting, RouteNode terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** Length in metres. */
    public int getDistance() {
        return (int) Math.round(DistanceUtil.getDistance(starting.getLocation(), terminal.getLocation()));
    }
}
