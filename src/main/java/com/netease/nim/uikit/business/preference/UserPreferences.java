package com.netease.nim.uikit.business.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbera.banche.common.app.BancheApplication;

/**
 * Read-only view of the app's user settings (the "config" file that
 * com.ralbera.banche.common.preference.UserPreferences writes), for the UIKit screens.
 */
public class UserPreferences {
    private static final String PREF_NAME = "config";

    private static SharedPreferences prefs() {
        return BancheApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return prefs().getString("token", null);
    }

    /** The number of the order whose chat is open. */
    public static String getOrderId() {
        return prefs().getString("orderNo", null);
    }
}
