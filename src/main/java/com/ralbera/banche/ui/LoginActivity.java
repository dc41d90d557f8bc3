/*
 * Login screen. ensureUi binds the views, shows a stored avatar if one exists and wires the
 * buttons. Pressing login validates both fields, then, past a double-click guard and an account
 * check, calls doLogin and posts a message with what=1 to the application's push handler. doLogin
 * sends the credentials through RequestApi and shows a loading dialog while the request runs. On a
 * success state it stores the returned user, enables the push-notify preference, sets the
 * application's location flag, opens HomeActivity and finishes. The register and forget-password
 * labels route through this class's onClick.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbera.banche.R;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.DoubleClickTimeHelper;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.model.UserResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the two fields on each login press; doLogin receives the values as arguments
     * rather than reading these fields.
     */
    private String mUsername;

    private String mPassword;

    private EditText mEditPhone, mEditPwd;

    private TextView mTxtForgetPwd, mTxtRegister;

    private ImageView mImgAvatar;

    private Button mBtnLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ensureUi();
    }

    /**
     * Must run after setContentView, since every findViewById here resolves against activity_login
     * and the found views are used straight away.
     */
    private void ensureUi() {
        mImgAvatar = (ImageView) findViewById(R.id.avatar);
        mTxtRegister = (TextView) findViewById(R.id.register);
        mTxtRegister.setOnClickListener(this);
        mTxtForgetPwd = (TextView) findViewById(R.id.forget_password);
        mTxtForgetPwd.setOnClickListener(this);
        mEditPhone = (EditText) findViewById(R.id.account);
        mEditPwd = (EditText) findViewById(R.id.password);
        mBtnLogin = (Button) findViewById(R.id.login_btn);

        setTitleName("登录");

        // The avatar loads only when the stored value is non-empty, so otherwise the layout's own
        // image stays. The stored value is appended to the image service query string, and the
        // login_avatar drawable is handed to UIHelper's option builder.
        if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getUserAvatar())) {
            ImageLoader.getInstance().displayImage("https://www.img-host.example/imag?uri=" + UserPreferences.getInstance(mContext).getUserAvatar(), mImgAvatar, UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar, true));
        }

        // The left title button closes this screen through AppManager, passing this activity.
        setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(mActivity);
            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields are re-read on every press, so edits made after a failed attempt are
                // picked up.
                mUsername = mEditPhone.getText().toString();
                mPassword = mEditPwd.getText().toString();
                // If either field is empty, a toast is shown and no request is made.
                if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPassword)) {
                    ToastManager.showToast("请输入登录信息");
                } else {
                    // A press that DoubleClickTimeHelper reports as a fast double click is ignored
                    // without any message.
                    if (!DoubleClickTimeHelper.isFastDoubleClick()) {
                        // Only the account is format-checked; the password is sent as typed. If
                        // the account fails the check, a toast is shown instead of a request.
                        if (StringUtils.checkAccount(mUsername)) {
                            doLogin(mUsername, mPassword);

                            // This message is sent as soon as doLogin has queued the request,
                            // before any reply arrives, so it goes out whatever the login outcome.
                            BancheApplication myApp = (BancheApplication) getApplication();
                            Handler pushHandler = BancheApplication.getmPushHandler();
                            Message msg = pushHandler.obtainMessage();
                            msg.what = 1;
                            msg.obj = "";
                            pushHandler.sendMessage(msg);

                        } else {
                            ToastManager.showToast("请输入正确手机号");
                        }
                    }
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("登录").setMessage("登录操作");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE:

                        break;

                    case AlertDialog.BUTTON_NEGATIVE:

                        break;
                }
            }
        };
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", listener);

        // While the field has focus its hint is cleared. Gaining focus stores the hint in the
        // view's tag and blanks it; losing focus restores it from that tag. Restoring relies on
        // the tag having been set by an earlier focus gain.
        mEditPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    String hintStr = editText.getHint().toString();
                    editText.setTag(hintStr);
                    editText.setHint("");
                } else {
                    String hintStr = editText.getTag().toString();
                    editText.setHint(hintStr);
                }
            }
        });

        // Same hint swap for the password field, using that field's own tag.
        mEditPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    String hintStr = editText.getHint().toString();
                    editText.setTag(hintStr);
                    editText.setHint("");
                } else {
                    String hintStr = editText.getTag().toString();
                    editText.setHint(hintStr);
                }
            }
        });

    }

    /**
     * 请求登录.
     *
     * @param userName 手机号
     * @param pwd      密码
     */
    private void doLogin(final String userName, final String pwd) {
        // The login path is built by Settings. The loading dialog opens in onStart and is
        // dismissed in both onFailure and onSuccess, so any finished request closes it.
        RequestApi.doLogin(Settings.generateRequestUrl("/mobile/login"), userName, pwd, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                setLoadingDialog();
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
                AppLog.d("response =" + response.toString());
                // The JSON body is re-parsed by Gson into UserResponse. Success is decided by its
                // response_state, not the HTTP status, so a 200 reply with a failing state shows
                // response_note instead.
                UserResponse responseModel = new Gson().fromJson(response.toString(), UserResponse.class);
                if (StringUtils.isRepsonseSuccess(responseModel.getResponse_state())) {
                    // On success the user is stored first, before HomeActivity opens and this
                    // screen finishes. setResult(RESULT_OK) lets a caller that used
                    // goToThisActivityForResult see that the login succeeded.
                    UserPreferences.getInstance(mContext).setUserResponse(responseModel);
                    UserPreferences.getInstance(mContext).setPushNotifyServer(true);
                    setResult(RESULT_OK);

                    BancheApplication myApp = (BancheApplication) getApplication();
                    myApp.bupdatelocation = true;

                    HomeActivity.goToThisActivity(mActivity);
                    AppManager.getAppManager().finishActivity();

                    ToastManager.showToast("登录成功");
                } else {
                    ToastManager.showToast(responseModel.getResponse_note());
                }
            }
        });

    }

    /**
     * Handles only the register and forget-password labels that ensureUi registered with this
     * listener; the login and title buttons have their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:

                RegisterActivity.goToThisActivity(mActivity);
                break;

            case R.id.forget_password:

                FindPwdActivity.goToThisActivity(mActivity);
                break;
        }
    }

    /**
     * 进入到登录界面.
     *
     * @param context 上下文
     */
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * For callers that want the RESULT_OK set after a successful login; requsetCode is passed
     * through unchanged. The caller is an Activity, so no task flag is needed.
     */
    public static void goToThisActivityForResult(Activity activity, int requsetCode) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requsetCode);
    }

}
