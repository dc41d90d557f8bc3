/*
 * Decorates no calendar day: shouldDecorate returns false for every day, and decorate leaves the
 * facade it gets unchanged.
 */
package com.ralbera.banche.common.widget.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class MySelectorDecorator implements DayViewDecorator {

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return false;
    }

    @Override
    public void decorate(DayViewFacade facade) {

    }
}
