package com.baidu.mapapi.navi;

import android.content.Context;

// Stand-in for the Baidu map SDK's hand-off to the Baidu map app, which is never installed here.
public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("Baidu map app not installed");
    }

    public static void finish(Context context) {
    }
}
