package com.ralbera.banche.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the device time zone. Server dates are epoch milliseconds; a loading time is
 * a day plus a half day, the half coming from the AM/PM of the due time.
 */
public class DateUtils {

    public static String getCurrentDate(String pattern) {
        return longToStr(pattern, System.currentTimeMillis());
    }

    public static String longToStr(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** "yyyy-MM-dd 上午/下午" of a due date and due time; "" when the date is not set. */
    public static String getDaGaiTime(long dueDate, long dueTime) {
        if (dueDate == 0) {
            return "";
        }
        return longToStr("yyyy-MM-dd", dueDate) + halfDay(dueTime == 0 ? dueDate : dueTime);
    }

    /** "yyyy-MM-dd 上午/下午" of one timestamp; "" when it is not set. */
    public static String longToStrDaGai(long millis) {
        if (millis == 0) {
            return "";
        }
        return longToStr("yyyy-MM-dd", millis) + halfDay(millis);
    }

    private static String halfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.AM_PM) == Calendar.AM ? " 上午" : " 下午";
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not match. */
    public static Date toDate(String text) {
        return parse("yyyy-MM-dd HH:mm:ss", text);
    }

    /** Parses "yyyy-MM-dd", the form getDateString3 writes; null when the text does not match. */
    public static Date toDateFormat(String text) {
        return parse("yyyy-MM-dd", text);
    }

    public static String getDateString3(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static Date parse(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
