/*
 * Edits the user's nickname, starting from the name passed in the "intent_extra_object" extra. The
 * title bar's right button sends the text to "/mobile/user/update" under the "nickname" field. If
 * the reply reports success, the server's note is shown and the screen closes. If the reply
 * reports failure, the note is shown and the screen stays open for another try. The left button
 * cancels this context's pending requests before closing.
 */
package com.ralbera.banche.ui;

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
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChangeNickActivity extends BaseActivity {

	private EditText mEditNickName;

	private String mNickName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_change_nick);
		ensureUi();

	}

	private void ensureUi() {
		setTitleName("昵称修改");
		setRTitleText("确定");
		setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HttpHelper.cancelPressed(mContext);
				AppManager.getAppManager().finishActivity();
			}
		});

		mEditNickName = (EditText) findViewById(R.id.nickname);
		// The field stays blank when no name, or an empty one, was passed.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))) {
			mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
		}

		setRButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is kept in mNickName; an empty field stops here with a prompt and sends
				// nothing.
				mNickName = mEditNickName.getText().toString();
				if (!TextUtils.isEmpty(mNickName)) {
					doUserUpdateRequest(mNickName);
				} else {
					ToastManager.showToast("请输入用户昵称");
				}
			}
		});

	}

	private void doUserUpdateRequest(String nickName) {
		// The handler's onStart and onFailure only call super, so a failed request shows nothing
		// and leaves the screen open.
		RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"), "nickname", nickName, new JsonHttpResponseHandler() {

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
				Gson gson = new Gson();
				// Only the state and the note of the BaseModel are read, and both outcomes show
				// the note as a toast.
				BaseModel model = gson.fromJson(response.toString(), BaseModel.class);
				if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
					ToastManager.showToast(model.getResponse_note());
					AppManager.getAppManager().finishActivity();
				} else {
					ToastManager.showToast(model.getResponse_note());
				}

			}
		});
	}

	/**
	 * Passing the current name opens the field already filled in; a null or empty name leaves it
	 * blank.
	 */
	public static void goToThisActivity(Context context, String nickName) {
		Intent intent = new Intent();
		if (!(context instanceof Activity))
			// If it is only application context, add NEW_TASK flag
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("intent_extra_object", nickName);
		intent.setClass(context, ChangeNickActivity.class);

		context.startActivity(intent);
	}

}
