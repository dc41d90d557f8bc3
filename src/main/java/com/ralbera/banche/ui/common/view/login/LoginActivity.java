/*
 * Login screen that validates account and password on a throttled button click, passes them to
 * LoginPresenter and reacts to its callbacks through LoginContract.View. A successful response
 * either finishes login at once or first opens the agreement screen, whose OK result re-enters
 * onLoginComplete through onActivityResult. onLoginComplete binds the account to the push service,
 * stores the response and role in UserPreferences, remembers up to two recent accounts in the
 * "account" preferences, and opens MainActivity. Tapping the account field shows a drop-down of
 * those remembered accounts; picking one fills both fields.
 */
package com.ralbera.banche.ui.common.view.login;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.example.zhouwei.library.CustomPopWindow;
import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.preference.VoicePreference;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.MainEvent;
import com.ralbera.banche.model.UserResponse;
import com.ralbera.banche.receiver.NotificationsUtils;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.contract.LoginContract;
import com.ralbera.banche.ui.common.presenter.LoginPresenter;
import com.ralbera.banche.ui.common.view.FindPwdActivity;
import com.ralbera.banche.ui.common.view.RegisterActivity;
import com.ralbera.banche.ui.common.view.TermsOfServiceActivity;
import com.ralbera.banche.ui.commonviewdata.RoleViewModel;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.home.ui.activity.PlateUserRuleActivity;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

  @BindView(R.id.account)
  EditText mEditPhone;

  @BindView(R.id.password)
  EditText mEditPwd;

  /**
   * Set by DaggerLoginComponent during onCreate and null before that, so nothing may call login
   * until injection has run.
   */
  @Inject
  LoginPresenter mPresenter;

  @BindView(R.id.tv_agreement)
  TextView tvAgreement;

  private RoleViewModel roleViewModel;
  @BindView(R.id.login_btn)
  Button loginBtn;
  private static final String SCHEME = "package";
  /**
   * Holds the last response from onNext. onLoginComplete dereferences it, including when reached
   * later through onActivityResult, so an earlier onNext must have set it.
   */
  private UserResponse model;
  SharedPreferences sp;
  CustomPopWindow mCustomPopWindow;
  SharedPreferences.Editor editor;
  TextView tvHistoryAccount1, tvHistoryAccount2, tvHistoryPwd1, tvHistoryPwd2;
  LinearLayout ll1, ll2;
  /**
   * Keys of the two remembered-account slots in the "account" preferences; once both are full,
   * slot 1 holds the older entry and slot 2 the newer.
   */
  String USER_NAME1 = "user_name1";
  String USER_PWD1 = "user_pwd1";
  String USER_NAME2 = "user_name2";
  String USER_PWD2 = "user_pwd2";

  @OnClick(R.id.register)
  void GoToRegister() {
    RegisterActivity.goToThisActivity(mActivity);
  }

  @OnClick(R.id.forget_password)
  void GoToForgetPsw() {
    FindPwdActivity.goToThisActivity(mActivity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);

    // The activity passes itself to LoginModule as the LoginContract.View, then injection fills
    // mPresenter. This must happen before ensureUi wires the login button that calls mPresenter.
    DaggerLoginComponent.builder().bancheAppComponent(BancheApplication.getAppComponent())
        .loginModule(new LoginModule(this)).build().inject(this);

    ensureUi();

    roleViewModel = ViewModelProviders.of(this).get(RoleViewModel.class);

    // sp is assigned after ensureUi, which works because it is only read from click handlers and
    // callbacks that run later.
    sp = getSharedPreferences("account", MODE_PRIVATE);
  }

  private void ensureUi() {
    setTitleName("登录");
    final LoginActivity activity = this;
    setLButtonOnClickListener(view -> {
      AppManager.getAppManager().finishActivity(activity.mActivity);
    });

    mEditPhone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // A fresh popup view is inflated on every tap, so the history rows always reflect the
        // current preferences.
        View contentView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.user_item, null);
        handleLogic(contentView);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(LoginActivity.this)
                .setView(contentView)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(mEditPhone, 0, 20);
      }
    });

    // throttleFirst drops further clicks within one second of an accepted one, which prevents
    // duplicate login requests. filter shows a toast and stops the event when either trimmed field
    // is blank or the account fails StringUtils.checkAccount, so only valid pairs reach login.
    addComposite(RxView.clicks(loginBtn).throttleFirst(1, TimeUnit.SECONDS)
        .subscribeOn(AndroidSchedulers.mainThread()).filter(o -> {
          if (TextUtils.isEmpty(activity.mEditPhone.getText().toString().trim())
              || TextUtils.isEmpty(activity.mEditPwd.getText().toString().trim())
              || !StringUtils.checkAccount(activity.mEditPhone.getText().toString().trim())) {
            ToastManager.showToast("请输入正确登录信息");
            return false;
          } else {
            return true;
          }
        }).subscribe(o -> {
          login(activity.mEditPhone.getText().toString().trim(), activity.mEditPwd.getText().toString().trim());
        }));

    tvAgreement.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TermsOfServiceActivity.goToThisActivity(LoginActivity.this.mContext, 1);
      }
    });
  }

  private void login(String phone, String password) {
    mPresenter.login(phone, password);
  }

  private void onLoginComplete() {
    // The editor is created up front but only committed when the remembered-account list changes.
    editor = sp.edit();
    // Binding is asynchronous and the rest of this method does not wait for it. On success, a
    // non-customer role without notification permission is prompted and sent to the permission
    // screen; a failure is only logged.
    PushServiceFactory.getCloudPushService().bindAccount(mEditPhone.getText().toString().trim(), new CommonCallback() {
      @Override
      public void onSuccess(String s) {
        Log.e("333333", "推送绑定成功");
        if(!UserPreferences.getInstance(LoginActivity.this.mContext).roleIsCustomer()){
          boolean isNotificationEnabled = NotificationsUtils.isNotificationEnabled(LoginActivity.this.mContext);
          if(!isNotificationEnabled){
            ToastManager.showToast("为确保您能及时收到派单信息,请打开APP通知权限");
            NotificationsUtils.openPush(LoginActivity.this);
          }
        }
      }

      @Override
      public void onFailed(String s, String s1) {
        Log.e("333333", "推送绑定失败");
      }
    });
    //保存token名称等
    UserPreferences.getInstance(mContext).setUserResponse(model);

    if (!TextUtils.isEmpty(model.getRoleName())) UserPreferences.getInstance(mContext).setRoleName(model.getRoleName());

    if (!TextUtils.isEmpty(mEditPhone.getText().toString().trim()))
      UserPreferences.getInstance(mContext).setUserName(mEditPhone.getText().toString().trim());

    //设置推送服务状态为true
    UserPreferences.getInstance(mContext).setPushNotifyServer(true);
    // A caller that opened this screen through goToThisActivityForResult receives RESULT_OK.
    setResult(RESULT_OK);

    //保存角色
    roleViewModel.setRoleLiveData(UserPreferences.getInstance(mContext).getRoleName());

    // The account is remembered only if it is in neither slot. Example: with slots A and B full,
    // logging in as C moves B into slot 1 and writes C into slot 2, dropping A. Logging in as A
    // again changes nothing.
    if (!mEditPhone.getText().toString().trim().equals(sp.getString(USER_NAME1, "")) && !mEditPhone.getText().toString().trim().equals(sp.getString(USER_NAME2, ""))) {
      if (TextUtils.isEmpty(sp.getString(USER_NAME1, ""))) {
        editor.putString(USER_NAME1, mEditPhone.getText().toString().trim());
        editor.putString(USER_PWD1, mEditPwd.getText().toString().trim());
      } else if (TextUtils.isEmpty(sp.getString(USER_NAME2, ""))) {
        editor.putString(USER_NAME2, mEditPhone.getText().toString().trim());
        editor.putString(USER_PWD2, mEditPwd.getText().toString().trim());
      } else {
        editor.putString(USER_NAME1, sp.getString(USER_NAME2, ""));
        editor.putString(USER_PWD1, sp.getString(USER_PWD2, ""));
        editor.putString(USER_NAME2, mEditPhone.getText().toString().trim());
        editor.putString(USER_PWD2, mEditPwd.getText().toString().trim());
      }
      editor.commit();
    }
    BancheApplication app   = (BancheApplication) this.getApplication();
    //清空订单弹框显示状态，用户第一次收到是仍然显示
    VoicePreference.getInstance(app).setIsDialogShow(true);
    app.bupdatelocation = true;
    EventBus.getDefault().post(new MainEvent(true));
    AppManager.getAppManager().finishActivity();
    MainActivity.gotoThisActivity(mActivity, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {
      // Only an OK result for request code 1025, the code passed to PlateUserRuleActivity in
      // onNext, completes login. A cancelled agreement leaves the user on this screen.
      if (requestCode == 1025) {//返回的是协议同意的回执
        onLoginComplete();
      }
    }
  }

  public static void goToThisActivity(Context context) {
    Intent intent = new Intent();
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, otherwise
    // Android refuses the start.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.setClass(context, LoginActivity.class);
    context.startActivity(intent);
  }

  public static void goToThisActivityForResult(Activity context, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(context, LoginActivity.class);
    context.startActivityForResult(intent, requestCode);
  }

  //mvp -------------------------------------------------------------------------
  // Override methods 用户登录访问服务器
  @Override
  public void onStarted() {
    setLoadingDialog();
  }

  @Override
  public void onNext(UserResponse model) {
    this.model = model;
    // Any response_state other than 1 is a failure, and its response_note is shown; state 1 is
    // success.
    if (this.model.getResponse_state() != 1) {
      ToastManager.showToast(this.model.getResponse_note());
    } else {
      if (model.isAgreementOfConsent()) {//用户已经同意了协议，直接登录成功
        onLoginComplete();
      } else {//还没有签署用户协议
        PlateUserRuleActivity.goToThisActivityForesult(mActivity, model.getRoleName(), 1025,model.getToken());
      }
    }
  }

  @Override
  public void onCompleted() {
    // onCompleted and onError both close the dialog opened in onStarted, so it is dismissed
    // whichever way the request ends.
    dismissLoadingDialog();
  }

  @Override
  public void onError() {
    dismissLoadingDialog();
  }

  private void handleLogic(final View contentView) {
    ll1 = contentView.findViewById(R.id.ll_1);
    tvHistoryAccount1 = contentView.findViewById(R.id.tv_history_account1);
    ll2 = contentView.findViewById(R.id.ll_2);
    tvHistoryAccount2 = contentView.findViewById(R.id.tv_history_account2);

    // A row is made visible only when its slot holds a name; an empty slot keeps the layout's
    // default visibility.
    if (!TextUtils.isEmpty(sp.getString(USER_NAME1, ""))) {
      ll1.setVisibility(View.VISIBLE);
      tvHistoryAccount1.setText(sp.getString(USER_NAME1, ""));
    }
    if (!TextUtils.isEmpty(sp.getString(USER_NAME2, ""))) {
      ll2.setVisibility(View.VISIBLE);
      tvHistoryAccount2.setText(sp.getString(USER_NAME2, ""));
    }

    // Both listeners fill the fields with the stored name and password of their slot and close
    // mCustomPopWindow, which is assigned right after this method returns and before any tap can
    // arrive.
    tvHistoryAccount1.setOnClickListener(new View.OnClickListener() {//name1
      @Override
      public void onClick(View v) {
        mEditPhone.setText(sp.getString(USER_NAME1, ""));
        mEditPwd.setText(sp.getString(USER_PWD1, ""));
        mCustomPopWindow.dissmiss();
      }
    });

    tvHistoryAccount2.setOnClickListener(new View.OnClickListener() {//name2
      @Override
      public void onClick(View view) {
        mEditPhone.setText(sp.getString(USER_NAME2, ""));
        mEditPwd.setText(sp.getString(USER_PWD2, ""));
        mCustomPopWindow.dissmiss();
      }
    });
  }
}
