/*
 * Lets the user edit one text value, prefilled from the starting intent, and submit it to the
 * presenter under the key "weixin". goToThisActivity packs the current value and a tag into
 * extras, and ensureUi reads them, sets the title and role icon, and wires both buttons. Results
 * come back through onStarted, onNext, onCompleted and onError: a loading dialog shows while
 * submitting, onNext broadcasts a SettingEvent, onCompleted closes the screen, and onError only
 * hides the dialog.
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

public class WeixinNumberActivity extends BaseActivity<UserSettingPresenter> implements UserSettingContract.View{

    @BindView(R.id.nickname)
    EditText mEditNickName;

    /**
     * Created with this activity as its view, so the results of postData arrive in the four
     * callbacks below; onDestroy releases it.
     */
    private UserSettingContract.Presenter mPresenter=new UserSettingPresenter(this,mContext);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        ButterKnife.bind(this);

        ensureUi();
    }

    private void ensureUi() {

        setTitleName("微信号");
        // The three role checks are separate ifs, so when more than one role is true the last
        // match wins: manager over driver over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()){
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()){
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()){
            setMiddelBackground(R.drawable.dispatcher);
        }
        setRTitleText("确定");

        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());

        if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_extra_object"))){
            mEditNickName.setText(getIntent().getStringExtra("intent_extra_object"));
        }

        // The 30-character limit applies only when the tag is "weixin"; any other tag leaves the
        // field with no length filter from this code.
        if ("weixin".equals(getIntent().getStringExtra("intent_extra_object_tag"))){
            mEditNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }

        setRButtonOnClickListener(view ->{
            String nickName = mEditNickName.getText().toString().trim();
            // Trimming comes first, so input of only spaces counts as empty; a true result from
            // checkNull stops before anything is posted.
            if (StringUtils.checkNull("请输入微信号",nickName)){
                return;
            }

            mPresenter.postData("weixin",nickName);
        });
    }

    public static void goToThisActivity(Context mContext,String nick,String tag){
        Intent intent = new Intent();
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object",nick);
        intent.putExtra("intent_extra_object_tag",tag);
        intent.setClass(mContext, WeixinNumberActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onStarted() {
        setLoadingDialog("正在提交数据");
    }

    @Override
    public void onNext(BaseModel baseModel) {
        EventBus.getDefault().post(new SettingEvent(true));
        ToastManager.showToast(baseModel.getResponse_note());
    }

    @Override
    public void onCompleted() {
        dismissLoadingDialog();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onError() {
        // Only the dialog is dismissed, so after a failure the screen stays open with the typed
        // value for another attempt.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter!=null){
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
