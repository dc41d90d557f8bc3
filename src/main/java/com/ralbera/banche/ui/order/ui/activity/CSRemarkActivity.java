/*
 * Edits the customer-service note (csNote) of an order or of a resource record. A caller starts it
 * through goToThisActivityForResult with the current remark, a record id and a position. ensureUi
 * pre-fills the text and wires the back and confirm buttons. Confirm sends the trimmed text
 * through updateCsNote, and the position picks the endpoint: -1000 means an order, anything else a
 * desire record. After a successful call the activity hands the note back as its result when
 * position isn't -1, and it posts an EventMsg for any position other than -1000. Then it finishes.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.ui.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CSRemarkActivity extends BaseActivity {
    @BindView(R.id.content)
    EditText csContent;
    private long id;
    private int position;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_csremark);
        ButterKnife.bind(this);
        ensureUi();
    }

    private void ensureUi() {
        String remark = getIntent().getStringExtra("remark");
        // -1 marks a missing id; updateCsNote then leaves id out of the request.
        id = getIntent().getLongExtra("id", -1L);
        // -1 means the caller wants no result and no event; -1000 marks an order.
        position = getIntent().getIntExtra("position", -1);
        if(!TextUtils.isEmpty(remark)){
            csContent.setText(remark);
        }
        setTitleName("客服备注");
        // The role checks are independent, so a user with several roles ends up with the icon of
        // the last matching check, the manager one.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        setLButtonOnClickListener(v -> {
            HttpHelper.cancelPressed(mContext);
            AppManager.getAppManager().finishActivity();
        });
        setRTitleText("确定");
        setRButtonOnClickListener(v -> {
            String content = csContent.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces is rejected with a toast and
            // no request is sent.
            if(TextUtils.isEmpty(content)){
                ToastManager.showToast("请输入内容");
            }else {
                updateCsNote(content);
            }
        });
    }

    private void updateCsNote(String content) {
        Map<String,Object> params = new HashMap<>();
        params.put("token", UserPreferences.getInstance(mContext).getToken());
        if(id != -1L){
            params.put("id",id);
        }
        params.put("csNote",content);
        // Example: with position -1000 the call goes to "mobile/order/update"; with position 3 or
        // -1 it goes to "mobile/desire/update".
        Observable<BaseModel> observable = RetrofitManager.getInstance().create(Service.class).updateOrderOrResourceInfo(position == -1000?"mobile/order/update":"mobile/desire/update", params);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseModel>(mContext) {
            @Override
            public void onNext(BaseModel baseModel) {
                ToastManager.showToast(baseModel.getResponse_note());
            }

            @Override
            public void onCompleted() {
                // This runs only when the call completed without error, because RxJava doesn't
                // call onCompleted after onError, so a failed update leaves the screen open.
                if(position != -1){
                    Intent intent = new Intent();
                    intent.putExtra("intent_extra_cs_remark",content);
                    setResult(RESULT_OK,intent);
                    // The event carries the position so a listening list can refresh that row;
                    // order edits (-1000) only return the result.
                    if(position != -1000) EventBus.getDefault().post(new EventMsg(true, position, "PAID", false));
                }
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    public static void goToThisActivityForResult(Activity context, int requestCode, String remark, long id, int position) {
        Intent intent = new Intent();
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("remark",remark);
        intent.putExtra("id",id);
        intent.putExtra("position",position);
        intent.setClass(context, CSRemarkActivity.class);
        context.startActivityForResult(intent,requestCode);
    }
}
