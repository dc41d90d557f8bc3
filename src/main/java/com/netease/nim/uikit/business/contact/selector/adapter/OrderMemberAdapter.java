/*
 * Binds each member to a list row that shows a role-and-id label and a selection check image, and
 * passes row taps to an optional listener. convert only reads the bean's selected flag to pick the
 * drawable and never changes it. The listener gets the row's ImageView and position, so it is the
 * part that must update both the bean and the image. Until setListener is called, taps are
 * ignored.
 */
package com.netease.nim.uikit.business.contact.selector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.selector.bean.OrderMemberBean;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class OrderMemberAdapter extends BaseQuickAdapter<OrderMemberBean.MemberBean, BaseViewHolder> {

    OnSelectedListener listener;

    public OrderMemberAdapter(RecyclerView recyclerView, int layoutResId, List<OrderMemberBean.MemberBean> mData) {
        super(recyclerView, layoutResId, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderMemberBean.MemberBean item, final int position, boolean isScrolling) {
        ((TextView) holder.getView(R.id.tv_name)).setText(appendStr(item));
        final ImageView imageView = (ImageView) holder.getView(R.id.iv_select);
        // The image is chosen again from the bean on every bind, so a recycled row keeps a tapped
        // state only if the listener also stores it with setSelected.
        imageView.setImageResource(item.isSelected() ? R.drawable.image_choose_selected : R.drawable.image_choose_selector);
        // A new click listener replaces the old one on each bind, so the captured position and
        // image always belong to the item just bound.
        holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(imageView, position);
                }
            }
        });
    }

    private String appendStr(OrderMemberBean.MemberBean item) {
        // Role label plus the last four characters of accid: type "1" with accid "u12345678" gives
        // "客户5678". An accid shorter than four characters is added whole.
        return item.getName() + item.getAccid().substring(Math.max(0, item.getAccid().length() - 4));
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        /**
         * iv is the row's check image and position is the adapter index captured when the row was
         * bound.
         */
        void onSelect(ImageView iv, int position);
    }
}
