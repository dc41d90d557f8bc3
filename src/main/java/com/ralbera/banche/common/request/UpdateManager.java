package com.ralbera.banche.common.request;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.utils.PackageUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.ui.BuildConfig;

import org.apache.http.Header;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * App version check against RequestUrlDef.API_APPVERSION. The answer carries the newest release
 * as versionCode (int), versionName, url (download page) and note; when versionCode is above this
 * build's, the user is offered the download. The screen that checks first (the home screen, on
 * start) stays silent otherwise; a check from any other screen (the settings' "check update")
 * reports that this is the newest version.
 */
public class UpdateManager {
    private static UpdateManager instance;
    private static Class<?> startScreen;
    private WeakReference<Activity> activity;

    private UpdateManager() {
    }

    public static synchronized UpdateManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new UpdateManager();
        }
        if (startScreen == null) {
            startScreen = activity.getClass();
        }
        instance.activity = new WeakReference<>(activity);
        return instance;
    }

    /** Checks with the screen given to the last getInstance call. */
    public static void initVersion() {
        final Activity activity = instance == null ? null : instance.activity.get();
        if (activity == null) {
            return;
        }
        RequestApi.doAppVersion(Settings.generateRequestUrl(RequestUrlDef.API_APPVERSION),
                PackageUtils.getCurrrentVersionName(BancheApplication.getInstance()),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (activity.isFinishing() || response == null
                                || response.optInt("response_state") != HttpCode.RESPONSE_STATE_SUCCESS) {
                            return;
                        }
                        if (response.optInt("versionCode") > BuildConfig.VERSION_CODE) {
                            offer(activity, response);
                        } else if (activity.getClass() != startScreen) {
                            ToastManager.showToast("当前已是最新版本");
                        }
                    }
                });
    }

    private static void offer(final Activity activity, JSONObject response) {
        final String url = response.optString("url");
        String note = response.optString("note");
        AlertDialogUtils.showSetting(activity, "发现新版本 " + response.optString("versionName"),
                TextUtils.isEmpty(note) ? "是否下载新版本？" : note, true,
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> {
                    dialog.dismiss();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        ToastManager.showToast("没有可用的浏览器");
                    }
                });
    }
}
