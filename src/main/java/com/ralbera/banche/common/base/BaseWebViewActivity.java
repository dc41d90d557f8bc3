package com.ralbera.banche.common.base;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.ralbera.banche.common.view.ProgressWebView;
import com.ralbera.banche.ui.R;

/**
 * Base of the web page screens. It sets the layout named by getLayoutResId, which must hold the
 * title bar and a ProgressWebView with the id webview, and prepares that view for the pages.
 */
public abstract class BaseWebViewActivity extends BaseActivity<BasePresenter> {

    protected ProgressWebView mWebView;

    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mWebView = (ProgressWebView) findViewById(R.id.webview);
        if (mWebView != null) {
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
    }
}
