/*
 * Shows the settings menu and routes each row tap to its action. ensureUi binds seven rows to this
 * activity as their click listener, and onClick switches on the tapped view's id. Personal data
 * and feedback open only after the ifLogin check; guide, about, cache clearing and the update
 * check run directly; the exit row asks for confirmation first. Confirming logout stops the
 * location service, resets the stored preferences, sends the old token to the logout endpoint
 * through doExitRequest and opens the login screen. A successful logout reply then posts an "exit"
 * message to the application's push handler.
 */
package com.ralbera.banche.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.request.UpdateManager;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.GuideActivity;
import com.ralbera.banche.ui.LoginActivity;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.SettingActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class SettingListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Menu rows; each forwards its clicks to onClick, which tells them apart only by view id, so a
     * new row needs both a listener here and a case there.
     */
    private RelativeLayout mPersonalLayout;
    private RelativeLayout mFeedbackLayout;
    private RelativeLayout mAboutLayout;
    private RelativeLayout mUpdateLayout;
    private RelativeLayout mClearCacheLayout;
    private RelativeLayout mExitLayout;
    private RelativeLayout mGuideLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("设置");
        setLButtonOnClickListener(finishActivityClickListener);

        mFeedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        mAboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
        mClearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
        mExitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
        mUpdateLayout = (RelativeLayout) findViewById(R.id.update_layout);
        mPersonalLayout = (RelativeLayout) findViewById(R.id.personal_layout);
        mGuideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
        mFeedbackLayout.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        mExitLayout.setOnClickListener(this);
        mUpdateLayout.setOnClickListener(this);
        mClearCacheLayout.setOnClickListener(this);
        mPersonalLayout.setOnClickListener(this);
        mGuideLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.personal_layout:
            // ifLogin(null) gates the screens that need an account; when it returns false nothing
            // is opened from here.
            if (ifLogin(null)) {
                SettingActivity.goToThisActivity(mActivity);
            }

            break;
        case R.id.feedback_layout:
            if (ifLogin(null)) {
                FeedbackActivity.goToThisActivity(mActivity);
            }
            break;
        case R.id.guide_layout:
            GuideActivity.goToThisActivity(mActivity, "setting");
            break;
        case R.id.about_layout:
            AboutActivity.goToThisActivity(mActivity);
            break;
        case R.id.clear_cache_layout:
            // The success toast is shown right after the call, without checking any result.
            UIHelper.clearCache();
            ToastManager.showToast("清除缓存成功");
            break;
        case R.id.update_layout:
            // getInstance is given this activity before the static initVersion() runs, so the
            // update check has a context to work with.
            UpdateManager.getInstance(mActivity);
            UpdateManager.initVersion();
            break;
        case R.id.exit_layout:
            // An empty stored user name counts as already logged out: no dialog is shown, only a
            // toast asking the user to log in again.
            if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getUserName())) {
                AlertDialogUtils.show(mActivity, "退出", "确定要退出账号：" + UserPreferences.getInstance(mContext).getUserName() + "？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first listener only dismisses the dialog, so choosing it leaves the
                        // session and all stored settings untouched.
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BancheApplication myApp = (BancheApplication) SettingListActivity.this.getApplication();
                        // The service is stopped and both location handlers dropped only when the
                        // application holds a service reference; bupdatelocation is set to true in
                        // either case.
                        if (myApp.dingweiservice != null) {
                            Log.e("setting", " service stopself");
                            myApp.dingweiservice.stopSelf();
                            myApp.setHomeLocationHandler(null);
                            myApp.setNaviLocationHandler(null);
                        }
                        myApp.bupdatelocation = true;
                        // clear() wipes every stored preference. The push, role, built-in and
                        // first-enter values are written back right after it, so moving them
                        // before the clear would lose them. The token is read first, for the
                        // logout request.
                        String tokenString = UserPreferences.getInstance(BancheApplication.getInstance()).getToken();
                        UserPreferences.getInstance(mContext).clear();
                        UserPreferences.getInstance(mContext).setPushNotifyServer(true);
                        UserPreferences.getInstance(mContext).setRoleName(null);
                        UserPreferences.getInstance(mContext).setBuiltIn(false);
                        UserPreferences.getInstance(mContext).setFirstEnterAppVer(false);
                        // 退出的时候就清除token值
                        UserPreferences.getInstance(BancheApplication.getInstance()).setToken("");
                        // The request uses the token captured before the clear, since the stored
                        // one is empty by now; the login screen is opened without waiting for the
                        // reply.
                        doExitRequest(tokenString);
                        LoginActivity.goToThisActivity(mActivity);
                    }
                });
            } else {
                ToastManager.showToast("账户已退出登录，请重新登录");
            }
            break;
        default:
            break;
        }
    }

    private void doExitRequest(String token) {
        RequestApi.doExit(Settings.generateRequestUrl("/mobile/logout"), token, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                BaseModel model = gson.fromJson(response.toString(), BaseModel.class);
                // The logout reply is parsed into BaseModel and only a success state triggers the
                // push handler message.
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                    BancheApplication application = (BancheApplication) getApplication();
                    Handler handler = BancheApplication.getmPushHandler();
                    // The message is taken from the handler's pool and carries what = 1 and obj
                    // "exit" to the application's push handler.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = "exit";
                    handler.sendMessage(msg);

                } else {
                    // A rejected logout only shows the server's note; local data was already reset
                    // before the request was sent.
                    ToastManager.showToast(model.getResponse_note());
                }
            }
        });
    }

    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
        // context, and is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, SettingListActivity.class);
        context.startActivity(intent);
    }

}
