/*
 * Plain Button subclass; its attribute-set constructor is what layout inflation calls.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MyButton extends Button {

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
