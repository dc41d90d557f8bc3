/*
 * Turns a save's result into toasts: the emitted path, a success message on completion and a
 * failure message on any error.
 */
package com.ralbera.banche.common.cache;

import android.text.TextUtils;

import com.ralbera.banche.common.utils.ToastManager;

import rx.Subscriber;

public class SaveSubscriber extends Subscriber<String> {
  @Override public void onCompleted() {
    ToastManager.showToast("保存成功");
  }

  @Override public void onError(Throwable e) {
    ToastManager.showToast("保存失败");
  }

  @Override public void onNext(String s) {
    // An empty or null path is routed to onError, which shows the failure toast.
    if (TextUtils.isEmpty(s)) {
      onError(new Throwable("图片不存在"));
    } else {
      ToastManager.showToast("保存路径为：-->" + s);
    }
  }
}
