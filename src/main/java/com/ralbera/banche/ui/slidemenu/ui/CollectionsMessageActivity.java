/*
 * Paged message list driven by a presenter. onRefresh resets the page counter to 1, load-more asks
 * for the next page, and both send the same pageNum/pageSize/token request. Replies reach onNext,
 * which passes the list to setData to replace or append rows and to decide whether more pages
 * remain. Tapping a row child opens its detail and, for rows not yet Viewed, asks the presenter to
 * mark the row read; the mark-up callbacks then update and redraw that row.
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
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.MessageListModelResponse;
import com.ralbera.banche.model.MessageModelResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.contract.CommonContract;
import com.ralbera.banche.ui.common.presenter.CollectionsMessagePresenter;
import com.ralbera.banche.ui.slidemenu.adapter.MessageListAdapter;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心: paged message list. Tapping a row opens its detail and marks an unread one as read.
 */
public class CollectionsMessageActivity extends BaseRecyclerActivity<MessageModelResponse, CollectionsMessagePresenter> implements CommonContract.MessageView {
    private MessageListAdapter mAdapter;

    private CommonContract.MessagePresenter mPresenter = new CollectionsMessagePresenter(this, mContext);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections_message);
        ButterKnife.bind(this);
        ensuerUi();
    }

    private void ensuerUi() {
        super.ensureUi();
        setTitleName("消息");
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if (UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if (UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);
        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MessageListAdapter();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // No page has arrived yet: the first refresh is still running.
            if (mNextRequestPage == 1) {
                mAdapter.loadMoreComplete();
            } else {
                loadMore();
            }
        }, recyclerview);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is read by its position at tap time, and the same position is passed to
            // makeUpRead to find the row again when the reply comes back.
            MessageModelResponse item = (MessageModelResponse) adapter.getData().get(position);
            if (!"Viewed".equals(item.getStatus())) {
                // Any status other than Viewed, null included, counts as unread; the detail opens
                // at once without waiting for the mark-read reply.
                mPresenter.makeUpRead(item.getId(), position, UserPreferences.getInstance(mContext).getToken());
            }
            MessageDetailActivity.goToThisActivity(mActivity, item);
        });
    }

    @Override
    protected void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Pages start at 1, and setData advances the counter after each reply, so the first
        // load-more after a refresh asks for page 2.
        mNextRequestPage = 1;
        doMessageListRequest(true);
    }

    @Override
    protected void loadMore() {
        doMessageListRequest(false);
    }

    private void doMessageListRequest(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", Integer.toString(mNextRequestPage));
        map.put("pageSize", Integer.toString(PAGE_SIZE));
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        mPresenter.getData(isRefresh, map);
    }

    @Override
    protected void setData(boolean isRefresh, List<MessageModelResponse> list) {
        // The counter moves on for every delivered page, empty or not, e.g. after a refresh of
        // page 1 it reads 2.
        mNextRequestPage++;
        final int size = list == null ? 0 : list.size();
        if (isRefresh) {
            // A refresh replaces all rows; a load-more only appends when the page brought some.
            mAdapter.setNewData(list);
        } else if (size > 0) {
            mAdapter.addData(list);
        }
        // The list carries no page count: a short page is the last one.
        if (size < PAGE_SIZE) {
            // loadMoreEnd(isRefresh) hides the end footer after a refresh, e.g. with PAGE_SIZE 10
            // a first page of 4 rows shows no footer, while a short later page shows it.
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onNext(boolean isRefresh, MessageListModelResponse response) {
        // A failed response is only toasted; the page counter and the rows stay as they were.
        if (!response.isSuccess()) {
            ToastManager.showToast(response.getResponse_note());
            return;
        }
        setData(isRefresh, response.getList());
        // The empty view appears only when the adapter holds no rows at all, e.g. after a refresh
        // that returned nothing.
        if (mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(notDataView);
        }
    }

    @Override
    public void onMarkUpNext(int position, BaseModel model) {
        if (model.isSuccess()) {
            // The list may have been refreshed since the tap, so the stored position is
            // range-checked before use.
            if (position < mAdapter.getData().size()) {
                // The model is changed in place; onMarkUpCompleted redraws the row with
                // notifyItemChanged.
                mAdapter.getData().get(position).setStatus("Viewed");
            }
        } else {
            ToastManager.showToast(model.getResponse_note());
        }
    }

    @Override
    public void onMarkUpCompleted(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onError(Throwable th) {
        // Only a failed connection swaps in the network-error view; other errors just stop the
        // spinner and fail the footer.
        if (th instanceof ConnectException) {
            mAdapter.setEmptyView(netErrorView);
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        // loadMoreFail puts the footer in its retry state so the next page can be requested again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onCompleted() {
        // Load-more, switched off at the start of each refresh, is turned back on once a request
        // completes.
        mAdapter.setEnableLoadMore(true);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, CollectionsMessageActivity.class);
        context.startActivity(intent);
    }
}
