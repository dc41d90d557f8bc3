/*
 * Message list screen built on BaseListActivity. ensuerUi sets the title, adapter and item
 * listener and starts the first load, and doGetData is the hook that fetches the list. Tapping a
 * row opens MessageDetailActivity. For a message not yet Viewed, the tap also posts a read
 * request; if the server reports success, the row is marked Viewed and the list redraws. selectid
 * and selectrow carry the tapped row from onItemClick into doReadMessageRequest.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ralbera.banche.R;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseListActivity;
import com.ralbera.banche.common.request.HttpHelper;
import com.ralbera.banche.common.request.JsonFailureHandler;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.StringUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.ralbera.banche.model.MessageListModelResponse;
import com.ralbera.banche.model.MessageModelResponse;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 消息中心
 *
 */
public class MessageActivity extends BaseListActivity<MessageModelResponse> {

    /**
     * Server id of the last tapped message; the read request's URL is built from it.
     */
    private long selectid;

    /**
     * Last tapped list position, -1 until a row is tapped; list positions run one ahead of adapter
     * items.
     */
    private int selectrow;

    View mview;

    public static void goToThisActivity(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ensuerUi();
    }

    private void ensuerUi() {
        super.ensureUi();
        setTitleName("消息");
        setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });

        selectrow = -1;
        mListAdapter = new MessageListAdapter(mContext);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        // Starts the first load through the base class's startTask, with true as its flag.
        startTask(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mview = view;
        selectrow = position;
        if (null != mListAdapter) {
            // List positions run one ahead of adapter indices, so row 1 is adapter item 0.
            MessageModelResponse res = mListAdapter.getItem(position - 1);
            ImageView img = (ImageView) view.findViewById(R.id.image_unread);
            // The tapped row's own view gets the unread image: a Viewed message then hides it,
            // while an unread one keeps it shown.
            img.setImageResource(R.drawable.unread);
            // Must be set before doReadMessageRequest, which reads selectid and selectrow from the
            // fields. The row to mark is captured when the request is sent.
            selectid = res.getId();
            // Only messages not yet Viewed trigger a read request. The detail screen opens in both
            // cases without waiting for that request.
            if ("Viewed".equals(res.getStatus())) {
                img.setVisibility(View.GONE);
            } else {
                doReadMessageRequest();
            }
            MessageDetailActivity.goToThisActivity(mActivity, res);
        }
    }

    @Override
    protected void doGetData() {
        doMessageListRequest();
    }

    /**
     * 获取消息列表.
     */
    private void doMessageListRequest() {
        HttpHelper.doGet(Settings.generateRequestUrl("/mobile/message"), mParams, new JsonFailureHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // During a pull-to-refresh the loading dialog is not shown, though both completion
                // callbacks still call dismissLoadingDialog.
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
                MessageListModelResponse responseModel = new Gson().fromJson(response.toString(), MessageListModelResponse.class);
                // Success is judged by response_state in the body. On success the list goes to
                // onTaskComplete; otherwise response_note is shown.
                if (StringUtils.isRepsonseSuccess(responseModel.getResponse_state())) {
                    onTaskComplete(responseModel.getList());
                } else {
                    ToastManager.showToast(responseModel.getResponse_note());
                }
            }
        });

    }

    /**
     * 读取消息.
     */
    private void doReadMessageRequest() {
        final int row = selectrow;
        // selectid fills the %d in the path built by Settings, so it must be set before this call.
        // Only the success path touches the list.
        HttpHelper.doPost(String.format(Settings.generateRequestUrl("/mobile/message/%d"), selectid), mParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                MessageModelResponse responseModel = new Gson().fromJson(response.toString(), MessageModelResponse.class);
                if (StringUtils.isRepsonseSuccess(responseModel.getResponse_state())) {
                    // row 0 or -1 has no adapter item, so nothing is marked; the list still
                    // redraws.
                    if (row >= 1) {
                        ((MessageModelResponse) mListAdapter.getItem(row - 1)).setStatus("Viewed");
                    }
                    mListAdapter.notifyDataSetChanged();

                } else {
                    ToastManager.showToast(responseModel.getResponse_note());
                }
            }
        });

    }

}
