/*
 * Shows the paged list of orders in the SUCCESS status, with the same lazy setup and paging as the
 * START list but with no navigation button and no status-event handling. Tapping an item opens the
 * order detail. Each request asks for page mNextPage with 30 rows, and setData advances the page
 * counter and ends load-more once a page comes back short.
 */
package com.ralbera.banche.ui.order.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.RxLazyFragment;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.OrderAboutDetailActivity;
import com.ralbera.banche.ui.order.adapter.OrderCustomAdapter;
import com.ralbera.banche.ui.order.contract.OrderContract;
import com.ralbera.banche.ui.order.presenter.OrderPresenter;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:已完成
 **/
public class SuccessFragment extends RxLazyFragment<OrderResponse,OrderPresenter> implements
        OrderContract.View{
    private OrderCustomAdapter adapter;

    @Override
    protected void finishCreateView(Bundle state) {
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Built along with the fragment; every SUCCESS list request goes through this presenter.
     */
    private OrderContract.Presenter mPresenter = new OrderPresenter(this,context);

    public static SuccessFragment newInstance() {
        SuccessFragment fragment = new SuccessFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Setup happens once, after the view exists and the fragment is visible; isPrepared is cleared
     * so it is not repeated.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initRefreshLayout();
        initRecyclerView();
        isPrepared = false;
    }
    @Override
    protected void initRecyclerView() {
        adapter = new OrderCustomAdapter(context);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        // A totalPage of -1 only completes the load-more without a request; otherwise loadMore
        // checks the page counter.
        adapter.setOnLoadMoreListener(() -> {
            if(totalPage == -1){
                adapter.loadMoreComplete();
            }else{
                loadMore();
            }
        },recyclerview);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerview.setAdapter(adapter);
        //点击进入详情事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The cast row is not used; the detail screen is opened with the id and position
                // taken from the adapter data.
                OrderResponse response = (OrderResponse) baseQuickAdapter.getData().get(i);
                switch (view.getId()){
                    case R.id.item_layout:
                        OrderAboutDetailActivity.start(getActivity(),adapter.getData().get(i).getId(),i);
                        break;
                }
            }
        });
    }
    @Override
    protected void initRefreshLayout() {
        swipeLayout.setColorSchemeColors(Color.rgb(255, 52, 57));
        swipeLayout.setOnRefreshListener(this::loadData);

        // Posting waits for layout, so the spinner can show and the adapter built by
        // initRecyclerView exists when loadData runs.
        swipeLayout.post(() ->{
            if(swipeLayout != null){
                swipeLayout.setRefreshing(true);
            }
            loadData();
        });
    }

    /**
     * Example: with totalPage 4 and mNextPage 5 no request is sent and the end footer is shown.
     */
    private void loadMore() {
        if (mNextPage <= totalPage) {
            doOrderListRequest(false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Resets to page one and blocks load-more until onCompleted, so a refresh and a page request
     * do not overlap.
     */
    protected void loadData() {
        if (adapter == null)return;
        mNextPage = 1;
        adapter.setEnableLoadMore(false);
        doOrderListRequest(true);
    }

    /**
     * The page size of 30 must match the short-page check in setData.
     */
    private void doOrderListRequest(boolean isRefresh) {
        Map<String,String> map = new HashMap<>();
        map.put("pageNum",Integer.toString(mNextPage));
        map.put("pageSize",Integer.toString(30));
        map.put("token",UserPreferences.getInstance(context).getToken());
        map.put("statusType","SUCCESS");
        mPresenter.loadAboutOrder(isRefresh,map);
    }

    /**
     * Empty: this list takes no action on open results.
     */
    @Override
    public void onOpen(int flag, BaseModel baseModel, boolean isRefresh) {

    }

    /**
     * An empty page stops the spinner and shows the no-data view, then still records totalPage and
     * passes the page to setData.
     */
    @Override
    public void onNext(boolean isRefresh, OrderListResponse response) {
        if(response == null) return;
        if(response.getList().size() == 0){
            if(swipeLayout != null){
                swipeLayout.setRefreshing(false);
            }
            adapter.setEmptyView(notDataView);

        }
        totalPage = response.getTotalPage();
        setData(isRefresh,response.getList());

    }

    @Override
    public void onError(Throwable e) {
        // A connection failure swaps in the network error view. Other errors leave the list. Every
        // error marks load-more failed.
        if(e instanceof ConnectException){
            adapter.setEmptyView(netErrorView);
        }
        if(swipeLayout != null){
            swipeLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
    }

    /**
     * Re-enables load-more after a load finishes.
     */
    @Override
    public void onCompleted() {
        adapter.setEnableLoadMore(true);
        if(swipeLayout != null){
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Example: a refresh returning 30 rows moves mNextPage from 1 to 2 and keeps load-more open; a
     * later page of 8 rows is appended and ends load-more with the footer still visible, since
     * isRefresh is false.
     */
    @Override
    protected void setData(boolean isRefresh, List<OrderResponse> data) {
        mNextPage++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size < 30) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

}
