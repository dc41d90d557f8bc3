/*
 * Binds each CarModelResponse to one row of car_model_list_item, showing only its name.
 */
package com.ralbera.banche.ui.setting.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbera.banche.model.CarModelResponse;
import com.ralbera.banche.ui.R;

public class CarModelSettingAdapter extends BaseQuickAdapter<CarModelResponse, BaseViewHolder> {
    public CarModelSettingAdapter() {
        super(R.layout.car_model_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarModelResponse item) {
        // Adds a click listener to the whole item layout so the owner of the list can react to row
        // taps.
        helper.addOnClickListener(R.id.item_layout);
        TextView name = helper.getView(R.id.group_list_item_text);
        name.setText(item.getName());
    }

}
