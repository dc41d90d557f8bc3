/*
 * Binds each message into a message_item row with title, content, time and an unread marker. It
 * also registers item_layout clicks with the adapter's child-click listener.
 */
package com.ralbera.banche.ui.slidemenu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.MessageModelResponse;
import com.ralbera.banche.ui.R;

public class MessageListAdapter extends BaseQuickAdapter<MessageModelResponse, BaseViewHolder> {

    public MessageListAdapter() {
        super(R.layout.message_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModelResponse item) {
        helper.addOnClickListener(R.id.item_layout);
        ((TextView)helper.getView(R.id.title)).setText(item.getTitle());
        ((TextView)helper.getView(R.id.content)).setText(item.getContent());
        ((TextView)helper.getView(R.id.timestamp)).setText(DateUtils.longToStr("yyyy-MM-dd HH:mm" , item.getCreatedDate()));
        // Only a status of exactly "Viewed" hides the marker; null or any other status shows it.
        // Both branches set visibility because rows are reused.
        if ("Viewed".equals(item.getStatus()))
        {
            ((ImageView) helper.getView(R.id.image_unread)).setVisibility(View.GONE);

        } else {
            ((ImageView) helper.getView(R.id.image_unread)).setVisibility(View.VISIBLE);

        }

    }
}
