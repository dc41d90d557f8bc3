/*
 * Shows a consent screen with an agreement link and two buttons. On acceptance it requests runtime
 * permissions, registers the device for push messages and records consent in UserPreferences. The
 * confirm button runs getPermission: on Android 6.0 and later it asks RxPermissions for six
 * permissions, and only when all are granted does it call bindAcount, store the agree and
 * show-permission flags, set result 1024 and finish. A denial instead offers the app settings and
 * then exits the process. The cancel button opens a dialog whose two listeners either record
 * refusal or record agreement without binding the push account, and Back is swallowed so it cannot
 * dismiss the screen.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.custom.view.MyButton;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.receiver.NotificationsUtils;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.TermsOfServiceActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

public class PermissionActivity extends BaseActivity {

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.sure_btn)
    MyButton sureBtn;
    @BindView(R.id.cancel_btn)
    MyButton cancelBtn;
    /**
     * Recreated on every confirm click inside getPermission and only read there.
     */
    private RxPermissions rxPermissions;

    /**
     * Starts the screen without asking for a result, so the result code 1024 set on acceptance is
     * not delivered to the caller. Use goToThisActivityForResult when the caller needs that code.
     */
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            // Calling startActivity() from outside of an Activity  context
            // requires the FLAG_ACTIVITY_NEW_TASK flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, PermissionActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Must follow setContentView because binding looks up tvAgreement, sureBtn and cancelBtn
        // in the inflated layout. The click listeners below need those fields to be set.
        ButterKnife.bind(this);
        // Html.fromHtml renders the font and underline tags, so the policy title appears in color
        // and underlined inside the plain sentence.
        tvAgreement.setText(Html.fromHtml("更多权限及信息的授权详见<font color='#F85B59'> <u>《平板车App条款以及隐私声明》</u> </font>,使用APP前请您仔细阅读并同意.您也可以关闭授权,可能影响某些功能的使用."));

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens TermsOfServiceActivity with argument 1. This screen is not finished, so
                // leaving the terms returns to the consent prompt.
                TermsOfServiceActivity.goToThisActivity(mContext, 1);
            }
        });


        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getPermission();

            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first listener handles refusal: it clears agree and finishes without calling
                // setResult. The second stores both flags and result 1024 the way a grant does,
                // but it skips the permission request and the push binding.
                AlertDialogUtils.showPermission(mActivity, "", "您需要同意《平板车App条款 以及隐私声明》后，我们才能 继续服务哦！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UserPreferences.getInstance(mContext).setAgree(false);
                        AppManager.getAppManager().finishActivity(mActivity);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UserPreferences.getInstance(mContext).setShowPermission(true);
                        UserPreferences.getInstance(mContext).setAgree(true);
                        PermissionActivity.this.setResult(1024);
                        AppManager.getAppManager().finishActivity(mActivity);
                    }
                });
            }
        });
    }

    /**
     * Returning true consumes Back, so it neither finishes the activity nor reaches BaseActivity.
     * All other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Pairs with the 1024 result set on acceptance. A refusal finishes without calling setResult,
     * so the caller then receives the default cancelled result.
     */
    public static void goToThisActivityForResult(Activity activity, int requestCode) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(activity, PermissionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * The success steps call bindAcount first. If it throws, the catch shows a toast with the
     * exception message, and neither preference is written nor the screen finished, so the user
     * can tap confirm again.
     */
    private void getPermission() {
        //动态权限申请
        rxPermissions = new RxPermissions(this);
        // Below Android 6.0, permissions are granted at install time, so the else branch goes
        // straight to the success steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA)
                    .subscribe(b -> {
                        // RxPermissions request emits a single boolean that is true only when
                        // every listed permission is granted, so a single denial out of the six
                        // leads to the settings dialog.
                        if (b) {
                            try {
                                bindAcount();
                                UserPreferences.getInstance(mContext).setShowPermission(true);
                                UserPreferences.getInstance(mContext).setAgree(true);
                                PermissionActivity.this.setResult(1024);
                                AppManager.getAppManager().finishActivity(mActivity);
                            } catch (Exception e) {
                                ToastManager.showToast("绑定账号失败 " + e.getMessage());
                            }

                        } else {
                            // Both choices end with System.exit(0), which kills the process. The
                            // second choice first launches the app-details settings page for this
                            // package so the user can grant the permissions there.
                            AlertDialogUtils.showSetting(mActivity, "", "平板车应用所需权限不够\r\n打开应用信息 --> 权限管理 进行设置", false,
                                    (dialog, which) ->
                                            System.exit(0),
                                    (dialog, which) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // Uri.fromParts builds a package URI from getPackageName,
                                        // which the settings action uses to open this app's page.
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        System.exit(0);
                                    });
                        }
                    });
        } else {
            try {
                bindAcount();
                UserPreferences.getInstance(mContext).setShowPermission(true);
                UserPreferences.getInstance(mContext).setAgree(true);
                PermissionActivity.this.setResult(1024);
                AppManager.getAppManager().finishActivity(mActivity);
            } catch (Exception e) {
                ToastManager.showToast("绑定账号失败 " + e.getMessage());
            }


        }
    }

    /**
     * Initialises the push factory with the application context and fetches its service. Device
     * registration runs only when a stored user id other than 0 exists, and its outcome is
     * recorded through UserPreferences.setIsSuccess. Account binding with the stored user name
     * runs in every case.
     */
    private void bindAcount() {
        PushServiceFactory.init(getApplicationContext());
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        //登陆之后调用，绑定账号，参数为账号
        if (UserPreferences.getInstance(this).getUserId() != 0) {

            pushService.register(getApplicationContext(), new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.e("banche", "init cloudchannel success");
                    UserPreferences.getInstance(getApplicationContext());
                    UserPreferences.setIsSuccess(true);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.e("banche", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                    UserPreferences.getInstance(getApplicationContext());
                    UserPreferences.setIsSuccess(false);
                }
            });

        }

        Log.e("222222", "推送绑定 : " + UserPreferences.getInstance(mContext).getUserName());
        // After a successful bind, users whose role is not customer and whose notifications are
        // off get a toast and are sent to notification settings through
        // NotificationsUtils.openPush. A failed bind is only logged and does not reach
        // getPermission's catch.
        pushService.bindAccount(UserPreferences.getInstance(mContext).getUserName(), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("222222", "推送绑定成功");

                if (!UserPreferences.getInstance(mContext).roleIsCustomer()) {
                    if (!NotificationsUtils.isNotificationEnabled(mContext)) {
                        ToastManager.showToast("为确保您能及时收到派单信息,请打开APP通知权限");
                        NotificationsUtils.openPush(PermissionActivity.this);
                    }

                }
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("222222", "推送绑定失败" + s + "||" + s1);
            }
        });

    }
}
