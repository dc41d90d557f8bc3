/*
 * ButterKnife binding for BankInfoActivity: the constructor resolves each of the eighteen
 * annotated views by id inside the given root view and writes it into the matching package-visible
 * field, and unbind clears the same fields. The lookups run in a different order from the field
 * declarations, which has no effect because each one is independent.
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

import com.custom.view.SpringScrollView;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class BankInfoActivity_ViewBinding<T extends BankInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BankInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the id is missing from
    // the layout or the view is not of the requested class, so the layout must define all eighteen
    // ids with these types; SpringScrollView is checked the same way as the platform widgets.
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.rbIdentity1 = Utils.findRequiredViewAsType(source, R.id.rb_identity1, "field 'rbIdentity1'", RadioButton.class);
    target.rbIdentity2 = Utils.findRequiredViewAsType(source, R.id.rb_identity2, "field 'rbIdentity2'", RadioButton.class);
    target.rgIdentity = Utils.findRequiredViewAsType(source, R.id.rg_identity, "field 'rgIdentity'", RadioGroup.class);
    target.llIdentity = Utils.findRequiredViewAsType(source, R.id.ll_identity, "field 'llIdentity'", LinearLayout.class);
    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelationship'", TextView.class);
    target.llRelationship = Utils.findRequiredViewAsType(source, R.id.ll_relationship, "field 'llRelationship'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.tvCardholderName = Utils.findRequiredViewAsType(source, R.id.tv_cardholder_name, "field 'tvCardholderName'", TextView.class);
    target.llCardholderName = Utils.findRequiredViewAsType(source, R.id.ll_cardholder_name, "field 'llCardholderName'", LinearLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.llId = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'llId'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.springScrollView = Utils.findRequiredViewAsType(source, R.id.springScrollView, "field 'springScrollView'", SpringScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The member is copied to a local and nulled first, so a second call finds null and throws
    // IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding; any later
    // read of these fields in the activity sees null.
    target.tvCardName = null;
    target.titlebar = null;
    target.rbIdentity1 = null;
    target.rbIdentity2 = null;
    target.rgIdentity = null;
    target.llIdentity = null;
    target.tvRelationship = null;
    target.llRelationship = null;
    target.tv1 = null;
    target.tvCard = null;
    target.llCard = null;
    target.tvCardholderName = null;
    target.llCardholderName = null;
    target.tvId = null;
    target.llId = null;
    target.iv1 = null;
    target.iv2 = null;
    target.springScrollView = null;
  }
}
