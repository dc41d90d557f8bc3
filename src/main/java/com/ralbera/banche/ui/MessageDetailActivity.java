/*
 * Shows one message passed in by goToThisActivity as a Serializable extra: its creation time
 * formatted as date and time, then the title in brackets followed by the content. If the extra is
 * missing, both text views keep what the layout gives them.
 */
package com.ralbera.banche.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralbera.banche.R;
import com.ralbera.banche.common.base.AppManager;
import com.ralbera.banche.common.base.BaseActivity;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.MessageModelResponse;

/**
 * 消息详情
 *
 */
public class MessageDetailActivity extends BaseActivity {

    private TextView mTimeTxt, mMessageTxt;
    private MessageModelResponse messageResponse;

    public static void goToThisActivity(Context context, MessageModelResponse messageResponse) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // ensureUi reads this back with getSerializableExtra under the same key.
        intent.putExtra("intent_extra_object", messageResponse);
        intent.setClass(context, MessageDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ensureUi();
    }

    private void ensureUi() {
        setTitleName("消息内容");
        setLButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });

        mTimeTxt = (TextView) findViewById(R.id.date_add_time_tv);
        mMessageTxt = (TextView) findViewById(R.id.message_context);

        // Null when the activity is started without the extra; setResourceContent checks for that.
        messageResponse = (MessageModelResponse) getIntent().getSerializableExtra("intent_extra_object");

        setResourceContent(messageResponse);
    }

    private void setResourceContent(MessageModelResponse messageResponse) {
        if (null != messageResponse) {
            // Any exception while filling the views is printed and skipped. If it comes from the
            // date step, the message text is not set either.
            try {
                mTimeTxt.setText(DateUtils.longToStr("yyyy年MM月dd日 HH:mm", messageResponse.getCreatedDate()));
                mMessageTxt.setText("【" + messageResponse.getTitle() + "】" + messageResponse.getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
