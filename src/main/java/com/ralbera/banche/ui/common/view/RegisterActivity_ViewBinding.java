/*
 * Binds the register screen's widgets from an inflated view tree into fields of a RegisterActivity
 * and makes the scan area call goToScan on click, then undoes both in unbind. The constructor runs
 * on the UI thread with the inflated root as source, and it fills every target field before any
 * click can arrive. unbind nulls those same fields and detaches the listener. It can succeed only
 * once, because it clears target and a second call finds it null and throws.
 */
package com.ralbera.banche.ui.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind, so a null value means the bindings
   * are already gone.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener it set; the activity holds no field for this
   * view.
   */
  private View scanLayoutView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted string names the field in that error.
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mEditAccount'", EditText.class);
    target.mEditAuthCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'mEditAuthCode'", EditText.class);
    target.mTxtGetCode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'mTxtGetCode'", TextView.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEditPassword'", EditText.class);
    target.mEditAgainPsw = Utils.findRequiredViewAsType(source, R.id.again_password, "field 'mEditAgainPsw'", EditText.class);
    target.mEditScan = Utils.findRequiredViewAsType(source, R.id.et_scan, "field 'mEditScan'", EditText.class);
    target.mHrefAgree = Utils.findRequiredViewAsType(source, R.id.href_agree, "field 'mHrefAgree'", CheckBox.class);
    target.hrefTextView = Utils.findRequiredViewAsType(source, R.id.href_textView, "field 'hrefTextView'", TextView.class);
    target.hrefTextView2 = Utils.findRequiredViewAsType(source, R.id.href_textView2, "field 'hrefTextView2'", TextView.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", Button.class);
    target.mEditCS = Utils.findRequiredViewAsType(source, R.id.service, "field 'mEditCS'", EditText.class);
    // Looked up without a type cast because the view is only used to receive clicks.
    View view = Utils.findRequiredView(source, R.id.scan_layout, "method 'goToScan'");
    scanLayoutView = view;
    // The debouncing listener drops a repeat click until the main thread has handled the previous
    // one, so a double tap does not call goToScan twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToScan();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditAccount = null;
    target.mEditAuthCode = null;
    target.mTxtGetCode = null;
    target.mEditPassword = null;
    target.mEditAgainPsw = null;
    target.mEditScan = null;
    target.mHrefAgree = null;
    target.hrefTextView = null;
    target.hrefTextView2 = null;
    target.registerBtn = null;
    target.mEditCS = null;

    // Detaching the listener breaks the view's reference to the anonymous class that captures
    // target.
    scanLayoutView.setOnClickListener(null);
    scanLayoutView = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
