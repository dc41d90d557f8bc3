/*
 * Shows the user's bound Alipay account read-only. On creation it asks the presenter for the
 * account using the stored token, and the presenter answers through queryAliInfoSuccess, which
 * fills the views. The relation value chooses between two layouts: ll1 with the holder's own name,
 * or ll2 with the relationship and cardholder name. The account number is shown in both. The other
 * PayPwdView callbacks are empty, including the error one, so a failed query leaves the layout as
 * inflated.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.view.SpringScrollView;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.BankInfoModel;
import com.ralbera.banche.ui.order.contract.PayPwdContract;
import com.ralbera.banche.ui.order.presenter.PayPwdPresenter;

/**
 * 支付宝 信息
 */
public class ALiInfolActivity extends BaseActivity<PayPwdPresenter>
        implements PayPwdContract.PayPwdView
{
    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.rb_identity1)
    RadioButton rbIdentity1;
    @BindView(R.id.rb_identity2)
    RadioButton rbIdentity2;
    @BindView(R.id.rg_identity)
    RadioGroup rgIdentity;
    @BindView(R.id.ll_identity)
    LinearLayout llIdentity;
    @BindView(R.id.tv_oneself_name)
    TextView tvOneselfName;
    @BindView(R.id.ll_relationship)
    LinearLayout llRelationship;
    @BindView(R.id.ll_cardholder_name)
    LinearLayout llCardholderName;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_oneself_name)
    LinearLayout llOneselfName;
    @BindView(R.id.tv_relationship)
    TextView tvRelationship;
    @BindView(R.id.tv_cardholder_name)
    TextView tvCardholderName;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.springScrollView)
    SpringScrollView springScrollView;
    /**
     * Used only for queryALiInfo; its answer arrives on this activity through the PayPwdView
     * callbacks.
     */
    private PayPwdPresenter mPresenter = new PayPwdPresenter(this, mContext);


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout is inflated and bound before ensureUi because the query result writes into
        // the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_detail);
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi()
    {
        setTitleName("支付宝信息");
        // As on the authentication screen, the three role checks are independent and the last true
        // one sets the icon.
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
        {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver())
        {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager())
        {
            setMiddelBackground(R.drawable.dispatcher);
        }

        setLButtonOnClickListener(finishActivityClickListener);
        // Fires the account query; nothing is filled in until queryAliInfoSuccess runs.
        mPresenter.queryALiInfo(UserPreferences.getInstance(mContext).getToken());
    }

    public static void goToThisActivity(Context context)
    {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-Activity context and is
        // added only then.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, ALiInfolActivity.class);
        context.startActivity(intent);
    }

    /**
     * A non-empty response note is treated as a message instead of data: it is toasted and no
     * field is filled. Otherwise the relation decides the layout. For example, an empty relation
     * or the self value checks rbIdentity1 and shows ll1, while any other text checks rbIdentity2
     * and shows ll2 with that text.
     */
    @Override
    public void queryAliInfoSuccess(BankInfoModel bankInfoModel)
    {
        if (!TextUtils.isEmpty(bankInfoModel.getResponse_note()))
        {
            ToastManager.showToast(bankInfoModel.getResponse_note());
            return;
        }
        // An empty relation is treated as the account holder themself
        if (TextUtils.isEmpty(bankInfoModel.getRelation()) || bankInfoModel.getRelation().equals("本人"))
        {
            rbIdentity1.setChecked(true);
            llRelationship.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            // Empty values are skipped, so the view keeps its layout text rather than being
            // blanked.
            if (!TextUtils.isEmpty(bankInfoModel.getName()))
            {
                tvOneselfName.setText(bankInfoModel.getName());
            }
        } else
        {
            rbIdentity2.setChecked(true);

            llRelationship.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            if (bankInfoModel.getRelation() != null)
            {
                if (!TextUtils.isEmpty(bankInfoModel.getRelation()))
                {
                    tvRelationship.setText(bankInfoModel.getRelation());
                }
            }
            if (!TextUtils.isEmpty(bankInfoModel.getName()))
            {
                tvCardholderName.setText(bankInfoModel.getName());
            }
        }
        // Filled outside the branch, so both layouts show the account id.
        if (!TextUtils.isEmpty(bankInfoModel.getLogonId()))
        {
            tvCard.setText(bankInfoModel.getLogonId());
        }
    }

    @Override
    public void queryCodeSuccess(BaseModel baseModel)
    {

    }

    @Override
    public void queryCodeError(String errormsg)
    {

    }

    @Override
    public void queryInfoSuccess(BankInfoModel baseModel)
    {

    }

    @Override
    public void queryInfoError(String errormsg)
    {

    }

    @Override
    public void queryAliInfoError(String errormsg)
    {

    }

    @Override
    public void onNext(BaseModel baseModel)
    {

    }

    @Override
    public void onCompleted()
    {

    }

    @Override
    public void onError(Throwable throwable)
    {

    }
}
