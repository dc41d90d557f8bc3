/*
 * Sets up the whole process when the app starts and holds app-wide state that screens reach
 * through the singleton. onCreate runs the setup in a fixed order: push registration, server URL
 * selection into Settings, the dependency component, the map SDK, the image loader, the crash
 * handler, activity tracking, the IM client, and the speech and album libraries. Static fields and
 * public instance fields, such as push data, handlers, location values and flags, act as shared
 * slots that other classes write and read. clearUserInfo undoes the signed-in state and returns to
 * MainActivity, while getResources pins the font scale to the default for every screen.
 */
package com.ralbera.banche.common.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.ralbera.banche.MyAppConfig;
import com.ralbera.banche.common.base.ContextModule;
import com.ralbera.banche.common.nim.provider.NimLocationProvider;
import com.ralbera.banche.common.preference.PubResourcePreference;
import com.ralbera.banche.common.preference.RolePreferences;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.preference.VoicePreference;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.FileUtils;
import com.ralbera.banche.common.utils.MediaLoader;
import com.ralbera.banche.common.utils.RCrashHandler;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.CrashMessage;
import com.ralbera.banche.service.LocationService;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.home.ui.activity.HomeActivity;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class BancheApplication extends Application{
    /**
     * Set in onCreate. getInstance returns null, and getAppComponent builds with a null context,
     * if either is called before that.
     */
    private static BancheApplication mInstance;
    /**
     * Built once in injectComponent. getAppComponent does not hand out this instance.
     */
    private BancheAppComponent bancheAppComponent;
    private RefWatcher refWatcher;
    public NotificationManager mNotifyManager;  //通知栏
    /**
     * Cleared at the start of onCreate together with baiduUserId, then filled only through its
     * setter.
     */
    private static String channelId;
    private static String baiduUserId;
    /**
     * A static slot shared between components, written and read through the getter and setter
     * below.
     */
    private static Handler mPushHandler;
    private static String pushMessage;
    public static String getPushMessage() {
        return pushMessage;
    }

    public static void setPushMessage(String pushMessage) {
        BancheApplication.pushMessage = pushMessage;
    }
    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        BancheApplication.channelId = channelId;
    }

    public static String getBaiduUserId() {
        return baiduUserId;
    }

    public static void setBaiduUserId(String baiduUserId) {
        BancheApplication.baiduUserId = baiduUserId;
    }

    public static Handler getmPushHandler() {
        return mPushHandler;
    }

    public static void setmPushHandler(Handler mPushHandler) {
        BancheApplication.mPushHandler = mPushHandler;
    }

    public static String getCustomContentString() {
        return customContentString;
    }

    public static void setCustomContentString(String customContentString) {
        BancheApplication.customContentString = customContentString;
    }

    private static String customContentString;
    private RCrashHandler.CrashUploader mCrashUploader;
    /**
     * The activity currently in the resumed state, kept by registerLifecycle. It is null before
     * the first resume and between one activity's pause and the next one's resume.
     */
    private Activity curActivity;
    /**
     * Casts the application context, so any context of this app works. A ClassCastException
     * follows if the running application is another class.
     */
    public static RefWatcher getRefWatcher(Context context) {
        BancheApplication application = (BancheApplication) context.getApplicationContext();
        return application.refWatcher;
    }
    public Handler Wxhandler = null;
    /**
     * Boxed Doubles stay null until a setter runs, so callers must check them before unboxing.
     */
    private Double bLocationLat;
    private Double bLocationLon;

    public Double getbLocationLat() {
        return bLocationLat;
    }

    public void setbLocationLat(Double bLocationLat) {
        this.bLocationLat = bLocationLat;
    }

    public Double getbLocationLon() {
        return bLocationLon;
    }

    public void setbLocationLon(Double bLocationLon) {
        this.bLocationLon = bLocationLon;
    }

    public Handler getHandler() {
        return Wxhandler;
    }

    public void setHandler(Handler Wxhandler) {

        this.Wxhandler = Wxhandler;

    }

    public boolean bHomeShowDialog = false;

    public boolean bBackHome = false;

    public String wxPayType = null;

    public Activity liveact = null;

    private HomeActivity homeact = null;

    public HomeActivity getHomeact() {
        return homeact;
    }

    public void setHomeact(HomeActivity homeact) {
        this.homeact = homeact;
    }

    /**
     * Set from outside. clearUserInfo stops this service and drops the home and navigation
     * location handlers only when it is non-null.
     */
    public LocationService dingweiservice = null;
    public boolean bupdatelocation = false;

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onCreate() {
        super.onCreate();
        channelId = null;
        baiduUserId = null;
        mInstance = this;
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Push registration runs first and depends only on the stored user id, not on the server
        // settings chosen next.
        initCloudChannel(this);
        // init network module
        initNetworkUrl();
        // init dependence injection
        injectComponent();
        //init map
        SDKInitializer.initialize(this);
        // LIFO order loads the newest requests first. The weak memory cache lets bitmaps be
        // reclaimed under memory pressure, and MD5 names give valid disk cache file names for any
        // URI. The loader must be initialised before any ImageLoader.getInstance() use.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                //是否只加载一个尺寸的图片，因为一个URI的不同尺寸的文件可共存在内存中。
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .build();
        //单例 设置配置信息
        ImageLoader.getInstance().init(configuration);
        // 捕捉异常
        initCrashHandler();
        // register callback  注册
        registerLifecycle();
        // 云信SDK初始化
        NIMClient.init(this, loginInfo(), null);
        // 云信UI初始化
        if (NIMUtil.isMainProcess(this)) {
            // Application.onCreate runs in every process the app starts, so NIMClient.init above
            // runs in each of them, while the UI kit is set up only in the main process.
            initUiKit();
        }
        //讯飞注册
        SpeechUtility.createUtility(BancheApplication.this, "appid=YOUR_IFLYTEK_APP_ID" + ","+"usr=YOUR_IFLYTEK_USER" + ","+"pwd=YOUR_IFLYTEK_PASSWORD");
        // Runs once, so the album picker keeps the locale that was current at start-up and loads
        // its images through MediaLoader.
        Album.initialize(new AlbumConfig.Build()
                .setImageLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());

    }

    /**
     * Initialises the push service with the application context but registers the device only when
     * the stored user id is not 0. The callback arrives later and records the outcome as a success
     * flag in UserPreferences. When the id is 0, the flag is left as it was.
     */
    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext.getApplicationContext());
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        Log.e("banche","包名="+applicationContext.getPackageName());
        if(UserPreferences.getInstance(this).getUserId() !=0){
            pushService.register(applicationContext, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Log.e("banche","init cloudchannel success");
                    UserPreferences.getInstance(applicationContext).setIsSuccess(true);
                }
                @Override
                public void onFailed(String s, String s1) {
                    Log.e("banche","init cloudchannel failed -- errorcode:" + s + " -- errorMessage:" + s1);
                    UserPreferences.getInstance(applicationContext).setIsSuccess(false);
                }
            });
        }

    }

    /**
     * Sets up crash reporting through both Bugly and CrashReport under the same app id, with the
     * device marked as non-development.
     */
    private void initBugly() {
        Bugly.setIsDevelopmentDevice(this, false);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
    public static BancheApplication getInstance(){
        return mInstance;
    }
    /**
     * ContextModule receives this application as its context.
     */
    private void injectComponent(){
        bancheAppComponent = DaggerBancheAppComponent.builder()
                .contextModule(new ContextModule(this))
                .build();
    }
    /**
     * Installs NimLocationProvider as the UI kit's location source only after the kit is
     * initialised.
     */
    private void initUiKit() {
        // 初始化
        NimUIKit.init(getApplicationContext());
        AppLog.e("nimuikit 初始化完成");
        //设置定位提供者
        NimUIKit.setLocationProvider(new NimLocationProvider());
    }

    /**
     * Reads the stored account and IM token. When both are non-empty, it also gives the account to
     * NimUIKit. Either way it returns a LoginInfo holding the stored values, which may be empty or
     * null after clearUserInfo.
     */
    private LoginInfo loginInfo() {
        String account = UserPreferences.getInstance(this).getUserName();
        String token = UserPreferences.getInstance(this).getIMToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            NimUIKit.setAccount(account);
            return new LoginInfo(account, token);
        } else {
            return new LoginInfo(account, token);
        }
    }
    /**
     * MultiDex.install has to run here, before onCreate, so that classes in secondary dex files
     * can load for everything that follows.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
    /**
     * Only resume and pause do anything. Moving from activity A to B, A's pause clears curActivity
     * and B's resume then sets it to B.
     */
    private void registerLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                curActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }
    /**
     * Shows a dialog with the string resource strid and a single confirm button on curActivity.
     * The button opens LoginActivity from that same activity. An activity must be resumed at call
     * time, because curActivity is null otherwise.
     */
    public void showDialog(int strid) {
            AlertDialogUtils.showComplete(curActivity, strid, null,
                    16, false, true, null, "确定", null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          //进入登录界面
                            LoginActivity.goToThisActivity(curActivity);
                        }
                    });
    }
    /**
     * Chooses the server set from MyAppConfig.isDebug: a debug build uses type 9 and a release
     * build uses 12. For example, a release build takes case 12 and gets the https host set. Other
     * code reads these Settings statics, so this runs early in onCreate.
     */
    private void initNetworkUrl() {
        if(MyAppConfig.isDebug){
            Settings.KHHNETWORKTYPE = 9;
        }else {
            Settings.KHHNETWORKTYPE = 12;
        }
        // 根据网络环境设置服务器地址
        switch (Settings.KHHNETWORKTYPE) {
            case 1:
                Settings.REQUSET_HOST= "http://192.168.1.146/haul";
                Settings.ORDER_PAY_NOTIFY_URL="http://192.168.1.146/haul/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://192.168.1.146/haul/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://192.168.1.146/haul/imag?uri="	;
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://192.168.1.146/haul/alinotify/pay";
                break;
            case 2:
                Settings.REQUSET_HOST = "https://www.freight-service.example";
                Settings.ORDER_PAY_NOTIFY_URL="https://www.freight-service.example/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "https://www.freight-service.example/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="https://www.freight-service.example/imag?uri=";
                break;
            case 3:
                Settings.REQUSET_HOST = "http://192.168.1.53:80";
                Settings.ORDER_PAY_NOTIFY_URL="http://192.168.1.53:80/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://192.168.1.53:80/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://192.168.1.53:80/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://192.168.1.53:80/alinotify/pay";
                break;
            case 4:
                Settings.REQUSET_HOST = "http://bak.freight-service.example";
                Settings.ORDER_PAY_NOTIFY_URL="http://bak.freight-service.example/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://bak.freight-service.example/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://bak.freight-service.example/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://bak.freight-service.example/haul/alinotify/pay";
                break;
            case 5:
                Settings.REQUSET_HOST= "http://192.168.1.150:9999/haul";
                Settings.ORDER_PAY_NOTIFY_URL="http://192.168.1.150:9999/haul/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://192.168.1.150:9999/haul/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://192.168.1.150:9999/haul/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://192.168.1.150:9999/haul/alinotify/pay";
                break;
            case 6:
                Settings.REQUSET_HOST= "http://203.0.113.10:9999/haul";
                Settings.ORDER_PAY_NOTIFY_URL="http://203.0.113.10:9999/haul/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://203.0.113.10:9999/haul/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://203.0.113.10:9999/haul/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://203.0.113.10:9999/haul/alinotify/pay";
                break;
            case 7:
                Settings.REQUSET_HOST="http://192.168.1.150:18010/haul";
                Settings.ORDER_PAY_NOTIFY_URL="http://192.168.1.150:18010/haul/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://192.168.1.150:18010/haul/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://192.168.1.150:18010/haul/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://192.168.1.150:18010/haul/alinotify/pay";
                break;
            case 8:
                Settings.REQUSET_HOST = "http://203.0.113.20";
                Settings.ORDER_PAY_NOTIFY_URL="http://203.0.113.20/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://203.0.113.20/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://203.0.113.20/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://203.0.113.20/alinotify/pay";
                break;
            case 9:
                Settings.REQUSET_HOST = "http://test.staging-host.example:9999";
                Settings.ORDER_PAY_NOTIFY_URL="http://test.staging-host.example:9999/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://test.staging-host.example:9999/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://test.staging-host.example:9999/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://test.staging-host.example:9999/alinotify/pay";
                break;
            case 10:
                Settings.REQUSET_HOST="http://192.168.1.136";
                Settings.ORDER_PAY_NOTIFY_URL="http://192.168.1.136/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://192.168.1.136/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://192.168.1.136/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://192.168.1.136/alinotify/pay";
                break;
            case 11:
                Settings.REQUSET_HOST= "http://yfb.freight-service.example/haul";
                Settings.ORDER_PAY_NOTIFY_URL="http://yfb.freight-service.example/haul/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://yfb.freight-service.example/haul/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://yfb.freight-service.example/haul/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://yfb.freight-service.example/haul/alinotify/pay";
                break;
            case 12:
                Settings.REQUSET_HOST= "https://www.freight-service.example";
                Settings.ORDER_PAY_NOTIFY_URL="https://www.freight-service.example/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "https://www.freight-service.example/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="https://www.freight-service.example/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="https://www.freight-service.example/alinotify/pay";
                break;
            case 13:
                Settings.REQUSET_HOST= "http://192.168.1.106";
                Settings.ORDER_PAY_NOTIFY_URL="http://192.168.1.106/alinotify/pay/order";
                Settings.ORDER_PAY_DESIRE_NOTIFY_URL = "http://192.168.1.106/alinotify/pay/desire";
                Settings.IMAGE_REQUEST_HOST="http://192.168.1.106/imag?uri=";
                Settings.DEPOSIT_PAY_NOTIFY_URL="http://192.168.1.106/alinotify/pay";
                break;
            default:
                break;
        }
        // Only the request and image hosts pass through Settings.host. The three notify URLs stay
        // as the switch set them.
        Settings.REQUSET_HOST = Settings.host(Settings.REQUSET_HOST);
        Settings.IMAGE_REQUEST_HOST = Settings.host(Settings.IMAGE_REQUEST_HOST);
    }

    /**
     * Builds the uploader and hands it to RCrashHandler, together with the crashLog folder under
     * the root file path. The uploader maps the infos entries onto a CrashMessage: version name
     * and code from PACKAGE_INFOS_MAP, exception and memory text as strings, and the build, system
     * and secure maps turned into text by RCrashHandler.getInfosStr.
     */
    private void initCrashHandler() {
        mCrashUploader = new RCrashHandler.CrashUploader() {
            @Override
            public void uploadCrashMessage(
                    ConcurrentHashMap<String, Object> infos) {
                CrashMessage crashMessage = new CrashMessage();
                // Unchecked cast. If this key is absent, mPackageInfos is null and the version
                // lookups below throw a NullPointerException.
                @SuppressWarnings("unchecked")
                ConcurrentHashMap<String, String> mPackageInfos = (ConcurrentHashMap<String, String>) infos
                        .get("PACKAGE_INFOS_MAP");
                // Formatted as year-month-day hour:minute:second at the moment the uploader runs.
                crashMessage.setDate(DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                crashMessage.setVersionName(mPackageInfos.get("versionName"));
                crashMessage.setVersionCode(mPackageInfos.get("versionCode"));
                crashMessage.setExceptionInfos((String) infos
                        .get("EXCEPETION_INFOS_STRING"));
                crashMessage.setMemoryInfos((String) infos
                        .get("MEMORY_INFOS_STRING"));
                crashMessage
                        .setDeviceInfos(RCrashHandler.getInfosStr(
                                (ConcurrentHashMap<?, ?>) infos
                                        .get("BUILD_INFOS_MAP"))
                                .toString());
                crashMessage
                        .setSystemInfoss(RCrashHandler.getInfosStr(
                                (ConcurrentHashMap<?, ?>) infos
                                        .get("SYSTEM_INFOS_MAP"))
                                .toString());
                crashMessage
                        .setSecureInfos(RCrashHandler.getInfosStr(
                                (ConcurrentHashMap<?, ?>) infos
                                        .get("SECURE_INFOS_MAP"))
                                .toString());

            }

        };
        RCrashHandler.getInstance(FileUtils.getRootFilePath() + "pingbanche/crashLog").init(
                getApplicationContext(), mCrashUploader);
    }
    /**
     * When the font scale is not 1, calling getResources resets it before the new configuration is
     * passed on. Its return value is not needed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)// 非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every resource lookup passes through here. When the font scale is not 1, for example 1.3
     * from a larger system font, the configuration is replaced by a default one whose fontScale is
     * 1, so text ignores the system font size. setToDefaults resets every other configuration
     * field as well, not only fontScale.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {// 非默认值

            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();// 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * A handler slot set by screens. clearUserInfo nulls it together with the home handler when
     * the location service is present.
     */
    public Handler getNaviLocationHandler() {
        return NaviLocationHandler;
    }

    public void setNaviLocationHandler(Handler naviLocationHandler) {
        NaviLocationHandler = naviLocationHandler;
    }

    private Handler NaviLocationHandler = null;

    public Handler getHomeLocationHandler() {
        return HomeLocationHandler;
    }

    public void setHomeLocationHandler(Handler homeLocationHandler) {
        HomeLocationHandler = homeLocationHandler;
    }

    private Handler HomeLocationHandler = null;

    public String bLocationType = null;

    public boolean bRefreshFinishOrder = false;
    /**
     * Logs the user out and returns to MainActivity. The role is copied into RolePreferences
     * before UserPreferences.clear(), because clear would erase what roleIsCustomer reads. After
     * the clear, several UserPreferences and VoicePreference values go back to fixed values.
     * MainActivity then starts in a new task, which starting from the application context
     * requires, and the IM session is logged out last.
     */
    public void clearUserInfo(){
        //停止定位
        if (dingweiservice != null) {
            dingweiservice.stopSelf();
            setHomeLocationHandler(null);
            setNaviLocationHandler(null);
        }
        bupdatelocation = false;
        //重置是否是用户
        RolePreferences.getInstance(getApplicationContext()).setIsCustomer(UserPreferences.getInstance(getApplicationContext()).roleIsCustomer());
        // Same role read as the line above: "customer" when roleIsCustomer is true, otherwise
        // "driver".
        String strwho = UserPreferences.getInstance(getApplicationContext()).roleIsCustomer()?"customer":"driver";
        RolePreferences.getInstance(getApplicationContext()).setIsWho(strwho);
        //显示第一次提示
        HomeActivity.bshowTipsShow = true;
        //将保存位置数据恢复默认
        VoicePreference.getInstance(getApplicationContext()).setIsLocationUpload(true);
        //重置后重新回到首页
        UserPreferences.getInstance(getApplicationContext ()).clear();
        PubResourcePreference.getInstance(getApplicationContext()).clear();
        UserPreferences.getInstance(getApplicationContext()).setPushNotifyServer(true);
        UserPreferences.getInstance(getApplicationContext()).setRoleName(null);
        UserPreferences.getInstance(getApplicationContext()).setBuiltIn(false);
        UserPreferences.getInstance(getApplicationContext()).setFirstEnterAppVer(false);
        VoicePreference.getInstance(getApplicationContext()).setIsDialogShow(false);
        UserPreferences.getInstance(getInstance()).setToken("");
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        NIMClient.getService(AuthService.class).logout();
    }
    /**
     * Builds a new component on every call instead of returning bancheAppComponent, so each caller
     * gets a separate instance, and mInstance must already be set by onCreate.
     */
    public static BancheAppComponent getAppComponent(){
        return DaggerBancheAppComponent.builder()
                .contextModule(new ContextModule(mInstance))
                .build();
    }
}
