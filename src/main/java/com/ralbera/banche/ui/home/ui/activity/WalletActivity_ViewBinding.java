/*
 * Connects the @BindView fields of a WalletActivity to views inside a given source view. The
 * constructor looks up each id, checks the view's type and assigns it to the matching field;
 * unbind sets every field back to null. A second unbind throws, because the stored target is
 * cleared after the first one.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when an id is missing or has the wrong view class; the quoted
   * field name is used in that error message.
   */
  @UiThread
  public WalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    // WalletActivity calls setContentView before ButterKnife.bind, so these ids are looked up
    // among activity_wallet's views.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tvWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_amount, "field 'tvWithdrawalAmount'", TextView.class);
    target.tvToBeReceived = Utils.findRequiredViewAsType(source, R.id.tv_to_be_received, "field 'tvToBeReceived'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvStaut = Utils.findRequiredViewAsType(source, R.id.tv_staut, "field 'tvStaut'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is set to null at the end of the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any use of these fields in WalletActivity, such as click listeners or presenter
    // callbacks, finds null.
    target.titlebar = null;
    target.tvNum = null;
    target.tvWithdrawal = null;
    target.ll1 = null;
    target.tvWithdrawalAmount = null;
    target.tvToBeReceived = null;
    target.ll2 = null;
    target.tv1 = null;
    target.tvStaut = null;
    target.ll3 = null;
    target.tv2 = null;
    target.tvAll = null;
    target.ll4 = null;
    target.recyclerview = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
