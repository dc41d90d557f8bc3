/*
 * Binds address suggestion models into rows showing the key on one line and a bracketed location
 * on the other. isBaiDuData decides which fields make up the bracketed text: the district alone,
 * or the city followed by the district. A model with a null key blanks both lines. Binding errors
 * are printed and the row is still returned.
 */
package com.ralbera.banche.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.model.MySugguestionInfoModel;

/**
 * @ClassName: LocationAddressAdapter
 * @Description: 地址搜索自动适配器
 */
public class LocationAddressAdapter extends BaseListAdapter<MySugguestionInfoModel> {
	
	public LocationAddressAdapter(Context context) {
		super(context);
	}

	/**
	 * Set before binding. Rows bound afterwards use the district-only format when this is true,
	 * and city plus district when it is false.
	 */
	private boolean isBaiDuData; // 是否是百度的方式查询出来的数据。

	public void setBaiDuData(boolean isBaiDuData) {
		this.isBaiDuData = isBaiDuData;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		ViewHoder mViewHoder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_location_address, null);
			mViewHoder = new ViewHoder();
			mViewHoder.mTxtCity = (TextView) convertView.findViewById(R.id.city);
			mViewHoder.mTxt = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(mViewHoder);
		} else {
			mViewHoder = (ViewHoder) convertView.getTag();
		}
		try {
			MySugguestionInfoModel model = getItem(position);
			// Items with a null key clear both texts, so a recycled row's values do not remain.
			if (model.getKey() != null) {
				mViewHoder.mTxtCity.setText(model.getKey());
				// Example: with isBaiDuData true and district "Pudong", the line shows "(Pudong)".
				// With it false, city "Shanghai" and a null district, nulls count as empty and the
				// line shows "(Shanghai)". Empty text replaces "()" in both cases, so no bare
				// brackets appear.
				if (isBaiDuData) {
					String mDistrict = model.getDistrict();
					if (mDistrict != null && !"".equals(mDistrict)) {
							mViewHoder.mTxt.setText("("+ mDistrict + ")");
					} else {
						mViewHoder.mTxt.setText("");
					}
				} else {
					String mAddress = (model.getCity() != null ? model.getCity() : "")
							+ (model.getDistrict() != null ? model.getDistrict() : "");
					if (mAddress != null && !"".equals(mAddress)) {
						mViewHoder.mTxt.setText("("+ mAddress + ")");
					} else {
						mViewHoder.mTxt.setText("");
					}
				}
			} else {
				mViewHoder.mTxtCity.setText("");
				mViewHoder.mTxt.setText("");
			}
		} catch (Exception e) {
			// The row is still returned, so any text not yet set keeps the recycled row's values.
			e.printStackTrace();
		}
		return convertView;
	}

	private static class ViewHoder {
		TextView mTxtCity;
		TextView mTxt;
	}
}
