/*
 * Lets the user edit one profile value, the car purchase year, and send it to the server.
 * goToThisActivity passes the current value as the "intent_extra_object" extra, ensureUi prefills
 * the text box from it and wires both title-bar buttons, and the right button hands the typed text
 * to doUserUpdateRequest. That request posts the value under the key "car.buyDate". The screen
 * closes itself only when the server's reply reports success; otherwise the user stays to retry.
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

public class BuyToYearActivity extends BaseActivity {

    private EditText mEditNickName;
    /**
     * Holds the text read from the box at the moment the right button was pressed; it is
     * overwritten before every request.
     */
    private String mbuyDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("购买年份");
        setRTitleText("确定");
        setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        mEditNickName = (EditText) findViewById(R.id.nickname);
        // A missing or empty extra skips the prefill, so the box keeps whatever the layout
        // defines.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))) {
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
        }

        setRButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mbuyDate = mEditNickName.getText().toString();
                // Blank input never reaches the server: an empty box shows a prompt toast, while
                // typing "2015" sends "2015" as the value of car.buyDate.
                if (!TextUtils.isEmpty(mbuyDate)) {
                    doUserUpdateRequest(mbuyDate);
                } else {
                    ToastManager.showToast("请输入购买年份");
                }

            }
        });
    }

    private void doUserUpdateRequest(String buyDate) {
        RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"), "car.buyDate", buyDate, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed HTTP call only reaches the superclass handler, so the screen stays open
                // and no message is shown.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                // The reply body is mapped onto BaseModel; its state picks the branch and its note
                // becomes the toast in both branches.
                BaseModel bm = gson.fromJson(response.toString(), BaseModel.class);
                if (StringUtils.isRepsonseSuccess(bm.getResponse_state())) {
                    ToastManager.showToast(bm.getResponse_note());
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastManager.showToast(bm.getResponse_note());
                }
            }
        });
    }

    public static void goToThisActivity(Context context, String buydate) {
        Intent intent = new Intent();
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The passed value travels under the same extra key that ensureUi reads back for the
        // prefill.
        intent.putExtra("intent_extra_object", buydate);
        intent.setClass(context, BuyToYearActivity.class);
        context.startActivity(intent);
    }

}
