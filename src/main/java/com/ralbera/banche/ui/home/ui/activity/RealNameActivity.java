/*
 * Screen for editing the user's real name. ensureUi sets the title, the role icon and the back and
 * confirm buttons, and pre-fills the name passed in by goToThisActivity. On confirm the input is
 * trimmed and, when non-empty, doUserUpdateRequest posts it as trueName to the user update
 * endpoint. A loading dialog covers the request and the server's response note is toasted. The
 * screen closes only when the response state counts as a success.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class RealNameActivity extends BaseActivity {

	private EditText mEditRealName;

	private String mRealName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_name_activity);
		ensureUi();
	}

	/**
	 * The role checks are separate ifs, not else-if, so a user matching several roles gets the
	 * icon of the last match: manager over driver over customer.
	 */
	private void ensureUi() {
		setTitleName("真实姓名");
		if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
			setMiddelBackground(R.drawable.customer_icon);
		}
		if (UserPreferences.getInstance(mContext).roleIsDriver()) {
			setMiddelBackground(R.drawable.driver_icon);
		}
		if (UserPreferences.getInstance(mContext).roleIsManager()) {
			setMiddelBackground(R.drawable.dispatcher);
		}
		setRTitleText("确定");
		// 左侧返回按钮
		setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity();
			}
		});

		mEditRealName = (EditText) findViewById(R.id.real_name);
		// Pre-fills only when a non-empty name was passed; a null or empty extra leaves the field
		// blank.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object")))
			mEditRealName.setText(getIntent().getStringExtra("intent_extra_object"));
		// 右侧确定按钮
		setRButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means input made only of spaces counts as empty and shows the prompt
				// toast instead of sending a request.
				mRealName = mEditRealName.getText().toString().trim();
				if (!TextUtils.isEmpty(mRealName)) {
					doUserUpdateRequest(mRealName);
				} else {
					ToastManager.showToast("请输入真实姓名");
				}
			}
		});
	}

	protected void doUserUpdateRequest(String realName) {
		RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"), "trueName", realName, new JsonFailureHandler() {
			@Override
			public void onStart() {
				super.onStart();
				setLoadingDialog("正在提交数据");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// The loading dialog is dismissed on failure as well as on success, so it does not
				// stay up after the request ends.
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dismissLoadingDialog();
				final BaseModel model = new Gson().fromJson(response.toString(), BaseModel.class);
				// Only a success state closes the screen; otherwise the note is shown and the user
				// stays here to edit and retry.
				if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
					ToastManager.showToast(model.getResponse_note());
					AppManager.getAppManager().finishActivity();
				} else {
					ToastManager.showToast(model.getResponse_note());
				}
			}
		});
	}

	public static void goToThisActivity(Context context, String realName) {
		Intent intent = new Intent();
		// Starting an activity from a non-Activity context, such as an Application or Service,
		// requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("intent_extra_object", realName);
		intent.setClass(context, RealNameActivity.class);
		context.startActivity(intent);
	}

}
