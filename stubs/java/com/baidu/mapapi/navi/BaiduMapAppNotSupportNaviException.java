package com.baidu.mapapi.navi;

// Stand-in for the Baidu map SDK's "Baidu map app missing or too old" error.
public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
