// Stand-in for Android-PickerView's OptionsPickerView (one level): a wheel over the items'
// texts; moving it tells the change listener, confirm tells the select listener the index.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (options.optionsSelectChangeListener != null) {
                options.optionsSelectChangeListener.onOptionsSelectChanged(newVal, 0, 0);
            }
        });
    }

    public void setPicker(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Each item shows its String.valueOf text; the library would use getPickerViewText()
            // for items implementing IPickerViewData.
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        wheel.setDisplayedValues(texts.length > 0 ? texts : null);
        wheel.setWrapSelectorWheel(options.cyclic);
        wheel.setValue(Math.min(options.option1, wheel.getMaxValue()));
        wheel.setEnabled(texts.length > 0);
    }

    @Override
    protected View createContent() {
        return wheel;
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null && wheel.isEnabled()) {
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }
}
