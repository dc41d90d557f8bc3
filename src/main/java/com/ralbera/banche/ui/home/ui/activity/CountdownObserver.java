/*
 * Drives the resend countdown on the authentication screen's code button by writing directly to
 * the activity's getcode view.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.graphics.Color;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ralbera.banche.common.utils.ToastManager;

import rx.Observer;

class CountdownObserver implements Observer<Long>
{
    final ALiAuthenticationActivity activity;

    CountdownObserver(ALiAuthenticationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCompleted()
    {
        activity.getcode.setTextColor(Color.parseColor("#fff85b59"));
        RxTextView.text(activity.getcode).call("获取验证码");
        RxView.enabled(activity.getcode).call(true);
    }


    @Override
    public void onError(Throwable throwable)
    {
        ToastManager.showToast(throwable.getMessage());
    }

    @Override
    public void onNext(Long aLong)
    {
        // Tick n (0 to 60) shows 60 - n, so the label counts from 60 down to 0. onCompleted then
        // restores the colour and prompt text and re-enables the button.
        activity.getcode.setTextColor(Color.parseColor("#8c8c8c"));

        RxTextView.text(activity.getcode)
                .call("重新获取" + (60L - aLong));
    }
}
