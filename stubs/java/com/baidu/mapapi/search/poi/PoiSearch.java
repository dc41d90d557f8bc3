package com.baidu.mapapi.search.poi;

// Stand-in for the Baidu map SDK's POI search (the code only creates and destroys it).
public class PoiSearch {
    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void destroy() {
    }
}
