// Stand-in for the Album image picker's DisplayUtils: the screen width in pixels.
package com.yanzhenjie.album.util;

import android.content.res.Resources;

public class DisplayUtils {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
