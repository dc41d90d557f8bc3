package com.baidu.mapapi.map;

// Stand-in for the Baidu map SDK's marker image: keeps the drawable resource id.
public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
