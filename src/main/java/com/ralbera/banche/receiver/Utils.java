package com.ralbera.banche.receiver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Push helpers: reads manifest meta-data (the push api_key) and keeps the text of the last push
 * message.
 */
public class Utils {
    private static final String PREFS = "push_log";
    private static final String KEY_LOG_TEXT = "log_text";

    public static String logStringCache = "";

    /**
     * The string meta-data value under the key in the application's manifest entry, or null.
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getLogText(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOG_TEXT, "");
    }

    public static void setLogText(Context context, String text) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LOG_TEXT, text).apply();
    }
}
