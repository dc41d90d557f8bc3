/*
 * Loads an order's payment figures and pays the balance with WeChat Pay. onCreate reads the
 * OrderResponse extra and asks the presenter for the prepay figures. queryNext shows them and
 * enables the pay button only for a positive amount. A throttled tap asks the presenter for a
 * payment request, and postWXNext registers mPayHandler on the application before passing that
 * request to the WeChat SDK. The handler closes the screen on success, and onDestroy unregisters
 * it if it is still the application's handler.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.ConstantDef;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.OrderPrePayModel;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.WXPayResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.contract.FinishPaymentContract;
import com.ralbera.banche.ui.order.presenter.FinishPaymentPresenter;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 支付运费: shows the amounts of an order from its prepay query and pays the rest through WeChat
 * Pay. The result comes back from WXPayEntryActivity as an "order" message (what 2).
 */
public class FinishPaymentActivity extends BaseActivity<FinishPaymentPresenter> implements FinishPaymentContract.View {
    @BindView(R.id.total_freight)
    TextView mTxtTotal;
    @BindView(R.id.paid_deposit)
    TextView mTxtDeposit;
    @BindView(R.id.mark_image)
    ImageView markImageView;
    @BindView(R.id.baoxian_feiyong)
    TextView mTxtBaoXianjin;
    @BindView(R.id.zhifubao_check)
    ImageView mCheckZhifubao;
    @BindView(R.id.alipay_layout)
    RelativeLayout mAlipayLayout;
    @BindView(R.id.weixin_check)
    ImageView mCheckWeixin;
    @BindView(R.id.wxpay_layout)
    RelativeLayout mWxpayLayout;
    @BindView(R.id.show_paymoney)
    TextView mTxtShouldPay;
    @BindView(R.id.pay_button)
    Button mEnsurseBtn;

    /**
     * The message what value for a freight-order payment result; messages with other what values
     * are ignored.
     */
    private static final int IS_ORDER = 2;

    /**
     * Created in the field initializer, so it exists before onCreate. It calls back into queryNext
     * and postWXNext, and onDestroy unsubscribes it.
     */
    private FinishPaymentContract.Presenter mPresenter = new FinishPaymentPresenter(this);
    private OrderResponse mOrderResponse;
    /**
     * Set only by a successful queryNext, and stays 0 until then.
     */
    private double mPayAmount;

    private Handler mPayHandler = new Handler(msg -> {
        // Only an order message whose obj is exactly "success" closes the screen. Any other
        // outcome leaves the screen open for another attempt. Returning true marks every message
        // as handled.
        if (msg.what == IS_ORDER && "success".equals(msg.obj)) {
            AppManager.getAppManager().finishActivity(mActivity);
        }
        return true;
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_payment);
        ButterKnife.bind(this);
        setTitleName("支付运费");
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if (UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);
        setLButtonOnClickListener(finishActivityClickListener);

        // The screen must be started through goToThisActivity. Without the extra this cast yields
        // null and the next line throws.
        mOrderResponse = (OrderResponse) getIntent().getSerializableExtra("intent_extra_object");
        markImageView.setVisibility(mOrderResponse.isBuyInsurance() ? View.VISIBLE : View.GONE);
        // Only WeChat Pay is offered.
        mAlipayLayout.setVisibility(View.GONE);
        mCheckWeixin.setImageResource(R.drawable.single_btn_ok);
        // Disabled until queryNext confirms a positive amount, so no request can be made with the
        // initial 0.
        mEnsurseBtn.setEnabled(false);
        // throttleFirst lets the first tap through and ignores further taps for one second, so a
        // double tap creates a single payment request.
        addComposite(RxView.clicks(mEnsurseBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> mPresenter.postWXRquest(mPayAmount, mOrderResponse.getOrderNo(), "Order",
                        UserPreferences.getInstance(mContext).getToken())));
        mPresenter.queryOrderPrePay(mOrderResponse.getId(), UserPreferences.getInstance(mContext).getToken());
    }

    @Override
    public void queryNext(OrderPrePayModel model) {
        if (!model.isSuccess()) {
            ToastManager.showToast(model.getResponse_note());
            return;
        }
        mTxtTotal.setText(String.format(Locale.getDefault(), "%.2f元", model.getTotal()));
        mTxtDeposit.setText(String.format(Locale.getDefault(), "%.2f元", model.getEarnest()));
        mTxtBaoXianjin.setText(String.format(Locale.getDefault(), "%.2f元", model.getPremium()));
        mTxtShouldPay.setText(String.format(Locale.getDefault(), "应付：%.2f元", model.getPayAmount()));
        mPayAmount = model.getPayAmount();
        // An amount of 0.00 or below leaves nothing to pay, so the button stays disabled.
        mEnsurseBtn.setEnabled(mPayAmount > 0);
    }

    @Override
    public void postWXNext(WXPayResponse model) {
        if (!model.isSuccess()) {
            ToastManager.showToast(model.getResponse_note());
            return;
        }
        BancheApplication application = (BancheApplication) getApplication();
        // The type and handler are set before sendReq, so they are already in place when the
        // payment result comes back.
        application.wxPayType = "order";
        application.setHandler(mPayHandler);
        WXAPIFactory.createWXAPI(this, ConstantDef.WX_APPID).sendReq(model.toPayReq());
    }

    @Override
    protected void onDestroy() {
        BancheApplication application = (BancheApplication) getApplication();
        // Clears the handler only if it is still this screen's, so a newer payment screen's
        // handler survives. Otherwise the application would keep a handler whose lambda references
        // this destroyed activity.
        if (application.getHandler() == mPayHandler) {
            application.setHandler(null);
        }
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    public static void goToThisActivity(Context context, OrderResponse response) {
        Intent intent = new Intent();
        // A context that is not an activity has no task to join, so Android requires NEW_TASK for
        // this start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", response);
        intent.setClass(context, FinishPaymentActivity.class);
        context.startActivity(intent);
    }
}
