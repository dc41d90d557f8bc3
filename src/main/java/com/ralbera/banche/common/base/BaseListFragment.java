/*
 * Base for paged list screens. startTask and onRefreshList put the paging values into mParams and
 * call the subclass's doGetData. The subclass passes each page of results to onTaskComplete, which
 * adds them to mListAdapter, decides whether another page exists, advances mLoadedPage and shows
 * the footer or the empty view. The scroll listener asks for the next page when the last row
 * becomes visible, and mIsNoMore blocks that request until a full page has arrived. mLoadedPage
 * and mIsNoMore are kept across instance-state saves.
 */
package com.ralbera.banche.common.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ConnectityUtils;
import com.ralbera.banche.ui.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 支持翻页的列表框架
 */
@SuppressLint("WrongViewCast")
public abstract class BaseListFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Page numbers start at one, and this is the value sent as "pageNum" after a reset.
     */
    protected static final int BEGIN_PAGE = 1;

    /**
     * Sent as "pageSize" and also used by onTaskComplete to judge the response: fewer than 30
     * items ends paging.
     */
    protected static final int PAGE_SIZE = 30;

    /**
     * Bundle key shared by onSaveInstanceState and onCreate.
     */
    private static final String KEY_IS_NO_MORE = "is-no-more";

    /**
     * Bundle key shared by onSaveInstanceState and onCreate.
     */
    private static final String KEY_LOADED_PAGES = "loaded-pages";

    /**
     * Footer row inflated from list_footer in ensureUi; its text and spinner show the load-more
     * state.
     */
    protected RelativeLayout mLayoutFooter;

    protected TextView mTxtListFooter;

    protected ProgressBar mFooterProgressBar;

    protected PullToRefreshListView mPullToRefreshListView;

    protected ListView mListView;

    /**
     * Not assigned here. onTaskComplete calls getCount on it without a null check, so it must be
     * set before the first result arrives.
     */
    protected BaseListAdapter<T> mListAdapter;

    /**
     * Read and written only through its accessor pair in this class.
     */
    private boolean mShowPageFloating = false; // 悬浮页码

    /**
     * Read and written only through its accessor pair in this class.
     */
    private boolean mFragmentCached = false; // 是否对当前Fragment缓存。

    /**
     * Holds the page number the next request sends. It starts at 1 and becomes 2 only after a full
     * page of 30 rows arrives.
     */
    protected int mLoadedPage; // 已经加载页数

    /**
     * When true, onScroll starts no further load. Every request sets it true, and only a full page
     * clears it.
     */
    protected boolean mIsNoMore; // 无任何新内容

    /**
     * When true, startTask leaves the paging values in mParams alone unless a pull-to-refresh is
     * running, and onRefreshList does the same.
     */
    protected boolean mPagingDisabled = false; // 禁止翻页

    /**
     * One-shot flag: the next onTaskComplete wipes the rows, then resets it to false.
     */
    protected boolean mIsNeedingClearList = false; // 是否需要清空列表

    protected boolean mPullToRefreshEnabled = true; // 是否支持Pull-to-refresh。默认有

    /**
     * While true, onScroll starts no page load, and onTaskComplete clears the old rows before
     * adding the new ones, so a refresh replaces the list instead of appending to it.
     */
    protected boolean mIsPullToRefreshing = false; // 是否属于pull-to-refresh

    /**
     * startTask overwrites pageNum and pageSize in place on every call; "lastId" is put only by
     * onRefreshList.
     */
    protected RequestParams mParams = new RequestParams(); // 网络访问参数

    // 用于ListView 滚动到最下部的自动加载功能
    int mLastVisibleCount;

    /**
     * Page count from the last onTaskComplete and 0 before that. A count of 0 ends paging at once,
     * because mLoadedPage 1 >= 0.
     */
    int mTotalPage;

    /**
     * Written by onScroll and not read elsewhere in this class.
     */
    int mFirstVisibleItem;

    /**
     * Reset to 0 by every reset in startTask and by every onRefreshList.
     */
    protected int mLastId;


    /**
     * Hides the spinner and clears the text as well as the row, so showFooter starts with an empty
     * label.
     */
    protected void hideFooter() {
        mFooterProgressBar.setVisibility(View.GONE);
        mTxtListFooter.setText("");
        mLayoutFooter.setVisibility(View.GONE);
    }

    protected void showFooter() {
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mTxtListFooter.setText("");
        mLayoutFooter.setVisibility(View.VISIBLE);
    }

    // 滚动到底部时自动加载下一页
    PauseOnScrollListener mPauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false,
            true) {

        // Example: first=35, visible=25, total=60 gives 60, which equals the total, so the next
        // page loads if mIsNoMore is false. firstVisibleItem > 0 stops a load when a short list
        // fits on screen at the top.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The fragment is detached, so no request is started.
            if (getActivity() == null) {
                return;
            }

            mFirstVisibleItem = firstVisibleItem;
            // 最后可见条目的索引
            mLastVisibleCount = firstVisibleItem + visibleItemCount;


            // Requires all three: more pages may exist, the list is scrolled past row 0, and the
            // last row is visible.
            if (!mIsNoMore && firstVisibleItem > 0 && mLastVisibleCount == totalItemCount) {

                if (!isPullToRefreshing()) {

                    startTask(false);
                }
            }

            // The page holding the last visible row, capped at mTotalPage. With mTotalPage=3, 95
            // rows gives 95/30+1 = 4, which is capped to 3.
            if (mLastVisibleCount / PAGE_SIZE + 1 > mTotalPage && mTotalPage > 0) {
                int aimPage = mLastVisibleCount / PAGE_SIZE + 1;
                aimPage = aimPage > mTotalPage ? mTotalPage : aimPage;
            }
        }

        // The empty body does not call super, so the ImageLoader pause and resume the base
        // listener would do on scroll-state changes does not happen.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };

    /**
     * Returns null here, yet ensureUi looks up R.id.list in this view, so a subclass that calls
     * ensureUi must return its inflated layout.
     */
    @Override
    protected View getContentView() {
        return null;
    }

    /**
     * Call after the content view exists. The footer is inflated with no parent, and which list
     * view is used depends on mPullToRefreshEnabled at the time of the call.
     */
    protected void ensureUi() {
        mLayoutFooter = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.list_footer, null, false);
        mTxtListFooter = (TextView) mLayoutFooter.findViewById(R.id.txt_footer);
        mFooterProgressBar = (ProgressBar) mLayoutFooter.findViewById(R.id.footer_progress);

        if (mPullToRefreshEnabled) {
            // Replaces the instance built in onCreateView with the R.id.list view from the content
            // layout.
            mPullToRefreshListView = (PullToRefreshListView) getContentView().findViewById(R.id.list);

            mListView = mPullToRefreshListView.getRefreshableView();

            if (mPullToRefreshListView != null && mOnRefreshListener != null) {
                mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
            }
        } else {
            mListView = (ListView) getContentView().findViewById(R.id.list);
        }

        // Removes row dividers.
        mListView.setDivider(null);
        // A long press stores the row index in the adapter and consumes the event; resetPosition
        // later puts -1 back.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mListAdapter == null)
                    return false;

                mListAdapter.setPosition(i);
                return true;
            }
        });
        mListView.setOnScrollListener(mPauseOnScrollListener);
    }

    /**
     * isReset=true starts again from BEGIN_PAGE. With no network it only ends the refresh
     * animation and returns without calling doGetData, so mIsNoMore keeps its previous value.
     */
    protected void startTask(boolean isReset) {
        // 无网络连接，直接结束刷新动画
        if (!ConnectityUtils.isNetworkConnected(BancheApplication.getInstance())) {
            setPullToRefreshing(false);
            onPTRRefreshComplete();
            return;
        }

        // The paging values change only while paging is enabled or a pull-to-refresh is running.
        if (!mPagingDisabled || isPullToRefreshing()) {
            if (isReset) {
                mLoadedPage = BEGIN_PAGE;

                if (mIsNeedingClearList) {
                    clearListData();
                }

                mLastId = 0;
            }

            // 假想现在一定是最后一页
            mIsNoMore = true;

            // mIsNoMore was set true just above, so onScroll cannot start a second load while this
            // one is pending. onTaskComplete clears it only for a full page.
            mParams.put("pageNum",mLoadedPage);
            mParams.put("pageSize",PAGE_SIZE);
        }

        // Runs even when the paging block was skipped, and then sends whatever mParams already
        // holds.
        doGetData();

    }

    /**
     * The subclass performs the fetch. Paging state, the footer and the refresh spinner change
     * only when its result reaches onTaskComplete.
     */
    protected abstract void doGetData();


    /**
     * Keeps the page count last set in mTotalPage.
     */
    protected void onTaskComplete(List<T> listCnt) {
        onTaskComplete(listCnt, mTotalPage);
    }

    /**
     * Example: mLoadedPage=2, mTotalPage=5 and 30 items: the rows are appended, mIsNoMore becomes
     * false and mLoadedPage becomes 3. With 12 items, or with mLoadedPage at 5, paging ends and
     * the footer hides.
     */
    protected void onTaskComplete(List<T> listCnt, int totalCount) {
        mTotalPage = totalCount;

        // 结束Pull to refresh
        if (mPullToRefreshEnabled && isPullToRefreshing()) {
            setPullToRefreshing(false);
            onPTRRefreshComplete();
            clearListData();
        }else{
            removeLoadingEmptyView();
        }

        // 如果有必要清空列表
        if (mIsNeedingClearList) {
            clearListData();

            mIsNeedingClearList = false;

            removeLoadingEmptyView();
        }

        // Shown by default; the end-of-list and empty-list checks below hide it again.
        mLayoutFooter.setVisibility(View.VISIBLE);

        // With a null result the paging state is left unchanged, so mIsNoMore stays true from
        // startTask.
        if (listCnt != null) {
            checkUpdatedItem((List<T>) listCnt);

            int cnt = listCnt.size(); // 满一页且未到最后一页时，则有下一页，否则无下一页

            // Paging ends on an empty page, a short page, or when the page count is reached.
            if (cnt == 0 || cnt < PAGE_SIZE || mLoadedPage >= mTotalPage) {
                mIsNoMore = true;
                mFooterProgressBar.setVisibility(View.GONE);
                mLayoutFooter.setVisibility(View.GONE);

                AppLog.i(BaseListFragment.class.getSimpleName(), "listCnt = " + cnt);
            } else {
                mIsNoMore = false;
                mFooterProgressBar.setVisibility(View.VISIBLE);
                mFooterProgressBar.incrementProgressBy(1);
                mFooterProgressBar.invalidate();
                mTxtListFooter.setText(com.chad.library.R.string.loading);
                // Advanced only after a full page, so the next startTask asks for the following
                // page.
                mLoadedPage++;
            }
        }

        // 如果页面本身列表为空，则显示提示用户的界面提示，而不是footer
        if (mListAdapter.getCount() < 1) {
            if (mPullToRefreshListView != null) {
                mPullToRefreshListView.setEmptyView(getEmptyView());
            } else {
                setEmptyView(getEmptyView());
            }

            mIsNoMore = true;
            mLayoutFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Resets mEmptyView to its no-data state before returning its view; getErrorCodeView returns
     * the view without that reset.
     */
    protected ViewGroup getEmptyView() {
        mEmptyView.resetNA2NoData();
        return mEmptyView.getView();
    }

    protected ViewGroup getErrorCodeView() {
        return mEmptyView.getView();
    }

    /**
     * Clears the list returned by getList, if any, then always notifies the adapter.
     */
    protected void clearListData() {
        List<T> list = mListAdapter.getList();
        if (list != null) {
            list.clear();
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Defaults are page 1 with no more pages; saved values replace them after a recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadedPage = BEGIN_PAGE;
        mIsNoMore = true;

        if (savedInstanceState != null) {
            mIsNoMore = savedInstanceState.getBoolean(KEY_IS_NO_MORE, true);
            mLoadedPage = savedInstanceState.getInt(KEY_LOADED_PAGES, BEGIN_PAGE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean(KEY_IS_NO_MORE, mIsNoMore);
            outState.putInt(KEY_LOADED_PAGES, mLoadedPage);
        }
    }

    /**
     * Builds the refresh list through the overridable factory before the base view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mPullToRefreshEnabled) {
            mPullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The first non-empty page replaces the adapter's list and later pages are appended. Returns
     * the number of items added, e.g. 30, or 0 when the adapter or the data is null or empty.
     */
    protected int checkUpdatedItem(List<T> listCnt) {
        if (mListAdapter != null && listCnt != null && listCnt.size() != 0) {
            List<T> list = mListAdapter.getList();
            if (list == null || list.size() < 1) {
                mListAdapter.setList(listCnt);
            } else {
                mListAdapter.addList(listCnt);
            }
            return listCnt.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns true only when a long-press selection was cleared back to -1.
     */
    public boolean resetPosition() {
        if (mListAdapter.getPosition() != -1) {
            mListAdapter.setPosition(-1);

            return true;
        }

        return false;
    }

    /**
     * Hook so a subclass can supply its own refresh list; the default builds an empty one on the
     * activity.
     */
    protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
        return new PullToRefreshListView(getActivity());
    }

    /**
     * Returns null whenever refreshing is disabled, even if the field is set.
     */
    public PullToRefreshListView getPullToRefreshListView() {
        if (mPullToRefreshEnabled) {
            return mPullToRefreshListView;
        }

        return null;
    }

    public void setPullToRefreshListView(PullToRefreshListView pullToRefreshListView) {
        mPullToRefreshListView = pullToRefreshListView;
    }

    public boolean isPullToRefreshEnabled() {
        return mPullToRefreshEnabled;
    }

    public void setPullToRefreshEnabled(boolean pullToRefreshEnabled) {
        mPullToRefreshEnabled = pullToRefreshEnabled;
    }

    public boolean isShowPageFloating() {
        return mShowPageFloating;
    }

    public void setShowPageFloating(boolean showPageFloating) {
        mShowPageFloating = showPageFloating;
    }

    public boolean isPagingDisabled() {
        return mPagingDisabled;
    }

    public void setPagingDisabled(boolean pagingDisabled) {
        mPagingDisabled = pagingDisabled;
    }

    public PullToRefreshBase.OnRefreshListener<ListView> getOnRefreshListener() {
        return mOnRefreshListener;
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    /**
     * Requests page 1 and resets mLoadedPage to it; onTaskComplete advances it after a full page.
     * Only this path sends "lastId".
     */
    protected void onRefreshList() {
        // Does nothing when pull-to-refresh is disabled. Unlike startTask, it skips the network
        // check and leaves mIsNoMore alone, and it raises the refresh flag so onTaskComplete
        // replaces the rows.
        if (mPullToRefreshEnabled) {
            mIsPullToRefreshing = true;

            if (!mPagingDisabled) {
                mLoadedPage = BEGIN_PAGE;
                mParams.put("pageNum",mLoadedPage);
                mParams.put("pageSize",PAGE_SIZE);
                mParams.put("lastId",0);
            }

            // Reset even when paging is disabled.
            mLastId = 0;
            doGetData();
        }
    }

    /**
     * syncCache 为false时显示footer
     */
    protected synchronized void refreshData(boolean syncCache) {

        if (!syncCache) {
            mLayoutFooter.setVisibility(View.VISIBLE);
        }

        // Always restarts from BEGIN_PAGE through the reset path.
        startTask(true);
    }

    @Override
    protected void doRetryAction() {
        // Makes the next completion wipe the current rows. Passing true leaves the footer
        // visibility unchanged.
        mIsNeedingClearList = true;
        refreshData(true);
    }

    /** ****************************Pull to refresh********************************* */
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        // Raises the flag before refreshData so that both the paging guard in startTask and the
        // clear in onTaskComplete see a refresh in progress. The label shows the current
        // abbreviated date and time.
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            setPullToRefreshing(true);

            String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // Do work to refresh the list here
            refreshData(true);
        }
    };

    /**
     * Stops the library's refresh animation; does nothing when refreshing is disabled or no list
     * exists.
     */
    public final void onPTRRefreshComplete() {
        if (mPullToRefreshEnabled && mPullToRefreshListView != null) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * The refresh flag is read and written under the fragment's lock, the same lock refreshData
     * holds.
     */
    public synchronized boolean isPullToRefreshing() {
        return mIsPullToRefreshing;
    }

    public synchronized void setPullToRefreshing(boolean isPullToRefreshing) {
        this.mIsPullToRefreshing = isPullToRefreshing;
    }

    public boolean isFragmentCached() {
        return mFragmentCached;
    }

    public void setFragmentCached(boolean fragmentCached) {
        this.mFragmentCached = fragmentCached;
    }
}
