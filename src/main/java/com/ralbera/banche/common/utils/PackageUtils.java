/*
 * Reads two values for the rest of the app: the installed version name from the package manager,
 * and a device id that getIMEI looks up once and then keeps in a static field for later calls.
 */
package com.ralbera.banche.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PackageUtils {
    /**
     * Null until the first getIMEI call, and a string from then on ("" when neither source gave an
     * id), so later calls return it without another lookup.
     */
    private static String sDeviceId;

    public static String getCurrrentVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get "" rather than an exception when the package cannot be found.
            return "";
        }
    }

    /**
     * The device id sent with every request: the IMEI where the system still gives it out, else
     * the ANDROID_ID. Read once per process.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        if (sDeviceId != null) {
            return sDeviceId;
        }
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // Without the phone permission the IMEI read throws; the id then comes from ANDROID_ID
            // instead.
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Storing "" rather than null keeps the cache check above working after a failed lookup.
        sDeviceId = id == null ? "" : id;
        return sDeviceId;
    }
}
