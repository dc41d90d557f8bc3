/*
 * Binds each driver record to a recycled list row showing nickname, phone, current city, due date
 * and avatar, plus the start and end cities when the driver has an order in progress. bindView
 * inflates the row and caches its child views in a ViewHolder stored as the view's tag the first
 * time, then reuses that holder on later calls. Visibility is set on both branches of the order
 * check, so a recycled row does not keep the previous driver's layout.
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
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.model.AssignDriversModelResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SelectDriversListAdapter extends BaseListAdapter<AssignDriversModelResponse> {

	public SelectDriversListAdapter(Context context) {
		super(context);
	}

	/**
	 * Called by the base adapter for each position; a null convertView means no row is available
	 * for reuse, so a new one is inflated and its views are looked up once.
	 */
	protected View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_drivers_list, null);
			viewHolder.startUpLayout = (RelativeLayout) convertView.findViewById(R.id.start_up_layout);
			viewHolder.assignButton = (Button) convertView.findViewById(R.id.assign_button);
			viewHolder.mImgAvatar = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.mImgOrderState = (ImageView) convertView.findViewById(R.id.assign_state);
			viewHolder.mImgTel = (ImageView) convertView.findViewById(R.id.drivers_list_tel);
			viewHolder.mTxtTel = (TextView) convertView.findViewById(R.id.tel);
			viewHolder.mTxtDate = (TextView) convertView.findViewById(R.id.date);
			viewHolder.mTxtStart = (TextView) convertView.findViewById(R.id.start);
			viewHolder.mTxtEnd = (TextView) convertView.findViewById(R.id.end);
			viewHolder.mTxtSeat = (TextView) convertView.findViewById(R.id.position);
			viewHolder.mTxtNickName = (TextView) convertView.findViewById(R.id.nickname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Any exception while binding is printed. The row is then
		// returned with only the fields set before the failure.
		try {
			AssignDriversModelResponse mAssignDriversModelResponse = getItem(position);
			viewHolder.mTxtNickName.setText(mAssignDriversModelResponse.getNickname());
			viewHolder.mTxtTel.setText(mAssignDriversModelResponse.getUsername());
			// The city is shown only when a latest location exists and its city is not the empty
			// string; otherwise the text is cleared so a reused row does not show an earlier
			// driver's city.
			if(mAssignDriversModelResponse.getLatestLoc() != null && !"".equals(mAssignDriversModelResponse.getLatestLoc().getCity())) {
				viewHolder.mTxtSeat.setText(mAssignDriversModelResponse.getLatestLoc().getCity());
			} else {
				viewHolder.mTxtSeat.setText("");
			}
			
			// With an order in progress, the route layout and state icon appear and the assign
			// button becomes INVISIBLE, which keeps its space in the row; without one, the route
			// and icon are GONE and the button shows.
			if(mAssignDriversModelResponse.isHasDoingOrder()) {
				// A missing from or to location gives empty text instead of a failed lookup.
				viewHolder.mTxtStart.setText(mAssignDriversModelResponse.getFromLoc() != null ? mAssignDriversModelResponse.getFromLoc().getCity() : "");
				viewHolder.mTxtEnd.setText(mAssignDriversModelResponse.getToLoc() != null ? mAssignDriversModelResponse.getToLoc().getCity() : "");
				viewHolder.startUpLayout.setVisibility(View.VISIBLE);
				viewHolder.mImgOrderState.setVisibility(View.VISIBLE);
				viewHolder.assignButton.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.startUpLayout.setVisibility(View.GONE);
				viewHolder.mImgOrderState.setVisibility(View.GONE);
				viewHolder.assignButton.setVisibility(View.VISIBLE);
			}
			viewHolder.mTxtDate.setText(DateUtils.longToStrDaGai(mAssignDriversModelResponse.getDueDate()));
			
			// With a photo value, the avatar loads asynchronously from the image service, with the
			// photo appended as the uri parameter and display options built from the default
			// avatar drawable.
			if (!TextUtils.isEmpty(mAssignDriversModelResponse.getPhoto())) {
				ImageLoader.getInstance().displayImage("https://www.app-images.example/imag?uri="+mAssignDriversModelResponse.getPhoto(), viewHolder.mImgAvatar, UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar, true));
			} else {
				// Cancels any pending load for this reused ImageView so an earlier driver's image,
				// arriving late, cannot replace the default avatar.
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.mImgAvatar);
				viewHolder.mImgAvatar.setImageResource(R.drawable.login_avatar);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout startUpLayout;
		Button assignButton;
		ImageView mImgAvatar;
		ImageView mImgOrderState;
		ImageView mImgTel;
		TextView mTxtTel;
		TextView mTxtDate;
		TextView mTxtStart;
		TextView mTxtEnd;
		TextView mTxtSeat;
		TextView mTxtNickName;
		
	}

}
