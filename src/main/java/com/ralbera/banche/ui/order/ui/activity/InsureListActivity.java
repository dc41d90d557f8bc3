/*
 * Shows a paged list of insurance records for the id passed in the launching intent, using the
 * base class's recycler, swipe layout and page counter. A refresh disables load-more, resets the
 * page to 1 and asks the presenter for the list with the user's token. The presenter answers
 * through onQueryNext, onQuerySuccess or onQueryError, and setData merges each page into the
 * adapter and sets the load-more footer state. Tapping a row opens InsuranceMsgActivity for a
 * result, forwarding the received extras with the tapped record.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.BaseRecyclerActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.InsuranceMsg;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.adapter.InsureListAdapter;
import com.ralbera.banche.ui.order.bean.InsureBean;
import com.ralbera.banche.ui.order.contract.InsuranceMsgContract;
import com.ralbera.banche.ui.order.presenter.InsuranceListPresenter;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.DividerItemDecoration;

import java.net.ConnectException;
import java.util.List;

public class InsureListActivity extends BaseRecyclerActivity<InsuranceMsg,InsuranceListPresenter> implements InsuranceMsgContract.InsuranceListView  {

    private InsureListAdapter mAdapter;
    /**
     * Built at field initialization, before onCreate runs, with this activity as the view that
     * receives the contract callbacks.
     */
    private InsuranceMsgContract.InsurancePresenter mPresenter = new InsuranceListPresenter(this,mContext);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_list);
        ButterKnife.bind(this);
        ensureUi();
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        setLButtonOnClickListener(finishActivityClickListener);
        setTitleName("轿运险");
        // The three role checks are independent, so when several match the last one wins: manager
        // over driver over customer.
        if(UserPreferences.getInstance(mContext).roleIsCustomer()){
            setMiddelBackground(R.drawable.customer_icon);
        }
        if(UserPreferences.getInstance(mContext).roleIsDriver()){
            setMiddelBackground(R.drawable.driver_icon);
        }
        if(UserPreferences.getInstance(mContext).roleIsManager()){
            setMiddelBackground(R.drawable.dispatcher);
        }
    }
    @Override
    protected void initAdapter(){
        mAdapter =new InsureListAdapter();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView()); //设置更多视图（数据加载中）
        // When totalPage is -1 the footer is only marked complete and no request is made;
        // otherwise loading is delegated to loadMore.
        mAdapter.setOnLoadMoreListener(() -> {
            if(totalPage == -1){
                mAdapter.loadMoreComplete();
            }else{
                loadMore();
            }
        },recyclerview);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case  R.id.item_layout:
                    // Request code 1026 identifies the result; when started through start, no
                    // CarDateTime extra was put, so -1 is forwarded.
                    InsuranceMsgActivity.startForResoult(1026,mActivity,getIntent().getLongExtra("intent_extra_id",-1),
                            (InsuranceMsg) adapter.getData().get(position),getIntent().getStringExtra("intent_extra_tag"),
                            getIntent().getLongExtra("intent_extra_CarDateTime",-1),
                            getIntent().getBooleanExtra("intent_extra_type",false));
                    break;
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Load-more stays off while page one is fetched and is switched back on in onQuerySuccess.
        mAdapter.setEnableLoadMore(false);
        mNextRequestPage = 1;
        doInsuranceListRequst(true);
    }

    @Override
    protected void loadMore() {}
    private void doInsuranceListRequst(boolean isRefresh) {
        // Without an id extra the query is sent with -1.
        mPresenter.queryInsuranceList(UserPreferences.getInstance(mContext).getToken(),getIntent().getLongExtra("intent_extra_id",-1),isRefresh);
    }

    public static void start(Activity activity,long id,String tag,boolean type) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(activity, InsureListActivity.class);
        intent.putExtra("intent_extra_id", id);
        intent.putExtra("intent_extra_tag",tag);
        intent.putExtra("intent_extra_type",type);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        mPresenter.unSubscribe();
    }

    @Override
    public void onQuerySuccess() {
        // Pairs with onRefresh: re-enables load-more and stops the refresh spinner.
        mAdapter.setEnableLoadMore(true);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onQueryNext(InsureBean insuranceList, boolean isRefresh) {
        // A null result is ignored entirely; an empty list still reaches setData so a refresh
        // replaces old rows with nothing behind the empty view.
        if (insuranceList != null){
            if(insuranceList.getList().size()==0) {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                mAdapter.setEmptyView(notDataView);
            }
            setData(isRefresh, insuranceList.getList());
        }
    }

    @Override
    protected void setData(boolean isRefresh, List<InsuranceMsg> data) {
        // The counter advances for every delivered page, empty ones included.
        mNextRequestPage++;
        int size = data == null ? 0: data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // a page shorter than 30 items means there is no more data
        if (size < 30) {
            // Example: a refresh returning 12 rows while totalPage is not 1 calls
            // loadMoreEnd(true), which hides the end footer; with totalPage 1 the footer stays
            // visible; exactly 30 rows instead mark loading complete so another page may be
            // requested.
            if(totalPage == 1){
                mAdapter.loadMoreEnd();
            }else{
                mAdapter.loadMoreEnd(isRefresh);
            }
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onQueryError(Throwable error) {
        // Only connection failures swap in the network error view; every error stops the spinner
        // and marks load-more failed so the footer offers a retry.
        if(error instanceof  ConnectException){
            mAdapter.setEmptyView(netErrorView);
        }
        swipeLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
    }
}
