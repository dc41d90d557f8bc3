/*
 * Callback that reports a delete click with the clicked view and the item's position.
 */
package com.ralbera.banche.ui.callback;

import android.view.View;

/**
 * 删除接口
 * */

public interface OnDeleteClickListener {
    void  onDelteClick(View view, int position);
}
