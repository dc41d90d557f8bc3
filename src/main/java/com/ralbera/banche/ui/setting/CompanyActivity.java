/*
 * Edits the user's company name and, once the server accepts it, announces that settings changed.
 * The prefill comes from the "intent_extra_object" extra given to goToThisActivity, the right
 * title button hands non-empty text to doUserUpdateRequest, and that request posts it under the
 * key "company". On success a SettingEvent(true) goes to the default EventBus before the note is
 * shown and the screen finishes, so any subscriber learns of the change.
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
import com.ralbera.banche.model.SettingEvent;
import com.ralbera.banche.ui.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CompanyActivity extends BaseActivity {

    private EditText mEditCompany;
    /**
     * Holds the text read from the box when the right button is pressed; it is set right before
     * each request.
     */
    private String mCompany;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("公司名称");
        setRTitleText("确定");
        setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        mEditCompany = (EditText) findViewById(R.id.company_name);
        // The prefill is skipped when the extra is absent or empty, leaving the box as the layout
        // defines it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))) {
            mEditCompany.setText(getIntent().getStringExtra("intent_extra_object"));
        }
        setRButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCompany = mEditCompany.getText().toString();
                // Empty text never reaches the server; for example a blank box shows the prompt
                // toast, while "Acme" is posted as the value of company.
                if (!TextUtils.isEmpty(mCompany)) {
                    doUserUpdateRequest(mCompany);

                } else {
                    ToastManager.showToast("请输入公司名称");
                }
            }
        });
    }

    private void doUserUpdateRequest(String company) {
        RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"), "company", company, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed HTTP call reaches only the superclass handler; no event is posted and
                // no message appears.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                // Gson maps the reply onto BaseModel, whose state selects the branch and whose
                // note is shown in either case.
                BaseModel bm = gson.fromJson(response.toString(), BaseModel.class);
                if (StringUtils.isRepsonseSuccess(bm.getResponse_state())) {
                    // Only this success branch posts the event, so a rejected update leaves
                    // subscribers unaware of any change.
                    EventBus.getDefault().post(new SettingEvent(true));
                    ToastManager.showToast(bm.getResponse_note());
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastManager.showToast(bm.getResponse_note());
                }
            }
        });
    }

    public static void goToThisActivity(Context context, String company) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because Android refuses to start an activity from a
        // non-Activity context without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The current company name is passed under the extra key that ensureUi reads back for the
        // prefill.
        intent.putExtra("intent_extra_object", company);
        intent.setClass(context, CompanyActivity.class);
        context.startActivity(intent);
    }

}
