/*
 * Lists the ratings returned by /mobile/rate in a screen built on BaseListActivity. ensuerUi runs
 * the base list setup, attaches an EvaluationListAdapter and calls startTask(true). doGetData is
 * the hook that sends the GET request with the base class's mParams, and a successful reply passes
 * its list to onTaskComplete. The loading dialog appears only for loads that are not
 * pull-to-refresh, and it is dismissed on both success and failure.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseListActivity;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.EvaluationListResponse;
import com.ralbera.banche.model.EvaluationRsponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 评价
 * */

public class EvaluationActivity extends BaseListActivity<EvaluationRsponse> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		ensuerUi();
	}

	private void ensuerUi() {
		super.ensureUi();
		setTitleName("评价");
		setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back cancels any requests still pending for this context, then closes the
				// screen.
				HttpHelper.cancelPressed(mContext);
				AppManager.getAppManager().finishActivity();
			}
		});

		// The adapter is attached before startTask so that loaded rows have a list to show in.
		mListAdapter = new EvaluationListAdapter(mContext);
		mListView.setAdapter(mListAdapter);
		startTask(true);

	}

	@Override
	protected void doGetData() {
		doEvalutaionListRequset();
	}

	/**
	 * 获取评价列表
	 * */
	private void doEvalutaionListRequset() {
		HttpHelper.doGet(Settings.generateRequestUrl("/mobile/rate"), mParams, new JsonFailureHandler() {
			@Override
			public void onStart() {
				super.onStart();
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
				EvaluationListResponse item = new Gson().fromJson(response.toString(), EvaluationListResponse.class);
				// A reply whose state is not success shows the server note and does not pass
				// anything to onTaskComplete.
				if (StringUtils.isRepsonseSuccess(item.getResponse_state())) {
					onTaskComplete(item.getList());
					for (EvaluationRsponse item2 : item.getList()) {
					}
				} else {
					ToastManager.showToast(item.getResponse_note());
				}
			}
		});
	}

	/**
	 * Rows have no tap action.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * 跳入该活动
	 * */
	public static void goToThisActivity(Context context) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setClass(context, EvaluationActivity.class);
		context.startActivity(intent);
	}
}
