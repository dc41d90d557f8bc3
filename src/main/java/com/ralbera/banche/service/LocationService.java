/*
 * Runs a sticky foreground service that, for drivers, owns a Baidu LocationClient, with
 * MyLocationListener receiving its fixes and LocationClientSettings setting its options. onCreate
 * stores the running instance on the application as dingweiservice, and onDestroy clears that
 * field and stops the client, so other components can reach the service through the application
 * only while it is alive. Each start posts an ongoing notification that opens MainActivity when
 * tapped.
 */
package com.ralbera.banche.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.baidu.location.LocationClient;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;

/**
 * 定位服务
 *
 */
public class LocationService extends Service {

    private static final String TAG = LocationService.class.getSimpleName();
    private static final int FOREGROUND_ID = 5689;
    BancheApplication myApp;
    public LocationClient mLocClient = null;
    public MyLocationListener myListener;


    private static final int IS_ORDERING_NAVI = 1; //判断主页传值的字段
    private static final int IS_HOME = 2;

    public double lon = -100;
    public double lat = -100;


    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.e(TAG, "service onCreate");
        myApp = (BancheApplication) this.getApplication();
        myApp.dingweiservice = this;


        IntentFilter timfilter = new IntentFilter();
        timfilter.addAction(Intent.ACTION_TIME_TICK);//每分钟变化


    }

    /**
     * Each call for a driver stops any client already held, then creates and starts a new one in
     * mLocClient, which onDestroy stops. Every role reaches startForeground.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The role is read from preferences on every start, so a change of role takes effect the
        // next time the service is started.
        if (UserPreferences.getInstance(getApplicationContext()).roleIsDriver()) {
            // 声明LocationClient类
            AppLog.e(TAG, "onStartCommand被调用了");
            if (mLocClient != null) {
                mLocClient.stop();
            }
            // The application context is used because MyLocationListener casts the context it gets
            // to BancheApplication.
            mLocClient = new LocationClient(getApplicationContext());
            // 注册监听函数
            myListener = new MyLocationListener(getApplicationContext(), mLocClient);
            // Registering the listener and applying the settings both come before start(), so the
            // first fix already uses these options and reaches this listener.
            mLocClient.registerLocationListener(myListener);
            // 设置定位参数
            new LocationClientSettings(
                    getApplicationContext(),
                    mLocClient);
            // 开始定位
            mLocClient.start();
        }

        //应用始终保持定位
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("平板车");
        builder.setContentText("正在后台定位");
        builder.setWhen(System.currentTimeMillis());

        Intent restartIntent = new Intent(this, MainActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent across starts and
        // updates it instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, restartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // 这个id不要和应用内的其他通知id一样
        // 上面的前台服务的通知id
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        // FLAG_NO_CLEAR and FLAG_ONGOING_EVENT keep the user from swiping the notification away
        // while the service runs.
        startForeground(FOREGROUND_ID, notification);

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.e("service", "service is death");
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // Dropping the client and the application's reference undoes what onCreate and
        // onStartCommand set up.
        mLocClient = null;
        ((BancheApplication) this.getApplication()).dingweiservice = null;


    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only through startService.
        return null;
    }

}
