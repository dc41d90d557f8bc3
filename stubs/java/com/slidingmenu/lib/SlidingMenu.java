// Stand-in for the SlidingMenu library: a DrawerLayout that takes over the activity's content
// and holds the menu as a left drawer (screen width minus the behind offset), with a shadow
// drawable on its edge and a scrim of the fade degree; toggle() opens or closes it, and a
// swipe from the left edge opens it.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends DrawerLayout {
    public static final int LEFT = 0;
    public static final int SLIDING_CONTENT = 1;

    private int behindOffset;
    private View menu;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** Only LEFT is offered. */
    public void setMode(int mode) {
    }

    /** DrawerLayout draws the shadow at the drawable's own width. */
    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
        setDrawerShadow(resId, Gravity.START);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
        setScrimColor(Color.argb(Math.round(degree * 255), 0, 0, 0));
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout above = new FrameLayout(activity);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        addView(above, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
        addView(view, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void toggle() {
        if (isDrawerOpen(Gravity.START)) {
            closeDrawer(Gravity.START);
        } else {
            openDrawer(Gravity.START);
        }
    }
}
