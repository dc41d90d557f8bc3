/*
 * Binds SettingListActivity's rlAccount and privacyPolicy fields to the rl_account and
 * privacy_policy views found in source, and sets them to null on unbind.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class SettingListActivity_ViewBinding<T extends SettingListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SettingListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // These are required lookups, so a missing or mistyped view fails here.
        target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
        target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacyPolicy'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlAccount = null;
        target.privacyPolicy = null;

        this.target = null;
    }
}
