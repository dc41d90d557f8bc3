// Stand-in for Android-PickerView's BasePickerView: a dialog with a cancel / title / confirm
// bar over the picker content, shown at the bottom of the screen (centred when isDialog).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
    }

    protected abstract View createContent();

    protected abstract void onSubmit(View v);

    /**
     * Always opens a platform Dialog, built on the first call and reused after; the library shows
     * a non-dialog picker as a view added to the activity's decor view instead.
     */
    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
    }

    private Dialog build() {
        Dialog d = new Dialog(options.context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(options.cancelText, options.subCalSize, options.cancelColor);
        cancel.setOnClickListener(v -> d.dismiss());
        TextView title = text(options.titleText, options.titleSize, options.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.submitText, options.subCalSize, options.submitColor);
        submit.setOnClickListener(v -> {
            onSubmit(v);
            d.dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        root.addView(createContent());
        d.setContentView(root);
        d.setCanceledOnTouchOutside(options.outSideCancelable);
        Window w = d.getWindow();
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
        return d;
    }

    protected TextView text(String s, int sizeSp, int color) {
        TextView t = new TextView(options.context);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setText(s);
        t.setTextSize(sizeSp);
        t.setTextColor(color);
        return t;
    }
}
