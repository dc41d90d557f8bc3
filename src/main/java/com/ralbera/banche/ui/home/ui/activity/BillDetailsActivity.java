/*
 * Shows the details of one bill entry, either an income or a withdrawal, taken from a serialized
 * list passed in the launching intent. The two static goToThisActivity overloads store the model,
 * the list index and a source flag under three extra keys, and parseIntent reads them back with
 * the same keys. When the flag is 1, the entry comes from a WalletInfoModel; any other value reads
 * a BankDetailModel. Both branches fill the same views in the same way. onCreate binds the views
 * before ensureUi sets up the title bar and parseIntent writes to the bound fields.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.BankDetailModel;
import com.ralbera.banche.ui.home.model.WalletInfoModel;

public class BillDetailsActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    /**
     * Container that parseIntent shows only for withdrawals, together with ll2; it is hidden for
     * income entries.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_time4)
    TextView tvTime4;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_via)
    TextView tvVia;
    @BindView(R.id.tv_time5)
    TextView tvTime5;
    /**
     * Container shown only for income entries and hidden for withdrawals, the opposite of ll1 and
     * ll2.
     */
    @BindView(R.id.ll_income)
    LinearLayout llIncome;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;

    /**
     * Set only when the source flag is 1; otherwise bankDetailModel is read instead, so at most
     * one of the two is non-null.
     */
    WalletInfoModel walletDetailModel;
    BankDetailModel bankDetailModel;
    /**
     * Index into the model's list, or -1 when the extra is absent, in which case no view is
     * filled.
     */
    int position;
    /**
     * A value of 1 selects the wallet list; any other value, including the -1 default, selects the
     * bank list.
     */
    int from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        // Binding must come before ensureUi and parseIntent, because parseIntent writes to the
        // annotated fields and they stay null until ButterKnife.bind fills them.
        ButterKnife.bind(this);
        ensureUi();
        parseIntent();
    }

    private void parseIntent() {
        // Both keys must match the ones written by goToThisActivity; a missing extra falls back to
        // -1.
        position =getIntent().getIntExtra("intent_extra_tag",-1);
        from = getIntent().getIntExtra("intent_extra_service_num",-1);
        if (from ==1){
            walletDetailModel = (WalletInfoModel) getIntent().getSerializableExtra("intent_extra_object");
            // With no model or no index, the layout keeps whatever text and visibility it was
            // inflated with.
            if (walletDetailModel != null && position != -1) {
                // Types other than INCOME and WITHDRAW match no case and leave the views
                // unchanged.
                switch (walletDetailModel.getItems().get(position).getType()) {
                    case "INCOME": //收入
                        // Income shows only the income block: both withdrawal containers are set
                        // to GONE so their progress rows take no space.
                        llIncome.setVisibility(View.VISIBLE);
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        tvType.setText("收入");
                        // The amount is appended to the yuan sign by string concatenation, so an
                        // amount of 12.5 displays as ¥12.5.
                        tvPrice.setText("¥" + walletDetailModel.getItems().get(position).getAmendmentAmount());
                        // Each timestamp goes through DateUtils.longToStr with the same pattern,
                        // giving text such as 2020-01-31 08:05:09.
                        tvTime4.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", walletDetailModel.getItems().get(position).getDesireCreatedDate()));
                        tvNum2.setText(walletDetailModel.getItems().get(position).getOrderNo());
                        tvVia.setText(walletDetailModel.getItems().get(position).getNote());
                        tvTime5.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", walletDetailModel.getItems().get(position).getToAccountDate()));

                        break;
                    case "WITHDRAW": //提现
                        // Withdrawal does the reverse of income: the income block is hidden and
                        // both progress containers are shown.
                        llIncome.setVisibility(View.GONE);
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.VISIBLE);
                        tvPrice.setText("¥" + walletDetailModel.getItems().get(position).getAmendmentAmount());
                        tvTime3.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", walletDetailModel.getItems().get(position).getCreatedDate()));
                        tvNum.setText(walletDetailModel.getItems().get(position).getTradeNo());
                        // Only the ALI and BANK pay ways set the type label; any other value
                        // leaves tvType with its layout text.
                        if (walletDetailModel.getItems().get(position).getPayWay().equals("ALI")) {
                            tvType.setText("提现-支付宝");
                        }
                        if (walletDetailModel.getItems().get(position).getPayWay().equals("BANK")) {
                            tvType.setText("提现-银行卡");
                        }
                        // The first progress step shows the same created date as tvTime3.
                        tvTime1.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", walletDetailModel.getItems().get(position).getCreatedDate()));
                        // FINANCIAL_SUBMISSION draws the last two steps as incomplete.
                        // FINAL_SUBMISSION draws them as complete and fills tvTime2 with the
                        // to-account date. Any other state leaves iv4, iv5 and tvTime2 as
                        // inflated.
                        switch (walletDetailModel.getItems().get(position).getStates()) {
                            case "FINANCIAL_SUBMISSION":
                                iv4.setBackground(getResources().getDrawable(R.drawable.process_dashed_incomplete));
                                iv5.setBackground(getResources().getDrawable(R.drawable.completed_not_completed));
                                break;
                            case "FINAL_SUBMISSION":
                                iv4.setBackground(getResources().getDrawable(R.drawable.process_dashed_complete));
                                iv5.setBackground(getResources().getDrawable(R.drawable.done_done));
                                tvTime2.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", walletDetailModel.getItems().get(position).getToAccountDate()));
                                break;
                        }
                        break;
                }
            }
        }else {

            // Reached for every flag value other than 1, so the cast here holds only if the caller
            // passed a BankDetailModel with such a flag.
            bankDetailModel = (BankDetailModel) getIntent().getSerializableExtra("intent_extra_object");
            if (bankDetailModel != null && position != -1) {
                // Mirrors the wallet branch step for step, reading getList() instead of
                // getItems().
                switch (bankDetailModel.getList().get(position).getType()) {
                    case "INCOME": //收入
                        llIncome.setVisibility(View.VISIBLE);
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        tvType.setText("收入");
                        tvPrice.setText("¥" + bankDetailModel.getList().get(position).getAmendmentAmount());
                        tvTime4.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", bankDetailModel.getList().get(position).getDesireCreatedDate()));
                        tvNum2.setText(bankDetailModel.getList().get(position).getOrderNo());
                        tvVia.setText(bankDetailModel.getList().get(position).getNote());
                        tvTime5.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", bankDetailModel.getList().get(position).getToAccountDate()));

                        break;
                    case "WITHDRAW": //提现
                        llIncome.setVisibility(View.GONE);
                        ll1.setVisibility(View.VISIBLE);
                        ll2.setVisibility(View.VISIBLE);
                        tvPrice.setText("¥" + bankDetailModel.getList().get(position).getAmendmentAmount());
                        tvTime3.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", bankDetailModel.getList().get(position).getCreatedDate()));
                        tvNum.setText(bankDetailModel.getList().get(position).getTradeNo());
                        if (bankDetailModel.getList().get(position).getPayWay().equals("ALI")) {
                            tvType.setText("提现-支付宝");
                        }
                        if (bankDetailModel.getList().get(position).getPayWay().equals("BANK")) {
                            tvType.setText("提现-银行卡");
                        }
                        tvTime1.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", bankDetailModel.getList().get(position).getCreatedDate()));
                        switch (bankDetailModel.getList().get(position).getStates()) {
                            case "FINANCIAL_SUBMISSION":
                                iv4.setBackground(getResources().getDrawable(R.drawable.process_dashed_incomplete));
                                iv5.setBackground(getResources().getDrawable(R.drawable.completed_not_completed));
                                break;
                            case "FINAL_SUBMISSION":
                                iv4.setBackground(getResources().getDrawable(R.drawable.process_dashed_complete));
                                iv5.setBackground(getResources().getDrawable(R.drawable.done_done));
                                tvTime2.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", bankDetailModel.getList().get(position).getToAccountDate()));
                                break;
                        }
                        break;
                }
            }
        }

    }

    /**
     * The three role checks are separate ifs, so if more than one is true the last match wins:
     * manager over driver over customer. If none matches, no icon is set.
     */
    private void ensureUi() {
        setTitleName("账单详情");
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
    }

    /**
     * The task flag is added for non-Activity contexts because Android requires a new task when
     * starting an activity from outside one. Callers should pass from = 1 with this overload,
     * since parseIntent chooses its cast by that flag.
     */
    public static void goToThisActivity(Context context,WalletInfoModel walletDetailModel,int position,int from) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", walletDetailModel);
        intent.putExtra("intent_extra_tag", position);
        intent.putExtra("intent_extra_service_num", from);
        intent.setClass(context, BillDetailsActivity.class);
        context.startActivity(intent);
    }
    /**
     * Same extras and keys as the wallet overload. Here from must not be 1, or parseIntent would
     * cast the bank model to WalletInfoModel.
     */
    public static void goToThisActivity(Context context,BankDetailModel bankDetailModel,int position,int from) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", bankDetailModel);
        intent.putExtra("intent_extra_tag", position);
        intent.putExtra("intent_extra_service_num", from);
        intent.setClass(context, BillDetailsActivity.class);
        context.startActivity(intent);
    }
}
