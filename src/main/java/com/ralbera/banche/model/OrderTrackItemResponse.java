/*
 * One point on an order's track: a latitude and longitude with the province, city, county and
 * address at that point. It has only getters and no setters, so its fields can only be filled
 * reflectively, as by deserialization.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

public class OrderTrackItemResponse implements Serializable {

    private double lat;
    private double lon;
    private String province;
    private String city;
    private String county;
    private String address;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }
}
