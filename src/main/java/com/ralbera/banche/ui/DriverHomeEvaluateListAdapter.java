/*
 * Builds the rows of a driver profile list: position 0 is a header showing the driver's photo, car
 * model, plate, order count, rating and ID card number, and every later position shows one
 * customer evaluation. getView inflates one of two layouts by position, caches its views in a
 * ViewHolder tag, then fills them from either the stored DriverResponse or getItem. Evaluation
 * text is styled as a nickname prefix plus content, dated with a relative-age label, and folded to
 * two lines behind a toggle once its line count is known after layout.
 */
package com.ralbera.banche.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbera.banche.R;
import com.ralbera.banche.common.base.DriverHomeBaseListAdapter;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.model.DriverEvaluationModel;
import com.ralbera.banche.model.DriverResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class DriverHomeEvaluateListAdapter extends DriverHomeBaseListAdapter<DriverEvaluationModel>{
	/**
	 * Source for the header row only, so setmDriverResponse has to be called before position 0 is
	 * drawn.
	 */
	private DriverResponse mDriverResponse;
    private long driverId;
	
    /**
     * Two row kinds, header and evaluation, which matches the values getItemViewType returns.
     */
    final int VIEW_TYPE = 2;
    public DriverResponse getmDriverResponse() {
		return mDriverResponse;
	}

	public void setmDriverResponse(DriverResponse mDriverResponse) {
		this.mDriverResponse = mDriverResponse;
	}

    public DriverHomeEvaluateListAdapter(Context context){
        super(context);
    }
	/**
	 * Picks the largest unit whose length the elapsed time strictly exceeds and returns the whole
	 * count of that unit plus a suffix; under one minute, or for a future date, the final fixed
	 * label is returned.
	 */
	public static String getTimeFormatText(Date date) {
		if (date == null) {
			return "Unknow";
		}
		long diff = new Date().getTime() - date.getTime();
		long r = 0;
		// Units are checked from largest to smallest, so 40 days (above the 31-day month) gives 40
		// / 31 = 1 with the month suffix rather than 40 days; exactly 60000 ms is not above a
		// minute and gives the final label.
		if (diff > year) {
			r = (diff / year);
			return r + "年前";
		}
		if (diff > month) {
			r = (diff / month);
			return r + "月前";
		}
		if (diff > day) {
			r = (diff / day);
			return r + "天前";
		}
		if (diff > hour) {
			r = (diff / hour);
			return r + "小时前";
		}
		if (diff > minute) {
			r = (diff / minute);
			return r + "分钟前";
		}
		return "刚刚";
	}

	@Override
	protected View bindView(int i, View view, ViewGroup viewgroup) {
		return null;
	}
    
	@Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }
 
    @Override
    public int getItemViewType(int position) {
        // Maps position 0 to type 0 and every other position to SPREAD_STATE (1), so the list
        // keeps header and evaluation views in separate recycle pools and never hands a header
        // view to an evaluation row.
        if (position>=SPREAD_STATE)
            return SPREAD_STATE;
        else
            return position;
    }
    /**
     * Holds the views of whichever layout was inflated: the header fields are filled only for
     * position 0 and the avatar, date, content and toggle fields only for the others.
     */
    private static class ViewHolder {
        ImageView mImgAvatar;
        ImageView mBigImage;
        TextView mTxtDate;
        TextView mTxtContext;
		TextView mTxtCardNo;
		TextView mTxtCarModel;
		TextView mTxtCarNum;
		TextView mTxtorderNum;
		TextView mTxtratePercent;
        TextView mOpenBtn;
        /**
         * Expand state belongs to the recycled view, not the item, and is reset to collapsed each
         * time a row is bound.
         */
        int mExpandState = SHRINK_UP_STATE;
    }  
	private static int mState = DriverHomeEvaluateListAdapter.SHRINK_UP_STATE;
    private static final int SPREAD_STATE = 1;
    private static final int SHRINK_UP_STATE = 0;
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;
    
    /**
     * A year here is 12 months of 31 days, i.e. 372 days, so ages are coarse approximations.
     */
    private static final long year = (long) (1000L * 60 * 60 * 24 * 31 * 12);
    private static final long month = (long) (1000L * 60 * 60 * 24 * 31);
    private static final long day = (long) (1000 * 60 * 60 * 24);
    private static final long hour = (long) (1000 * 60 * 60);
    private static final long minute = (long) (1000 * 60);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new view is inflated only when none is recycled, and the layout is chosen by the same
        // position test used below to fill it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if(position == 0){
                convertView = mInflater.inflate(R.layout.stick_header, null);

                viewHolder.mBigImage = (ImageView)convertView.findViewById(R.id.big_photo);
                viewHolder.mTxtCardNo = (TextView)convertView.findViewById(R.id.card_num_value);
                viewHolder.mTxtCarNum = (TextView)convertView.findViewById(R.id.plate_number);
    			viewHolder.mTxtCarModel = (TextView)convertView.findViewById(R.id.car_type);
    			viewHolder.mTxtorderNum = (TextView)convertView.findViewById(R.id.order_num);
    			viewHolder.mTxtratePercent = (TextView)convertView.findViewById(R.id.rate_percent);

            }else{
                convertView = mInflater.inflate(R.layout.item_driver_home_evaluate, null);
                viewHolder.mImgAvatar = (ImageView)convertView.findViewById(R.id.avatar);
                viewHolder.mTxtDate = (TextView)convertView.findViewById(R.id.time);
                viewHolder.mOpenBtn = (TextView)convertView.findViewById(R.id.open);
                viewHolder.mTxtContext = (TextView)convertView.findViewById(R.id.customer_name);
            }
            convertView.setTag(viewHolder);  
        } else {  
            viewHolder = (ViewHolder) convertView.getTag();  
        }
        try{
        if(position == 0){
        	final DriverResponse response = getmDriverResponse();
			if(!TextUtils.isEmpty(response.getPhoto())){
	            ImageLoader.getInstance().displayImage("https://images.example/imag?uri="+response.getPhoto(),viewHolder.mBigImage,UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar,true));  
	        }else{
	            viewHolder.mBigImage.setImageResource(R.drawable.default_120);
	        }
        	// Model codes outside the two known values fall back to a generic label, as an empty
        	// plate number does below.
        	if("PING_BAN".equals(response.getCar().getModel())){
				viewHolder.mTxtCarModel.setText("平板");
			}else if("XIE_BAN".equals(response.getCar().getModel())){
				viewHolder.mTxtCarModel.setText("斜板");
			}else{
				viewHolder.mTxtCarModel.setText("车型");
			}

			if(!TextUtils.isEmpty(response.getCar().getNumber())){
				viewHolder.mTxtCarNum.setText(response.getCar().getNumber());
			}else{
				viewHolder.mTxtCarNum.setText("车牌号");
			}
			// Counts and rate are shown as plain numbers with no formatting.
			viewHolder.mTxtorderNum.setText(String.valueOf(response.getOrderNum()));
			viewHolder.mTxtratePercent.setText(String.valueOf(response.getRatePercent()));
			viewHolder.mTxtCardNo.setText(response.getIdCardNo());
        }else{
        	// Evaluation rows read the item at the row's own position.
        	final DriverEvaluationModel model = getItem(position);
            if(!TextUtils.isEmpty(model.getUser().getPhoto())){
                ImageLoader.getInstance().displayImage("https://images.example/imag?uri="+model.getUser().getPhoto(),viewHolder.mImgAvatar,UIHelper.buildDisplaySimpleImageOptions(R.drawable.login_avatar,true));  
            }else{
                viewHolder.mImgAvatar.setImageResource(R.drawable.login_avatar);
            }

    		if (!TextUtils.isEmpty(model.getContent())) {
    			
    			int start = 0;// 开始跨越的字符下标(包括)
    			// Span bounds come from string lengths: nickname "Ann" plus the full-width colon
    			// gives format = 4, and content "Good" gives endImg = 8, so style0 covers [0,4)
    			// and style1 covers [4,8).
    			int format = (model.getUser().getNickname()+"：").toString().length();
    			int endImg = (model.getUser().getNickname()+"："+model.getContent()).toString().length();

    			SpannableString styledText = new SpannableString(model.getUser().getNickname()+"："+model.getContent());
    			styledText.setSpan(new TextAppearanceSpan(context, R.style.style0), start, format,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			styledText.setSpan(new TextAppearanceSpan(context, R.style.style1), format, endImg,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			viewHolder.mTxtContext.setText(styledText);
    		} else {
    			viewHolder.mTxtContext.setText("");
    		}
                // The rate timestamp is turned into a pattern-formatted string and back into a
                // Date before its relative age is computed.
                viewHolder.mTxtDate.setText(getTimeFormatText(DateUtils.toDate(DateUtils.longToStr("yyyy-MM-dd HH:mm:ss", model.getRateDate()))));
                final ViewHolder holder = viewHolder;
                // Long evaluations are clamped to two lines with an expand/collapse toggle
                holder.mTxtContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Content fitting in two lines needs no toggle, so the button is hidden.
                        if (holder.mTxtContext.getLineCount()<=VIDEO_CONTENT_DESC_MAX_LINE) {
                            holder.mOpenBtn.setVisibility(View.GONE);
                        }else{
                            holder.mTxtContext.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                            holder.mTxtContext.requestLayout();
                            holder.mExpandState = SHRINK_UP_STATE;
                            holder.mOpenBtn.setText("展开");
                            holder.mOpenBtn.setVisibility(View.VISIBLE);
                            // A fresh listener is set on each bind so it captures this holder and
                            // not one from a previous row.
                            holder.mOpenBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each click flips between a two-line clamp and unlimited
                                    // lines, updating the button label and the stored state
                                    // together.
                                    if (holder.mExpandState == SPREAD_STATE) {
                                        holder.mTxtContext.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                                        holder.mTxtContext.requestLayout();
                                        holder.mOpenBtn.setText("展开");
                                        holder.mExpandState = SHRINK_UP_STATE;
                                    } else if (holder.mExpandState == SHRINK_UP_STATE) {
                                        holder.mTxtContext.setMaxLines(Integer.MAX_VALUE);
                                        holder.mTxtContext.requestLayout();
                                        holder.mOpenBtn.setText("收起");
                                        holder.mExpandState = SPREAD_STATE;
                                    }
                                }
                            });
                        }
                    }
                });
        }
        }catch(Exception e){
        	// Any exception while filling the row is only printed, and the view is returned as far
        	// as it was filled.
        	e.printStackTrace();
        }
        // The same view is returned on later calls for this position through the tag set above.
        return convertView;
    }

    
  
  
}
