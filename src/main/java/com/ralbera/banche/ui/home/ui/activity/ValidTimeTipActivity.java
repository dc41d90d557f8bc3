/*
 * Shows a server-hosted page about valid time in a ProgressWebView inside BaseWebViewActivity's
 * title bar. The bar's title follows the loaded page's title, the middle icon follows the user's
 * role, and both the left button and the Back key go back through the web history before closing
 * the screen.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseWebViewActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.view.ProgressWebView;
import com.ralbera.banche.ui.R;

/**
 * <p><b>Package:</b> com.ralbera.banche.ui.home.ui.activity </p>
 * <p><b>Description: 有效时间详情须知
 */

public class ValidTimeTipActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureUi();
    }

    /**
     * The returned layout must contain R.id.webview, which ensureUi looks up.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_valid_time_tip;
    }

    private void ensureUi() {
        setTitleName("有效时间详情须知");
        // The three role checks are independent, so if several are true the last matching call
        // wins: manager over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        // Does the same as onBackPressed, so the on-screen button and the Back key act the same.
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
        mWebView = (ProgressWebView) findViewById(R.id.webview);
        // Each non-empty page title replaces the fixed title; empty titles are ignored so the
        // current title stays.
        mWebView.setOnReceiveTitleCallback(new ProgressWebView.OnReceiveTitleCallback() {
            @Override
            public void onCallback(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    setTitleName(title);
                }
            }
        });
        mWebView.loadUrl(Settings.generateRequestUrl("/wap/validTimeTip"));
        // Every navigation is consumed by returning true. A URL starting with "http" (https
        // included) loads in this same WebView, and any other scheme is dropped instead of going
        // to another app.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https")){
                    view.loadUrl(url);
                }
                return true; // 已经处理
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            AppManager.getAppManager().finishActivity();
        }
    }

    /**
     * A non-Activity context has no task to start into, so NEW_TASK is added in that case.
     */
    public static void goToThisActivity(Context mContext) {
        Intent intent = new Intent();
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(mContext, ValidTimeTipActivity.class);
        mContext.startActivity(intent);
    }
}
