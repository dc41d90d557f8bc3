package com.baidu.mapapi.map;

// Stand-in for the Baidu map SDK's tapped point of interest (the stand-in map reports no taps).
public class MapPoi {
}
