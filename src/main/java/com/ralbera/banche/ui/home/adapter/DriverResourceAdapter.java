/*
 * Binds each ResourceResponse into an item_client_supply row. The row shows the due time and the
 * full start and end addresses, each built by getQuanStartAddress from province, city, county and
 * street address. The parts are joined with no separators.
 */
package com.ralbera.banche.ui.home.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.ResourceResponse;
import com.ralbera.banche.ui.R;

/**
 * 司机用户 资源显示
 */
public class DriverResourceAdapter extends BaseQuickAdapter<ResourceResponse, BaseViewHolder> {

    public DriverResourceAdapter() {
        super(R.layout.item_client_supply);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceResponse item) {

        ((TextView) helper.getView(R.id.timestamp)).setText(DateUtils.getDaGaiTime(item.getDueDate(), item.getDueTime()));
        ((TextView) helper.getView(R.id.start_value)).setText(getQuanStartAddress(item, true));
        ((TextView) helper.getView(R.id.end_value)).setText(getQuanStartAddress(item, false));
    }

    /***
     * 拼接起点或终点的完整地址
     */
    private String getQuanStartAddress(ResourceResponse item, boolean isStart) {
        // Empty parts add an empty string. The city is also skipped when it equals the province,
        // so the name is not repeated. For example, province 北京市, city 北京市, county 朝阳区 and address
        // X give 北京市朝阳区X.
        StringBuilder stringBuilder = new StringBuilder();
        if (isStart) {
            stringBuilder.append(TextUtils.isEmpty(item.getFromProvince()) ? "" : item.getFromProvince());
            stringBuilder.append(TextUtils.isEmpty(item.getFromCity()) || item.getFromCity().equals(item.getFromProvince()) ? "" : item.getFromCity());
            stringBuilder.append(TextUtils.isEmpty(item.getFromCounty()) ? "" : item.getFromCounty());
            stringBuilder.append(TextUtils.isEmpty(item.getFromAddress()) ? "" : item.getFromAddress());
        } else {
            stringBuilder.append(TextUtils.isEmpty(item.getToProvince()) ? "" : item.getToProvince());
            stringBuilder.append(TextUtils.isEmpty(item.getToCity()) || item.getToCity().equals(item.getToProvince()) ? "" : item.getToCity());
            stringBuilder.append(TextUtils.isEmpty(item.getToCounty()) ? "" : item.getToCounty());
            stringBuilder.append(TextUtils.isEmpty(item.getToAddress()) ? "" : item.getToAddress());
        }
        return stringBuilder.toString();
    }
}
