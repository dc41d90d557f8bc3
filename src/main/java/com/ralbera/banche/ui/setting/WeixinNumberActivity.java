/*
 * Screen for editing the user's WeChat number and saving it to the server. goToThisActivity starts
 * it with the current value in the "intent_extra_object" extra, and ensureUi copies that value
 * into the text field. The right title button reads the field, shows a toast on empty input, or
 * else calls doUserUpdateRequest, which posts the value under the "weixin" field to
 * "/mobile/user/update". The reply is parsed into BaseModel; its note is shown, and on a success
 * state the activity is closed through AppManager.
 */
package com.ralbera.banche.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class WeixinNumberActivity extends BaseActivity {

    private EditText mEditNickName;
    private String mWeixinNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the nickname-change one, and its nickname field holds the WeChat number on
        // this screen.
        setContentView(R.layout.activity_change_nick);

        ensureUi();
    }

    private void ensureUi() {
        setTitleName("微信号");
        setRTitleText("确定");
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        mEditNickName = (EditText) findViewById(R.id.nickname);
        // The field is prefilled only when the extra is non-empty, so a null or "" extra leaves
        // the layout's default text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))) {
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
        }


        setRButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeixinNum = mEditNickName.getText().toString();
                // Only an empty string is rejected; whitespace such as " " passes and is sent as
                // is.
                if (!TextUtils.isEmpty(mWeixinNum)) {
                    //请求
                    doUserUpdateRequest(mWeixinNum);
                } else {
                    ToastManager.showToast("请输入微信号");
                }
            }
        });
    }

    /**
     * 修改用户信息请求
     *
     * @param nickName 微信号
     */
    private void doUserUpdateRequest(String nickName) {

        // The path is turned into a full URL by Settings, and "weixin" names which user field the
        // server updates.
        RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"), "weixin", nickName, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // This path covers HTTP-level failures; errors reported by the server arrive in
                // onSuccess and are handled there.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ToastManager.showToast("保存失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(response.toString(), BaseModel.class);
                // StringUtils.isRepsonseSuccess judges success from response_state, not from the
                // HTTP status.
                if (StringUtils.isRepsonseSuccess(baseModel.getResponse_state())) {
                    ToastManager.showToast(baseModel.getResponse_note());
                    // The screen closes only on success, so after a rejected save the user can
                    // edit and retry.
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastManager.showToast(baseModel.getResponse_note());
                }

            }
        });
    }

    /**
     * 到这个界面
     */
    public static void goToThisActivity(Context context, String value) {
        Intent intent = new Intent();
        // A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
        // needed for startActivity to work.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This key must match the one read in ensureUi.
        intent.putExtra("intent_extra_object", value);
        intent.setClass(context, WeixinNumberActivity.class);
        context.startActivity(intent);
    }
}
