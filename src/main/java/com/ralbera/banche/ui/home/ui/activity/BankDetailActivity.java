/*
 * Shows a paged list of account detail rows fetched through BankDetailPresenter, filtered by a
 * start date, an end date and, for manager users, a driver. Each fetch goes through getData, which
 * builds the request map from the shared fields startDate, endDate, driverId and mNextRequestPage.
 * The presenter answers through queryDetailSuccess or queryDetailError, and setData merges each
 * non-empty page into the adapter and advances the page counter. Pull-to-refresh, the date picker
 * and the driver picker all reset the counter to 1 and fetch with isRefresh true, while scrolling
 * to the end fetches the next page and appends it. Tapping a row opens BillDetailsActivity with
 * every loaded row.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.BankDetailModel;
import com.ralbera.banche.ui.home.model.DriverModel;
import com.ralbera.banche.ui.order.contract.BankDetailContract;
import com.ralbera.banche.ui.order.presenter.BankDetailPresenter;
import com.ralbera.banche.ui.slidemenu.adapter.BankDetailAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：明细<br>
 */
public class BankDetailActivity extends BaseActivity<BankDetailPresenter> implements BankDetailContract.BankDetailView {

    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.ll_select1)
    LinearLayout llSelect1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.ll_select2)
    LinearLayout llSelect2;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Created at field initialisation, before onCreate runs; every detail and driver query on this
     * screen goes through this instance, and its replies come back to the view callbacks below.
     */
    private BankDetailPresenter mPresenter = new BankDetailPresenter(this, mContext);


    private BankDetailAdapter mAdapter;
    /**
     * Page count reported by the last non-empty response; it stays -1 until one arrives, and the
     * load-more listener treats -1 as nothing further to fetch.
     */
    private int totalPage = -1;

    /**
     * Sent as the driverId parameter on every query; it stays empty until a manager confirms a
     * driver in the picker, after which it holds that driver's id as text.
     */
    String driverId = "";
    /**
     * 1-based number of the page the next getData call asks for; it is reset to 1 before each
     * refresh-style fetch and advanced by setData after each non-empty page.
     */
    private int mNextRequestPage = 1;
    public View notDataView;
    /**
     * Set only in queryDetailSuccess; when an item is tapped, its list is replaced with the
     * adapter's rows.
     */
    BankDetailModel bankDetailModel;

    /**
     * Both are set to today in yyyy-MM-dd form in ensureUi; only startDate is changed afterwards,
     * by the date picker.
     */
    String startDate;
    String endDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        ButterKnife.bind(this);
        ensureUi();
    }

    /**
     * Sets the title and role icon, wires the list and both filter rows, then makes the first
     * fetch; mAdapter must be created before getData because the response handlers use it.
     */
    private void ensureUi() {
        setTitleName("明细");
        // When more than one role check is true, the later setMiddelBackground call runs last, so
        // the manager icon wins over driver and driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(finishActivityClickListener);
        swipeLayout.setColorSchemeColors(Color.rgb(0xff, 0x34, 0x39));
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        initAdapter();
        initRefreshLayout();
        swipeLayout.setRefreshing(false);

        startDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        endDate = DateUtils.getCurrentDate("yyyy-MM-dd");

        // The driver filter row is shown only to managers; other roles always query with the empty
        // driverId.
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            llSelect1.setVisibility(View.VISIBLE);
        }
        else {
            llSelect1.setVisibility(View.GONE);
        }

        llSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDriver();
            }
        });

        llSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });


        // The first load passes isRefresh false, so the page-1 rows are appended to the
        // still-empty adapter rather than replacing it.
        getData(false);

    }

    Calendar selectedDate;

    /**
     * Opens a year-month-day picker limited to 1 January 2015 through today, preset to the current
     * startDate, or to now when startDate is empty.
     */
    private void showDateDialog() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        Date date = new Date();
        endCalendar.setTime(date);
        // Calendar months are zero-based, so month 0 here is January.
        startCalendar.set(2015, 0, 1);
        endCalendar.set(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE));
        if (TextUtils.isEmpty(startDate)) {
            selectedDate = Calendar.getInstance();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtils.toDateFormat(startDate));
            selectedDate = cal;
        }
        TimePickerView timePickerView = new TimePickerBuilder(BankDetailActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                startDate = DateUtils.getDateString3(date);
                // Back to page 1 with isRefresh true, so the new range replaces the list instead
                // of appending to it.
                mNextRequestPage = 1;
                getData(true);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setSubCalSize(14)
                .setContentTextSize(14)
                .setTitleSize(20)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setBgColor(Color.parseColor("#F5F5F5"))
                .setSubmitColor(getResources().getColor(R.color.color_333333))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setTitleBgColor(Color.parseColor("#fff4f4f4"))
                .setDate(selectedDate)
                .setRangDate(startCalendar, endCalendar)
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        timePickerView.show();
    }


    /**
     * Asks the presenter for the driver list; the reply arrives in queryDriverSuccess, which opens
     * the picker.
     */
    private void getDriver() {
        mPresenter.queryDriver(UserPreferences.getInstance(mContext).getToken());
    }


    /**
     * Single-wheel picker of driver names; confirming stores the chosen driver's id and reloads
     * from page 1.
     */
    private void showDriverDialog(final DriverModel driverModel) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(BankDetailActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                final int id = driverModel.getList().get(options1).getId();
                // The wheel index maps straight into driverModel.getList() because the names are
                // added in that same order below; for example, picking the third name reads
                // getList().get(2).
                driverId = id + "";
                mNextRequestPage = 1;
                getData(true);
            }

        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // Scrolling the wheel does not change driverId; it is set only on confirm.
                    }
                })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")//标题
                .setSubCalSize(14)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(android.graphics.Color.BLACK)//标题文字颜色
                .setBgColor(Color.parseColor("#F5F5F5"))
                .setSubmitColor(getResources().getColor(R.color.color_333333))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_333333))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#fff4f4f4"))
                .setContentTextSize(14)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)
                .build();

        // Builds the wheel entries in list order, keeping index i of the picker aligned with index
        // i of the model list.
        List<String> strings = new ArrayList<String>();
        for (int i = 0; i < driverModel.getList().size(); i++) {
            final String truename = driverModel.getList().get(i).getTrueName();
            strings.add(truename);
        }
        pvOptions.setPicker(strings);//一级选择器

        pvOptions.show();
    }


    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(
                () -> refresh()
        );
    }

    /**
     * Load-more is switched off while the refresh runs; the failure paths in queryDetailSuccess
     * and queryDetailError switch it back on.
     */
    private void refresh() {
        mAdapter.setEnableLoadMore(false);
        mNextRequestPage = 1;
        getData(true);
    }

    /**
     * Example: with totalPage 3, mNextRequestPage is 4 after page 3 arrives, so 4 <= 3 fails and
     * the footer shows the end state instead of fetching.
     */
    private void loadMore() {

        if (mNextRequestPage <= totalPage) {
            getData(false);
        } else {
            mAdapter.loadMoreEnd();
        }

    }

    /**
     * Every call sends page size 15, which setData uses as its full-page threshold; isRefresh
     * travels through the presenter back to queryDetailSuccess, where it decides between replacing
     * and appending.
     */
    private void getData(boolean isRefresh) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", UserPreferences.getInstance(mContext).getToken());
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("driverId", driverId);
        param.put("pageSize", Integer.toString(15));
        param.put("pageNum", Integer.toString(mNextRequestPage));
        mPresenter.queryDetail(isRefresh, param);
    }


    private void initAdapter() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Inflated against the RecyclerView's parent with attach false, so it takes that parent's
        // layout params without being added; queryDetailSuccess installs it as the empty view when
        // a page has no rows.
        notDataView = getLayoutInflater().inflate(R.layout.empty_wattle_view_layout, (ViewGroup) recyclerview.getParent(), false);
        mAdapter = new BankDetailAdapter();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // totalPage stays -1 until a non-empty page arrives, so before that the footer is just
            // closed without another request.
            if (totalPage == -1) {
                mAdapter.loadMoreComplete();
            } else {
                loadMore();
            }
        }, recyclerview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position runs over all pages shown, so the bill gets the adapter's rows.
                bankDetailModel.setList(mAdapter.getData());
                BillDetailsActivity.goToThisActivity(mContext, bankDetailModel, position, 2);
            }
        });
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the start comes from a non-Activity context such as
     * the application context.
     */
    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, BankDetailActivity.class);
        context.startActivity(intent);
    }


    /**
     * Merges one page into the adapter and advances mNextRequestPage; in this class it is called
     * only with non-empty lists, though a null list counts as size 0.
     */
    protected void setData(boolean isRefresh, List<BankDetailModel.ListBean> data) {
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // A page shorter than 15 rows is taken as the last one: 7 rows ends loading, while exactly
        // 15 leaves load-more open. When totalPage is 1, loadMoreEnd() gets no flag; otherwise
        // isRefresh is passed as the flag, so a short page reached by refresh ends differently
        // from one reached by scrolling.
        if (size < 15) {
            //第一页如果不够一页就不显示没有更多数据布局
            if (totalPage == 1) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreEnd(isRefresh);
            }
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void queryDetailSuccess(boolean isRefresh, BankDetailModel model) {
        bankDetailModel = model;

        // The spinner stops on every outcome, including the -1 branch that returns early.
        if (null != swipeLayout && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }

        // On state -1 the note is shown and the load-more state restored; the list, totalPage and
        // page counter stay as they were.
        if (model.getResponse_state() == -1) {
            ToastManager.showToast(model.getResponse_note());
            if (isRefresh) {
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.loadMoreFail();
            }
            return;
        }

        if (model != null && model.getList() != null) {
            // An empty list shows the empty view (a refresh also clears the rows) and leaves
            // totalPage and the page counter unchanged.
            if (model.getList().size() == 0) {
                if (isRefresh) {
                    mAdapter.setNewData(model.getList());
                } else {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.setEmptyView(notDataView);
            } else {
                // totalPage is updated only from non-empty pages; loadMore compares it against
                // mNextRequestPage.
                totalPage = model.getTotalPage();
                setData(isRefresh, model.getList());
            }
        }

        // The response note is shown as a toast after the list is updated, whether the page held
        // rows or not.
        ToastManager.showToast(model.getResponse_note());
    }

    @Override
    public void queryDetailError(String error) {
        // Stops the refresh spinner and restores the load-more state; the list and paging state
        // are kept.
        if (null != swipeLayout && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        // isLoading separates a failed scroll fetch, whose footer switches to the failed state,
        // from a failed refresh, which had load-more turned off and gets it back.
        if (mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        } else {
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void queryDriverSuccess(final DriverModel model) {
        // The note is shown before the success check, so it also appears for failures; the picker
        // opens only when the list holds at least one driver.
        ToastManager.showToast(model.getResponse_note());
        if (model.isSuccess()) {
            if (model.getList() != null && model.getList().size() != 0) {
                showDriverDialog(model);
            } else {
                ToastManager.showToast("暂无司机数据");
            }
        }

    }

    @Override
    public void queryDriverError(String error) {
    }
}
