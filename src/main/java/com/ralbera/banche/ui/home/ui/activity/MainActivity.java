/*
 * Runs the home screen: a side drawer of account shortcuts beside a container that shows one of
 * two home fragments, picked by the stored role. On create it binds views, sends the presenter's
 * expringList request with the token, wires listeners and picks the fragment. On each resume it
 * redraws the drawer from UserPreferences and sends the user, wallet, unread-message, IM-account
 * and driver-deposit requests. Results return through the MainContract.View callbacks, which set
 * flags such as isReleaseDesire, authenCount and isDeposit that onClick reads later. Guarded
 * entries store a code in _FLAG_VALID before interceptLogin(), and call() turns that code into the
 * screen to open.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.base.FragmentFactory;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.nim.NIMManager;
import com.ralbera.banche.common.preference.RolePreferences;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.request.UpdateManager;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.CircleImageView;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.IMAccountModel;
import com.ralbera.banche.model.JiaRedBagModel;
import com.ralbera.banche.model.MainEvent;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.UserDepositModel;
import com.ralbera.banche.model.UserInfoResourceResponse;
import com.ralbera.banche.model.UserInfoResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.home.DoubleClickExitHelper;
import com.ralbera.banche.ui.home.contract.MainContract;
import com.ralbera.banche.ui.home.model.WalletInfoModel;
import com.ralbera.banche.ui.home.presenter.MainPresenter;
import com.ralbera.banche.ui.home.ui.fragment.CommonHomeFragment;
import com.ralbera.banche.ui.home.ui.fragment.CustomerHomeFragment;
import com.ralbera.banche.ui.order.ui.activity.OrderDetailH5;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.ralbera.banche.ui.setting.view.SettingActivity;
import com.ralbera.banche.ui.slidemenu.ui.CollectionsMessageActivity;
import com.ralbera.banche.ui.slidemenu.ui.DepositActivity;
import com.ralbera.banche.ui.slidemenu.ui.EvaluationActivity;
import com.ralbera.banche.ui.slidemenu.ui.ExtensionCodeActivity;
import com.ralbera.banche.ui.slidemenu.ui.HelpActivity;
import com.ralbera.banche.ui.slidemenu.ui.SettingListActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页主页
 */

public class MainActivity extends BaseActivity<MainPresenter> implements View.OnClickListener, MainContract.View {

