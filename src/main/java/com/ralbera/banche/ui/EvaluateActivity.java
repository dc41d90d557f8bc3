/*
 * Shows one order's counterpart, a customer or a driver, so the user can rate them with stars and
 * a review, and submits that rating. ensuerUi runs from onCreate. It reads the order and the
 * isLocal flag from the intent, wires the title buttons and rating controls, then calls
 * setOrderContent. setOrderContent fills the profile and, when that side of the order is already
 * rated, shows the earlier rating read-only. The TextWatcher callbacks trim input that grows past
 * 512 characters and keep mContent current. The submit button sends mOrderId, the whole-star part
 * of mRating and mContent through doEvaluationCustomerRequest, and the two goToThisActivity
 * overloads write the intent extras ensuerUi reads.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.OrderResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements TextWatcher {

	private TextView mEvalutionValue;

	private TextView mTxtNickName;

	private TextView mTxtPhone;

	private TextView mTxtOrderNum;

	private ImageView mImgAvatar;

	private RatingBar mRatingDriver;

	private Button mBtnEvaluation;

	private RatingBar mMinRating;

	private EditText mEditEvaluation;

	/**
	 * Order passed in the intent. It is required, because ensuerUi reads its id as soon as the
	 * views are found.
	 */
	private OrderResponse mOrderResponse;

	private long mOrderId;

	/**
	 * Last value reported by the large rating bar. It stays 0 until the user moves the bar, so
	 * submitting without touching it sends 0 stars.
	 */
	private float mRating = 0;

	private CharSequence temp;// 监听前的文本

	private int editStart;// 光标开始位置

	private int editEnd;// 光标结束位置

	/**
	 * Review text that is sent on submit. It is null until the field first changes, and that first
	 * change includes setOrderContent writing an existing review into it.
	 */
	private String mContent = null;

	/**
	 * True unless the intent carries a false tag, and only the three-argument goToThisActivity can
	 * write one. It decides how the back button closes screens and whether a driver's number is
	 * masked.
	 */
	private boolean isLocal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		ensuerUi();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void ensuerUi() {
		// Both keys match the ones goToThisActivity writes. A missing tag defaults to true.
		mOrderResponse = (OrderResponse) getIntent().getSerializableExtra("intent_extra_object");
		isLocal = getIntent().getBooleanExtra("intent_extra_tag", true);
		setTitleName("评价");
		setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A local open only closes this screen. Otherwise pending requests for this
				// context are cancelled first, and the order detail screen is closed as well when
				// its static instance is set.
				if (isLocal) {
					AppManager.getAppManager().finishActivity();
				} else {
					HttpHelper.cancelPressed(mContext);
					AppManager.getAppManager().finishActivity();
					if (null != OrderDetailActivity.mOrderDetailActivity)
						AppManager.getAppManager().finishActivity(OrderDetailActivity.mOrderDetailActivity);
				}
			}
		});
		setRTitleText("投诉");
		setRButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The complaint screen receives the same order object.
				ComplaintActivity.goToThisActivity(mActivity, mOrderResponse);
			}
		});
		mEvalutionValue = (TextView) findViewById(R.id.evalution_value);
		mTxtNickName = (TextView) findViewById(R.id.username);
		mTxtPhone = (TextView) findViewById(R.id.telphone);
		mTxtOrderNum = (TextView) findViewById(R.id.order_num);
		mImgAvatar = (ImageView) findViewById(R.id.avatar);
		mRatingDriver = (RatingBar) findViewById(R.id.ratingbar);
		mBtnEvaluation = (Button) findViewById(R.id.evalution_btn);
		mMinRating = (RatingBar) findViewById(R.id.min_ratingbar);
		mEditEvaluation = (EditText) findViewById(R.id.edit_evalution);
		// The watcher is registered before setOrderContent runs, so the setText of an existing
		// review also passes through afterTextChanged and fills mContent.
		mEditEvaluation.addTextChangedListener(this);
		mOrderId = mOrderResponse.getId();
		// Consuming every touch makes the small bar display-only. It only shows the counterpart's
		// overall score, which setOrderContent sets.
		mMinRating.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		mRatingDriver.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				mRating = rating;
			}
		});
		setOrderContent(mOrderResponse);
		mBtnEvaluation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast drops any fraction, so a rating of 3.5 is sent as 3.
				doEvaluationCustomerRequest(mOrderId, (int) mRating);

			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
		/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
		mContent = mEditEvaluation.getText().toString();
		// With no selection both positions equal the cursor, which sits just after the last typed
		// character. For example, with the cursor at 513 the delete below removes only index 512.
		editStart = mEditEvaluation.getSelectionStart();
		editEnd = mEditEvaluation.getSelectionEnd();
		// temp is the sequence captured in beforeTextChanged, which runs first for every edit
		// under the TextWatcher contract.
		if (temp.length() > 512) {
			ToastManager.showToast("你输入的字数已经超过了限制！");
			s.delete(editStart - 1, editEnd);
			int tempSelection = editStart - 1;
			// setText runs this watcher again and moves the cursor, so the cursor is put back where
			// the removed range began.
			mEditEvaluation.setText(s);
			mEditEvaluation.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Keeps the sequence that afterTextChanged measures against the 512-character limit.
		temp = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Picks the side to rate from the stored role name and, for a manager, from whether that
	 * manager placed the order. Any exception, such as a missing customer or driver object, is
	 * caught and printed, and it leaves every view not yet filled as it was.
	 */
	private void setOrderContent(OrderResponse response) {
		try {
			if (null != response) {

				String rolename = UserPreferences.getInstance(mContext).getRoleName();
				// A driver rates the customer.
				if (rolename.equals("ROLE_DRIVER")) {
					mEvalutionValue.setText("评价客户");
					if (!TextUtils.isEmpty(response.getCustomer().getNickname())) {
						mTxtNickName.setText(response.getCustomer().getNickname());
					}
					if (!TextUtils.isEmpty(response.getCustomer().getUsername()))
						setPhoneNub(response.getCustomer().getUsername(), mTxtPhone);
					// Dividing by 20 maps a percent to the 0 to 5 star scale, so 100 gives 5 and
					// 60 gives 3. A value of 0 or less leaves the bar unset.
					if (response.getCustomer().getRatePercent() > 0)
						mMinRating.setRating(response.getCustomer().getRatePercent() / 20);
					if (!TextUtils.isEmpty(response.getCustomer().getUsername()))
						setPhoneNub(response.getCustomer().getUsername(), mTxtPhone);
					if (!TextUtils.isEmpty(response.getCustomer().getPhoto())) {
						ImageLoader
								.getInstance()
								.displayImage(
										"https://img.service.example/imag?uri=" + response.getCustomer().getPhoto(),
										mImgAvatar,
										UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar, true));
					}
					// A zero or negative count both show as 0单.
					if (response.getCustomer().getOrderNum() > 0) {
						mTxtOrderNum.setText(new StringBuilder().append(response.getCustomer().getOrderNum())
								.append("单").toString());
					} else {
						mTxtOrderNum.setText("0单");
					}

					// A non-null customerStar means this order's customer is already rated. Submit
					// is hidden, and the earlier stars and text are shown with the field disabled
					// and the bar ignoring touches.
					if (null != response.getCustomerStar()) {
						mBtnEvaluation.setVisibility(View.GONE);
						mRatingDriver.setRating(response.getCustomerStar().intValue());
						mEditEvaluation.setText(response.getContentForCustomer());
						mEditEvaluation.setEnabled(false);
						mRatingDriver.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return true;
							}
						});
					}
				} else if (rolename.equals("ROLE_MANAGER")) {
					// A manager who is the order's customer rates the driver the same way a
					// customer does. Any other manager only views the customer.
					if (UserPreferences.getInstance(mContext).getUserId() == response.getCustomerId()) {
						// The driver's number is masked for a local open and shown in full
						// otherwise.
						if (isLocal) {
							if (!TextUtils.isEmpty(response.getDriver().getUsername()))
								setPhoneNub(response.getDriver().getUsername(), mTxtPhone);
						} else {
							if (!TextUtils.isEmpty(response.getDriver().getUsername())) {
								mTxtPhone.setText(response.getDriver().getUsername());
							}
						}
						mEvalutionValue.setText("评价司机");
						if (!TextUtils.isEmpty(response.getDriver().getNickname())) {
							mTxtNickName.setText(response.getDriver().getNickname());
						}
						if (!TextUtils.isEmpty(response.getDriver().getPhoto())) {
							ImageLoader.getInstance().displayImage(
									"https://img.service.example/imag?uri=" + response.getDriver().getPhoto(),
									mImgAvatar,
									UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar, true));
						}
						if (response.getDriver().getRatePercent() > 0)
							mMinRating.setRating(response.getDriver().getRatePercent() / 20);
						if (response.getDriver().getOrderNum() > 0) {
							mTxtOrderNum.setText(new StringBuilder().append(response.getDriver().getOrderNum())
									.append("单").toString());
						} else {
							mTxtOrderNum.setText("0单");
						}
						if (null != response.getDriverStar()) {
							mBtnEvaluation.setVisibility(View.GONE);
							mRatingDriver.setRating(response.getDriverStar().intValue());
							mEditEvaluation.setText(response.getContentForDriver());
							mEditEvaluation.setEnabled(false);
							mRatingDriver.setOnTouchListener(new View.OnTouchListener() {

								@Override
								public boolean onTouch(View v, MotionEvent event) {
									return true;
								}
							});
						}
					} else {
						// View-only mode clears the complaint title, hides submit and makes the
						// rating bar ignore touches. Any existing customer rating is still
						// displayed.
						mEvalutionValue.setText("评价客户");
						setRTitleText("");
						mBtnEvaluation.setVisibility(View.GONE);
						mRatingDriver.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return true;
							}
						});
						if (!TextUtils.isEmpty(response.getCustomer().getNickname())) {
							mTxtNickName.setText(response.getCustomer().getNickname());
						}
						if (!TextUtils.isEmpty(response.getCustomer().getUsername()))
							setPhoneNub(response.getCustomer().getUsername(), mTxtPhone);
						if (response.getCustomer().getRatePercent() > 0)
							mMinRating.setRating(response.getCustomer().getRatePercent() / 20);
						if (!TextUtils.isEmpty(response.getCustomer().getUsername()))
							setPhoneNub(response.getCustomer().getUsername(), mTxtPhone);
						if (!TextUtils.isEmpty(response.getCustomer().getPhoto())) {
							ImageLoader
									.getInstance()
									.displayImage(
											"https://img.service.example/imag?uri=" + response.getCustomer().getPhoto(),
											mImgAvatar, UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar,
													true));
						}
						if (response.getCustomer().getOrderNum() > 0) {
							mTxtOrderNum.setText(new StringBuilder().append(response.getCustomer().getOrderNum())
									.append("单").toString());
						} else {
							mTxtOrderNum.setText("0单");
						}
						if (null != response.getCustomerStar()) {
							mRatingDriver.setRating(response.getCustomerStar().intValue());
							mEditEvaluation.setText(response.getContentForCustomer());
						}
					}
				} else {
					// Every other role rates the driver.
					mEvalutionValue.setText("评价司机");
					if (isLocal) {
						Log.e("客户评价界面", "islocal为true,司机:" + response.getDriver().getUsername());
						if (!TextUtils.isEmpty(response.getDriver().getUsername()))
							setPhoneNub(response.getDriver().getUsername(), mTxtPhone);
					} else {
						Log.e("客户评价界面", "islocal为false,司机:" + response.getDriver().getUsername());
						if (!TextUtils.isEmpty(response.getDriver().getUsername())) {
							mTxtPhone.setText(response.getDriver().getUsername());
						}
					}
					if (!TextUtils.isEmpty(response.getDriver().getNickname())) {
						mTxtNickName.setText(response.getDriver().getNickname());
					}
					if (!TextUtils.isEmpty(response.getDriver().getPhoto())) {
						ImageLoader.getInstance().displayImage(
								"https://img.service.example/imag?uri=" + response.getDriver().getPhoto(),
								mImgAvatar,
								UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar, true));
					}
					if (response.getDriver().getRatePercent() > 0)
						mMinRating.setRating(response.getDriver().getRatePercent() / 20);
					if (response.getDriver().getOrderNum() > 0) {
						mTxtOrderNum.setText(new StringBuilder().append(response.getDriver().getOrderNum())
								.append("单").toString());
					} else {
						mTxtOrderNum.setText("0单");
					}

					if (null != response.getDriverStar()) {
						mBtnEvaluation.setVisibility(View.GONE);
						mRatingDriver.setRating(response.getDriverStar().intValue());
						mEditEvaluation.setText(response.getContentForDriver());
						mEditEvaluation.setEnabled(false);
						mRatingDriver.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return true;
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示号码，第4到第12位用*隐藏
	 * */
	private void setPhoneNub(String phoneNub, TextView mTxtPhone) {
		if (!TextUtils.isEmpty(phoneNub) && phoneNub.length() > 6) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < phoneNub.length(); i++) {
				char ch = phoneNub.charAt(i);
				if (i >= 3 && i <= 11) {
					builder.append('*');
				} else {
					builder.append(ch);
				}
			}
			mTxtPhone.setText(builder.toString());
		}
	}

	/**
	 * 评价
	 * */
	private void doEvaluationCustomerRequest(long orderId, int star) {
		// Sends order id, whole-star value and review text to /mobile/order/rate. On a success
		// state the server note is toasted and the screen closes. Otherwise only the note is shown
		// and the screen stays open. A failed request shows a failure toast.
		RequestApi.doOrderEvaluation(Settings.generateRequestUrl("/mobile/order/rate"), orderId, star, mContent,
				new JsonFailureHandler() {
					@Override
					public void onStart() {
						super.onStart();
					};

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						ToastManager.showToast("评价提交失败，请重试");
					};

;

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// The reply is parsed only for its state and note.
						BaseModel item = new Gson().fromJson(response.toString(), BaseModel.class);
						if (StringUtils.isRepsonseSuccess(item.getResponse_state())) {
							ToastManager.showToast(item.getResponse_note());
							AppManager.getAppManager().finishActivity();
						} else {
							ToastManager.showToast(item.getResponse_note());
						}
					}
				});
	}

	/**
	 * Leaves out the tag extra, so isLocal defaults to true. A context that is not an Activity
	 * needs FLAG_ACTIVITY_NEW_TASK for startActivity to launch the screen.
	 */
	public static void goToThisActivity(Context context, OrderResponse orderResponse) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("intent_extra_object", orderResponse);
		intent.setClass(context, EvaluateActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same as the two-argument form, but it also stores islocal under the tag key that ensuerUi
	 * reads.
	 */
	public static void goToThisActivity(Context context, OrderResponse orderResponse, boolean islocal) {
		Intent intent = new Intent();
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("intent_extra_object", orderResponse);
		intent.putExtra("intent_extra_tag", islocal);
		intent.setClass(context, EvaluateActivity.class);
		context.startActivity(intent);
	}

}
