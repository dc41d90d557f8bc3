/*
 * Draws divider strips around RecyclerView items from a drawable resource and reserves room for
 * them through item offsets. onDraw paints one strip below each attached child and one to its
 * right. getItemOffsets makes space at the bottom of each item and, depending on the parent's
 * child count, on its right as well.
 */
package com.ralbera.banche.common.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralbera.banche.ui.R;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Loaded once in the constructor; its intrinsic width and height size both the drawn strips
     * and the reserved offsets.
     */
    private Drawable mDivider;

    public MyItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.itemdecoration);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the item views are drawn, so wherever a strip overlaps a child, the
        // child covers it.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The vertical strip covers the child's full height including top and bottom margins.
            // It begins just past the right margin and is as wide as the drawable's intrinsic
            // width.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The horizontal strip spans the child's width with both side margins and starts below
            // the bottom margin. Its height is the drawable's minimum height, not its intrinsic
            // height.
            final int left = child.getLeft() - params.leftMargin;
            final int top = child.getBottom() + params.bottomMargin;
            final int right = child.getRight() + params.rightMargin;

            final int bottom = top + mDivider.getMinimumHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The test uses the number of children currently attached to the parent, not this view's
        // position. With 6 children, 6 % 3 == 0 and only a bottom gap is set. With 7 children,
        // every item also gets a right gap of the divider's intrinsic width.
        if (parent.getChildCount() % 3 == 0) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(),
                    mDivider.getIntrinsicHeight());
        }

    }
}
