/*
 * Password-reset screen. The user enters a phone number, which is checked on the device and then
 * sent with the resetPwd call of the Service API built by RetrofitManager. The request runs on the
 * io scheduler and its answer is handled on the main thread, where the server's note is shown as a
 * toast and the screen closes. ensureUi has to run after setContentView, because it looks up the
 * account field and the confirm button in the layout.
 */
package com.ralbera.banche.ui.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.utils.DoubleClickTimeHelper;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPwdActivity extends BaseActivity {
    private EditText mEditAccount;
    private Button mBtnEnsure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ensureUi();

    }

    private void ensureUi() {
        setTitleName("找回密码");
        // The role checks are independent, so if more than one role is true, the icon set last
        // stays.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpHelper.cancelPressed(mContext);
                AppManager.getAppManager().finishActivity();
            }
        });

        mEditAccount = (EditText) findViewById(R.id.account);
        mBtnEnsure = (Button) findViewById(R.id.ensure_btn);
        mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = mEditAccount.getText().toString();
                // An empty field and a number rejected by StringUtils.checkAccount both get the
                // same toast. A valid tap that comes within a fast double click is dropped
                // silently, so a quick double tap sends one request.
                if (!TextUtils.isEmpty(account) && StringUtils.checkAccount(account)) {
                    if (!DoubleClickTimeHelper.isFastDoubleClick())
                        doResetPwdRequest(account);
                } else {
                    ToastManager.showToast("请输入正确的手机号");
                }
            }
        });
    }

    private void doResetPwdRequest(String account) {
        RetrofitManager.getInstance().create(Service.class)
                .resetPwd(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {
                               @Override
                               public void onNext(BaseModel baseModel) {
                                   ToastManager.showToast(baseModel.getResponse_note());
                                   AppManager.getAppManager().finishActivity();
                               }
                           }

                );
    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so
     * the flag is added only in that case.
     */
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, FindPwdActivity.class);
        context.startActivity(intent);
    }

}
