/*
 * ButterKnife view binding for InvoicingDetailActivity's layout. The constructor resolves 39 views
 * from source by id and writes each one into a field of target. unbind writes null back into the
 * same 39 fields and then drops target. A field added to the activity needs a matching lookup here
 * and a matching null in unbind, or the activity keeps a view reference after unbinding.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class InvoicingDetailActivity_ViewBinding<T extends InvoicingDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  protected T target;

  @UiThread
  public InvoicingDetailActivity_ViewBinding(T target, View source) {
    // target is stored before any lookup. If a lookup throws partway, the fields assigned before
    // it stay set.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is of another class. The quoted text only names the field in that message. Kind, type
    // and invoice title type each get two RadioButtons plus a LinearLayout.
    target.rbKind1 = Utils.findRequiredViewAsType(source, R.id.rb_kind1, "field 'rbKind1'", RadioButton.class);
    target.rbKind2 = Utils.findRequiredViewAsType(source, R.id.rb_kind2, "field 'rbKind2'", RadioButton.class);
    target.llKind = Utils.findRequiredViewAsType(source, R.id.ll_kind, "field 'llKind'", LinearLayout.class);
    target.rbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type1, "field 'rbType1'", RadioButton.class);
    target.rbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type2, "field 'rbType2'", RadioButton.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.rbInvoiceTitleType1 = Utils.findRequiredViewAsType(source, R.id.rb_invoice_title_type1, "field 'rbInvoiceTitleType1'", RadioButton.class);
    target.rbInvoiceTitleType2 = Utils.findRequiredViewAsType(source, R.id.rb_invoice_title_type2, "field 'rbInvoiceTitleType2'", RadioButton.class);
    target.llInvoiceTitleType = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title_type, "field 'llInvoiceTitleType'", LinearLayout.class);
    // These ImageViews pair with TextView and LinearLayout fields of the same suffix further down.
    // Bank deposit, bank account, address, tel and duty paragraph each have an ImageView, a
    // TextView and a LinearLayout bound.
    target.ivBankDeposit = Utils.findRequiredViewAsType(source, R.id.iv_bank_deposit, "field 'ivBankDeposit'", ImageView.class);
    target.ivBankAccount = Utils.findRequiredViewAsType(source, R.id.iv_bank_account, "field 'ivBankAccount'", ImageView.class);
    target.llBankDeposit = Utils.findRequiredViewAsType(source, R.id.ll_bank_deposit, "field 'llBankDeposit'", LinearLayout.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.ivTel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'ivTel'", ImageView.class);
    // The three RadioGroups are bound on their own. Nothing here links a group to the RadioButtons
    // found above.
    target.rgKind = Utils.findRequiredViewAsType(source, R.id.rg_kind, "field 'rgKind'", RadioGroup.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rgInvoiceTitleType = Utils.findRequiredViewAsType(source, R.id.rg_invoice_title_type, "field 'rgInvoiceTitleType'", RadioGroup.class);
    target.ivDutyParagraph = Utils.findRequiredViewAsType(source, R.id.iv_duty_paragraph, "field 'ivDutyParagraph'", ImageView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    // Addressee, addressee email, addressee tel, invoice title and courier number each get a
    // TextView plus a LinearLayout. tvRemark is the only TextView here with no LinearLayout of the
    // same suffix.
    target.tvAddressee = Utils.findRequiredViewAsType(source, R.id.tv_addressee, "field 'tvAddressee'", TextView.class);
    target.llAddressee = Utils.findRequiredViewAsType(source, R.id.ll_addressee, "field 'llAddressee'", LinearLayout.class);
    target.tvAddresseeEmail = Utils.findRequiredViewAsType(source, R.id.tv_addressee_email, "field 'tvAddresseeEmail'", TextView.class);
    target.llAddresseeEmail = Utils.findRequiredViewAsType(source, R.id.ll_addressee_email, "field 'llAddresseeEmail'", LinearLayout.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    target.tvDutyParagraph = Utils.findRequiredViewAsType(source, R.id.tv_duty_paragraph, "field 'tvDutyParagraph'", TextView.class);
    target.llInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.ll_invoice_title, "field 'llInvoiceTitle'", LinearLayout.class);
    target.tvBankDeposit = Utils.findRequiredViewAsType(source, R.id.tv_bank_deposit, "field 'tvBankDeposit'", TextView.class);
    target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tvBankAccount'", TextView.class);
    target.llBankAccount = Utils.findRequiredViewAsType(source, R.id.ll_bank_account, "field 'llBankAccount'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.llTel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'llTel'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // llDutyParagraph and llAddresseeTel are looked up away from their TextViews. The order only
    // decides which missing view is reported first.
    target.llDutyParagraph = Utils.findRequiredViewAsType(source, R.id.ll_duty_paragraph, "field 'llDutyParagraph'", LinearLayout.class);
    target.llAddresseeTel = Utils.findRequiredViewAsType(source, R.id.ll_addressee_tel, "field 'llAddresseeTel'", LinearLayout.class);
    target.tvAddresseeTel = Utils.findRequiredViewAsType(source, R.id.tv_addressee_tel, "field 'tvAddresseeTel'", TextView.class);
    target.tvCourierNumber = Utils.findRequiredViewAsType(source, R.id.tv_courier_number, "field 'tvCourierNumber'", TextView.class);
    target.llCourierNumber = Utils.findRequiredViewAsType(source, R.id.ll_courier_number, "field 'llCourierNumber'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is null after the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same 39 fields the constructor set, so the activity holds no view from this layout
    // after unbinding. The views themselves are not changed.
    target.rbKind1 = null;
    target.rbKind2 = null;
    target.llKind = null;
    target.rbType1 = null;
    target.rbType2 = null;
    target.llType = null;
    target.rbInvoiceTitleType1 = null;
    target.rbInvoiceTitleType2 = null;
    target.llInvoiceTitleType = null;
    target.ivBankDeposit = null;
    target.ivBankAccount = null;
    target.llBankDeposit = null;
    target.ivAddress = null;
    target.ivTel = null;
    target.rgKind = null;
    target.rgType = null;
    target.rgInvoiceTitleType = null;
    target.ivDutyParagraph = null;
    target.llCompany = null;
    target.tvAddressee = null;
    target.llAddressee = null;
    target.tvAddresseeEmail = null;
    target.llAddresseeEmail = null;
    target.tvInvoiceTitle = null;
    target.tvDutyParagraph = null;
    target.llInvoiceTitle = null;
    target.tvBankDeposit = null;
    target.tvBankAccount = null;
    target.llBankAccount = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvTel = null;
    target.llTel = null;
    target.tvRemark = null;
    target.llDutyParagraph = null;
    target.llAddresseeTel = null;
    target.tvAddresseeTel = null;
    target.tvCourierNumber = null;
    target.llCourierNumber = null;

    // The activity reference is dropped last, and this is what makes any later unbind call throw.
    this.target = null;
  }
}
