/*
 * Unlike the Baidu SDK, which reports measured accuracy and a geocoded address, this stub fixes
 * radius and country and takes the address from the nearest places-table entry.
 */
package com.baidu.location;

import backend.Places;

// Stand-in for the Baidu location SDK's fix: the given point, with the address of the nearest
// place of the places table.
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final Places.Place place;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = Places.nearest(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 10f;
    }

    public String getCountry() {
        return "中国";
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getStreet() {
        return place.address;
    }

    public String getStreetNumber() {
        return "";
    }

    public String getAddrStr() {
        return getCountry() + place.province + place.city + place.district + place.address;
    }
}
