/*
 * Connects an InvoicingActivity's view fields to views found under a source view, and later
 * releases them. The constructor fills each field through Utils lookups that insist the view
 * exists with the expected type. It also attaches debounced click listeners to the close and sure
 * views, and both of those listeners call target.onViewClicked. unbind nulls every field, detaches
 * those two listeners and clears target, so each binding can be released once. A second call
 * throws IllegalStateException.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.custom.view.SpringScrollView;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class InvoicingActivity_ViewBinding<T extends InvoicingActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. It doubles as the flag that tells unbind whether
     * the bindings were already cleared.
     */
    protected T target;

    /**
     * Raw View references for the two clickable views, kept only so unbind can remove their
     * listeners after the activity's own fields have been nulled.
     */
    private View tvCloseView;
    private View tvSureView;

    /**
     * source is the root that every lookup searches. A missing id or a view of the wrong class
     * makes the lookup fail with an error naming the field from the description string, so the
     * layout and these ids must stay in step.
     */
    @UiThread
    public InvoicingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text is used only in the failure message, so renaming a field means changing
        // both the assignment and this string.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
        target.rbKind1 = Utils.findRequiredViewAsType(source, R.id.rb_kind1, "field 'rbKind1'", RadioButton.class);
        target.rbKind2 = Utils.findRequiredViewAsType(source, R.id.rb_kind2, "field 'rbKind2'", RadioButton.class);
        target.llKind = Utils.findRequiredViewAsType(source, R.id.ll_kind, "field 'llKind'", LinearLayout.class);
        target.rbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type1, "field 'rbType1'", RadioButton.class);
        target.rbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type2, "field 'rbType2'", RadioButton.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.rbInvoiceTitleType1 = Utils.findRequiredViewAsType(source, R.id.rb_invoice_title_type1, "field 'rbInvoiceTitleType1'", RadioButton.class);
        target.rbInvoiceTitleType2 = Utils.findRequiredViewAsType(source, R.id.rb_invoice_title_type2, "field 'rbInvoiceTitleType2'", RadioButton.class);
        target.llInvoiceTitleType = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title_type, "field 'llInvoiceTitleType'", LinearLayout.class);
        target.etInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.et_invoice_title, "field 'etInvoiceTitle'", EditText.class);
        target.llInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title, "field 'llInvoiceTitle'", LinearLayout.class);
        target.etDutyParagraph = Utils.findRequiredViewAsType(source, R.id.et_duty_paragraph, "field 'etDutyParagraph'", EditText.class);
        target.llDutyParagraph = Utils.findRequiredViewAsType(source, R.id.ll_duty_paragraph, "field 'llDutyParagraph'", LinearLayout.class);
        target.ivBankDeposit = Utils.findRequiredViewAsType(source, R.id.iv_bank_deposit, "field 'ivBankDeposit'", ImageView.class);
        target.etBankDeposit = Utils.findRequiredViewAsType(source, R.id.et_bank_deposit, "field 'etBankDeposit'", EditText.class);
        target.llBankDeposit = Utils.findRequiredViewAsType(source, R.id.ll_bank_deposit, "field 'llBankDeposit'", LinearLayout.class);
        target.ivBankAccount = Utils.findRequiredViewAsType(source, R.id.iv_bank_account, "field 'ivBankAccount'", ImageView.class);
        target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bank_account, "field 'etBankAccount'", EditText.class);
        target.llBankAccount = Utils.findRequiredViewAsType(source, R.id.ll_bank_account, "field 'llBankAccount'", LinearLayout.class);
        target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.ivTel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'ivTel'", ImageView.class);
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        target.llTel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'llTel'", LinearLayout.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.llAddresseeTel = Utils.findRequiredViewAsType(source, R.id.ll_addressee_tel, "field 'llAddresseeTel'", LinearLayout.class);
        target.etAddresseeEmail = Utils.findRequiredViewAsType(source, R.id.et_addressee_email, "field 'etAddresseeEmail'", EditText.class);
        target.springScrollView = Utils.findRequiredViewAsType(source, R.id.springScrollView, "field 'springScrollView'", SpringScrollView.class);
        target.etAddressee = Utils.findRequiredViewAsType(source, R.id.et_addressee, "field 'etAddressee'", EditText.class);
        target.etAddresseeTel = Utils.findRequiredViewAsType(source, R.id.et_addressee_tel, "field 'etAddresseeTel'", EditText.class);
        // Each clickable view is found once as a plain View, then cast into the activity field and
        // stored for unbind, so all three references point to the same instance.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        tvCloseView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target here is the final constructor parameter captured by the listener, not the
                // field, so this call still works on the captured activity even after unbind sets
                // this.target to null.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Close and sure share one handler, which receives the clicked view p0 and must
                // tell the two apart, for example by its id.
                target.onViewClicked(p0);
            }
        });
        target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
        target.llAddressee = Utils.findRequiredViewAsType(source, R.id.ll_addressee, "field 'llAddressee'", LinearLayout.class);
        target.llAddresseeEmail = Utils.findRequiredViewAsType(source, R.id.ll_addressee_email, "field 'llAddresseeEmail'", LinearLayout.class);
        target.rgKind = Utils.findRequiredViewAsType(source, R.id.rg_kind, "field 'rgKind'", RadioGroup.class);
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        target.rgInvoiceTitleType = Utils.findRequiredViewAsType(source, R.id.rg_invoice_title_type, "field 'rgInvoiceTitleType'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind. It trips because the last step below sets this.target
        // to null.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.rbKind1 = null;
        target.rbKind2 = null;
        target.llKind = null;
        target.rbType1 = null;
        target.rbType2 = null;
        target.llType = null;
        target.rbInvoiceTitleType1 = null;
        target.rbInvoiceTitleType2 = null;
        target.llInvoiceTitleType = null;
        target.etInvoiceTitle = null;
        target.llInvoiceTitle = null;
        target.etDutyParagraph = null;
        target.llDutyParagraph = null;
        target.ivBankDeposit = null;
        target.etBankDeposit = null;
        target.llBankDeposit = null;
        target.ivBankAccount = null;
        target.etBankAccount = null;
        target.llBankAccount = null;
        target.ivAddress = null;
        target.etAddress = null;
        target.llAddress = null;
        target.ivTel = null;
        target.etTel = null;
        target.llTel = null;
        target.etRemark = null;
        target.llAddresseeTel = null;
        target.etAddresseeEmail = null;
        target.springScrollView = null;
        target.etAddressee = null;
        target.etAddresseeTel = null;
        target.tvClose = null;
        target.tvSure = null;
        target.llCompany = null;
        target.llAddressee = null;
        target.llAddresseeEmail = null;
        target.rgKind = null;
        target.rgType = null;
        target.rgInvoiceTitleType = null;

        // The anonymous listeners hold the activity. Removing them stops the views from keeping
        // that reference after unbind.
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;

        // Cleared last, so a failure partway through the nulling above leaves target set.
        this.target = null;
    }
}
