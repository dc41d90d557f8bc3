/*
 * Edits the remark note of one resource. The intent supplies the id, the existing remarks and a
 * list position, and the text box is prefilled. The right button sends the trimmed text with the
 * user token to updateResourceInfo. The call runs on the io scheduler and is observed on the main
 * thread. On completion it returns the text as a RESULT_OK extra, posts an EventMsg carrying the
 * position, and finishes.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EventMsg;
import com.ralbera.banche.ui.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 备注页面
 */
public class RemarkActivity extends BaseActivity {
    private static String TAG = "RemarkActivity";

    private long id;

    private EditText mEditContent;
    private String remarkText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ensureUi();
    }

    private void ensureUi() {
        // Defaults to 0 when the extra is absent, and that value is sent as-is in the request.
        this.id = getIntent().getLongExtra("id", 0);
        this.remarkText = getIntent().getStringExtra("remarks");

        setTitleName("备注信息");
        // Independent checks, so if several roles match, the last one wins: manager over driver
        // over customer.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        mEditContent = (EditText) findViewById(R.id.remark);
        mEditContent.setText(remarkText);

        setLButtonOnClickListener(finishActivityClickListener);
        setRTitleText("确定");
        setRButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, which shows a toast and
                // sends no request.
                final String content = mEditContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastManager.showToast("请输入内容");
                } else {
                    doRemarksRequest(content);
                }
            }
        });
    }

    protected void doRemarksRequest(final String content) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", UserPreferences.getInstance(mContext).getToken());
        // The id is stored boxed as a Long in the Object map sent to the service.
        data.put("id", this.id);
        data.put("note", content);

        RetrofitManager.getInstance().create(Service.class).updateResourceInfo(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseModel>(mContext) {
                    @Override
                    public void onNext(BaseModel response) {
                        ToastManager.showToast(response.getResponse_note());
                    }

                    // Under the RxJava contract, onCompleted does not follow onError. If the
                    // request fails, the activity stays open with no result set.
                    @Override
                    public void onCompleted() {

                        Intent intent = new Intent();
                        // The caller reads the new text back under this key in onActivityResult.
                        intent.putExtra("intent_extra_remark", content);
                        setResult(RESULT_OK, intent);

                        // The position defaults to -1 when the caller gave none.
                        // RedPaperActivity.flushItem skips redrawing when its EventMsg flag is -1.
                        EventBus.getDefault().post(new EventMsg(true, getIntent().getIntExtra("pos", -1)
                                , "PAID", false));
                        AppManager.getAppManager().finishActivity();
                    }
                });
    }

    /**
     * pos is only carried through to the EventMsg posted after a successful update. The result
     * comes back to the caller under requestCode.
     */
    public static void goToThisActivityForResult(Activity activity, int requestCode, String remarks, long id, int pos) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        intent.putExtra("remarks", remarks);
        intent.putExtra("pos", pos);
        intent.setClass(activity, RemarkActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
