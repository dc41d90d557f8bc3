/*
 * Static helpers that build a dialog and show it at once. Most methods fill an AlertView or
 * HomeAlertView builder with a title, a message, two button labels and the caller's two click
 * listeners, then call create and show. showActionSheet shows an ActionSheet instead. Most button
 * labels are fixed Chinese strings. Callers supply the listeners and, in some methods, whether the
 * dialog can be cancelled.
 */
package com.ralbera.banche.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.ralbera.banche.common.view.ActionSheet;
import com.ralbera.banche.common.view.AlertView;
import com.ralbera.banche.common.view.HomeAlertView;
import com.ralbera.banche.ui.R;

public class AlertDialogUtils {
    /**
     * Cancellable two-button dialog labelled cancel and confirm. negativeInterface gets the cancel
     * click and positiveInterface gets the confirm click.
     */
    public static void show(Activity activity, String title, String message, DialogInterface.OnClickListener negativeInterface, DialogInterface.OnClickListener positiveInterface) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("取消", negativeInterface)
                .setPositiveButton("确定", positiveInterface)
                .create()
                .show();
    }

    /**
     * Same as the String overload, except that the message is passed as a string resource id.
     */
    public static void show(Activity activity, String title, int messageResId, final DialogInterface.OnClickListener negativeInterface, final DialogInterface.OnClickListener positiveInterface) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(messageResId)
                .setCancelable(true)
                .setNegativeButton("取消", negativeInterface)
                .setPositiveButton("确定", positiveInterface)
                .create()
                .show();
    }

    /**
     * The theme is set on the activity before the sheet is built so the sheet uses the iOS7-style
     * ActionSheet style. The activity keeps that theme afterwards. Each string in title becomes
     * one option button next to the fixed cancel button.
     */
    public static void showActionSheet(FragmentActivity fa, ActionSheet.ActionSheetListener actionSheetListener, String... title) {
        fa.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.createBuilder(fa, fa.getSupportFragmentManager())
                .setCancelableOnTouchOutside(true).setCancelButtonTitle("取消")
                .setOtherButtonTitles(title).setListener(actionSheetListener).show();
    }

    /**
     * HomeAlertView variant with the subtitle turned on and abandon and grab-order labels. Title
     * and message are resource ids.
     */
    public static void showHome(Activity activity, int title, int messageResId, final DialogInterface.OnClickListener negativeInterface, final DialogInterface.OnClickListener positiveInterface) {
        new HomeAlertView.Builder(activity)
                .setTitle(title)
                .setSubTitle(true)
                .setMessage(messageResId)
                .setCancelable(true)
                .setNegativeButton("放弃", negativeInterface)
                .setPositiveButton("抢单", positiveInterface)
                .create()
                .show();
    }

    /**
     * Fully configurable HomeAlertView: the caller picks the title size, whether it can be
     * cancelled, single-button mode and both labels. Any exception while building or showing is
     * caught and printed, so the caller is not told that no dialog appeared.
     */
    public static void showComplete(Activity activity, int title, String msg, int titleSize, boolean isCancelable, boolean isSingle, String negativeTitle, String positiveTitle, final DialogInterface.OnClickListener negativeInterface, final DialogInterface.OnClickListener positiveInterface) {
        try {
            HomeAlertView homeAlertView = new HomeAlertView.Builder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(isCancelable)
                    .setSingle(isSingle)
                    .setTitleSize(titleSize)
                    .setNegativeButton(negativeTitle, negativeInterface)
                    .setPositiveButton(positiveTitle, positiveInterface)
                    .create();
            if (!homeAlertView.isShowing()) {
                homeAlertView.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledgement dialog with an empty title that cannot be cancelled. The confirm label goes
     * on the negative button, so onClickListener receives the user's only visible choice, while
     * the positive label is null.
     */
    public static void show(Activity activity, int messageResId, final DialogInterface.OnClickListener onClickListener, final DialogInterface.OnClickListener onClickListenerPositive) {
        new AlertView.Builder(activity)
                .setTitle("")
                .setMessage(messageResId)
                .setCancelable(false)
                .setNegativeButton("确定", onClickListener)
                .setPositiveButton(null, onClickListenerPositive)
                .create()
                .show();
    }

    /**
     * Cancellable dialog with a return-to-home choice on the negative button and a
     * view-order-details choice on the positive button.
     */
    public static void showComplete(Activity activity, String title, String message, final DialogInterface.OnClickListener negativeInterface, final DialogInterface.OnClickListener positiveInterface) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("返回首页", negativeInterface)
                .setPositiveButton("查看订单详情", positiveInterface)
                .create()
                .show();
    }

    /**
     * Cancel and confirm dialog where the caller decides whether the user may dismiss it without
     * choosing.
     */
    public static void showSetting(Activity activity, String title, String message, boolean isCancelable, final DialogInterface.OnClickListener negativeInterface, final DialogInterface.OnClickListener positiveInterface) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setNegativeButton("取消", negativeInterface)
                .setPositiveButton("确认", positiveInterface)
                .create()
                .show();
    }

    /**
     * Resource-id overload that is always cancellable and passes 12 to setMsgSize for the message
     * text.
     */
    public static void showSetting(Activity activity, String title, int message, final DialogInterface.OnClickListener negativeInterface, final DialogInterface.OnClickListener positiveInterface) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setMsgSize(12)
                .setNegativeButton("取消", negativeInterface)
                .setPositiveButton("确认", positiveInterface)
                .create()
                .show();
    }


    /**
     * Disagree and agree dialog: negativeInterface receives disagree and positiveInterface
     * receives agree.
     */
    public static void showPermission(Activity activity, String title, String message, final DialogInterface.OnClickListener negativeInterface, final DialogInterface.OnClickListener positiveInterface) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("不同意", negativeInterface)
                .setPositiveButton("同意", positiveInterface)
                .create()
                .show();
    }

    /**
     * Cancel and go-verify dialog. It calls create with a color resource from the uikit R class
     * and 0 in place of the no-argument create, and showBill does the same.
     */
    public static void showRNA(Activity activity, String title, String message, boolean isCancelable, final DialogInterface.OnClickListener negativeInterface, final DialogInterface.OnClickListener positiveInterface) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setNegativeButton("取消", negativeInterface)
                .setPositiveButton("去认证", positiveInterface)
                .create(com.netease.nim.uikit.R.color.color_f32242, 0)
                .show();
    }

    /**
     * Cancel and call-hotline dialog, built like showRNA with the same create arguments;
     * positiveInterface receives the call choice.
     */
    public static void showBill(Activity activity, String title, String message, boolean isCancelable, final DialogInterface.OnClickListener negativeInterface, final DialogInterface.OnClickListener positiveInterface) {
        new AlertView.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setNegativeButton("取消", negativeInterface)
                .setPositiveButton("拨打热线", positiveInterface)
                .create(com.netease.nim.uikit.R.color.color_f32242, 0)
                .show();
    }
}
