package com.ralbera.banche.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.request.HttpCode;
import com.ralbera.banche.ui.R;

import java.util.regex.Pattern;

/**
 * Input checks and small text helpers. The check* methods return true when the input is NOT
 * acceptable, after toasting the given tip; callers then stop.
 */
public class StringUtils {
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;
    private static final String PROMOTION_KEY = "promotionCode=";

    public static boolean isRepsonseSuccess(int state) {
        return state == HttpCode.RESPONSE_STATE_SUCCESS;
    }

    /**
     * True for every state that is not an error (1, and positive codes such as 1004). An invalid
     * token returns false; with logoutOnInvalidToken the user is also logged out and asked to log
     * in again.
     */
    public static boolean isRepsonseSuccess(int state, Activity activity, Context context, boolean logoutOnInvalidToken) {
        if (state == HttpCode.RESPONSE_STATE_INVALID_TOKEN && logoutOnInvalidToken) {
            BancheApplication app = BancheApplication.getInstance();
            app.clearUserInfo();
            app.showDialog(R.string.invaild_token);
        }
        return state > 0;
    }

    /** An 11-digit mobile number, the form every account has. */
    public static boolean checkAccount(String account) {
        return account != null && Pattern.matches("^1\\d{10}$", account);
    }

    public static boolean checkMobile(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /** True when one of the values is empty; the string resource is toasted then. */
    public static boolean checkNull(int tipResId, String... values) {
        if (hasEmpty(values)) {
            ToastManager.showToast(tipResId);
            return true;
        }
        return false;
    }

    /** True when one of the values is empty; the tip is toasted then. */
    public static boolean checkNull(String tip, String... values) {
        if (hasEmpty(values)) {
            ToastManager.showToast(tip);
            return true;
        }
        return false;
    }

    /** True when one of the values is empty (no toast). */
    public static boolean checkNull(String[] values) {
        return hasEmpty(values);
    }

    private static boolean hasEmpty(String[] values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /** True when a password is shorter than 6 or longer than 16 characters; the tip is toasted. */
    public static boolean checkLength(int tipResId, String... values) {
        for (String value : values) {
            if (value == null || value.length() < PASSWORD_MIN || value.length() > PASSWORD_MAX) {
                ToastManager.showToast(tipResId);
                return true;
            }
        }
        return false;
    }

    /** A mainland plate number such as 京A12345 (new-energy plates have six characters after the letter). */
    public static boolean isPlaterNum(String plate) {
        return plate != null && Pattern.matches(
                "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警]$",
                plate.toUpperCase());
    }

    /** Whether a scanned QR text carries a promotion code ("...promotionCode=CODE"). */
    public static boolean hasPromotionCode(String scan) {
        return !TextUtils.isEmpty(getPromotionCode(scan));
    }

    /** The promotion code of a scanned QR text, or "" when it has none. */
    public static String getPromotionCode(String scan) {
        if (scan == null || !scan.contains(PROMOTION_KEY)) {
            return "";
        }
        String code = scan.substring(scan.indexOf(PROMOTION_KEY) + PROMOTION_KEY.length());
        int end = code.indexOf('&');
        return (end >= 0 ? code.substring(0, end) : code).trim();
    }

    /** The drawable with its bounds set, as TextView.setCompoundDrawables needs. */
    public static Drawable formatDrawable(Activity activity, int resId) {
        Drawable drawable = activity.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /** Joins the address parts, skipping empty ones and a city equal to its province. */
    public static String formatStr(String province, String city, String county, String address) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            sb.append(province);
        }
        if (!TextUtils.isEmpty(city) && !city.equals(province)) {
            sb.append(city);
        }
        if (!TextUtils.isEmpty(county)) {
            sb.append(county);
        }
        if (!TextUtils.isEmpty(address)) {
            sb.append(address);
        }
        return sb.toString();
    }

    /** The text at the given size in dp, bold if asked. */
    public static CharSequence setTextType(boolean bold, int sizeDp, String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
