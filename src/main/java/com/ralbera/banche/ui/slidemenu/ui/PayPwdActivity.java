/*
 * First step of changing the payment password. The user requests a verification code for the
 * stored user name, types that code into a text field, and enters the new password in a code-entry
 * widget. The widget's callbacks keep pwd current, and the confirm button forwards the code and
 * pwd to PayPwdActivity2 only when both are non-empty. Each tap on the request button disables it
 * and starts a countdown of about sixty seconds that restores it. The presenter's query callbacks
 * in this screen are empty.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.view.MyTextView;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jyn.vcview.VerificationCodeView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.BankInfoModel;
import com.ralbera.banche.ui.order.contract.PayPwdContract;
import com.ralbera.banche.ui.order.presenter.PayPwdPresenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class PayPwdActivity extends BaseActivity<PayPwdPresenter> implements PayPwdContract.PayPwdView, VerificationCodeView.OnCodeFinishListener {

    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.getcode)
    MyTextView getcode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    /**
     * Latest content of the code-entry widget, written by onTextChange and onComplete. It is null
     * until the widget first reports, and the confirm check treats null as empty.
     */
    String pwd;


    private PayPwdPresenter mPresenter = new PayPwdPresenter(this, mContext);
    /**
     * Countdown length in seconds. The timer takes SECOND + 1 ticks, so the label runs from SECOND
     * down to 0.
     */
    private static final int SECOND = 60;

    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_pwd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleName("修改支付密码");
        // The role checks are independent, so if more than one role flag were true, the last
        // matching check would set the background.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        // The left title button closes the current activity through the shared AppManager.
        setLButtonOnClickListener(v -> AppManager.getAppManager().finishActivity());


        /*获取验证密码的倒计时*/
        addComposite(
                RxView.clicks(getcode)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aVoid -> RxView.enabled(getcode).call(false))
                        .doOnNext(aVoid -> mPresenter.queryCode(UserPreferences.getInstance(mContext).getUserName()))
                        .subscribe(aVoid -> addComposite(
                                Observable
                                        .interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                        .take(SECOND + 1)
                                        .subscribe(new Observer<Long>() {
                                            // Runs after the final tick: restores the red colour
                                            // and the original label, then re-enables the button
                                            // that was disabled on tap.
                                            @Override
                                            public void onCompleted() {
                                                getcode.setTextColor(Color.parseColor("#fff85b59"));
                                                RxTextView.text(getcode).call("获取验证码");
                                                RxView.enabled(getcode).call(true);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A timer error is shown only as a toast message.
                                                ToastManager.showToast(e.getMessage());
                                            }

                                            @Override
                                            public void onNext(Long aLong) {
                                                // The interval starts at 0 with a one-second period
                                                // on the main thread, so the grey countdown label
                                                // appears as soon as the button is tapped.
                                                getcode.setTextColor(Color.parseColor("#8c8c8c"));
                                                // Ticks run from 0 to 60, so the label counts 60,
                                                // 59, … 0. For example, tick 15 shows 45.
                                                RxTextView.text(getcode).call("重新获取" + (SECOND - aLong));
                                            }
                                        }))
                        )
        );

        /**
         * 点击确定按钮
         */
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is checked before the password. Each failure shows a toast and returns
                // before navigation.
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastManager.showToast("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    ToastManager.showToast("请输入密码");
                    return;
                }
                // Passes the trimmed code and pwd as extras. This screen stays open, and
                // PayPwdActivity2 closes it after a successful submit.
                PayPwdActivity2.goToThisActivity(mContext, etCode.getText().toString().trim(), pwd);
            }
        });

        // Registering this activity lets onTextChange and onComplete keep pwd in sync with the
        // widget.
        verificationcodeview.setOnCodeFinishListener(this);

        /**
         * 设置输入框自适应宽高最大值
         */

        //获取屏幕宽度W
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        Point p = new Point();
        d.getSize(p);
        // Each digit box is set to 12% of the display width, truncated. A 1080-pixel-wide screen
        // gives 129 pixels (1080 × 0.12 = 129.6).
        int screenWidth = p.x;
        int screenHeight = p.y;
        // 设置为屏幕宽度的0.12
        verificationcodeview.setmEtWidth((int) (screenWidth * 0.12));


    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Updates pwd on every edit. Empty or null input stores an empty string, which the confirm
     * check rejects.
     */
    @Override
    public void onTextChange(View view, String s) {
        if (!TextUtils.isEmpty(s)) {
            pwd = s;
        } else {
            pwd = "";
        }
    }

    /**
     * Applies the same rule as onTextChange when the widget reports a finished entry.
     */
    @Override
    public void onComplete(View view, String content) {
        if (!TextUtils.isEmpty(content)) {
            pwd = content;
        } else {
            pwd = "";
        }
    }

    /**
     * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added before launching.
     */
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, PayPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onNext(BaseModel baseModel) {

    }

    @Override
    public void queryInfoSuccess(BankInfoModel bankInfoModel) {

    }

    @Override
    public void queryInfoError(String error) {

    }

    @Override
    public void queryAliInfoSuccess(BankInfoModel bankInfoModel) {

    }

    @Override
    public void queryAliInfoError(String error) {

    }

    /**
     * The code request sent from the countdown button gets no feedback here; only the countdown
     * reflects the tap.
     */
    @Override
    public void queryCodeSuccess(BaseModel baseModel) {

    }

    @Override
    public void queryCodeError(String error) {

    }
}
