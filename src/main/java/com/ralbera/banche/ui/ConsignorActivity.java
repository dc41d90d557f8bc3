/*
 * Edits the sender's name and phone for a record and returns them to the caller as an activity
 * result. goToThisActivityForResult passes the current values plus an id and type, which ensureUi
 * reads to prefill the two fields. Confirm checks the name, then the phone's presence, then
 * StringUtils.checkMobile. For a built-in user, or when id is not positive, the values are
 * returned at once. Otherwise doUpdateResource posts them as shipper fields and returns them only
 * on a success state. The result uses the same extra keys as ConsigneeActivity, so a caller that
 * starts both can tell the results apart only by request code.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ConsignorActivity extends BaseActivity {
    private EditText ConsignorName,ConsignorTel;
    /**
     * Start as the passed-in values and are replaced by the validated input on confirm.
     * doUpdateResource and the result intent both read these fields.
     */
    private String name,tel;
    /**
     * id is 0 when the extra is absent, which means nothing is sent. A type of 1 selects the
     * desire endpoint; anything else selects the order endpoint.
     */
    private long id,type;
    /**
     * Taken from UserPreferences in ensureUi; when true, the server update is skipped entirely.
     */
    private boolean isBuilin=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consignor_layout);

        ensureUi();
    }

    private void ensureUi() {
        name=getIntent().getStringExtra("name");
        tel=getIntent().getStringExtra("tel");
        id=getIntent().getLongExtra("id",0);
        type=getIntent().getLongExtra("type",0);
        isBuilin= UserPreferences.getInstance(mContext).isBuiltIn();
        setTitleName("发车人信息");
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before cancelling this context's requests and finishing.
                closeInputMethod();
                HttpHelper.cancelPressed(mContext);
                AppManager.getAppManager().finishActivity();
            }
        });
        ConsignorName = (EditText) findViewById(R.id.consignor_name_value);
        // A null extra leaves the field blank.
        if (name!=null){
            ConsignorName.setText(name);
        }
        ConsignorTel = (EditText) findViewById(R.id.consignor_tel_value);
        if (tel!=null){
            ConsignorTel.setText(tel);
        }
        setRTitleText("确定");
        setRButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first failure. For example, a filled name with an empty
                // phone shows only the phone-missing toast.
                if (TextUtils.isEmpty(ConsignorName.getText().toString())){
                    ToastManager.showToast("请输发车人姓名");
                }else if (TextUtils.isEmpty(ConsignorTel.getText().toString())) {
                    ToastManager.showToast("请输入发车人电话");
                }else if (!TextUtils.isEmpty(ConsignorTel.getText().toString()) && !StringUtils.checkMobile(ConsignorTel.getText().toString())) {
                    ToastManager.showToast("请输入正确发车人电话");
                } else {
                    // Captured before any request so the success callback returns the submitted
                    // values.
                    name = ConsignorName.getText().toString();
                    tel = ConsignorTel.getText().toString();
                    if (!isBuilin) {
                        // A positive id saves on the server first; 0 or a negative id returns the
                        // values straight away.
                        if (id > 0) {
                            doUpdateResource();
                        } else {
                            Intent intent = new Intent();
                            // Uses the same result keys as ConsigneeActivity.
                            intent.putExtra("ntent_extra_consign_name", name);
                            intent.putExtra("ntent_extra_consign_tel", tel);
                            setResult(RESULT_OK, intent);
                            AppManager.getAppManager().finishActivity();
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("ntent_extra_consign_name", name);
                        intent.putExtra("ntent_extra_consign_tel", tel);
                        setResult(RESULT_OK, intent);
                        AppManager.getAppManager().finishActivity();
                    }
                }
            }
        });
    }
    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The phone field's window token is enough to hide the keyboard for the whole window.
        imm.hideSoftInputFromWindow(ConsignorTel.getWindowToken(), 0);
    }

    /**
     * Sends id, shipperName and shipperPhone to the update endpoint chosen by type.
     */
    private void doUpdateResource() {
        RequestParams params = new RequestParams();
        params.put("id",id);
        params.put("shipperName", name);
        params.put("shipperPhone", tel);
        String url;
        // Example: type 1 gives the desire update path; type 0 gives the order update path.
        if (type==1){
            url= Settings.generateRequestUrl("/mobile/desire/update");
        }else {
            url= Settings.generateRequestUrl("/mobile/order/update");
        }
        RequestApi.doUpdatePubResource(url,params, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Opened on start and dismissed in both result callbacks, so it never stays up
                // after a response.
                setLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissLoadingDialog();
                // The screen stays open with the typed values so the user can retry.
                ToastManager.showToast("上传失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                Gson gson = new Gson();
                BaseModel model = gson.fromJson(response.toString(), BaseModel.class);
                // On success the values return to the caller; otherwise the server note is shown
                // and the screen stays open.
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                    ToastManager.showToast("上传成功");
                    Intent intent = new Intent();
                    intent.putExtra("ntent_extra_consign_name", name);
                    intent.putExtra("ntent_extra_consign_tel", tel);
                    setResult(RESULT_OK, intent);
                    AppManager.getAppManager().finishActivity();
                }else {
                    ToastManager.showToast(model.getResponse_note());
                }
            }
        });
    }
    /**
     * requestCode comes back to the calling Activity's onActivityResult along with the two result
     * extras.
     */
    public static void goToThisActivityForResult(Activity context, int requestCode, String name, String tel,long id,long type) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("name", name);
        intent.putExtra("tel", tel);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.setClass(context, ConsignorActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
