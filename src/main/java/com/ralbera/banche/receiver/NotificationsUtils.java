/*
 * Two static helpers that share no state. isNotificationEnabled asks NotificationManagerCompat for
 * the current package's setting. openPush builds a settings Intent for the activity's own package
 * and starts it from that activity.
 */
package com.ralbera.banche.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Checks whether the app may show notifications, and opens the system page where the user turns
 * them on.
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openPush(Activity activity) {
        Intent intent;
        // From Android 8.0 (API 26), the per-app notification settings screen takes the package
        // name as an extra. Earlier versions fall back to the app details page, addressed by a
        // package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        // No result is awaited, so whatever the user changes there is seen only by calling
        // isNotificationEnabled again afterwards.
        activity.startActivity(intent);
    }
}
