/*
 * Lets the user withdraw an amount from the wallet to one of up to two payout channels. The screen
 * opens with a balance string and a WalletInfoModel, and shows the BANK and ALI options only when
 * the model lists those pay-way names. Tapping confirm checks that an amount was typed, then opens
 * a password dialog whose code view writes every change into pwd through onTextChange and
 * onComplete. The dialog's own confirm button closes it and calls withdrawal, which picks payWay
 * from the checked radio button and passes token, amount, password and way to the presenter. The
 * presenter's callbacks toast the server note and close the screen on success.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jyn.vcview.VerificationCodeView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DecimalDigitsInputFilter;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.WalletInfoModel;
import com.ralbera.banche.ui.order.contract.WithdrawalContract;
import com.ralbera.banche.ui.order.presenter.WithdrawalPresenter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalActivity extends BaseActivity<WithdrawalPresenter> implements WithdrawalContract.WithdrawalView, VerificationCodeView.OnCodeFinishListener {


    @BindView(R.id.bank_cb)
    RadioButton bankCb;
    @BindView(R.id.yellow_tv)
    TextView yellowTv;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.zhi_cb)
    RadioButton zhiCb;
    @BindView(R.id.ll_zhi)
    LinearLayout llZhi;
    @BindView(R.id.ll_choose_list)
    LinearLayout llChooseList;
    /**
     * Read from the launching intent; initView calls getPayWays on it, so the activity must be
     * started with this extra, as goToThisActivity does.
     */
    WalletInfoModel walletInfoModel;
    @BindView(R.id.tv_available_balance)
    TextView tvAvailableBalance;

    /**
     * Requests made through queryWithdrawal come back to this view through queryWithdrawalSuccess
     * or queryWithdrawalError.
     */
    private WithdrawalPresenter mPresenter = new WithdrawalPresenter(this, mContext);
    /**
     * Holds only the pay-way names, so initView can test them with contains.
     */
    List list;
    /**
     * Digits typed into the dialog's code view; showDialog sets it to an empty string each time
     * the dialog opens, so earlier input is not reused.
     */
    String pwd;
    /**
     * Set inside withdrawal from whichever radio button is checked, and stays null until a
     * withdrawal is attempted with a button checked.
     */
    String payWay;
    /**
     * Balance text passed in by goToThisActivity under "useful_money".
     */
    String num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        // Must be read before initView runs, because initView builds the option list from it.
        walletInfoModel = (WalletInfoModel) getIntent().getSerializableExtra("intent_extra_object");
        // Binding has to come before initView and the listeners below, which use the bound view
        // fields.
        ButterKnife.bind(this);
        initView();

        num = getIntent().getStringExtra("useful_money");
        // A null or empty balance leaves the layout's own text in place.
        if (!TextUtils.isEmpty(num)) {
            tvAvailableBalance.setText(num);
        }

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty field is rejected here; the input filters set below limit what
                // else can be typed.
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    ToastManager.showToast("请输入提现金额");
                    return;
                }

                // The flag stops a second password dialog from being stacked on one that is
                // already open.
                if (!isShowing) {
                    showDialog();
                }

            }
        });


        // Input passes through a DecimalDigitsInputFilter built with 2 and then a length cap of 8
        // characters, so "12345.67" is the longest value the length filter allows.
        etPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8)});

    }

    private void initView() {
        setTitleName("提现");
        // The role checks run in order, so if several are true the last matching icon wins:
        // manager over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());


        list = new ArrayList();
        // With a null or empty pay-way list, the choose list keeps its layout visibility and
        // neither option is shown.
        if (walletInfoModel.getPayWays() != null && walletInfoModel.getPayWays().size() > 0) {
            llChooseList.setVisibility(View.VISIBLE);

            for (int i = 0; i < walletInfoModel.getPayWays().size(); i++) {
                list.add(walletInfoModel.getPayWays().get(i).getName());
            }


            // Names must match exactly; any other pay-way name adds no option.
            if (list.contains("BANK")) {
                llBank.setVisibility(View.VISIBLE);
            }
            if (list.contains("ALI")) {
                llZhi.setVisibility(View.VISIBLE);
            }
        }

        // These two listeners keep the buttons mutually exclusive. Unchecking the other button
        // fires its listener, but that listener's isChecked test is false, so the calls do not
        // loop.
        bankCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (bankCb.isChecked()) {
                    zhiCb.setChecked(false);
                }
            }
        });
        zhiCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (zhiCb.isChecked()) {
                    bankCb.setChecked(false);
                }
            }
        });

    }

    boolean isShowing;

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WithdrawalActivity.this);
        builder.setTitle("请输入支付密码");
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdrawal, null);
        // The code view reports input to this activity through the OnCodeFinishListener set below.
        VerificationCodeView v = (VerificationCodeView) layout.findViewById(R.id.verificationcodeview);

        // This local view belongs to the dialog layout and hides the activity field of the same
        // name.
        TextView tvSure = (TextView) layout.findViewById(R.id.tv_sure);

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // The dialog cannot be dismissed by back or outside taps, so its confirm button is the
        // only way out, and that button also clears isShowing.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        v.setOnCodeFinishListener(this);


        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        Point p = new Point();
        d.getSize(p);
        int width = p.x;
        int height = p.y;
        // Each code box is a tenth of the screen width; on a 1080-pixel-wide screen that is 108.
        v.setmEtWidth((int) (width * 0.1));

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before the password check, so after an empty entry the user
                // can open the dialog again.
                isShowing = false;
                dialog.dismiss();
                if (TextUtils.isEmpty(pwd)) {
                    ToastManager.showToast("请输入提现密码");
                    return;
                }
                withdrawal(pwd);
            }
        });

        pwd = "";
        dialog.show();
        // The flag is set once the dialog is shown, and only the dialog's confirm button clears
        // it.
        isShowing = true;
    }


    private void withdrawal(String pwd) {

        // If both buttons were somehow checked, BANK would win because it is assigned last.
        if (zhiCb.isChecked()) {
            payWay = "ALI";
        }
        if (bankCb.isChecked()) {
            payWay = "BANK";
        }
        if (TextUtils.isEmpty(payWay)) {
            ToastManager.showToast("请先选择提现渠道");
            return;
        }

        // The amount is sent as the raw text of the field.
        mPresenter.queryWithdrawal(UserPreferences.getInstance(mContext).getToken(), etPrice.getText().toString(), pwd, payWay);
    }


    /**
     * Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
     * is added only in that case.
     */
    public static void goToThisActivity(Context context, String num, WalletInfoModel walletInfoModel) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("useful_money", num);
        intent.putExtra("intent_extra_object", walletInfoModel);
        intent.setClass(context, WithdrawalActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void queryWithdrawalSuccess(BaseModel baseModel) {
        if (!TextUtils.isEmpty(baseModel.getResponse_note())) {
            ToastManager.showToast(baseModel.getResponse_note());
        }
        if (baseModel.isSuccess()) {
            AppManager.getAppManager().finishActivity(mActivity);
        }
    }

    @Override
    public void queryWithdrawalError(String error) {
        ToastManager.showToast(error);
    }


    /**
     * An empty or null string from the code view is stored as an empty string, which the dialog's
     * confirm button rejects.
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
     * Same mapping as onTextChange, so pwd holds the final code when entry finishes.
     */
    @Override
    public void onComplete(View view, String s) {
        if (!TextUtils.isEmpty(s)) {
            pwd = s;
        } else {
            pwd = "";
        }
    }
}
