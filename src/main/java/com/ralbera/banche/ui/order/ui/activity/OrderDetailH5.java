/*
 * Shows an order's detail page in a WebView. gotoThisActivity puts the user and order ids into the
 * Intent, onCreate reads them back, and ensureUi sets the title, role icon and back handling, then
 * loads a URL built from the stored token and both ids.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbera.banche.MyAppConfig;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseWebViewActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.view.ProgressWebView;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;

/**
 * Describe: 订单详情
 */
public class OrderDetailH5 extends BaseWebViewActivity{

    /**
     * Read from Intent extras; if one is absent, string concatenation puts the text "null" into
     * the URL.
     */
    String userId, orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        orderId = getIntent().getStringExtra("orderId");

        ensureUi();
    }

    private void ensureUi() {
        setTitleName("订单详情");

        // The checks run independently, so when several roles report true the last match wins:
        // manager over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }

        // Back walks the WebView's history first; only when none is left does it open the main
        // screen and finish this activity.
        setLButtonOnClickListener(v -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                MainActivity.gotoThisActivity(mActivity);
                AppManager.getAppManager().finishActivity();
            }
        });

        mWebView = (ProgressWebView) findViewById(R.id.webview);
        // The debug flag picks the test or production host; both pass token, userId and orderId as
        // query parameters.
        String url = MyAppConfig.isDebug ?
                "http://test.order-portal.example:9999/html/vCodeReceiving/orderFormCode.html?token=" + UserPreferences.getInstance(mContext).getToken()
                        + "&userId=" + userId + "&orderId=" + orderId
                :
                "http://www.order-portal.example/html/vCodeReceiving/orderFormCode.html?token=" + UserPreferences.getInstance(mContext).getToken()
                        + "&userId=" + userId + "&orderId=" + orderId;
        mWebView.loadUrl(Settings.host(url));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true consumes every navigation: URLs starting with "http" (which
                // covers "https") reload in this view, other schemes are dropped.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_detail_h5;
    }

    public static void gotoThisActivity(Context mContext, String userId, String orderId) {
        Intent it = new Intent();
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(mContext instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        it.setClass(mContext, OrderDetailH5.class);
        it.putExtra("userId", userId);
        it.putExtra("orderId", orderId);
        mContext.startActivity(it);
    }
}
