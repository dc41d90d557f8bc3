// Stand-in for Android-PickerView's TimePickerBuilder: collects the settings of a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions o;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o = new PickerOptions(context);
        o.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        o.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        o.cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        o.submitText = text;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int size) {
        o.subCalSize = size;
        return this;
    }

    /**
     * Here the size reaches only the unit labels beside the wheels, which are platform
     * NumberPickers keeping their own text size; the library sizes the wheel text with it.
     */
    public TimePickerBuilder setContentTextSize(int size) {
        o.contentSize = size;
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        o.titleSize = size;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        o.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        o.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        o.bgColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        o.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        o.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        o.titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        o.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        o.startDate = start;
        o.endDate = end;
        return this;
    }

    /** The stand-in always shows the unit labels beside the wheels. */
    public TimePickerBuilder isCenterLabel(boolean center) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        o.isDialog = dialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(o);
    }
}
