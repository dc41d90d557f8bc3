/*
 * A WebView with JavaScript enabled. Its WebChromeClient drives a horizontal ProgressBar added as
 * a child at its top left, and forwards each received page title to the callback if one is set.
 */
package com.ralbera.banche.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge while a page loads. The page title goes to
 * the OnReceiveTitleCallback.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar mProgressBar;
    private OnReceiveTitleCallback mTitleCallback;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp rounded to the nearest pixel: at density 1.5 that is 4.5 px, which becomes 5.
        int height = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        // WebView's LayoutParams with x and y of 0 place the bar at the view's top left.
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(mProgressBar);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a later load
                // reports less.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The callback may be set or replaced at any time, since it is read on each title.
                if (mTitleCallback != null) {
                    mTitleCallback.onCallback(view, title);
                }
            }
        });
    }

    public void setOnReceiveTitleCallback(OnReceiveTitleCallback callback) {
        mTitleCallback = callback;
    }

    public interface OnReceiveTitleCallback {
        void onCallback(WebView view, String title);
    }
}
