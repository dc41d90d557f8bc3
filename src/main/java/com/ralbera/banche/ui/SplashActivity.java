/*
 * Shows the splash screen for three seconds while fetching the latest settings rule from the
 * server. onCreate starts the countdown and then sends the GET request; the two are independent,
 * so navigation can happen before the response arrives. When the timer ends, it opens the guide
 * screen if UserPreferences reports a first entry for this app version, otherwise the home screen,
 * and then finishes itself. A successful response is parsed with Gson and stored in
 * DefaultValuePreference, while a failure only reaches the superclass handler.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.ralbera.banche.R;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.DefaultValuePreference;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.model.DefaultValueResponse;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Kept so onDestroy can cancel it; otherwise onFinish could still fire after the activity is
     * gone and launch the next screen.
     */
    private CountDownTimer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ensureUi();
        doSettingRuleRequest();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private void ensureUi() {
        // 3000 ms total with 1000 ms ticks; the ticks do nothing, and only onFinish acts.
        mTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (UserPreferences.getInstance(mContext).isFirstEnterAppVer()) {
                    GuideActivity.goToThisActivity(mActivity, "splash");
                } else {
                    HomeActivity.goToThisActivity(mActivity);
                }
                // The next screen is started before this one is finished through AppManager, so
                // the task is never left without an activity.
                AppManager.getAppManager().finishActivity(mActivity);
            }
        }.start();
    }

    /**
     * 最新配置接口
     */
    public void doSettingRuleRequest() {
        RequestParams params = new RequestParams();
        String url = Settings.generateRequestUrl("/mobile/setting/rule");
        HttpHelper.doGet(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                Gson gson = new Gson();
                // The JSON object is turned back into a string so Gson can map it onto
                // DefaultValueResponse.
                DefaultValueResponse response = gson.fromJson(jsonObject.toString(), DefaultValueResponse.class);
                // Stored only when StringUtils accepts the response state; any other state keeps
                // the previously stored defaults.
                if (StringUtils.isRepsonseSuccess(response.getResponse_state())) {
                    DefaultValuePreference.getInstance(mContext).setDefaultValue(response);
                }
            }
        });
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is added for a non-Activity context, because Android requires a new
     * task when an activity is started from outside one.
     */
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, SplashActivity.class);
        context.startActivity(intent);
    }

}
