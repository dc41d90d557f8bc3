/*
 * The confirm button sends the trimmed entry to /mobile/user/update through
 * RequestApi.doUserUpdate, with a loading dialog shown from onStart until success or failure. On
 * success the server's note is always toasted, and the screen closes only when
 * StringUtils.isRepsonseSuccess accepts the response state. An empty entry never reaches the
 * network.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Edits the user's ID-card number, prefilled from "intent_extra_object" and sent as "idCardNo".
 */
public class RealCodeActivity extends BaseActivity {

    private EditText mEditRealCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_code);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("身份证号");
        // The three role checks run in turn, so when more than one is true the last match wins:
        // manager over driver over customer. When none is true, no background is set here.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setRTitleText("确定");
        setLButtonOnClickListener(v -> AppManager.getAppManager().finishActivity());

        mEditRealCode = (EditText) findViewById(R.id.real_code);
        // Skips null and empty extras, so the field then keeps its layout's initial text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object")))
            mEditRealCode.setText(getIntent().getStringExtra("intent_extra_object"));
        setRButtonOnClickListener(v -> {
            // Trims first, so input made only of spaces counts as empty and gets the prompt
            // instead of a request.
            String realCode = mEditRealCode.getText().toString().trim();
            if (!TextUtils.isEmpty(realCode)) {
                doUserUpdateRequest(realCode);
            } else {
                ToastManager.showToast("请输入身份证号");
            }
        });
    }

    private void doUserUpdateRequest(String realCode) {
        // Sends only the single field "idCardNo" with the trimmed value.
        RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"), "idCardNo", realCode, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                setLoadingDialog("正在提交数据");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The base handler runs first. This override only adds hiding the dialog, and the
                // screen stays open with the entered text.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                // The JSON object is turned back into a string and parsed into BaseModel. Only the
                // note and the state are read from it.
                BaseModel model = new Gson().fromJson(response.toString(), BaseModel.class);
                ToastManager.showToast(model.getResponse_note());
                // The note is toasted before this check, so a rejected update still shows the
                // server's message.
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
    }

    /**
     * A null realCode is put in the extra and then skipped by the prefill check. Without an
     * Activity context, FLAG_ACTIVITY_NEW_TASK is added, as Android requires.
     */
    public static void goToThisActivity(Context context, String realCode) {
        Intent intent = new Intent();
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_extra_object", realCode);
        intent.setClass(context, RealCodeActivity.class);
        context.startActivity(intent);
    }
}
