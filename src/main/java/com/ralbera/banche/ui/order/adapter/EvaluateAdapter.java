/*
 * Binds evaluation options to cells sized to half of the remaining screen width. convert sets each
 * cell's text and selected state from the item and registers its container for child clicks. The
 * view holder applies the width computed once in the constructor.
 */
package com.ralbera.banche.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.utils.DisplayUtil;
import com.ralbera.banche.model.EvaluateResponse;
import com.ralbera.banche.ui.R;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateResponse, EvaluateAdapter.EvaluateViewHolder> {
    private Context mContext;
    private final int mItemWidth;

    public EvaluateAdapter(Context context) {
        super(R.layout.evaluate_item);
        this.mContext = context;
        // Half of the screen width minus 60dp; for example, a 1080 px screen where 60dp is 180 px
        // gives 450 px per cell.
        mItemWidth = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 60)) / 2;
    }

    @Override
    protected void convert(EvaluateViewHolder helper, EvaluateResponse item) {
        helper.addOnClickListener(R.id.relayout);
        helper.setText(R.id.tv_content, item.getContent());
        RelativeLayout relativeLayout = helper.getView(R.id.relayout);
        // Selected state mirrors the item's enable flag, so changing the flag and rebinding
        // updates the cell.
        relativeLayout.setSelected(item.isEnable());
    }

    class EvaluateViewHolder extends BaseViewHolder {

        public EvaluateViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_content).getLayoutParams().width = mItemWidth;
        }

    }
}
