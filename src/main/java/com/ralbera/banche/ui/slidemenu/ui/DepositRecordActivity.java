/*
 * Shows the user's balance-change records as a paged list with pull-to-refresh and
 * scroll-to-load-more. Opening the screen or pulling down resets to page one and replaces the
 * list. Reaching the bottom requests the next page and appends it. Each request asks for 15 rows
 * with the stored token, runs on an IO thread and reports back on the main thread, where the
 * response sets totalPage and is passed to setData. mNextRequestPage and totalPage are the shared
 * paging state, and load-more is switched off while a refresh is in flight.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.DepositRecordListResponse;
import com.ralbera.banche.model.DepositRecordResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.slidemenu.adapter.AccountHistoryAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DepositRecordActivity extends BaseActivity{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private AccountHistoryAdapter mAdapter;
    /**
     * Stays -1 until the first response arrives, and the load-more listener uses that value to
     * ignore scroll-to-bottom before any page is known.
     */
    private int totalPage = -1;
    /**
     * One-based page to ask for next. Refresh resets it to 1, and setData raises it after every
     * successful response, even an empty one.
     */
    private int mNextRequestPage = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_record);
        // Binding must come before ensuerUi, which uses recyclerview and swipeLayout.
        ButterKnife.bind(DepositRecordActivity.this);
        ensuerUi();
    }

    private void ensuerUi() {
        setTitleName("余额变动记录");
        // The role checks are independent, so if more than one is true the last match wins:
        // manager over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if(UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if(UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);

        //点击返回
        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());
        swipeLayout.setColorSchemeColors(Color.rgb(255, 52, 57));
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        initRefreshLayuout();
        // The spinner is started by hand because setRefreshing does not fire the refresh listener,
        // so refresh() is then called directly to load page one.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    private void initRefreshLayuout() {
        swipeLayout.setOnRefreshListener(()-> refresh());
    }

    private void initAdapter() {
        mAdapter=new AccountHistoryAdapter();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnLoadMoreListener(()->{
            // With totalPage still -1 no request is made, and loadMoreComplete resets the footer
            // so it can fire again.
            if (totalPage==-1){
                mAdapter.loadMoreComplete();
            }else{
                loadMore();
            }
        }, recyclerview);

        mAdapter.openLoadAnimation(1);
        recyclerview.setAdapter(mAdapter);
    }

    private void loadMore() {
        doGetDepositRecordListRequest(false);
    }

    private void refresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        mNextRequestPage = 1;
        doGetDepositRecordListRequest(true);
    }

    public static void goToNext(Context mActivity){
        Intent intent= new Intent();
        // startActivity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, while an
        // Activity caller starts the screen in its own task.
        if (!(mActivity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(mActivity,DepositRecordActivity.class);
        mActivity.startActivity(intent);
    }



    private void doGetDepositRecordListRequest(boolean isRefresh) {
        Map<String,String> map = new HashMap<>();
        // Example: after a refresh has loaded page 1, mNextRequestPage is 2, so the next scroll
        // sends pageNum=2 and pageSize=15.
        map.put("pageNum", Integer.toString(mNextRequestPage));
        map.put("pageSize",Integer.toString(15));
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        RetrofitManager.getInstance().create(Service.class).getHistory(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DepositRecordListResponse>(mContext) {
                    @Override
                    public void onNext(DepositRecordListResponse depositRecordListResponse) {
                        // totalPage is stored before setData so the load-more listener sees a real
                        // value from the first response on.
                        totalPage = depositRecordListResponse.getTotalPage();
                        setData(isRefresh,depositRecordListResponse.getList());
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Load-more is re-enabled because refresh() turned it off, and
                        // loadMoreFail lets the user retry from the footer.
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreFail();
                        if(swipeLayout!=null){
                            swipeLayout.setRefreshing(false);
                        }
                    }
                    @Override
                    public void onCompleted() {
                        // Load-more was disabled in refresh(), so it is turned back on once the
                        // request finishes.
                        mAdapter.setEnableLoadMore(true);
                        if(swipeLayout!=null){
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }



    private void setData(boolean isRefresh, List<DepositRecordResponse> list) {
        // The page counter moves on before the list is checked, so an empty page still advances
        // it.
        mNextRequestPage++;
        final int size = list == null ? 0 : list.size();
        if (isRefresh) {
            mAdapter.setNewData(list);
        } else {
            if (size > 0) {
                mAdapter.addData(list);
            }
        }
        // Fewer than 15 rows means this was the last page. Example: a refresh returning 8 rows
        // replaces the list and calls loadMoreEnd(true), while a load-more returning 15 appends
        // them and calls loadMoreComplete so another page can be requested.
        if (size < 15) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


}
