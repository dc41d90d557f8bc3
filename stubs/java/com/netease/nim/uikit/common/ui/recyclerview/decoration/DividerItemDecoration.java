package com.netease.nim.uikit.common.ui.recyclerview.decoration;

import android.content.Context;

// Stand-in for the NIM UIKit's list divider: the support library's divider decoration.
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public static final int VERTICAL_LIST = VERTICAL;

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
