/*
 * Wires a CheckCarActivity to its layout. The constructor looks up eleven views into the target's
 * fields and gives nine of them a debounced click listener that forwards to the target's single
 * onClick. These nine are the image, close icon and add layout of the _1, _2 and _3 groups. The
 * nine clickable views are also kept in this object, so unbind can detach their listeners after
 * nulling the target's fields. Construct after the layout is set, and unbind only once, because a
 * second call throws IllegalStateException.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.custom.view.MyButton;
import com.ralbera.banche.ui.R;

public class CheckCarActivity_ViewBinding<T extends CheckCarActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is the only guard against unbinding twice.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener from the exact view found at bind time, after the
   * target's field has already been cleared.
   */
  private View iv1ViewRef;

  private View ivClose1ViewRef;

  private View llAddPic1ViewRef;

  private View iv2ViewRef;

  private View ivClose2ViewRef;

  private View llAddPic2ViewRef;

  private View iv3ViewRef;

  private View ivClose3ViewRef;

  private View llAddPic3ViewRef;

  @UiThread
  public CheckCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back image gets a field here but no listener.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // findRequiredView throws if the id is missing. castView then checks the type, so the same
    // View is stored both as the typed field and as the listener reference.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onClick'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", ImageView.class);
    iv1ViewRef = view;
    // Ignores a click that arrives before the previous one has been released, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, which must tell them apart by the view it
        // is given.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close1, "field 'ivClose1' and method 'onClick'");
    target.ivClose1 = Utils.castView(view, R.id.iv_close1, "field 'ivClose1'", ImageView.class);
    ivClose1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pic1, "field 'llAddPic1' and method 'onClick'");
    target.llAddPic1 = Utils.castView(view, R.id.ll_add_pic1, "field 'llAddPic1'", LinearLayout.class);
    llAddPic1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onClick'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    iv2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close2, "field 'ivClose2' and method 'onClick'");
    target.ivClose2 = Utils.castView(view, R.id.iv_close2, "field 'ivClose2'", ImageView.class);
    ivClose2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pic2, "field 'llAddPic2' and method 'onClick'");
    target.llAddPic2 = Utils.castView(view, R.id.ll_add_pic2, "field 'llAddPic2'", LinearLayout.class);
    llAddPic2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onClick'");
    target.iv3 = Utils.castView(view, R.id.iv_3, "field 'iv3'", ImageView.class);
    iv3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close3, "field 'ivClose3' and method 'onClick'");
    target.ivClose3 = Utils.castView(view, R.id.iv_close3, "field 'ivClose3'", ImageView.class);
    ivClose3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pic3, "field 'llAddPic3' and method 'onClick'");
    target.llAddPic3 = Utils.castView(view, R.id.ll_add_pic3, "field 'llAddPic3'", LinearLayout.class);
    llAddPic3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is bound as a field only; its clicks are not wired here.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", MyButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the activity no longer holds views from the unbound layout.
    target.ivBack = null;
    target.iv1 = null;
    target.ivClose1 = null;
    target.llAddPic1 = null;
    target.iv2 = null;
    target.ivClose2 = null;
    target.llAddPic2 = null;
    target.iv3 = null;
    target.ivClose3 = null;
    target.llAddPic3 = null;
    target.loginBtn = null;

    // Removing each listener stops the view from holding the anonymous listener, which in turn
    // references the target.
    iv1ViewRef.setOnClickListener(null);
    iv1ViewRef = null;
    ivClose1ViewRef.setOnClickListener(null);
    ivClose1ViewRef = null;
    llAddPic1ViewRef.setOnClickListener(null);
    llAddPic1ViewRef = null;
    iv2ViewRef.setOnClickListener(null);
    iv2ViewRef = null;
    ivClose2ViewRef.setOnClickListener(null);
    ivClose2ViewRef = null;
    llAddPic2ViewRef.setOnClickListener(null);
    llAddPic2ViewRef = null;
    iv3ViewRef.setOnClickListener(null);
    iv3ViewRef = null;
    ivClose3ViewRef.setOnClickListener(null);
    ivClose3ViewRef = null;
    llAddPic3ViewRef.setOnClickListener(null);
    llAddPic3ViewRef = null;

    // Cleared last, so any later unbind call hits the IllegalStateException above.
    this.target = null;
  }
}
