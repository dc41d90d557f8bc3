/*
 * Shows the usage guide as a web page inside the app. The page is loaded from a URL built by
 * Settings.generateRequestUrl from "/wap/guide", and the title bar follows the page's own title.
 * Both the left title button and the system back key step back through the web history first. The
 * activity finishes only when there is no page left to go back to.
 */
package com.ralbera.banche.ui.slidemenu.ui;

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
 * 描述:使用帮助
 */
public class HelpActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("使用说明");
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if(UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if(UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);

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

        // mWebView is the base class field, cast to ProgressWebView to reach its title callback.
        mWebView=(ProgressWebView)findViewById(R.id.webview);
        mWebView.setOnReceiveTitleCallback(new ProgressWebView.OnReceiveTitleCallback() {
            @Override
            public void onCallback(WebView view, String title) {
                // Empty titles are ignored, so the fixed title stays until a page supplies a real
                // one.
                if (!TextUtils.isEmpty(title)){
                    HelpActivity.this.setTitleName(title);
                }
            }
        });
        String url = Settings.generateRequestUrl("/wap/guide");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true keeps every navigation inside this WebView: http and https links
                // load here, and links with any other scheme are dropped.
                if (s.startsWith("http")||s.startsWith("https")){
                    webView.loadUrl(s);
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }else {
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_help;
    }

    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        // Non-Activity callers need FLAG_ACTIVITY_NEW_TASK to start the screen.
        if (context instanceof Activity) {
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, HelpActivity.class);
        context.startActivity(intent);
    }
}
