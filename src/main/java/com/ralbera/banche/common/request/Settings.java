package com.ralbera.banche.common.request;

import android.text.TextUtils;

/**
 * Mutable static configuration. The hosts must be assigned before any URL is built.
 */
public class Settings {

    public static int KHHNETWORKTYPE = 12;


    public static final int LOGGING_LEVEL = 1;

    // host prefixed to the relative api paths
    public static String REQUSET_HOST;

    // host of the image addresses
    public static String IMAGE_REQUEST_HOST;

    //  预支付回调 微信
    public static String ORDER_PAY_NOTIFY_URL;
    //  保证金预支付回调 微信
    public static String DEPOSIT_PAY_NOTIFY_URL;
    //货源发布预支付回调 说明该支付类型为接单保证金支付
    public static String ORDER_PAY_DESIRE_NOTIFY_URL;

    /**
     * The url with its scheme, host and /haul prefix replaced by the system property banche.server
     * (the stand-in server, e.g. http://127.0.0.1:8080); the url as it is when the property is unset.
     */
    public static String host(String url) {
        String server = System.getProperty("banche.server");
        return TextUtils.isEmpty(server) || url == null ? url
                : url.replaceFirst("^https?://[^/]+(/haul)?", server.replaceFirst("/+$", ""));
    }

    /**
     * Returns null for a null or empty path. Otherwise it concatenates verbatim, so REQUSET_HOST
     * must be set first.
     */
    public static String generateRequestUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (url.trim().endsWith("/")) {
        }
        return REQUSET_HOST.concat(url.trim());
    }
}
