/*
 * Drives a paged list screen with optional pull-to-refresh. ensureUi wires the list, footer and
 * scroll listener. startTask checks connectivity, fills the paging parameters in mParams and calls
 * the subclass's doGetData. The subclass hands results back through onTaskComplete, which merges
 * them into the adapter and decides whether more pages remain. mLoadedPage, mIsNoMore and
 * mTotalPage are shared by startTask, onTaskComplete and the scroll listener. ensureUi must run
 * after the layout holding R.id.list is set, and mListAdapter must be assigned before results
 * arrive, because onTaskComplete reads it.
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
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ConnectityUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.ui.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 列表界面基类
 * 
 * @param <T>
 */
@SuppressLint("WrongViewCast")
public abstract class BaseListActivity<T> extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Keys under which onSaveInstanceState stores the paging state and onCreate reads it back.
	 */
	private static final String KEY_IS_NO_MORE = "is-no-more"; // 是否可更多

	private static final String KEY_LOADED_PAGES = "loaded-pages"; // 已加载页数

	protected PullToRefreshListView mPullToRefreshListView; // 下拉刷新控件
	public ListView mListView; // 列表控件
	protected RelativeLayout mLayoutFooter; // 尾部布局
	protected TextView mTxtListFooter; // 尾部文本
	protected ProgressBar mFooterProgressBar; // 尾部的进度条

	/**
	 * Page number the next request sends as pageNum; it starts at BEGIN_PAGE, and onTaskComplete
	 * advances it only after a full page.
	 */
	public int mLoadedPage; // 已加载页数
	public boolean mIsNoMore; // 是否可加载更多
	protected static final int BEGIN_PAGE = 1; // 初始时的页面开始位置
	protected static final int PAGE_SIZE = 10; // 每次滚动加载条数
	protected RequestParams mParams = new RequestParams(); // 公用网络请求需要的参数
	protected BaseListAdapter<T> mListAdapter; // 适配器
	protected int mLastId; // 第一次进入列表界面为哪一个id值

	private boolean mShowPageFloating = false;
	private boolean mFragmentCached = false;
	/**
	 * When true, a non-pull startTask clears the list and requests without page parameters, and no
	 * further page is loaded on scroll.
	 */
	protected boolean mPagingDisabled = false;
	/**
	 * Set by doRetryAction, so startTask and onTaskComplete both empty the list before the retried
	 * results are added.
	 */
	private boolean mIsNeedingClearList = false;
	/**
	 * Read by onCreate and ensureUi, so a change only decides the view type of R.id.list if made
	 * before those run.
	 */
	private boolean mPullToRefreshEnabled = true;
	protected boolean mIsPullToRefreshing = false;
	/**
	 * Page count passed to onTaskComplete; paging stops once mLoadedPage reaches it, so pages = 0
	 * ends paging after any result because 1 >= 0.
	 */
	public int mTotalPage;
	/**
	 * 尾部隐藏
	 */
	protected void hideFooter() {
		mFooterProgressBar.setVisibility(View.GONE);
		mTxtListFooter.setText("");
		mLayoutFooter.setVisibility(View.GONE);
	}
	/**
	 * 尾部显示
	 */
	protected void showFooter() {
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mTxtListFooter.setText("");
		mLayoutFooter.setVisibility(View.VISIBLE);
	}

	// 初始化 数据
	protected void ensureUi() {
		// The footer is inflated without a parent; the paging code only toggles the visibility and
		// text of the views it holds.
		mLayoutFooter = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.list_footer, null, false);
		mTxtListFooter = (TextView) mLayoutFooter.findViewById(R.id.txt_footer);
		mFooterProgressBar = (ProgressBar) mLayoutFooter
				.findViewById(R.id.footer_progress);

		if (mPullToRefreshEnabled) {
			// With pull-to-refresh on, R.id.list must be a PullToRefreshListView. The inner
			// ListView from getRefreshableView receives the divider, long-click and scroll
			// settings.
			mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
			mListView = mPullToRefreshListView.getRefreshableView();
			if (mPullToRefreshListView != null
					&& mOnRefreshListener != null) {
				mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
			}
		} else {
			mListView = (ListView) findViewById(R.id.list);
		}
		
		mListView.setDivider(null);
		// A long press stores the row position in the adapter and consumes the event; without an
		// adapter it returns false so default handling continues. resetPosition clears it again.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				if (mListAdapter == null) {
					return false;
				} else {
					mListAdapter.setPosition(position);
					return true;
				}
			}

		});
		mListView.setOnScrollListener(mPauseOnScrollListener);
	}
	/**
	 * 异步任务
	 * @param refresh
	 */
	protected void startTask(boolean refresh) {
		// When offline it shows a toast, ends any pull animation and returns before doGetData, so
		// the paging state stays unchanged.
		if (!ConnectityUtils
				.isNetworkConnected(BancheApplication
						.getInstance())) {//检查是否连网
			ToastManager.showToast("网络错误，请检查网络");
			setPullToRefreshing(false);
			onPTRRefreshComplete();
			return;
		}

		long lastSynTime = UserPreferences.getInstance(mContext).getSynTime();
		// Only a non-pull call takes this path; a pull refresh with paging disabled goes to the
		// else branch and still sends page parameters.
		if(mPagingDisabled&&!isPullToRefreshing()){
			// 如果没有分页 就只加载第一页数据
			clearListData();
			setLoadingView();
			mIsNoMore = true;
		}else{
			// 下拉刷新
			if (refresh) {
				// A refresh restarts at page 1 and clears the list here only for a retry;
				// otherwise old items stay until onTaskComplete replaces them.
				mLoadedPage = BEGIN_PAGE;
				if (mIsNeedingClearList) {
					clearListData();
				}
				mLayoutFooter.setVisibility(View.GONE);
				mLastId = 0;
			}
			// Setting this before the request keeps the scroll listener from starting a duplicate
			// page load while this one is pending; onTaskComplete sets it false again if another
			// page exists.
			mIsNoMore = true;
			mParams.put("pageNum", mLoadedPage);
			mParams.put("pageSize", PAGE_SIZE);
			mParams.put("lastSynTime", lastSynTime);
			AppLog.e("baselistactivity", "lastSynTime==="+lastSynTime);
		}
		doGetData();//子类重写这个逻辑，处理业务，拼好参数子类自己实现具体想要显示的数据和子类自己跳转什么界面等等
	}
	/**
	 * Keeps the page count last set in mTotalPage.
	 */
	protected void onTaskComplete(List<T> dataItems) {
		onTaskComplete(dataItems, mTotalPage);
	}

	/**
	 * 异步处理完子类的内容
	 * @param dataItems   把子类需要处理的数据设置到适配器然后父类帮刷新界面
	 * @param pages
	 */
	protected void onTaskComplete(List<T> dataItems, int pages) {
		mTotalPage = pages;
		// After a pull the old items are dropped only now, just before the new ones are added, so
		// the list is not empty while the pull spinner shows.
		if (mPullToRefreshEnabled && isPullToRefreshing()) {// 取消刷新
			setPullToRefreshing(false);
			onPTRRefreshComplete();
			clearListData();
		}else{
			removeLoadingEmptyView();
		}

		if (mIsNeedingClearList) {// 清除数据列表
			clearListData();
			mIsNeedingClearList = false;
			removeLoadingEmptyView();
		}
		//把数据设置到适配器
		if (dataItems != null) {
			checkUpdatedItem(dataItems);
			// A short page (under PAGE_SIZE) or reaching the server's page count ends paging.
			// Otherwise mLoadedPage becomes the next page to request. For example, page 1 returns
			// 10 items with pages = 3, so mLoadedPage becomes 2. The next fetch asks for page 2.
			if (dataItems.size() == 0 || dataItems.size() < PAGE_SIZE || mLoadedPage>=mTotalPage) {//判断是否有更多
				mIsNoMore = true;
				mFooterProgressBar.setVisibility(View.GONE);
				mLayoutFooter.setVisibility(View.GONE);
			} else {
				mIsNoMore = false;
				mLoadedPage++;
			}
		}

		// If nothing is left after merging, the empty view is shown and paging stops, whatever the
		// page arithmetic above decided.
		if (mListAdapter.getCount() < 1) {
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.setEmptyView(this.getEmptyView());//刷新空内容的界面
			} else {
				setEmptyView(getEmptyView());
			}
			mIsNoMore = true;
			mLayoutFooter.setVisibility(View.GONE);
		}
	}
	
	//无数据时显示的界面
	protected ViewGroup getEmptyView() {
		mEmptyView.resetNA2NoData();
		return mEmptyView.getView();
	}
	//获取网络回来的异常
	protected ViewGroup getErrorCodeView() {
		return mEmptyView.getView();
	}

	protected void clearListData() {
		List<T> list = mListAdapter.getList();
		if (list != null) {
			list.clear();
		}
		mListAdapter.notifyDataSetChanged();
	}
	/**
	 * 重试：清空列表后重新加载
	 */
	@Override
	protected void doRetryAction(){
		// Retry reuses the silent refresh path, so the footer stays hidden.
		mIsNeedingClearList = true;
		refreshData(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults come first so a fresh start begins at page 1 with paging off; a restored state
		// resumes from the saved page.
		mIsNoMore = true;
		mLoadedPage = BEGIN_PAGE;
		if (savedInstanceState != null) {
			mIsNoMore = savedInstanceState.getBoolean(
					KEY_IS_NO_MORE, true);
			mLoadedPage = savedInstanceState
					.getInt(KEY_LOADED_PAGES, BEGIN_PAGE);
		}

		if (mPullToRefreshEnabled) {
			mPullToRefreshListView = new PullToRefreshListView(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean(KEY_IS_NO_MORE, mIsNoMore);
			outState.putInt(KEY_LOADED_PAGES, mLoadedPage);
		}
	}
	
	/**
	 * The image loader keeps loading during a slow scroll (false) and pauses during a fling
	 * (true).
	 */
	PauseOnScrollListener mPauseOnScrollListener = new PauseOnScrollListener(
			ImageLoader.getInstance(), false, true) {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			mFirstVisibleItem = firstVisibleItem;
			mLastVisibleCount = firstVisibleItem + visibleItemCount;
			// Loads the next page when the last row becomes visible. For example, firstVisibleItem
			// 5 with 5 visible rows gives 10, which equals totalItemCount 10. firstVisibleItem > 0
			// keeps a list that fits on screen from loading more on first layout.
			if (!mIsNoMore && firstVisibleItem > 0&& mLastVisibleCount == totalItemCount
					&& !isPullToRefreshing()) {
					startTask(false);
			}

			if ((mLastVisibleCount / PAGE_SIZE + 1) > mTotalPage && mTotalPage>0) {
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	};

	int mLastVisibleCount;
	int mFirstVisibleItem;

	/**
	 * The first non-empty batch becomes the adapter's list object itself, and later batches are
	 * appended to it. It returns the number of items passed in, or 0 for a null or empty list or a
	 * missing adapter.
	 */
	protected int checkUpdatedItem(final List<T> items) {
		int newLen = 0;
		if (items == null || mListAdapter == null) {
			return 0;
		}
		if (items.size() == 0) {
			return newLen;
		}
		List<T> list1 = mListAdapter.getList();
		if (list1 == null || list1.size() < 1) {
			mListAdapter.setList(items);
			newLen = items.size();
		} else {
			mListAdapter.addList(items);
			newLen = items.size();
		}
		return newLen;
	}

	/**
	 * Returns true only if a long-press position was set and has now been cleared to -1.
	 */
	public boolean resetPosition() {
		if (mListAdapter.getPosition() != -1) {
			mListAdapter.setPosition(-1);
			return true;
		}
		return false;
	}

	public PullToRefreshListView getPullToRefreshListView() {
		if (mPullToRefreshEnabled) {
			return mPullToRefreshListView;
		} else {
			return null;
		}
	}

	public void setPullToRefreshListView(
			PullToRefreshListView pullToRefreshListView) {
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

	public PullToRefreshBase.OnRefreshListener<ListView> getOnRefreshListener() {
		return mOnRefreshListener;
	}

	public void setOnRefreshListener(
			PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}
	/**
	 * 下拉刷新
	 */
	protected void onRefreshList() {
		// Pull refresh that calls doGetData directly. It skips the connectivity check and
		// lastSynTime, and also sends lastId 0.
		if (mPullToRefreshEnabled) {
			mIsPullToRefreshing = true;

			if (!mPagingDisabled) {
				// The refresh requests the first page. onTaskComplete then advances mLoadedPage to
				// the next page a scroll should fetch.
				mLoadedPage = BEGIN_PAGE;
				mParams.put("lastId",0);
				mParams.put("pageNum", mLoadedPage);
				mParams.put("pageSize", PAGE_SIZE);
			}
			mLastId = 0;
			doGetData();
		}
	}
	/**
	 * 后台刷新数据
	 * @param silent  是否静默刷新（为false时显示尾部）
	 */
	protected synchronized void refreshData(final boolean silent) {
		// silent = false shows the footer while the request runs; startTask(true) resets paging to
		// the first page.
		if (!silent) {
			mLayoutFooter.setVisibility(View.VISIBLE);
		}
		startTask(true);
	}

	private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// The flag is set before refreshData so that onTaskComplete treats the result as a
			// pull: it stops the spinner and replaces the list.
			setPullToRefreshing(true);
			// The pull header's label shows the current date and time, both abbreviated.
			String label = DateUtils.formatDateTime(
					mContext.getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
				
			mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
					label);
			refreshData(true);
		}
	};

	/**
	 * Guards on both the flag and the view, so it is a no-op on screens without pull-to-refresh.
	 */
	public final void onPTRRefreshComplete() {
		if (mPullToRefreshEnabled && mPullToRefreshListView != null) {
			mPullToRefreshListView.onRefreshComplete();
		}
	}
	/**
	 * 由子类实现的数据请求
	 */
	protected abstract void doGetData();

	/**
	 * The refresh flag is read from scroll callbacks and task completion, so access goes through
	 * the instance lock.
	 */
	public synchronized boolean isPullToRefreshing() {
		return mIsPullToRefreshing;
	}

	public synchronized void setPullToRefreshing(boolean isPullToRefreshing) {
		mIsPullToRefreshing = isPullToRefreshing;
	}

	public boolean isFragmentCached() {
		return mFragmentCached;
	}

	public void setFragmentCached(boolean cached) {
		mFragmentCached = cached;
	}

	@Override
	public void setstatus(){
		super.setstatus();
	}

}
