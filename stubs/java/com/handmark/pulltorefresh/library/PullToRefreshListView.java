// Stand-in for the PullToRefresh library's PullToRefreshListView: a pull-to-refresh ListView;
// the empty view sits over the list and shows while the list has no rows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public void setEmptyView(View emptyView) {
        View old = mRefreshableView.getEmptyView();
        if (old != null && old != emptyView) {
            mFrame.removeView(old);
        }
        if (emptyView != null && emptyView.getParent() != mFrame) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            mFrame.addView(emptyView);
        }
        mRefreshableView.setEmptyView(emptyView);
    }
}
