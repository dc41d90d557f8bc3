/*
 * Shows a date picker that starts at today and hands the chosen date to the caller's listener.
 */
package com.ralbera.banche.common.utils;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

public class DateTimePickerDialog {

    /** A date picker opened on today; days before today cannot be picked. */
    public static void showDatePickerDialog(Activity activity, DatePickerDialog.OnDateSetListener listener) {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it passes through
        // unchanged.
        DatePickerDialog dialog = new DatePickerDialog(activity, listener, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so the current moment stays above it and today
        // itself can still be picked.
        dialog.getDatePicker().setMinDate(today.getTimeInMillis() - 1000);
        dialog.show();
    }
}
