/*
 * A base fragment for list screens that runs lazyLoad whenever it becomes visible to the user.
 * onCreateView inflates one shared list layout, subscribes the presenter if one is set and binds
 * the views. onViewCreated binds again, registers with EventBus, sets up the RecyclerView and
 * inflates the empty and network-error views, whose clicks reload, then hands over to the subclass
 * through finishCreateView. setUserVisibleHint drives onVisible and onInvisible. onDestroyView
 * undoes the second binding and the EventBus registration, and onDestroy closes the loading dialog
 * and unsubscribes the presenter.
 */
package com.ralbera.banche.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.dialog.ProgressDialogUtils;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.ui.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 懒加载的Fragment   实现v4fragment可见状态的监听
 */
public abstract class RxLazyFragment<T, P extends BasePresenter> extends Fragment {
    public static final int PAGE_SIZE = 30;
    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    protected SwipeRefreshLayout swipeLayout;
    protected int totalPage = -1;
    protected int mNextPage = 1;
    protected Context context;
    protected boolean isVisible;
    P mPresenter;
    Unbinder unbinder;
    @BindView(R.id.fab)
    protected FloatingActionButton fab;
    protected View notDataView;
    protected View netErrorView;
    protected boolean isPrepared;
    protected BaseActivity activity;
    private ProgressDialogUtils mProgressDailog;
    private View parentView;
    private Unbinder bind;
    /**
     * One Handler shared by every instance of every subclass; the no-argument constructor ties it
     * to the Looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();

    protected final Handler getHandler() {
        return handler;
    }

    protected abstract void finishCreateView(Bundle state);

    /**
     * The default reloads on each visibility change, so a subclass overriding this must call super
     * or lazyLoad itself to keep loading.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void initRefreshLayout() {
    }

    protected void lazyLoad() {

    }

    /**
     * do nothing.
     */
    protected void initRecyclerView() {
    }

    protected void setData(boolean isRefresh, List<T> data) {
    }

    protected void onInvisible() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every subclass gets the same layout, which must contain the recyclerview, swipeLayout
        // and fab ids, or the required bindings throw.
        parentView = inflater.inflate(R.layout.fragment_orders, container, false);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        // The application context is used, so the layout manager below is not tied to the
        // activity.
        context = BancheApplication.getInstance();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        unbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, parentView);
        EventBus.getDefault().register(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        // The RecyclerView is passed only for layout params and the view is not attached; tapping
        // it retries through lazyLoad, as does the error view below.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view_layout, recyclerview, false);
        notDataView.setOnClickListener(v -> lazyLoad());
        netErrorView = getLayoutInflater().inflate(R.layout.error_net_layout, recyclerview, false);
        netErrorView.setOnClickListener(v -> lazyLoad());
        // Called last so the subclass sees bound views, the EventBus registration and both
        // placeholder views.
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * 在Fragment的视图被销毁时解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLog.e("basefragment", "onDestroyView执行了");
        //注意如果在BaseFragment中使用了EventBus  则必须注册 和 解绑 否则无法使用EventBus
        bind.unbind();
        // The register in onViewCreated and this unregister must stay paired; EventBus throws if
        // the same fragment is registered again when its view is recreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager adapters can call this before onCreateView, so onVisible and lazyLoad may run
        // before any view is bound.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFlushStatus(EventMsg msg) {

    }

    /**
     * 开启加载对话框
     */
    public void setLoadingDialog() {
        // Any earlier dialog is closed first, so repeated calls never stack dialogs; a new dialog
        // is built on each call.
        dismissLoadingDialog();
        mProgressDailog = new ProgressDialogUtils(activity, "正在加载中", R.drawable.frame);
        if (!mProgressDailog.isShowing()) {
            mProgressDailog.show();
        }
    }

    /**
     * 隐藏dialog
     */
    public void dismissLoadingDialog() {
        // The null check covers calls, including from onDestroy, made before any dialog was
        // created.
        if (mProgressDailog != null && mProgressDailog.isShowing()) {
            mProgressDailog.dismiss();
        }
    }


}
