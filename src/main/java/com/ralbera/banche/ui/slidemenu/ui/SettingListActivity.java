/*
 * Shows the settings screen: switches for voice alerts, new-order alerts and, for drivers, system
 * dispatch, plus rows that open other screens, clear the cache, check for updates and log out.
 * onCreate reads the two voice flags from VoicePreference, starts a user-info request and then
 * builds the views in ensureUi. The response later sets the dispatch switch and attaches its
 * listener. Toggling that switch stores the value locally and sends it through upload, which flips
 * it back if the server reports failure. isSystemOrder, order_switch and order_layout are shared
 * by ensureUi, the network callbacks and the listener, all of which run on the main thread.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.PubResourcePreference;
import com.ralbera.banche.common.preference.RolePreferences;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.preference.VoicePreference;
import com.ralbera.banche.common.request.UpdateManager;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.common.view.SwitchButton;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.MainEvent;
import com.ralbera.banche.model.UserInfoResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.GuideActivity;
import com.ralbera.banche.ui.common.view.TermsOfServiceActivity;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.commonviewdata.RoleViewModel;
import com.ralbera.banche.ui.home.ui.activity.HomeActivity;
import com.ralbera.banche.ui.setting.AboutActivity;
import com.ralbera.banche.ui.setting.FeedbackActivity;
import com.ralbera.banche.ui.setting.view.SettingActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener: every row registered in ensureUi is routed to onClick by view
 * id.
 */
