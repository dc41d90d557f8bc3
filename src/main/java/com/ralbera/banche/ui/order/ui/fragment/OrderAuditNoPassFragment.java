/*
 * Lists orders requested with status "AUDIT_FAIL" in pages of 30, with pull-to-refresh and
 * load-more, and a tap on an item layout opens its detail screen. finishCreateView flags the
 * fragment prepared, and lazyLoad does the one-time setup once it is also visible; a posted block
 * then loads page 1. loadMore fetches further pages while mNextPage does not exceed totalPage, and
 * onNext records totalPage and feeds setData. onError and onCompleted settle the spinner and
 * footer, and reFlushStatus reloads from page 1 when an audit event names this list.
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

public class OrderAuditNoPassFragment extends RxLazyFragment<OrderResponse, OrderPresenter> implements OrderContract.View {
    private OrderCustomAdapter adapter;
    /**
     * Created with this fragment as its view; every request built by doOrderListRequest goes
     * through it with its refresh flag.
     */
    private OrderContract.Presenter mPresenter = new OrderPresenter(this, context);

    public static OrderAuditNoPassFragment newInstance() {
        OrderAuditNoPassFragment fragment = new OrderAuditNoPassFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Setup needs both flags, and resetting isPrepared keeps a repeat call from building a
        // second adapter and refresh listener.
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
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A totalPage of -1 sends no request and only resets the footer.
                if (totalPage == -1) {
                    adapter.loadMoreComplete();
                } else {
                    loadMore();
                }

            }
        }, recyclerview);
        adapter.openLoadAnimation(1);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_layout) {
                    // The tapped row's position is passed as a fourth argument besides the order
                    // id and status.
                    OrderDetailActivity.goToThisActivity(context, ((OrderResponse)adapter.getData().get(position)).getId(), ((OrderResponse)adapter.getData().get(position)).getStatus(),position);
                }
            }
        });
    }

    @Override
    protected void initRefreshLayout() {
        // 设置刷新控件颜色
        swipeLayout.setColorSchemeColors(Color.rgb(255, 52, 57));
        swipeLayout.setOnRefreshListener(this::loadData);
        // Posted so that it runs after lazyLoad has also called initRecyclerView; otherwise
        // loadData would find no adapter and return.
        swipeLayout.post(() -> {
            swipeLayout.setRefreshing(true);
            loadData();
        });
    }

    private void loadMore() {
        // After pages 1 and 2 of a 2-page result, mNextPage is 3, so the footer shows the end
        // rather than sending a request.
        if (mNextPage <= totalPage) {
            doOrderListRequest(false);
        } else {
            adapter.loadMoreEnd();
        }

    }

    protected void loadData() {
        if (adapter == null) {
            return;
        }

        mNextPage = 1;
        // Disabled during the page-1 reload so that load-more cannot fire alongside it;
        // onCompleted re-enables it.
        adapter.setEnableLoadMore(false);
        doOrderListRequest(true);
    }

    private void doOrderListRequest(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", Integer.toString(mNextPage));
        // The 30 here pairs with the size < 30 check in setData, which detects the last page.
        params.put("pageSize", Integer.toString(30));
        params.put("token", UserPreferences.getInstance(context).getToken());
        params.put("status", "AUDIT_FAIL");
        mPresenter.loadData(isRefresh, params);
    }

    @Override
    protected void setData(boolean isRefresh, List<OrderResponse> result) {
        mNextPage++;
        int size = result == null ? 0 : result.size();
        if (isRefresh) {
            adapter.setNewData(result);
        } else {
            if (size > 0) {
                adapter.addData(result);
            }
        }

        // A page of 30 rows keeps load-more open, and 29 or fewer ends it; on a refresh the end
        // footer is hidden.
        if (size < 30) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void reFlushStatus(EventMsg event) {
        // Reloads only for built-in users, on an audit event, and with a whoRefresh of exactly
        // "AUDIT_FAIL", the same value as this list's status filter.
        if(UserPreferences.getInstance(context).isBuiltIn()){
            if(event.isAudit()){
                if(event.getWhoRefresh().equals("AUDIT_FAIL")){
                    loadData();
                }
            }
        }

    }

    @Override
    public void onOpen(int what, BaseModel r, boolean isRefresh) {

    }

    @Override
    public void onNext(boolean isRefresh, OrderListResponse baseModel) {
        if (baseModel == null) {
            return;
        }
        // An empty list shows the no-data view, yet setData still runs, so a refresh clears the
        // old rows and mNextPage advances.
        if (baseModel.getList().size() == 0) {
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
            adapter.setEmptyView(notDataView);
        }
        totalPage = baseModel.getTotalPage();
        setData(isRefresh, baseModel.getList());
    }

    @Override
    public void onError(Throwable e) {
        // A connection failure shows the network-error view. Every error marks load-more as
        // failed.
        if (e instanceof ConnectException) {
            adapter.setEmptyView(netErrorView);
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
    }

    @Override
    public void onCompleted() {
        adapter.setEnableLoadMore(true);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
