/*
 * Shows a paged, pull-to-refresh list of orders fetched with status START, plus actions on each
 * row. Setup waits in lazyLoad until the fragment is both prepared and visible. Refresh and
 * load-more both go through doOrderListRequest, and the presenter answers in onNext, onCompleted
 * and onError. The route button opens a route screen chosen by the user's role, and a row tap
 * opens a detail screen chosen by built-in status and ownership. The open/close control asks the
 * presenter to toggle the order, and its onOpen reply reloads the list. reFlushStatus reacts only
 * to events addressed to START.
 */
package com.ralbera.banche.ui.order.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.RxLazyFragment;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.adapter.OrderingAdapter;
import com.ralbera.banche.ui.order.contract.OrderContract;
import com.ralbera.banche.ui.order.presenter.OrderPresenter;
import com.ralbera.banche.ui.order.ui.activity.DriverRoutePlanActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderDetailActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderSubDetailActivity;
import com.ralbera.banche.ui.order.ui.activity.RoutePlanActivity;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderingFragment extends RxLazyFragment<OrderResponse, OrderPresenter> implements OrderContract.View {

    private OrderingAdapter adapter;
    /**
     * Handles both the list requests and the open/close toggle, and reports back through the
     * OrderContract.View callbacks.
     */
    private OrderContract.Presenter mPresenter = new OrderPresenter(this, context);

    public OrderingFragment() {
    }

    public static OrderingFragment newInstance() {
        OrderingFragment fragment = new OrderingFragment();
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
        // Clearing isPrepared after setup keeps later visibility changes from building the adapter
        // and listeners again.
        if (!isPrepared || !isVisible) {
            return;
        }
        initRefreshLayout();
        initRecyclerView();
        isPrepared = false;
    }

    @Override
    protected void initRecyclerView() {
        adapter = new OrderingAdapter(getHandler(), activity, context);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            // While totalPage is -1, the footer is closed without sending a request.
            if (totalPage == -1) {
                adapter.loadMoreComplete();
                return;
            }
            loadMore();
        }, recyclerview);

        adapter.openLoadAnimation(1);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is read before the view id is checked, so taps are ignored while the list
            // is empty, for example after a refresh cleared it.
            if (adapter.getData().size() <= 0) return;
            OrderResponse item = (OrderResponse) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.gps_btn:
                    // Drivers get the driver route screen; every other role gets the general route
                    // planner. Both receive the whole order object.
                    if (UserPreferences.getInstance(context).roleIsDriver()) {
                        DriverRoutePlanActivity.goToThisActivity(activity, item);
                    } else {
                        RoutePlanActivity.goToThisActivity(activity, item);
                    }
                    break;
                case R.id.item_layout:
                    // Built-in users get the full detail screen. Otherwise, the order's owner
                    // (user id equal to the customer id) gets the sub-detail screen with the extra
                    // true flag, and anyone else gets it without that flag.
                    if (UserPreferences.getInstance(context).isBuiltIn()) {
                        OrderDetailActivity.goToThisActivity(context, item.getId(), item.getStatus());
                    } else if (UserPreferences.getInstance(context).getUserId() == item.getCustomerId()) {
                        OrderSubDetailActivity.goToThisActivity(context, item.getId(), item.getStatus(), true);
                    } else {
                        OrderSubDetailActivity.goToThisActivity(context, item.getId(), item.getStatus());
                    }
                    break;
                case R.id.open_or_close:
                    // Passes the row's current open state. The presenter's reply comes to onOpen,
                    // which reloads the list instead of patching this row.
                    openOrClosePhone(position, item.getId(), item.isOpenState());
                    break;
                default:
                    break;
            }
        });
    }

    private void openOrClosePhone(int position, long id, boolean isOpen) {
        mPresenter.openOrClose(position, id, isOpen, UserPreferences.getInstance(context).getToken());
    }

    @Override
    protected void initRefreshLayout() {
        swipeLayout.setColorSchemeColors(Color.rgb(255, 52, 57));
        swipeLayout.setOnRefreshListener(() -> loadData());
        swipeLayout.post(() -> {
            // onDestroy clears swipeLayout, and this posted task can run after that.
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(true);
            }
            loadData();
        });
    }

    private void loadMore() {
        // mNextPage already points past the last loaded page. With totalPage 2, page 2 is fetched
        // once, and the next call ends load-more.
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
        // Restarts paging at page 1. Load-more stays off until onCompleted, so a scroll cannot
        // request a page mid-refresh.
        mNextPage = 1;
        adapter.setEnableLoadMore(false);
        doOrderListRequest(true);
    }

    private void doOrderListRequest(boolean refresh) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", Integer.toString(mNextPage));
        // Must match the size < 30 check in setData that detects the last page.
        params.put("pageSize", Integer.toString(30));
        params.put("token", UserPreferences.getInstance(context).getToken());
        params.put("status", "START");
        mPresenter.loadData(refresh, params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the null checks in the posted task and the callbacks skip the spinner.
        swipeLayout = null;
    }

    @Override
    protected void setData(boolean isRefresh, List<OrderResponse> data) {
        // Advances for every response, even an empty one.
        mNextPage++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // A page with fewer than 30 rows is treated as the last one. If there is only one page,
        // the end footer is shown even on a refresh. With more pages, a short refresh page hides
        // it (loadMoreEnd(true)), and a short later page shows it.
        if (size < 30) {
            if(totalPage==1){
                adapter.loadMoreEnd();
            }else {
                adapter.loadMoreEnd(isRefresh);
            }
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void reFlushStatus(EventMsg event) {
        // For built-in users, an audited START event that carries a message and a flag removes the
        // row at the flag's position.
        if (UserPreferences.getInstance(context).isBuiltIn() && event.getWhoRefresh().equals("START") && event.isHasMsg() && event.isAudit() && event.getFlag() != -1) {
            adapter.remove(event.getFlag());
        }
        // Any START event either refreshes the single row at the flag's position or, when the flag
        // is -1, reloads the list from page 1.
        if (event.getWhoRefresh().equals("START")) {
            if (event.getFlag() != -1) {
                adapter.notifyItemChanged(event.getFlag());
            } else {
                loadData();
            }
        }
    }

    private void startNavi(double lat, double lng, double end_lat, double end_lng) {
        // 构建 导航参数
        LatLng sPt = new LatLng(lat, lng);
        LatLng ePt = new LatLng(end_lat, end_lng);
        NaviParaOption para = new NaviParaOption()
                .startPoint(sPt).endPoint(ePt);
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, activity);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            ToastManager.showToast("没有安装百度地图或地图版本过低");
        }
    }

    @Override
    public void onNext(boolean isRefresh, OrderListResponse orderListResponse) {
        if (orderListResponse != null) {
            // An empty page stops the spinner and shows the no-data view. setData still runs, so
            // the list is cleared and load-more is closed.
            if(orderListResponse.getList().size()==0){
                if(swipeLayout!=null){
                    swipeLayout.setRefreshing(false);
                }
                adapter.setEmptyView(notDataView);
            }
            totalPage = orderListResponse.getTotalPage();
            setData(isRefresh, orderListResponse.getList());
        }
    }

    @Override
    public void onOpen(int position, BaseModel o, boolean refresh) {
        // Shows the note from the toggle response, then reloads page 1 so the row shows its new
        // open state.
        ToastManager.showToast(o.getResponse_note());
        loadData();
    }

    @Override
    public void onError(Throwable e) {
        // Only a connection failure shows the network-error view. Every error stops the spinner
        // and marks load-more as failed, so the footer offers a retry.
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
        // Re-enables the load-more that loadData turned off for the refresh.
        adapter.setEnableLoadMore(true);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
