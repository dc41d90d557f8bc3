/*
 * Edits the company name. The current value arrives in the intent_extra_object extra, and the
 * right title button sends the trimmed text through the presenter under the company key. The
 * presenter answers through the View callbacks: a loading dialog is shown while the request runs,
 * a reply posts a SettingEvent and toasts the server note, and only a completed request closes the
 * screen.
 */
package com.ralbera.banche.ui.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * Screen for editing the company name. It reuses the nickname layout and submits under the
 * "company" key.
 */
public class CompanyActivity extends BaseActivity<UserSettingPresenter> implements UserSettingContract.View {

    @BindView(R.id.nickname)
    EditText mEditNickName;

    private UserSettingContract.Presenter mPresenter = new UserSettingPresenter(this, mContext);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("公司名称");
        // The role checks are separate ifs, so when several hold, the last match sets the middle
        // icon; when none holds, the default icon stays.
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
        setLButtonOnClickListener(v -> AppManager.getAppManager().finishActivity());
        // An empty or missing extra leaves the field blank.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))) {
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
        }
        setRButtonOnClickListener(v -> {
            String company = mEditNickName.getText().toString().trim();
            // A true result means the trimmed name failed the check, so no request is sent.
            if (StringUtils.checkNull("请输入公司名称", company)) {
                return;
            }
            mPresenter.postData("company", company);
        });
    }

    /**
     * The caller's company prefills the field. A non-Activity context, such as the application,
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void goToThisActivity(Context context, String company, String tag) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", company);
        intent.putExtra("intent_extra_object_tag", tag);
        intent.setClass(context, CompanyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onStarted() {
        setLoadingDialog("正在提交数据");
    }

    @Override
    public void onNext(BaseModel bean) {
        // Other EventBus subscribers learn that a setting changed; the toast shows whatever note
        // the server returned.
        EventBus.getDefault().post(new SettingEvent(true));
        ToastManager.showToast(bean.getResponse_note());
    }

    @Override
    public void onCompleted() {
        dismissLoadingDialog();
        // Only a completed request closes the screen; onError keeps it open with the typed name.
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // The presenter's subscriptions are released before the base class tears the activity
        // down.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
