/*
 * Shows the scoring-rule page for the logged-in role, taking role and token from UserPreferences
 * rather than from intent extras. ensureUi sets the title and role icon and builds the page URL
 * with the token as a query parameter. It switches to the test host when MyAppConfig.isDebug is
 * set and keeps link navigation inside the web view. The title bar's left button and the system
 * back both step back through web history before finishing through AppManager.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbera.banche.MyAppConfig;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseWebViewActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.view.ProgressWebView;
import com.ralbera.banche.ui.R;

public class PointRuleActivity extends BaseWebViewActivity {
    private String rolename;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureUi();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_point_rule;
    }

    private void ensureUi() {
        setTitleName("评分规则");
        // The three checks are independent, so if more than one held, the last matching call would
        // set the background.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(v -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                AppManager.getAppManager().finishActivity();
            }

        });
        mWebView = (ProgressWebView) findViewById(R.id.webview);
        // Only ROLE_DRIVER and ROLE_CUSTOMER load a page; any other role name, such as
        // ROLE_MANAGER, leaves the web view empty with its default client.
        rolename = UserPreferences.getInstance(mContext).getRoleName();
        if (rolename.equals("ROLE_DRIVER")) {
            // For a token abc this gives the Sj page URL ending in ?token=abc; the debug host
            // below keeps the same path and query.
            String url = "http://www.rules.example//html/agrement/IntegrationRuleSj.html?token=" + UserPreferences.getInstance(mContext).getToken();
            if (MyAppConfig.isDebug) {
                url = "http://test.rules.example:9999//html/agrement/IntegrationRuleSj.html?token="  + UserPreferences.getInstance(mContext).getToken();
            }
            mWebView.loadUrl(Settings.host(url));
            // the token is left out of the log
            AppLog.e("tuijian",url.substring(0, url.indexOf("?token=")));
            // Returning true for every URL keeps navigation in this view; only links starting with
            // http are reloaded, others are ignored.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });
        }
        // The customer branch mirrors the driver branch but points at the Kh page.
        if (rolename.equals("ROLE_CUSTOMER")) {
            String url = "http://www.rules.example//html/agrement/IntegrationRuleKh.html?token=" + UserPreferences.getInstance(mContext).getToken();
            if (MyAppConfig.isDebug) {
                url = "http://test.rules.example:9999//html/agrement/IntegrationRuleKh.html?token="  + UserPreferences.getInstance(mContext).getToken();
            }
            mWebView.loadUrl(Settings.host(url));
            // the token is left out of the log
            AppLog.e("tuijian",url.substring(0, url.indexOf("?token=")));
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // This matches the left-button handler in ensureUi, so both exits step back through web
        // history first.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            AppManager.getAppManager().finishActivity();
        }
    }

    public static void goToThisActivity(Activity context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, PointRuleActivity.class);
        // Started with plain startActivity, so no result is returned to the caller.
        context.startActivity(intent);
    }
}
