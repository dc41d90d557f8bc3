/*
 * Shows the account security screen, with a title-bar icon chosen by the stored role, and opens
 * the password change screen when its row is tapped. goToThisActivity starts this screen from any
 * Context.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.ChangePasswordActivity;

/**
 * 账户安全: entry of the settings list that leads to changing the login password.
 */
public class AccountSecurityActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        setTitleName("账户安全");
        // The three role checks are independent of each other: if more than one held, the last
        // matching call would set the icon, and if none held, setMiddelBackground is not called at
        // all.
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if (UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if (UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);
        setLButtonOnClickListener(finishActivityClickListener);
        findViewById(R.id.rl_change_password).setOnClickListener(v -> ChangePasswordActivity.goToThisActivity(mActivity));
    }

    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        // A non-Activity Context, such as the application, has no task of its own, so Android
        // requires FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }
}
