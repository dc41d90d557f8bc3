/*
 * Shows a stored invoice request read-only from a ValuationResponse handed over in an Intent.
 * goToThisActivity puts the object under "intent_extra_tag". onCreate inflates the layout, binds
 * the views and calls ensureUi, which reads the object back, sets the title, role icon and back
 * action, then runs setContent. setContent locks the radio buttons against taps and picks their
 * checked state and the visible sections from three flags on the response: headType, invoiceType
 * and mailingMethod.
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

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.R;

public class InvoicingDetailActivity extends BaseActivity {

    @BindView(R.id.rb_kind1)
    RadioButton rbKind1;
    @BindView(R.id.rb_kind2)
    RadioButton rbKind2;
    @BindView(R.id.ll_kind)
    LinearLayout llKind;
    @BindView(R.id.rb_type1)
    RadioButton rbType1;
    @BindView(R.id.rb_type2)
    RadioButton rbType2;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.rb_invoice_title_type1)
    RadioButton rbInvoiceTitleType1;
    @BindView(R.id.rb_invoice_title_type2)
    RadioButton rbInvoiceTitleType2;
    @BindView(R.id.ll_invoice_title_type)
    LinearLayout llInvoiceTitleType;
    @BindView(R.id.iv_bank_deposit)
    ImageView ivBankDeposit;
    @BindView(R.id.iv_bank_account)
    ImageView ivBankAccount;
    @BindView(R.id.ll_bank_deposit)
    LinearLayout llBankDeposit;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.iv_tel)
    ImageView ivTel;
    @BindView(R.id.rg_kind)
    RadioGroup rgKind;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rg_invoice_title_type)
    RadioGroup rgInvoiceTitleType;
    @BindView(R.id.iv_duty_paragraph)
    ImageView ivDutyParagraph;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_addressee)
    TextView tvAddressee;
    @BindView(R.id.ll_addressee)
    LinearLayout llAddressee;
    @BindView(R.id.tv_addressee_email)
    TextView tvAddresseeEmail;
    @BindView(R.id.ll_addressee_email)
    LinearLayout llAddresseeEmail;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tv_duty_paragraph)
    TextView tvDutyParagraph;
    @BindView(R.id.ll_invoice_title)
    LinearLayout llInvoiceTitle;
    @BindView(R.id.tv_bank_deposit)
    TextView tvBankDeposit;
    @BindView(R.id.tv_bank_account)
    TextView tvBankAccount;
    @BindView(R.id.ll_bank_account)
    LinearLayout llBankAccount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.ll_tel)
    LinearLayout llTel;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_duty_paragraph)
    LinearLayout llDutyParagraph;
    @BindView(R.id.ll_addressee_tel)
    LinearLayout llAddresseeTel;
    @BindView(R.id.tv_addressee_tel)
    TextView tvAddresseeTel;
    @BindView(R.id.tv_courier_number)
    TextView tvCourierNumber;
    @BindView(R.id.ll_courier_number)
    LinearLayout llCourierNumber;

    /**
     * Set in ensureUi from the Intent extra. setContent dereferences it with no null check, so the
     * activity must be started with the extra, as goToThisActivity does.
     */
    private ValuationResponse valuationResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing_detail);
        // Binding has to come before ensureUi, because setContent writes to every bound field.
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {
        // The key must match the one used in goToThisActivity.
        valuationResponse = (ValuationResponse) getIntent().getSerializableExtra("intent_extra_tag");
        setTitleName("发票详情");
        // These are three separate ifs rather than else-if. If more than one role check is true,
        // the later call wins: manager over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        // The left title button closes this screen through AppManager instead of plain finish.
        setLButtonOnClickListener(v -> AppManager.getAppManager().finishActivity(mActivity));

        setContent();
    }

    private void setContent() {
        // Turning off clicks keeps the user from changing the choices, while setChecked below
        // still sets them from code.
        rbKind1.setClickable(false);
        rbKind2.setClickable(false);
        rbType1.setClickable(false);
        rbType2.setClickable(false);
        rbInvoiceTitleType1.setClickable(false);
        rbInvoiceTitleType2.setClickable(false);
        // A false headType takes the company path and shows llCompany. A true headType takes the
        // personal path, which shows only the personal name.
        if (!valuationResponse.isHeadType()) {//是否是公司
            rbInvoiceTitleType1.setChecked(true);
            rbInvoiceTitleType2.setChecked(false);
            rbInvoiceTitleType2.setTextColor(getResources().getColor(R.color.color_333333));
            llCompany.setVisibility(View.VISIBLE);
            tvInvoiceTitle.setText(valuationResponse.getCompanyName());
            tvDutyParagraph.setText(valuationResponse.getDutyParagraph());
            // These optional fields are written only when non-empty, so an empty value leaves the
            // layout's default text in place.
            if (!TextUtils.isEmpty(valuationResponse.getCompanyAddress())) {
                tvAddress.setText(valuationResponse.getCompanyAddress());
            }
            if (!TextUtils.isEmpty(valuationResponse.getBankOfDeposit())) {
                tvBankDeposit.setText(valuationResponse.getBankOfDeposit());
            }
            if (!TextUtils.isEmpty(valuationResponse.getBankAccount())) {
                tvBankAccount.setText(valuationResponse.getBankAccount());
            }
            if (!TextUtils.isEmpty(valuationResponse.getCompanyOfficeNumber())) {
                tvTel.setText(valuationResponse.getCompanyOfficeNumber());
            }
            // With invoiceType true, the four fields are written again without the emptiness
            // check. An empty bank account, for example, sets tvBankAccount to "" instead of
            // keeping the default text.
            if (valuationResponse.isInvoiceType()) {//是否是专票
                rbType2.setChecked(true);
                rbType1.setChecked(false);
                ivBankDeposit.setVisibility(View.VISIBLE);
                ivBankAccount.setVisibility(View.VISIBLE);
                ivAddress.setVisibility(View.VISIBLE);
                ivTel.setVisibility(View.VISIBLE);
                tvAddress.setText(valuationResponse.getCompanyAddress());
                tvTel.setText(valuationResponse.getCompanyOfficeNumber());
                tvBankDeposit.setText(valuationResponse.getBankOfDeposit());
                tvBankAccount.setText(valuationResponse.getBankAccount());
            } else {
                // The icons are hidden, but any text written by the checks above stays.
                rbType1.setChecked(true);
                rbType2.setChecked(false);
                ivBankDeposit.setVisibility(View.GONE);
                ivBankAccount.setVisibility(View.GONE);
                ivAddress.setVisibility(View.GONE);
                ivTel.setVisibility(View.GONE);
            }
        } else {//不是公司
            // On the personal path the company section is hidden and type 1 is always checked,
            // whatever invoiceType holds.
            rbInvoiceTitleType2.setChecked(true);
            rbInvoiceTitleType1.setChecked(false);
            rbInvoiceTitleType1.setTextColor(getResources().getColor(R.color.color_999999));
            llCompany.setVisibility(View.GONE);
            tvInvoiceTitle.setText(valuationResponse.getPersonalName());
            rbType1.setChecked(true);
            rbType2.setChecked(false);
        }
        // A false mailingMethod shows the e-mail row and hides the postal addressee block. A true
        // value does the reverse and fills in the recipient phone and address.
        if (!valuationResponse.isMailingMethod()) {
            rbKind1.setChecked(true);
            rbKind2.setChecked(false);
            llAddressee.setVisibility(View.GONE);
            llAddresseeEmail.setVisibility(View.VISIBLE);
            tvAddresseeEmail.setText(valuationResponse.getRecipientMailBox());
        } else {
            rbKind2.setChecked(true);
            rbKind1.setChecked(false);
            llAddressee.setVisibility(View.VISIBLE);
            llAddresseeEmail.setVisibility(View.GONE);
            tvAddresseeTel.setText(valuationResponse.getRecipientPhone());
            tvAddressee.setText(valuationResponse.getRecipientAddress());
        }
        // An empty note keeps the layout's default remark text.
        if (!TextUtils.isEmpty(valuationResponse.getNote())) {
            tvRemark.setText(valuationResponse.getNote());
        }
        // The courier row is only ever made visible here and never hidden, so when there is no
        // courier number its visibility comes from the layout.
        if(!TextUtils.isEmpty(valuationResponse.getCourierNumber())) {
            llCourierNumber.setVisibility(View.VISIBLE);
            tvCourierNumber.setText(valuationResponse.getCourierNumber());
        }
    }

    /**
     * Starting from a non-Activity context, such as an application context, requires
     * FLAG_ACTIVITY_NEW_TASK, or startActivity fails there.
     */
    public static void goToThisActivity(Context context, ValuationResponse valuationResponse) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // ensureUi reads this back with getSerializableExtra and casts it, so the object must go
        // in as a Serializable under this exact key.
        intent.putExtra("intent_extra_tag", valuationResponse);
        intent.setClass(context, InvoicingDetailActivity.class);
        context.startActivity(intent);
    }
}
