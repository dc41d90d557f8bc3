/*
 * Drives the sign-up screen: the user picks a customer or driver role, enters a phone number,
 * requests a verification code, optionally picks a customer-service agent from a server list, and
 * submits. ensureUi wires every listener, and the register button validates fields in a fixed
 * order before doRegister posts them. doCSRequest fetches the agent list on each resume and on
 * demand, filling the parallel arrays mMsg and mcsId that showDialog reads. After a code request
 * succeeds, a background CountDownThread ticks codecount down and posts messages to timeHandler,
 * which updates the get-code text on the main thread; a role change posts the same reset message.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ConnectityUtils;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.CSResponse;
import com.ralbera.banche.model.CSsRequest;
import com.ralbera.banche.model.UserResponse;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity {
	private EditText mEditAccount;// 手机号
	private EditText mEditAuthCode;// 验证码
	private EditText mEditPassword;
	private EditText mEditAgainPsw;// 再次输入密码
	private EditText mEditCS;// 客服
	private RadioGroup mRoleLayout;//角色RaidoGroup
	private RadioButton mRoleC;//客户
	private RadioButton mRoleD;//司机
	private String mACcount;
	private String mCode;
	private String mPassword1;
	private String mPassword2;
	private TextView mTxtGetCode;
	private Button mBtnRegister;
	private TextView hrefTextView;
	/**
	 * Stays null until a role button is checked, and registration is refused while it is empty.
	 */
	private String mRole = null;//角色
	/**
	 * mMsg and mcsId are parallel arrays: index i of each describes the same agent, and both are
	 * replaced together when a list response succeeds. A null mMsg means no list has loaded yet.
	 */
	private String[] mMsg = null;//客服名称
	private long[] mcsId;//客服ID
	/**
	 * Agent id sent with the registration; it is 0 when none has been chosen, including after a
	 * role change.
	 */
	private long mCsId;
	private ListView lv = null;
	private Dialog builder = null;
	private SimpleAdapter adapter = null;
	private List<HashMap<String, Object>> mapLists = null;
	private Thread yzmthread = null;
	private boolean bCSReq = false;
	/**
	 * Message codes for timeHandler: CHANGE_STATE carries the seconds left in obj, and BACK_STATE
	 * restores the idle get-code text.
	 */
	private static final int CHANGE_STATE = 1;
	private static final int BACK_STATE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ensureUi();
	}

	private void ensureUi() {
		mEditAccount = (EditText) findViewById(R.id.account);
		mEditAuthCode = (EditText) findViewById(R.id.auth_code);
		mEditPassword = (EditText) findViewById(R.id.password);
		mBtnRegister = (Button) findViewById(R.id.register_btn);
		mTxtGetCode = (TextView) findViewById(R.id.getcode);
		mRoleLayout = (RadioGroup) findViewById(R.id.role_layout);
		mEditCS = (EditText) findViewById(R.id.service);
		mRoleC = (RadioButton) findViewById(R.id.role_custom);
		mRoleD = (RadioButton) findViewById(R.id.role_driver);
		mEditAgainPsw = (EditText) findViewById(R.id.again_password);

		setTitleName("注册");

		// The tag is keyed by a string resource id, and BACK_STATE writes the same value back
		// whenever the countdown ends.
		mTxtGetCode.setTag(R.string.app_name, 1);

		setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity();
			}
		});
		
		mTxtGetCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click goes ahead only while the tag is set. The phone number must also be
				// non-empty and pass StringUtils.checkAccount before a code is requested.
				Object obj = mTxtGetCode.getTag(R.string.app_name);
				if (obj != null) {
					int stat = (Integer) obj;
					if (!TextUtils.isEmpty(mEditAccount.getText().toString()) && StringUtils.checkAccount(mEditAccount.getText().toString())) {
						doGetCode(mEditAccount.getText().toString());
					} else {
						ToastManager.showToast("请输入正确手机号");
					}
				}
			}
		});
		// 客服选择
		mEditCS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no list loaded, this tap only starts a fetch, and a later tap opens the
				// picker once the response has filled mMsg.
				if (mMsg == null)//获取客服列表
				{

					if(!ConnectityUtils.isNetworkConnected(BancheApplication.getInstance()))
					{
						ToastManager.showToast("获取客服列表失败,请打开网络");
					}else
					{
						ToastManager.showToast("没有客服列表,正在获取");
						doCSRequest();
					}
				} else {
					showDialog(v);
				}
			}
		});
		// 角色选择
		mRoleLayout.setOnCheckedChangeListener(new RaidoCheckChangeListener());
		// 注册
		mBtnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取登录账号
				mACcount = mEditAccount.getText().toString();
				// 取验证码
				mCode = mEditAuthCode.getText().toString();
				// 密码
				mPassword1 = mEditPassword.getText().toString();

				mPassword2 = mEditAgainPsw.getText().toString();

				// Checks run in the order role, phone present, phone format, code, password,
				// confirmation; the first failure shows its toast and nothing is sent.
				if (TextUtils.isEmpty(mRole) || "".equals(mRole) || mRole == null) //角色判断
				{
					ToastManager.showToast("请选择您的角色,客户或司机");
					return;
				}

				if (!TextUtils.isEmpty(mACcount)) {
					if(!StringUtils.checkAccount(mACcount))
					{
						ToastManager.showToast("请输入正确的手机号");
					}else
					{
						if (TextUtils.isEmpty(mCode)) {
							ToastManager.showToast("验证码不能为空！");
						} else {
							if (TextUtils.isEmpty(mPassword1)) {
								ToastManager.showToast("密码不能为空！");
							} else if (TextUtils.isEmpty(mPassword2) || TextUtils.isEmpty(mPassword1) || !mPassword2.equals(mPassword1)) {

								ToastManager.showToast("输入密码不一致，请重新输入");
							} else {

								// mCsId is 0 unless an agent was picked from the dialog.
								doRegister(mACcount, mPassword1, mCode, mRole, mCsId);
							}
						}
					}
					
				} else {
					ToastManager.showToast("手机号不能为空！");
				}
			}
		});

		hrefTextView = (TextView) findViewById(R.id.href_textView);
		hrefTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		hrefTextView.getPaint().setAntiAlias(true);
		hrefTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TermsOfServiceActivity.goToThisActivity(mContext);
			}
		});

	}

	/**
	 * Opens a title-less dialog, stretched to full width, that lists the agent names. A pick
	 * writes the name with a suffix into the service field and stores the matching id. It needs
	 * mMsg and mcsId loaded and of equal length.
	 */
	public void showDialog(View v) {
		builder = new Dialog(this);
		// Window features must be requested before content is added, so this call comes ahead of
		// show and setContentView.
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除窗口的title
		builder.show();
		builder.setContentView(R.layout.dialog);
		Window dialogWindow = builder.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		dialogWindow.setAttributes(lp);
		View view_my_shortcut_dialog = LayoutInflater.from(this).inflate(R.layout.dialog, null);
		ViewGroup.LayoutParams layout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// This inflated view replaces the layout set above, and its ListView is the one the
		// adapter is attached to.
		builder.setContentView(view_my_shortcut_dialog, layout_params);
		lv = (ListView) view_my_shortcut_dialog.findViewById(R.id.lv_remain_item);
		mapLists = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < mMsg.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", mMsg[i]);
			mapLists.add(map);
		}
		adapter = new SimpleAdapter(RegisterActivity.this, // 上下文对象
				mapLists, // 数据源
				R.layout.dialog_item,// 布局
				new String[] { "name" }, new int[] { R.id.tv_shortcut_text });
		lv.setAdapter(adapter);/* 设置适配器 */
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posion, long id) {
				// Rows were built in array order, so list position i maps to index i of mMsg and
				// mcsId; for example, tapping the third row stores mcsId[2].
				for (int i = 0; i < mMsg.length; i++) {

					if (posion == i) {

						mEditCS.setText(mMsg[i] + "号客服");
						mCsId = mcsId[i];
						builder.dismiss();
					}
				}
			}
		});
	}

	/**
	 * Clears every input and the chosen agent whenever the role changes, and resets the get-code
	 * text through BACK_STATE. mRole is set only when the checked id matches a button that is
	 * actually checked.
	 */
	class RaidoCheckChangeListener implements RadioGroup.OnCheckedChangeListener 
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			//清空所有文本框
			Message backMsg = new Message();
			backMsg.what = BACK_STATE;
			timeHandler.sendMessage(backMsg);
			
			mEditAccount.setText("");
			mEditPassword.setText("");
			mEditAgainPsw.setText("");
			mEditAuthCode.setText("");
			mEditCS.setText("");
			mCsId = 0;
			
			if(checkedId==R.id.role_custom)
			{
				if (mRoleC.isChecked()) {
					mRole = "ROLE_CUSTOMER";
				}
			}
			if(checkedId==R.id.role_driver)
			{
				if (mRoleD.isChecked()) {
					mRole = "ROLE_DRIVER";
				}
			}
		}

	}

	/**
	 * 获取客服列表
	 */
	private void doCSRequest() {
		// Stops list requests from overlapping, since both onResume and a tap on the field call
		// this. Cleared on failure and on any response.
		if (!bCSReq) {
			bCSReq = true;
			RequestParams params = new RequestParams();
			RequestApi.doGetCsList(Settings.generateRequestUrl("/mobile/user/cs"), params, new JsonFailureHandler() {
				@Override
				public void onStart() {
					super.onStart();
					setLoadingDialog();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					dismissLoadingDialog();
					// Resetting the flag lets the next resume or tap retry the fetch.
					bCSReq = false;
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					dismissLoadingDialog();
					// The arrays are published to the fields before being filled. They are then
					// filled from the list in order, so names and ids stay aligned. On a failed
					// response state the fields keep their previous values.
					CSsRequest model = new Gson().fromJson(response.toString(), CSsRequest.class);
					if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
						List<CSResponse> mList = model.getList();
						String[] arr = new String[mList.size()];
						long[] csId = new long[mList.size()];
						mcsId = csId;
						mMsg = arr;
						for (int i = 0; i < mList.size(); i++) {
							arr[i] = mList.get(i).getNickname();
							csId[i] = mList.get(i).getId();
						}
						bCSReq = false;
					}
					bCSReq = false;
				}
			});
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches the agent list each time the screen returns to the foreground; the flag in
		// doCSRequest drops the call if one is still pending.
		doCSRequest();
	}

	/**
	 * 用户注册
	 * 
	 * @param username
	 *            手机号码
	 * @param password
	 *            密码
	 * @param verificationCode
	 *            验证码
	 * @param role
	 *            角色
	 * @param csId
	 *            客服ID
	 */
	private void doRegister(String username, String password, String verificationCode, String role, long csId) {
		RequestApi.doRegister(Settings.generateRequestUrl("/mobile/register"), username, password, verificationCode, role, csId, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// Only transport or HTTP failures land here; a reply the server rejects goes
				// through onSuccess with a failed state.
				ToastManager.showToast("注册失败");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AppLog.d("response =" + response.toString());
				UserResponse model = new Gson().fromJson(response.toString(), UserResponse.class);
				// On a success state the screen shows a toast and finishes. Otherwise the server's
				// response note is shown, and the form keeps its input for another try.
				if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
					ToastManager.showToast("注册成功");

					AppManager.getAppManager().finishActivity();
				} else {
					ToastManager.showToast(model.getResponse_note());
				}
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void doGetCode(String phoneNumber) {
		RequestApi.doGetCode(Settings.generateRequestUrl("/mobile/verficationCode"), phoneNumber, "kinghh", new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Blocks repeat taps while the request is in flight. A failure or a failed
				// response state makes it clickable again, while a success leaves it to the
				// countdown.
				mTxtGetCode.setClickable(false);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);

				removeLoadingEmptyView();
				mTxtGetCode.setText(R.string.tip_get_code);
				mTxtGetCode.setClickable(true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				removeLoadingEmptyView();
				AppLog.d("response =" + response.toString());
				BaseModel model = new Gson().fromJson(response.toString(), BaseModel.class);
				if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {

					
					// codecount lies in 0..59 only while a countdown thread is running, so
					// resetting it to 60 restarts that thread's countdown instead of starting a
					// second one. Its initial 60 and the -1 left by a finished run both fall
					// through to start a new thread.
					if (codecount >= 0 && codecount < 60) {
						codecount = 60;
						AppLog.d("正在计数中");
					} else {
						
						yzmthread = new Thread(new CountDownThread());
						yzmthread.start();
					}

				} else {

					ToastManager.showToast("获取验证码失败");
					mTxtGetCode.setText(R.string.tip_get_code);
					mTxtGetCode.setClickable(true);
				}
			}
		});
	}

	/**
	 * A non-Activity context has no task to join, so startActivity needs FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void goToThisActivity(Context context) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setClass(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Seconds left on the resend countdown. It is volatile because the countdown thread writes it
	 * while the main thread reads and resets it in doGetCode.
	 */
	private volatile int codecount = 60;

	private class CountDownThread implements Runnable {
		@Override
		public void run() {
			codecount = 60;
			// Posts one tick per second from 60 down to 0, 61 ticks in all. After the pause
			// following the 0 tick it posts BACK_STATE, and the final decrement leaves codecount
			// at -1, which ends the loop.
			while (codecount >= 0) {

				Message msg = new Message();
				msg.what = CHANGE_STATE;
				// The count is boxed at send time, so the text shows that value even though
				// codecount keeps changing.
				msg.obj = codecount;
				timeHandler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (codecount == 0) {
					Message backMsg = new Message();
					backMsg.what = BACK_STATE;
					timeHandler.sendMessage(backMsg);
				}

				codecount--;
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the activity, which is the main thread.
	 * The worker thread therefore changes the view only through these messages.
	 */
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHANGE_STATE:
				mTxtGetCode.setText("重新获取(" + msg.obj + ")");
				mTxtGetCode.setClickable(false);
				break;
			case BACK_STATE:
				mTxtGetCode.setTag(R.string.app_name, 1);
				mTxtGetCode.setTextColor(getResources().getColor(R.color.color_get_code));
				mTxtGetCode.setText("获取验证码");
				mTxtGetCode.setClickable(true);
				break;
			default:
				break;
			}
		}
	};
}
