/*
 * Binds the activity's view fields to views in an inflated hierarchy and clears them again. The
 * constructor looks up each id under source, checks its type and stores it in the matching field
 * of target. ButterKnife's findRequiredViewAsType throws if a view is absent or has another type,
 * naming the field in the message. unbind must follow construction and run only once: it nulls
 * every field and then drops target, so a second call fails.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.custom.view.MyTextView;
import com.custom.view.SpringScrollView;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class BankCardAuthenticationActivity_ViewBinding<T extends BankCardAuthenticationActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public BankCardAuthenticationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every view is required and none is optional, so each id must exist in the hierarchy passed
    // as source.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rbIdentity1 = Utils.findRequiredViewAsType(source, R.id.rb_identity1, "field 'rbIdentity1'", RadioButton.class);
    target.rbIdentity2 = Utils.findRequiredViewAsType(source, R.id.rb_identity2, "field 'rbIdentity2'", RadioButton.class);
    target.rgIdentity = Utils.findRequiredViewAsType(source, R.id.rg_identity, "field 'rgIdentity'", RadioGroup.class);
    target.llIdentity = Utils.findRequiredViewAsType(source, R.id.ll_identity, "field 'llIdentity'", LinearLayout.class);
    target.tvOneselfName = Utils.findRequiredViewAsType(source, R.id.tv_oneself_name, "field 'tvOneselfName'", TextView.class);
    target.llOneselfName = Utils.findRequiredViewAsType(source, R.id.ll_oneself_name, "field 'llOneselfName'", LinearLayout.class);
    target.ivRelationship = Utils.findRequiredViewAsType(source, R.id.iv_relationship, "field 'ivRelationship'", ImageView.class);
    target.etRelationship = Utils.findRequiredViewAsType(source, R.id.et_relationship, "field 'etRelationship'", EditText.class);
    target.llRelationship = Utils.findRequiredViewAsType(source, R.id.ll_relationship, "field 'llRelationship'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.etCardholderName = Utils.findRequiredViewAsType(source, R.id.et_cardholder_name, "field 'etCardholderName'", EditText.class);
    target.llCardholderName = Utils.findRequiredViewAsType(source, R.id.ll_cardholder_name, "field 'llCardholderName'", LinearLayout.class);
    target.etBankMobile = Utils.findRequiredViewAsType(source, R.id.et_bank_mobile, "field 'etBankMobile'", EditText.class);
    target.llBankMobile = Utils.findRequiredViewAsType(source, R.id.ll_bank_mobile, "field 'llBankMobile'", LinearLayout.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.llId = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'llId'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // getcode is cast to the custom MyTextView, so the layout must use that class for this id.
    target.getcode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'getcode'", MyTextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.springScrollView = Utils.findRequiredViewAsType(source, R.id.springScrollView, "field 'springScrollView'", SpringScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields all hold null, so any later use of them by the
    // activity fails.
    target.titlebar = null;
    target.tvSure = null;
    target.llBottom = null;
    target.rbIdentity1 = null;
    target.rbIdentity2 = null;
    target.rgIdentity = null;
    target.llIdentity = null;
    target.tvOneselfName = null;
    target.llOneselfName = null;
    target.ivRelationship = null;
    target.etRelationship = null;
    target.llRelationship = null;
    target.tv1 = null;
    target.etCard = null;
    target.llCard = null;
    target.etCardholderName = null;
    target.llCardholderName = null;
    target.etBankMobile = null;
    target.llBankMobile = null;
    target.etId = null;
    target.llId = null;
    target.iv1 = null;
    target.iv2 = null;
    target.etCode = null;
    target.getcode = null;
    target.llCode = null;
    target.cbAgreement = null;
    target.springScrollView = null;

    // Cleared last, after the fields, so the null check above marks the binding as spent.
    this.target = null;
  }
}
