/*
 * Lets the user change the car's plate number and save it on the server. goToThisActivity carries
 * the current number in the "intent_extra_object" extra, ensureUi shows it in the text box and
 * wires both title-bar buttons, and the right button sends the typed text through
 * doUserUpdateRequest. That request posts the value under the key "car.number". Only a success
 * reply closes the screen; a rejection shows the server's note and keeps the text for another try.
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

public class PlateNumberActivity extends BaseActivity {

    private EditText mEditNickName;
    /**
     * Holds the text read from the box at each press of the right button, before the request is
     * made.
     */
    private String mPlateNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("车牌号码");
        setRTitleText("确定");
        setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        mEditNickName = (EditText) findViewById(R.id.nickname);
        // When the extra is missing or empty, nothing is written, so the box starts as the layout
        // defines it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))) {
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
        }

        setRButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPlateNum = mEditNickName.getText().toString();
                // An empty box shows a prompt toast and sends nothing; a typed plate such as
                // "AB123" is posted as the value of car.number.
                if (!TextUtils.isEmpty(mPlateNum)) {
                    doUserUpdateRequest(mPlateNum);
                } else {
                    ToastManager.showToast("请输入车牌号码");
                }

            }
        });
    }

    private void doUserUpdateRequest(String platenum) {
        RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"), "car.number", platenum, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed HTTP call stops at the superclass handler, so the screen stays open and
                // silent.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                // BaseModel is parsed from the reply text; its state chooses between finishing and
                // staying, and its note is toasted either way.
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

    public static void goToThisActivity(Context context, String platenum) {
        Intent intent = new Intent();
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", platenum);
        intent.setClass(context, PlateNumberActivity.class);
        context.startActivity(intent);
    }

}
