/*
 * Binds ResourceResponse rows into the item_client_supply layout, deciding for each row which
 * badges, buttons and address forms to show. Two flags set from outside steer the binding:
 * setQiangdan toggles the grab-order controls, and setMeResrouce switches between the signed-in
 * user's own entries and other customers' entries. Own entries take their avatar and nickname from
 * UserPreferences, show full addresses and use a role-based layout. Other entries take the row
 * customer's data and show only province and city. Views are recycled through ViewHolder, so each
 * branch has to set every visibility it relies on.
 */
package com.ralbera.banche.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbera.banche.R;
import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.model.ResourceResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新的货车列表
 */
public class ClientResourceAdapter extends BaseListAdapter<ResourceResponse> {

	/**
	 * Starts true, so grab controls show until the fragment passes the server's permission flag
	 * through setQiangdan. While false, no row shows the grab button layout or the bottom layout.
	 */
	private boolean mbQiangdan = true;

	/**
	 * When true, rows show the current user's avatar, nickname and full addresses with a
	 * role-based layout. When false, rows show the customer's data, a route-type badge and short
	 * addresses.
	 */
	private boolean isMeResource = false;

	public ClientResourceAdapter(Context context) {
		super(context);
	}

	/**
	 * 是自己的货车，true是，false不是
	 */
	public void setMeResrouce(boolean isMe) {
		isMeResource = isMe;
	}

	/**
	 * 用来控制屏蔽掉抢单按钮，
	 */
	public void setQiangdan(boolean bQiangdan) {
		mbQiangdan = bQiangdan;
	}

