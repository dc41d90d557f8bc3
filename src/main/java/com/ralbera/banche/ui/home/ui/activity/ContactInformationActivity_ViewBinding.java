/*
 * Looks up the six contact-screen views by id in the inflated layout, checks their widget types
 * and assigns them to ContactInformationActivity's fields. unbind() nulls the same six fields and
 * releases the target, and throws if it is called again.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class ContactInformationActivity_ViewBinding<T extends ContactInformationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContactInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an IllegalStateException naming the
    // field, so layout ids and these lines must change together.
    target.etDepartName = Utils.findRequiredViewAsType(source, R.id.et_depart_name, "field 'etDepartName'", EditText.class);
    target.etDepartNumber = Utils.findRequiredViewAsType(source, R.id.et_depart_number, "field 'etDepartNumber'", EditText.class);
    target.rlDepartContact = Utils.findRequiredViewAsType(source, R.id.rl_depart_contact, "field 'rlDepartContact'", RelativeLayout.class);
    target.etReceiveName = Utils.findRequiredViewAsType(source, R.id.et_receive_name, "field 'etReceiveName'", EditText.class);
    target.etReceiveNumber = Utils.findRequiredViewAsType(source, R.id.et_receive_number, "field 'etReceiveNumber'", EditText.class);
    target.rlReceiveContact = Utils.findRequiredViewAsType(source, R.id.rl_receive_contact, "field 'rlReceiveContact'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etDepartName = null;
    target.etDepartNumber = null;
    target.rlDepartContact = null;
    target.etReceiveName = null;
    target.etReceiveNumber = null;
    target.rlReceiveContact = null;

    // Cleared after the fields, so a further unbind() call fails at the check above.
    this.target = null;
  }
}
