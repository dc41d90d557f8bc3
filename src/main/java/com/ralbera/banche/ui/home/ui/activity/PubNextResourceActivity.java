/*
 * Reads the earnest and desire number from the launching intent and shows them. A pay tap asks the
 * backend for a WeChat pay request and passes it to the WeChat SDK. Before sending, it sets the
 * application's wxPayType to "desire" and registers mPayHandler with the application, which is how
 * the pay result reaches this screen. onDestroy unregisters the handler only if it is still this
 * screen's.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.ConstantDef;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.WXPayResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付订金: pays the earnest of a just published cargo through WeChat Pay. The result comes back
 * from WXPayEntryActivity as a "desire" message (what 1); once paid, the order list opens.
 */
public class PubNextResourceActivity extends BaseActivity {

    /**
     * The only message code the pay handler acts on.
     */
    private static final int IS_HUO_YUAN = 1;

    private float mEarnest;
    private String mDesireNo;

    /**
     * Only what 1 with obj equal to the string "success" closes this screen and opens the order
     * list. Any other message is consumed with nothing done, so the screen stays open for another
     * try.
     */
    private Handler mPayHandler = new Handler(msg -> {
        if (msg.what == IS_HUO_YUAN && "success".equals(msg.obj)) {
            AppManager.getAppManager().finishActivity(mActivity);
            OrderListActivity.goToThisActivity(mActivity);
        }
        return true;
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_next_resource);
        setTitleName("支付订金");
        // The manager role gets the dispatcher image, and every other role the customer one.
        setMiddelBackground(UserPreferences.getInstance(mContext).roleIsManager() ? R.drawable.dispatcher : R.drawable.customer_icon);
        setLButtonOnClickListener(finishActivityClickListener);

        // A missing "earnest" gives 0 and a missing "desireNo" gives null, and both are used as
        // they are. The earnest is shown with two decimals, so 12.5 shows as "12.50元".
        mEarnest = getIntent().getFloatExtra("earnest", 0);
        mDesireNo = getIntent().getStringExtra("desireNo");
        ((TextView) findViewById(R.id.tv_desire_no)).setText(mDesireNo);
        ((TextView) findViewById(R.id.tv_earnest)).setText(String.format(Locale.getDefault(), "%.2f元", mEarnest));
        // throttleFirst lets the first tap in each one-second window through and drops the rest,
        // so a quick double tap sends one pay request.
        addComposite(RxView.clicks(findViewById(R.id.btn_pay))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> doWXPayRequest()));
    }

    private void doWXPayRequest() {
        // The request runs on the io scheduler and its result is observed on the main thread,
        // where onNext shows toasts and calls the SDK.
        addComposite(RetrofitManager.getInstance().create(Service.class)
                .postWXRequest(mEarnest, mDesireNo, "Earnest", UserPreferences.getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<WXPayResponse>(mContext) {
                    @Override
                    public void onNext(WXPayResponse response) {
                        // An unsuccessful response only shows its note, and WeChat is not opened.
                        if (!response.isSuccess()) {
                            ToastManager.showToast(response.getResponse_note());
                            return;
                        }
                        // wxPayType and the handler are set before sendReq, so they are in place
                        // when the pay result comes back.
                        BancheApplication application = (BancheApplication) getApplication();
                        application.wxPayType = "desire";
                        application.setHandler(mPayHandler);
                        // The SDK call only starts the payment. Its result arrives later through
                        // the registered handler, not here.
                        WXAPIFactory.createWXAPI(mActivity, ConstantDef.WX_APPID).sendReq(response.toPayReq());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Clears the handler only if it is still this one, so a handler registered later by
        // another screen stays. Leaving this one would keep the destroyed activity reachable
        // through the lambda's use of mActivity.
        BancheApplication application = (BancheApplication) getApplication();
        if (application.getHandler() == mPayHandler) {
            application.setHandler(null);
        }
        super.onDestroy();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when context is not an Activity, since Android requires it
     * for starting an activity from such a context.
     */
    public static void goToThisActivity(Context context, float earnest, String desireNo) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("earnest", earnest);
        intent.putExtra("desireNo", desireNo);
        intent.setClass(context, PubNextResourceActivity.class);
        context.startActivity(intent);
    }
}
