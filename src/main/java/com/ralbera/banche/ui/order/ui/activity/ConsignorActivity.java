/*
 * Edits the name and phone of the person sending the vehicle and returns them to the caller as an
 * activity result. goToThisActivityForResult supplies the starting name, phone, record id and
 * record type, and ensureUi loads them into fields and the two inputs. The confirm button
 * validates both inputs and then takes one of two paths. Built-in users, or any user with no
 * positive id, get the values back immediately. Otherwise doUpdateResource first saves the shipper
 * fields to the server and returns them only when the server reports success.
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

public class ConsignorActivity extends BaseActivity {
	/**
	 * Name and phone inputs. Their contents replace name and tel only once all checks pass.
	 */
	private EditText ConsignorName, ConsignorTel;
	private PubResourcePreference pubResourcePreference;
	private String name, tel;
	/**
	 * A positive id means an existing record that needs a server update. type chooses the
	 * endpoint, where 1 means the desire update and anything else means the order update.
	 */
	private long id, type;
	/**
	 * Taken from user preferences. A built-in user bypasses the server update whatever the id is.
	 */
	private boolean isBuilin = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consignor_layout);
		pubResourcePreference = PubResourcePreference.getInstance(mContext);
		ensureUi();
	}

	private void ensureUi() {
		name = getIntent().getStringExtra("name");
		tel = getIntent().getStringExtra("tel");
		// Absent extras read as 0, which leads to the immediate-return path on confirm.
		id = getIntent().getLongExtra("id", 0);
		type = getIntent().getLongExtra("type", 0);
		isBuilin = UserPreferences.getInstance(mContext).isBuiltIn();
		setTitleName("发车人信息");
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

		ConsignorName = (EditText) findViewById(R.id.consignor_name_value);
		// MyInputFilter is combined with a 15-character cap on the name.
		ConsignorName.setFilters(new InputFilter[]{new MyInputFilter(),new InputFilter.LengthFilter(15)});
		if (name != null) {
			ConsignorName.setText(name);
		}

		ConsignorTel = (EditText) findViewById(R.id.consignor_tel_value);
		if (tel != null) {
			ConsignorTel.setText(tel);
		}

		setRTitleText("确定");
		setRButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty name, then empty phone, then phone format are checked in that order. The
				// first failure shows its toast and stops.
				if (TextUtils.isEmpty(ConsignorName.getText().toString())) {
					ToastManager.showToast("请输发车人姓名");
					return;
				}
				if (TextUtils.isEmpty(ConsignorTel.getText().toString())) {
					ToastManager.showToast("请输入发车人电话");
					return;
				}
				if (!TextUtils.isEmpty(ConsignorTel.getText().toString())) {
					if (!StringUtils.checkMobile(ConsignorTel.getText()
							.toString())) {
						ToastManager.showToast("请输入正确发车人电话");
						return;
					}
				}
				name = ConsignorName.getText().toString();
				tel = ConsignorTel.getText().toString();

				// Example: with isBuilin false and id 0 the result is returned at once. With id 7
				// it is returned only after the update call succeeds.
				if (!isBuilin) {
					if (id > 0) {
						doUpdateResource();
					} else {
						Intent intent = new Intent();
						// The result keys are shared with ConsigneeActivity, so the caller reads
						// both screens' results under the same names.
						intent.putExtra("ntent_extra_consign_name", name);
						intent.putExtra("ntent_extra_consign_tel", tel);
						ConsignorActivity.this.setResult(Activity.RESULT_OK,
								intent);
						AppManager.getAppManager().finishActivity();
					}
				} else {
					Intent intent = new Intent();
					intent.putExtra("ntent_extra_consign_name", name);
					intent.putExtra("ntent_extra_consign_tel", tel);
					ConsignorActivity.this.setResult(Activity.RESULT_OK,
							intent);
					AppManager.getAppManager().finishActivity();
				}
			}
		});

	}
	
	//隐藏键盘
	private void closeInputMethod(){
		InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
		// The phone input's window token stands for the whole window, so this hides the keyboard
		// regardless of which input has focus.
		manager.hideSoftInputFromWindow(ConsignorTel.getWindowToken(), 0);
	}

	private void doUpdateResource() {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("shipperName", name);
		params.put("shipperPhone", tel);
		// The shipper values are saved to preferences before the request goes out, so they are
		// kept even when the upload fails.
		pubResourcePreference.setShipperName(name);
		pubResourcePreference.setShipperPhone(tel);
		String url = "";
		// Example: type 1 posts to the desire update path, while type 0 or any other value posts
		// to the order update path.
		if(type==1){
			url = Settings.generateRequestUrl("/mobile/desire/update");
		}else
		url = Settings.generateRequestUrl("/mobile/order/update");
		RequestApi.doUpdatePubResource(url, params,
				new JsonFailureHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// The dialog shown when the request starts is closed again in both the
						// failure and success callbacks.
						setLoadingDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						dismissLoadingDialog();
						ToastManager.showToast("上传失败");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dismissLoadingDialog();
						BaseModel baseModel = new Gson().fromJson(
								response.toString(), BaseModel.class);
						// On a non-success state the server's note is shown, no result is set and
						// the screen stays open for another attempt.
						if (StringUtils.isRepsonseSuccess(baseModel
								.getResponse_state())) {
							ToastManager.showToast("上传成功");
							Intent intent = new Intent();
							intent.putExtra("ntent_extra_consign_name", name);
							intent.putExtra("ntent_extra_consign_tel", tel);
							ConsignorActivity.this.setResult(Activity.RESULT_OK, intent);
							AppManager.getAppManager().finishActivity();
						} else {
							ToastManager.showToast(baseModel.getResponse_note());
						}

					}

				});
	}

	/**
	 * 跳转界面
	 * */
	public static void goToThisActivityForResult(Activity context,
			int requestCode, String name, String tel, long id, long type) {
		// Opens this screen for a result with requestCode. Null name or tel leaves that input
		// blank, and an id of 0 means confirm never contacts the server.
		final Intent intent = new Intent();
		// 非Activity的context启动界面需要新任务标志
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("name", name);
		intent.putExtra("tel", tel);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.setClass(context, ConsignorActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

}
