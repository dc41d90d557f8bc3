/*
 * Each lookup ties a layout id to a field of target and throws IllegalStateException naming that
 * field when the id is missing or the view has another class. Two field names differ from their
 * ids: Log_btn comes from login_button and mRlRelease from rl_release, so searching by field name
 * alone misses them.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

/**
 * Binds the views of MainActivity's layout: title bar, drawer, fragment container, tip banner and
 * the two release buttons. unbind nulls them and throws if the binding was already cleared.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is the only sign of a cleared
   * binding.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    // Stored before the lookups, so a failure partway leaves the earlier fields assigned.
    this.target = target;

    target.ivNav = Utils.findRequiredViewAsType(source, R.id.iv_nav, "field 'ivNav'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    // btnRelease is checked only as a TextView, so a Button or any other TextView subclass at this
    // id passes.
    target.btnRelease = Utils.findRequiredViewAsType(source, R.id.btn_release, "field 'btnRelease'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mRlRelease = Utils.findRequiredViewAsType(source, R.id.rl_release, "field 'mRlRelease'", RelativeLayout.class);
    // Log_btn needs a real Button at login_button. A plain TextView there throws.
    target.Log_btn = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'Log_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Must clear exactly the nine fields set in the constructor. A binding added there but not
    // here keeps its view alive after unbinding.
    target.ivNav = null;
    target.tvOrder = null;
    target.btnRelease = null;
    target.drawerLayout = null;
    target.navView = null;
    target.container = null;
    target.tvTip = null;
    target.mRlRelease = null;
    target.Log_btn = null;

    // Cleared last, so the check above fails on the next call.
    this.target = null;
  }
}
