/*
 * Abstract base for the app's activities, sharing lifecycle work, title bar helpers, in-layout
 * loading and empty views, a progress dialog and a login gate. onCreate registers the activity
 * with AppManager, subscribes an optional presenter and builds the subscription set and the
 * EmptyView. onDestroy dismisses the dialog, unsubscribes the presenter, clears the subscriptions
 * and hands the activity to AppManager.finishActivity. The loading helpers all work on the
 * LinearLayout loadableListHolder: child 0 holds the loading content, and child 1, when present,
 * is an overlay added by setEmptyView. ifLogin starts LoginActivity with request code 1000, and
 * onActivityResult passes the outcome to the stored ResultCallback.
 */
package com.ralbera.banche.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.atu.kxl.valid.action.Action;
import com.atu.kxl.valid.action.SingleCall;
import com.custom.view.ViewAdaptation;
import com.jyn.vcview.R;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.dialog.ProgressDialogUtils;
import com.ralbera.banche.ui.callback.ResultCallback;
import com.ralbera.banche.ui.common.view.login.LoginActivity;
import com.ralbera.banche.ui.valid.LoginValid;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类，封装所有共用的方法；
 * 包括：
 * 1、初始化Title的方法
 * 2、显示加载动画的方法
 * 3、结束当前Activity结束的方法
 */
