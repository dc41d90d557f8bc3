/*
 * Image view that measures itself square by handing the width spec to the parent as the height
 * spec as well.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MyImageView2 extends AppCompatImageView {
    public MyImageView2(Context context) {
        this (context, null);
    }

    public MyImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // E.g. an exact width of 300px gives an exact height spec of 300px too, so the view comes
        // out 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
