/*
 * Opens a 1x1 pixel window anchored at the top-left corner of the screen. It publishes itself
 * through the static mKeepLiveActivity on creation. On destroy it clears the application's liveact
 * field and clears the static reference only if the reference still points to this instance.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ralbera.banche.common.app.BancheApplication;

public class KeepLiveActivity extends Activity {
	private final static String TAG = "keepLive";
	public static KeepLiveActivity mKeepLiveActivity;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "KeepLiveActivity onCreate");

		Window window = getWindow();
		// With LEFT|TOP gravity, the x and y offsets count from the top-left corner, so the window
		// sits at (0,0) with a width and height of 1 pixel.
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();

		// 1x1 像素的窗口
		params.x = 0;
		params.y = 0;
		params.height = 1;
		params.width = 1;

		window.setAttributes(params);
		mKeepLiveActivity = this;
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "keepLiveActivity onDestroy");
		((BancheApplication) getApplication()).liveact = null;
		// The identity check stops a newer instance, created before this one is destroyed, from
		// having its reference cleared.
		if (mKeepLiveActivity == this) {
			mKeepLiveActivity = null;
		}
	}
}
