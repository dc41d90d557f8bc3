/*
 * Lets the user edit the account holder name and submit it through UserSettingPresenter under the
 * key "bankmaster". onCreate inflates the shared nickname layout, binds the field and runs
 * ensureUi. ensureUi prefills the text from the intent extra and attaches the left (cancel) and
 * right (confirm) handlers. After a post, the presenter calls back into onStarted, onNext,
 * onCompleted or onError. Only the completed path closes the screen.
 */
package com.ralbera.banche.ui.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.SettingEvent;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.setting.contract.UserSettingContract;
import com.ralbera.banche.ui.setting.presenter.UserSettingPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 功能描述：户名
 */
public class BankMasterActivity extends BaseActivity<UserSettingPresenter> implements UserSettingContract.View {

    /**
     * The presenter gets this activity as its view, so the lifecycle callbacks below are where its
     * results arrive. onDestroy unsubscribes it.
     */
    private UserSettingContract.Presenter mPresenter = new UserSettingPresenter(this, mContext);

    @BindView(R.id.nickname)
    EditText mEditNickName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        // This must run before ensureUi, because ensureUi reads and writes mEditNickName.
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {

        setTitleName("户名");

        // The role checks are not exclusive. Every matching role calls setMiddelBackground, so
        // manager is applied after driver, and driver after customer.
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
        // Cancel finishes the screen with no request.
        setLButtonOnClickListener(view -> {
            AppManager.getAppManager().finishActivity();
        });

        // An empty or missing extra leaves the field blank instead of writing an empty string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))) {
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
        }

        // The limit is 10 characters, enforced only when the tag is "bankmaster". Other tags leave
        // the length open.
        if ("bankmaster".equals(getIntent().getStringExtra("intent_extra_object_tag"))) {
            mEditNickName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        }

        setRButtonOnClickListener(view -> {
            String master = mEditNickName.getText().toString().trim();

            // Nothing is posted when checkNull flags the name; it is trimmed first, so
            // surrounding spaces are not sent.
            if (StringUtils.checkNull("请输入户名", master)) {
                return;
            }

            doUserUpdateRequest(master);
        });
    }

    /**
     * 功能描述：户名修改
     */
    private void doUserUpdateRequest(String master) {
        // The field key is fixed here, whatever tag the intent carried.
        mPresenter.postData("bankmaster", master);
    }

    /**
     * 功能描述：跳转
     */
    public static void goToThisActivity(Context context, String objectStr, String tag) {
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An
        // Activity context starts it in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", objectStr);
        intent.putExtra("intent_extra_object_tag", tag);
        intent.setClass(context, BankMasterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onStarted() {
        // Shown when the presenter begins the request, and dismissed in onCompleted or onError.
        setLoadingDialog("正在提交数据");
    }

    @Override
    public void onNext(BaseModel bean) {

        // Broadcasts that settings changed, so other EventBus subscribers can refresh. The toast
        // text comes from the response.
        EventBus.getDefault().post(new SettingEvent(true));
        ToastManager.showToast(bean.getResponse_note());
    }

    @Override
    public void onCompleted() {
        // The dialog is dismissed before finishing, so it is not left attached to a closing
        // window.
        dismissLoadingDialog();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onError() {
        // The screen is kept open on error, so the typed name is still there to resend.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter before the base class destroys the activity.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
