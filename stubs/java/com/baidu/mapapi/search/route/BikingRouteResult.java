package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

// Stand-in for the Baidu map SDK's BikingRouteResult (type only: the stand-in plans driving routes only).
public class BikingRouteResult extends SearchResult {
}
