/*
 * Binds ResourceResponse items of the home list into item_home rows, reusing inflated rows through
 * a ViewHolder kept in the view tag. For each row it fills the place names, special trailer, note,
 * distance, price, due time, company, VIP badge and route-type badge. It then sets the grab button
 * from the order status. A final step chooses between the customer and driver layouts using the
 * role, built-in flag and login state from UserPreferences, plus mbQiangdan and TiYanRolename.
 * Because that step runs last, its visibility settings override those made earlier. Binding errors
 * are caught and printed, and the row is still returned.
 */
package com.ralbera.banche.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.model.ResourceResponse;

/**
 * @ClassName: HomeListAdapter
 * @Description: 首页listview 适配器
 */
public class HomeListAdapter extends BaseListAdapter<ResourceResponse> {

	public HomeListAdapter(Context context) {
		super(context);
	}

	/**
	 * Holds the child views of one inflated item_home, so findViewById runs once per row view
	 * rather than on every bind.
	 */
	private static class ViewHolder {
		TextView mTxtStartCity;
		TextView mTxtEndCity;
		TextView mTxtStartPro;
		TextView mTxtEndPro;
		TextView mTxtMileage;
		TextView mTxtTotal;
		TextView mTxtCarType;
		TextView mTxtSpecialType;
		TextView mTxtRemarks;
		TextView mTxtTime;
		TextView mTxtComplay;
		TextView mTxtCustomerTime;
		ImageView mImgBtn;
		ImageView mImgVip;
		LinearLayout btnLayout;
		LinearLayout customerLayout;
		LinearLayout driverLayout;
		LinearLayout specialLayout;
		ImageView mImgJiaobiao;
		ImageView mImgJiaobiao1;
	}

	/**
	 * Read only when UserPreferences has no role name. "customer" shows the customer layout. Any
	 * other non-empty value, or an empty one, shows the driver layout with the unlogin button and
	 * a hidden price.
	 */
	private String TiYanRolename;

	public String getTiYanRolename() {
		return TiYanRolename;
	}

	public void setTiYanRolename(String tiYanRolename) {
		TiYanRolename = tiYanRolename;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_home, null);
			mViewHolder.mTxtStartCity = (TextView) convertView
					.findViewById(R.id.start);
			mViewHolder.mTxtEndCity = (TextView) convertView
					.findViewById(R.id.end);
			mViewHolder.mTxtStartPro = (TextView) convertView
					.findViewById(R.id.start_pro);
			mViewHolder.mTxtEndPro = (TextView) convertView
					.findViewById(R.id.end_pro);
			mViewHolder.mTxtMileage = (TextView) convertView
					.findViewById(R.id.mileage);
			mViewHolder.mTxtTotal = (TextView) convertView
					.findViewById(R.id.total);
			mViewHolder.mTxtCarType = (TextView) convertView
					.findViewById(R.id.car_type);
			mViewHolder.mTxtSpecialType = (TextView) convertView
					.findViewById(R.id.special_type);
			mViewHolder.mTxtRemarks = (TextView) convertView
					.findViewById(R.id.remarks);
			mViewHolder.mTxtTime = (TextView) convertView
					.findViewById(R.id.time_value);
			mViewHolder.mImgBtn = (ImageView) convertView
					.findViewById(R.id.submit_btn);
			mViewHolder.btnLayout = (LinearLayout) convertView
					.findViewById(R.id.btn_layout);
			mViewHolder.driverLayout = (LinearLayout) convertView
					.findViewById(R.id.driver_layout);// 司机状态下的页面
			mViewHolder.customerLayout = (LinearLayout) convertView
					.findViewById(R.id.customer_layout);// 货主状态下的页面
			mViewHolder.mImgJiaobiao = (ImageView) convertView
					.findViewById(R.id.jiaobiao);
			mViewHolder.mImgVip = (ImageView) convertView.findViewById(R.id.vip);
			mViewHolder.mImgJiaobiao1 = (ImageView) convertView
					.findViewById(R.id.jiaobiao_ke);

			mViewHolder.mTxtComplay = (TextView) convertView
					.findViewById(R.id.company_name);

			mViewHolder.mTxtCustomerTime = (TextView) convertView
					.findViewById(R.id.customer_time);

