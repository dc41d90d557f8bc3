/*
 * Static helpers for input checks, small string formatting, a same-day and afternoon test, and fee
 * arithmetic for order and valuation screens. Each check shows a toast through
 * ToastManager.showToast and returns true when the value is rejected, so true means "stop". Most
 * fee methods read prices from a ValuationResponse or an OrderResponse and add optional extras.
 * They subtract a route or order discount where the preferential day count is positive, then round
 * half up to one decimal and return a "%.1f" string. getFreight, getTotalCost2 and the
 * seven-argument getTotalCost and getTotalCostForDriver each call getFapiao and parse its string
 * back to a double. Date parsing uses one SimpleDateFormat per thread, held in the DateLocal
 * ThreadLocal.
 */
package com.ralbera.banche.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralbera.banche.common.constant.OrderConstants;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.ValuationResponse;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PubResourceStrCompare {

    /**
     * 将一些格式解析与格式化非线程安全的方法换成ThreadLocal包含的线程安全的方法
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

    /**
     * 验证输入值  获取焦点是不能为空或者空字符串
     */
    public static boolean checkNull(String text, int errorId) {
        // Returns true after showing the errorId toast when text is null or empty; false means the
        // value passed.
        boolean result = false;
        try {
            if (TextUtils.isEmpty(text)) {
                ToastManager.showToast(errorId);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;

    }

    /**
     * 验证输入值  获取焦点是不能为空或者空字符串
     */
    public static boolean checkNullOrZero(String text, int errorId) {
        boolean result = false;
        try {
            // Null and empty are caught first, so parseInt never sees them; text that parses to
            // zero, such as "00", is also rejected, while non-integer text such as "1.5" makes
            // parseInt throw and lands in the catch, which returns false without a toast.
            if (TextUtils.isEmpty(text) || text.equals("0") || Integer.parseInt(text) == 0) {
                ToastManager.showToast(errorId);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;

    }

    /**
     * 公传参数验证
     */
    public static boolean checkNull(String text1, String text2, int errorId) {
        boolean result = false;
        // Rejects when either string is empty, unlike the two-argument overload below, which needs
        // both empty and shows no toast.
        if (TextUtils.isEmpty(text1) || TextUtils.isEmpty(text2)) {
            ToastManager.showToast(errorId);
            result = true;
        }
        return result;
    }

    /**
     * 公传参数验证
     */
    public static boolean checkNull(String text1, String text2) {
        boolean result = false;
        // True only when both strings are null or empty; no toast is shown, so the caller decides
        // what to report.
        if (TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2)) {
            result = true;
        }
        return result;
    }

    /**
     * 公传参数验证
     */
    public static boolean checkNull(double text1, double text2, int errorId) {
        boolean result = false;
        // Zero and negative values both count as missing, so a price of 0.0 is rejected like an
        // absent one.
        if (text1 <= 0 || text2 <= 0) {
            ToastManager.showToast(errorId);
            result = true;
        }
        return result;
    }

    /**
     * 验证输入的所有值    获取焦点是不能为空或者空字符串
     */
    public static boolean checkNull(int text, int errorId) {
        boolean result = false;
        // Any value of zero or below is treated as not entered.
        if (text <= 0) {
            ToastManager.showToast(errorId);
            result = true;
        }
        return result;

    }

    /**
     * @Description 判断值input(judege为true时先加100)是否大于参数值flag, 大于时提示
     * @return boolean
     */
    public static boolean compare(double input, double flag, int errorId, boolean judege) {
        boolean result = false;
        // With judege true, 100 is added before comparing: input 50 and flag 120 give 150 > 120,
        // so the toast shows and true is returned; with judege false the same values give 50 >
        // 120, false.
        if (judege) {
            if ((input + 100) > flag) {
                ToastManager.showToast(errorId);
                result = true;
            }
        } else {
            if (input > flag) {
                ToastManager.showToast(errorId);
                result = true;
            }
        }

        return result;
    }

    /**
     * @Description 判断值input(judege为true时先加100)是否大于参数值flag, 大于时提示
     * @return boolean
     */
    public static boolean compare(long input, long flag, int errorId, boolean judege) {
        boolean result = false;
        if (judege) {
            // Same rule in long arithmetic: input 30, flag 100 and judege true give 130 > 100,
            // true; judege false gives false.
            if ((input + 100) > flag) {
                ToastManager.showToast(errorId);
                result = true;
            }
        } else {
            if (input > flag) {
                ToastManager.showToast(errorId);
                result = true;
            }
        }

        return result;
    }

    /**
     * 返回该值
     */
    public static String checkReturn(String text) {
        // Maps null to "" so the result can be shown or concatenated without a null check.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * 获取当前时间
     */
    private static String getTime() {
        // Builds the same "yyyy-MM-dd HH:mm:ss" pattern that getDateFormat parses in isToday, but
        // uses the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 判断是否上下午
     */
    public static boolean isAmOrPm() {
        boolean result = false;
        Calendar calendar = Calendar.getInstance();
        try {
            // The current time is passed to isToday; when it holds, the result depends only on the
            // hour, true just for HOUR_OF_DAY 13 to 23, so 12:30 counts as false.
            result = PubResourceStrCompare.isToday(PubResourceStrCompare.getTime());
            if (result) {
                // The hour comes from the Calendar taken before the time string was built.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                result = hour > 12;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 判断是否是今天
     * 描述   用一年中的哪天判断，如果跨年就不准，1月1日与12月31日只差1天，如果还考虑跨年得到的天数相减差为364，显然是不对的
     *
     * @param selectTime
     * @return
     * @throws ParseException
     */
    private static boolean isToday(String selectTime) throws ParseException {
        boolean result = false;

        // Year and day of year are both compared, so 31 December and 1 January of the next year
        // are not treated as the same day.
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        final Calendar select = Calendar.getInstance();
        // Parsing uses the calling thread's own formatter; a string that does not fit the pattern
        // makes parse throw ParseException to the caller.
        select.setTime(PubResourceStrCompare.getDateFormat().parse(selectTime));
        // 比较年份
        if (select.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // 比较天
            int diffDay = select.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 将两段内容拼接在全角括号中
     */
    public static String contentFormat(Object... p) {
        // The array p fills two %s slots, so at least two arguments are needed, or String.format
        // throws MissingFormatArgumentException; ("A", "B") gives A and B four spaces apart inside
        // full-width parentheses.
        return String.format(Locale.getDefault(), "\uFF08%s    %s\uFF09", p);
    }

    /**
     * 将两个拼接得到一个
     */
    public static String contentFormat1(String format, Object value) {
        // The caller's pattern is applied to one value in the default locale, so number formatting
        // follows the device setting.
        return String.format(Locale.getDefault(), format, value);
    }

    private static SimpleDateFormat getDateFormat() {
        // The formatter is created lazily on a thread's first call and reused by that thread
        // afterwards, since SimpleDateFormat holds mutable state.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return DateLocal.get();
    }


    /*
  返回比较后的车型
   */
    public static long checkCar(String carLong, boolean hold) {
        // Empty input yields 0; values below 100 pass through unchanged, and values of 100 or more
        // are shifted by 100: "150" gives 250 with hold true and 50 with hold false. Non-numeric
        // text makes parseLong throw NumberFormatException.
        if (TextUtils.isEmpty(carLong)) {
            return 0;
        }
        if (Long.parseLong(carLong) < 100) {
            return Long.parseLong(carLong);
        } else {
            return hold ? (Long.parseLong(carLong) + 100) : (Long.parseLong(carLong) - 100);
        }
    }

    /**
     * @return String
     * @Description 计算发票金额：费用乘以开票比率
     */
    public static String getFapiao(String type, ValuationResponse valuaBean, String flag, boolean isSelec, double baFee, boolean isSelectBlue) {
        // Invoice amount for a valuation. The base price is the single basic price when type
        // equals OrderConstants.types[1]; otherwise it is the return basic price. Red envelopes
        // are added, and the car validation price when isSelec is true. The route's preferential
        // price is subtracted and the special price is added for the five listed flags. The sum is
        // then multiplied by the invoice rate.
        double requestKm;
        double myFee = 0;
        long longDistance;
        if (type.equals(OrderConstants.types[1])) {
            longDistance = valuaBean.getSingleBasicPrice();
        } else {
            longDistance = valuaBean.getReturnBasicPrice();
        }

        // isSelectBlue changes only the non-single route, which switches to the blue return price;
        // a single route keeps the single basic price either way.
        if (isSelectBlue) {
            if (type.equals(OrderConstants.types[1])) {
                requestKm = valuaBean.getSingleBasicPrice();
            } else {
                requestKm = valuaBean.getBlueReturnBasicPrice();
            }
        } else {
            requestKm = longDistance;
        }
        double redenvelopes = valuaBean.getRedenvelopes();

        // The 0L branch is widened to double, so an unselected check adds 0.0.
        myFee = requestKm + redenvelopes + ((isSelec) ? valuaBean.getValidateTheCarPrice() : 0L);

        if (valuaBean.getPreferentialDay() > 0) {
            if (type.equals(OrderConstants.types[1])) {
                myFee = myFee - valuaBean.getSinglePreferentialPrice();
            } else {
                myFee = myFee - valuaBean.getReturnPreferentialPrice();
            }
        }

        // Only the five listed flag strings add the special price; any other value, including "",
        // leaves the fee unchanged, and a null flag makes the switch throw NullPointerException.
        switch (flag) {
            case "5\u5428\u677f":
            case "3\u5428\u7bb1\u5f0f":
            case "\u5e73\u53f0\u7bb1\u8f66":
            case "5\u5428\u7bb1\u5f0f":
            case "8\u5428\u677f":
                myFee = myFee + valuaBean.getSelectSpecialPrice();
                break;
            default:
                break;
        }
        // The valuation's own rate is used when positive, otherwise baFee: a base of 1000 with
        // rate 0.06 gives 60.0.
        if (valuaBean.getInvoiceRate() > 0) {
            myFee = myFee * valuaBean.getInvoiceRate();
        } else {
            myFee = myFee * baFee;
        }

        // new BigDecimal(double) keeps the exact binary value, so 0.25 rounds half up to 0.3, but
        // 0.15, stored just below, rounds to 0.1.
        BigDecimal b = new BigDecimal(myFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        // %.1f uses the default locale, which decides the decimal separator in the returned text.
        return String.format("%.1f", f3);
    }


    /**
     * @return String
     * @Description 获取运费的值
     */
    public static String getFreight(String type, ValuationResponse valuaBean, String flag, boolean isSelec, boolean jiafapiao, double baFee, boolean isSelectBlue) {
        // Freight without red envelopes, car validation or discount: the route base price plus the
        // special price for the listed flags, plus the rounded invoice amount when jiafapiao is
        // true.
        double requestKm;
        double myFee = 0;
        long longDistance;
        if (type.equals(OrderConstants.types[1])) {
            longDistance = valuaBean.getSingleBasicPrice();
        } else {
            longDistance = valuaBean.getReturnBasicPrice();
        }

        if (isSelectBlue) {
            if (type.equals(OrderConstants.types[1])) {
                requestKm = valuaBean.getSingleBasicPrice();
            } else {
                requestKm = valuaBean.getBlueReturnBasicPrice();
            }
        } else {
            requestKm = longDistance;
        }

        // A non-empty flag from the valuation replaces the caller's flag, and that replaced value
        // is also what getFapiao receives below.
        if (!valuaBean.getFlag().isEmpty()) {
            flag = valuaBean.getFlag();
            switch (flag) {
                case "5\u5428\u677f":
                case "3\u5428\u7bb1\u5f0f":
                case "\u5e73\u53f0\u7bb1\u8f66":
                case "5\u5428\u7bb1\u5f0f":
                case "8\u5428\u677f":
                    requestKm = requestKm + valuaBean.getSelectSpecialPrice();
                    break;
                default:
                    break;
            }
        } else {
            switch (flag) {
                case "5\u5428\u677f":
                case "3\u5428\u7bb1\u5f0f":
                case "\u5e73\u53f0\u7bb1\u8f66":
                case "5\u5428\u7bb1\u5f0f":
                case "8\u5428\u677f":
                    requestKm = requestKm + valuaBean.getSelectSpecialPrice();
                    break;
                default:
                    break;
            }
        }
        if (jiafapiao) {
            String fapiao = getFapiao(type, valuaBean, flag, isSelec, baFee, isSelectBlue);
            // The invoice comes back as a one-decimal string and is parsed again: base 800 with
            // "48.0" gives 848.0.
            myFee = requestKm + Double.parseDouble(fapiao);
        } else {
            myFee = requestKm;
        }
        BigDecimal b = new BigDecimal(myFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.1f", f3);
    }

    /**
     * @Description 获取总费用
     */
    public static String getTotalCost2(String type, ValuationResponse valuaBean, String flag, boolean isSelec, boolean isSelectEarnest, long selectEarnest, boolean jiafapiao, double baFee, boolean isSelectBlue) {
        // Customer total: base price, red envelopes, optional car validation and the special price
        // for the listed flags, minus the route discount, plus the invoice and the earnest when
        // each is selected.
        double requestKm;
        double myFee = 0;
        long longDistance;
        if (type.equals(OrderConstants.types[1])) {
            longDistance = valuaBean.getSingleBasicPrice();
        } else {
            longDistance = valuaBean.getReturnBasicPrice();
        }
        if (isSelectBlue) {
            if (type.equals(OrderConstants.types[1])) {
                requestKm = valuaBean.getSingleBasicPrice();
            } else {
                requestKm = valuaBean.getBlueReturnBasicPrice();
            }
        } else {
            requestKm = longDistance;
        }
        double redenvelopes = valuaBean.getRedenvelopes();

        myFee = requestKm + redenvelopes + ((isSelec) ? valuaBean.getValidateTheCarPrice() : 0L);

        // As in getFreight, the valuation's flag, when set, overrides the caller's, both here and
        // in the getFapiao call.
        if (!valuaBean.getFlag().isEmpty()) {
            flag = valuaBean.getFlag();
            switch (flag) {
                case "5\u5428\u677f":
                case "3\u5428\u7bb1\u5f0f":
                case "\u5e73\u53f0\u7bb1\u8f66":
                case "5\u5428\u7bb1\u5f0f":
                case "8\u5428\u677f":
                    myFee = myFee + valuaBean.getSelectSpecialPrice();
                    break;
                default:
                    break;
            }
        } else {
            switch (flag) {
                case "5\u5428\u677f":
                case "3\u5428\u7bb1\u5f0f":
                case "\u5e73\u53f0\u7bb1\u8f66":
                case "5\u5428\u7bb1\u5f0f":
                case "8\u5428\u677f":
                    myFee = myFee + valuaBean.getSelectSpecialPrice();
                    break;
                default:
                    break;
            }
        }

        if (valuaBean.getPreferentialDay() > 0) {
            if (type.equals(OrderConstants.types[1])) {
                myFee = myFee - valuaBean.getSinglePreferentialPrice();
            } else {
                myFee = myFee - valuaBean.getReturnPreferentialPrice();
            }
        }

        if (jiafapiao) {
            String fapiao = getFapiao(type, valuaBean, flag, isSelec, baFee, isSelectBlue);
            // getFapiao recomputes the same items from the same inputs, so the invoice is based on
            // the total before the earnest.
            myFee = myFee + Double.parseDouble(fapiao);
        }

        if (isSelectEarnest) {
            // The earnest is added last and stays outside the invoice base.
            myFee = myFee + selectEarnest;
        }
        BigDecimal b = new BigDecimal(myFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.1f", f3);
    }


    /**
     * 计算基本运费
     *
     * @param jiafapiao 为true时不扣除优惠费用
     * @return
     */
    public static String getFreight2(boolean jiafapiao, OrderResponse ordersDetails, String type) {
        // Freight from a saved order: basic freight, plus the special trailer fee for the five
        // listed type strings, minus the preferential fee only when jiafapiao is false, plus the
        // stored invoice fee.
        double myFee = 0.0;

        myFee = ordersDetails.getBasicFreight();

        switch (type) {
            case "5\u5428\u677f":
            case "3\u5428\u7bb1\u5f0f":
            case "\u5e73\u53f0\u7bb1\u8f66":
            case "5\u5428\u7bb1\u5f0f":
            case "8\u5428\u677f":
                myFee = myFee + ordersDetails.getSpecialTrailerFee();
                break;
            default:
                break;
        }

        if (ordersDetails.getPreferentialDay() > 0 && !jiafapiao) {
            myFee = myFee - ordersDetails.getPreferentialFee();
        }
        // The invoice fee is taken as stored on the order; no rate is applied here.
        if (ordersDetails.getInvoiceFee() > 0) {
            myFee = myFee + ordersDetails.getInvoiceFee();
        }
        BigDecimal b = new BigDecimal(myFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.1f", f3);
    }

    /***
     * 计算基本运费
     *
     * @param jiafapiao 为true时不扣除优惠费用
     * @param type 类型
     * @return String result  运费
     */
    public static String getFreight3(boolean jiafapiao, OrderResponse ordersDetails, String type) {
        double myFee = 0.0;

        // Unlike getFreight2, red envelopes are included, and the car validation price counts when
        // the order itself needs checking.
        myFee = ordersDetails.getBasicFreight() + ordersDetails.getRedEnvelopesFee() + ((ordersDetails.isNeedCarChecking()) ? ordersDetails.getValidateTheCarPrice() : 0d);

        switch (type) {
            case "5\u5428\u677f":
            case "3\u5428\u7bb1\u5f0f":
            case "\u5e73\u53f0\u7bb1\u8f66":
            case "5\u5428\u7bb1\u5f0f":
            case "8\u5428\u677f":
                myFee = myFee + ordersDetails.getSpecialTrailerFee();
                break;
            default:
                break;
        }

        if (ordersDetails.getPreferentialDay() > 0 && !jiafapiao) {
            myFee = myFee - ordersDetails.getPreferentialFee();
        }

        if (ordersDetails.isBuyInsurance()) {
            // The premium is added only when insurance was bought, and a non-positive premium adds
            // nothing.
            myFee += (ordersDetails.getPremium() > 0 ? ordersDetails.getPremium() : 0);
        }

        if (ordersDetails.getInvoiceFee() > 0) {
            myFee = myFee + ordersDetails.getInvoiceFee();
        }
        BigDecimal b = new BigDecimal(myFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.1f", f3);
    }

    /**
     * @Description 获取总费用
     */
    public static String getTotalCost3(OrderResponse ordersDetails, String type, boolean isSelec, boolean isSelectEarnest, long selectEarnest) {
        double myFee = 0.0;

        // Here isSelec, not the order's own flag, decides whether the validation price counts.
        myFee = ordersDetails.getBasicFreight() + ordersDetails.getRedEnvelopesFee() + ((isSelec) ? ordersDetails.getValidateTheCarPrice() : 0d);

        switch (type) {
            case "5\u5428\u677f":
            case "3\u5428\u7bb1\u5f0f":
            case "\u5e73\u53f0\u7bb1\u8f66":
            case "5\u5428\u7bb1\u5f0f":
            case "8\u5428\u677f":
                myFee = myFee + ordersDetails.getSpecialTrailerFee();
                break;
            default:
                break;
        }

        // The discount is subtracted whenever the day count is positive, with no jiafapiao switch
        // as in getFreight2.
        if (ordersDetails.getPreferentialDay() > 0) {
            myFee = myFee - ordersDetails.getPreferentialFee();
        }

        if (isSelectEarnest) {
            myFee = myFee + selectEarnest;
        }
        if (ordersDetails.getInvoiceFee() > 0) {
            myFee = myFee + ordersDetails.getInvoiceFee();
        }
        BigDecimal b = new BigDecimal(myFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.1f", f3);
    }

    /**
     * @Description 获取总费用
     */
    public static String getTotalCost3ForDriver(OrderResponse ordersDetails, String type, boolean isSelec, boolean isSelectEarnest, long selectEarnest) {
        double myFee = 0.0;

        // Same sum as getTotalCost3 up to the invoice fee, then the order's earnest is taken off.
        myFee = ordersDetails.getBasicFreight() + ordersDetails.getRedEnvelopesFee() + ((isSelec) ? ordersDetails.getValidateTheCarPrice() : 0d);

        switch (type) {
            case "5\u5428\u677f":
            case "3\u5428\u7bb1\u5f0f":
            case "\u5e73\u53f0\u7bb1\u8f66":
            case "5\u5428\u7bb1\u5f0f":
            case "8\u5428\u677f":
                myFee = myFee + ordersDetails.getSpecialTrailerFee();
                break;
            default:
                break;
        }

        if (ordersDetails.getPreferentialDay() > 0) {
            myFee = myFee - ordersDetails.getPreferentialFee();
        }

        if (isSelectEarnest) {
            myFee = myFee + selectEarnest;
        }
        if (ordersDetails.getInvoiceFee() > 0) {
            myFee = myFee + ordersDetails.getInvoiceFee();
        }
        if (ordersDetails.getEarnest() > 0) {
            // Total 1200 with earnest 200 gives 1000.0; a zero earnest leaves the total unchanged.
            myFee = myFee - ordersDetails.getEarnest();
        }
        BigDecimal b = new BigDecimal(myFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.1f", f3);
    }

    /**
     * @return String
     * @Description 获取总费用
     */
    public static String getTotalCost(String type, ValuationResponse valuaBean, String flag, boolean isSelec, boolean jiafapiao, double baFee, boolean isSelectBlue) {
        // Same items as getTotalCost2 except that the caller's flag is always used and no earnest
        // is added.
        double requestKm;
        double myFee = 0;
        long longDistance;
        if (type.equals(OrderConstants.types[1])) {
            longDistance = valuaBean.getSingleBasicPrice();
        } else {
            longDistance = valuaBean.getReturnBasicPrice();
        }
        if (isSelectBlue) {
            if (type.equals(OrderConstants.types[1])) {
                requestKm = valuaBean.getSingleBasicPrice();
            } else {
                requestKm = valuaBean.getBlueReturnBasicPrice();
            }
        } else {
            requestKm = longDistance;
        }
        double redenvelopes = valuaBean.getRedenvelopes();

        myFee = requestKm + redenvelopes + ((isSelec) ? valuaBean.getValidateTheCarPrice() : 0L);

        switch (flag) {
            case "5\u5428\u677f":
            case "3\u5428\u7bb1\u5f0f":
            case "\u5e73\u53f0\u7bb1\u8f66":
            case "5\u5428\u7bb1\u5f0f":
            case "8\u5428\u677f":
                myFee = myFee + valuaBean.getSelectSpecialPrice();
                break;
            default:
                break;
        }

        if (valuaBean.getPreferentialDay() > 0) {
            if (type.equals(OrderConstants.types[1])) {
                myFee = myFee - valuaBean.getSinglePreferentialPrice();
            } else {
                myFee = myFee - valuaBean.getReturnPreferentialPrice();
            }
        }

        if (jiafapiao) {
            String fapiao = getFapiao(type, valuaBean, flag, isSelec, baFee, isSelectBlue);
            myFee = myFee + Double.parseDouble(fapiao);
        }

        BigDecimal b = new BigDecimal(myFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.1f", f3);
    }

    /**
     * @return String
     * @Description 获取司机端总费用（扣除订金）
     */
    public static String getTotalCostForDriver(String type, ValuationResponse valuaBean, String flag, boolean isSelec, boolean jiafapiao, double baFee, boolean isSelectBlue) {
        // Driver-side total: like the seven-argument getTotalCost, but the valuation's earnest is
        // subtracted.
        double requestKm;
        double myFee = 0;
        long longDistance;
        if (type.equals(OrderConstants.types[1])) {
            longDistance = valuaBean.getSingleBasicPrice();
        } else {
            longDistance = valuaBean.getReturnBasicPrice();
        }
        if (isSelectBlue) {
            if (type.equals(OrderConstants.types[1])) {
                requestKm = valuaBean.getSingleBasicPrice();
            } else {
                requestKm = valuaBean.getBlueReturnBasicPrice();
            }
        } else {
            requestKm = longDistance;
        }
        double redenvelopes = valuaBean.getRedenvelopes();

        myFee = requestKm + redenvelopes + ((isSelec) ? valuaBean.getValidateTheCarPrice() : 0L);

        switch (flag) {
            case "5\u5428\u677f":
            case "3\u5428\u7bb1\u5f0f":
            case "\u5e73\u53f0\u7bb1\u8f66":
            case "5\u5428\u7bb1\u5f0f":
            case "8\u5428\u677f":
                myFee = myFee + valuaBean.getSelectSpecialPrice();
                break;
            default:
                break;
        }

        if (valuaBean.getPreferentialDay() > 0) {
            if (type.equals(OrderConstants.types[1])) {
                myFee = myFee - valuaBean.getSinglePreferentialPrice();
            } else {
                myFee = myFee - valuaBean.getReturnPreferentialPrice();
            }
        }

        if (valuaBean.getEarnest() > 0) {
            // The earnest is subtracted before the invoice is added, and getFapiao computes the
            // invoice without that subtraction.
            myFee = myFee - valuaBean.getEarnest();
        }

        if (jiafapiao) {
            String fapiao = getFapiao(type, valuaBean, flag, isSelec, baFee, isSelectBlue);
            myFee = myFee + Double.parseDouble(fapiao);
        }

        BigDecimal b = new BigDecimal(myFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.1f", f3);
    }

    /**
     * 获取总费用
     */
    public static String getTotalCost(String type, ValuationResponse valuaBean, String flag, boolean isSelec, boolean isSelectBlue) {
        // No invoice and no earnest: the sum ends after the route discount.
        double requestKm;
        double myFee = 0;
        long longDistance;
        if (type.equals(OrderConstants.types[1])) {
            longDistance = valuaBean.getSingleBasicPrice();
        } else {
            longDistance = valuaBean.getReturnBasicPrice();
        }
        if (isSelectBlue) {
            if (type.equals(OrderConstants.types[1])) {
                requestKm = valuaBean.getSingleBasicPrice();
            } else {
                requestKm = valuaBean.getBlueReturnBasicPrice();
            }
        } else {
            requestKm = longDistance;
        }
        double redenvelopes = valuaBean.getRedenvelopes();

        myFee = requestKm + redenvelopes + ((isSelec) ? valuaBean.getValidateTheCarPrice() : 0L);

        switch (flag) {
            case "5\u5428\u677f":
            case "3\u5428\u7bb1\u5f0f":
            case "\u5e73\u53f0\u7bb1\u8f66":
            case "5\u5428\u7bb1\u5f0f":
            case "8\u5428\u677f":
                myFee = myFee + valuaBean.getSelectSpecialPrice();
                break;
            default:
                break;
        }

        if (valuaBean.getPreferentialDay() > 0) {
            if (type.equals(OrderConstants.types[1])) {
                myFee = myFee - valuaBean.getSinglePreferentialPrice();
            } else {
                myFee = myFee - valuaBean.getReturnPreferentialPrice();
            }
        }

        BigDecimal b = new BigDecimal(myFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.1f", f3);
    }

    /**
     * 获取红包
     */
    public static String getRedenvelopes(double fee, double requestKm, double flag) {
        // The gap between requestKm and flag is divided by 1.04, then a positive fee is added:
        // requestKm 1144, flag 104 and fee 0 give 1000.0.
        double mFee = (requestKm - flag) / 1.04;
        if (fee > 0) {
            mFee = mFee + fee;
        }
        BigDecimal b = new BigDecimal(mFee);
        double f3 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.1f", f3);
    }

    /**
     * @Description 按输入金额与各项费用合计的差额调整服务端金额
     */
    public static String checkResult(double editTextContentServer, double editText, double distance, ValuationResponse av) {
        // 有优惠天数时先扣除对应线路的优惠价
       if (av.getPreferentialDay() > 0) {
            // The route comes from av.getRouteType(), not from a parameter, to pick the single or
            // return discount.
            if (av.getRouteType().equals(OrderConstants.types[1])) {
                distance = distance - av.getSinglePreferentialPrice();
            } else {
                distance = distance - av.getReturnPreferentialPrice();
            }
        }

        // v is what the entered total should equal: discounted distance plus the current server
        // amount, the minimum premium, and the validation price when checking is on. The server
        // amount absorbs the whole gap. With distance 900, server 100, premium 20 and no check, v
        // is 1020; an entry of 1050 gives 130.0 and 1000 gives 80.0.
        double v = distance + editTextContentServer;

        double minPremium = av.getMinPremium();
        v += minPremium;
        if (av.isCheckCar()) {
            double validateTheCarPrice = av.getValidateTheCarPrice();
            v += validateTheCarPrice;
        }
        if (editText > v) {
            editTextContentServer = new BigDecimal(editTextContentServer + (editText - v)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        if (editText < v) {
            editTextContentServer = new BigDecimal(editTextContentServer - (v - editText)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        // When editText equals v, the server amount is only formatted, with no BigDecimal rounding
        // step.
        return String.format("%.1f", editTextContentServer);
    }

    /**
     * Loads the animation resource and keeps the view in its end state through setFillAfter; sign
     * 1 and sign 2 do the same, and only those two load anything.
     */
    public static void startAnim(View view, Activity activity, int drawable, int sign) {
        Animation hideAnim = null;

        switch (sign) {
            case 1:
                hideAnim = AnimationUtils.loadAnimation(activity, drawable);
                hideAnim.setFillAfter(true);
                break;

            case 2:
                hideAnim = AnimationUtils.loadAnimation(activity, drawable);
                hideAnim.setFillAfter(true);
                break;

            default:
                break;
        }

        view.startAnimation(hideAnim);
    }
}
