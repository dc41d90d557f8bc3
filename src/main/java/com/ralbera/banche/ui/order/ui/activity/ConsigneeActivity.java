/*
 * Edits the name and phone of the person receiving the vehicle and hands them back to the calling
 * screen as an activity result. goToThisActivityForResult passes the current name, phone, record
 * id and record type as extras, and ensureUi reads them into fields and pre-fills the two inputs.
 * On confirm, the inputs are checked, and then either returned at once or first saved to the
 * server by doUpdateResource. That depends on whether the user is a built-in user and whether a
 * record id was given. The result is set only after a successful check or server update.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.PubResourcePreference;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.MyInputFilter;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ConsigneeActivity extends BaseActivity{
	/**
	 * Name and phone input fields. Their text is copied into name and tel only after validation
	 * passes.
	 */
	private EditText ConsigneeName,ConsigneeTel ;
	private PubResourcePreference pubResourcePreference;
	private String name,tel;
	/**
	 * id greater than zero marks an existing record whose receiver must be updated on the server.
	 * type selects which update endpoint is used.
	 */
	private long id,type;
	/**
	 * Read from user preferences. When true, the new values are always returned without any server
	 * call.
	 */
	private boolean isBuilin =false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consignee_layout);
		pubResourcePreference = PubResourcePreference.getInstance(mContext);
		ensureUi();
	}

	private void ensureUi() {
		name = getIntent().getStringExtra("name");
		tel = getIntent().getStringExtra("tel");
		// A missing id or type reads as 0, so a caller that omits them gets the return-only path.
		id = getIntent().getLongExtra("id", 0);
		type = getIntent().getLongExtra("type", 0);
		isBuilin = UserPreferences.getInstance(mContext).isBuiltIn();

		setTitleName("接车人信息");
		if(UserPreferences.getInstance(mContext).roleIsCustomer()){
			setMiddelBackground(R.drawable.customer_icon);
		}
		if(UserPreferences.getInstance(mContext).roleIsDriver()){
			setMiddelBackground(R.drawable.driver_icon);
		}
		if(UserPreferences.getInstance(mContext).roleIsManager()){
			setMiddelBackground(R.drawable.dispatcher);
		}
		
		
		setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeInputMethod();
				HttpHelper.cancelPressed(mContext);
				AppManager.getAppManager().finishActivity();
				
			}
		});
		
		ConsigneeName = (EditText) findViewById(R.id.consignee_name_value);
		// The name is limited to 15 characters, on top of whatever MyInputFilter rejects.
		ConsigneeName.setFilters(new InputFilter[]{new MyInputFilter(),new InputFilter.LengthFilter(15)});
		if(name != null){
			ConsigneeName.setText(name);
		}
		
		ConsigneeTel = (EditText)findViewById(R.id.consignee_tel_value);
		if(tel!= null){
			ConsigneeTel.setText(tel);
		}
		
		setRTitleText("确定");
		setRButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in order: empty name, empty phone, then phone format. Each
				// failure shows a toast and keeps the screen open.
				if(TextUtils.isEmpty(ConsigneeName.getText().toString())){
					ToastManager.showToast("请输入接车人姓名");
					return;
				}
				if(TextUtils.isEmpty(ConsigneeTel.getText().toString())){
					ToastManager.showToast("请输入接车人电话");
					return;
				}
				if(!TextUtils.isEmpty(ConsigneeTel.getText().toString())){
					if(!StringUtils.checkMobile(ConsigneeTel.getText().toString())){
						ToastManager.showToast("请输入正确接车人电话");
						return;
					}
				}
				
				name = ConsigneeName.getText().toString();
				tel = ConsigneeTel.getText().toString();
				
				// Example: a non-built-in user with id 12 goes through doUpdateResource and gets
				// the result only on server success. The same user with id 0, or any built-in
				// user, gets the result immediately.
				if(!isBuilin){
					if(id>0){
						doUpdateResource();
					}else{
						Intent intent = new Intent();
						// The caller must read the result back under these exact keys, which the
						// sender screen in ConsignorActivity uses too.
						intent.putExtra("ntent_extra_consign_name", name);
						intent.putExtra("ntent_extra_consign_tel", tel);
						ConsigneeActivity.this.setResult(Activity.RESULT_OK, intent);
						AppManager.getAppManager().finishActivity();
					}
				}else{
					Intent intent = new Intent();
					intent.putExtra("ntent_extra_consign_name", name);
					intent.putExtra("ntent_extra_consign_tel", tel);
					ConsigneeActivity.this.setResult(Activity.RESULT_OK, intent);
					AppManager.getAppManager().finishActivity();
				}
			}
		});
	}
	
	//隐藏键盘
	private void closeInputMethod(){
		// Any view's window token identifies the whole window, so the keyboard is hidden whichever
		// input has focus.
		InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(ConsigneeTel.getWindowToken(), 0);
	}
	
	private void doUpdateResource(){
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("receiverName", name);
		params.put("receiverPhone", tel);
		// The receiver values are written to preferences before the request is sent, so they are
		// stored whatever the server answers.
		pubResourcePreference.setReceiverName(name);
		pubResourcePreference.setReceiverPhone(tel);
		String url = "";
		// type 1 posts to the desire update endpoint, and any other value, including the default
		// 0, posts to the order update endpoint.
		if(type==1){
			url = Settings.generateRequestUrl("/mobile/desire/update");
		}else
		url = Settings.generateRequestUrl("/mobile/order/update");
		RequestApi.doUpdatePubResource(url, params, new JsonFailureHandler(){

			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog opened here is dismissed in both the failure and success
				// callbacks.
				setLoadingDialog();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				dismissLoadingDialog();
				ToastManager.showToast("上传失败");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				dismissLoadingDialog();
				BaseModel baseModel = new Gson().fromJson(response.toString(), BaseModel.class);
				// A non-success state shows the server's note, leaves the screen open and sets no
				// result, so the user can retry.
				if(StringUtils.isRepsonseSuccess(baseModel.getResponse_state())){
					ToastManager.showToast("上传成功");
					Intent intent = new Intent();
					intent.putExtra("ntent_extra_consign_name", name);
					intent.putExtra("ntent_extra_consign_tel", tel);
					ConsigneeActivity.this.setResult(Activity.RESULT_OK, intent);
					AppManager.getAppManager().finishActivity();
				}else{
					ToastManager.showToast(baseModel.getResponse_note());
				}
				
			}
			
		});
	}
	
	/**
	 * 跳转界面
	 * */
	public static void goToThisActivityForResult(Activity context, int requestCode,String name, String tel,long id,long type) {
		// Opens this screen for a result under requestCode. A null name or tel leaves that input
		// empty, and id 0 skips the server update on confirm.
		final Intent intent = new Intent();
		// 非Activity的context启动界面需要新任务标志
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("name", name);
		intent.putExtra("tel", tel);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.setClass(context, ConsigneeActivity.class);
		context.startActivityForResult(intent,requestCode);
	}

}
