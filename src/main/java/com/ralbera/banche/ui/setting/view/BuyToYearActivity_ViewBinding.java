/*
 * Butter Knife binding for BuyToYearActivity: the constructor looks up the required EditText with
 * id nickname in source and stores it in target.mEditNickName.
 */
package com.ralbera.banche.ui.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class BuyToYearActivity_ViewBinding<T extends BuyToYearActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BuyToYearActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEditNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mEditNickName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran; a first call nulls the bound field and then
        // drops the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditNickName = null;

        this.target = null;
    }
}
