/*
 * Collects the old password and the new one typed twice, then submits the change to the server.
 * The submit button's listener validates the three boxes and calls doModifyPwdRequest with the old
 * and new values. A successful reply clears the stored user preferences, opens LoginActivity and
 * finishes this screen, so the user has to sign in again. Any other reply keeps the user here and
 * shows the server's note as a toast.
 */
package com.ralbera.banche.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.LoginActivity;
import com.ralbera.banche.ui.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {

    private EditText mEditOldPwd;
    private EditText mEditFirstPwd;
    private EditText mEditSecondPwd;
    private Button mBtnSubmitChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("更改密码");
        setLButtonOnClickListener(finishActivityClickListener);

        mEditOldPwd = (EditText) findViewById(R.id.old_pwd);
        mEditFirstPwd = (EditText) findViewById(R.id.first_pwd);
        mEditSecondPwd = (EditText) findViewById(R.id.second_pwd);
        mBtnSubmitChange = (Button) findViewById(R.id.submit_change);

        mBtnSubmitChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String oldpwd = mEditOldPwd.getText().toString();
                String firstpwd = mEditFirstPwd.getText().toString();
                String secondpwd = mEditSecondPwd.getText().toString();

                // All three boxes must be filled before matching is checked; any empty box shows
                // the enter-password toast instead of the mismatch one.
                if ((!TextUtils.isEmpty(oldpwd)) && (!TextUtils.isEmpty(firstpwd)) && (!TextUtils.isEmpty(secondpwd))) {
                    // Example: new entries "b" and "c" fail the match and show the mismatch toast,
                    // while "b" and "b" send the request.
                    if (firstpwd.equals(secondpwd)) {
                        // Only the first new entry is sent, since at this point it is proven equal
                        // to the second.
                        doModifyPwdRequest(oldpwd, firstpwd);
                    } else {
                        ToastManager.showToast("两次密码输入不一致");
                    }
                } else {
                    ToastManager.showToast("请输入密码");
                }

            }
        });
    }

    private void doModifyPwdRequest(String oldPwd, String newPwd) {
        RequestApi.doModifyPwd(Settings.generateRequestUrl("/mobile/user/modifyPwd"), oldPwd, newPwd, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed HTTP call only reaches the superclass handler, leaving the form as
                // typed with no message.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                // The reply is parsed into BaseModel; its response state decides whether the
                // change took effect.
                BaseModel bm = gson.fromJson(response.toString(), BaseModel.class);
                if (StringUtils.isRepsonseSuccess(bm.getResponse_state())) {
                    ToastManager.showToast(bm.getResponse_note());
                    // The stored user data is cleared before LoginActivity is started, and this
                    // screen is finished last, so the next screen the user sees is the login page.
                    UserPreferences.getInstance(mContext).clear();
                    LoginActivity.goToThisActivity(mActivity);
                    AppManager.getAppManager().finishActivity();
                } else {
                    // On rejection, for example a wrong old password, the server's note is the
                    // only feedback and nothing local changes.
                    ToastManager.showToast(bm.getResponse_note());
                }
            }
        });
    }

    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

}
