/*
 * Item-click callback for ViewPager content, passing the clicked view, the page position and the
 * image position.
 */
package com.ralbera.banche.ui.callback;

import android.view.View;

/**
 * 兼容ViewPager 的itemClickListener
 */

public interface OnCompatItemClickListener {
    void onItemClick(View view, int viewPagerPosition, int imagePosition);
}
