package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

// Stand-in for the Baidu map SDK's IndoorRouteResult (type only: the stand-in plans driving routes only).
public class IndoorRouteResult extends SearchResult {
}
