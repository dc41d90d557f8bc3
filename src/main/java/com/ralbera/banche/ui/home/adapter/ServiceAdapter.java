/*
 * Backs a list widget with one image row per ServiceResponse in the given list. getCount follows
 * the list's size, and getView puts each entry's photo into a row. Rows are inflated from the
 * service_item layout and later reused through a ViewHolder stored in the view's tag.
 */
package com.ralbera.banche.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.UIHelper;
import com.ralbera.banche.model.ServiceListResponse;
import com.ralbera.banche.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 服务图片列表适配器
 */
public class ServiceAdapter extends BaseAdapter {

    /**
     * The list is held by reference and read directly by getCount and getView, so every position
     * given to getView must be below its size.
     */
    private List<ServiceListResponse.ServiceResponse> lists;
    private Context context;


    public ServiceAdapter(List<ServiceListResponse.ServiceResponse> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to reuse. Inflate one and cache its ImageView
        // in a holder on the tag, so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.service_item, null);
            holder.ivService = (ImageView) convertView.findViewById(R.id.service_photo);
            convertView.setTag(holder);
        } else {
            // A reused row already carries the holder set in the branch above, and the tag is the
            // only place that holder is kept.
            holder = (ViewHolder) convertView.getTag();
        }

        // The URL is Settings.IMAGE_REQUEST_HOST with the entry's photo path appended.
        // service_loding is passed to the display options, and the shared ImageLoader does the
        // loading.
        ImageLoader.getInstance().displayImage(Settings.IMAGE_REQUEST_HOST + lists.get(position).getPhoto(),
                holder.ivService,
                UIHelper.buildDisplaySimpleImageOptions(R.drawable.service_loding, true));
        return convertView;
    }

    /**
     * Per-row cache of the ImageView found when the row was inflated.
     */
    class ViewHolder {
        private ImageView ivService;
    }
}
