/*
 * Receives WeChat SDK callbacks and turns a pay result into a toast, a closed screen and an
 * optional message to the application's handler. onCreate, and onNewIntent for later deliveries,
 * hand the intent to the IWXAPI, which calls back onReq or onResp. For a pay response, errCode 0,
 * -1 and -2 each show a toast and finish. When wxPayType is "desire", "order" or "recharge", a
 * Message with `what` 1, 2 or 3 and obj "success", "-1" or "-2" is also sent.
 */
package com.ralbera.banche.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	
	private static final String TAG = "WXPayEntryActivity";
	/**
	 * Message codes for the application handler: desire is 1, order is 2 and recharge is 3.
	 */
	private static final int IS_HUO_YUAN = 1;
	private static final int IS_ORDER = IS_HUO_YUAN + 1;
	private static final int IS_RECHARGE = IS_HUO_YUAN + 2;
	private IWXAPI api;
	public OrderResponse mOrderResponse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);

		// handleIntent parses the SDK payload in the intent and calls onReq or onResp on this
		// activity.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
		

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the latest delivery, then dispatches it
		// the same way as in onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests are only shown as a toast.
		ToastManager.showToast(req.toString());
		
	}

	@Override
	public void onResp(BaseResp resp) {

		// 5: WeChat pay response
		if (resp.getType() == 5) {
			
			
			// The cast requires the application class to be BancheApplication. A null application
			// closes the screen without a message.
			BancheApplication mApplication = (BancheApplication)(getApplication());
			
			if (mApplication == null){
				
				finish();
				
				return;
			}
			

								
			if (resp.errCode == 0) {//成功
				
				// A null or unmatched wxPayType sends no message, but the toast and finish below
				// still happen. For example, a paid order sends `what` 2 with obj "success".
				if (mApplication != null && mApplication.wxPayType != null){
					
					if(mApplication.wxPayType.equals("desire")){//意向提交成功
						
						Handler handler = mApplication.getHandler();
				    	if (handler != null){
				    		Message msg = new Message();
				    		msg.what = IS_HUO_YUAN;
				    		msg.obj = "success";
				    		handler.sendMessage(msg);
				    	}
						
					}else if(mApplication.wxPayType.equals("order")){
						
						Handler handler = mApplication.getHandler();
				    	if (handler != null){
				    		Message msg = new Message();
				    		msg.what = IS_ORDER;
				    		msg.obj = "success";
				    		handler.sendMessage(msg);
				    	}
						
					}else if(mApplication.wxPayType.equals("recharge")){
						
						Handler handler = mApplication.getHandler();
				    	if (handler != null){
				    		Message msg = new Message();
				    		msg.what = IS_RECHARGE;
				    		msg.obj = "success";
				    		handler.sendMessage(msg);
				    	}
						
					}
					
					
				}
				// finish runs after sendMessage has only queued the message, so the handler
				// processes it after this screen starts closing.
				ToastManager.showToast("支付成功");
				finish();
				
			} else if (resp.errCode == -1) {//失败
				// Same pay-type mapping as the success branch, but obj is "-1".
				if (mApplication != null && mApplication.wxPayType != null){
					
					if(mApplication.wxPayType.equals("desire")){
						
						Handler handler = mApplication.getHandler();
				    	if (handler != null){
				    		Message msg = new Message();
				    		msg.what = IS_HUO_YUAN;
				    		msg.obj = "-1";
				    		handler.sendMessage(msg);
				    	}
						
					}else if(mApplication.wxPayType.equals("order")){
						
						Handler handler = mApplication.getHandler();
				    	if (handler != null){
				    		Message msg = new Message();
				    		msg.what = IS_ORDER;
				    		msg.obj = "-1";
				    		handler.sendMessage(msg);
				    	}
						
					}else if(mApplication.wxPayType.equals("recharge")){
						
						Handler handler = mApplication.getHandler();
				    	if (handler != null){
				    		Message msg = new Message();
				    		msg.what = IS_RECHARGE;
				    		msg.obj = "-1";
				    		handler.sendMessage(msg);
				    	}
						
					}
					
					
				}
		    	ToastManager.showToast("支付失败");
		    	finish();
				
			} else if (resp.errCode == -2) {//取消
				// Same mapping again, with obj "-2". Any errCode other than 0, -1 or -2 matches no
				// branch, so no toast is shown and the activity stays open.
				if (mApplication != null && mApplication.wxPayType != null){
					
					if(mApplication.wxPayType.equals("desire")){
						
						Handler handler = mApplication.getHandler();
				    	if (handler != null){
				    		Message msg = new Message();
				    		msg.what = IS_HUO_YUAN;
				    		msg.obj = "-2";
				    		handler.sendMessage(msg);
				    	}
						
					}else if(mApplication.wxPayType.equals("order")){
						
						Handler handler = mApplication.getHandler();
				    	if (handler != null){
				    		Message msg = new Message();
				    		msg.what = IS_ORDER;
				    		msg.obj = "-2";
				    		handler.sendMessage(msg);
				    	}
						
					}else if(mApplication.wxPayType.equals("recharge")){
						
						Handler handler = mApplication.getHandler();
				    	if (handler != null){
				    		Message msg = new Message();
				    		msg.what = IS_RECHARGE;
				    		msg.obj = "-2";
				    		handler.sendMessage(msg);
				    	}
						
					}
					
					
				}
				
		    	ToastManager.showToast("用户取消");
		    	finish();
			}
		}
	}
}
