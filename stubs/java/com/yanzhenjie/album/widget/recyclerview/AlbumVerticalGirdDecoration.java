// Stand-in for the Album image picker's AlbumVerticalGirdDecoration: a grid divider of the
// drawable's width on the outer edges and between all cells, the width shared evenly by the
// cells of a row, and drawn with the drawable.
package com.yanzhenjie.album.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Each cell's left and right insets add up to size·(span+1)/span, so all gaps match: with span 3
 * and size 9, the columns get 9/3, 6/6 and 3/9. Only the first row gets a top inset.
 */
public class AlbumVerticalGirdDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int size;
    private final Rect bounds = new Rect();

    public AlbumVerticalGirdDecoration(Drawable divider) {
        this.divider = divider;
        this.size = Math.max(0, divider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int pos = parent.getChildAdapterPosition(view);
        int col = pos < 0 ? 0 : pos % span;
        outRect.set(size - col * size / span, pos >= 0 && pos < span ? size : 0, (col + 1) * size / span, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            draw(c, bounds.left, bounds.top, bounds.right, child.getTop());
            draw(c, bounds.left, child.getBottom(), bounds.right, bounds.bottom);
            draw(c, bounds.left, child.getTop(), child.getLeft(), child.getBottom());
            draw(c, child.getRight(), child.getTop(), bounds.right, child.getBottom());
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        if (right > left && bottom > top) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
