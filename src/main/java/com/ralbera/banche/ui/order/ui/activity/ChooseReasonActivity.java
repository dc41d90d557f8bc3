/*
 * Lets the user choose a reason and cancel one published cargo through OrdersPresenter. The id and
 * list position arrive as extras. The cancel button posts token, desireId and the checked button's
 * label, together with the position, and the presenter answers through onRemove. The list-loading
 * callbacks of OrdersContract.View have no work on this screen and are left empty.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.ConstantDef;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.OrderCancelEvent;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.contract.OrdersContract;
import com.ralbera.banche.ui.order.presenter.OrdersPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Cancels a published cargo with the chosen reason. Once cancelled, an OrderCancelEvent tells the
 * cargo list to drop the row, and the screen returns RESULT_OK with the row position.
 */
public class ChooseReasonActivity extends BaseActivity<OrdersPresenter> implements OrdersContract.View {

    private long mDesireId;
    private int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the presenter already exists while the base class's
        // onCreate runs.
        mPresenter = new OrdersPresenter(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_reason);
        setTitleName("取消原因");
        setLButtonOnClickListener(finishActivityClickListener);
        // Both default to -1 when the screen is opened without the extras.
        // goToThisActivityForResult always sets both.
        mDesireId = getIntent().getLongExtra(ConstantDef.INTENT_EXTRA_ID, -1);
        mPosition = getIntent().getIntExtra(ConstantDef.INTENT_EXTRA_POSITION, -1);
        RadioGroup group = (RadioGroup) findViewById(R.id.reason_group);
        findViewById(R.id.cancel_button).setOnClickListener(v -> {
            // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById returns
            // null, so the toast branch runs and no request is sent.
            RadioButton checked = (RadioButton) findViewById(group.getCheckedRadioButtonId());
            if (checked == null) {
                ToastManager.showToast("请选择取消原因");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("token", UserPreferences.getInstance(mContext).getToken());
            params.put("desireId", String.valueOf(mDesireId));
            // The reason sent is the button's visible label, so changing the text in the layout
            // changes what the server receives.
            params.put("reason", checked.getText().toString());
            // The position travels with the request so the presenter can hand it back to onRemove.
            mPresenter.cancel(mPosition, params);
        });
    }

    @Override
    public void onRemove(int position) {
        EventBus.getDefault().post(new OrderCancelEvent(true));
        // Returns the position that onRemove receives from the presenter, not the stored
        // mPosition.
        setResult(RESULT_OK, new Intent().putExtra(ConstantDef.INTENT_EXTRA_POSITION, position));
        AppManager.getAppManager().finishActivity(mActivity);
    }

    @Override
    public void onNext(boolean isRefresh, ResourceListResponse orderListResponse) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onFail(Throwable throwable) {
    }

    /**
     * context builds the Intent, while activity is the screen that starts it and receives the
     * result.
     */
    public static void goToThisActivityForResult(Activity activity, Context context, long desireId, int position, int requestCode) {
        Intent intent = new Intent(context, ChooseReasonActivity.class);
        intent.putExtra(ConstantDef.INTENT_EXTRA_ID, desireId);
        intent.putExtra(ConstantDef.INTENT_EXTRA_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }
}