public abstract class BaseActivity<P extends BasePresenter>
        extends AppCompatActivity
        implements Action {

    /**
     * Last loadableListHolder found by the loading helpers; setLoadingView() without text uses a
     * local variable and leaves this field unchanged.
     */
    protected LinearLayout parent;
    private TitleView mTitleView;
    public ProgressDialogUtils mProgressDailog = null;// 进度条
    public static final int PAGE_SIZE = 15;// 每页显示的条数为15

    protected EmptyView mEmptyView;
    /**
     * Set in onCreate to the application instance, not to this activity; code that needs the
     * activity itself uses mActivity.
     */
    protected Context mContext;
    public BaseActivity mActivity;
    private CompositeSubscription compositeSubscription;
    /**
     * Never assigned in this class; a subclass must set it before calling super.onCreate for
     * subscribe to run, and onDestroy unsubscribes it when it is non-null.
     */
    public P mPresenter;
    /**
     * Callback from the last ifLogin call that needed a login; read in onActivityResult for
     * request code 1000 and not cleared afterwards, so it stays set for later results.
     */
    private ResultCallback mResultCallback;

    /**
     * Ready-made listener that calls HttpHelper.cancelPressed with the application context, then
     * finishes this activity through AppManager rather than through finish().
     */
    public View.OnClickListener finishActivityClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HttpHelper.cancelPressed(mContext);
            AppManager.getAppManager().finishActivity(mActivity);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any non-default font scale triggers getResources, which writes a default Configuration
        // back, so text keeps the default scale of 1.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh Configuration reset to defaults, fontScale 1, is applied on every call, so the
        // system font size setting does not scale this activity's text.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewAdaptation.InitDisplayMetrics(this, R.string.app_name);
        mContext = BancheApplication.getInstance();
        mActivity = this;
        // Registered with AppManager before the presenter subscribes; onDestroy and onBackPressed
        // later pass the activity to AppManager.finishActivity.
        AppManager.getAppManager().addActivity(mActivity);
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        compositeSubscription = new CompositeSubscription();
        // Inflates with the application context; retry clicks in the empty view go to
        // doRetryAction.
        mEmptyView = new EmptyView(mContext, LayoutInflater.from(mContext), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRetryAction();
            }
        });
        // 设置状态栏，由子类实现
        setStatus();

    }


    /**
     * Called by the EmptyView retry listener; does nothing unless a subclass overrides it.
     */
    protected void doRetryAction() {

    }


    /**
     * Hook called as the last step of BaseActivity.onCreate; empty by default.
     */
    public void setStatus() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the dialog is dismissed and its reference dropped, so later
        // dismissLoadingDialog calls do nothing.
        dismissLoadingDialog();
        mProgressDailog = null;
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        // clear unsubscribes every held subscription but keeps the composite usable, so a late
        // addComposite still registers.
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.clear();
        }
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Creates the composite lazily when onCreate has not run yet; everything added here is
     * released in onDestroy.
     */
    public void addComposite(Subscription s) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }

        compositeSubscription.add(s);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Makes this resumed activity the target of both ToastManager static fields.
        ToastManager.currcontext = this;
        ToastManager.context = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Clears currcontext only if no other activity has taken it over, since a newly started
        // activity resumes before the old one stops; ToastManager.context stays set.
        if (ToastManager.currcontext == this) {
            ToastManager.currcontext = null;
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back presses go only through AppManager.finishActivity and skip
        // the default back handling.
        AppManager.getAppManager().finishActivity(this);
    }


    // -----------------titleview前缀工具方法-------------------------------

    private TitleView getTitleView() {
        // The titlebar lookup is cached after the first hit; if the layout has no titlebar, this
        // returns null.
        if (mTitleView == null) {
            mTitleView = (TitleView) findViewById(com.ralbera.banche.ui.R.id.titlebar);
        }
        if (mTitleView == null) {
            NullPointerException e
                    = new NullPointerException("Please include titleview.xml to your activity content view!");
        }
        return mTitleView;
    }

    public void setTitleVisibility(int val) {
        getTitleView().setVisibility(val);
    }

    public void setTitleName(String val) {
        getTitleView().setTitle(val);
    }

    public void setLButtonText(String val) {
        getTitleView().setLButtonText(val);
    }

    public void setRTitleText(String val) {
        getTitleView().setRTitleText(val);
    }

    public void setRTitleText(int text) {
        getTitleView().setRTitleText(getResources().getString(text));
    }

    public void setRBackground(int val) {
        getTitleView().setRBackground(val);
    }

    public void setLBackground(int val) {
        getTitleView().setLButtonBackground(val);
    }

    public void setMiddelBackground(int val) {
        getTitleView().setMiddleBackground(val);
    }

    public void setRTextEnable(boolean val) {
        getTitleView().setRTextEnable(val);
    }

    public void setTitleName(int id) {
        getTitleView().setTitle(getString(id));
    }

    public void setLButtonOnClickListener(View.OnClickListener listener) {
        getTitleView().setLButtonOnClickListener(listener);
    }

    public void setRButtonOnClickListener(View.OnClickListener listener) {
        getTitleView().setRButtonOnClickListener(listener);
    }

    public void setRButtonGone() {
        getTitleView().setTitleStyle(1);
    }

    public void setRButtonVisible() {
        getTitleView().setTitleStyle(3);
    }


    // -------------------------------------------------------------------


    /**
     * 显示加载中的布局view
     */
    public void setLoadingView() {
        // Holder layout: child 0 holds the loading content and child 1 is an optional overlay from
        // setEmptyView.
        LinearLayout parent = (LinearLayout) findViewById(com.ralbera.banche.ui.R.id.loadableListHolder);
        if (parent == null) {
            NullPointerException
                    e =
                    new NullPointerException("Please include empty_loading.xml to your content view!");
            return;
        }
        // Removing index 1 drops any overlay, so the holder is left with just its loading child.
        if (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        // If there is no child 0, the holder's visibility is left as it was.
        if (parent.getChildAt(0) != null) {
            parent.setVisibility(View.VISIBLE);
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }


    public void setBgLoadingView() {
        parent = (LinearLayout) findViewById(com.ralbera.banche.ui.R.id.loadableListHolder);
        if (parent == null) {
            NullPointerException e = new NullPointerException("Please include empty_loading.xml to your content view!");
            return;
        }
        if (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        if (parent.getChildAt(0) != null) {
            parent.setVisibility(View.VISIBLE);
            // Differs from setLoadingView() only in painting the loading child with
            // normal_background before showing it.
            parent.getChildAt(0).setBackgroundColor(getResources().getColor(com.ralbera.banche.ui.R.color.normal_background));
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示加载布局并设置提示文字
     */
    public void setLoadingView(String text) {
        parent = (LinearLayout) findViewById(com.ralbera.banche.ui.R.id.loadableListHolder);
        if (parent == null) {
            NullPointerException e =
                    new NullPointerException("Please include empty_loading.xml to your content view!");
            return;
        }
        if (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        if (parent.getChildAt(0) != null) {
            parent.setVisibility(View.VISIBLE);
            // loading_textView must exist inside child 0; this text replaces any earlier text and
            // stays for later setLoadingView() calls, which do not reset it.
            TextView textView = (TextView) (parent.getChildAt(0).findViewById(com.ralbera.banche.ui.R.id.loading_textView));
            textView.setText(text);

            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 建立一个没有自留view的覆盖页面，如无数据页面
     */
    public void setEmptyView(View v) {
        parent = (LinearLayout) findViewById(com.ralbera.banche.ui.R.id.loadableListHolder);
        if (parent == null) {
            NullPointerException
                    e =
                    new NullPointerException("Please include empty_loading.xml to your content view!");
            return;
        }
        // The loading child is hidden rather than removed, so later loading calls can show it
        // again.
        View tempView = parent.getChildAt(0);
        if (tempView != null) {
            tempView.setVisibility(View.GONE);
        }
        if (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        // v becomes child 1 and must not have a parent yet, because ViewGroup.addView throws for a
        // view that already has one. The holder's own visibility is not changed, so the overlay
        // shows only if the holder is already visible.
        parent.addView(v);
    }

    public void removeLoadingEmptyView() {
        parent = (LinearLayout) findViewById(com.ralbera.banche.ui.R.id.loadableListHolder);
        if (parent == null) {
            NullPointerException
                    e =
                    new NullPointerException("Please include empty_loading.xml to your content view!");
            return;
        }
        if (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        if (parent.getChildAt(0) != null) {
            // Both the holder and the loading child are hidden; setLoadingView sets both back to
            // VISIBLE.
            parent.setVisibility(View.GONE);
            parent.getChildAt(0).setVisibility(View.GONE);
        }

    }

    public void setLoadingDialog() {
        // A new dialog is built on every call and replaces the field, after any dialog still
        // showing is dismissed. dismissLoadingDialog only reaches the most recent one.
        dismissLoadingDialog();
        mProgressDailog =
                new ProgressDialogUtils(this, "正在加载中", com.ralbera.banche.ui.R.drawable.frame);
        // While the activity is finishing, the new dialog is still stored in the field but is not
        // shown.
        if (!this.isFinishing()) {
            if (!mProgressDailog.isShowing()) {
                mProgressDailog.show();
            }
        }
    }


    /**
     * Shows a dialog with caller-supplied text; like the no-argument form, it replaces
     * mProgressDailog and does not show while the activity is finishing.
     */
    public void setLoadingDialog(String by) {
        dismissLoadingDialog();
        mProgressDailog = new ProgressDialogUtils(this, by, com.ralbera.banche.ui.R.drawable.frame);
        if (!this.isFinishing()) {
            mProgressDailog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or the dialog is already hidden; the reference is
     * kept.
     */
    public void dismissLoadingDialog() {
        if (mProgressDailog != null && mProgressDailog.isShowing()) {
            mProgressDailog.dismiss();
        }
    }


    /**
     * Login is judged only by a non-empty stored token. With no token, the callback is saved,
     * LoginActivity starts with request code 1000 and false is returned; the outcome reaches the
     * callback later in onActivityResult. With a token, it returns true and the callback is never
     * called.
     */
    public boolean ifLogin(ResultCallback callback) {
        if (TextUtils.isEmpty(UserPreferences.getInstance(mContext).getToken())) {
            mResultCallback = callback;
            //需要登录
            LoginActivity.goToThisActivityForResult(mActivity, 1000);
            return false;
        }
        return true;
    }

    /**
     * Passes this activity as the Action, together with a LoginValid built on it, to SingleCall
     * and then runs doCall.
     */
    public void interceptLogin() {
        //判断是否登录，需要登录进行登录

        SingleCall.getInstance()
                .addAction(this)
                .addValid(new LoginValid(this))
                .doCall();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with a saved callback is handled; any result other than
        // RESULT_OK, including a cancelled login, reports false.
        if (requestCode == 1000 && this.mResultCallback != null) {
            if (resultCode == RESULT_OK) {
                //登录成功
                mResultCallback.callLoginResult(true);
            } else {
                //登录失败
                mResultCallback.callLoginResult(false);
            }
        }
    }

    /**
     * Action method that interceptLogin hands to SingleCall; empty here, so subclasses override
     * it.
     */
    @Override
    public void call() {

    }
}
