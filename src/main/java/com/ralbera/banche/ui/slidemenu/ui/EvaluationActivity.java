/*
 * Shows the user's evaluations as a paged list, using the refresh and load-more handling of
 * BaseRecyclerActivity. Refresh and load-more both build a request for 30 rows of mNextRequestPage
 * with the stored token, and hand it to a CommonPresenter created with the "evaluation" key.
 * Results come back through onNext, onError and onCompleted. A non-empty page updates totalPage
 * and goes to setData, which replaces or appends rows and settles the footer. totalPage,
 * mNextRequestPage, recyclerview, swipeLayout and the empty and error views are inherited, not
 * declared here.
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseRecyclerActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.EvaluationListResponse;
import com.ralbera.banche.model.EvaluationRsponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.contract.CommonContract;
import com.ralbera.banche.ui.common.presenter.CommonPresenter;
import com.ralbera.banche.ui.slidemenu.adapter.EvaluationAdapter;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationActivity extends BaseRecyclerActivity<EvaluationRsponse, CommonPresenter> implements CommonContract.EvaluationView {
    private EvaluationAdapter mAdapter;

    /**
     * Built with this activity as its view, so the request results arrive in the callbacks below.
     */
    private CommonContract.Presenter mPresenter = new CommonPresenter("evaluation", this, mContext);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(EvaluationActivity.this);
        ensuerUi();

    }

    @Override
    protected void initAdapter() {
        mAdapter = new EvaluationAdapter(mContext);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // With totalPage at -1 no request is made and the footer is simply reset.
            if (totalPage == -1) {
                mAdapter.loadMoreComplete();
            } else {
                loadMore();
            }
        }, recyclerview);
        recyclerview.setAdapter(mAdapter);
    }

    private void ensuerUi() {
        // Base setup runs first, then the title and role icon are set. If more than one role check
        // is true, the last matching check sets the icon.
        super.ensureUi();
        setTitleName("评价");
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if(UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if(UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);

        //点击返回
        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());
    }


    @Override
    protected void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        mNextRequestPage = 1;
        // Page one is requested as a refresh, so its rows replace the list instead of being
        // appended.
        doEvalutaionListRequset(true);
    }

    @Override
    protected void loadMore() {
        // Load-more is bounded by totalPage. With totalPage 3, pages 1 to 3 are requested, and the
        // next scroll, with mNextRequestPage at 4, ends the footer instead.
        if (mNextRequestPage <= totalPage) {
            doEvalutaionListRequset(false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void doEvalutaionListRequset(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", Integer.toString(mNextRequestPage));
        map.put("pageSize", Integer.toString(30));
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        mPresenter.getData(isRefresh, map);
    }


    @Override
    protected void setData(boolean isRefresh, List<EvaluationRsponse> list) {
        // Only non-empty responses reach here from onNext, so each one advances the page before
        // its rows are added.
        mNextRequestPage++;
        final int size = list == null ? 0 : list.size();
        if (isRefresh) {
            mAdapter.setNewData(list);
        } else {
            if (size > 0) {
                mAdapter.addData(list);
            }
        }
        // A page shorter than 30 rows is the last. With totalPage 1 the no-argument loadMoreEnd is
        // used; otherwise isRefresh is passed, so a short first page and a short later page end
        // the footer differently.
        if (size < 30) {
            if (totalPage == 1) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreEnd(isRefresh);
            }
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, EvaluationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onNext(boolean isRefresh, EvaluationListResponse evaluationListResponse) {
            // A null response or null list returns without touching the rows or the paging state.
            if (evaluationListResponse == null || evaluationListResponse.getList()==null) {
                return;
            }
            // An empty list shows the empty view and, on refresh, clears the rows. totalPage and
            // mNextRequestPage are not changed.
            if (evaluationListResponse.getList().size() == 0) {
                if (isRefresh) {
                    mAdapter.setNewData(null);
                }
                mAdapter.setEmptyView(notDataView);
            } else {
                totalPage = evaluationListResponse.getTotalPage();
                setData(isRefresh, evaluationListResponse.getList());
            }
    }

    @Override
    public void onError(Throwable th) {
        // Only connection failures swap in the network-error view. Every error stops the spinner,
        // re-enables load-more and marks it as failed.
        if (th instanceof ConnectException) {
            mAdapter.setEmptyView(netErrorView);
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        mAdapter.setEnableLoadMore(true);
        mAdapter.loadMoreFail();
    }

    @Override
    public void onCompleted() {
        // Load-more was disabled in onRefresh, so it is turned back on when the request finishes.
        mAdapter.setEnableLoadMore(true);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
