/*
 * Shows a paged list of car models and returns the one the user picks to the caller. Pages of 30
 * are fetched from CommonPresenter, which calls back onNext, onError and onCompleted. onNext
 * updates totalPage and passes items to setData, which appends them and moves mNextRequestPage
 * forward. Pull-to-refresh restarts from page 1, and scrolling to the end calls loadMore. Tapping
 * an item's layout returns it through setResult and closes the screen.
 */
package com.ralbera.banche.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseRecyclerActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.CarModelListResponse;
import com.ralbera.banche.model.CarModelResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.contract.CommonContract;
import com.ralbera.banche.ui.common.presenter.CommonPresenter;
import com.ralbera.banche.ui.setting.adapter.CarModelSettingAdapter;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型选择
 * 
 */
public class CarModelSettingActivity extends
		BaseRecyclerActivity<CarModelResponse, CommonPresenter> implements
		CommonContract.CarModelView {

	private CarModelSettingAdapter mAdapter;
	/**
	 * The "carModel" key and this activity as the view go to the presenter, which delivers its
	 * results through the CarModelView callbacks below.
	 */
	private CommonContract.Presenter mPresenter = new CommonPresenter(
			"carModel", this, mContext);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_model);
		ButterKnife.bind(this);
		ensureUi();
	}

	@Override
	public void ensureUi() {
		super.ensureUi();
		setTitleName("车型选择");
		if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
			setMiddelBackground(R.drawable.customer_icon);
		}
		if (UserPreferences.getInstance(mContext).roleIsDriver()) {
			setMiddelBackground(R.drawable.driver_icon);
		}
		if (UserPreferences.getInstance(mContext).roleIsManager()) {
			setMiddelBackground(R.drawable.dispatcher);
		}
		setLButtonOnClickListener(finishActivityClickListener);
	}

	@Override
	protected void initAdapter() {
		mAdapter = new CarModelSettingAdapter();
		mAdapter.setLoadMoreView(new SimpleLoadMoreView());
		// When totalPage is -1, load-more is closed with no request; otherwise loadMore decides
		// between fetching and ending.
		mAdapter.setOnLoadMoreListener(()->{
			if (totalPage == -1) {
				mAdapter.loadMoreComplete();
			} else {
				loadMore();
			}
		}, recyclerview);
		mAdapter.openLoadAnimation(1);
		recyclerview.setAdapter(mAdapter);
		// The tapped CarModelResponse goes back as the "intent_extra_object" extra with RESULT_OK,
		// for the caller's onActivityResult.
		mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
				if (view.getId() == R.id.item_layout) {
					Intent intent = new Intent();
					intent.putExtra("intent_extra_object",
							(CarModelResponse)adapter.getData().get(position));
					setResult(RESULT_OK, intent);
					AppManager.getAppManager().finishActivity();
				}
		});
	}

	@Override
	protected void onRefresh() {
		// Load-more stays off while the refresh runs, so no page request can overlap it;
		// onCompleted and onError turn it back on.
		mAdapter.setEnableLoadMore(false);
		mNextRequestPage = 1;
		doMessageListRequest(true);
	}

	private void doMessageListRequest(boolean refresh) {
		final Map<String, String> param = new HashMap<String, String>();
		param.put("pageNum", Integer.toString(mNextRequestPage));
		// This page size must match the 30 that setData uses to spot the last page.
		param.put("pageSize", Integer.toString(30));
		param.put("token",UserPreferences.getInstance(mContext).getToken());
		mPresenter.getData(refresh, param);
	}

	@Override
	protected void setData(boolean refresh, List<CarModelResponse> data) {
		// The counter moves forward once per delivered page; after a refresh returns page 1 it
		// becomes 2.
		mNextRequestPage++;
		final int size = data == null ? 0 : data.size();
		if (refresh) {
			mAdapter.setNewData(data);
		} else {
			if (size > 0) {
				mAdapter.addData(data);
			}
		}
		// A page shorter than 30 items means the data has run out. For example, 12 items end
		// load-more. For multi-page data, refresh is passed as the library's gone flag, so a short
		// page from a refresh hides the end footer.
		if (size < 30) {
			if (totalPage == 1) {
				mAdapter.loadMoreEnd();
			} else {
				mAdapter.loadMoreEnd(refresh);
			}
		} else {
			mAdapter.loadMoreComplete();
		}
	}

	@Override
	protected void loadMore() {
		// With totalPage 3, a request is made while mNextRequestPage is 1 to 3. After page 3
		// arrives the counter is 4, and load-more ends.
		if (totalPage >= mNextRequestPage) {  
			doMessageListRequest(false);
		} else {
			mAdapter.loadMoreEnd();
		}
	}

	public static void goToThisActivityForResult(Activity activity, int requestCode) {
		Intent intent = new Intent();
		if (!(activity instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setClass(activity, CarModelSettingActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onError(Throwable e) {
		// Only connection failures show the network error view. Every error stops the refresh
		// spinner, re-enables load-more and marks it as failed so it can be retried.
		if (e instanceof ConnectException) {
			mAdapter.setEmptyView(netErrorView);
		}
		swipeLayout.setRefreshing(false);
		mAdapter.setEnableLoadMore(true);
		mAdapter.loadMoreFail();
	}

	@Override
	public void onCompleted() {
		mAdapter.setEnableLoadMore(true);
		swipeLayout.setRefreshing(false);
	}

	@Override
	public void onNext(boolean refresh, CarModelListResponse response) {
		// A null response or null list changes nothing here; onCompleted still stops the spinner.
		if (response != null && response.getList() != null) {
			// An empty list shows the no-data view and, on refresh, clears the current items. It
			// leaves totalPage and the page counter unchanged.
			if (response.getList().size() == 0) {
				if (refresh) {
					mAdapter.setNewData(null);
				}
				mAdapter.setEmptyView(notDataView);
			} else {
				// totalPage is updated only from non-empty responses, before setData uses it.
				totalPage = response.getTotalPage();
				setData(refresh, response.getList());
			}
		}
	}
}
