/*
 * Screen for editing a vehicle plate number. It prefills an input from the launching intent,
 * checks the value when the right title button is pressed, and hands it to the presenter under the
 * key "platenumber". The presenter then drives the View callbacks: onStarted shows a loading
 * dialog, onNext posts a SettingEvent and shows the server's note, onCompleted closes the dialog
 * and the screen, and onError only closes the dialog. goToThisActivity sets both intent extras
 * that ensureUi reads.
 */
package com.ralbera.banche.ui.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.listener.MyTextWatcher;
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
 * 修改车牌号界面
 */
public class PlateNumberActivity extends BaseActivity<UserSettingPresenter> implements UserSettingContract.View {
    @BindView(R.id.nickname)
    EditText mEditNickName;
    @BindView(R.id.tv_tips)
    TextView tvTips;


    /**
     * Built with this activity as its view, so submission results come back through the
     * UserSettingContract.View callbacks below; onDestroy releases it.
     */
    private UserSettingContract.Presenter mPresenter = new UserSettingPresenter(this, mContext);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        // Binding has to come after setContentView, because the annotated views exist only once
        // the layout is inflated, and ensureUi uses them straight away.
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("车牌号码");
        // These role checks are not exclusive; each one that is true calls setMiddelBackground in
        // turn, in the order customer, driver, manager.
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if (UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if (UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);
        setRTitleText("确定");

        setLButtonOnClickListener(v -> AppManager.getAppManager().finishActivity());

        tvTips.setVisibility(View.VISIBLE);

        // The field is filled only when the extra is non-empty, so an absent or empty value leaves
        // the field blank.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object")))
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));


        // The seven-character cap applies only when the tag extra is exactly "platenumber"; with
        // any other tag, or none, this code sets no length limit.
        if ("platenumber".equals(getIntent().getStringExtra("intent_extra_object_tag"))) {
            mEditNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        }

        // The starting state uses trimmed text, so a prefilled value made only of spaces starts
        // with the confirm button disabled.
        setRTextEnable(!TextUtils.isEmpty(mEditNickName.getText().toString().trim()));

        final PlateNumberActivity activity = this;
        // Checks run in order: the empty check first, then the plate format check; a value reaches
        // the presenter only if it passes both.
        setRButtonOnClickListener(v -> {
            String field_req = mEditNickName.getText().toString().trim();
            if (StringUtils.checkNull("请输入车牌号码", field_req)) return;
            if (!StringUtils.isPlaterNum(field_req)) {
                ToastManager.showToast("请输入准确车牌号");
                return;
            }
            activity.mPresenter.postData("platenumber", field_req);
        });
        //输入变化时更新确定按钮状态
        mEditNickName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the starting check, this one does not trim, so typing a single space
                // enables the button; the click handler trims again before it validates.
                setRTextEnable(!TextUtils.isEmpty(s.toString()));
            }
        });
    }

    /**
     * objectStrvalue prefills the input and objectStrKey is the tag that enables the length cap.
     */
    public static void goToThisActivity(Context context, String objectStrvalue, String objectStrKey) {
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context such as an Application or Service
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", objectStrvalue);
        intent.putExtra("intent_extra_object_tag", objectStrKey);
        intent.setClass(context, PlateNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onStarted() {
        setLoadingDialog("正在提交数据");
    }

    @Override
    public void onNext(BaseModel baseModel) {
        // The event carrying true is posted to the default EventBus before the toast, so
        // subscribers learn of the save even if the screen then closes.
        EventBus.getDefault().post(new SettingEvent(true));
        ToastManager.showToast(baseModel.getResponse_note());
    }

    @Override
    public void onCompleted() {
        dismissLoadingDialog();
        // The screen closes only after the request completes; onNext alone does not close it.
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onError() {
        // On failure the screen stays open with the entered text, so the user can correct it and
        // submit again.
        dismissLoadingDialog();
    }


    @Override
    protected void onDestroy() {
        // The presenter's subscription is released before the activity is torn down, so later
        // results do not reach a destroyed view.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
