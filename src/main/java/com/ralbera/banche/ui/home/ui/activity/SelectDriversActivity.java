/*
 * Lists drivers so the user can pick one for a demand, either by sending an order request or by
 * handing the chosen driver back to the caller. The intent value from selects the mode. With 1,
 * this is a picker with no demand id; with any other value, mDesireId is loaded and used for the
 * list request, the dispatch and the unlock on leaving. doGetData fetches pages from the server,
 * and each page is appended to mList and filtered by the search text before reaching
 * onTaskComplete. Typing refilters all of mList locally. isShow blocks a second confirm while a
 * dispatch is pending.
 */
package com.ralbera.banche.ui.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseListActivity;
import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.dialog.AlertDialogUtils;
import com.ralbera.banche.model.AssignDriversListResponse;
import com.ralbera.banche.model.AssignDriversModelResponse;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.adapter.SelectDriversListAdapter;
import com.ralbera.banche.ui.order.ui.activity.DriverHomeActivity;
import com.ralbera.banche.ui.order.ui.activity.OrderListActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @file_name SelectDriversActivity.java
 * @description 选择司机派单页面
 */
public class SelectDriversActivity extends BaseListActivity<AssignDriversModelResponse> {

    private EditText mEditText;
    /**
     * Every driver received so far across the loaded pages; the search box filters this list
     * locally.
     */
    private List<AssignDriversModelResponse> mList;
    /**
     * The filtered rows last handed to onTaskComplete. Both filter methods replace it with a new
     * list instead of editing it.
     */
    private ArrayList<AssignDriversModelResponse> addSelectList;
    private boolean isKeyDown = false;
    /**
     * True from the moment a driver is confirmed until the dispatch request ends, so repeated
     * confirms are ignored.
     */
    private boolean isShow = false;
    /**
     * Demand id from the intent. It is not read in picker mode, so it stays 0 there.
     */
    private long mDesireId;
    private int OrderNum;
    /**
     * 1 means picker mode. goToThisActivity never sets it, so it reads as 0 on that launch.
     */
    int from;
    private TextView mTvTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivers_list_select);
        ensuerUi();
    }

    private void ensuerUi() {
        super.ensureUi();
        setTitleName("选择司机");
        // The three role checks run independently, so if more than one role holds, the last match
        // decides the header icon.
        if (UserPreferences.getInstance(mContext).roleIsCustomer()) {
            setMiddelBackground(R.drawable.customer_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsDriver()) {
            setMiddelBackground(R.drawable.driver_icon);
        }
        if (UserPreferences.getInstance(mContext).roleIsManager()) {
            setMiddelBackground(R.drawable.dispatcher);
        }
        Intent intent = getIntent();
        from = intent.getIntExtra("from", 0);
        // Only demand mode reads a desire id; goToThisActivityForResult does not put one in the
        // intent.
        if (from != 1) {
            mDesireId = getIntent().getLongExtra("intent_extra_desire_no", 0);
        }
        setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving in demand mode asks the server to unlock the demand. The request is not
                // awaited before the screen finishes.
                if (from != 1) {
                    doPostUnLockDesire(mDesireId);
                }
                AppManager.getAppManager().finishActivity();
            }
        });
        mEditText = (EditText) findViewById(R.id.city_select_edit);
        mListAdapter = new SelectDriversListAdapter(mContext);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mListView.setAdapter(mListAdapter);
        mList = new ArrayList<AssignDriversModelResponse>();
        addSelectList = new ArrayList<AssignDriversModelResponse>();

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds the shown rows from mList without calling the server.
                shezhiSelectList(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs only after mList, addSelectList and the adapter exist, because the list response
        // appends to them.
        startTask(true);
        mListAdapter.setOnInViewClickListener(R.id.drivers_list_tel, new BaseListAdapter.onInternalClickListenerImpl<AssignDriversModelResponse>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, AssignDriversModelResponse values) {
                super.OnClickListener(parentV, v, position, values);
                try {
                    // The driver's username is used as the number to dial.
                    String driverPhone = values.getUsername();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // ACTION_CALL dials at once and needs the call permission. A refusal surfaces
                    // as an exception and becomes the toast below.
                    intent.setData(Uri.parse("tel:" + driverPhone));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastManager.showToast("无法拨打电话，请检查拨号权限");
                }
            }
        });
        mListAdapter.setOnInViewClickListener(R.id.assign_button, new BaseListAdapter.onInternalClickListenerImpl<AssignDriversModelResponse>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, final AssignDriversModelResponse values) {
                super.OnClickListener(parentV, v, position, values);
                // The first listener only dismisses the dialog; the second carries out the
                // assignment.
                AlertDialogUtils.show(mActivity, "提示", "确定让他运车？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 只有状态 3 会阻止派单
                        OrderNum = values.getDoingOrderNum();
                        // Without a doing order the count is stored but not checked, and
                        // assignment goes on.
                        boolean hasDoingOrder = values.isHasDoingOrder();
                        if (hasDoingOrder) {
                            if (1 == OrderNum) {

                            } else if (2 == OrderNum) {

                            } else if (3 == OrderNum) {
                                ToastManager.showToast("已经有正在进行的订单，请先完成订单");
                                return;
                            } else {

                            }
                        }
                        // A confirm while isShow is true does nothing.
                        if (isShow) {
                            //不处理
                        } else {
                            isShow = true;
                            // Demand mode posts the order to the server. Picker mode returns the
                            // driver's username and nickname with RESULT_OK and closes, leaving
                            // isShow set while the screen finishes.
                            if (from != 1) {
                                String url = Settings.generateRequestUrl("/mobile/order");
                                doPaiDanrRequest(url, mDesireId, values.getId());
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("assignPhone", values.getUsername());
                                intent.putExtra("nickname", values.getNickname());
                                setResult(RESULT_OK, intent);
                                AppManager.getAppManager().finishActivity();
                            }
                        }

                    }
                });
            }
        });
        mListAdapter.setOnInViewClickListener(R.id.avatar, new BaseListAdapter.onInternalClickListenerImpl<AssignDriversModelResponse>() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, AssignDriversModelResponse values) {
                super.OnClickListener(parentV, v, position, values);
                // Tapping the avatar opens the driver's home page for this driver id.
                DriverHomeActivity.goToThisActivity(mContext, values.getId());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event acts, not auto-repeats. It unlocks like the title back button,
        // and returning true keeps the default back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (from != 1) {
                doPostUnLockDesire(mDesireId);
            }
            AppManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void doGetData() {
        // On page 1 the adapter and both lists are emptied, so new results are not appended to old
        // ones.
        if (mLoadedPage == 1) {
            addSelectList.clear();
            mListAdapter.setList(null);
            mList.clear();
        }
        doDriversListRequest(mDesireId);
    }

    /**
     * Handles one server page. The page is appended to mList, then filtered by the search text,
     * and only this page's matches reach onTaskComplete along with the server's page count. A null
     * or empty page adds nothing and skips onTaskComplete.
     */
    private void ShezhiReqSelectList(String string, List<AssignDriversModelResponse> list, int totalpage) {
        // 传入要检索的字符串
        if (null == list || list.size() == 0) {
        } else {
            mList.addAll(list);
            addSelectList = new ArrayList<AssignDriversModelResponse>();
            // An empty search keeps the whole page.
            if (null == string || "".equals(string)) {
                addSelectList.addAll(list);
            } else {
            // A driver is kept if the text occurs in its username, otherwise its nickname,
            // otherwise its city, using case-sensitive indexOf. continue stops at the first hit,
            // so no driver is added twice. For example, text 138 matches username 13812345678 at
            // index 0, and nickname and city are not examined.
            for (AssignDriversModelResponse item : list) {
                if (item != null) {
                    String username = item.getUsername() ;
                    String nickName = item.getNickname();
                    String city = null ;
                    // Drivers without a latest location have no city to match.
                    if(item.getLatestLoc() != null) {
                        city = item.getLatestLoc().getCity();
                    }
                    if (username != null && !"".equals(username)) {
                        int index = username.indexOf(string);
                        if (index != -1) {
                            addSelectList.add(item);
                            continue;
                        }
                    }
                    if (null != nickName && !"".equals(nickName)) {
                        int index2 = nickName.indexOf(string);
                        if (index2 != -1) {
                            addSelectList.add(item);
                            continue;
                        }
                    }
                    if (null != city && !"".equals(city)) {
                        int index3 = city.indexOf(string);
                        if (index3 != -1) {
                            addSelectList.add(item);
                        }
                    }
                }
            }
            }

            onTaskComplete(addSelectList, totalpage);
        }
    }

    private void shezhiSelectList(String string) {
        // Clears the adapter first, then rebuilds the shown rows from all loaded drivers with the
        // same matching order as the page filter.
        mListAdapter.setList(null);
        addSelectList = new ArrayList<AssignDriversModelResponse>();
        // 传入要检索的字符串
        if (null == string || "".equals(string)) {
            if (null != mList && mList.size() > 0) {
                for (AssignDriversModelResponse item : mList) {
                    addSelectList.add(item);
                }
            }
        } else {
            for (AssignDriversModelResponse item : mList) {
                if (item != null) {
                    String username = item.getUsername() ;
                    String nickName = item.getNickname();
                    String city = null;
                    if(item.getLatestLoc() != null) {
                         city = item.getLatestLoc().getCity();
                    }
                    if (username != null && !"".equals(username)) {
                        int index = username.indexOf(string);
                        if (index != -1) {
                            addSelectList.add(item);
                            continue;
                        }
                    }
                    if (null != nickName && !"".equals(nickName)) {
                        int index2 = nickName.indexOf(string);
                        if (index2 != -1) {
                            addSelectList.add(item);
                            continue;
                        }
                    }
                    if (null != city && !"".equals(city)) {
                        int index3 = city.indexOf(string);
                        if (index3 != -1) {
                            addSelectList.add(item);
                        }
                    }
                }
            }
        }
        // Passes 0 as the page count, while the server path passes the response's total.
        onTaskComplete(addSelectList, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListAdapter != null) {
            AssignDriversModelResponse item = mListAdapter.getItem(position - 1);

        }
    }

    // -----------------------------------服务类----------------------------------------//
    /**
     * 解锁需求
     *
     * @param desireId 需求id
     */
    public void doPostUnLockDesire(long desireId) {
        RequestParams params = new RequestParams();
        params.put("desireId", desireId);
        String url = Settings.generateRequestUrl("/mobile/desire/unlock");
        // The result is not awaited. Only a response whose state is not success gives feedback, as
        // a toast of its note; transport failures show no toast.
        HttpHelper.doPost(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                BaseModel model = new Gson().fromJson(response.toString(), BaseModel.class);
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                } else {
                    ToastManager.showToast(model.getResponse_note());
                }
            }
        });
    }


    /**
     * 司机列表
     *
     * @param desireId:请求对应id
     */
    private void doDriversListRequest(long desireId) {
        // mParams is inherited from the base list class; the desire id is added to it only in
        // demand mode.
        if (from != 1) {
            mParams.put("desireId", desireId);
        }
        String url = Settings.generateRequestUrl("/mobile/user/driverList");
        HttpHelper.doGet(url, mParams, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is skipped while pull-to-refresh is running.
                if (!mIsPullToRefreshing) {
                    setLoadingDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                dismissLoadingDialog();
                AssignDriversListResponse listResponse = new Gson().fromJson(response.toString(), AssignDriversListResponse.class);
                if (StringUtils.isRepsonseSuccess(listResponse.getResponse_state())) {
                    // A success note that mentions the lock count is shown in the tip bar. Nothing
                    // in this class hides the bar again.
                    if(!TextUtils.isEmpty(listResponse.getResponse_note()) && listResponse.getResponse_note().contains("锁单次数")) {
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.setText(listResponse.getResponse_note());
                    }
                    // Uses the current search text, so a newly loaded page is filtered the same
                    // way as the rows already shown.
                    String string = mEditText.getText().toString();
                    // mTotalPage keeps its previous value when the server reports 0 or less.
                    if (listResponse.getTotalPage() > 0) {
                        mTotalPage = listResponse.getTotalPage();
                    }
                    ShezhiReqSelectList(string, listResponse.getList(), listResponse.getTotalPage());
                } else {
                    ToastManager.showToast(listResponse.getResponse_note());
                }

            }
        });
    }


    /**
     * 派单请求
     *
     * @param url:请求url
     */
    private void doPaiDanrRequest(String url, long desireId, long driverId) {
        RequestParams params = new RequestParams();
        params.put("desireId", desireId);
        params.put("driverId", driverId);
        HttpHelper.doPost(url, params, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Both outcomes clear isShow, so the user can try again after a failure or a
                // rejected dispatch.
                isShow = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                isShow = false;
                BaseModel model = new Gson().fromJson(response.toString(), BaseModel.class);
                if (StringUtils.isRepsonseSuccess(model.getResponse_state())) {
                    // finish() here bypasses the back-key and title-button paths, so no unlock
                    // request is sent.
                    OrderListActivity.goToThisActivity(mActivity, 1);
                    finish();
                } else {
                    ToastManager.showToast(model.getResponse_note());
                }
            }
        });
    }

    // -----------------------------------之前的跳转----------------------------------------//

    /**
     * 去那个页面
     *
     * @param context context
     * @param notNo   需求id
     */
    public static void goToThisActivity(Context context, long notNo) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) { // 如果不是在activity里面跳转的话，需要增加这个标识
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Launch for demand mode: from is absent and reads as 0.
        intent.putExtra("intent_extra_desire_no", notNo);
        // 通过Intent传值。
        intent.setClass(context, SelectDriversActivity.class); // 指定从那个Activity跳转到另外一个Activity。
        context.startActivity(intent);
    }


    /**
     * 去那个页面
     *
     * @param activity    activity
     * @param from        from
     * @param requestCode requestCode
     */
    public static void goToThisActivityForResult(Activity activity, int from, int requestCode) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity)) { // 如果不是在activity里面跳转的话，需要增加这个标识
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 通过Intent传值。
        intent.putExtra("from", from);
        intent.setClass(activity, SelectDriversActivity.class); // 指定从那个Activity跳转到另外一个Activity。
        activity.startActivityForResult(intent, requestCode);
    }
}
