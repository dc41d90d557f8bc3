/*
 * Runs the launch screen. onCreate exits early for a duplicate launcher start, otherwise hides the
 * system bars, checks for an upgrade, saves the customer or driver role to preferences and a
 * RoleViewModel, and fades in the logo. After layout, startAnimat slides and shrinks the mark
 * image. Its end listener calls ensureUi, which starts a 100 ms Rx timer that runs go2Next on the
 * main thread. go2Next opens the guide, an order detail page from a deep link, or the main screen,
 * then finishes the splash.
 */
package com.ralbera.banche.ui.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.RolePreferences;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.commonviewdata.RoleViewModel;
import com.ralbera.banche.ui.home.ui.activity.MainActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderDetailH5;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.beta.Beta;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

  /**
   * Delay between the end of the mark animation and navigation.
   */
  private static final int LAUNCH_TIME = 100; //毫秒
  private CountDownTimer countDownTimer;

  /**
   * img only fades in; ImgMark is the one that moves and shrinks.
   */
  private ImageView img, ImgMark;
  private boolean isCustomer;
  private boolean isAnimateFinish = false;
  private RxPermissions rxPermissions;
  private PackageManager manager;
  private ComponentName mDefault;
  private ComponentName mDefault1;
  private static final int REQUEST_CODE_APP_INSTALL = 10000;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    /*
      使Activity退到后台去了，回到桌面，然后再点图标，APP重新启动。
       Splash主题的Activity启动后，立刻重新启动自己。造成闪屏页无法destroy的原因
    */
    if (!isTaskRoot()) {

      // Only a MAIN plus LAUNCHER intent on a non-root instance is dropped; any other intent on
      // such an instance, such as a deep link, goes on to the normal path.
      android.content.Intent intent = this.getIntent();
      if (intent != null) {
        String action = intent.getAction();
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
          // Returning here skips setContentView, so no layout, animation or navigation starts for
          // this instance.
          AppManager.getAppManager().finishActivity(mActivity);
          return;
        }
      }
    }
    // Applied before setContentView so the first frame already draws without system bars.
    hideBottomUIMenu();
    setContentView(R.layout.activity_splash);

    Beta.checkUpgrade();//腾讯bugly检测新版本

    mDefault = getComponentName();
    mDefault1 = new ComponentName(mContext, "com.ralbera.banche.ui.highschool");
    manager = getApplicationContext().getPackageManager();

    // This flag means an existing instance was brought forward. The check runs after the upgrade
    // check and component setup, so those still happen before this early exit.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish(); //spilash 重复
      return;
    }

    img = (ImageView) findViewById(R.id.img_id);
    ImgMark = (ImageView) findViewById(R.id.icon_mark);

    // The boolean is stored again as the string "customer" or "driver", and the view model below
    // reads that string back from preferences.
    isCustomer = RolePreferences.getInstance(mContext).getIsCustomer();
    RolePreferences.getInstance(mContext).setIsWho(isCustomer ? "customer" : "driver");

    // ViewModelProviders scopes the model to this activity.
    RoleViewModel roleViewModel= ViewModelProviders.of(this).get(RoleViewModel.class);
    roleViewModel.setRoleLiveData(RolePreferences.getInstance(mContext).getIsWho());

    // Alpha is set to zero first so the image does not show at full opacity before the animator's
    // first frame. The two-second fade runs on its own and neither it nor the mark animation waits
    // for the other.
    img.setAlpha(0f);
    ObjectAnimator animator = ObjectAnimator.ofFloat(img, "alpha", 0f, 1f);
    animator.setDuration(2000);
    animator.start();

    // Posting defers startAnimat until after layout, because it reads ImgMark's height, which is 0
    // before the view is measured.
    ImgMark.post(() -> startAnimat());
  }

  /**
   * 改变launchIcon
   */
  private void changeIcon() {
    disableComponent(mDefault1);
    enableComponent(mDefault);
  }

  /**
   * 启用指定的 launchIcon 组件
   */
  private void enableComponent(ComponentName componentName) {
    manager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
  }

  /**
   * 禁用指定的 launchIcon 组件
   */
  private void disableComponent(ComponentName componentName) {
    manager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
    AppLog.e("splash被销毁了");
  }

  protected void hideBottomUIMenu() {
    // API 12 to 18 get hide-navigation plus fullscreen. From API 19, IMMERSIVE_STICKY is added, so
    // a swipe shows the bars briefly and they hide again. API 11 and below are left unchanged.
    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
      View v = this.getWindow().getDecorView();
      v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    } else
    if (Build.VERSION.SDK_INT >= 19) {
      //for new api versions.
      View decorView = getWindow().getDecorView();
      int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      decorView.setSystemUiVisibility(uiOptions);
    }
  }

  /*
   * Android 8.0 起，检查是否允许安装未知来源的应用
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  private boolean isHasInstallPermissionWithO(Context context) {
    // A null context reports no permission instead of throwing.
    if (context == null) {
      return false;
    }
    return context.getPackageManager().canRequestPackageInstalls();
  }

  /**
   * 启动跳转计时
   */
  private void ensureUi() {
    startCountDownTimer();
  }

  private void startCountDownTimer() {
    // timer emits once, after LAUNCH_TIME, off the main thread. observeOn moves go2Next to the
    // main thread because it starts activities. The subscription is not stored, so nothing cancels
    // it.
    Observable.timer(LAUNCH_TIME, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((t) -> {
          go2Next();
        });
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppLog.e(SplashActivity.class.getSimpleName(), "mcontext = null");
  }

  /**
   * 保存新的intent，供跳转时读取其中的数据
   */
  @Override
  protected void onNewIntent(Intent intent) {
    // go2Next reads getIntent().getData(), so replacing the intent lets a deep link delivered to a
    // running instance decide the target.
    setIntent(intent);
  }

  /**
   * The empty body swallows back presses, so the splash cannot be left before navigation.
   */
  @Override
  public void onBackPressed() {

  }

  private void go2Next() {
    // The first-entry check comes first, so the guide is shown even when a deep link is present.
    if (UserPreferences.getInstance(mContext).isFirstEnterAppVer()) {
      GuideActivity.goToThisActivity(mActivity, "splash");
    } else {
      Uri uri = getIntent().getData();
      if (uri != null) {
        // getQueryParameter returns null for an absent key, and both values are passed on as they
        // are.
        String userID = uri.getQueryParameter("userId");
        String oderID = uri.getQueryParameter("orderId");
        OrderDetailH5.gotoThisActivity(mActivity, userID, oderID);
      } else {
        MainActivity.gotoThisActivity(mActivity);
      }
    }
    // Reached on every branch, so the splash always finishes after starting the next screen.
    AppManager.getAppManager().finishActivity(mActivity);
  }

  private void startAnimat() {
    int imgMarkH = ImgMark.getHeight();

    WindowManager mWManager = this.getWindowManager();
    int mHeight = mWManager.getDefaultDisplay().getHeight();

    int img_H = mHeight / 2;
    int img_w = imgMarkH / 2;
    // Vertical distance the mark moves up. For example, a 1920 px display and a 200 px mark give
    // (86400 - 2000) / 205 = 411 px after integer division.
    int imgH = (mHeight * 45 - imgMarkH * 10) / 205;

    AnimatorSet set = new AnimatorSet();//添加属性动画
    ObjectAnimator anim1 = ObjectAnimator.ofFloat(ImgMark, "translationY", 0f, -imgH);
    ObjectAnimator anim2 = ObjectAnimator.ofFloat(ImgMark, "ScaleX", 1f, 0.5f);
    ObjectAnimator anim3 = ObjectAnimator.ofFloat(ImgMark, "ScaleY", 1f, 0.5f);
    // All three animators start together and share the 800 ms duration and the accelerate curve.
    set.play(anim1).with(anim2).with(anim3);
    set.setDuration(800);
    set.setInterpolator(new AccelerateInterpolator());
    set.start();
    // The listener is added after start, but onAnimationEnd fires later, so it still runs.
    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        ensureUi();
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    //点击home键将时间取消
    if (keyCode == KeyEvent.KEYCODE_HOME) {
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
      }
    }
    return super.onKeyDown(keyCode, event);
  }
}