public class SettingListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mVoiceLayout, mNewOrderLayout, order_layout;
    private RelativeLayout mWarningToneLayout, mPersonalLayout, mGuideLayout;
    /**
     * Initial states for the warning-tone and new-order switches, read from VoicePreference in
     * onCreate before ensureUi applies them.
     */
    private boolean isWarningTone = false;
    private boolean isNewOrder = false;
    /**
     * Mirrors the server's degradeMatch value and the dispatch switch. It is set from the
     * user-info response, on each user toggle, and flipped back when upload fails.
     */
    private boolean isSystemOrder = false;
    /**
     * Assigned in ensureUi and read later by the network callbacks.
     */
    SwitchButton order_switch;
    /**
     * Filled by ButterKnife.bind in onCreate. The clicks for this row and for privacyPolicy are
     * wired through findViewById in ensureUi instead.
     */
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.privacy_policy)
    RelativeLayout privacyPolicy;
    /**
     * Scoped to this activity; at logout it receives the remembered role.
     */
    private RoleViewModel roleViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        // Binding must follow setContentView so the annotated views exist.
        ButterKnife.bind(this);
        // The request starts before ensureUi, but its result is delivered on the main thread after
        // onCreate returns, so order_switch and order_layout are already assigned when onNext
        // runs.
        doGetUserInfoRequest();
        // These reads must come before ensureUi, which copies them into the switches.
        isNewOrder = VoicePreference.getInstance(mContext).getIsNewOrder();
        isWarningTone = VoicePreference.getInstance(mContext).getIsVoiceOn();
        roleViewModel = ViewModelProviders.of(this).get(RoleViewModel.class);
        ensureUi();
    }

    private void doGetUserInfoRequest() {
        // Fetches the profile with the stored token on an IO thread and handles it on the main
        // thread; error handling is left to BaseSubscriber.
        RetrofitManager.getInstance().create(Service.class).getUserInfo(UserPreferences.getInstance(mContext).getToken(), 1.1f)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfoResponse>(mContext) {

                    @Override
                    public void onNext(UserInfoResponse userInfoResponse) {
                        isSystemOrder = userInfoResponse.isDegradeMatch(); // 系统派单 = 降级派单
                        // The dispatch flag is cached locally for every role, not only for
                        // drivers.
                        UserPreferences.getInstance(mContext).setSystemOrder(isSystemOrder);
                        // The audit result is overwritten only when the response carries a
                        // non-empty value, so a blank value keeps the previously stored result.
                        if (!TextUtils.isEmpty(userInfoResponse.getFinalAuditResult())) {
                            UserPreferences.getInstance(mContext).setAuditResult(userInfoResponse.getFinalAuditResult());
                        }
                        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
                            order_switch.setChecked(isSystemOrder);
                            order_switch.setAnimationDuration(200);
                            order_layout.setVisibility(View.VISIBLE);
                            // The listener is attached only after setChecked has applied the
                            // server value, so applying that value never triggers an upload.
                            order_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // A change to the value already held is ignored. The failure
                                    // branch of upload updates isSystemOrder before calling
                                    // setChecked, so its programmatic revert cannot send a second
                                    // request.
                                    if (isChecked == isSystemOrder) {
                                        return;
                                    }
                                    // The preference and the field are updated before the server
                                    // confirms, and upload undoes both on failure. For example,
                                    // switching on sends degradeMatch="true".
                                    UserPreferences.getInstance(mContext).setSystemOrder(isChecked);
                                    isSystemOrder = isChecked;
                                    //派单接口
                                    upload("degradeMatch", isSystemOrder + "");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds the static parts of the screen and relies on isWarningTone and isNewOrder being
     * loaded first.
     */
    private void ensureUi() {
        setTitleName("设置");
        // The three role checks are independent ifs, so if more than one holds, the last matching
        // icon is kept.
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if (UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if (UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);
        this.setLButtonOnClickListener(finishActivityClickListener);
        mVoiceLayout = (LinearLayout) findViewById(R.id.voice_layout);
        mWarningToneLayout = (RelativeLayout) findViewById(R.id.warningtone_layout);
        SwitchButton warningtone_switch = (SwitchButton) findViewById(R.id.warningtone_switch);

        mNewOrderLayout = (LinearLayout) findViewById(R.id.new_order_layout);
        SwitchButton new_order_switch = (SwitchButton) findViewById(R.id.new_order_switch);

        order_layout = (LinearLayout) findViewById(R.id.order_layout);
        order_switch = findViewById(R.id.order_switch);

        // The dispatch row is shown here for drivers from the cached role, before the server value
        // for its switch arrives.
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            order_layout.setVisibility(View.VISIBLE);
        }
        warningtone_switch.setChecked(isWarningTone);
        warningtone_switch.setAnimationDuration(200);
        new_order_switch.setChecked(isNewOrder);
        new_order_switch.setAnimationDuration(200);
        // These two switches only write VoicePreference; nothing is sent to the server.
        warningtone_switch.setOnCheckedChangeListener((buttonView, isChecked) ->
                VoicePreference.getInstance(mContext).setIsVoiceOn(isChecked));

        new_order_switch.setOnCheckedChangeListener((buttonView, isChecked) ->
                VoicePreference.getInstance(mContext).setIsNewOrder(isChecked));

        this.findViewById(R.id.feedback_layout).setOnClickListener(this);
        this.findViewById(R.id.about_layout).setOnClickListener(this);
        this.findViewById(R.id.clause_layout).setOnClickListener(this);
        this.findViewById(R.id.exit_layout).setOnClickListener(this);
        this.findViewById(R.id.update_layout).setOnClickListener(this);
        this.findViewById(R.id.clear_cache_layout).setOnClickListener(this);
        this.findViewById(R.id.personal_layout).setOnClickListener(this);
        this.findViewById(R.id.guide_layout).setOnClickListener(this);

        findViewById(R.id.rl_account).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
    }

    /**
     * Sends one field, keyword=request_param, together with the token as a map to updateSomeMsg.
     */
    private void upload(String keyword, String request_param) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put(keyword, request_param);
        mMap.put("token", UserPreferences.getInstance(mContext).getToken());
        RetrofitManager.getInstance().create(Service.class).updateSomeMsg(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseModel responseBody) {
                        // A response_state of 1 means success; any other value is treated as a
                        // refusal.
                        if (responseBody.getResponse_state() == 1) {

                        } else {
                            // 请求失败时恢复开关状态
                            isSystemOrder = !isSystemOrder;
                            // The revert restores the dispatch flag, its preference and the switch
                            // together. After switching on, a state of 0 returns all three to
                            // false.
                            UserPreferences.getInstance(mContext).setSystemOrder(isSystemOrder);
                            order_switch.setChecked(isSystemOrder);
                            order_switch.setAnimationDuration(200);
                        }
                        // The server's note is shown on both success and failure.
                        ToastManager.showToast(responseBody.getResponse_note());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The rows for personal info, feedback and account security open only when ifLogin(null)
        // returns true; the others open without a login check.
        switch (v.getId()) {
            case R.id.personal_layout:    //个人信息
                if (ifLogin(null)) {
                    SettingActivity.goToThisActivity(mActivity);
                }
                break;

            case R.id.guide_layout: //新手指路
                GuideActivity.goToThisActivity(mActivity, "setting");
                break;
            case R.id.feedback_layout:
                if (this.ifLogin(null))
                    FeedbackActivity.goToThisActivity(mActivity);
                break;
            case R.id.about_layout:
                AboutActivity.goToThisActivity(mActivity);
                break;
            case R.id.clause_layout:
                TermsOfServiceActivity.goToThisActivity(mContext, UserPreferences.getInstance(mContext).getRoleName(), 0);
                break;
            case R.id.clear_cache_layout:

                UIHelper.clearCache();
                ToastManager.showToast("清除缓存成功");
                break;
            case R.id.update_layout:
                UpdateManager.getInstance(mActivity).initVersion();
                break;
            case R.id.exit_layout:

                // Logout is offered only while a user name is stored; otherwise a toast says the
                // user is already logged out.
                if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getUserName())) {
                    //只有存在账号才能退出
                    AlertDialogUtils.show(mActivity, "退出", "确定要退出账号：" + UserPreferences.getInstance(mContext).getUserName() + "?", (dialog, which) -> {
                        // Cancel only closes the dialog; the second listener performs the logout.
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        BancheApplication app = (BancheApplication) getApplication();
                        // The location service is stopped and both location handlers dropped only
                        // when the application object holds a running service.
                        if (app.dingweiservice != null) {
                            AppLog.e("setting", " service stopself");
                            app.dingweiservice.stopSelf();
                            app.setHomeLocationHandler(null);
                            app.setNaviLocationHandler(null);
                        }

                        app.bupdatelocation = false;
                        // The role is copied to RolePreferences before UserPreferences is cleared,
                        // so it survives logout. Any role other than customer is recorded as
                        // "driver".
                        RolePreferences.getInstance(mContext).setIsCustomer(UserPreferences.getInstance(mContext).roleIsCustomer());
                        RolePreferences.getInstance(mContext).setIsWho(UserPreferences.getInstance(mContext).roleIsCustomer() ? "customer" : "driver");
                        HomeActivity.bshowTipsShow = true;
                        VoicePreference.getInstance(mContext).setIsLocationUpload(true);
                        // Captured before clear, which erases the id; 0 means no user was stored.
                        boolean hadUserId = UserPreferences.getInstance(mContext).getUserId() != 0;
                        UserPreferences.getInstance(mContext).clear();
                        PubResourcePreference.getInstance(mContext).clear();
                        // Publishes the remembered role to observers of the view model once the
                        // user data is gone.
                        roleViewModel.setRoleLiveData(RolePreferences.getInstance(mContext).getIsWho());
                        // After clear, these entries are written back with explicit post-logout
                        // values, including an empty token.
                        UserPreferences.getInstance(mContext).setPushNotifyServer(true);
                        UserPreferences.getInstance(mContext).setRoleName(null);
                        UserPreferences.getInstance(mContext).setBuiltIn(false);
                        UserPreferences.getInstance(mContext).setFirstEnterAppVer(false);
                        UserPreferences.getInstance(mContext).setSystemOrder(false);
                        UserPreferences.getInstance(BancheApplication.getInstance()).setToken("");
                        UserPreferences.getInstance(BancheApplication.getInstance()).getToken();
                        // Notifies EventBus subscribers with MainEvent, then logs out of the
                        // NetEase IM service.
                        EventBus.getDefault().post(new MainEvent(true));
                        NIMClient.getService(AuthService.class).logout();
                        // The push account is unbound only when a user id existed before clearing,
                        // and the result is only logged.
                        if (hadUserId) {
                            PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    Log.e("111111", "推送解除绑定成功");
                                }

                                @Override
                                public void onFailed(String s, String s1) {
                                    Log.e("1111111", "推送解除绑定失败");
                                }
                            });
                        }
                        // The login screen opens right after the unbind call is made, without
                        // waiting for its callback.
                        LoginActivity.goToThisActivity(mActivity);
                    });
                } else {
                    ToastManager.showToast("账户已退出登录，请重新登录");
                }
                break;
            case R.id.rl_account:
                if (this.ifLogin(null)) {
                    AccountSecurityActivity.goToThisActivity(mActivity);
                }
                break;
            case R.id.privacy_policy:
                TermsOfServiceActivity.goToThisActivity(mContext, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, otherwise
     * Android throws at startActivity.
     */
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SettingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume so the voice section follows the current role after returning from
        // other screens. It is hidden with no role name, shown for drivers and managers, and
        // hidden for any other role.
        if (TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName())) {
            mVoiceLayout.setVisibility(View.GONE);
        } else {
            if (UserPreferences.getInstance(mContext).roleIsDriver() || UserPreferences.getInstance(mContext).roleIsManager())
                mVoiceLayout.setVisibility(View.VISIBLE);
            else
                mVoiceLayout.setVisibility(View.GONE);
        }
    }

}
