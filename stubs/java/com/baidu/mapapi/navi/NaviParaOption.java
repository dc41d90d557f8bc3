package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

// Stand-in for the Baidu map SDK's navigation request for the Baidu map app (absent here, so it is not kept).
public class NaviParaOption {
    public NaviParaOption startPoint(LatLng point) {
        return this;
    }

    public NaviParaOption endPoint(LatLng point) {
        return this;
    }

    public NaviParaOption startName(String name) {
        return this;
    }

    public NaviParaOption endName(String name) {
        return this;
    }
}
