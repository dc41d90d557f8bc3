/*
 * Binds AuthenticationListActivity's view fields to the views in its layout and later releases
 * them. The constructor looks up each id under the given root view and casts it to the field's
 * type, failing when a view is missing or has another type. unbind nulls every field and then the
 * target, so a second unbind throws instead of running twice.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class AuthenticationListActivity_ViewBinding<T extends AuthenticationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthenticationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.ivNick = Utils.findRequiredViewAsType(source, R.id.iv_nick, "field 'ivNick'", ImageView.class);
    target.nickValue = Utils.findRequiredViewAsType(source, R.id.nick_value, "field 'nickValue'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvStaut1 = Utils.findRequiredViewAsType(source, R.id.tv_staut1, "field 'tvStaut1'", TextView.class);
    target.nickLayout = Utils.findRequiredViewAsType(source, R.id.nick_layout, "field 'nickLayout'", RelativeLayout.class);
    target.ivTel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'ivTel'", ImageView.class);
    target.telValue = Utils.findRequiredViewAsType(source, R.id.tel_value, "field 'telValue'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.tvStaut2 = Utils.findRequiredViewAsType(source, R.id.tv_staut2, "field 'tvStaut2'", TextView.class);
    target.telephoneLayout = Utils.findRequiredViewAsType(source, R.id.telephone_layout, "field 'telephoneLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so repeated calls are rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.ivNick = null;
    target.nickValue = null;
    target.nickname = null;
    target.tvStaut1 = null;
    target.nickLayout = null;
    target.ivTel = null;
    target.telValue = null;
    target.phone = null;
    target.tvStaut2 = null;
    target.telephoneLayout = null;

    // Clearing the target drops this object's reference to the activity and marks the bindings as
    // released.
    this.target = null;
  }
}
