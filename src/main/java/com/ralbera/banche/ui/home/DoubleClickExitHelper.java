/*
 * Makes a back press need repeating to exit the app. The first back press shows a toast and opens
 * a two-second window. A second press inside that window updates several preferences and exits
 * through AppManager. Both constructors build a main-looper Handler, so the timeout runnable runs
 * on the UI thread. The host forwards its onKeyDown here and returns the result, so the key is
 * consumed.
 */
package com.ralbera.banche.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.preference.VoicePreference;
import com.ralbera.banche.ui.R;

/**
 * 首页退出
 */

public class DoubleClickExitHelper {
    private Handler mHandler;
    private final Context mActivity;
    private boolean isOnKeyBacking;
    private Toast mBackToast;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }
    public DoubleClickExitHelper(Context activity) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * Closes the window when the 2000 ms delay ends and hides the toast. A later press then starts
     * over.
     */
    private Runnable onBackTimeRunnable = new Runnable() {

        @Override
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null) {
                mBackToast.cancel();
            }
        }
    };


    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean res = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isOnKeyBacking) {

                // Drops the pending timeout so it cannot run after the exit has started.
                mHandler.removeCallbacks(onBackTimeRunnable);

                if (mBackToast != null) {

                    mBackToast.cancel();
                }

                //回到车源区域
                UserPreferences.getInstance(BancheApplication.getInstance()).setHomeDeposit(false);
                //开放定位上传
                VoicePreference.getInstance(BancheApplication.getInstance()).setIsLocationUpload(true);
                UserPreferences.getInstance(BancheApplication.getInstance()).setLoginIM(false);
                // The preference writes come first so they are stored before AppExit tears down
                // the activities.
                AppManager.getAppManager().AppExit(mActivity);

                res = true;


            } else {

                isOnKeyBacking = true;

                if (mBackToast == null) {
                    mBackToast = Toast.makeText(mActivity, R.string.tip_double_click_exit, Toast.LENGTH_LONG);
                }

                mBackToast.show();

                // The toast uses LENGTH_LONG, so this runnable cancels it when the 2000 ms window
                // closes.
                mHandler.postDelayed(onBackTimeRunnable, 2000);

                res = true;
            }
        }

        // Keys other than back return false so the caller handles them normally.
        return res;
    }


}
