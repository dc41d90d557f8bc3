/*
 * Abstract base for the app's fragments, sharing title bar helpers, in-layout loading and empty
 * views, a progress dialog and child fragment adds. onCreate casts the host to BaseActivity and
 * stores the application as mContext, and onCreateView builds the EmptyView once. The view helpers
 * search mContentView for the titlebar or for the LinearLayout loadableListHolder, whose child 0
 * holds the loading content and child 1 any overlay. Some helpers first fall back to
 * getContentView when mContentView is null. onDetach clears the private child fragment manager
 * field through reflection.
 */
package com.ralbera.banche.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.dialog.ProgressDialogUtils;
import com.ralbera.banche.ui.R;

import java.lang.reflect.Field;

/**
 * 所有的Fragment继承这个类
 */
public abstract class BaseFragment
        extends Fragment {

    private TitleView mTitleView;
    /**
     * Root searched by every view helper; this class sets it only from getContentView in a few
     * helpers, so subclasses assign it themselves.
     */
    protected View mContentView;
    protected BaseActivity mActivity;
    private ProgressDialogUtils mProgressDailog;// 进度条
    protected EmptyView mEmptyView;
    protected Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity or this cast throws ClassCastException; mActivity is
        // null until onCreate runs.
        mActivity = (BaseActivity) getActivity();
        mContext = BancheApplication.getInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once per fragment instance and reused when the view is recreated; retry
        // clicks go to doRetryAction.
        if (mEmptyView == null) {
            mEmptyView = new EmptyView(mContext, inflater, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRetryAction();
                }
            });
        }
        // Fragment's default implementation returns null, so subclasses override this method to
        // supply their layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTitleView = null;
    }

    // -----------------titleview前缀工具方法-------------------------------

    protected TitleView getTitleView() {
        if (mContentView == null) {
            NullPointerException e = new NullPointerException("Fragment content view is not initialized!");
        }
        if (mTitleView == null) {
            // Cached after the first lookup and cleared in onDestroyView, so a recreated content
            // view is searched again.
            mTitleView = (TitleView) mContentView.findViewById(R.id.titlebar);
        }
        if (mTitleView == null) {
            NullPointerException e =
                    new NullPointerException("Please include TCTitleView to your content view!");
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

    public void setLButtonBackground(int val) {
        getTitleView().setLButtonBackground(val);
    }

    public void setRTitleText(String val) {
        getTitleView().setRTitleText(val);
    }

    public void setRTitleText(int val) {
        getTitleView().setRTitleText(getString(val));
    }

    public void setRBackground(int val) {
        getTitleView().setRBackground(val);
    }

    public void setTitleName(int val) {
        getTitleView().setTitle(getString(val));
    }

    public void setLButtonOnClickListener(View.OnClickListener listener) {
        getTitleView().setLButtonOnClickListener(listener);
    }

    public void setRButtonOnClickListener(View.OnClickListener listener) {
        getTitleView().setRButtonOnClickListener(listener);
    }

    public void setRButtonVisible(boolean val) {
        getTitleView().setRButtonVisible(val);
    }

    // -------------------------------------------------------------------

    protected void setLoadingView() {
        // With no root cached, getContentView is asked once and its result stored; a null result
        // turns the call into a no-op.
        if (mContentView == null) {
            mContentView = getContentView();
            if (mContentView == null) {
                return;
            }
        }
        LinearLayout parent = (LinearLayout) mContentView.findViewById(R.id.loadableListHolder);
        if (parent == null) {
            NullPointerException
                    e =
                    new NullPointerException("Please include empty_loading.xml to your content view!");
            return;
        }
        // Index 1 holds any overlay from setEmptyView; removing it leaves only the loading child.
        if (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        if (parent.getChildAt(0) != null) {
            parent.setVisibility(View.VISIBLE);
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载布局并设置提示文字
     */
    public void setLoadingView(String text) {
        // Unlike setLoadingView(), this reads mContentView directly with no getContentView
        // fallback, so the root must already be set.
        LinearLayout parent = (LinearLayout) mContentView.findViewById(R.id.loadableListHolder);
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
            // loading_textView must exist inside child 0; the text stays in place for later
            // setLoadingView() calls.
            TextView textView = (TextView) (parent.getChildAt(0).findViewById(R.id.loading_textView));
            textView.setText(text);
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    public void setBgLoadingView() {
        // Also reads mContentView without the fallback; differs from setLoadingView() only in
        // painting child 0 with normal_background.
        LinearLayout parent = (LinearLayout) mContentView.findViewById(R.id.loadableListHolder);
        if (parent == null) {
            NullPointerException e = new NullPointerException("Please include empty_loading.xml to your content view!");
            return;
        }
        if (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        if (parent.getChildAt(0) != null) {
            parent.setVisibility(View.VISIBLE);
            parent.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.normal_background));
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }

    }

    protected void removeLoadingEmptyView() {
        if (mContentView == null) {
            mContentView = getContentView();
            if (mContentView == null) {
                return;
            }
        }
        LinearLayout parent = (LinearLayout) mContentView.findViewById(R.id.loadableListHolder);
        if (parent == null) {
            NullPointerException e =
                    new NullPointerException("Please include empty_loading.xml to your content view!");
            return;
        }
        if (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        if (parent.getChildAt(0) != null) {
            // Hides the holder and the loading child; setLoadingView sets both back to VISIBLE.
            parent.setVisibility(View.GONE);
            parent.getChildAt(0).setVisibility(View.GONE);
        }

    }

    /**
     * 建立一个没有自留view的覆盖页面，如无数据页面
     */
    public void setEmptyView(View v) {
        if (mContentView == null) {
            mContentView = getContentView();
            if (mContentView == null) {
                return;
            }
        }
        LinearLayout parent = (LinearLayout) mContentView.findViewById(R.id.loadableListHolder);
        if (parent == null) {
            NullPointerException
                    e =
                    new NullPointerException("Please include empty_loading.xml to your content view!");
            return;
        }
        View tempView = parent.getChildAt(0);
        if (tempView != null) {
            tempView.setVisibility(View.GONE);
        }
        if (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        // A null v only clears the holder. A non-null v is first detached from any current parent,
        // because addView throws for a view that already has one, and is then added as child 1.
        // The holder's visibility is not changed.
        if (v != null) {
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(v);
            }
            parent.addView(v);
        }
    }

    /**
     * Supplies the root layout when mContentView is still null; setLoadingView(),
     * removeLoadingEmptyView and setEmptyView call it.
     */
    protected abstract View getContentView();

    /**
     * Called by the EmptyView retry listener; empty unless a subclass overrides it.
     */
    protected void doRetryAction() {

    }

    /**
     * Uses the child fragment manager, so containerViewId must lie inside this fragment's view. A
     * fragment that is already added is removed and re-added in the same transaction. commit
     * throws if this fragment's state has already been saved.
     */
    public void addFragment(int containerViewId, Fragment fragment, String tag,
                            boolean isAddToBackStack) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        if (fragment.isAdded()) {
            ft.remove(fragment);
        }
        ft.add(containerViewId, fragment, tag);
        if (isAddToBackStack)
            ft.addToBackStack(tag);
        ft.commit();
    }

    /**
     * 每个子类通过调用这个方法进行Dialog初始化，而不用每个子类都去createDialog
     */
    public void setLoadingDialog() {
        // Dismisses any earlier dialog, then builds a new one on the host activity; unlike the
        // activity version, there is no isFinishing check.
        dismissLoadingDialog();
        mProgressDailog = new ProgressDialogUtils(mActivity, "正在加载中", R.drawable.frame);
        if (!mProgressDailog.isShowing()) {
            mProgressDailog.show();
        }
    }

    public void dismissLoadingDialog() {

        // Does nothing when no dialog exists or it is already hidden; the reference is kept.
        if (mProgressDailog != null && mProgressDailog.isShowing()) {
            mProgressDailog.dismiss();
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();

        try {

            // After detach, the private mChildFragmentManager field is set to null through
            // reflection, so a later attach of the same instance builds a new child manager
            // instead of reusing one tied to the old host. If the support library lacks the field
            // or denies access, the detach fails with a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");

            childFragmentManager.setAccessible(true);

            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {

            throw new RuntimeException(e);

        } catch (IllegalAccessException e) {

            throw new RuntimeException(e);

        }

    }
}
