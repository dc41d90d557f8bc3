/*
 * Shows one of several fixed web pages in the inherited WebView, chosen by the tag string in the
 * launching intent. goToThisActivity packs the tag and an optional path into the intent. onCreate
 * then runs ensureUi, which picks the title and URL from the tag. For the insurance-form tag, the
 * URL is built from the request host, the stored user token and the passed path. Both the
 * title-bar left button and the system back key step back through WebView history first, and
 * finish the activity only when there is no history left.
 */
package com.ralbera.banche.ui.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseWebViewActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.ui.R;

public class InstructionsActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureUi();
    }

    private void ensureUi() {

        String tag = getIntent().getStringExtra("intent_extra_tag");

        // The listener reads mWebView only when tapped, so the assignment on the following step is
        // already in place before any click can happen.
        setLButtonOnClickListener(view -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                AppManager.getAppManager().finishActivity();
            }
        });

        mWebView = findViewById(R.id.webview);

        // A tag matching no case leaves the WebView with no page loaded and the title unchanged.
        switch (tag) {
            case "instruction_check_car":
                setTitleName("\u9a8c\u8f66\u6253\u6b3e\u987b\u77e5");
                mWebView.loadUrl(Settings.host("http://www.service-site.example/html/agrement/validateCar.html"));
                break;
            case "INSTRUCTION_STANDARD":
                setTitleName("\u89c4\u8303\u6d41\u7a0b");
                mWebView.loadUrl(Settings.host("http://www.service-site.example//html/agrement/considerations.html"));
                break;
            case "INSTRUCTION_INSURANCE":
                setTitleName("\u8f7f\u8fd0\u9669\u8bf4\u660e");
                mWebView.loadUrl(Settings.host("http://www.service-site.example//html/agrement/InsurancePUR.html"));
                break;
            case "INSTRUCTION_INSURANCE_FORM":
                setTitleName("\u4fdd\u9669\u5355");
                // The result is REQUSET_HOST followed by
                // "/html/agrement/pdf/web/viewer.html?token=", the token, "&uri=" and the path
                // extra; the path is appended exactly as passed, with no encoding step here.
                StringBuilder builder = new StringBuilder();
                builder.append(Settings.REQUSET_HOST);
                builder.append("/html/agrement/pdf/web/viewer.html");
                builder.append("?token=");
                builder.append(UserPreferences.getInstance(mContext).getToken());
                builder.append("&uri=");
                builder.append(getIntent().getStringExtra("intent_extra_path"));
                mWebView.loadUrl(builder.toString());
                break;
        }

        //设置Web视图
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL starting with "http", which also covers "https", is loaded in this same
                // WebView; because true is returned for every URL, links with other schemes are
                // simply dropped.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_instructions;
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            AppManager.getAppManager().finishActivity();
        }
    }

    public static void goToThisActivity(Context context, String tag) {
        goToThisActivity(context, tag, null);
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. The two-argument
     * overload passes a null path, and only the insurance-form tag reads that path.
     */
    public static void goToThisActivity(Context context, String tag, String path) {
        Intent localIntent = new Intent();
        if (!(context instanceof Activity)) {
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        localIntent.putExtra("intent_extra_tag", tag);
        localIntent.putExtra("intent_extra_path", path);
        localIntent.setClass(context, InstructionsActivity.class);
        context.startActivity(localIntent);

    }
}
