/*
 * Base activity for a RecyclerView list with swipe-to-refresh. onCreate sets the shared layout,
 * binds the views with ButterKnife and subscribes the presenter if one is set. The subclass then
 * calls ensureUi, which styles the views and builds empty and network-error views that reload when
 * tapped. It then calls initAdapter, getOthers and the refresh wiring, in that order, and starts
 * the first onRefresh. Paging fields are kept here for subclasses to read in loadMore and setData.
 */
package com.ralbera.banche.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralbera.banche.ui.R;

import java.util.List;

public abstract class BaseRecyclerActivity<T,P extends BasePresenter>  extends BaseActivity {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;


    public View notDataView;
    public View netErrorView;

    /**
     * Page size and next-page counters for subclasses; totalPage is -1 until a subclass sets it.
     */
    public static final int PAGE_SIZE = 30;
    public int mNextRequestPage = 1;
    public int totalPage = -1;

    private Unbinder bind;
    private P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view);
        bind = ButterKnife.bind(this);
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
        mNextRequestPage = 1;
    }

    /**
     * Must run after onCreate, because it uses the bound views. initAdapter runs before onRefresh,
     * so the adapter exists when the first load starts.
     */
    public void ensureUi() {
        swipeLayout.setColorSchemeColors(Color.rgb(255, 52, 57));
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The spinner shows right away for the first load.
        swipeLayout.setRefreshing(true);

        // Inflated against the list's parent for layout params only, so it is not attached here.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view_layout, (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(v -> BaseRecyclerActivity.this.onRefresh());

        netErrorView = getLayoutInflater().inflate(R.layout.error_net_layout, (ViewGroup) recyclerview.getParent(), false);
        netErrorView.setOnClickListener(v -> BaseRecyclerActivity.this.onRefresh());
        initAdapter();
        //初始化其他
        getOthers();

        initRefreshLayuout();
        onRefresh();
    }

    protected void getOthers() {
    }


    @Override
    protected void onDestroy() {
        // Unbinds after super.onDestroy, then stops the presenter.
        super.onDestroy();
        bind.unbind();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initRefreshLayuout() {
        swipeLayout.setOnRefreshListener(this::onRefresh);
    }

    protected abstract void initAdapter();

    protected abstract void onRefresh();

    protected abstract void loadMore();

    /**
     * Default does nothing; subclasses override it.
     */
    protected void setData(boolean isRefresh, List<T> data) {
    }
}
