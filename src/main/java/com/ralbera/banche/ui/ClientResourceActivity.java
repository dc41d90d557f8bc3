/*
 * Lists the user's own resources from "/mobile/desire" as a BaseListActivity. ensureUi builds the
 * adapter and starts the first load. doGetData sends the request with mParams and, on a successful
 * reply, hands the list to onTaskComplete. A "type" extra marks an entry from elsewhere: both the
 * title back button and the hardware back key then open HomeActivity before finishing. A new
 * intent, or a RESULT_OK return from a launched screen, loads the list again.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseListActivity;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.home.ui.activity.HomeActivity;

import org.apache.http.Header;
import org.json.JSONObject;

public class ClientResourceActivity extends BaseListActivity<ResourceResponse> {
	/**
	 * Stays null when the activity is started without the extra, for example through the
	 * one-argument goToThisActivity.
	 */
	private String type = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_client_resource);
		ensureUi();
		// This is read after ensureUi has already started the load. The back handlers still see
		// it, because they read type only when pressed.
		type = getIntent().getStringExtra("type");
	}

	@Override
	protected void ensureUi() {
		super.ensureUi();
		setTitleName("我的货源");
		setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HttpHelper.cancelPressed(mContext);
				if (type != null) {
					HomeActivity.goToThisActivity(mActivity);
					AppManager.getAppManager().finishActivity();
				} else {
					AppManager.getAppManager().finishActivity();
				}
			}
		});

		mListAdapter = new ClientResourceAdapter(mContext);
		mListView.setAdapter(mListAdapter);
		((ClientResourceAdapter) mListAdapter).setMeResrouce(true);
		mListView.setOnItemClickListener(this);

		// Starts the first load while onCreate is still running.
		startTask(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

		// Only the first event of a back press is handled; repeat events from a held key go to
		// super. Returning true stops the default back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (type != null) {
				HomeActivity.goToThisActivity(mActivity);
				AppManager.getAppManager().finishActivity();
			} else {
				AppManager.getAppManager().finishActivity();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A non-null intent always triggers a reload, but the list is cleared only if an adapter
		// exists.
		if (intent != null) {
			if (mListAdapter != null) {
				clearListData();
			}
			startTask(true);
		}
	}

	public void doGetResourceRequest() {
		RequestApi.doGetPutResource(Settings.generateRequestUrl("/mobile/desire"), mParams, new JsonFailureHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog is skipped while a pull-to-refresh is running, so only other
				// loads show it.
				if (!mIsPullToRefreshing) {
					setLoadingDialog();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dismissLoadingDialog();
				Gson gson = new Gson();
				ResourceListResponse model = gson.fromJson(response.toString(), ResourceListResponse.class);
				// A reply whose state is not success is dropped without calling onTaskComplete or
				// showing any message.
				if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
					onTaskComplete(model.getList());
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListAdapter != null) {
			// The list position is one ahead of the adapter index, so tapping position 1 opens
			// item 0.
			ResourceResponse orderModel = mListAdapter.getItem(position - 1);
			ResourceDetailActivity.goToThisActivity(mActivity, true, orderModel);
		}
	}

	@Override
	protected void doGetData() {
		doGetResourceRequest();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK, any request code of 0 or more triggers a reload; any other result leaves
		// the list as it is.
		if (resultCode == Activity.RESULT_OK && requestCode >= 0) {
			doGetData();
		}
	}

	public static void goToThisActivity(Context context) {
		Intent intent = new Intent();
		if (!(context instanceof Activity))
			// If it is only application context, add NEW_TASK flag
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, ClientResourceActivity.class);

		context.startActivity(intent);
	}

	/**
	 * Any non-null type turns on the HomeActivity back path; a null type behaves like the
	 * one-argument version.
	 */
	public static void goToThisActivity(Context context, String type) {
		Intent intent = new Intent();
		if (!(context instanceof Activity))
			// If it is only application context, add NEW_TASK flag
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", type);
		intent.setClass(context, ClientResourceActivity.class);

		context.startActivity(intent);
	}
}