    @BindView(R.id.iv_nav)
    ImageView ivNav;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.btn_release)
    TextView btnRelease;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    CommonHomeFragment commonHomeFragment;
    CustomerHomeFragment customerHomeFragment;

    private CircleImageView mUserImg;

    private RelativeLayout mRlMessage;
    private RelativeLayout mRlSetting;
    private RelativeLayout mRlRecommend;
    private RelativeLayout mRlHelp;
    @BindView(R.id.rl_release)
    RelativeLayout mRlRelease;
    private RelativeLayout mRlDriverRelease;
    private RelativeLayout mRlWallet;   //钱包
    private RelativeLayout mRlAuthentication;   //实名认证

    private TextView tvAuthentication;
    private ImageView ivAuthen;
    private ImageView ivRole;
    private TextView mTvNick;
    private TextView mTvServicePhone;
    private Button mBtnLogin;
    private LinearLayout mLlItem;
    private TextView mTvPraise;
    private TextView mTvOrderSuccess;
    private TextView mTvOrderAboutMe;
    @BindView(R.id.login_button)
    Button Log_btn;

    /**
     * Presenter that sends every network query this screen makes; its results come back to the
     * MainContract.View callbacks below, and onDestroy unsubscribes it.
     */
    private MainContract.Presenter mPresenter = new MainPresenter(this, mContext);
    /**
     * Decides on a back press, once the drawer is closed, whether the app exits; built in
     * initView.
     */
    private DoubleClickExitHelper mDoubleClickExitHelper;

    private ImageView ivMsgSign;    //消息图标
    private boolean isDeposit;      //是否需要充值
    private RelativeLayout mMyopents;

    int from;
    int isH5;
    String orderId;
    String userId;

    /**
     * Order matters here: ButterKnife must bind before any view is touched. initNav must build the
     * drawer header before initListener attaches listeners to its views. initContent picks the
     * home fragment last. EventBus registration here is paired with the unregister in onDestroy.
     * The expringList result arrives later in expringListNext.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        mPresenter.expringList(map);
        initView();
        initNav();
        initListener();
        initContent();
        UpdateManager.getInstance(mActivity).initVersion();
        EventBus.getDefault().register(this);
    }


    private long time;

    /**
     * Runs when an existing instance is brought back to the front; the intent is stored first so
     * getIntent() returns the new one rather than the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        //当前的实例已经存在后会走这个方法,需要更新当前intent
        setIntent(intent);
        //解析各种通信的参数
        Uri uri = getIntent().getData();
        // A data URI carrying userId and orderId query parameters opens that order's H5 detail
        // page; without a URI nothing happens.
        if (uri != null) {
            String userId = uri.getQueryParameter("userId");
            String orderId = uri.getQueryParameter("orderId");
            OrderDetailH5.gotoThisActivity(mActivity, userId, orderId);
        }
    }

    /**
     * Receives MainEvent on the main thread, so it can touch views directly. A flush request
     * rebuilds the home fragment; a non-empty tip string shows the tip bar, and a null or empty
     * one hides and clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushContent(MainEvent event) {
        if (event.isNeedFlush()) {
            initContent();
        }
        if (event != null && event.showTips() != null && !event.showTips().isEmpty()) {
            openTips(event.showTips());
        } else {
            closeTips(event.showTips());
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        initNavMsg();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 重新获取数据
     */
    private void initData() {
        // User info and wallet info are always requested, even without a login. Part-message,
        // unread-count and IM-account queries need all three of role name, token and user name to
        // be non-empty.
        doGetUserInfoRequest();
        mPresenter.queryWalletInfo(false, UserPreferences.getInstance(mContext).getToken());
        if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName()) &&
                !TextUtils.isEmpty(UserPreferences.getInstance(mContext).getToken()) &&
                !TextUtils.isEmpty(UserPreferences.getInstance(mContext).getUserName())) {
            mPresenter.queryUserPartMsg(UserPreferences.getInstance(mContext).getUserId(), UserPreferences.getInstance(mContext).getToken());
            mPresenter.queryUnReadMsg(UserPreferences.getInstance(mContext).getToken());
            mPresenter.queryIMAccount(UserPreferences.getInstance(mContext).getUserName());
            //判断是司机给出消息弹窗

            if (UserPreferences.getInstance(mContext).getFirstLogin() && UserPreferences.getInstance(mContext).roleIsDriver() && !UserPreferences.getInstance(mContext).isUserIsManager()) {
                mPresenter.queryDriverDeposit(UserPreferences.getInstance(mContext).getToken());
            }
        }
    }

    private void initView() {
        mDoubleClickExitHelper = new DoubleClickExitHelper(mContext);
    }

    /**
     * Drawer header views are not covered by ButterKnife, so they are looked up by id from the
     * inflated header. Each field set here must be assigned before initListener and initNavMsg use
     * it.
     */
    private void initNav() {
        View headerView = navView.inflateHeaderView(R.layout.nav_header_home);
        mUserImg = (CircleImageView) headerView.findViewById(R.id.user_img);
        tvAuthentication = (TextView) headerView.findViewById(R.id.tv_authentication);
        ivRole = (ImageView) headerView.findViewById(R.id.iv_role);
        ivAuthen = (ImageView) headerView.findViewById(R.id.iv_authen);
        mTvNick = (TextView) headerView.findViewById(R.id.tv_nick);
        mBtnLogin = (Button) headerView.findViewById(R.id.btn_login);
        mLlItem = (LinearLayout) headerView.findViewById(R.id.item_layout);
        mTvOrderSuccess = (TextView) headerView.findViewById(R.id.tv_order_success);
        mTvOrderAboutMe = (TextView) headerView.findViewById(R.id.tv_order_about_me);
        mTvPraise = (TextView) headerView.findViewById(R.id.tv_praise);
        mRlDriverRelease = (RelativeLayout) headerView.findViewById(R.id.rl_driver_release);
        mRlHelp = (RelativeLayout) headerView.findViewById(R.id.rl_help);
        mRlRecommend = (RelativeLayout) headerView.findViewById(R.id.rl_recommend);
        mMyopents = (RelativeLayout) headerView.findViewById(R.id.myopents);
        mRlSetting = (RelativeLayout) headerView.findViewById(R.id.rl_settting);
        mRlMessage = (RelativeLayout) headerView.findViewById(R.id.rl_message);
        mTvServicePhone = (TextView) headerView.findViewById(R.id.tv_service_phone);
        ivMsgSign = (ImageView) headerView.findViewById(R.id.iv_message_sign);
        mRlWallet = (RelativeLayout) headerView.findViewById(R.id.wallet);
        mRlAuthentication = (RelativeLayout) headerView.findViewById(R.id.authentication);
        mRlCancellation = (RelativeLayout) headerView.findViewById(R.id.rl_cancellation);
    }

    private RelativeLayout mRlCancellation;

    /**
     * Rebuilds drawer visibility and labels from stored preferences alone. The cancellation row
     * shows only with a token; the release row shows only for customers; the extra button shows
     * only for managers. The login button and login hint show only when no role name is stored.
     * Nickname and avatar are later replaced by queryUserNext.
     */
    private void initNavMsg() {
        if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getToken())) {
            mRlCancellation.setVisibility(View.VISIBLE);
        } else {
            mRlCancellation.setVisibility(View.GONE);
        }
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            mRlAuthentication.setVisibility(View.VISIBLE);
            mRlRelease.setVisibility(View.VISIBLE);
        } else {
            mRlRelease.setVisibility(View.GONE);
        }

        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            Log_btn.setVisibility(View.VISIBLE);
            // Called on every resume for managers; each call replaces the button's click listener,
            // so it never stacks.
            intent();
        } else {
            Log_btn.setVisibility(View.GONE);
        }

        // An empty role name counts as logged out: the login button appears and the nickname line
        // holds the login prompt instead of the placeholder text.
        mBtnLogin.setVisibility(TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName()) ? View.VISIBLE : View.GONE);
        mTvNick.setText(TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName()) ?
                getResources().getString(R.string.menu_login_tips) : "正在初始化...");
        // Fallback service number, kept until queryUserNext supplies the server's csPhone.
        mTvServicePhone.setText(CS_PHONE);

        if (!TextUtils.isEmpty(UserPreferences.getInstance(BancheApplication.getInstance()).getRoleName())) {
            mLlItem.setVisibility(View.VISIBLE);
            ivRole.setVisibility(View.VISIBLE);
            mRlDriverRelease.setVisibility(UserPreferences.getInstance(mContext).roleIsDriver() ? View.VISIBLE : View.GONE);
            mTvOrderAboutMe.setVisibility(UserPreferences.getInstance(mContext).roleIsCustomer() ||
                    UserPreferences.getInstance(mContext).roleIsManager()
                    ? View.VISIBLE : View.GONE);
            // Drivers who are not managers see a deposit entry in this slot; everyone else sees
            // completed orders. isDeposit records which one so onClick can choose code 1004 or
            // 1005.
            if (UserPreferences.getInstance(BancheApplication.getInstance()).roleIsDriver() && !UserPreferences.getInstance(BancheApplication.getInstance()).isUserIsManager()) {
//              司机 司机第一次进行充值操作，其他成单
                mTvOrderSuccess.setText("保证金");
                mTvOrderSuccess.setCompoundDrawables(null, StringUtils.formatDrawable(mActivity, R.drawable.deposit), null, null);
                isDeposit = true;
            } else {
                mTvOrderSuccess.setText("成单");
                mTvOrderSuccess.setCompoundDrawables(null, StringUtils.formatDrawable(mActivity, R.drawable.user_order_success), null, null);
                isDeposit = false;
            }

            String roleName = UserPreferences.getInstance(mContext).getRoleName();
            // Picks the role badge from the raw role string. A manager badge depends further on
            // isUserIsCompany; any other role string leaves the previous image in place.
            switch (roleName) {
                case "ROLE_DRIVER":
                    //司机
                    ivRole.setImageResource(R.drawable.si);
                    break;
                case "ROLE_CUSTOMER":
                    //客户
                    ivRole.setImageResource(R.drawable.ke);
                    break;
                case "ROLE_MANAGER":
                    //管理员
                    ivRole.setImageResource(UserPreferences.getInstance(mContext).isUserIsCompany() ?
                            R.drawable.company : R.drawable.diao);
                    break;
            }
        } else {
            mRlDriverRelease.setVisibility(View.GONE);
            mLlItem.setVisibility(View.GONE);
            //未登陆的头像
            Glide.with(mContext).load(R.drawable.login_avatar).into(mUserImg);
            ivRole.setVisibility(View.GONE);
        }

    }

    /**
     * Points the manager-only button at the resource release screen.
     */
    private void intent() {
        Log_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReleaseSourceActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Every drawer entry routes to onClick(this), except the two Rx subscriptions below.
     * addComposite ties those subscriptions to this activity.
     */
    private void initListener() {
        mMyopents.setOnClickListener(this);
        ivNav.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        mUserImg.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvOrderSuccess.setOnClickListener(this);
        mTvPraise.setOnClickListener(this);
        mRlDriverRelease.setOnClickListener(this);
        mRlHelp.setOnClickListener(this);
        mRlRecommend.setOnClickListener(this);
        mRlSetting.setOnClickListener(this);
        mRlMessage.setOnClickListener(this);
        mTvOrderAboutMe.setOnClickListener(this);
        mRlRelease.setOnClickListener(this);
        mRlWallet.setOnClickListener(this);
        mRlAuthentication.setOnClickListener(this);
        mRlCancellation.setOnClickListener(this);

        final MainActivity activity = this;
        // RxView.clicks installs its own click listener on subscribe, so it takes over from the
        // onClick(this) set above for mBtnLogin. throttleFirst keeps only the first tap in any
        // one-second window, so a double tap opens login once. Request code 1000 is matched in
        // onActivityResult.
        addComposite(RxView.clicks(mBtnLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->
        {
            LoginActivity.goToThisActivityForResult(activity.mActivity, 1000);
        }));
        // A tap on an empty service-phone label shows an "invalid number" toast and is dropped by
        // the filter. Any other tap opens the call confirmation with the label's text.
        addComposite(RxView.clicks(mTvServicePhone).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).filter(aVoid -> {
            if (TextUtils.isEmpty(activity.mTvServicePhone.getText().toString().trim())) {
                ToastManager.showToast("无效号码");
                return false;
            }
            return true;
        }).subscribe(aVoid -> {
            activity.showCallDialog(activity.mTvServicePhone.getText().toString());
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started with request code 1000 hides the login
        // button; the next onResume redraws the rest of the drawer.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    mBtnLogin.setVisibility(View.GONE);
                    break;
            }
        }

    }

    //权限标志
    private int _FLAG_VALID;
    /**
     * Status passed to AuthenticationActivity: 1 when the last user-info response said the
     * customer is real-name authenticated, otherwise 0.
     */
    int authenStatus;
    /**
     * These three are set only for customers, by the user-info response in doGetUserInfoRequest.
     * Until that response arrives they keep their defaults: false, false and 0.
     */
    boolean isRealNameAuthentication;
    boolean isReleaseDesire;
    int authenCount = 0;

    /**
     * Open-access entries (drawer toggle, settings list, help, wallet, authentication,
     * cancellation) act directly. The rest store a code in _FLAG_VALID and call interceptLogin();
     * call() later maps that code to a screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_nav:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.tv_order:
                _FLAG_VALID = 1000;
                interceptLogin();
                break;
            case R.id.user_img:
                _FLAG_VALID = 1001;
                interceptLogin();
                break;
            case R.id.authentication:
                // 实名认证
                authenStatus = 0;
                if (isRealNameAuthentication) {
                    authenStatus = 1;
                }
                AuthenticationActivity.goToThisActivity(mContext, authenStatus);
                break;
            case R.id.rl_release:
                //发布 
                //判断权限
                if (UserPreferences.getInstance(mContext).roleIsCustomer() && !isReleaseDesire) {
                    if (authenCount == 0) {
                        showRNADialog();
                    }
                    return;
                }
                _FLAG_VALID = 1010;
                interceptLogin();
                break;
            case R.id.rl_driver_release:
                //发布 
                _FLAG_VALID = 1008;
                interceptLogin();
                break;
            case R.id.tv_order_success:
                if (isDeposit) {
                    _FLAG_VALID = 1004;
                } else {
                    _FLAG_VALID = 1005;
                }
                interceptLogin();
                break;
            case R.id.tv_praise:
                _FLAG_VALID = 1006;
                interceptLogin();
                break;
            case R.id.rl_message:
                _FLAG_VALID = 1007;
                interceptLogin();
                break;
            case R.id.tv_order_about_me:
                _FLAG_VALID = 1009;
                interceptLogin();
                break;
            case R.id.rl_recommend:
                _FLAG_VALID = 1003;
                interceptLogin();
                break;
            case R.id.rl_settting:
                SettingListActivity.goToThisActivity(mActivity);
                break;
            case R.id.rl_help:
                HelpActivity.goToThisActivity(mActivity);
                break;
            case R.id.myopents:
                _FLAG_VALID = 1011;
                interceptLogin();
                break;
            case R.id.rl_cancellation:
                // The row is only visible with a token (see initNavMsg); the token check is
                // repeated so a stale row cannot open the dialog.
                if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getToken())) {
                    showCancellationDialog();
                }
                break;

            //钱包
            case R.id.wallet:
                WalletActivity.goToThisActivity(mContext);
                break;
        }
    }

    @Override
    public void call() {
        switch (_FLAG_VALID) {
            case 1000:
                OrderListActivity.goToThisActivity(mActivity);
                break;
            case 1001:
                SettingActivity.goToThisActivity(mActivity);
                break;
            case 1010:
                ReleaseSourceActivity.goToThisActivity(mActivity);
                break;
            case 1008:
                PubResourceActivity.goToThisActivity(mActivity);
                break;
            case 1009:
                OrderAboutMeActivity.goToThisActivity(mActivity);
                break;
            case 1003:
                // 推荐码
                ExtensionCodeActivity.goToThisActivity(mActivity);
                break;
            case 1004:
                //资料审核通过才能充值
                if (UserPreferences.getInstance(mContext).getAuditResult().equals("OK")) {
                    DepositActivity.goToThisActivity(mActivity);
                } else {
                    ToastManager.showToast("资料未审核，暂无法充值！");
                }
                break;
            case 1005:
                // Same order list as code 1000, opened with argument 2.
                OrderListActivity.goToThisActivity(mActivity, 2);
                break;
            case 1006:
                EvaluationActivity.goToThisActivity(mActivity);
                break;
            case 1007:
                CollectionsMessageActivity.goToThisActivity(mActivity);
                break;
            case 1011:
                Intent intent = new Intent(this, MyPointsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Uses the logged-in role if one is stored, else the role chosen before login in
     * RolePreferences, so both the "ROLE_..." and lower-case forms are matched. Built-in customer
     * accounts share the common home with drivers and managers. Each fragment is created once from
     * FragmentFactory, added to the container and then only shown or hidden. An unknown role adds
     * and shows nothing.
     */
    private void initContent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String isWho;
        if (TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName())) {
            isWho = RolePreferences.getInstance(mContext).getIsWho();
        } else {
            isWho = UserPreferences.getInstance(mContext).getRoleName();
        }
        switch (isWho) {
            case "ROLE_CUSTOMER":
            case "customer":
                //如果是内置帐号跳转首页
                if (UserPreferences.getInstance(mContext).isBuiltIn()) {
                    if (commonHomeFragment == null) {
                        commonHomeFragment = FragmentFactory.getInstance().getmCommonHomeFragment();
                        transaction.add(R.id.container, commonHomeFragment);
                    }
                    hideAllFragment();
                    transaction.show(commonHomeFragment);
                } else {
                    if (customerHomeFragment == null) {
                        customerHomeFragment = FragmentFactory.getInstance().getmCustomerFragment();
                        transaction.add(R.id.container, customerHomeFragment);
                    }
                    hideAllFragment();
                    transaction.show(customerHomeFragment);
                }
                break;
            case "ROLE_MANAGER":
            case "ROLE_DRIVER":
            case "driver":
                if (commonHomeFragment == null) {
                    commonHomeFragment = FragmentFactory.getInstance().getmCommonHomeFragment();
                    transaction.add(R.id.container, commonHomeFragment);
                }
                hideAllFragment();
                transaction.show(commonHomeFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss allows this to run after onSaveInstanceState, such as from an
        // EventBus event, at the cost that the change may be lost if the activity state is
        // restored.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Hides both fragments in its own transaction, committed before the caller's. Pending
     * transactions run in commit order, so the caller's show is applied last and only the chosen
     * fragment stays visible.
     */
    private void hideAllFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (commonHomeFragment != null) {
            transaction.hide(commonHomeFragment);
        }
        if (customerHomeFragment != null) {
            transaction.hide(customerHomeFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void queryUserNext(UserInfoResourceResponse response) {
        if (response != null) {
            UserPreferences.getInstance(mContext).setUserInfoResponse1(response);
            mTvNick.setText(String.format("昵称：%s", TextUtils.isEmpty(response.getNickname()) ? "" : response.getNickname()));
            GlideImageLoader.displayImg(mUserImg, Settings.IMAGE_REQUEST_HOST + response.getPhoto(), R.drawable.login_avatar);
            mTvServicePhone.setText(TextUtils.isEmpty(response.getCsPhone()) ? CS_PHONE : response.getCsPhone());
        }
    }

    @Override
    public void queryUnReadMsg(int response) {
        // The unread badge shows only for a count above zero while a role name is stored; a count
        // of 0 or a logged-out state hides it.
        ivMsgSign.setVisibility(response > 0 && !TextUtils.isEmpty(UserPreferences.getInstance(mContext).getRoleName())
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void RedNext(JiaRedBagModel model) {

    }

    @Override
    public void RedError(Throwable error) {

    }

    @Override
    public void queryIMSuccess(IMAccountModel model) {
        //1、登陆云信SDK
        loginChatIM(model);
    }

    @Override
    public void queryIMError(Throwable model) {

    }

    /**
     * 登陆网易云信
     */
    private void loginChatIM(final IMAccountModel model) {
        // On success the IM token, a logged-in flag and the UI-kit account are stored. Both
        // failure paths clear the logged-in flag so other screens can see the IM login did not
        // complete.
        NIMManager.loginIM(model.getAccid(), model.getToken(), new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object param) {
                //云信token
                UserPreferences.getInstance(mContext).setIMToken(model.getToken());
                UserPreferences.getInstance(mContext).setLoginIM(true);
                NimUIKit.setAccount(model.getAccid());
            }

            @Override
            public void onFailed(int code) {
                UserPreferences.getInstance(mContext).setLoginIM(false);
            }

            @Override
            public void onException(Throwable exception) {
                UserPreferences.getInstance(mContext).setLoginIM(false);
            }
        });
    }

    @Override
    public void queryDepositSuccess(final UserDepositModel model) {
        UserPreferences.getInstance(mContext).setFirstLogin(false);
        AlertDialogUtils.showSetting(mActivity, "", (int) model.getDeposit() == 0 ? R.string.nodeposittips : R.string.deposittips, (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
            if (UserPreferences.getInstance(mContext).getAuditResult().equals("OK")) {
                DepositActivity.goToThisActivity(mActivity);
            } else {
                ToastManager.showToast("资料未审核，暂无法充值！");
            }
        });
    }

    @Override
    public void expringListNext(OrderListResponse response) {
        if (response.getList() != null) {
            if (response.getList().size() > 0) {
                startActivity(new Intent(mContext, MyDialogActivity.class));
            }
        }
    }

    @Override
    public void expringListError(Throwable th) {

    }

    /**
     * Last bank-card audit state from the wallet query: 1 passed, 2 awaiting audit, 0 rejected or
     * unknown. It keeps its old value when the query fails or returns no status.
     */
    int bankCardStatus;

    @Override
    public void queryWalletInfoSuccess(boolean isRefresh, WalletInfoModel model) {
        // Response state -1 is reported through the server's note and nothing else is read. Only
        // state 1 with a non-empty status updates bankCardStatus, so "PASS" gives 1, "UNAUDIT"
        // gives 2, and "REJECT" or any other string gives 0.
        if (model.getResponse_state() == -1) {
            ToastManager.showToast(model.getResponse_note());
            return;
        }
        if (model.getResponse_state() == 1 && !TextUtils.isEmpty(model.getBankCardStatus())) {
            switch (model.getBankCardStatus()) {
                case "UNAUDIT":
                    bankCardStatus = 2;
                    break;
                case "REJECT":
                    bankCardStatus = 0;
                    break;
                case "PASS":
                    bankCardStatus = 1;
                    break;
                default:
                    bankCardStatus = 0;
                    break;
            }
        }
    }

    @Override
    public void queryWalletInfoError(String error) {
        ToastManager.showToast(error);
    }


    /**
     * Service number shown in the drawer until the server sends its own.
     */
    private static final String CS_PHONE = "4000000000";

    private void showCallDialog(final String phone) {
        final MainActivity activity = this;
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission. Any exception
        // from starting it is printed and reported to the user with a toast.
        AlertDialogUtils.showSetting(mActivity, null, "是否要拨打电话", true, (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
            try {
                // The phone is checked again when the dialog is confirmed, so an empty number
                // shows a toast instead of starting a call.
                if (TextUtils.isEmpty(phone)) {
                    ToastManager.showToast(R.string.invaild_phone);
                    return;
                }
                Intent intent = new Intent();
                //系统默认的action，用来打开默认的电话界面
                intent.setAction(Intent.ACTION_CALL);
                //需要拨打的号码
                intent.setData(Uri.parse("tel:" + phone));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.showToast("拨打电话失败");
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity, since Android refuses to
     * start an activity from such a context without it.
     */
    public static void gotoThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void gotoThisActivity(Context context, int tag) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Same launch with an int extra stored under "intent_extra_tag".
        intent.putExtra("intent_extra_tag", tag);
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //释放内存
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first and consumes the key. Otherwise
        // HttpHelper.cancelPressed runs, and DoubleClickExitHelper decides whether the press exits
        // or is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
            HttpHelper.cancelPressed(mContext);
            return mDoubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void openTips(String tips) {
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(tips);
    }

    /**
     * The tips argument is ignored; the bar is hidden and its text cleared.
     */
    public void closeTips(String tips) {
        tvTip.setVisibility(View.GONE);
        tvTip.setText("");
    }

    /**
     * Fetches user info with the stored token on the io scheduler and handles it on the main
     * thread. The audit result and true name are saved only when the audit result is non-empty.
     * The pay-password flag is always saved. Everything after that applies to customers only.
     */
    private void doGetUserInfoRequest() {
        RetrofitManager.getInstance().create(Service.class)
                .getUserInfo(UserPreferences.getInstance(mContext).getToken(), 1.1F)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfoResponse>(BancheApplication.getInstance()) {
                    @Override
                    public void onNext(UserInfoResponse response) {
                        if (!TextUtils.isEmpty(response.getFinalAuditResult())) {
                            UserPreferences.getInstance(mContext).setAuditResult(response.getFinalAuditResult());
                            //真实姓名
                            UserPreferences.getInstance(mContext).setTrueName(response.getTrueName());
                        }
                        // 是否已设置支付密码
                        UserPreferences.getInstance(mContext).setHasPayPassword(response.isHasPayPassword());
                        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
                            // isReleaseDesire is written to preferences only when true; a false
                            // response clears the in-memory flag but leaves the stored value.
                            if (response.getIsReleaseDesire()) {
                                isReleaseDesire = true;
                                UserPreferences.getInstance(mContext).setIsReleaseDesire(response.getIsReleaseDesire());
                            } else {
                                isReleaseDesire = false;
                            }
                            // 是否实名认证
                            if (response.isRealNameAuthentication()) {
                                ivAuthen.setVisibility(View.VISIBLE);
                                tvAuthentication.setVisibility(View.VISIBLE);
                                isRealNameAuthentication = true;
                                UserPreferences.getInstance(mContext).setIsRealNameAuthentication(response.isRealNameAuthentication());
                                // 身份证号码
                                UserPreferences.getInstance(mContext).setIdCardNoEncryption(response.getIdCardNoEncryption());
                                //真实名字
                                UserPreferences.getInstance(mContext).setTrueNameEncryption(response.getTrueNameEncryption());
                                // authenCount 1 stops onClick's release branch from opening the
                                // real-name dialog; 0 lets it show.
                                authenCount = 1;
                            } else {
                                isRealNameAuthentication = false;
                                authenCount = 0;
                            }
                        }
                    }
                });
    }

    /**
     * 实名认证弹窗
     */
    private void showRNADialog() {
        // The confirm button opens authentication with status 0, the unauthenticated state.
        final MainActivity activity = this;
        AlertDialogUtils.showRNA(mActivity, "",
                "您当前暂未实名认证 请前往认证后发单！", false, (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                    AuthenticationActivity.goToThisActivity(activity.mContext, 0);
                });
    }

    /**
     * 注销提示
     */

    private void showCancellationDialog() {
        final MainActivity activity = this;
        // Confirming starts a direct call to a fixed number; any failure to start it is printed
        // and reported with a toast.
        AlertDialogUtils.show(mActivity, "是否拨打400人工客服电话?",
                "确认注销后15个工作日内客服将进行人工审核并完成注销!", (dialog, which) -> {
                    dialog.dismiss();
                }, (dialog, which) -> {
                    try {
                        Intent intent = new Intent();
                        //系统默认的action，用来打开默认的电话界面
                        intent.setAction(Intent.ACTION_CALL);
                        //需要拨打的号码
                        intent.setData(Uri.parse("tel:" + "4000000000"));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastManager.showToast("拨打电话失败");
                    }
                });
    }
}
