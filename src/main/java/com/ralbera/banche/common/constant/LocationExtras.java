/*
 * Gathers location-related string constants, a default zoom level of 15, and two fragments of a
 * static map request.
 */
package com.ralbera.banche.common.constant;

public interface LocationExtras {
    String CALLBACK = "callback";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String ZOOM_LEVEL = "zoom_level";
    String ADDRESS = "address";
    int DEFAULT_ZOOM_LEVEL=15;

    /**
     * Ends at the markers parameter, and the suffix below completes the request.
     */
    String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:red|label:YourPosition|";
    String STATIC_MAP_URL_2 = "&maptype=roadmap&sensor=falsexxx&format=jpg";
    String IMG_URL = "img_url";

}
