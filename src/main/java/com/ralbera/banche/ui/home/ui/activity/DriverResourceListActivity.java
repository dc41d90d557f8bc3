/*
 * Shows a paged list of ResourceResponse items for the signed-in user, with pull-to-refresh and
 * load-more, built on BaseRecyclerActivity. A refresh resets the page counter to 1, and reaching
 * the list end calls loadMore. Both build the same request map and hand it to the presenter, which
 * answers through onNext, onError and onCompleted. onNext stores totalPage from the response and
 * passes the list to setData, which replaces or appends adapter data and advances
 * mNextRequestPage. Both counters are inherited fields shared with the base class.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseRecyclerActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.contract.CommonContract;
import com.ralbera.banche.ui.common.presenter.CommonPresenter;
import com.ralbera.banche.ui.home.adapter.DriverResourceAdapter;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverResourceListActivity extends BaseRecyclerActivity<ResourceResponse,CommonPresenter> implements CommonContract.DriverResourceView {
    private DriverResourceAdapter mAdapter;
    /**
     * The presenter is given this activity as its view, so its results come back through onNext,
     * onError and onCompleted below.
     */
    private CommonContract.Presenter mPresenter = new CommonPresenter("driverResource", this, mContext);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view);
        ButterKnife.bind(this);
        ensuerUi();
    }

    /**
     * Sets the title and a role icon. The three role checks are not exclusive, so when more than
     * one passes, each matching call runs in customer, driver, manager order.
     */
    private void ensuerUi() {
        super.ensureUi();
        setTitleName("我的资源");
        UserPreferences userPreferences = UserPreferences.getInstance(mContext);
        if (userPreferences.roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (userPreferences.roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (userPreferences.roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());
    }

    @Override
    protected void initAdapter() {
        mAdapter = new DriverResourceAdapter();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // When totalPage equals -1, the listener only completes the load-more state without
        // sending a request. Otherwise it defers to loadMore.
        mAdapter.setOnLoadMoreListener(()->{
            if (totalPage == -1) {
                mAdapter.loadMoreComplete();
            } else {
                loadMore();
            }
        },recyclerview);
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void onRefresh() {
        // Load-more is switched off during a refresh so a scroll cannot start a second request.
        // onCompleted or onError turns it back on.
        mAdapter.setEnableLoadMore(false);
        mNextRequestPage = 1;
        doGetResourceRequest(true);
    }

    @Override
    protected void loadMore() {
        // mNextRequestPage has already been advanced by setData. With totalPage 3, pages 2 and 3
        // are requested and the next call ends the list.
        if (mNextRequestPage <= totalPage) {
            doGetResourceRequest(false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void doGetResourceRequest(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", Integer.toString(mNextRequestPage));
        // The page size of 30 must match the threshold in setData, which treats any shorter page
        // as the last one.
        map.put("pageSize", Integer.toString(30));
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        mPresenter.getData(isRefresh, map);
    }

    @Override
    protected void setData(boolean isRefresh, List<ResourceResponse> data) {
        // The counter advances on every delivered page, short ones included.
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // A page with fewer than 30 items is taken as the last one; for example, 12 items ends
        // load-more. With a single page, loadMoreEnd is called with no argument; otherwise
        // isRefresh is passed as its argument.
        if (size < 30) {
            if (totalPage == 1) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreEnd(isRefresh);
            }
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    public static void goToThisActivity(Context context) {
        Intent i = new Intent();
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, since
        // there is no calling task to join.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.setClass(context, DriverResourceListActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onError(Throwable e) {
        // Only connection failures swap in the network-error view. Every error stops the refresh
        // spinner, re-enables load-more and marks it as failed.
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
    public void onNext(boolean isRefresh, ResourceListResponse response) {
        // 如果列表为空
        if (response == null || response.getList() == null) {
            // A null response or null list is ignored, leaving the adapter and totalPage
            // untouched.
            return;
        }
        // An empty list leaves totalPage unchanged and shows notDataView. On a refresh, the old
        // items are cleared first.
        if (response.getList().size() == 0) {
            if (isRefresh) {
                mAdapter.setNewData(null);
            }
            mAdapter.setEmptyView(notDataView);
        } else {
            totalPage = response.getTotalPage();
            setData(isRefresh, response.getList());
        }
    }
}
