/*
 * Lists drivers so that one can be assigned to a desire, identified by an id passed in the intent.
 * Pages come from the driverList endpoint through the base list activity. doGetData resets state
 * on page 1, and each successful page is appended to mList, filtered by the search box text and
 * handed to onTaskComplete. Typing re-filters the whole of mList locally without a new request.
 * Row buttons dial the driver, assign the order after a confirmation dialog, or open the driver's
 * page. Leaving through the title back button or the back key first posts an unlock for the
 * desire.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseListActivity;
import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.AssignDriversListResponse;
import com.ralbera.banche.model.AssignDriversModelResponse;
import com.ralbera.banche.model.BaseModel;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SelectDriversActivity extends BaseListActivity<AssignDriversModelResponse> {

	/**
	 * Desire id from "intent_extra_desire_no", 0 if absent; sent with both the unlock and the
	 * assignment requests.
	 */
	private long mDesireId;

	private EditText mEditText;
	private boolean isKeyDown = false;

	/**
	 * Replaced by a new list on every filter pass, so references to an older list do not see later
	 * results.
	 */
	private List<AssignDriversModelResponse> addSelectList;// 搜索条件查询需添加到这个列表
	private List<AssignDriversModelResponse> mList;// 存放所有获取到的数据，用于修改用户输入时再次查询

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drivers_list_select);
		ensuerUi();
	}

	private void ensuerUi() {
		// Configures the title, back handling, search box, adapter and three per-row click
		// handlers. mList and addSelectList are created before startTask, so the first response
		// has lists to append to.
		super.ensureUi();
		setTitleName("选择司机");
		mDesireId = getIntent().getLongExtra("intent_extra_desire_no", 0);
		setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The unlock request is only sent; the activity finishes without waiting for its
				// reply.
				doPostUnLockDesire(mDesireId);
				AppManager.getAppManager().finishActivity();
			}
		});
		mEditText = (EditText) findViewById(R.id.city_select_edit);
		mListAdapter = new SelectDriversListAdapter(mContext);
		mListView.setAdapter(mListAdapter);
		mList = new ArrayList<AssignDriversModelResponse>();
		addSelectList = new ArrayList<AssignDriversModelResponse>();
		// Filtering runs in onTextChanged on every keystroke and uses only data already loaded.
		mEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 这里进行搜索相关动作
				shezhiSelectList(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		startTask(true);
		mListAdapter.setOnInViewClickListener(R.id.drivers_list_tel,new BaseListAdapter.onInternalClickListenerImpl<AssignDriversModelResponse>() {
					@Override
					public void OnClickListener(View parentV, View v,
							Integer position,
							AssignDriversModelResponse values) {
						super.OnClickListener(parentV, v, position, values);
						try {
							// The username is dialled as the phone number. ACTION_CALL needs the
							// call permission, and any failure shows a short message.
							String number = values.getUsername();
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:" + number));
							startActivity(intent);
						} catch (Exception e) {
							ToastManager.showToast("无法拨打电话");
						}
					}
				});
		// The assign button asks for confirmation first: the first listener only dismisses the
		// dialog, and the second posts the assignment with the desire id and the clicked driver's
		// id.
		mListAdapter.setOnInViewClickListener(R.id.assign_button,new BaseListAdapter.onInternalClickListenerImpl<AssignDriversModelResponse>() {
					@Override
					public void OnClickListener(View parentV, View v,
							Integer position,
							final AssignDriversModelResponse values) {
						super.OnClickListener(parentV, v, position, values);
						// values is final so the nested dialog listener can capture the clicked
						// driver.
						AlertDialogUtils.show(mActivity, "提示", "确定派单？",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String url = Settings
												.generateRequestUrl("/mobile/order");
										doPaiDanrRequest(url, mDesireId,
												values.getId());
									}
								});
					}
				});
		mListAdapter.setOnInViewClickListener(R.id.avatar,new BaseListAdapter.onInternalClickListenerImpl<AssignDriversModelResponse>() {
					@Override
					public void OnClickListener(View parentV, View v,
							Integer position,
							AssignDriversModelResponse values) {
						super.OnClickListener(parentV, v, position, values);
						// Opens the driver's own page by the row's driver id.
						DriverHomeActivity.goToThisActivity(mContext, values.getId());
					}
				});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is handled; it sends the unlock, finishes and
		// returns true to consume the key, and any other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			doPostUnLockDesire(mDesireId);
			AppManager.getAppManager().finishActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void doGetData() {
		// Page 1 means a fresh load, so the visible list, the filtered list and the full cache are
		// all cleared to keep a refresh from duplicating rows.
		if (mLoadedPage == 1) {
			addSelectList.clear();
			mListAdapter.setList(null);
			mList.clear();
		}
		doDriversListRequest();
	}

	/**
	 * 保存新获取的数据，并按搜索条件过滤后显示
	 * 
	 * @param mEditKey
	 * @param addlist
	 */
	private void ShezhiReqSelectList(String mEditKey,
			List<AssignDriversModelResponse> addlist) {
		// A null or empty page returns at once, without adding to mList or calling onTaskComplete.
		if (addlist == null || addlist.size() == 0)
			return;
		// The whole page enters the cache before filtering, so later edits to the search text can
		// still find drivers that the current text hides.
		mList.addAll(addlist);
		addSelectList = new ArrayList<AssignDriversModelResponse>();
		// Match rule: a case-sensitive substring of username, then nickname, then the latest
		// location's city; the else-if chain adds each driver at most once. Example: key "zh" with
		// nickname "zhang" matches even when the username doesn't contain it.
		if (mEditKey != null && !"".equals(mEditKey)) {
			for (AssignDriversModelResponse assignDriversModelResponse : addlist) {
				if (assignDriversModelResponse != null) {
					String tempString = assignDriversModelResponse.getUsername();
					String tempString1 = assignDriversModelResponse.getNickname();
					String tempString2 = null;
					if (assignDriversModelResponse.getLatestLoc() != null) {
						tempString2 = assignDriversModelResponse.getLatestLoc().getCity();
					}

					if (tempString != null && !"".equals(tempString) && tempString.indexOf(mEditKey) != -1) {
						addSelectList.add(assignDriversModelResponse);
					} else if (tempString1 != null && !"".equals(tempString1) && tempString1.indexOf(mEditKey) != -1) {
						addSelectList.add(assignDriversModelResponse);
					} else if (tempString2 != null && !"".equals(tempString2) && tempString2.indexOf(mEditKey) != -1) {
						addSelectList.add(assignDriversModelResponse);
					}
				}
			}
		} else {
			addSelectList.addAll(addlist);
		}
		// Only this page's filtered items are passed on, not the whole cache.
		onTaskComplete(addSelectList);
	}

	/**
	 * 搜索条件
	 * 
	 * @param mEditKey
	 */
	private void shezhiSelectList(String mEditKey) {
		// The adapter's list is emptied first because the whole filtered set is rebuilt from mList
		// below.
		mListAdapter.setList(null);
		addSelectList = new ArrayList<AssignDriversModelResponse>();
		if (mEditKey != null && !"".equals(mEditKey)) {
			for (AssignDriversModelResponse assignDriversModelResponse : mList) {
				if (assignDriversModelResponse != null) {
					String tempString = assignDriversModelResponse.getUsername();
					String tempString1 = assignDriversModelResponse.getNickname();
					String tempString2 = null;
					if (assignDriversModelResponse.getLatestLoc() != null) {
						tempString2 = assignDriversModelResponse.getLatestLoc().getCity();
					}

					if (tempString != null && !"".equals(tempString) && tempString.indexOf(mEditKey) != -1) {
						addSelectList.add(assignDriversModelResponse);
					} else if (tempString1 != null && !"".equals(tempString1) && tempString1.indexOf(mEditKey) != -1) {
						addSelectList.add(assignDriversModelResponse);
					} else if (tempString2 != null && !"".equals(tempString2) && tempString2.indexOf(mEditKey) != -1) {
						addSelectList.add(assignDriversModelResponse);
					}
				}
			}
		} else {
			// An empty key shows every cached driver, in the order the pages arrived.
			if (mList != null && mList.size() > 0) {
				for (AssignDriversModelResponse assignDriversModelResponse : mList) {
					addSelectList.add(assignDriversModelResponse);
				}
			}
		}
		// Null entries in mList are skipped by the filter branch but are copied unchanged when the
		// key is empty.
		onTaskComplete(addSelectList);
	}

	public static void goToThisActivity(Context context, long desireId) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("intent_extra_desire_no", desireId);
		intent.setClass(context, SelectDriversActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mListAdapter != null) {
			AssignDriversModelResponse tmp = (AssignDriversModelResponse) mListAdapter.getItem(position - 1);
		}
	}

	/**
	 * 解锁要约
	 */
	public void doPostUnLockDesire(long desireId){
		// Fire-and-forget: an HTTP failure is silent, and only a non-success response state shows
		// the server's note.
		RequestParams params = new RequestParams();
		params.put("desireId", desireId);
		HttpHelper.doPost(Settings.generateRequestUrl("/mobile/desire/unlock"), params, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				BaseModel item = new Gson().fromJson(response.toString(), BaseModel.class);
				if (StringUtils.isRepsonseSuccess(item.getResponse_state())) {
				} else {
					ToastManager.showToast(item.getResponse_note());
				}
			}
		});
	}
	private void doDriversListRequest() {
		// Uses the base class's mParams, so paging parameters come from there; the loading dialog
		// is skipped during pull-to-refresh.
		HttpHelper.doGet(Settings.generateRequestUrl("/mobile/user/driverList"), mParams, new JsonFailureHandler() {
			public void onStart() {
				super.onStart();
				if (!mIsPullToRefreshing) {
					setLoadingDialog();
				}
			};
			public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				dismissLoadingDialog();
			};
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dismissLoadingDialog();
				AssignDriversListResponse model = new Gson().fromJson(response.toString(), AssignDriversListResponse.class);
				if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
					String mEditKey = mEditText.getText().toString();
					// mTotalPage changes only when the server reports a positive total, so a zero
					// total keeps the previous value.
					if (model.getTotalPage() > 0) {
						mTotalPage = model.getTotalPage();
					}
					// Past the last page, an empty list goes to onTaskComplete instead of the
					// page's items, e.g. total 3 and loaded page 4 shows nothing new.
					if (mLoadedPage > mTotalPage) {
						addSelectList = new ArrayList<AssignDriversModelResponse>();
						onTaskComplete(addSelectList);
					} else {
						// The filter uses the search text as it is when the response arrives, not
						// when the request was sent.
						ShezhiReqSelectList(mEditKey, model.getList());
					}
				} else {
					ToastManager.showToast(model.getResponse_note());
				}
			}
		});
	}

	private void doPaiDanrRequest(String url, long desireId, long driverId) {
		RequestParams params = new RequestParams();
		// The assignment is posted with the desire id and the chosen driver's id.
		params.put("desireId", desireId);
		params.put("driverId", driverId);
		HttpHelper.doPost(Settings.generateRequestUrl("/mobile/order"), params, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				BaseModel item = new Gson().fromJson(response.toString(), BaseModel.class);
				if (StringUtils.isRepsonseSuccess(item.getResponse_state())) {
					// On success the order list opens with argument 1 and this screen closes
					// through finish(), with no unlock request on this path.
					OrderListActivity.goToThisActivity(mActivity, 1);
					SelectDriversActivity.this.finish();
				} else {
					// A non-success state shows the server's note and leaves the screen open so
					// another driver can be picked.
					ToastManager.showToast(item.getResponse_note());
				}
			}
		});
	}
}
