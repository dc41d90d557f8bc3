/*
 * Shows the paged list of orders in the START status and keeps it in step with the server and with
 * status events. Setup is lazy: finishCreateView marks the view ready, and lazyLoad builds the
 * refresh layout and adapter once the fragment is also visible. A pull-to-refresh or the first
 * posted load resets to page one, and scrolling to the end asks for the next page while mNextPage
 * does not pass totalPage. Requests go through the presenter, which calls back onNext, onError and
 * onCompleted; onNext stores totalPage and hands the page to setData.
 */
package com.ralbera.banche.ui.order.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.RxLazyFragment;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.OrderAboutDetailActivity;
import com.ralbera.banche.ui.order.adapter.OrderingAdapter;
import com.ralbera.banche.ui.order.contract.OrderContract;
import com.ralbera.banche.ui.order.presenter.OrderPresenter;
import com.ralbera.banche.ui.order.ui.activity.DriverRoutePlanActivity;
import com.ralbera.banche.ui.order.ui.activity.RoutePlanActivity;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 开始配送，等待发货
 **/
public class StartFragment extends RxLazyFragment<OrderResponse,OrderPresenter> implements
        OrderContract.View {

    private OrderingAdapter adapter;

    @Override
    protected void finishCreateView(Bundle state) {
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Created with the fragment instance, so it exists before any view setup; every list request
     * in this class goes through it.
     */
    private OrderContract.Presenter mPresenter = new OrderPresenter(this,context);

    public static StartFragment newInstance() {
        StartFragment fragment = new StartFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Runs only when the view is created and the fragment is visible; clearing isPrepared
     * afterwards stops later visibility changes from building the adapter and listeners a second
     * time.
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
        adapter = new OrderingAdapter(getHandler(),activity,context);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        // A totalPage of -1 only closes the load-more footer and requests nothing; otherwise
        // loadMore decides between fetching and ending.
        adapter.setOnLoadMoreListener(()->{
            if(totalPage == -1){
                adapter.loadMoreComplete();
            }else{
                loadMore();
            }
        },recyclerview);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerview.setAdapter(adapter);
        //点击开启导航事件
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Guards against a click arriving while the list is empty, before the position is used
            // to index the data.
            if(adapter.getData().size() <= 0) return;
            OrderResponse response = adapter.getData().get(position);
            switch (view.getId()){
                case R.id.gps_btn:
                    // Drivers and other roles get different route-planning screens for the same
                    // order.
                    if(UserPreferences.getInstance(context).roleIsDriver()){
                        DriverRoutePlanActivity.goToThisActivity(activity,response);
                    }else{
                        RoutePlanActivity.goToThisActivity(activity,response);
                    }
                    break;
                case R.id.item_layout:
                    OrderAboutDetailActivity.start(getActivity(),adapter.getData().get(position).getId(),position);
                    break;
            }
        });
    }
    @Override
    protected void initRefreshLayout() {
        swipeLayout.setColorSchemeColors(Color.rgb(255, 52, 57));
        swipeLayout.setOnRefreshListener(this::loadData);
        // Deferred until the layout has run, so the spinner can be shown; by then initRecyclerView
        // has built the adapter, which loadData needs.
        swipeLayout.post(() -> {
            if(swipeLayout != null){
                swipeLayout.setRefreshing(true);
            }
            loadData();
        });
    }

    /**
     * Example: after page 2 has loaded, mNextPage is 3; with totalPage 3 the request goes out,
     * with totalPage 2 the footer shows the end.
     */
    private void loadMore() {
        if(mNextPage <= totalPage){
            doOrderListRequest1(false);
        }else{
            adapter.loadMoreEnd();
        }
    }

    /**
     * Load-more is disabled during a refresh so a scroll cannot fire a page request at the same
     * time; onCompleted turns it back on.
     */
    protected void loadData() {
        if (adapter == null)return;
        mNextPage = 1;
        adapter.setEnableLoadMore(false);
        doOrderListRequest1(true);
    }

    /**
     * The page size here must match the 30 that setData uses to detect the last page.
     */
    private void doOrderListRequest1(boolean isRefresh) {
        Map<String,String> map = new HashMap<>();
        map.put("pageNum",Integer.toString(mNextPage));
        map.put("pageSize",Integer.toString(30));
        map.put("token",UserPreferences.getInstance(context).getToken());
        map.put("statusType","START");
        mPresenter.loadAboutOrder(isRefresh,map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks on swipeLayout in the callbacks rely on this, so a reply that arrives
        // after destruction skips the spinner.
        swipeLayout = null;
    }

    /**
     * mNextPage is advanced even for an empty page, so the next load-more asks for the following
     * page number.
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
        // Example: a refresh returning 12 rows with totalPage 1 calls loadMoreEnd() and shows the
        // end footer; with totalPage 2 it calls loadMoreEnd(true), which hides the footer.
        if (size < 30) {
            //不够一页时结束加载更多
            if(totalPage == 1){
                adapter.loadMoreEnd();
            }else{
                adapter.loadMoreEnd(isRefresh);
            }
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Only events for START are handled. A flag other than -1 names one row to redraw; -1 reloads
     * the list from page one.
     */
    @Override
    public void reFlushStatus(EventMsg msg) {
        if(UserPreferences.getInstance(context).isBuiltIn()){
          //如果是内部人员且发出审核，移除flag对应的条目
            if(msg.getWhoRefresh().equals("START") && msg.isHasMsg()){
                if(msg.isAudit() && msg.getFlag() != -1){
                    adapter.remove(msg.getFlag());
                }
            }
        }
        if(msg.getWhoRefresh().equals("START")){
            if(msg.getFlag() != -1){
                adapter.notifyItemChanged(msg.getFlag());
            }else{
                loadData();
            }
        }
    }

    /**
     * 调启百度地图APP进行导航
     */
    private void startNavi(double startPointLat,double startPointLng,double endPointLat,double endPointLng) {
        // Builds the start and end points of the route and opens navigation in the Baidu Maps app;
        // if the app cannot navigate, the exception is caught and a toast is shown.
        LatLng startPt = new LatLng(startPointLat,startPointLng);
        LatLng endPt = new LatLng(endPointLat,endPointLng);
        NaviParaOption para = new NaviParaOption().startPoint(startPt).endPoint(
                endPt).startName("天安门").endName("百度大厦");
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, activity);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            ToastManager.showToast("没有安装百度地图或地图版本过低");
        }
    }
    @Override
    public void onNext(boolean isRefresh, OrderListResponse response) {
        if(response == null) return;
        // An empty page stops the spinner and sets the no-data view, but still falls through so
        // totalPage and the page counter are updated.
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
    public void onOpen(int flag, BaseModel baseModel, boolean isRefresh){
        // The server's response note is shown as a toast for every open result, whatever the flag.
        ToastManager.showToast(baseModel.getResponse_note());
    }

    @Override
    public void onError(Throwable e) {
        // A connection failure shows the network error view. Every error marks load-more as failed
        // so it can be retried.
        if(e instanceof ConnectException){
            adapter.setEmptyView(netErrorView);
        }
        if(swipeLayout != null){
            swipeLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
    }

    /**
     * Runs after a successful load and re-enables load-more, which loadData disabled.
     */
    @Override
    public void onCompleted() {
        adapter.setEnableLoadMore(true);
        if(swipeLayout != null){
            swipeLayout.setRefreshing(false);
        }
    }


}
