/*
 * Shows a paged, pull-to-refresh list of orders fetched with status RECEIVED. Setup is deferred:
 * finishCreateView marks the fragment prepared, and lazyLoad builds the refresh layout and list
 * only when the fragment is also visible. Pull-to-refresh and scrolling to the end both call
 * doOrderListRequest, which sends the page counter mNextPage to the presenter. Results come back
 * through onNext, which stores totalPage and passes the rows to setData, while onCompleted and
 * onError stop the spinner and settle the load-more footer.
 */
package com.ralbera.banche.ui.order.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.RxLazyFragment;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.adapter.OrderCustomAdapter;
import com.ralbera.banche.ui.order.contract.OrderContract;
import com.ralbera.banche.ui.order.presenter.OrderPresenter;
import com.ralbera.banche.ui.order.ui.activity.OrderDetailActivity;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderReceivedFragment extends RxLazyFragment<OrderResponse,OrderPresenter> implements OrderContract.View {

    private OrderCustomAdapter adapter;
    /**
     * All list requests go through this presenter, and it reports back to this fragment through
     * the OrderContract.View callbacks below.
     */
    private OrderContract.Presenter mPresenter = new OrderPresenter(this, context);

    public OrderReceivedFragment() {
    }

    public static OrderReceivedFragment newInstance() {
        OrderReceivedFragment fragment = new OrderReceivedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be set. Clearing isPrepared afterwards means a later visibility change
        // does not build a second adapter or register its listeners again.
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
        // The adapter calls this when the list scrolls to its end. While totalPage is -1, the
        // footer is only marked complete and no request is sent.
        adapter.setOnLoadMoreListener(() -> {
            if(totalPage == -1){
                adapter.loadMoreComplete();
                return;
            }
            loadMore();
        }, recyclerview);

        adapter.openLoadAnimation(1);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.item_layout:
                    // Passes the row's id and status, and its position in the list.
                    OrderDetailActivity.goToThisActivity(context, ((OrderResponse)adapter.getData().get(position)).getId(),((OrderResponse)adapter.getData().get(position)).getStatus(),position);
                    break;
                default:
                    break;
            }
        });
    }



    @Override
    public void reFlushStatus(EventMsg event) {
        // Acts only for built-in users, and only on an audit event that carries a message. A flag
        // other than -1 is used as an adapter position, and that row is removed before the list is
        // reloaded from page 1.
        if(UserPreferences.getInstance(context).isBuiltIn() && event.isAudit() &&event.isHasMsg()){
            if(event.getFlag() != -1){
                adapter.remove(event.getFlag());
            }
            loadData();
        }
    }

    @Override
    protected void initRefreshLayout() {
        swipeLayout.setColorSchemeColors(Color.rgb(255, 52, 57));
        swipeLayout.setOnRefreshListener(() -> loadData());
        // Queues the first load on the view's message queue, so the spinner shows and page 1 is
        // requested after setup returns.
        swipeLayout.post(() -> {
            swipeLayout.setRefreshing(true);
            loadData();
        });
    }

    private void loadMore() {
        // setData has already moved mNextPage one past the last loaded page. With totalPage 3,
        // pages 2 and 3 are fetched, and the call after that ends load-more.
        if (mNextPage <= totalPage) {
            doOrderListRequest(false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Does nothing until initRecyclerView has created the adapter. Load-more is switched off so
     * scrolling cannot request a page while the refresh is running; onCompleted switches it back
     * on.
     */
    protected void loadData() {
        if (adapter == null)
        {
            return ;
        }
        mNextPage = 1;
        adapter.setEnableLoadMore(false);
        doOrderListRequest(true);
    }

    private void doOrderListRequest(boolean refresh) {
        Map<String, String> params = new HashMap<String, String>();
        params.put ("pageNum", Integer.toString(mNextPage)) ;
        // Must stay equal to the size < 30 check in setData, which uses a short page to detect the
        // last one.
        params.put ("pageSize", Integer.toString(30)) ;
        params.put("token", UserPreferences.getInstance(context).getToken());
        params.put("status", "RECEIVED");
        mPresenter.loadData(refresh, params);
    }


    @Override
    protected void setData(boolean isRefresh, List<OrderResponse> data) {
        // The counter advances on every response, including an empty one, so the next loadMore
        // asks for the following page.
        mNextPage++ ;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0){
                adapter.addData(data);
            }
        }
        // Fewer than 30 rows is treated as the last page. For example, 12 rows end load-more,
        // while 30 rows leave it open. On a refresh, loadMoreEnd(true) hides the end footer.
        if (size < 30) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onOpen(int position, BaseModel open, boolean isOpen) {
    }

    @Override
    public void onNext(boolean isRefresh, OrderListResponse orderListResponse) {
        if (orderListResponse != null) {
            // An empty page stops the spinner and shows the no-data view. setData still runs, so
            // the list is replaced and load-more is closed.
            if (orderListResponse.getList().size() == 0) {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                adapter.setEmptyView(notDataView);
            }
            totalPage = orderListResponse.getTotalPage();
            setData(isRefresh, orderListResponse.getList());
        }
    }

    @Override
    public void onCompleted() {
        adapter.setEnableLoadMore(true);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only a connection failure switches to the network-error view. Every error stops the
        // spinner and marks load-more as failed, so the footer offers a retry.
        if (e instanceof ConnectException) {
            adapter.setEmptyView(netErrorView);
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
    }


}
