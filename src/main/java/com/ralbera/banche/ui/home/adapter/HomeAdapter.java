/*
 * Fills the same home_driver_item card as CommonHomeAdapter, but with no login or role checks, no
 * click registration and no top-item background. Each end shows a main label and a smaller label:
 * the city falling back to the county, and the province falling back to the city.
 */
package com.ralbera.banche.ui.home.adapter;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.R;

import java.util.Locale;

public class HomeAdapter extends BaseQuickAdapter<ResourceResponse, BaseViewHolder> {
    public HomeAdapter() {
        super(R.layout.home_driver_item);
    }

    /**
     * Distance and fee are cast to int, which truncates: a fee of 1234.9 shows as 总价：1234元. Each
     * fallback applies only when the preferred field is empty, so the label can still be empty
     * when both fields are.
     */
    @Override
    protected void convert(BaseViewHolder helper, ResourceResponse item) {
        ((CardView) helper.getView(R.id.driver_layout)).setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.start)).setText(TextUtils.isEmpty(item.getFromCity()) ? item.getFromCounty() : item.getFromCity());
        ((TextView) helper.getView(R.id.start_pro)).setText(TextUtils.isEmpty(item.getFromProvince()) ? item.getFromCity() : item.getFromProvince());
        ((TextView) helper.getView(R.id.end)).setText(TextUtils.isEmpty(item.getToCity()) ? item.getToCounty() : item.getToCity());
        ((TextView) helper.getView(R.id.end_pro)).setText(TextUtils.isEmpty(item.getToProvince()) ? item.getToCity() : item.getToProvince());

        ((TextView) helper.getView(R.id.mileage)).setText(String.format(Locale.getDefault(), "里程：%d公里", (int) item.getDistance()));
        ((TextView) helper.getView(R.id.total)).setText(String.format(Locale.getDefault(), "总价：%d元", (int) item.getEstimateFee()));
        ((TextView) helper.getView(R.id.time_value)).setText(DateUtils.getDaGaiTime(item.getDueDate(), item.getDueTime()));
        ((TextView) helper.getView(R.id.car_type)).setText(TextUtils.isEmpty(item.getCarModel()) ? "" : item.getCarModel());


        TextView textView = (TextView) helper.getView(R.id.special_type);

        // Any non-empty model is shown, including 未选车型. Both branches set visibility so recycled
        // rows do not keep the previous item's state.
        if (!TextUtils.isEmpty(item.getSpecialTrailerModel())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getSpecialTrailerModel());
        } else {
            // GONE removes the tag's space, unlike the remarks row, which stays INVISIBLE when
            // there is no note.
            textView.setVisibility(View.GONE);
        }

        ((TextView) helper.getView(R.id.txt_service)).setText(TextUtils.isEmpty(item.getCsNickname()) ? "客服：" : String.format(Locale.getDefault(), "客服：%s", item.getCsNickname()));
        ((LinearLayout) helper.getView(R.id.remarks_layout)).setVisibility(TextUtils.isEmpty(item.getNote()) ? View.INVISIBLE : View.VISIBLE);

        ((TextView) helper.getView(R.id.remarks)).setText(TextUtils.isEmpty(item.getNote()) ? "平板车平台" : String.format(Locale.getDefault(), "备注：%s", item.getNote()));
    }
}
