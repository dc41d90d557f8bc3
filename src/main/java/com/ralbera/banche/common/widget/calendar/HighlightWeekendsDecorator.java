/*
 * Marks days that fall on a Saturday or Sunday by tinting their text red. shouldDecorate copies
 * each CalendarDay into one reused Calendar to read its weekday, and decorate adds a red
 * foreground span to every day it accepted.
 */
package com.ralbera.banche.common.widget.calendar;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * Shows Saturdays and Sundays in red.
 */
public class HighlightWeekendsDecorator implements DayViewDecorator {
    /**
     * One Calendar serves every check. copyTo overwrites its date on each call, so no Calendar is
     * created per day.
     */
    private final Calendar calendar = Calendar.getInstance();

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        day.copyTo(calendar);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.RED));
    }
}
