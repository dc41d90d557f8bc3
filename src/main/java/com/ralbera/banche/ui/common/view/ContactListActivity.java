/*
 * Shows a paged list of saved contacts for picking a shipper or a receiver, or for deleting one.
 * The caller passes a two-entry ContactModel list and a type. initAdapter uses the type to pick
 * which entry's id the adapter gets, and tapping a row writes that contact into the same slot and
 * returns the list as the activity result. Pages of 30 are requested through
 * ContractListPresenter, which calls back onNext, onError and onCompleted. setData adds the rows
 * and moves mNextRequestPage forward against totalPage. Deleting goes through a confirmation
 * dialog and the onDel callbacks.
 */
package com.ralbera.banche.ui.common.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseRecyclerActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.ContactListResponse;
import com.ralbera.banche.model.ContactModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.common.adapter.ContactListAdapter;
import com.ralbera.banche.ui.common.contract.CommonContract;
import com.ralbera.banche.ui.common.presenter.CommonPresenter;
import com.ralbera.banche.ui.common.presenter.ContractListPresenter;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:常用联系人列表
 */
public class ContactListActivity extends BaseRecyclerActivity<ContactModel, CommonPresenter> implements CommonContract.ContactView {
    private ContactListAdapter mAdapter;
    /**
     * Built during construction, after the superclass constructor has run but before onCreate, so
     * it gets mContext as it stands at that point.
     */
    private CommonContract.ContractPresenter mPresenter = new ContractListPresenter(this,mContext);
    private EditText mEditText;
    private Button btn;
    private String type;
    private boolean isRefresh;
    private ArrayList<ContactModel> models;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        ButterKnife.bind(this);
        mEditText= (EditText) findViewById(R.id.city_select_edit);
        btn= (Button) findViewById(R.id.btn);
        type=getIntent().getStringExtra("type");
        // Expected to hold the shipper at index 0 and the receiver at index 1. initAdapter and the
        // row click read and replace those slots.
        models = (ArrayList<ContactModel>) getIntent().getSerializableExtra("intent_extra_object");
        ensureUi();
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        setLButtonOnClickListener(finishActivityClickListener);
        setTitleName("常用联系人");
        // The role checks are independent, so if more than one role is true, the icon set last
        // stays.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
    }

    @Override
    protected void initAdapter() {
        // A value of -1 means there is no current contact. For example, type "receiver" with
        // models.get(1).getId() == 42 passes 42 to the adapter, while a slot id of -1 or any other
        // type keeps -1.
        long id=-1;
        switch (type) {
            case "shipper":
                if (models.get(0).getId()!=-1){
                    id=models.get(0).getId();
                }
                break;
            case "receiver":
                if (models.get(1).getId()!=-1){
                    id=models.get(1).getId();
                }
                break;
        }
        mAdapter = new ContactListAdapter(id);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
        // totalPage is only set in onNext. While it is -1, load-more just finishes its spinner and
        // sends no request.
        if (totalPage == -1){
            mAdapter.loadMoreComplete();
            return;
        }
        loadMore();
    }, recyclerview);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_layout:
                        switch (type) {
                            case "shipper":
                                // Only the slot chosen by the type is replaced. Any other type
                                // still returns the list unchanged.
                                models.set(0, (ContactModel) mAdapter.getData().get(position));
                                break;
                            case "receiver":
                                models.set(1, (ContactModel) mAdapter.getData().get(position));
                                break;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("intent_extra_object", models);
                        intent.putExtra("type", type);
                        setResult(RESULT_OK, intent);
                        AppManager.getAppManager().finishActivity();
                        break;
                    case R.id.iv_del:
                        AppLog.e("id===="+mAdapter.getData().get(position).getId());
                        // The row position is passed along so that onDelCompleted removes the same
                        // row after the server confirms.
                        showDelDialog(mAdapter.getData().get(position).getId(),position);
                        break;
                }
            }

        });
    }
    private void showDelDialog(long id,int position) {
        // The negative button only dismisses the dialog. The positive button sends the delete with
        // the contact id, the row position and the stored token.
        AlertDialogUtils.show(mActivity, "提示", "删除后不可恢复，确定要删除吗?", (dialog, which) -> dialog.dismiss(), (dialog, which) -> mPresenter.delete(id, position,UserPreferences.getInstance(mContext).getToken()));
    }

    @Override
    protected void onRefresh() {
        // Load-more stays off during a refresh until onCompleted or onError turns it back on. The
        // page counter restarts at 1.
        mAdapter.setEnableLoadMore(false);
        mNextRequestPage = 1;
        doContactListRequest(true);

    }

    private void doContactListRequest(boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        // The page size of 30 has to match the size < 30 last-page test in setData.
        map.put("pageNum", Integer.toString(mNextRequestPage));
        map.put("pageSize", Integer.toString(30));
        map.put("token", UserPreferences.getInstance(mContext).getToken());
        mPresenter.getData(isRefresh, map);
    }

    @Override
    protected void loadMore() {
        // Requests the next page while the counter does not exceed totalPage. For example,
        // totalPage 3 with mNextRequestPage 4 ends loading without a request.
        if (totalPage >= mNextRequestPage) {
            doContactListRequest(false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void setData(boolean isRefresh, List<ContactModel> data) {
        // The counter moves forward for every page handed in. A refresh moves it from 1 to 2.
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Fewer than 30 rows marks the last page, for example 18 rows. With one page the end
        // footer is shown. Otherwise isRefresh is passed as loadMoreEnd's gone flag, so after a
        // refresh the footer is hidden.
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

    /**
     * The list should be the two-slot shipper/receiver list. The type must be "shipper" or
     * "receiver" for a tap to fill a slot. The result comes back under requestcode.
     */
    public static void goToThisActivityForResult(Activity activity, ArrayList list,int requestcode,String type) {
            Intent intent = new Intent();
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("intent_extra_object", list);
            intent.putExtra("type", type);
            intent.setClass(activity, ContactListActivity.class);
            activity.startActivityForResult(intent,requestcode);
    }

    @Override
    public void onDelStart() {
        setLoadingDialog();
    }

    @Override
    public void onNext(boolean isRefresh, ContactListResponse response) {
        // A null list is ignored. An empty list shows the empty view, clears the rows on refresh
        // and leaves totalPage and the page counter unchanged.
        if (response == null || response.getList() == null) {
            return;
        }
        if (response.getList().size()==0){
            if (isRefresh) {
                mAdapter.setNewData(null);
            }
            mAdapter.setEmptyView(notDataView);
            return;
        }
        // totalPage is updated only from non-empty responses.
        totalPage = response.getTotalPage();
        setData(isRefresh, response.getList());
        // The search button is bound only after a non-empty page has loaded, and it is rebound on
        // every page. A search restarts at page 1 with the trimmed keyword and replaces the
        // current list.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (models!=null){
                    String s=mEditText.getText().toString().trim();
                    Map map=new HashMap();
                    mNextRequestPage = 1;
                    map.put("pageNum",Integer.toString(mNextRequestPage));
                    map.put("pageSize",Integer.toString(30));
                    map.put("token", UserPreferences.getInstance(mContext).getToken());
                    map.put("keyword", ""+s);
                    mPresenter.getData(true, map);
                }
            }
        });
    }

    @Override
    public void onDelNext(BaseModel model) {
        // Shows the server's note whether or not the delete succeeded.
        ToastManager.showToast(model.getResponse_note());
    }

    @Override
    public void onDelCompleted(int position) {
        dismissLoadingDialog();
        // Removes the row by the position captured when the dialog opened.
        mAdapter.remove(position);
    }

    @Override
    public void onDelError(Throwable e) {
        // Only the loading dialog is closed, and the row stays.
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Only connection failures swap in the network-error view. Every error stops the refresh
        // spinner, re-enables load-more and marks it as failed.
        if (e instanceof ConnectException) {
            mAdapter.setEmptyView(netErrorView);
        }
        swipeLayout.setRefreshing(false);
        mAdapter.setEnableLoadMore(true);
        mAdapter.loadMoreFail();
    }

    @Override
    public void onCompleted() {
        // Turns load-more back on after a refresh has switched it off.
        mAdapter.setEnableLoadMore(true);
        swipeLayout.setRefreshing(false);
    }
}
