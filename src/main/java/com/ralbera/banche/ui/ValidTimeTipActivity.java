/*
 * Shows the valid-time notice page from the server in a ProgressWebView, inside the base web-view
 * screen whose layout comes from getLayoutResId. The top-left button and the system back key share
 * one rule: step back through the web history, and finish the activity once there is nothing left
 * to go back to. Links are opened inside the same view rather than handed to another app.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbera.banche.R;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseWebViewActivity;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.view.ProgressWebView;

public class ValidTimeTipActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureUi();
    }

    private void ensureUi() {
        // This fixed title stays until the page reports a non-empty title through the callback set
        // below.
        setTitleName("有效时间详情须知");
        // Uses the same back-or-finish rule as onBackPressed, so the on-screen button and the
        // hardware key behave alike.
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
        mWebView = (ProgressWebView) findViewById(R.id.webview);
        mWebView.setOnReceiveTitleCallback(new ProgressWebView.OnReceiveTitleCallback() {
            @Override
            public void onCallback(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    setTitleName(title);
                }
            }
        });
        // The page address is built from the app's request base URL by Settings.
        mWebView.loadUrl(Settings.generateRequestUrl("/wap/validTimeTip"));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL starting with "http" also covers "https" and is loaded in this WebView;
                // other schemes are ignored, because returning true means the WebView does not
                // open them itself.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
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

    @Override
    public int getLayoutResId() {
        return R.layout.activity_valid_time_tip;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity, which Android requires
     * for starting an activity from such a context.
     */
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, ValidTimeTipActivity.class);
        context.startActivity(intent);
    }

}
