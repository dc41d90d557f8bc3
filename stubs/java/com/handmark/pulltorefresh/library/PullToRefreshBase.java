// Stand-in for the PullToRefresh library's PullToRefreshBase: a SwipeRefreshLayout around the
// refreshable view (and the empty view); pulling down at the top calls the refresh listener,
// onRefreshComplete() ends the spinner.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {
    protected final T mRefreshableView;
    protected final FrameLayout mFrame;

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = createRefreshableView(context);
        mFrame = new FrameLayout(context);
        mFrame.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        setOnRefreshListener(listener == null ? null : (SwipeRefreshLayout.OnRefreshListener) () -> listener.onRefresh(this));
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    /** The label text under the refresh spinner; the stand-in keeps it as the view's description. */
    public PullToRefreshBase<T> getLoadingLayoutProxy() {
        return this;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        setContentDescription(label);
    }

    @Override
    public boolean canChildScrollUp() {
        return mRefreshableView.canScrollVertically(-1);
    }
}
