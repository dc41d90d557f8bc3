/*
 * Edits a single value on a screen with a text box and a confirm button in the title bar, and
 * sends it straight to the server through RequestApi, not through the presenter used by the other
 * settings screens. goToThisActivity opens the screen with the current value as an Intent extra,
 * and ensureUi fills the box with it. On confirm, doUserUpdateRequest posts the text as field
 * car.cargoInsuranceCoverage. A success response shows the server note, broadcasts a SettingEvent
 * and closes the screen; a failure only hides the loading dialog.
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
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.SettingEvent;
import com.ralbera.banche.ui.R;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class YanHuoDanActivity extends BaseActivity {

    private EditText mEditYanHuoDan;
    private String mYanHuoDan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_huo_dan);
        ensureUi();
    }

    /**
     * Sets up the title bar, the role icon, prefill and both buttons; it must run after
     * setContentView, because findViewById below needs the inflated layout.
     */
    private void ensureUi() {
        setTitleName(R.string.setting_item_carrierliabilityinsurance);
        //根据角色设置标题图标
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        // The three role checks are independent, so if more than one returns true, the last match
        // wins: manager over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setRTitleText("确定");
        setLButtonOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        mEditYanHuoDan = (EditText) findViewById(R.id.yan_huo_dan);
        // The box is prefilled only when the extra is non-empty, so a null or empty value leaves
        // the layout's default text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))){
            mEditYanHuoDan.setText(getIntent().getStringExtra("intent_extra_object"));
        }
        setRButtonOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mYanHuoDan = mEditYanHuoDan.getText().toString();
                // TextUtils.isEmpty checks the raw text without trimming, so a value of only
                // spaces passes and is sent.
                if (!TextUtils.isEmpty(mYanHuoDan)) {
                    doUserUpdateRequest(mYanHuoDan);
                } else {
                    ToastManager.showToast("请输入您的承运人责任险");
                }
            }
        });
    }

    /**
     * The loading dialog opens in onStart and closes in both onFailure and onSuccess, so any
     * finished request hides it again.
     */
    private void doUserUpdateRequest(String yanHuoDan) {
        RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"), "car.cargoInsuranceCoverage", yanHuoDan, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                setLoadingDialog("正在提交数据");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                BaseModel model = new Gson().fromJson(response.toString(), BaseModel.class);
                // The HTTP call can succeed while the server rejects the change; only a
                // response_state accepted by isRepsonseSuccess sends the event and closes the
                // screen, and otherwise the note is shown and the user stays to retry.
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                    ToastManager.showToast(model.getResponse_note());
                    EventBus.getDefault().post(new SettingEvent(true));
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastManager.showToast(model.getResponse_note());
                }
            }
        });
    }

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity, such as an application or service context.
     */
    public static void goToThisActivity(Context context, String productDescription) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", productDescription);
        intent.setClass(context, YanHuoDanActivity.class);
        context.startActivity(intent);
    }
}
