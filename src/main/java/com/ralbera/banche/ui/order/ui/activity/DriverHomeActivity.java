/*
 * Shows one driver's page: a driver record plus a paged list of that driver's evaluations, with
 * the title icon chosen by the current user's role. Loading runs as a chain. doGetData fetches the
 * driver record by driverId and hands it to the list adapter. Only after a successful response
 * does it request the evaluations, whose non-empty entries go to the base list through
 * onTaskComplete along with the total page count. driverId comes from the launching intent and is
 * replaced when a new intent arrives; the static goToThisActivity helpers put that extra.
 */
package com.ralbera.banche.ui.order.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.DriverHomeBaseListActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.RequestApi;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.model.DriverEvaluationListModel;
import com.ralbera.banche.model.DriverEvaluationModel;
import com.ralbera.banche.model.DriverResponse;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.adapter.DriverHomeEvaluateListAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 司机主页
 */
public class DriverHomeActivity extends
        DriverHomeBaseListActivity<DriverEvaluationModel> {
    /**
     * Id of the driver being shown; it is 0 when the intent lacks the extra, and it feeds both the
     * driver URL and the evaluation query.
     */
    private long driverId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_home);
        ensureUi();
    }

    @Override
    protected void ensureUi() {
        super.ensureUi();
        setTitleName("司机主页");
        // The three role checks are independent, so if several were true the last match (manager)
        // would decide the icon.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }

        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        driverId = getIntent().getLongExtra(
                "intent_extra_driver_id", 0);

        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests tied to this context are cancelled before the screen is finished.
                HttpHelper.cancelPressed(mContext);
                AppManager.getAppManager().finishActivity();
            }
        });

        mListAdapter = new DriverHomeEvaluateListAdapter(mContext);
        mListView.setAdapter(mListAdapter);
        startTask(true);
    }

    /**
     * A reply whose response state is not successful stores nothing and never starts the
     * evaluation request, and no message is shown here, so the list stays unloaded.
     */
    private void doDriverNumRequest() {
        RequestParams params = new RequestParams();

        // String.format fills the %d left in the generated URL with driverId, so id 42 puts 42 in
        // that path slot.
        HttpHelper.doGet(
                String.format(Settings.generateRequestUrl("/mobile/user/driver/%d"), driverId),
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        DriverResponse loginResponse = new Gson().fromJson(
                                response.toString(), DriverResponse.class);
                        if (StringUtils.isRepsonseSuccess(loginResponse
                                .getResponse_state())) {
                            ((DriverHomeEvaluateListAdapter) mListAdapter).setmDriverResponse(loginResponse);
                            // Evaluations are requested only after the driver data is set, so the
                            // adapter already holds it when rows arrive.
                            doGetDriverEvaluate(driverId);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's driver is loaded. Existing rows are cleared first so the reloaded
        // results do not append to the old ones.
        if (intent != null) {
            setIntent(intent);
            driverId = intent.getLongExtra("intent_extra_driver_id", 0);
            if (mListAdapter != null) {
                clearListData();
            }
            doDriverNumRequest();
            startTask(true);
        }
    }

    @Override
    protected void doGetData() {
        doDriverNumRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the result is OK and the request code is exactly -1.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == -1) {
            doGetData();
        }
    }

    /**
     * 查询司机的评价
     */
    private void doGetDriverEvaluate(long driverId) {
        // The driver id is added to the shared mParams from the base class, so any parameters it
        // already holds are sent as well; putting the same key again replaces the old value.
        mParams.put("driverId", driverId);
        RequestApi.doGetRateToDriver(Settings.generateRequestUrl("/mobile/rate/driver"), mParams, new JsonFailureHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // No dialog is shown during pull-to-refresh.
                if (!mIsPullToRefreshing) {
                    setLoadingDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The dialog is closed on failure too, so it never stays open after the request
                // ends.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                DriverEvaluationListModel driverEvaluationListModel = new Gson().fromJson(response.toString(), DriverEvaluationListModel.class);
                if (StringUtils.isRepsonseSuccess(driverEvaluationListModel.getResponse_state())) { //请求数据成功
                    List<DriverEvaluationModel> modelList = new ArrayList<DriverEvaluationModel>();
                    // Page 1 gets a blank DriverEvaluationModel first, so its row 0 is not a real
                    // evaluation; later pages get no such entry.
                    if (mLoadedPage == 1) {
                        modelList.add(new DriverEvaluationModel());
                    }
                    for (DriverEvaluationModel model : driverEvaluationListModel.getList()) {
                        // Evaluations with empty content are dropped; for example, a first page
                        // returning three evaluations, one of them empty, yields three rows: the
                        // blank entry plus two.
                        if (!TextUtils.isEmpty(model.getContent())) {
                            modelList.add(model);
                            System.out.println("this is evaluation id:::" +
                                    model.getId());
                        }
                    }
                    // The page count is stored before onTaskComplete so the base list sees the
                    // updated total when it appends the rows.
                    mTotalPage = driverEvaluationListModel.getTotalPage();
                    onTaskComplete(modelList);
                }
            }
        });
    }

    /**
     * Rows do nothing when tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long index) {
    }

    /**
     * 跳转至DriverHomeActivity.class
     */
    public static void goToThisActivity(Context context, OrderResponse orderReseponse) {
        Intent intent = new Intent();
        // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag is
        // added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The order's driver is the one whose profile and evaluations are loaded.
        intent.putExtra("intent_extra_object", orderReseponse);
        // Both the order and its driver id are attached, but this class reads back only the id.
        intent.putExtra("intent_extra_driver_id", orderReseponse.getDriverId());
        intent.setClass(context, DriverHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the page from a bare driver id; no order extra is attached.
     */
    public static void goToThisActivity(Context context, long driverId) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_extra_driver_id", driverId);
        intent.setClass(context, DriverHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the destroy event under the "siji" tag.
        AppLog.e("siji", "ondestroy");
    }
}