	@Override
	protected View bindView(final int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the layout params of the XML root are not resolved
			// against the list. The lookups below run once per newly inflated view and are cached
			// through setTag.
			view = mInflater.inflate(R.layout.item_client_supply, null);
			viewHolder.mButtonShowLayout = (LinearLayout) view
					.findViewById(R.id.show_layout);
			viewHolder.mTxtUsername = (TextView) view
					.findViewById(R.id.username);
			viewHolder.mTxtTimestamp = (TextView) view
					.findViewById(R.id.timestamp);
			viewHolder.mTxtStartValue = (TextView) view
					.findViewById(R.id.start_value);
			viewHolder.mTxtEndValue = (TextView) view
					.findViewById(R.id.end_value);
			viewHolder.mBottomLine = (TextView) view
					.findViewById(R.id.bottom_line);
			viewHolder.mBottomLayout = (LinearLayout) view
					.findViewById(R.id.bottom_layout);
			viewHolder.mImgAvatar = (ImageView) view.findViewById(R.id.avatar);
			viewHolder.mImgResourceState = (ImageView) view
					.findViewById(R.id.resource_state);
			viewHolder.baseCarLayout = (LinearLayout) view
					.findViewById(R.id.car_base_msg_layout);
			viewHolder.mTxtSp = (TextView) view.findViewById(R.id.single_price);
			viewHolder.mTxtKm = (TextView) view.findViewById(R.id.km_show);
			viewHolder.mTxtChexing = (TextView) view
					.findViewById(R.id.chexing_show);
			viewHolder.mSpecialLayout = (LinearLayout) view
					.findViewById(R.id.special_layout);
			viewHolder.mTxtSpecialContext = (TextView) view
					.findViewById(R.id.special_value);
			viewHolder.mManagerResourseMark = (ImageView) view
					.findViewById(R.id.resourse_mark);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Any exception thrown while binding is printed, and the view is returned with only the
		// fields set before the failure.
		try {
			final ResourceResponse item = getItem(position);
			String avatarUrl = UserPreferences.getInstance(context)
					.getUserAvatar();
			UserPreferences.getInstance(context).getUserName();
			String nickeName = UserPreferences.getInstance(context)
					.getNickName();
			String mRole = UserPreferences.getInstance(context).getRoleName();
			// Only rows whose status is not exactly TRADED can show the grab button, and only
			// while mbQiangdan is true; a null or empty status counts as not traded. Traded rows
			// always show the state badge instead. For own entries, the role block further down
			// can hide the bottom layout set visible here.
			if (mbQiangdan) {
				if (TextUtils.isEmpty(item.getStatus())
						|| (!(item.getStatus().equals("TRADED")))) {
					viewHolder.mImgResourceState.setVisibility(View.GONE);
					viewHolder.mButtonShowLayout.setVisibility(View.VISIBLE);
					viewHolder.mBottomLayout.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mImgResourceState.setVisibility(View.VISIBLE);
					viewHolder.mButtonShowLayout.setVisibility(View.GONE);
					viewHolder.mBottomLayout.setVisibility(View.GONE);
				}
			} else {
				if (TextUtils.isEmpty(item.getStatus())
						|| (!(item.getStatus().equals("TRADED")))) {
					viewHolder.mImgResourceState.setVisibility(View.GONE);
					viewHolder.mButtonShowLayout.setVisibility(View.GONE);
					viewHolder.mBottomLayout.setVisibility(View.GONE);
				} else {
					viewHolder.mImgResourceState.setVisibility(View.VISIBLE);
					viewHolder.mButtonShowLayout.setVisibility(View.GONE);
					viewHolder.mBottomLayout.setVisibility(View.GONE);
				}
			}
			// The badge image tells traded rows grabbed by the current user apart from rows taken
			// by someone else.
			if (!TextUtils.isEmpty(item.getStatus())
					&& (item.getStatus().equals("TRADED"))) {
				// 显示客户已被拉单
				if (item.isMineOrder()) {
					viewHolder.mImgResourceState
							.setImageResource(R.drawable.me_maker);
				} else {
					viewHolder.mImgResourceState
							.setImageResource(R.drawable.order_tips_beiqiang);
				}
			}
			viewHolder.mTxtTimestamp.setText(DateUtils.getDaGaiTime(
					item.getDueDate(), item.getDueTime()));
			viewHolder.mTxtSp.setText("总价："
					+ String.valueOf(item.getEstimateFee()) + "元");
			viewHolder.mTxtKm.setText(String.valueOf(item.getDistance()));
			viewHolder.mTxtChexing.setText(item.getCarModel());

			// 显示特殊拖车
			if (item.isNeedSpecialTrailer()) {
				viewHolder.mSpecialLayout.setVisibility(View.VISIBLE);
				if (item.getSpecialTrailerModel() != null) {
					viewHolder.mTxtSpecialContext.setText(item
							.getSpecialTrailerModel());
				}
			} else {
				viewHolder.mSpecialLayout.setVisibility(View.GONE);
			}
			//自己的货车 
			if (isMeResource) {
				// An empty stored avatar falls back to login_avatar. Otherwise the stored value is
				// appended to the image-service prefix and loaded through ImageLoader, with
				// login_avatar passed to the display options.
				if (!TextUtils.isEmpty(avatarUrl)) {
					ImageLoader.getInstance().displayImage(
							"https://images.example/imag?uri=" + avatarUrl,
							viewHolder.mImgAvatar,
							UIHelper.buildDisplaySimpleImageOptions(
									R.drawable.login_avatar, true));
				} else {
					viewHolder.mImgAvatar
							.setImageResource(R.drawable.login_avatar);
				}
				if (!TextUtils.isEmpty(nickeName)) {
					viewHolder.mTxtUsername.setText(nickeName);
				}
			} else {
				// A null customer clears the name text, and the avatar falls back to the
				// default drawable.
				if (item.getCustomer() != null) {
					viewHolder.mTxtUsername.setText(item.getCustomer()
							.getNickname());
				} else {
					viewHolder.mTxtUsername.setText("");
				}
				if (item.getCustomer() != null
						&& !TextUtils.isEmpty(item.getCustomer().getPhoto())) {
					ImageLoader.getInstance().displayImage(
							"https://images.example/imag?uri="
									+ item.getCustomer().getPhoto(),
							viewHolder.mImgAvatar,
							UIHelper.buildDisplaySimpleImageOptions(
									R.drawable.login_avatar, true));
				} else {
					viewHolder.mImgAvatar
							.setImageResource(R.drawable.login_avatar);
				}
			}
			// Role decides the layout of own entries. Customers get the bottom line and no bottom
			// layout. Managers get a badge that shows sh for type R, with car details and line
			// hidden, and kh for any other type, with both shown. Any other role hides car
			// details, line and bottom layout. Because this block runs after the status block, its
			// bottom-layout setting wins.
			if (isMeResource) {
				if (mRole.equals("ROLE_CUSTOMER")) {
					viewHolder.mBottomLine.setVisibility(View.VISIBLE);
					viewHolder.mBottomLayout.setVisibility(View.GONE);
				} else if (mRole.equals("ROLE_MANAGER")) {
					viewHolder.mManagerResourseMark.setVisibility(View.VISIBLE);
					viewHolder.mBottomLine.setVisibility(View.VISIBLE);
					viewHolder.mBottomLayout.setVisibility(View.GONE);
					viewHolder.mManagerResourseMark.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(item.getType())
							&& item.getType().equals("R")) {
						viewHolder.mManagerResourseMark
								.setImageResource(R.drawable.sh);
						viewHolder.baseCarLayout.setVisibility(View.GONE);
						viewHolder.mBottomLine.setVisibility(View.GONE);
					} else {
						viewHolder.mManagerResourseMark.setImageResource(R.drawable.kh);
						viewHolder.mBottomLine.setVisibility(View.VISIBLE);
						viewHolder.baseCarLayout.setVisibility(View.VISIBLE);
					}
				} else {
					viewHolder.baseCarLayout.setVisibility(View.GONE);
					viewHolder.mBottomLine.setVisibility(View.GONE);
					viewHolder.mBottomLayout.setVisibility(View.GONE);
				}
				viewHolder.mTxtStartValue.setText(getQuanStartAddress(item));
				viewHolder.mTxtEndValue.setText(getQuanEndAddress(item));
			} else {
				// Other customers' entries badge the route type: RETURN shows huicheng, SINGLE
				// shows dancheng, and any other value, including an empty one, shows diaodu.
				viewHolder.mManagerResourseMark.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(item.getRouteType())) {
					if (item.getRouteType().equals("RETURN")) {
						viewHolder.mManagerResourseMark
								.setImageResource(R.drawable.huicheng);
					} else if (item.getRouteType().equals("SINGLE")) {
						viewHolder.mManagerResourseMark
								.setImageResource(R.drawable.dancheng);
					} else {
						viewHolder.mManagerResourseMark
								.setImageResource(R.drawable.diaodu);
					}
				} else {
					viewHolder.mManagerResourseMark
							.setImageResource(R.drawable.diaodu);
				}
				// 显示特殊拖车
				if (item.isNeedSpecialTrailer()) {
					viewHolder.mSpecialLayout.setVisibility(View.VISIBLE);
					if (item.getSpecialTrailerModel() != null) {
						viewHolder.mTxtSpecialContext.setText(item
								.getSpecialTrailerModel());
					}
				} else {
					viewHolder.mSpecialLayout.setVisibility(View.GONE);
				}

				// Only province and city appear here, while own entries get county and street as
				// well through the full-address builders.
				viewHolder.mTxtStartValue.setText(getStartAddress(item));
				viewHolder.mTxtEndValue.setText(getEndAddress(item));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById. One holder lives in each
	 * inflated view's tag.
	 */
	private static class ViewHolder {
		TextView mTxtSp, mTxtKm, mTxtChexing, mBottomLine;
		TextView mTxtUsername;
		TextView mTxtTimestamp;
		TextView mTxtStartValue;
		TextView mTxtEndValue;
		ImageView mImgAvatar, mImgResourceState, mManagerResourseMark;
		LinearLayout mBottomLayout, baseCarLayout, mSpecialLayout,
				mButtonShowLayout;
		TextView mTxtSpecialContext;
	}

	/**
	 * 获取出发地址
	 */
	private String getStartAddress(ResourceResponse model) {
		// Joins province and city, dropping the city when it equals the province. For example, 广东
		// plus 深圳 gives 广东深圳, while 北京 plus 北京 gives 北京. Empty parts are skipped, so input where
		// every part is empty returns an empty string.
		StringBuffer buffer = new StringBuffer();
		if (!TextUtils.isEmpty(model.getFromProvince())) {
			buffer.append(model.getFromProvince());
		}
		if (!TextUtils.isEmpty(model.getFromCity())) {

			if (model.getFromCity().equals(model.getFromProvince())) {
				buffer.append("");
			} else {
				buffer.append(model.getFromCity());
			}
		}
		return buffer.toString();
	}

	/**
	 * 获取目的地址
	 */
	private String getEndAddress(ResourceResponse model) {
		// Applies the same rule as getStartAddress to the destination province and city.
		StringBuffer buffer = new StringBuffer();
		if (!TextUtils.isEmpty(model.getToProvince())) {
			buffer.append(model.getToProvince());
		}
		if (!TextUtils.isEmpty(model.getToCity())) {
			if (model.getToCity().equals(model.getToProvince())) {
				buffer.append("");
			} else {
				buffer.append(model.getToCity());
			}
		}
		return buffer.toString();
	}

	/**
	 * Builds the full departure address: province and city as in getStartAddress, then county and
	 * street address appended with no separator. For example, 广东, 深圳, 南山区, 科技园 gives 广东深圳南山区科技园.
	 */
	private String getQuanStartAddress(ResourceResponse model) {
		StringBuffer buffer = new StringBuffer();
		if (!TextUtils.isEmpty(model.getFromProvince())) {
			buffer.append(model.getFromProvince());
		}
		if (!TextUtils.isEmpty(model.getFromCity())) {

			if (model.getFromCity().equals(model.getFromProvince())) {
				buffer.append("");
			} else {
				buffer.append(model.getFromCity());
			}
		}
		if (!TextUtils.isEmpty(model.getFromCounty())) {
			buffer.append((model.getFromCounty()));
		}
		if (!TextUtils.isEmpty(model.getFromAddress())) {
			buffer.append(model.getFromAddress());
		}
		return buffer.toString();
	}

	/**
	 * Destination counterpart of getQuanStartAddress, reading the to-fields in the same order.
	 */
	private String getQuanEndAddress(ResourceResponse model) {
		StringBuffer buffer = new StringBuffer();
		if (!TextUtils.isEmpty(model.getToProvince())) {
			buffer.append(model.getToProvince());
		}
		if (!TextUtils.isEmpty(model.getToCity())) {
			if (model.getToCity().equals(model.getToProvince())) {
				buffer.append("");
			} else {
				buffer.append(model.getToCity());
			}
		}
		if (!TextUtils.isEmpty(model.getToCounty())) {
			buffer.append((model.getToCounty()));
		}
		if (!TextUtils.isEmpty(model.getToAddress())) {
			buffer.append(model.getToAddress());
		}
		return buffer.toString();
	}

}
