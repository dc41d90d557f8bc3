package com.ralbera.banche;

import com.ralbera.banche.ui.BuildConfig;

/**
 * App-wide switches. isDebug picks the staging servers (see BancheApplication.initNetworkUrl and
 * RetrofitManager); it follows the build type, so a release build talks to the production hosts.
 */
public class MyAppConfig {
    public static boolean isDebug = BuildConfig.DEBUG;
    /** Set once an order or desire detail screen has loaded its data. */
    public static boolean isDetail = false;
    /** JPEG quality (0-100) of the photos compressed before upload. */
    public static int picZip = 60;
}
