// Stand-in for Android-PickerView's OptionsPickerBuilder: collects the settings of an
// OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions o;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        o = new PickerOptions(context);
        o.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        o.optionsSelectChangeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        o.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        o.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        o.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int size) {
        o.subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        o.titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        o.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        o.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        o.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        o.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        o.titleBgColor = color;
        return this;
    }

    /** The stand-in's wheel is a platform NumberPicker, which keeps its own text size. */
    public OptionsPickerBuilder setContentTextSize(int size) {
        return this;
    }

    /** The one-level stand-in shows no unit labels. */
    public OptionsPickerBuilder isCenterLabel(boolean center) {
        return this;
    }

    /**
     * Only the first flag is kept, since there is one wheel here; the library makes each of its
     * three levels cyclic on its own.
     */
    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        o.cyclic = cyclic1;
        return this;
    }

    /**
     * Only option1 is kept; the library also preselects the second and third levels.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        o.option1 = option1;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        o.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean dialog) {
        o.isDialog = dialog;
        return this;
    }

    /** Only the second and third levels would be reset; the stand-in has one level. */
    public OptionsPickerBuilder isRestoreItem(boolean restore) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(o);
    }
}
