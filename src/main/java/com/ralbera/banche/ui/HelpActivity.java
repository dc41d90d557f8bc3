/*
 * Shows the help page in a ProgressWebView loaded from Settings.generateRequestUrl("/wap/guide").
 * The title bar follows the loaded page's title once a non-empty title arrives. The left title
 * button and system back both step back through web history and finish the activity only when
 * there is none.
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

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseWebViewActivity;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.view.ProgressWebView;

/**
 * @ClassName: HelpActivity
 * @Description: 使用说明
 */
public class HelpActivity extends BaseWebViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ensureUi();
	}

	private void ensureUi() {
		setTitleName("使用说明");
		// Mirrors onBackPressed: go back in web history first, and finish only when there is
		// nothing to go back to.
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
		// Replaces the fixed "使用说明" title whenever the page reports a non-empty title.
		mWebView.setOnReceiveTitleCallback(new ProgressWebView.OnReceiveTitleCallback() {

			@Override
			public void onCallback(WebView view, String title) {
				if (!TextUtils.isEmpty(title)) {
					setTitleName(title);
				}
			}
		});
		mWebView.loadUrl(Settings.generateRequestUrl("/wap/guide"));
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
		return R.layout.activity_help;
	}

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, for the same reason as in
	 * GuideActivity.
	 */
	public static void goToThisActivity(Context context) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setClass(context, HelpActivity.class);
		context.startActivity(intent);
	}
}
