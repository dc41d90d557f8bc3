/*
 * Butter Knife binding for FeedbackActivity: the constructor finds the required EditText with id
 * content inside source and assigns it to target.mEditContent.
 */
package com.ralbera.banche.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbera.banche.ui.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FeedbackActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEditContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Bindings are one-shot: unbind() nulls the field and the target, so a second call fails
        // this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditContent = null;

        this.target = null;
    }
}
