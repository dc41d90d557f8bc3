/*
 * Registration screen that collects a phone account, SMS code, a password entered twice, a role,
 * an optional service and an optional promotion code. The inputs are validated in RxJava click
 * chains, and the request is handed to RegisterPresenter. Typing a well-formed 11-character
 * account calls mPresenter.checkAccount. hasAlive stores the error code it receives in code, and
 * the get-code button refuses to send while that equals RESPONSE_CODE. Service selection and QR
 * scanning return through onActivityResult with request codes 1019 and 1021, and every Rx
 * subscription is registered through addComposite.
 */
package com.ralbera.banche.ui.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.listener.MyTextWatcher;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.UserResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.contract.RegisterContract;
import com.ralbera.banche.ui.common.presenter.RegisterPresenter;
import com.ralbera.banche.ui.home.ui.activity.SelectServiceActivity;
import com.ralbera.banche.ui.qrscan.CaptureActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

@SuppressWarnings("All")
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.account)
    EditText mEditAccount;

    @BindView(R.id.auth_code)
    EditText mEditAuthCode;

    @BindView(R.id.password)
    EditText mEditPassword;

    @BindView(R.id.again_password)
    EditText mEditAgainPsw;

    @BindView(R.id.service)
    EditText mEditCS;

    @BindView(R.id.getcode)
    TextView mTxtGetCode;

    @BindView(R.id.et_scan)
    EditText mEditScan;

    @BindView(R.id.register_btn)
    Button registerBtn;

    @BindView(R.id.href_agree)
    CheckBox mHrefAgree;

    @BindView(R.id.href_textView)
    TextView hrefTextView;

    @BindView(R.id.href_textView2)
    TextView hrefTextView2;

    /**
     * Snapshots of the field texts, taken inside the register button's filters so the final
     * subscribe sends exactly the values that passed validation.
     */
    private String mACcount, mPassword1, mPassword2, mCode;

    /**
     * Mirrors the agreement checkbox through the checkedChanges subscription; registration is
     * refused while it is false.
     */
    private boolean agree = false;

    /**
     * Countdown length in seconds; the get-code label shows SECOND minus the current tick number.
     */
    private static final int SECOND = 60;

    /**
     * Stays null until a radio button in role_layout is checked; the register button and both
     * terms links refuse to act while it is empty.
     */
    private String mRole;

    /**
     * Id of the service chosen in SelectServiceActivity; it stays 0 when none is picked and is
     * then sent as "0".
     */
    private long csId = 0;

    /**
     * Created at field initialisation with this view; onCreate calls subscribe only after
     * ButterKnife has bound the views.
     */
    private RegisterContract.Presenter mPresenter = new RegisterPresenter(this);

    /**
     * Error code meaning the account already exists; hasAlive shows a dialog for it and the
     * get-code chain blocks while code equals it.
     */
    private static final int RESPONSE_CODE = 1002;

    /**
     * Last error code passed to hasAlive; it is reset to 0 on every account edit so an earlier
     * result cannot block a newly typed number.
     */
    private int code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        //此处调用Presenter的生命周期函数
        mPresenter.subscribe();
        ensureUi();
    }

    private void ensureUi() {

        // Captured so the lambdas and the anonymous watcher and Observer can reach the activity's
        // fields; inside those anonymous classes, this would refer to the inner object.
        RegisterActivity activity = this;

        setTitleName("\u6ce8\u518c");

        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());

        addComposite(RxCompoundButton.checkedChanges(mHrefAgree).subscribe(isChecked -> activity.agree = isChecked));

        mEditAccount.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activity.code = 0;
                // Only a complete 11-character number that passes checkAccount is sent for the
                // existence check, so partial input makes no request.
                if (s.toString().length() == 11 && StringUtils.checkAccount(s.toString())) {
                    mPresenter.checkAccount(s.toString());
                }
            }
        });


        // throttleFirst keeps the first tap in each one-second window and drops the rest; the
        // phone-number filter runs before any other step.
        addComposite(RxView.clicks(mTxtGetCode).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                //拦截，电话正确才发送
                .filter(avoid -> {
                    if (TextUtils.isEmpty(mEditAccount.getText().toString().trim()) || !StringUtils.checkAccount(mEditAccount.getText().toString().trim())) {
                        ToastManager.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7");
                        return false;
                    }
                    return true;
                })
                .filter(avoid -> {
                    // Runs after the phone check; a known existing account shows a toast and stops
                    // the chain before the button is disabled or a code is requested.
                    if (activity.code == RESPONSE_CODE) {
                        ToastManager.showToast(R.string.account_exists);
                    }
                    return activity.code != RESPONSE_CODE;
                })
                .doOnNext(avoid -> RxView.enabled(activity.mTxtGetCode).call(false))
                .doOnNext(avoid -> mPresenter.getCode(mEditAccount.getText().toString().trim()))
                //处理倒计时
                .subscribe(avoid -> addComposite(Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        //发射的值的次数
                        .take(61)
                        .subscribe(new Observer<Long>() {
                            // take(61) lets ticks 0 to 60 through, one per second starting at the
                            // tap; onCompleted then restores the label and re-enables the button
                            // that the chain disabled.
                            @Override
                            public void onCompleted() {
                                RxTextView.text(mTxtGetCode).call("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                                RxView.enabled(activity.mTxtGetCode).call(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On this path onCompleted is not reached, so the label and the
                                // enabled state stay as they were when the error arrived.
                                ToastManager.showToast(e.getMessage());
                            }

                            // Tick n shows SECOND - n, so tick 0 shows 60 and tick 60, sixty
                            // seconds later, shows 0.
                            @Override
                            public void onNext(Long aLong) {
                                //显示剩余秒数
                                RxTextView.text(activity.mTxtGetCode).call("\u91cd\u65b0\u83b7\u53d6" + (SECOND - aLong));
                            }
                        }))));
        // Tapping the service field opens SelectServiceActivity with request 1019; the choice
        // comes back through onActivityResult.
        addComposite(RxView.clicks(mEditCS).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(avoid -> {
                    SelectServiceActivity.goToThisActivityForResult(activity.mActivity, 1019);
                }));

        ((RadioGroup) findViewById(R.id.role_layout)).setOnCheckedChangeListener((group, checkedId) -> {
            // Any id other than the two role buttons falls back to ROLE_DRIVER.
            switch (checkedId) {
                case R.id.role_driver:
                    activity.mRole = "ROLE_DRIVER";
                    break;
                case R.id.role_custom:
                    activity.mRole = "ROLE_CUSTOMER";
                    break;
                default:
                    activity.mRole = "ROLE_DRIVER";
                    break;
            }
        });

        // The filters run in order, and the first failure stops the tap: role, account, code,
        // passwords, then agreement. Each filter also stores the field text it checked.
        addComposite(RxView.clicks(registerBtn).throttleFirst(1, TimeUnit.SECONDS)
                .filter(obj -> {
                    if (TextUtils.isEmpty(activity.mRole)) {
                        ToastManager.showToast("\u8bf7\u9009\u62e9\u60a8\u7684\u89d2\u8272\uff0c\u5ba2\u6237\u6216\u53f8\u673a");
                        return false;
                    }
                    return true;
                })
                .filter(avoid -> {
                    activity.mACcount = activity.mEditAccount.getText().toString().trim();
                    // A true result from checkNull means the value is empty and stops the chain; a
                    // non-empty value must then pass checkAccount.
                    boolean isCorrect = StringUtils.checkNull(R.string.please_account, activity.mACcount);
                    if (isCorrect) {
                        return false;
                    } else if (!StringUtils.checkAccount(activity.mACcount)) {
                        ToastManager.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
                        return false;
                    }
                    return true;
                })
                .filter(avoid -> {
                    activity.mCode = activity.mEditAuthCode.getText().toString().trim();
                    return !StringUtils.checkNull(R.string.please_auth_code, activity.mCode);
                })
                .filter(avoid -> {
                    activity.mPassword1 = activity.mEditPassword.getText().toString().trim();
                    activity.mPassword2 = activity.mEditAgainPsw.getText().toString().trim();
                    // Both passwords must get false from checkNull and checkLength before they are
                    // compared; a true result from either helper stops registration.
                    if (StringUtils.checkNull(R.string.please_password, activity.mPassword1, activity.mPassword2)) {
                        return false;
                    } else if (StringUtils.checkLength(R.string.password_length, activity.mPassword1, activity.mPassword2)) {
                        return false;
                    } else if (!activity.mPassword2.equals(activity.mPassword1)) {
                        ToastManager.showToast("\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                        return false;
                    }
                    return true;
                })
                .filter(avoid -> {
                    if (!activity.agree) {
                        ToastManager.showToast("\u8bf7\u5148\u52fe\u9009\u540c\u610f\u6761\u6b3e\u4ee5\u53ca\u9690\u79c1\u58f0\u660e\uff01");
                        return false;
                    }
                    return true;
                })
                .subscribe(avoid -> register(activity.mACcount, activity.mPassword1, activity.mCode, activity.mRole, activity.csId,activity.mEditScan.getText().toString().trim())));

        // Underlines the link text and enables anti-aliasing on its paint.
        hrefTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        hrefTextView.getPaint().setAntiAlias(true);
        // The terms screen takes the chosen role, so a role must be picked first; the last
        // argument differs between the two links, 0 here and 1 for hrefTextView2.
        addComposite(RxView.clicks(hrefTextView).throttleFirst(1, TimeUnit.SECONDS)
                .filter(obj -> {
                    if (TextUtils.isEmpty(activity.mRole)) {
                        ToastManager.showToast("\u8bf7\u9009\u62e9\u60a8\u7684\u89d2\u8272\uff0c\u5ba2\u6237\u6216\u53f8\u673a");
                        return false;
                    }
                    return true;
                })
                .subscribe(avoid -> TermsOfServiceActivity.goToThisActivity(activity.mContext,activity.mRole,0)));

        hrefTextView2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        hrefTextView2.getPaint().setAntiAlias(true);
        addComposite(RxView.clicks(hrefTextView2).throttleFirst(1, TimeUnit.SECONDS)
                .filter(obj -> {
                    if (TextUtils.isEmpty(activity.mRole)) {
                        ToastManager.showToast("\u8bf7\u9009\u62e9\u60a8\u7684\u89d2\u8272\uff0c\u5ba2\u6237\u6216\u53f8\u673a");
                        return false;
                    }
                    return true;
                })
                .subscribe(avoid -> TermsOfServiceActivity.goToThisActivity(activity.mContext,activity.mRole,1)));
    }

    @OnClick(R.id.scan)
    void goToScan(){
        // Opens the QR scanner under request code 1021; its result is read in onActivityResult.
        startActivityForResult(new Intent(this,CaptureActivity.class),1021);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the previous service and promotion code stay
        // as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1019:
                    String key = data.getStringExtra("intent_extra_service_key");
                    mEditCS.setText(key);
                    // A missing value extra defaults to 0, the same as having no service selected.
                    csId = data.getLongExtra("intent_extra_service_value", 0);
                    break;
                case 1021:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String scanResult = bundle.getString("result");
                        // Only scans that hasPromotionCode accepts fill the field, using the code
                        // extracted by getPromotionCode; any other scan leaves the field unchanged
                        // and shows a toast.
                        if (StringUtils.hasPromotionCode(scanResult)) {
                            mEditScan.setText(StringUtils.getPromotionCode(scanResult));
                        }else {
                            ToastManager.showToast("\u63a8\u8350\u7801\u9519\u8bef\uff0c\u8bf7\u626b\u63cf\u6b63\u786e\u7684\u63a8\u8350\u7801");
                        }
                    }
                    break;
            }

        }


    }

    /**
     * Builds the form map sent to mPresenter.registe; the psw2 parameter carries the verification
     * code. For example, an account, a password, a code, ROLE_CUSTOMER, csId 0 and an empty
     * promotion code give five keys, with csId "0" and no promotionCode key.
     */
    private void register(String account, String psw1, String psw2, String role, long csId,String promotionCode) {
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("password", psw1);
        map.put("verificationCode", psw2);
        map.put("role", role);
        map.put("csId", String.valueOf(csId));
        if(!TextUtils.isEmpty(promotionCode)){
            map.put("promotionCode",promotionCode);
        }
        mPresenter.registe(map);
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void goToThisActivity(Context context) {
        Intent localIntent = new Intent();
        if (!(context instanceof Activity)) {
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        localIntent.setClass(context, RegisterActivity.class);
        context.startActivity(localIntent);
    }

    @Override
    public void hasAlive(int errorCode) {
        // Stored before the check, so the get-code filter sees the latest result even when no
        // dialog is shown.
        code = errorCode;
        if(errorCode == RESPONSE_CODE){
            // The dialog's click callback finishes this screen through AppManager.finishActivity.
            AlertDialogUtils.showComplete(mActivity, R.string.account_exists, null,
                    18, true, true, "\u7acb\u5373\u767b\u5f55", null, (dialog,
                                        which) -> AppManager.getAppManager().finishActivity(), null);
        }
    }

    @Override
    public void sendCompleted() {
        ToastManager.showToast("\u53d1\u9001\u6210\u529f");
    }

    @Override
    public void registeCompleted(UserResponse userResponse) {
        // The response note is shown whether or not registration succeeded; only a successful
        // response closes the screen.
        if(!TextUtils.isEmpty(userResponse.getResponse_note())){
            ToastManager.showToast(userResponse.getResponse_note());
        }
        if(userResponse.isSuccess()){
            AppManager.getAppManager().finishActivity();
        }
    }
}
