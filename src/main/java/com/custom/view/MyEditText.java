/*
 * Plain EditText subclass; layout inflation creates it through the attribute-set constructor.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
