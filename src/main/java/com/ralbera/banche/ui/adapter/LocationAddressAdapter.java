/*
 * Fills each list row with a suggestion's key and a place line in parentheses. The place line is
 * built from the district alone when the data is flagged as Baidu's, and from city plus district
 * otherwise. Rows are reused through a tag holder. Any exception while binding is printed, and the
 * row is returned as it stands.
 */
package com.ralbera.banche.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.model.MySugguestionInfoModel;
import com.ralbera.banche.ui.R;

public class LocationAddressAdapter extends BaseListAdapter<MySugguestionInfoModel> {
    public LocationAddressAdapter(Context context) {
        super(context);
    }

    /**
     * Defaults to false, so city and district are joined until setBaiDuData(true) is called; the
     * flag applies to every row from the next bind on.
     */
    private boolean isBaiDuData;


    public void setBaiDuData(boolean baiDuData) {
        isBaiDuData = baiDuData;
    }

    /**
     * Rows whose key is null clear both texts, so the recycled view's text does not remain.
     */
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the XML root are not applied to
            // the row.
            convertView = mInflater.inflate(R.layout.item_location_address, null);
            hoder = new ViewHoder();
            hoder.mTxtCity = (TextView) convertView.findViewById(R.id.city);
            hoder.mTxt = (TextView)convertView.findViewById(R.id.address);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        try {

            MySugguestionInfoModel sugguestionInfoModel= getItem(position);
            if (sugguestionInfoModel.getKey() != null) {
                hoder.mTxtCity.setText(sugguestionInfoModel.getKey());
                String addressLong;
                // An empty or null district gives an empty line instead of "()"; a district
                // "Chaoyang" shows as "(Chaoyang)".
                if (isBaiDuData) {//是百度数据，只显示district
                    sugguestionInfoModel.getDistrict();
                    addressLong = sugguestionInfoModel.getDistrict();
                    hoder.mTxt.setText(TextUtils.isEmpty(addressLong) ? "" : String.format("(%s)", addressLong));
                } else {
                    String city = sugguestionInfoModel.getCity();
                    String district = sugguestionInfoModel.getDistrict();
                    // A null part is treated as empty, e.g. city null
                    // with district "Xihu" gives "(Xihu)".
                    addressLong = (city == null ? "" : city) + (district == null ? "" : district);
                    hoder.mTxt.setText(TextUtils.isEmpty(addressLong) ? "" : String.format("(%s)", addressLong));

                }
            } else {
                hoder.mTxtCity.setText("");
                hoder.mTxt.setText("");
            }

        } catch (Exception e) {
            // An error such as a null item is only printed, and the row keeps whatever text it
            // held before.
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHoder {
        TextView mTxtCity;
        TextView mTxt;
    }
}
