/*
 * Second step of changing the payment password. It receives the verification code and the first
 * password as intent extras, and collects a repeated password from the code-entry widget into
 * pwd2. On confirm, it submits the token, code and pwd through the presenter once pwd is non-empty
 * and equals pwd2. queryCodeSuccess shows any server note; on success it marks the user as having
 * a payment password and closes both this screen and PayPwdActivity.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class PayPwdActivity2 extends BaseActivity<PayPwdPresenter> implements PayPwdContract.PayPwdView, VerificationCodeView.OnCodeFinishListener {

    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;


    private PayPwdPresenter mPresenter = new PayPwdPresenter(this, mContext);
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;
    /**
     * Repeated password from the widget. It is null until the widget reports, and the confirm
     * check treats null as empty.
     */
    String pwd2;
    String code;
    String pwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd2);
        ButterKnife.bind(this);
        initView();
        // The extras are put by goToThisActivity. getStringExtra returns null for either key when
        // the activity is started without it.
        code = getIntent().getStringExtra("code");
        pwd = getIntent().getStringExtra("pwd");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: missing first password, missing repeat, then mismatch.
                // The first check guarantees pwd is non-null before equals is called on it.
                if(TextUtils.isEmpty(pwd)){
                    ToastManager.showToast("数据异常,请稍后重试");
                    return;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    ToastManager.showToast("请输入要设置的支付密码");
                    return;
                }


                if(!pwd.equals(pwd2)){
                    ToastManager.showToast("两次输入的支付密码不一致");
                    return;
                }


                // Sends the stored token with the code and pwd; by this point pwd and pwd2 are
                // known to be equal.
                mPresenter.submitCode(UserPreferences.getInstance(mContext).getToken(), code, pwd);
            }
        });

        verificationcodeview.setOnCodeFinishListener(this);

        /**
         * 设置输入框自适应宽高最大值
         */

        //获取屏幕宽度W
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        Point p = new Point();
        d.getSize(p);
        // Each digit box is set to 12% of the display width, truncated. For example, 720 pixels
        // wide gives 86 (720 × 0.12 = 86.4).
        int screenWidth = p.x;
        int screenHeight = p.y;
        // 设置为屏幕宽度的0.12
        verificationcodeview.setmEtWidth((int) (screenWidth * 0.12));


    }

    private void initView() {
        setTitleName("修改支付密码");
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(v -> AppManager.getAppManager().finishActivity());
    }

    /**
     * Empty or null input stores an empty string in pwd2, so the confirm check rejects it.
     */
    @Override
    public void onTextChange(View view, String s) {
        if (!TextUtils.isEmpty(s)) {
            pwd2 = s;
        } else {
            pwd2 = "";
        }

    }

    @Override
    public void onComplete(View view, String content) {
        if (!TextUtils.isEmpty(content)) {
            pwd2 = content;
        } else {
            pwd2 = "";
        }
    }

    @Override
    public void onNext(BaseModel baseModel) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * The extras use the same "code" and "pwd" keys that onCreate reads, so the two must stay in
     * sync.
     */
    public static void goToThisActivity(Context context, String code, String pwd) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("code", code);
        intent.putExtra("pwd", pwd);
        intent.setClass(context, PayPwdActivity2.class);
        context.startActivity(intent);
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

    @Override
    public void queryCodeSuccess(BaseModel baseModel) {

        // Any non-empty response note is toasted, whether or not the call succeeded.
        if(!TextUtils.isEmpty(baseModel.getResponse_note())){

            ToastManager.showToast(baseModel.getResponse_note());

        }


        // On success, records that a payment password now exists, then finishes PayPwdActivity and
        // this screen, so the user returns past both steps.
        if(baseModel.isSuccess()){

            UserPreferences.getInstance(mContext).setHasPayPassword(true);
            AppManager.getAppManager().finishActivity(PayPwdActivity.class);
            AppManager.getAppManager().finishActivity(mActivity);

        }



    }

    @Override
    public void queryCodeError(String error) {
        // Errors are only toasted, and the screen stays open for another attempt.
        ToastManager.showToast(error);

    }
}
