/*
 * Adds headerHeight dp of space above adapter position 0 and dividerHeight dp below every item,
 * and paints each item's bottom gap in the colour. After the items are drawn, it paints a band of
 * that colour over the top of the list's padded area, so the band stays fixed while items scroll
 * beneath it.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A band of the given colour, headerHeight dp tall, kept at the top of the list above the first
 * item, and a dividerHeight dp gap of the same colour under every item.
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeaderHeight;
    private final int mDividerHeight;

    public StickHeaderItemDecoration(Context context, int color, int headerHeight, int dividerHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(color);
        // dp are converted to whole pixels by truncation: 10 dp at density 2.75 is 27.5 and
        // becomes 27 px.
        mHeaderHeight = (int) (headerHeight * density);
        mDividerHeight = (int) (dividerHeight * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the item at adapter position 0 gets the top offset, which leaves room for the band
        // when the list is at its top.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? mHeaderHeight : 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills exactly the bottom offset given in getItemOffsets, directly under each visible
            // child.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDividerHeight, mPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawn after the items at a fixed place, so it covers whatever scrolls under it.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(),
                parent.getPaddingTop() + mHeaderHeight, mPaint);
    }
}
