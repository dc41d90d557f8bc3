/*
 * ScrollView subclass that overrides nothing; it is made only through the constructor layout
 * inflation uses.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SpringScrollView extends ScrollView {

    public SpringScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
