/*
 * TextView subclass with no added behaviour, made through the layout-inflation constructor.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
