/*
 * Shows a role-specific agreement page in the inherited web view and asks the server to record the
 * user's agreement when the agree control is tapped. The role and auth token arrive as intent
 * extras set by goToThisActivityForesult. ensureUi picks the page from the role, keeps link
 * navigation inside the web view and wires the agree control to agreeRule. When the request
 * completes, the web view first steps back through its history. Only once no history remains does
 * the activity set RESULT_OK, update UserPreferences and finish.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseWebViewActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlateUserRuleActivity extends BaseWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The slide enter transition is applied only on API 21 and up, because window
            // transitions and android.transition.Slide exist only from Lollipop.
            getWindow().setEnterTransition(new Slide().setDuration(100));
        }
        ensureUi();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_plate_user_rule;
    }

    private void ensureUi() {
        // With no role extra the method returns here, so neither the link handler nor the agree
        // listener is installed and tapping agree does nothing.
        if (TextUtils.isEmpty(getIntent().getStringExtra("ROLE_NAME"))) {
            return;
        } else {
            switch (getIntent().getStringExtra("ROLE_NAME")) {
                case "ROLE_CUSTOMER":
                    mWebView.loadUrl(Settings.host("http://www.rules.example//html/agrement/clientPUR.html"));
                    break;
                case "ROLE_DRIVER":
                    mWebView.loadUrl(Settings.host("http://www.rules.example//html/agrement/driverPUR.html"));
                    break;
                case "ROLE_MANAGER":
                    mWebView.loadUrl(Settings.host("http://www.rules.example//html/agrement/allPUR.html"));
                    break;
                // An unknown role loads no page but still gets the link handler and the agree
                // listener below.
                default:
                    break;
            }
        }

        // Returning true for every URL stops the web view from navigating on its own; only links
        // starting with http are reloaded into this view, and any other scheme is dropped.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        findViewById(R.id.rl_agree).setOnClickListener(v -> PlateUserRuleActivity.this.agreeRule());
    }

    private void showTips() {
        // The first listener only dismisses the dialog and the second is empty, so neither choice
        // leaves this screen.
        AlertDialogUtils.show(mActivity, R.string.agree_rule, (dialog, which) -> dialog.dismiss(), (dialog, which) ->
        {
        });
    }

    private void agreeRule() {
        // The token extra goes with the agreement request; the call runs on the io scheduler and
        // the callbacks on the main thread, where onCompleted touches the window and web view.
        addComposite(RetrofitManager.getInstance().create(Service.class).agreeRule(getIntent().getStringExtra("token"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {
                    @Override
                    public void onCompleted() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setExitTransition(new Slide().setDuration(100));
                        }
                        // If the user followed links, a completed request only steps back one
                        // page, so the agree control has to be tapped again, sending another
                        // request, before the activity can finish.
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            // The result pairs with the requestCode passed to
                            // goToThisActivityForesult, so the caller sees RESULT_OK only after
                            // agreement with no web history left.
                            setResult(Activity.RESULT_OK);
                            UserPreferences.getInstance(PlateUserRuleActivity.this.mContext).setFirstLogin(true);
                            AppManager.getAppManager().finishActivity();
                        }
                    }
                }));
    }

    public static void goToThisActivityForesult(Activity context, String rolename, int requestCode, String authToken) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ROLE_NAME", rolename);
        intent.putExtra("token", authToken);
        intent.setClass(context, PlateUserRuleActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here and only opens the prompt, so the hardware back key never
            // closes this screen.
            showTips();
            return true;
        }
        return false;
    }
}
