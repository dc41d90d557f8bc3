/*
 * Renders bank detail entries in the deposit_record_item layout, choosing text and color by entry
 * type. Because BaseQuickAdapter reuses row views, convert first resets the type, the amount and
 * the first time line and hides the two optional lines. It then fills them for INCOME or WITHDRAW
 * entries; any other non-empty type shows only the creation time.
 */
package com.ralbera.banche.ui.slidemenu.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.home.model.BankDetailModel;

public class BankDetailAdapter extends BaseQuickAdapter<BankDetailModel.ListBean, BaseViewHolder> {
    public BankDetailAdapter() {
        super(R.layout.deposit_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankDetailModel.ListBean item) {
        //根据收入类型，设置标题
        ((TextView)helper.getView(R.id.tv_type)).setText("");
        ((TextView)helper.getView(R.id.tv_money)).setText("");
        ((TextView)helper.getView(R.id.tv_goal)).setVisibility(View.GONE);
        ((TextView)helper.getView(R.id.tv_time2)).setVisibility(View.GONE);
        ((TextView)helper.getView(R.id.tv_time1)).setText("");
        if (TextUtils.isEmpty(item.getType())) {
            // Rows without a type return after the views are cleared, so they show no content.
            return;
        }
        // INCOME shows the amount in blue with a plus sign joined to the value as returned, with
        // no number formatting. The second time line prefixes the order time with a label.
        switch (item.getType()){
            case "INCOME":
                ((TextView)helper.getView(R.id.tv_type)).setText("收入");
                ((TextView)helper.getView(R.id.tv_money)).setText("+"+item.getAmendmentAmount());
                ((TextView)helper.getView(R.id.tv_money)).setTextColor(Color.parseColor("#2C8CF9"));
                // tv_goal is made visible only when a note exists. It is hidden above otherwise.
                if (!TextUtils.isEmpty(item.getNote())){
                    ((TextView)helper.getView(R.id.tv_goal)).setVisibility(View.VISIBLE);
                    ((TextView)helper.getView(R.id.tv_goal)).setText(item.getNote());
                }
                ((TextView)helper.getView(R.id.tv_time2)).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_time2)).setText("发单时间:"+ DateUtils.longToStr("yyyy-MM-dd HH:mm" , item.getDesireCreatedDate()));
                break;
            case "WITHDRAW":
                // Two separate checks map the pay way to a withdraw label; a pay way other than
                // ALI or BANK leaves tv_type blank from the reset.
                if (item.getPayWay().equals("ALI")){
                    ((TextView)helper.getView(R.id.tv_type)).setText("提现-支付宝");
                }
                if (item.getPayWay().equals("BANK")){
                    ((TextView)helper.getView(R.id.tv_type)).setText("提现-银行卡");
                }
                ((TextView)helper.getView(R.id.tv_money)).setText("-"+item.getAmendmentAmount());
                ((TextView)helper.getView(R.id.tv_money)).setTextColor(Color.parseColor("#E10000"));
                ((TextView)helper.getView(R.id.tv_goal)).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_time2)).setVisibility(View.VISIBLE);
                // The second line shows in progress for FINANCIAL_SUBMISSION and completed for
                // FINAL_SUBMISSION; other states get no new text here.
                switch (item.getStates()){
                    case "FINANCIAL_SUBMISSION":
                        ((TextView)helper.getView(R.id.tv_time2)).setText("提现中");
                        break;
                    case "FINAL_SUBMISSION":
                        ((TextView)helper.getView(R.id.tv_time2)).setText("提现完成");
                        break;
                }
                ((TextView)helper.getView(R.id.tv_goal)).setText("提现单号:"+item.getTradeNo());
                break;
        }
        //设置时间:年月日 时分
        ((TextView)helper.getView(R.id.tv_time1)).setText(DateUtils.longToStr("yyyy-MM-dd HH:mm" , item.getCreatedDate()));
    }
}
