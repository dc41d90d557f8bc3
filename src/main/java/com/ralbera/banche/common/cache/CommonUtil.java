/*
 * Static helpers for a random four-digit number, the formatted current time and dp/px conversion.
 */
package com.ralbera.banche.common.cache;

import android.content.Context;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共工具类
 */
public class CommonUtil {

    /**
     * 下载时使用的buffer长度
     */
    final public static int KHH_DOWNLOAD_FILE_BUF_MAX_LEN = 2048;

    /**
     * 在1000-9999生成随机数
     */
    public static int getRandom() {
        // Math.random is in [0,1), so the product plus 1000 lies in [1000,10000) and truncates to
        // 1000 through 9999; for example, 0.99999 gives 9999.
        return (int) (Math.random() * 9000 + 1000);
    }

    /**
     * 获取当前系统时间
     *
     * @return 按formatStr格式化的时间
     */
    public static String getSysDate(String formatStr) {
        // The format uses the default locale and time zone, and a new formatter is built on each
        // call.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(new Date());
    }

    /**
     * dip转pix
     */
    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            // A null context yields -1 instead of a size.
            return -1;
        }

        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }

    /**
     * px转dip
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest integer: at
        // density 2.0, 45 px gives 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }

}
