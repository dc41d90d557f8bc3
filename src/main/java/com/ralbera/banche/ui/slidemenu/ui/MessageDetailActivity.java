/*
 * Shows one message's time and text, read from a MessageModelResponse that goToThisActivity puts
 * into the launching intent under "intent_extra_object".
 */
package com.ralbera.banche.ui.slidemenu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.MessageModelResponse;
import com.ralbera.banche.ui.R;

/**
 * 描述:消息详情页
 */
public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.date_add_time_tv)
    TextView dateAddTimeTv;
    @BindView(R.id.message_context)
    TextView messageContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        ensureUi();


    }

    private void ensureUi() {
        setTitleName("消息内容");
        if (UserPreferences.getInstance(mContext).roleIsCustomer())
            setMiddelBackground(R.drawable.customer_icon);
        if(UserPreferences.getInstance(mContext).roleIsDriver())
            setMiddelBackground(R.drawable.driver_icon);
        if(UserPreferences.getInstance(mContext).roleIsManager())
            setMiddelBackground(R.drawable.dispatcher);
        //点击返回
        setLButtonOnClickListener(view -> AppManager.getAppManager().finishActivity());
        //获取传递过来的对象
        MessageModelResponse resource = (MessageModelResponse) getIntent().getSerializableExtra("intent_extra_object");
        // A missing extra gives null, which setResourceContent skips, leaving both views empty.
        setResourceContent(resource);


    }

    private void setResourceContent(MessageModelResponse resource) {
        if (resource != null) {
            try {
                // createdDate is shown as year, month, day and 24-hour time. The exception is
                // printed and swallowed: if this line throws neither view is filled, and if the
                // next one throws only the date shows.
                dateAddTimeTv.setText(DateUtils.longToStr("yyyy年MM月dd日 HH:mm", resource.getCreatedDate()));
                // The title goes inside 【】 brackets, with the content following directly.
                messageContext.setText(String.format("【%s】%s", resource.getTitle(), resource.getContent()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void goToThisActivity(Context context, MessageModelResponse resource) {
        Intent intent = new Intent();
        if (context instanceof Activity) {
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The object travels in the Intent as a Serializable and is read back with
        // getSerializableExtra under the same key.
        intent.putExtra("intent_extra_object", resource);
        intent.setClass(context, MessageDetailActivity.class);
        context.startActivity(intent);
    }
}
