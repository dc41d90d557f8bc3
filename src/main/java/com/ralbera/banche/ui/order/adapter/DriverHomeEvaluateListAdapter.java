/*
 * Feeds a list whose first row is a driver profile header and whose other rows are user
 * evaluations of that driver. The header is filled from the DriverResponse given to
 * setmDriverResponse, and evaluation rows come from getItem of the base list adapter. getView
 * inflates one of two layouts by position and stores the found views in a ViewHolder tag.
 * getItemViewType splits rows into the same two types, so a recycled view always matches its
 * layout. Each evaluation's age is shown as a coarse relative time from getTimeFormatText.
 */
package com.ralbera.banche.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralbera.banche.common.base.DriverHomeBaseListAdapter;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.DateUtils;
import com.ralbera.banche.common.view.ExpandableTextView;
import com.ralbera.banche.model.DriverEvaluationModel;
import com.ralbera.banche.model.DriverResponse;
import com.ralbera.banche.ui.R;

import java.util.Date;

public class DriverHomeEvaluateListAdapter extends DriverHomeBaseListAdapter<DriverEvaluationModel> {
    private Context mContext;
    private long driverId;
    /**
     * Number of view types reported by getViewTypeCount: the header and the evaluation row.
     */
    final int VIEW_TYPE = 2;
    private DriverResponse mDriverResponse;
    private static int mState;
    /**
     * Time units in milliseconds for getTimeFormatText; a month is fixed at 31 days and a year at
     * 12 such months, 372 days, so the counts are approximate.
     */
    private static final long minute 		= 1000L * 60;
    private static final long hour 			= 1000L * 60 * 60;
    private static final long day 			= 1000L * 60 * 60 * 24;
    private static final long month 		= 1000L * 60 * 60 * 24 * 31;
    private static final long year 			= 1000L * 60 * 60 * 24 * 31 * 12;
    private static final int SPREAD_STATE = 1;
    private static final int SHRINK_UP_STATE = 0;
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;
    public DriverHomeEvaluateListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public DriverResponse getmDriverResponse() {
        return mDriverResponse;
    }

