/*
 * Shows a web page whose address arrives in the "url" extra, under a titled bar whose middle icon
 * depends on the user's role. goToThisActivity puts the extra, and onCreate reads it before
 * ensureUi. ensureUi sets the bar, points both the left button and the back key at stepping back
 * through web history or finishing through AppManager, and loads the page only when a url was
 * given.
 */
package com.ralbera.banche.ui.webView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseWebViewActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.view.ProgressWebView;
import com.ralbera.banche.ui.R;

public class MyWebViewActivity extends BaseWebViewActivity {

    String url = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ensureUi, which decides from url whether to load anything.
        url = getIntent().getStringExtra("url");
        ensureUi();
    }

    private void ensureUi(){

        setTitleName("\u5e05\u8f66");
        // The three role checks run in order, so if more than one is true the later icon replaces
        // the earlier. Manager wins over driver, and driver wins over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }

        // Same behaviour as onBackPressed: go back one page while history allows, otherwise
        // finish.
        setLButtonOnClickListener(view -> {
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }else{
                AppManager.getAppManager().finishActivity();
            }
        });
        mWebView = (ProgressWebView) findViewById(R.id.webview);

        // With an empty or missing url nothing is loaded and the custom client below is not
        // installed.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);

            mWebView.setWebViewClient(new WebViewClient() {

                // Returning true stops the WebView's default handling. Links starting with "http"
                // are loaded in this same view, and links with any other scheme are not opened.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 在当前的webview中跳转到新的url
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

        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            AppManager.getAppManager().finishActivity();
        }

    }


    /**
     * Puts the target url in the extra that onCreate reads.
     */
    public static void goToThisActivity(Activity ctx, String url) {
        Intent intent = new Intent();
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.setClass(ctx, MyWebViewActivity.class);
        ctx.startActivity(intent);

    }
}
