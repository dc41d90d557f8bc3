/*
 * Wires an ALiInfolActivity to its layout. The constructor looks up each view by id under the
 * given root and stores it in the matching field of the target, and unbind clears those fields and
 * the target again. Construction must come first. unbind may then be called once, because a second
 * call finds no target and throws.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.custom.view.SpringScrollView;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class ALiInfolActivity_ViewBinding<T extends ALiInfolActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if its id is missing from the layout or the
   * view has another type. Binding stops at that field, and the fields looked up before it stay
   * set.
   */
  @UiThread
  public ALiInfolActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.rbIdentity1 = Utils.findRequiredViewAsType(source, R.id.rb_identity1, "field 'rbIdentity1'", RadioButton.class);
    target.rbIdentity2 = Utils.findRequiredViewAsType(source, R.id.rb_identity2, "field 'rbIdentity2'", RadioButton.class);
    target.rgIdentity = Utils.findRequiredViewAsType(source, R.id.rg_identity, "field 'rgIdentity'", RadioGroup.class);
    target.llIdentity = Utils.findRequiredViewAsType(source, R.id.ll_identity, "field 'llIdentity'", LinearLayout.class);
    target.tvOneselfName = Utils.findRequiredViewAsType(source, R.id.tv_oneself_name, "field 'tvOneselfName'", TextView.class);
    target.llOneselfName = Utils.findRequiredViewAsType(source, R.id.ll_oneself_name, "field 'llOneselfName'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelationship'", TextView.class);
    target.llRelationship = Utils.findRequiredViewAsType(source, R.id.ll_relationship, "field 'llRelationship'", LinearLayout.class);
    target.tvCardholderName = Utils.findRequiredViewAsType(source, R.id.tv_cardholder_name, "field 'tvCardholderName'", TextView.class);
    target.llCardholderName = Utils.findRequiredViewAsType(source, R.id.ll_cardholder_name, "field 'llCardholderName'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.springScrollView = Utils.findRequiredViewAsType(source, R.id.springScrollView, "field 'springScrollView'", SpringScrollView.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views, then drops the target. The
   * null check makes a second call throw instead of doing nothing, and overriding implementations
   * must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.rbIdentity1 = null;
    target.rbIdentity2 = null;
    target.rgIdentity = null;
    target.llIdentity = null;
    target.tvOneselfName = null;
    target.llOneselfName = null;
    target.ll1 = null;
    target.tvRelationship = null;
    target.llRelationship = null;
    target.tvCardholderName = null;
    target.llCardholderName = null;
    target.ll2 = null;
    target.tvCard = null;
    target.llCard = null;
    target.springScrollView = null;

    this.target = null;
  }
}
