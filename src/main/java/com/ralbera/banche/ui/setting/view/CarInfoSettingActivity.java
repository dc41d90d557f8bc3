/*
 * Edits one numeric vehicle field chosen by the caller and posts it through UserSettingPresenter.
 * The intent tag names the field, and the intent object supplies its current value. onCreate
 * inflates the car-info layout and binds its EditText, and ensureUi fixes the title, input rules,
 * prefill and button handlers. Confirm trims and checks the value, then posts it under the tag.
 * The presenter's callbacks manage the loading dialog, broadcast a SettingEvent and close the
 * screen when the request completes.
 */
package com.ralbera.banche.ui.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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
 * 功能描述：车辆信息设置
 */
public class CarInfoSettingActivity extends BaseActivity<UserSettingPresenter> implements UserSettingContract.View {

    /**
     * The presenter is created with this view, so its results arrive in the callbacks below.
     * onDestroy unsubscribes it.
     */
    private UserSettingContract.Presenter mPresenter = new UserSettingPresenter(this, mContext);

    @BindView(R.id.carinfo)
    EditText mEditNickName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carinfo_setting);
        // Binding has to follow setContentView and precede ensureUi, which configures
        // mEditNickName.
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {

        // the tag is both the title and the key that is posted
        String tag = getIntent().getStringExtra("intent_extra_object_tag");
        setTitleName(tag);

        // Every matching role calls setMiddelBackground in turn. If several roles hold, the
        // manager icon is set last.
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
        setLButtonOnClickListener(view -> {
            AppManager.getAppManager().finishActivity();
        });

        // Unlike the tag-gated limits elsewhere, this one always applies, for every tag. It allows
        // 10 characters with a decimal keyboard, so a value such as "12.5" can be typed.
        mEditNickName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        mEditNickName.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The filters are set before the prefill, so the prefilled text also passes through them.
        // A value longer than 10 characters is cut to its first 10.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))) {
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
        }

        setRButtonOnClickListener(view -> {
            String data = mEditNickName.getText().toString().trim();

            // The tag is filled into the prompt, so a tag of "颜色" yields "请输入颜色".
            if (StringUtils.checkNull(String.format("请输入%s", tag), data)) {
                return;
            }

            // The key sent is the caller's tag, so this screen posts whatever field the caller
            // named.
            mPresenter.postData(tag, data);
        });
    }

    /**
     * 功能描述：跳转
     */
    public static void goToThisActivity(Context context, String objectStr, String tag) {
        Intent intent = new Intent();
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", objectStr);
        intent.putExtra("intent_extra_object_tag", tag);
        intent.setClass(context, CarInfoSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onStarted() {
        setLoadingDialog("正在提交数据");
    }

    @Override
    public void onNext(BaseModel bean) {

        // A success notifies EventBus subscribers, then shows the response note.
        EventBus.getDefault().post(new SettingEvent(true));
        ToastManager.showToast(bean.getResponse_note());
    }

    @Override
    public void onCompleted() {
        // The dialog is closed before the screen finishes.
        dismissLoadingDialog();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onError() {
        // On error the screen stays open with the value, ready to resubmit.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter before the activity is destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
