/*
 * Lets the user edit the name of the company their car belongs to and saves it to the server. The
 * launcher passes the current name as an intent extra, and it prefills the field. Tapping the
 * right "确定" button sends the name as the "car.belongCompany" field to the user-update endpoint. A
 * successful reply closes the screen; a failed one keeps it open so the user can try again.
 */
package com.ralbera.banche.ui.setting;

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

/**
 * 所属公司
 *
 */
public class BelongCompanyActivity extends BaseActivity {
	
	/**
	 * The field keeps its nickname id from the layout, but here it holds the company name.
	 */
	private EditText mEditNickName;
	/**
	 * This is the last value submitted; it is set each time the confirm button is tapped.
	 */
	private String mBelongCompany;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_belong_company);
		ensureUi();
	}
	
	private void ensureUi() {
		setTitleName("所属公司");
		if(UserPreferences.getInstance(mContext).roleIsCustomer()){
			setMiddelBackground(R.drawable.customer_icon);
		}
		if(UserPreferences.getInstance(mContext).roleIsDriver()){
			setMiddelBackground(R.drawable.driver_icon);
		}
		if(UserPreferences.getInstance(mContext).roleIsManager()){
			setMiddelBackground(R.drawable.dispatcher);
		}
		
		setRTitleText("确定");
		setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity();
			}
		});
		mEditNickName = (EditText)findViewById(R.id.nickname);
		// An empty or missing extra leaves the field as the layout defines it.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))){
			mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
		}
		setRButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBelongCompany = mEditNickName.getText().toString();
				// Empty input is rejected locally with a toast, and no request is sent.
				if(!TextUtils.isEmpty(mBelongCompany)){
					doUserUpdateRequest(mBelongCompany);
				}else{
					ToastManager.showToast("所属公司名称不能为空");
				}
			}
		});
	}
	
	/**
	 * 提交修改
	 */
	protected void doUserUpdateRequest(String nickName) {
		 // The server is sent only the single field "car.belongCompany"; the method's nickName
		 // parameter carries the company name.
		 RequestApi.doUserUpdate(Settings.generateRequestUrl("/mobile/user/update"),
				"car.belongCompany", nickName,
				new JsonFailureHandler() { 
					@Override
					public void onStart() {
						super.onStart();
						setLoadingDialog("正在提交数据");
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, 
							Throwable throwable, JSONObject errorResponse) {
						// The loading dialog opened in onStart is dismissed on both failure and
						// success, so the screen never stays blocked.
						super.onFailure(statusCode, headers, throwable, errorResponse);
						dismissLoadingDialog();
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers, 
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dismissLoadingDialog();
						// The reply is parsed into BaseModel. Its response_state decides success,
						// and response_note is shown as a toast in both branches.
						BaseModel updateimei = new Gson().fromJson(response.toString(), BaseModel.class);
						if(StringUtils.isRepsonseSuccess(updateimei.getResponse_state())){
							ToastManager.showToast(updateimei.getResponse_note());
							// The screen closes only when the server reports success.
							AppManager.getAppManager().finishActivity();
						}else{
							ToastManager.showToast(updateimei.getResponse_note());
						}
					}
				});
	}
	
	/**
	 * nickName becomes the "intent_extra_object" extra that ensureUi reads to prefill the field.
	 */
	public static void goToThisActivity(Context context,String nickName) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", nickName);
        intent.setClass(context, BelongCompanyActivity.class);
        context.startActivity(intent);
    }
}
