/*
 * Draws mCount dots along the view's vertical middle, spaced centre to centre by twice their
 * diameter. The dot at mSelection is red and the rest are light grey; both setters trigger a
 * redraw.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots: one dot per page in a centred row, the selected one in the strong colour.
 */
public class FlowIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelection;

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setSeletion(int index) {
        mSelection = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // Centres the row. At height 12 and width 100, the radius is 3 and the step 12, so 3 dots
        // start at x = (100 - 24) / 2 = 38.
        float x = (getWidth() - step * (mCount - 1)) / 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? Color.rgb(0xff, 0x34, 0x39) : Color.LTGRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, mPaint);
        }
    }
}
