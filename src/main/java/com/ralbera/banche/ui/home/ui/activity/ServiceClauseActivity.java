/*
 * Shows the cargo-publishing terms in the base class's WebView and hands the user's choice back.
 * goToThisActivityForResult passes in the current agreement, and onCreate preloads the check box
 * with it. The agree button sends the box's state back with RESULT_OK and closes the screen.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseWebViewActivity;
import com.ralbera.banche.common.request.ConstantDef;
import com.ralbera.banche.common.request.RequestUrlDef;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.ui.R;

/**
 * 服务条款: shows the terms of publishing a cargo; confirm returns whether the user agrees under
 * intent_extra_agree.
 */
public class ServiceClauseActivity extends BaseWebViewActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_service_clause;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("服务条款");
        setLButtonOnClickListener(finishActivityClickListener);
        CheckBox agree = (CheckBox) findViewById(R.id.agree_check);
        // Defaults to unchecked when the caller sent no extra.
        agree.setChecked(getIntent().getBooleanExtra(ConstantDef.INTENT_EXTRA_AGREE, false));
        findViewById(R.id.agree_button).setOnClickListener(v -> {
            // The result carries the box's state, so tapping the button with the box unchecked
            // still returns RESULT_OK, with false. The caller must read the extra, not just the
            // result code.
            setResult(RESULT_OK, new Intent().putExtra(ConstantDef.INTENT_EXTRA_AGREE, agree.isChecked()));
            AppManager.getAppManager().finishActivity(mActivity);
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with http, which also covers https, load in this same WebView.
                // Any other scheme is consumed by returning true and opens nothing.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWebView.loadUrl(Settings.generateRequestUrl(RequestUrlDef.WAP_TERMSOFSERVICE_PUB_RESOURCE));
    }

    public static void goToThisActivityForResult(Activity activity, int requestCode, boolean isAgree) {
        Intent intent = new Intent(activity, ServiceClauseActivity.class);
        intent.putExtra(ConstantDef.INTENT_EXTRA_AGREE, isAgree);
        activity.startActivityForResult(intent, requestCode);
    }
}
