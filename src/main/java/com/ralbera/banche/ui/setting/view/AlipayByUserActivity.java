/*
 * Edits the name on the user's Alipay account and saves it under the key alipaybyuser through
 * UserSettingPresenter. goToThisActivity passes the current value and a tag. The tag turns on a
 * ten-character limit, and the value prefills the box. On confirm, the trimmed text is checked and
 * posted. The presenter's callbacks then show and hide the loading dialog, post a SettingEvent
 * with the server note, and close the screen when the request completes.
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
 * 修改支付宝收款人姓名的窗口
 */

public class AlipayByUserActivity extends BaseActivity<UserSettingPresenter> implements UserSettingContract.View {
    @BindView(R.id.nickname)
    EditText mEditNickName;

    /**
     * The field initializer runs when the activity object is built, before onCreate, so the
     * presenter holds whatever mContext is at that moment.
     */
    private UserSettingContract.Presenter mPresenter = new UserSettingPresenter(this, mContext);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        // ButterKnife must bind before ensureUi, because ensureUi reads mEditNickName and it is
        // null until bound.
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("支付宝姓名");
        //根据角色设置标题图标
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

        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))) {
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
        }
        // setFilters replaces any filters set on the box. The prefill above is set before this
        // filter, so a longer prefilled value is not cut to ten characters; the limit applies only
        // to later edits.
        if ("alipaybyuser".equals(getIntent().getStringExtra("intent_extra_object_tag"))) {
            mEditNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        setRButtonOnClickListener(v -> {
            // The value is trimmed before the check, so input of only spaces reaches checkNull as
            // an empty string. When checkNull returns true, nothing is sent.
            String payee = mEditNickName.getText().toString().trim();
            if (StringUtils.checkNull("请输入支付宝账户名称", payee))
                return;
            mPresenter.postData("alipaybyuser", payee);
        });
    }

    public static void goToThisActivity(Context context, String productDescription, String tag) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", productDescription);
        intent.putExtra("intent_extra_object_tag", tag);
        intent.setClass(context, AlipayByUserActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onStarted() {
        setLoadingDialog("正在提交数据");
    }

    @Override
    public void onNext(BaseModel carDetailsResponse) {
        // onNext posts the SettingEvent and shows the note for every response, without checking
        // response_state.
        EventBus.getDefault().post(new SettingEvent(true));
        ToastManager.showToast(carDetailsResponse.getResponse_note());
    }

    @Override
    public void onCompleted() {
        dismissLoadingDialog();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscription and references before the activity is torn down.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
