/*
 * Shows the app's about screen. It sets the title, chooses a header icon from the user's stored
 * role, makes the left button close the screen, and shows the installed version name.
 * goToThisActivity is the entry point and works from any Context.
 */
package com.ralbera.banche.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.PackageUtils;
import com.ralbera.banche.ui.R;

/**
 * 关于软件
 *
 */
public class AboutActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ensureUi();
	}
	
	/**
	 * Make sure we are view, and prepare to show view data.
	 */
	private void ensureUi() {
		setTitleName("关于平板车");
		// These role checks are separate ifs, not else-if, so each matching role calls
		// setMiddelBackground in turn: customer first, then driver, then manager.
		if(UserPreferences.getInstance(mContext).roleIsCustomer()){
			setMiddelBackground(R.drawable.customer_icon);
		}
		if(UserPreferences.getInstance(mContext).roleIsDriver()){
			setMiddelBackground(R.drawable.driver_icon);
		}
		if(UserPreferences.getInstance(mContext).roleIsManager()){
			setMiddelBackground(R.drawable.dispatcher);
		}
		setLButtonOnClickListener(finishActivityClickListener);
		TextView title = (TextView)findViewById(R.id.weibo_value);
		// The version name is looked up through the application instance rather than this
		// activity.
		title.setText(PackageUtils.getCurrrentVersionName(BancheApplication.getInstance()));
	}

	public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that is
        // not an Activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }
    
}
