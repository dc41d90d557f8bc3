/*
 * Drives a paged, pull-to-refresh list. ensureUi binds the list view, the footer and the scroll
 * and long-press listeners. startTask or refreshData then fill the paging keys in the shared
 * mParams and call the subclass's doGetData, and the subclass hands each result page to
 * onTaskComplete. That method merges the rows into mListAdapter, moves the page counter and
 * decides whether scrolling may fetch more. mIsNoMore also acts as a load guard: startTask sets it
 * true before each fetch and only onTaskComplete sets it false again, so a scroll can't fire a
 * second request while one is pending. Call setPullToRefreshEnabled and setOnRefreshListener
 * before ensureUi, or they have no effect on the view.
 */
package com.ralbera.banche.common.base;

import android.annotation.SuppressLint;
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

@SuppressLint("WrongViewCast")
public abstract class DriverHomeBaseListActivity<T> extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	protected final static int BEGIN_PAGE = 1;
	/**
	 * Sent as pageSize with every paged request.
	 */
	protected final static int PAGE_SIZE = 30;
	protected TextView mTxtListFooter;
	protected ProgressBar mFooterProgressBar;
	private static final String KEY_LOADED_PAGES = "loaded-pages";
	private static final String KEY_IS_NO_MORE = "is-no-more";
	protected RelativeLayout mLayoutFooter;
	protected boolean mIsNoMore;
	protected DriverHomeBaseListAdapter<T> mListAdapter;
	protected ListView mListView;
	/**
	 * The page number to send in the next request, not the count already shown: it is reset to 1
	 * for a fresh load and advanced by onTaskComplete after any page that is not the last.
	 */
	protected int mLoadedPage;
	/**
	 * The subclass sets this from the reply before calling onTaskComplete; while it stays at its
	 * default 0, the check 1 >= 0 treats the first page as the last and paging stops.
	 */
	public int mTotalPage;
	/**
	 * One params object is reused across requests; put overwrites pageNum, pageSize and lastId
	 * each time, so any other key a subclass adds stays in later requests.
	 */
	protected RequestParams mParams = new RequestParams();
	protected int mLastId;
	private boolean mShowPageFloating = false;
	protected boolean mPagingDisabled = false;
	
	PauseOnScrollListener mPauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true) {
		// Overriding this with an empty body means the superclass's scroll-state handling, which
		// would pause the image loader, never runs.
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		};

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			mFirstVisibleItem = firstVisibleItem;
			// This is the index one past the last visible row. For example, first 20 with 10
			// visible gives 30, which equals a 30-row total and triggers the next page.
			mLastVisibleCount = firstVisibleItem  + visibleItemCount;
			// firstVisibleItem > 0 stops a list shorter than the screen from loading while at
			// rest, and the refresh check keeps a pull-down from racing a page fetch.
			if (!mIsNoMore && firstVisibleItem > 0 && mLastVisibleCount == totalItemCount && (!isPullToRefreshing()) ) {
				startTask(false);
			}
		};
	};

	int mFirstVisibleItem;
	int mLastVisibleCount;
	private boolean mFragmentCached = false;

	// 是否清空本页中的内容
	private boolean mIsNeedingClearList = false;
	// 是否允许下拉刷新,默认是允许的
	private boolean mPullToRefreshEnabled = true;

	protected PullToRefreshListView mPullToRefreshListView;
	protected boolean mIsPullToRefreshing = false;
	
	/**
	 * 隐藏Listview上的Footer
	 */
	protected void hideFooter() {
		mFooterProgressBar.setVisibility(View.GONE);
		mTxtListFooter.setText("");
		mLayoutFooter.setVisibility(View.GONE);
	}

	/**
	 * 显示Listview上的Footer
	 */
	protected void showFooter() {
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mTxtListFooter.setText("");
		mLayoutFooter.setVisibility(View.VISIBLE);
	}

	protected void ensureUi() {
		mLayoutFooter = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.list_footer, null, false);
		mTxtListFooter = (TextView) mLayoutFooter.findViewById(R.id.txt_footer);
		mFooterProgressBar = (ProgressBar) mLayoutFooter.findViewById(R.id.footer_progress);
		// The flag is read only here, so calling setPullToRefreshEnabled afterwards doesn't change
		// which view type is used.
		if (mPullToRefreshEnabled) {
			mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
			mListView = mPullToRefreshListView.getRefreshableView();
			// Only the listener present at this moment is attached; replacing it later through
			// setOnRefreshListener doesn't reach this view.
			if (mPullToRefreshListView!=null&& mOnRefreshListener != null) {
				mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
			}
		} else {
			mListView = (ListView) findViewById(R.id.list);
		}//想此列表设置长按的监听,并把上次的item的position给设置进去
		mListView.setDivider(null);
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListAdapter == null) {
					return false;
				}
				// Stores the pressed row in the adapter, and resetPosition clears it back to -1.
				// Returning true consumes the event, so no item click follows.
				mListAdapter.setPosition(position);
				return true;
			}
			
		});


		mListView.setOnScrollListener(mPauseOnScrollListener);
	}

	/**
	 * 开始任务，加载新的一页时重设页码
	 * 
	 * @param isNewPage
	 *            是否加载的是最新的一页信息
	 */
	protected void startTask(boolean isNewPage) {
		// With no connection no request is made, but any running pull-down indicator is closed so
		// it doesn't keep spinning.
		if (!ConnectityUtils.isNetworkConnected(BancheApplication.getInstance())) {//网络没链接
			setPullToRefreshing(false);
			onPTRRefreshComplete();
			return;
		}
		// An unpaged screen reloads its whole list each time, so old rows are cleared first and
		// mIsNoMore stays true, which means scrolling never asks for more.
		if (mPagingDisabled && (!isPullToRefreshing())) {//如果此页面显示唯一的list(没分页),并且不是下拉刷新
			this.clearListData();//清空列表数据
			this.setLoadingView();
			mIsNoMore = true;
		} else {//分页了，支持下拉刷新
			if (isNewPage) {
				mLoadedPage = 1;// 页重新设置
				if (mIsNeedingClearList) {//如果需要就清空数据
					clearListData();
				}
				mLayoutFooter.setVisibility(View.GONE);//footer设置不可见
				mLastId = 0;
			}
			// Set before the fetch as a guard; onTaskComplete clears it only when more pages
			// remain.
			mIsNoMore = true;//是否还有数据
			mParams.put("pageNum", mLoadedPage);
			mParams.put("pageSize", PAGE_SIZE);
		}
		doGetData();
	}

	/**
	 * 数据加载完成，停止刷新并更新列表
	 */
	protected void onTaskComplete(List<T> list) {
		// A pull-down result replaces the list: old rows are cleared here, and the new page is
		// then added through checkUpdatedItem.
		if (mPullToRefreshEnabled && isPullToRefreshing()) {
			setPullToRefreshing(false);
			onPTRRefreshComplete();
			clearListData();
		} else {
			removeLoadingEmptyView();
		}
		if (mIsNeedingClearList) {//如果要清空列表
			clearListData();
			mIsNeedingClearList = false;
			removeLoadingEmptyView();
		}
		// The footer is shown first and then hidden again below for the last page or an empty
		// list.
		mLayoutFooter.setVisibility(View.VISIBLE);
		// A null list leaves mIsNoMore true from startTask, so paging stops until the next
		// refresh.
		if (list != null) {//如果list不为空,则检查各item是否有更新
			checkUpdatedItem(list);
			if (mPagingDisabled) {
				mFooterProgressBar.setVisibility(View.GONE);
				int size = list.size();
				mLayoutFooter.setVisibility(View.VISIBLE);

			} else {
				int currentSize = list.size();
				// Example: with mTotalPage 3 and mLoadedPage 1, the else branch runs, shows the
				// loading footer and moves to page 2; once page 3 arrives, 3 >= 3 ends paging.
				if (mLoadedPage >= mTotalPage) {//最后一页了
					mIsNoMore = true;
					mFooterProgressBar.setVisibility(View.GONE);
					mLayoutFooter.setVisibility(View.GONE);
				} else {
					mIsNoMore = false;
					mFooterProgressBar.setVisibility(View.VISIBLE);
					mFooterProgressBar.incrementProgressBy(1);
					mFooterProgressBar.invalidate();
					mTxtListFooter.setText(com.chad.library.R.string.loading);
					mLoadedPage++;
				}
			}
		}
		// Requires mListAdapter to be set. It checks the merged total, so an empty later page
		// doesn't bring up the empty view while earlier rows remain.
		if (mListAdapter.getCount() < 1) {//数据量小于1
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
	 * Resets the shared empty view to its no-data state on every call, whereas getErrorCodeView
	 * returns the same view in whatever state it was last left.
	 */
	protected ViewGroup getEmptyView() {
		mEmptyView.resetNA2NoData();
		return mEmptyView.getView();
	}
	
	protected ViewGroup getErrorCodeView() {
		return mEmptyView.getView();
	}

	protected void clearListData() {
		AppLog.e("baselist","clearlistdata111");
		// Clears the adapter's list object in place, so a list passed earlier to setList is
		// emptied as well.
		List<T> list = mListAdapter.getList();
		if (list != null) {
			list.clear();
		}
		mListAdapter.notifyDataSetChanged();
	}

	protected abstract void doGetData();

	protected int checkUpdatedItem(List<T> list) {
		if (mListAdapter == null || list == null || list.size() == 0) {
			return 0;
		}

		List<T> currentList = mListAdapter.getList();
		// An empty or absent current list is replaced by the incoming one, which the adapter then
		// holds directly; otherwise the rows are appended. Returns the count added, or 0 for null
		// or empty input.
		if (currentList != null && currentList.size() >= 1) {
			mListAdapter.addList(list);
		} else {
			mListAdapter.setList(list);
		}
		return list.size();
	}

	public boolean resetPosition() {
		// Returns whether a long-press selection was cleared, so a caller can treat the event as
		// handled.
		if (mListAdapter.getPosition() != -1) {
			mListAdapter.setPosition(-1);//重设上次长按的位置
			return true;
		}
		return false;
	}


	/**
	 * @return the mPullToRefreshListView
	 */
	public PullToRefreshListView getPullToRefreshListView() {
		// Returns null when pull-to-refresh is off, even if a view was set.
		if (mPullToRefreshEnabled) {
			return mPullToRefreshListView;
		} 
		return null;
	}

	/**
	 * @param mPullToRefreshListView the mPullToRefreshListView to set
	 */
	public void setPullToRefreshListView(PullToRefreshListView mPullToRefreshListView) {
		this.mPullToRefreshListView = mPullToRefreshListView;
	}

	/**
	 * @return the mPullToRefreshEnabled
	 */
	public boolean isPullToRefreshEnabled() {
		return mPullToRefreshEnabled;
	}

	/**
	 * @param mPullToRefreshEnabled the mPullToRefreshEnabled to set
	 */
	public void setPullToRefreshEnabled(boolean mPullToRefreshEnabled) {
		this.mPullToRefreshEnabled = mPullToRefreshEnabled;
	}

	public boolean isShowPageFloating() {
		return mShowPageFloating;
	}

	public void setShowPageFloating(boolean mShowPageFloating) {
		this.mShowPageFloating = mShowPageFloating;
	}


	public boolean isPagingDisabled() {
		return mPagingDisabled;
	}

	public void setPagingDisabled(boolean mPagingDisabled) {
		this.mPagingDisabled = mPagingDisabled;
	}

	private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			// The flag is set before refreshData so that onTaskComplete knows to replace the old
			// rows.
			setPullToRefreshing(true);
			// The current date and time, abbreviated, becomes the header's last-updated label.
			String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			refreshData(true);
		}
	};

	public PullToRefreshBase.OnRefreshListener<ListView> getOnRefreshListener() {
		return mOnRefreshListener;
	}

	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener) {
		this.mOnRefreshListener = onRefreshListener;
	}

	/**
	 * Does nothing unless pull-to-refresh is enabled. The flag makes onTaskComplete() clear old
	 * rows. Page 1 is requested with lastId 0, and mLoadedPage is set to 1.
	 */
	protected void onRefreshList() {
		if (mPullToRefreshEnabled) {
			mIsPullToRefreshing = true;
			if (!mPagingDisabled) {
				mLoadedPage = 1;
				mParams.put("lastId", 0);
				mParams.put("pageNum", mLoadedPage);
				mParams.put("pageSize", PAGE_SIZE);
			}
			mLastId = 0;
			// Calls doGetData directly, skipping startTask's network check and footer reset.
			doGetData();
		}
	}

	/**
	 * A reload that is not a pull-down shows the footer first; both kinds then restart from page 1
	 * through startTask(true).
	 */
	protected synchronized void refreshData(boolean isPullToRefresh) {
		if (!isPullToRefresh) {
			mLayoutFooter.setVisibility(View.VISIBLE);
		}
		startTask(true);
	}
	/**
	 * 释放下拉刷新
	 */
	public final void onPTRRefreshComplete() {
		if (mPullToRefreshEnabled) {
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}

	public synchronized boolean isPullToRefreshing() {
		return mIsPullToRefreshing;
	}

	public synchronized void setPullToRefreshing(boolean isPullToRefreshing) {
		this.mIsPullToRefreshing = isPullToRefreshing;
	}

	public boolean isFragmentCached() {
		return mFragmentCached;
	}

	public void setFragmentCached(boolean bCache) {
		this.mFragmentCached = bCache;
	}

}
