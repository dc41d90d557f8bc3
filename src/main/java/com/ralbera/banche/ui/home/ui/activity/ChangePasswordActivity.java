/*
 * Lets the signed-in user change the password by entering the old one and the new one twice. A
 * click on the submit button is throttled and validated in order: no empty field, then length,
 * then the two new entries must match. Only then is the token, old password and new password sent
 * through the Retrofit Service. On a successful reply, the stored preferences are cleared and
 * login is opened; a refused or failed request leaves the user on this screen with the typed
 * values intact.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.login.LoginActivity;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description : 更改密码
 */
public class ChangePasswordActivity extends BaseActivity {

  @BindView(R.id.old_pwd)
  EditText mEditOldPwd;
  /**
   * The two new-password fields must hold equal trimmed text before any request is sent.
   */
  @BindView(R.id.first_pwd)
  EditText mEditFirstPwd;
  @BindView(R.id.second_pwd)
  EditText mEditSecondPwd;
  @BindView(R.id.submit_change)
  Button submitChange;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password);

    // ensureUi reads the bound EditTexts and submitChange, so binding has to run first.
    ButterKnife.bind(this);
    ensureUi();
  }

  private void ensureUi() {
    setTitleName("更改密码");

    if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
      setMiddelBackground(R.drawable.customer_icon);
    }

    if (UserPreferences.getInstance(mContext).roleIsDriver()) {
      setMiddelBackground(R.drawable.driver_icon);
    }

    if (UserPreferences.getInstance(mContext).roleIsManager()) {
      setMiddelBackground(R.drawable.dispatcher);
    }
    setLButtonOnClickListener(finishActivityClickListener);
    // Fetches the same view that ButterKnife bound to submitChange.
    Button button = findViewById(R.id.submit_change);
    button.setOnClickListener(view -> {
      String oldPwd = mEditOldPwd.getText().toString().trim();
      String firstPwd = mEditFirstPwd.getText().toString().trim();
      String secondPwd = mEditSecondPwd.getText().toString().trim();
      if (StringUtils.checkNull(R.string.please_password, oldPwd, firstPwd, secondPwd)) {
        return;
      }
      if (StringUtils.checkLength(R.string.password_length, firstPwd, secondPwd)) {
        return;
      }
      if(firstPwd.equals(secondPwd)){
        doModifyPwdRequest(oldPwd,firstPwd);
      }else{
        ToastManager.showToast("两次密码输入不一致");
        return;
      }
    });
    // throttleFirst lets through the first click in each one-second window and drops the rest, so
    // a quick double tap sends a single request.
    addComposite(RxView.clicks(submitChange)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .filter(v->{
          String oldPwd = mEditOldPwd.getText().toString().trim();
          String firstPwd = mEditFirstPwd.getText().toString().trim();
          String secondPwd = mEditSecondPwd.getText().toString().trim();
          if (StringUtils.checkNull(R.string.please_password, oldPwd, firstPwd, secondPwd)) {
            return false;
          }
          if (StringUtils.checkLength(R.string.password_length, firstPwd, secondPwd)) {
            return false;
          }
          if(!firstPwd.equals(secondPwd)){
            ToastManager.showToast("两次密码输入不一致");
            return false;
          }
          return true;
        })
        .subscribe(view->{
          // The fields are read and trimmed again, the same way the filter did, rather than
          // reusing the filter's local values.
          doModifyPwdRequest(mEditOldPwd.getText().toString().trim(),mEditFirstPwd.getText().toString().trim());
        }));
  }

  /**
   * The request runs on the IO scheduler and its result is delivered on the main thread, so the
   * toasts and navigation in the subscriber touch views safely.
   */
  private void doModifyPwdRequest(String oldPwd, String firstPwd) {
    RetrofitManager.getInstance()
        .create(Service.class)
        .doModifyPwd(UserPreferences.getInstance(mContext).getToken(),oldPwd,firstPwd)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseModel>(mContext) {
          // Carries the outcome from onNext to onCompleted; it starts false, so a stream that
          // completes without a response counts as not changed.
          private boolean changed;

          @Override
          public void onNext(BaseModel baseModel) {
            // The server's note is shown whether or not the change succeeded.
            ToastManager.showToast(baseModel.getResponse_note());
            changed = baseModel.isSuccess();
          }

          @Override
          public void onCompleted() {
            // Once the change has succeeded, the stored preferences are cleared and login is
            // opened, then this screen is finished. A refused change keeps the user here.
            if (!changed) {
              return;
            }
            UserPreferences.getInstance(ChangePasswordActivity.this.mContext).clear();
            LoginActivity.goToThisActivity(ChangePasswordActivity.this.mActivity);
            AppManager.getAppManager().finishActivity();
          }

          // Under the RxJava contract onCompleted does not follow onError, so a failed call never
          // clears the preferences. Handling is left to BaseSubscriber.
          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  /**
   * Takes no extras. The task flag is required by Android when the context is not an Activity.
   */
  public static void goToThisActivity(Context context) {
    Intent intent = new Intent();
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.setClass(context, ChangePasswordActivity.class);
    context.startActivity(intent);
  }
}
