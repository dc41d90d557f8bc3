/*
 * Lists points records in a RecyclerView, and each row shows the integral amount, its description,
 * and the created time split into a date line and a time-of-day line. setList replaces the list
 * reference and redraws. A tap on a row reports the row layout and its bound position to the
 * listener given to setClickListener.
 */
package com.ralbera.banche.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbera.banche.ui.R;
import com.ralbera.banche.ui.order.bean.MyPointsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyPointsAdapter extends RecyclerView.Adapter<MyPointsAdapter.MyVh> {

    private Context context;
    private List<MyPointsBean.ListBean> list;
    OnItemClickListener clickListener;

    public MyPointsAdapter(Context context) {
        this.context = context;
        // Starts as an empty list, so getItemCount returns 0 before setList is called.
        list = new ArrayList<>();
    }

    public void setList(List<MyPointsBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyVh onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_points, viewGroup, false);
        return new MyVh(inflate);
    }

    @Override
    public void onBindViewHolder(final MyVh myVh, final int i) {
        // Concatenating with "" turns the value into text; an integral of 20 shows as "20".
        myVh.points.setText("" + list.get(i).getIntegral());
        myVh.explain.setText("" + list.get(i).getDesc());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The created date is taken as epoch milliseconds and formatted in the device's default
        // time zone; 0 gives 1970-01-01 in UTC.
        String dayTxt = format.format(Long.valueOf(list.get(i).getCreatedDate()));

        myVh.data.setText(dayTxt);

        // The pattern becomes "HH:mm:ss", a 24-hour clock, so 1:05:09 PM shows as 13:05:09.
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm" + ":ss");
        String timetxt = format2.format(Long.valueOf(list.get(i).getCreatedDate()));
        myVh.times.setText(timetxt);

        myVh.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reports the position captured when the row was bound, with the row layout as
                    // the view.
                    clickListener.onItemClick(myVh.llItem, i);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyVh extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        private final TextView data;
        private final TextView points;
        private final TextView explain;
        private final TextView times;

        public MyVh(View itemView) {
            super(itemView);
            // Each row's views are looked up once, when the holder is created, and reused on every
            // bind.
            llItem = itemView.findViewById(R.id.item_layout);
            data = itemView.findViewById(R.id.date);
            points = itemView.findViewById(R.id.points);
            explain = itemView.findViewById(R.id.explain);
            times = itemView.findViewById(R.id.times);
        }
    }
}
