/*
 * Shows the terms-of-service page from the server in a ProgressWebView, inside the base web-view
 * screen whose layout comes from getLayoutResId. The title starts as a fixed label and is replaced
 * by the page's own title when a non-empty one arrives. The top-left button and the system back
 * key follow the same rule: go back through the web history, and finish the activity once there is
 * none.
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

public class TermsOfServiceActivity extends BaseWebViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ensureUi();
	}

	private void ensureUi() {
		setTitleName("服务协议");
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
		mWebView.loadUrl(Settings.generateRequestUrl("/wap/termsOfService"));
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL starting with "http" also covers "https" and is loaded in this same
				// WebView; every other scheme is dropped, since returning true stops the WebView
				// from handling the link itself.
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
		return R.layout.activity_terms_service;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is added for a non-Activity context, as Android requires when
	 * starting an activity from outside one.
	 */
	public static void goToThisActivity(Context context) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setClass(context, TermsOfServiceActivity.class);
		context.startActivity(intent);
	}

}
