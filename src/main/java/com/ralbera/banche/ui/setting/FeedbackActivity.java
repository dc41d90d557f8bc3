/*
 * Shows a feedback form whose title bar is styled by the user's role. Its right button sends the
 * text of the content field to the feedback endpoint through Retrofit and RxJava. It then shows
 * the server's note and closes through AppManager when the stream completes.
 */
package com.ralbera.banche.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity {
	@BindView(R.id.content)
	EditText mEditContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ButterKnife.bind(this);
		ensureUi();
	}

	private void ensureUi() {
		setTitleName("意见反馈");
		// The three role checks run one after another, so if more than one is true the last match
		// wins: manager over driver over customer.
		if(UserPreferences.getInstance(mContext).roleIsCustomer()) {
			setMiddelBackground(R.drawable.customer_icon);
		}
		if(UserPreferences.getInstance(mContext).roleIsDriver()) {
			setMiddelBackground(R.drawable.driver_icon);
		}
		if(UserPreferences.getInstance(mContext).roleIsManager()) {
			setMiddelBackground(R.drawable.dispatcher);
		}
		setRTitleText("确定");
		setLButtonOnClickListener(finishActivityClickListener);
		setRButtonOnClickListener(v -> {
			String content = mEditContent.getText().toString();
			// checkNull gets the prompt text along with the content; a true result stops here, so
			// the request is only sent when it returns false.
			if(StringUtils.checkNull("请输入反馈内容",content)){
				return;
			}
			doFeedbackRequest(content);
		});
	}

	private void doFeedbackRequest(String content) {
		// The request runs on the IO scheduler and its callbacks on the main thread, so the toast
		// and the finish happen on the UI thread. The stored token is sent along with the content.
		RetrofitManager.getInstance().create(Service.class)
				.doFeedback(UserPreferences.getInstance(mContext).getToken(),content)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseModel>(mContext) {
					@Override
					public void onNext(BaseModel baseModel) {
						ToastManager.showToast(baseModel.getResponse_note());
					}

					@Override
					public void onCompleted() {
						// Closing is done in onCompleted rather than onNext, so it only follows a
						// stream that ended normally; an error does not reach this call.
						AppManager.getAppManager().finishActivity();
					}
				});
	}

	public static void goToThisActivity(Context context) {
		Intent in = new Intent();
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
		// flag is added only in that case.
		if (!(context instanceof Activity)) {
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		in.setClass(context, FeedbackActivity.class);
		context.startActivity(in);
	}
}
