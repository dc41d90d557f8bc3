/*
 * Shows the driver's deposit and tops it up through WeChat Pay. The balance is fetched when the
 * screen opens and again after a successful recharge. A top-up sends the entered amount and a
 * fresh trade number to the server, which returns the payment request passed to the WeChat API.
 * Before sending it, the activity registers mPayHandler on the application and sets the pay type
 * to recharge; onDestroy removes the handler only if it is still the one installed.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.cache.CommonUtil;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.ConstantDef;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.UserDepositModel;
import com.ralbera.banche.model.WXPayResponse;
import com.ralbera.banche.ui.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 保证金: the driver's deposit balance and its top-up through WeChat Pay. The result comes back
 * from WXPayEntryActivity as a "recharge" message (what 3) on the application's Handler.
 */
public class DepositActivity extends BaseActivity {

    private static final int IS_RECHARGE = 3;

    private TextView mTvDeposit;
    private TextView mTvState;
    private EditText mEtAmount;
    private Service mService = RetrofitManager.getInstance().create(Service.class);

    private Handler mPayHandler = new Handler(msg -> {
        // Only this what together with the text success as obj reloads the balance; the callback
        // returns true, so every other message is consumed here as well.
        if (msg.what == IS_RECHARGE && "success".equals(msg.obj)) {
            doGetDepositRequest();
        }
        return true;
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("保证金");
        setMiddelBackground(R.drawable.driver_icon);
        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());
        setRTitleText("明细");
        setRButtonOnClickListener(view -> DepositRecordActivity.goToNext(mActivity));

        mTvDeposit = (TextView) findViewById(R.id.tv_deposit);
        mTvState = (TextView) findViewById(R.id.tv_deposit_state);
        mEtAmount = (EditText) findViewById(R.id.et_amount);
        findViewById(R.id.btn_recharge).setOnClickListener(view -> doRecharge());
        doGetDepositRequest();
    }

    private void doGetDepositRequest() {
        addComposite(mService.getDeposit(UserPreferences.getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserDepositModel>(mContext) {
                    @Override
                    public void onNext(UserDepositModel model) {
                        if (!model.isSuccess()) {
                            ToastManager.showToast(model.getResponse_note());
                            return;
                        }
                        // Two decimals in the default locale, e.g. 500.0 shows as 500.00, or
                        // 500,00 where a comma is the decimal sign.
                        mTvDeposit.setText(String.format(Locale.getDefault(), "%.2f", model.getDeposit()));
                        // Any positive deposit counts as paid; zero or a negative value shows the
                        // unpaid notice.
                        mTvState.setText(model.getDeposit() > 0 ? "已缴纳保证金" : "未缴纳保证金，缴纳后才能接单");
                    }
                }));
    }

    private void doRecharge() {
        double amount;
        try {
            amount = Double.parseDouble(mEtAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Blank or non-numeric input throws NumberFormatException and falls back to 0, so it
            // gets the same prompt as a zero or negative amount.
            amount = 0;
        }
        if (amount <= 0) {
            ToastManager.showToast("请输入充值金额");
            return;
        }
        // The trade number is the system time as yyyyMMddHHmmss, fourteen digits, followed by
        // CommonUtil.getRandom(), so two top-ups in the same second differ only in that random
        // part.
        String outTradeNo = CommonUtil.getSysDate("yyyyMMddHHmmss") + CommonUtil.getRandom();
        setLoadingDialog();
        addComposite(mService.postWXRequest(amount, outTradeNo, "RechargeDeposit", UserPreferences.getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WXPayResponse>(mContext) {
                    @Override
                    public void onNext(WXPayResponse response) {
                        // The dialog closes before the branch, so it goes away both on success and
                        // when the server refuses.
                        dismissLoadingDialog();
                        if (response.isSuccess()) {
                            sendPayReq(response);
                        } else {
                            ToastManager.showToast(response.getResponse_note());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError keeps the base subscriber's error handling; the dialog
                        // still has to be closed here because onNext never ran.
                        dismissLoadingDialog();
                    }
                }));
    }

    private void sendPayReq(WXPayResponse response) {
        BancheApplication application = (BancheApplication) getApplication();
        // The pay type and the handler are stored on the application before sendReq, so they are
        // already in place when the pay result is delivered.
        application.wxPayType = "recharge";
        application.setHandler(mPayHandler);
        WXAPIFactory.createWXAPI(this, ConstantDef.WX_APPID).sendReq(response.toPayReq());
    }

    @Override
    protected void onDestroy() {
        BancheApplication application = (BancheApplication) getApplication();
        // The handler is cleared only while it is still this screen's, so a handler registered
        // later by another screen is left in place.
        if (application.getHandler() == mPayHandler) {
            application.setHandler(null);
        }
        super.onDestroy();
    }

    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, DepositActivity.class);
        context.startActivity(intent);
    }
}
