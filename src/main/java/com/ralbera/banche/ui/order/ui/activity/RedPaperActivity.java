/*
 * Shows a paged list of orders, 30 per page, with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped order. A refresh resets the page counter to 1 and disables load-more.
 * Each request goes through the presenter, which reports back through onNext, onError and
 * onCompleted. onNext records totalPage, and setData either replaces or appends the rows and
 * advances mNextRequestPage. The activity is registered on EventBus from onCreate to onDestroy,
 * and it redraws one row when an EventMsg carries a position.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseRecyclerActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.model.JiaRedBagModel;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.ui.activity.OrderRedingActivity;
import com.ralbera.banche.ui.order.adapter.RedBagAdapter;
import com.ralbera.banche.ui.order.contract.RedPaperContract;
import com.ralbera.banche.ui.order.presenter.RedPaperPresenter;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPaperActivity extends BaseRecyclerActivity<OrderResponse,RedPaperPresenter> implements RedPaperContract.View{

    /**
     * Built during construction, before onCreate runs, so it gets whatever mContext holds at that
     * moment.
     */
    private RedPaperContract.Presenter mPresenter = new RedPaperPresenter(this , mContext);

    private RedBagAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_paper);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ensureUi();
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        setLButtonOnClickListener(finishActivityClickListener);
        setTitleName("加红包");

        // The role checks are independent, so if several roles match, the last one wins: manager
        // over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }

        // Replaces the listener set at the start of this method, so the left button finishes
        // through AppManager.
        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RedBagAdapter(mActivity);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // A totalPage of -1 closes the load-more attempt without a request. Otherwise loadMore
            // compares the page count with the next page.
            if (totalPage == -1) {
                mAdapter.loadMoreComplete();
            } else {
                RedPaperActivity.this.loadMore();
            }
        }, this.recyclerview);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderResponse response = (OrderResponse) adapter.getData().get(position);
            if (view.getId() == R.id.item_layout) {
                //通过 SharedPreferences 把选中订单的 ID 传给下一个页面
                SharedPreferences.Editor editor = getSharedPreferences("User", MODE_PRIVATE).edit();
                editor.putLong("id", response.getId());
                // commit writes synchronously, so the ID is stored before OrderRedingActivity
                // starts and reads it.
                editor.commit();
                OrderRedingActivity.goToThisActivity(mActivity);
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Load-more stays off while a refresh is in flight and is switched back on in onCompleted.
        mAdapter.setEnableLoadMore(false);
        mNextRequestPage = 1;
        doOrderListRequests(true);
    }

    @Override
    protected void loadMore() {
        // For example, with totalPage 3, after three pages mNextRequestPage is 4, so the list is
        // marked as ended and no request is sent.
        if (totalPage >= mNextRequestPage) {
            doOrderListRequests(false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void doOrderListRequests(boolean isRefresh){
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", Integer.toString(mNextRequestPage));
        // The page size has to match the 30-row threshold in setData that detects the last page.
        map.put("pageSize", Integer.toString(30));
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        mPresenter.loadAuditStatus(isRefresh, map);
    }

    @Override
    public void onNext(boolean isRefresh, OrderListResponse response) {
        if (response != null) {
            // An empty page stops the spinner and shows notDataView, but still goes through
            // setData, which advances the page counter. getList() must be non-null here.
            if (response.getList().size() == 0) {
                if (swipeLayout != null)
                    swipeLayout.setRefreshing(false);
                mAdapter.setEmptyView(notDataView);
            }
            totalPage = response.getTotalPage();
            setData(isRefresh, response.getList());
        }

    }

    @Override
    protected void setData(boolean isRefresh, List<OrderResponse> data) {
        // Incremented on every response, including empty ones. After a refresh of page 1 it
        // becomes 2.
        this.mNextRequestPage++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0)
                mAdapter.addData(data);
        }
        // A short page is taken as the last one. For example, 12 rows with totalPage 1 calls
        // loadMoreEnd() with no argument, while 12 rows on a refresh with totalPage 2 calls
        // loadMoreEnd(true).
        if (size < 30) {
            if (totalPage == 1)
                mAdapter.loadMoreEnd();//单页不显示加载更多
            else
                mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A connection failure replaces the list with the network error view. Every error
        // marks load-more as failed so it can be retried.
        if (e instanceof ConnectException) {
            mAdapter.setEmptyView(netErrorView);
        }
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
    }

    @Override
    public void onCompleted() {
        // Turns load-more back on after onRefresh disabled it, and stops the refresh spinner.
        mAdapter.setEnableLoadMore(true);
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
    }

    @Override
    public void onRedNext(JiaRedBagModel response) {
        // Shows the server's response note for the red-envelope call.
        ToastManager.showToast(response.getResponse_note());
    }

    @Override
    public void onRedError(Throwable e) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushItem(EventMsg msg) {
        // A flag of -1 means no row to update. Any other value is used directly as the adapter
        // position to redraw.
        if (msg.getFlag() != -1)
            mAdapter.notifyItemChanged(msg.getFlag());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void goToThisActivity(Activity activity) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The activity is started without extras.
        intent.setClass(activity, RedPaperActivity.class);
        activity.startActivity(intent);
    }
}
