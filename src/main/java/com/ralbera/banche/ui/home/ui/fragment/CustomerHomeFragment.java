/*
 * Shows the customer's home list, a paged list of resources with a banner header. The base class
 * setup runs once when the view is ready, and data is reloaded on every resume while the fragment
 * is visible and on pull-to-refresh. loadData starts again at page 1 and asks for banner ads, and
 * scrolling to the end asks for the next page. The presenter's callbacks set totalPage and advance
 * mNextPage, and the adapter footer is moved between complete, end and fail.
 */
package com.ralbera.banche.ui.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.RxLazyFragment;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.BannerView;
import com.ralbera.banche.model.HomeADListResponse;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.adapter.CustomerHomeAdapter;
import com.ralbera.banche.ui.home.contract.HomeContract;
import com.ralbera.banche.ui.home.presenter.CommonHomePresenter;
import com.ralbera.banche.ui.home.presenter.CustomerHomePresenter;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc    : 客户首页界面
 */

public class CustomerHomeFragment extends RxLazyFragment<ResourceResponse, CommonHomePresenter> implements
        HomeContract.CustomerView {

    /**
     * Results come back through onNext, onError, onCompleted and adNext.
     */
    private HomeContract.CustomerPresenter mPresenter = new CustomerHomePresenter(this, context);
    private CustomerHomeAdapter adapter;
    private View headView;
    private BannerView bannerView;

    @Override
    protected void finishCreateView(Bundle state) {
        // The flag has to be set before lazyLoad, which returns early without it.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLog.e("commonhome", "客户onHiddenChanged" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData does nothing until initRecyclerView has created the adapter.
        if (!isHidden()) {
            loadData();
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared) {
            return;
        }
        initRefreshLayout();
        initRecyclerView();
        // Clearing the flag makes later lazyLoad calls return early, so the adapter and header are
        // built only once.
        isPrepared = false;
    }

    @Override
    protected void initRecyclerView() {
        adapter = new CustomerHomeAdapter();
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            // When totalPage is -1, the footer is just reset and no request is sent.
            if (totalPage == -1) {
                adapter.loadMoreComplete();
            } else {
                // Customers are capped at three pages. After the third page loads, mNextPage is 4,
                // so at most 90 rows are shown before the end toast.
                if (mNextPage > 3
                        && (UserPreferences.getInstance(context).roleIsCustomer())) {
                    ToastManager.showToast("我也是有底线的。");
                    adapter.loadMoreEnd(false);
                } else {
                    loadMore();
                }
            }

        }, recyclerview);
        recyclerview.setAdapter(adapter);

        //判断列表数是否已满一屏
        adapter.disableLoadMoreIfNotFullPage();

        // The header is built once and kept, so loadData can add it again after onError has
        // removed it.
        headView = View.inflate(context, R.layout.banner_layout, null);
        bannerView = (BannerView) headView.findViewById(R.id.driver_ad_layout);

        adapter.addHeaderView(headView, 0);
    }

    @Override
    protected void initRefreshLayout() {
        // 顶部刷新的样式
        swipeLayout.setColorSchemeColors(Color.rgb(255, 52, 57));
        swipeLayout.setOnRefreshListener(this::loadData);
    }

    private void loadMore() {
        // Example: with totalPage 2 and mNextPage 3, no request is made and the footer shows the
        // end.
        if (mNextPage <= totalPage) {// 还有下一页
            queryResource(false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void queryResource(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", Integer.toString(mNextPage));
        // The page size of 30 must match the short-page test in setData.
        map.put("pageSize", Integer.toString(30));
        map.put("token", UserPreferences.getInstance(context).getToken());
        mPresenter.queryAllResource(isRefresh, map);
    }

    protected void loadData() {
        AppLog.e("commonhome", "客户拉取数据");
        if (adapter == null) {
            return;
        }
        // Load-more stays off during a refresh and is turned back on in onCompleted.
        mNextPage = 1;
        adapter.setEnableLoadMore(false);
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(headView, 0);
        }
        queryResource(true);
        queryAd();
    }


    private void queryAd() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserPreferences.getInstance(context).getToken());
        // The last sync time is stored by adNext and sent back here.
        map.put("lastSynTime", String.valueOf(UserPreferences.getInstance(context).getHomeAdSynTime()));
        mPresenter.queryAd(map);
    }


    @Override
    protected void setData(boolean isRefresh, List<ResourceResponse> dataList) {
        // The page counter advances on every response, including an empty one.
        mNextPage++;
        int size = dataList == null ? 0 : dataList.size();
        if (isRefresh) {
            adapter.setNewData(dataList);
        } else {
            if (size > 0) {
                adapter.addData(dataList);
            }
        }
        // A page of fewer than 30 rows is taken as the last page. With a single page the default
        // end call is used; otherwise isRefresh is passed as the flag, so a 12-row refresh calls
        // loadMoreEnd(true).
        if (size < 30) {
            if (totalPage == 1) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreEnd(isRefresh);
            }
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onNext(boolean isRefresh, ResourceListResponse data) {
        if (data != null) {
            // An empty list shows the no-data view while the adapter state below is still updated.
            if (data.getList().size() == 0) {
                adapter.setEmptyView(notDataView);
            }
            // totalPage is stored before setData so its single-page test sees the value from this
            // response.
            totalPage = data.getTotalPage();
            setData(isRefresh, data.getList());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        // A connection failure removes the banner header, clears the rows and shows netErrorView.
        // Every error marks the load-more footer as failed so it can be retried.
        if (e instanceof ConnectException) {
            adapter.removeAllHeaderView();
            if (adapter.getData().size() > 0) {
                adapter.setNewData(null);
            }
            adapter.setEmptyView(netErrorView);
        }
        adapter.loadMoreFail();
    }

    @Override
    public void onCompleted() {
        // This re-enables the load-more that loadData turned off.
        adapter.setEnableLoadMore(true);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void adNext(HomeADListResponse data) {
        if (data != null) {
            // The sync time is saved whenever a response arrives, even if it carries no ads.
            UserPreferences.getInstance(context).setHomeAdSynTime(data.getLastTime());
        }
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            // The banner is rebuilt only when the response carries at least one ad, so an empty
            // response keeps the current banner.
            bannerView
                    //自动轮播的延迟时间
                    .setDelayTime(8)
                    //传入数据并绑定视图
                    .build(data.getList());
        }
    }
}
