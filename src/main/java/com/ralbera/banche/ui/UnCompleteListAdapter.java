/*
 * Binds each order record to a recycled order row showing the due date and time, a refund status
 * label, a route-type badge and the full start and end addresses. bindView creates and caches the
 * row's views in a ViewHolder on first use, then fills them from the item at that position. Two
 * helpers build each address by joining province, city, county and street without separators, and
 * getOrderState maps the status code to its label. An exception during binding is printed, and the
 * partly filled row is still returned.
 */
package com.ralbera.banche.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbera.banche.R;
import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.ResourceResponse;

public class UnCompleteListAdapter extends BaseListAdapter<ResourceResponse> {

	public UnCompleteListAdapter(Context context) {
		super(context);
	}

	/**
	 * A null convertView means a new row is inflated and its views are looked up once; otherwise
	 * the holder is read back from the tag.
	 */
	protected View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_orders_list, null);
			viewHolder.mTxtTimestamp = (TextView) convertView.findViewById(R.id.timestamp);
			viewHolder.mTxtState = (TextView) convertView.findViewById(R.id.state);
			viewHolder.mTxtStartValue = (TextView) convertView.findViewById(R.id.start_value);
			viewHolder.mTxtEndValue = (TextView) convertView.findViewById(R.id.end_value);
			viewHolder.mOrderMark = (ImageView) convertView.findViewById(R.id.order_mark);
			viewHolder.cancelButton = (Button) convertView.findViewById(R.id.gps_btn);
			viewHolder.gpsLayout = (RelativeLayout) convertView.findViewById(R.id.gps_layout);
			viewHolder.mLine = (TextView) convertView.findViewById(R.id.line);
			viewHolder.mJiaoBiao = (ImageView) convertView.findViewById(R.id.jiaobiao);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		try {
			ResourceResponse resourceResponse = getItem(position);
			// DateUtils combines the due date and due time into the one displayed string.
			viewHolder.mTxtTimestamp.setText(DateUtils.getDaGaiTime(resourceResponse.getDueDate(),resourceResponse.getDueTime()));
			// REFUNDING writes the state text and hides the GPS layout and the line. Any other
			// status clears the text and shows these views.
			if(!TextUtils.isEmpty(resourceResponse.getStatus())&&"REFUNDING".equals(resourceResponse.getStatus())) {
				viewHolder.mTxtState.setText(getOrderState(resourceResponse.getStatus()));
				
				viewHolder.gpsLayout.setVisibility(View.GONE);
				viewHolder.mLine.setVisibility(View.GONE);
			} else {
				viewHolder.mTxtState.setText("");
				viewHolder.gpsLayout.setVisibility(View.VISIBLE);
				viewHolder.mLine.setVisibility(View.VISIBLE);
			}
			
			// Badge by route type: SINGLE and RETURN each have an icon, and any other non-empty
			// value uses the third. An empty type hides the badge.
			if(!TextUtils.isEmpty(resourceResponse.getRouteType())) {
				viewHolder.mJiaoBiao.setVisibility(View.VISIBLE);
				if("SINGLE".equals(resourceResponse.getRouteType())) {
					viewHolder.mJiaoBiao.setImageResource(R.drawable.dan_home_item);
				} else if ("RETURN".equals(resourceResponse.getRouteType())) {
					viewHolder.mJiaoBiao.setImageResource(R.drawable.fan_home_item);
				} else {
					viewHolder.mJiaoBiao.setImageResource(R.drawable.diao_home_item);
				}
			} else {
				viewHolder.mJiaoBiao.setVisibility(View.GONE);
			}
			
			viewHolder.mTxtStartValue.setText(getQuanStartAddress(resourceResponse));
			viewHolder.mTxtEndValue.setText(getQuanEndAddress(resourceResponse));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Returns the refund label only for exactly "REFUNDING"; any other value, including null or
	 * empty, gives the empty string.
	 */
	private String getOrderState(String value) {
		if (!TextUtils.isEmpty(value) && value.equals("REFUNDING")) {
			return "退款中";
		} 
		return "";
	}

	/**
	 * Appends the non-empty parts in the order province, city, county, address, with no separator.
	 * The city is skipped when it equals the province. For example, province "A", city "A", county
	 * "B" and address "C" give "ABC", while city "D" instead gives "ADBC".
	 */
	private String getQuanStartAddress(ResourceResponse resourceResponse) {
		StringBuffer buffer = new StringBuffer();
		if(!TextUtils.isEmpty(resourceResponse.getFromProvince())) {
			buffer.append(resourceResponse.getFromProvince());
		}
		if(!TextUtils.isEmpty(resourceResponse.getFromCity())) {
			if(resourceResponse.getFromCity().equals(resourceResponse.getFromProvince())) {
				// Appending the empty string leaves the buffer unchanged, so this branch only
				// drops a city equal to the province.
				buffer.append("");
			} else {
				buffer.append(resourceResponse.getFromCity());
			}
		}
		if(!TextUtils.isEmpty(resourceResponse.getFromCounty())) {
			buffer.append(resourceResponse.getFromCounty());
		}
		if(!TextUtils.isEmpty(resourceResponse.getFromAddress())) {
			buffer.append(resourceResponse.getFromAddress());
		}
		return buffer.toString();
	}
	
	/**
	 * Same rules as the start address, applied to the destination fields; an order with every part
	 * empty yields the empty string.
	 */
	private String getQuanEndAddress(ResourceResponse resourceResponse) {
		StringBuffer buffer = new StringBuffer();
		if(!TextUtils.isEmpty(resourceResponse.getToProvince())) {
			buffer.append(resourceResponse.getToProvince());
		}
		if(!TextUtils.isEmpty(resourceResponse.getToCity())) {
			if(resourceResponse.getToCity().equals(resourceResponse.getToProvince())) {
				buffer.append("");
			} else {
				buffer.append(resourceResponse.getToCity());
			}
		}
		if(!TextUtils.isEmpty(resourceResponse.getToCounty())) {
			buffer.append(resourceResponse.getToCounty());
		}
		if(!TextUtils.isEmpty(resourceResponse.getToAddress())) {
			buffer.append(resourceResponse.getToAddress());
		}
		return buffer.toString();
	}

	private static class ViewHolder {
		TextView mTxtState;
		TextView mTxtTimestamp;
		TextView mTxtStartValue;
		TextView mTxtEndValue;
		ImageView mOrderMark;
		ImageView mJiaoBiao;
		Button cancelButton;
		RelativeLayout gpsLayout;
		TextView mLine;
		
	}

}