    public void setmDriverResponse(DriverResponse mDriverResponse) {
        this.mDriverResponse = mDriverResponse;
        // Redrawing is needed because the header row reads this response only when getView runs
        // for position 0.
        notifyDataSetChanged();
    }
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        return null;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View grid_item_head;
        // A null convertView means a new row, so the layout is chosen by position and its views
        // are looked up once and kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // position 0 is the driver header, the rest are evaluations
            if(position == 0){
                grid_item_head = mInflater.inflate(R.layout.stick_header, null);
                holder.mBigImage = (ImageView) grid_item_head.findViewById(R.id.big_photo);
                holder.mTxtCardNo = (TextView) grid_item_head.findViewById(R.id.card_num_value);
                holder.mTxtCarNum = (TextView) grid_item_head.findViewById(R.id.plate_number);
                holder.mTxtCarModel = (TextView) grid_item_head.findViewById(R.id.car_type);
                holder.mTxtorderNum = (TextView) grid_item_head.findViewById(R.id.order_num);
                holder.mTxtratePercent = (TextView) grid_item_head.findViewById(R.id.rate_percent);
                holder.mBeShowLayout = (LinearLayout) grid_item_head.findViewById(R.id.beshow_layout);
                // Bank and Alipay views are shown and looked up only for built-in users; for other
                // users the layout is hidden and those holder fields stay unset.
                if(UserPreferences.getInstance(mContext).isBuiltIn()){
                    holder.mBeShowLayout.setVisibility(View.VISIBLE);
                    holder.mTxtBankName = (TextView) grid_item_head.findViewById(R.id.bank_name_value);
                    holder.mTxtBankNum = (TextView) grid_item_head.findViewById(R.id.bank_num_value);
                    holder.mTxtName = (TextView) grid_item_head.findViewById(R.id.name_value);
                    holder.mTxtAlipayNum = (TextView) grid_item_head.findViewById(R.id.alipay_value);
                    holder.mTxtAlipayName = (TextView) grid_item_head.findViewById(R.id.alipay_name_value);
                }else{
                    holder.mBeShowLayout.setVisibility(View.GONE);
                }
            } else {
                grid_item_head = mInflater.inflate(R.layout.item_driver_home_evaluate, null);
                holder.mImgAvatar = (ImageView) grid_item_head.findViewById(R.id.avatar);
                holder.mTxtDate = (TextView) grid_item_head.findViewById(R.id.time);
                holder.mTxtContext = (TextView) grid_item_head.findViewById(R.id.tv_nick);
                holder.textView = (ExpandableTextView) grid_item_head.findViewById(R.id.expandable_text);
            }
            grid_item_head.setTag(holder);
        } else {
            grid_item_head = convertView;
            holder = (ViewHolder) grid_item_head.getTag();
        }
        // Any exception while binding is printed, and the row is still returned with whatever was
        // set before the exception.
        try {
            if(position ==0){
                DriverResponse response = getmDriverResponse();
                Glide.with(mContext).load(Settings.IMAGE_REQUEST_HOST + response.getPhoto()).into(holder.mBigImage);
                // The two known model codes get display labels; any other model value is shown as
                // it is.
                if("PING_BAN".equals(response.getCar().getModel())){
                    holder.mTxtCarModel.setText("平板");
                }else if("XIE_BAN".equals(response.getCar().getModel())){
                    holder.mTxtCarModel.setText("斜板");
                }else{
                    holder.mTxtCarModel.setText(response.getCar().getModel());
                }

                // An empty plate number shows a placeholder label instead.
                if(!TextUtils.isEmpty(response.getCar().getNumber())){
                    holder.mTxtCarNum.setText(response.getCar().getNumber());
                }else{
                    holder.mTxtCarNum.setText("车牌号");
                }
                holder.mTxtorderNum.setText(String.valueOf(response.getOrderNum()));
                holder.mTxtratePercent.setText(String.valueOf(response.getRatePercent()));
                holder.mTxtCardNo.setText(response.getIdCardNo());
                holder.mTxtBankName.setText(response.getBankName());
                holder.mTxtBankNum.setText(response.getBankNo());
                holder.mTxtName.setText(response.getBankUser());
                holder.mTxtAlipayNum.setText(response.getAlipayId());
                holder.mTxtAlipayName.setText(response.getAlipayTruename());
            }else{
                DriverEvaluationModel item = getItem(position);
                Glide.with(mContext).load(Settings.IMAGE_REQUEST_HOST + item.getUser().getPhoto()).into(holder.mImgAvatar);
                holder.mTxtContext.setText(item.getUser().getNickname());
                // The collapsed flag stored on the model restores each row's expand state after
                // its view is recycled.
                holder.textView.setText(item.getContent(),item.isCollpased());
                // The rate date in milliseconds is formatted to a string and parsed back into a
                // Date before the elapsed time is worked out.
                String strRateDate = DateUtils.longToStr("yyyy-MM-dd HH:mm:ss",item.getRateDate());
                Date date = DateUtils.toDate(strRateDate);
                String strRateDateCount = getTimeFormatText(date);
                holder.mTxtDate.setText(strRateDateCount);
                // The listener writes the new expand state back to this row's model; it is
                // replaced on every bind, so a recycled view updates the item it now shows.
                holder.textView.setListener(new ExpandableTextView.OnExpandListener(){
                    @Override
                    public void onExpand(boolean isCollpased) {
                        item.setCollpased(isCollpased);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return grid_item_head;
    }

    /**
     * Returns how long ago the date was, in the largest unit exceeded, truncated, with a unit
     * suffix. Comparisons are strict: exactly 60 minutes is not over an hour, so it gives 60 with
     * the minute suffix, while 90 minutes gives 1 with the hour suffix. A minute or less, or a
     * future date, returns the fixed just-now text, and null returns "Unknow".
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "Unknow";
        }
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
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
    public int getItemViewType(int position) {
        // Position 0 is type 0, the header, and every later position is type 1, matching the two
        // layouts inflated in getView.
        return (position>=1)?1:position;
    }
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }
    /**
     * Holds views for either layout; only the fields of the layout that was inflated are set.
     */
    private static class ViewHolder {
        ImageView mImgAvatar;
        TextView mTxtDate;
        TextView mTxtContext;
        ImageView mBigImage;
        TextView mTxtCardNo;
        TextView mTxtCarNum;
        TextView mTxtCarModel;
        TextView mTxtorderNum;
        TextView mTxtratePercent;
        TextView mTxtBankName;
        TextView mTxtBankNum;
        TextView mTxtName;
        TextView mTxtAlipayNum;
        TextView mTxtAlipayName;
        ExpandableTextView textView;
        LinearLayout mBeShowLayout;
    }


}
