/*
 * Renders wallet entries in the deposit_record_item layout using the same flow as
 * BankDetailAdapter: reset the reused row, then fill it for INCOME or WITHDRAW. It differs in
 * three ways. The pay way is mapped with a switch, tv_goal is explicitly hidden when an income has
 * no note, and the first time line shows month, day and minute from the order time rather than a
 * full date from the creation time.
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
import com.ralbera.banche.ui.home.model.WalletInfoModel;

public class WalletInfoAdapter extends BaseQuickAdapter<WalletInfoModel.ItemsBean, BaseViewHolder> {

    public WalletInfoAdapter() {
        super(R.layout.deposit_record_item);
    }

    /**
     * Every path except an empty type ends by setting tv_time1, including types other than INCOME
     * and WITHDRAW, which show nothing else.
     */
    @Override
    protected void convert(BaseViewHolder helper, WalletInfoModel.ItemsBean item) {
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
        switch (item.getType()){
            // The amount is joined to a plus sign as returned, with no number formatting, and
            // drawn blue; the second line prefixes the order time with a label.
            case "INCOME":
                ((TextView)helper.getView(R.id.tv_type)).setText("收入");
                ((TextView)helper.getView(R.id.tv_money)).setText("+"+item.getAmendmentAmount());
                ((TextView)helper.getView(R.id.tv_money)).setTextColor(Color.parseColor("#2C8CF9"));
                // tv_goal is made visible only when a note exists, and hidden otherwise.
                if (!TextUtils.isEmpty(item.getNote())){
                    ((TextView)helper.getView(R.id.tv_goal)).setVisibility(View.VISIBLE);
                    ((TextView)helper.getView(R.id.tv_goal)).setText(item.getNote());
                } else {
                    ((TextView)helper.getView(R.id.tv_goal)).setVisibility(View.GONE);
                }
                ((TextView)helper.getView(R.id.tv_time2)).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_time2)).setText("发单时间:"+DateUtils.longToStr("yyyy-MM-dd HH:mm" , item.getDesireCreatedDate()));
                break;
            // Withdrawals always show both optional lines: tv_goal with the trade number label and
            // tv_time2 with a state text.
            case "WITHDRAW":
                // Switching on a null String throws NullPointerException. A pay way other than ALI
                // or BANK leaves tv_type empty.
                switch (item.getPayWay()) {
                    case "ALI":
                        ((TextView) helper.getView(R.id.tv_type)).setText("提现-支付宝");
                        break;
                    case "BANK":
                        ((TextView) helper.getView(R.id.tv_type)).setText("提现-银行卡");
                        break;
                }
                ((TextView)helper.getView(R.id.tv_money)).setText("-"+item.getAmendmentAmount());
                ((TextView)helper.getView(R.id.tv_money)).setTextColor(Color.parseColor("#E10000"));
                ((TextView)helper.getView(R.id.tv_goal)).setVisibility(View.VISIBLE);
                ((TextView)helper.getView(R.id.tv_time2)).setVisibility(View.VISIBLE);
                // FINANCIAL_SUBMISSION shows in progress and FINAL_SUBMISSION shows completed; any
                // other state sets no text on tv_time2 here.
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
        //设置时间:月日 时分
        ((TextView)helper.getView(R.id.tv_time1)).setText(DateUtils.longToStr("MM月dd日 HH:mm" , item.getDesireCreatedDate()));
    }
}
