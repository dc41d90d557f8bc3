/*
 * Shows a service agreement or the privacy statement in a WebView. The "from" extra chooses which:
 * 0, also the default when the extra is missing, gives an agreement, and any other value gives the
 * privacy page. For an agreement, a tag of "ROLE_CUSTOMER" picks the login agreement, and anything
 * else, including no tag, picks the user agreement. Both the title bar's left button and the
 * system back key go back in the WebView's history before they finish the activity.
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
import com.ralbera.banche.common.view.ProgressWebView;
import com.ralbera.banche.ui.R;

/**
 * 服务协议
 */
public class TermsOfServiceActivity extends BaseWebViewActivity {

  /**
   * NEW_TASK is added for a non-Activity context, because starting an activity from one requires
   * it.
   */
  public static void goToThisActivity(Context packageContext, int from) {
    Intent i = new Intent();
    if(!(packageContext instanceof Activity)){
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    i.putExtra("from", from);
    i.setClass(packageContext, TermsOfServiceActivity.class);
    packageContext.startActivity(i);
  }

  /**
   * Same as the other overload, plus the tag that picks which agreement page to load.
   */
  public static void goToThisActivity(Context packageContext, String tag,int from) {
    Intent i = new Intent();
    if(!(packageContext instanceof Activity)){
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    i.putExtra("intent_extra_tag", tag);
    i.putExtra("from", from);
    i.setClass(packageContext, TermsOfServiceActivity.class);
    packageContext.startActivity(i);
  }


  @Override
  public int getLayoutResId() {
    return R.layout.activity_terms_service;
  }

  int from;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ensureUi();
  }

  private void ensureUi() {
    setTitleName("服务协议");
    // The three role checks are independent, so if more than one is true the last matching icon
    // wins.
    if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
      setMiddelBackground(R.drawable.customer_icon);
    }
    if (UserPreferences.getInstance(mContext).roleIsDriver()) {
      setMiddelBackground(R.drawable.driver_icon);
    }
    if (UserPreferences.getInstance(mContext).roleIsManager()) {
      setMiddelBackground(R.drawable.dispatcher);
    }
    from = getIntent().getIntExtra("from", 0);
    setLButtonOnClickListener(v -> {
      if(mWebView.canGoBack()){
        mWebView.goBack();
      }else{
        AppManager.getAppManager().finishActivity();
      }
    });

    // The left-button lambda reads mWebView when it is clicked, so assigning it after the listener
    // is set still works.
    mWebView = (ProgressWebView) findViewById(R.id.webview);

    String tag = getIntent().getStringExtra("intent_extra_tag");

    if (from == 0) {
      mWebView.loadUrl(Settings.host("ROLE_CUSTOMER".equals(tag) ? "http://www.app-host.example//html/agrement/loginAgreement.html" :
          "http://www.app-host.example//html/wx-react/userAgreement2.html"));
      mWebView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url0) {
          // The "http" prefix also matches "https". Any other scheme falls through to return true,
          // so such a link loads nothing.
          if (url0.startsWith("http") || url0.startsWith("https")) {
            view.loadUrl(url0);
          }
          // Returning true stops the WebView from handling the URL itself. Web links are loaded by
          // the explicit loadUrl call instead.
          return true;
        }
      });
    } else {
      //隐私协议
      mWebView.loadUrl(Settings.host("http://www.app-host.example//html/agrement/privacyStatement.html"));
      mWebView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url0) {
          // Same link handling as the agreement branch.
          if (url0.startsWith("http") || url0.startsWith("https")) {
            view.loadUrl(url0);
          }
          return true;
        }
      });
    }
  }

  @Override
  public void onBackPressed() {
    // Matches the title bar's left button, so both back paths step through the page history before
    // finishing.
    if(mWebView.canGoBack()){
      mWebView.goBack();
    }else{
      AppManager.getAppManager().finishActivity();
    }
  }
}
