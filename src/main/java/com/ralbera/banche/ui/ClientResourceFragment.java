/*
 * Lists resource entries fetched from /mobile/desire/driver and lets the user grab one by tapping
 * its order_layout view. doGetData, the list-loading hook, calls doGetResourceRequest. Its
 * response sets canCreateOrder and the adapter's grab flag, then passes the list to
 * onTaskComplete. A confirmed grab takes one of two paths by role: managers post to
 * /mobile/desire/lock and move on to driver selection, and others post to /mobile/order and get a
 * success dialog and a fresh location request. Row clicks open details only for the user's own
 * orders.
 */
package com.ralbera.banche.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.ralbera.banche.R;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.base.BaseListFragment;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.dialog.OrderSuccessDialog;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.home.ui.activity.SelectDriversActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 客户的货车列表
 */
public class ClientResourceFragment extends
		BaseListFragment<ResourceResponse> {

	/**
	 * Holds the value from the last successful list response and is false until one arrives, so
	 * tapping another customer's row shows no hint before then.
	 */
	private boolean canCreateOrder;

	public static ClientResourceFragment newInstance() {
		ClientResourceFragment fragment = new ClientResourceFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public ClientResourceFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Replaces whatever content view the super call set, and ensureUi then wires the list
		// against this layout.
		mContentView = inflater.inflate(R.layout.fragment_supply_client,
				container,
				false);
		ensureUi();
		return mContentView;
	}

	@Override
	public void ensureUi() {
		super.ensureUi();
		mListAdapter = new ClientResourceAdapter(mContext);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
		// Only taps on a row's order_layout view reach this listener. Rows already TRADED do
		// nothing; other rows ask for confirmation first, where the first dialog listener only
		// dismisses and the second performs the request.
		mListAdapter.setOnInViewClickListener(R.id.order_layout,
				new BaseListAdapter.onInternalClickListenerImpl<ResourceResponse>() {

					private ResourceResponse item = new ResourceResponse();

					@Override
					public void OnClickListener(View parentV, View v, Integer position,
							final ResourceResponse values) {
						super.OnClickListener(parentV, v, position, values);
						if (TextUtils.isEmpty(values.getStatus())
								|| (!(values.getStatus()
										.equals("TRADED")))) {
							AlertDialogUtils.show(mActivity,
									"提示",
									"确定抢单？",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									},
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The role is read at confirmation time, not when the
											// list loads. Managers lock the desire instead of
											// creating an order.
											if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_MANAGER")) {// 如果是调度中心抢单

												doPostLockDesire(values
														.getId());
											} else {
												doQiangDanrRequest(
														Settings.generateRequestUrl("/mobile/order"),
														values.getId());
											}
										}
									});
						}
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startTask(true);
	}

	/**
	 * 调度中心抢单
	 * 
	 * @param desireId
	 */
	public void doPostLockDesire(final long desireId) {
		// Locks the desire by id. On a success state the same id goes to SelectDriversActivity;
		// otherwise the server's note is shown as a toast. HTTP failures go only to the
		// superclass, with no message shown.
		RequestParams params = new RequestParams();
		params.put("desireId", desireId);
		HttpHelper.doPost(Settings.generateRequestUrl("/mobile/desire/lock"),
				params, new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, org.apache.http.Header[] headers,
							Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

					@Override
					public void onSuccess(int statusCode, org.apache.http.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						BaseModel item = new Gson().fromJson(response.toString(), BaseModel.class);
						if (StringUtils.isRepsonseSuccess(item.getResponse_state())) {
							SelectDriversActivity.goToThisActivity(mActivity, desireId);
						} else {
							ToastManager.showToast(item.getResponse_note());
						}
					}
				});
	}

	public void doGetResourceRequest() {
		RequestApi.doGetPutResource(Settings.generateRequestUrl("/mobile/desire/driver"),
				mParams,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// Pull-to-refresh loads skip the loading dialog. The dialog is dismissed
						// on both failure and success.
						if (!mIsPullToRefreshing) {
							setLoadingDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, org.apache.http.Header[] headers,
							Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						dismissLoadingDialog();
					}

					@Override
					public void onSuccess(int statusCode, org.apache.http.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dismissLoadingDialog();
						ResourceListResponse model = new Gson().fromJson(
								response.toString(),
								ResourceListResponse.class);
						// A non-success state leaves the list, canCreateOrder and the adapter flag
						// unchanged and shows nothing. The adapter flag is set before
						// onTaskComplete, so rows bound from the new list already use it.
						if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
							canCreateOrder = model.isCanCreateOrder();
							((ClientResourceAdapter) mListAdapter).setQiangdan(model.isCanCreateOrder());
							onTaskComplete(model.getList());
						}
					}
				});
	}

	/**
	 * 执行抢单请求
	 */
	private void doQiangDanrRequest(String url, long desireId) {
		RequestParams params = new RequestParams();
		params.put("desireId", desireId);
		// Posts the desire id to /mobile/order. On a non-success state the server's note is shown
		// as a toast; HTTP failures show nothing.
		HttpHelper.doPost(Settings.generateRequestUrl("/mobile/order"),
				params, new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, org.apache.http.Header[] headers,
							Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

					@Override
					public void onSuccess(int statusCode, org.apache.http.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						final BaseModel item = new Gson().fromJson(response.toString(),
								BaseModel.class);
						if (StringUtils.isRepsonseSuccess(item.getResponse_state())) {
							// 显示抢单成功对话框
							final OrderSuccessDialog dialog = new OrderSuccessDialog(mActivity);
							// The dialog action opens OrderListActivity with argument 1, finishes
							// an activity through AppManager, and then dismisses the dialog.
							dialog.setOrderingClickListener(new OrderSuccessDialog.OnOrderingClickListener() {

								@Override
								public void onClick() {
									OrderListActivity.goToThisActivity(mActivity, 1);
									AppManager.getAppManager().finishActivity();
									dialog.dismiss();
								}
							});
							dialog.show();
							
							
							//抢单成功，立即重新定位
							if(getActivity() != null){
								BancheApplication myApp =  (BancheApplication) getActivity().getApplication();
								if(myApp.dingweiservice != null){
									myApp.dingweiservice.lat = -100;
									myApp.dingweiservice.lon = -100;
									if(myApp.dingweiservice.mLocClient != null){
										myApp.dingweiservice.mLocClient.requestLocation();
									}
								}
							}
							
							
							
						} else {
							ToastManager.showToast(item.getResponse_note());
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListAdapter != null) {
			// The list row position is one ahead of the adapter index, so row 1 reads item 0.
			ResourceResponse item = mListAdapter.getItem(position - 1);
			if (item.isMineOrder()) {
				ResourceDetailActivity.goToThisActivity(mActivity, false, item);

			} else {
				// Clicking another customer's row opens nothing. The hint toast appears only when
				// the last response allowed grabbing.
				if (canCreateOrder) {
					ToastManager.showToast("先要抢单成功，方可查看货源详情 ");
				}
			}
		}
	}

	@Override
	protected void doGetData() {
		doGetResourceRequest();
	}

	@Override
	protected View getContentView() {
		return mContentView;
	}

	
}