			// 专用车trailerLayout
			mViewHolder.specialLayout = (LinearLayout) convertView
					.findViewById(R.id.special_layout);
			// The holder travels on the row's tag. The else branch reads it back when the list
			// recycles convertView.
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// If any step below throws, the exception is printed and the row is still returned. Views
		// not yet updated keep whatever the recycled row last showed.
		try {

			ResourceResponse response = getItem(position);
			// If the city or province is empty, they are shown as they are. When province equals
			// city, the county is shown instead, falling back to the city.
			if (!TextUtils.isEmpty(response.getFromCity())
					&& !TextUtils.isEmpty(response.getFromProvince())) {
				// Example: province "Shanghai", city "Shanghai", county "Pudong" shows "Pudong" as
				// the city line and "Shanghai" as the province line. With an empty county, the
				// city line shows "Shanghai".
				if (response.getFromProvince().equals(response.getFromCity())) {
					if (!TextUtils.isEmpty(response.getFromCounty())) {
						mViewHolder.mTxtStartCity.setText(response
								.getFromCounty());// 区
					} else {
						mViewHolder.mTxtStartCity
								.setText(response.getFromCity());
					}
					mViewHolder.mTxtStartPro.setText(response.getFromProvince());
				} else {
					mViewHolder.mTxtStartCity.setText(response.getFromCity());// 市

					mViewHolder.mTxtStartPro.setText(response.getFromProvince());
				}
			} else {
				mViewHolder.mTxtStartPro.setText(response.getFromProvince());
				mViewHolder.mTxtStartCity.setText(response.getFromCity());
			}
			// The destination side follows the same rule as the start side.
			if (!TextUtils.isEmpty(response.getToCity())
					&& !TextUtils.isEmpty(response.getToProvince())) {
				if (response.getToCity().equals(response.getToProvince())) {
					if (!TextUtils.isEmpty(response.getToCounty())) {
						mViewHolder.mTxtEndCity.setText(response.getToCounty());
					} else {
						mViewHolder.mTxtEndCity.setText(response.getToCity());
					}
					mViewHolder.mTxtEndPro.setText(response.getToProvince());
				} else {
					mViewHolder.mTxtEndCity.setText(response.getToCity());
					mViewHolder.mTxtEndPro.setText(response.getToProvince());
				}
			} else {
				mViewHolder.mTxtEndCity.setText(response.getToCity());
				mViewHolder.mTxtEndPro.setText(response.getToProvince());
			}
			if (!TextUtils.isEmpty(response.getSpecialTrailerModel())) {
				// 显示专用车
				mViewHolder.specialLayout.setVisibility(View.VISIBLE);
				mViewHolder.mTxtSpecialType.setText(response
						.getSpecialTrailerModel());
			} else {
				// 隐藏专用车
				mViewHolder.specialLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(response.getNote())) {
				mViewHolder.mTxtRemarks.setText(response.getNote());
			} else {
				// The fallback text means a recycled row never keeps another item's note.
				mViewHolder.mTxtRemarks.setText("备注");
			}
			// The int cast drops any fraction, so a distance of 12.9 shows as "里程:12公里". The fee
			// is cut the same way.
			mViewHolder.mTxtMileage.setText("里程:"
					+ String.valueOf((int) response.getDistance()) + "公里");
			mViewHolder.mTxtTotal.setText("总价:"
					+ String.valueOf((int) response.getEstimateFee()) + "元");
			mViewHolder.mTxtCarType.setText(response.getCarModel());
			// Both the driver and customer time fields get the same text; the role step below
			// decides which layout is visible.
			mViewHolder.mTxtTime.setText(DateUtils.getDaGaiTime(
					response.getDueDate(), response.getDueTime()));
			mViewHolder.mTxtCustomerTime.setText(DateUtils.getDaGaiTime(
					response.getDueDate(), response.getDueTime()));

			if (!TextUtils.isEmpty(response.getCompany())) {
				mViewHolder.mTxtComplay.setText(response.getCompany());
			} else {
				mViewHolder.mTxtComplay.setText("平板车");
			}

			// With a customer present, the badge is made visible either way: the VIP image for VIP
			// users, the plain person image otherwise.
			if (response.getCustomer() != null) {
				if (response.getCustomer().isVip()) { // 是否是Vip用户
					mViewHolder.mImgVip.setVisibility(View.VISIBLE);
					mViewHolder.mImgVip.setImageResource(R.drawable.home_item_vip);
				} else {
					mViewHolder.mImgVip.setVisibility(View.VISIBLE);
					mViewHolder.mImgVip.setImageResource(R.drawable.ren);
				}
			}

			// The route type picks the corner badge for both badge views. "RETURN" and "SINGLE"
			// each have their own image; any other value, including null or empty, uses
			// diao_home_item.
			if (!TextUtils.isEmpty(response.getRouteType())
					&& response.getRouteType().equals("RETURN")) {
				mViewHolder.mImgJiaobiao
						.setImageResource(R.drawable.fan_home_item);
				mViewHolder.mImgJiaobiao1
						.setImageResource(R.drawable.fan_home_item);
			} else if (!TextUtils.isEmpty(response.getRouteType())
					&& response.getRouteType().equals("SINGLE")) {
				mViewHolder.mImgJiaobiao
						.setImageResource(R.drawable.dan_home_item);
				mViewHolder.mImgJiaobiao1
						.setImageResource(R.drawable.dan_home_item);
			} else {
				mViewHolder.mImgJiaobiao
						.setImageResource(R.drawable.diao_home_item);
				mViewHolder.mImgJiaobiao1
						.setImageResource(R.drawable.diao_home_item);
			}

			// A TRADED order shows the already-taken button, and its total shows only on the
			// user's own orders. The role step below can still change the total's visibility, for
			// example for a built-in customer or a driver barred from grabbing.
			if (!TextUtils.isEmpty(response.getStatus())
					&& response.getStatus().equals("TRADED")) {
				// 已抢
				mViewHolder.mImgBtn.setImageResource(R.drawable.already_robbed);
				if (response.isMineOrder()) {
					// 判断是否是自己发布的订单
					mViewHolder.mTxtTotal.setVisibility(View.VISIBLE);
				} else {
					mViewHolder.mTxtTotal.setVisibility(View.INVISIBLE);
				}
			} else {
				// 未抢
				mViewHolder.mImgBtn.setImageResource(R.drawable.orders);
				mViewHolder.mTxtTotal.setVisibility(View.VISIBLE);
			}
			// 根据角色切换货主界面或司机界面
			if (!TextUtils
					.isEmpty(UserPreferences.getInstance(context).getRoleName())) {
				if (UserPreferences.getInstance(context).getRoleName()
						.equals("ROLE_CUSTOMER")) {
					// A built-in customer gets the driver layout and always sees the total, even
					// on TRADED orders that are not their own.
					if (UserPreferences.getInstance(context).isBuiltIn()) {
						// 如果是内置货主，界面表现和司机完全一样
						mViewHolder.customerLayout.setVisibility(View.GONE);
						mViewHolder.driverLayout.setVisibility(View.VISIBLE);
						mViewHolder.mImgJiaobiao.setVisibility(View.VISIBLE);
						mViewHolder.mImgJiaobiao1.setVisibility(View.GONE);
						mViewHolder.mImgBtn.setVisibility(View.VISIBLE);

                        mViewHolder.mTxtTotal.setVisibility(View.VISIBLE);
					} else {
						// 展示此时的货主界面
						mViewHolder.customerLayout.setVisibility(View.VISIBLE);
						mViewHolder.driverLayout.setVisibility(View.GONE);

						mViewHolder.mImgJiaobiao.setVisibility(View.GONE);
						mViewHolder.mImgJiaobiao1.setVisibility(View.VISIBLE);
					}
				} else {
					// 司机角色下的界面处理
					mViewHolder.mImgBtn.setEnabled(true);
					// 司机禁止抢单时不显示抢单按钮和价格
					if (UserPreferences.getInstance(context).getRoleName()
							.equals("ROLE_DRIVER")) {
						// When mbQiangdan is false, both the grab button and the price are hidden,
						// overriding the status step.
						if (isMbQiangdan()) {
							mViewHolder.mImgBtn.setVisibility(View.VISIBLE);
						} else {
							mViewHolder.mImgBtn.setVisibility(View.GONE);
							mViewHolder.mTxtTotal.setVisibility(View.GONE);
						}
					} else {
						mViewHolder.mImgBtn.setVisibility(View.VISIBLE);
					}

					mViewHolder.mImgJiaobiao.setVisibility(View.VISIBLE);
					mViewHolder.mImgJiaobiao1.setVisibility(View.GONE);
					mViewHolder.driverLayout.setVisibility(View.VISIBLE);
					mViewHolder.customerLayout.setVisibility(View.GONE);
				}

			} else {
				// 当角色为空的时候，界面处理为未登录状态
				if (!TextUtils.isEmpty(getTiYanRolename())) {
					if ("customer".equals(getTiYanRolename())) {
						mViewHolder.mImgJiaobiao.setVisibility(View.GONE);
						mViewHolder.customerLayout.setVisibility(View.VISIBLE);
						mViewHolder.mImgJiaobiao1.setVisibility(View.VISIBLE);
						mViewHolder.driverLayout.setVisibility(View.GONE);
					} else {
						mViewHolder.mImgJiaobiao.setVisibility(View.VISIBLE);
						mViewHolder.customerLayout.setVisibility(View.GONE);
						mViewHolder.mImgJiaobiao1.setVisibility(View.GONE);
						mViewHolder.driverLayout.setVisibility(View.VISIBLE);
						mViewHolder.mImgBtn.setVisibility(View.VISIBLE);
						mViewHolder.mTxtTotal.setVisibility(View.INVISIBLE);
						mViewHolder.mImgBtn
								.setImageResource(R.drawable.unlogin);
					}
				} else {
					mViewHolder.mImgJiaobiao.setVisibility(View.VISIBLE);
					mViewHolder.customerLayout.setVisibility(View.GONE);
					mViewHolder.mImgJiaobiao1.setVisibility(View.GONE);
					mViewHolder.driverLayout.setVisibility(View.VISIBLE);
					mViewHolder.mImgBtn.setVisibility(View.VISIBLE);
					mViewHolder.mTxtTotal.setVisibility(View.INVISIBLE);
					mViewHolder.mImgBtn.setImageResource(R.drawable.unlogin);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Defaults to true, so drivers see the grab button until a caller sets this to false. It is
	 * read during each bindView, so a change affects rows bound afterwards.
	 */
	private boolean mbQiangdan = true;

	public boolean isMbQiangdan() {
		return mbQiangdan;
	}

	public void setMbQiangdan(boolean mbQiangdan) {
		this.mbQiangdan = mbQiangdan;
	}
}
