/*
 * Shows the user's wallet (total, withdrawable balance, incoming amount) with a pull-to-refresh
 * list of items, and routes to the withdrawal, pay-password, authentication, bank and bill-detail
 * screens. Data goes through WalletPresenter, which reports back through the WalletContract
 * callbacks queryWalletInfoSuccess and queryWalletInfoError. The last model received is kept in
 * walletInfoModel2 and passed to the detail screens. Paging state (totalPage, mNextRequestPage)
 * decides whether a load-more request is sent, and the hintToast flag chosen by each caller
 * decides whether the list is replaced or appended.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.WalletInfoModel;
import com.ralbera.banche.ui.order.contract.WalletContract;
import com.ralbera.banche.ui.order.presenter.WalletPresenter;
import com.ralbera.banche.ui.slidemenu.adapter.WalletInfoAdapter;
import com.ralbera.banche.ui.slidemenu.ui.PayPwdActivity;

import java.util.List;

/**
 * <p><b>Package:</b> com.ralbera.banche.ui.home.ui.activity </p>
 * <p><b>Description: 钱包界面
 */
public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletContract.WalletView{
    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_withdrawal_amount)
    TextView tvWithdrawalAmount;
    @BindView(R.id.tv_to_be_received)
    TextView tvToBeReceived;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_staut)
    TextView tvStaut;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Set only in queryWalletInfoSuccess from getPayWays(): null or empty gives 0, otherwise 1. It
     * stays 0 until the first successful response.
     */
    int bankCardStatus;//0没有绑定银行卡   1已绑定银行卡
    /**
     * Built at field initialization with this view and the mContext field as it stands at that
     * moment.
     */
    private WalletPresenter mPresenter = new WalletPresenter(this,mContext);

    private WalletInfoAdapter mAdapter;
    public View notDataView;
    /**
     * -1 means no successful response yet; the load-more listener then only calls
     * loadMoreComplete. A successful response sets it to 1.
     */
    private int totalPage = -1;
    /**
     * setData increments it on each successful page; loadMore fetches only while it is at most
     * totalPage. Example: after the first page, totalPage is 1 and this is 2, so loadMore calls
     * loadMoreEnd.
     */
    private int mNextRequestPage = 1;
    /**
     * Stored even when response_state is -1, and null until the first success callback.
     */
    WalletInfoModel walletInfoModel2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        ensureUi();
        // onResume runs after onCreate and requests again with hintToast true, so the list is
        // replaced then instead of appended.
        getData(false);
        tvWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提现
                if(UserPreferences.getInstance(mContext).getHasPayPassword() && bankCardStatus == 1){
                    WithdrawalActivity.goToThisActivity(mContext,tvWithdrawalAmount.getText().toString(),walletInfoModel2);
                }else if(!UserPreferences.getInstance(mContext).getHasPayPassword()){
                    PayPwdActivity.goToThisActivity(mContext);
                }else {
                    showTipDialog();
                }
            }
        });

        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthenticationListActivity.goToThisActivity(mContext,walletInfoModel2);
            }
        });

        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankDetailActivity.goToThisActivity(mContext);
            }
        });
    }

    private void showTipDialog() {
       // Both buttons only dismiss the dialog; nothing else happens.
       AlertDialogUtils.show(mActivity, "", "提现通道暂时维护中...", (di, i) -> {
            di.dismiss();
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * hintToast goes to the presenter with the token; the success callback receives a hintToast
     * flag that setData uses to choose between replacing and appending.
     */
    private void getData(boolean hintToast){
        mPresenter.queryWalletInfo(hintToast,
                UserPreferences.getInstance(mContext).getToken());
    }

    public void ensureUi() {
        setTitleName("钱包");
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        // finishActivityClickListener comes from BaseActivity and closes this screen from the left
        // title button.
        setLButtonOnClickListener(finishActivityClickListener);
        swipeLayout.setColorSchemeColors(Color.rgb(255, 52, 57));
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        initRefreshLayout();

        // Makes sure the refresh spinner is not showing before the first response arrives.
        swipeLayout.setRefreshing(false);
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(this::refresh);
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        // With totalPage fixed at 1 after a success, this asks for data only before the first page
        // has been stored.
        if (mNextRequestPage <= totalPage) {
            getData(false);
        } else {
            //数据全部加载完毕
            mAdapter.loadMoreEnd();
        }
    }


    private void refresh() {
        // Load-more is turned off while refreshing so that it cannot request the same data at the
        // same time, and the page counter goes back to the first page.
        mAdapter.setEnableLoadMore(false);
        mNextRequestPage = 1;
        getData(true);
    }

    /**
     * 初始化RecyclerView
     */
    protected void initAdapter() {

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        notDataView = getLayoutInflater().inflate(R.layout.empty_wattle_view_layout, (ViewGroup) recyclerview.getParent(), false);
        mAdapter = new WalletInfoAdapter();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // Passing recyclerview lets the adapter fire this listener when the list scrolls to its
        // end.
        mAdapter.setOnLoadMoreListener(() -> {
            if (totalPage == -1) {
                mAdapter.loadMoreComplete();
            } else {
                loadMore();
            }
        }, recyclerview);
        // 添加动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The row position and walletInfoModel2 are passed to the detail screen, which reads the
        // item from the model.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BillDetailsActivity.goToThisActivity(mContext,walletInfoModel2,position,1);
            }
        });
        recyclerview.setAdapter(mAdapter);
    }

    public static void goToThisActivity(Context mContext) {
            Intent intent = new Intent();
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(mContext, WalletActivity.class);
            mContext.startActivity(intent);
    }

    @Override
    public void queryWalletInfoSuccess(boolean hintToast, WalletInfoModel walletInfoModel) {
        // The spinner is stopped on every response, including a -1 state, so a failed pull does
        // not keep spinning.
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        this.walletInfoModel2 = walletInfoModel;
        // -1 shows the server note and leaves the views unchanged; 1 fills the screen; any other
        // state only stores the model.
        if(walletInfoModel.getResponse_state() == -1){
            ToastManager.showToast(walletInfoModel.getResponse_note());
            return;
        }
        if(walletInfoModel.getResponse_state() == 1){
            // The numbers are turned into text by joining them with an empty string.
            tvNum.setText(walletInfoModel.getTotal()+"");
            tvWithdrawalAmount.setText(walletInfoModel.getBalance()+"");
            tvToBeReceived.setText(walletInfoModel.getIncoming()+"");
            bankCardStatus = (walletInfoModel.getPayWays() == null || walletInfoModel.getPayWays().size() == 0)? 0 : 1;
            totalPage = 1;
            if (walletInfoModel.getItems() != null && walletInfoModel.getItems().size() > 0) {
                   setData(hintToast, walletInfoModel.getItems());
            }else{
                // With no items the adapter's data is cleared and notDataView is shown in its
                // place.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(notDataView);
            }
            ToastManager.showToast(walletInfoModel.getResponse_note());
        }
    }

    @Override
    public void queryWalletInfoError(String msg) {
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        ToastManager.showToast(msg);
        // Marks load-more as failed so the adapter shows its failed state instead of a loading
        // footer.
        mAdapter.loadMoreFail();
    }

    /**
     * hintToast true replaces the adapter's data and false appends a non-empty page. Fewer than 15
     * items counts as the last page. Example: 10 items with hintToast true replace the list, raise
     * mNextRequestPage from 1 to 2 and call loadMoreEnd(true).
     */
    protected void setData(boolean hintToast, List<WalletInfoModel.ItemsBean> mData) {
        mNextRequestPage++;
        final int size = mData == null ? 0 : mData.size();
        if (hintToast) {
            mAdapter.setNewData(mData);
        } else {
            if (size > 0) {
                mAdapter.addData(mData);
            }
        }
        if (size < 15) {
            //第一页没有数据时提示没有更多数据
            mAdapter.loadMoreEnd(hintToast);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData(true);
    }
}
