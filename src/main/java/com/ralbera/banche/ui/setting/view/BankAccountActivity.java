/*
 * Edits the name of the user's bank and saves it under the key bankaccount through
 * UserSettingPresenter. goToThisActivity starts the screen with the current value and a tag. The
 * value fills the box, and the tag bankaccount adds a thirty-character limit. Confirm trims and
 * checks the text, then posts it. The presenter's callbacks show the loading dialog, post a
 * SettingEvent with the server note, and on completion hide the dialog and close the screen; an
 * error only hides the dialog.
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
 * 修改开户银行
 */

public class BankAccountActivity extends BaseActivity<UserSettingPresenter> implements UserSettingContract.View {
    @BindView(R.id.nickname)
    EditText mEditNickName;
    /**
     * Initialized with the object, before onCreate runs. The same presenter instance is used for
     * every submit and is released in onDestroy.
     */
    private UserSettingContract.Presenter mPresenter = new UserSettingPresenter(this, mContext);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        // mEditNickName is only available after this bind, and ensureUi depends on it.
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("开户银行");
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
        // setFilters swaps in a single length filter. The prefilled value was set before this, so
        // only text typed afterwards is limited to thirty characters.
        if ("bankaccount".equals(getIntent().getStringExtra("intent_extra_object_tag"))) {
            mEditNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
        setRButtonOnClickListener(v -> {
            // The trimmed text goes to checkNull together with the prompt. When it returns true,
            // the click ends without a request.
            String bankAccount = mEditNickName.getText().toString().trim();
            if (StringUtils.checkNull("请输入您的开户银行", bankAccount))
                return;
            doUserUpdateRequest(bankAccount);
        });
    }

    private void doUserUpdateRequest(String bankAccount) {
        // bankaccount is the UserModel key for postBankName; changing this string sends the
        // request to another field or to none.
        mPresenter.postData("bankaccount", bankAccount);
    }

    public static void goToThisActivity(Context context, String productDescription, String tag) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", productDescription);
        intent.putExtra("intent_extra_object_tag", tag);
        intent.setClass(context, BankAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onStarted() {
        setLoadingDialog("正在提交数据");
    }

    @Override
    public void onNext(BaseModel carDetailsResponse) {
        // No response_state check is made here, so a rejected update still posts the event and
        // shows the server's note.
        EventBus.getDefault().post(new SettingEvent(true));
        ToastManager.showToast(carDetailsResponse.getResponse_note());
    }

    @Override
    public void onCompleted() {
        // dismissLoadingDialog runs before finishActivity, so the dialog does not outlive the
        // screen that opened it.
        dismissLoadingDialog();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending request from calling back into this activity after it
        // has been destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
