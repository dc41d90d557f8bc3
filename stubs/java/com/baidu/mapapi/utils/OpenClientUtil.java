package com.baidu.mapapi.utils;

import android.content.Context;

// Stand-in for the Baidu map SDK's "get the Baidu map app" helper: there is no app to fetch here.
public class OpenClientUtil {
    public static void getLatestBaiduMapApp(Context context) {
    }
}
