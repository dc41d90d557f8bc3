/*
 * Lists resources fetched with status PAID in a paged, pull-to-refresh list, and lets the user
 * cancel one. Setup waits in lazyLoad until the fragment is both prepared and visible. Refresh and
 * load-more both build their query in initParams from mNextPage, and the presenter's onNext stores
 * totalPage and fills the adapter through setData. Cancelling asks for confirmation, remembers the
 * row in deletePosition and opens a reason screen for a result. The outcome arrives as an
 * OrderCancelEvent in flushContent, which removes that row or shows a failure state.
 */
package com.ralbera.banche.ui.order.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.RxLazyFragment;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.model.OrderCancelEvent;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.adapter.ResourceListAdapter;
import com.ralbera.banche.ui.order.contract.OrdersContract;
import com.ralbera.banche.ui.order.presenter.OrdersPresenter;
import com.ralbera.banche.ui.order.ui.activity.ChooseReasonActivity;
import com.ralbera.banche.ui.order.ui.activity.ResourceSubDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrdersFragment extends RxLazyFragment<ResourceResponse,OrdersPresenter> implements OrdersContract.View {

    private ResourceListAdapter adapter;
    private OrdersContract.Presenter mPresenter = new OrdersPresenter(this);
    /**
     * Request code passed when the reason screen is started for a result.
     */
    int requsetCode = 1;
    /**
     * Row picked for cancellation. flushContent removes this position, so it must still point at
     * the same row when the event arrives.
     */
    int deletePosition;

    public OrdersFragment() {
    }

    public static OrdersFragment newInstance() {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any status event reloads from page 1; the event's contents are not checked.
     */
    @Override
    public void reFlushStatus(EventMsg event) {
        loadData();
    }

    private Map initParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", Integer.toString(mNextPage));
        // Page size 30 pairs with the size < 30 last-page check in setData.
        params.put("pageSize", Integer.toString(30));
        params.put("token", UserPreferences.getInstance(context).getToken());
        params.put("status", "PAID");
        return params;
    }

    public void doGetResourceRequest(boolean isRefresh) {
        mPresenter.loadData(isRefresh,initParams());
    }

    @Override
    protected void finishCreateView(Bundle state) {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Clearing isPrepared after setup keeps a later visibility change from building the
        // adapter again.
        if (!isPrepared || !isVisible) {
            return;
        }
        initRefreshLayout();
        initRecyclerView();
        isPrepared = false;
    }

    @Override
    protected void initRecyclerView() {
        adapter = new ResourceListAdapter();
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            // While totalPage is -1, the footer is only marked complete and no request is sent.
            if (totalPage == -1) {
                adapter.loadMoreComplete();
                return;
            }
            loadMore();
        }, recyclerview);

        adapter.openLoadAnimation(1);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.gps_btn:
                    // Ignores a tap whose position is past the current data, for example a stale
                    // row after a refresh shrank the list.
                    if (position >= adapter.getData().size()) {
                        return;
                    }
                    // The first listener only closes the dialog. The second runs on confirmation
                    // and reads the row's id before starting the reason screen.
                    AlertDialogUtils.show(activity, "提示", "确认取消货源？", (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                        jumpToNextPage(((ResourceResponse) adapter.getData().get(position)).getId(), position);
                    });
                    break;
                case R.id.item_layout:
                    // Passes the whole row object and its position, with the flag set to true.
                    ResourceSubDetailActivity.goToThisActivity(context, true, (ResourceResponse) adapter.getData().get(position), position);
                    break;
                default:
                    break;
            }
        });
    }

    private void jumpToNextPage(long orderCode, int position) {
        // Saved before the reason screen opens, because the result arrives later as an event that
        // carries no position.
        deletePosition = position;
        ChooseReasonActivity.goToThisActivityForResult(getActivity(), context, orderCode, position, requsetCode);
    }

    @Override
    protected void initRefreshLayout() {
        swipeLayout.setColorSchemeColors(Color.rgb(255, 52, 57));
        swipeLayout.setOnRefreshListener(() -> loadData());
        swipeLayout.post(() -> {
            // The posted task may run after the layout reference has been cleared.
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(true);
            }
            loadData();
        });
    }

    private void loadMore() {
        // setData has already moved mNextPage past the last loaded page. With totalPage 2, only
        // page 2 is requested here; after that, load-more ends.
        if (mNextPage <= totalPage) {
            doGetResourceRequest(false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    protected void loadData() {
        if (adapter == null) {
            return;
        }
        // Restarts paging. Load-more stays disabled until onCompleted, so scrolling cannot fire a
        // page request during the refresh.
        mNextPage = 1;
        adapter.setEnableLoadMore(false);
        doGetResourceRequest(true);
    }

    @Override
    protected void setData(boolean isRefresh, List<ResourceResponse> data) {
        // Advances for every response, so the next loadMore asks for the following page even after
        // an empty one.
        mNextPage++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // Fewer than 30 rows means the last page. With a single page, the end footer always shows;
        // otherwise it is hidden on a refresh (loadMoreEnd(true)) and shown on later pages.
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
    public void onNext(boolean isRefresh, ResourceListResponse resourceResponse) {
        if (resourceResponse != null) {
            // An empty page stops the spinner and shows the no-data view, and setData still
            // replaces the list and closes load-more.
            if (resourceResponse.getList().size() == 0) {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                adapter.setEmptyView(notDataView);
            }
            totalPage = resourceResponse.getTotalPage();
            setData(isRefresh, resourceResponse.getList());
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
    public void onFail(Throwable e) {

    }

    @Override
    public void onRemove(int position) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushContent(OrderCancelEvent event) {
        // EventBus delivers this on the main thread because it changes the adapter and views.
        // needFlush removes the saved row without reloading. Otherwise, num 1 switches to the
        // network-error view, and any other value stops the spinner and marks load-more as failed.
        if (event.isNeedFlush()) {
            adapter.remove(deletePosition);
        } else {
            if (event.getNum() == 1) {
                adapter.setEmptyView(netErrorView);
                swipeLayout.setRefreshing(false);
            } else {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                adapter.loadMoreFail();
            }
        }
    }
}
