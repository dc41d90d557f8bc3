/*
 * A FrameLayout holding a loading view (a spinner with a note), an empty note, an error note and
 * at most one success view bound later. show makes the given child VISIBLE and every other child
 * GONE. Binding a success view replaces the previous one and returns to loading. A tap on the
 * error note does nothing until a retry listener is set.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Fills its parent and shows exactly one of: the bound success view, a loading spinner, an empty
 * note or an error note. Tapping the error note shows the spinner and calls the retry listener.
 */
public class StateLayout extends FrameLayout {
    private final View mLoadingView;
    private final View mEmptyView;
    private final View mErrorView;
    private View mSuccessView;
    private OnRetryListener mListener;

    public StateLayout(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        loading.addView(note(context, "加载中..."));
        mLoadingView = loading;
        mEmptyView = note(context, "暂无数据");
        mErrorView = note(context, "加载失败，点击重试");
        mErrorView.setOnClickListener(v -> {
            if (mListener != null) {
                // Loading is shown before onRetry, so a listener that finishes at once can switch
                // straight to another state.
                showLoadingView();
                mListener.onRetry();
            }
        });
        addView(mLoadingView);
        addView(mEmptyView);
        addView(mErrorView);
        // Starts in the loading state.
        show(mLoadingView);
    }

    private static TextView note(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setListener(OnRetryListener listener) {
        mListener = listener;
    }

    public void bindSuccessView(View view) {
        if (mSuccessView != null) {
            // Only the previous success view is removed; the three state views stay.
            removeView(mSuccessView);
        }
        mSuccessView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(mLoadingView);
    }

    public void showLoadingView() {
        show(mLoadingView);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    public void showErrorView() {
        show(mErrorView);
    }

    public void showSuccessView() {
        // Before any bindSuccessView, mSuccessView is null, so no child matches and all of them
        // are hidden.
        show(mSuccessView);
    }

    private void show(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any other view added to this layout is hidden along with the state views.
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
