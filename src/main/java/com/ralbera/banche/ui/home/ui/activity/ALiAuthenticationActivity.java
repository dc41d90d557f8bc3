/*
 * Collects an Alipay account binding for either the user themself or a related person, checks the
 * inputs, and posts them with a verification code to the account endpoint. initView wires the
 * whole screen. The two identity buttons flip isNeedRelationship and show or hide the extra
 * fields. The code button asks the presenter for a code and starts a countdown run by
 * CountdownObserver. The confirm button validates the inputs and then calls submitData. submitData
 * picks which name field to send from the same flag, and it closes the screen only when the server
 * reports success.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.view.MyTextView;
import com.custom.view.SpringScrollView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.common.view.TitleView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.BankInfoModel;
import com.ralbera.banche.ui.order.contract.PayPwdContract;
import com.ralbera.banche.ui.order.presenter.PayPwdPresenter;
import com.loopj.android.http.RequestParams;

import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 支付宝 实名认证
 */
public class ALiAuthenticationActivity extends BaseActivity<PayPwdPresenter>
        implements PayPwdContract.PayPwdView
{
    @BindView(R.id.titlebar)
    TitleView titlebar;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rb_identity1)
    RadioButton rbIdentity1;
    @BindView(R.id.rb_identity2)
    RadioButton rbIdentity2;
    @BindView(R.id.rg_identity)
    RadioGroup rgIdentity;
    @BindView(R.id.ll_identity)
    LinearLayout llIdentity;
    @BindView(R.id.tv_oneself_name)
    EditText tvOneselfName;
    @BindView(R.id.ll_oneself_name)
    LinearLayout llOneselfName;
    @BindView(R.id.iv_relationship)
    ImageView ivRelationship;
    @BindView(R.id.et_relationship)
    EditText etRelationship;
    @BindView(R.id.ll_relationship)
    LinearLayout llRelationship;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.getcode)
    MyTextView getcode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.springScrollView)
    SpringScrollView springScrollView;
    /**
     * Used here only to request a verification code; the result callbacks this activity implements
     * further down are empty.
     */
    private PayPwdPresenter mPresenter = new PayPwdPresenter(this, mContext);
    /**
     * Starts false and stays false until the second identity button is clicked (binding for
     * another person); the first button sets it back to false. It decides both which fields the
     * confirm button requires and which name submitData sends.
     */
    boolean isNeedRelationship;
    int from;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // setContentView must run before ButterKnife.bind, and bind before initView, because the
        // bound fields are looked up in the inflated layout and stay null until bind has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_authentication);
        ButterKnife.bind(this);
        initView();
    }

    private void initView()
    {
        setTitleName("支付宝实名");
        cbAgreement.setVisibility(View.GONE);
        // The three role checks are independent, so when more than one is true the last one wins;
        // a manager who is also a driver gets the dispatcher icon.
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
        {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver())
        {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager())
        {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());
        // Prefills the own-name field with the stored real name; an empty stored name leaves the
        // field as the layout defines it.
        if (!TextUtils.isEmpty(UserPreferences.getInstance(mContext).getTrueName()))
        {
            tvOneselfName.setText(UserPreferences.getInstance(mContext).getTrueName());
        }
        // Each identity button checks itself and toggles llSwitch, the block holding the
        // relationship and other-name fields. The flag is updated alongside, so validation matches
        // what is visible.
        rbIdentity1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rbIdentity1.setChecked(true);
                llSwitch.setVisibility(View.GONE);
                isNeedRelationship = false;
            }
        });
        rbIdentity2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rbIdentity2.setChecked(true);
                llSwitch.setVisibility(View.VISIBLE);
                isNeedRelationship = true;
            }
        });
        // throttleFirst drops repeat taps within 1 second. The button is disabled before the
        // request, so it cannot be pressed again during the countdown. The presenter is then asked
        // for a code for the stored user name, and each accepted tap starts a new countdown
        // subscription.
        addComposite(RxView.clicks(getcode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(aVoid -> RxView.enabled(getcode).call(false))
                .doOnNext(aVoid ->   mPresenter.queryCode(UserPreferences.getInstance(mContext).getUserName()))
                .subscribe(aVoid -> {
                    // interval(0, 1s) emits 0, 1, 2 and so on, starting immediately. take(SECOND +
                    // 1) keeps 61 ticks, 0 through 60, after which the observer's onCompleted
                    // re-enables the button, so the wait is 60 seconds.
                    addComposite(Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .take(SECOND + 1)
                            .subscribe(new CountdownObserver(this)));
                })
        );

        tvSure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks run in a fixed order and stop at the first empty field with a toast. The
                // order is relation and other-person name (only when isNeedRelationship), the
                // Alipay number, the own name (only when not), then the code. Example: in
                // other-person mode with everything filled except the code, the code prompt is
                // toasted and nothing is sent.
                if (isNeedRelationship)
                {
                    if (TextUtils.isEmpty(etRelationship.getText().toString()))
                    {
                        ToastManager.showToast("请输入身份关系");
                        return;
                    }
                    if (TextUtils.isEmpty(etName.getText().toString()))
                    {
                        ToastManager.showToast("请输入支付宝姓名");
                        return;
                    }
                }
                if (TextUtils.isEmpty(etCard.getText().toString()))
                {
                    ToastManager.showToast("请输入支付宝号");
                    return;
                }
                if (!isNeedRelationship && TextUtils.isEmpty(tvOneselfName.getText().toString()))
                {
                    ToastManager.showToast("请输入支付宝姓名");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString()))
                {
                    ToastManager.showToast("请输入验证码");
                    return;
                }
                submitData();
            }
        });

    }

    /**
     * Countdown length in seconds for the code button; the interval above emits SECOND + 1 ticks.
     */
    private static final int SECOND = 60;

    /**
     * Builds the form from the token, the code and the account number. For another person it adds
     * the relation and that person's name, otherwise the own-name field; both branches send the
     * chosen name under the same "name" key.
     */
    private void submitData()
    {
        RequestParams params = new RequestParams();
        params.put("token", UserPreferences.getInstance(mContext).getToken());
        params.put("verificationCode", etCode.getText().toString());
        if (isNeedRelationship)
        {
            params.put("relation", etRelationship.getText().toString());
            params.put("name", etName.getText().toString());
        } else
        {
            params.put("name", tvOneselfName.getText().toString());

        }
        params.put("logonId", etCard.getText().toString());
        // onStart shows the loading dialog, and both the failure and the success overrides dismiss
        // it.
        RequestApi.doPostOrderInspection(Settings.generateRequestUrl("/mobile/account/alipayaccount"), params, new JsonFailureHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                setLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                Gson gson = new Gson();
                // The server note is toasted whether or not the call succeeded. Only a response
                // state that StringUtils accepts as success closes the screen, so on rejection the
                // user keeps the entered values.
                BaseModel baseModel = gson.fromJson(response.toString(), BaseModel.class);
                ToastManager.showToast(baseModel.getResponse_note());
                if (StringUtils.isRepsonseSuccess(baseModel.getResponse_state()))
                {
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
    }


    /**
     * Starting an activity from a non-Activity context, such as an Application or Service,
     * requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void goToThisActivity(Context context)
    {
        Intent intent = new Intent();
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, ALiAuthenticationActivity.class);
        context.startActivity(intent);
    }

    /**
     * These PayPwdView callbacks are empty, so the outcome of queryCode is not reported on this
     * screen and the countdown runs regardless.
     */
    @Override
    public void queryCodeSuccess(BaseModel baseModel)
    {

    }

    @Override
    public void queryCodeError(String errormsg)
    {

    }

    @Override
    public void queryInfoSuccess(BankInfoModel baseModel)
    {

    }

    @Override
    public void queryInfoError(String errormsg)
    {

    }

    @Override
    public void queryAliInfoSuccess(BankInfoModel baseModel)
    {

    }

    @Override
    public void queryAliInfoError(String errormsg)
    {

    }

    @Override
    public void onNext(BaseModel baseModel)
    {

    }

    @Override
    public void onCompleted()
    {

    }

    @Override
    public void onError(Throwable throwable)
    {

    }
}
