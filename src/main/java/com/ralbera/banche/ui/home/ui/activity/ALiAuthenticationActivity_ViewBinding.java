/*
 * Binds the views of ALiAuthenticationActivity. The constructor looks up each annotated id in the
 * given root view and assigns it to the matching field of the target, and unbind sets those fields
 * back to null. It must be built after the layout is inflated, since every lookup is required, and
 * unbind may be called only once per instance.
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

/**
 * Typed on T so that a subclass of the activity can use this binding for the fields it inherits.
 */
public class ALiAuthenticationActivity_ViewBinding<T extends ALiAuthenticationActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; it is null afterwards, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * findRequiredViewAsType finds each view by id under source and casts it to the given class. If
   * the id is absent or the type differs it throws, with the quoted field description in the
   * message, so a layout lacking any of these 24 ids fails at bind time rather than later with a
   * null field.
   */
  @UiThread
  public ALiAuthenticationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rbIdentity1 = Utils.findRequiredViewAsType(source, R.id.rb_identity1, "field 'rbIdentity1'", RadioButton.class);
    target.rbIdentity2 = Utils.findRequiredViewAsType(source, R.id.rb_identity2, "field 'rbIdentity2'", RadioButton.class);
    target.rgIdentity = Utils.findRequiredViewAsType(source, R.id.rg_identity, "field 'rgIdentity'", RadioGroup.class);
    target.llIdentity = Utils.findRequiredViewAsType(source, R.id.ll_identity, "field 'llIdentity'", LinearLayout.class);
    target.tvOneselfName = Utils.findRequiredViewAsType(source, R.id.tv_oneself_name, "field 'tvOneselfName'", EditText.class);
    target.llOneselfName = Utils.findRequiredViewAsType(source, R.id.ll_oneself_name, "field 'llOneselfName'", LinearLayout.class);
    target.ivRelationship = Utils.findRequiredViewAsType(source, R.id.iv_relationship, "field 'ivRelationship'", ImageView.class);
    target.etRelationship = Utils.findRequiredViewAsType(source, R.id.et_relationship, "field 'etRelationship'", EditText.class);
    target.llRelationship = Utils.findRequiredViewAsType(source, R.id.ll_relationship, "field 'llRelationship'", LinearLayout.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.getcode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'getcode'", MyTextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.springScrollView = Utils.findRequiredViewAsType(source, R.id.springScrollView, "field 'springScrollView'", SpringScrollView.class);
  }

  /**
   * CallSuper requires subclasses that override unbind to still run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first call sets target to null at its end, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null drops the activity's references to its views; any code that reads
    // these fields after unbind gets null.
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
    target.ivName = null;
    target.etName = null;
    target.llName = null;
    target.llSwitch = null;
    target.etCard = null;
    target.llCard = null;
    target.tv1 = null;
    target.etCode = null;
    target.getcode = null;
    target.llCode = null;
    target.cbAgreement = null;
    target.springScrollView = null;

    // Cleared last, after the fields, so the guard above trips on any later call.
    this.target = null;
  }
}
