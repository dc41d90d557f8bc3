/*
 * Shows the user's own resources in a list. Once the activity is created a load starts; doGetData
 * asks /mobile/desire with the shared mParams, maps the JSON onto ResourceListResponse with Gson,
 * and passes the list to onTaskComplete only when the response state counts as success. The layout
 * is inflated first and ensureUi runs after it, so mContentView is set before the list is wired. A
 * tap opens ResourceDetailActivity for that row's item.
 */
package com.ralbera.banche.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.BaseListFragment;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.ResourceResponse;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的资源: the user's own posted resources, the second tab of ResourceActivity.
 */
public class MeResourceFragment extends BaseListFragment<ResourceResponse> {

	public static MeResourceFragment newInstance() {
		MeResourceFragment fragment = new MeResourceFragment();
		// An empty Bundle makes getArguments return non-null later, even though nothing is stored
		// in it.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Takes the place of whatever the super call built; the super result is discarded, and
		// only this view is returned and later handed out by getContentView.
		mContentView = inflater.inflate(R.layout.fragment_supply_client, container, false);
		ensureUi();
		return mContentView;
	}

	@Override
	public void ensureUi() {
		super.ensureUi();
		// A new adapter on every ensureUi call; setMeResrouce(true) switches it to own-resource
		// mode before it is attached to mListView.
		mListAdapter = new ClientResourceAdapter(mContext);
		((ClientResourceAdapter) mListAdapter).setMeResrouce(true);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The load starts here, after the fragment's activity exists, rather than in onCreateView.
		startTask(true);
	}

	@Override
	protected void doGetData() {
		RequestApi.doGetPutResource(Settings.generateRequestUrl("/mobile/desire"), mParams, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog is skipped while a pull-to-refresh is in progress.
				if (!mIsPullToRefreshing) {
					setLoadingDialog();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// On failure only the dialog is closed, and onTaskComplete is not called.
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dismissLoadingDialog();
				// The JSON object is turned back into a string and mapped by Gson, which also
				// fills BaseModel's response_state.
				ResourceListResponse model = new Gson().fromJson(response.toString(), ResourceListResponse.class);
				// When the state is not a success, the dialog is already gone and no list is
				// delivered.
				if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
					onTaskComplete(model.getList());
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, a tap on the first resource arrives as position 1 and opens item 0, passing
		// true to ResourceDetailActivity with it.
		if (mListAdapter != null) {
			// Adapter items are one behind list positions (the pull-to-refresh header is row 0).
			ResourceDetailActivity.goToThisActivity(mActivity, true, mListAdapter.getItem(position - 1));
		}
	}

	@Override
	protected View getContentView() {
		// The view inflated in onCreateView, or null before that has run.
		return mContentView;
	}
}
