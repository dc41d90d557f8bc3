/*
 * Grid layout manager for RecyclerView whose vertical scrolling can be switched off at runtime.
 * setScrollEnabled stores a flag, and canScrollVertically combines that flag with the superclass
 * answer. Horizontal scrolling is not affected.
 */
package com.ralbera.banche.common.widget.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class EnableScrollGridLayoutManager extends GridLayoutManager {


    /**
     * Starts as true, so the manager scrolls like a plain GridLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public EnableScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public EnableScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public EnableScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * True only when the flag is set and the base grid allows vertical scrolling, so a
     * horizontally oriented grid stays false whatever the flag says.
     */
    @Override
    public boolean canScrollVertically() {
        //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return isScrollEnabled && super.canScrollVertically();
    }
}
