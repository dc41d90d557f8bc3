package com.custom.view;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the activity's density so that the shorter screen side measures
 * DESIGN_WIDTH_DP, the width the layouts are drawn for. On a 360dp-wide screen nothing changes.
 * The configuration gets the same densityDpi, so a later updateConfiguration keeps the scale.
 */
public class ViewAdaptation {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void InitDisplayMetrics(Activity activity, int appNameRes) {
        Resources res = activity.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        int dpi = (int) (DisplayMetrics.DENSITY_DEFAULT * Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH_DP);
        if (dpi <= 0) {
            return;
        }
        float fontRatio = dm.scaledDensity / dm.density;
        dm.densityDpi = dpi;
        dm.density = dpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        dm.scaledDensity = dm.density * fontRatio;
        res.getConfiguration().densityDpi = dpi;
    }
}
