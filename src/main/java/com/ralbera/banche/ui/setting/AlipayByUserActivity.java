/*
 * Edits the Alipay real-name stored in the user's profile through one text input. goToThisActivity
 * stores the current value in the "intent_extra_object" extra, ensureUi copies it into the input,
 * and the confirm listener sends the input's text to doUserUpdateRequest under the key
 * "detail.alipayTruename". The reply's note is shown as a toast, and the screen finishes only when
 * the reply's state counts as success.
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

/**
 * 设置 =》 支付宝账户 =》 姓名
 */
public class AlipayByUserActivity extends BaseActivity{

    private String mAlipayTruename;
    private EditText mEditNickName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        ensureUi();
    }

    private void ensureUi(){
        setTitleName("支付宝姓名");
        setRTitleText("确定");
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        mEditNickName = (EditText)findViewById(R.id.nickname);
        // TextUtils.isEmpty is true for a null or zero-length extra, so a launch without a value
        // leaves the input blank.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))){
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
        }

        setRButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when confirm is pressed, so edits made after opening are sent.
                // Text of only spaces is not empty and is sent as is.
                mAlipayTruename = mEditNickName.getText().toString();
                if(!TextUtils.isEmpty(mAlipayTruename)){
                    doUserUpdateRequest(mAlipayTruename);
                }else{
                    ToastManager.showToast("请输入支付宝账户名称");
                }

            }
        });
    }

    /**
     * 用户信息更新
     */
    private void doUserUpdateRequest(String alipayTruename){
        // The callbacks below run when the reply arrives, so the screen stays open until then.
        RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"),"detail.alipayTruename", alipayTruename, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            // A failed request shows nothing and leaves the screen open, so the user can press
            // confirm again.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(response.toString(),BaseModel.class);
                // Both branches toast the server's note. Only success also finishes through
                // AppManager, so a rejected value stays in the input for editing.
                if(StringUtils.isRepsonseSuccess(baseModel.getResponse_state())){
                    ToastManager.showToast(baseModel.getResponse_note());
                    AppManager.getAppManager().finishActivity();
                }else{
                    ToastManager.showToast(baseModel.getResponse_note());
                }
            }
        });
    }
    public static void goToThisActivity(Context context,String alipayTruename){
        Intent intent = new Intent();
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This must be the same key that ensureUi reads. A null value is allowed and leaves the
        // input empty.
        intent.putExtra("intent_extra_object",alipayTruename);
        intent.setClass(context,AlipayByUserActivity.class);
        context.startActivity(intent);
    }
}
