/*
 * Binds each row of a driver list used for assignment. Name, phone, distance, current city, due
 * date and avatar come from the driver item. The number of orders in progress decides whether the
 * assign button or an occupied state is shown. Views are looked up once per inflated row and kept
 * in a holder on the view's tag, so recycled rows only rebind data.
 */
package com.ralbera.banche.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.model.AssignDriversModelResponse;
import com.ralbera.banche.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

/**
 * 选择司机列表 适配器
 */
public class SelectDriversListAdapter extends BaseListAdapter<AssignDriversModelResponse> {

    public SelectDriversListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for a fresh view; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_drivers_list, null);
            holder.startUpLayout = (RelativeLayout) convertView.findViewById(R.id.start_up_layout);
            holder.relative_btn = (RelativeLayout) convertView.findViewById(R.id.relative_btn);
            holder.assignButton = (Button) convertView.findViewById(R.id.assign_button);
            holder.mImgAvatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.mImgOrderState = (ImageView) convertView.findViewById(R.id.assign_state);
            holder.mImgTel = (ImageView) convertView.findViewById(R.id.drivers_list_tel);
            holder.mTxtTel = (TextView) convertView.findViewById(R.id.tel);
            holder.mTxtDate = (TextView) convertView.findViewById(R.id.date);
            holder.mTxtStart = (TextView) convertView.findViewById(R.id.start);
            holder.mTxtEnd = (TextView) convertView.findViewById(R.id.end);
            holder.mTxtSeat = (TextView) convertView.findViewById(R.id.position);
            holder.mTxtNickName = (TextView) convertView.findViewById(R.id.nickname);
            holder.mIsHasOrder = (TextView) convertView.findViewById(R.id.ishasorder);
            holder.mDistance = (TextView) convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Exceptions from the item or its getters are printed and swallowed, leaving the later
        // views as the recycled row last showed them.
        try {
            AssignDriversModelResponse driver = getItem(position);
            // Count of orders in progress. It is checked below only when isHasDoingOrder is true.
            int orderCount = driver.getDoingOrderNum();
            // 车主昵称
            holder.mTxtNickName.setText(driver.getNickname());
            // 电话
            holder.mTxtTel.setText(driver.getUsername());
            // Only a positive distance is shown, cut to whole kilometres: 8.6 becomes 8. A
            // distance of zero or less hides the label and clears its text.
            if (driver.getDistanceFromLngLat() > 0) {
                holder.mDistance.setVisibility(View.VISIBLE);
                holder.mDistance.setText(String.format(Locale.getDefault(), "据您：约%d公里", (int) driver.getDistanceFromLngLat()));
            } else {
                holder.mDistance.setText("");
                holder.mDistance.setVisibility(View.GONE);
            }
            // The seat label shows the city of the latest location, or is left empty when that
            // location or its city is missing.
            if (driver.getLatestLoc() != null && !TextUtils.isEmpty(driver.getLatestLoc().getCity())) {
                holder.mTxtSeat.setText(driver.getLatestLoc().getCity());
            } else {
                holder.mTxtSeat.setText("");
            }
            if (driver.isHasDoingOrder()) {
                // A missing from or to location leaves that text empty.
                holder.mTxtStart.setText(driver.getFromLoc() != null ? driver.getFromLoc().getCity() : "");
                holder.mTxtEnd.setText(driver.getToLoc() != null ? driver.getToLoc().getCity() : "");
                // With one or two orders in progress, the assign button stays visible and the
                // label names the count. Three, or any other count such as 0 or 4, hides the label
                // and shows the occupied layout and state image. The button becomes INVISIBLE so
                // it keeps its space.
                if (1 == orderCount) {
                    holder.startUpLayout.setVisibility(View.GONE);
                    holder.mImgOrderState.setVisibility(View.GONE);
                    holder.assignButton.setVisibility(View.VISIBLE);
                    holder.mIsHasOrder.setVisibility(View.VISIBLE);
                    holder.mIsHasOrder.setText("已派一单");
                } else if (2 == orderCount) {
                    holder.startUpLayout.setVisibility(View.GONE);
                    holder.mImgOrderState.setVisibility(View.GONE);
                    holder.assignButton.setVisibility(View.VISIBLE);
                    holder.mIsHasOrder.setVisibility(View.VISIBLE);
                    holder.mIsHasOrder.setText("已派两单");
                } else if (3 == orderCount) {
                    holder.startUpLayout.setVisibility(View.VISIBLE);
                    holder.mImgOrderState.setVisibility(View.VISIBLE);
                    holder.assignButton.setVisibility(View.INVISIBLE);
                    holder.mIsHasOrder.setVisibility(View.GONE);
                } else {
                    holder.startUpLayout.setVisibility(View.VISIBLE);
                    holder.mImgOrderState.setVisibility(View.VISIBLE);
                    holder.assignButton.setVisibility(View.INVISIBLE);
                    holder.mIsHasOrder.setVisibility(View.GONE);
                }
            } else {
                // A driver with no order in progress always gets the assign button, and the
                // occupied layout and count label are hidden.
                holder.startUpLayout.setVisibility(View.GONE);
                holder.mImgOrderState.setVisibility(View.GONE);
                holder.assignButton.setVisibility(View.VISIBLE);
                holder.mIsHasOrder.setVisibility(View.GONE);
            }
            holder.mTxtDate.setText(DateUtils.longToStrDaGai(driver.getDueDate()));
            // The photo path is appended to the image host. With no photo, the default avatar is shown.
            if (!TextUtils.isEmpty(driver.getPhoto())) {
                ImageLoader.getInstance().displayImage((Settings.IMAGE_REQUEST_HOST + driver.getPhoto()),
                        holder.mImgAvatar, UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar, true));
            } else {
                // Cancelling any pending load for this recycled ImageView stops an earlier
                // driver's photo from arriving after the default avatar is set.
                ImageLoader.getInstance().cancelDisplayTask(holder.mImgAvatar);
                holder.mImgAvatar.setImageResource(R.drawable.login_avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout relative_btn, startUpLayout;
        Button assignButton;
        ImageView mImgAvatar, mImgOrderState, mImgTel;
        TextView mTxtNickName, mTxtTel, mTxtDate, mTxtStart, mTxtEnd, mTxtSeat, mIsHasOrder, mDistance;
    }
}
