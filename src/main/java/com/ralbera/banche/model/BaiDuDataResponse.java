/*
 * One place from the map service's place search, an item of BaiDuDataListResponse's results: name,
 * address, province, and a nested LocationBean with the coordinates.
 */
package com.ralbera.banche.model;

public class BaiDuDataResponse {

    private String name;
    private String address;
    private String province;
    private LocationBean location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public LocationBean getLocation() {
        return location;
    }

    /**
     * Both coordinates are primitive doubles, so each reads 0 when never set. getLocation itself
     * returns null if no location object was filled in.
     */
    public static class LocationBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
