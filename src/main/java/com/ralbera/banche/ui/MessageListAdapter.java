package com.ralbera.banche.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbera.banche.R;
import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.MessageModelResponse;

/**
 * 消息列表adapter
 *
 */
public class MessageListAdapter extends BaseListAdapter<MessageModelResponse> {

    /**
     * 消息列表项的视图缓存
     */
    private static class ViewHolder {
        TextView mTxtTitle, mTxtContent, mTxtTimestamp;
        ImageView readMsgImg;
    }

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row reuses the holder stored in its tag, skipping the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.message_item, null);
            viewHolder.mTxtTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.mTxtContent = (TextView) convertView.findViewById(R.id.content);
            viewHolder.mTxtTimestamp = (TextView) convertView.findViewById(R.id.timestamp);
            viewHolder.readMsgImg = (ImageView) convertView.findViewById(R.id.image_unread);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A bad item is caught per row, so the row keeps the text left over from its previous use.
        try {
            MessageModelResponse model = getItem(position);
            viewHolder.mTxtTitle.setText(model.getTitle());
            viewHolder.mTxtContent.setText(model.getContent());
            viewHolder.mTxtTimestamp.setText(DateUtils.longToStr("yyyy-MM-dd HH:mm", model.getCreatedDate()));
            // Only the exact status "Viewed" hides the unread marker; any other value, including
            // null, shows it.
            if ("Viewed".equals(model.getStatus())) {
                viewHolder.readMsgImg.setVisibility(View.GONE);
            } else {
                viewHolder.readMsgImg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }
}
