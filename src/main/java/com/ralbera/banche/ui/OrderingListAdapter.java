/*
 * Binds ongoing orders to rows of item_ordering_list, caching each row's views in a ViewHolder
 * stored as the view's tag. Each row shows the formatted creation time, a status label, start and
 * end addresses built from province, city, county and street, a route-type corner image, and a
 * button whose label depends on whether the stored role is ROLE_DRIVER. OrderingFragment registers
 * click listeners for gps_btn and item_layout on this adapter.
 */
package com.ralbera.banche.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.OrderResponse;

/**
 * 进行中订单列表适配器
 * 
 */
public class OrderingListAdapter extends BaseListAdapter<OrderResponse> {
	public OrderingListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A recycled row reuses the holder from its tag; a new row inflates the layout and looks
		// up its views once.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_ordering_list, null);
			viewHolder.mTxtTimestamp = (TextView) convertView.findViewById(R.id.timestamp);
			viewHolder.mTxtState = (TextView) convertView.findViewById(R.id.state);
			viewHolder.mTxtStartValue = (TextView) convertView.findViewById(R.id.start_value);
			viewHolder.mTxtEndValue = (TextView) convertView.findViewById(R.id.end_value);
			viewHolder.mGpsBtn = (Button) convertView.findViewById(R.id.gps_btn);
			viewHolder.mOrderMark = (ImageView) convertView.findViewById(R.id.order_mark);
			viewHolder.mJiaoBiao = (ImageView) convertView.findViewById(R.id.jiaobiao);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

			// An exception while filling the row is printed, and the row is returned partly
			// filled, so one bad item does not stop the list.
			try {
				final OrderResponse item = getItem(position);
		
				viewHolder.mTxtTimestamp.setText(DateUtils.longToStr("yyyy年MM月dd日 HH:mm",item.getCreatedDate()));
				viewHolder.mTxtState.setText(getOrderState(item.getStatus()));
				viewHolder.mTxtStartValue.setText(getQuanStartAddress(item));
				viewHolder.mTxtEndValue.setText(getQuanEndAddress(item));
				///适配货主和司机 将按钮文字改为导航
				String role= UserPreferences.getInstance(context).getRoleName();
				if(!TextUtils.isEmpty(role)&&role.equals("ROLE_DRIVER")){
					viewHolder.mGpsBtn.setText("查看导航");
				}else{
					viewHolder.mGpsBtn.setText("查看足迹");
				}
				// A missing route type hides the corner image. SINGLE and RETURN have their own
				// drawables, and any other non-empty value uses a third one. Both branches set
				// visibility because rows are recycled.
				if (!TextUtils.isEmpty(item.getRouteType())) {
					viewHolder.mJiaoBiao.setVisibility(View.VISIBLE);
					if ("SINGLE".equals(item.getRouteType())) {
						viewHolder.mJiaoBiao.setImageResource(R.drawable.dan_home_item);
					} else if ("RETURN".equals(item.getRouteType())) {
						viewHolder.mJiaoBiao.setImageResource(R.drawable.fan_home_item);
					} else {
						viewHolder.mJiaoBiao.setImageResource(R.drawable.diao_home_item);
					}
				} else {
					viewHolder.mJiaoBiao.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		return convertView;
	}
	
	/**
	 * Only START maps to the ongoing label; null, empty or any other value gives the completed
	 * label.
	 */
	private String getOrderState(String value) {
		if (!TextUtils.isEmpty(value)) {
			if (value.equals("START") ) {
				return "进行中";
			} else {
				return "已完成";
			}
		}
		return "已完成";
	}
	
	/**
	 * Joins the non-empty parts with no separator and skips a city equal to the province. For
	 * example, province Beijing, city Beijing and county Haidian give BeijingHaidian, followed by
	 * the street address.
	 */
	private String getQuanStartAddress(OrderResponse item) {
		StringBuffer buf = new StringBuffer();
		if (!TextUtils.isEmpty(item.getFromProvince())) {
			buf.append(item.getFromProvince());
		}
		if (!TextUtils.isEmpty(item.getFromCity())) {
		if (item.getFromCity().equals(item.getFromProvince())) {
			buf.append("");
		} else {
			buf.append(item.getFromCity());
		}
		}
		if (!TextUtils.isEmpty(item.getFromCounty())) {
			buf.append(item.getFromCounty());
		}
		if (!TextUtils.isEmpty(item.getFromAddress())) {
			buf.append(item.getFromAddress());
		}
		return buf.toString();
	}
	/**
	 * Same rules as the start address, applied to the destination fields.
	 */
	private String getQuanEndAddress(OrderResponse item) {
		StringBuffer buf = new StringBuffer();
		if (!TextUtils.isEmpty(item.getToProvince())) {
			buf.append(item.getToProvince());
		}
		if (!TextUtils.isEmpty(item.getToCity())) {
		if (item.getToCity().equals(item.getToProvince())) {
			buf.append("");
		} else {
			buf.append(item.getToCity());
		}
		}
		if (!TextUtils.isEmpty(item.getToCounty())) {
			buf.append(item.getToCounty());
		}
		if (!TextUtils.isEmpty(item.getToAddress())) {
			buf.append(item.getToAddress());
		}
		return buf.toString();
	}

	private static class ViewHolder {
		TextView mTxtTimestamp;
		TextView mTxtState;
		TextView mTxtStartValue;
		TextView mTxtEndValue;
		Button mGpsBtn;
		ImageView mOrderMark;
		ImageView mJiaoBiao;
	}

}
