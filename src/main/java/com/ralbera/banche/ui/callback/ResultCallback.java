/*
 * Callback that hands a login result to its listener as a single boolean.
 */
package com.ralbera.banche.ui.callback;

/**
 * 处理登录结果回调
 * */

public interface ResultCallback {
    void  callLoginResult(boolean result);
}
