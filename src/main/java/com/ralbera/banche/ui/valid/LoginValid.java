package com.ralbera.banche.ui.valid;

import android.app.Activity;
import android.text.TextUtils;

import com.atu.kxl.valid.action.SingleCall;
import com.atu.kxl.valid.action.Valid;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.MainEvent;
import com.ralbera.banche.ui.common.view.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes when a user is logged in (a token is stored). Otherwise it opens the login screen and
 * waits for the MainEvent that LoginActivity posts on success, then resumes SingleCall. The event
 * is taken in MAIN_ORDERED mode, so the action starts after the login screen has finished its own
 * navigation.
 */
public class LoginValid implements Valid {
    private final Activity activity;

    public LoginValid(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean check() {
        return !TextUtils.isEmpty(UserPreferences.getInstance(activity.getApplicationContext()).getToken());
    }

    @Override
    public void doValid() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LoginActivity.goToThisActivity(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLoginEvent(MainEvent event) {
        // MainEvent(true) is also posted on logout; only a stored token means a login.
        if (event.isNeedFlush() && check()) {
            EventBus.getDefault().unregister(this);
            SingleCall.getInstance().doCall();
        }
    }
}
