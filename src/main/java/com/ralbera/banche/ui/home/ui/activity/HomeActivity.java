/*
 * Runs the home screen: a paged list of resource entries loaded from the server, a sliding left
 * menu with the user's profile and shortcuts, and a drawer of customer-service contacts. What each
 * part shows depends on the stored role (customer, manager, driver, built-in) or, when there is no
 * role, on a trial role kept in RolePreferences. onCreate builds the views, registers a home-key
 * receiver and an alarm receiver, and installs the message handler as the application's push
 * handler. onResume recomputes what the menu shows, replays any stored push as handler messages 3
 * then 2, starts location for drivers and managers, then clears the list and calls
 * startTask(true); doGetData is this class's data step for that list. Drivers and managers get a
 * list reload about every 300000 ms, delivered as handler message 4, and menu clicks store a code
 * in _FLAG_VALID that the call() override turns into the screen to open.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.BaseListActivity;
import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.RolePreferences;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.preference.VoicePreference;
import com.ralbera.banche.common.request.DataManager;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.request.UpdateManager;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.DoubleClickTimeHelper;
import com.ralbera.banche.common.utils.LogcatHelper;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.TimerUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.HomeADListResponse;
import com.ralbera.banche.model.PayVoucherMany;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.model.ServiceListResponse;
import com.ralbera.banche.model.UnReadModel;
import com.ralbera.banche.model.UserDepositModel;
import com.ralbera.banche.model.UserInfoResourceResponse;
import com.ralbera.banche.receiver.Utils;
import com.ralbera.banche.service.LocationService;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.commonviewdata.RoleViewModel;
import com.ralbera.banche.ui.home.DoubleClickExitHelper;
import com.ralbera.banche.ui.home.adapter.HomeListAdapter;
import com.ralbera.banche.ui.home.adapter.ServiceAdapter;
import com.ralbera.banche.ui.order.ui.activity.OrderDetailActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.ralbera.banche.ui.setting.view.SettingActivity;
import com.ralbera.banche.ui.slidemenu.ui.CollectionsMessageActivity;
import com.ralbera.banche.ui.slidemenu.ui.DepositActivity;
import com.ralbera.banche.ui.slidemenu.ui.EvaluationActivity;
import com.ralbera.banche.ui.slidemenu.ui.ExtensionCodeActivity;
import com.ralbera.banche.ui.slidemenu.ui.HelpActivity;
import com.ralbera.banche.ui.slidemenu.ui.SettingListActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeActivity extends BaseListActivity<ResourceResponse> implements View.OnClickListener {
    /**
     * Static gate for the driver deposit reminder. It is cleared when the server answers -100 and
     * when the reminder is first shown, so the reminder appears at most once while this flag stays
     * false in the process.
     */
    public static boolean bshowTipsShow = true;
    /**
     * Set true in onPause and false in onStart. showDialog returns at once while it is true, so
     * push dialogs only appear on a visible home screen.
     */
    public static boolean isHomeBackground;
    private static final String TAG = HomeActivity.class.getSimpleName();
    private RoleViewModel roleViewModel;

    private SlidingMenu slidingMenu;
    private View mLeftMenuView;
    private LinearLayout mDriverShowLayout;
    private ImageView mMark;
    private ImageView mImageMsgSign;
    private ImageView mImgAvatar;
    private TextView mTxtUsername;
    private TextView mTxtTelService;

    private RelativeLayout mLoginLayout;
    private LinearLayout CustomerPubBtn;
    private LinearLayout MannagerPubBtn;

    private TextView mTxtDeposit;

    private LinearLayout mRoleShowLayout;

    private DoubleClickExitHelper mDoubleClickExitHelper;
    /**
     * Fallback customer-service number. It is shown when the user-info response carries no phone
     * and when nobody is logged in.
     */
    private static final String CS_PHONE = "4000000000";
    /**
     * Code chosen in onClick just before interceptLogin. call() switches on it to pick the screen;
     * the values used are 1000 to 1010, and the initial 0 falls into call()'s default case and
     * does nothing.
     */
    private int _FLAG_VALID;
    private String BaiduUser;
    private String ChannelId;
    /**
     * Single-flight guard for doGetUserInfoRequest. It is set before the request and cleared in
     * both onSuccess and onFailure, so a second onResume while a request is pending does not start
     * another.
     */
    private boolean bUserInfoReq = false;

    private BancheApplication myApp;

    /**
     * Push payload fields stored by handler message 3 and read by the push dialog's click handler.
     * They are reset to null after the click is handled.
     */
    private String mKhhType = null;
    private String mOrderId = null;

    /**
     * Kept so dingwei can start the same LocationService intent again instead of building a new
     * one.
     */
    private Intent serviceintent = null;
    /**
     * Set true by mHomeKeyEventReceiver when the system reports the home key as the reason for
     * closing system dialogs.
     */
    public boolean bBackground = false;

    // 用户体验资源身份
    private String TiYanRoleName;
    /**
     * Number of list requests in flight that counted toward the loading dialog. The dialog is
     * shown when a request starts with the count at 0, and dismissed when a counted request
     * finishes with the count at 1. Example: two overlapping loads give 0→1 (dialog shown), then
     * 1→2; the first to finish sees 2, so it only decrements to 1; the second sees 1, dismisses
     * the dialog and decrements to 0.
     */
    private long showloadingreqnum = 0;

    private boolean isVoiceOn = false;

    /**
     * Broadcast PendingIntent for the refresh alarm. setAlarmClock creates it, myReceiver re-arms
     * it, and setAlarmClock cancels it when the role is neither driver nor manager.
     */
    private PendingIntent pi = null;

    /**
     * True once the refresh alarm has been armed. It stops each onResume from arming another
     * alarm, and it is reset when the alarm is cancelled.
     */
    private boolean bBackgroundgethuoyuan = false;
    /**
     * Decided in onResume: true for a driver who is not also a manager. onClick then uses it to
     * choose between code 1004 (deposit) and 1005 (order list) for the same menu entry.
     */
    private boolean isDeposit = false;
    private ListView serviceListView;
    /**
     * Customer-service contacts. It stays null until doGetServiceRequest succeeds, and doGetData
     * only fetches it while it is null or empty.
     */
    private List<ServiceListResponse.ServiceResponse> lists;
    private LinearLayout serviceLayout;
    /**
     * True while the push dialog is on screen. showDialog checks it so a second message 2 does not
     * show the dialog again; a click or the 5000 ms auto-dismiss resets it.
     */
    private boolean isDialogShow = false;

    /**
     * Main-thread handler, also registered as the application's push handler. Message 2 shows the
     * push dialog, 3 stores khhtype and orderId from a JSONObject, 4 reloads the list for drivers
     * and managers, and 5 rereads the voice preference. onDestroy removes its pending messages and
     * drops it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 处于明确页面界面进行弹窗
                case 2:
                    // Because messages are queued in order, a message 3 sent just before this one
                    // has already stored mKhhType and mOrderId when the dialog is built.
                    showDialog();
                    break;
                case 3:
                    // msg.obj must be a JSONObject. A key that is missing or JSON null leaves the
                    // previously stored value untouched.
                    if (msg.obj != null) {
                        JSONObject object = (JSONObject) msg.obj;
                        try {
                            if (!object.isNull("khhtype")) {
                                mKhhType = object.getString("khhtype");
                            }

                            if (!object.isNull("orderId")) {
                                mOrderId = object.getString("orderId");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // 消息触发刷新
                case 4:
                    // 如果是内部人员就不会周期发送请求
                    boolean builtin = UserPreferences.getInstance(mContext).isBuiltIn();
                    // With no role there is nothing to refresh. Returning here instead of breaking
                    // has the same effect, since nothing follows the switch.
                    if (TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName())) {
                        return;
                    }

                    if (builtin) {
                        return;
                    }
                    AppLog.e(TAG, "recieve msg 4");

                    // Only managers and drivers are refreshed; they reload from the first page.
                    // Below API 19 no alarm exists, so the timer is restarted here for the next
                    // 300000 ms tick; on API 19 and above myReceiver re-arms the alarm instead.
                    if (UserPreferences.getInstance(mContext).roleIsManager()) {
                        adapterClear();
                        startTask(true);
                        if (Build.VERSION.SDK_INT < 19) {
                            TimerUtils.restart(handler, 300000L);
                        }
                    } else if (UserPreferences.getInstance(mContext)
                            .roleIsDriver()) {
                        adapterClear();
                        startTask(true);
                        if (Build.VERSION.SDK_INT < 19) {
                            TimerUtils.restart(handler, 300000L);
                        }
                    }
                    break;

                case 5:
                    // Message 5 is sent by doGetResourceRequest when the server reports new
                    // entries for a driver or manager. Here it only refreshes isVoiceOn from the
                    // preference.
                    isVoiceOn = VoicePreference.getInstance(mContext).getIsVoiceOn();
                    AppLog.e("isvoiceon", "isvoiceon======" + isVoiceOn);
                    if (isVoiceOn) {
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private boolean isCustomer = false;
    /**
     * Push dialog, created lazily in showDialog and reused until a click path sets it back to
     * null.
     */
    private Dialog builder = null;

    /**
     * Receives the "ELITOR_CLOCK" broadcast registered in onCreate. Only the extra msg
     * "timeshijiandao" counts; it triggers refresh message 4 and arms the alarm again.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");

            if (msg != null && msg.equals("timeshijiandao")) {
                AppLog.e("myreceiver", "start send handler");
                handler.sendEmptyMessage(4);
                // Alarms set with setWindow fire once, so re-arming here for now + 300000 ms with
                // a zero-length window is what makes the refresh repeat on API 19 and above.
                if (Build.VERSION.SDK_INT >= 19) {
                    AlarmManager alarmManager = (AlarmManager)HomeActivity.this.getSystemService(Context.ALARM_SERVICE);
                    // 重新设置时间
                    if(alarmManager != null)
                        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                                + 300000L, 0, pi);

                }
            }

        }
    };

    /**
     * The order matters: the layout must be set before ensureUi looks up views, and both receivers
     * registered here are unregistered in onDestroy. The push handler is installed before onResume
     * can replay a stored push through it.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        super.setstatus();

        // Builds the list, the sliding menu and the service drawer; onResume reads views created
        // here, such as mRoleShowLayout and serviceRelayout.
        ensureUi();
        myApp = (BancheApplication) getApplication();
        myApp.setHomeact(HomeActivity.this);

        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS, whose "reason" extra mHomeKeyEventReceiver uses
        // to detect the home key.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        IntentFilter filter = new IntentFilter();
        filter.addAction("ELITOR_CLOCK");
        HomeActivity.this.registerReceiver(myReceiver, filter);

        //检测更新
        UpdateManager.getInstance(mActivity).initVersion();
        // Push messages reach this activity through the application-level handler. onDestroy
        // clears it only if it still points at this handler.
        BancheApplication.setmPushHandler(handler);
        // 清理百度绑定
        UserPreferences.getInstance(mContext).setBaiDuBind(false);
        UserPreferences.getInstance(mContext).setPushNotifyServer(false);

        // Caches the stored push text in memory; onDestroy writes the cache back with setLogText.
        Utils.logStringCache = Utils.getLogText(getApplicationContext());

        initViewData();
    }

    private void initViewData() {
        // The role LiveData is only observed for logging; an empty value is logged as an unknown
        // role, and nothing on screen changes.
        roleViewModel = ViewModelProviders.of(this).get(RoleViewModel.class);
        roleViewModel.getRoleLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (TextUtils.isEmpty(s)) {
                    AppLog.e(TAG, "未知角色");
                } else {
                    AppLog.e(TAG, s);
                }
            }
        });
    }

    private void doGetUserInfoRequest() {
        // 上一次还么结束返回
        if (bUserInfoReq) {
            return;
        }

        // Set before the request goes out, so the guard above also covers the request's whole
        // lifetime.
        bUserInfoReq = true;
        long userid = UserPreferences.getInstance(mContext).getUserId();
        // The user id fills the %d of the generated URL. Example: user id 42 turns the
        // "/mobile/user/%d" part into "/mobile/user/42".
        String url = String.format(Settings.generateRequestUrl("/mobile/user/%d"),
                userid);

        RequestParams params = new RequestParams();
        HttpHelper.doGet(url, params, new JsonFailureHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                bUserInfoReq = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject responseJSON) {
                super.onSuccess(statusCode, headers, responseJSON);

                bUserInfoReq = false;

                Gson gson = new Gson();
                UserInfoResourceResponse response = gson.fromJson(
                        responseJSON.toString(), UserInfoResourceResponse.class);

                // A response that fails the state check changes nothing on screen and skips the
                // unread-message request.
                if (StringUtils.isRepsonseSuccess(response.getResponse_state())) {
                    // Any exception in the UI updates is caught and only printed, so fields set
                    // before the failing step keep their new values.
                    try {
                        UserPreferences.getInstance(mContext)
                                .setUserInfoResponse1(response);

                        mTxtUsername.setText(String.format(Locale.getDefault(), "昵称:%s",
                                response.getNickname()));

                        // The avatar path from the response is appended to the image host to form
                        // the URL that Glide loads.
                        String avatarurl = Settings.IMAGE_REQUEST_HOST
                                + response.getPhoto();
                        Glide.with(mContext).load(avatarurl).into(mImgAvatar);

                        String cstel = response.getCsPhone();
                        if (TextUtils.isEmpty(cstel)) {
                            cstel = CS_PHONE;
                        }

                        mTxtTelService.setText(cstel);

                        // The unread check is chained here, so it only runs after a successful
                        // user-info load.
                        doGetUnreadMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    /**
     * Fetches the unread count with the stored token and toggles the red message mark: it is shown
     * when the count is above 0 and hidden otherwise. A response that fails the state check leaves
     * the mark as it is.
     */
    private void doGetUnreadMessage() {
        String url = Settings.generateRequestUrl("/mobile/message/unread");
        String token = UserPreferences.getInstance(BancheApplication.getInstance()).getToken();

        RequestApi.doGetUnread(url, token, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseJSON) {
                super.onSuccess(statusCode, headers, responseJSON);
                UnReadModel model = new Gson().fromJson(responseJSON.toString(), UnReadModel.class);

                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                    if (model.getUnread() > 0) {
                        mImageMsgSign.setVisibility(View.VISIBLE);
                    } else {
                        mImageMsgSign.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Shows the push dialog, whose text comes from the stored push text. A tap routes by mKhhType,
     * and the dialog closes itself after 5000 ms. It returns early while the home screen is in the
     * background or a dialog is already showing; the Dialog object is created once and reused
     * until a click path discards it.
     */
    @SuppressLint("InflateParams")
    public void showDialog() {
        if (isHomeBackground) return;
        if (builder == null) {
            builder = new Dialog(this);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (isDialogShow) return;
        builder.show();
        isDialogShow = true;
        // The first content view is replaced below by a freshly inflated view with wrap-content
        // layout params, so the click listener and text are bound to that second view.
        builder.setContentView(R.layout.dialog_bd_push_message);

        Window window = builder.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置窗口的宽度和位置
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER_HORIZONTAL;

        window.setAttributes(lp);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bd_push_message, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentView(view, layoutParams);
        TextView textView = (TextView) view.findViewById(R.id.push_message);

        // A tap cancels all notifications before routing. It also clears isDialogShow, so a later
        // message 2 can show the dialog again.
        textView.setOnClickListener(view1 -> {
            if (myApp.mNotifyManager != null) {
                myApp.mNotifyManager.cancelAll();
            }

            if (builder == null) {
                return;
            }
            isDialogShow = false;

            // Routing only happens for a logged-in user, judged by a non-empty token; otherwise
            // the dialog is dismissed and discarded.
            if (!TextUtils.isEmpty(UserPreferences.getInstance(BancheApplication.getInstance()).getToken())) {
                int khhType = -1;
                // 推送未带类型时按默认处理
                String typeString = mKhhType != null ? mKhhType : "";
                // Maps the push type string to a route: "1" → 0, "2" → 1, "3" → 2, and anything
                // else, including a missing type (read as ""), → -1.
                switch (typeString) {
                    case "1": {
                        khhType = 0;

                    }
                    break;
                    case "2": {
                        khhType = 1;
                    }
                    break;
                    case "3": {
                        khhType = 2;
                    }
                    break;
                    default:
                        khhType = -1;
                        break;
                }

                // Route 1 reopens HomeActivity, and route 2 opens the orders. Routes 0 and -1 only
                // close the dialog. Route 2 leaves the dialog on screen for the 5000 ms
                // auto-dismiss to close.
                switch (khhType) {
                    case 0:
                        builder.dismiss();
                        builder = null;
                        break;
                    case 1:
                        HomeActivity.goToThisActivity(HomeActivity.this.mActivity);
                        builder.dismiss();
                        builder = null;
                        break;
                    case 2:
                        // With no order id the order list opens on tab 2; otherwise that order's
                        // detail opens with "START".
                        if (TextUtils.isEmpty(mOrderId)) {
                            OrderListActivity.goToThisActivity(HomeActivity.this.mActivity, 2);
                        } else {
                            // mOrderId must hold a decimal long, since it is parsed with
                            // Long.parseLong.
                            OrderDetailActivity.goToThisActivity(HomeActivity.this.mActivity, Long.parseLong(mOrderId), "START");
                        }
                        break;
                    default:
                        builder.dismiss();
                        builder = null;
                        break;
                }
                // Both ids are cleared so a later push without these keys does not reuse them.
                mKhhType = null;
                mOrderId = null;

            } else {
                // mOrderId is not cleared on this path; only the type is.
                builder.dismiss();
                builder = null;
                mKhhType = null;
            }
        });

        // The text is the stored push text. onResume stores it with setLogText before this queued
        // message runs.
        textView.setText(Utils.getLogText(mContext));

        if (builder != null) {
            // Auto-dismiss after 5000 ms. It dismisses but keeps the Dialog object, so the next
            // showDialog reuses it and shows it again.
            new Handler().postDelayed(() -> {
                isDialogShow = false;
                if (myApp.mNotifyManager != null) {
                    myApp.mNotifyManager.cancelAll();
                }

                if (builder != null) {
                    builder.dismiss();
                    mKhhType = null;
                }
            }, 5000);
        }
    }

    /**
     * Wires the main screen: the trial role, the toolbar clicks, the publish button for the role,
     * the list adapter and its in-row click handlers. It then builds the side menu and the service
     * drawer. Callers elsewhere cast mListAdapter to HomeListAdapter, which is created here.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void ensureUi() {
        super.ensureUi();
        TiYanRoleName = RolePreferences.getInstance(mContext).getIsWho();

        findViewById(R.id.my_msg).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);

        MannagerPubBtn = (LinearLayout) findViewById(R.id.diao_pub_btn);
        CustomerPubBtn = (LinearLayout) findViewById(R.id.kehu_pub_btn);
        CustomerPubBtn.setOnClickListener(this);
        MannagerPubBtn.setOnClickListener(this);

        // Initial publish-button state; onResume recomputes both buttons on every resume.
        if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName())) {
            if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
                CustomerPubBtn.setVisibility(View.VISIBLE);
            } else if (UserPreferences.getInstance(mContext).roleIsManager()) {
                MannagerPubBtn.setVisibility(View.VISIBLE);
            }
        }

        //设置双击退出
        mDoubleClickExitHelper = new DoubleClickExitHelper(mActivity);

        mListAdapter = new HomeListAdapter(mContext);
        mListView.setAdapter(mListAdapter);

        ((HomeListAdapter) mListAdapter).setTiYanRolename(TiYanRoleName);

        mListView.setOnItemClickListener(this);
        // The row's submit button requires login. Built-in customers are refused, and rows whose
        // status is "TRADED" are refused. A driver then confirms a grab with doQiangDanrRequest,
        // and a manager confirms a lock with doPostLockDesire.
        mListAdapter.setOnInViewClickListener(
                R.id.submit_btn,
                new BaseListAdapter.onInternalClickListenerImpl<ResourceResponse>() {
                    @Override
                    public void OnClickListener(View parentV, View v,
                                                Integer position, ResourceResponse values) {
                        super.OnClickListener(parentV, v, position, values);
                        if (ifLogin(null)) {
                            if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName())) {
                                if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
                                    if (UserPreferences.getInstance(mContext).isBuiltIn()) {
                                        ToastManager.showToast("公司内部人员不能接单");
                                        return;
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(values.getStatus())) {
                                if (values.getStatus().equals("TRADED")) {
                                    ToastManager.showToast("此单已被抢");
                                    return;
                                }
                            }

                            // 判断是否是司机角色，如果是司机的话，进行弹窗提示;
                            if (UserPreferences.getInstance(mContext).roleIsDriver()
                                    && !DoubleClickTimeHelper.isFastDoubleClick()) {
                                AlertDialogUtils.showHome(mActivity,
                                        R.string.tips_title,
                                        R.string.tips_content, (dialog, which) -> dialog.dismiss(), (dialog, which) -> // 发送抢单请求;
                                        doQiangDanrRequest(values.getId()));
                            }

                            //判断是否是调度角色
                            if (UserPreferences.getInstance(mContext).roleIsManager()
                                    && !DoubleClickTimeHelper.isFastDoubleClick()) {
                                AlertDialogUtils.showHome(mActivity,
                                        R.string.tips_title,
                                        R.string.tips_content, (dialog, which) -> dialog.dismiss(), (dialog, which) -> // 调度向司机发单;
                                        doPostLockDesire(values.getId()));
                            }
                        }
                    }
                });

        // The row's service area offers to call that entry's customer-service mobile. The check
        // uses the stored role name: without one, the user is asked to register and log in.
        mListAdapter.setOnInViewClickListener(R.id.service_layout, new BaseListAdapter.onInternalClickListenerImpl<ResourceResponse>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, ResourceResponse values) {
                super.OnClickListener(parentV, v, position, values);
                ResourceResponse resourceResponse = (ResourceResponse) mListAdapter.getItem(position);
                String mobile = resourceResponse.getCsMobile();
                String token = UserPreferences.getInstance(BancheApplication.getInstance()).getRoleName();
                if (!TextUtils.isEmpty(token)) {
                    showCallDialog(mobile);
                } else {
                    ToastManager.showToast("请您先注册登录");
                }
            }
        });

        // Only built-in users react to the voucher tip row, which opens the order list on tab 4.
        mListAdapter.setOnInViewClickListener(R.id.cs_voucher_tips_layout,
                new BaseListAdapter.onInternalClickListenerImpl<ResourceResponse>() {
                    @Override
                    public void OnClickListener(View parentV, View v, Integer position, ResourceResponse values) {
                        super.OnClickListener(parentV, v, position, values);
                        boolean builtin = UserPreferences.getInstance(BancheApplication.getInstance()).isBuiltIn();
                        if (builtin) {
                            OrderListActivity.goToThisActivity(HomeActivity.this.mActivity, 4);
                        }
                    }
                });

        ensureMenu();
        ensureServiceMenu();
    }

    private RelativeLayout serviceRelayout;
    private SlidingDrawer mdrawer;
    private ImageView switchImg;

    /**
     * Binds the customer-service drawer. A contact tap offers to call that contact, and the handle
     * icon is swapped to match the drawer's state once a drag ends.
     */
    private void ensureServiceMenu() {
        serviceRelayout = (RelativeLayout) findViewById(R.id.service_relayout);
        mdrawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
        switchImg = (ImageView) findViewById(R.id.switch_img);
        serviceListView = (ListView) findViewById(R.id.listview_service);
        serviceLayout = (LinearLayout) findViewById(R.id.listview_service_empty);
        // lists is filled before its adapter is set in doGetServiceRequest, so any position
        // clicked here exists in it.
        serviceListView.setOnItemClickListener((parent, view, position, id) -> {
            showCallDialog(lists.get(position).getMobile());

        });
        mdrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
            @Override
            public void onScrollStarted() {
            }

            @Override
            public void onScrollEnded() {
                switchImg.setImageResource(mdrawer.isOpened() ? R.drawable.open_kefu : R.drawable.close_kefu);
            }
        });
    }

    /**
     * 1 调用此方法的时候 当前身份一定是调度员
     **/
    public void doPostLockDesire(final long dirser_id) {
        // Locks one demand for the manager. With a passing state check and response_state exactly
        // 1, it opens driver selection for that id; any other result shows the server's note.
        RequestParams requestParams = new RequestParams();
        requestParams.put("desireId", dirser_id);
        HttpHelper.doPost(
                Settings.generateRequestUrl("/mobile/desire/lock"),
                requestParams, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject responseJSON) {
                        super.onSuccess(statusCode, headers, responseJSON);
                        Gson gson = new Gson();
                        BaseModel resp = gson.fromJson(responseJSON.toString(),
                                BaseModel.class);
                        if (StringUtils.isRepsonseSuccess(
                                resp.getResponse_state(),
                                mActivity, mContext, false)) {
                            if(resp.getResponse_state() == 1) {
                                SelectDriversActivity.goToThisActivity(HomeActivity.this.mActivity, dirser_id);
                            }else{
                                ToastManager.showToast(resp.getResponse_note());
                            }
                        }else{
                            ToastManager.showToast(resp.getResponse_note());
                        }
                    }
                });
    }

    /**
     * 抢单请求
     */
    final void doQiangDanrRequest(long orderId) {
        // Sends a grab request with the stored token; it runs on the IO scheduler and delivers
        // results on the main thread. The server's note is always shown, and response_state 1
        // opens CompleteInfoActivity.
        RetrofitManager.getInstance()
                .create(Service.class)
                .grabASingle(UserPreferences.getInstance(mContext).getToken(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        ToastManager.showToast(baseModel.getResponse_note());
                        if(baseModel.getResponse_state() == 1){
                            CompleteInfoActivity.goToThisActivity(HomeActivity.this.mActivity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the list is cleared and reloaded from the first page.
                        adapterClear();
                        startTask(true);
                    }
                });
    }

    /**
     * 获取数据
     **/
    @Override
    protected void doGetData() {
        // 身份数据已经获取;
        if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext)
                .getRoleName())) {
            // With a role, the data depends on it. Non-built-in customers load service contacts
            // (once) and VIP data. Managers load service contacts and resources. Built-in users
            // and drivers load resources. A built-in customer therefore gets resources only.
            if ((UserPreferences.getInstance(mContext).roleIsCustomer() && !UserPreferences
                    .getInstance(mContext).isBuiltIn()) || UserPreferences.getInstance(mContext).roleIsManager()) {
                if (lists == null || lists.size() <= 0) {
                    doGetServiceRequest();
                }
                // 客户端身份如果不是内部身份可以请求客户端VIP资源数据;
                if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
                    doGetVipResourceRequest();
                }
            }

            if (UserPreferences.getInstance(mContext).isBuiltIn()
                    || UserPreferences.getInstance(mContext).roleIsManager() || UserPreferences
                    .getInstance(mContext).roleIsDriver()) {
                doGetResourceRequest();
            }
        } else {
            // 如果是无身份的话，就根据上次用户选择的身份去请求数据;
            TiYanRoleName = RolePreferences.getInstance(mContext).getIsWho();
            if (TextUtils.isEmpty(TiYanRoleName)) {
                if (isCustomer) {
                    TiYanRoleName = "customer";
                    doGetVipResourceRequest();
                } else {
                    TiYanRoleName = "driver";
                    doGetResourceRequest();
                }
            } else {
                if ("customer".equals(TiYanRoleName) && isCustomer) {
                    doGetVipResourceRequest();
                } else {
                    doGetResourceRequest();
                }
            }
        }

        // Ads are requested on every data load, whatever the role.
        dogetAdRequest();
    }

    /**
     * Built-in users only, from page 1 of a resource load. It asks for rejected-audit messages.
     * When the state check passes and msg parses to an integer above 0, it hands the voucher
     * message to the adapter and puts an ad placeholder at the head of that response's list. msg
     * must be a decimal integer string for Integer.parseInt.
     */
    private void doGetAuditFail(final ResourceListResponse response) {
        HttpHelper.doPost(
                Settings.generateRequestUrl("/mobile/order/getreject"), mParams,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject responseJSON) {
                        super.onSuccess(statusCode, headers, responseJSON);

                        Gson gson = new Gson();
                        PayVoucherMany resource = gson.fromJson(
                                responseJSON.toString(), PayVoucherMany.class);

                        if (StringUtils.isRepsonseSuccess(resource
                                .getResponse_state())
                                && (Integer.parseInt(resource.getMsg())) > 0) {
                            ((HomeListAdapter) mListAdapter).setVoucherMsg(resource);
                            ResourceResponse response1 = new ResourceResponse();
                            response1.setBshowguanggao(true);
                            response.getList().add(0, response1);
                            mListAdapter.notifyDataSetChanged();
                        }
                    }

                });
    }

    /**
     * Incremental ad sync: the last sync time sent to the server comes from preferences. On
     * success the server's lastTime replaces it and the ads go to the adapter.
     */
    private void dogetAdRequest() {
        long lastSynTime = UserPreferences.getInstance(mContext)
                .getHomeAdSynTime();

        RequestParams mParams = new RequestParams();
        mParams.put("lastSynTime", lastSynTime);
        RequestApi.doGetAdResource(
                Settings.generateRequestUrl("/mobile/advertis/advertisList"),
                mParams, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject responseJSON) {
                        super.onSuccess(statusCode, headers, responseJSON);

                        Gson gson = new Gson();
                        HomeADListResponse resource = gson.fromJson(
                                responseJSON.toString(), HomeADListResponse.class);

                        // 请求成功
                        if (StringUtils.isRepsonseSuccess(resource
                                .getResponse_state())) {

                            // 存储服务器的最新同步时间
                            UserPreferences.getInstance(mContext)
                                    .setHomeAdSynTime(resource.getLastTime());

                            ((HomeListAdapter) mListAdapter).setADModel(resource.getList());
                            mListAdapter.notifyDataSetChanged();
                        }
                    }

                });
    }

    /**
     * 获取在线客服列表
     **/
    private void doGetServiceRequest() {
        // Loads the customer-service contacts. Each success replaces lists with a fresh copy and
        // sets a new ServiceAdapter on the drawer list.
        RetrofitManager.getInstance()
                .create(Service.class)
                .getCsList(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ServiceListResponse>(mContext) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(ServiceListResponse serviceListResponse) {
                        lists = new ArrayList<>();
                        lists.addAll(serviceListResponse.getList());
                        ServiceAdapter adapter = new ServiceAdapter(lists, mContext);
                        serviceListView.setAdapter(adapter);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Loads one page of resources and shares the loading counter with the VIP load;
     * pull-to-refresh loads skip the counter. It handles an invalid token (-100), adds the audit
     * message on page 1 and an ad row after the last page, and stores the sync time. For a driver
     * who is not also a manager, it may then check the deposit.
     */
    public void doGetResourceRequest() {
        RequestApi.doGetPutResource(
                Settings.generateRequestUrl("/mobile/desire/driver"), mParams,
                new JsonHttpResponseHandler() {
                    // Records whether this request incremented showloadingreqnum, so only those
                    // requests decrement it; pull-to-refresh requests leave the counter alone.
                    private boolean countedLoading = false;

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!mIsPullToRefreshing) {
                            if (showloadingreqnum == 0) {
                                setLoadingDialog();
                            }
                            showloadingreqnum++;
                            countedLoading = true;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        // A count of 1 means this is the last counted request, so the dialog is
                        // dismissed before the decrement takes the count to 0.
                        if (countedLoading && showloadingreqnum == 1) {
                            dismissLoadingDialog();
                        }
                        if (countedLoading) {
                            showloadingreqnum--;
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject responseJSON) {
                        super.onSuccess(statusCode, headers, responseJSON);
                        if (countedLoading && showloadingreqnum == 1) {
                            dismissLoadingDialog();
                        }
                        if (countedLoading) {
                            showloadingreqnum--;
                        }
                        Gson gson = new Gson();
                        ResourceListResponse resource = gson.fromJson(
                                responseJSON.toString(),
                                ResourceListResponse.class);
                        AppLog.e(TAG, "能否抢单1：" + resource.isCanCreateOrder());
                        // A token the server rejects (-100) turns off the deposit reminder. The
                        // invalid-token dialog, clearing the user info and the toast only happen
                        // while the dialog preference is set; otherwise the callback returns here.
                        if (resource.getResponse_state() == -100) {

                            bshowTipsShow = false;
                            boolean bPop = VoicePreference.getInstance(
                                    BancheApplication.getInstance()).getIsDialogShow();

                            if (!bPop) {
                                return;
                            }
                            ((BancheApplication) mContext)
                                    .showDialog(R.string.invaild_token);
                            ((BancheApplication) mContext).clearUserInfo();
                            ToastManager.showToast(resource.getResponse_note());
                        }

                        // 请求成功
                        if (StringUtils.isRepsonseSuccess(resource
                                .getResponse_state(), mActivity, mContext, false)) {
                            // Page 1 with entries, for built-in users only, starts the
                            // rejected-audit lookup against this same response.
                            if (mLoadedPage == 1 && resource.getList() != null && resource.getList().size() > 0) {
                                // 内部人员才显示消息广告
                                if (UserPreferences.getInstance(mContext)
                                        .isBuiltIn()) {
                                    // 获取审核失败消息
                                    doGetAuditFail(resource);
                                }
                            }
                            // 到达最后一页后面加广告
                            if (mLoadedPage == resource.getTotalPage()
                                    && resource.getTotalPage() > 0 && resource.getList() != null && resource.getList().size() > 0) {
                                for (int i = 0; i < resource.getList().size(); i++) {
                                    ((ResourceResponse) resource.getList().get(i)).setBshowguanggao(false);
                                }

                                ResourceResponse response = new ResourceResponse();
                                response.setBshowguanggao(true);
                                resource.getList().add(response);
                            }

                            ((HomeListAdapter) mListAdapter).setMbQiangdan(resource
                                    .isCanCreateOrder());
                            ((HomeListAdapter) mListAdapter)
                                    .setTiYanRolename(TiYanRoleName);
                            onTaskComplete(resource.getList(),
                                    resource.getTotalPage());

                            AppLog.e(TAG, "hasnew===========" + resource.getHasNew());
                            String who_i_am = UserPreferences.getInstance(
                                    mContext).getRoleName();
                            // The sync time is stored on both branches; only new entries for a
                            // logged-in driver or manager also post handler message 5.
                            if (resource.getHasNew() && !TextUtils.isEmpty(who_i_am)) {
                                // 存储服务器的最新同步时间
                                UserPreferences.getInstance(mContext)
                                        .setSynTime(resource.getSynTime());
                                AppLog.e(TAG, "time===========" + resource.getSynTime());
                                if (UserPreferences.getInstance(mContext)
                                        .roleIsDriver()
                                        || UserPreferences.getInstance(mContext)
                                        .roleIsManager()) {
                                    if (handler != null) {
                                        Message msg = handler.obtainMessage();
                                        msg.what = 5;
                                        handler.sendMessage(msg);
                                    }
                                }

                            } else {
                                // 存储服务器的最新同步时间
                                UserPreferences.getInstance(mContext)
                                        .setSynTime(resource.getSynTime());
                            }

                            // 没有身份,就认为是第一次注册登录，所以不响应任何操作;
                            if (TextUtils.isEmpty(who_i_am)) {
                                return;
                            }

                            // For a driver who is not also a manager, the deposit is checked only
                            // while the static reminder flag is still on.
                            if (UserPreferences.getInstance(mContext).roleIsDriver() && !UserPreferences.getInstance(mContext)
                                    .isUserIsManager() && bshowTipsShow) {
                                doGetDriverDeposit();
                            }
                        }
                    }

                });
    }

    /**
     * 体验身份请求的是客户端VIP数据;
     **/
    public void doGetVipResourceRequest() {

        // VIP list load for customers and the "customer" trial role. It counts toward the loading
        // dialog in the same way as doGetResourceRequest, and on page 1 with entries it puts an ad
        // placeholder at the head of the list.
        RequestApi.doGetHomeResource(
                Settings.generateRequestUrl("/mobile/desire/all"), mParams,
                new JsonHttpResponseHandler() {
                    // Records whether this request incremented showloadingreqnum, so only those
                    // requests decrement it.
                    private boolean countedLoading = false;

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!mIsPullToRefreshing) {
                            if (showloadingreqnum == 0) {
                                setLoadingDialog();
                            }
                            showloadingreqnum++;
                            countedLoading = true;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        if (countedLoading && showloadingreqnum == 1) {
                            dismissLoadingDialog();
                        }
                        if (countedLoading) {
                            showloadingreqnum--;
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject responseJSON) {
                        super.onSuccess(statusCode, headers, responseJSON);
                        if (countedLoading && showloadingreqnum == 1) {
                            dismissLoadingDialog();
                        }
                        if (countedLoading) {
                            showloadingreqnum--;
                        }

                        Gson gson = new Gson();
                        ResourceListResponse resource = gson.fromJson(
                                responseJSON.toString(),
                                ResourceListResponse.class);

                        // 请求成功
                        if (StringUtils.isRepsonseSuccess(resource
                                .getResponse_state())) {

                            if (mLoadedPage == 1 && resource.getList() != null && resource.getList().size() > 0) {
                                ResourceResponse response = new ResourceResponse();
                                response.setBshowguanggao(true);

                                resource.getList().add(0, response);
                            }

                            ((HomeListAdapter) mListAdapter)
                                    .setTiYanRolename(TiYanRoleName);

                            onTaskComplete(resource.getList(),
                                    resource.getTotalPage());
                        }
                    }

                });
    }

    /**
     * 判断服务是否开启
     */
    @SuppressWarnings("deprecation")
    private boolean isServiceRunning(String ServiceName) {
        // Matches fully qualified class names against the running services that getRunningServices
        // returns. A null or empty list counts as not running.
        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);
        if (runningService == null || runningService.size() == 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (ServiceName.equals(runningService.get(i).service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册定位成功 定位服务
     **/
    private void dingwei() {
        // Drivers and managers only: the location service is started unless a service with that
        // class name is already running. The intent is built once and reused on later resumes.
        if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext)
                .getRoleName())) {
            if (UserPreferences.getInstance(mContext).roleIsDriver()
                    || UserPreferences.getInstance(mContext).roleIsManager()) {
                BancheApplication myapp = (BancheApplication) getApplication();
                boolean locationServiceRunning = isServiceRunning("com.ralbera.banche.service.LocationService");
                if (locationServiceRunning) {
                    return;
                }

                if (serviceintent != null) {
                    startService(serviceintent);
                } else {
                    AppLog.e(TAG, "serviceintent is  null");
                    serviceintent = new Intent(mActivity, LocationService.class);
                    startService(serviceintent);
                }
            }
        }
    }

    /**
     * The left SlidingMenu fades at 0.35 and wraps the activity content. The menu view must be
     * inflated by ensureLeftMenu before setMenu receives it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void ensureMenu() {
        slidingMenu = new SlidingMenu(mActivity);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(mActivity, SlidingMenu.SLIDING_CONTENT);
        ensureLeftMenu();
        slidingMenu.setMenu(mLeftMenuView);
    }

    /**
     * Inflates the left menu and keeps the views that onResume and the user-info load update.
     * Clicks go to onClick, except the phone number, which is throttled to the first tap per
     * second, and the login button.
     */
    private void ensureLeftMenu() {
        mLeftMenuView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_home_left_menu, null);
        mDriverShowLayout = (LinearLayout) mLeftMenuView
                .findViewById(R.id.pub_resource_layout);
        mLoginLayout = (RelativeLayout) mLeftMenuView
                .findViewById(R.id.login_layout);
        mTxtUsername = (TextView) mLeftMenuView.findViewById(R.id.username);

        mMark = (ImageView) mLeftMenuView.findViewById(R.id.marker);
        mImageMsgSign = (ImageView) mLeftMenuView.findViewById(R.id.message_sign);
        mImgAvatar = (ImageView) mLeftMenuView.findViewById(R.id.avatar);
        mTxtTelService = (TextView) mLeftMenuView.findViewById(R.id.tel_txtview);
        mRoleShowLayout = (LinearLayout) mLeftMenuView
                .findViewById(R.id.item_layout);

        mTxtDeposit = (TextView) mLeftMenuView.findViewById(R.id.tv_deposit);
        mTxtDeposit.setOnClickListener(this);

        mLeftMenuView.findViewById(R.id.tv_praise).setOnClickListener(this);
        mLeftMenuView.findViewById(R.id.message).setOnClickListener(this);
        mLeftMenuView.findViewById(R.id.setting_layout).setOnClickListener(
                this);
        mLeftMenuView.findViewById(R.id.change_pwd_layout).setOnClickListener(
                this);
        mLeftMenuView.findViewById(R.id.help_layout).setOnClickListener(this);
        mLeftMenuView.findViewById(R.id.mypoents).setOnClickListener(this);
        mLeftMenuView.findViewById(R.id.recommend_layout).setOnClickListener(
                this);
        mLeftMenuView.findViewById(R.id.share_layout).setOnClickListener(this);
        mLeftMenuView.findViewById(R.id.driver_pubresource_layout)
                .setOnClickListener(this);

        mImgAvatar.setOnClickListener(this);
        RxView.clicks(mTxtTelService).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                o -> showCallDialog(mTxtTelService.getText().toString())
        );
        // Login opens with request code 1000, which onActivityResult checks.
        mLeftMenuView.findViewById(R.id.login_btn).setOnClickListener(view
                -> LoginActivity.goToThisActivityForResult(HomeActivity.this.mActivity, 1000));
    }

    /**
     * Each resume rebuilds the menu for the current login state and role. It replays a stored push
     * once, starts location for drivers and managers, reloads the list from the first page, and
     * sets up the periodic refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isCustomer = RolePreferences.getInstance(mContext).getIsCustomer();
        BancheApplication myapp = (BancheApplication) getApplication();

        if (UserPreferences.getInstance(BancheApplication.getInstance()).getRoleName() != null) {
            // 是否有角色显示金额额度
            mRoleShowLayout.setVisibility(View.VISIBLE);
            // A driver who is not also a manager gets the deposit entry; every other role gets the
            // completed-orders entry. isDeposit records which one is shown.
            if (UserPreferences.getInstance(BancheApplication.getInstance()).roleIsDriver()
                    && !UserPreferences.getInstance(BancheApplication.getInstance()).isUserIsManager()) {
                mTxtDeposit.setText("保证金");
                mTxtDeposit.setCompoundDrawables(null, StringUtils.formatDrawable(mActivity, R.drawable.deposit), null,
                        null);
                isDeposit = true;
            } else {
                mTxtDeposit.setText("成单");
                mTxtDeposit.setCompoundDrawables(null,
                        StringUtils.formatDrawable(mActivity, R.drawable.user_order_success), null, null);
                isDeposit = false;
            }
        } else {
            mRoleShowLayout.setVisibility(View.GONE);
        }

        // A non-empty stored user name means logged in. The profile is fetched and every
        // role-specific view is hidden first, so only the current role's views reappear below.
        if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext)
                .getUserName())) {
            // 获取用户详细资料;
            doGetUserInfoRequest();

            mLoginLayout.setVisibility(View.GONE);
            CustomerPubBtn.setVisibility(View.GONE);
            mTxtUsername.setVisibility(View.VISIBLE);
            mMark.setVisibility(View.VISIBLE);
            mDriverShowLayout.setVisibility(View.GONE);
            MannagerPubBtn.setVisibility(View.GONE);
            serviceRelayout.setVisibility(View.GONE);

            if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
                mMark.setImageResource(R.drawable.ke);
                // Built-in customers get the manager publish button; other customers get the
                // customer button and the service drawer.
                if (UserPreferences.getInstance(mContext).isBuiltIn()) {
                    MannagerPubBtn.setVisibility(View.VISIBLE);
                } else {
                    CustomerPubBtn.setVisibility(View.VISIBLE);
                    serviceRelayout.setVisibility(View.VISIBLE);
                }
            } else if (UserPreferences.getInstance(mContext).roleIsManager()) {
                MannagerPubBtn.setVisibility(View.VISIBLE);
                mMark.setImageResource(UserPreferences.getInstance(mContext).isUserIsCompany() ? R.drawable.company : R.drawable.diao);
            } else if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                    mDriverShowLayout.setVisibility(View.VISIBLE);
                    mMark.setImageResource(R.drawable.si);
            }
        } else {
            // This is the logged-out state: default phone, no mark or message dot, and the login
            // prompt. Whether the customer publish button shows follows the same trial-role rule
            // as doGetData.
            serviceRelayout.setVisibility(View.GONE);
            mTxtTelService.setText(CS_PHONE);

            mMark.setVisibility(View.GONE);
            MannagerPubBtn.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            mTxtUsername.setVisibility(View.GONE);
            mImageMsgSign.setVisibility(View.GONE);
            mImgAvatar.setImageResource(R.drawable.login_avatar);

            // ------------------未登录状态处理体验身份思路;
            TiYanRoleName = RolePreferences.getInstance(mContext).getIsWho();
            if (TextUtils.isEmpty(TiYanRoleName)) {
                if (isCustomer) {
                    TiYanRoleName = "customer";
                    CustomerPubBtn.setVisibility(View.VISIBLE);
                } else {
                    TiYanRoleName = "driver";
                    CustomerPubBtn.setVisibility(View.GONE);
                }
            } else {
                if ("customer".equals(TiYanRoleName) && isCustomer) {
                    CustomerPubBtn.setVisibility(View.VISIBLE);
                } else {
                    CustomerPubBtn.setVisibility(View.GONE);
                }
            }
        }

        // 处于首页
        if (myapp.bHomeShowDialog) {
            // The stored custom content is parsed and sent as message 3, then message 2 is sent.
            // Both are queued, so the ids are stored before the dialog is built. A custom string
            // that is not valid JSON is only printed, and the dialog still shows.
            String reString = BancheApplication.getPushMessage();
            String mcustom = BancheApplication.getCustomContentString();

            if (!TextUtils.isEmpty(mcustom)) {
                try {
                    JSONObject jsonObject = new JSONObject(mcustom);
                    // This is the application-level push handler, which onCreate pointed at this
                    // activity's handler.
                    Handler handler = BancheApplication.getmPushHandler();
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = jsonObject;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Handler handler = BancheApplication.getmPushHandler();
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = "";
            handler.sendMessage(message);
            // The push text is stored before the queued message 2 runs, so the dialog shows this
            // text. The flag is cleared so the push is replayed only once.
            Utils.setLogText(mContext, reString);
            myapp.bHomeShowDialog = false;
        }

        // 1, 这里做定位服务的开启
        dingwei();

        // 2, 调用请求
        adapterClear();
        // Every resume starts again from the first page.
        startTask(true);
        // API 19 and above uses the one-shot alarm that myReceiver re-arms; older versions restart
        // the handler timer for 300000 ms.
        if (Build.VERSION.SDK_INT >= 19) {
            setAlarmClock();
        } else {
            AppLog.e("timer restart", "api 19以下 ");
            TimerUtils.restart(handler, 300000L);
        }
    }

    /**
     * Fetches the driver's deposit with the stored token. When the deposit is below grade_0 and
     * the reminder flag is still on, it turns the flag off and shows the reminder.
     */
    private void doGetDriverDeposit() {
        RetrofitManager.getInstance().create(Service.class).getDeposit(UserPreferences
                .getInstance(mContext).getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserDepositModel>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserDepositModel model) {
                        if (model.getDeposit() < model.getGrade_0() && bshowTipsShow) {
                            bshowTipsShow = false;
                            showDepositTips(model);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * The text depends on the deposit cast to int: 0.5 casts to 0 and gets the no-deposit text,
     * while 1.0 or more gets the low-deposit text. Confirming opens top-up only when the audit
     * result is "OK".
     */
    private void showDepositTips(UserDepositModel userDepositModel) {
        AlertDialogUtils.showSetting(mActivity, "",
                (int) userDepositModel.getDeposit() == 0 ? R.string.nodeposittips :
                        R.string.deposittips, (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                    if (UserPreferences.getInstance(mContext).getAuditResult().equals("OK")) {
                        DepositActivity.goToThisActivity(mActivity);
                    } else {
                        ToastManager.showToast("资料未审核，暂无法充值！");
                    }
                });

        //保证金充值提示处理
        UserPreferences.getInstance(BancheApplication.getInstance()).setHomeDeposit(true);
    }

    /**
     * The alarm is only for drivers and managers. Any other role, or a null role name, cancels a
     * pending alarm and resets the armed flag. An already armed alarm is left alone, so repeated
     * resumes do not stack alarms.
     */
    @SuppressLint("NewApi")
    private void setAlarmClock() {
        if (UserPreferences.getInstance(mContext).getRoleName() == null ||
                (!UserPreferences.getInstance(mContext).roleIsDriver()
                        && !UserPreferences.getInstance(mContext).roleIsManager()
                )) {
            AppLog.e("onresume", "cancel alarm");
            bBackgroundgethuoyuan = false;
            AlarmManager alarmManager = (AlarmManager)HomeActivity.this.getSystemService(Context.ALARM_SERVICE);
            if(pi != null && alarmManager != null) {
                alarmManager.cancel(pi);
            }
            return;
        }

        if (bBackgroundgethuoyuan) {
            return;
        }

        bBackgroundgethuoyuan = true;
        // The action and extra must match myReceiver's filter and its "timeshijiandao" check, or
        // the tick is ignored.
        Intent it = new Intent("ELITOR_CLOCK");// 创建一个Intent对象
        it.putExtra("msg", "timeshijiandao");
        // Request code 0 with no flags, for the action-only intent.
        pi = PendingIntent.getBroadcast(
                HomeActivity.this, 0, it, 0);

        AlarmManager alarmManager = (AlarmManager)HomeActivity.this.getSystemService(Context.ALARM_SERVICE);
        // Below API 19 only a log line is written; onResume only calls this method on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= 19) {
            if(alarmManager != null) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000L
                    , 0, pi);
            }
            AppLog.e("alarm clock", "api 大于等于19  go");
        } else {
            AppLog.e("alarm clock", "api 19以下 ");
        }
    }

    /**
     * The list is emptied when the screen stops and an open service drawer is closed; onResume
     * reloads the list from the first page.
     */
    @Override
    protected void onStop() {
        super.onStop();
        adapterClear();
        if (mdrawer.isOpened()) {
            mdrawer.toggle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isHomeBackground = false;
        AppLog.e(TAG, "onStart called.");
    }

    /**
     * Marks the screen as in the background, which makes showDialog return early until onStart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isVoiceOn = VoicePreference.getInstance(mContext).getIsVoiceOn();
        isHomeBackground = true;
    }

    /**
     * 点击事件
     **/
    @Override
    public void onClick(View v) {
        // Most entries record a code and go through interceptLogin, so the target screen opens
        // from call(). Settings and help open directly, and the avatar opens SettingActivity
        // through code 1003.
        switch (v.getId()) {
            case R.id.tv_deposit:
                if (isDeposit) {
                    _FLAG_VALID = 1004;
                    interceptLogin();
                } else {
                    _FLAG_VALID = 1005;
                    interceptLogin();
                }
                break;
            case R.id.tv_praise:
                _FLAG_VALID = 1001;
                interceptLogin();
                break;
            case R.id.message:
                _FLAG_VALID = 1000;
                interceptLogin();
                break;
            case R.id.my_msg:
                _FLAG_VALID = 1007;
                interceptLogin();
                break;
            case R.id.setting_layout:
                SettingListActivity.goToThisActivity(mActivity);
                break;
            case R.id.avatar:
                _FLAG_VALID = 1003;
                interceptLogin();
                break;
            case R.id.change_pwd_layout:
                _FLAG_VALID = 1002;
                interceptLogin();
                break;
            case R.id.help_layout:
                HelpActivity.goToThisActivity(mActivity);
                break;
            case R.id.recommend_layout:
                _FLAG_VALID = 1009;
                interceptLogin();
                break;
            case R.id.diao_pub_btn:
            case R.id.kehu_pub_btn:
                // A customer who has not released a demand and is not real-name verified is sent
                // to verification first. Every other user takes the login-checked publish path,
                // code 1006.
                if (UserPreferences.getInstance(mContext).roleIsCustomer()
                        && UserPreferences.getInstance(mContext)
                        .getIsReleaseDesire() == false) {
                    if (UserPreferences.getInstance(mContext)
                            .getIsRealNameAuthentication() == false) {
                        // 开启实名认证
                        showRNADialog();
                    }

                } else {
                    _FLAG_VALID = 1006;
                    interceptLogin();
                }
                break;
            case R.id.driver_pubresource_layout:
                _FLAG_VALID = 1008;
                interceptLogin();
                break;
            case R.id.mypoents:
                _FLAG_VALID = 1010;
                interceptLogin();
                break;
            // Toggles the side menu; any exception from the toggle is only printed.
            case R.id.home:
                try {
                    if (slidingMenu != null) {
                        slidingMenu.toggle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login (request 1000) only the login prompt is swapped for the name
        // here; the onResume that follows redraws the rest of the menu.
        if (resultCode == RESULT_OK
                && requestCode == 1000) {
            mLoginLayout.setVisibility(View.GONE);
            mTxtUsername.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 取消所有请求;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back cancels this context's pending HTTP requests, then the double-click helper
            // decides whether the event is consumed.
            HttpHelper.cancelPressed(mContext);
            return mDoubleClickExitHelper.onKeyDown(keyCode, event);
        }

        // 保证金的状态弹框问题
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            // A home key press clears the stored home-deposit flag that showDepositTips sets.
            UserPreferences.getInstance(BancheApplication.getInstance()).setHomeDeposit(false);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases what onCreate set up. It drops the application's reference to this activity and
     * removes all queued handler messages. The push handler is cleared only if it still points
     * here, and the cached push text is written back. It stops logcat capture, cancels the timer
     * task and unregisters both receivers.
     */
    @Override
    protected void onDestroy() {
        ((BancheApplication) getApplication()).setHomeact(null);
        DataManager.releaseAll();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (BancheApplication.getmPushHandler() == handler) {
                BancheApplication.setmPushHandler(null);
            }
            handler = null;
        }

        Utils.setLogText(getApplicationContext(), Utils.logStringCache);
        LogcatHelper.getInstance(this).stop();

        TimerUtils.cancleTask();
        unregisterReceiver(myReceiver);
        unregisterReceiver(mHomeKeyEventReceiver);
        AppLog.e(TAG, "ondestory called");
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    /**
     * Drops the adapter's list and clears both the adapter and the base list data, so the next
     * startTask(true) fills an empty list.
     */
    private void adapterClear() {
        if (mListAdapter != null) {
            if (mListAdapter.getList() != null) {
                mListAdapter.setList(null);
            }
            mListAdapter.clearList();
            clearListData();
        }
    }

    // 播放提示音
    private MediaPlayer player = null;

    /**
     * Lazily creates one player for the collide sound and reuses it. A call while it is playing is
     * ignored, and playback does not loop.
     */
    private void playMusic() {
        if (player == null) {
            AppLog.e("playMusic", "create mediaplayer");
            player = MediaPlayer.create(mContext, R.raw.collide);
        }

        if (player.isPlaying()) {
            return;
        }

        player.setLooping(false);
        AppLog.e("playMusic", " mediaplayer start");
        player.start();
    }

    /**
     * 登陆改变了切换的callback;
     **/
    @Override
    public void call() {
        // 1009 and 1010 both open ExtensionCodeActivity. 1004 opens top-up only when the audit
        // result is "OK", and 1005 opens the order list. Any code not listed, including the
        // initial 0, does nothing.
        switch (_FLAG_VALID) {
            case 1000:
                CollectionsMessageActivity.goToThisActivity(mActivity);
                break;
            case 1001:
                EvaluationActivity.goToThisActivity(mActivity);
                break;
            case 1002:
                ChangePasswordActivity.goToThisActivity(mActivity);
                break;
            case 1003:
                SettingActivity.goToThisActivity(mActivity);
                break;
            case 1006:
                ReleaseSourceActivity.goToThisActivity(mActivity);

                break;
            case 1007:
                OrderListActivity.goToThisActivity(mActivity);
                break;
            case 1008:
                // Publishing a resource opens for a result with request code 1012.
                PubResourceActivity.goToThisActivityForResult(mActivity,
                        1012);
                break;
            case 1009:
                ExtensionCodeActivity.goToThisActivity(mActivity);
                break;
            case 1010:
                ExtensionCodeActivity.goToThisActivity(mActivity);
                break;

            case 1004:
                if (UserPreferences.getInstance(mContext).getAuditResult().equals("OK")) {
                    DepositActivity.goToThisActivity(mActivity);
                } else {
                    ToastManager.showToast("资料未审核，暂无法充值！");
                }
                break;
            case 1005:
                // 已完成单列表
                OrderListActivity.goToThisActivity(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * Asks before dialling. An empty number shows an invalid-phone toast instead; otherwise an
     * ACTION_CALL intent with a "tel:" URI is started. Any exception, such as one raised when the
     * call cannot be placed, shows a call-failed toast.
     */
    private void showCallDialog(final String telString) {
        AlertDialogUtils.showSetting(mActivity, null, "是否要拨打电话", true,
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> {
                    try {
                        if (TextUtils.isEmpty(telString)) {
                            ToastManager.showToast(R.string.invaild_phone);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        String tel = "tel:" + telString;
                        intent.setData(Uri.parse(tel));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastManager.showToast("拨打电话失败");
                    }
                });
    }

    private void showRNADialog() {
        // Confirming opens AuthenticationActivity with argument 0; cancelling only closes the
        // dialog.
        AlertDialogUtils.showRNA(mActivity, "",
                "您当前暂未实名认证 请前往认证后发单！", false,
                (dialog, which) -> dialog.dismiss(), (dialog, which) -> AuthenticationActivity.goToThisActivity(mContext, 0));
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, such as the application.
     */
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, HomeActivity.class);
        context.startActivity(intent);
    }

    public static void goToThisActivity(Context context, String tag) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Same as the method above, plus the string put under "intent_extra_tag".
        intent.putExtra("intent_extra_tag", tag);
        intent.setClass(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra. "homekey" marks the app
     * as sent to the background, and "recentapps" (the recent-apps list) is recognised but changes
     * nothing.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_REASON);
                    if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                        // 表示按了home键,程序直接进入到后台
                        bBackground = true;
                        AppLog.e("bBackground", "bBackground==="
                                + bBackground);
                    } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                        // 表示长按home键,显示最近使用的程序列表
                    }
                }
            }
        }
    };
}
