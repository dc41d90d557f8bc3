/*
 * Binds each rating entry to a list row that shows the rater's avatar, nickname, username and star
 * label. bindView inflates the row layout only for a new view and caches its child views in a
 * ViewHolder stored as the view's tag, so recycled rows skip the lookups. A star value of zero or
 * more becomes a red label from getRating, and a negative value shows 无评价 in the edit color.
 */
package com.ralbera.banche.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbera.banche.common.base.BaseListAdapter;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.model.EvaluationRsponse;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EvaluationListAdapter extends BaseListAdapter<EvaluationRsponse> {

	public EvaluationListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row reuses the holder from its tag, so every field below must be set on each
		// call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.evaluation_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImgCover = (ImageView) convertView.findViewById(R.id.avatar);
			viewHolder.mTxTUsername = (TextView) convertView.findViewById(R.id.username);
			viewHolder.mTxtTelephone = (TextView) convertView.findViewById(R.id.telephone);
			viewHolder.mTxTRating = (TextView) convertView.findViewById(R.id.rating);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		EvaluationRsponse item = getItem(position);
		// A missing user object shows the default avatar and empty names, so a recycled row
		// does not keep what it last showed.
		try {
			if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getPhoto())) {
				ImageLoader.getInstance().displayImage(
						"https://img.service.example/imag?uri=" + item.getUser().getPhoto(), viewHolder.mImgCover,
						UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar, true));
			} else {
				viewHolder.mImgCover.setImageResource(R.drawable.default_120);
			}
			viewHolder.mTxTUsername.setText(item.getUser() == null ? "" : item.getUser().getNickname());
			viewHolder.mTxtTelephone.setText(item.getUser() == null ? "" : item.getUser().getUsername());
			// A negative star marks an entry that carries no rating.
			if (item.getStar() >= 0) {
				viewHolder.mTxTRating.setText(getRating(item.getStar()));
				viewHolder.mTxTRating.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				viewHolder.mTxTRating.setText("无评价");
				viewHolder.mTxTRating.setTextColor(context.getResources().getColor(R.color.edit_color));
			}
		} catch (Exception e) {
			// Any exception while filling the row, such as a null item, is printed. The row is
			// still returned with whatever fields were already set.
			e.printStackTrace();
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView mImgCover;

		TextView mTxTUsername;

		TextView mTxtTelephone;

		TextView mTxTRating;
	}

	/**
	 * Maps 0 to 5 to labels with the same count, and any value above 5, such as 7, shows +5颗星.
	 * bindView only calls this with values of 0 or more.
	 */
	private String getRating(int rating) {
		String ratingStar = null;
		if (rating == 0) {
			ratingStar = "+0颗星";
		} else if (rating == 1) {
			ratingStar = "+1颗星";
		} else if (rating == 2) {
			ratingStar = "+2颗星";
		} else if (rating == 3) {
			ratingStar = "+3颗星";
		} else if (rating == 4) {
			ratingStar = "+4颗星";
		} else if (rating == 5) {
			ratingStar = "+5颗星";
		} else {
			ratingStar = "+5颗星";
		}
		return ratingStar;
	}

}
