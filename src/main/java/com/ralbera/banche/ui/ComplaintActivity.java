/*
 * Lets the user file a complaint on an order by picking one of four reason checkboxes and posting
 * the chosen label's text to the order complaint endpoint. The order arrives as a serializable
 * extra set by goToThisActivity, and ensuerUi reads its id once into mOrderId. The checkbox
 * listeners behave like a radio group: each one copies its own label text into mContent, and the
 * submit button later sends that text. The label texts depend on the stored role name, so drivers
 * and other users see different reason lists. A successful response closes the screen; any other
 * server state shows the server's note.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.OrderResponse;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class ComplaintActivity extends BaseActivity {

    private TextView mReasonValue1, mReasonValue2, mReasonValue3, mReasonValue4;
    private CheckBox mCheckReason1, mCheckReason2, mCheckReason3, mCheckReason4;
    private Button mComplaintEnterBtn;
    /**
     * Order passed in by the caller; only its id is used, so it must be set before any request is
     * built.
     */
    private OrderResponse mOrderResponse;
    /**
     * Copied from mOrderResponse in ensuerUi and sent unchanged with the complaint.
     */
    private long mOrderId;
    /**
     * Text of the most recently checked reason label. It stays null until some box is checked and
     * is read when the request is built.
     */
    private String mContent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        ensuerUi();
    }

    private void ensuerUi() {
        Intent intent = getIntent();
        // The cast assumes the caller used goToThisActivity. If the extra is missing,
        // mOrderResponse is null and the getId call below throws.
        mOrderResponse = (OrderResponse) intent.getSerializableExtra("intent_extra_object");
        setTitleName("投诉");
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels pending requests for this context before the screen is finished.
                HttpHelper.cancelPressed(mContext);
                AppManager.getAppManager().finishActivity();
            }
        });
        mOrderId = mOrderResponse.getId();
        mReasonValue1 = (TextView) findViewById(R.id.reason1_value);
        mReasonValue2 = (TextView) findViewById(R.id.reason2_value);
        mReasonValue3 = (TextView) findViewById(R.id.reason3_value);
        mReasonValue4 = (TextView) findViewById(R.id.reason4_value);

        mComplaintEnterBtn = (Button) findViewById(R.id.complaint_enter_button);

        mCheckReason1 = (CheckBox) findViewById(R.id.reason1);
        mCheckReason2 = (CheckBox) findViewById(R.id.reason2);
        mCheckReason3 = (CheckBox) findViewById(R.id.reason3);
        mCheckReason4 = (CheckBox) findViewById(R.id.reason4);

        // Checking a box unchecks the other three. Their listeners then fire with isChecked false
        // and do nothing, so only the newly checked label reaches mContent. Unchecking a box
        // leaves mContent as it was.
        mCheckReason1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Reads the label text when the box is checked, so the role-based text set
                    // below is the text that gets sent.
                    mContent = mReasonValue1.getText().toString();
                    mCheckReason2.setChecked(false);
                    mCheckReason3.setChecked(false);
                    mCheckReason4.setChecked(false);
                }
            }
        });

        // Same pattern as reason 1: a check stores label 2 and clears boxes 1, 3 and 4.
        mCheckReason2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mContent = mReasonValue2.getText().toString();
                    mCheckReason1.setChecked(false);
                    mCheckReason3.setChecked(false);
                    mCheckReason4.setChecked(false);
                }
            }
        });

        // Same pattern for reason 3, clearing boxes 1, 2 and 4.
        mCheckReason3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mContent = mReasonValue3.getText().toString();
                    mCheckReason1.setChecked(false);
                    mCheckReason2.setChecked(false);
                    mCheckReason4.setChecked(false);
                }
            }
        });

        // Same pattern for reason 4, clearing boxes 1, 2 and 3.
        mCheckReason4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mContent = mReasonValue4.getText().toString();
                    mCheckReason1.setChecked(false);
                    mCheckReason2.setChecked(false);
                    mCheckReason3.setChecked(false);
                }
            }
        });

        // Only the exact role string ROLE_DRIVER gets the first label set; every other role gets
        // the second set. The first three labels differ by role and the fourth is the same in
        // both. getRoleName must not return null, or equals throws here.
        if (UserPreferences.getInstance(mContext).getRoleName().equals("ROLE_DRIVER")) {
            mReasonValue1.setText("客户更改目的地");
            mReasonValue2.setText("客户态度恶劣");
            mReasonValue3.setText("客户超过24小时未付车费");
            mReasonValue4.setText("其他");
        } else {
            mReasonValue1.setText("司机更改目的地");
            mReasonValue2.setText("司机态度恶劣");
            mReasonValue3.setText("司机超过24小时未到达接车地点");
            mReasonValue4.setText("其他");
        }

        mComplaintEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is blocked unless mContent is non-empty and some box is currently
                // checked.
                if (!TextUtils.isEmpty(mContent) && (mCheckReason1.isChecked() || mCheckReason2.isChecked()
                        || mCheckReason3.isChecked() || mCheckReason4.isChecked())) {
                    // Passes the id captured at setup; the reason text is taken from mContent
                    // inside the request method.
                    doEvaluationCustomerRequest(mOrderId);
                }else {
                    ToastManager.showToast("请选择您的投诉条目");
                }
            }
        });
    }

    private void doEvaluationCustomerRequest(long orderId) {
        // Builds the full URL through Settings from the complaint path and sends the order id with
        // mContent as it stands at call time.
        RequestApi.doOrderComplaint(Settings.generateRequestUrl("/mobile/order/complaint"), orderId, mContent, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                // Nothing is shown while the request runs, so the user can press submit again
                // before a response arrives.
                super.onStart();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Any transport or HTTP failure leaves the screen open so the user can retry.
                ToastManager.showToast("投诉提交失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Gson gson = new Gson();
                // Maps the raw JSON onto BaseModel to read its state code and note. This assumes a
                // non-null response object.
                BaseModel model = gson.fromJson(response.toString(), BaseModel.class);
                // Success is decided by StringUtils.isRepsonseSuccess on the state code. Inside
                // the success branch, a state of exactly 1008 also shows the server note, and the
                // activity then closes in every success case.
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                    if (model.getResponse_state() == 1008) {
                        ToastManager.showToast(model.getResponse_note());
                    }

                    AppManager.getAppManager().finishActivity();
                }else {
                    // For a non-success state the screen stays open and shows the server's note
                    // text.
                    ToastManager.showToast(model.getResponse_note());
                }
            }
        });
    }

    /**
     * Starts the complaint screen for the given order, passing it under the same extra key that
     * ensuerUi reads.
     */
    public static void goToThisActivity(Context context, OrderResponse orderResponse) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)){
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_object", orderResponse);
        intent.setClass(context, ComplaintActivity.class);
        context.startActivity(intent);
    }
}
