/*
 * Displays the current user's bound bank card details read-only. initView sets the title and role
 * icon and asks PayPwdPresenter for the bank info, and the presenter answers through
 * queryInfoSuccess or queryInfoError. queryInfoSuccess fills the identity radio buttons, the
 * relationship row, the card number, the holder name, the ID number and the two ID photos from the
 * returned model.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.custom.view.SpringScrollView;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.BankInfoModel;
import com.ralbera.banche.ui.order.contract.PayPwdContract;
import com.ralbera.banche.ui.order.presenter.PayPwdPresenter;

/**
 * 描述：银行卡绑定信息<br>
 */
public class BankInfoActivity extends BaseActivity<PayPwdPresenter> implements PayPwdContract.PayPwdView {

    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.springScrollView)
    SpringScrollView springScrollView;
    @BindView(R.id.rb_identity1)
    RadioButton rbIdentity1;
    @BindView(R.id.rb_identity2)
    RadioButton rbIdentity2;
    @BindView(R.id.rg_identity)
    RadioGroup rgIdentity;
    @BindView(R.id.ll_identity)
    LinearLayout llIdentity;
    @BindView(R.id.tv_relationship)
    TextView tvRelationship;
    @BindView(R.id.ll_relationship)
    LinearLayout llRelationship;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_cardholder_name)
    TextView tvCardholderName;
    @BindView(R.id.ll_cardholder_name)
    LinearLayout llCardholderName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.ll_id)
    LinearLayout llId;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;

    /**
     * Created at field initialisation; the reply to its queryBankInfo call is delivered to
     * queryInfoSuccess or queryInfoError.
     */
    private PayPwdPresenter mPresenter = new PayPwdPresenter(this, mContext);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        setTitleName("银行卡信息");
        // When more than one role check is true, the later setMiddelBackground call runs last, so
        // manager wins over driver and driver over customer.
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

        // The token is the only input; no field is filled until the reply arrives.
        mPresenter.queryBankInfo(UserPreferences.getInstance(mContext).getToken());

    }

    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed when the start comes from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, BankInfoActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(BaseModel model) {

    }

    @Override
    public void queryAliInfoError(String error) {

    }

    @Override
    public void queryAliInfoSuccess(BankInfoModel model) {

    }

    @Override
    public void queryCodeSuccess(BaseModel model) {

    }

    @Override
    public void queryCodeError(String error) {

    }

    @Override
    public void queryInfoSuccess(final BankInfoModel model) {
        // A non-empty response note is treated as a message to show instead of data: the toast
        // appears and no field is filled. Only a reply with an empty note reaches the code below.
        if (!TextUtils.isEmpty(model.getResponse_note())) {
            ToastManager.showToast(model.getResponse_note());
            return;
        }
        // A relation that is non-empty and not 本人 selects the second radio button and shows the
        // relationship row with that text; an empty or 本人 relation selects the first button and
        // hides the row.
        if (!TextUtils.isEmpty(model.getRelation()) && !model.getRelation().equals("本人")) {
            rbIdentity2.setChecked(true);
            llRelationship.setVisibility(View.VISIBLE);
            if (model.getRelation() != null && !TextUtils.isEmpty(model.getRelation())) {
                tvRelationship.setText(model.getRelation());
            }
        } else {
            rbIdentity1.setChecked(true);
            llRelationship.setVisibility(View.GONE);
        }

        // Each text field is set only when its model value is non-empty, so an empty value leaves
        // whatever the layout already shows.
        if (model.getCardNo() != null && !TextUtils.isEmpty(model.getCardNo())) {
            tvCard.setText(model.getCardNo());
        }

        if (model.getName() != null && !TextUtils.isEmpty(model.getName())) {
            tvCardholderName.setText(model.getName());
        }
        if (model.getIdCard() != null && !TextUtils.isEmpty(model.getIdCard())) {
            tvId.setText(model.getIdCard());
        }
        if (!TextUtils.isEmpty(model.getIdCardFront())) {
            // The stored path is appended to Settings.IMAGE_REQUEST_HOST to form the URL that
            // Glide loads; an empty path loads nothing and leaves the image view as it is.
            Glide.with(mContext).load(Settings.IMAGE_REQUEST_HOST + model.getIdCardFront()).into(iv1);
        }

        if (!TextUtils.isEmpty(model.getIdCardBack())) {
            Glide.with(mContext).load(Settings.IMAGE_REQUEST_HOST + model.getIdCardBack()).into(iv2);
        }


    }

    @Override
    public void queryInfoError(String error) {
        // Shows the presenter's error text; the fields keep their layout defaults.
        ToastManager.showToast(error);
    }

}
