/*
 * Lets a user file a complaint about an order by picking exactly one of four preset reasons and
 * sending that reason's text to the server. onCreate inflates the layout and calls ensuerUi, which
 * reads the order passed by goToThisActivity, sets the title and role icon, and wires the four
 * check boxes and the submit button. The selected reason text is kept in mContent. The submit
 * button sends it only if it is non-empty, through doEvaluationCustomerRequest, whose response
 * decides whether the screen closes.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @类功能说明:投诉
 */
public class ComplaintActivity extends BaseActivity {
	/**
	 * Id of the order being complained about, copied from mOrderResponse. It is sent with the
	 * complaint.
	 */
	private long mOrderId;
	private Button mComplaintEnterBtn;
	private CheckBox mCheckReason1,mCheckReason2,mCheckReason3,mCheckReason4;
	private TextView mReasonValue1,mReasonValue2,mReasonValue3,mReasonValue4;
	/**
	 * Text of the currently checked reason, or null when no box is checked. It is the only value
	 * the submit button checks before sending.
	 */
	private String mContent=null;
	private OrderResponse mOrderResponse;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		ensuerUi();
	}

	/**
	 * 初始化布局
	 */
	private void ensuerUi() {
		// The order comes in as a serializable extra under the same key that goToThisActivity
		// writes. It is null if the screen was started without one.
		mOrderResponse = (OrderResponse) getIntent().getSerializableExtra("intent_extra_object");
		setTitleName("投诉");
		// The three role checks are independent and run in this order. If more than one matched,
		// the last icon set would win, so the manager icon overrides the driver icon, which
		// overrides the customer icon.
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
				// Pending requests for this context are cancelled before the screen is finished.
				HttpHelper.cancelPressed(mContext);
				AppManager.getAppManager().finishActivity();				
			}
		});
		// Without an order the method returns before any view is bound. Only the back button is
		// wired, and nothing can be submitted.
		if(mOrderResponse==null){
			ToastManager.showToast("数据异常,请稍后重试");
			return;
		}
		mOrderId=mOrderResponse.getId();
		mReasonValue1=(TextView) findViewById(R.id.reason1_value);
		mReasonValue2=(TextView) findViewById(R.id.reason2_value);
		mReasonValue3=(TextView) findViewById(R.id.reason3_value);
		mReasonValue4=(TextView) findViewById(R.id.reason4_value);
		mComplaintEnterBtn=(Button) findViewById(R.id.complaint_enter_button);
		mCheckReason1=(CheckBox) findViewById(R.id.reason1);
		mCheckReason2=(CheckBox) findViewById(R.id.reason2);
		mCheckReason3=(CheckBox) findViewById(R.id.reason3);
		mCheckReason4=(CheckBox) findViewById(R.id.reason4);
		// The four boxes act as a radio group. Checking one unchecks the other three and copies
		// its label into mContent. Unchecking a box clears mContent once no box is left checked.
		mCheckReason1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
				// Example: with box 2 checked, the user checks box 1. mContent becomes label 1.
				// Then box 2 is set unchecked, which fires its listener with false.
				// clearContentIfNoneChecked sees box 1 still checked and keeps label 1.
				if(isChecked){
					mContent=mReasonValue1.getText().toString();
					mCheckReason2.setChecked(false);
					mCheckReason3.setChecked(false);
					mCheckReason4.setChecked(false);
				}else{
					clearContentIfNoneChecked();
				}
			}
		});
		mCheckReason2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
				if(isChecked){
					mContent=mReasonValue2.getText().toString();
					mCheckReason1.setChecked(false);
					mCheckReason3.setChecked(false);
					mCheckReason4.setChecked(false);
				}else{
					clearContentIfNoneChecked();
				}
			}
		});
		
		mCheckReason3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
				if(isChecked){
					mContent=mReasonValue3.getText().toString();
					mCheckReason1.setChecked(false);
					mCheckReason2.setChecked(false);
					mCheckReason4.setChecked(false);
				}else{
					clearContentIfNoneChecked();
				}
				
			}
		});
		
		mCheckReason4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
				if(isChecked){
					mContent=mReasonValue4.getText().toString();
					mCheckReason1.setChecked(false);
					mCheckReason2.setChecked(false);
					mCheckReason3.setChecked(false);
				}else{
					clearContentIfNoneChecked();
				}
			}
		});
		
		// A driver gets reasons about the customer, and every other role gets reasons about the
		// driver. The listeners read the label text when a box is checked, so these strings are
		// what mContent receives, even though they are set after the listeners.
		if(UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")){
			mReasonValue1.setText("客户更改目的地");
			mReasonValue2.setText("客户态度恶劣");
			mReasonValue3.setText("客户超过24小时未付车费");
			mReasonValue4.setText("其他");
		}else{
			mReasonValue1.setText("司机更改目的地");
			mReasonValue2.setText("司机态度恶劣");
			mReasonValue3.setText("司机超过24小时未到达接车地点");
			mReasonValue4.setText("其他");
		}
		mComplaintEnterBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty treats null and an empty string alike, so the request is sent
				// only after a box has been checked.
				if(!TextUtils.isEmpty(mContent)){
					doEvaluationCustomerRequest(mOrderId);
				}else{
					ToastManager.showToast("请选择您的投诉条目");
				}
				
			}
		});
		
	}
	/**
	 * Clears mContent only when all four boxes are off. The unchecked events fired while switching
	 * from one box to another therefore leave the newly chosen label in place.
	 */
	private void clearContentIfNoneChecked() {
		if(!mCheckReason1.isChecked()&&!mCheckReason2.isChecked()&&!mCheckReason3.isChecked()&&!mCheckReason4.isChecked()){
			mContent=null;
		}
	}
	/**
	 * 跳转界面
	 * 
	 * @param context
	 * @param orderResponse
	 */
	public static void goToThisActivity(Context context, OrderResponse orderResponse) {
		// Starts the complaint screen for one order. The order is carried under the extra key that
		// ensuerUi reads back.
		final Intent intent = new Intent();
		// 非Activity的context启动界面需要新任务标志
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("intent_extra_object", orderResponse);
		intent.setClass(context, ComplaintActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 订单投诉
	 * @param orderId
	 */
	private void doEvaluationCustomerRequest(long orderId) {
		// The complaint text posted is the visible label of the chosen reason, read from the
		// mContent field rather than passed as a parameter.
		RequestApi.doOrderComplaint(Settings.generateRequestUrl("/mobile/order/complaint"), orderId, mContent,new JsonHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ToastManager.showToast("投诉提交失败，请稍后重试");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// The JSON body is parsed into BaseModel only to read its response state and note.
				BaseModel model = new Gson().fromJson(response.toString(), BaseModel.class);
				// On a success state the screen closes, and state 1008 also shows the server note
				// first. Any other state shows the note and leaves the screen open. A network
				// failure shows a failure message and also keeps the screen open.
				if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
					if(model.getResponse_state()==1008){
						ToastManager.showToast(model.getResponse_note());
					}
					AppManager.getAppManager().finishActivity();
				}else{
					ToastManager.showToast(model.getResponse_note());
				}
			}
		});
	}
}
