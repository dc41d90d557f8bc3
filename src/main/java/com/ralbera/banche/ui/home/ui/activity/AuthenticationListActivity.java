/*
 * Shows the withdrawal-verification status of a bank card and of an Alipay account, and sends a
 * tap on either row to a details screen or to a verification form. The first status comes from a
 * WalletInfoModel in the launching Intent. Every onResume asks WalletPresenter for fresh data, and
 * its success callback swaps in the new model and reruns initView. initView turns each status
 * string into a label and sets the bank and ali flags, which the click listeners read only at tap
 * time, so a tap always follows the latest status shown.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.WalletInfoModel;
import com.ralbera.banche.ui.order.contract.WalletContract;
import com.ralbera.banche.ui.order.presenter.WalletPresenter;

/**
 * 认证提现信息列表页
 */

public class AuthenticationListActivity extends BaseActivity<WalletPresenter> implements WalletContract.WalletView {
    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.iv_nick)
    ImageView ivNick;
    @BindView(R.id.nick_value)
    TextView nickValue;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.tv_staut1)
    TextView tvStaut1;
    @BindView(R.id.nick_layout)
    RelativeLayout nickLayout;
    @BindView(R.id.iv_tel)
    ImageView ivTel;
    @BindView(R.id.tel_value)
    TextView telValue;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tv_staut2)
    TextView tvStaut2;
    @BindView(R.id.telephone_layout)
    RelativeLayout telephoneLayout;
    /**
     * The activity passes itself as the WalletView, so the presenter's query results come back
     * through queryWalletInfoSuccess and queryWalletInfoError below.
     */
    private WalletPresenter mPresenter = new WalletPresenter(this, mContext);
    WalletInfoModel walletInfoModel ;
    /**
     * bank and ali are 1 when the matching account is pending or passed and 0 when it is rejected.
     * They also stay 0, the int default, until a recognised status arrives.
     */
    int bank;
    int ali ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_list);
        ButterKnife.bind(this);
          // The key must match the one goToThisActivity writes; the extra can be null, which
          // initView tolerates by leaving the rows untouched.
          walletInfoModel = (WalletInfoModel) getIntent().getSerializableExtra("intent_extra_object");
        initView();
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("提现认证");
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

        nickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: status "PASS" sets bank to 1, so a tap opens BankInfoActivity; "REJECT"
                // sets 0, so the tap opens the card verification form with argument 0.
                if (bank == 1){
                    BankInfoActivity.goToThisActivity(mContext);
                }else {
                    BankCardAuthenticationActivity.goToThisActivity(mContext, 0);
                }
            }
        });

        telephoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ali == 1){
                    ALiInfolActivity.goToThisActivity(mContext);
                }else {
                    ALiAuthenticationActivity.goToThisActivity(mContext);
                }
            }
        });

    }

    private void initView(){

        if (walletInfoModel != null) {
            // A null or empty status skips the switch, and an unknown value falls to default.
            // Either way the label and flag keep what an earlier call set.
            if (walletInfoModel.getBankCardStatus() != null && !TextUtils.isEmpty(walletInfoModel.getBankCardStatus())) {
                switch (walletInfoModel.getBankCardStatus()) {
                    case "UNAUDIT":
                        tvStaut1.setText("待审核");
                        tvStaut1.setTextColor(getResources().getColor(R.color.color_fb5453));
                        bank = 1;
                        break;
                    case "PASS":
                        tvStaut1.setText("已认证");
                        tvStaut1.setTextColor(getResources().getColor(R.color.color_fb5453));
                        bank = 1;
                        break;
                    case "REJECT":
                        tvStaut1.setText("审核未通过");
                        tvStaut1.setTextColor(getResources().getColor(R.color.color_fb5453));
                        bank = 0;
                        break;
                    default:
                        break;
                }
            }

            if (walletInfoModel.getAlipayAccountStatus() != null && !TextUtils.isEmpty(walletInfoModel.getAlipayAccountStatus())) {
                switch (walletInfoModel.getAlipayAccountStatus()) {
                    case "UNAUDIT":
                        tvStaut2.setText("待审核");
                        tvStaut2.setTextColor(getResources().getColor(R.color.color_fb5453));
                        ali = 1;
                        break;
                    case "PASS":
                        tvStaut2.setText("已认证");
                        tvStaut2.setTextColor(getResources().getColor(R.color.color_fb5453));
                        ali = 1;
                        break;
                    case "REJECT":
                        tvStaut2.setText("审核未通过");
                        tvStaut2.setTextColor(getResources().getColor(R.color.color_fb5453));
                        ali = 0;
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the status from the Intent extra is soon
        // replaced by the server's answer; true is passed as showLoading.
        mPresenter.queryWalletInfo(true, UserPreferences.getInstance(mContext).getToken());
    }

    public static void goToThisActivity(Context context,WalletInfoModel model) {
        Intent intent = new Intent();
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no existing task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object",model);
        intent.setClass(context, AuthenticationListActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void queryWalletInfoSuccess(boolean showLoading, WalletInfoModel mModel) {
        // The response note is toasted whatever the state is, but only state 1 replaces the model
        // and redraws the status rows.
        ToastManager.showToast(mModel.getResponse_note());
        if (mModel.getResponse_state() == 1) {
            this.walletInfoModel = mModel;
            initView();
        }
    }

    @Override
    public void queryWalletInfoError(String message) {

    }
}
